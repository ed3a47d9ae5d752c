/*
 * Stand-in for DJ Native Swing's JWebBrowser (an embedded native web browser). No registry serves
 * DJ Native Swing, which needs SWT and a native browser; this replacement shows pages in a Swing
 * JEditorPane (HTML 3.2 rendering, no JavaScript). It fetches the pages itself so that an
 * authentication handler can answer HTTP 401 challenges (basic authentication), keeps a history
 * for back and forward, tells its listeners before (they may cancel) and after each navigation,
 * and follows the links the user clicks. The decorator that holds the bars is built when the
 * browser is first configured or shown, after the constructor of a subclass has finished.
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;

import chrriis.dj.nativeswing.NSComponentOptions;
import chrriis.dj.nativeswing.NSOption;

public class JWebBrowser extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JEditorPane pagePane = new JEditorPane();
	private final JScrollPane renderingComponent = new JScrollPane(pagePane);
	private final List<WebBrowserListener> listeners = new CopyOnWriteArrayList<>();
	private final List<String> history = new ArrayList<>();
	private int historyIndex = -1;
	private WebBrowserDecorator decorator;
	private WebBrowserAuthenticationHandler authenticationHandler;
	private boolean menuBarVisible = true;
	private boolean locationBarVisible = true;
	private volatile String resourceLocation;
	private volatile Thread loader;

	public JWebBrowser(NSOption... options) {
		super(new BorderLayout());
		pagePane.setEditable(false);
		pagePane.setContentType("text/html");
		pagePane.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				navigate(e.getURL() != null ? e.getURL().toString() : e.getDescription());
			}
		});
	}

	public static NSOption destroyOnFinalization() {
		return NSComponentOptions.destroyOnFinalization();
	}

	public static NSOption proxyComponentHierarchy() {
		return NSComponentOptions.proxyComponentHierarchy();
	}

	/** Builds the decorator holding the bars around the page view; subclasses may return their own. */
	protected WebBrowserDecorator createWebBrowserDecorator(Component renderingComponent) {
		return new DefaultWebBrowserDecorator(this, renderingComponent);
	}

	private WebBrowserDecorator getDecorator() {
		if (decorator == null) {
			decorator = createWebBrowserDecorator(renderingComponent);
			decorator.setMenuBarVisible(menuBarVisible);
			decorator.setLocationBarVisible(locationBarVisible);
			decorator.updateLocation(resourceLocation);
			add(decorator, BorderLayout.CENTER);
		}
		return decorator;
	}

	@Override
	public void addNotify() {
		getDecorator();
		super.addNotify();
	}

	public void setMenuBarVisible(boolean visible) {
		menuBarVisible = visible;
		getDecorator().setMenuBarVisible(visible);
	}

	public void setLocationBarVisible(boolean visible) {
		locationBarVisible = visible;
		getDecorator().setLocationBarVisible(visible);
	}

	public void setAuthenticationHandler(WebBrowserAuthenticationHandler handler) {
		this.authenticationHandler = handler;
	}

	public void addWebBrowserListener(WebBrowserListener listener) {
		listeners.add(listener);
	}

	/** The address of the page shown (or being loaded). */
	public String getResourceLocation() {
		return resourceLocation;
	}

	/**
	 * Goes to an address. The listeners are told first and may cancel by consuming the event;
	 * the page is then fetched on a background thread. Returns false when cancelled.
	 */
	public boolean navigate(String location) {
		if (!go(location)) {
			return false;
		}
		synchronized (history) {
			while (history.size() > historyIndex + 1) {
				history.remove(history.size() - 1);
			}
			history.add(location);
			historyIndex = history.size() - 1;
		}
		return true;
	}

	public void navigateBack() {
		String target = null;
		synchronized (history) {
			if (historyIndex > 0) {
				target = history.get(historyIndex - 1);
			}
		}
		if (target != null && go(target)) {
			synchronized (history) {
				historyIndex--;
			}
		}
	}

	public void navigateForward() {
		String target = null;
		synchronized (history) {
			if (historyIndex >= 0 && historyIndex < history.size() - 1) {
				target = history.get(historyIndex + 1);
			}
		}
		if (target != null && go(target)) {
			synchronized (history) {
				historyIndex++;
			}
		}
	}

	public void reloadPage() {
		String location = resourceLocation;
		if (location != null) {
			go(location);
		}
	}

	public void stopLoading() {
		Thread running = loader;
		loader = null;
		if (running != null) {
			running.interrupt();
		}
	}

	/**
	 * The Swing page view runs no scripts: the script is not executed. Pages that need JavaScript
	 * (for example a form filled in and submitted by a script) must be used in a real browser.
	 */
	public void executeJavascript(String script) {
	}

	/** Releases the page view: loading stops and the page is cleared. */
	public void disposeNativePeer() {
		stopLoading();
		resourceLocation = null;
		SwingUtilities.invokeLater(() -> pagePane.setText(""));
	}

	/**
	 * Same as {@link #disposeNativePeer()}; the flag tells whether the component may be shown
	 * again later, which needs nothing more here since the page view is rebuilt on demand.
	 */
	public void disposeNativePeer(boolean isReshowable) {
		disposeNativePeer();
	}

	private boolean go(final String location) {
		WebBrowserNavigationEvent changing = new WebBrowserNavigationEvent(this, location);
		for (WebBrowserListener l : listeners) {
			l.locationChanging(changing);
		}
		if (changing.isConsumed()) {
			return false;
		}
		stopLoading();
		resourceLocation = location;
		Thread t = new Thread(() -> load(location), "JWebBrowser-loader");
		t.setDaemon(true);
		loader = t;
		t.start();
		return true;
	}

	private void load(final String location) {
		String type;
		String text;
		URL url = null;
		try {
			url = new URL(location);
			URLConnection connection = url.openConnection();
			if (connection instanceof HttpURLConnection
					&& ((HttpURLConnection) connection).getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED
					&& authenticationHandler != null) {
				Credentials credentials = authenticationHandler.getCredentials(this, location);
				if (credentials != null) {
					((HttpURLConnection) connection).disconnect();
					connection = url.openConnection();
					String pair = credentials.getUserName() + ":" + credentials.getPassword();
					connection.setRequestProperty("Authorization",
							"Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8)));
				}
			}
			type = connection.getContentType();
			byte[] body;
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					if (Thread.currentThread() != loader) {
						return;
					}
					out.write(buffer, 0, n);
				}
				body = out.toByteArray();
			}
			if (type == null) {
				type = URLConnection.guessContentTypeFromName(url.getPath());
			}
			if (type == null || type.startsWith("text/") || type.contains("html") || type.contains("xml")) {
				text = new String(body, charsetOf(type));
				type = (type != null && type.startsWith("text/plain")) ? "text/plain" : "text/html";
			} else if (type.startsWith("image/")) {
				text = "<html><body><img src=\"" + location + "\"></body></html>";
				type = "text/html";
			} else {
				text = "<html><body><p>" + escape(location) + "</p><p>" + escape(type) + ", " + body.length
						+ " bytes</p></body></html>";
				type = "text/html";
			}
		} catch (Exception e) {
			text = "<html><body><h3>" + escape(location) + "</h3><p>" + escape(String.valueOf(e)) + "</p></body></html>";
			type = "text/html";
		}
		if (Thread.currentThread() != loader) {
			return;
		}
		final String shownType = type;
		final String shownText = text;
		final URL base = url;
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					pagePane.setContentType(shownType);
					Document doc = pagePane.getEditorKit().createDefaultDocument();
					doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
					if (doc instanceof HTMLDocument && base != null) {
						((HTMLDocument) doc).setBase(base);
					}
					pagePane.getEditorKit().read(new StringReader(shownText), doc, 0);
					pagePane.setDocument(doc);
					pagePane.setCaretPosition(0);
				} catch (Exception e) {
					pagePane.setText(String.valueOf(e));
				}
				getDecorator().updateLocation(location);
			});
		} catch (Exception e) {
			return;
		}
		loader = null;
		WebBrowserNavigationEvent changed = new WebBrowserNavigationEvent(this, location);
		for (WebBrowserListener l : listeners) {
			l.locationChanged(changed);
		}
	}

	private static Charset charsetOf(String type) {
		if (type != null) {
			int i = type.toLowerCase().indexOf("charset=");
			if (i >= 0) {
				try {
					return Charset.forName(type.substring(i + 8).replace("\"", "").trim());
				} catch (Exception e) {
					return StandardCharsets.UTF_8;
				}
			}
		}
		return StandardCharsets.UTF_8;
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
