package fr.ralvedor.tms.modele;
import com.google.gson.Gson;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMMobile;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMRemote;
import fr.ralvedor.webservice.tablettes.modele.UserProfileTMS;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;

// Client of the tablet web service: file uploads, screen schedules, user profiles, user accounts and logins.
public final class TabletWebServiceClient extends TmsModelFacade {

    /**
     * Computed once at class load from the log directory, as its display subfolder.
     */
    public static final File displayDirectory = new File(LogManager.getLogDirectory() + File.separator + "display");
    /**
     * Subfolder of the JVM temporary directory named by java.io.tmpdir.
     */
    public static final File TEMP_DIR = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");

    /**
     * host and port are combined into every request URL. token stays null until login succeeds,
     * and a null token triggers login on the next call.
     */
    String host;
    String port;
    String token = null;
    private Vector<ListElementSPL> splElements = new Vector<ListElementSPL>();
    private Vector<ListElementSPL> splCache = new Vector<ListElementSPL>();
    private long lastUpdate = -1;
    /**
     * Boolean rather than boolean, so null is a third state distinct from true and false.
     */
    private Boolean connected = null;

    /**
     * Asks the server to upload a file. Returns the server's retour string, or null on NOK or on
     * any exception; exceptions are only logged.
     */
    private String uploadSource(int fileNumber, String fileName, String destinationDirectory) {
        String resultats = null;
        try {
            // Logs in lazily on first use. login() is expected to set token; if it is still null,
            // the throw sends control to the catch, which logs and returns the failure value.
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/uploadFile?token=").append(token).append("&fileNumber=").append(fileNumber).append("&fileName=").append(fileName).append("&destinationDirectory=").append(destinationDirectory).toString());
            String reponse = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            ValeurRetour vr = gson.fromJson(reponse, ValeurRetour.class);
            // A NOK reply maps to null, the same value as a failure. Any other retour string is
            // returned to the caller unchanged.
            if (ValeurRetour.NOK.equals(vr.getRetour())) {
                return null;
            }
            resultats = vr.getRetour();

        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/dcpCreation token=").append(token).append(" fileNumber=").append(fileNumber).append(" fileName=").append(fileName).append(" destinationDirectory=").append(destinationDirectory).append(" ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    /**
     * Sends the media path and type as query parameters. Returns the server's retour string, or
     * null on NOK or failure.
     */
    public final String uploadXiboMedia(String chemin, String type) {
        String resultats = null;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/mediaTMS?token=").append(token).append("&command=uploadXibo").append("&filePath=").append(chemin).append("&type=").append(type).toString());
            String response = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            ValeurRetour vr = gson.fromJson(response, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(vr.getRetour())) {
                return null;
            }
            resultats = vr.getRetour();
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token).append(" command=uploadXibo filePath=").append(chemin).append(" type=").append(type).append(" ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    /**
     * Same contract as uploadXiboMedia, with a file name instead of a type.
     */
    public final String uploadAudioMedia(String chemin, String nom) {
        String resultats = null;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/mediaTMS?token=").append(token).append("&command=uploadAudio").append("&filePath=").append(chemin).append("&fileName=").append(nom).toString());
            String response = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            ValeurRetour vr = gson.fromJson(response, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(vr.getRetour())) {
                return null;
            }
            resultats = vr.getRetour();
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token).append(" command=uploadAudio filePath=").append(chemin).append(" fileNam=").append(nom).append(" ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    /**
     * Built from getCplsFor(null, false, false). An empty source yields an empty vector, never
     * null.
     */
    @Override
    public final Vector<Composition2> getPlayerScreens() {
        Vector<Composition2> alcpl = new Vector<Composition2>();
        for (Object aux : getCplsFor(null, false, false)) {
            Composition2 cpl = (Composition2) aux;
            // Keeps only the compositions whose details report type code 7, in the order
            // getCplsFor returned them.
            if (cpl.getDetails().getTypeCode() == 7) {
                alcpl.add(cpl);
            }
        }
        return alcpl;
    }

    @Override
    public final ScheduleEntry2 getNextSchedule(Salle user) {
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            // The screen is identified by user.getName2().
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/screen/commands?token=").append(token).append("&screenId=").append(user.getName2()).append("&command=getNextSchedule").toString());
            String response = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            ScheduleInfos resultats = gson.fromJson(response, ScheduleInfos.class);
            // Converts the server's ScheduleInfos into a ScheduleEntry2. On any exception the
            // method returns null, so callers must handle null.
            return new ScheduleEntry2(resultats);
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/screen/commands token=").append(token).append(" command=getNextSchedule ").append(e.getMessage()).toString());
        }
        return null;
    }

    /**
     * No-op in this client: calling it sends nothing and has no effect.
     */
    @Override
    public final void notifyUserLogin(String userName, UserAccount userAccount, String ip, String macAddress, String os) {
    }

    /**
     * Merges the three profile kinds in a fixed order: TMS, then CDMMobile, then CDMRemote. A kind
     * whose fetch failed returns null and is skipped, so the result may be partial or empty but is
     * never null.
     */
    @Override
    public final ArrayList<Coded> getAllProfiles() {
        ArrayList<Coded> lstProfiles = new ArrayList<>();
        ArrayList<UserProfileTMS> lst1 = fetchTmsProfiles();
        if (lst1 != null) {
            lstProfiles.addAll(lst1);
        }
        ArrayList<UserProfileCDMMobile> lst2 = fetchCdmMobileProfiles();
        if (lst2 != null) {
            lstProfiles.addAll(lst2);
        }
        // Fetched last, so CDMRemote profiles always come after the other two kinds in the merged
        // list.
        ArrayList<UserProfileCDMRemote> lst3 = fetchCdmRemoteProfiles();
        if (lst3 != null) {
            lstProfiles.addAll(lst3);
        }
        return lstProfiles;
    }

    private ArrayList<UserProfileTMS> fetchTmsProfiles() {
        ArrayList<UserProfileTMS> resultats = null;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement?token=").append(token).append("&command=getTMSProfiles").toString());
            String response = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            // The list type comes from a type-token object because ArrayList.class alone loses the
            // element type; with it Gson builds UserProfileTMS elements instead of generic maps.
            Type type = new UserProfileTMSListToken(this).getType();
            resultats = gson.fromJson(response, type);
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement token=").append(token).append(" command=getTMSProfiles ").append(e.getMessage()).toString());
        }
        // Null on any failure; getAllProfiles relies on this to skip the kind.
        return resultats;
    }

    private ArrayList<UserProfileCDMMobile> fetchCdmMobileProfiles() {
        ArrayList<UserProfileCDMMobile> resultats = null;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement?token=").append(token).append("&command=getCDMMobileProfiles").toString());
            String response = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            Type type = new UserProfileCDMMobileListToken(this).getType();
            resultats = gson.fromJson(response, type);
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement token=").append(token).append(" command=getCDMMobileProfiles ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    private ArrayList<UserProfileCDMRemote> fetchCdmRemoteProfiles() {
        ArrayList<UserProfileCDMRemote> resultats = null;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement?token=").append(token).append("&command=getCDMRemoteProfiles").toString());
            String response = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            Type type = new UserProfileCDMRemoteListToken(this).getType();
            resultats = gson.fromJson(response, type);
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement token=").append(token).append(" command=getCDMRemoteProfiles ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    @Override
    public final boolean saveUserProfile(Coded objet) {
        // Both start as empty strings so the catch block can log them even when the failure
        // happens before they are assigned.
        String profilJson = "";
        String profileType = "";
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            // The profile kind is chosen from the runtime class. An object of none of the three
            // classes is still posted, with an empty profileType and an empty profile.
            if (objet instanceof UserProfileTMS) {
                profileType = "TMS";
                profilJson = new Gson().toJson((UserProfileTMS) objet, UserProfileTMS.class);
            } else if (objet instanceof UserProfileCDMMobile) {
                profileType = "CDMMobile";
                profilJson = new Gson().toJson((UserProfileCDMMobile) objet, UserProfileCDMMobile.class);
            } else if (objet instanceof UserProfileCDMRemote) {
                profileType = "CDMRemote";
                profilJson = new Gson().toJson((UserProfileCDMRemote) objet, UserProfileCDMRemote.class);
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement/userProfile").toString());
            // POST replies are compared as raw text against NOK, not parsed as JSON like the GET
            // replies. Any reply other than NOK counts as success.
            String response = HttpUtil.postText(remoteURL, new StringBuilder().append("token=").append(token).append("&command=save&profileType=").append(profileType).append("&profile=").append(profilJson).toString());
            if (ValeurRetour.NOK.equals(response)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement/userProfile token=").append(token).append(" command=save profileType=").append(profileType).append(" profile").append(profilJson).append(" ").append(e.getMessage()).toString());
        }
        return false;
    }

    @Override
    public final boolean deleteUserProfile(Coded objet) {
        String profilJson = "";
        String profileType = "";
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            if (objet instanceof UserProfileTMS) {
                profileType = "TMS";
                profilJson = new Gson().toJson((UserProfileTMS) objet, UserProfileTMS.class);
            } else if (objet instanceof UserProfileCDMMobile) {
                profileType = "CDMMobile";
                profilJson = new Gson().toJson((UserProfileCDMMobile) objet, UserProfileCDMMobile.class);
            } else if (objet instanceof UserProfileCDMRemote) {
                profileType = "CDMRemote";
                profilJson = new Gson().toJson((UserProfileCDMRemote) objet, UserProfileCDMRemote.class);
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement/userProfile").toString());
            // Same request body as saveUserProfile except command=delete, and it follows the same
            // NOK rule.
            String response = HttpUtil.postText(remoteURL, new StringBuilder().append("token=").append(token).append("&command=delete&profileType=").append(profileType).append("&profile=").append(profilJson).toString());
            if (ValeurRetour.NOK.equals(response)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement/userProfile token=").append(token).append(" command=delete profileType=").append(profileType).append(" profile").append(profilJson).append(" ").append(e.getMessage()).toString());
        }
        return false;
    }

    @Override
    public final ArrayList<UserAccount> fetchUserAccounts() {
        ArrayList<UserAccount> resultats = null;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement?token=").append(token).append("&command=getUserAccounts").toString());
            String response = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            Type type = new UserAccountListToken(this).getType();
            resultats = gson.fromJson(response, type);
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement token=").append(token).append(" command=getUserAccounts ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    @Override
    public final boolean createUserAccount(String name, String password) {
        boolean resultats = false;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement/userAccount").toString());
            String response = HttpUtil.postText(remoteURL, new StringBuilder().append("token=").append(token).append("&command=create&login=").append(name).append("&password=").append(password).toString());
            if (ValeurRetour.NOK.equals(response)) {
                return false;
            }
            resultats = true;
        } catch (Exception e) {
            // The password is replaced by *** in the log line; only the login name is written.
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement/userAccount token=").append(token).append(" command=create login=").append(name).append(" password=").append("***").append(" ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    @Override
    public final boolean changePassword(int id, String password) {
        boolean resultats = false;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement/userAccount").toString());
            String response = HttpUtil.postText(remoteURL, new StringBuilder().append("token=").append(token).append("&command=changePassword&userId=").append(id).append("&newPassword=").append(password).toString());
            if (ValeurRetour.NOK.equals(response)) {
                return false;
            }
            resultats = true;
        } catch (Exception e) {
            // As in createUserAccount, the new password is masked in the log.
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement/userAccount token=").append(token).append(" command=changePassword userId=").append(id).append(" newPassword=").append("***").append(" ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    @Override
    public final boolean modifyUserAccount(UserAccount user) {
        String json = "";
        boolean resultats = false;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            json = new Gson().toJson(user, UserAccount.class);
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement/userAccount").toString());
            String response = HttpUtil.postText(remoteURL, new StringBuilder().append("token=").append(token).append("&command=modify&userAccount=").append(json).toString());
            if (ValeurRetour.NOK.equals(response)) {
                return false;
            }
            resultats = true;
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement/userAccount token=").append(token).append(" command=modify userAccount=").append(json).append(" ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    @Override
    public final boolean deleteUserAccount(UserAccount user) {
        String json = "";
        boolean resultats = false;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            json = new Gson().toJson(user, UserAccount.class);
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement/userAccount").toString());
            // The account to delete is identified by its full JSON form, not by id.
            String response = HttpUtil.postText(remoteURL, new StringBuilder().append("token=").append(token).append("&command=delete&userAccount=").append(json).toString());
            if (ValeurRetour.NOK.equals(response)) {
                return false;
            }
            // The user-management refresh runs only after a delete the server did not reject. A
            // NOK reply or an exception skips it.
            refreshUserManagement(true);
            return true;
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement/userAccount token=").append(token).append(" command=delete userAccount=").append(json).append(" ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    @Override
    public final boolean authenticate(String password) {
        boolean resultats = false;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            // The password is base64-encoded before it goes into the query string. This is an
            // encoding, not encryption.
            password = TextUtils.base64Encode(password);
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement?token=").append(token).append("&command=activateUserManagement&password=").append(password).toString());
            String reponse = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            // GET replies are parsed as a ValeurRetour JSON object. Only its retour field is
            // checked against NOK.
            ValeurRetour vr = gson.fromJson(reponse, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(vr.getRetour())) {
                return false;
            }
            // The refresh runs only when the server did not answer NOK.
            refreshUserManagement(true);
            return true;
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement token=").append(token).append(" command=activateUserManagement password=").append("***").append(" ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    @Override
    public final void loginUser(UserAccount user) {
        String json = "";
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            json = new Gson().toJson(user, UserAccount.class);
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement/login").toString());
            // The server's reply is ignored. Failures reach only the web-service log, never the
            // caller.
            HttpUtil.postText(remoteURL, new StringBuilder().append("token=").append(token).append("&command=login&application=TMS&userAccount=").append(json).toString());
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement/login token=").append(token).append(" command=login application=TMS userAccount=").append(json).append(" ").append(e.getMessage()).toString());
        }
    }

    @Override
    public final void logoutUser(UserAccount user) {
        String json = "";
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            json = new Gson().toJson(user, UserAccount.class);
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement/login").toString());
            // Same endpoint and body as loginUser, with command=logout. The reply is ignored.
            HttpUtil.postText(remoteURL, new StringBuilder().append("token=").append(token).append("&command=logout&application=TMS&userAccount=").append(json).toString());
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement/login token=").append(token).append(" command=logout application=TMS userAccount=").append(json).append(" ").append(e.getMessage()).toString());
        }
    }
}
