/*
 * Swing-thread task that adds a batch of playlist entries to a transfer table model. An entry
 * already present (by equals) is removed first, so it moves to the end instead of showing twice. A
 * null batch only refreshes the table.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.modele.PlaylistEntry;

import java.util.ArrayList;

final class AddEntriesTask implements Runnable {
	private TransferTableModel model = null;
	private ArrayList entries = null;
	
	AddEntriesTask(TransferTableModel model, ArrayList entries){
		this.model = model;
		this.entries = entries;
	}

	public final void run() {
		if(entries != null){
			for(PlaylistEntry entry : (ArrayList<PlaylistEntry>)entries){
				if(model.entries.contains(entry))
					model.entries.remove(entry);
				model.entries.add(entry);
			}
		}
        model.fireTableDataChanged();
	}

}
