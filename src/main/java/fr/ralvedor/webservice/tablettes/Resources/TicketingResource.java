/*
 * GET-only resource that links ticketing identifiers to CPLs and playlists, lists those links, and
 * imports a ticketing schedule for one screen. acceptJson checks the token, then dispatches on the
 * command. Write commands record the link and end with OK. Read commands return Gson JSON wrapped
 * with the callback, and isTicketingImport answers OK or NOK. getTicketingSchedule resolves the
 * screen, parses a date range and hands it to importerCaisse. importerCaisse turns each upcoming
 * performance into a ScheduleEntry2, keeps the source of any entry already planned with the same
 * key, saves planning and delivery flags, and returns the performance list.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.database.HypervisorDao;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * <-- JSON Input -->
 * command: methode à appeler
 * token : jeton d'accès vérifié avant toute commande
 *
 * <-- résultats -->
 * 	valeur de retour valant soit OK, soit le texte d'une erreur
 */
public class TicketingResource extends BaseResource {

	// ++++++++++++++GET+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	@Get("json")
	public String acceptJson(String data) {

		Form dataForm = this.getRequest().getResourceRef().getQueryAsForm();
		String callback = dataForm.getFirstValue("callback","");
		String command = dataForm.getFirstValue("command","");
		String token   = dataForm.getFirstValue("token","");

		if (!verifierToken(token)){
			return valeurRetour(callback, "INVALID_TOKEN", token);

		}

		if ("".equals(command)){
			return valeurRetour(callback, "NOK", token);

		}

		String result = "";
		// resultOk is set only by addCplTicketing, cancelCplTicketing and addSplTicketing; read
		// commands return earlier, so an unrecognised command reaches the end with false and gets
		// NOK.
		boolean resultOk = false;
		if("addCplTicketing".equals(command)) {
			final String ticketingId = dataForm.getFirstValue("ticketingId","");
			final String ticketingDeph = dataForm.getFirstValue("ticketingDeph","");
			final String ticketingVersion = dataForm.getFirstValue("ticketingVersion","");
			final String cplId = dataForm.getFirstValue("cplId","");
			// Both the ticketing id and the CPL id are required; an empty value of either stops
			// the command before any write.
			if ("".equals(cplId) || "".equals(ticketingId)){
				return valeurRetour(callback, "NOK", token);

			}
			// The CPL id is wrapped in EncodedText before being stored against the ticketing id.
			HypervisorDao.setCplCaisseId(getBDD(), ticketingId, new EncodedText(cplId));

			resultOk = true;
		} else if("cancelCplTicketing".equals(command)) {
			final String ticketingId = dataForm.getFirstValue("ticketingId","");
			final String cplId = dataForm.getFirstValue("cplId","");
			if ("".equals(cplId) || "".equals(ticketingId)){
				return valeurRetour(callback, "NOK", token);

			}
			getBDD().clearCaisse(ticketingId, new EncodedText(cplId));

			resultOk = true;
		} else if ("getCplTicketing".equals(command)) {
			// Keys whose value is null are dropped, and the rest are flattened to text: key "A"
			// mapped to an EncodedText whose text is "x" becomes "A":"x" in the JSON.
			HashMap<String, EncodedText> ticketingIds = HypervisorDao.loadCplEntries2(getBDD());
			HashMap<String, String> response = new HashMap<>();
			for(String key : ticketingIds.keySet()) {
				if(ticketingIds.get(key) != null) {
					response.put(key, ticketingIds.get(key).getText());
				}
			}
			final Type listType = new StringMapToken(this).getType();
			return ajouterCallback(callback, new Gson().toJson(response, listType));
		} else if ("getAllCplTicketing".equals(command)) {
			// Each key's list of EncodedText is converted to a list of plain strings, keeping the
			// order of the list.
			HashMap<String, ArrayList<EncodedText>> ticketingIds = HypervisorDao.loadCplEntriesByCaisse(getBDD());
			HashMap<String, ArrayList<String>> response = new HashMap<>();
			for(String key : ticketingIds.keySet()) {
				ArrayList<String> idsCaisse = new ArrayList<>();
				for(EncodedText caisseId : ticketingIds.get(key)) {
					idsCaisse.add(caisseId.getText());
				}
				if(ticketingIds.get(key) != null) {
					response.put(key, idsCaisse);
				}
			}
			final Type listType = new StringListMapToken(this).getType();
			return ajouterCallback(callback, new Gson().toJson(response, listType));
		} else if ("isTicketingImport".equals(command)) {
			// The model's ticketing-import flag is reported as OK when set and as NOK otherwise.
			return valeurRetour(callback, getMainTMS().getModel().isTicketingImport() ? "OK" : "NOK", token);
		} else if ("getTicketingSchedule".equals(command)) {
			final String screenId = dataForm.getFirstValue("screenId","");
			if ("".equals(screenId)){
				return valeurRetour(callback, "NOK", token);

			}
			// The screen is looked up by id first, then by name, so clients may send either.
			Salle screen = getMainTMS().getSalle(screenId);
			if(screen == null) {
				screen = getMainTMS().findRoomByName(screenId, false);
			}

			// The quotes make T and Z literal characters, so the value is parsed in the JVM's
			// default time zone with no UTC conversion.
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

			Date dateBegin = null;
			final String dateBeginStr = dataForm.getFirstValue("dateBegin","");
			// An unknown screen is rejected before any date is parsed, so it yields NOK rather
			// than ERROR_DATE.
			if (screen == null){
				return valeurRetour(callback, "NOK", token);
			}else{
				try{
					// An empty or malformed dateBegin makes parse throw, which is logged and
					// answered with ERROR_DATE.
					dateBegin = sdf.parse(dateBeginStr);
				}catch(Exception e){
					// the token is kept out of the log
					dataForm.removeAll("token");
					LogManager.logWebService("SERVER "+dataForm.getQueryString()+" "+e.getMessage());
					return valeurRetour(callback, "ERROR_DATE", token);
				}

			}

			Date dateEnd = null;
			final String dateEndStr = dataForm.getFirstValue("dateEnd","");
			try{
				dateEnd = sdf.parse(dateEndStr);
			}catch(Exception e){
				// the token is kept out of the log
				dataForm.removeAll("token");
				LogManager.logWebService("SERVER "+dataForm.getQueryString()+" "+e.getMessage());
				return valeurRetour(callback, "ERROR_DATE", token);
			}

			if (dateEnd == null){
				return valeurRetour(callback, "NOK", token);

			}else if (dateBegin == null){
				return valeurRetour(callback, "NOK", token);

			}else{

				// These Calendars are handed to importerCaisse, which may move the end forward by
				// a day; they are not read again afterwards.
				Calendar sd = Calendar.getInstance();
				sd.setTime(dateBegin);
				Calendar ed = Calendar.getInstance();
				ed.setTime(dateEnd);

				HashMap<String, ArrayList<Performance>> response = new HashMap<>();
				ArrayList<Performance> schedule = importerCaisse( sd, ed, screen);
				// The response holds a single entry, keyed by the screen's getName2 value and
				// mapped to the full performance list.
				response.put(screen.getName2(), schedule);

				final Type listType = new PerformanceListMapToken(this).getType();
				return ajouterCallback(callback, new Gson().toJson(response, listType));

			}
		} else if ("addSplTicketing".equals(command)) {
			final String ticketingId = dataForm.getFirstValue("ticketingId","");
			final String splId = dataForm.getFirstValue("splId","");
			if ("".equals(splId) || "".equals(ticketingId)){
				return valeurRetour(callback, "NOK", token);
			}
			HypervisorDao.setPlaylistCaisseId(getBDD(), ticketingId, new BinaryValue(splId));

			resultOk = true;
		}

        if (resultOk == false && !"".equals(result)){
            return valeurRetour(callback, result, token);
        }
		return valeurRetour(callback, resultOk? "OK":"NOK", token);
	}


    /**
     * Loads the planning already stored for the screen and range, fetches the cinema's
     * performances for the same range, and converts each one starting now or later into a
     * ScheduleEntry2 tagged with its CPL link. When at least one entry was built, it saves
     * planning and delivery flags; it always returns the full list, past performances included.
     */
    private ArrayList<Performance> importerCaisse(Calendar dateDebutAjout, Calendar dateFinAjout, Salle selectedScreen) {

		Vector<ScheduleEntry2> currentEntry = getBDD().loadPlanning(selectedScreen, dateDebutAjout, dateFinAjout,  true, false, false);

        HashMap<String, EncodedText> links = getMainTMS().getModel().getCplTicketings();
        ArrayList<Performance> ticketingSchedule = new ArrayList<>();

        ticketingSchedule = MainTMS.getPerformances(this.getCinema(), dateDebutAjout.getTime(), dateFinAjout.getTime(), selectedScreen);

		Vector<ScheduleEntry2> scheduleEntries = new Vector<>();
        // Now is taken once, so every performance is compared with the same instant, and a show
        // starting exactly now is kept.
        Date now = Calendar.getInstance().getTime();
		for(Performance p : ticketingSchedule) {
            Date showStart = p.getShowStart();
            if(!showStart.before(now)) {
                // The link may be null when no CPL is recorded for this film schedule id, and it
                // is stored as the entry's extra as it stands.
                EncodedText linkId = links.get(p.getFilmScheduleId());
				
				ValidationIssue validationIssue = new ValidationIssue((short) 0, null, "", "");
				// The duration is computed in whole seconds: a show lasting 7,200,000 ms gives
				// 7200, and any leftover milliseconds are dropped by the integer division.
				ScheduleEntry2 schedule = new ScheduleEntry2(null, p.getShowStart(), p.getTitreSchedule(), ((p.getShowEnd().getTime()-(p.getShowStart().getTime()))/1000), validationIssue);
				schedule.setReady(true);
				schedule.setExtra(linkId);
				// The performance fields are stored in ScheduleEntry2 fields with other names: the
				// schedule id goes in name, depth in type, version in label, title in version,
				// audio in tags, format in warnings, picture in errors and subtitle in notes.
				schedule.setName(p.getFilmScheduleId());
                schedule.setType(p.getFilmDepth());
				schedule.setLabel(p.getFilmVersion());
				schedule.setVersion(p.getFilmTitle());
				schedule.setTags(p.getFilmAudio());
				schedule.setWarnings(p.getFilmFormat());
				schedule.setErrors(p.getFilmPicture());
				schedule.setNotes(p.getFilmSubtitle());
				schedule.setRoomNumber(selectedScreen.getNumber());
				// keep the status of an already planned matching entry
				for(ScheduleEntry2 s : currentEntry) {
					if(s.getFullKey().equals(schedule.getFullKey())) {
						schedule.setSource(s.getSource());
					}
				}
				scheduleEntries.add(schedule);
			}
		}
		// Nothing is saved when no performance starts at or after now.
		if(!scheduleEntries.isEmpty()) {
			// The end date is moved forward one day before saving, and this changes the caller's
			// Calendar: an end on day D saves planning through D+1.
			dateFinAjout.add(Calendar.DAY_OF_YEAR, 1);
			getBDD().savePlanning(selectedScreen, dateDebutAjout, dateFinAjout, true);
			getBDD().saveDeliveriesFlag(scheduleEntries, selectedScreen, true);
		}

		return ticketingSchedule;
	}

}
