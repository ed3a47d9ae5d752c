/*
 * Polls one projector's status into its ProjectorData, throttled per host using 10-second,
 * one-minute and ten-minute timestamps. Four static maps keyed by getHost2 hold the last times and
 * an in-progress flag, and every access to them is synchronized on inProgress. Once a caller has
 * claimed a host, the device calls run outside that lock, so a concurrent caller for the same host
 * skips instead of waiting. A web projector is first reloaded through the model's web service
 * client.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.modele.projector.WebProjector;
import fr.ralvedor.webservice.tablettes.modele.ProjectorData;

import java.util.HashMap;

public final class ProjectorStatusRefresher {

	/**
	 * Holds the time of the last non-full pass for each host; a missing entry marks the host's
	 * first pass.
	 */
	private static final HashMap<String, Long> lastRunTimes = new HashMap<String, Long>();

	/**
	 * Holds the time of the last error-message refresh for each host.
	 */
	private static final HashMap<String, Long> lastInfoTimes = new HashMap<String, Long>();

	/**
	 * Holds the time of the last save of the ten-minute readings for each host.
	 */
	private static final HashMap<String, Long> lastScheduleTimes = new HashMap<String, Long>();

	/**
	 * Holds true while a thread is refreshing a host, and is also the lock object for all four
	 * maps.
	 */
	private static final HashMap<String, Boolean> inProgress = new HashMap<String, Boolean>();

	public static void refresh(ProjectorBase server, Salle salle, MainTMS tms) {
		// A plain refresh is a non-full pass.
		refreshFull(server, salle, tms, false);
	}

	public static void refreshFull(ProjectorBase server, Salle salle, MainTMS tms, boolean full) {
		if (server != null) {
			boolean enabled = false;
			boolean showInfos = false;
			boolean showIni = false;
			boolean showClock = false;
			boolean claimed = false;
			
			synchronized (inProgress) {
			
			// On a host's first pass the refresh runs at once and sets showIni, so the identity
			// fields below wait for a later pass. Messages are read on a first pass only when it
			// is full.
			if (!lastRunTimes.containsKey(server.getHost2())) {
				enabled = true;
				showIni = true;
				
				Long lastInfoTime = lastInfoTimes.get(server.getHost2());
				
				if (full && (lastInfoTime == null || (System.currentTimeMillis() - lastInfoTime.longValue()) >= 60000L)) {
					showInfos = true;
				}
			}
			else {
				Long lastRunTime = lastRunTimes.get(server.getHost2());
				long elapsed = System.currentTimeMillis() - lastRunTime.longValue();

				// Example: with the last run at t = 0 ms, a call at t = 9 999 ms does nothing,
				// while a call at 10 000 ms runs.
				if (elapsed >= 10000L) {
					enabled = true;
				}
				
				Long lastInfoTime = lastInfoTimes.get(server.getHost2());
				
				if (lastInfoTime == null || (System.currentTimeMillis() - lastInfoTime.longValue()) >= 60000L) {
					showInfos = true;
				}
				
				Long lastScheduleTime = lastScheduleTimes.get(server.getHost2());
				
				if (lastScheduleTime == null || (System.currentTimeMillis() - lastScheduleTime.longValue()) >= 600000L) {
					showClock = true;
				}
			}

			Boolean progress = inProgress.get(server.getHost2());

			// Because the claim is made inside the lock, only one thread per host gets claimed =
			// true, and the others return without waiting.
			if (enabled && (progress == null || !progress)) {
				inProgress.put(server.getHost2(), true);
				claimed = true;
			}
			}

			if (claimed) {
				try {
					if (server instanceof WebProjector) {
						TmsModelFacade facade = tms.getModel();
						// The cast requires the model facade to be a TabletWebServiceClient
						// whenever a web projector is refreshed.
						TabletWebServiceClient client = (TabletWebServiceClient)facade;
						client.loadProjector(server.getRoomNumber(), server.getMode(), full);
					}
					
					ProjectorData data = server.getProjectorData();
					
					// Connection state and equipment number are copied here only for non-web
					// projectors; web projectors keep whatever their data already holds.
					if (!(server instanceof WebProjector)) {
						data.setConnected(server.isConnected());
						data.setEquipmentNumberInRoom(server.getMode());
					}
					
					if (data.isConnected()) {
						// Live readings are copied only on non-full passes.
						if (!full) {
							data.setProjectorOn(server.isAvailable());
							data.setLampOn(server.isShutterOpen());
							data.setShutterOpen(server.isWakeEnabled());
							int channel = server.getChannelCount();
							data.setActiveChannel(channel);
							String channelName = server.getChannelLabel(channel);
							HashMap<Integer, String> channelMap = server.getChannelLabels();
							// The active channel's label is put into the label map before the map
							// is stored, replacing any entry under that channel.
							channelMap.put(channel, channelName);
							data.setChannelMap(channelMap);
							data.setCoolDown(server.getTimeout2());
						}
						
						if (showInfos) {
							server.refreshData();
							data.setErrors(server.getMessages());
							synchronized (inProgress) { lastInfoTimes.put(server.getHost2(), System.currentTimeMillis()); }
						}
						
						if (!full) {
							// Only filled in after the first run
							if (!showIni && (data.getSerialNumber() == null || "".equals(data.getSerialNumber()))) {
								data.setSerialNumber(server.getModelName());
								data.setLampModel(server.getPassword());
								data.setLampSerialNumber(server.getToken());
								data.setCertificate(server.getUsername());
							}
							
							// The ten-minute group is copied, then saved through
							// RoomDao.saveProcesseur with a null second argument, and then its
							// timestamp is updated.
							if (showClock) {
								data.setTemperatureInside(server.getSerialNumber());
								data.setTemperatureDmdR(server.getMacAddress());
								data.setTemperatureDmdG(server.getIpAddress());
								data.setTemperatureDmdB(server.getFirmwareVersion());
								data.setTemperatureExhaust(server.getModelNumber());
								data.setLampLife(server.getPort2());
								data.setLampUsageDuration(server.getUser());
								data.setRemainingLampLife(server.getHost());
								
								Database database = tms.getDatabase();
								RoomDao.saveProcesseur(database, null, salle, server);
								synchronized (inProgress) { lastScheduleTimes.put(server.getHost2(), System.currentTimeMillis()); }
							}
						}
					}
					else {
						// A disconnected projector is reported as off, and its other fields are
						// left as they were.
						data.setProjectorOn(false);
					}
					
					// Only non-full passes stamp lastRunTimes, so full calls do not delay the next
					// regular pass.
					if (!full) {
						synchronized (inProgress) { lastRunTimes.put(server.getHost2(), System.currentTimeMillis()); }
					}
				}
				catch (Exception e) {
					e.printStackTrace();
					// The exception is printed and then rethrown unchanged, so callers see its
					// original type even when it is checked.
					throw rethrow(e);
				}
				finally {
					// The release runs on success and on failure alike; without it the host would
					// stay claimed and would never be refreshed again.
					synchronized (inProgress) { inProgress.put(server.getHost2(), false); }
				}
			}
		}
	}

	// Rethrows any exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so any Throwable leaves here unwrapped. The
		// return type exists only so that callers can write throw rethrow(e).
		throw (T) thrown;
	}
}
