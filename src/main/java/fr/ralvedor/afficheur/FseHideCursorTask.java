package fr.ralvedor.afficheur;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Adds the banner of the room display and hides the mouse cursor after a short delay.
 */
final class FseHideCursorTask implements Runnable {
	private AfficheurSalleFSE afficheur;

	FseHideCursorTask(AfficheurSalleFSE afficheurSalle) {
		this.afficheur = afficheurSalle;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(2000);
		} catch (Exception e) {
			// Ignore
		}
		// addBanner reads the banner container's width, so it runs only after this wait.
		afficheur.contentPane.addBanner();
		BufferedImage blankCursorImg = new BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB);
		Cursor blankCursor = afficheur.getToolkit().createCustomCursor(blankCursorImg, new Point(0, 0), "null");
		afficheur.setCursor(blankCursor);
	}
}
