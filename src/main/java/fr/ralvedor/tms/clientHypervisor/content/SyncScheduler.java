/*
 * Schedules a repeating SyncTask on a new Timer, running first at once and then every intervalMs,
 * which is the configured send-data sleep times 60000, so 5 gives 300000.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;

import java.util.Timer;

public final class SyncScheduler {
	MainTMS mainTms;
	public static long intervalMs = ConfigSettings.getSendDataSleep() * 60 * 1000;
	boolean firstRun = true;

	public SyncScheduler(MainTMS inMainTms) {
		mainTms = inMainTms;
	}

	/**
	 * Method start
	 * 
	 */
	public final void start() {
		new Timer().schedule(new SyncTask(this), 0, intervalMs);
	}
}
