/*
 * Runs the tablets' REST service for the TMS. lancerWebServices reads HTTPS endpoint entries from
 * the database and writes each entry's PKCS12 keystore to disk. It then starts one Restlet
 * Component per enabled entry, each serving a new instance of this Application, whose router maps
 * URL paths to resource classes. Resources call back through the TablettesService methods to reach
 * the shared MainTMS, its database and its model facade. Each instance also keeps session state in
 * memory (issued tokens, English-language tokens, and token-to-account and token-to-IP maps),
 * guarded by the instance monitor. Every Component's logger is redirected to one file handler,
 * which is created before any server starts.
 */
package fr.ralvedor.webservice.tablettes;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ShowtimeEntry;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.webservice.tablettes.Resources.AgeLimitsResource;
import fr.ralvedor.webservice.tablettes.Resources.CDRLoginAdmin;
import fr.ralvedor.webservice.tablettes.Resources.CDRLoginGuest;
import fr.ralvedor.webservice.tablettes.Resources.CDRProfileActivate;
import fr.ralvedor.webservice.tablettes.Resources.CDRProfileDesactivate;
import fr.ralvedor.webservice.tablettes.Resources.CDRProfileDetails;
import fr.ralvedor.webservice.tablettes.Resources.CDRProfiles;
import fr.ralvedor.webservice.tablettes.Resources.CDRScreenStatusResource;
import fr.ralvedor.webservice.tablettes.Resources.CalibrationResource;
import fr.ralvedor.webservice.tablettes.Resources.CommandsAudioProcessorResource;
import fr.ralvedor.webservice.tablettes.Resources.CommandsAutomationBoxResource;
import fr.ralvedor.webservice.tablettes.Resources.CommandsDisplayResource;
import fr.ralvedor.webservice.tablettes.Resources.CommandsProjectorResource;
import fr.ralvedor.webservice.tablettes.Resources.CommandsResource;
import fr.ralvedor.webservice.tablettes.Resources.ContentResource;
import fr.ralvedor.webservice.tablettes.Resources.CplInfosResource;
import fr.ralvedor.webservice.tablettes.Resources.DcpCreatorResource;
import fr.ralvedor.webservice.tablettes.Resources.DisconnectedScreensResource;
import fr.ralvedor.webservice.tablettes.Resources.DiskSpaceLibrairieResource;
import fr.ralvedor.webservice.tablettes.Resources.DiskSpaceResource;
import fr.ralvedor.webservice.tablettes.Resources.DownloadFileResource;
import fr.ralvedor.webservice.tablettes.Resources.EquipementsResource;
import fr.ralvedor.webservice.tablettes.Resources.EventResource;
import fr.ralvedor.webservice.tablettes.Resources.GetCatalogCinegoResource;
import fr.ralvedor.webservice.tablettes.Resources.GetCatalogResource;
import fr.ralvedor.webservice.tablettes.Resources.GetFileResource;
import fr.ralvedor.webservice.tablettes.Resources.IngestResource;
import fr.ralvedor.webservice.tablettes.Resources.InventoryResource;
import fr.ralvedor.webservice.tablettes.Resources.IpCameraSnapshotResource;
import fr.ralvedor.webservice.tablettes.Resources.IpCamerasConfiguration;
import fr.ralvedor.webservice.tablettes.Resources.IpCamerasOther;
import fr.ralvedor.webservice.tablettes.Resources.KdmsResource;
import fr.ralvedor.webservice.tablettes.Resources.LibrariesResource;
import fr.ralvedor.webservice.tablettes.Resources.LicenceInformationResource;
import fr.ralvedor.webservice.tablettes.Resources.LogResource;
import fr.ralvedor.webservice.tablettes.Resources.LoginCDMResource;
import fr.ralvedor.webservice.tablettes.Resources.LoginResource;
import fr.ralvedor.webservice.tablettes.Resources.MediaAudioResource;
import fr.ralvedor.webservice.tablettes.Resources.MediaResource;
import fr.ralvedor.webservice.tablettes.Resources.MediaTmsResource;
import fr.ralvedor.webservice.tablettes.Resources.NextScheduleResource;
import fr.ralvedor.webservice.tablettes.Resources.NextScheduleWithoutValidateResource;
import fr.ralvedor.webservice.tablettes.Resources.PlanifiedTasksResource;
import fr.ralvedor.webservice.tablettes.Resources.PlaylistResource;
import fr.ralvedor.webservice.tablettes.Resources.RemoteTMSContenuPourPlaylist;
import fr.ralvedor.webservice.tablettes.Resources.RemoteTMSCriteresContenuResource;
import fr.ralvedor.webservice.tablettes.Resources.RemoteTMSDeleteInfosResource;
import fr.ralvedor.webservice.tablettes.Resources.RemoteTMSGetContenusResource;
import fr.ralvedor.webservice.tablettes.Resources.RemoteTMSIngestCplResource;
import fr.ralvedor.webservice.tablettes.Resources.RemoteTMSSourcesResource;
import fr.ralvedor.webservice.tablettes.Resources.RemoteTMSTypesContenuResource;
import fr.ralvedor.webservice.tablettes.Resources.RemoteTMSsplInfosResource;
import fr.ralvedor.webservice.tablettes.Resources.RetrieveDataResource;
import fr.ralvedor.webservice.tablettes.Resources.SchedulerBDDResource;
import fr.ralvedor.webservice.tablettes.Resources.SchedulerResource;
import fr.ralvedor.webservice.tablettes.Resources.SchedulerSettingResource;
import fr.ralvedor.webservice.tablettes.Resources.SchedulerTmsSettingResource;
import fr.ralvedor.webservice.tablettes.Resources.ScreenCommandsResource;
import fr.ralvedor.webservice.tablettes.Resources.ScreensMacrosResource;
import fr.ralvedor.webservice.tablettes.Resources.ScreensPlaylistXMLResource;
import fr.ralvedor.webservice.tablettes.Resources.ScreensPlaylistsResource;
import fr.ralvedor.webservice.tablettes.Resources.ScreensResource;
import fr.ralvedor.webservice.tablettes.Resources.ScreensStatusResource;
import fr.ralvedor.webservice.tablettes.Resources.ScreensStatusSPLResource;
import fr.ralvedor.webservice.tablettes.Resources.SendSplResource;
import fr.ralvedor.webservice.tablettes.Resources.SplContentResource;
import fr.ralvedor.webservice.tablettes.Resources.SuppressionResource;
import fr.ralvedor.webservice.tablettes.Resources.TMSKdmsResource;
import fr.ralvedor.webservice.tablettes.Resources.TestConnectionResource;
import fr.ralvedor.webservice.tablettes.Resources.TheaterAdvertisingAgencyResource;
import fr.ralvedor.webservice.tablettes.Resources.TicketingMediacenterResource;
import fr.ralvedor.webservice.tablettes.Resources.TicketingResource;
import fr.ralvedor.webservice.tablettes.Resources.TmsConfigurationResource;
import fr.ralvedor.webservice.tablettes.Resources.TmsOutscreenResource;
import fr.ralvedor.webservice.tablettes.Resources.TmsScreenResource;
import fr.ralvedor.webservice.tablettes.Resources.TmsScreensResource;
import fr.ralvedor.webservice.tablettes.Resources.TmsTime;
import fr.ralvedor.webservice.tablettes.Resources.TmsVersionResource;
import fr.ralvedor.webservice.tablettes.Resources.UploadFileResource;
import fr.ralvedor.webservice.tablettes.Resources.UserAccountResource;
import fr.ralvedor.webservice.tablettes.Resources.UserManagementLoginResource;
import fr.ralvedor.webservice.tablettes.Resources.UserManagementResource;
import fr.ralvedor.webservice.tablettes.Resources.UserProfileResource;
import fr.ralvedor.webservice.tablettes.Resources.ValidateCPLResource;
import fr.ralvedor.webservice.tablettes.Resources.ValidateSPLResource;
import fr.ralvedor.webservice.tablettes.Resources.VersionResource;
import fr.ralvedor.webservice.tablettes.Resources.Web;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.jws.WebMethod;
import javax.jws.WebService;

import org.apache.commons.codec.binary.Base64;
import org.restlet.Application;
import org.restlet.Component;
import org.restlet.Restlet;
import org.restlet.Server;
import org.restlet.data.Parameter;
import org.restlet.data.Protocol;
import org.restlet.routing.Router;
import org.restlet.util.Series;

/**
 * One instance acts as the launcher through lancerWebServices, and a separate instance is attached
 * for each port. Session state therefore lives in the attached instance, so a token issued through
 * one port is not known to the server on another port.
 */
@WebService
public class WebServiceTablettesRestlet extends Application implements TablettesService {
    /**
     * Set by the one-argument constructor or by lancerWebServices; it stays null after the
     * no-argument constructor until lancerWebServices runs.
     */
    private MainTMS mainTms;
    /**
     * Holds every issued token, English or not. Duplicates are allowed, lookups scan the list
     * linearly, and no code here removes entries, so the list only grows.
     */
    private ArrayList<String> tokens = new ArrayList<String>();
    /**
     * Holds only the tokens added through ajouterUUIDenglish; each of them is also in tokens.
     */
    private ArrayList<String> englishTokens = new ArrayList<String>();
    /**
     * Created once by initialiserLogs and then added to every Component logger by modifierLogs, so
     * all ports write to the same file.
     */
    private FileHandler logFileHandler;
    /**
     * Maps a session token to its logged-in account; logoutUser removes entries from here.
     */
    private HashMap<String, UserAccount> userAccounts = new HashMap<String, UserAccount>();
    /**
     * Maps a session token to the client IP given at login; logoutUser does not remove these
     * entries, so the IP is still found by a later logUserAction on the same token.
     */
    private HashMap<String, String> userLogins = new HashMap<String, String>();

    /**
     * Leaves mainTms null, so getParent returns null and getBDD and getCinema throw
     * NullPointerException until lancerWebServices assigns it.
     */
    public WebServiceTablettesRestlet() {
    }

    /**
     * Used by lancerWebServices to build the per-port Application that actually serves requests.
     */
    public WebServiceTablettesRestlet(MainTMS mainTms) {
        this.mainTms = mainTms;
    }

    @Override
    public MainTMS getParent() {
        return this.mainTms;
    }

    @Override
    public Database getBDD() {
        // Delegates to the MainTMS database on every call and caches nothing.
        return this.mainTms.getDatabase();
    }

    @Override
    public TmsModelFacade getCinema() {
        // Resources and logUserAction reach the model through this, for example to report user
        // actions.
        return this.mainTms.getModel();
    }

    @Override
    public synchronized Restlet createInboundRoot() {
        Router router = new Router(getContext());
        router.attach("/screens", ScreensResource.class);
        router.attach("/screens/status", ScreensStatusResource.class);
        router.attach("/screens/status/spl", ScreensStatusSPLResource.class);
        router.attach("/commands", CommandsResource.class);
        router.attach("/screens/playlists", ScreensPlaylistsResource.class);
        router.attach("/screens/macros", ScreensMacrosResource.class);
        router.attach("/login", LoginResource.class);
        router.attach("/kdms", KdmsResource.class);
        router.attach("/scheduler", SchedulerResource.class);
        router.attach("/scheduler/setting", SchedulerSettingResource.class);
        router.attach("/libraries", LibrariesResource.class);
        router.attach("/screens/diskspace", DiskSpaceResource.class);
        router.attach("/screens/diskspaceLibrairie", DiskSpaceLibrairieResource.class);
        router.attach("/screens/playlist/xml", ScreensPlaylistXMLResource.class);
        router.attach("/cpl/cplInfos", CplInfosResource.class);
        router.attach("/screens/cpl/validateCPL", ValidateCPLResource.class);
        router.attach("/screens/spl/validateSPL", ValidateSPLResource.class);
        router.attach("/scheduler/nextSchedule", NextScheduleResource.class);
        router.attach("/ageLimits", AgeLimitsResource.class);
        router.attach("/retrieveData", RetrieveDataResource.class);
        router.attach("/playlist/splContent", SplContentResource.class);
        router.attach("/inventory", InventoryResource.class);
        router.attach("/playlist", PlaylistResource.class);
        router.attach("/content", ContentResource.class);
        router.attach("/screen/commands", ScreenCommandsResource.class);
        router.attach("/suppression", SuppressionResource.class);
        router.attach("/ticketing", TicketingResource.class);
        router.attach("/ingest", IngestResource.class);
        router.attach("/log", LogResource.class);
        router.attach("/theater/advertisingAgency", TheaterAdvertisingAgencyResource.class);
        router.attach("/getFile", GetFileResource.class);
        router.attach("/getCatalog", GetCatalogResource.class);
        router.attach("/screens/TestConnection", TestConnectionResource.class);
        router.attach("/disconnectedScreens", DisconnectedScreensResource.class);
        router.attach("/licenceInformation", LicenceInformationResource.class);
        router.attach("/web", Web.class);
        router.attach("/screensTMS", TmsScreensResource.class);
        router.attach("/screenTMS", TmsScreenResource.class);
        router.attach("/media", MediaResource.class);
        router.attach("/mediaTMS", MediaTmsResource.class);
        router.attach("/scheduler/nextScheduleWithoutValidate", NextScheduleWithoutValidateResource.class);
        router.attach("/TmsConfiguration", TmsConfigurationResource.class);
        router.attach("/equipementsTMS", EquipementsResource.class);
        router.attach("/equipementsTMS/ProcesseurSon", CommandsAudioProcessorResource.class);
        router.attach("/equipementsTMS/Projecteur", CommandsProjectorResource.class);
        router.attach("/equipementsTMS/BoitierDeControle", CommandsAutomationBoxResource.class);
        router.attach("/equipementsTMS/Afficheur", CommandsDisplayResource.class);
        router.attach("/TachesPlanifiees", PlanifiedTasksResource.class);
        router.attach("/CommunHorsSalle", TmsOutscreenResource.class);
        router.attach("/dcpCreation", DcpCreatorResource.class);
        router.attach("/schedulerBDD", SchedulerBDDResource.class);
        router.attach("/ipCameraSnapshot", IpCameraSnapshotResource.class);
        router.attach("/ipCamerasConfiguration", IpCamerasConfiguration.class);
        router.attach("/ipCamerasOther", IpCamerasOther.class);
        router.attach("/AudioRessources", MediaAudioResource.class);
        router.attach("/kdmsTMS", TMSKdmsResource.class);
        router.attach("/downloadFile", DownloadFileResource.class);
        router.attach("/calibration", CalibrationResource.class);
        router.attach("/event", EventResource.class);
        router.attach("/tmsversion", TmsVersionResource.class);
        router.attach("/sendSPL", SendSplResource.class);
        router.attach("/schedulerTMS/setting", SchedulerTmsSettingResource.class);
        router.attach("/ticketing/mediacenter", TicketingMediacenterResource.class);
        router.attach("/getCatalogCinego", GetCatalogCinegoResource.class);
        router.attach("/loginCDM", LoginCDMResource.class);
        router.attach("/getVersion", VersionResource.class);
        router.attach("/tmsTime", TmsTime.class);
        router.attach("/CDR/loginAdmin", CDRLoginAdmin.class);
        router.attach("/CDR/profiles", CDRProfiles.class);
        router.attach("/CDR/activateProfile", CDRProfileActivate.class);
        router.attach("/CDR/desactivateProfile", CDRProfileDesactivate.class);
        router.attach("/CDR/profileDetails", CDRProfileDetails.class);
        router.attach("/CDR/loginGuest", CDRLoginGuest.class);
        router.attach("/CDR/screenStatus", CDRScreenStatusResource.class);
        router.attach("/uploadFile", UploadFileResource.class);

        router.attach("/RemoteTMS/contenus", RemoteTMSGetContenusResource.class);
        router.attach("/RemoteTMS/criteresContenu", RemoteTMSCriteresContenuResource.class);
        router.attach("/RemoteTMS/typesContenu", RemoteTMSTypesContenuResource.class);
        router.attach("/RemoteTMS/sources", RemoteTMSSourcesResource.class);
        router.attach("/RemoteTMS/ingestCpl", RemoteTMSIngestCplResource.class);
        router.attach("/RemoteTMS/deleteInfos", RemoteTMSDeleteInfosResource.class);
        router.attach("/RemoteTMS/splInfos", RemoteTMSsplInfosResource.class);
        router.attach("/RemoteTMS/contentForPlaylist", RemoteTMSContenuPourPlaylist.class);

        router.attach("/userManagement", UserManagementResource.class);
        router.attach("/userManagement/login", UserManagementLoginResource.class);
        router.attach("/userManagement/userAccount", UserAccountResource.class);
        router.attach("/userManagement/userProfile", UserProfileResource.class);

        return router;
    }

    /**
     * Returns an empty string on success, or the exception's message on failure. An exception
     * thrown for one entry ends the loop, so the entries after it are never started.
     */
    @WebMethod(exclude = true)
    public String lancerWebServices(MainTMS mainTms) {
        this.mainTms = mainTms;
        try {
            initialiserLogs();
            // Each entry is used this way: name is the path of the source keystore file, status
            // holds that keystore as Base64, date is the refresh deadline, size is the HTTPS port,
            // and id names the extracted file.
            ArrayList<ShowtimeEntry> webServices = HypervisorDao.getWebServiceConfigs(mainTms.getDatabase());
            if ((webServices != null) && (!webServices.isEmpty())) {
                for (ShowtimeEntry webService : webServices) {
                    if (webService.isEnabled()) {
                        Calendar cldr = Calendar.getInstance();
                        // The keystore is reloaded from disk only when no deadline is stored or
                        // the deadline has passed. For example, after a reload the deadline is set
                        // nine years ahead, and launches before then reuse the Base64 already
                        // stored in status.
                        if ((webService.getDate() == null) || (cldr.getTime().after(webService.getDate()))) {
                            // Reads the whole source keystore file into memory before it is
                            // encoded.
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            new FileDownloader().copyFileToStream(new File(webService.getName()), baos, false);
                            byte[] byteArray = baos.toByteArray();
                            webService.setStatus(Base64.encodeBase64String(byteArray));
                            // A fresh Calendar is taken so the deadline is measured from after the
                            // file read, not from the earlier check.
                            cldr = Calendar.getInstance();
                            cldr.add(Calendar.YEAR, 9);
                            webService.setDate(cldr.getTime());
                            // Saving the new status and date makes the next launch skip the file
                            // read.
                            mainTms.getDatabase().updateWebService(webService);
                        }
                        String configurationDirectory = LogManager.getLogDirectory();
                        // The keystore is written as "<id>.p12" in the log directory; for id 3 the
                        // file is "<logDir>/3.p12", and each launch writes it again.
                        String path = configurationDirectory + File.separator + webService.getId() + ".p12";
                        // Extraction errors are only logged, so the server below is still
                        // configured with this path whether or not the write succeeded.
                        extraireFichierP12(webService, path);

                        int port = webService.getSize();
                        Component component = new Component();
                        // Redirects the logger before the Component starts, so its startup
                        // messages already go to the web-service log file.
                        modifierLogs(component);

                        Server server = component.getServers().add(Protocol.HTTPS, "0.0.0.0", port);
                        Series<Parameter> parameters = server.getContext().getParameters();
                        // The PKIX SSL context factory reads these parameters from the server
                        // context. The same configured password is used to open both the keystore
                        // and the private key inside it.
                        parameters.add("sslContextFactory", "org.restlet.ext.ssl.PkixSslContextFactory");
                        parameters.add("keystorePath", path);
                        parameters.add("keystorePassword", ConfigSettings.getWebServiceKeystorePassword());
                        parameters.add("keyPassword", ConfigSettings.getWebServiceKeystorePassword());
                        parameters.add("keystoreType", "PKCS12");

                        // A new instance is attached instead of this one, which gives each port
                        // its own token lists and user maps.
                        component.getDefaultHost().attach("/tabletWebService/tmsFunctions",
                                new WebServiceTablettesRestlet(mainTms));
                        // If starting fails, for example because the port is already in use, the
                        // exception reaches the catch below and no later entries are started.
                        component.start();
                    }
                }
            }
            else {
                // When there are no entries, a Component is created only so that modifierLogs sets
                // the web-service logger; it is never started or attached.
                Component component = new Component();
                modifierLogs(component);
            }
            return ("");
        } catch (Exception e) {
            HypervisorDao.showError(e, mainTms);
            return (e.getMessage());
        }
    }

    /**
     * Decodes the Base64 keystore stored in status and writes the bytes to path. Failures are
     * reported only through the web-service log and are not rethrown.
     */
    public void extraireFichierP12(ShowtimeEntry webService, String path) {
        try {
            String base64data = webService.getStatus();
            byte[] data = Base64.decodeBase64(base64data);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            FileOutputStream fos = new FileOutputStream(path);
            FileDownloader downloader = new FileDownloader();
            downloader.copyStream(bais, fos, true);
        } catch (Exception e) {
            LogManager.logWebService("SERVER extract p12 " + e.getMessage());
        }
    }

    @Override
    public synchronized void ajouterUUID(String uuid) {
        this.tokens.add(uuid);
    }

    @Override
    public synchronized void ajouterUUIDenglish(String uuid) {
        // Adding the token to both lists makes verifierToken accept it and isEnglish return true
        // for it.
        this.tokens.add(uuid);
        this.englishTokens.add(uuid);
    }

    @Override
    public synchronized boolean verifierToken(String uuid) {
        // Checks by linear search over every issued token, whatever its language.
        return this.tokens.contains(uuid);
    }

    @Override
    public synchronized boolean isEnglish(String uuid) {
        // Returns true only for tokens registered through ajouterUUIDenglish.
        return this.englishTokens.contains(uuid);
    }

    private void initialiserLogs() {
        try {
            // Uses a single log file capped at 100 * 1024 * 1024 = 104857600 bytes, opened in
            // append mode so earlier content survives restarts. If creating it fails, the error is
            // shown and logFileHandler stays null.
            logFileHandler = new FileHandler(LogManager.getWebServiceLogFile(), 100 * 1024 * 1024, 1, true);
            logFileHandler.setFormatter(new SimpleFormatter());
        } catch (Exception e) {
            HypervisorDao.showError(e, mainTms);
        }
    }

    /**
     * Must run after initialiserLogs, because it attaches the handler that initialiserLogs
     * created.
     */
    private void modifierLogs(Component component) {
        try {
            Logger logger = component.getLogger();
            // Stops records from also reaching the parent loggers' handlers, so output goes only
            // to the file handler added below.
            logger.setUseParentHandlers(false);
            Handler[] handlers = logger.getHandlers();
            if (handlers.length > 0) {
                // Removes the Component's default handlers so its records are not written twice.
                for (Handler handler : handlers) {
                    logger.removeHandler(handler);
                }
            }
            logger.addHandler(logFileHandler);
            // Each call replaces the logger LogManager keeps, so with several entries the logger
            // of the last Component configured is the one used.
            LogManager.setWebServiceLogger(logger);
        } catch (Exception e) {
            HypervisorDao.showError(e, mainTms);
        }
    }

    @Override
    public synchronized void loginUser(String token, String ip, UserAccount account) {
        this.userAccounts.put(token, account);
        this.userLogins.put(token, ip);
    }

    @Override
    public synchronized void logoutUser(String token) {
        // Only the account is removed; the token stays valid in tokens, and its IP stays in
        // userLogins.
        this.userAccounts.remove(token);
    }

    @Override
    public synchronized void logUserAction(String dateTime, String token, String action, String infos) {
        UserAccount account = this.userAccounts.get(token);
        String ip = this.userLogins.get(token);
        if (account == null) {
            if (ip == null || "".equals(ip)) {
                ip = "TMS";
            }
            // loginUser is also synchronized, and calling it while already holding this monitor
            // works because Java monitors are reentrant.
            loginUser(token, ip, new UserAccount(0, UserAccount.LOGIN_ADMIN));
            account = this.userAccounts.get(token);
        }
        this.getCinema().notifyUserLogin(dateTime, account, ip, action, infos);
    }
}
