package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;

import java.net.URL;

/**
 * Asks the server to send its playout logs. The server sends them on its own thread, which
 * isSendLogInProgress follows and cancelSendLog stops.
 */
final class SendLogTask implements Runnable {
	private TabletWebServiceClient client;

	SendLogTask(TabletWebServiceClient tabletWebServiceClient) {
		this.client = tabletWebServiceClient;
	}

	@Override
	public final void run() {
		try {
			if (client.token == null)
				client.login();
			if (client.token == null)
				throw new Exception("NO TOKEN");

			URL url = new URL("https://" + client.host + ":" + client.port + "/tabletWebService/tmsFunctions/log?token=" + client.token + "&command=sendLog");
			HttpUtil.fetchTextWithToken(url, client);
		} catch (Exception ex) {
			LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/log" + " token=***" + " command=sendLog " + ex.getMessage());
		}
	}
}
