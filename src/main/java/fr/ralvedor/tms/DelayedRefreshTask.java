/*
 * Waits five minutes on the running thread, then refreshes the main window's media panels.
 */
package fr.ralvedor.tms;

final class DelayedRefreshTask implements Runnable {
	private MainTMS tms;

	DelayedRefreshTask(MainTMS mainTms) {
		this.tms = mainTms;
	}

	@Override
	public final void run() {
    	try {
    		// An interrupted or failed sleep is ignored, so the refresh then runs at once.
    		Thread.sleep(300000L);
    	} catch (Exception e) {}
    	this.tms.refreshMediaPanels();
    	}
}
