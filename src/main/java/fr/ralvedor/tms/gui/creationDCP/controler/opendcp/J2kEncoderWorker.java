/*
 * Runs the opendcp_j2k command for a J2kEncoder2 on its own thread, building the same arguments as
 * the owner's isAvailable from the owner's fields at the moment run starts. Success or failure is
 * only written to the DCP log; the thread's sole signal back to the owner is clearing its running
 * flag.
 */
package fr.ralvedor.tms.gui.creationDCP.controler.opendcp;

import fr.ralvedor.tms.util.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.PumpStreamHandler;

final class J2kEncoderWorker implements Runnable {

  private J2kEncoder2 owner;

  J2kEncoderWorker(J2kEncoder2 owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    String textError = "Succeed";
    try {
      CommandLine cmd = new CommandLine(owner.exeDir + "opendcp_j2k");
      Map<String, File> map = new HashMap<>();
      map.put("srcDirTarget", new File(owner.getSourcePath()));
      map.put("dstFileMxf", new File(owner.getOutputPath()));

      cmd.addArgument("--log_level");
      cmd.addArgument("0");
      cmd.addArgument("--input");
      cmd.addArgument("${srcDirTarget}");
      cmd.addArgument("--rate");
      cmd.addArgument("" + owner.getBitDepth());
      cmd.addArgument("--profile");
      cmd.addArgument(owner.getProfile());
      cmd.addArgument("--bw");
      cmd.addArgument("" + owner.bandwidth);
      cmd.addArgument("--threads");
      cmd.addArgument("" + owner.threads);
      cmd.addArgument("--output");
      cmd.addArgument("${dstFileMxf}");

      cmd.setSubstitutionMap(map);
      LogManager.logDcp(cmd.toString());

      DefaultExecutor executor = new DefaultExecutor();
      PumpStreamHandler streamHandler = new PumpStreamHandler(outputStream);
      executor.setStreamHandler(streamHandler);
      // Blocks this worker thread, not the caller of runInBackground, until the tool exits; a
      // non-zero status throws into the catch.
      executor.execute(cmd);
      LogManager.logDcp(outputStream.toString());
    } catch (Exception ex) {
      textError = ex.getMessage();
      LogManager.logDcp(textError);
      textError = outputStream.toString();
      LogManager.logDcp(textError);
    } finally {
      // In finally so the flag drops after success, a caught exception or an error that escapes
      // the catch, letting isRunning callers stop waiting.
      owner.running = false;
    }
  }

}
