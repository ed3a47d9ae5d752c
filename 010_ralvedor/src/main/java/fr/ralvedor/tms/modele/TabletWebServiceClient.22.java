package fr.ralvedor.tms.modele;

import com.google.gson.Gson;
import fr.ralvedor.tms.serveurs.CplId;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.CPLinventory;
import fr.ralvedor.webservice.tablettes.modele.HypervisorTagHeadofficeWS;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPLInventory;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.SplInfoTransfer;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * Client du web service des tablettes : chaque commande est envoyee en HTTPS
 * avec le jeton de session, obtenu par {@link #login()} s'il manque.
 */
public final class TabletWebServiceClient extends TmsModelFacade {

    /**
     * The display directory lives under the log directory.
     */
    public static final File displayDirectory = new File(LogManager.getLogDirectory() + File.separator + "display");

    /**
     * Remote DCP temp directory under the JVM temp directory given by java.io.tmpdir.
     */
    public static final File TEMP_DIR = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");
    String host, port;
    /**
     * Null until login succeeds. Each command puts it into the query string.
     */
    String token = null;

    private Vector<ListElementCPL> cplElements = new Vector<>();

    private Vector<ListElementSPL> splElements = new Vector<>();

    private Vector<ListElementSPL> splCache = new Vector<>();
    private ArrayList<CPLinventory> cplInventories = new ArrayList<>();
    /**
     * Holds the ScheduleByFilmStartDeltaMinute value once it has been read as an integer. It stays
     * null while unknown, and a NOK answer is not kept, so the next call asks the server again.
     */
    private Integer cachedCount = null;

    private boolean ecoMode = false;

    /**
     * Filled only by a numeric answer. A NOK answer returns -1 without caching, so the server is
     * asked again next time.
     */
    private Integer ecoModeSpectatorMin = null;

    private boolean enabled = true;

    /**
     * Cached answer of isHypervisor. Null means not asked yet. Once it is set to TRUE or FALSE,
     * the server is never asked again for the life of this client. A failed call leaves it null so
     * a later call retries.
     */
    private Boolean deconnecteMode = null;


    public final ArrayList<IngestInfo> getInfosIngestCentralized() {
        ArrayList<IngestInfo> list = new ArrayList<>();
        try {
            // Every command follows this pattern: log in lazily if no token is held, then throw
            // "NO TOKEN" if login still left it null. The local catch logs the error and the
            // method returns its fallback value, so no exception reaches the caller.
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ingest?token=" + token + "&command=getInfosIngestCentralized");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            // A null or empty body makes the loop throw. The list is then returned with whatever
            // was added before the failure, which may be nothing.
            ArrayList<SplInfoTransfer> transfers = new Gson().fromJson(json, new SplInfoListToken(this).getType());
            for (SplInfoTransfer transfer : transfers) {
                list.add(new IngestInfo(transfer, this));
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ingest token=" + token + " command=getInfosIngestCentralized " + ex.getMessage());
        }
        return list;
    }

    public final void deleteIngestCentralized(String id) {
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ingest?token=" + token + "&command=deleteIngestCentralized&id=" + id);
            HttpUtil.fetchTextWithToken(serverAddress, this);
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ingest token=" + token + " command=getInfosIngestCentralise " + ex.getMessage());
        }
    }

    @Override
    public final void updateLastDateScheduleSent(String screenId, Date date) {
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            String pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'";

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token + "&command=updateLastDateScheduleSent&screenId=" + screenId + "&date=");
            HttpUtil.fetchTextWithToken(serverAddress, this);
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content token=" + token + " command=updateLastDateScheduleSent" + " screenId=" + screenId + " date=" + date + " " + ex.getMessage());
        }
    }

    @Override
    public final void setRentrakId(String rentrakId, CplId cplId) {

        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            // Only rentrakId is URL-encoded, as UTF-8. The token and cplId text are put into the
            // query unchanged.
            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token + "&command=rentrak&cplId=" + cplId.getText() + "&rentrakid=" + URLEncoder.encode(rentrakId, "UTF-8"));
            HttpUtil.fetchTextWithToken(serverAddress, this);
            // The local CPL list is updated only after the request returned without throwing. The
            // loop stops at the first element whose id matches.
            for (ListElementCPL element : cplElements) {
                if (element.getIdCPL().equals(cplId.getText())) {
                    if (rentrakId != null) {
                        element.setRentrakId(rentrakId);
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content token=" + token + " command=rentrak cplId=" + cplId.getText() + " rentrak=" + rentrakId + " " + ex.getMessage());
        }
    }

    public final boolean isEcoMode() {
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=isEcoMode");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ValeurRetour valeurRetour = new Gson().fromJson(json, ValeurRetour.class);

            // Any answer other than NOK, including a null retour field, counts as eco mode on. An
            // empty body gives a null ValeurRetour, which throws and ends in false.
            // isEcoModeActive below applies the same rule to a different command.
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                ecoMode = false;
            else
                ecoMode = true;
            return ecoMode;
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=" + token + " command=isEcoMode " + ex.getMessage());
            return false;
        }
    }

    public final boolean isEcoModeActive() {
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=isEcoModeActive");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ValeurRetour valeurRetour = new Gson().fromJson(json, ValeurRetour.class);

            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                ecoMode = false;
            else
                ecoMode = true;
            return ecoMode;
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=" + token + " command=isEcoModeActive " + ex.getMessage());
            return false;
        }
    }

    public final void reverseEcoMode() {
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=reverseEcoMode");
            HttpUtil.fetchTextWithToken(serverAddress, this);
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=" + token + " command=isEcoMode " + ex.getMessage());
        }
    }

    public final int getSpectatorCount(Salle room, Date date) {
        // SimpleDateFormat is not thread-safe, so a new instance per call keeps concurrent callers
        // apart. The catch block reuses it for the log line.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            // The room is sent by getName2. The date is formatted without a zone suffix, so it
            // reflects the default time zone of this JVM.
            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?token=" + token + "&command=getscreenspectator&screenId=" + room.getName2() + "&date=" + simpleDateFormat.format(date));
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ValeurRetour valeurRetour = new Gson().fromJson(json, ValeurRetour.class);

            // -1 means NOK or any failure, including a non-numeric answer, which makes parseInt
            // throw. A count of 0 is returned as 0.
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                return -1;
            else
                return Integer.parseInt(valeurRetour.getRetour());
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=" + token + " command getscreenspectator " + " date " + simpleDateFormat.format(date) + " " + ex.getMessage());
            return -1;
        }
    }

    public final int getEcoModeSpectatorMin() {
        if (ecoModeSpectatorMin != null)
            return ecoModeSpectatorMin;
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=getEcoModeSpectatorMin");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ValeurRetour valeurRetour = new Gson().fromJson(json, ValeurRetour.class);

            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                return -1;
            else {
                ecoModeSpectatorMin = Integer.parseInt(valeurRetour.getRetour());
                return ecoModeSpectatorMin;
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=" + token + " command=getEcoModeSpectatorMin " + ex.getMessage());
            return -1;
        }
    }

    @Override
    public final HashMap<String, ArrayList<CplId>> getAllCplTicketing() {
        HashMap<String, ArrayList<CplId>> map = new HashMap<>();
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ticketing?token=" + token + "&command=getAllCplTicketing");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            Type stringListString = new StringListMapToken(this).getType();
            HashMap<String, ArrayList<String>> stringArrayListHashMap = new Gson().fromJson(json, stringListString);
            // Each room key maps to its CPL ids wrapped as CplId. If the loop throws, for example
            // on a null id list, the map already holds the rooms done so far and is returned as
            // is.
            for (String salle : stringArrayListHashMap.keySet()) {
                ArrayList<String> currentStringList = stringArrayListHashMap.get(salle);
                ArrayList<CplId> currentDList = new ArrayList<>();
                for (String stringCpl : currentStringList) {
                    currentDList.add(new CplId(stringCpl));
                }
                map.put(salle, currentDList);
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ticketing token=" + token + " command=getAllCplTicketing " + ex.getMessage());
        }

        return map;
    }

    @Override
    public final ArrayList<ServerTarget> getCplsForInventory(CplId cplId, ServerTarget previousTarget, boolean ignoreScreensList, ServerTarget nextTarget) {
        // Inventories are fetched only when the list is null or empty. An empty result therefore
        // leads to a new fetch on the next call.
        if (cplInventories == null || cplInventories.isEmpty()) {
            cplInventories = fetchCplInventories();
        }
        ArrayList<ServerTarget> screenList = new ArrayList<>();

        ArrayList<ListElementCPLInventory> librairyList = null;
        // First pass covers library inventories, the entries with a non-empty library id. Nothing
        // is deduplicated: a CPL listed twice in one inventory adds the same target twice.
        for (CPLinventory currentCplInventory : cplInventories) {
            if (currentCplInventory.getLibraryId() == null || "".equals(currentCplInventory.getLibraryId()))
                continue;
            librairyList = currentCplInventory.getListCpl();
            for (ListElementCPLInventory currentListElementCPLInventory : librairyList) {

                if (currentListElementCPLInventory.getIdCPL().equals(cplId.getText()) && currentListElementCPLInventory.isValidContent()) {
                    ServerConfig ftpsContent = findContent(currentCplInventory.getLibraryId());
                    // Only library servers that do not use FTPS are offered as sources.
                    if(!ftpsContent.isUseFtps()) {
                        screenList.add(ftpsContent);
                    }
                }
            }
        }
        // Second pass covers screen inventories. When ignoreScreensList is set, the condition
        // below is always false, so no screen is ever added.
        for (CPLinventory currentCplInventory : cplInventories) {
            if (currentCplInventory.getScreenId() == null || "".equals(currentCplInventory.getScreenId()))
                continue;
            librairyList = currentCplInventory.getListCpl();
            for (ListElementCPLInventory currentListElementCPLInventory : librairyList) {

                if (currentListElementCPLInventory.getIdCPL().equals(cplId.getText()) && currentListElementCPLInventory.isValidContent() && !ignoreScreensList) {
                    Salle currentSalle = findGroup(currentCplInventory.getScreenId());
                    // la salle cible elle-meme n'est pas proposee comme source
                    if (nextTarget == null || !(nextTarget instanceof Salle) || !((Salle) nextTarget).getName2().equals(currentSalle.getName2())) {
                        screenList.add(currentSalle);
                    }

                }
            }
        }



        return screenList;
    }

    public final boolean isHypervisor() {
        try {
            if(deconnecteMode!=null)
                return deconnecteMode;

            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=isHypervisor");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ValeurRetour valeurRetour = new Gson().fromJson(json, ValeurRetour.class);

            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                deconnecteMode = Boolean.FALSE;
            else
                deconnecteMode = Boolean.TRUE;
            return deconnecteMode;
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=" + token + " command=isHypervisor " + ex.getMessage());
            return false;
        }
    }

    @Override
    public final int getCinemaVersionCode() {
        if(cachedCount !=null) {
            return cachedCount;
        }
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=ScheduleByFilmStartDeltaMinute");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ValeurRetour valeurRetour = new Gson().fromJson(json, ValeurRetour.class);

            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                cachedCount = null;
            else
               cachedCount = Integer.valueOf(valeurRetour.getRetour());
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=" + token + " command=ScheduleByFilmStartDeltaMinute " + ex.getMessage());
        }
        // Callers get 0 whenever no value is cached, whether the server answered NOK or the call
        // failed.
        if(cachedCount ==null) {
            return 0;
        } else {
            return cachedCount;
        }

    }

    @Override
    public final boolean isHypervisorActive() {
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=isHypervisorActive");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ValeurRetour valeurRetour = new Gson().fromJson(json, ValeurRetour.class);

            // The local flag follows the server's answer on each call. It is not cached, unlike
            // the hypervisor mode above.
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                enabled = false;
            else
                enabled = true;
            return enabled;
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=" + token + " command=isHypervisorActive " + ex.getMessage());
            return false;
        }
    }

    public final void reverseHypervisorStatus() {
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=reverseHypervisorStatus");
            HttpUtil.fetchTextWithToken(serverAddress, this);
            // The local flag is flipped without asking the server for the new state. It changes
            // only when the request returned without throwing.
            enabled = !enabled;
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=" + token + " command=reverseHypervisorStatus " + ex.getMessage());
        }
    }

    public final String getHypervisorScheduleDoneLastDate()  {
        try {

            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=hypervisorScheduledoneLastDate");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ValeurRetour valeurRetour = new Gson().fromJson(json, ValeurRetour.class);
            // The raw retour string is passed through as it is, so a NOK answer comes back as that
            // text. Null is returned only when the call throws.
            return valeurRetour.getRetour();
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token="+token+" command=hypervisorScheduledoneLastDate "+ex.getMessage());
            return null;
        }
    }

    private ArrayList<HypervisorTag> audioAreas = new ArrayList<HypervisorTag>();
    private long lastTagFetchTime = 0;

    @Override
    public final ArrayList<HypervisorTag> getTmsDevices() {
        // liste gardee en cache pendant une heure
        if (!this.audioAreas.isEmpty() && lastTagFetchTime != 0
                && System.currentTimeMillis() - lastTagFetchTime < 3600000) {
            return this.audioAreas;
        }
        try {

            if (this.token == null) {
                this.login();
            }

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?token=" + token + "&command=getHypervisorTagHeadOffice");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ArrayList<HypervisorTagHeadofficeWS> list = new Gson().fromJson(json, new HypervisorTagListToken(this).getType());
            // A new list is built instead of clearing the old one. Callers still holding the
            // previous result keep its contents. The list returned is this field itself, not a
            // copy.
            this.audioAreas = new ArrayList<>();
            for (HypervisorTagHeadofficeWS headOffice : list) {
                final HypervisorTag item = new HypervisorTag(headOffice.getName(), headOffice.getNameEn(), headOffice.getBlockId(), headOffice.getDisplayName());
                this.audioAreas.add(item);

            }
            // The timestamp is set only after every tag has been converted. A failure part way
            // through leaves the cache empty, so the next call retries.
            lastTagFetchTime = System.currentTimeMillis();
            return this.audioAreas;
        } catch (Exception ex) {
            // On failure the cache is emptied, and the caller gets that empty list rather than
            // stale tags.
            this.audioAreas = new ArrayList<HypervisorTag>();
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=" + token + " command=getMinDurationIntermissionBlack " + ex.getMessage());
            return this.audioAreas;
        }
    }

}
