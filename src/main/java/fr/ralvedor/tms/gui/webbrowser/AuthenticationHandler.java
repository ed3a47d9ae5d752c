package fr.ralvedor.tms.gui.webbrowser;

import chrriis.dj.nativeswing.swtimpl.components.Credentials;
import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserAuthenticationHandler;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.projector.ProjectorBase;

import java.net.URI;

/** Gestionnaire des autorisations pour la navigation web
 */
final class AuthenticationHandler
                          implements WebBrowserAuthenticationHandler {

    /** crée une instance
        @param o contrôle parent
     */
    AuthenticationHandler(final WebHomePanel o) {
        this.owner = o;
    }

    /** contrôle parent */
    private WebHomePanel owner;

    /** {@inheritDoc} */
    public final Credentials getCredentials(final JWebBrowser source,
                                            final String url) {
        // A URL that cannot be parsed reports the error and yields no credentials before any list
        // is searched.
        try {
            String host;
            final URI uri = new URI(url);
            host = uri.getHost();
            final int port = uri.getPort();
            // Both remembered values must be set, otherwise the local address falls through to the
            // host searches below.
            if ("127.0.0.1".equals(host) && 29010 == port && owner.selectedUser != null && owner.selectedTitle != null) {
                return new Credentials(owner.selectedUser, owner.selectedTitle);
            }
        }
        catch (final Exception e) {
            HypervisorDao.showError(e, owner.mainTMS);
            return null;
        }
        for (final Salle s : owner.servers) {
            if (!url.startsWith("http://" + s.getHost() + "/") && !url.startsWith(
                    "https://" + s.getHost() + "/") && !url.startsWith("http://" + s.getHost() + ":") && !url.startsWith(
                    "https://" + s.getHost() + ":")) {
                // When the server's own host does not match, a server without projectors is tested
                // against the value of getVersion(), and one with projectors against each
                // projector host instead; a server matching neither lets the loop move on.
                if (s.getProjectors().isEmpty()) {
                    if (url.startsWith("http://" + s.getVersion() + "/") || url.startsWith("https://" + s
                            .getVersion() + "/") || url.startsWith("http://" + s.getVersion() + ":") || url.startsWith(
                                    "https://" + s.getVersion() + ":")) {
                        // The method returns as soon as a prefix matches, even when
                        // rememberCredentials gives null, so later servers and libraries are not
                        // consulted.
                        return rememberCredentials(s.getPath(), s.getDirectory());
                    }
                } else {
                    for (final ProjectorBase p : s.getProjectors()) {
                        if (url.startsWith("http://" + p.getHost() + "/")
                                || url.startsWith("https://" + p.getHost() + "/") || url.startsWith(
                                        "http://" + p.getHost() + ":") || url.startsWith("https://" + p
                                        .getHost() + ":")) {
                            return rememberCredentials(
                                                       p.getDisplayName(),
                                                       p.getRoomName2());
                        }
                    }
                }
            } else {
                return rememberCredentials(s.getUser(), s.getPassword2());
            }
        }
        // Libraries are searched only when no server, getVersion() value or projector host
        // matched.
        for (final ServerConfig sc : owner.libraries) {
            if (url.startsWith("http://" + sc.getHost() + "/")
                    || url.startsWith("https://" + sc.getHost() + "/")
                    || url.startsWith("http://" + sc.getHost() + ":")
                    || url.startsWith("https://" + sc.getHost() + ":")) {
                return rememberCredentials(sc.getLibraryId(), sc.getProfile());
            }
        }
        // Null means this handler offers no credentials for the URL.
        return null;
    }

    /** retient les informations d'authentification
        @param user nom de compte
        @param pass mot de passe
        @return informations d'authentification
     */
    private Credentials rememberCredentials(final String user, final String pass) {
        // A null or empty user or password yields null and leaves the pair remembered earlier in
        // owner untouched; otherwise the pair is remembered and returned.
        Credentials returnValue = null;
        if (user != null && pass != null && !"".equals(user) && !"".equals(pass)) {
            owner.selectedUser = user;
            owner.selectedTitle = pass;
            returnValue = new Credentials(user, pass);
        }
        return returnValue;
    }
}
