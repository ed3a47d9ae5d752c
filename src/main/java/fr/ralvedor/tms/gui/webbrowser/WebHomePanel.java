/*
 * Generates a small local web site of HTML pages under the log directory and shows it, or a
 * configured host URL, in an embedded native web browser panel. The constructor unpacks a zipped
 * template set from the classpath and writes one page per recording server, projector, library and
 * display from modele.html. It then rewrites the same template into index.html, with a grid of
 * link blocks built by buildMenuHtml and buildBlockHtml. createBrowser runs after startUrl is
 * settled, because it navigates to pendingUrl if set and to startUrl otherwise. Item pages embed a
 * VNC applet whose host and port can be redirected through an SSH tunnel that openTunnel opens on
 * local port 29010, while start and stop drive an inactivity countdown through the shared
 * remainingSeconds and paused fields.
 */
package fr.ralvedor.tms.gui.webbrowser;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;
import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserDecorator;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.WebSettings;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JPanel;

import org.jdesktop.swingx.util.OS;

/**
 * Panel d'amorce de la navigation web
 */
public class WebHomePanel extends BasePanel {

    /**
     * The Constant jsch.
     */
    static JSch jsch = new JSch();

    /**
     * The Constant session.
     */
    static Session session = null;

    /**
     * The actuelle tms.
     */
    MainTMS mainTMS;

    /**
     * The config web.
     */
    WebSettings config;

    /**
     * The pending url.
     */
    String pendingUrl = null;

    /**
     * The accueil.
     */
    String homeUrl = "http://www.google.com";

    /**
     * The debut.
     */
    String startUrl = "";

    /**
     * The directory.
     */
    private static String directory = LogManager.getLogDirectory() + File.separator;

    /**
     * The decorated webbrowser.
     */
    JWebBrowser decoratedWebBrowser;

    /**
     * The tableau des salles.
     */
    ArrayList<Salle> servers;

    /**
     * The tableau des librairies.
     */
    ArrayList<ServerConfig> libraries;

    /**
     * The afficheurs.
     */
    Room displays;

    /**
     * Windows avec l'option VNC intégrée.
     */
    boolean windowsOk;

    /**
     * The selected host.
     */
    String selectedHost = null;

    /**
     * The selected user.
     */
    String selectedUser = null;

    /**
     * The selected title.
     */
    String selectedTitle = null;

    /**
     * The paused.
     */
    boolean paused;

    /**
     * Délai d'inactivité du navigateur.
     */
    public int remainingSeconds;

    /**
     * Thread du compteur d'inactivité.
     */
    private Thread countdownThread;

    /**
     * Constructeur du panel d'amorce de la navigation web
     *
     * @param tms the tms
     */
    public WebHomePanel(MainTMS tms) {
        // The inactivity countdown starts from the configured timeout, and start() resets it to
        // the same value each time the counter is restarted.
        this.remainingSeconds = ConfigSettings.getWebBrowserInactiveTimeout();
        this.mainTMS = tms;
        // windowsOk ends up true only on Windows with the forced embedded VNC setting on; on any
        // other OS it is false whatever that setting says.
        this.windowsOk = OS.isWindows();
        if (windowsOk && !ConfigSettings.isForceEmbeddedVnc()) {
            this.windowsOk = false;
        }
        // Rooms, server configs and the current room are captured here and used by all page
        // generation and by hasName.
        this.servers = tms.getRooms();
        this.libraries = tms.getServerConfigs();
        this.displays = tms.getCurrentRoom();
        // A null web configuration skips all page generation and browser creation below, leaving
        // an empty panel that has only a BorderLayout.
        this.config = tms.getModel().getWebConfiguration();

        if (config != null) {
            // A null or empty configured host keeps the default homeUrl.
            if (config.getHost() != null && !"".equals(config.getHost())) {
                this.homeUrl = config.getHost();
            }
            // With a local home page, startUrl becomes the file URI of the generated index.html;
            // otherwise the browser starts at homeUrl directly.
            if (config.isLocalHomePage()) {
                try {
                    // décompresser la page d'accueil
                    File page = new File(directory + "Page_Accueil_TMS");
                    File assistant = new File(directory + "assistant_web");
                    // Pages are regenerated when the extracted folder is missing, and on every
                    // construction when the model is a TabletWebServiceClient.
                    boolean generate = !page.exists() || mainTMS.getModel() instanceof TabletWebServiceClient;
                    // pages écrites pour la tablette : les régénérer
                    if (!generate && assistant.exists()) {
                        assistant.delete();
                        generate = true;
                    }
                    if (generate) {
                        // If the resource is missing, getResourceAsStream returns null and the
                        // ZipInputStream constructor throws a NullPointerException, which the
                        // outer catch reports.
                        InputStream jarLocation = getClass().getResourceAsStream("/fr/ralvedor/tms/gui/web/Page_Accueil_TMS.zip");
                        ZipInputStream jarFile = new ZipInputStream(jarLocation);
                        ZipEntry jarEntry = null;
                        File dir;
                        FileOutputStream os;
                        int b;
                        // Entries are extracted under directory by their own relative names;
                        // directories are made with mkdir, not mkdirs, and files open without
                        // creating parents, so a directory entry has to precede its files.
                        while ((jarEntry = jarFile.getNextEntry()) != null) {
                            if (jarEntry.isDirectory()) {
                                dir = new File(directory + jarEntry.getName());
                                if (!dir.exists()) {
                                    dir.mkdir();
                                }
                            } else {
                                os = new FileOutputStream(directory + jarEntry.getName());

                                // Bytes are copied one at a time until read returns -1 at the end
                                // of the current entry.
                                b = jarFile.read();
                                while (b != -1) {
                                    os.write(b);
                                    b = jarFile.read();
                                }
                                os.close();
                            }
                            // Closing the entry positions the stream for the next getNextEntry
                            // call.
                            jarFile.closeEntry();
                        }
                        jarFile.close();

                        // These flags choose which menu sections index.html gets: recording
                        // servers, rooms that are ready or have an active projector, verified
                        // libraries, and a current room with at least one display.
                        boolean record = false;
                        boolean projector = false;
                        boolean library = false;
                        // displays must be non-null here; an empty display list makes monitors
                        // false and skips all zone menus and display pages.
                        boolean monitors = displays.getAfficheurs().size() > 0;

                        // Each room gets two writeItemPage calls: the first with serveurPage false
                        // for projector pages, the second with true for the server page, which is
                        // only written for a recording room.
                        for (Salle salle : servers) {
                            if (salle.isRecording()) {
                                record = true;
                            }
                            if (salle.isReady() || hasVncProjector(salle)) {
                                projector = true;
                            } else if (hasVncProjector(salle)) {
                                projector = true;
                            }
                            // pages pour chaque serveur (serveur + projecteur)
                            writeItemPage(salle, null, false, null, 0);
                            writeItemPage(salle, null, true, null, 0);
                        }

                        // pages pour chaque librairie
                        for (ServerConfig lib : libraries) {
                            // Every library is passed to writeItemPage, which itself writes
                            // nothing for an unverified library.
                            if (lib.isVerified()) {
                                library = true;
                            }
                            writeItemPage(null, lib, false, null, 0);
                        }

                        // index.html comes from the same modele.html template the item pages use,
                        // so it can only be built after extraction has succeeded.
                        File in = new File(directory + "Page_Accueil_TMS/modele.html");
                        FileReader fr = new FileReader(in);
                        BufferedReader br = new BufferedReader(fr);
                        // index.html is overwritten on each generation.
                        File out = new File(directory + "Page_Accueil_TMS/index.html");
                        FileWriter fw = new FileWriter(out);
                        BufferedWriter bw = new BufferedWriter(fw);

                        String ligne;
                        while ((ligne = br.readLine()) != null) {
                            // The template's UTF-8 meta line is matched exactly, four leading
                            // spaces included, and replaced with the platform default charset
                            // name, the same charset FileWriter uses for the output.
                            if ("    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />".equals(ligne)) {
                                ligne = "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + (Charset.defaultCharset().displayName() == null ? "UTF-8" : Charset.defaultCharset().displayName()) + "\" />";
                            }
                            // On the index page the content placeholder is removed, whereas item
                            // pages replace it with the applet.
                            if ("<p>contenu.</p>".equals(ligne)) {
                                ligne = "";
                            }
                            if ("<p>contenu.</p>".equals(ligne)) {
                                ligne = "";
                            }
                            // le marqueur "blocs" de la page modèle
                            if ("blocs".equals(ligne)) {
                                // The blocs marker line becomes a fixed 85px block linking to
                                // homeUrl, followed by one menu section per enabled category in
                                // the order servers, projectors, libraries, display zones.
                                ligne = "<div class=\"art-block\" style=\"float:left;width:85px;\">\r\n";
                                ligne += "<div class=\"art-block-body\">\r\n";
                                ligne += "<div class=\"art-blockheader\">\r\n";
                                ligne += "<h3 class=\"t\">" + Messages.getWebMessage("LBL_WEB_HOME_PAGE") + "</h3>\r\n";
                                ligne += "</div>\r\n";
                                ligne += "<div class=\"art-blockcontent\">\r\n";
                                ligne += "<div class=\"art-blockcontent-tl\"></div>\r\n";
                                ligne += "<div class=\"art-blockcontent-tr\"></div>\r\n";
                                ligne += "<div class=\"art-blockcontent-bl\"></div>\r\n";
                                ligne += "<div class=\"art-blockcontent-br\"></div>\r\n";
                                ligne += "<div class=\"art-blockcontent-tc\"></div>\r\n";
                                ligne += "<div class=\"art-blockcontent-bc\"></div>\r\n";
                                ligne += "<div class=\"art-blockcontent-cl\"></div>\r\n";
                                ligne += "<div class=\"art-blockcontent-cr\"></div>\r\n";
                                ligne += "<div class=\"art-blockcontent-cc\"></div>\r\n";
                                ligne += "<div class=\"art-blockcontent-body\">\r\n";
                                // homeUrl is either the configured host or the field's default
                                // value.
                                ligne += "<p><a href=\"" + homeUrl + "\"><img src=\"home-web.png\"></a></p>\r\n";
                                ligne += "<div class=\"cleared\"></div>\r\n";
                                ligne += "</div>\r\n";
                                ligne += "</div>\r\n";
                                ligne += "<div class=\"cleared\"></div>\r\n";
                                ligne += "</div>\r\n";
                                ligne += "</div>\r\n";
                                if (record) {
                                    // buildMenuHtml with (true, true) lists servers, (true, false)
                                    // lists projectors, and (false, false) with a null label lists
                                    // libraries.
                                    ligne += buildMenuHtml(true, true, servers, libraries, null, null);
                                }
                                if (projector) {
                                    ligne += buildMenuHtml(true, false, servers, libraries, null, null);
                                }
                                if (library) {
                                    ligne += buildMenuHtml(false, false, servers, libraries, null, null);
                                }
                                if (monitors) {// au moins un afficheur
                                    int no;
                                    String zoneName;
                                    ArrayList<DisplayZone> monitorsInZone;
                                    // Zones are walked in the iteration order of
                                    // Room.getZoneNames(); a zone without displays gets no menu
                                    // section and no pages.
                                    for (Map.Entry<Integer, String> me : Room.getZoneNames().entrySet()) {
                                        no = me.getKey();
                                        zoneName = me.getValue();
                                        monitorsInZone = displays.getAfficheursInZone(no);
                                        if (!monitorsInZone.isEmpty()) {
                                            ligne += buildMenuHtml(false, false, servers, libraries, zoneName, monitorsInZone);
                                        }
                                        // pages pour chaque afficheur de la zone
                                        int i = 0;
                                        // The counter restarts at 1 in each zone; an unlabelled
                                        // display's name is built from it both here and in
                                        // buildMenuHtml, and that name ends up in the page file
                                        // name and in the menu link.
                                        for (DisplayZone disp : monitorsInZone) {
                                            i++;
                                            // Display pages are written inside the index loop, so
                                            // they are produced only while the blocs marker is
                                            // being expanded.
                                            writeItemPage(null, null, false, disp, i);
                                        }
                                    }
                                }
                            }
                            // Each output line, multi-line replacements included, ends with CRLF.
                            bw.append(ligne + "\r\n");
                        }
                        bw.close();
                        br.close();
                        // marqueur indiquant que les pages ont été écrites pour la tablette
                        if (mainTMS.getModel() instanceof TabletWebServiceClient) {
                            // The marker is created only after a tablet generation finishes, so
                            // the next non-tablet construction sees it and regenerates.
                            assistant.createNewFile();
                        }
                    }
                } catch (Exception ex) {
                    // Any failure during extraction or writing is shown to the user; startUrl is
                    // still set to index.html below, even if it was not fully written.
                    HypervisorDao.showError(ex, this);
                }
                // startUrl points at index.html whether or not generation ran in this
                // construction, so pages from an earlier run are reused when present.
                startUrl = new File(directory + "Page_Accueil_TMS/index.html").toURI().toString();
            } else {
                startUrl = homeUrl;
            }
        }
        setLayout(new BorderLayout());

        if (config != null) {
            createBrowser();
        }
    }

    /**
     * Crée le navigateur web.
     */
    private void createBrowser() {

        // destroyOnFinalization lets the native peer be disposed when the component is garbage
        // collected; closeBrowser also disposes it explicitly.
        decoratedWebBrowser = new DecoratedWebBrowser(this, JWebBrowser.destroyOnFinalization());
        // Authentication, navigation events and decoration are delegated to helper classes that
        // each receive this panel.
        decoratedWebBrowser.setAuthenticationHandler(new AuthenticationHandler(this));
        decoratedWebBrowser.setMenuBarVisible(false);
        // The location bar is shown only in verbose mode, while the menu bar is always hidden.
        if (!config.isVerbose()) {
            decoratedWebBrowser.setLocationBarVisible(false);
        }
        decoratedWebBrowser.addWebBrowserListener(new NavigationListener(this));
        // A non-null pendingUrl wins over startUrl; closeBrowser resets it to null.
        if (pendingUrl == null) {
            decoratedWebBrowser.navigate(startUrl);
        } else {
            decoratedWebBrowser.navigate(pendingUrl);
        }

        // Only the first child is removed before the new browser is added, so reload replaces the
        // previous browser instead of stacking a second one, as long as the browser is the panel's
        // only child.
        if (this.getComponentCount() > 0) {
            this.remove(0);
        }
        this.add(decoratedWebBrowser, BorderLayout.CENTER);
    }

    /**
     * Vérifie si le nom existe dans la liste.
     *
     * @param name the name
     * @return TRUE si le nom existe
     */
    public final boolean hasName(String name) {
        // The name is matched against each room's host and version, each projector's getRoomName2,
        // each library host and each display's getHost2, and the first hit returns true; a null
        // name throws NullPointerException because equals is called on it.
        for (Salle salle : servers) {
            if (name.equals(salle.getHost()) || name.equals(salle.getVersion())) {
                return true;
            }
            for (ProjectorBase pj : salle.getProjectors()) {
                if (name.equals(pj.getRoomName2())) {
                    return true;
                }
            }
        }
        for (ServerConfig lib : libraries) {
            if (name.equals(lib.getHost())) {
                return true;
            }
        }
        // displays is the current room captured in the constructor and must not be null here.
        for (DisplayZone disp : displays.getAfficheurs()) {
            if (name.equals(disp.getHost2())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recharger la page.
     */
    public final void reload() {
        // recréer le navigateur
        createBrowser();
    }

    /**
     * Ecrire la page d'un serveur.
     *
     * @param salle the salle si serveur
     * @param lib the library si librairie
     * @param serveurPage TRUE si serveur dans une salle, FALSE si projecteur
     * @param disp the display si afficheur
     * @param i the compteur si afficheur
     */
    private void writeItemPage(Salle salle, ServerConfig lib, boolean serveurPage, DisplayZone disp, int i) {
        // Passes no host override (null) and port -1, which writeItemPageWithPort reads as using
        // the item's own host and its default or configured port.
        writeItemPageWithPort(salle, lib, serveurPage, disp, i, null, -1);
    }

    /**
     * Ecrire la page d'un serveur.
     *
     * @param salle the salle si serveur
     * @param lib the library si librairie
     * @param serveurPage TRUE si serveur dans une salle, FALSE si projecteur
     * @param disp the display si afficheur
     * @param i the compteur si afficheur
     * @param h the hostname
     * @param p the port
     */
    final void writeItemPageWithPort(Salle salle, ServerConfig lib, boolean serveurPage, DisplayZone disp, int i, String h, int p) {
        // Exactly one of salle, disp or lib drives the page; if all three are null, the last
        // branch dereferences lib and the resulting NullPointerException is reported by the outer
        // catch.
        try {
            boolean ok = true;
            String pageName = null;
            String title = null;
            String host = "";
            String password = "";
            // These defaults hold unless a branch overrides them: 100% scaling, an interactive
            // viewer, applet height 800 and VNC port 5900.
            int scale = 100;
            String viewOnly = "no";
            String height = "800";
            int vncPort = 5900;

            if (salle != null) {
                // For a room, the template page below is written only for the server page of a
                // recording room; projector pages are written directly by writeViewerPage inside
                // the branches, which leave ok false.
                ok = serveurPage && salle.isRecording();
                if (serveurPage) {
                    // Example: room number 3 gives server3.html, which matches the link
                    // buildMenuHtml makes for a VNC room 3.
                    pageName = "server" + salle.getNumber();
                    title = Messages.getMessage("LBL_SERVEUR") + " " + Messages.getMessage("MOT_SALLE") + " " + salle.getNumber();
                    host = salle.getHost();
                    password = salle.getHost3();
                    // A room type or screen number of 7 or 11 switches to a taller 1024 applet at
                    // 80% scaling.
                    if (salle.getType() == 7 || salle.getScreenNumber() == 7 || salle.getType() == 11 || salle.getScreenNumber() == 11) {
                        height = "1024";
                        scale = 80;
                    }
                } else if (!serveurPage && salle.isReady() && salle.getProjectors().isEmpty()) {
                    // A ready room without projector objects gets a single projector page that
                    // uses getVersion as host and getPort as the password value.
                    pageName = "projector" + Messages.getMessage("MOT_SALLE") + salle.getNumber();
                    title = Messages.getMessage("LBL_PROJECTEUR") + " " + Messages.getMessage("MOT_SALLE") + " " + salle.getNumber();
                    host = salle.getVersion();
                    password = salle.getPort();
                    // Tunnel overrides apply here too: h replaces the host, and p replaces 5900
                    // unless it is -1.
                    writeViewerPage(pageName, title, h == null ? host : h, p == -1 ? vncPort : p, password);
                } else if (!serveurPage && !salle.getProjectors().isEmpty() && hasVncProjector(salle)) {
                    // One page per projector, named after its mode; pageName and title are
                    // computed for every projector, but only active ones get a page written.
                    for (ProjectorBase pj : salle.getProjectors()) {
                        pageName = "projector" + pj.getMode() + Messages.getMessage("MOT_SALLE") + salle.getNumber();
                        title = Messages.getMessage("LBL_PROJECTEUR") + " " + pj.getMode() + " " + Messages.getMessage("MOT_SALLE") + " " + salle.getNumber();
                        host = pj.getRoomName2();
                        password = pj.getRemoteName();
                        if (pj.isActive()) {
                            writeViewerPage(pageName, title, h == null ? host : h, p == -1 ? vncPort : p, password);
                        }
                    }
                }
            } else if (disp != null) {
                // Display pages are always written, view-only, at 53% scaling and height 1024,
                // with the password taken from the displayVncPassword property.
                ok = true;
                String name = disp.getLabel();
                if (name == null || "".equals(name)) {
                    // Example: the third unlabelled display in its zone is named with the
                    // LBL_AFFICHEUR message followed by 3.
                    name = Messages.getAfficheursMessage("LBL_AFFICHEUR") + i;
                }
                String encoded = null;
                try {
                    // The page name is the URL-encoded text "description_name" in the platform
                    // default charset; if encoding throws, the error is shown and the page name
                    // becomes display_null.
                    encoded = URLEncoder.encode(disp.getDescription() + "_" + name, Charset.defaultCharset().displayName() == null ? "UTF-8" : Charset.defaultCharset().displayName());
                } catch (Exception ex) {
                    HypervisorDao.showError(ex, mainTMS);
                }
                title = name;
                pageName = "display_" + encoded;
                host = disp.getHost2();
                password = ConfigSettings.getProperty("displayVncPassword");
                scale = 53;
                height = "1024";
                viewOnly = "Yes";
            } else {
                // Only verified libraries produce a page; the port comes from the library's VNC
                // port and the password value from getFileRoot.
                ok = lib.isVerified();
                try {
                    // Library page names are URL-encoded labels, and buildMenuHtml encodes the
                    // label the same way to build the matching link.
                    pageName = "library_" + URLEncoder.encode(lib.getLabel(), Charset.defaultCharset().displayName() == null ? "UTF-8" : Charset.defaultCharset().displayName());
                } catch (Exception ex) {
                    HypervisorDao.showError(ex, mainTMS);
                }
                title = Messages.getMessage("MOT_LIBRAIRIE") + " " + lib.getLabel();
                host = lib.getHost();
                password = lib.getFileRoot();
                vncPort = lib.getVncPort();
                scale = 53;
                height = "1024";
            }
            if (ok) {
                // Each page is a full copy of modele.html with three substitutions: the Index
                // title line, the charset meta line and the content placeholder.
                File in = new File(directory + "Page_Accueil_TMS/modele.html");
                FileReader fr = new FileReader(in);
                BufferedReader br = new BufferedReader(fr);
                File out = new File(directory + "Page_Accueil_TMS/" + pageName + ".html");
                FileWriter fw = new FileWriter(out);
                BufferedWriter bw = new BufferedWriter(fw);
                String ligne;
                while ((ligne = br.readLine()) != null) {
                    // The title placeholder is matched after trimming, so its indentation does not
                    // matter, unlike the charset and content lines, which must match exactly.
                    if ("Index".equals(ligne.trim())) {
                        ligne = title;
                    }
                    if ("    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />".equals(ligne)) {
                        ligne = "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + (Charset.defaultCharset().displayName() == null ? "UTF-8" : Charset.defaultCharset().displayName()) + "\" />";
                    }
                    if ("<p>contenu.</p>".equals(ligne)) {
                        ligne = "<APPLET CODE=\"VncViewer.class\" ARCHIVE=\"ProjetVNC.jar\" WIDTH=\"1280\" HEIGHT=\"" + height + "\">\r\n";
                        // A p of -1 means no override, so the item's port is used;
                        // writeTunnelItemPage passes 29010.
                        ligne += "<PARAM NAME=\"PORT\" VALUE=\"" + (p == -1 ? vncPort : p) + "\">\r\n";
                        ligne += "<PARAM NAME=\"Use CopyRect\" VALUE=\"Yes\">\r\n";
                        ligne += "<PARAM NAME=\"OpenNewWindow\" VALUE=\"Yes\">\r\n";
                        ligne += "<PARAM NAME=\"ShowControls\" VALUE=\"Yes\">\r\n";
                        ligne += "<PARAM NAME=\"View only\" VALUE=\"" + viewOnly + "\">\r\n";
                        ligne += "<PARAM NAME=\"ShareDesktop\" VALUE=\"Yes\">\r\n";
                        ligne += "<PARAM NAME=\"AllowCopyRect\" VALUE=\"Yes\">\r\n";
                        ligne += "<PARAM NAME=\"Encoding\" VALUE=\"Hextile\">\r\n";
                        // Restricted colours are requested unless full-colour VNC is configured.
                        if (!ConfigSettings.isVncFullColors()) {
                            ligne += "<PARAM NAME=\"Restricted colors\" VALUE=\"Yes\">\r\n";
                        }
                        ligne += "<PARAM NAME=\"CompressionLevel\" VALUE=\"\">\r\n";
                        ligne += "<PARAM NAME=\"JpegImageQuality\" VALUE=\"\">\r\n";
                        ligne += "<PARAM NAME=\"LocalPointer\" VALUE=\"On\">\r\n";
                        ligne += "<PARAM NAME=\"colorDepth\" VALUE=\"24\">\r\n";
                        ligne += "<PARAM NAME=\"Scaling factor\" VALUE=\"" + scale + "\">\r\n";
                        // The host override h, when given, replaces the item's own host in the
                        // applet.
                        ligne += "<PARAM NAME=\"HOST\" VALUE=\"" + (h == null ? host : h) + "\">\r\n";
                        // The PASSWORD parameter is left out for a null or empty password.
                        if (password != null && !"".equals(password)) {
                            ligne += "<PARAM NAME=\"PASSWORD\" VALUE=\"" + password + "\">\r\n";
                        }
                        ligne += "</APPLET>\r\n";
                    }
                    // le marqueur "blocs" de la page modèle
                    if ("blocs".equals(ligne)) {
                        // Item pages drop the blocs marker, so they carry no menu.
                        ligne = "";
                    }
                    bw.append(ligne + "\r\n");
                }
                bw.close();
                br.close();
            }
        } catch (Exception ex) {
            // Any failure, template read errors included, is shown to the user, and the caller
            // goes on to write its remaining pages.
            HypervisorDao.showError(ex, this);
        }
    }

    /**
     * Vérifie si au moins un projecteur est actif.
     *
     * @param salle the salle
     * @return TRUE, si condition remplie
     */
    private static boolean hasVncProjector(Salle salle) {
        // Returns true as soon as one projector of the room is active; a room with no projectors
        // yields false.
        for (ProjectorBase pj : salle.getProjectors()) {
            if (pj.isActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Générer la page HTML du visualiseur VNC d'un projecteur.
     *
     * @param pageName the page name
     * @param title the title
     * @param host the host
     * @param vncPort the vnc port
     * @param password the password
     */
    private static void writeViewerPage(String pageName, String title, String host, int vncPort, String password) {
        // Uses the same template substitution as writeItemPageWithPort, but with fixed height 800,
        // 100% scaling, Tight encoding and the ViewOnly and ScalingFactor parameter spellings.
        try {
            File in = new File(directory + "Page_Accueil_TMS/modele.html");
            FileReader fr = new FileReader(in);
            BufferedReader br = new BufferedReader(fr);
            File out = new File(directory + "Page_Accueil_TMS/" + pageName + ".html");
            FileWriter fw = new FileWriter(out);
            BufferedWriter bw = new BufferedWriter(fw);
            String ligne;
            while ((ligne = br.readLine()) != null) {
                if ("Index".equals(ligne.trim())) {
                    ligne = title;
                }
                if ("    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />".equals(ligne)) {
                    ligne = "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + (Charset.defaultCharset().displayName() == null ? "UTF-8" : Charset.defaultCharset().displayName()) + "\" />";
                }
                if ("<p>contenu.</p>".equals(ligne)) {
                    ligne = "<APPLET CODE=\"VncViewer.class\" ARCHIVE=\"ProjetVNC.jar\" WIDTH=\"1280\" HEIGHT=\"800\">\r\n";
                    ligne += "<PARAM NAME=\"PORT\" VALUE=\"" + vncPort + "\">\r\n";
                    ligne += "<PARAM NAME=\"Use CopyRect\" VALUE=\"Yes\">\r\n";
                    ligne += "<PARAM NAME=\"OpenNewWindow\" VALUE=\"Yes\">\r\n";
                    ligne += "<PARAM NAME=\"ShowControls\" VALUE=\"Yes\">\r\n";
                    ligne += "<PARAM NAME=\"ViewOnly\" VALUE=\"no\">\r\n";
                    ligne += "<PARAM NAME=\"ShareDesktop\" VALUE=\"Yes\">\r\n";
                    ligne += "<PARAM NAME=\"AllowCopyRect\" VALUE=\"Yes\">\r\n";
                    ligne += "<PARAM NAME=\"Encoding\" VALUE=\"Tight\">\r\n";
                    if (!ConfigSettings.isVncFullColors()) {
                        ligne += "<PARAM NAME=\"Restricted colors\" VALUE=\"Yes\">\r\n";
                    }
                    ligne += "<PARAM NAME=\"CompressionLevel\" VALUE=\"\">\r\n";
                    ligne += "<PARAM NAME=\"JpegImageQuality\" VALUE=\"\">\r\n";
                    ligne += "<PARAM NAME=\"LocalPointer\" VALUE=\"On\">\r\n";
                    ligne += "<PARAM NAME=\"colorDepth\" VALUE=\"24\">\r\n";
                    ligne += "<PARAM NAME=\"ScalingFactor\" VALUE=\"100\">\r\n";
                    ligne += "<PARAM NAME=\"HOST\" VALUE=\"" + host + "\">\r\n";
                    if (password != null && !"".equals(password)) {
                        ligne += "<PARAM NAME=\"PASSWORD\" VALUE=\"" + password + "\">\r\n";
                    }
                    ligne += "</APPLET>\r\n";
                }
                // le marqueur "blocs" de la page modèle
                if ("blocs".equals(ligne)) {
                    ligne = "";
                }
                bw.append(ligne + "\r\n");
            }
            bw.close();
            br.close();
        } catch (IOException ex) {
            // Only IOException is caught here; runtime exceptions reach the calling
            // writeItemPageWithPort, whose catch reports them.
            HypervisorDao.handleException(ex, null, true, null);
        }
    }

    /**
     * Construire le menu.
     *
     * @param forSalle the for salle
     * @param forServer the for server
     * @param servers the servers
     * @param libraries the libraries
     * @param label the label
     * @param disps the disps
     * @return the string
     */
    private String buildMenuHtml(boolean forSalle, boolean forServer, ArrayList<Salle> servers,
            ArrayList<ServerConfig> libraries, String label, ArrayList<DisplayZone> disps) {
        String ligne;
        String title;
        // The section title is servers or projectors for rooms, libraries when label is null, and
        // otherwise the display menu title followed by the zone name.
        if (forSalle) {
            title = forServer ? Messages.getMessage("LBL_SERVEURS") : Messages.getMessage("LBL_PROJECTEURS");
        } else if (label == null) {
            title = Messages.getMessage("LBL_LIBRAIRIES");
        } else {
            title = Messages.getAfficheursMessage("TITRE_MENU_AFFICHEUR") + " " + label;
        }
        ligne = "<div class=\"cleared\"></div>\r\n";
        ligne += "<br/>&nbsp;<font size=+1>" + title + "</font>";
        ligne += "<div class=\"cleared\"></div>\r\n";

        if (forSalle) {
            for (Salle salle : servers) {
                // With forServer true, only recording rooms get a block; the projector branches
                // below are reached only when forServer is false.
                if (forServer && salle.isRecording()) {
                    if (forServer) {
                        String icon = "serveur.jpg";
                        title = Messages.getMessage("LBL_SERVEUR") + " " + Messages.getMessage("MOT_SALLE") + " " + salle.getNumber();
                        String link;
                        if ("VNC".equals(salle.getProtocol())) {
                            link = "server" + salle.getNumber() + ".html";
                        } else {
                            link = salle.getProtocol() + "://" + salle.getHost();
                            if (salle.getType() == 5) {
                                link += ":43744";
                            } else if (salle.getType() == 8) {
                                link += "/EvansGUI/run.html";
                            }
                        }
                        ligne += buildBlockHtml(icon, title, link);
                    }
                } else if (!forServer && salle.isReady() && salle.getProjectors().isEmpty()) {
                    String icon = "projecteur.png";
                    title = Messages.getMessage("LBL_PROJECTEUR") + " " + Messages.getMessage("MOT_SALLE") + " " + salle.getNumber();
                    String link = "projector" + Messages.getMessage("MOT_SALLE") + salle.getNumber() + ".html";
                    ligne += buildBlockHtml(icon, title, link);
                } else if (!forServer && !salle.getProjectors().isEmpty()) {
                    String icon = "projecteur.png";
                    for (ProjectorBase pj : salle.getProjectors()) {
                        title = Messages.getMessage("LBL_PROJECTEUR") + " " + pj.getMode() + " " + Messages.getMessage("MOT_SALLE") + " " + salle.getNumber();
                        String link;
                        if ("VNC".equals(pj.getProtocol())) {
                            link = "projector" + pj.getMode() + Messages.getMessage("MOT_SALLE") + salle.getNumber() + ".html";
                        } else {
                            link = pj.getProtocol() + "://" + pj.getRoomName2();
                        }
                        ligne += buildBlockHtml(icon, title, link);
                    }
                }
            }
        } else if (label == null) {
            for (ServerConfig lib : libraries) {
                // Only verified libraries are listed, the same condition under which their pages
                // are written.
                if (lib.isVerified()) {
                    String icon = "library.png";
                    String encoded = null;
                    try {
                        encoded = URLEncoder.encode(lib.getLabel(), Charset.defaultCharset().displayName() == null ? "UTF-8" : Charset.defaultCharset().displayName());
                    } catch (Exception ex) {
                        HypervisorDao.showError(ex, mainTMS);
                    }
                    title = Messages.getMessage("MOT_LIBRAIRIE") + " " + lib.getLabel();
                    String link;
                    if ("VNC".equals(lib.getScheme())) {
                        link = "library_" + encoded + ".html";
                    } else {
                        link = lib.getScheme() + "://" + lib.getHost();
                        int p = "HTTP".equals(lib.getScheme()) ? lib.getHttpPort() : lib.getHttpsPort();
                        if (p > 0) {
                            link += ":" + p;
                        }
                    }
                    ligne += buildBlockHtml(icon, title, link);
                }
            }
        } else {
            // pour chaque afficheur de la zone
            int i = 0;
            // Numbering restarts at 1 for each zone and follows the order of disps, as in the
            // constructor's page-writing loop, so unlabelled names agree in both places.
            for (DisplayZone disp : disps) {
                i++;
                String icon = "afficheur-web.png";
                String name = disp.getLabel();
                if (name == null || "".equals(name)) {
                    name = Messages.getAfficheursMessage("LBL_AFFICHEUR") + i;
                }
                String encoded = null;
                try {
                    // The link encodes the zone label with the display name, while the page file
                    // is named from the display's description, so the link resolves only when the
                    // two give the same text.
                    encoded = URLEncoder.encode(label + "_" + name, Charset.defaultCharset().displayName() == null ? "UTF-8" : Charset.defaultCharset().displayName());
                } catch (Exception ex) {
                    HypervisorDao.showError(ex, mainTMS);
                }
                title = name;
                String link = "display_" + encoded + ".html";
                ligne += buildBlockHtml(icon, title, link);
            }
        }
        // With an empty list, the result holds only the section title markup.
        return ligne;
    }

    /**
     * Construire le bloc html.
     *
     * @param image the image
     * @param title the title
     * @param link the link
     * @return the string
     */
    private static String buildBlockHtml(String image, String title, String link) {
        String content;
        // Each block is a fixed 190px floated cell with a title header and a centred image link;
        // title and link are inserted as given.
        content = "<div class=\"art-block\" style=\"float:left;width:190px;\">\r\n";
        content += "<div class=\"art-block-body\">\r\n";
        content += "<div class=\"art-blockheader\">\r\n";
        content += "<h3 class=\"t\">" + title + "</h3>\r\n";
        content += "</div>\r\n";
        content += "<div class=\"art-blockcontent\">\r\n";
        content += "<div class=\"art-blockcontent-tl\"></div>\r\n";
        content += "<div class=\"art-blockcontent-tr\"></div>\r\n";
        content += "<div class=\"art-blockcontent-bl\"></div>\r\n";
        content += "<div class=\"art-blockcontent-br\"></div>\r\n";
        content += "<div class=\"art-blockcontent-tc\"></div>\r\n";
        content += "<div class=\"art-blockcontent-bc\"></div>\r\n";
        content += "<div class=\"art-blockcontent-cl\"></div>\r\n";
        content += "<div class=\"art-blockcontent-cr\"></div>\r\n";
        content += "<div class=\"art-blockcontent-cc\"></div>\r\n";
        content += "<div class=\"art-blockcontent-body\">\r\n";
        content += "<p><center><a href=\"" + link + "\"><img src=\"" + image + "\"></a></center></p>\r\n";
        content += "<div class=\"cleared\"></div>\r\n";
        content += "</div>\r\n";
        content += "</div>\r\n";
        content += "<div class=\"cleared\"></div>\r\n";
        content += "</div>\r\n";
        content += "</div>\r\n";
        return content;
    }

    /**
     * Arrêter le navigateur.
     */
    public final void closeBrowser() {
        try {
            // Does nothing when no browser exists; otherwise it disposes the native peer, clears
            // pendingUrl so that the next createBrowser uses startUrl, and restarts the native
            // interface.
            if (decoratedWebBrowser != null) {
                decoratedWebBrowser.removeAll();
                decoratedWebBrowser.disposeNativePeer();
                decoratedWebBrowser = null;
                pendingUrl = null;
                // NativeInterface is closed and reopened so that a later createBrowser starts on a
                // fresh native runtime.
                NativeInterface.close();
                NativeInterface.open();
            }
        } catch (Exception ex) {
            HypervisorDao.showError(ex, mainTMS);
        }
    }

    /**
     * Démarre le compteur d'inactivité de consultation.
     */
    public final void start() {
        // Resets paused and the remaining seconds before launching a new CountdownTask thread
        // bound to this panel.
        paused = false;
        remainingSeconds = ConfigSettings.getWebBrowserInactiveTimeout();
        CountdownTask task = new CountdownTask(this);
        countdownThread = new Thread(task);
        // The countdown runs on its own thread, not the Swing event thread.
        countdownThread.start();
    }

    /**
     * Stoppe le compteur.
     */
    public final void stop() {
        // Only sets the shared paused flag; the countdown thread is not interrupted.
        paused = true;
    }

    /**
     * Crée le décorateur du navigateur.
     *
     * @param webBrowser the web browser
     * @param renderingComponent the rendering component
     * @return the decorator
     */
    WebBrowserDecorator createWebBrowserDecorator(JWebBrowser webBrowser, Component renderingComponent) {
        // Returns a ToolbarDecorator tied to this panel, passing webBrowser both as the browser
        // and as the last argument.
        return new ToolbarDecorator(this, webBrowser, renderingComponent, webBrowser);
    }

    /**
     * Ouvre un tunnel SSH vers le serveur du client tablette et redirige le
     * port local 29010 vers host:port.
     *
     * @param client the client
     * @param host the host
     * @param port the port
     * @throws JSchException the JSch exception
     */
    void openTunnel(TabletWebServiceClient client, String host, int port) throws JSchException {
        // Host key checking is turned off globally for JSch, then any previous session is
        // disconnected before a new one replaces it; if that disconnect throws, the error is shown
        // and no new tunnel is opened.
        JSch.setConfig("StrictHostKeyChecking", "no");
        if (session != null) {
            try {
                session.disconnect();
            } catch (Exception ex) {
                HypervisorDao.showError(ex, mainTMS);
                return;
            }
        }
        // Connects as user tms to the tablet client's host on SSH port 9010 with a 3000 ms
        // timeout, allowing only AES-CTR ciphers from client to server.
        session = jsch.getSession("tms", client.getHost());
        session.setConfig("cipher.c2s", "aes128-ctr,aes192-ctr,aes256-ctr");
        session.setPort(9010);
        session.setPassword(ConfigSettings.getProperty("sshTunnelPassword"));
        session.connect(3000);
        // Local port 29010 is forwarded to host:port as reached from the SSH server's side, which
        // is the port pages from writeTunnelItemPage point at.
        session.setPortForwardingL(29010, host, port);
    }

    /**
     * Ecrire la page d'un élément à travers le tunnel (port local 29010).
     *
     * @param salle the salle si serveur
     * @param lib the library si librairie
     * @param serveurPage TRUE si serveur dans une salle, FALSE si projecteur
     * @param disp the display si afficheur
     * @param i the compteur si afficheur
     * @param h the hostname
     * @param remotePort the remote port (la page utilise toujours le port local du tunnel)
     */
    void writeTunnelItemPage(Salle salle, ServerConfig lib, boolean serveurPage, DisplayZone disp, int i, String h, int remotePort) {
        // Pages written this way point the applet at host h on port 29010, so they connect only
        // while openTunnel's forwarding is in place.
        writeItemPageWithPort(salle, lib, serveurPage, disp, i, h, 29010);
    }

    /**
     * Retourne ce panel.
     *
     * @return the panel
     */
    JPanel getPanel() {
        // Returns this panel itself, typed as JPanel.
        return this;
    }
}
