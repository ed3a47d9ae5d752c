/*
 * Runs the image_to_j2k tool through Apache Commons Exec, either converting the source path into
 * the output path (isAvailable) or probing the tool with -h (isAvailable2). Both block the calling
 * thread, pump the tool's standard output and error into one in-memory buffer that is logged, and
 * turn any execution exception into a false result. On Windows the tool is taken from the
 * DcpCreator.openjpegDir folder under the DCP library path; elsewhere the bare name is left to the
 * operating system's path search.
 */
package fr.ralvedor.tms.gui.creationDCP.controler.opendcp;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.controler.DcpCreator;
import fr.ralvedor.tms.util.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.PumpStreamHandler;

public final class ImageToJ2kConverter extends J2kEncoder {

  /**
   * Stays empty off Windows; when set it ends with a separator so the tool name can be appended
   * directly.
   */
  private String exeDir = "";

  public ImageToJ2kConverter(MainTMS tms) {
    super("", "", "", 24);
    if (System.getProperty("os.name").matches(".*Windows.*")) {
      exeDir = tms.getDcpLibraryPath() + File.separator + DcpCreator.openjpegDir + File.separator;
    }
  }

  public ImageToJ2kConverter(MainTMS tms, String source, String outputMxf, String inputFilePattern, int dcpFramerate) {
    super(source, outputMxf, inputFilePattern, 24);
    if (System.getProperty("os.name").matches(".*Windows.*")) {
      exeDir = tms.getDcpLibraryPath() + File.separator + DcpCreator.openjpegDir + File.separator;
    }

  }

  /**
   * Converts getSourcePath() into getOutputPath() on the calling thread. Returns true only on exit
   * status 0.
   */
  @Override
  public boolean isAvailable() {
    boolean ok = true;
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    String textError = "Succeed";
    try {
      CommandLine cmd;
		// Paths go in as File values so the ${...} placeholders below are replaced by them when
		// the command line is expanded.
		Map<String, File> map=new HashMap<>();
      map.put("getSrcImgTarget", new File(getSourcePath()) );
      map.put("getDstImgTarget", new File(getOutputPath()) );
	  cmd = new CommandLine(exeDir+"image_to_j2k");
          
      cmd.addArgument("-i");
      cmd.addArgument("${getSrcImgTarget}");
      // The option name is built from getProfile() with a leading dash, and getBitDepth() follows as
      // its value.
      cmd.addArgument("-" + getProfile());
      cmd.addArgument("" + getBitDepth());
      cmd.addArgument("-o");
      cmd.addArgument("${getDstImgTarget}");
      
      cmd.setSubstitutionMap(map);
      LogManager.logDcp(cmd.toString());

      // With no exit value set, DefaultExecutor accepts only 0; any other status throws and lands
      // in the catch below.
      DefaultExecutor executor = new DefaultExecutor();
      PumpStreamHandler streamHandler = new PumpStreamHandler(outputStream);
      executor.setStreamHandler(streamHandler);
      executor.execute(cmd);
      LogManager.logDcp(outputStream.toString());
      
    } catch (Exception ex) {
      ok = false;
      textError = ex.getMessage();
      LogManager.logDcp(textError);
      textError = outputStream.toString();
      LogManager.logDcp(textError);
    }
    return ok;
  }

  public boolean isAvailable2() {
    boolean ok = true;
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    String textError = "Succeed";
    try {
      CommandLine cmd = new CommandLine(exeDir + "image_to_j2k");
      cmd.addArgument("-h");
      LogManager.logDcp(cmd.toString());
      DefaultExecutor executor = new DefaultExecutor();
      // The tool is expected to exit with 1 after printing its help, so exit 1 counts as success
      // here and exit 0 or any other code throws.
      executor.setExitValue(1);
      PumpStreamHandler streamHandler = new PumpStreamHandler(outputStream);
      executor.setStreamHandler(streamHandler);
      executor.execute(cmd);
      LogManager.logDcp(outputStream.toString());
      
    } catch (Exception ex) {
      ok = false;
      textError = ex.getMessage();
      LogManager.logDcp(textError);
      textError = outputStream.toString();
      LogManager.logDcp(textError);
    }
    return ok;
  }
}
