/*
 * Holds the parameters of a log load: main frame, progress panel, target LogsPanel, and read-only
 * and include-all flags. start runs a LoadTask on a new thread, and that task gets this worker as
 * its source.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.progress.ProgressPanel;

public final class ReportWorker {
  Thread thread;
  MainTMS mainFrame;
  ProgressPanel progressMonitor;
  LogsPanel tablePanel;
  boolean readOnly;
  boolean includeAll;

  /**
   * Static, so every worker shares this one flag, which isRunning returns.
   */
  static boolean running = false;

  public ReportWorker(MainTMS mainFrame, ProgressPanel progressMonitor, LogsPanel tablePanel,
                      boolean readOnly, boolean includeAll) {
    this.mainFrame = mainFrame;
    this.progressMonitor = progressMonitor;
    this.tablePanel = tablePanel;
    this.readOnly = readOnly;
    this.includeAll = includeAll;
  }

  public final void start() {
    thread = new Thread(new LoadTask(this));
    thread.start();
  }

  public static boolean isRunning() {
    return running;
  }
}
