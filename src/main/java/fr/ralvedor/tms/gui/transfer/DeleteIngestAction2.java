/*
 * Handles a delete action from the job table. The action command carries a model row index, and
 * the job at that row is removed through the owning panel and then logged with its label, key,
 * display name and status rank.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

final class DeleteIngestAction2 extends AbstractAction {
	private TransfertPanel owner;

	DeleteIngestAction2(final TransfertPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		final JTable table = (JTable) e.getSource();
		// The command must parse as an integer row of the model; a non-numeric command throws
		// NumberFormatException.
		final int i = Integer.valueOf(e.getActionCommand()).intValue();
		final ScheduledJob ingest = ((IngestTableModel) table.getModel())
				.getIngest(i);
		owner.removeTransfer(ingest, (IngestTableModel) table.getModel());
		owner.logTransfer("Delete ingest " + ingest.getLabel() + " from "
				+ ingest.getKey() + " to " + ingest.getDisplayName() + " (status : "
				+ ingest.getStatus().getRank() + ")");
	}
}
