package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;

import java.net.URL;
import java.util.ArrayList;

/**
 * Asks the server to copy every KDM of the list to one library, with a single request. The
 * progress is read afterwards through getExportStatus.
 */
final class KdmExportTask implements Runnable {
	private ArrayList<KdmEntry> kdmList;
	private ServerConfig library;
	private TabletWebServiceClient client;

	KdmExportTask(TabletWebServiceClient tabletWebServiceClient, ArrayList<KdmEntry> kdms, ServerConfig target) {
		this.client = tabletWebServiceClient;
		this.kdmList = kdms;
		this.library = target;
	}

	@Override
	public final void run() {
		// Declared outside try so the catch can log the IDs gathered before a failure.
		String kdmId = "";
		try {
			if (client.token == null)
				client.login();
			if (client.token == null)
				throw new Exception("NO TOKEN");

			// Identifiants des KDM séparés par ";"
			for (KdmEntry kdmEntry : kdmList) {
				kdmId = TextUtils.join(";", kdmId, kdmEntry.getUuid());
			}

			URL url = new URL("https://" + client.host + ":" + client.port + "/tabletWebService/tmsFunctions/kdmsTMS?token=" + client.token + "&command=export&kdmId=" + kdmId + "&libraryId=" + library.getName2());
			HttpUtil.fetchTextWithToken(url, client);
		} catch (Exception ex) {
			LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/kdms" + " token=***" + " command=export kdmId=" + kdmId + " " + ex.getMessage());
		}
	}
}
