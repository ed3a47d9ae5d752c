package fr.ralvedor.tms.gui.creationDCP.controler.audio;

/**
 * One sound conversion: the input file, the file written (which may be replaced, for example by
 * a padded copy) and the sampling rate of the result.
 */
public abstract class AudioEncodeBase {

    private final String inputFile;
    private String outputPath;
    private final int samplingRate;

    public AudioEncodeBase(final String inputFile, final String outputPath, final int samplingRate) {
        this.inputFile = inputFile;
        this.outputPath = outputPath;
        this.samplingRate = samplingRate;
    }

    public final String getInputFile() {
        return inputFile;
    }

    public final String getOutputPath() {
        return outputPath;
    }

    public final void setOutputPath(final String outputPath) {
        this.outputPath = outputPath;
    }

    public final int getSamplingRate() {
        return samplingRate;
    }
}
