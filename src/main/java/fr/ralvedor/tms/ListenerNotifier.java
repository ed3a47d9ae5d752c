/*
 * Refreshes the playlist panel, the transfer queue and the KDM manager rows in turn, and skips any
 * of them that is still null.
 */
package fr.ralvedor.tms;

final class ListenerNotifier implements
	Runnable {
	
	private MainTMS tms;
	/**
	 * Passed to the playlist refresh and to the KDM row reload; the transfer queue ignores it.
	 */
	private boolean force;

	ListenerNotifier(MainTMS mainTms, boolean force) {
		this.tms = mainTms;
		this.force = force;
	}

	@Override
		public final void run() {
		if (this.tms.playlistPanel != null)
			this.tms.playlistPanel.refresh(force);
		if (this.tms.transfertPanel != null)
			this.tms.transfertPanel.refreshQueue();
		if (this.tms.getKdmManagerPanel() != null)
			this.tms.getKdmManagerPanel().loadRows(force);
		}
	}
