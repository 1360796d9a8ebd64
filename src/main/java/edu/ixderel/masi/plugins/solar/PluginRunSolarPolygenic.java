/*
 * Runs the external polygenic model once per pedigree entry as a pipeline processing step, and
 * gathers the model's standard output into one summary file that it reports as the step's output.
 * The parameter fields are filled by createInputParameters when the framework builds the step.
 * execute reads those fields later. It first confirms the solar program can start. For each
 * pedigree index it has Polygenic build a command line from every parameter plus that index. It
 * then runs the command twice: once to check the exit status, and once to capture its output.
 */
package edu.ixderel.masi.plugins.solar;

import edu.jhu.ece.iacl.jist.io.FileExtensionFilter;
import edu.jhu.ece.iacl.jist.pipeline.AlgorithmInformation;
import edu.jhu.ece.iacl.jist.pipeline.AlgorithmRuntimeException;
import edu.jhu.ece.iacl.jist.pipeline.CalculationMonitor;
import edu.jhu.ece.iacl.jist.pipeline.DevelopmentStatus;
import edu.jhu.ece.iacl.jist.pipeline.ProcessingAlgorithm;
import edu.jhu.ece.iacl.jist.pipeline.parameter.ParamBoolean;
import edu.jhu.ece.iacl.jist.pipeline.parameter.ParamCollection;
import edu.jhu.ece.iacl.jist.pipeline.parameter.ParamFile;
import edu.jhu.ece.iacl.jist.pipeline.parameter.ParamFileCollection;
import edu.jhu.ece.iacl.jist.pipeline.parameter.ParamFloat;
import edu.jhu.ece.iacl.jist.pipeline.parameter.ParamVolume;
import edu.jhu.ece.iacl.jist.utility.JistLogger;
import edu.ixderel.masi.algorithms.solar.Polygenic;
import edu.ixderel.masi.algorithms.solar.Solar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class PluginRunSolarPolygenic extends ProcessingAlgorithm{

	/**
	 * The size of this collection sets how many times execute loops. The other collections are
	 * passed along with the same index, so Polygenic decides how they line up with each pedigree
	 * entry.
	 */
	ParamFileCollection pedigree;
	ParamFileCollection phenotypes;
	ParamFileCollection trait;
	ParamFileCollection covariates;
	ParamVolume imageData;
	ParamBoolean screen;
 	ParamFloat prob;
 	ParamFileCollection fix;
 	ParamBoolean all;
 	ParamFileCollection testcovar;
 	ParamBoolean testrhoe;
 	ParamBoolean testrhog;
 	ParamBoolean testrhoc;
 	ParamBoolean testrhop;
 	ParamBoolean rhopse;
 	ParamBoolean sporadic;
 	ParamBoolean keephouse;
 	ParamBoolean house;
 	

	/**
	 * This is set on every pass of execute to the same solar.out file.
	 */
	ParamFile output;
	
	private static final String cvsversion = "$Revision: 1.4 $";
	/**
	 * This strips the version keyword, dollar signs and spaces from the revision tag, so
	 * "$Revision: 1.4 $" becomes "$1.4 $", then "1.4 ", then "1.4".
	 */
	private static final String revnum = cvsversion.replace("Revision: ", "").replace("$", "").replace(" ","");
	private static final String shortDescription = "Run Solar Eclipse";
	private static final String longDescription = "JIST wrapper to run Solar Eclipse Polygenic model found here: http://www.nitrc.org/projects/se_linux/";
	
	@Override
	protected void createInputParameters(ParamCollection inputParams) {

		// Only the pedigree, phenotype, trait and covariate collections are mandatory. Every
		// option after them may be left unset, and Polygenic receives the parameter objects
		// whether or not they are set.
		inputParams.add(pedigree = new ParamFileCollection("All of the pedigree files to run (.ped)",new FileExtensionFilter(new String[]{"ped","txt"})));
		pedigree.setMandatory(true);
		inputParams.add(phenotypes = new ParamFileCollection("All of the phenotype files to run (.csv)", new FileExtensionFilter(new String[]{"csv","txt"})));
		phenotypes.setMandatory(true);
		inputParams.add(this.trait = new ParamFileCollection("All of the traits", new FileExtensionFilter(new String[]{"txt"})));
		trait.setMandatory(true);
		inputParams.add(covariates = new ParamFileCollection("All of the covariates", new FileExtensionFilter(new String[]{"txt"})));
		covariates.setMandatory(true);
		inputParams.add(imageData = new ParamVolume("File of the images to include in the model"));
		imageData.setMandatory(false);
		inputParams.add(screen = new ParamBoolean("Do you want to use the -screen option?"));
		screen.setMandatory(false);
		inputParams.add(prob = new ParamFloat("Probability level for keeping covariates significat"));
		prob.setMandatory(false);
		inputParams.add(fix = new ParamFileCollection("Covariates to fix regardless of probability level"));
		fix.setMandatory(false);
		inputParams.add(all = new ParamBoolean("Fix all covariates?"));
		all.setMandatory(false);
		inputParams.add(testcovar = new ParamFileCollection("Covaraite that you want to test significance of"));
		testcovar.setMandatory(false);
		inputParams.add(testrhoe = new ParamBoolean("Test significance of rhoe"));
		testrhoe.setMandatory(false);
		inputParams.add(testrhog = new ParamBoolean("Test significance of rhog"));
		testrhog.setMandatory(false);
		inputParams.add(testrhoc = new ParamBoolean("Test significance of rhoc"));
		testrhoc.setMandatory(false);
		inputParams.add(testrhop = new ParamBoolean("Test significance of rhop"));
		testrhop.setMandatory(false);
		inputParams.add(rhopse = new ParamBoolean("Get standard error of rhop"));
		rhopse.setMandatory(false);
		inputParams.add(sporadic = new ParamBoolean("Evaluate only sporadic models"));
		sporadic.setMandatory(false);
		inputParams.add(keephouse = new ParamBoolean("keep the household effect"));
		keephouse.setMandatory(false);
		inputParams.add(house = new ParamBoolean("House - Examine the house effect"));
		house.setMandatory(false);
		
		
		// These values place the step under MASI, in the External.SolarEclipse category, when the
		// pipeline lists its modules.
		inputParams.setPackage("MASI");
        inputParams.setCategory("External.SolarEclipse");
        inputParams.setLabel("Solar Eclipse Polygenic");
        inputParams.setName("Solar_Eclipse_Polygenic");
        
        AlgorithmInformation info = getAlgorithmInformation();
        info.setWebsite("https://imaging-lab.example/");

        info.setAffiliation("Imaging Lab - Example University");
        info.add(new AlgorithmInformation.AlgorithmAuthor("Imaging Lab","Jane Doe","Electrical Engineering"));
        info.setDescription(shortDescription);
        info.setLongDescription(shortDescription + "\n" + longDescription);
        info.setVersion(revnum);
        info.setEditable(true);
        info.setStatus(DevelopmentStatus.ALPHA);

        
	}

	@Override
	protected void createOutputParameters(ParamCollection outputParams) {
		
		// This is the single output of the step, and execute sets it to the shared solar.out file.
		outputParams.add(output = new ParamFile("Target Summary File"));

	}

	@Override
	protected void execute(CalculationMonitor monitor)
			throws AlgorithmRuntimeException {

		// If the check fails, the step stops before any command is built, so no output file is
		// created or set.
		Solar solar = new Solar();
		boolean isInstalled = solar.getStatus();
		if (isInstalled == false) {
			JistLogger.logError(0,"ERROR: Solar does not appear to be installed. Please ensure that:\n\t" + 
												"(1)Solar is in your path\n\t" +
												"(2)Solar will start without core dumping.");
			throw new RuntimeException("ERROR: Solar does not appear to be installed.");
		}
		
		// Each pass handles one pedigree index. A failure on one pass throws out of the loop, so
		// the entries after it are not run.
		for(int i = 0; i<pedigree.size(); i++){

			File outputDir = this.getOutputDirectory();
			
			// The index i is the only argument that changes from pass to pass. Everything else is
			// the same parameter objects and the same output directory.
			String command = 	Polygenic.solarStringBuilder(pedigree, phenotypes, trait, covariates, imageData, 
																screen, prob, fix, all, testcovar, testrhoe, testrhog, 
																testrhoc, testrhop, rhopse, sporadic, keephouse, house, 
																outputDir, i);
			
			System.out.println("Running the following polygenic model:");
			System.out.println(command);
			int exitStatus = 0;
			Process p;
			try {
				// exec(String) splits the command at whitespace into separate arguments, and no
				// shell interprets it.
				p = Runtime.getRuntime().exec(command);
				// Its output is read to the end, so the child cannot stall on a full pipe buffer.
				while (p.getInputStream().read() != -1);
				p.waitFor();
				exitStatus = p.exitValue();
                System.out.println(exitStatus);
				// A nonzero exit on this first run ends the whole step before the capture run
				// begins. Only this run's status is checked.
				if (exitStatus != 0) {
					throw new RuntimeException("ERROR: Solar exited with status " + exitStatus);
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			} catch (InterruptedException e) {
				// The thread's interrupt flag is restored before the exception is wrapped, so
				// callers up the stack can still see the interruption.
				Thread.currentThread().interrupt();
				throw new RuntimeException(e);
			}
            
			// Every pass writes to the same path in the shared output directory: the first pass
			// starts solar.out anew, and each later run's output is added to its end.
			File thisOut = new File(this.getOutputDirectory()+File.separator+"solar.out");
			
			// Run the model again, capturing its standard output into solar.out
			try {
				// The command runs a second time, so any side effects of the model happen twice
				// for each pedigree entry.
				p = Runtime.getRuntime().exec(command);
				// The append flag is false when i is 0, which empties the file. It is true when i
				// is 1 or more, so with three entries the file ends up holding three runs in
				// order.
				BufferedWriter writer = new BufferedWriter(new FileWriter(thisOut, i > 0));
				BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
				String line;
		    	while ((line = in.readLine()) != null) {
		    		writer.write(line);
		    		writer.newLine();
		    	}
		    	// Closing the writer flushes the buffered lines. Without the close, the tail of
		    	// the output could be missing from solar.out.
		    	in.close();
		    	writer.close();
				p.waitFor();
			} catch (IOException e) {
				throw new RuntimeException(e);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new RuntimeException(e);
			}
			
			// Reassigned on every pass to the same file, which holds the output of every pedigree
			// entry run so far.
			output.setValue(thisOut);
		}
	}

}
