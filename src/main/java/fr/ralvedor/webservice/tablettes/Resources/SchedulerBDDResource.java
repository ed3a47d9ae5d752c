/*
 * Answers a JSON GET with the sessions stored in the database for one screen between two dates.
 * After the token and screenId checks, both dates are parsed, two optional boolean filters are
 * read, and loadPlanning returns the entries, each turned into a ScheduleInfos. Entries with a
 * room that are not ready get a composition lookup, and when one is found, a movie start date
 * offset by a lead time. The list is serialized with Gson as a JSON array and passed through
 * ajouterCallback.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class SchedulerBDDResource extends BaseResource {

    public SchedulerBDDResource() {
        super();
    }

    @Get("json")
    public String represent() {

        Form form = getRequest().getResourceRef().getQueryAsForm();
        String callback = form.getFirstValue("callback", "");
        String token = form.getFirstValue("token", "");

        if (!verifierToken(token)) {
            return valeurRetour(callback, "INVALID_TOKEN", token);
        }

        String screenId = form.getFirstValue("screenId", "");
        if ("".equals(screenId)) {
            return valeurRetour(callback, "NOK", token);
        }

        Salle tmpScreen = getMainTMS().getSalle(screenId);

        // The Z is a quoted literal, not a zone, so the text is read in the JVM's default time
        // zone; a value ending in T20:00:00Z is taken as 20:00 local time.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date dateBegin;
        Date dateEnd;
        {
            String stringDate = form.getFirstValue("dateBegin", "");
            try {
                // An absent dateBegin parses as an empty string, which throws, so it is answered
                // with ERROR_DATE like any malformed date.
                dateBegin = df.parse(stringDate);
            } catch (Exception e) {
                LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
                return valeurRetour(callback, "ERROR_DATE", token);
            }
        }
        {
            String stringDate = form.getFirstValue("dateEnd", "");
            try {
                dateEnd = df.parse(stringDate);
            } catch (Exception e) {
                LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
                return valeurRetour(callback, "ERROR_DATE", token);
            }
        }

        if (dateEnd == null || dateBegin == null) {
            return valeurRetour(callback, "NOK", token);
        } else {
            boolean forTicketing = false;

            {
                // Boolean.parseBoolean gives true only for the text true in any case; any other
                // non-empty value leaves the flag false.
                String ticketingOrigin = form.getFirstValue("ticketingOrigin", "");
                if(!ticketingOrigin.isEmpty()) {
                    forTicketing = Boolean.parseBoolean(ticketingOrigin);
                }
            }

            boolean onlyForTicketing = false;

            {
                String onlyEvent = form.getFirstValue("event", "");
                if(!onlyEvent.isEmpty()) {
                    onlyForTicketing = Boolean.parseBoolean(onlyEvent);
                }
            }

            Calendar calBegin = Calendar.getInstance();
            calBegin.setTime(dateBegin);
            Calendar calEnd = Calendar.getInstance();
            calEnd.setTime(dateEnd);

            ArrayList<ScheduleInfos> arrScheduleInfos = new ArrayList<ScheduleInfos>();
            try {
                // The two flags are passed straight to loadPlanning; the last argument is fixed to
                // false.
                Vector<ScheduleEntry2> vectSchedules = getBDD().loadPlanning(tmpScreen, calBegin, calEnd, forTicketing, onlyForTicketing, false);

                if (vectSchedules != null) {

                    for (ScheduleEntry2 scheduleEntry : vectSchedules) {
                        TextHolder session = scheduleEntry.getSession();
                        String sessionKey = null;
                        if (session != null)
                            sessionKey = session.toString();
                        String salleStr = null;
                        if (scheduleEntry.getRoom() != null)
                            salleStr = scheduleEntry.getRoom().toString();
                        // getDuration and getContent are dereferenced without a null check. A null
                        // there ends the loop through the catch below.
                        // The ScheduleEntry2 constructor copies every field the tablet reads (session, SPL,
                        // validation status, ticketing and event data); the ticketing flag is added here.
                        ScheduleInfos scheduleInfos = new ScheduleInfos(scheduleEntry);
                        scheduleInfos.setTicketingOrigin(scheduleEntry.isReady());

                        // Ready entries and those without a room keep whatever start date the
                        // ScheduleInfos constructor set.
                        if (scheduleEntry.getRoom() != null && !scheduleEntry.isReady()) {
                            // The room's text is used as the key to look up a composition.
                            Composition2 server = PlaylistDao.findComposition(getBDD(), new BinaryValue(salleStr));
                            if (server != null) {
                                scheduleInfos.setSplMovieId(server.getOwner().getText());
                                scheduleInfos.setSplMovieTitle(server.getDetails().getTitle());
                                // The lead time is added in seconds to the session date; a 20:00
                                // session with an interval of 900 gives a movie start of 20:15.
                                int interval = HypervisorDao.computeLeadTime(getMainTMS(), scheduleEntry.getRoom(), getBDD(), false, null);

                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(scheduleInfos.getScheduleDate());
                                calendar.add(Calendar.SECOND, interval);
                                scheduleInfos.setDateMovieStart(calendar.getTime());
                            } else {
                                // With no composition found, the movie is taken to start at the
                                // session time.
                                scheduleInfos.setDateMovieStart(scheduleInfos.getScheduleDate());
                            }
                        }
                        arrScheduleInfos.add(scheduleInfos);

                    }
                }
            } catch (Exception eee) {
                // A failure is only logged: the entries converted so far are still returned with
                // no error status, so a client may get a partial or empty list.
                LogManager.logWebService("SERVER " + form.getQueryString() + " " + eee.getMessage());
            }


            Type listType = new SchedulerInfosListToken(this).getType();
            Gson gson = new Gson();

            return ajouterCallback(callback, gson.toJson(arrScheduleInfos, listType));


        }
    }
}
