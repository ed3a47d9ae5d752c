/*
 * Runs on the Swing event thread after JobRunner posts it with invokeLater. It opens the failures
 * dialog with the job's failed CPL, SPL and KDM lists when any of them has entries, then refreshes
 * the main view.
 */
package fr.ralvedor.tms.gui.suppression;

final class JobReportTask
  implements Runnable
{
  private JobRunner runner;

  JobReportTask(JobRunner runner)
  {
    this.runner = runner;
  }
  
  @Override
  public final void run()
  {
    if ((!this.runner.job.failedCpls.isEmpty()) || (!this.runner.job.failedSpls.isEmpty()) || (!this.runner.job.failedKdms.isEmpty())) {
      new SuppressionFailuresDialog(this.runner.job.tms, true, this.runner.job.failedCpls, this.runner.job.failedSpls, this.runner.job.failedKdms);
    }
    this.runner.job.tms.refreshView();
  }
}
