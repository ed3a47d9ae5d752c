/*
 * Runnable that sends one HTTPS delete command for a batch of KDMs to the tablet web service. It
 * uses the shared client's token, host and port, logs in first when the token is null, and routes
 * the reply through HttpUtil.downloadFile into the display directory. Every failure ends in one
 * masked log line.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;

import java.net.URL;
import java.util.ArrayList;

final class KdmDeleteTask implements Runnable {
	/**
	 * Raw list; each element is cast to KdmEntry in run(), so another element type raises
	 * ClassCastException, which the catch logs.
	 */
	private ArrayList kdmList;
	private TabletWebServiceClient client;

	/**
	 * Constructeur
	 */
	KdmDeleteTask(TabletWebServiceClient tabletWebServiceClient, ArrayList large) {
		this.client = tabletWebServiceClient;
		kdmList = large;
	}

	/**
	 * Exécution
	 */
	@Override
	public final void run() {
        URL kdmUrl;
        // Declared before the try so the catch can log whatever ids were joined before the
        // failure.
        String kdmId = "";
        try {
            if (client.token == null)
                client.login();
            // Checked again after login: without a token the request is never built, and "NO
            // TOKEN" reaches the log instead.
            if (client.token == null)
                throw new Exception("NO TOKEN");

            // Identifiants des KDM séparés par ";"
            for (Object kdmEntry : kdmList) {
                kdmId = TextUtils.join(";", kdmId, ((KdmEntry) kdmEntry).getUuid());
            }

            kdmUrl = new URL("https://" + client.host + ":" + client.port + "/tabletWebService/tmsFunctions/kdmsTMS?token=" + client.token + "&command=delete&kdmId=" + kdmId);
            HttpUtil.downloadFile(kdmUrl, TabletWebServiceClient.displayDirectory);
        } catch (Exception ex) {
            // The token is replaced by *** so the session token never reaches the log.
            LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/kdms" + " token=***" + " command=delete kdmId=" + kdmId + " " + ex.getMessage());
        }

    }
}
