/*
 * Lists the next scheduled entry of every room as a JSON array, each tagged with the room's
 * getName2 as screenId, without validation data. Each room is queried in its own try block, so a
 * failure is logged and drops only that room. With a valid token, the answer is always a list,
 * empty if no room has a next entry.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.NextScheduleInfos;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class NextScheduleWithoutValidateResource extends BaseResource {

	@Get("json")
	public String represent() {
		Form form = getRequest().getResourceRef().getQueryAsForm();
		String callback = form.getFirstValue("callback", "");
		String token = form.getFirstValue("token", "");
		if (!verifierToken(token)) {
			return this.valeurRetour(callback, "INVALID_TOKEN", token);
		} else {
			ArrayList<Salle> listRooms = getMainTMS().getRooms();
			ArrayList<NextScheduleInfos> nextSchedule = new ArrayList<>();
			for (Salle room : listRooms) {
				try {
					ScheduleEntry2 entry = getBDD().getNextScheduleEntry(room, false);
					// Rooms with no next entry, or whose entry has no room value, are left out
					// silently.
					if (entry != null && entry.getRoom() != null) {
						String textId = null;
						TextHolder text = entry.getSession();
						if (text != null) {
							textId = text.toString().toString();
						}
						NextScheduleInfos nextScheduleInfos = new NextScheduleInfos(entry.getRoom().toString(), textId,
								entry.getDate(), entry.getDuration(), entry.getTitle());
						nextScheduleInfos.setScreenId(room.getName2());
						nextSchedule.add(nextScheduleInfos);
					}
				} catch (Exception e) {
					LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
				}
			}
			Type listNextSchedule = new NextScheduleListType(this).getType();
			return this.ajouterCallback(callback, new Gson().toJson(nextSchedule, listNextSchedule));
		}
	}
}
