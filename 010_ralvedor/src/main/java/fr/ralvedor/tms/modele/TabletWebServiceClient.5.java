package fr.ralvedor.tms.modele;

import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.CPLinventory;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.Screen;
import fr.ralvedor.webservice.tablettes.modele.Tag;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Vector;

// Client for the playlist, content and screen requests sent to the tablet web service.
public final class TabletWebServiceClient extends TmsDataSource {
    /**
     * Display files are stored under the log directory, in a "display" subfolder.
     */
    public static final File displayDirectory = new File(LogManager.getLogDirectory() + File.separator + "display");
    /**
     * The working folder sits under the JVM temp directory, so its location depends on
     * java.io.tmpdir.
     */
    public static final File TEMP_DIR = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");
    String host;
    private String login2;
    String port;
    /**
     * The token stays null until login() sets it, and every request checks it first.
     */
    String token = null;
    private MainTMS mainTms;
    private Vector<ListElementMacros> macros = new Vector<ListElementMacros>();
    private Vector<ListElementTriggers> triggers = new Vector<ListElementTriggers>();
    private Vector<ListElementSPL> splElements = new Vector<ListElementSPL>();
    private Vector<Tag> tags = new Vector<Tag>();
    private Vector<ListElementSPL> splCache = new Vector<ListElementSPL>();
    private ArrayList<CPLinventory> cplInventories = new ArrayList<CPLinventory>();
    private Vector<ListElementSPL> splCache2 = new Vector<ListElementSPL>();
    private Vector<ListElementCPL> cplCache = new Vector<ListElementCPL>();
    private long lastUpdate = -1;
    private boolean loaded = false;
    Vector<DisplayProperty> cwItems = new Vector<DisplayProperty>();

    // Returns the child spl ids of an spl for a screen
    @Override
    public final ArrayList<BinaryValue> getChildSplIdsByScreen(BinaryValue value, Salle screen, boolean includeWeischer) {

        ArrayList<BinaryValue> returnList = new ArrayList<BinaryValue>();

        // Any failure, including no token, a network error or a malformed reply, is only logged.
        // The caller then gets an empty list, so "no children" and "request failed" look the same.
        try { // Return list of spl/directory id from array received from url
            // The token is fetched lazily, and login() may leave it null. The second check turns
            // that into an exception, so the request is never sent without a token.
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // The boolean is concatenated as the literal "true" or "false".
            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=getSPLsChildsIdByScreen&screenId=" + screen.getName2() + "&splId=" + value.toString() + "&includeWeischer=" + includeWeischer);
            // call ws and extract message body
            String resp = HttpUtil.fetchTextWithToken(uri, this);
            Gson gson = new Gson();

            // do json processing
            ArrayList<ValeurRetour> sls = gson.fromJson(resp, (new ValeurRetourListThirdTypeToken(this)).getType());
            for (ValeurRetour valeurRetour : sls) {
                returnList.add(new BinaryValue(valeurRetour.getRetour()));
            }
        } catch (Exception e) {
            // add logs
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=getSPLsChildsIdByScreen screenId=" + screen.getName2() + "splId=" + value.toString() + " " + e.getMessage());
        }

        return returnList;
    }

    @Override
    public final ArrayList<BinaryValue> getChildSplIds(BinaryValue value) {

        ArrayList<BinaryValue> returnList = new ArrayList<BinaryValue>();

        try { // Return list of spl/directory id from array received from url

            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // The splId is inserted as its toString() text without URL encoding.
            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=getSPLsChildsId&splId=" + value.toString());
            // call ws and extract message body
            String resp = HttpUtil.fetchTextWithToken(uri, this);
            Gson gson = new Gson();

            // do json processing
            ArrayList<ValeurRetour> sls = gson.fromJson(resp, (new ValeurRetourListFourthTypeToken(this)).getType());
            for (ValeurRetour valeurRetour : sls) {
                returnList.add(new BinaryValue(valeurRetour.getRetour()));
            }
        } catch (Exception e) {
            // add logs
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=getSPLsChildsId splId=" + value.toString() + " " + e.getMessage());
        }

        return returnList;
    }

    // Return true if deleted successfully
    @Override
    public final boolean deleteSplByTitle(String filePath) {
        try {

            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // The title is URL-encoded as UTF-8 so spaces and '&' do not split the query. For
            // example, "a b&c" is sent as "a+b%26c".
            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=deleteSPL&splTitle=" + URLEncoder.encode(filePath, "UTF-8"));
            // call ws and extract message body
            String resp = HttpUtil.fetchTextWithToken(uri, this);
            Gson gson = new Gson();

            // do json processing
            ValeurRetour valeurRetour = gson.fromJson(resp, ValeurRetour.class);
            // Only an explicit NOK counts as failure. Any other retour value is treated as a
            // successful delete.
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
                return false;
            }

            // reload spl list
            getSplList(true);
            fetchPacks(true);
            getModeleList(true);
            return true;
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=deleteSPL splTitle=" + filePath + " " + e.getMessage());
        }
        return false;
    }

    @Override
    public final void deleteSplLibrary(ServerConfig config, String filePath) {
        try {
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=deleteSPLlibrary&libraryId=" + config.getName2() + "&splPath=" + URLEncoder.encode(filePath, "UTF-8"));
            // call ws and extract message body
            HttpUtil.fetchTextWithToken(uri, this);
            // reload spl list
            getSplList(true);
            fetchPacks(true);

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=deleteSPLlibrary libraryId=" + config.getName2() + " splPath=" + filePath + " " + e.getMessage());
        }
    }

    @Override
    public final void deleteSplById(BinaryValue value) {
        try {
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=deleteSPLById&splId=" + value.toString());

            // call ws and extract message body
            HttpUtil.fetchTextWithToken(uri, this);
            // reload spl list
            getSplList(true);
            fetchPacks(true);
            getModeleList(true);
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=deleteSPLById splId=" + value.toString() + " " + e.getMessage());
        }
    }

    @Override
    public final ArrayList<Salle> getScreensForSpl2(BinaryValue value) {

        ArrayList<Salle> returnList = new ArrayList<Salle>();

        try { // Return list of screens from array received from url

            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=getScreensGenericSPL&splId=" + value.toString());
            // call ws and extract message body
            String resp = HttpUtil.fetchTextWithToken(uri, this);
            Gson gson = new Gson();

            // do json processing
            ArrayList<Screen> sls = gson.fromJson(resp, (new ScreenListTypeToken(this)).getType());
            // Each screen becomes a Salle bound to this client, keeping its id, screen number,
            // referent-macro flag and server type.
            for (Screen screen : sls) {
                returnList.add(
                        new Salle(
                                screen.getId(),
                                screen.getScreenNumber(),
                                screen.isReferentMacro(),
                                this,
                                screen.getServerType()
                        )
                );
            }
        } catch (Exception e) {
            // add logs
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=getScreensGenericSPL splId=" + value.toString() + " " + e.getMessage());

        }

        return returnList;
    }

    @Override
    public final void deleteGenericSplByScreen(BinaryValue value, Salle screen) {
        try { // Send spl/directory id for screen using ws

            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // The reply is ignored, and no cache is reloaded after this call.
            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=deleteGenericSPLByScreen&splId=" + value.toString() + "&screenId=" + screen.getName2());

            // call ws and extract message body
            HttpUtil.fetchTextWithToken(uri, this);

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=deleteGenericSPLByScreen splId=" + value.toString() + " screenId=" + screen.getName2() + " " + e.getMessage());

        }
    }

    @Override
    public final boolean isParentPresentInServer(BinaryValue value, Salle screen) {
        try {
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=isParentPresentInServer&splId=" + value.toString() + "&screenId=" + screen.getName2());

            // call ws and extract message body
            String resp = HttpUtil.fetchTextWithToken(uri, this);
            Gson gson = new Gson();
            ValeurRetour valeurRetour = gson.fromJson(resp, ValeurRetour.class);
            // Any retour other than NOK means the parent is present. A failed request returns
            // false, the same as "absent".
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=isParentPresentInServer splId=" + value.toString() + " screenId=" + screen.getName2() + " " + e.getMessage());

        }
        return false;
    }

    @Override
    public final void deleteSplInventory(BinaryValue value, Salle screen) {
        try {
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=deleteSPLinventory&splId=" + value.toString() + "&screenId=" + screen.getName2());
            // call ws and extract message body
            HttpUtil.fetchTextWithToken(uri, this);
            // reload spl list
            getSplList(true);
            // The main view is refreshed only when a MainTMS is attached. Otherwise only the SPL
            // cache is reloaded.
            if (mainTms != null) {
                mainTms.refreshContent();
            }
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=deleteSPLinventory splId=" + value.toString() + " screenId=" + screen.getName2() + " " + e.getMessage());
        }

    }

    @Override
    public final BinaryValue getSplParent(BinaryValue value) {
        try {

            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=getSPLParent&splId=" + value.toString());
            // call ws and extract message body
            String resp = HttpUtil.fetchTextWithToken(uri, this);
            Gson gson = new Gson();
            ValeurRetour valeurRetour = gson.fromJson(resp, ValeurRetour.class);
            // Null means either "no parent" (NOK) or a failed request. Callers cannot tell the two
            // apart.
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
                return null;
            }
            // On success the retour text itself is the parent SPL id.
            return new BinaryValue(valeurRetour.getRetour());
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=getSPLParent splId=" + value.toString() + " " + e.getMessage());
            return null;
        }
    }

    @Override
    public final void deleteCplInventory(EncodedText encodedText, Salle screen) {
        try {
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // The cplId is inserted as the raw EncodedText text. Only path parameters are
            // URL-encoded in this class.
            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token + "&command=deleteCPLinventory&cplId=" + encodedText.getText() + "&screenId=" + screen.getName2());

            // call ws and extract message body
            HttpUtil.fetchTextWithToken(uri, this);
            getCplList(true);
            // The inventory list is emptied before refetching, so no entry from before the
            // deletion is kept alongside the new data.
            cplInventories.clear();
            fetchCplInventories();
            if (mainTms != null) {
                mainTms.refreshContent();
            }
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content command=deleteCPLinventory cplId=" + encodedText.getText() + " screenId=" + screen.getName2() + " " + e.getMessage());
        }
    }

    @Override
    public final void deleteCplLibraryInventory(EncodedText encodedText, ServerConfig config) {
        try {
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token + "&command=deleteCPLlibraryInventory&cplId=" + encodedText.getText() + "&libraryId=" + config.getName2());

            // call ws and extract message body
            HttpUtil.fetchTextWithToken(uri, this);

            // This refreshes the CPL list and inventories but not the main view, unlike
            // deleteCplInventory.
            getCplList(true);
            cplInventories.clear();
            fetchCplInventories();
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content command=deleteCPLlibraryInventory cplId=" + encodedText.getText() + " libraryId=" + config.getName2() + " " + e.getMessage());
        }

    }

    @Override
    public final void deleteCplLibrary(ServerConfig config, String filePath) {
        try {
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token + "&command=deleteCPLlibrary&libraryId=" + config.getName2() + "&cplPath=" + URLEncoder.encode(filePath, "UTF-8"));
            // call ws and extract message body
            String resp = HttpUtil.fetchTextWithToken(uri, this);
            ValeurRetour valeurRetour = (new Gson()).fromJson(resp, ValeurRetour.class);
            // NOK becomes an exception so that it reaches the log. Its message is null, so the log
            // line ends with "null".
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
                throw new Exception();
            }
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content command=deleteCPLlibrary libraryId=" + config.getName2() + " cplPath=" + filePath + " " + e.getMessage());
        }

    }

    @Override
    public final ContentCode getTag(String id) {
        // manage entraction macro

        if (ContentCode.errorCode.equals(id)) {
            return new ContentCode(ContentCode.errorCode, Messages.getUserManagementMessage("LBL_BALISE_ENTRACTE"), true);
        }

        // The tag list is loaded on first use. If the server returns no tags, every call fetches
        // the list again.
        if (tags == null || tags.isEmpty()) {
            tags = getTagList(true);
        }

        for (Tag tag : tags) {
            Tag compo = tag;
            if (compo.getStrTagId().equals(id)) {
                return new ContentCode(compo.getStrTagId(), compo.getStrName(), compo.getBlnSelect());
            }
        }
        // Null means the id matched no tag.
        return null;
    }

    @Override
    public final Vector<Composition2> getRootElements() {
        Vector<Composition2> compositions = new Vector<Composition2>();
        for (Composition2 composition : getCompositions(null, false, false)) {
            Composition2 composition2 = composition;
            // Only compositions at level 1 are roots. Deeper levels are left out.
            if (composition2.getDetails().getLevel() == 1) {
                compositions.add(composition2);
            }
        }
        return compositions;
    }

    // Updates the name of the screen light-on macro on the server
    @Override
    public final void renameMacro(MacroBinding oldMacro, MacroBinding newMacro) {
        String oldMacroName = "";
        String newMacroName = "";
        try {
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            // A missing macro is sent as an empty name rather than being left out of the query.
            if (oldMacro != null) {
                oldMacroName = oldMacro.getMacro().getName();
            }
            if (newMacro != null) {
                newMacroName = newMacro.getMacro().getName();
            }

            // Both names are URL-encoded as UTF-8 so spaces and symbols in macro names stay inside
            // their parameter.
            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=MajMacroScreenLightOn&" + "macroOldName=" + URLEncoder.encode(oldMacroName, "UTF-8") + "&macroNewName=" + URLEncoder.encode(newMacroName, "UTF-8"));

            // call ws and extract message body
            HttpUtil.fetchTextWithToken(uri, this);
            // The cached macro list is dropped only after the server call succeeds. Code reading
            // macros must cope with null.
            macros = null;
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=MajMacroScreenLightOn macroOldName=" + oldMacroName + " macroNewName=" + newMacroName + " " + e.getMessage());
        }
    }
}
