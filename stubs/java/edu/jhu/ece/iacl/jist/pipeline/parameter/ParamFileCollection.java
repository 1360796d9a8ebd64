// Stand-in for JIST, the host program, which no registry serves.
package edu.jhu.ece.iacl.jist.pipeline.parameter;

import edu.jhu.ece.iacl.jist.io.FileExtensionFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ParamFileCollection extends Param<List<File>> {

	public ParamFileCollection(String name) {
		value = new ArrayList<File>();
	}

	/**
	 * The filter is ignored here, while JIST uses it to limit accepted extensions.
	 */
	public ParamFileCollection(String name, FileExtensionFilter filter) {
		this(name);
	}

	public void add(File file) {
		value.add(file);
	}

	public File getValue(int i) {
		return value.get(i);
	}

	public int size() {
		return value.size();
	}
}
