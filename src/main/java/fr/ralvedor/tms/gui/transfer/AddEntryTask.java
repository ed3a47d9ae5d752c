/*
 * Swing-thread task that appends one playlist entry to a transfer table model's list, without
 * checking for duplicates, then tells the table to redraw.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.modele.PlaylistEntry;

final class AddEntryTask implements Runnable {
	private TransferTableModel model = null;
	private PlaylistEntry entry = null;
	
	AddEntryTask(TransferTableModel model, PlaylistEntry entry){
		this.model = model;
		this.entry = entry;
	}

	public final void run() {
		model.entries.add(entry);
        model.fireTableDataChanged();
	}

}
