/*
 * Runs on the Swing thread: appends one job to the model's rows, fires a full table change, then
 * makes the model that job's callback.
 */
package fr.ralvedor.tms.gui.transfer;

final class AddIngestTask implements Runnable {
	private ScheduledJob ingest;
	private IngestTableModel model;

	AddIngestTask(final IngestTableModel model, final ScheduledJob ingest) {
		this.model = model;
		this.ingest = ingest;
	}

	@Override
	public final void run() {
		model.ingests.add(ingest);
		model.fireTableDataChanged();
		ingest.setCallback(model);
	}
}
