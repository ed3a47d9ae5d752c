package fr.ralvedor.afficheur;

import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * After a short delay, shows the ad banner of the hall and hides the mouse
 * pointer.
 *
 */
final class CursorRestorer implements Runnable {
	private AfficheurHall hall;

	CursorRestorer(final AfficheurHall hall) {
		this.hall = hall;
	}

	@Override
	public final void run() {
		try {
			// The 2-second wait runs on this thread. An interrupt only cuts it short, and the ad
			// is still shown.
			Thread.sleep(2000);
		} catch (Exception e) {
		}
		this.hall.mainPanel.showAd();
		hall.setCursor(hall.getToolkit().createCustomCursor(new BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB),
				new Point(0, 0), "null"));
	}
}
