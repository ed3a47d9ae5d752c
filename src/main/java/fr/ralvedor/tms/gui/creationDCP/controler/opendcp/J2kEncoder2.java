/*
 * Encodes the source path to the output path with the opendcp_j2k tool, passing the bit depth as
 * --rate, the profile, a bandwidth and a thread count. isAvailable runs the tool on the calling
 * thread and reports whether it exited with 0. runInBackground hands the same command to a
 * J2kEncoderWorker thread, and isRunning lets a caller poll until that worker clears the running
 * flag.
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

public final class J2kEncoder2 extends J2kEncoder {

  /**
   * Package-private, like threads, bandwidth and running, because J2kEncoderWorker reads these
   * fields directly to build its own command.
   */
  String exeDir = "";
  int threads = 1;
  final int bandwidth;
  /**
   * Volatile because it is set by the caller's thread and cleared from the worker thread, and a
   * polling thread must see both writes.
   */
  volatile boolean running = false;

  public J2kEncoder2(MainTMS tms, String source, String outputMxf, String inputFilePattern, int dcpFramerate, int threads, int bandwidth) {
    super(source, outputMxf, inputFilePattern, dcpFramerate);

    this.threads = threads;
    this.bandwidth = bandwidth;

    if (System.getProperty("os.name").matches(".*Windows.*")) {
      exeDir = tms.getDcpLibraryPath() + File.separator + DcpCreator.openDcpBinDir + File.separator;
    }
  }

  @Override
  public boolean isAvailable() {
    boolean ok = true;
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    String textError = "Succeed";
    try {
      CommandLine cmd = new CommandLine(exeDir + "opendcp_j2k");
      Map<String, File> map = new HashMap<>();
      map.put("srcDirTarget", new File(getSourcePath()));
      map.put("dstFileMxf", new File(getOutputPath()));

      cmd.addArgument("--log_level");
      cmd.addArgument("0");
      cmd.addArgument("--input");
      cmd.addArgument("${srcDirTarget}");
      cmd.addArgument("--rate");
      cmd.addArgument("" + getBitDepth());
      cmd.addArgument("--profile");
      cmd.addArgument(getProfile());
      cmd.addArgument("--bw");
      cmd.addArgument("" + bandwidth);
      cmd.addArgument("--threads");
      cmd.addArgument("" + threads);
      cmd.addArgument("--output");
      cmd.addArgument("${dstFileMxf}");

      cmd.setSubstitutionMap(map);
      LogManager.logDcp(cmd.toString());

      DefaultExecutor executor = new DefaultExecutor();
      PumpStreamHandler streamHandler = new PumpStreamHandler(outputStream);
      executor.setStreamHandler(streamHandler);
      // Blocks until the tool ends; a non-zero exit status throws and makes the method return
      // false.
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

  public void runInBackground() {
    // The background run reports no result; only the log and the running flag show how it ended.
    J2kEncoderWorker j2kEncoderWorker = new J2kEncoderWorker(this);
    Thread thread = new Thread(j2kEncoderWorker);
    // Raised before the thread starts, so a caller polling isRunning() at once sees it.
    running = true;
    thread.start();
  }

  /**
   * True from runInBackground until the worker thread ends.
   */
  public boolean isRunning() {
    return running;
  }

}
