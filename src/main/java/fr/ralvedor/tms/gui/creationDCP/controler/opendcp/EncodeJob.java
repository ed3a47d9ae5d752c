/*
 * Holds the source path, output path, rate string and skip-check flag shared by the MXF writer
 * jobs. Only the output path can be changed after construction, through setOutputPath.
 */
package fr.ralvedor.tms.gui.creationDCP.controler.opendcp;

public abstract class EncodeJob {

  private String srcPath;

  private String dstPath;

  /**
   * Set from the inputFilePattern argument; both writers shown pass null.
   */
  private String rate;

  private boolean skipCheck;

  public EncodeJob(String source, String outputMxf, String inputFilePattern, boolean skipCheck) {
    this.srcPath = source;
    this.dstPath = outputMxf;
    this.rate = inputFilePattern;
    this.skipCheck = skipCheck;
  }

  public final String srcPath() {
    return srcPath;
  }

  public final String getOutputPath() {
    return dstPath;
  }

  public final void setOutputPath(String path) {
    dstPath = path;
  }

  public final String rate() {
    return rate;
  }

  public final boolean skipCheck() {
    return skipCheck;
  }
}
