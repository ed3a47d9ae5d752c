/*
 * On the Swing thread, marks the job done, removes it from the model's rows and fires a full table
 * change; markDone runs even if the job is not in the list.
 */
package fr.ralvedor.tms.gui.transfer;

final class RemoveIngestTask implements Runnable {
	private ScheduledJob ingest;
	private IngestTableModel model;

	RemoveIngestTask(final IngestTableModel model, final ScheduledJob ingest) {
		this.model = model;
		this.ingest = ingest;
	}

	@Override
	public final void run() {
		ingest.markDone();
		model.ingests.remove(ingest);
		model.fireTableDataChanged();
	}
}
