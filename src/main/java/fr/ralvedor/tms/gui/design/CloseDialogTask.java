/*
 * Marks its MacroTimeDialog confirmed, then hides it, so the unblocked caller sees the flag.
 */
package fr.ralvedor.tms.gui.design;

final class CloseDialogTask implements Runnable {

	private MacroTimeDialog dialog;

	CloseDialogTask (MacroTimeDialog dlg) {
		dialog = dlg;
	}

	public final void run () {
		dialog.confirmed = true;
		dialog.setVisible(false);
	}
}
