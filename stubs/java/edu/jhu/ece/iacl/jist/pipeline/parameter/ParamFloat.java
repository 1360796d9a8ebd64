// Stand-in for JIST, the host program, which no registry serves.
package edu.jhu.ece.iacl.jist.pipeline.parameter;

public class ParamFloat extends Param<Float> {
	public ParamFloat(String name) {
		value = 0f;
	}
}
