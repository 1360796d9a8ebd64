package edu.ixderel.masi.algorithms.solar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Solar {

	/**
	 * Starts "solar about" from the PATH and reads its output to the end. True only when Solar
	 * started and exited with 0.
	 */
	public boolean getStatus() {
		try {
			Process p = new ProcessBuilder("solar", "about").redirectErrorStream(true).start();
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			while (in.readLine() != null) {
			}
			in.close();
			return p.waitFor() == 0;
		} catch (IOException e) {
			return false;
		} catch (InterruptedException e) {
			return false;
		}
	}
}
