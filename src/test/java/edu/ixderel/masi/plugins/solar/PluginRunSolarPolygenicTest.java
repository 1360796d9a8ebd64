/*
 * Drives the plug-in end to end through RunSolarPolygenic.run, writing inputs into a JUnit
 * temporary folder and checking the text of the solar.out it returns. Each argument list starts
 * with the output directory, followed by -name value pairs. Repeating -pedigree, -phenotypes,
 * -trait and -covariates adds a further run. The last test instead starts a fresh JVM whose PATH
 * holds only the temp folder, so no solar executable can be found.
 */
package edu.ixderel.masi.plugins.solar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginRunSolarPolygenicTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Returns the written file's path so it can be passed straight in as an argument.
	 */
	private String file(String name, String text) throws IOException {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), text.getBytes());
		return f.getPath();
	}

	/**
	 * Also checks that the output parameter points at solar.out inside the given output directory.
	 */
	private String run(String... args) throws Exception {
		File out = RunSolarPolygenic.run(args).output.getValue();
		assertEquals(new File(args[0], "solar.out"), out);
		return new String(Files.readAllBytes(out.toPath()));
	}

	@Test(timeout = 60000)
	public void eachPedigreeRunsIntoTheSummaryFile() throws Exception {
		String p = file("p.csv", "id,fa\n1,2\n"), t = file("t.txt", "fa\n"), c = file("c.txt", "age\nsex\n");
		// Forty thousand copies of x make a covariate list of about 80000 characters for the
		// second run.
		String b = file("b.ped", "id\n1\n"), many = file("m.txt", String.join(" ", Collections.nCopies(40000, "x")));
		String out = run(tmp.getRoot() + "/out", "-pedigree", file("a.ped", "id\n1\n2\n"), "-phenotypes", p, "-trait", t,
				"-covariates", c, "-pedigree", b, "-phenotypes", p, "-trait", t, "-covariates", many);
		assertTrue(out, out.contains("a.ped: 2 records\n") && out.contains("b.ped: 1 records\n")
				&& out.contains("traits: fa\ncovariates: age sex\n"));
		// Reuses the same output directory. The summary must not still mention a.ped, so each run
		// replaces solar.out rather than appending to it.
		out = run(tmp.getRoot() + "/out", "-pedigree", b, "-phenotypes", p, "-trait", t, "-covariates", c);
		assertFalse(out, out.contains("a.ped"));
	}

	@Test(expected = RuntimeException.class)
	public void failedRunIsNotReportedAsSuccess() throws Exception {
		// missing.ped is a relative path that does not exist, so the run must end in an exception
		// rather than a summary.
		run(tmp.getRoot() + "/out", "-pedigree", "missing.ped", "-phenotypes", file("p.csv", "id\n"), "-trait",
				file("t.txt", "fa"), "-covariates", file("c.txt", "age"));
	}

	@Test
	public void setOptionsReachSolar() throws Exception {
		String out = run(tmp.getRoot() + "/out", "-pedigree", file("a.ped", "id\n1\n"), "-phenotypes",
				file("p.csv", "id\n1\n"), "-trait", file("t.txt", "fa"), "-covariates", file("c.txt", "age"),
				"-imageData", file("i.csv", "id\n1\n2\n"), "-screen", "-prob", "0.05", "-fix", file("f.txt", "age sex"),
				"-testrhoe", "-sporadic", "-house");
		// -house is expected as its own "household effect" line, not among the polygenic options
		// listed after it.
		assertTrue(out, out.contains("i.csv: 2 records\n") && out.contains("household effect: on\n")
				&& out.contains("options: -screen -prob 0.05 -fix {age sex} -testrhoe -sporadic\n"));
	}

	@Test
	public void refusesToRunWithoutSolar() throws Exception {
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), RunSolarPolygenic.class.getName(), tmp.getRoot().getPath());
		pb.environment().put("PATH", tmp.getRoot().getPath());
		File log = new File(tmp.getRoot(), "log");
		// A nonzero exit code is required, and the combined output must carry the message below.
		assertNotEquals(0, pb.redirectErrorStream(true).redirectOutput(log).start().waitFor());
		String out = new String(Files.readAllBytes(log.toPath()));
		assertTrue(out, out.contains("Solar does not appear to be installed"));
	}
}
