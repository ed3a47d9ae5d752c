package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Asks the server to gather the playout logs since a date. The server runs the retrieval on its
 * own thread; its progress is read through getRetrieveLogsStatus and isRetrieveLogInProgress.
 */
final class LogFetchTask implements Runnable {
	private Date beginDate;
	private TabletWebServiceClient client;

	LogFetchTask(TabletWebServiceClient tabletWebServiceClient, Date date) {
		this.client = tabletWebServiceClient;
		this.beginDate = date;
	}

	@Override
	public final void run() {
		// A null date sends an empty beginDate, which the server reads as "no start date".
		String date = "";
		try {
			if (client.token == null)
				client.login();
			if (client.token == null)
				throw new Exception("NO TOKEN");

			if (beginDate != null) {
				date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(beginDate);
			}
			URL url = new URL("https://" + client.host + ":" + client.port + "/tabletWebService/tmsFunctions/log?token=" + client.token + "&command=retrieveLog&beginDate=" + date);
			HttpUtil.fetchTextWithToken(url, client);
		} catch (Exception ex) {
			LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/log" + " token=***" + " command=retrieveLog beginDate=" + date + " " + ex.getMessage());
		}
	}
}
