/*
 * Serves a JSON GET endpoint that checks the caller's token and then runs one CPL or playlist
 * operation chosen by the command query value. Each branch reads its own parameters and returns
 * NOK at once when a required one is empty. Mutating branches set a result flag that becomes OK or
 * NOK at the end, and most of them log any exception with the query string, which leaves the
 * answer NOK. Query branches serialize their lists with Gson and return straight through
 * ajouterCallback, using two private helpers that turn DAO data into the black-list and playlist
 * elements.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.CPLinfos;
import fr.ralvedor.webservice.tablettes.modele.GenericPack;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;

import java.lang.reflect.Type;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Actions to apply on Cpls
 *
 */
public class ContentResource extends BaseResource {
    /**
     * GET method dispatching the content commands
     *
     * @return String
     */
    @Get("json")
    public String represent() {
        // The callback, command and token all come from the query string; an absent parameter
        // reads as the empty string, which the checks below treat as missing.
        Form form = this.getRequest().getResourceRef().getQueryAsForm();
        String callback = form.getFirstValue("callback", "");

        String operation = form.getFirstValue("command", "");
        String token = form.getFirstValue("token", "");

        // The token is checked before the command, so a bad token answers INVALID_TOKEN even when
        // the command is missing or unknown.
        if (!verifierToken(token)) {
            return valeurRetour(callback, "INVALID_TOKEN", token);
        }

        if ("".equals(operation)) {
            return valeurRetour(callback, "NOK", token);
        }

        // result becomes true only in mutating branches that finish without an exception, and it
        // decides between OK and NOK at the end of the method.
        boolean result = false;
        String customCode = "";

        // Requires both cplId and screenId; the id is wrapped in EncodedText and handed to the
        // room's applyProfile, and if the room lookup gives null that call throws inside the try,
        // so the answer is NOK.
        if ("deleteCPLbyId".equals(operation)) {
            String cplId = form.getFirstValue("cplId", "");
            if ("".equals(cplId)) {
                return valeurRetour(callback, "NOK", token);
            }
            String screenId = form.getFirstValue("screenId", "");
            if ("".equals(screenId)) {
                return valeurRetour(callback, "NOK", token);
            }

            Salle salle = getMainTMS().getSalle(screenId);
            try {
                salle.applyProfile(new EncodedText(cplId));
                logUserAction(token, "Suppression", "Screen " + salle.getNumber() + ": Delete CPL " + cplId);
                result = true;
            } catch (Exception e) {
                // Failures are logged with the full query string and the exception message; result
                // stays false, so the caller gets NOK.
                LogManager.logWebService("SERVER " + form.getQueryString() + " "+e.getMessage());
            }
        } else if ("deleteCPLinventory".equals(operation)) {
            String cplId = form.getFirstValue("cplId", "");
            if ("".equals(cplId)) {
                return valeurRetour(callback, "NOK", token);
            }
            String screenId = form.getFirstValue("screenId", "");
            if ("".equals(screenId)) {
                return valeurRetour(callback, "NOK", token);
            }

            Salle salle = getMainTMS().getSalle(screenId);
            // Unlike the branch above, an unknown screen is rejected here before any database
            // work.
            if (salle == null) {
                return valeurRetour(callback, "NOK", token);
            }
            getBDD().deleteInventory(new EncodedText(cplId), salle);
            logUserAction(token, "Suppression", "Screen " + salle.getNumber() + ": Delete CPL inventory " + cplId);
            result = true;
            // Caches are cleared only after the inventory row is deleted and the action is logged,
            // so data held by the main TMS is dropped after the change.
            getMainTMS().clearCaches();
        } else if ("deleteCPLlibraryInventory".equals(operation)) {
            String cplId = form.getFirstValue("cplId", "");
            if ("".equals(cplId)) {
                return valeurRetour(callback, "NOK", token);
            }
            String libraryId = form.getFirstValue("libraryId", "");
            if ("".equals(libraryId)) {
                return valeurRetour(callback, "NOK", token);
            }

            // The library is resolved from libraryId through the main TMS server configuration,
            // and the CPL is removed from that library's inventory in the database, followed by
            // the same cache clearing as the screen case.
            ServerConfig server = getMainTMS().findServerConfig(libraryId);
            getBDD().deleteCplFromLibrary(new EncodedText(cplId), server);
            logUserAction(token, "Suppression", server.getLabel() + ": Delete CPL library inventory " + cplId);
            result = true;
            getMainTMS().clearCaches();
        } else if ("deleteCPLlibrary".equals(operation)) {
            // The folder given by cplPath is passed to the library's purgeAssets; this branch
            // takes a path rather than a CPL id and does not clear caches.
            try {         
                String cplFolder = form.getFirstValue("cplPath", "");
                if ("".equals(cplFolder)) {
                    return valeurRetour(callback, "NOK", token);
                }
                String libraryId = form.getFirstValue("libraryId", "");
                if ("".equals(libraryId)) {
                    return valeurRetour(callback, "NOK", token);
                }

                ServerConfig server = getMainTMS().findServerConfig(libraryId);
                server.purgeAssets(cplFolder);
                logUserAction(token, "Suppression", server.getLabel() + ": Delete CPL library " + cplFolder);
                result = true;
            } catch (Exception e) {
                LogManager.logWebService("SERVER " + form.getQueryString() + " "+e.getMessage());
            }
        } else if ("getListBlacks".equals(operation)) {
            // Returns through ajouterCallback instead of valeurRetour, so the status handling at
            // the end of the method is never reached.
            ArrayList<ListElementCPL> retour = getListBlacks(form);
            // The TypeToken subclass carries the full generic type ArrayList<ListElementCPL> to
            // Gson, which type erasure would otherwise hide.
            Type returnListType = new ListElementCplListToken(this).getType();
            customCode = retour != null ? new Gson().toJson(retour, returnListType) : "";
            return ajouterCallback(callback, customCode);
        } else if ("getLastTimePlayed".equals(operation)) {           
            // cplId is required; screenId is optional and chooses between asking one room and
            // asking every room.
            String cplId = form.getFirstValue("cplId", "");
            if ("".equals(cplId)) {
                return valeurRetour(callback, "NOK", token);
            }
            String screenId = form.getFirstValue("screenId", "");
            Date lastPlayed = null;
            if ("".equals(screenId)) {
                ArrayList<Salle> salles = getMainTMS().getRooms();
                // With no screen given, every room is queried and the latest non-null date wins:
                // if one room returns an earlier date and another a later one, the later is kept,
                // and rooms with no date are skipped.
                for (Salle salle : salles) {
                    Date lastDate = CplDao.getLastUsedDate(getBDD(), new EncodedText(cplId), salle);
                    if (lastDate != null && (lastPlayed == null || lastPlayed.before(lastDate))) {
                        lastPlayed = lastDate;
                    }
                }
            } else {
                Salle salle = getMainTMS().getSalle(screenId);
                    lastPlayed = CplDao.getLastUsedDate(getBDD(), new EncodedText(cplId), salle);
            }
            
            String res = "";
            // The quoted Z is literal text while the date itself is formatted in the JVM default
            // time zone; when no date is found, the answer carries the empty string.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            if (lastPlayed != null) {               
                res = formatter.format(lastPlayed);
            }
            return valeurRetour(callback, res, token);
        } else if ("deleteCPLlibraryInventoryWithPath".equals(operation)) {
            try {
                String cplId = form.getFirstValue("cplId", "");
                if ("".equals(cplId)) {
                    return valeurRetour(callback, "NOK", token);
                }
                String libId = form.getFirstValue("libId", "");
                if ("".equals(libId)) {
                    return valeurRetour(callback, "NOK", token);
                }
                // cplPath is optional here and goes to removeInventory as given, possibly empty.
                String path = form.getFirstValue("cplPath", ""); 

                ServerConfig server = getMainTMS().findServerConfig(libId);
                PlaylistDao.removeInventory(getBDD(), new EncodedText(cplId), server, path);
                logUserAction(token, "Suppression", server.getLabel() + ": Delete CPL library " + cplId);
                result = true;
            } catch (Exception e) {
                LogManager.logWebService("SERVER " + form.getQueryString() + " "+e.getMessage());
            }
        } else if ("getPlaylistsWithContent".equals(operation)) {
            String cplId = form.getFirstValue("cplId", "");
            if ("".equals(cplId)) {
                return valeurRetour(callback, "NOK", token);
            }

            // The playlists that contain the CPL are found in the database, turned into
            // ListElementSPL items and serialized with their generic type.
            Vector<ChannelItem> playlists = PlaylistDao.findPlaylistsForContent(getBDD(), new EncodedText(cplId));
            Vector<ListElementSPL> returnList = getPlaylistsWithContent(playlists);
            Type returnListType = new ListElementSplVectorToken(this).getType();
            customCode = returnList != null ? new Gson().toJson(returnList, returnListType) : "";
            return ajouterCallback(callback, customCode);
        } else if ("archiveContent".equals(operation)) {
            try {
                // archive is parsed with Boolean.parseBoolean, so only true in any letter case
                // archives; any other non-empty value, such as yes, unarchives.
                String cplId = form.getFirstValue("cplId", "");
                String archiveValue = form.getFirstValue("archive", "");
                if ("".equals(cplId) || "".equals(archiveValue)) {
                    return valeurRetour(callback, "NOK", token);
                }
                String note = null;
                note = form.getFirstValue("note", null);
                boolean archive = Boolean.parseBoolean(archiveValue);
                EncodedText cpl = new EncodedText(cplId);
                
                // Without a note parameter only the archive flag is written; when a note is sent,
                // the note is written together with the flag.
                if (note == null) {
                    CplDao.updateArchive(getBDD(), archive, cpl);                    
                } else {
                    CplDao.updateArchiveAndNote(getBDD(), archive, note, cpl);  
                }
                result = true;
            } catch (Exception e) {
                LogManager.logWebService("SERVER " + form.getQueryString() + " "+e.getMessage());
            }  
        } else if ("saveNote".equals(operation)) {
            try {
                String cplId = form.getFirstValue("cplId", "");
                String note = null;
                if ("".equals(cplId)) {
                    return valeurRetour(callback, "NOK", token);
                }                
                // An absent note parameter becomes null and is passed to updateNote as such.
                note = form.getFirstValue("note", null);
                EncodedText cpl = new EncodedText(cplId);
                    
                CplDao.updateNote(getBDD(), note, cpl);  
                
                logUserAction(token, "Content", "Save note " + cplId);
                result = true;
            } catch (Exception e) {
                LogManager.logWebService("SERVER " + form.getQueryString() + " "+e.getMessage());
            }  
        } else if ("rentrak".equals(operation)) {
            try {
                String cplId = form.getFirstValue("cplId", "");
                String rentrakId = null;
                if ("".equals(cplId)) {
                    return valeurRetour(callback, "NOK", token);
                }                
                // The parameter is read under the lower-case name rentrakid; when it is absent,
                // null is passed to updateRentrakId.
                rentrakId = form.getFirstValue("rentrakid", null);
                EncodedText cpl = new EncodedText(cplId);
                    
                CplDao.updateRentrakId(getBDD(), rentrakId, cpl);  
                 
                logUserAction(token, "Content", "Save rentrakid " + cplId);
                result = true;
            } catch (Exception e) {
                LogManager.logWebService("SERVER " + form.getQueryString() + " "+e.getMessage());
            }
        } else if ("deleteCPLlibraryImbFormat".equals(operation)) {
            try {
                // Get library
                String libraryId;
                // cplPath, libraryId and cplId are all required before the library is resolved.
                String cplFolder = form.getFirstValue("cplPath", "");
                if ("".equals(cplFolder)) {
                    return valeurRetour(callback, "NOK", token);
                }
                libraryId = form.getFirstValue("libraryId", "");
                String cplId = form.getFirstValue("cplId", "");
                if ("".equals(libraryId) || "".equals(cplId)) {
                    return valeurRetour(callback, "NOK", token);
                }

                ServerConfig library = getMainTMS().findServerConfig(libraryId);

                // Delete
                HypervisorDao.uploadCplAndAssetMaps(library, cplFolder, new EncodedText(cplId), getBDD());
                
                result = true;
            } catch (Exception e) {
                LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage()); 
            }
        } else if ("getCplSources".equals(operation)) {
            String cplId = form.getFirstValue("cplId", "");
            if ("".equals(cplId)) {
                return valeurRetour(callback, "NOK", token);
            }
            EncodedText cplKey = new EncodedText(cplId);
            ArrayList<ServerTarget> sources = new ArrayList<>();
            // Sources are the rooms and the other targets holding the CPL, both gathered as
            // ServerTarget; only their labels are returned, as a JSON array of strings.
            sources.addAll(getBDD().getSallesForCpl(cplKey));
            sources.addAll(getBDD().loadCplsByCpl(cplKey));
            
            ArrayList<String> retour = new ArrayList<>();
            for (ServerTarget st : sources) {
                retour.add(st.getLabel());
            }
            customCode = retour != null ? new Gson().toJson(retour) : "";
            return ajouterCallback(callback, customCode);
        } else if ("updateLastDateScheduleSent".equals(operation)) {
           // Requires screenId; the date is read as given and echoed back in the reply whatever
           // happens to it below.
           String screenId = form.getFirstValue("screenId", "");
            if ("".equals(screenId)) {
                return valeurRetour(callback, "NOK", token);
            }
            String date = form.getFirstValue("date", "");            
            Salle salle = getMainTMS().getSalle(screenId);

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            // An unknown screen skips the database write but the reply still carries the date.
            if (salle != null) {
                Date datePlay = null;
                // An empty or badly formed date fails to parse, is logged, and leaves datePlay
                // null, so null is what gets stored.
                if (date != null) {
                    try {
                        datePlay = formatter.parse(date);
                    } catch (Exception e) {
                       LogManager.logWebService("SERVER " + form.getQueryString() + " "+e.getMessage()); 
                    }
                }
                RoomDao.setLastDateReportWeischerSent(getBDD(), screenId, datePlay);
            }
            return valeurRetour(callback, date, token);
        }
        
        if (result == false && !"".equals(customCode)) {
            return valeurRetour(callback, customCode, token);
        }

        // Reached by the mutating branches and by any unknown command; an unknown command never
        // sets result, so it answers NOK.
        return valeurRetour(callback, result ? "OK" : "NOK", token);
    }
    
    /**
     * Builds one ListElementCPL per composition in the black list, keyed by its owner text and
     * carrying a CPLinfos copied field by field from its details. An entry whose conversion throws
     * is logged and left out while the rest continue, and form is used only for that log line.
     */
    private ArrayList<ListElementCPL> getListBlacks(Form form) {
        ArrayList<Composition2> blacks = RoomDao.getBlackList(getBDD());
        ArrayList<ListElementCPL> allBlacks = new ArrayList<>();
        CPLinfos infos = null;
        for (Composition2 pack : blacks) {
            try {
                ProgramLine details = pack.getDetails();
                infos = new CPLinfos(
                    details.getData().getText(),
                    details.getEndDate(),
                    details.getStartDate(),
                    details.getCount(),
                    details.getDuration(),
                    details.getFrameRate(),
                    details.getFormat(),
                    details.getPriority(),
                    details.getPath(),
                    details.getHeight(),
                    details.getWidth(),
                    details.getPosition(),
                    details.getTitle(),
                    details.getKind(),
                    details.isWatched(),
                    details.isComplete()
                    );
            
                allBlacks.add(new ListElementCPL(pack.getOwner().getText(), infos));
            } catch (Exception e) {
                LogManager.logWebService("SERVER " + form.getQueryString() + " "+e.getMessage());
            }
        }
        return allBlacks;
    }
    
    /**
     * Converts each playlist into a ListElementSPL whose id is the owner's text and whose duration
     * comes from findPlaylistDuration; with no owner, the id stays empty and the duration 0.
     */
    private Vector<ListElementSPL> getPlaylistsWithContent(Vector<ChannelItem> playlists) {
        Vector<ListElementSPL> returnList = new Vector<>();
        ListElementSPL newItem;
        String id = "";
        
        for (ChannelItem playlist : playlists) {
            long est = 0;
            id = "";
            if (playlist.getOwner() != null) {
                id = playlist.getOwner().toString();
                est = PlaylistDao.findPlaylistDuration(getBDD(), playlist.getOwner());
            }
            
            newItem = new ListElementSPL(
                    id,
                    playlist.getName(),
                    est
                    );
            // The parent lookup runs for every playlist, with the empty id when there is no owner;
            // a null answer leaves the parent id unset.
            BinaryValue parentKey = PlaylistDao.findGenericParentId(getBDD(), null, new BinaryValue(id));
            if (parentKey != null) {
                newItem.setParentSPLId(parentKey.toString());
            }
            // The ChannelItem getters are paired with the ListElementSPL setters one by one in
            // this block, so a change on either side must keep the pairing here.
            newItem.set3DPlaylist(playlist.isVisible());
            newItem.set4KPlaylist(playlist.isOnline());
            // The generic pack is set only when the playlist has a panel.
            TicketData panel = playlist.getPanel();
            if (panel != null) {
                newItem.setGenericPack(
                    new GenericPack(
                        panel.getCode(),
                        panel.getNumber(),
                        panel.isEnabled(),
                        panel.getLabel(),
                        panel.getStartDate(),
                        panel.getEndDate(),
                        panel.getDuration(),
                        panel.getSubtitle(),
                        panel.getStartTime(),
                        panel.getEndTime(),
                        panel.getLanguage(),
                        panel.getChannel(),
                        panel.getFormat(),
                        panel.getComment(),
                        panel.getReference()                            
                    ));
            }
            newItem.setPack(playlist.isSelected());
            newItem.setLibraryPath(playlist.getDescription());
            newItem.setMinimumAge(playlist.getIndex());
            newItem.setPlaylistFormat(playlist.getLabel());
            newItem.setPlaylistTemplate(playlist.isEnabled());
            newItem.setIntermissionPack(playlist.isPrimary());
            newItem.setPlaylistAudio(playlist.getAlias());
            
            // Add library lists
            ArrayList<ServerConfig> libraries = PlaylistDao.findLibrariesForPlaylist(getBDD(), (Connection) null, playlist.getOwner());
            ArrayList<String> libs = new ArrayList<>();
            for (ServerConfig lib : libraries) {
                libs.add(lib.getName2());
            }
            newItem.setLibrariesSource(libs);
            
            // Add screen lists
            ArrayList<Salle> irs = getBDD().loadSallesByKey(playlist.getOwner());
            ArrayList<String> instrests = new ArrayList<>();
            for (Salle smv : irs) {
                instrests.add(smv.getName2());
            }
            newItem.setScreensSource(instrests);
            
            newItem.setMediaId(playlist.getUrl());
            newItem.setCaisseId(playlist.getFolder());
            returnList.add(newItem);
        }
        return returnList;
    }
}
