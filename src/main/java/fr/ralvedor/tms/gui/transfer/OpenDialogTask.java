/*
 * Runnable that opens a FailedTransferDialog, passing the panel's tms object, true, the given list
 * and the room.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.modele.Salle;

import java.util.ArrayList;

final class OpenDialogTask implements Runnable {
	private ArrayList list;
	private Salle ingest;
	private TransfertPanel owner;

	OpenDialogTask(final TransfertPanel owner, final ArrayList list, final Salle ingest) {
		this.owner = owner;
		this.list = list;
		this.ingest = ingest;
	}

	@Override
	public final void run() {
		new FailedTransferDialog(owner.tms, true, list, ingest);
	}
}
