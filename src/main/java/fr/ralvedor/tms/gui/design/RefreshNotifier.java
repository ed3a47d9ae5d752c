/*
 * Runs on the Swing event thread once RefreshTask has collected its media, passing each MediaInfo
 * in the syncer's items to its settings with the item's duration.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.tms.modele.MediaInfo;

import java.util.Iterator;

final class RefreshNotifier
  implements Runnable
{
  private RefreshTask task;
  
  RefreshNotifier(RefreshTask t) { task = t; }
  
  @Override
  public final void run() {
    Iterator it = task.state.items.iterator();
    
    while (it.hasNext())
    {
      MediaInfo n = (MediaInfo)it.next();
      

      task.state.settings.addItem(n.getDuration(), n);
    }
  }
}
