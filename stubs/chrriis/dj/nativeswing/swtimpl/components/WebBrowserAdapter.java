/*
 * Stand-in for DJ Native Swing's WebBrowserAdapter: a WebBrowserListener with empty methods to
 * override.
 */
package chrriis.dj.nativeswing.swtimpl.components;

public abstract class WebBrowserAdapter implements WebBrowserListener {

	public void locationChanging(WebBrowserNavigationEvent e) {
	}

	public void locationChanged(WebBrowserNavigationEvent e) {
	}
}
