/*
 * JPanel that holds the video player. It reports optimized drawing only when vlcj is in use with a
 * version other than 1; otherwise Swing is told that children may overlap and paints them with
 * care.
 */
package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.tms.modele.ConfigSettings;

import javax.swing.JPanel;

final class VideoPanel extends JPanel
{
	/**
	 * Creates the video panel.
	 */
	VideoPanel(final VlcPlayerStarter owner)
	{
		super();
	}
	
	@Override
	public final boolean isOptimizedDrawingEnabled()
	{
		if (!ConfigSettings.isUseVlcj())
		{
			return false;
		}
		else if (ConfigSettings.getVlcjVersion() == 1)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
}
