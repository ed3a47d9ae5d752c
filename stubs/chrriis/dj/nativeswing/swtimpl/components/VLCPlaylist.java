/*
 * Stand-in for DJ Native Swing's VLCPlaylist (the play list of the VLC plugin inside a JVLCPlayer).
 * No VLC plugin is hosted here: the list keeps its items (address and VLC options) and a play
 * state, and the player's panel names the item being played.
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.util.ArrayList;
import java.util.List;

public class VLCPlaylist {

	private final JVLCPlayer player;
	private final List<String[]> items = new ArrayList<>();
	private int currentIndex = -1;
	private boolean playing;

	VLCPlaylist(JVLCPlayer player) {
		this.player = player;
	}

	public synchronized void addItem(String resourceLocation) {
		addItem(resourceLocation, null);
	}

	public synchronized void addItem(String resourceLocation, String options) {
		items.add(new String[] { resourceLocation, options });
		player.refresh();
	}

	public synchronized void clear() {
		items.clear();
		currentIndex = -1;
		playing = false;
		player.refresh();
	}

	public synchronized void play() {
		if (!items.isEmpty()) {
			if (currentIndex < 0) {
				currentIndex = 0;
			}
			playing = true;
		}
		player.refresh();
	}

	public synchronized void stop() {
		playing = false;
		player.refresh();
	}

	synchronized boolean isPlaying() {
		return playing;
	}

	/** The address of the item played or about to be played, or null. */
	synchronized String getCurrentItem() {
		if (items.isEmpty()) {
			return null;
		}
		return items.get(Math.max(currentIndex, 0))[0];
	}
}
