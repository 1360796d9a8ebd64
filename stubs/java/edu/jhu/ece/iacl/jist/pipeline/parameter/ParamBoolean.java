// Stand-in for JIST, the host program, which no registry serves.
package edu.jhu.ece.iacl.jist.pipeline.parameter;

public class ParamBoolean extends Param<Boolean> {
	public ParamBoolean(String name) {
		value = false;
	}
}
