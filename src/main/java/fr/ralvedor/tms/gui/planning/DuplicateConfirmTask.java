/*
 * Runs on the event thread through SwingUtilities.invokeAndWait, shows a confirmation dialog over
 * the main frame with the given message, and stores the answer in the owning DuplicateJob's choice
 * field.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.tms.util.GuiUtils;

final class DuplicateConfirmTask implements Runnable {

	private String message;
	private DuplicateTask adaptee;

	DuplicateConfirmTask(DuplicateTask adaptee, String value) {
		this.adaptee = adaptee;
		this.message = value;
	}

	@Override
	public final void run() {
		adaptee.adaptee.choice = GuiUtils.showConfirmDialog(
				adaptee.adaptee.mainFrame, this.message,
				adaptee.adaptee.mainFrame.getTitle(), 0);
	}
}
