/*
 * Wraps the source path into the MXF file at the output path with the opendcp_mxf tool, on the
 * calling thread. The frame rate comes in as an argument to encode rather than from the inherited
 * rate, which this class sets to null.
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

public final class MxfWriter extends EncodeJob {

  private String exeDir = "";

  public MxfWriter(MainTMS tms, String source, String outputMxf) {
    super(source, outputMxf, null, false);
    // Off Windows exeDir stays empty and opendcp_mxf is found by the operating system's path
    // search.
    if (System.getProperty("os.name").matches(".*Windows.*")) {
      exeDir = tms.getDcpLibraryPath() + File.separator + DcpCreator.openDcpBinDir + File.separator;
    }
  }

  public boolean encode(int framerate) {
    boolean ok = true;
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    String textError = "Succeed";
    try {
      CommandLine cmd = new CommandLine(exeDir + "opendcp_mxf");
      Map<String, File> map = new HashMap<>();
      map.put("srcDirTarget", new File(srcPath()));
      map.put("dstFileMxf", new File(getOutputPath()));

      cmd.addArgument("--log_level");
      cmd.addArgument("0");
      cmd.addArgument("--rate");
      cmd.addArgument("" + framerate);
      cmd.addArgument("--input");
      cmd.addArgument("${srcDirTarget}");
      cmd.addArgument("--output");
      cmd.addArgument("${dstFileMxf}");

      cmd.setSubstitutionMap(map);
      LogManager.logDcp(cmd.toString());

      DefaultExecutor executor = new DefaultExecutor();
      PumpStreamHandler streamHandler = new PumpStreamHandler(outputStream);
      executor.setStreamHandler(streamHandler);
      // Stdout and stderr both go to outputStream; exit status 0 returns true, while a non-zero
      // status or a launch failure throws, is logged with the captured output and returns false.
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
