// Stand-in for JIST, the host program, which no registry serves.
package edu.jhu.ece.iacl.jist.pipeline;

import edu.jhu.ece.iacl.jist.pipeline.parameter.ParamCollection;

import java.io.File;

public abstract class ProcessingAlgorithm {

	private final AlgorithmInformation info = new AlgorithmInformation();
	private File outputDirectory;

	protected abstract void createInputParameters(ParamCollection inputParams);

	protected abstract void createOutputParameters(ParamCollection outputParams);

	protected abstract void execute(CalculationMonitor monitor) throws AlgorithmRuntimeException;

	public AlgorithmInformation getAlgorithmInformation() {
		return info;
	}

	public File getOutputDirectory() {
		return outputDirectory;
	}

	public void setOutputDirectory(File outputDirectory) {
		this.outputDirectory = outputDirectory;
	}
}
