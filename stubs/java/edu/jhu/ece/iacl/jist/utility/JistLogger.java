// Stand-in for JIST, the host program, which no registry serves.
package edu.jhu.ece.iacl.jist.utility;

public class JistLogger {
	public static void logError(int level, String message) {
		System.err.println(message);
	}
}
