/*
 * Handles schedule requests over Restlet. A GET either deletes a schedule or reports whether
 * display events are enabled. A POST inserts a schedule sent as JSON, with optional display
 * properties. Both methods check the token first and answer INVALID_TOKEN on failure, and each
 * database change is followed by a TaskExecutor notification to the running TMS.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TaskExecutor;
import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Get;
import org.restlet.resource.Post;

public class EventResource extends BaseResource{
	@Get("json")
	public String represent() {
		final Form form = getRequest().getResourceRef().getQueryAsForm();
		final String callback = form.getFirstValue("callback", "");
		final String command = form.getFirstValue("command", "");
		final String token = form.getFirstValue("token", "");
		
		if(!verifierToken(token)){
			return valeurRetour(callback, "INVALID_TOKEN", token);
		}
		// An empty command answers NOK before any branch is tried.
		if("".equals(command)){
			return valeurRetour(callback, "NOK", token);
		}
		String resultat = "";
		
		if("deleteSchedule".equals(command)){
			final String idSchedule = form.getFirstValue("idSchedule", "");
			final String screenId = form.getFirstValue("screenId", "");
			Salle salle = getMainTMS().getSalle(screenId);
			if(salle == null){
				return valeurRetour(callback, "NOK", token);
			}
			// The schedule row is deleted before its display properties; listeners are then
			// notified and the action is logged with the token.
			ScheduleDao.deleteSchedule(getBDD(), salle, idSchedule);
			HypervisorDao.deleteDisplayPropertiesForSchedule(getBDD(), idSchedule);
			TaskExecutor.notifyListener(getMainTMS());
			logUserAction(token, "Scheduler", "Screen " + salle.getNumber() + ": Delete schedule " + idSchedule);
			resultat = "OK";
		} 
		else if("isEnableDisplayEvent".equals(command)){
			// Display events count as enabled when either the running TMS flag or the config
			// setting is set.
			boolean enable = (getMainTMS().isDisplayEventEnabled() || ConfigSettings.isEnableDisplayEvent());
			return valeurRetour(callback, (enable?"OK":"NOK"), token);
		}  

		// resultat stays empty unless deleteSchedule completed, so an unknown command falls
		// through to NOK.
		if(!"".equals(resultat)){
			return valeurRetour(callback, resultat, token);
		}
		return valeurRetour(callback, "NOK", token);
	}
	@Post
	public Representation acceptItem(Representation entity) {
		// The POST reads its parameters from the form-encoded body, not the URL query.
		final Form form = new Form(entity);
		String command = form.getFirstValue("command", "");
		final String token = form.getFirstValue("token", "");
		final String displayPropertyList = form.getFirstValue("displayPropertyList", "");
		
		if(!verifierToken(token)){
			return new StringRepresentation("INVALID_TOKEN",MediaType.TEXT_PLAIN);
		}
		try{
			String screenId = form.getFirstValue("screenId", "");
			if("".equals(screenId)){
				return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
			}
			Salle salle = getMainTMS().getSalle(screenId);
			String schedule = form.getFirstValue("schedule", "");
			if("".equals(screenId) || (salle == null)){
				return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
			}
			ArrayList<DisplayProperty> displayProperty = null;
			// The comma-separated text becomes one DisplayProperty per item, each with a null
			// second argument; "a,b" gives two properties. An empty value leaves displayProperty
			// null, which skips the save further down.
			if(null != displayPropertyList && !displayPropertyList.isEmpty()) {
				displayProperty = new ArrayList<>();
				for(final String propText : displayPropertyList.split(",")) {
					displayProperty.add(new DisplayProperty(propText, null));
				}
			}
			Type listType = new EventScheduleInfosToken(this).getType();
			// schedule holds the JSON text of a ScheduleInfos, which is wrapped in a
			// ScheduleEntry2 for the database.
			ScheduleInfos scheduleInfos = new Gson().fromJson(schedule, listType);
			ScheduleEntry2 scheduleEntry = new ScheduleEntry2(scheduleInfos);
			
			ScheduleDao.insertSchedule(getBDD(), scheduleEntry, salle );
			// The window runs from the start date to the start plus the duration in milliseconds;
			// a 20:00 start with duration 7200000 gives a window ending at 22:00.
			TaskExecutor.notifyIfInWindow( getMainTMS(), scheduleEntry.getDate(), new Date(scheduleEntry.getDate().getTime() + scheduleEntry.getDuration()));
			// Display properties are stored under the session's string form only when a list was
			// sent and the entry has a session.
			if(displayProperty != null && scheduleEntry.getSession() != null) {
				getBDD().saveDisplayProperties( scheduleEntry.getSession().toString(), displayProperty);
			}
			
			return new StringRepresentation("OK",MediaType.TEXT_PLAIN);
		}catch(Exception e){
			// Any failure, including malformed schedule JSON, is logged with the query string and
			// answered NOK.
			LogManager.logWebService("SERVER "+form.getQueryString()+" "+e.getMessage());
			return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
		}
	}
}
