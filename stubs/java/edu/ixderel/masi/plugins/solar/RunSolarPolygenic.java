// The start: a stand-in for the JIST host's part in one run of the plug-in, and no more.
package edu.ixderel.masi.plugins.solar;

import edu.jhu.ece.iacl.jist.pipeline.CalculationMonitor;
import edu.jhu.ece.iacl.jist.pipeline.parameter.ParamBoolean;
import edu.jhu.ece.iacl.jist.pipeline.parameter.ParamCollection;
import edu.jhu.ece.iacl.jist.pipeline.parameter.ParamFile;
import edu.jhu.ece.iacl.jist.pipeline.parameter.ParamFileCollection;
import edu.jhu.ece.iacl.jist.pipeline.parameter.ParamFloat;

import java.io.File;

/**
 * RunSolarPolygenic OUTPUT_DIR [-NAME [VALUE]]..., where NAME is a field of the plug-in. Booleans
 * take no value; file collections may be named again for more files.
 */
public class RunSolarPolygenic {

	public static void main(String[] args) throws Exception {
		System.out.println(run(args).output.getValue());
	}

	static PluginRunSolarPolygenic run(String... args) throws Exception {
		PluginRunSolarPolygenic plugin = new PluginRunSolarPolygenic();
		plugin.createInputParameters(new ParamCollection());
		plugin.createOutputParameters(new ParamCollection());
		for (int i = 1; i < args.length; i++) {
			Object param = PluginRunSolarPolygenic.class.getDeclaredField(args[i].substring(1)).get(plugin);
			if (param instanceof ParamBoolean) {
				((ParamBoolean) param).setValue(true);
			} else if (param instanceof ParamFloat) {
				((ParamFloat) param).setValue(Float.parseFloat(args[++i]));
			} else if (param instanceof ParamFileCollection) {
				((ParamFileCollection) param).add(new File(args[++i]));
			} else {
				((ParamFile) param).setValue(new File(args[++i]));
			}
		}
		File outputDir = new File(args[0]);
		outputDir.mkdirs();
		plugin.setOutputDirectory(outputDir);
		plugin.execute(new CalculationMonitor());
		return plugin;
	}
}
