package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.modele.PlaylistEntry;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

/**
 * Delete button of the central-mode transfer table ({@link TransferTableModel}). The entry leaves
 * the table at once and is deleted on its tablet server in the background; when that server is
 * unreachable the entry is put back (see {@link PlaylistEntry#loadAsync}).
 */
final class DeleteIngestAction extends AbstractAction {
	private final TransfertPanel owner;

	DeleteIngestAction(final TransfertPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// The event source is the status table; the action command carries the model row.
		final JTable table = (JTable) e.getSource();
		final int row = Integer.valueOf(e.getActionCommand()).intValue();
		final TransferTableModel model = (TransferTableModel) table.getModel();
		final PlaylistEntry entry = model.getEntry(row);
		model.removeEntry(entry);
		entry.loadAsync(model);
		owner.logTransfer("Delete transfer " + entry.getTitle() + " (" + entry.getContentId()
				+ ", status : " + entry.getFlags() + ")");
	}
}
