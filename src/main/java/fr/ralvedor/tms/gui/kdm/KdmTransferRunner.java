/*
 * Runnable that lets KdmTransferJob.start run transferKdms on its own thread.
 */
package fr.ralvedor.tms.gui.kdm;

final class KdmTransferRunner implements Runnable
{
  private KdmTransferJob transferJob;

  KdmTransferRunner(KdmTransferJob o)
  {
    this.transferJob = o;
  }

  @Override
  public final void run()
  {
    this.transferJob.transferKdms();
  }
}
