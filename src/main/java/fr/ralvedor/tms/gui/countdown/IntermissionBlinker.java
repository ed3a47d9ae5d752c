/*
 * Blinks the intermission icon of one cell in a loop that never ends, alternating between clearing
 * and restoring it.
 */
package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.database.HypervisorDao;

import java.awt.Component;

import javax.swing.SwingUtilities;

final class IntermissionBlinker implements Runnable {
	final ProjectorStatusPanel cell;

	IntermissionBlinker(ProjectorStatusPanel cell) {
		this.cell = cell;
	}

	@Override
	public final void run() {
		// Each step uses invokeAndWait, so this thread blocks until the icon change is done on the
		// event thread and the two changes never overlap. Failures of a step are ignored and the
		// loop goes on.
		while (true) {
			pause(500L);
			try {
				SwingUtilities.invokeAndWait(new ClearIconTask(this));
			} catch (Exception e) {
			}
			pause(500L);
			try {
				SwingUtilities.invokeAndWait(new SetIconTask(this));
			} catch (Exception e) {
			}
		}
	}

	private static void pause(long delayMs) {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException ie) {
			HypervisorDao.reportException(ie, (Component) null, false, null);
		}
	}
}
