// Stand-in for JIST, the host program, which no registry serves.
package edu.jhu.ece.iacl.jist.pipeline;

public class AlgorithmInformation {
	public static class AlgorithmAuthor {
		public AlgorithmAuthor(String name, String author, String department) {}
	}
	/**
	 * These setters discard their values, while JIST's AlgorithmInformation stores them.
	 */
	public void setWebsite(String website) {}
	public void setAffiliation(String affiliation) {}
	public void add(AlgorithmAuthor author) {}
	public void setDescription(String description) {}
	public void setLongDescription(String description) {}
	public void setVersion(String version) {}
	public void setEditable(boolean editable) {}
	public void setStatus(DevelopmentStatus status) {}
}
