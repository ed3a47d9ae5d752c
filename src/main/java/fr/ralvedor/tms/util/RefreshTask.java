/*
 * Asks a media overlay panel to refresh its header when run.
 */
package fr.ralvedor.tms.util;

final class RefreshTask implements Runnable {

	RefreshTask(MediaOverlayPanel overlay) {
		overlay_ = overlay;
	}
	
	@Override
	public void run() {
		overlay_.refreshHeader();
	}
	
	private MediaOverlayPanel overlay_;

}
