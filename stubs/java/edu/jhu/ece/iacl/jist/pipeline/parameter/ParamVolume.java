// Stand-in for JIST, the host program, which no registry serves.
package edu.jhu.ece.iacl.jist.pipeline.parameter;

public class ParamVolume extends ParamFile {
	public ParamVolume(String name) {
		super(name);
	}
}
