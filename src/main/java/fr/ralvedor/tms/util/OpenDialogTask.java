/*
 * Runnable that builds a MacroChoiceDialog from the schedule, items, title and subtitle, and
 * stores it in the shared TransferHelper.triggerDialog. The caller reads it from there once run()
 * has completed, for example after an invokeAndWait-style call.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.transfer.MacroChoiceDialog;
import fr.ralvedor.tms.modele.Salle;

import java.util.Vector;

final class OpenDialogTask implements Runnable {
	private MainTMS tms;
	private Salle schedule;
	private Vector items;
	private String title;
	private String subtitle;

	OpenDialogTask(MainTMS tms, Salle schedule, Vector items, String title, String subtitle) {
		this.tms = tms;
		this.schedule = schedule;
		this.items = items;
		this.title = title;
		this.subtitle = subtitle;
	}

	@Override
	public final void run() {
		TransferHelper.triggerDialog = new MacroChoiceDialog(tms, true, schedule, items, title, subtitle);
	}
}
