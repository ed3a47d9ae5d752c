/*
 * Builds a JSON status list of screens for a GET request, from the database or from the rooms
 * polled by MainTMS. The rooms go through getScreenStatus, which copies each room's fields into a
 * ScreenStatus, and the list can then be paged with start and limit. getScreenStatus is static and
 * is also called by ScreensStatusResourceSubtitles, whose flag drops rooms with an unlicensed
 * serial. A bad token gives INVALID_TOKEN and a failed paging gives NOK, logged without the token.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.ScreenStatus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Screen status for the tablet. fromDB=true reads the screens from the database. Any other value
 * reads the rooms that MainTMS polls.
 */
public class ScreensStatusResource extends BaseResource {

    @Get("json")
    public String represent() {
        Form requestForm = getRequest().getResourceRef().getQueryAsForm();
        String callback = requestForm.getFirstValue("callback", "");
        String token = requestForm.getFirstValue("token", "");
        String screenId = requestForm.getFirstValue("screenId", "");
        String bdd = requestForm.getFirstValue("fromDB", "");
       
        
        if (!verifierToken(token))
            return valeurRetour(callback, "INVALID_TOKEN", token);
 
        ArrayList<Salle> listeSalles;
        // Only the exact string "true" selects the database, so "TRUE" or "1" take the polled
        // rooms.
        if("true".equals(bdd)) {
            listeSalles = getBDD().loadSalles();
        } else {
            MainTMS mainTMS = getMainTMS();
            listeSalles = mainTMS.getRooms();
        }

        // The flag is false here, so every matching room is kept whatever its licence. Even when
        // rooms come from the database, the current CPL id and disk space state are asked of
        // MainTMS.
        List<ScreenStatus> listeSallesStatusVO = getScreenStatus(getMainTMS(), listeSalles, screenId, false);

        //Bloc de récupération des infos provenant de la tablette
        String start       = requestForm.getFirstValue("start", "");
        String limit        = requestForm.getFirstValue("limit", "");

        // Paging applies only when both start and limit are given; with either one missing the
        // full list is returned.
        if (!"".equals(start) && !"".equals(limit)) {
            try {
                // A start or limit that is not an integer throws NumberFormatException and leads
                // to NOK.
                int firstIndex = Integer.parseInt(start);
                int nbLine = Integer.parseInt(limit);

                // A start outside 0 to size-1 gives an empty list, not an error; on an empty list
                // every start does.
                if (firstIndex < 0 ||
                    firstIndex > listeSallesStatusVO.size() - 1) {
                    //cas d'erreur, l'index pointe en dehors de la liste
                    listeSallesStatusVO = new ArrayList<ScreenStatus>();
                } else {
                    // The end is clamped to the list size. With 5 statuses, start=3 and limit=10
                    // give endIndex 13, cut to 5, so items 3 and 4 are returned. A negative limit
                    // makes subList throw, which ends in NOK.
                    int endIndex = firstIndex + nbLine;
                    if (endIndex > listeSallesStatusVO.size() )
                        endIndex = listeSallesStatusVO.size();

                    listeSallesStatusVO = listeSallesStatusVO.subList(firstIndex, endIndex);
                }
            } catch (Exception e) {
                // Le jeton n'est pas écrit dans le journal
                Form loggedForm = new Form(requestForm.getQueryString());
                loggedForm.removeAll("token");
                LogManager.logWebService("SERVER " + loggedForm.getQueryString() +
                                         " " + e.getMessage());
                return valeurRetour(callback, "NOK", token);
            } 
        }

        Type screenStatusType = new ListScreenStatusTypeTokenA(this).getType();
        String resultat = new Gson().toJson(listeSallesStatusVO, screenStatusType);
        return ajouterCallback(callback, resultat);
    }
    
    /**
     * Turns rooms into ScreenStatus objects in input order. An empty screenId keeps every room;
     * otherwise only rooms whose getName2 equals it are kept. With removeUnlicensedChambers true,
     * a room is skipped unless its getName is in the licensed serial list, and that list is
     * fetched again for each matching room.
     */
    public static List<ScreenStatus> getScreenStatus(MainTMS maintms, ArrayList<Salle> listeSalles, String screenId,
            boolean removeUnlicensedChambers) {
        List<ScreenStatus> listeSallesStatusVO = new ArrayList<ScreenStatus>();
        
        for (Salle s : listeSalles) {
            if ("".equals(screenId) || screenId.equals(s.getName2())) {
                if (removeUnlicensedChambers) {
                    ArrayList<String> licencedChamber = LicenceChecker.getCdmServerSerials();
                    if (! licencedChamber.contains(s.getName()))
                        continue;
                }

                ScreenStatus vo = new ScreenStatus(s.getName2(), s.getNumber());
                // The offset is the time since calibration plus the configured subtitle offset. A
                // calibration 2000 ms ago with an offset of 500 gives 2500; with no calibration
                // date only the configured offset remains.
                long calibrationOffset = 0;
                if(s.getCalibrationDate() != null)
                    calibrationOffset =  Calendar.getInstance().getTimeInMillis() - s.getCalibrationDate().getTime();
                vo.setOffsetTimeMillis(calibrationOffset + ConfigSettings.getSubtitleOffset());
                vo.setIntServerCommunicationStatus(s.getStatus());
                vo.setBlnRaidDegraded(s.isLocked());
                vo.setBlnRaidActive(s.isPaused());
                vo.setBlnProjectorConnected(s.isEnabled());
                vo.setStrCPLid(maintms.getCurrentCplId(s));
                vo.setByteSchedulerMode(s.getServerMode());
                vo.setBytePlaybackState(s.getState());
                vo.setStrSPLTitle(s.getServerUrl());
                vo.setLngSPLDurationSeconds(s.getStartTime());
                vo.setLngSPLPositionSeconds(s.getOffset());
                vo.setLngFilmStartSeconds(s.getDelay());
                vo.setLngCreditsStartSeconds(s.getTimestamp());
                // The four intermission fields all come from the room's counter: state, count,
                // start and end.
                vo.setByteIntermissionStatus(s.getCounter().getState());
                vo.setLngIntermissionBeginTimestamp(s.getCounter().getCount());
                vo.setLngIntermissionDurationSeconds(s.getCounter().getStart());
                vo.setLngIntermissionPositionSeconds(s.getCounter().getEnd());
                
                
                //Recherche du film dans le planning
                vo.setStrCPLTitle(s.getServerVersion());
                // The title from getServerVersion is a default. Each schedule row whose holder
                // equals the room's server connection overwrites it, so with several matches the
                // last one wins.
                Vector<ScheduleRow> channels = s.getChannels();
                if (channels != null)
                    for (ScheduleRow currentSchedule: channels) {
                        SerialValue serial = currentSchedule.getHolder();
                        if (serial != null && serial.equals(s.getServerConnection()))
                            vo.setStrCPLTitle(currentSchedule.getTitle());
                    }
                
                vo.setLngCPLDurationSeconds(s.getLastUpdate());
                vo.setLngCPLPositionSeconds(s.getLastCheck());
                vo.setDateNextScheduleDate(s.getStartDate());
                vo.setDateServerTime(s.getEndDate());
                vo.setStrNextScheduleSPLTitle(s.getSerial());
                
                // These checks come after the earlier setters on purpose. When the value is
                // non-null, it sets strSPLid, strElementId and the two first-feature fields, and
                // replaces what strCPLid was given above, so moving them earlier would change the
                // output.
                if (s.getServerKind() != null)
                    vo.setStrCPLid(s.getServerKind().getText());
                if (s.getServerSettings() != null)
                    vo.setStrSPLid(s.getServerSettings().toString());
                if (s.getServerConnection() != null)
                    vo.setStrElementId(s.getServerConnection().asText());
                // Low disk space is asked of MainTMS for every room, unlike the null-guarded
                // fields around it.
                vo.setBlnLowDiskSpace(maintms.isDiskSpaceLow(s));
                if (s.getServerCredentials() != null)
                    vo.setStrCPLidFirstFeatureSchedule(s.getServerCredentials().getText());
                if (s.getBackupServer() != null)
                    vo.setStrCPLidFirstFeatureNextSession(s.getBackupServer().getText());
                // The serial number is set every time, not only when a value is present.
                vo.setStrSerialNumberRetrieved(s.getDisplayName());

                listeSallesStatusVO.add(vo);
            }
        }
        return listeSallesStatusVO;
    }
}
