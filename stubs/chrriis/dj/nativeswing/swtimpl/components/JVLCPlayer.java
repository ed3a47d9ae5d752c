/*
 * Stand-in for DJ Native Swing's JVLCPlayer (the VLC browser plugin embedded through SWT). No
 * registry serves DJ Native Swing and no VLC plugin is hosted here: the player is a Swing panel
 * naming the media of its play list and whether it plays, with a play/stop bar. The program's
 * other player (vlcj, chosen by its settings) shows the picture itself.
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

import chrriis.dj.nativeswing.NSComponentOptions;
import chrriis.dj.nativeswing.NSOption;

public class JVLCPlayer extends javax.swing.JPanel {

	private static final long serialVersionUID = 1L;

	private final VLCPlaylist playlist = new VLCPlaylist(this);
	private final VLCVideo video = new VLCVideo(this);
	private final DefaultVLCPlayerDecorator decorator = new DefaultVLCPlayerDecorator(this);
	private boolean loaded;

	public JVLCPlayer(NSOption... options) {
		super(new BorderLayout());
		add(decorator, BorderLayout.CENTER);
	}

	public static NSOption proxyComponentHierarchy() {
		return NSComponentOptions.proxyComponentHierarchy();
	}

	public static NSOption destroyOnFinalization() {
		return NSComponentOptions.destroyOnFinalization();
	}

	public void setControlBarVisible(boolean visible) {
		decorator.setControlBarVisible(visible);
	}

	/** Makes the player ready to play (the real one loads the VLC plugin page). */
	public void load() {
		loaded = true;
		refresh();
	}

	public VLCPlaylist getVLCPlaylist() {
		return playlist;
	}

	public VLCVideo getVLCVideo() {
		return video;
	}

	/** The real player runs inside a web browser; this one has none. */
	public JWebBrowser getWebBrowser() {
		return null;
	}

	/** Stops and forgets the media. */
	public void disposeNativePeer() {
		playlist.clear();
		loaded = false;
		refresh();
	}

	void refresh() {
		String item = playlist.getCurrentItem();
		final String text;
		if (!loaded) {
			text = "";
		} else if (item == null) {
			text = "VLC";
		} else {
			text = (playlist.isPlaying() ? "\u25b6 " : "\u25a0 ") + item;
		}
		if (SwingUtilities.isEventDispatchThread()) {
			decorator.showMedia(text);
		} else {
			SwingUtilities.invokeLater(() -> decorator.showMedia(text));
		}
	}
}
