/*
 * Runnable used by KdmUploadWorker.start to run uploadKdms on a new thread.
 */
package fr.ralvedor.tms.gui.kdm;

final class KdmUploadRunner implements Runnable
{
  private KdmUploadWorker job;

  KdmUploadRunner(KdmUploadWorker o)
  {
    this.job = o;
  }

  @Override
  public final void run()
  {
    this.job.uploadKdms();
  }
}
