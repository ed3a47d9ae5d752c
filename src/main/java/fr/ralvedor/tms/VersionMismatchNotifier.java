/*
 * Waits five seconds, ignoring interrupts, then shows a warning dialog about a version difference
 * on whichever thread runs this task.
 */
package fr.ralvedor.tms;

import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.GuiUtils;

import javax.swing.JOptionPane;

final class VersionMismatchNotifier implements Runnable {
	
	private MainTMS tms;

	VersionMismatchNotifier(MainTMS mainTms) {
		this.tms = mainTms;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(5000);
		} catch (Exception e) {
		}
		GuiUtils.showMessageDialog(this.tms, Messages.getMessage("MSG_VERSION_DIFFERENCE_DETECTED"), this.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
	}
}
