package fr.ralvedor.tms.gui;

import fr.ralvedor.tms.MainTMS;

import java.util.Calendar;

/**
 * Démarre un thread en boucle qui reste actif tant qu'une entrée a été
 * enregistrée dans la dernière minute
 */
public final class IdleTimer {
	MainTMS tms;
	boolean suppressed = false;
	Calendar lastInputTime = null;
	Calendar lastMoveTime = null;
	boolean hideWhenIdle;
	boolean active;
	private Thread thread;

	public IdleTimer(MainTMS tms, boolean hide) {
		this.tms = tms;
		this.hideWhenIdle = hide;
	}

	/**
	 * true stamps lastMoveTime, false stamps lastInputTime; each call starts a new loop thread.
	 */
	public final void startMonitor(boolean setMarkers) {
		markTime(setMarkers);
		Runnable r = new IdleTimerLoop(this);
		thread = new Thread(r);
		thread.start();
	}

	public final void markTime(boolean setMarkers) {
		if (setMarkers == true) {
			lastMoveTime = Calendar.getInstance();
		} else {
			lastInputTime = Calendar.getInstance();
		}
	}

	/**
	 * While suppressed is true, every later loop ends after its first 10 s sleep.
	 */
	public final void suppress(boolean b) {
		suppressed = b;
	}

	public final void setHideWhenIdle(boolean hideWhenIdle) {
		this.hideWhenIdle = hideWhenIdle;
	}

	public final boolean isActive() {
		return active;
	}

	/**
	 * True only while a loop is active and the last input is under 60,000 ms old; 59 s ago gives
	 * true, 60 s gives false.
	 */
	public final boolean hasRecentInput() {
		if (active && lastInputTime != null
			&& Calendar.getInstance().getTimeInMillis() - lastInputTime.getTimeInMillis() < 60000) {
			return true;
		} else {
			return false;
		}
	}

	public final boolean hasRecentMove() {
		if (active && lastMoveTime != null
				&& Calendar.getInstance().getTimeInMillis() - lastMoveTime.getTimeInMillis() < 60000) {
			return true;
		} else {
			return false;
		}
	}
}
