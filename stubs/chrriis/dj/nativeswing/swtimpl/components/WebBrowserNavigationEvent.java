/*
 * Stand-in for DJ Native Swing's WebBrowserNavigationEvent: the target of a navigation; a listener
 * consumes it in locationChanging to cancel the navigation.
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.util.EventObject;

public class WebBrowserNavigationEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final String newResourceLocation;
	private boolean consumed;

	public WebBrowserNavigationEvent(JWebBrowser webBrowser, String newResourceLocation) {
		super(webBrowser);
		this.newResourceLocation = newResourceLocation;
	}

	public String getNewResourceLocation() {
		return newResourceLocation;
	}

	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}
}
