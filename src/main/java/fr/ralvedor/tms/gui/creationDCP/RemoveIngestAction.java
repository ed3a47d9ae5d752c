/*
 * Removes one scheduled ingest picked from a table. The event's source is the table, and its
 * action command holds the model row. The ingest is deleted through the web service client when
 * the model is remote, then dropped from the panel's DCP list, executed, removed from the table
 * model and logged.
 */
package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

import fr.ralvedor.tms.gui.transfer.IngestTableModel;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.modele.TabletWebServiceClient;

/**
 * Le listener d'event qui supprime l'ingest
 */
final class RemoveIngestAction extends AbstractAction {
	private DcpCreationPanel panel;

	/**
	 * Constructeur
	 * @param mainPanel
	 */
	RemoveIngestAction(DcpCreationPanel mainPanel) {
		panel = mainPanel;
	}

	/**
	 * Enleve l'ingest de la liste et met a jour l'interface
	 * @param event l'event
	 */
	public final void actionPerformed(ActionEvent event) {
		final JTable table = (JTable)event.getSource();
		// The command must be a decimal integer, or this throws NumberFormatException. For
		// example, "2" selects model row 2.
		final int modelRow = Integer.valueOf(event.getActionCommand()).intValue();
		final ScheduledJob ingest = ((IngestTableModel)table.getModel()).getIngest(modelRow);
		// Only a remote model gets the delete by handle. A local model skips it.
		if (panel.mainTms.isRemoteModel()) {
			((TabletWebServiceClient)panel.mainTms.getModel()).deleteIngest(ingest.getHandle().getValue());
		}
		panel.dcpList.remove(ingest);
		ingest.execute();
		((IngestTableModel)table.getModel()).removeIngest(ingest);
		panel.logEvent(new StringBuilder("Remove ingest ").append(ingest.getLabel()).toString());
	}
}
