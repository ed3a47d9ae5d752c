/*
 * Answers a JSON GET with the sessions read from each requested screen's playback server over a
 * date range, after writing them to the database. Screens come from a semicolon-separated list.
 * For each one, the server is queried, the planning window is saved, the fetched entries are
 * stored and the window is reloaded from the database, so the response holds stored rows rather
 * than the raw server list. The result is a map from each screen's getName2 to its sessions,
 * serialized with Gson through an explicit map type.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class SchedulerResource extends BaseResource {

    public SchedulerResource() {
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

        String salles = form.getFirstValue("screensId", "");
        if ("".equals(salles)) {
            return valeurRetour(callback, "NOK", token);
        }

        String[] fichierRecherches;
        ArrayList<Salle> arrSalles = new ArrayList<Salle>();

        if (!"".equals(salles)) {
            // For example, screensId S1;S2;X asks for three screens; names getSalle does not
            // resolve are dropped, and if none resolves the request ends with NOK.
            fichierRecherches = salles.split(";");

            for (int i = 0; i < fichierRecherches.length; i++) {

                String nomSalle = fichierRecherches[i];
                Salle salle = getMainTMS().getSalle(nomSalle);
                if (salle != null)
                    arrSalles.add(salle);
            }

        }

        // Screens that are skipped or fail have no key in this map, instead of an empty list.
        Map<String, List<ScheduleInfos>> sessionsByScreens = new HashMap<String, List<ScheduleInfos>>();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date dateBegin;
        Date dateEnd;
        {
            // An absent or malformed date answers ERROR_DATE; the quoted Z is a literal, so the
            // JVM's default time zone applies.
            String stringDate = form.getFirstValue("dateBegin", "");
            try {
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

        if (arrSalles.isEmpty() || dateEnd == null || dateBegin == null) {
            return valeurRetour(callback, "NOK", token);
        } else {
            Calendar calBegin = Calendar.getInstance();
            calBegin.setTime(dateBegin);
            Calendar calEnd = Calendar.getInstance();
            calEnd.setTime(dateEnd);

            //on boucle sur les salles demandées
            for (Salle salle : arrSalles) {
                try {
                    // There are two copies of the start: calBeginTest only bounds the server
                    // query, and calBeginSalle bounds the save and reload, so changing one never
                    // moves the other.
                    Calendar calBeginTest = (Calendar) calBegin.clone();
                    Calendar calBeginSalle = (Calendar) calBegin.clone();

                    if (salle.getType() == 5) {

                        // The limit is built from the current day, not the requested one; with a
                        // start hour of 6 it is 05:59:59 today.
                        Calendar limitStartDay = Calendar.getInstance();
                        limitStartDay.set(Calendar.HOUR_OF_DAY, ConfigSettings.getStartHour());
                        limitStartDay.set(Calendar.MINUTE, 0);
                        limitStartDay.set(Calendar.SECOND, 0);
                        limitStartDay.set(Calendar.MILLISECOND, 0);
                        limitStartDay.add(Calendar.SECOND, -1);

                        // For type 5 screens, the start used to query the server is never earlier
                        // than that limit. Saving and reloading below still use the unclamped start.
                        if (calBeginTest.before(limitStartDay)) {
                            calBeginTest = limitStartDay;
                        }

                    }

                    // A screen whose query start falls after the end is skipped and gets no map
                    // entry.
                    if (calBeginTest.after(calEnd))
                        continue;

                    List<ScheduleInfos> sessionsList = new ArrayList<ScheduleInfos>();
                    Vector<ScheduleEntry2> planningGmail = null;
                    // The server is only queried when hasSlot(1500) is true; otherwise
                    // planningGmail stays null and the screen gets no entry.
                    if (salle.getServer().hasSlot(1500))
                        planningGmail = salle.getServer().listPeriod(calBeginTest, calEnd, salle.getParentServer());

                    if (planningGmail != null) {
                        // The copy lets the type 2 filter rebuild the list to store while
                        // iterating over the untouched original.
                        Vector<ScheduleEntry2> planningGmailedit = (Vector<ScheduleEntry2>) planningGmail.clone();
                        if (salle.getType() == 2) {

                            // For type 2 screens, the raw date plus two minutes is a floor. With a
                            // raw date of 14:30, only entries strictly after 14:32 are kept, and
                            // this screen's start moves to 14:32.
                            Date dateLastEnd = salle.getLastSent();
                            // A null getLastSent makes setTime throw; the catch below logs it and
                            // this screen gets no entry.
                            Calendar calLastEnd = Calendar.getInstance();
                            calLastEnd.setTime(dateLastEnd);
                            calLastEnd.add(Calendar.MINUTE, 2);

                            // When the start is already at or past the floor, the copy keeps every
                            // fetched entry unchanged.
                            if (calBeginSalle.getTime().before(calLastEnd.getTime())) {
                                calBeginSalle.setTime(calLastEnd.getTime());

                                planningGmailedit.clear();


                                for (ScheduleEntry2 scheduleEntry : planningGmail) {
                                    if (scheduleEntry.getDate().compareTo(calBeginSalle.getTime()) > 0) {
                                        planningGmailedit.add(scheduleEntry);
                                    }
                                }
                            }
                        }

                        // The order matters: the window is saved first, then the fetched entries,
                        // and only then is it reloaded, so sessions come back as stored rows read
                        // with the loadPlanning flags false, true, false.
                        getBDD().savePlanning(salle, calBeginSalle, calEnd, Boolean.FALSE);
                        getBDD().saveDeliveries(planningGmailedit, salle);
                        Vector<ScheduleEntry2> vectSchedules = getBDD().loadPlanning(salle, calBeginSalle, calEnd, false, true, false);

                        for (ScheduleEntry2 scheduleEntry : vectSchedules) {
                            TextHolder session = scheduleEntry.getSession();
                            String sessionKey = null;
                            if (session != null)
                                sessionKey = session.toString();
                            String salleStr = null;
                            if (scheduleEntry.getRoom() != null)
                                salleStr = scheduleEntry.getRoom().toString();
                            // The ScheduleEntry2 constructor copies every field the tablet reads (session, SPL,
                            // validation status, ticketing and event data); the ticketing flag is added here.
                            ScheduleInfos scheduleInfos = new ScheduleInfos(scheduleEntry);
                            scheduleInfos.setTicketingOrigin(scheduleEntry.isReady());
                            sessionsList.add(scheduleInfos);
                        }
                        // Two screens sharing a getName2 overwrite each other, and the later one
                        // wins.
                        sessionsByScreens.put(salle.getName2(), sessionsList);
                    }
                } catch (Exception eee) {
                    // The catch is per screen, so one screen's failure leaves the others
                    // processed, and the request still returns the map built so far.
                    LogManager.logWebService("SERVER " + form.getQueryString() + " " + eee.getMessage());
                }
            }

            Type listType = new ScheduleInfosByDayToken(this).getType();
            Gson gson = new Gson();

            return ajouterCallback(callback, gson.toJson(sessionsByScreens, listType));


        }
    }
}
