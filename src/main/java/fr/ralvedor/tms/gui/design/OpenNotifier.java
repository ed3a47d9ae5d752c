/*
 * Event-thread callback that hands the opening task's RefreshManager to its browser panel's
 * showRefresh.
 */
package fr.ralvedor.tms.gui.design;

final class OpenNotifier
  implements Runnable
{
  private OpenTask task;
  
  OpenNotifier(OpenTask t) { task = t; }
  
  @Override
  public final void run() {
    RefreshManager params = task.owner;
    task.owner.params.showRefresh(params);
  }
}
