/*
 * Polls one audio processor into its AudioProcessorData at most once every 10 seconds per host.
 * Static maps of last run times and in-progress flags are guarded by the inProgress lock, and the
 * device calls run outside it once the host is claimed. Web processors are first reloaded through
 * the model's web service client. Cp650 equipment gets a raw text query instead of channel, fader
 * and mute readings.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.modele.audio.WebAudioProcessor;
import fr.ralvedor.tms.modele.processeursson.dolby.Cp650Equipment;
import fr.ralvedor.webservice.tablettes.modele.AudioProcessorData;

import java.util.HashMap;

public final class ServeurStatusRefresher {

	private static final HashMap<String, Long> lastRunTimes = new HashMap<String, Long>();

	private static final HashMap<String, Boolean> inProgress = new HashMap<String, Boolean>();

	public static void refresh(AudioProcessorBase server, MainTMS tms) {
		boolean enabled = false;

		synchronized (inProgress) {
		if (!lastRunTimes.containsKey(server.getHost2())) {
			enabled = true;
		}
		else {
			Long time = lastRunTimes.get(server.getHost2());
			long timeout = System.currentTimeMillis() - time.longValue();

			if (timeout >= 10000L) {
				enabled = true;
			}
		}

		Boolean progress = inProgress.get(server.getHost2());
		// A host that is already being refreshed is skipped, not waited on.
		enabled = enabled && (progress == null || !progress);
		if (enabled) {
			inProgress.put(server.getHost2(), true);
		}
		}

		if (enabled) {
			try {
				if (server instanceof WebAudioProcessor) {
					TmsModelFacade facade = tms.getModel();
					// The cast requires the model facade to be a TabletWebServiceClient whenever a
					// web processor is refreshed.
					TabletWebServiceClient client = (TabletWebServiceClient)facade;
					client.loadAudioProcessor(server.getRoomNumber());
				}
				
				AudioProcessorData data = server.getProcessorData();
				
				if (!(server instanceof WebAudioProcessor)) {
					data.setConnecte(server.isConnected());
				}
				
				if (data.isConnecte()) {
					data.setAllume(server.isAvailable());
					
					// Channel names are fetched once and then kept for as long as the map is
					// non-null.
					if (data.getMapChannel() == null) {
						data.setMapChannel(server.getChannelNames());
					}
					
					if (server instanceof Cp650Equipment) {
						Cp650Equipment equipment = (Cp650Equipment) server;
						// The query and its reply are encoded and decoded with the platform
						// default charset, and the reply text is passed to setCommand.
						String command = "all=?\n";
						byte[] commandBytes = command.getBytes();
						byte[] resultBytes = equipment.sendAndReceive(commandBytes, false);
						String result = new String(resultBytes);
						equipment.setCommand(result);
					}
					else {
						data.setChannelActif(server.getChannel());
						data.setFaderLevel(server.getVolume());
						data.setMute(server.isMuted());
					}
					
					data.setAtmosContentStatus(server.getInputCount());
					data.setErreur(server.getMessages());
					data.setVersionEquipementOK(server.isVersionOk());
				}
				
				// An exception skips this stamp, so a failed host is retried on the next call,
				// while finally still releases the claim.
				synchronized (inProgress) {
					lastRunTimes.put(server.getHost2(), System.currentTimeMillis());
				}
			}
			finally {
				synchronized (inProgress) {
					inProgress.put(server.getHost2(), false);
				}
			}
		}
	}
}
