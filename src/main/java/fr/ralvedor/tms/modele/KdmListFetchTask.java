/*
 * Runnable asking the tablet web service for its KDM list over HTTPS, logging in first when the
 * shared client has no token. The reply goes through HttpUtil.downloadFile into the display
 * directory; failures, including a missing token, are logged with the token masked.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;

import java.net.URL;

final class KdmListFetchTask implements Runnable {
	private TabletWebServiceClient client;

	/**
	 * Constructeur
	 */
	KdmListFetchTask(TabletWebServiceClient tabletWebServiceClient) {
		this.client = tabletWebServiceClient;
	}

	/**
	 * Exécution
	 */
	@Override
	public final void run() {
		try {
			if (client.token == null) {
				client.login();
			}
			// A second check, because login() may leave the token null; the request is then
			// skipped and logged.
			if (client.token == null) {
				throw new Exception("NO TOKEN");
			}
			URL kdmUrl = new URL("https://" + client.host + ":" + client.port + "/tabletWebService/tmsFunctions/kdmsTMS?token=" + client.token + "&command=getListKDM");
			HttpUtil.downloadFile(kdmUrl, TabletWebServiceClient.displayDirectory);
		} catch (Exception ex) {
			LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/kdms" + " token=***" + " command=getListKDM " + ex.getMessage());
		}
	}
}
