/*
 * Holds the state that ConnectionWatchdogLoop and ConnectionErrorNotifier share: the failure
 * count, the enabled flag and the stop flag. start runs the loop on a new thread, and stop only
 * sets the flag.
 */
package fr.ralvedor.tms.gui;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TabletWebServiceClient;

/**
 * Vérifie régulièrement, dans un thread dédié, la connexion avec le cinéma
 */
public final class ConnectionWatchdog {
	MainTMS tms;
	volatile boolean stopRequested = false;
	TabletWebServiceClient client;
	/**
	 * Read once, when the class is loaded, so later configuration changes do not alter it.
	 */
	static final int maxRetries = ConfigSettings.getRemoteQueryMaxError();
	int failureCount = 0;
	boolean enabled = true;
	private Thread thread;

	public ConnectionWatchdog(MainTMS tms, TabletWebServiceClient client) {
		this.tms = tms;
		this.client = client;
	}

	public final void start() {
		Runnable r = new ConnectionWatchdogLoop(this);
		thread = new Thread(r);
		thread.start();
	}

	public final void stop(boolean b) {
		stopRequested = true;
	}
}
