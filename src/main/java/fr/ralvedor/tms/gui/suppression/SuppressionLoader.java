/*
 * Holds the main frame, progress panel, controller, table and the Salle and ServerConfig lists.
 * start runs a SelectionScanTask on a new thread and passes this loader to it, so the task can
 * reach these package-private fields, including the three selection lists and the active and done
 * flags.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;

import org.jdesktop.swingx.JXTable;

public final class SuppressionLoader
{
  final MainTMS mainFrame;
  final ProgressPanel progress;
  final SuppressionPanel controller;
  private Thread thread;
  JXTable table;
  ArrayList<Salle> contentItems;
  boolean active = true;

  boolean done = false;
  ArrayList<ServerConfig> kdmItems;
  /**
   * The three selection lists start empty rather than null, so code that reads them before any
   * scan sees no rows instead of failing.
   */
  ArrayList<ArrayList<String>> contentSelections = new ArrayList();
  ArrayList<ArrayList<String>> playlistSelections = new ArrayList();
  ArrayList<ArrayList<String>> kdmSelections = new ArrayList();
  ArrayList<ServerTarget> dataItems;

  public SuppressionLoader(MainTMS mainFrame, ProgressPanel progress, SuppressionPanel controller, JXTable table, ArrayList<Salle> contentItems, ArrayList<ServerConfig> kdmItems)
  {
    this.mainFrame = mainFrame;
    this.progress = progress;
    this.controller = controller;
    this.table = table;
    this.contentItems = contentItems;
    this.kdmItems = kdmItems;
  }

  public final void start() {
    SelectionScanTask task = new SelectionScanTask(this);
    this.thread = new Thread(task);
    this.thread.start();
  }
}
