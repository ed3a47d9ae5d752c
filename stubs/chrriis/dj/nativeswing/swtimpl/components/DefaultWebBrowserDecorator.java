/*
 * Stand-in for DJ Native Swing's DefaultWebBrowserDecorator: the usual bars around the page view
 * of the Swing web browser stand-in JWebBrowser (a menu bar, a button bar with back, forward,
 * reload and stop, and a location field). Subclasses choose the buttons in addButtonBarComponents,
 * which runs when the decorator is first shown, after the subclass constructor has finished.
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DefaultWebBrowserDecorator extends WebBrowserDecorator {

	private static final long serialVersionUID = 1L;

	/** The bar of navigation buttons. */
	public static class WebBrowserButtonBar extends JPanel {

		private static final long serialVersionUID = 1L;

		private final JButton backButton = new JButton("<");
		private final JButton forwardButton = new JButton(">");
		private final JButton reloadButton = new JButton("\u21bb");
		private final JButton stopButton = new JButton("\u25a0");

		WebBrowserButtonBar(final JWebBrowser webBrowser) {
			super(new FlowLayout(FlowLayout.LEFT, 2, 2));
			backButton.addActionListener(e -> webBrowser.navigateBack());
			forwardButton.addActionListener(e -> webBrowser.navigateForward());
			reloadButton.addActionListener(e -> webBrowser.reloadPage());
			stopButton.addActionListener(e -> webBrowser.stopLoading());
		}

		public JButton getBackButton() {
			return backButton;
		}

		public JButton getForwardButton() {
			return forwardButton;
		}

		public JButton getReloadButton() {
			return reloadButton;
		}

		public JButton getStopButton() {
			return stopButton;
		}
	}

	private final JMenuBar menuBar = new JMenuBar();
	private final WebBrowserButtonBar buttonBar;
	private final JTextField locationField = new JTextField();
	private final JPanel barsPanel = new JPanel(new BorderLayout());
	private boolean buttonBarFilled;

	public DefaultWebBrowserDecorator(final JWebBrowser webBrowser, Component renderingComponent) {
		this.buttonBar = new WebBrowserButtonBar(webBrowser);
		JMenu viewMenu = new JMenu("View");
		JMenuItem reloadItem = new JMenuItem("Reload");
		reloadItem.addActionListener(e -> webBrowser.reloadPage());
		JMenuItem stopItem = new JMenuItem("Stop");
		stopItem.addActionListener(e -> webBrowser.stopLoading());
		viewMenu.add(reloadItem);
		viewMenu.add(stopItem);
		menuBar.add(viewMenu);
		locationField.addActionListener(e -> webBrowser.navigate(locationField.getText().trim()));
		barsPanel.add(menuBar, BorderLayout.NORTH);
		barsPanel.add(buttonBar, BorderLayout.CENTER);
		barsPanel.add(locationField, BorderLayout.SOUTH);
		add(barsPanel, BorderLayout.NORTH);
		add(renderingComponent, BorderLayout.CENTER);
	}

	/** Puts the buttons in the bar; by default back, forward, reload and stop. */
	protected void addButtonBarComponents(WebBrowserButtonBar buttonBar) {
		buttonBar.add(buttonBar.getBackButton());
		buttonBar.add(buttonBar.getForwardButton());
		buttonBar.add(buttonBar.getReloadButton());
		buttonBar.add(buttonBar.getStopButton());
	}

	@Override
	public void addNotify() {
		if (!buttonBarFilled) {
			buttonBarFilled = true;
			addButtonBarComponents(buttonBar);
		}
		super.addNotify();
	}

	@Override
	public void setMenuBarVisible(boolean visible) {
		menuBar.setVisible(visible);
	}

	@Override
	public void setLocationBarVisible(boolean visible) {
		locationField.setVisible(visible);
	}

	@Override
	public void updateLocation(String location) {
		locationField.setText(location == null ? "" : location);
	}
}
