package fr.ralvedor.tms.modele;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.cache.CacheConfig;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.CPLcontributionsInfos;
import fr.ralvedor.webservice.tablettes.modele.CPLinfos;
import fr.ralvedor.webservice.tablettes.modele.CPLinventory;
import fr.ralvedor.webservice.tablettes.modele.Catalog;
import fr.ralvedor.webservice.tablettes.modele.Distributor;
import fr.ralvedor.webservice.tablettes.modele.KDMinfos;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPLInventory;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.RetrieveLogsInfos;
import fr.ralvedor.webservice.tablettes.modele.Screen;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;
import fr.ralvedor.webservice.tablettes.modele.WeekInfos;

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
 * Client for the tablet web service over HTTPS. Every remote call logs in lazily when no token is
 * held, and any failure is written to the web-service log and turned into an empty, null or false
 * result instead of being thrown. CPL, KDM and inventory lists are cached and reloaded only while
 * they are empty.
 */
public final class TabletWebServiceClient extends TmsModelFacade {

    private MainTMS mainTms;

    private Vector<ListElementCPL> cplElements = new Vector<ListElementCPL>();

    private Vector<ListElementSPL> splElements = new Vector<ListElementSPL>();

    private Vector<ListElementSPL> splCache = new Vector<ListElementSPL>();

    private ArrayList<KDMinfos> kdmInfos = new ArrayList<KDMinfos>();

    private ArrayList<CPLinventory> cplInventories = new ArrayList<CPLinventory>();

    private Vector<ListElementCPL> cplCache = new Vector<ListElementCPL>();

    /**
     * Only the path is built here; nothing in this class creates the directory.
     */
    public static final File displayDirectory = new File(LogManager.getLogDirectory() + File.separator + "display");

    public static final File TEMP_DIR = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");

    /**
     * Value from getMinDurationIntermissionBlack; -1 means no value has been fetched yet.
     */
    private long lastUpdate = -1;

    /**
     * Despite its name, this holds the time in milliseconds at which lastUpdate was fetched; 0
     * means never.
     */
    private long bytesRead = 0;

    /**
     * Value from getLogsDirectory; null means not fetched yet.
     */
    private String lastError = null;

    /**
     * Time in milliseconds of the last successful getLogsDirectory fetch; 0 means never.
     */
    private long lastSync = 0;

    private HashMap<MacroBinding, MacroBinding> screenMap = new HashMap<MacroBinding, MacroBinding>();

    private HashMap<Assignment, Assignment> advertisingMap = new HashMap<Assignment, Assignment>();

    private Boolean connected = null;

    private ArrayList<Salle> screens = new ArrayList<Salle>();

    String host;

    String port;

    String token = null;

    private String login2;

    @Override
    public final Vector<String> getCplsByDistributor(Distributor2 distributor) {
        Vector<String> targetVector = new Vector<String>();

        // login() may leave the token null, so it is checked again. The thrown exception sends the
        // call to the catch block, where it is logged.
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/log?token=" + this.token + "&command=getCplDistributor&distributorId="
                    + distributor.getId());

            // REQUEST
            String jsonString = HttpUtil.fetchTextWithToken(url, this);

            // PROCESS
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the element type Vector<String> for Gson; a
            // plain Vector.class would lose it.
            Type collection = new TypeToken<Vector<String>>() {
            }.getType();
            Vector<String> list = gson.fromJson(jsonString, collection);
            // Gson returns null for an empty body, so only a parsed list is copied.
            if (list != null) {
                targetVector.addAll(list);
            }
        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="
                    + this.token + " command=getCplDistributor distributorId=" + distributor.getId() + " " + e2.getMessage());
        }
        return targetVector;
    }

    @Override
    public final void saveCplContributions(EncodedText cplId, ContributionData cc, Vector<Vector> weeksInfos) {
        // Both start empty so the log line in the catch block can still print them when the
        // failure happens before they are built.
        String data = "";
        String json = "";
        try {

            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            Vector<WeekInfos> csv = new Vector<>();
            for (Vector infos : weeksInfos) {
                WeekInfos wi = new WeekInfos(((Integer) infos.get(0)).intValue(), ((Double) infos.get(1)).doubleValue());
                csv.add(wi);
            }

            Type list = (new TypeToken<Vector<WeekInfos>>() {
            }).getType();
            data = (new Gson()).toJson(csv, list);

            Distributor distributor = null;
            Distributor2 dd = cc.getDistributor();
            // The distributor is optional and stays null in the payload when the contribution has
            // none.
            if (dd != null) {
                distributor = new Distributor(dd.getId(), dd.getName(), dd.getCode(), dd.getCountry());
            }

            // The 'Z' is a literal character. The time is formatted in the JVM default time zone
            // and is not converted to UTC.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            CPLcontributionsInfos ii = new CPLcontributionsInfos(sdf.format(cc.getDate()),
                    distributor, cc.getContributionAmount(), cc.getContributionRate(), cc.getComment());

            Type listType = (new TypeToken<CPLcontributionsInfos>() {
            }).getType();
            json = (new Gson()).toJson(ii, listType);

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/log");
            // REQUEST
            HttpUtil.postText(url, "token=" + this.token + "&command=saveCPLcontributionsInfos"
                    + "&cPLcontributionsInfos=" + json + "&cplId=" + cplId.getText() + "&data=" + data);
        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="
                    + this.token + " command=saveCPLcontributionsInfos"
                    + " cPLcontributionsInfos=" + json + " cplId=" + cplId.getText() + " data=" + data + " " + e2.getMessage());
        }
    }

    @Override
    public final Vector<Composition2> getCpls() {
        // An empty cache counts as not loaded, so an empty server list is fetched again on every
        // call.
        if (this.cplCache == null || this.cplCache.isEmpty()) {
            this.cplCache = getCplElements(false);
        }

        Vector<Composition2> targetVector = new Vector<Composition2>();
        for (ListElementCPL elem : this.cplCache) {
            CPLinfos e = elem.getCplInfos();
            ProgramLine lp = new ProgramLine(new EncodedText(e.getId()), e.getContentTitleText(), e.getContentKind(),
                    e.getAnnotationText(), e.getIssuer(), e.getIssueDate(), e.getCreator(), e.getDuration(),
                    e.getRating(), e.getEditRate(), (byte) 0, (byte) 0, null, e.getLanguage());

            lp.setWatched(e.isWatched());
            lp.setEndDate(e.getEndDate());
            lp.setStartDate(e.getStartDate());
            lp.setCount(e.getCount());
            lp.setPosition(e.getPosition());
            Composition2 composition = new Composition2(new EncodedText(elem.getIdCPL()), lp);
            composition.setSelected(elem.isSelected());
            composition.setTitle(elem.getTitle());
            composition.setExcluded(elem.isExcluded());
            composition.setIncluded(elem.isIncluded());
            composition.setTracks(elem.getTracks());
            targetVector.add(composition);
        }
        return targetVector;
    }

    /**
     * Returns at once. The thread is not kept, so its progress can only be seen through the status
     * calls below.
     */
    public final void startSendLogsThread(Date date) {
        Runnable runnable = new LogFetchTask(this, date);
        Thread thread = new Thread(runnable);
        thread.start();
    }

    public final RetrieveLogsInfos getRetrieveLogsStatus() {
        RetrieveLogsInfos output = null;

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/log?token=" + this.token + "&command=getStatusThreadRetrieveLog");

            // REQUEST
            String jsonString = HttpUtil.fetchTextWithToken(url, this);

            // PROCESS
            Gson gson = new Gson();
            output = gson.fromJson(jsonString, RetrieveLogsInfos.class);
        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="
                    + this.token + " command=getStatusThreadRetrieveLog " + e2.getMessage());
            // A missing token, a request error or an unparsable reply all give null.
            output = null;
        }
        return output;
    }

    public final boolean isRetrieveLogInProgress() {
        // Starts at true, but a reply other than RUNNING, a null reply or any exception gives
        // false. The result is true only when the server answers RUNNING.
        boolean output = true;

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/log?token=" + this.token + "&command=isRetrieveLogInProgress");

            // REQUEST
            String jsonString = HttpUtil.fetchTextWithToken(url, this);

            // PROCESS
            Gson gson = new Gson();
            ValeurRetour val = gson.fromJson(jsonString, ValeurRetour.class);
            if (!"RUNNING".equals(val.getRetour())) {
                output = false;
            }
        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="
                    + this.token + " command=isRetrieveLogInProgress " + e2.getMessage());
            output = false;
        }
        return output;
    }

    public final void startCancelSendLogThread() {
        Runnable runnable = new SendLogTask(this);
        Thread thread = new Thread(runnable);
        thread.start();
    }

    public final boolean cancelSendLog() {
        // True only when the server answers OK. Any exception, including a null reply, gives
        // false.
        boolean output = true;

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/log?token=" + this.token + "&command=cancelSendLog");

            // REQUEST
            String jsonString = HttpUtil.fetchTextWithToken(url, this);

            // PROCESS
            Gson gson = new Gson();
            ValeurRetour val = gson.fromJson(jsonString, ValeurRetour.class);
            if (!"OK".equals(val.getRetour())) {
                output = false;
            }
        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="
                    + this.token + " command=cancelSendLog " + e2.getMessage());
            output = false;
        }
        return output;
    }

    public final boolean isSendLogInProgress() {
        // True only when the server answers RUNNING.
        boolean output = false;

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/log?token=" + this.token + "&command=isSendLogInProgress");

            // REQUEST
            String jsonString = HttpUtil.fetchTextWithToken(url, this);

            // PROCESS
            Gson gson = new Gson();
            ValeurRetour val = gson.fromJson(jsonString, ValeurRetour.class);
            if ("RUNNING".equals(val.getRetour())) {
                output = true;
            }
        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="
                    + this.token + " command=isSendLogInProgress " + e2.getMessage());
            output = false;
        }
        return output;
    }

    @Override
    public final String getLabel() {
        // Reads the advertisingAgency value. Returns null on any failure.
        String output = null;

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/theater/advertisingAgency?token=" + this.token);

            // REQUEST
            String jsonString = HttpUtil.fetchTextWithToken(url, this);

            // PROCESS
            Gson gson = new Gson();
            ValeurRetour val = gson.fromJson(jsonString, ValeurRetour.class);
            output = val.getRetour();
        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="
                    + this.token + " command=advertisingAgency " + e2.getMessage());
            output = null;
        }
        return output;
    }

    @Override
    public final SiteClient getCatalog() {
        // Builds a SiteClient from the catalog login, password and page size. Returns null on any
        // failure.
        SiteClient output = null;

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/getCatalog?token=" + this.token);

            // REQUEST
            String jsonString = HttpUtil.fetchTextWithToken(url, this);

            // PROCESS
            Gson gson = new Gson();
            Catalog cat = gson.fromJson(jsonString, Catalog.class);
            output = new SiteClient(cat.getLogin(), cat.getPassword(),
                    cat.getElementNumberPerPage());

        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/getCatalog token="
                    + this.token + " " + e2.getMessage());
            output = null;
        }
        return output;
    }

    @Override
    public final void updateCplInventory(EncodedText cplId, ServerTarget target, String path, boolean isValid) {

        if (this.cplInventories == null || this.cplInventories.isEmpty()) {
            this.cplInventories = fetchCplInventories();
        }

        for (CPLinventory inventory : this.cplInventories) {
            if ((inventory.getLibraryId() != null && target instanceof ServerConfig && inventory.getLibraryId().equals(target.getName2()))
                    || (inventory.getScreenId() != null && target instanceof Salle && inventory.getScreenId().equals(target.getName2()))) {

                ListElementCPLInventory elem = new ListElementCPLInventory(cplId.getText());
                elem.setCplPath(path);
                elem.setValidContent(isValid);

                ArrayList<ListElementCPLInventory> list = inventory.getListCpl();
                list.add(elem);
            }
        }

        if (this.cplElements != null) {
            try {
                for (ListElementCPL elem : this.cplElements) {
                    if (elem.getIdCPL().equals(cplId.toString())) {
                        if (target instanceof Salle) {
                            ArrayList<String> screensSource = elem.getScreensSource();
                            if (!screensSource.contains(target.getName2())) {
                                screensSource.add(target.getName2());
                            }
                        } else if (target instanceof ServerConfig) {
                            ArrayList<String> librariesSource = elem.getLibrariesSource();
                            if (!librariesSource.contains(target.getName2())) {
                                librariesSource.add(target.getName2());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Errors in this loop go to HypervisorDao.handleException, not to the web-service
                // log.
                HypervisorDao.handleException(e, mainTms, false, null);
            }
        }
    }

    /**
     * A fresh value is fetched when none is held (-1), when no fetch time is recorded (0), or once
     * the fetch time is at least CacheConfig.CACHE_DURATION ms old. A value fetched at time t is
     * reused until t + CACHE_DURATION. On failure the previous value is returned, which is -1 if
     * no fetch has ever succeeded.
     */
    @Override
    public final long getCinemaTime() {
        // The cached value is reused while it is still fresh
        if (lastUpdate == -1 || bytesRead == 0 || System.currentTimeMillis() - bytesRead >= CacheConfig.CACHE_DURATION) {

            try {
                if (this.token == null) {
                    login();
                }
                if (this.token == null) {
                    throw new Exception("NO TOKEN");
                }

                URL url = new URL("https://" + host + ":" + port
                        + "/tabletWebService/tmsFunctions/retrieveData?token=" + this.token + "&command=getMinDurationIntermissionBlack");

                // REQUEST
                String jsonString = HttpUtil.fetchTextWithToken(url, this);

                // PROCESS
                Gson gson = new Gson();
                Type collection = new TypeToken<ValeurRetour>() {
                }.getType();
                ValeurRetour val = gson.fromJson(jsonString, collection);
                // The reply is parsed before the timestamp is set. A non-numeric reply therefore
                // leaves both fields unchanged, and the next call tries again.
                this.lastUpdate = Long.parseLong(val.getRetour());
                this.bytesRead = System.currentTimeMillis();

            } catch (Exception e2) {
                LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token="
                        + this.token + " command=getMinDurationIntermissionBlack " + e2.getMessage());
            }
        }
        return this.lastUpdate;
    }

    @Override
    public final String getCinemaName() {
        if (this.lastError == null || this.lastSync == 0 || System.currentTimeMillis() - this.lastSync >= CacheConfig.CACHE_DURATION) {
            try {
                if (this.token == null) {
                    login();
                }
                if (this.token == null) {
                    throw new Exception("NO TOKEN");
                }

                URL url = new URL("https://" + host + ":" + port
                        + "/tabletWebService/tmsFunctions/retrieveData?token=" + this.token + "&command=getLogsDirectory");

                // REQUEST
                String jsonString = HttpUtil.fetchTextWithToken(url, this);

                // PROCESS
                Gson gson = new Gson();
                Type clause = new TypeToken<ValeurRetour>() {
                }.getType();
                ValeurRetour val = gson.fromJson(jsonString, clause);
                // Value first, then timestamp, so a failed fetch leaves the old pair together.
                this.lastError = val.getRetour();
                this.lastSync = System.currentTimeMillis();
            } catch (Exception e2) {
                LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token="
                        + this.token + " command=getLogsDirectory " + e2.getMessage());
            }
        }

        return this.lastError;
    }

    @Override
    public final ArrayList<Salle> getScreensOfKdm(LabelValue lv) {
        if (this.kdmInfos == null || this.kdmInfos.isEmpty()) {
            this.kdmInfos = fetchKdms();
        }

        ArrayList<Salle> targetVector = new ArrayList<>();
        for (KDMinfos i : this.kdmInfos) {
            if (i.getKdmId().equals(lv.toString())) {
                String screenId = i.getScreenId();
                if (screenId != null) {
                    Salle s = findGroup(screenId);
                    targetVector.add(s);
                }
            }
        }

        return targetVector;
    }

    @Override
    public final ArrayList<ServerConfig> getCplsOfKdm(LabelValue lv) {
        if (this.kdmInfos == null || this.kdmInfos.isEmpty()) {
            this.kdmInfos = fetchKdms();
        }

        ArrayList<ServerConfig> targetVector = new ArrayList<>();
        for (KDMinfos i : this.kdmInfos) {
            if (i.getKdmId().equals(lv.toString())) {
                String libraryId = i.getLibraryId();
                if (libraryId != null) {
                    ServerConfig s = findContent(libraryId);
                    targetVector.add(s);
                }
            }
        }

        return targetVector;
    }

    @Override
    public final ArrayList<Salle> getDisconnectedScreens(boolean noPlaylist) {
        // Null on any failure, including a null reply from Gson, which fails in the loop below.
        // Otherwise a new list, empty when the server lists no screens.
        ArrayList<Salle> targetList = null;

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/disconnectedScreens?token=" + this.token + "&disconnected=true");

            // REQUEST
            String jsonString = HttpUtil.fetchTextWithToken(url, this);

            // PROCESS
            Gson gson = new Gson();
            Type collection = new TypeToken<ArrayList<Screen>>() {
            }.getType();
            ArrayList<Screen> list = gson.fromJson(jsonString, collection);

            targetList = new ArrayList<>();
            for (Screen sc : list) {
                Salle salle = new Salle(sc.getId(), sc.getScreenNumber(), sc.isReferentMacro(), this, sc.getServerType());
                salle.setBatchMode(sc.isUseFXP());
                salle.setName(sc.getSerialNumber());
                salle.setIpAddress(sc.getPublicKeyHash());
                targetList.add(salle);
            }

        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/disconnectedScreens token="
                    + this.token + " disconnected=true" + " " + e2.getMessage());
            targetList = null;
        }
        return targetList;
    }

    @Override
    public final void archiveCpl(boolean b, EncodedText cplId) {

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/content?token=" + this.token + "&command=archiveContent&cplId="
                    + cplId.getText() + "&archive=" + b);

            // REQUEST
            HttpUtil.fetchTextWithToken(url, this);

            // The local cache changes only after the request returns without an exception, and
            // only the first CPL with this id is updated.
            for (ListElementCPL elem : this.cplElements) {
                if (elem.getIdCPL().equals(cplId.getText())) {
                    elem.setArchive(b);
                    break;
                }
            }

        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content token="
                    + this.token + " command=archiveContent cplId=" + cplId.getText() + " archive=" + b + " " + e2.getMessage());
        }
    }

    @Override
    public final void archiveCplWithNote(boolean b, String note, EncodedText cplId) {

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            // The note is URL-encoded as UTF-8 because it is free text placed in the query string.
            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/content?token=" + this.token + "&command=archiveContent&cplId="
                    + cplId.getText() + "&archive=" + b + "&note=" + URLEncoder.encode(note, "UTF-8"));

            // REQUEST
            HttpUtil.fetchTextWithToken(url, this);

            for (ListElementCPL elem : this.cplElements) {
                if (elem.getIdCPL().equals(cplId.getText())) {
                    if (note != null) {
                        elem.setNote(note);
                    }
                    elem.setArchive(b);
                    break;
                }
            }

        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content token="
                    + this.token + " command=archiveContent" + " cplId=" + cplId.getText() + " archive=" + b + " note=" + note + " " + e2.getMessage());
        }
    }

}
