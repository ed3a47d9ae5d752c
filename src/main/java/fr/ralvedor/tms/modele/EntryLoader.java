/*
 * Runs on a thread started by PlaylistEntry.loadAsync: if the entry's session reaches its server,
 * that entry's ingest is deleted; otherwise the entry is handed to the table model.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.gui.transfer.TransferTableModel;

final class EntryLoader implements Runnable {

    private TransferTableModel callback;
    private PlaylistEntry entry;

    EntryLoader(PlaylistEntry entry, TransferTableModel aThis) {
        this.entry = entry;
        this.callback = aThis;
    }

    @Override
    public final void run() {
        boolean connected = entry.session.checkConnection();
        if (connected) {
            entry.session.deleteIngest(entry.contentId);
        } else {
            callback.addEntry(entry);
        }
    }
}
