/*
 * Builds a JoinRequest from the owning panel's tms, progress panel and flag, wraps it in a
 * ReportWorker and runs that on a new thread. Errors raised while setting this up are shown
 * through HypervisorDao.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.database.HypervisorDao;

final class BackgroundStarterTask implements Runnable {
	
	private KdmManagerPanel owner;
	
	private boolean flag;
	
	BackgroundStarterTask(KdmManagerPanel kp, boolean flag){
		
		this.owner = kp;
		this.flag = flag;
		
	}
	
	@Override
	public final void run() {
		try {
			
			JoinRequest joinable = new JoinRequest(owner.tms, this.owner, this.owner.progressPanel, flag);
			ReportWorker reporter = new ReportWorker(joinable);
			Thread t = new Thread(reporter);
			t.start();
		} catch (final Exception ex) {
			HypervisorDao.showError(ex, this.owner.tms);
		}
		
	}
}
