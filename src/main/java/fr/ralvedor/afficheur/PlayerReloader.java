/*
 * Rebuilds one camera slot on the Swing event thread. It disposes the player at the cycler's
 * index, puts a newly created player into the shared list and the panel, restarts playback of the
 * cycler's stream and restores the slot's grid position.
 */
package fr.ralvedor.afficheur;

import chrriis.dj.nativeswing.swtimpl.components.JVLCPlayer;
import chrriis.dj.nativeswing.swtimpl.components.VLCPlaylist;

import java.awt.GridBagConstraints;

final class PlayerReloader implements Runnable
{
	private CameraCycler cycler;

	PlayerReloader(CameraCycler cyclagesPlayer)
	{
		this.cycler = cyclagesPlayer;
	}

	@Override
	public final void run()
	{
		JVLCPlayer player = AfficheurCameras.players.get(this.cycler.playerIndex);

		// An empty slot is left as it is, and no new player is created.
		if (player == null)
		{
			return;
		}

		player.disposeNativePeer();

		if (player.getWebBrowser() != null)
		{
			player.getWebBrowser().disposeNativePeer(false);
		}

		this.cycler.panel.remove(player);

		final JVLCPlayer newPlayer = new JVLCPlayer(JVLCPlayer.proxyComponentHierarchy());
		// Storing it at the same index lets PlayerControlHider and the next reload find this
		// player.
		AfficheurCameras.players.set(cycler.playerIndex, newPlayer);

		newPlayer.setControlBarVisible(true);
		newPlayer.load();

		VLCPlaylist playlist = newPlayer.getVLCPlaylist();
		playlist.stop();
		playlist.clear();

		// A null or empty option adds the stream alone; otherwise the option is passed with it.
		if ((cycler.option == null) || "".equals(cycler.option))
		{
			playlist.addItem(cycler.mrl);
		}
		else
		{
			playlist.addItem(cycler.mrl, cycler.option);
		}

		playlist.play();

		this.cycler.panel.add(newPlayer);

		// Row 1, filling both ways with a large vertical weight, so the player takes the panel's
		// spare height.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 1.0 ;
		gridBagConstraints.weighty = 100.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;

		this.cycler.layout.setConstraints(newPlayer, gridBagConstraints);
	}
}
