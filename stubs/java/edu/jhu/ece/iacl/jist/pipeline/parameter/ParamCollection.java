// Stand-in for JIST, the host program, which no registry serves.
package edu.jhu.ece.iacl.jist.pipeline.parameter;

public class ParamCollection {
	public void add(Param param) {}
	public void setPackage(String name) {}
	public void setCategory(String name) {}
	public void setLabel(String name) {}
	public void setName(String name) {}
}
