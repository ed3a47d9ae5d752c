/*
 * Stand-in for DJ Native Swing's WebBrowserDecorator: the panel around the page view of a
 * JWebBrowser that holds its bars (menu, buttons, location).
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public abstract class WebBrowserDecorator extends JPanel {

	private static final long serialVersionUID = 1L;

	protected WebBrowserDecorator() {
		super(new BorderLayout());
	}

	public abstract void setMenuBarVisible(boolean visible);

	public abstract void setLocationBarVisible(boolean visible);

	/** Shows the address of the page now displayed. */
	public abstract void updateLocation(String location);
}
