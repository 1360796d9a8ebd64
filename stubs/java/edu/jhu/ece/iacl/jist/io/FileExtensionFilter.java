// Stand-in for JIST, the host program, which no registry serves.
package edu.jhu.ece.iacl.jist.io;

public class FileExtensionFilter {
	public FileExtensionFilter(String[] extensions) {}
}
