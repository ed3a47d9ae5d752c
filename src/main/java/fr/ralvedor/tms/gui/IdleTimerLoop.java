/*
 * Marks the timer active and enables the combo via the Swing thread. It then sleeps in 10 s steps
 * while suppression is off and an input or a move was recorded in the last minute.
 */
package fr.ralvedor.tms.gui;

import fr.ralvedor.database.HypervisorDao;

import java.util.Calendar;

import javax.swing.SwingUtilities;

final class IdleTimerLoop implements Runnable {
	final IdleTimer owner;

	IdleTimerLoop(IdleTimer owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			owner.active = true;

			// Active le monitor
			SwingUtilities.invokeLater(new ActivateMonitorTask(this));
			// The sleep runs at least once. With the last input 55 s ago, the first check comes
			// near 65 s and the loop ends.
			do {
				Thread.sleep(10000);
			}
			while (!owner.suppressed &&
					((owner.lastInputTime != null
							&& Calendar.getInstance().getTimeInMillis() - owner.lastInputTime.getTimeInMillis() < 60000)
					|| (owner.lastMoveTime != null
							&& Calendar.getInstance().getTimeInMillis() - owner.lastMoveTime.getTimeInMillis() < 60000)));
			// Désactive le monitor
			if (!owner.hideWhenIdle) {
				// When hideWhenIdle is true, the combo is left enabled.
				SwingUtilities.invokeLater(new DeactivateMonitorTask(this));
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, owner.tms);
		} finally {
			// active is cleared on every exit, exceptions included, so hasRecentInput and
			// hasRecentMove return false afterwards.
			owner.active = false;
		}
	}

}
