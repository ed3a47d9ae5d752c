/*
 * Runs on the report worker's thread: loads the table panel's data under the progress monitor,
 * then queues ReportSendTask on the Swing event thread to fill the table and handle reports.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;

import javax.swing.SwingUtilities;

final class LoadTask implements Runnable {
	final ReportWorker owner;

	LoadTask(ReportWorker owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
            // The static flag is cleared in the finally block even on failure, possibly before the
            // queued ReportSendTask runs.
            ReportWorker.running = true;
            owner.progressMonitor.resetTask();
            owner.progressMonitor.setWorker(owner.thread, false);
            owner.progressMonitor.startTask(0L, true, 0, null);
            owner.tablePanel.loadData();
            SwingUtilities.invokeLater(new ReportSendTask(this));
        } catch (Exception ex) {
            HypervisorDao.showError(ex, owner.mainFrame);
        } finally {

            owner.progressMonitor.resetTask();
            ReportWorker.running = false;
        }
    }
}
