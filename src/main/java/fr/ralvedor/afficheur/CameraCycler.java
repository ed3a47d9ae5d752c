/*
 * Drives one camera slot on a background thread. After an initial wait it asks the Swing event
 * thread to hide the control bar. It then loops forever: it sleeps a random interval, has
 * PlayerReloader rebuild the player on the event thread, waits again and hides the new player's
 * control bar. Interrupted sleeps are ignored and never end the loop.
 */
package fr.ralvedor.afficheur;

import chrriis.dj.nativeswing.swtimpl.components.JVLCPlayer;

import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

final class CameraCycler implements Runnable
{
	private long delai;
	final JVLCPlayer player;
	final int playerIndex;
	final JPanel panel;
	final String option;
	final String mrl;
	final GridBagLayout layout;
	
	CameraCycler(CameraWallLauncher lanceurMursCameras, long delai, JVLCPlayer player, int index, JPanel panel, String option, String mrl, GridBagLayout layout)
	{
		this.delai = delai;
		this.player = player;
		this.playerIndex = index;
		this.panel = panel;
		this.option = option;
		this.mrl = mrl;
		this.layout = layout;
	}

	@Override
	public final void run()
	{
		try
		{
			Thread.sleep(delai);
		}
		catch (Exception e)
		{}

		SwingUtilities.invokeLater(new ControlBarHider(this));

		while (true)
		{
			// Random delay in seconds between the configured bounds
			long reloadDelaySeconds = (long) (AfficheurCameras.minReloadSeconds + Math.random() * (AfficheurCameras.maxReloadSeconds - AfficheurCameras.minReloadSeconds));

			// For example, bounds 30 and 90 with Math.random() giving 0.5 yield 60 seconds.
			// Because Math.random() is below 1 and the cast truncates, the delay stays below the
			// upper bound.
			try
			{
				Thread.sleep(reloadDelaySeconds * 1000);
			}
			catch (Exception e)
			{}

			SwingUtilities.invokeLater(new PlayerReloader(this));

			try
			{
				Thread.sleep(delai);
			}
			catch (Exception ex)
			{}

			// This step reads the shared player list, so it reaches the player that PlayerReloader
			// just stored there.
			SwingUtilities.invokeLater(new PlayerControlHider(this));
		}
	}
}
