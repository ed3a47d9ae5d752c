package fr.ralvedor.tms.webservice.weischer;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ItemDetails;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.webservice.weischer.modele.Authentication;
import fr.ralvedor.tms.webservice.weischer.modele.PlayoutInformation;
import fr.ralvedor.tms.webservice.weischer.modele.response.PlayoutInformationResponse;

import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the Weischer advertising service (Spotlog), at ConfigSettings.getWeischerUrl(). The
 * TMS logs in with the Weischer account of its settings (user in the description, password in
 * the details), which gives a bearer token, then posts its playout information as JSON: the
 * shows to come (the answer lists the advertising blocks and the content to download) or the
 * shows played (the log). Every failure is logged and gives null.
 */
public final class WebserviceWeischer {

	private WebserviceWeischer() {
	}

	/** Sends the shows to come of the screens; null on failure. */
	public static PlayoutInformationResponse getPlayoutInformation(ItemDetails account, PlayoutInformation information) {
		try {
			PlayoutInformationResponse response = poster(account, "/playoutInformation", information);
			LogManager.logWeischer("PLAYOUT INFORMATION RECEIVED");
			return response;
		} catch (Exception e) {
			LogManager.logWeischer("PLAYOUT INFORMATION ERROR " + e.getMessage());
			return null;
		}
	}

	/** Sends the shows played (previouslyPlayedList of the screens); null on failure. */
	public static PlayoutInformationResponse sendLog(ItemDetails account, PlayoutInformation information) {
		try {
			PlayoutInformationResponse response = poster(account, "/playoutLog", information);
			LogManager.logWeischerLog("PLAYOUT LOG SENT");
			return response;
		} catch (Exception e) {
			LogManager.logWeischerLog("PLAYOUT LOG ERROR " + e.getMessage());
			return null;
		}
	}

	private static PlayoutInformationResponse poster(ItemDetails account, String chemin, PlayoutInformation information) throws Exception {
		Gson gson = new Gson();
		String identification = "grant_type=password&username=" + URLEncoder.encode(account.getDescription(), "UTF-8")
				+ "&password=" + URLEncoder.encode(account.getDetails(), "UTF-8");
		String reponse = HttpUtil.postTextWithTimeout(new URL(ConfigSettings.getWeischerUrl() + "/token"), identification, null, null,
				"application/x-www-form-urlencoded", null, ConfigSettings.getHttpTimeout());
		String jeton = gson.fromJson(reponse, Authentication.class).getAccessToken();
		reponse = HttpUtil.postRequest(new URL(ConfigSettings.getWeischerUrl() + chemin), gson.toJson(information), null, jeton,
				"application/json", null, "Bearer", ConfigSettings.getHttpTimeout());
		return gson.fromJson(reponse, PlayoutInformationResponse.class);
	}
}
