package fr.ralvedor.tms;

final class RefreshTask implements Runnable {

	private MainTMS tms;

	RefreshTask(MainTMS tms) {
		this.tms = tms;
	}

	@Override
	public final void run() {
		if (this.tms.refresher != null)
			this.tms.refresher.refresh();
		if (this.tms.toggleListener != null)
			this.tms.toggleListener.setActive(false);
	}

}
