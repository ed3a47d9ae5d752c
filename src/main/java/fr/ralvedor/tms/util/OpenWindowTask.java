/*
 * Runnable that builds a MacroChoiceDialog2 and stores it in the shared TransferHelper.cueDialog.
 * It passes a shallow clone of the item vector, so adding or removing entries in the dialog leaves
 * the caller's vector unchanged, though the elements themselves are shared.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.transfer.MacroChoiceDialog2;
import fr.ralvedor.tms.modele.Salle;

import java.util.Vector;

final class OpenWindowTask implements Runnable {
	private MainTMS tms;
	private Salle schedule;
	private Vector items;
	private String name;
	private boolean editable;
	private String comment;

	OpenWindowTask(MainTMS tms, Salle schedule, Vector items, String name, boolean editable, String comment) {
		this.tms = tms;
		this.schedule = schedule;
		this.items = items;
		this.name = name;
		this.editable = editable;
		this.comment = comment;
	}

	@Override
	public final void run() {
		TransferHelper.cueDialog = new MacroChoiceDialog2(tms, schedule, true, (Vector) items.clone(), name, editable, comment);
	}	

}
