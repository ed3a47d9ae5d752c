/*
 * Empties the model's job list and fires a full table change; clearIngests queues it on the Swing
 * thread.
 */
package fr.ralvedor.tms.gui.transfer;

final class ClearIngestsTask implements Runnable {
	private IngestTableModel model;

	ClearIngestsTask(final IngestTableModel model) {
		this.model = model;
	}

	@Override
	public final void run() {
		model.ingests.clear();
		model.fireTableDataChanged();
	}
}
