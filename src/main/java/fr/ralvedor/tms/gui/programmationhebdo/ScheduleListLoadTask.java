/*
 * Runs on the loader's background thread. It registers that thread with the progress panel and
 * fetches the current view's filtered sessions into the loader. It then queues one follow-up on
 * the Swing thread: a view refresh when a list arrived, or a communication warning when none did.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.database.HypervisorDao;

import javax.swing.SwingUtilities;

final class ScheduleListLoadTask
  implements Runnable
{

  /**
   * The outer class instance.
   */
  final ScheduleListLoader owner;

  ScheduleListLoadTask(ScheduleListLoader outer) {
    this.owner = outer;
  }

  /**
   * The block of code to be executed by the loading thread.
   */
  @Override
  public final void run() {
    try {
      owner.progress.setWorker(owner.thread, false);

      owner.progress.startTask(500L, true, 0, null);

      owner.schedules =
              owner.panel.getCurrentView().getFilteredSeances();
      owner.panel.getCurrentView().setScrollable(true);

    } catch (Exception e) {
      HypervisorDao.showError(e, owner.tms);
    } finally {
      // The progress task is reset even when the fetch throws.
      owner.progress.resetTask();
    }
    // A cancel request suppresses both the refresh and the warning. A null list after an error or
    // fetch failure leads to the warning.
    if (owner.schedules == null || owner.progress.isCancelRequested()) {
      if (!owner.progress.isCancelRequested()) {
        SwingUtilities.invokeLater(new CommunicationErrorTask(this));
      }
    } else {
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          owner.panel.getCurrentView().refreshView();
        }
      });
    }

  }
}
