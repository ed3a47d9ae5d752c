/*
 * Runnable that builds a PackSelectionDialog for the screen's name, date and schedule, with true
 * as its fifth argument. It stores the dialog in the shared TransferHelper.packDialog. It reads
 * TransferHelper.packIds when run, so that field must be set beforehand.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.gui.playlist.PackSelectionDialog;
import fr.ralvedor.tms.modele.Salle;

import java.util.Date;

final class OpenDateDialogTask implements Runnable {
	private MainTMS tms;
	private ContentCode screen;
	private Date date;
	private Salle schedule;

	OpenDateDialogTask(MainTMS tms, ContentCode screen, Date date, Salle schedule) {
		this.tms = tms;
		this.screen = screen;
		this.date = date;
		this.schedule = schedule;
	}

	@Override
	public final void run() {
		TransferHelper.packDialog = new PackSelectionDialog(tms, true, TransferHelper.packIds, screen.getName(), true, date, schedule);
	}
}
