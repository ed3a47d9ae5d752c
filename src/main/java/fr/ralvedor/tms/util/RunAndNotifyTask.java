/*
 * Runnable that shows a ConfirmDialog for a path and stores the answer in the shared
 * TransferHelper.transferConfirmed. When a callback exists and the user picked yes-to-all, it sets
 * the callback's enabled flag to that answer. It then disposes the dialog.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ScheduleOptions;
import fr.ralvedor.tms.util.progress.ConfirmDialog;

final class RunAndNotifyTask implements Runnable {
	private MainTMS tms;
	private String path;
	private ScheduleOptions callback;

	RunAndNotifyTask(MainTMS tms, String path, ScheduleOptions callback) {
		this.tms = tms;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public final void run() {
		ConfirmDialog alert = new ConfirmDialog(tms, true, path, callback != null);
		TransferHelper.transferConfirmed = alert.isConfirmed();
		if (callback != null && alert.isYesToAll()) {
			callback.setEnabled(Boolean.valueOf(TransferHelper.transferConfirmed));
		}
		alert.dispose();
	}

}
