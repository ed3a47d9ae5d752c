/*
 * Stand-in for DJ Native Swing's WebBrowserAuthenticationHandler: asked by the web browser for the
 * credentials of a page that requires authentication (HTTP 401). Null means no credentials.
 */
package chrriis.dj.nativeswing.swtimpl.components;

public interface WebBrowserAuthenticationHandler {

	Credentials getCredentials(JWebBrowser webBrowser, String resourceLocation);
}
