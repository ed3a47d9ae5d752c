/*
 * Carries the results of a background load back to the Swing event thread: run hands the rows,
 * item groups and content lists to the SuppressionPanel's refreshTable, then calls reset, in that
 * order.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ItemGroup;

import java.util.ArrayList;
import java.util.Vector;

final class ApplyResultTask
  implements Runnable
{
  private SuppressionPanel controller;
  private Vector<Vector> rows;
  private ArrayList<ItemGroup> items;
  private ArrayList<ContentList2> entries;

  public ApplyResultTask(ContentLoader owner, SuppressionPanel controller, Vector rows, ArrayList items, ArrayList entries)
  {
    this.controller = controller;
    this.rows = rows;
    this.items = items;
    this.entries = entries;
  }

  @Override
  public final void run() {
    this.controller.refreshTable(this.rows, this.items, this.entries);
    this.controller.reset();
  }
}
