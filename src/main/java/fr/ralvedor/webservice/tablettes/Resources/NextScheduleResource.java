/*
 * Returns, as JSON, the next scheduled entry of the room named by screenId, with any validation
 * issue attached. The token is checked first. A missing screenId, an entry that is null or has no
 * room, and any exception (which is logged) all produce NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.InfosValidateSPL;
import fr.ralvedor.webservice.tablettes.modele.NextScheduleInfos;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class NextScheduleResource extends BaseResource {

	@Get("json")
	public String represent() {
		Form form = getRequest().getResourceRef().getQueryAsForm();
		String callback = form.getFirstValue("callback", "");
		String token = form.getFirstValue("token", "");
		String screenId = form.getFirstValue("screenId", "");
		if (!verifierToken(token)) {
			return this.valeurRetour(callback, "INVALID_TOKEN", token);
		} else if ("".equals(screenId)) {
			return this.valeurRetour(callback, "NOK", token);
		} else {

			Salle room = getMainTMS().getSalle(screenId);
			try {
				ScheduleEntry2 entry = getBDD().getNextScheduleEntry(room, false);
				if (entry != null && entry.getRoom() != null) {
					String textId = null;
					TextHolder text = entry.getSession();
					if (text != null) {
						// The session is reduced to its string form, and textId stays null when
						// the entry has none.
						textId = text.toString().toString();
					}
					NextScheduleInfos nextScheduleInfos = new NextScheduleInfos(entry.getRoom().toString(), textId,
							entry.getDate(), entry.getDuration(), entry.getTitle());
					// An entry with no validation issue is serialized without InfosValidateSPL.
					ValidationIssue data = entry.getContent();
					if (data != null) {
						String cplNameOV = null;
						// The faulty CPL's title, when the issue names a CPL.
						if (data.getSource() != null) {
							cplNameOV = data.getName();
						}
						InfosValidateSPL infosValidateSpl = new InfosValidateSPL(data.getCode(), cplNameOV,
								data.getMessage(), data.getDisplayTitle());
						nextScheduleInfos.setInfosValidateSPL(infosValidateSpl);
					}

					return this.ajouterCallback(callback, new Gson().toJson(nextScheduleInfos, NextScheduleInfos.class));
				}
			} catch (Exception e) {
				LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
			}
			return this.valeurRetour(callback, "NOK", token);

		}
	}

}
