/*
 * Fires a full data change on the model; refresh queues it on the Swing thread.
 */
package fr.ralvedor.tms.gui.transfer;

final class RefreshTableTask implements Runnable {
	private IngestTableModel model;

	RefreshTableTask(final IngestTableModel model) {
		this.model = model;
	}

	@Override
	public final void run() {
		model.fireTableDataChanged();
	}
}
