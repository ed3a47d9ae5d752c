package fr.ralvedor.afficheur;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Adds the banner and hides the mouse cursor after a short delay.
 */
final class CursorHider implements Runnable
{
	private AfficheurSalleProgrammation panel;

	CursorHider(AfficheurSalleProgrammation panneauProgrammationSalle)
	{
		this.panel = panneauProgrammationSalle;
	}

	@Override
	public final void run()
	{
		try
		{
			Thread.sleep(2000);
		}
		catch (Exception e)
		{
			// Ignore
		}

		// addBanner reads the banner container's width, so it runs only after this wait.
		panel.contentPane.addBanner();

		// Blank cursor
		BufferedImage blankCursorImg = new BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB);
		// A new ARGB image is fully transparent, so this cursor draws nothing.
		Cursor blankCursor = panel.getToolkit().createCustomCursor(blankCursorImg, new Point(0, 0), "null");
		panel.setCursor(blankCursor);
	}
}
