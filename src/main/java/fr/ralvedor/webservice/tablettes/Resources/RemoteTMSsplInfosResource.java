/*
 * Answers a JSON GET describing one playlist named by splName: its entries, the total duration of
 * the distinct compositions it references, when it was last used on any screen, the screens and
 * servers linked to it and the playlists found with it in packs. The token and name checks happen
 * before the try. Everything from the playlist load onward runs inside it, so any exception there
 * is logged and answered with NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.RemoteTMSInfoSPL;
import fr.ralvedor.webservice.tablettes.modele.SPLelementTMS;

import java.util.ArrayList;
import java.util.Date;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Renvoie l'objet RemoteTMSInfoSPL pour une playlist
 *
 */
public class RemoteTMSsplInfosResource extends BaseResource {

    public RemoteTMSsplInfosResource() {
        super();
    }

    @Get("json")
    public String represent() {

        Form form = getRequest().getResourceRef().getQueryAsForm();
        String callback = form.getFirstValue("callback", "");
        String token = form.getFirstValue("token", "");
        String splName = form.getFirstValue("splName", "");

        if (!verifierToken(token)) {
            return valeurRetour(callback, "INVALID_TOKEN", token);
        }

        // An empty or absent splName is refused with NOK without touching the database.
        if ("".equals(splName)) {
            return valeurRetour(callback, "NOK", token);
        }

        try {
            ShowInfo2 spl = getBDD().loadPlaylist(splName);
            // The loaded playlist's title, not the requested name, becomes the key for the screen,
            // server, usage and pack lookups below.
            BinaryValue playlistKey = new BinaryValue(spl.getTitle());
            double splDuration = 0;

            // Each composition's duration is counted once: a composition already in this list, by
            // equals, is skipped, so a playlist using the same one twice adds its duration only
            // once.
            ArrayList<Composition2> unUniqueCpls = new ArrayList<Composition2>();
            ArrayList<SPLelementTMS> arrSPLelementTMS = new ArrayList<SPLelementTMS>();

            for (ScheduleRow eltSpl : spl.getEntries()) {
                // Only rows of kind 2 are resolved as compositions; unresolved ones add nothing to
                // splDuration, but every row still becomes an element.
                if (eltSpl.getKind() == 2) {
                    Composition2 cpl = getCinema().getCpl(eltSpl.getPayload());
                    if (cpl != null) {
                        if (!unUniqueCpls.contains(cpl)) {
                            splDuration += cpl.getDuration();
                            unUniqueCpls.add(cpl);
                        }
                    }
                }
                // Holder, payload and key stay null when missing in the row, and Gson leaves null
                // fields out of the JSON by default.
                String holder = null;
                if (eltSpl.getHolder() != null && eltSpl.getHolder().asText() != null)
                    holder = eltSpl.getHolder().asText();
                String payload = null;
                if (eltSpl.getPayload() != null)
                    payload = eltSpl.getPayload().getText();
                String key = null;
                if (eltSpl.getKey() != null)
                    key = eltSpl.getKey().toString();

                SPLelementTMS elt = new SPLelementTMS(holder,eltSpl.getTitle(),payload,eltSpl.isHidden(),eltSpl.getKind(),key,eltSpl.getSubKind(),eltSpl.getStartTime(),eltSpl.getEndTime(),eltSpl.getDuration(),eltSpl.getRank(),eltSpl.getStamp(),eltSpl.isFlagged(),eltSpl.isSelected(),eltSpl.getLabel(),eltSpl.getSubtitle(),eltSpl.isMarked());
                // The row's flags and bounds are copied into differently named setters; this
                // pairing is what the client receives.
                elt.setIntermissionPackElement(eltSpl.isForced());
                elt.setSaveElement(eltSpl.isVisible());
                elt.setIntermissionPackOffsetKindStart(eltSpl.isExpanded());
                elt.setIntermissionPackContentOffsetResume(eltSpl.getBound());
                elt.setOffsetIntermissionPack(eltSpl.getLimit());
                elt.setStartSessionSlot(eltSpl.isLocked());
                arrSPLelementTMS.add(elt);
            }

            //Ecrans sur lesquels la playlist a été utilisée
            ArrayList<Salle> arrScreens = getCinema().getScreensForSpl(playlistKey);
            //Serveurs sur lesquels la playlist a été utilisée
            ArrayList<ServerConfig> arrServers = getCinema().getSplResources(playlistKey);
            // Keeps the latest last-use date over all screens; for example, dates of the 3rd and
            // the 5th on two screens give the 5th, and screens with no recorded use are ignored.
            Date lastPlaylistUse = null;
            for (Salle screen : arrScreens) {
                Date lastUsedOnThisScreen = PlaylistDao.findLastUsed(getBDD(), null, playlistKey, screen);
                if (lastUsedOnThisScreen != null) {
                    if (lastPlaylistUse == null || lastPlaylistUse.before(lastUsedOnThisScreen)) {
                        lastPlaylistUse = lastUsedOnThisScreen;
                    }
                }
            }

            // Sent as milliseconds since the epoch, or null when no use was found on any screen.
            Long lastUsedTime = null;
            if (lastPlaylistUse != null)
                lastUsedTime = lastPlaylistUse.getTime();

            // Screen labels come first, then server labels, in one flat list with no marker of
            // which is which.
            ArrayList<String> arrScreensOrServersNames = new ArrayList<String>();
            for (Salle eltPlace : arrScreens) {
                arrScreensOrServersNames.add(eltPlace.getLabel());
            }
            for (ServerConfig eltServeur : arrServers) {
                arrScreensOrServersNames.add(eltServeur.getLabel());
            }
            // Both the stored spl.getDuration() and the computed splDuration are passed to the
            // client.
            RemoteTMSInfoSPL info = new RemoteTMSInfoSPL(spl.getTitle(),spl.getNote(),spl.getDuration(),splDuration,lastUsedTime,arrScreensOrServersNames,arrSPLelementTMS);
            info.setArrSplWithPack(PlaylistDao.findPlaylistNamesInPack(getBDD(), playlistKey));

            Gson gson = new Gson();
            return ajouterCallback(callback, gson.toJson(info));

        } catch (Exception ex) {
            LogManager.logWebService("SERVER " + form.getQueryString() + " " + ex.getMessage());
            return valeurRetour(callback, "NOK", token);
        }

    }


}
