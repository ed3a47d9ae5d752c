package fr.ralvedor.tms;

final class ListenerNotifier implements
	Runnable {
	
	private MainTMS tms;
	private boolean force;

	ListenerNotifier(MainTMS mainTms, boolean force) {
		this.tms = mainTms;
		this.force = force;
	}

	@Override
		public final void run() {
		if (this.tms.statusPanel != null)
			this.tms.statusPanel.updateStatus(force);
		if (this.tms.alertPanel != null)
			this.tms.alertPanel.updateAlerts(force);
		if (this.tms.connectionPanel != null)
			this.tms.connectionPanel.updateConnection(force);
		}
	}
