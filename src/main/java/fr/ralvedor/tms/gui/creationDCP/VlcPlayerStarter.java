/*
 * Puts a player for the given path into the owning creation panel's image canvas, first tearing
 * down any earlier player panel. Depending on ConfigSettings, it builds either a vlcj player wired
 * to the panel's control widgets or a native JVLCPlayer whose playlist plays the path. A new
 * VideoPanel, sized to a 1.85 or 2.39 frame fitted to the canvas, holds the player and lets it
 * fill the panel. The results are written back to the owner's playerPanel, vlcjPlayer, vlcPlayer
 * and vlcPlaylist.
 */
package fr.ralvedor.tms.gui.creationDCP;

import chrriis.dj.nativeswing.NSComponentOptions;
import chrriis.dj.nativeswing.NSOption;
import chrriis.dj.nativeswing.swtimpl.components.JVLCPlayer;

import fr.ralvedor.tms.modele.ConfigSettings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

final class VlcPlayerStarter implements Runnable
{
	private String path;
	private DcpCreationPanel owner;
	
	VlcPlayerStarter(final DcpCreationPanel owner, final String path)
	{
		this.owner = owner;
		this.path = path;
	}
	
	@Override
	public final void run()
	{		
		// Teardown runs only when an earlier player panel exists; a vlcj player is released before
		// it is removed, and its field is cleared.
		if (owner.playerPanel != null)
		{
			if (ConfigSettings.isUseVlcj())
			{
				owner.vlcjPlayer.release();
				owner.playerPanel.remove(owner.vlcjPlayer);
				owner.vlcjPlayer = null;
				
				// With vlcj version 1 the thread waits one second after the release; an interrupt
				// is shown as an error and the method goes on.
				if (ConfigSettings.getVlcjVersion() == 1)
				{
					try
					{
						Thread.sleep(1000);
					}
					catch (InterruptedException error)
					{
						fr.ralvedor.database.HypervisorDao.showError(error, owner.mainTms);
					}
				}
			}
			else
			{
				owner.playerPanel.remove(owner.vlcPlayer);
			}
			
			owner.imageCanvas.remove(owner.playerPanel);
			owner.imageCanvas.repaint();
			
			// The native player's playlist is stopped and cleared after its panel has left the
			// canvas.
			if (!ConfigSettings.isUseVlcj())
			{
				owner.vlcPlaylist.stop();
				owner.vlcPlaylist.clear();
			}
		}

		if (ConfigSettings.isUseVlcj())
		{
			final Dimension dimension = new Dimension(owner.imageCanvas.getWidth(), owner.imageCanvas.getHeight());

			owner.vlcjPlayer = fr.ralvedor.database.HypervisorDao.createPlayerWithControls(owner.mainTms, dimension, true, owner.playButton, owner.pauseButton, owner.stopButton, owner.volumeSlider, owner.muteToggle);
		}
		else
		{
			// The native player is loaded and starts playing here, before its panel is laid out;
			// the vlcj player starts only at the end.
			owner.vlcPlayer = new JVLCPlayer(new NSOption[] { NSComponentOptions.destroyOnFinalization() });
			owner.vlcPlayer.setControlBarVisible(true);
			owner.vlcPlayer.load();
			owner.vlcPlaylist = owner.vlcPlayer.getVLCPlaylist();
			owner.vlcPlaylist.stop();
			owner.vlcPlaylist.clear();
			owner.vlcPlaylist.addItem(path);
			owner.vlcPlaylist.play();
		}

		owner.playerPanel = new VideoPanel(this);
		
		final int	width = (int) owner.imageCanvas.getSize().getWidth();
		// Height follows width at 1.85 or 2.39, truncated rather than rounded, plus 10 pixels for
		// the native player. For example, a width of 1000 with rating gives 550 native or 540 with
		// vlcj.
		int			height = ((owner.dcpParams.getRatingEnabled()) ? (int) (width / 1.85) + ((ConfigSettings.isUseVlcj()) ? 0 : 10) : (int) (width / 2.39) + ((ConfigSettings.isUseVlcj()) ? 0 : 10));
		
		// When the frame is too tall, the height is capped and a width is recomputed without the
		// extra 10 pixels, then centred horizontally. For example, a 1000x400 canvas at 2.39 gives
		// width 956 at x = 22.
		if (height > (int) owner.imageCanvas.getSize().getHeight())
		{
			height = (int) owner.imageCanvas.getSize().getHeight();
			
			int 	tmpWidth = ((owner.dcpParams.getRatingEnabled()) ? (int) Math.round(height * 1.85) : (int) Math.round(height * 2.39));
			
			owner.playerPanel.setBounds((int) ((owner.imageCanvas.getSize().getWidth() - tmpWidth) / 2.0), 0, tmpWidth, height);
		}
		else
		{
			owner.playerPanel.setBounds(0, (int) ((owner.imageCanvas.getSize().getHeight() - height) / 2.0), width, height);
		}
		
		owner.playerPanel.setLayout(new GridBagLayout());
		owner.imageCanvas.add(owner.playerPanel);
		
		final GridBagConstraints 	constraints = new GridBagConstraints();
		
		constraints.gridx = 0;
		constraints.gridy = 0;
		// BOTH fill with large weights lets the single player take the whole panel.
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.weightx = 100.0;
		constraints.weighty = 100.0;
		
		if (ConfigSettings.isUseVlcj())
		{
			owner.playerPanel.add(owner.vlcjPlayer, constraints);
			owner.playerPanel.repaint();
			owner.imageCanvas.repaint();
			owner.imageCanvas.validate();
			// The vlcj player starts only after it is added and the canvas has been repainted and
			// validated.
			owner.vlcjPlayer.startPlay(path);
		}
		else
		{
			owner.playerPanel.add(owner.vlcPlayer, constraints);
			owner.playerPanel.repaint();
			owner.imageCanvas.repaint();
		}
	}
}
