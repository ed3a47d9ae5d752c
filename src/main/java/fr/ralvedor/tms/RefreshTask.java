/*
 * Reloads the design editor and reopens the media wizard (passing false), skipping whichever one
 * is null.
 */
package fr.ralvedor.tms;

final class RefreshTask implements Runnable {

	private MainTMS tms;

	RefreshTask(MainTMS tms) {
		this.tms = tms;
	}

	@Override
	public final void run() {
		if (this.tms.designEditor != null)
			this.tms.designEditor.reload();
		if (this.tms.mediaLibraryPanel != null)
			this.tms.mediaLibraryPanel.openMediaWizard(false);
	}

}
