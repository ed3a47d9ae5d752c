/*
 * Runs on the Swing event thread after a run with counted failures. It opens the failures dialog
 * when any of the owner's completed, failed or errors lists has entries, then refreshes the main
 * view.
 */
package fr.ralvedor.tms.gui.suppression;

final class WorkerReportTask
  implements Runnable
{
  private SuppressionWorker2 worker;

  WorkerReportTask(SuppressionWorker2 worker)
  {
    this.worker = worker;
  }
  
  @Override
  public final void run()
  {
    if ((!this.worker.owner.completed.isEmpty()) || (!this.worker.owner.failed.isEmpty()) || (!this.worker.owner.errors.isEmpty())) {
      new SuppressionFailuresDialog(this.worker.owner.mainFrame, true, this.worker.owner.completed, this.worker.owner.failed, this.worker.owner.errors);
    }
    this.worker.owner.mainFrame.refreshView();
  }
}
