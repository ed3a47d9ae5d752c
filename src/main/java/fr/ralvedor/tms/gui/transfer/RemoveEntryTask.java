/*
 * Swing-thread task that removes the first entry equal to the given one from the model's list, if
 * any, then refreshes the table.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.modele.PlaylistEntry;

final class RemoveEntryTask implements Runnable {
	private TransferTableModel model = null;
	private PlaylistEntry entry = null;
	
	RemoveEntryTask(TransferTableModel model, PlaylistEntry entry){
		this.model = model;
		this.entry = entry;
	}

	public final void run() {
		model.entries.remove(entry);
        model.fireTableDataChanged();
	}

}
