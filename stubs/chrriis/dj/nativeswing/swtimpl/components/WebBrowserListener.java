/*
 * Stand-in for DJ Native Swing's WebBrowserListener: told before a navigation (and may cancel it by
 * consuming the event) and after the new page is shown.
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.util.EventListener;

public interface WebBrowserListener extends EventListener {

	void locationChanging(WebBrowserNavigationEvent e);

	void locationChanged(WebBrowserNavigationEvent e);
}
