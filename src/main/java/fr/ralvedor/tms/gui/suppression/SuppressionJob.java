/*
 * Holds the shared state of one tablet-side suppression run: the main frame, the progress dialog,
 * the selected targets, and the chosen items with their delete flags. It also holds the id lists,
 * total and failure vectors that JobRunner fills in and JobReportTask reads. start() runs a
 * JobRunner on a new thread, and each call starts another thread over the same state.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;
import java.util.Vector;

public final class SuppressionJob
{
  final MainTMS tms;
  final ProgressPanel progressDialog;
  final ArrayList<ServerTarget> selected;
  private Thread thread;
  boolean forced;
  final boolean deleteSpls;
  final boolean deleteCpls;
  final boolean deleteKdms;
  /**
   * These start empty so the runner's finally block and the report can read them even when the
   * deletion never returned results.
   */
  Vector<String> failedCpls = new Vector();
  Vector<String> failedSpls = new Vector();
  Vector<String> failedKdms = new Vector();
  ArrayList<EncodedText> cplServers = new ArrayList();
  ArrayList<BinaryValue> splServers = new ArrayList();
  ArrayList<LabelValue> kdmServers = new ArrayList();
  ArrayList<String> cplIds = new ArrayList();
  ArrayList<String> splIds = new ArrayList();
  ArrayList<String> kdmIds = new ArrayList();
  /**
   * Stays 0 until JobRunner sums the id lists.
   */
  int total = 0;
  
  public SuppressionJob(MainTMS tms, ProgressPanel progressDialog, ArrayList<ServerTarget> selected, ArrayList<EncodedText> cplServers, ArrayList<BinaryValue> splServers, ArrayList<LabelValue> kdmServers, boolean forced, boolean deleteSpls, boolean deleteCpls, boolean deleteKdms)
  {
    this.tms = tms;
    this.progressDialog = progressDialog;
    this.selected = selected;
    this.cplServers = cplServers;
    this.splServers = splServers;
    this.kdmServers = kdmServers;
    this.forced = forced;
    this.deleteSpls = deleteSpls;
    this.deleteCpls = deleteCpls;
    this.deleteKdms = deleteKdms;
  }
  
  public final void start()
  {
    JobRunner runner = new JobRunner(this);
    this.thread = new Thread(runner);
    this.thread.start();
  }
}
