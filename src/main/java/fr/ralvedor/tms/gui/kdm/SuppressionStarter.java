/*
 * Holds the inputs of a deletion run and starts a SuppressionWaiter on a new thread, which reads
 * these package fields. The progress and log panels must be non-null, since the waiter uses both
 * without checks.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;

/**
 * Lanceur de la suppression dans un thread dédié.
 */
public final class SuppressionStarter
{
  ProgressPanel progress;
  MainTMS mainTms;
  KdmManagerPanel log;
  ArrayList<KdmEntry> kdms;

  public SuppressionStarter(MainTMS mainTms, KdmManagerPanel log, ProgressPanel progress, ArrayList<KdmEntry> kdms)
  {
    this.progress = progress;
    this.mainTms = mainTms;
    this.log = log;
    this.kdms = kdms;
  }

  public final void start()
  {
    SuppressionWaiter runner = new SuppressionWaiter(this);
    Thread thread = new Thread(runner);
    thread.start();
  }
}
