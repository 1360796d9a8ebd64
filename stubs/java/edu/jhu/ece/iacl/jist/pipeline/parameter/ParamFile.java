// Stand-in for JIST, the host program, which no registry serves.
package edu.jhu.ece.iacl.jist.pipeline.parameter;

import java.io.File;

public class ParamFile extends Param<File> {
	public ParamFile(String name) {}
}
