/*
 * Runs the table load off the event thread. Each execute call starts a new Thread running a
 * LoadRunnable. That runnable writes its results into rows, items and entries here and reads
 * updateUi, frame, progress and controller before handing the outcome back to the event thread.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.inventory.ActionCallback;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JFrame;

final class ContentLoader
  implements ActionCallback
{
  private Thread worker;
  boolean updateUi = true;
  Vector<Vector> rows = null;
  ArrayList<ItemGroup> items = null;
  ArrayList<ContentList2> entries = null;
  final JFrame frame;
  final ProgressPanel progress;
  final SuppressionPanel controller;

  ContentLoader(JFrame mainFrame, ProgressPanel progress, SuppressionPanel controller)
  {
    this.frame = mainFrame;
    this.progress = progress;
    this.controller = controller;
  }

  @Override
  public final void execute() {
    LoadRunnable runnable = new LoadRunnable(this);
    this.worker = new Thread(runnable);
    this.worker.start();
  }
}
