/*
 * Refreshes a room's server details from its ServerLink at most once every 10 seconds per link
 * label, skipping tablet web service clients. Two static maps hold each label's last update time
 * and in-progress flag under the inProgress lock. The server calls run outside that lock once the
 * label is claimed. Identity, version and certificate data are read only while the room's status
 * is 1 and its request id is empty, and the certificate lookups depend on the concrete server
 * type.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ServerException;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.dolby.DolbySmiServer;
import fr.ralvedor.tms.serveurs.dolby.SmiConstants;
import fr.ralvedor.tms.serveurs.cache.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;
import fr.ralvedor.tms.serveurs.doremi.KeyConstants;
import fr.ralvedor.tms.serveurs.dolbysoap.ServeurDolbyIms;
import fr.ralvedor.tms.serveurs.dolbysoap.SoapConstants;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;
import fr.ralvedor.tms.serveurs.gdc.GdcConstants;
import fr.ralvedor.tms.serveurs.gdc.ServeurGDC;

import java.util.ArrayList;
import java.util.HashMap;

public final class ServerDataRefresher {

	/**
	 * Holds the time of the last successful update for each label. A failure leaves it unchanged,
	 * so the next call retries at once.
	 */
	private static final HashMap<String, Long> lastUpdateTimes = new HashMap<String, Long>();

	private static final HashMap<String, Boolean> inProgress = new HashMap<String, Boolean>();

	public static void refresh(ServerLink link, Salle salle) throws ServerException {
		if (link instanceof TabletWebServiceClient) {
			// Web-service links are not polled here.
			return;
		}
		
		boolean enabled = false;

		synchronized (inProgress) {
		if (!lastUpdateTimes.containsKey(link.getLabel())) {
			enabled = true;
		}
		else {
			Long time = lastUpdateTimes.get(link.getLabel());
			long timeout = System.currentTimeMillis() - time.longValue();

			if (timeout >= 10000L) {
				enabled = true;
			}
		}

		Boolean progress = inProgress.get(link.getLabel());
		// The claim is made inside the lock, so a label that is already being refreshed is skipped
		// rather than waited on.
		enabled = enabled && (progress == null || !progress);
		if (enabled) {
			inProgress.put(link.getLabel(), true);
		}
		}

		if (enabled) {
			try {
				// A status of 1 counts as connected, and link.setEnabled receives the opposite
				// value.
				boolean connected = (salle.getStatus() == 1);
				link.setEnabled(!connected);
				
				salle.setServerMessages(link.listNames());
				
				// Identity data is read once per room: setRequestId stores the state info text,
				// and later calls skip this block while that id stays non-empty.
				if (connected && (salle.getRequestId() == null || "".equals(salle.getRequestId()))) {
					salle.setDisplayName(link.getIdentifier());
					salle.setServerStatus(link.getVersion());
					salle.setRequestId(link.getStateInfo().toString());
					
					// Each server type gets its own certificate lookups. Doremi and Dolby IMS
					// servers give three entries and the other types give one, while any other
					// type leaves the warnings unchanged.
					ArrayList<String> ids = new ArrayList<String>();
					
					if (link instanceof DoremiServer) {
						DoremiServer server = (DoremiServer) link;
						String certif5 = server.getCertificateInfo(KeyConstants.ONE_BYTE).toString();
						String certif6 = server.getCertificateInfo(KeyConstants.THREE_BYTE).toString();
						String certif9 = server.getCertificateInfo(KeyConstants.FIVE_BYTE).toString();
						ids.add(certif5);
						ids.add(certif6);
						ids.add(certif9);
						salle.setWarnings(ids);
					}
					else if (link instanceof DolbySmiServer) {
						DolbySmiServer server = (DolbySmiServer) link;
						byte[] bytes = SmiConstants.ONE_BYTE;
						String certif = server.getCertificate().toString();
						ids.add(certif);
						salle.setWarnings(ids);
					}
					else if (link instanceof ServeurGDC) {
						ServeurGDC server = (ServeurGDC) link;
						byte[] bytes = GdcConstants.flagBytes;
						String certif = server.getCertificate().toString();
						ids.add(certif);
						salle.setWarnings(ids);
					}
					else if (link instanceof ChristieServer) {
						ChristieServer server = (ChristieServer) link;
						String certif = server.getCertificate();
						ids.add(certif);
						salle.setWarnings(ids);
					}
					else if (link instanceof ServeurBarco) {
						ServeurBarco server = (ServeurBarco) link;
						String certif = server.getCertificate();
						ids.add(certif);
						salle.setWarnings(ids);
					}
					else if (link instanceof ServeurDolbyIms) {
						ServeurDolbyIms server = (ServeurDolbyIms) link;
						
						String certif1 = server.getCertificate(SoapConstants.LEVEL_1);
						String certif2 = server.getCertificate(SoapConstants.LEVEL_2);
						String certif3 = server.getCertificate(SoapConstants.LEVEL_3);
						ids.add(certif1);
						ids.add(certif2);
						ids.add(certif3);
						salle.setWarnings(ids);
					}
					
					if (link instanceof DoremiServer) {
						DoremiServer server = (DoremiServer) link;
						String productInfo = server.getCachedProductInfo().toString();
						salle.setLicenseKey(productInfo);
					}
				}
				
				// The time is stamped only after all the work above has succeeded.
				synchronized (inProgress) {
					lastUpdateTimes.put(link.getLabel(), System.currentTimeMillis());
				}
			}
			finally {
				synchronized (inProgress) {
					// Releasing the claim in finally keeps a thrown ServerException from blocking
					// the label for good.
					inProgress.put(link.getLabel(), false);
				}
			}
		}
	}
}
