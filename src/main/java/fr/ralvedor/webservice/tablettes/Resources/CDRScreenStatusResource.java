/*
 * Builds a status snapshot of one screen for the tablet app. It refreshes and reads the sound
 * processor and the projector at position 1, then reads the server status, the owner of the
 * current schedule item, and the owners of the nearest jobs before and after the server connection
 * in the screen's channel list. The result is serialized to JSON and wrapped in the JSONP
 * callback. Devices the screen lacks leave their fields at the defaults.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.gui.pilotage.ProjectorStatusRefresher;
import fr.ralvedor.tms.gui.pilotage.ServeurStatusRefresher;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ScheduleItem;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.AudioProcessorData;
import fr.ralvedor.webservice.tablettes.modele.CDRScreenStatus;
import fr.ralvedor.webservice.tablettes.modele.ProjectorData;

import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * This class serves the current status of a screen for the CDR tablet app
 */
public class CDRScreenStatusResource extends BaseResource {
    @Get("json")
    public String getProfiles() {

        // Parameters come from the URL query, and missing values default to empty strings.
        Form params = getRequest().getResourceRef().getQueryAsForm();
        String jsonpCallback = params.getFirstValue("callback", "");
        String token = params.getFirstValue("token", "");

        String screenId = params.getFirstValue("screenId", "");

        try {

            if(!verifierToken(token)) return valeurRetour(jsonpCallback, "INVALID_TOKEN", token);

            // An empty screenId is rejected before lookup, and an unknown id is rejected once
            // getSalle returns null.
            if ("".equals(screenId)) return valeurRetour(jsonpCallback, "NOK", token);

            // The three on/off flags default to false, so an absent device reports off. Its detail
            // fields stay null, and Gson's default settings leave null fields out of the JSON.
            Boolean serverStatus = false;
            Boolean audioProcessorStatus = false;
            Boolean projectorStatus = false;
            Boolean shutter = null;
            Boolean lampStatus = null;
            Integer audioProcessorVolume = null;
            Boolean audioProcessorMute = null;
            Byte scheduleItemType = null;
            String scheduleItemOwner = null;
            String previousScheduleItemOwner = null;
            String nextScheduleItemOwner = null;

            Salle screen = getMainTMS().getSalle(screenId);
            if (screen == null) return valeurRetour(jsonpCallback, "NOK", token);

            if (screen.getSoundProcessor() != null) {
                // The refresh runs before getProcessorData, so the values read next come after the
                // refresh and not from an earlier state.
                ServeurStatusRefresher.refresh(screen.getSoundProcessor(), getMainTMS());
                AudioProcessorData audioProcessorData = screen.getSoundProcessor().getProcessorData();
                audioProcessorStatus = audioProcessorData.isAllume();
                audioProcessorVolume = audioProcessorData.getFaderLevel();
                audioProcessorMute = audioProcessorData.isMute();
            }

            // Only the projector at position 1 is consulted, even if the screen holds more.
            if (screen.getProjectorAt(1) != null) {
                ProjectorStatusRefresher.refresh(screen.getProjectorAt(1), screen, getMainTMS());
                ProjectorData projectorData = screen.getProjectorAt(1).getProjectorData();
                projectorStatus = projectorData.isProjectorOn();
                shutter = projectorData.isShutterOpen();
                lampStatus = projectorData.isLampOn();
            }

            if (screen.getServer() != null) {
                // serverStatus is false only when the screen's getStatus() returns 2, and true for
                // any other value.
                serverStatus = !(screen.getStatus() == 2);
                ScheduleItem item = screen.getServer().getStatus2();
                scheduleItemType = item.getType();
                // A failure while reading the owner is only printed, so scheduleItemOwner stays
                // null and the rest of the status is still returned.
                try {
                    if (item.getOwner() != null)
                        scheduleItemOwner = item.getOwner().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // get the name of the previous & next jobs
                try {
                    Vector<ScheduleRow> scheduleRows = screen.getChannels();
                    int index = -1;
                    if (scheduleRows != null) {
                        // A channel list with zero or one row is skipped, so both neighbouring
                        // owners stay null.
                        if (scheduleRows.size() > 1) {
                            // index ends at the last row whose holder equals the server
                            // connection, and it stays -1 if no row matches.
                            for (ScheduleRow row : scheduleRows) {
                                SerialValue temp = row.getHolder();
                                if (temp != null) {
                                    if (temp.equals(screen.getServerConnection())) index = scheduleRows.indexOf(row);
                                }
                            }

                            // go down and check if there is an owner before
                            for (int i = index - 1; i >= 0; i--) {
                                // The scan walks backward from index-1, and the null check keeps
                                // the first match, the nearest preceding row of kind 0 or 2. For
                                // example, with kinds [0,1,current,2,0], previous is row 0 and
                                // next is row 3.
                                ScheduleRow row = scheduleRows.get(i);
                                int type = row.getKind();
                                if ((type == 0 || type == 2) && previousScheduleItemOwner == null)
                                    previousScheduleItemOwner = row.getHolder().asText();
                            }

                            // The forward scan keeps the nearest following row of kind 0 or 2.
                            // When index is -1, it starts at row 0.
                            for (int i = index + 1; i < scheduleRows.size(); i++) {
                                ScheduleRow row = scheduleRows.get(i);
                                int type = row.getKind();
                                if ((type == 0 || type == 2) && nextScheduleItemOwner == null)
                                    nextScheduleItemOwner = row.getHolder().asText();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the neighbour lookup resets both names, so a half-found pair
                    // is never returned.
                    previousScheduleItemOwner = null;
                    nextScheduleItemOwner = null;
                    e.printStackTrace();
                }
            }

            // The arguments are passed by position, so their order must follow the CDRScreenStatus
            // constructor.
            CDRScreenStatus screenStatus = new CDRScreenStatus(serverStatus, audioProcessorStatus, projectorStatus, shutter, lampStatus, audioProcessorVolume, audioProcessorMute, scheduleItemType, scheduleItemOwner, previousScheduleItemOwner, nextScheduleItemOwner);

            Gson json = new Gson();
            return ajouterCallback(jsonpCallback, json.toJson(screenStatus));

        } catch (Exception e) {
            // Any other exception, such as one from a refresh, is logged without the token and
            // answered NOK.
            LogManager.logWebService("SERVER " + queryWithoutToken(params) + " " + e.getMessage());
            return valeurRetour(jsonpCallback, "NOK", token);
        }
    }

    /**
     * Returns the query string of the given form without its token, for logging.
     */
    private static String queryWithoutToken(Form form) {
        Form loggedParams = new Form(form.getQueryString());
        loggedParams.removeAll("token");
        return loggedParams.getQueryString();
    }
}
