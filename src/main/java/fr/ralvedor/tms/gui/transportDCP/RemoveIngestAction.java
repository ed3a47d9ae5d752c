/*
 * A table action that calls execute on the job in the row named by the action command. Only when
 * execute returns true is the job removed from the table model and from the panel's panels list,
 * and the removal logged.
 */
package fr.ralvedor.tms.gui.transportDCP;

import fr.ralvedor.tms.gui.transfer.IngestTableModel;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

final class RemoveIngestAction extends AbstractAction
{
	private TransportPanel panel;

	RemoveIngestAction(TransportPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		JTable ingestTable = (JTable) e.getSource();
		int row = Integer.valueOf(e.getActionCommand()).intValue();
		IngestTableModel model = (IngestTableModel) ingestTable.getModel();
		ScheduledJob ingest = model.getIngest(row);
		boolean removed = ingest.execute();
		if (removed)
		{
			((IngestTableModel) ingestTable.getModel()).removeIngest(ingest);
			this.panel.panels.remove(ingest);
			this.panel.logAction("Remove ingest " + ingest.getLabel());
		}
	}
}
