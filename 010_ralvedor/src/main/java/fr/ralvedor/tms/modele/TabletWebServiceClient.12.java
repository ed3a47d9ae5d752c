package fr.ralvedor.tms.modele;

import com.Ostermiller.util.Base64;
import com.google.gson.Gson;

import fr.ralvedor.core.Connector;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.cache.LabelKey;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.tablettes.Resources.PlanifiedTasksResource;
import fr.ralvedor.webservice.tablettes.modele.InterfaceActionTMS;
import fr.ralvedor.webservice.tablettes.modele.Layout;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.MediaInfosTMS;
import fr.ralvedor.webservice.tablettes.modele.TaskTMS;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;
import fr.ralvedor.webservice.tablettes.modele.WebConfiguration;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.restlet.data.Disposition;
import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.representation.FileRepresentation;
import org.restlet.representation.Representation;
import org.restlet.resource.ClientResource;

/**
 * Media-data source that reaches the tablet web service over HTTPS. It keeps a login token, keeps
 * the media inventory cached in memory, and logs errors instead of throwing them.
 */
public final class TabletWebServiceClient extends TmsDataSource {
    /**
     * Local folder that holds downloaded display files and is created on demand by downloadFile
     * and uploadImage.
     */
    public static final File displayDirectory = new File(LogManager.getBaseDirectory() + File.separator + "display");
    public static final File remoteDcpTempDirectory = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");
    String host;
    String port;
    String token = null;
    private MainTMS mainTms;
    private Vector<ListElementTriggers> triggerElements = new Vector<>();
    private Vector<ListElementSPL> splElements = new Vector<>();
    private Vector<ListElementSPL> secondarySplElements = new Vector<>();
    private long lastUpdateTime = -1L;
    private String cachedText = null;
    private boolean loaded = false;
    // Cached media inventory, reloaded from the server when empty
    private Vector<MediaInfo> cnItems = new Vector<>();
    private Connector connector = null;
    private ArrayList<CachedItem> cachedItems;

    /**
     * Every remote call follows this pattern: log in only when no token is held, then give up if
     * there is still none. The token travels in the URL, and each log line masks it as ***.
     */
    public final Boolean isFirstQuery() {
        URL host = null;
        String reponse = null;
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/log?token=" + token + "&command=isFirstQuery");

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            ValeurRetour valRetour =gson.fromJson(reponse, ValeurRetour.class);
            // Only an explicit NOK gives false. A reply without that value counts as success,
            // while an unparsable or empty reply ends in the catch block and also returns false.
            if(ValeurRetour.NOK.equals(valRetour.getRetour()))
                return false;
            return true;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token=*** command=isFirstQuery  " + e.getMessage());
            return false;
        }
    }

    @Override
    public final boolean isTicketingImport() {
        URL host = null;
        String reponse = null;
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/ticketing?token=" + token + "&command=isTicketingImport");

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            ValeurRetour valRetour =gson.fromJson(reponse, ValeurRetour.class);
            if(ValeurRetour.NOK.equals(valRetour.getRetour()))
                return false;
            return true;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ticketing token=*** command=isFirstQuery  " + e.getMessage());
            return false;
        }
    }

    public final HashMap<Salle, ArrayList<Performance>> getTicketingSchedules(Salle screen, Calendar d1, Calendar d2, boolean fromCaisseOrigine) {
        URL host = null;
        String reponse = null;
        HashMap<Salle, ArrayList<Performance>> retour = new HashMap<Salle, ArrayList<Performance>>();
        String sd = "";
        String ed = "";
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            // A null screen or date returns null before any request is made, so the catch block
            // below never sees a null screen.
            if(screen == null)
                return null;
            if(d1 == null || d2 == null)
                return null;

            // 'Z' is a quoted literal here. The instants are formatted in the JVM's default time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            sd = sdf.format(d1.getTime());
            ed = sdf.format(d2.getTime());
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/ticketing?token=" + token + "&command=getTicketingSchedule&dateBegin=" + sd + "&dateEnd=" + ed + "&screenId=" + screen.getName2());

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            // The response is a JSON object keyed by screen or group id. The id is resolved first
            // as a group and then as a screen name. An id matching neither is stored under a null
            // key, which HashMap allows.
            Type type = new PerformanceMapToken(this).getType();
            HashMap<String,ArrayList<Performance>> perfs = gson.fromJson(reponse, type);
            Salle s = null;
            for(String salleId:perfs.keySet())
            {
                s = findGroup(salleId);
                if(s == null)
                    s = findScreenByName(salleId);
                retour.put(s, perfs.get(salleId));
            }
            // Both an empty result and every failure return null. Callers cannot tell "no
            // performances" apart from an error.
            if(retour.isEmpty())
                retour = null;
            return retour;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/scheduler token=*** dateBegin=" + sd + " dateEnd=" + ed + " screensId=" + screen.getName2() + "&caisseOrigine=true"  + " " + e.getMessage());
            return null;
        }
    }

    /**
     * Reports only the local loaded flag and makes no request to the server.
     */
    public final boolean isEnabled(){
        return loaded;
    }

    public final void setEnabled(boolean activ){
        loaded = activ;
    }

    @Override
    public final WebSettings getWebConfiguration() {
        URL host = null;
        String reponse = null;
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/web?token=" + token);

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            WebConfiguration valRetour =gson.fromJson(reponse, WebConfiguration.class);
            // A response that parses to null gives null rather than an empty WebSettings.
            if(valRetour == null)
                return null;
            return new WebSettings(valRetour);

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/web token=*** " + e.getMessage());
            return null;
        }
    }

    /**
     * All-or-nothing precheck: if any session is not keyed by a LabelKey, the method returns false
     * before logging in or sending anything. Otherwise the keys' texts are sent as one
     * ';'-separated schedulesId parameter.
     */
    public final boolean deleteSchedules(Salle salle, Vector<ScheduleEntry2> sessions) {
        URL host = null;
        String reponse = null;
        String listSchedules = "";
        try {
            for(ScheduleEntry2 entry:sessions)
            {
                if(!(entry.getSession() instanceof LabelKey))
                    return false;
                LabelKey k = (LabelKey)entry.getSession();
                listSchedules = TextUtils.join(";", listSchedules, k.getText());
            }
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/screen/commands?token=" + token + "&screenId=" + salle.getName2() + "&command=deleteSchedules&schedulesId=" + listSchedules);

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            ValeurRetour valRetour =gson.fromJson(reponse, ValeurRetour.class);
            if(ValeurRetour.NOK.equals(valRetour.getRetour()))
                return false;
            return true;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screen/commands token=***" + " screenId=" + salle.getName2() + " command=deleteSchedules schedulesId=" + listSchedules + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Loads the whole media inventory in one request and wraps each entry in a MediaInfo. On any
     * failure it logs and returns an empty vector, not null. Callers treat an empty cache as "not
     * loaded", so a failed or genuinely empty inventory is fetched again on every later lookup.
     */
    private Vector<MediaInfo> loadMediaInventory() {
        URL host = null;
        String reponse = null;
        Vector<MediaInfo> retour = null;
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/retrieveData?token=" + token + "&command=getMediaInventory");

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            Type type = new MediaInfosListToken2(this).getType();
            Vector<MediaInfosTMS> ll = gson.fromJson(reponse, type);
            retour = new Vector<MediaInfo>();
            for(MediaInfosTMS mi:ll)
                retour.add(new MediaInfo(mi));
            return retour;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData" +  " token=*** command=cplInventory " + e.getMessage());
            return new Vector<MediaInfo>();
        }
    }

    public final MediaInfo getMedia(String id) {
        URL host = null;
        String reponse = null;
        MediaInfo artiste = null;
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getMedia&id=" + id);

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            Type type = new MediaInfosToken(this).getType();
            MediaInfosTMS mediaTMS  =gson.fromJson(reponse, type);
            // Unlike findMediaById, this always asks the server and does not read or update the
            // cache.
            return artiste = new MediaInfo(mediaTMS);

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData" +  " token=***&command=getMedia&id=" + id  + " " + e.getMessage());
            return null;
        }
    }

    @Override
    public final Vector<MediaInfo> getMediasOfType(int type) {
        return getFilteredMedias(type, false);
    }

    @Override
    public final Vector<MediaInfo> getFilteredMedias(int type, boolean replaceMp3) {
        // Lazy cache fill: the inventory is only requested when the cache is null or empty.
        // saveMedia and clearMediaCache empty it to force the next lookup to reload.
        if(cnItems == null || cnItems.isEmpty())
            cnItems = loadMediaInventory();
        Vector<MediaInfo> retour = new Vector<MediaInfo>();
        MediaInfo mi;
        for (Iterator<MediaInfo> it = cnItems.iterator(); it.hasNext();) {
            mi = it.next();
            if(mi.getMediaType() == type){
                // With replaceMp3 set, entries of type 3 are kept only when isMp3Audio() is true.
                // Other types are filtered on type alone.
                if(replaceMp3 && mi.getMediaType() == 3 && !mi.isMp3Audio())
                    continue;
                retour.add(mi);
            }
        }
        return retour;
    }


    @Override
    public final Vector<Composition2> getMediaSchedules(MediaInfo mi) {
        if(cnItems == null || cnItems.isEmpty())
            cnItems = loadMediaInventory();
        MediaInfo compo;
        for (Iterator<MediaInfo> it = cnItems.iterator(); it.hasNext();) {
            compo = it.next();
            // Lookup is by key, and the first matching cached entry wins. An unknown key yields an
            // empty vector, never null.
            if(compo.getKey().equals(mi.getKey()))
                return compo.getCplEntries();
        }
        return new Vector<Composition2>();
    }

    @Override
    public final Vector<ChannelItem> getMediaSlots(MediaInfo compo) {
        if(cnItems == null || cnItems.isEmpty())
            cnItems = loadMediaInventory();
        MediaInfo spl;
        for (Iterator<MediaInfo> it = cnItems.iterator(); it.hasNext();) {
            spl = it.next();
            // Same key match as getMediaSchedules, returning the SPL entries of the first match.
            if(spl.getKey().equals(compo.getKey()))
                return spl.getSplEntries();
        }
        return new Vector<ChannelItem>();

    }

    @Override
    public final MediaInfo findMediaById(String id) {
        if(cnItems == null || cnItems.isEmpty())
            cnItems = loadMediaInventory();
        MediaInfo compo = null;
        for (Iterator<MediaInfo> it = cnItems.iterator(); it.hasNext();) {
            compo = it.next();
            // Linear scan of the cached inventory. This returns null when no entry has that key.
            if(compo.getKey().equals(id))
                return compo;
        }
        return null;
    }

    @Override
    public final String saveMedia(MediaInfo compo) {
        String reponse = null;
        String json = "";
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            MediaInfosTMS ch = new MediaInfosTMS(compo);
            String url = "https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS";

            Type type = new MediaInfosTokenB(this).getType();
            Gson gson = new Gson();
            json = gson.toJson(ch, type);
            // The media is serialised to JSON, then Base64-encoded as UTF-8 so it travels as a
            // single form parameter in the POST body.
            String params = "token=" + token + "&command=saveMedia&media=" + Base64.encode(json, "UTF-8");
            reponse = HttpUtil.postText(new URL(url), params);
            // The cache is cleared only after postText returns without throwing, so a failed save
            // leaves the cached inventory as it was.
            cnItems.clear();
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token=*** command=saveMedia&media=" + json + " " + e.getMessage());
            return "-1";
        }
        // Returns the server's raw response on success, or "-1" when login, serialisation or the
        // request fails.
        return reponse;
    }


    @Override
    public final Vector<LayoutItem> getMediaLayouts(MediaInfo cpl) {
        URL host = null;
        String reponse = null;
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getMediaLayouts&idMedia=" + cpl.getKey());

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            Type type = new LayoutListToken(this).getType();
            Vector<Layout> ll = gson.fromJson(reponse, type);
            Vector<LayoutItem> cps = new Vector<LayoutItem>();
            // Each Layout is wrapped in a LayoutItem. On failure an empty vector is returned, so
            // callers never get null.
            for(Layout c:ll)
                cps.add(new LayoutItem(c));
            return cps;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS" + " token=***" + " command=getMediaLayouts IdMedia=" + cpl.getKey() + " " + e.getMessage());
            return new Vector<LayoutItem>();
        }
    }

    @Override
    public final void deleteMedias(Vector<MediaInfo> medias) {
        URL host = null;
        String listMedias = "";
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            for(MediaInfo m:medias)
                listMedias = TextUtils.join(";", listMedias, m.getKey());

            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=deleteMedias&mediaId=" + listMedias);

            HttpUtil.fetchTextWithToken(host, this);
            // The local cache is trimmed only when the request completed without an exception. The
            // response body itself is never examined.
            cnItems.removeAll(medias);

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token=***" + " command=deleteMedia mediaId=" +  listMedias + " " + e.getMessage());
        }
    }
    @Override
    public final void saveDisplayMessage(String message, MediaInfo media) {
        URL host = null;
        try {
            if (this.token == null)
                login();
            if (this.token == null)
                throw new Exception("NO TOKEN");

            // The message is URL-encoded as UTF-8 because it is free text placed in the query
            // string. The other parameters are appended as they are.
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=saveDisplayMessage&mediaId=" + media.getKey() + "&message=" + URLEncoder.encode(message, "UTF-8"));

            HttpUtil.fetchTextWithToken(host, this);
            // Remove, update, then re-add. The edited entry ends up at the end of the cached
            // vector, and the caller's MediaInfo is itself changed by setGenre.
            this.cnItems.remove(media);
            media.setGenre(message);
            this.cnItems.add(media);
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token=***" + " command=saveDisplayMessage mediaId=" + media.getKey() + " message=" + message + " " + e.getMessage());

        }
    }
    public final boolean downloadFile(String pathFichier, String pathLocal) {
        File destination;
        URL host = null;
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            // mkdir creates only the last directory level. If the base directory is missing, it
            // fails quietly and the download fails later.
            if (!displayDirectory.exists())
                displayDirectory.mkdir();
            File fichier = new File(pathFichier);
            // getParent() returns null for a bare file name. The following lastIndexOf then
            // throws, which is caught, so the method returns false without downloading.
            String parent = fichier.getParent();
            int lastSlash = parent.lastIndexOf(File.separator);
            String prefix = "";
            if (lastSlash != -1)
            {
                prefix = parent.substring(lastSlash + 1);
            }
            if (pathLocal != null) {
                destination = new File(pathLocal);
            }
            else {
                destination = new File(displayDirectory + File.separator + getFilePrefix() + "-" + fichier.getName());
            }
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/downloadFile?token=" + this.token + "&path=" + URLEncoder.encode(pathFichier, "UTF-8"));
            HttpUtil.downloadFile(host, destination);
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/file" +  " token=*** filePath=" + pathFichier + " "+ e.getMessage());
            return false;
        }
        return true;
    }

    public final void clearMediaCache() {
        this.cnItems.clear();
    }

    @Override
    public final MediaInfo getMediaByTicketingId(String id) {
        URL host = null;
        String reponse = null;
        MediaInfo artiste = null;
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getMediaByTicketingId&ticketingId=" + id);

            reponse = HttpUtil.fetchTextWithToken(host, this);
            // Any response containing the text NOK is treated as not found and returns null before
            // JSON parsing.
            if(reponse.contains("NOK"))
                return null;
            Gson gson = new Gson();
            MediaInfosTMS mediaTMS  =gson.fromJson(reponse, MediaInfosTMS.class);
            artiste = new MediaInfo(mediaTMS);

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS" +  " token=*** command=getMediaByTicketingId ticketingId=" + id  + " " + e.getMessage());
            return null;
        }
        return artiste;
    }

    public final String uploadImage(File fichier, String prefix) {
        URL host;
        String reponse;
        try {
            if (this.token == null)
                login();
            if (this.token == null)
                throw new Exception("NO TOKEN");
            if (!displayDirectory.exists())
                displayDirectory.mkdir();
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + this.token + "&command=uploadImage");
            ClientResource mediaServer = new ClientResource(host.toURI());

            // The file is sent with a PUT. Its name, the token and the prefix go in the
            // Content-Disposition parameters rather than in the body.
            FileRepresentation fr = new FileRepresentation(fichier, MediaType.TEXT_PLAIN, -1);
            Form form = new Form();
            form.add("fileName", fichier.getName());
            form.add("token", this.token);
            form.add("type", prefix);
            Disposition disp = new Disposition("inline", form);
            fr.setDisposition(disp);
            Representation r = mediaServer.put(fr);
            // Returns null for a missing response, an NOK reply or any exception. Otherwise it
            // returns the server's text.
            if(r == null)
                return null;
            reponse = r.getText();
            if(ValeurRetour.NOK.equals(reponse))
                return null;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/file" +  " token=*** filePath=" + fichier.getPath() + " "+ e.getMessage());
            return null;
        }
        return reponse;
    }

    @Override
    public final ArrayList<TaskModel> retrieveTasks(ArrayList<Salle> listeSalles, Room room)
    {
        URL host = null;
        String reponse = null;
        ArrayList<TaskModel> retour = new ArrayList<TaskModel>();
        try
        {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/TachesPlanifiees?token=" + token + "&command=recupererTaches");

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            Type type = new TaskListToken(this).getType();
            ArrayList<TaskTMS> ll = gson.fromJson(reponse, type);
            // Each task's indexed actions are rebuilt through PlanifiedTasksResource with mainTms.
            // An exception on any task discards the whole list and returns an empty one.
            for(TaskTMS d:ll)
            {
                ArrayList<ActionBase> actions = new ArrayList<ActionBase>();
                for(InterfaceActionTMS action : d.getActionsIndexees()) {
                    ActionBase actionBase = PlanifiedTasksResource.recupererAction(mainTms, action);
                    actions.add(actionBase);
                }
                retour.add(new TaskModel(d, actions));
            }
            return retour;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TachesPlanifiees token=***" + " command=TachesPlanifiees " + e.getMessage());
            return new ArrayList<TaskModel>();
        }
    }

}
