/*
 * Returns the server's current time as a JSON Time built from epoch milliseconds once the token is
 * valid. A bad token gives "INVALID_TOKEN", and any exception is logged with the query string and
 * gives "NOK".
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.Time;

import java.util.Calendar;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class TmsTime extends BaseResource {

	@Get("json")
	public String represent() {

		Form form = this.getRequest().getResourceRef().getQueryAsForm();
		String strCallback = form.getFirstValue("callback", "");
		String strToken = form.getFirstValue("token", "");

		try {
			if (verifierToken(strToken)) {
				// The milliseconds do not depend on the default time zone that
				// Calendar.getInstance uses.
				Calendar cal = Calendar.getInstance();

				Time time = new Time(cal.getTimeInMillis());

				Gson gson = new Gson();

				String anwser = ajouterCallback(strCallback,
						gson.toJson(time, Time.class));
				return anwser;

			}

			return valeurRetour(strCallback, "INVALID_TOKEN", strToken);
		} catch (Exception ex) {
			LogManager.logWebService("SERVER " + form.getQueryString() + " "
					+ ex.getMessage());

			return valeurRetour(strCallback, "NOK", strToken);
		}

	}
}
