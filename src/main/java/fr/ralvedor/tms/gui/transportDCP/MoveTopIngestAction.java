/*
 * A table action that reads the row index from the event's action command, fetches that row's job
 * from the IngestTableModel, calls unlock on it and logs the move with the job's label.
 */
package fr.ralvedor.tms.gui.transportDCP;

import fr.ralvedor.tms.gui.transfer.IngestTableModel;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

final class MoveTopIngestAction extends AbstractAction
{
	private TransportPanel panel;

	MoveTopIngestAction(TransportPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		JTable ingestTable = (JTable) e.getSource();
		// The action command must be a decimal row index, or Integer.valueOf throws
		// NumberFormatException.
		int row = Integer.valueOf(e.getActionCommand()).intValue();
		IngestTableModel model = (IngestTableModel) ingestTable.getModel();
		ScheduledJob ingest = model.getIngest(row);
		ingest.unlock();
		this.panel.logAction("Move top ingest " + ingest.getLabel());
	}
}
