/*
 * Abstract base that keeps a source path and an output directory. Both are fixed at construction
 * and read by subclasses through final getters.
 */
package fr.ralvedor.tms.gui.creationDCP.controler.audio;

public abstract class AudioPathBase {

    private String sourcePath;
    private String outputDir;

    public AudioPathBase(final String inputFile, final String outputDir) {
        this.sourcePath = inputFile;
        this.outputDir = outputDir;
    }

	public final String getOutputDir() {
		return outputDir;
	}

	public final String getSourcePath() {
		return sourcePath;
	}

}
