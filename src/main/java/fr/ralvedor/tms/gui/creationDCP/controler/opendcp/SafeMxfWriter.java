/*
 * Runs the same opendcp_mxf wrap as MxfWriter, but behind the inherited skipCheck flag: when the
 * flag is set, encodeChecked returns true without running anything. Because the constructor always
 * passes false and EncodeJob offers no setter for it, every call as written runs the tool.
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

public final class SafeMxfWriter extends EncodeJob {

  private String exeDir = "";

  public SafeMxfWriter(MainTMS tms, String source, String outputMxf) {
    super(source, outputMxf, null, false);
    if (System.getProperty("os.name").matches(".*Windows.*")) {
      exeDir = tms.getDcpLibraryPath() + File.separator + DcpCreator.openDcpBinDir + File.separator;
    }
  }

  public boolean encodeChecked(int framerate) {
    boolean ok = true;

    if (!skipCheck()) {
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      String textError = "Succeed";
      try {
        CommandLine cmd = new CommandLine(exeDir + "opendcp_mxf");

        Map<String, File> map = new HashMap<>();

        // Same placeholder scheme as MxfWriter: the source and output paths are stored as File
        // values and substituted into ${srcDirTarget} and ${dstFileMxf}.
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
        // Blocks until the tool exits; only status 0 keeps ok true.
        executor.execute(cmd);
        LogManager.logDcp(outputStream.toString());
      } catch (Exception ex) {
        ok = false;
        textError = ex.getMessage();
        LogManager.logDcp(textError);
        textError = outputStream.toString();
        LogManager.logDcp(textError);
        // Returns at once on failure, so after this block ok is still true and the final return
        // only reports success or a skipped run.
        return false;
      }
    } else {
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    }
    return ok;
  }
}
