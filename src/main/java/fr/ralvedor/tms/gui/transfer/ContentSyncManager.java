/*
 * Holds the state shared with the background ingest poll: the rooms and server configurations to
 * scan, the panel it updates, per-source caches and the stop flag. start runs a ContentSyncTask on
 * a new thread, which reads and writes these fields directly.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.serveurs.ScheduleEntry;

import java.util.ArrayList;
import java.util.HashMap;

public final class ContentSyncManager
{
	MainTMS tms;
	private Thread worker;
	/**
	 * volatile, so a stop set from another thread is seen by the worker at its next round check.
	 */
	volatile boolean stopRequested = false;
	ArrayList<Salle> devices;
	ArrayList<ServerConfig> items;
	TransfertPanel panel;
	/**
	 * Pause between rounds in milliseconds, read once when the manager is built.
	 */
	long retryDelay = ConfigSettings.getIngestListRefresh();
	boolean firstRun = true;
	HashMap<Salle, ArrayList<ScheduleEntry>> cacheByDevice = new HashMap();
	ArrayList<ScheduleEntry> currentList = new ArrayList();
	HashMap<Salle, ArrayList<ScheduleEntry>> fullCacheByDevice = new HashMap();
	HashMap<ServerConfig, ArrayList<ScheduleEntry>> cacheByItem = new HashMap();

	public ContentSyncManager( MainTMS tms, TransfertPanel panel, ArrayList<Salle> devices, ArrayList<ServerConfig> items )
	{
		this.tms = tms;
		this.devices = devices;
		this.items = items;
		this.panel = panel;
	}

	public void start()
	{
		ContentSyncTask task = new ContentSyncTask( this );
		this.worker = new Thread( task );
		this.worker.start();
	}

	public void setStopRequested( boolean stopRequested )
	{
		this.stopRequested = stopRequested;
	}
}
