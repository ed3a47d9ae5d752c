/*
 * Pushes the cinema management system's local state to a remote hypervisor web service and pulls
 * head-office data back, over HTTP with OkHttp and over a websocket. Most REST methods first call
 * ensureLoggedIn. A push method builds a JSON body from database or room data with the shared
 * Gson, gzipping some bodies, and sends the session token inside the Accept header. On a 403 it
 * calls login once and repeats itself with retry false. Push methods return whether the final
 * answer was 2xx, and most pull methods parse the response body with Gson and return null when the
 * call throws. Websocket methods do nothing until lancerWebSocketHypervisor has created
 * webSocketClient; after that each one sends a serialized message carrying authToken and the
 * cinema id. The state the methods share is the tokens and workstation identity from login, plus
 * small caches for the minimum version and for server disk space.
 */
package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.modele.Tms;
import fr.ralvedor.tms.clientHypervisor.modele.TmsAudioprocessordata;
import fr.ralvedor.tms.clientHypervisor.modele.TmsAudioprocessordataChannel;
import fr.ralvedor.tms.clientHypervisor.modele.TmsAudioprocessordataError;
import fr.ralvedor.tms.clientHypervisor.modele.TmsAudioprocessordataPK;
import fr.ralvedor.tms.clientHypervisor.modele.TmsAutomationboxConfiguration;
import fr.ralvedor.tms.clientHypervisor.modele.TmsAutomationboxdata;
import fr.ralvedor.tms.clientHypervisor.modele.TmsAutomationboxdataError;
import fr.ralvedor.tms.clientHypervisor.modele.TmsAutomationboxdataPK;
import fr.ralvedor.tms.clientHypervisor.modele.TmsCategoriepacksgeneriques;
import fr.ralvedor.tms.clientHypervisor.modele.TmsCategoriepacksgeneriquesPK;
import fr.ralvedor.tms.clientHypervisor.modele.TmsCpl;
import fr.ralvedor.tms.clientHypervisor.modele.TmsCpldatelastused;
import fr.ralvedor.tms.clientHypervisor.modele.TmsCplheadoffice;
import fr.ralvedor.tms.clientHypervisor.modele.TmsCplpack;
import fr.ralvedor.tms.clientHypervisor.modele.TmsCplpackCpl;
import fr.ralvedor.tms.clientHypervisor.modele.TmsHypervisorLinkMediaCpl;
import fr.ralvedor.tms.clientHypervisor.modele.TmsHypervisoringestheadofficecontent;
import fr.ralvedor.tms.clientHypervisor.modele.TmsHypervisorposschedulecpl;
import fr.ralvedor.tms.clientHypervisor.modele.TmsHypervisorschedulecheckerror;
import fr.ralvedor.tms.clientHypervisor.modele.TmsHypervisorscheduleerror;
import fr.ralvedor.tms.clientHypervisor.modele.TmsInventaire;
import fr.ralvedor.tms.clientHypervisor.modele.TmsInventairekdm;
import fr.ralvedor.tms.clientHypervisor.modele.TmsInventaireplaylists;
import fr.ralvedor.tms.clientHypervisor.modele.TmsLibrairie;
import fr.ralvedor.tms.clientHypervisor.modele.TmsMacro;
import fr.ralvedor.tms.clientHypervisor.modele.TmsNotification;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylist;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylistPK;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylistPackgenerique;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylistcontenus;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylistcontenusmacros;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylistcontenustriggers;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylisttriggers;
import fr.ralvedor.tms.clientHypervisor.modele.TmsProjectordata;
import fr.ralvedor.tms.clientHypervisor.modele.TmsProjectordataChannel;
import fr.ralvedor.tms.clientHypervisor.modele.TmsProjectordataError;
import fr.ralvedor.tms.clientHypervisor.modele.TmsProjectordataPK;
import fr.ralvedor.tms.clientHypervisor.modele.TmsSalle;
import fr.ralvedor.tms.clientHypervisor.modele.TmsSchedule;
import fr.ralvedor.tms.clientHypervisor.modele.TmsServerstatus;
import fr.ralvedor.tms.clientHypervisor.modele.TmsSpldatelastused;
import fr.ralvedor.tms.clientHypervisor.modele.TmsTagheadoffice;
import fr.ralvedor.tms.clientHypervisor.modele.TmsTrigger;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.AudioProcessorWebsocket;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.AutomationMacroListWebSocket;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.AutomationMacroWebSocket;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.CertificatResponseWebsocket;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.CurrentSplResponseWebSocket;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.ExecServerMacroResponseWebSocket;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.GetSplListResponseWebSocket;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.InfosMacroWebSocket;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.ListInfosMacroWebSocket;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.LoginWebSocket;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.ProjectorWebsocket;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.ScreenStatusWebSocket;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.TmsStatusDeleteKDMWebSocket;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.TmsStatusRetrieveMailBoxWebSocket;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.TmsStatusSendKDMWebSocket;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.ValidateSplResponseWebSocket;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.gui.pilotage.ProjectorStatusRefresher;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.modele.ContentEvent;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ContentStatus;
import fr.ralvedor.tms.modele.HypervisorRow;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.PosScheduleError;
import fr.ralvedor.tms.modele.ScheduleCheckItem;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScreenTarget;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.BookshopSchedule;
import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.GenericPackDao;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.modele.PlaylistEntry2;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.ContentFilter;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;

import java.awt.Component;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URI;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HypervisorClient {

   /**
    * Media type of every request body in this class, including the gzipped ones, which are sent
    * under the same JSON type.
    */
   private static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
   /**
    * Session token returned by the last step of login. Each authenticated request sends it as
    * "token" plus this value in an Accept header, and each websocket message carries it. It is
    * null until a login completes all three steps, and a failed login leaves the previous value in
    * place.
    */
   private String authToken;
   /**
    * Device id of the workstation named SVTMS, read from the /workstation list during login. It is
    * kept across logins, so a later login that fails to read the list still finds the old value
    * here.
    */
   private String deviceUuid;
    /**
     * Id of the workstation named SVTMS. The value -1 means no workstation has been found yet, and
     * login refuses to go on while it is -1.
     */
    private int workstationId = -1;

    private OkHttpClient httpClient;
    /**
     * Shared serializer for the push methods. Date fields are written with a literal Z suffix, and
     * because no time zone is set, they show the JVM's local time. The KDM push uses its own
     * serializer with a different date pattern.
     */
    private Gson gson = new GsonBuilder()
    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    .create();

    /**
     * Null until lancerWebSocketHypervisor first runs. Every websocket send method returns
     * silently while it is null, so nothing is queued before the connection exists.
     */
    HypervisorSocketClient webSocketClient;
    /**
     * Formats the date query parameter of recupererPacks, with the same literal Z pattern as the
     * Gson date format above.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    private Database dataBase;

    /**
     * Token returned by the first login step, /loginCinema. It is used only to authorise the
     * /workstation and /login requests that follow inside login.
     */
    private String loginResponseToken;
    private MainTMS mainApp;

    /**
     * Computed once when the class loads, so changes to the protocol, host or URL complement after
     * that do not reach the REST calls; the websocket URI, in contrast, calls getHypervisorHost
     * again each time. The URL ends with the complement, and each endpoint adds its own leading
     * slash, as in baseUrl + "/loginCinema".
     */
    private static final String baseUrl = ConfigSettings.getHypervisorProtocol()+"://" + getHypervisorHost() + "/WebServicePos/"+ConfigSettings.getHypervisorUrlComplement();

    /**
     * The hypervisor's host (host[:port]): the setting hypervisorHost when it is set, else the
     * account's own host, &lt;account&gt;.hypervisor-service.example.
     */
    static String getHypervisorHost() {
        String host = ConfigSettings.getProperty("hypervisorHost");
        // Surrounding whitespace in the setting is trimmed, and a value made only of spaces counts
        // as unset, so the account-based host is used instead.
        return host != null && !host.trim().isEmpty() ? host.trim() : ConfigSettings.getHypervisorAccount() + ".hypervisor-service.example";
    }

    public HypervisorClient(MainTMS mainApp) {
        this.mainApp = mainApp;
        this.dataBase = mainApp.getDatabase();
        // The call, read and connect timeouts are each 180000 ms, three minutes. The call timeout
        // bounds the whole exchange, including reading the body, so a large inventory push may not
        // take longer than that.
        httpClient = new OkHttpClient.Builder()
                .callTimeout(180000, TimeUnit.MILLISECONDS)
                .readTimeout(180000, TimeUnit.MILLISECONDS)
                .connectTimeout(180000, TimeUnit.MILLISECONDS)
                .connectTimeout(180000, TimeUnit.MILLISECONDS)
                .build();
    }


    /**
     * Set by ensureLoggedIn after its first login attempt, whatever that attempt returned.
     */
    private boolean loggedIn = false;

    /**
     * Tries to log in once for the lifetime of this client. The flag becomes true even when login
     * fails, so later calls never try again through this method; after that, sessions are renewed
     * only by the 403 branch of each REST method, which calls login directly.
     */
    private void ensureLoggedIn() {
        if (!loggedIn) {
            boolean boolLogin = login();
            // The result is only logged. The calling method goes on either way, and a missing
            // token then shows up as a 403 that starts the retry path.
            LogManager.logHypervisorData("LOGIN " + (boolLogin ? "OK" : "NOK"));
            loggedIn = true;
        }
    }

    /**
     * Logs in with three requests in a fixed order. A form POST to /loginCinema gives a first
     * token. A GET to /workstation, authorised with that token, finds the workstation named SVTMS.
     * A form POST to /login with that workstation's id and device id gives authToken. Each step
     * needs the result of the one before, so their order cannot change. Returns true only when all
     * three steps succeed; any failure is logged and returns false.
     */
    private boolean login() {
        try {
            // The cinema credentials all come from ConfigSettings. A null setting makes
            // FormBody.Builder throw, and the outer catch turns that into false.
            RequestBody body = new FormBody.Builder()
                    .add("account", ConfigSettings.getHypervisorAccount())
                    .add("cinema", ConfigSettings.getHypervisorCinemaId())
                    .add("password", ConfigSettings.getHypervisorCinemaPassword())
                    .build();

            Request request = new Request.Builder()
                    .url(baseUrl + "/loginCinema")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nReponse = response.code();
            // A non-2xx answer ends login here. The response is closed before returning, and
            // authToken keeps its previous value.
            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("loginCinema " + nReponse + " " + response.message());
                response.close();
                return false;
            }
            // The whole body is taken as the token with no parsing. string() reads the body fully,
            // so the response can be closed right after.
            loginResponseToken = response.body().string();


            response.close();

            // The token is appended, after the literal "token", to the end of a list of accepted
            // types in a single Accept header. This request sends no other authorisation header.
            request = new Request.Builder().addHeader("Accept", "application/json,text/plain,application/x-www-form-urlencoded,token" + loginResponseToken)
                    .url(baseUrl + "/workstation").build();
            // Only an IOException from this request is caught here. The check below then decides
            // the result, using whatever workstation id and device id are still held from earlier
            // logins.
            try {
                response = httpClient.newCall(request).execute();
                nReponse = response.code();
                if (!response.isSuccessful()) {
                    LogManager.logHypervisorData("login workstation " + nReponse + " " + response.message());
                    response.close();
                    return false;
                } else {
                    String strProjectorList = response.body().string();
                    response.close();

                    // The body must be a JSON array of workstation objects. Invalid JSON throws a
                    // JSONException, which this catch does not handle; it reaches the outer catch,
                    // and login returns false.
                    JSONArray jsonArray = new JSONArray(strProjectorList);
                    Iterator<Object> jsonIterator = jsonArray.iterator();

                    while (jsonIterator.hasNext()) {
                        JSONObject jsonObject = (JSONObject) jsonIterator.next();
                        // Matches the exact name SVTMS and takes the first such entry. The casts
                        // require "name" to be a string and "id" to be a JSON integer; any other
                        // type throws a ClassCastException, which reaches the outer catch. An
                        // entry with no "name" key throws as well.
                        if (((String) jsonObject.get("name")).equals("SVTMS")) {
                            workstationId = (Integer) jsonObject.get("id");
                            deviceUuid = (String) jsonObject.get("deviceuuid");
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                LogManager.logHypervisorDataError(e);
            }

            // Without a workstation id and device id the final /login request cannot be built, so
            // login stops here. This happens when no entry is named SVTMS and nothing is held from
            // an earlier login.
            if (deviceUuid == null || workstationId == -1) {
                LogManager.logHypervisorData("LOGIN strDeviceUUID " + deviceUuid + "  nWorkstationID " + workstationId);
                return false;
            }

            // The last step identifies the workstation by name, id and device id.
            // onlyCheckCredentials is sent as "false", and the password is a fixed string.
            body = new FormBody.Builder()
                    .add("login", "SVTMS")
                    .add("password", "none                                    ")
                    .add("workstationid", "" + workstationId)
                    .add("deviceuuid", deviceUuid)
                    .add("onlyCheckCredentials", "false")
                    .build();

            request = new Request.Builder()
                    .addHeader("Accept", "application/json,text/plain,application/x-www-form-urlencoded,token" + loginResponseToken)
                    .url(baseUrl + "/login").post(body).build();

            response = httpClient.newCall(request).execute();
            nReponse = response.code();

            if (!response.isSuccessful()) {
               LogManager.logHypervisorData("login " + nReponse+ " "+response.message());
               response.close();
               return false;
            }

            String tmpToken = response.body().string();
            response.close();

            // authToken is assigned only after the body has been read and the response closed, so
            // an exception during the read leaves the old token in place.
            authToken = tmpToken;

            return true;
        } catch (Exception e) {
            LogManager.logHypervisorDataError(e);
            return false;
        }
    }
    
    /**
     * Sends the whole CPL inventory to /tmscpl/addCpl as gzipped JSON. Each CPL carries its
     * last-use dates. With retry true, a 403 causes one re-login followed by one more attempt with
     * retry false, so the method recurses at most once. Returns true only for a 2xx answer, and
     * false after any exception.
     */
    public boolean sendAllCpl(boolean retry) {
        ensureLoggedIn();
        try {
            Vector<TmsCpl> data = new Vector<TmsCpl>();
            // Gets the inventory through the database's cached loader; the true argument is passed
            // as given.
            Vector<Composition2> dataCpl = dataBase.loadInventoryCached(true);
            
            Database database = mainApp.getDatabase();
            
            //Liste des dates de dernieres utilisations
            ArrayList<TmsCpldatelastused> listeTmsCpldatelastused = CplDao.getCplDatesLastUsed(database, dataCpl);
            
            //On map par id de cpl les dernieres utilisations
            Map<String,ArrayList<TmsCpldatelastused>> mapTmsCpldatelastused = new HashMap<String,ArrayList<TmsCpldatelastused>>();
            // Groups the last-use rows by CPL id. For example, rows for ids A, B and A give the
            // map {A: [row1, row3], B: [row2]}, keeping the rows in the order the DAO returned
            // them.
            for(TmsCpldatelastused tmsCpldatelastused : listeTmsCpldatelastused) {
                String key = tmsCpldatelastused.getTmsCpl().getTmsCplPK().getCplId();
                if(mapTmsCpldatelastused.containsKey(key)) {
                    mapTmsCpldatelastused.get(key).add(tmsCpldatelastused);
                }else {
                    ArrayList<TmsCpldatelastused> tmsCpldatelastusedTempo = new ArrayList<TmsCpldatelastused>();
                    tmsCpldatelastusedTempo.add(tmsCpldatelastused);
                    mapTmsCpldatelastused.put(key,tmsCpldatelastusedTempo);
                }
            }
            
            for (Composition2 cpl : dataCpl) {
                TmsCpl tmsCpl = new TmsCpl(cpl, ConfigSettings.getHypervisorCinemaId());
                // The key is the text of the CPL's owner, so it must equal the CPL id used for
                // grouping above. A CPL with no usage rows gets a null collection rather than an
                // empty one.
                tmsCpl.setTmsCpldatelastusedCollection(mapTmsCpldatelastused.get(cpl.getOwner().getText()));
                data.add(tmsCpl);
            }

            // The Type obtained from this token class tells Gson the generic element type of the
            // vector it serializes.
            Type type = new CplVectorToken(this).getType();
            String jsonString = gson.toJson(data, type);

            // The JSON is gzipped before sending, and the body is those compressed bytes under the
            // JSON media type. The Accept-Encoding header below names gzip, and no
            // Content-Encoding header is added here.
            byte[] gzipped = TextUtils.gzip(jsonString);

            RequestBody body = RequestBody.create(gzipped, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .addHeader("Accept-Encoding", "gzip, deflate")
                    .url(baseUrl + "/tmscpl/addCpl")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            // Only the status code is used, so the response is closed right away without reading
            // its body.
            response.close();

            // The retried call passes false, so a second 403 is treated as a plain failure and
            // cannot start another login. If the re-login fails, the method returns false without
            // sending again.
            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllCpl(false);
                }
                return false;
            }

            // isSuccessful reads the status code already held in the response object, so calling
            // it after close is allowed.
            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllCpl ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        // Reached only after an exception, which has already been logged.
        return false;
    }

    /**
     * Sends, for each playlist schedule, one inventory row per composition it contains to
     * /tmsinventory/addInventory, gzipped. Each row carries the composition's id, the room code or
     * library id, its title, its selected flag, two more text fields and a restriction flag. The
     * retry and result rules are the same as in sendAllCpl.
     */
    public boolean sendAllInventaire(boolean retry) {
        ensureLoggedIn();
        try {
            Vector<TmsInventaire> data = new Vector<TmsInventaire>();
            ArrayList<ContentList2> dataCpl = dataBase.loadSchedules();
            
            for (ContentList2 cplList : dataCpl) {
                ArrayList<Composition2> clpListMap = cplList.getCompositions();
                // The target server used for the restriction check is chosen in order: the library
                // id is looked up first, and then a room code, when present, replaces it. If both
                // ids are set the room wins; if neither is set the server stays null.
                ServerTarget server = null;
                if (cplList.getLibrairieId() != null) {
                    server = mainApp.findServerConfig(cplList.getLibrairieId());
                }
                if (cplList.getCodeSalle() != null) {
                    server = mainApp.findRoomBySerial(cplList.getCodeSalle());
                }

                
                for (Composition2 cpl : clpListMap) {
                    
                    TmsInventaire tmsCpl = new TmsInventaire(cpl.getOwner().getText(), ConfigSettings.getHypervisorCinemaId()
                    , cplList.getCodeSalle()
                    , cplList.getLibrairieId()
                    , cpl.getTitle()
                    , cpl.isSelected()
                    , cpl.getSubtitle()
                    , cpl.getSummary()
                    , ContentFilter.isRestricted(dataBase, cpl, server));
                    
                    data.add(tmsCpl);
                }
            }

            Type type = new InventoryVectorType(this).getType();
            String jsonString = gson.toJson(data, type);

            byte[] gzipped = TextUtils.gzip(jsonString);

            RequestBody body = RequestBody.create(gzipped, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .addHeader("Accept-Encoding", "gzip, deflate")
                    .url(baseUrl + "/tmsinventory/addInventory")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllInventaire(false);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllInventaire ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    /**
     * Sends the KDM inventory from ScheduleDao to /tmskdminventory/addInventory as gzipped JSON.
     * Each entry carries the cinema id, the name of its origin and its tag. The retry and result
     * rules are those of sendAllCpl.
     */
    public boolean sendAllInventaireKdm(boolean retry) {
        ensureLoggedIn();
        try {
            Vector<TmsInventairekdm> data = new Vector<TmsInventairekdm>();
            ArrayList<KdmEntry> dataKdm = ScheduleDao.getKdmEntries(dataBase, mainApp);
            
            for (KdmEntry kdm : dataKdm) {
                // A KDM with no room is sent with a null room code instead of being skipped.
                TmsInventairekdm tmsKdm = new TmsInventairekdm(ConfigSettings.getHypervisorCinemaId()
                , kdm.getOrigin() != null ? kdm.getOrigin().getName() : null
                , kdm.getTag()
                , kdm);
                
                data.add(tmsKdm);
            }            

            Type type = new InventoryKdmVectorType(this).getType();
            // A separate Gson is used here so that KDM dates carry an ISO offset such as +02:00
            // from the XXX pattern, rather than the shared serializer's literal Z.
            String jsonString = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
                    .create().toJson(data, type);

            byte[] gzipped = TextUtils.gzip(jsonString);

            RequestBody body = RequestBody.create(gzipped, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .addHeader("Accept-Encoding", "gzip, deflate")
                    .url(baseUrl + "/tmskdminventory/addInventory")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllInventaireKdm(false);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllInventaireKdm ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    /**
     * Sends every playlist with its last-use dates to /tmsplaylist/addTmsPlaylist as plain JSON
     * without gzip. The retry and result rules are those of sendAllCpl.
     */
    public boolean sendAllPlaylist(boolean retry) {
        ensureLoggedIn();
        try {
            Vector<TmsPlaylist> data = new Vector<TmsPlaylist>();
            ArrayList<ShowInfo2> dataSpl = PlaylistDao.getPlaylists(dataBase);

            Database database = dataBase;
            
            //Liste des dates de dernieres utilisations
            ArrayList<TmsSpldatelastused> listeTmsSpldatelastused = PlaylistDao.getSplDatesLastUsed(database, dataSpl);
            
            //On map par id de spl les dernieres utilisations
            Map<String,ArrayList<TmsSpldatelastused>> mapTmsSpldatelastused = new HashMap<String,ArrayList<TmsSpldatelastused>>();
            // Groups the last-use rows by the splid of their playlist key, in the same way
            // sendAllCpl groups CPL rows, so each list keeps the DAO's order.
            for(TmsSpldatelastused tmsSpldatelastused : listeTmsSpldatelastused) {
                String key = tmsSpldatelastused.getTmsPlaylist().getTmsPlaylistPK().getSplid();
                if(mapTmsSpldatelastused.containsKey(key)) {
                    mapTmsSpldatelastused.get(key).add(tmsSpldatelastused);
                }else {
                    ArrayList<TmsSpldatelastused> tmsSpldatelastusedTempo = new ArrayList<TmsSpldatelastused>();
                    tmsSpldatelastusedTempo.add(tmsSpldatelastused);
                    mapTmsSpldatelastused.put(key,tmsSpldatelastusedTempo);
                }
            }
            
            for (ShowInfo2 spl : dataSpl) {
                TmsPlaylist tmsSpl = new TmsPlaylist(ConfigSettings.getHypervisorCinemaId(), spl);
                // The lookup key is the playlist's title. A playlist therefore receives its dates
                // only when the splid on the usage rows equals that title; otherwise its
                // collection is null.
                tmsSpl.setTmsSpldatelastusedCollection(mapTmsSpldatelastused.get(spl.getTitle()));
                data.add(tmsSpl);
            }

            Type type = new PlaylistVectorToken(this).getType();
            String jsonString = gson.toJson(data, type);

            // This body is sent uncompressed and without an Accept-Encoding header, unlike the
            // inventory pushes.
            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmsplaylist/addTmsPlaylist")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllPlaylist(false);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllPlaylist ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    /**
     * Pushes the screen list as plain JSON. The item code (the title of the CPL playing) is looked
     * up only for screens that play one, and it stays null otherwise.
     */
    public boolean sendAllScreen() {
        return sendAllScreen(true);
    }

    /**
     * Builds one screen record per ScreenTarget from the database and posts the list to
     * /tmsscreen/addScreenList. The retry and result rules are those of sendAllCpl.
     */
    private boolean sendAllScreen(boolean retry) {
        ensureLoggedIn();
        try {
            Vector<TmsSalle> data = new Vector<TmsSalle>();
            ArrayList<ScreenTarget> dataScreen = dataBase.getScreens();
            for (ScreenTarget screen : dataScreen) {
                String strItemCode = null;
                if (screen.getServerKind() != null) {
                    strItemCode = mainApp.getDatabase().loadCompositionLabel(screen.getServerKind());
                }
                // Every screen is cast to Salle. A ScreenTarget of another class throws a
                // ClassCastException, which ends the whole push in the catch with false, and
                // nothing is sent.
                TmsSalle tmsScreen = new TmsSalle(ConfigSettings.getHypervisorCinemaId(), (Salle) screen, strItemCode);
                data.add(tmsScreen);
            }

            Type type = new HallVectorToken(this).getType();
            String jsonString = gson.toJson(data, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmsscreen/addScreenList")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllScreen(false);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllScreen ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    /**
     * Posts the schedule errors read by HypervisorDao, each tagged with the cinema id, to the
     * scheduleerror endpoint. An empty error list still sends an empty JSON array.
     */
    public boolean sendAllScheduleError(boolean retry) {
        ensureLoggedIn();
        try {
            Vector<TmsHypervisorscheduleerror> data = new Vector<TmsHypervisorscheduleerror>();
            Vector<PosScheduleError> dataError = HypervisorDao.getScheduleErrors(dataBase);

            for (PosScheduleError tmsError : dataError) {
                TmsHypervisorscheduleerror error = new TmsHypervisorscheduleerror(ConfigSettings.getHypervisorCinemaId(), tmsError);
                data.add(error);
            }

            Type type = new ScheduleErrorVectorToken(this).getType();
            String jsonString = gson.toJson(data, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmshypervisorscheduleerror/addTmsHypervisorscheduleerror")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllScheduleError(false);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllTmsHypervisorscheduleerror ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    /**
     * Posts the schedule-check errors read by HypervisorDao, each tagged with the cinema id, to
     * the schedulecheckerror endpoint. The retry and result rules match the other pushes.
     */
    public boolean sendAllScheduleCheckError(boolean retry) {
        ensureLoggedIn();
        try {
            Vector<TmsHypervisorschedulecheckerror> data = new Vector<TmsHypervisorschedulecheckerror>();
            Vector<ScheduleCheckItem> dataError = HypervisorDao.getScheduleCheckErrors(dataBase);

            for (ScheduleCheckItem tmsError : dataError) {
                TmsHypervisorschedulecheckerror error = new TmsHypervisorschedulecheckerror(ConfigSettings.getHypervisorCinemaId(), tmsError);
                data.add(error);
            }

            Type type = new ScheduleCheckErrorVectorToken(this).getType();
            String jsonString = gson.toJson(data, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmshypervisorschedulecheckerror/addTmshypervisorschedulecheckerror")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllScheduleCheckError(false);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllTmsHypervisorscheduleerror ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    /**
     * Sends every schedule to /tmsschedule/addSchedule. Before serializing, each schedule whose
     * origin is the ticketing system (isOrigineCaisse) is linked, when a match is found, to
     * another schedule in the same room, and both records get each other's id.
     */
    public boolean sendAllSchedule(boolean retry) {
        ensureLoggedIn();

        try {
            Vector<TmsSchedule> data = new Vector<>();
            // Schedules come from ScheduleDao and are wrapped with the cinema id before any
            // linking is done.
            Vector<ScheduleEntry2> dataSchedule = ScheduleDao.getSchedules(dataBase, mainApp);

            for (ScheduleEntry2 schedule : dataSchedule) {
                TmsSchedule tmsSchedule = new TmsSchedule(ConfigSettings.getHypervisorCinemaId(), schedule);
                data.add(tmsSchedule);
            }


            //Synchronisation des id spl differentes entre hypervisor et tms
            //hop1 - On separe en 2 listes
            ArrayList<TmsSchedule> schedule3d = new ArrayList<>(data.stream().filter(schedule -> schedule.isOrigineCaisse()).collect(Collectors.toList()));
            // Both filtered lists hold the same objects as data, not copies, so linkSchedules sets
            // ids on the very records that are serialized below.
            ArrayList<TmsSchedule>  schedule2d = new ArrayList<>(data.stream().filter(schedule -> !schedule.isOrigineCaisse()).collect(Collectors.toList()));

            //hop2 - Pour chaque schedule3d, trouver la 2d
            for(TmsSchedule schedule : schedule3d) {
                // Schedules are linked one at a time in list order. If two ticketing schedules
                // match the same candidate, that candidate keeps the id set by the later one,
                // while both ticketing schedules point to it.
                linkSchedules(schedule, schedule2d);
            }



            Type type = new ScheduleVectorToken(this).getType();
            String jsonString = gson.toJson(data, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmsschedule/addSchedule")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllSchedule(false);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllSchedule ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    /**
     * Searches the candidates for the one schedule that matches tmsSchedule, a ticketing-origin
     * schedule. Candidates must have the same room code and a date equal to the ticketing date
     * derived from tmsSchedule's date. When the spl-ticketing mapping setting is on, the
     * candidate's playlist, or its generic parent, must also carry a signature equal to
     * tmsSchedule's ticketing code. Otherwise the candidate's playlist must appear in the channel
     * items of a ticketing mapping for that code. The first match links both schedules; if none
     * matches, nothing changes.
     */
    private void linkSchedules(TmsSchedule tmsSchedule, ArrayList<TmsSchedule> others3d) {
        ensureLoggedIn();

        // Despite its name, this variable holds the room code of the ticketing schedule, and the
        // filter below keeps only candidates in that room.
        String film = tmsSchedule.getTmsSchedulePK().getCodesalle();

        // Calls equals on each candidate's room code. A candidate with a null room code throws
        // here, outside any inner catch, which aborts the whole sendAllSchedule.
        ArrayList<TmsSchedule> filmOthers3d = new ArrayList<>(others3d.stream().filter(otherSchedule -> otherSchedule.getTmsSchedulePK().getCodesalle().equals(film)).collect(Collectors.toList()));


        //Load des donnes
        Map<String, ArrayList<PlaylistEntry2>> channelItems = HypervisorDao.getTicketingMappings(dataBase);                

        //Maps pour optimiser les requetes
        HashMap<String, Date> allowedDates = new HashMap<>();
        // Caches playlists already loaded during this call, keyed by the playlist id or its
        // generic parent id. The cache is rebuilt for each ticketing schedule, so nothing is
        // reused between schedules.
        Map<BinaryValue, ShowInfo2> showInfos =  new HashMap<>();        

        // Set together with linkedTms3d when a match is found; together they end both search
        // loops.
        boolean isLinked = false;

        //Correspondance
        String tmsDate = tmsSchedule.getDate(); //Date de la seance tms au format UI        

        // Ticketing code of the schedule being linked. It is compared with playlist signatures in
        // the first branch and used as the mapping key in the second.
        String tmsCaisse = tmsSchedule.getTicketingCode();
        // The ticketing mappings are loaded again on each call, once per ticketing schedule. A
        // code with no mapping gives null here, and the second branch then cannot match.
        ArrayList<PlaylistEntry2> allowedTempo = channelItems.get(tmsCaisse);

        TmsSchedule linkedTms3d = null;

        // When the setting is on, only the signature branch runs, even if mappings exist for the
        // code. Otherwise only the mapping branch runs, and it does so only when the code has a
        // non-empty mapping list.
        if (ConfigSettings.isSplTicketingMappingEnabled()) {
            //On cherche une correspondance caisse via le mapping spl-ticketing
            for(TmsSchedule schedule3d : filmOthers3d) {
                String hypDate = schedule3d.getDate(); //Date au format UI
                BinaryValue splId = new BinaryValue(schedule3d.getSplId());
                // A candidate whose playlist belongs to a generic pack is checked through that
                // parent's signature; the candidate's own playlist is used only when there is no
                // parent.
                BinaryValue mappedSplId = PlaylistDao.findGenericParentId(dataBase, null, splId);

                ShowInfo2 showInfo;
                if (mappedSplId != null) {
                    showInfo = showInfos.get(mappedSplId);
                } else {
                    showInfo = showInfos.get(splId);
                }

                String splCaisse;
                // The playlist is loaded from the database only the first time its id is seen in
                // this call. If loadPlaylistById returns null, getSignature throws outside the
                // inner try; the exception leaves linkSchedules and ends sendAllSchedule in its
                // catch with false.
                if (showInfo != null) {
                    splCaisse = showInfo.getSignature();
                } else if (mappedSplId != null) {
                    showInfo = PlaylistDao.loadPlaylistById(dataBase, mappedSplId);
                    splCaisse = showInfo.getSignature();
                    showInfos.put(mappedSplId, showInfo);
                } else {
                    showInfo = PlaylistDao.loadPlaylistById(dataBase, splId);
                    splCaisse = showInfo.getSignature();
                    showInfos.put(splId, showInfo);
                }

                // Comparing signatures first means the ticketing date is computed only for
                // candidates that already match on code, which saves one database lookup for each
                // candidate that does not.
                if (splCaisse != null && splCaisse.equals(tmsCaisse)) {
                    try {
                        // The ticketing date is derived from the date of the ticketing schedule,
                        // not from the candidate's date, and the candidate's playlist id is passed
                        // along. The shared allowedDates map is handed to every call during this
                        // linking pass.
                        Date ticketDate = HypervisorDao.getTicketingDate(mainApp, HypervisorDao.parseUiDate(tmsDate), splId, allowedDates); //Date UTC du ticketing
                        String hypDateFormated = HypervisorDao.formatDate(ticketDate);

                        // The comparison is of formatted strings, so the two dates must agree
                        // exactly at the precision HypervisorDao.formatDate writes.
                        if (hypDateFormated.equals(hypDate)) {
                            isLinked = true;
                            linkedTms3d = schedule3d;
                            break;
                        }
                    } catch(Exception ex) {
                        LogManager.logHypervisorDataError(ex);
                    }
                }
            }
        } else if (allowedTempo != null && ! allowedTempo.isEmpty() ) {
                    //On cherche une correspondance caisse en ignorant le mapping spl-ticketing
    
                        for(PlaylistEntry2 allowedEntry : allowedTempo) {        
                            // The channel items of each mapping entry are read once and then
                            // tested against every candidate in the room.
                            Vector<ChannelItem> channels = PlaylistDao.getChannelItems(dataBase, allowedEntry);
    
                            for(TmsSchedule schedule3d : filmOthers3d) {
    
                                    try {
                                        String hypDate = schedule3d.getDate(); //Date au format UI                          
    
                                        // A new BinaryValue is built from the candidate's playlist
                                        // id and used both for the date lookup and for the
                                        // membership test below.
                                        BinaryValue splId = new BinaryValue(schedule3d.getSplId());
    
                                        // The derived date does not depend on the mapping entry,
                                        // so the same value is computed for each entry. Only the
                                        // channel test differs from one entry to the next.
                                        Date ticketDate = HypervisorDao.getTicketingDate(mainApp, HypervisorDao.parseUiDate(tmsDate), splId, allowedDates); //Date UTC du ticketing
                                        String hypDateFormated = HypervisorDao.formatDate(ticketDate); //Date UI de la seance en caisse correspondant a la seance tms
    
                                        // Both conditions must hold. Membership is tested with a
                                        // ChannelItem built from the candidate's playlist id and
                                        // an empty name, so it relies on ChannelItem equality.
                                        if (
                                                hypDateFormated.equals(hypDate) &&  channels.contains(new ChannelItem(splId, "") )
                                            
                                        ) {                                
                                            isLinked = true;
                                            linkedTms3d = schedule3d;
                                            break;                                    
                                        }
                                        
                                    }catch(Exception ex ) {
                                        LogManager.logHypervisorDataError(ex);
                                        continue;
                                    }
    
                                
                            }
    
                            // This break leaves the outer loop over mapping entries once the inner
                            // loop has found a match, so only the first match is linked.
                            if (isLinked) {
                                break;
                            }
                        }
                        
        }
        

        if (isLinked) {
            //Association des id
            tmsSchedule.setLinkedScheduleId(linkedTms3d.getTmsSchedulePK().getScheduleId());
            // The link is made in both directions. Each schedule stores the other's schedule id,
            // taken from its primary key.
            linkedTms3d.setLinkedScheduleId(tmsSchedule.getTmsSchedulePK().getScheduleId());
        }

    }  
    
    
    
    /**
     * PUTs one status record for this cinema to /tms/updateTmsInformation/<cinema id>. The record
     * is built from the advertising model settings, the application's active flag, a minimum
     * setting, the timestamps and progress flags of exportRow, and the date of the last session.
     * The retry passes the same exportRow, and the result follows the other pushes.
     */
    public boolean updateTmsInformation(boolean retry, HypervisorRow exportRow) {
        ensureLoggedIn();

        try {


            Database database = dataBase;
            // Reads the model settings, whose login, password and recipient flag decide the export
            // flag below.
            TmsModelFacade modele = HypervisorDao.getModelSettings(database);

            boolean executionAutoCertif;
            // The advertising agency export is reported as configured only when it is enabled and
            // both its login and its password are present and non-empty.
            if (modele.getLogin() != null && !modele.getLogin().isEmpty()
                    && modele.isRecipientEnabled()
                    && modele.getPassword() != null && !modele.getPassword().isEmpty()) {
                executionAutoCertif = true;
            } else {
                executionAutoCertif = false;
            }

            // The application's active flag is the first constructor argument of Tms.
            boolean pushAllCplToAtmos = mainApp.isActive();


            // The setting is narrowed to int and then to short. Values above 32767 wrap around,
            // for example 32768 becomes -32768.
            Tms data = new Tms(pushAllCplToAtmos, executionAutoCertif, (short) (int) ConfigSettings.getBlackEntracteMin());
            data.setTmsVersion("1");
            // The last-done dates are converted to strings with HypervisorDao.formatDate before
            // they are stored, so Gson sends them as plain strings and not with its own date
            // pattern.
            data.setThreadRetrievePackDoneLastDate(HypervisorDao.formatDate(exportRow.getLastModified()));
            data.setThreadSendDcpDoneLastDate(HypervisorDao.formatDate(exportRow.getSendDcpDoneLastDate()));
            data.setThreadScheduleDoneLastDate(HypervisorDao.formatDate(exportRow.getScheduleDoneLastDate()));
            // The schedule thread counts as in progress whenever exportRow says the schedule is
            // not done.
            data.setThreadScheduleInProgress(!exportRow.isScheduleDone());
            data.setThreadRetrievePackInProgress(exportRow.isTransferContentsUnchanged());
            data.setThreadSendDcpInProgress(exportRow.isSendDcpInProgress());

            // When no last session date exists, lastKdmCheckDate is left unset rather than being
            // sent as null text.
            Date derniereSeance = HypervisorDao.getLastSessionDate(dataBase);
            if(derniereSeance != null) {
                data.setLastKdmCheckDate(HypervisorDao.formatDate(derniereSeance));
            }

            Type type = new TmsRootToken(this).getType();
            String jsonString = gson.toJson(data, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tms/updateTmsInformation/"+ConfigSettings.getHypervisorCinemaId())
                    .put(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return updateTmsInformation(false, exportRow);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("updateTmsInformation ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    /**
     * Refreshes and then reports each projector of each room to
     * /tmsprojectordata/addProjectordata. Each record holds state flags, temperatures and lamp
     * hours cleaned of their display units, channels, errors and remote-access settings. A failure
     * inside one room is logged and skips that room's remaining projectors, while the other rooms
     * are still reported.
     */
    public boolean sendProjectorData(boolean retry) {
        ensureLoggedIn();
        try {
            ArrayList<Salle> data = mainApp.getRooms();

            ArrayList<TmsProjectordata> projectorListData = new ArrayList<TmsProjectordata>();
            for (Salle salle : data) {

                    // The try wraps the loop over projectors. An exception on the first projector
                    // of a room therefore also drops the second, but the next room is still
                    // processed.
                    try {

                        // Rooms with no projector list are skipped. An empty list runs the loop
                        // zero times.
                        if(salle.getProjectors() == null) {
                            continue;
                        }

                        // Projectors are numbered from 1 for getProjectorAt, so the loop runs from
                        // 1 to size inclusive. For example, a size of 2 gives calls with 1 and 2.
                        for(int i = 1; i<salle.getProjectors().size()+1; i++) {
                            // Refreshing comes before the read so that the record below reflects
                            // the projector's current state and not the last cached one.
                            ProjectorStatusRefresher.refresh(salle.getProjectorAt(i), salle, mainApp);
                            
                            ProjectorBase projecteur = salle.getProjectorAt(i);                      

                            // The key combines the projector id, as text, with the cinema id. The
                            // same id is passed again near the end of the constructor call.
                            TmsProjectordataPK pk = new TmsProjectordataPK(""+projecteur.getId(), ConfigSettings.getHypervisorCinemaId());
                            ArrayList<TmsProjectordataChannel> channelCollection = new ArrayList<TmsProjectordataChannel>();
                            ArrayList<TmsProjectordataError> errorCollection = new ArrayList<TmsProjectordataError>();
                            
                            //Collection de channel
                            HashMap<Integer,String> tmpChannel = projecteur.getProjectorData().getChannelMap();
                            // A null channel map or error list gives an empty collection, not
                            // null. The channels are sent in the map's iteration order.
                            if(tmpChannel != null) {
                                for(Map.Entry<Integer,String> entry : tmpChannel.entrySet()) {
                                    Integer entryKey = entry.getKey();
                                    String entryValue = entry.getValue();
                                    
                                    TmsProjectordataChannel tmsProjectordataChannel = new TmsProjectordataChannel(entryKey, entryValue);
                                    channelCollection.add(tmsProjectordataChannel);
                                }
                            }
                            
                            //Collection d'erreur
                            Vector<String> tmpErreur = projecteur.getProjectorData().getErrors();
                            if(tmpErreur != null) {
                                for(String entry : tmpErreur) {
                                    TmsProjectordataError tmsProjectorError = new TmsProjectordataError(entry);
                                    errorCollection.add(tmsProjectorError);
                                }
                            }

                            // Unit labels shown in the interface are removed from the measures
                            // before they are sent. Hour values lose a space followed by the
                            // localised hour pattern, and temperatures lose a degree sign, a space
                            // and the configured unit.
                            String labelufm = " "+Messages.getUserManagementMessage("LBL_DUREE_PATTERN_HEURES");
                            String labelDegre = "\u00b0 "+ConfigSettings.getTemperatureUnit();

                            String lampeanalogiquetemperature = projecteur.getProjectorData().getTemperatureDmdR();

                            if(lampeanalogiquetemperature != null) {
                                // "N/A" or an empty string is sent as null so that the server
                                // receives no value instead of placeholder text; a null reading
                                // stays null.
                                if("N/A".equals(lampeanalogiquetemperature) || lampeanalogiquetemperature.isEmpty()) {
                                    lampeanalogiquetemperature = null;
                                }else {
                                    // replaceAll treats the label as a regular expression. With
                                    // the unit C, a reading of "45° C" becomes "45".
                                    lampeanalogiquetemperature = lampeanalogiquetemperature.replaceAll(labelDegre,"");
                                }
                            }

                            String lampelaseranaloguetemperature = projecteur.getProjectorData().getTemperatureDmdB();
                            if(lampelaseranaloguetemperature != null) {
                                if("N/A".equals(lampelaseranaloguetemperature) || lampelaseranaloguetemperature.isEmpty()) {
                                    lampelaseranaloguetemperature = null;
                                }else {
                                    lampelaseranaloguetemperature = lampelaseranaloguetemperature.replaceAll(labelDegre,"");
                                }
                            }

                            String lampedigitaltemperature = projecteur.getProjectorData().getTemperatureDmdG();
                            if(lampedigitaltemperature != null) {
                                if("N/A".equals(lampedigitaltemperature) || lampedigitaltemperature.isEmpty()) {
                                    lampedigitaltemperature = null;
                                }else {
                                    lampedigitaltemperature = lampedigitaltemperature.replaceAll(labelDegre,"");
                                }
                            }

                            String lampelaserdigitaltemperature = projecteur.getProjectorData().getTemperatureExhaust();
                            if(lampelaserdigitaltemperature != null) {
                                if("N/A".equals(lampelaserdigitaltemperature) || lampelaserdigitaltemperature.isEmpty()) {
                                    lampelaserdigitaltemperature = null;
                                }else {
                                    lampelaserdigitaltemperature = lampelaserdigitaltemperature.replaceAll(labelDegre,"");
                                }
                            }

                            String lampetemperature = projecteur.getProjectorData().getTemperatureInside();
                            if(lampetemperature != null) {
                                if("N/A".equals(lampetemperature) || lampetemperature.isEmpty()) {
                                    lampetemperature = null;
                                }else {
                                    lampetemperature = lampetemperature.replaceAll(labelDegre,"");
                                }
                            }

                            // The three hour fields below follow the same rules as the
                            // temperatures but strip the hour label. With a label " X", a reading
                            // of "1200 X" becomes "1200".
                            String ufmordinateurprojecteur = projecteur.getProjectorData().getRemainingLampLife();
                            if(ufmordinateurprojecteur != null) {
                                if("N/A".equals(ufmordinateurprojecteur) || ufmordinateurprojecteur.isEmpty()) {
                                    ufmordinateurprojecteur = null;
                                }else {
                                    ufmordinateurprojecteur = ufmordinateurprojecteur.replaceAll(labelufm,"");
                                }
                            }


                            String ufmlampeanalogique = projecteur.getProjectorData().getLampLife();
                            if(ufmlampeanalogique != null) {
                                if("N/A".equals(ufmlampeanalogique) || ufmlampeanalogique.isEmpty()) {
                                    ufmlampeanalogique = null;
                                }else {
                                    ufmlampeanalogique = ufmlampeanalogique.replaceAll(labelufm,"");
                                }
                            }

                            String ufmlampelaseranalogique = projecteur.getProjectorData().getLampUsageDuration();
                            if(ufmlampelaseranalogique != null) {
                                if("N/A".equals(ufmlampelaseranalogique) || ufmlampelaseranalogique.isEmpty()) {
                                    ufmlampelaseranalogique = null;
                                }else {
                                    ufmlampelaseranalogique = ufmlampelaseranalogique.replaceAll(labelufm,"");
                                }
                            }

                            // All values are passed by position, so this order must match the
                            // TmsProjectordata constructor. The lamp on and off times are epoch
                            // milliseconds wrapped in Date objects, and the id is given both in
                            // the key and as text.
                            TmsProjectordata tmsRoot = new TmsProjectordata(pk, salle.getName2(), projecteur.getProjectorData().getModel(), projecteur.getProjectorData().getBrand(), projecteur.getProjectorData().getIpAddress(), projecteur.getProjectorData().isProjectorOn(), projecteur.getProjectorData().isConnected(), projecteur.getProjectorData().isShutterOpen(), projecteur.getProjectorData().isLampOn(), projecteur.getProjectorData().getActiveChannel(), lampetemperature, lampeanalogiquetemperature, lampedigitaltemperature, lampelaseranaloguetemperature, lampelaserdigitaltemperature, ufmordinateurprojecteur, ufmlampeanalogique, ufmlampelaseranalogique, projecteur.getProjectorData().getSerialNumber(), projecteur.getProjectorData().getLampModel(), projecteur.getProjectorData().getLampSerialNumber(), projecteur.getProjectorData().getCertificate(), projecteur.getProjectorData().getCoolDown(), ""+projecteur.getId(), projecteur.getProjectorData().getRemoteVncPassword(), projecteur.getProjectorData().getRemoteHttpLogin(), projecteur.getProjectorData().getRemoteHttpPassword(), projecteur.getProjectorData().isRemoteAccess(), projecteur.getProjectorData().getRemoteProtocol(), new Date(projecteur.getProjectorData().getLampOnDate()), new Date(projecteur.getProjectorData().getLampOffDate()), channelCollection, errorCollection);
                            projectorListData.add(tmsRoot);
                        }
                    } catch (Exception ex) {
                        LogManager.logHypervisorDataError(ex);
                    }

            }


            // The whole list is serialized in one document, so the server receives every reachable
            // projector in one request.
            Type type = new ProjectorDataListToken(this).getType();

            String jsonString = gson.toJson(projectorListData, type);

            // This is the only push that passes its JSON through TextUtils.cleanText before
            // sending.
            jsonString = TextUtils.cleanText(jsonString);

            

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmsprojectordata/addProjectordata")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendProjectorData(false);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("addProjectordata ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    /**
     * Reports the sound processor of each room to /tmsaudioprocessordata/addAudioprocessordata,
     * with its channels and errors. Rooms without a processor are left out. There is no per-room
     * try here, so one failing room ends the whole push with false.
     */
    public boolean sendAudioProcessorData(boolean retry) {
        ensureLoggedIn();
        try {
            ArrayList<Salle> data = mainApp.getRooms();
            ArrayList<TmsAudioprocessordata> audioProcessorListData = new ArrayList<TmsAudioprocessordata>();

            for (Salle salle : data) {
                AudioProcessorBase audioProcessor = salle.getSoundProcessor();

                // A null processor means the room has none, and no record is produced for it.
                if(audioProcessor != null) {
                    TmsAudioprocessordataPK pk = new TmsAudioprocessordataPK(""+audioProcessor.getId(), ConfigSettings.getHypervisorCinemaId());
                    ArrayList<TmsAudioprocessordataChannel> channelCollection = new ArrayList<TmsAudioprocessordataChannel>();
                    ArrayList<TmsAudioprocessordataError> errorCollection = new ArrayList<TmsAudioprocessordataError>();

                    //Collection de channel
                    HashMap<Integer,String> tmpChannel = audioProcessor.getProcessorData().getMapChannel();
                    // As with the projectors, a null channel map or error list gives an empty
                    // collection.
                    if(tmpChannel != null) {
                        for(Map.Entry<Integer,String> entry : tmpChannel.entrySet()) {
                            Integer entryKey = entry.getKey();
                            String entryValue = entry.getValue();

                            TmsAudioprocessordataChannel tmsAudioprocessordataChannel = new TmsAudioprocessordataChannel(entryKey, entryValue);
                            channelCollection.add(tmsAudioprocessordataChannel);
                        }
                    }

                    //Collection d'erreur
                    Vector<String> tmpErreur = audioProcessor.getProcessorData().getErreur();
                    if(tmpErreur != null) {
                        for(String entry : tmpErreur) {
                            TmsAudioprocessordataError tmsAudioProcessorError = new TmsAudioprocessordataError(entry);
                            errorCollection.add(tmsAudioProcessorError);
                        }
                    }

                    // Besides identity and connection state, the record carries the fader level,
                    // the mute flag, the active channel and two content and version fields read
                    // from the processor data.
                    TmsAudioprocessordata tmsRoot = new TmsAudioprocessordata(pk, salle.getName2(), audioProcessor.getProcessorData().getModele(), audioProcessor.getProcessorData().getMarque(), audioProcessor.getProcessorData().getAdresseIP(), audioProcessor.getProcessorData().getFaderLevel(), audioProcessor.getProcessorData().isMute(), audioProcessor.getProcessorData().isConnecte(), audioProcessor.getProcessorData().isAllume(), audioProcessor.getProcessorData().getChannelActif(), audioProcessor.getProcessorData().getAtmosContentStatus(), audioProcessor.getProcessorData().isVersionEquipementOK(), channelCollection, errorCollection);
                    audioProcessorListData.add(tmsRoot);
                }
            }

            Type type = new AudioProcessorDataListToken(this).getType();
            String jsonString = gson.toJson(audioProcessorListData, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmsaudioprocessordata/addAudioprocessordata")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAudioProcessorData(false);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("addAudioprocessordata ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    /**
     * Reports every automation box of each room to /tmsautomationboxdata/addAutomationboxdata,
     * with its errors and its list of configured input and output actions. A failure anywhere ends
     * the whole push with false.
     */
    public boolean sendAutomationBoxData(boolean retry) {
        ensureLoggedIn();
        try {
            ArrayList<Salle> data = mainApp.getRooms();
            ArrayList<TmsAutomationboxdata> automationBoxListData = new ArrayList<TmsAutomationboxdata>();

            for (Salle salle : data) {
                // A room with a null list of boxes is skipped. The boxes are reported in list
                // order.
                ArrayList<ActionBase> automationBoxList = salle.getControlBoxes();

                if(automationBoxList != null) {
                    for(ActionBase automationBox : automationBoxList) {

                        // The key combines the box id with the cinema id, so two rooms that both
                        // hold a box with the same id give records with equal keys.
                        TmsAutomationboxdataPK pk = new TmsAutomationboxdataPK(""+automationBox.getBox().getId(), ConfigSettings.getHypervisorCinemaId());
                        ArrayList<TmsAutomationboxdataError> errorCollection = new ArrayList<TmsAutomationboxdataError>();
                        ArrayList<TmsAutomationboxConfiguration> configurationCollection = new ArrayList<TmsAutomationboxConfiguration>();

                        //Collection d'erreur
                        Vector<String> tmpErreur = automationBox.getBox().getErreur();
                        if(tmpErreur != null) {
                            for(String entry : tmpErreur) {
                                TmsAutomationboxdataError tmsAutomationBoxError = new TmsAutomationboxdataError(entry);
                                errorCollection.add(tmsAutomationBoxError);
                            }
                        }

                        //Collection de configuration
                        HashMap<Integer,Action> tmpInputActions = automationBox.getSecondaryActions();
                        // The input actions come from getSecondaryActions and the output actions
                        // from openSocket, and neither map is checked for null. A null map throws
                        // when it is iterated.
                        HashMap<Integer,Action> tmpOutputActions = automationBox.openSocket();
                        for (Map.Entry<Integer,Action> entry : tmpInputActions.entrySet()) {
                            Integer entryKey = entry.getKey();
                            Action entryValue = entry.getValue();
                            // Which slot is filled tells an input from an output: inputs set the
                            // first index and leave the second null. Each entry sends its pulse
                            // flag, its label and its display text.
                            TmsAutomationboxConfiguration automationBoxConfiguration = new TmsAutomationboxConfiguration(entryKey, null, entryValue.isToggle(), entryValue.getName(), entryValue.getDisplayText(false));
                            configurationCollection.add(automationBoxConfiguration);
                        }

                        // Outputs fill the second slot and leave the first one null, the reverse
                        // of the inputs above.
                        for (Map.Entry<Integer,Action> entry : tmpOutputActions.entrySet()) {
                            Integer entryKey = entry.getKey();
                            Action entryValue = entry.getValue();
                            TmsAutomationboxConfiguration automationBoxConfiguration = new TmsAutomationboxConfiguration(null, entryKey, entryValue.isToggle(), entryValue.getName(), entryValue.getDisplayText(false));
                            configurationCollection.add(automationBoxConfiguration);
                        }

                        // The output and input counts come from the box wrapper itself, not from
                        // the sizes of the two action maps.
                        TmsAutomationboxdata tmsRoot = new TmsAutomationboxdata(pk, salle.getName2(), automationBox.getBox().getModele(), automationBox.getBox().getMarque(), automationBox.getBox().getAdresseIP(), automationBox.getBox().getNumeroEquipementParType(), automationBox.isConnected(), automationBox.getOutputCount(), automationBox.getInputCount(), errorCollection);
                        // The configuration list is attached through its setter, because the
                        // constructor call does not take it.
                        tmsRoot.setTmsAutomationboxConfigurationCollection(configurationCollection);
                        automationBoxListData.add(tmsRoot);
                    }
                }

            }

            Type type = new AutomationBoxDataListToken(this).getType();
            String jsonString = gson.toJson(automationBoxListData, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmsautomationboxdata/addAutomationboxdata")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAutomationBoxData(false);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("addAutomationboxdata ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    /**
     * Opens the websocket, or reopens it if it already exists, and then sends a loginTMS message
     * carrying authToken. It does nothing when no hypervisor account is configured. Failures are
     * logged and reported through HypervisorDao.showError with no parent component.
     */
    public void lancerWebSocketHypervisor() {
        // An empty account means the hypervisor is not configured, so neither login nor the socket
        // is attempted. A null account would throw here, before the try.
        if (ConfigSettings.getHypervisorAccount().isEmpty()) {
            return;
        }
        ensureLoggedIn();

        try {
            LogManager.logHypervisorData("lancerWebSocketHypervisor START");
            // The URI always uses wss, whatever protocol is configured for REST. The host is
            // computed again on each call, and wsendpoint is appended directly after the URL
            // complement.
            URI serverUri = new URI("wss://"+getHypervisorHost()+"/WebServicePos/" + ConfigSettings.getHypervisorUrlComplement() + "wsendpoint");

            // The first call creates the client and blocks until it connects. Later calls reuse
            // the same client and block on reconnecting it.
            if(webSocketClient == null) {
                webSocketClient = new HypervisorSocketClient(mainApp, serverUri, this);
                webSocketClient.connectBlocking();
                LogManager.logHypervisorData("lancerWebSocketHypervisor OK");
            }else {
                webSocketClient.reconnectBlocking();
            }


            // The login message is sent after every connect or reconnect, so a renewed socket
            // always carries the current authToken.
            LoginWebSocket loginWebSocket = new LoginWebSocket("loginTMS", authToken);
            String loginJson = gson.toJson(loginWebSocket, LoginWebSocket.class);
            webSocketClient.send(loginJson);
        } catch (Exception ex) {
            LogManager.logHypervisorData("lancerWebSocketHypervisor NOK");
            HypervisorDao.showError(ex, (Component) null, false, null);
        }
    }

    /**
     * Starts a Timer that runs ConnectionCheckTask at once and then every 60000 ms, one minute.
     * Each call creates a new Timer thread, so calling this twice runs two checks.
     */
    public void startConnectionCheck() {
        //Verification de la connexion websocket toutes les minutes
        Timer connectionCheckTimer = new Timer();
        connectionCheckTimer.schedule(new ConnectionCheckTask(this), 0, 60000);
    }

    /**
     * Counts down on each sendScreenStatus call from 10 to 0; the call that finds 0 resets it to
     * 10, so the cycle repeats every 11 calls.
     */
    private int statusCountdown = 10;
    /**
     * Time in milliseconds at which each room's disk space was last fetched, used by
     * sendServerStatus. Its keys rely on the room objects' equals and hashCode.
     */
    private HashMap<ScreenTarget, Long> lastStatusUpdates = new HashMap<>(); //Dernieres mises a jour de l'espace disque pour les serveurs
    
    /**
     * Sends the status of one room over the websocket. It is skipped when only head-office mode is
     * on or the socket does not exist yet. Errors while building or sending are logged and do not
     * reach the caller.
     */
    public void sendScreenStatus(Salle screenTarget) {
        if(ConfigSettings.isHypervisorHeadofficeOnly() || webSocketClient == null) {
            return;
        }
        try {
            
            String strItemCode = null;
            // The item code is the title of the row now playing. A key with no row throws, and
            // the catch below logs it.
            if(screenTarget.getServerConnection() != null) {
                ScheduleRow currentRow = screenTarget.findRow(screenTarget.getServerConnection());
                strItemCode = currentRow.getTitle();
            }
            // The message carries authToken, the cinema id, the room itself and the item code,
            // which stays null when the room has no server connection.
            ScreenStatusWebSocket screenStatusWebSocket = new ScreenStatusWebSocket(authToken, ConfigSettings.getHypervisorCinemaId(), screenTarget, strItemCode);
            String currentSplJson = gson.toJson(screenStatusWebSocket, ScreenStatusWebSocket.class );
            webSocketClient.send(currentSplJson);
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        
        // The countdown runs after the send, whether the send succeeded or not.
        if(statusCountdown == 0) {                    
            statusCountdown = 10;      
            return;
        }
        statusCountdown--;    
    }

    /**
     * Sends the current playlist, tagged with the action name and the request id, as a websocket
     * reply. Nothing is sent while the socket does not exist.
     */
    public void sendCurrentSpl(TmsPlaylist spl, String idRequest, String actionName) {
        if(webSocketClient == null) {
            return;
        }
        try {
            CurrentSplResponseWebSocket currentSplResponseWebSocket = new CurrentSplResponseWebSocket(authToken, ConfigSettings.getHypervisorCinemaId(), actionName, idRequest, spl);
            String currentSplJson = gson.toJson(currentSplResponseWebSocket, CurrentSplResponseWebSocket.class );
            webSocketClient.send(currentSplJson);
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
    }

    /**
     * Replies to a playlist validation request with the validation result and a response code,
     * tagged with the request id.
     */
    public void sendValidateSplResponse(ValidationIssue spl, BinaryValue codeResponse, String idRequest) {
        if(webSocketClient == null) {
            return;
        }
        try {
            ValidateSplResponseWebSocket validateSplResponseWebSocket = new ValidateSplResponseWebSocket(authToken, ConfigSettings.getHypervisorCinemaId(), spl, codeResponse, idRequest);
            String validateSplJson = gson.toJson(validateSplResponseWebSocket, ValidateSplResponseWebSocket.class );
            webSocketClient.send(validateSplJson);
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
    }

    /**
     * Replies to a playlist-list request with the given playlists. The list is serialized as
     * given, with no filtering.
     */
    public void sendSplList(ArrayList<TmsPlaylist> playlistList, String idRequest) {
        if(webSocketClient == null) {
            return;
        }
        try {
            GetSplListResponseWebSocket tmsGetSplResponse = new GetSplListResponseWebSocket(authToken, ConfigSettings.getHypervisorCinemaId(), idRequest, playlistList);
            String getSplListJson = gson.toJson(tmsGetSplResponse, GetSplListResponseWebSocket.class );
            webSocketClient.send(getSplListJson);
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
    }

    /**
     * GETs the ticketing schedule CPL links for this cinema. It returns an empty list when a 403
     * persists or the re-login fails, the parsed body otherwise (even for other error codes), and
     * null when an exception occurs.
     */
    public ArrayList<TmsHypervisorposschedulecpl> getAllHypervisorposschedulecpl(boolean retry) {
        ensureLoggedIn();
        ArrayList<TmsHypervisorposschedulecpl> data = new ArrayList<>();
        try {
            // addHeader appends, so the request carries two Accept headers: application/json and
            // the token.
            Request request = new Request.Builder()
                    .addHeader("Accept", "application/json")
                    .addHeader("Accept", "token" + authToken)
                    .addHeader("content-type", "application/json")
                    .url(baseUrl + "/tmshypervisorposschedulecpl?cinemaid=" + ConfigSettings.getHypervisorCinemaId()).get().build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            // The body is read before the status is checked, so an error body is also parsed
            // below. Gson then either returns what it can build from that body or throws into the
            // catch.
            String strResponse = response.body().string();
            response.close();

            // Unlike most methods here, a 403 is handled whether or not retry is set, and an empty
            // list is returned instead of trying to parse the body.
            if (nResponse == 403) {
                if (retry && login()) {
                    return getAllHypervisorposschedulecpl(false);
                }
                return data;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("getAllHypervisorposschedulecpl ERROR " + nResponse);
            }

            // A new Gson with default settings is used for parsing, so the shared serializer's
            // date pattern does not apply. An empty body gives null.
            return new Gson().fromJson(strResponse, new PosScheduleCplListToken(this).getType());
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return null;
    }

    /**
     * Replies to a request with the state of one sound processor, tagged with the request id.
     */
    public void sendAudioProcessor(AudioProcessorBase audioProcessor, String idRequest) {
        if(webSocketClient == null) {
            return;
        }
        try {
            AudioProcessorWebsocket audioProcessorWebsocket = new AudioProcessorWebsocket(authToken, ConfigSettings.getHypervisorCinemaId(), idRequest, audioProcessor);
            String getAudioProcessorJson = gson.toJson(audioProcessorWebsocket, AudioProcessorWebsocket.class );
            webSocketClient.send(getAudioProcessorJson);
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
    }

    /**
     * Replies to a request with the state of one projector, tagged with the request id.
     */
    public void sendProjector(ProjectorBase projector, String idRequest) {
        if(webSocketClient == null) {
            return;
        }
        try {
            ProjectorWebsocket projectorWebsocket = new ProjectorWebsocket(authToken, ConfigSettings.getHypervisorCinemaId(), idRequest, projector);
            String getProjectorJson = gson.toJson(projectorWebsocket, ProjectorWebsocket.class );
            webSocketClient.send(getProjectorJson);
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
    }

    /**
     * Wraps each macro binding together with the request id and sends them all in one list
     * message. An empty vector sends an empty list.
     */
    public void sendMacroInfos(Vector<MacroBinding> dataMacro, String idRequest) {
        if(webSocketClient == null) {
            return;
        }
        try {

            ArrayList<InfosMacroWebSocket> macroList = new ArrayList<InfosMacroWebSocket>();
            for(MacroBinding macro : dataMacro) {
                InfosMacroWebSocket infosMacroWebSocket = new InfosMacroWebSocket(idRequest, macro);
                macroList.add(infosMacroWebSocket);
            }
 
            ListInfosMacroWebSocket listInfosMacroWebSocket = new ListInfosMacroWebSocket(authToken, ConfigSettings.getHypervisorCinemaId(), idRequest, macroList);
            String infosMacroListJson = gson.toJson(listInfosMacroWebSocket, ListInfosMacroWebSocket.class );
            webSocketClient.send(infosMacroListJson);
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
    }

    /**
     * Replies with the result text of a server macro run, tagged with the request id.
     */
    public void sendExecServerMacroResponse(String result, String idRequest) {
        if(webSocketClient == null) {
            return;
        }
        try {
            ExecServerMacroResponseWebSocket execResultWebSocket = new ExecServerMacroResponseWebSocket(authToken, ConfigSettings.getHypervisorCinemaId(), idRequest, result);
            String execResultJson = gson.toJson(execResultWebSocket, ExecServerMacroResponseWebSocket.class );
            webSocketClient.send(execResultJson);
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
    }

    /**
     * Sends the given automation macros as one list message tagged with the request id.
     */
    public void sendAutomationMacroList(Vector<AutomationMacroWebSocket> macros, String idRequest) {
        if(webSocketClient == null) {
            return;
        }
        try {
            AutomationMacroListWebSocket execResultWebSocket = new AutomationMacroListWebSocket(authToken, ConfigSettings.getHypervisorCinemaId(), idRequest, macros);
            String execResultJson = gson.toJson(execResultWebSocket, AutomationMacroListWebSocket.class );
            webSocketClient.send(execResultJson);
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
    }

    /**
     * Replies with certificate text and the two day values passed in. Note that the constructor
     * takes idRequest first and authToken second, an order unlike the other messages.
     */
    public void sendCertificat(String strCertificat, String idRequest, String strDayGMT2D, String strDayGMT3D) {
        if(webSocketClient == null) {
            return;
        }
        try {
            CertificatResponseWebsocket certificatResponseWebsocket = new CertificatResponseWebsocket(idRequest, authToken, ConfigSettings.getHypervisorCinemaId(), strDayGMT2D, strCertificat, strDayGMT3D);
            String certificatJson = gson.toJson(certificatResponseWebsocket, CertificatResponseWebsocket.class );
            webSocketClient.send(certificatJson);
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
    }
    
    /**
     * Last minimum version read from /version/tms, or -1 after a failed re-login.
     */
    private int minTmsVersion;
    private long versionCheckedAt = 0; //Heure de la derniere verification

    /**
     * Returns the minimum version the hypervisor requires, fetched at most once an hour. The call
     * sends no token header and does not call ensureLoggedIn. It returns -1 when the call throws
     * or the body is not an integer; in that case the check time is left unchanged, so the next
     * call asks again.
     */
    public int recupererVersionMinTMS(boolean retry) {

        // Vérifier si la version a déjà été récupérée il y a moins d'une heure
        long currentTime = System.currentTimeMillis();
        if (versionCheckedAt != 0 && (currentTime - versionCheckedAt < 3600000)) { // 3600000 ms = 1 heure
            return minTmsVersion; // Retourner la version déjà récupérée
        }

        // Sinon, faire la requête pour obtenir la version minimale
        try {
            // This GET carries no Accept token header, unlike the other REST calls.
            Request request = new Request.Builder().url(baseUrl + "/version/tms").get().build();
            Response response = httpClient.newCall(request).execute();

            int responseCode = response.code();
            // On a 403 with retry, the value from the second attempt, or -1 if the re-login fails,
            // is stored and returned. Only a successful second attempt updates versionCheckedAt.
            if (responseCode == 403 && retry) {
                response.close();
                if (login()) {
                    minTmsVersion = recupererVersionMinTMS(false);
                } else {
                    minTmsVersion = -1;
                }
                return minTmsVersion;
            }
            // A non-2xx answer is only logged. Its body is still parsed as the version, and a
            // non-numeric body ends in the catch with -1.
            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("recupererVersionMinTMS ERROR " + responseCode);
            }
            String responseBody = response.body().string();
            response.close();

            // Mettre à jour la version récupérée et l'heure de la requête
            minTmsVersion = Integer.parseInt(responseBody);
            // The time is recorded only after parsing succeeds. If the check was at time T, a call
            // before T + 3600000 ms returns the cached value and a call at or after it fetches
            // again.
            versionCheckedAt = System.currentTimeMillis(); // Mettre à jour l'heure de la dernière vérification

            return minTmsVersion;
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
            return -1; // Retourner -1 en cas d'erreur
        }
    }


    /**
     * Reports one status record per room to /tmsserverstatus/addTmsserverstatus. A room's server
     * counts as reachable when salle.getServer().hasSlot(1500) is true. Reachable rooms add their
     * availability flags and disk space, with disk space fetched at most every five minutes.
     * Unreachable rooms, and rooms whose read failed, get -1 for the three flags. Every room
     * produces exactly one record.
     */
    public boolean sendServerStatus(boolean retry) {
        ensureLoggedIn();
        try {
            ArrayList<Salle> data = mainApp.getRooms();
            ArrayList<TmsServerstatus> serverStatusListData = new ArrayList<TmsServerstatus>();


            for (Salle salle : data) {
                //Ping
                byte status = (byte) (salle.getServer().hasSlot(1500) ? 1 : 0);

                // Only reachable servers are asked for flags and disk space. Status is 1 or 0 and
                // is sent as given in all three branches.
                if (status == 1) {
                    try {
                        //Availability
                        Byte available = (salle.isEnabled() ? (byte)1 : (byte)0);
                        // Each flag is sent as a byte, 1 for true and 0 for false.
                        Byte recording = (salle.isRecording() ? (byte)1 : (byte)0);
                        Byte paused =(salle.isPaused() ? (byte)1 : (byte)0);

                        // The record is created with the cinema id, the room name, the
                        // reachability status and the three flags.
                        TmsServerstatus serverStatus = new TmsServerstatus(ConfigSettings.getHypervisorCinemaId(), salle.getName2(), status, available, paused, recording);
                        Segment volumeCapacity;

                        //Espace disque redemande au serveur au plus toutes les 5 minutes
                        Long timeStamp = lastStatusUpdates.get(salle);

                        // A fetch younger than 300000 ms, five minutes, is reused from the room.
                        // For example, with a last fetch at 10:00:00 the record at 10:04:59 reuses
                        // it and the one at 10:05:01 fetches again. A room with no recorded time
                        // always fetches.
                        if(timeStamp != null && System.currentTimeMillis() - timeStamp <= (5 * 60 * 1000)) {
                            volumeCapacity = salle.getServerInfo();
                        }else {        
                            //Disk Space
                            volumeCapacity = salle.getServer().getProjector();
                            // The result of the fetch is stored on the room and the time recorded
                            // even when it is null, so a null result is reused for the next five
                            // minutes.
                            salle.setServerInfo(volumeCapacity);
                            lastStatusUpdates.put(salle, System.currentTimeMillis());
                        }

                        // A null capacity leaves all four disk fields unset. The total, used,
                        // available and in-transfer values come from the segment's total size,
                        // chunk size, position and consumed fields.
                        if(volumeCapacity != null) {
                            serverStatus.setDiskspace(volumeCapacity.getTotalSize());
                            serverStatus.setUseddiskspace(volumeCapacity.getChunkSize());
                            serverStatus.setAvailablediskspace(volumeCapacity.getPosition());
                            serverStatus.setTransfersizeinprogress(volumeCapacity.getConsumed());
                        }


                        // The identity fields are filled the same way in all three branches: the
                        // two addresses, the software and hardware versions, the server time
                        // formatted by HypervisorDao, and the model.
                        serverStatus.setManagementipaddress(salle.getHost());
                        serverStatus.setIpaddress(salle.getAltHost());
                        serverStatus.setSoftwareversion(salle.getRequestId());
                        serverStatus.setHardwareversion(salle.getLicenseKey());
                        serverStatus.setServertime(HypervisorDao.formatDate(salle.getEndDate()));
                        serverStatus.setModel(salle.getServerStatus());

                        serverStatusListData.add(serverStatus);
                    } catch (Exception ex) {
                        LogManager.logHypervisorDataError(ex);
                        // A failure in a reachable room still reports the room, with -1 flags, so
                        // the server keeps one record per room.
                        TmsServerstatus serverStatus = new TmsServerstatus(ConfigSettings.getHypervisorCinemaId(), salle.getName2(), status, (byte)-1, (byte)-1, (byte)-1);
                        serverStatus.setManagementipaddress(salle.getHost());
                        serverStatus.setIpaddress(salle.getAltHost());
                        serverStatus.setSoftwareversion(salle.getRequestId());
                        serverStatus.setHardwareversion(salle.getLicenseKey());
                        serverStatus.setServertime(HypervisorDao.formatDate(salle.getEndDate()));
                        serverStatus.setModel(salle.getServerStatus());

                        serverStatusListData.add(serverStatus);
                    }
                }else {
                    // Unreachable servers are reported with -1 for availability, pause and
                    // recording, and their disk fields stay unset.
                    TmsServerstatus serverStatus = new TmsServerstatus(ConfigSettings.getHypervisorCinemaId(), salle.getName2(), status, (byte)-1, (byte)-1, (byte)-1);
                    serverStatus.setManagementipaddress(salle.getHost());
                    serverStatus.setIpaddress(salle.getAltHost());
                    serverStatus.setSoftwareversion(salle.getRequestId());
                    serverStatus.setHardwareversion(salle.getLicenseKey());
                    serverStatus.setServertime(HypervisorDao.formatDate(salle.getEndDate()));
                    serverStatus.setModel(salle.getServerStatus());

                    serverStatusListData.add(serverStatus);
                }


            }

            Type type = new ServerStatusListType(this).getType();
            String jsonString = gson.toJson(serverStatusListData, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmsserverstatus/addTmsserverstatus")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendServerStatus(false);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("addAutomationboxdata ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    /**
     * Public entry point that sends all macros, allowing one re-login on a 403.
     */
    public boolean sendAllMacro() {
        return sendAllMacro(true);
    }

    /**
     * Sends every macro binding from MacroTriggerStore, tagged with the cinema id, to
     * /tmsmacro/addTmsmacro. The retry and result rules are those of the other pushes.
     */
    private boolean sendAllMacro(boolean retry) {
        ensureLoggedIn();

        try {

            Vector<TmsMacro> data = new Vector<TmsMacro>();
            // A null Connection is passed, leaving it to MacroTriggerStore to decide which
            // connection it uses.
            Vector<MacroBinding> dataMacro = MacroTriggerStore.selectMacros(dataBase, (Connection) null);

            for (MacroBinding macro : dataMacro) {
                // The first field is sent as null. The owner is sent as the toString of its value,
                // and the macro as its key, with the selected flag, the enabled flag and the
                // weight.
                TmsMacro tmsMacro = new TmsMacro(null, macro.getOwner().getValue().toString(), ConfigSettings.getHypervisorCinemaId(), macro.getMacro().getKey(), macro.isSelected(), macro.getMacro().isEnabled(), macro.getWeight());
                data.add(tmsMacro);
            }

            Type type = new MacroVectorType(this).getType();
            String jsonString = gson.toJson(data, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmsmacro/addTmsmacro")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllMacro(false);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllMacro ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    /**
     * Public entry point that sends all triggers, allowing one re-login on a 403.
     */
    public boolean sendAllTrigger() {
        return sendAllTrigger(true);
    }

    /**
     * Sends every trigger assignment to /tmstrigger/addTmstrigger. The retry and result rules are
     * those of the other pushes.
     */
    private boolean sendAllTrigger(boolean retry) {
        ensureLoggedIn();

        try {

            Vector<TmsTrigger> data = new Vector<TmsTrigger>();
            Vector<Assignment> dataTrigger = MacroTriggerStore.selectTriggers(dataBase, (Connection) null);

            for (Assignment trigger : dataTrigger) {
                // The first field is null, the trigger's key is sent as text and its value as the
                // text of that value, with the cinema id between them.
                TmsTrigger tmsTrigger = new TmsTrigger(null, trigger.getKey().toString(), ConfigSettings.getHypervisorCinemaId(), trigger.getValue().getText());
                data.add(tmsTrigger);
            }

            Type type = new TriggerVectorType(this).getType();
            String jsonString = gson.toJson(data, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmstrigger/addTmstrigger")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllTrigger(false);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllTrigger ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    /**
     * Public entry point for the playlist-trigger push, allowing one re-login on a 403.
     */
    public boolean sendAllPlaylisttriggers() {
        return sendAllPlaylisttriggers(true);
    }

    /**
     * Sends the playlist triggers read by PlaylistDao to /tmsplaylisttriggers/addPlaylisttriggers.
     * The retry and result rules are those of the other pushes.
     */
    private boolean sendAllPlaylisttriggers(boolean retry) {
        ensureLoggedIn();
        
        try {
            
            Vector<TmsPlaylisttriggers> data = new Vector<TmsPlaylisttriggers>();
            Vector<TmsPlaylisttriggers> dataTriggers = PlaylistDao.getPlaylistTriggers(dataBase);
            
            for (TmsPlaylisttriggers triggers : dataTriggers) {
                // The cinema id is set on the objects returned by the DAO themselves, which are
                // then added to data, so data holds the same objects.
                triggers.setCinemaid(ConfigSettings.getHypervisorCinemaId());
                data.add(triggers);
            }

            Type type = new PlaylistTriggersVectorType(this).getType();
            String jsonString = gson.toJson(data, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmsplaylisttriggers/addPlaylisttriggers")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();
    
            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllPlaylisttriggers(false);
                }
                return false;
            }
    
            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllPlaylisttriggers ERROR " + nResponse);
            }
    
            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }


    /**
     * Public entry point for the playlist content trigger push, allowing one re-login on a 403.
     */
    public boolean sendAllPlaylistcontenustriggers() {
        return sendAllPlaylistcontenustriggers(true);
    }

    /**
     * Sends the playlist content triggers to
     * /tmsplaylistcontenustriggers/addPlaylistcontenustriggers, each stamped with the cinema id.
     * The retry and result rules are those of the other pushes.
     */
    private boolean sendAllPlaylistcontenustriggers(boolean retry) {
        ensureLoggedIn();
        
        try {
            
            Vector<TmsPlaylistcontenustriggers> data = new Vector<TmsPlaylistcontenustriggers>();
            Vector<TmsPlaylistcontenustriggers> dataTriggers = PlaylistDao.getPlaylistContentTriggers(dataBase);
            
            for (TmsPlaylistcontenustriggers triggers : dataTriggers) {
                triggers.setCinemaid(ConfigSettings.getHypervisorCinemaId());
                data.add(triggers);
            }

            Type type = new PlaylistContentTriggersVectorType(this).getType();
            String jsonString = gson.toJson(data, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmsplaylistcontenustriggers/addPlaylistcontenustriggers")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();
    
            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllPlaylistcontenustriggers(false);
                }
                return false;
            }
    
            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllPlaylistcontenustriggers ERROR " + nResponse);
            }
    
            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    /**
     * Public entry point for the playlist content macro push, allowing one re-login on a 403.
     */
    public boolean sendAllPlaylistcontenusmacros() {
        return sendAllPlaylistcontenusmacros(true);
    }

    /**
     * Sends the playlist content macros to /tmsplaylistcontenusmacros/addPlaylistcontenusmacros,
     * each stamped with the cinema id. The retry and result rules are those of the other pushes.
     */
    private boolean sendAllPlaylistcontenusmacros(boolean retry) {
        ensureLoggedIn();
        
        try {
            
            Vector<TmsPlaylistcontenusmacros> data = new Vector<TmsPlaylistcontenusmacros>();
            Vector<TmsPlaylistcontenusmacros> dataMacros = PlaylistDao.getPlaylistContentMacros(dataBase);
            
            for (TmsPlaylistcontenusmacros macros : dataMacros) {
                macros.setCinemaid(ConfigSettings.getHypervisorCinemaId());
                data.add(macros);
            }

            Type type = new PlaylistContentMacrosVectorType(this).getType();
            String jsonString = gson.toJson(data, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmsplaylistcontenusmacros/addPlaylistcontenusmacros")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();
    
            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllPlaylistcontenusmacros(false);
                }
                return false;
            }
    
            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllTmsPlaylistcontenusmacros ERROR " + nResponse);
            }
    
            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
            return false;
        }

    /**
     * Public entry point for the playlist content push, allowing one re-login on a 403.
     */
    public boolean sendAllPlaylistcontenus() {
        return sendAllPlaylistcontenus(true);
    }

    /**
     * Sends every playlist content row to /tmsplaylistcontenus/addPlaylistcontenus as gzipped
     * JSON, each row stamped with the cinema id. The retry and result rules are those of the other
     * pushes.
     */
    private boolean sendAllPlaylistcontenus(boolean retry) {
        ensureLoggedIn();
        
        try {
            
            Vector<TmsPlaylistcontenus> data = new Vector<TmsPlaylistcontenus>();
            Vector<TmsPlaylistcontenus> dataPlaylistcontenus = PlaylistDao.getPlaylistContents(dataBase);
            
            for (TmsPlaylistcontenus macros : dataPlaylistcontenus) {
                macros.setCinemaid(ConfigSettings.getHypervisorCinemaId());
                data.add(macros);
            }
    
            Type type = new PlaylistContentMacrosListType(this).getType();
            // The DAO's vector is serialized, not data. Both hold the same objects, and
            // setCinemaid changed them in place, so the cinema id is included either way.
            String jsonString = gson.toJson(dataPlaylistcontenus, type);
    
            // This is the only playlist-related push that is gzipped, with the same compressed
            // bytes under a JSON type as sendAllCpl.
            byte[] gzipped = TextUtils.gzip(jsonString);
    
            RequestBody body = RequestBody.create(gzipped, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .addHeader("Accept-Encoding", "gzip, deflate")
                    .url(baseUrl + "/tmsplaylistcontenus/addPlaylistcontenus")
                    .post(body).build();
    
            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();
    
            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllPlaylistcontenus(false);
                }
                return false;
            }
    
            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllTmsPlaylistcontenus ERROR " + nResponse);
            }
    
            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }


    
    /**
     * Public entry point for the generic pack category push, allowing one re-login on a 403.
     */
    public boolean sendAllCategoriePack() {
        return sendAllCategoriePack(true);
    }

    /**
     * Sends the generic pack categories to
     * /tmscategoriepacksgeneriques/addTmscategoriepacksgeneriques. The retry and result rules are
     * those of the other pushes.
     */
    private boolean sendAllCategoriePack(boolean retry) {
        ensureLoggedIn();
        
        try {
            
            Vector<TmsCategoriepacksgeneriques> data = new Vector<TmsCategoriepacksgeneriques>();
            // Both boolean arguments are passed as true; GenericPackDao decides which categories
            // they select.
            Vector<ContentCode> dataContentCode = GenericPackDao.listCategories(dataBase, true, true);
            
            for (ContentCode contentCode : dataContentCode) {
                // The key pairs the category code with the cinema id; the name and selected state
                // travel beside it.
                TmsCategoriepacksgeneriques tmsCategoriepacksgeneriques = new TmsCategoriepacksgeneriques(new TmsCategoriepacksgeneriquesPK(contentCode.getCode(), ConfigSettings.getHypervisorCinemaId()), contentCode.getName(), contentCode.getSelected());
                data.add(tmsCategoriepacksgeneriques);
            }
    
            Type type = new GenericPacksVectorType(this).getType();
            String jsonString = gson.toJson(data, type);
    
            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmscategoriepacksgeneriques/addTmscategoriepacksgeneriques")
                    .post(body).build();
    
            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();
    
            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllCategoriePack(false);
                }
                return false;
            }
    
            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllCategoriePack ERROR " + nResponse);
            }
    
            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }


    /**
     * Sends the CPLs that CplDao reports as transferred to the hypervisor to
     * /tmscplheadoffice/addCpl as plain JSON. The retry and result rules are those of the other
     * pushes.
     */
    public boolean sendAllCplHeadoffice(boolean retry) {
        ensureLoggedIn();
        try {
            Vector<TmsCplheadoffice> data = new Vector<TmsCplheadoffice>();
            // The hypervisor-configured flag is passed on to the DAO, and the rows it returns are
            // wrapped with the cinema id.
            Vector<Composition2> dataCpl = CplDao.loadCplsTransferredToHypervisor(dataBase, ConfigSettings.isHypervisorConfigured());

            for (Composition2 cpl : dataCpl) {
                TmsCplheadoffice tmsCplheadoffice = new TmsCplheadoffice(cpl, ConfigSettings.getHypervisorCinemaId());
                data.add(tmsCplheadoffice);
            }

            Type type = new CplHeadofficeVectorType(this).getType();
            String jsonString = gson.toJson(data, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmscplheadoffice/addCpl")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllCplHeadoffice(false);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllCplHeadoffice ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;

    }
    
    /**
     * GETs the head-office playlists for this cinema, filtered by a date when one is given.
     * Returns the parsed list, or null after an exception or a failed re-login. A non-2xx body
     * other than 403 is still parsed, and an empty body parses to null.
     */
    public ArrayList<TmsPlaylist> recupererPacks(boolean retry, Calendar date) {

        ensureLoggedIn();

        try {

            // A null date sends an empty date= parameter. Otherwise the time is formatted with the
            // literal Z pattern in the JVM's local zone. The value goes into the URL without
            // encoding.
            Request request = new Request.Builder().addHeader("Accept", "application/json,text/plain,application/x-www-form-urlencoded,token" + authToken)
                    .url(baseUrl + "/tmsplaylist/getheadofficeplaylist?date="+(date != null ? dateFormat.format(date.getTime()):"")+"&cinemaid="+ConfigSettings.getHypervisorCinemaId()).get().build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            // Here the response is closed before re-login, since its body is never read on this
            // path.
            if (nResponse == 403 && retry) {
                response.close();
                if (login()) {
                    return recupererPacks(false, date);
                }
                return null;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("recupererPacks ERROR " + nResponse);
            }

            // The body is read even after a logged error status, and then parsed.
            String strResponse = response.body().string();
            response.close();

            // A default Gson parses the reply, so dates use Gson's default format rather than the
            // shared pattern.
            return new Gson().fromJson(strResponse, new PlaylistListType(this).getType());
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return null;
    }

    /**
     * GETs the ids of the head-office playlists for this cinema as a list of strings. It follows
     * the same 403, error and null rules as recupererPacks.
     */
    public ArrayList<String> recupererIdPacks(boolean retry) {

        ensureLoggedIn();

        try {

            Request request = new Request.Builder().addHeader("Accept", "application/json,text/plain,application/x-www-form-urlencoded,token" + authToken)
                    .url(baseUrl + "/tmsplaylist/getheadofficeplaylistid?cinemaid="+ConfigSettings.getHypervisorCinemaId()).get().build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            if (nResponse == 403 && retry) {
                response.close();
                if (login()) {
                    return recupererIdPacks(false);
                }
                return null;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("recupererIdPacks ERROR " + nResponse);
            }

            String strResponse = response.body().string();
            response.close();

            return new Gson().fromJson(strResponse, new StringListType(this).getType());
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return null;
    }
    
    /**
     * GETs this cinema's Tms record from /tms/cinema/<cinema id>, the counterpart of
     * updateTmsInformation. It follows the same 403, error and null rules as recupererPacks.
     */
    public Tms recupererTms(boolean retry) {

        ensureLoggedIn();

        try {

            Request request = new Request.Builder().addHeader("Accept", "application/json,text/plain,application/x-www-form-urlencoded,token" + authToken)
                    .url(baseUrl + "/tms/cinema/"+ConfigSettings.getHypervisorCinemaId()).get().build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            if (nResponse == 403 && retry) {
                response.close();
                if (login()) {
                    return recupererTms(false);
                }
                return null;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("recupererTms ERROR " + nResponse);
            }

            String strResponse = response.body().string();
            response.close();

            return new Gson().fromJson(strResponse, new TmsType(this).getType());
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return null;
    }

    /**
     * GETs the links between media and CPLs. The URL carries no cinema id, so the request is
     * identified only by the token header. It follows the same 403, error and null rules as
     * recupererPacks.
     */
    public ArrayList<TmsHypervisorLinkMediaCpl> recupererAssociationMediaCpl(boolean retry) {

        ensureLoggedIn();

        try {
            Request request = new Request.Builder().addHeader("Accept", "application/json,text/plain,application/x-www-form-urlencoded,token" + authToken)
                    .url(baseUrl + "/tmshypervisorlinkmediacpl").get().build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            if (nResponse == 403 && retry) {
                response.close();
                if (login()) {
                    return recupererAssociationMediaCpl(false);
                }
                return null;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("recupererAssociationMediaCpl ERROR " + nResponse);
            }

            String strResponse = response.body().string();
            response.close();

            return new Gson().fromJson(strResponse, new LinkMediaCplListType(this).getType());
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return null;
    }

    /**
     * Turns each head-office content event into a notification of type DCP_HO and posts them all
     * to /tmsnotification/addNotification. The retry and result rules are those of the other
     * pushes.
     */
    public boolean sendAllPackHeadofficeError(boolean retry) {
        ensureLoggedIn();
        try {

            ArrayList<TmsNotification> data = new ArrayList<TmsNotification>();

            Vector<ContentEvent> events = HypervisorDao.getHeadofficeContentEvents(dataBase);
            for (ContentEvent event : events) {
                // Only the cinema id, the event date, the message, the content id and the type are
                // filled. The flag is FALSE, and the five other fields are null.
                TmsNotification tmsHypervisorscheduleerror = new TmsNotification(ConfigSettings.getHypervisorCinemaId(), event.getDate(), event.getMessage(), Boolean.FALSE, null, null, null, event.getContentId(), null, null, "DCP_HO");
                data.add(tmsHypervisorscheduleerror);
            }

            Type type = new NotificationListType(this).getType();
            String jsonString = gson.toJson(data, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmsnotification/addNotification")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();
    
            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllPackHeadofficeError(false);
                }
                return false;
            }
    
            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllPackHeadofficeError ERROR " + nResponse);
            }
    
            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    
    /**
     * GETs the head-office CPLs marked for deletion for this cinema. It follows the same 403,
     * error and null rules as recupererPacks, but logs an error status to the DCP-send log.
     */
    public ArrayList<TmsCplheadoffice> recupererCplHeadofficeASupprimer(boolean retry) {
        ensureLoggedIn();

        try {
            Request request = new Request.Builder().addHeader("Accept", "application/json,text/plain,application/x-www-form-urlencoded,token" + authToken)
                    .url(baseUrl + "/tmscplheadoffice/getdeleted?cinemaid=" + ConfigSettings.getHypervisorCinemaId()).get().build();
            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            if (nResponse == 403 && retry) {
                response.close();
                if (login()) {
                    return recupererCplHeadofficeASupprimer(false);
                }
                return null;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorSendDcp("recupererCplHeadofficeASupprimer ERROR " + nResponse);
            }

            String strResponse = response.body().string();
            response.close();

            return new Gson().fromJson(strResponse, new CplHeadofficeArrayListToken(this).getType());
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return null;
    }
    
    /**
     * Posts the given head-office CPL list, unchanged, to /tmscplheadoffice/errordelete. The retry
     * keeps the same list, and the result follows the other pushes.
     */
    public boolean sendErrorDeleteCplHeadoffice(boolean retry, ArrayList<TmsCplheadoffice> cplListBackup) {
        ensureLoggedIn();
        try {

            Type type = new CplHeadofficeArrayListCopyToken(this).getType();
            String jsonString = gson.toJson(cplListBackup, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmscplheadoffice/errordelete")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendErrorDeleteCplHeadoffice(false, cplListBackup);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendErrorDeleteCplHeadoffice ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    /**
     * GETs the links between media and generic pack tags. As with the media-CPL links, no cinema
     * id appears in the URL.
     */
    public ArrayList<TmsPlaylistPackgenerique> recupererAssociationMediaBalisePackGenerique(boolean retry) {

        ensureLoggedIn();

        try {
            Request request = new Request.Builder().addHeader("Accept", "application/json,text/plain,application/x-www-form-urlencoded,token" + authToken)
                    .url(baseUrl + "/tmsplaylistpackgenerique/cinema").get().build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            if (nResponse == 403 && retry) {
                response.close();
                if (login()) {
                    return recupererAssociationMediaBalisePackGenerique(false);
                }
                return null;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("recupererAssociationMediaBalisePackGenerique ERROR " + nResponse);
            }

            String strResponse = response.body().string();
            response.close();

            return new Gson().fromJson(strResponse, new GenericPackListType(this).getType());
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return null;
    }

    /**
     * GETs the CPL packs for this cinema and keeps in each pack only the CPLs whose key carries
     * this cinema's id. Unlike the other pull methods, it returns null for any non-2xx answer
     * rather than parsing the error body.
     */
    public ArrayList<TmsCplpack> recupererPackCpl(boolean retry) {

        ensureLoggedIn();

        try {
            Request request = new Request.Builder().addHeader("Accept", "application/json,text/plain,application/x-www-form-urlencoded,token" + authToken)
                    .url(baseUrl + "/tmscplpack/cinema").get().build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            if (nResponse == 403 && retry) {
                response.close();
                if (login()) {
                    return recupererPackCpl(false);
                }
                return null;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("recupererPackCpl ERROR " + nResponse);
            }

            String strResponse = response.body().string();
            // The success flag is read before close, and the body has already been read, so both
            // are available for the check below.
            boolean isResponseSuccessful = response.isSuccessful();
            response.close();

            if(!isResponseSuccessful) {
                return null;
            }

            Type listType = new CplPackListToken(this).getType();

            
            //On s'assure que les packs ne contiennent que les cpl de ce tms
            ArrayList<TmsCplpack> listePacks = new Gson().fromJson(strResponse, listType);
        
            // A null pack list from an empty body, or a null CPL collection in a pack, throws
            // here. The catch then logs it and returns null.
            for(TmsCplpack tmsCplpack : listePacks) {
                ArrayList<TmsCplpackCpl> listeTmsCplpackCpl = tmsCplpack.getTmsCplpackCplCollection();
                // The loop runs over a shallow clone, so CPLs can be removed from the real
                // collection without a ConcurrentModificationException, and both lists hold the
                // same objects.
                ArrayList<TmsCplpackCpl> listeTmsCplpackCplTempo = (ArrayList<TmsCplpackCpl>) listeTmsCplpackCpl.clone();
                
                for(TmsCplpackCpl tmsCplpackCpl : listeTmsCplpackCplTempo) {
                    // The configured id is the receiver of equals, so a CPL with a null cinema id
                    // is removed. A null configured id throws and ends the method with null.
                    if(! ConfigSettings.getHypervisorCinemaId().equals(tmsCplpackCpl.getTmsCpl().getTmsCplPK().getCinemaId())) {
                        // remove(Object) drops the first element equal to this one. For example,
                        // with CPLs for cinemas 1, 2 and 1 and a configured id of 1, only the
                        // second is removed.
                        listeTmsCplpackCpl.remove(tmsCplpackCpl);
                    }
                }
                
            }
            
            return listePacks;
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return null;
    }

    /**
     * GETs the head-office tags, asking the server to leave out inactive ones with
     * includeinactive=false. It follows the same 403, error and null rules as recupererPacks.
     */
    public ArrayList<TmsTagheadoffice> recupererBalisesSiege(boolean retry) {

        ensureLoggedIn();

        try {
            Request request = new Request.Builder().addHeader("Accept", "application/json,text/plain,application/x-www-form-urlencoded,token" + authToken)
                    .url(baseUrl + "/tmstagheadoffice?includeinactive=false").get().build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            if (nResponse == 403 && retry) {
                response.close();
                if (login()) {
                    return recupererBalisesSiege(false);
                }
                return null;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("recupererBalisesSiege ERROR " + nResponse);
            }

            String strResponse = response.body().string();
            response.close();

            return new Gson().fromJson(strResponse, new TagHeadOfficeListToken(this).getType());
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return null;
    }

    /**
     * Sends the head-office content ingest statuses read by HypervisorDao to the ingest endpoint.
     * The retry and result rules are those of the other pushes.
     */
    public boolean sendAllHypervisortransfertcontenusiege(boolean retry) {
        ensureLoggedIn();

        try {
            ArrayList<ContentStatus> dataStatus = HypervisorDao.getIngestHeadofficeContents(dataBase);
            ArrayList<TmsHypervisoringestheadofficecontent> data = new ArrayList<TmsHypervisoringestheadofficecontent>();

            for (ContentStatus tmsContentStatus : dataStatus) {
                // Each status row keeps its content id, status and message. Its date is formatted
                // to a string with HypervisorDao.formatDate rather than by Gson.
                TmsHypervisoringestheadofficecontent tmsHypervisorcontentstatus = new TmsHypervisoringestheadofficecontent(ConfigSettings.getHypervisorCinemaId(), tmsContentStatus.getContentId(), tmsContentStatus.getStatus(), tmsContentStatus.getMessage(), HypervisorDao.formatDate(tmsContentStatus.getDate()));
                data.add(tmsHypervisorcontentstatus);
            }

            Type type = new IngestHeadOfficeContentListToken(this).getType();
            String jsonString = gson.toJson(data, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmshypervisoringestheadofficecontent/addhypervisoringestheadofficecontent")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllHypervisortransfertcontenusiege(false);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllHypervisortransfertcontenusiege ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }

        return false;
    }

    /**
     * Sends one row per playlist in each playlist inventory to /tmsplaylistinventory/addInventory
     * as gzipped JSON. Each row carries the playlist's owner as text, the room code, the library
     * id and the name. The retry and result rules are those of the other pushes.
     */
    public boolean sendAllInventairePlaylist(boolean retry) {
        ensureLoggedIn();
    
        try {
            Vector<TmsInventaireplaylists> data = new Vector<TmsInventaireplaylists>();

            Database database = dataBase;
            
            // Each inventory entry holds a room code or library id and its playlists. All of its
            // rows share those two ids.
            ArrayList<BookshopSchedule> listeVideoOverlayFrame = PlaylistDao.getPlaylistInventories(database);
            
            for (BookshopSchedule splList :  listeVideoOverlayFrame) {
                ArrayList<ChannelItem> splListMap = splList.getPlaylists();

                
                for (ChannelItem spl : splListMap) {

                    TmsInventaireplaylists tmsSpl = new TmsInventaireplaylists(ConfigSettings.getHypervisorCinemaId()
                    , spl.getOwner().toString()
                    , splList.getCodeSalle()
                    , splList.getLibrairieId()
                    , spl.getName());
                    data.add(tmsSpl);
                }
    

        
            }
    
            Type type = new InventoryPlaylistsVectorToken(this).getType();
            String jsonString = gson.toJson(data, type);
    
            byte[] gzipped = TextUtils.gzip(jsonString);
    
            RequestBody body = RequestBody.create(gzipped, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .addHeader("Accept-Encoding", "gzip, deflate")
                    .url(baseUrl + "/tmsplaylistinventory/addInventory")
                    .post(body).build();
    
            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();
    
            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllInventairePlaylist(false);
                }
                return false;
            }
    
            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllInventairePlaylist ERROR " + nResponse);
            }
    
            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }


    /**
     * Sends every library server to /tmslibrairie/addLibrairieList with its name, label and host.
     * The retry and result rules are those of the other pushes.
     */
    public boolean sendAllLibrairie(boolean retry) {
        ensureLoggedIn();
        try {
            Vector<TmsLibrairie> data = new Vector<TmsLibrairie>();
            // The library list comes from the database's loadCplList, whose ServerConfig entries
            // supply the name, label and host.
            ArrayList<ServerConfig> dataLibrairie = dataBase.loadCplList();
            for (ServerConfig librairie : dataLibrairie) {
                TmsLibrairie tmsLibrairie = new TmsLibrairie(ConfigSettings.getHypervisorCinemaId(), librairie.getName2(), librairie.getLabel(), librairie.getHost());
                data.add(tmsLibrairie);
            }

            Type type = new LibrairieVectorToken(this).getType();
            String jsonString = gson.toJson(data, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmslibrairie/addLibrairieList")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendAllLibrairie(false);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorData("sendAllLibrairie ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
        return false;
    }

    /**
     * GETs the inventory rows the hypervisor has marked for deletion for this cinema. Errors are
     * logged to the content-removal log. It follows the same 403, error and null rules as
     * recupererPacks.
     */
    public ArrayList<TmsInventaire> recupererCplASupprimer(boolean retry) {
        ensureLoggedIn();

        try {
            Request request = new Request.Builder().addHeader("Accept", "application/json,text/plain,application/x-www-form-urlencoded,token" + authToken)
                    .url(baseUrl + "/tmsinventory/getdeleted?cinemaid=" + ConfigSettings.getHypervisorCinemaId()).get().build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            if (nResponse == 403 && retry) {
                response.close();
                if (login()) {
                    return recupererCplASupprimer(false);
                }
                return null;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorRemoveContent("recupererCplASupprimer ERROR " + nResponse);
            }

            String strResponse = response.body().string();
            response.close();

            return new Gson().fromJson(strResponse, new InventoryListToken(this).getType());
        } catch (Exception ex) {
            LogManager.logHypervisorRemoveContentError(ex);
        }
        return null;
    }

    /**
     * Posts the given inventory rows, unchanged, to /tmsinventory/errordelete, with errors logged
     * to the content-removal log. The retry keeps the same list.
     */
    public boolean sendErrorDeleteCpl(boolean retry, ArrayList<TmsInventaire> cplListBackup) {
        ensureLoggedIn();

        try {

            Type type = new CplHeadOfficeListToken(this).getType();
            String jsonString = gson.toJson(cplListBackup, type);

            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmsinventory/errordelete")
                    .post(body).build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();

            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendErrorDeleteCpl(false, cplListBackup);
                }
                return false;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorRemoveContent("sendErrorDeleteCpl ERROR " + nResponse);
            }

            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorRemoveContentError(ex);
        }
        return false;
    }
    
    /**
     * GETs the playlist inventory rows marked for deletion for this cinema. It follows the same
     * rules as recupererCplASupprimer.
     */
    public ArrayList<TmsInventaireplaylists> recupererSplInventaireASupprimer(boolean retry) {
        ensureLoggedIn();
    
        try {
           Request request = new Request.Builder().addHeader("Accept", "application/json,text/plain,application/x-www-form-urlencoded,token" + authToken)
                   .url(baseUrl + "/tmsplaylistinventory/getdeleted?cinemaid=" + ConfigSettings.getHypervisorCinemaId()).get().build();
    
           Response response = httpClient.newCall(request).execute();
           int nResponse = response.code();
           if (nResponse == 403 && retry) {
               response.close();
               if (login()) {
                   return recupererSplInventaireASupprimer(false);
               }
               return null;
           }
    
           if (!response.isSuccessful()) {
               LogManager.logHypervisorRemoveContent("recupererSplInventaireASupprimer ERROR " + nResponse);
           }
    
           String strResponse = response.body().string();
           response.close();
    
           return new Gson().fromJson(strResponse, new InventoryPlaylistsListToken(this).getType());
       } catch (Exception ex) {
           LogManager.logHypervisorRemoveContentError(ex);
       }
        return null;
    }
    
    /**
     * Posts the given playlist inventory rows, unchanged, to /tmsplaylistinventory/errordelete.
     * The retry keeps the same list.
     */
    public boolean sendErrorDeleteSplInventory(boolean retry, ArrayList<TmsInventaireplaylists> cplListBackup) {
        ensureLoggedIn();
    
        try {
    
            Type type = new InventoryPlaylistsBackupListToken(this).getType();
            String jsonString = gson.toJson(cplListBackup, type);
    
            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmsplaylistinventory/errordelete")
                    .post(body).build();
    
            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();
    
            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendErrorDeleteSplInventory(false, cplListBackup);
                }
                return false;
            }
    
            if (!response.isSuccessful()) {
                LogManager.logHypervisorRemoveContent("sendErrorDeleteSplInventory ERROR " + nResponse);
            }
    
            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorRemoveContentError(ex);
        }
        return false;
    }
    
    /**
     * GETs the playlists marked for deletion for this cinema. It follows the same rules as
     * recupererCplASupprimer.
     */
    public ArrayList<TmsPlaylist> recupererSplTmsASupprimer(boolean retry) {
        ensureLoggedIn();
    
        try {
           Request request = new Request.Builder().addHeader("Accept", "application/json,text/plain,application/x-www-form-urlencoded,token" + authToken)
                   .url(baseUrl + "/tmsplaylist/getdeleted?cinemaid=" + ConfigSettings.getHypervisorCinemaId()).get().build();
    
           Response response = httpClient.newCall(request).execute();
           int nResponse = response.code();
           if (nResponse == 403 && retry) {
               response.close();
               if (login()) {
                   return recupererSplTmsASupprimer(false);
               }
               return null;
           }
    
           if (!response.isSuccessful()) {
               LogManager.logHypervisorRemoveContent("recupererSplTmsASupprimer ERROR " + nResponse);
           }
    
           String strResponse = response.body().string();
           response.close();
    
           return new Gson().fromJson(strResponse, new PlaylistListToken(this).getType());
       } catch (Exception ex) {
           LogManager.logHypervisorRemoveContentError(ex);
       }
        return null;
    }
    
    /**
     * Reports playlists to /tmsplaylist/errordelete by primary key only. The retry passes the
     * original playlist list, and the keys are rebuilt from it.
     */
    public boolean sendErrorDeleteSpl(boolean retry, ArrayList<TmsPlaylist> splListBackup) {
        ensureLoggedIn();
    
        try {
    
            // Only each playlist's key is sent, so the other playlist fields never leave this
            // client on this path.
            ArrayList<TmsPlaylistPK> strIdsSpl = new ArrayList<TmsPlaylistPK>();
            for (TmsPlaylist strIdSpl : splListBackup) {
                strIdsSpl.add(strIdSpl.getTmsPlaylistPK());
            }
    
            Type type = new PlaylistPkListToken(this).getType();
            String jsonString = gson.toJson(strIdsSpl, type);
    
            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmsplaylist/errordelete")
                    .post(body).build();
    
            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();
    
            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendErrorDeleteSpl(false, splListBackup);
                }
                return false;
            }
    
            if (!response.isSuccessful()) {
                LogManager.logHypervisorRemoveContent("sendErrorDeleteSpl ERROR " + nResponse);
            }
    
            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorRemoveContentError(ex);
        }
        return false;
    }

    /**
     * Posts one notification to /tmsnotification/addNotification, wrapped as a one-element list
     * because that endpoint takes a list. Errors are logged to the content-removal log.
     */
    public boolean sendNotificationError(boolean retry, TmsNotification errorNotification) {
        ensureLoggedIn();
    
        try {
    
            ArrayList<TmsNotification> notifications = new ArrayList<>();

            notifications.add(errorNotification);
    
            Type type = new CplHeadOfficeBackupListToken(this).getType();
            String jsonString = gson.toJson(notifications, type);
    
            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmsnotification/addNotification")
                    .post(body).build();
    
            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();
    
            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendNotificationError(false, errorNotification);
                }
                return false;
            }
    
            if (!response.isSuccessful()) {
                LogManager.logHypervisorRemoveContent("sendNotificationError ERROR " + nResponse);
            }
    
            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorRemoveContentError(ex);
        }
        return false;
    }
    
    /**
     * GETs the KDM inventory rows marked for deletion for this cinema. It follows the same rules
     * as recupererCplASupprimer.
     */
    public ArrayList<TmsInventairekdm> recupererKdmTmsASupprimer(boolean retry) {
        ensureLoggedIn();
    
        try {
           Request request = new Request.Builder().addHeader("Accept", "application/json,text/plain,application/x-www-form-urlencoded,token" + authToken)
                   .url(baseUrl + "/tmskdminventory/getdeleted?cinemaid=" + ConfigSettings.getHypervisorCinemaId()).get().build();
    
           Response response = httpClient.newCall(request).execute();
           int nResponse = response.code();
           if (nResponse == 403 && retry) {
               response.close();
               if (login()) {
                   return recupererKdmTmsASupprimer(false);
               }
               return null;
           }
    
           if (!response.isSuccessful()) {
               LogManager.logHypervisorRemoveContent("recupererKdmTmsASupprimer ERROR " + nResponse);
           }
    
           String strResponse = response.body().string();
           response.close();
    
           return new Gson().fromJson(strResponse, new InventoryKdmListToken(this).getType());
       } catch (Exception ex) {
           LogManager.logHypervisorRemoveContentError(ex);
       }
        return null;
    }
    
    /**
     * Posts the given KDM rows, unchanged, to /tmskdminventory/errordelete. The shared serializer
     * is used here, not the offset date pattern of the KDM inventory push.
     */
    public boolean sendErrorDeleteKDM(boolean retry, ArrayList<TmsInventairekdm> kdmListBackup) {
        ensureLoggedIn();
    
        try {
    
            Type type = new InventoryKdmBackupListToken(this).getType();
            String jsonString = gson.toJson(kdmListBackup, type);
    
            RequestBody body = RequestBody.create(jsonString, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .addHeader("Accept", "token" + authToken)
                    .url(baseUrl + "/tmskdminventory/errordelete")
                    .post(body).build();
    
            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            response.close();
    
            if (nResponse == 403 && retry) {
                if (login()) {
                    return sendErrorDeleteKDM(false, kdmListBackup);
                }
                return false;
            }
    
            if (!response.isSuccessful()) {
                LogManager.logHypervisorRemoveContent("sendErrorDeleteKDM ERROR " + nResponse);
            }
    
            return response.isSuccessful();
        } catch (Exception ex) {
            LogManager.logHypervisorRemoveContentError(ex);
        }
        return false;
    }


    /**
     * GETs the KDMs marked for deletion from screens and local storage for this cinema. Its error
     * log line reuses the text of recupererKdmTmsASupprimer.
     */
    public ArrayList<TmsInventairekdm> recupererKdmScreenAndLocalASupprimer(boolean retry) {
        ensureLoggedIn();
    
        try {
           Request request = new Request.Builder().addHeader("Accept", "application/json,text/plain,application/x-www-form-urlencoded,token" + authToken)
                   .url(baseUrl + "/tmskdminventory/getdeletedscreenandlocal?cinemaid=" + ConfigSettings.getHypervisorCinemaId()).get().build();
    
           Response response = httpClient.newCall(request).execute();
           int nResponse = response.code();
           if (nResponse == 403 && retry) {
               response.close();
               if (login()) {
                   return recupererKdmScreenAndLocalASupprimer(false);
               }
               return null;
           }
    
           if (!response.isSuccessful()) {
               LogManager.logHypervisorRemoveContent("recupererKdmTmsASupprimer ERROR " + nResponse);
           }
    
           String strResponse = response.body().string();
           response.close();
    
           return new Gson().fromJson(strResponse, new InventoryKdmSecondListToken(this).getType());
       } catch (Exception ex) {
           LogManager.logHypervisorRemoveContentError(ex);
       }
        return null;
    }

    /**
     * Reports the outcome of a KDM deletion over the websocket: the KDM list and whether data was
     * patched. The request id fills two constructor arguments.
     */
    public void sendStatusDeleteKdm(int nIdRequest, ArrayList<TmsInventairekdm> kdmListBackup, boolean isDataPatched) {
        if(webSocketClient == null) {
            return;
        }
        try {
            TmsStatusDeleteKDMWebSocket tmsStatusDeleteKDMWebSocket = new TmsStatusDeleteKDMWebSocket(authToken, ConfigSettings.getHypervisorCinemaId(), nIdRequest, nIdRequest, kdmListBackup, isDataPatched);
            String jsonMethode = gson.toJson(tmsStatusDeleteKDMWebSocket, TmsStatusDeleteKDMWebSocket.class );
            webSocketClient.send(jsonMethode);
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
    }

    /**
     * GETs the KDMs the hypervisor wants sent for this cinema from getsendkdm. It follows the same
     * rules as recupererCplASupprimer.
     */
    public ArrayList<TmsInventairekdm> recupererKdmAEnvoyer(boolean retry) {
        ensureLoggedIn();
    
        try {
           Request request = new Request.Builder().addHeader("Accept", "application/json,text/plain,application/x-www-form-urlencoded,token" + authToken)
                   .url(baseUrl + "/tmskdminventory/getsendkdm?cinemaid=" + ConfigSettings.getHypervisorCinemaId()).get().build();
    
           Response response = httpClient.newCall(request).execute();
           int nResponse = response.code();
           if (nResponse == 403 && retry) {
               response.close();
               if (login()) {
                   return recupererKdmAEnvoyer(false);
               }
               return null;
           }
    
           if (!response.isSuccessful()) {
               LogManager.logHypervisorRemoveContent("recupererKdmTmsASupprimer ERROR " + nResponse);
           }
    
           String strResponse = response.body().string();
           response.close();
    
           return new Gson().fromJson(strResponse, new InventoryKdmThirdListToken(this).getType());
       } catch (Exception ex) {
           LogManager.logHypervisorRemoveContentError(ex);
       }
        return null;
    }

    /**
     * Reports the outcome of sending KDMs over the websocket, with the request id given twice and
     * the KDM data list.
     */
    public void sendStatusSendKdm(int nIdRequest, ArrayList<TmsInventairekdm> kdmListDatas) {
        if(webSocketClient == null) {
            return;
        }
        try {
            TmsStatusSendKDMWebSocket tmsStatusSendKDMWebSocket = new TmsStatusSendKDMWebSocket(authToken, ConfigSettings.getHypervisorCinemaId(), nIdRequest, nIdRequest, kdmListDatas);
            String jsonMethode = gson.toJson(tmsStatusSendKDMWebSocket, TmsStatusSendKDMWebSocket.class );
            webSocketClient.send(jsonMethode);
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
    }

    /**
     * Reports over the websocket whether mails are being sent for a mailbox retrieval, tagged with
     * the request id.
     */
    public void sendStatusRetrieveMailBox(boolean isSendingMails, int nIdRequest) {
        if(webSocketClient == null) {
            return;
        }
        try {
            TmsStatusRetrieveMailBoxWebSocket tmsStatusRetrieveMailBoxWebSocket = new TmsStatusRetrieveMailBoxWebSocket(authToken, ConfigSettings.getHypervisorCinemaId(), isSendingMails, nIdRequest);
            String jsonMethode = gson.toJson(tmsStatusRetrieveMailBoxWebSocket, TmsStatusRetrieveMailBoxWebSocket.class );
            webSocketClient.send(jsonMethode);
        } catch (Exception ex) {
            LogManager.logHypervisorDataError(ex);
        }
    }

    /**
     * GETs this cinema's macros from /tmsmacro/cinema/<cinema id>, the counterpart of
     * sendAllMacro. It follows the same 403, error and null rules as recupererPacks and logs to
     * the content-removal log.
     */
    public ArrayList<TmsMacro> recupererListeMacro(boolean retry) {
        ensureLoggedIn();

        try {
            Request request = new Request.Builder().addHeader("Accept", "application/json,text/plain,application/x-www-form-urlencoded,token" + authToken)
                    .url(baseUrl + "/tmsmacro/cinema/" + ConfigSettings.getHypervisorCinemaId()).get().build();

            Response response = httpClient.newCall(request).execute();
            int nResponse = response.code();
            if (nResponse == 403 && retry) {
                response.close();
                if (login()) {
                    return recupererListeMacro(false);
                }
                return null;
            }

            if (!response.isSuccessful()) {
                LogManager.logHypervisorRemoveContent("recupererListeMacro ERROR " + nResponse);
            }

            String strResponse = response.body().string();
            response.close();

            return new Gson().fromJson(strResponse, new MacroListToken(this).getType());
        } catch (Exception ex) {
            LogManager.logHypervisorRemoveContentError(ex);
        }
        return null;
    }
}
