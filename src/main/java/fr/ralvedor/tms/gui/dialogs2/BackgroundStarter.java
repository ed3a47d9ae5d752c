/*
 * Runs as a Runnable that starts a new thread for the log report job. The job is built from the
 * panel's main window, its overlay and the pending reports.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;

final class BackgroundStarter implements Runnable
{
	private LogsPanel panel;
    BackgroundStarter(final LogsPanel panel){
        this.panel = panel;
    }
	@Override
	public final void run() {
		try {
			new Thread(new BackgroundJobRunner(new LogReportSender(this.panel.mainTms, this.panel.overlayManager, BackgroundJobRunner.pendingReports(this.panel.mainTms)))).start();
		}
		catch (Exception ex) {
			HypervisorDao.showError(ex, this.panel.mainTms);
		}
	}
}
