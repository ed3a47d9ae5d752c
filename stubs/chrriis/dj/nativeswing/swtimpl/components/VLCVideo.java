/*
 * Stand-in for DJ Native Swing's VLCVideo (the video facet of a JVLCPlayer). Nothing is decoded
 * here: a picture file gives its size (read with ImageIO), anything else gives 0 x 0, which the
 * callers read as "no video yet".
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;

import javax.imageio.ImageIO;

public class VLCVideo {

	private final JVLCPlayer player;

	VLCVideo(JVLCPlayer player) {
		this.player = player;
	}

	public int getWidth() {
		BufferedImage image = readCurrent();
		return image == null ? 0 : image.getWidth();
	}

	public int getHeight() {
		BufferedImage image = readCurrent();
		return image == null ? 0 : image.getHeight();
	}

	private BufferedImage readCurrent() {
		String item = player.getVLCPlaylist().getCurrentItem();
		if (item == null || !player.getVLCPlaylist().isPlaying()) {
			return null;
		}
		try {
			File file = item.startsWith("file:") ? new File(new URI(item)) : new File(item);
			return file.isFile() ? ImageIO.read(file) : null;
		} catch (Exception e) {
			return null;
		}
	}
}
