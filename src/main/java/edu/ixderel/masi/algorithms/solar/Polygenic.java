/*
 * Turns the plug-in's parameters into one Solar command string for run i. Trait, covariate, fix
 * and testcovar names are read from files. solarStringBuilder appends the parts in a fixed order,
 * names flattens a file's whitespace-separated words onto one line, and flag emits an option only
 * when its boolean is true.
 */
package edu.ixderel.masi.algorithms.solar;

import edu.jhu.ece.iacl.jist.pipeline.parameter.ParamBoolean;
import edu.jhu.ece.iacl.jist.pipeline.parameter.ParamFileCollection;
import edu.jhu.ece.iacl.jist.pipeline.parameter.ParamFloat;
import edu.jhu.ece.iacl.jist.pipeline.parameter.ParamVolume;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class Polygenic {

	/**
	 * Builds the Solar command line for run i from the i-th pedigree, phenotype, trait and
	 * covariate files. Solar commands are separated by " ; ", and each option is added only
	 * when it is set.
	 */
	public static String solarStringBuilder(ParamFileCollection pedigree, ParamFileCollection phenotypes,
			ParamFileCollection trait, ParamFileCollection covariates, ParamVolume imageData,
			ParamBoolean screen, ParamFloat prob, ParamFileCollection fix, ParamBoolean all,
			ParamFileCollection testcovar, ParamBoolean testrhoe, ParamBoolean testrhog,
			ParamBoolean testrhoc, ParamBoolean testrhop, ParamBoolean rhopse, ParamBoolean sporadic,
			ParamBoolean keephouse, ParamBoolean house, File outputDir, int i) {
		String command = "solar load pedigree " + pedigree.getValue(i) + " ; load phenotypes " + phenotypes.getValue(i);
		// When set, the image data path joins the same load phenotypes command, so it is loaded
		// alongside the i-th phenotype file.
		if (imageData.getValue() != null) {
			command += " " + imageData.getValue();
		}
		// The house flag's text starts with ";", so it becomes its own command before polygenic,
		// as in "covariate age sex ; house ; polygenic -screen".
		command += " ; outdir " + outputDir + " ; trait " + names(trait.getValue(i))
				+ " ; covariate " + names(covariates.getValue(i)) + flag(house, "; house") + " ; polygenic"
				+ flag(screen, "-screen");
		// A probability of 0 or below leaves -prob out entirely.
		if (prob.getValue() > 0) {
			command += " -prob " + prob.getValue();
		}
		// fix and testcovar may hold fewer files than there are runs. A run past their size gets
		// no option instead of an index error: with two pedigrees and one fix file, only run 0
		// gets -fix.
		if (i < fix.size()) {
			command += " -fix {" + names(fix.getValue(i)) + "}";
		}
		command += flag(all, "-all");
		if (i < testcovar.size()) {
			command += " -testcovar " + names(testcovar.getValue(i));
		}
		return command + flag(testrhoe, "-testrhoe") + flag(testrhog, "-testrhog") + flag(testrhoc, "-testrhoc")
				+ flag(testrhop, "-testrhop") + flag(rhopse, "-rhopse") + flag(sporadic, "-sporadic")
				+ flag(keephouse, "-keephouse");
	}

	// The names written in a trait or covariate file, joined by single spaces.
	private static String names(File file) {
		try {
			// For "age\nsex\n", trim gives "age\nsex" and the split gives "age sex". An empty file
			// splits to one empty string and yields "". The bytes are decoded with the platform
			// charset.
			return String.join(" ", new String(Files.readAllBytes(file.toPath())).trim().split("\\s+"));
		} catch (IOException e) {
			// Wrapped so the read can sit inside the string-building expression without a checked
			// exception.
			throw new UncheckedIOException(e);
		}
	}

	private static String flag(ParamBoolean param, String option) {
		return param.getValue() ? " " + option : "";
	}
}
