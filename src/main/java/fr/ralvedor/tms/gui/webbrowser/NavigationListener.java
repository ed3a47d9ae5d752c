package fr.ralvedor.tms.gui.webbrowser;

import chrriis.dj.nativeswing.swtimpl.components.WebBrowserAdapter;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserNavigationEvent;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.NetUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import javax.swing.Timer;

import org.jdesktop.swingx.util.OS;

/** Ecouteur d'événements pour la navigation web
 */
final class NavigationListener extends WebBrowserAdapter {

    /** crée une instance
        @param o contrôle parent
     */
    NavigationListener(final WebHomePanel o) {
        super();
        this.owner = o;
    }

    /** contrôle parent */
    private WebHomePanel owner;

    /** {@inheritDoc} */
    @Override
    public final void locationChanging(final WebBrowserNavigationEvent e) {
        final String newLoc = e.getNewResourceLocation();
        URI uri = null;
        try {
            // An unparsable target is reported and the method returns without consuming the event,
            // so no item page is handled.
            uri = new URI(newLoc);
        }
        catch (final Exception ignoree) {
            HypervisorDao.showError(ignoree, owner.mainTMS);
            return;
        }
        if (owner.mainTMS.getModel() instanceof TabletWebServiceClient) {
            final TabletWebServiceClient twsc = (TabletWebServiceClient) owner.mainTMS
                    .getModel();
            try {
                final String oldLoc = owner.decoratedWebBrowser.getResourceLocation();
                URI oldUri = null;
                try {
                    oldUri = new URI(oldLoc);
                } catch (final Exception ignoree) {
                    HypervisorDao.showError(ignoree, owner.mainTMS);
                    return;
                }
                String host = uri.getHost();
                if (!"file".equals(uri.getScheme()) && !"127.0.0.1".equals(host) && "file".equals(oldUri.getScheme())) {
                    if (!ConfigSettings.getDisabledSshTunnelHosts().contains(host) && owner.hasName(host)) {
                        int port = uri.getPort();
                        if (port == -1) {
                            if ("http".equals(uri.getScheme())) {
                                port = 80;
                            } else {
                                port = 443;
                            }
                        }
                        // openTunnel is skipped when the host equals the one last selected.
                        if (!host.equals(owner.selectedHost)) {
                            owner.openTunnel(twsc, host, port);
                        }
                        e.consume();
                        final URI newUri = new URI(
                                                   uri.getScheme(), uri.getUserInfo(), "127.0.0.1", 29010, uri.getPath(),
                                                   uri.getQuery(), uri.getFragment());
                        owner.selectedHost = host;
                        if (OS.isWindows()) {
                            NetUtils.openInBrowser(newUri);
                        } else {
                            owner.decoratedWebBrowser.navigate(newUri.toString());
                        }
                    } else {
                        // If tunnelling is disabled for the host or owner does not know it, the
                        // page opens externally on Windows only, and the event is consumed there.
                        if (OS.isWindows()) {
                            e.consume();
                            NetUtils.openInBrowser(uri);
                        }
                    }
                }
            }
            catch (final Exception ignoree) {
                // Any failure while redirecting is reported and ends the method, skipping the item
                // page checks below.
                HypervisorDao.showError(ignoree, owner.mainTMS);
                return;
            }
        }
        // Every server is checked without stopping at a match. The per-projector names are tried
        // only when neither of the first two page names matched and the server has projectors.
        for (final Salle s : owner.servers) {
            if (newLoc.endsWith("server" + s.getNumber() + ".html")) {
                if (owner.mainTMS.getModel() instanceof TabletWebServiceClient) {
                    try {
                        owner.openTunnel((TabletWebServiceClient) owner.mainTMS
                                .getModel(), s.getHost(),
                                                5900);
                        owner.writeItemPageWithPort(s, null, true, null, -1, "127.0.0.1", 29010);
                    }
                    catch (final Exception ignoree) {
                        HypervisorDao.showError(ignoree, owner.mainTMS);
                    }
                }
                if (owner.windowsOk) {
                    e.consume();
                    NetUtils.openInBrowser(uri);
                }
            } else if (newLoc.endsWith(
                    "projector" + Messages.getMessage("MOT_SALLE") + s.getNumber() + ".html")) {
                // This page name joins the localised MOT_SALLE message and the server number, and
                // its tunnel goes to the value of getVersion(), the same value
                // AuthenticationHandler matches for servers without projectors.
                if (owner.mainTMS.getModel() instanceof TabletWebServiceClient) {
                    try {
                        owner.openTunnel((TabletWebServiceClient) owner.mainTMS
                                .getModel(), s.getVersion(),
                                                5900);
                        owner.writeItemPageWithPort(s, null, false, null, -1, "127.0.0.1", 29010);
                    }
                    catch (final Exception ignoree) {
                        HypervisorDao.showError(ignoree, owner.mainTMS);
                    }
                }
                if (owner.windowsOk) {
                    e.consume();
                    NetUtils.openInBrowser(uri);
                }
            } else if (!s.getProjectors().isEmpty()) {
                for (final ProjectorBase p : s.getProjectors()) {
                    // Each projector page adds the projector mode before the localised word, and
                    // tunnels to that projector's own host.
                    if (newLoc.endsWith("projector" + p.getMode() + Messages
                            .getMessage("MOT_SALLE") + s.getNumber() + ".html")) {
                        if (owner.mainTMS.getModel() instanceof TabletWebServiceClient) {
                            try {
                                owner.openTunnel((TabletWebServiceClient) owner.mainTMS
                                        .getModel(), p.getHost(),
                                                        5900);
                                owner.writeItemPageWithPort(s, null, false, null, -1, "127.0.0.1", 29010);
                            }
                            catch (final Exception ignoree) {
                                HypervisorDao.showError(ignoree, owner.mainTMS);
                            }
                        }
                        if (owner.windowsOk) {
                            e.consume();
                            NetUtils.openInBrowser(uri);
                        }
                    }
                }
            }
        }
        for (final ServerConfig sc : owner.libraries) {
            try {
                // The label is URL-encoded with the default charset's display name, or UTF-8 if
                // that name is null; with UTF-8 the label Lib A gives library_Lib+A.html. An
                // encoding failure is reported by the outer catch and the loop goes on with the
                // next library.
                if (newLoc
                    .endsWith("library_" + URLEncoder.encode(sc.getLabel(), Charset
                    .defaultCharset().displayName() == null ? "UTF-8" : Charset
                    .defaultCharset().displayName()) + ".html")) {
                    if (owner.mainTMS.getModel() instanceof TabletWebServiceClient) {
                        try {
                            // A library tunnels to its own getVncPort() value rather than to 5900.
                            owner.openTunnel((TabletWebServiceClient) owner.mainTMS
                                    .getModel(), sc.getHost(),
                                                    sc.getVncPort());
                            owner.writeItemPageWithPort(null, sc, false, null, -1, "127.0.0.1", 29010);
                        }
                        catch (final Exception ignoree) {
                            HypervisorDao.showError(ignoree, owner.mainTMS);
                        }
                    }
                    if (owner.windowsOk) {
                        e.consume();
                        NetUtils.openInBrowser(uri);
                    }
                }
            }
            catch (final Exception ignoree) {
                HypervisorDao.showError(ignoree, owner.mainTMS);
            }
        }
        for (final DisplayZone dz : owner.displays.getAfficheurs()) {
            try {
                String dname = dz.getLabel();
                // An unnamed display takes the localised LBL_AFFICHEUR label plus its number
                // counted from one, so display number 0 gives the label followed by 1.
                if (dname == null || "".equals(dname)) {
                    dname = Messages.getCreationDcpMessage("LBL_AFFICHEUR") + (dz
                            .getDisplayNumber() + 1);
                }
                // Description, underscore and name are encoded together, so description D and name
                // N give display_D_N.html.
                if (newLoc
                    .endsWith("display_" + URLEncoder.encode(dz.getDescription() + "_" + dname, Charset
                    .defaultCharset().displayName() == null ? "UTF-8" : Charset
                    .defaultCharset().displayName()) + ".html")) {
                    if (owner.mainTMS.getModel() instanceof TabletWebServiceClient) {
                        try {
                            owner.openTunnel((TabletWebServiceClient) owner.mainTMS
                                    .getModel(), dz.getHost2(),
                                                    5900);
                            owner.writeItemPageWithPort(null, null, false, dz, dz
                                    .getDisplayNumber() + 1, "127.0.0.1", 29010);
                        }
                        catch (final Exception ignoree) {
                            HypervisorDao.showError(ignoree, owner.mainTMS);
                        }
                    }
                    if (owner.windowsOk) {
                        e.consume();
                        NetUtils.openInBrowser(uri);
                    }
                }
            }
            catch (final Exception ignoree) {
                HypervisorDao.showError(ignoree, owner.mainTMS);
            }
        }
        // On Windows every non-file target not already opened above ends in the external browser.
        if (OS.isWindows() && !"file".equals(uri.getScheme()) && !e.isConsumed()) {
            // This is skipped when an earlier branch already consumed the event, so the page is
            // not opened twice.
            e.consume();
            NetUtils.openInBrowser(uri);
        }
    }

    /** {@inheritDoc} */
    @Override
    public final void locationChanged(final WebBrowserNavigationEvent e) {
        // soumission automatique du formulaire de connexion de la page d'accueil
        owner.pendingUrl = owner.decoratedWebBrowser.getResourceLocation();
        // The form is filled only when the browser is exactly on homeUrl and the config is secure.
        if (owner.homeUrl.equals(owner.decoratedWebBrowser.getResourceLocation()) && owner.config.isSecure()) {
            // Waits two seconds, without blocking the UI thread, before filling in the form.
            final Timer timer = new Timer(2000, new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent ev) {
                    // The script runs on the Swing event thread. It sets the field named by
                    // getPath() to the user and the field named by getPassword() to the API key,
                    // both in the form named by getPort(). It then submits the first form of the
                    // page.
                    owner.decoratedWebBrowser.executeJavascript("document.forms[\"" + owner.config.getPort()
                            + "\"]." + owner.config.getPath() + ".value='" + escapeJs(owner.config.getUser())
                            + "';document.forms[\"" + owner.config.getPort()
                            + "\"]." + owner.config.getPassword() + ".value='" + escapeJs(owner.config.getApiKey())
                            + "';document.forms[0].submit();");
                }
            });
            // Without this line the timer would fire again every two seconds, refilling and
            // resubmitting the form.
            timer.setRepeats(false);
            timer.start();
        }
    }

    /** protège une valeur insérée dans une chaîne javascript entre apostrophes
        @param value valeur à protéger
        @return valeur protégée
     */
    private static String escapeJs(final String value) {
        // A null value stays null, and the concatenation in locationChanged inserts it as the text
        // null.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before apostrophes are escaped, because the reverse order would
        // double the backslash added for each apostrophe. For example, O'Neil becomes O\'Neil and
        // a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }
}
