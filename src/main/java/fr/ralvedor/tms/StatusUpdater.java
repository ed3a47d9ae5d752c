/*
 * Forever fetches the status from the central model into lastStatus, refreshes the view, then
 * sleeps one minute. Any exception from the sleep is ignored, so the loop never ends.
 */
package fr.ralvedor.tms;

final class StatusUpdater implements Runnable {
	private MainTMS tms;

	StatusUpdater(MainTMS tms) {
		this.tms = tms;
	}

	@Override
	public final void run() {
    	while (true) {
			this.tms.lastStatus = this.tms.getCentralModel().fetchStatus();
			this.tms.refreshView();
			try {
				Thread.sleep(60000L);
			} catch (Exception e) {}
    	}
    }
}
