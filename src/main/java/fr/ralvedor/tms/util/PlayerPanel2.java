/*
 * Media preview panel holding at most one player in its centre. play passes the item's contact as
 * the media path and its contact name as the crop string to a PlaybackTask queued on the event
 * thread. stopPlayer and releasePlayer do nothing when no player exists. Observer updates only
 * queue a PanelResetTask.
 */
package fr.ralvedor.tms.util;

import belvilor.IVlcjPlayer;

import fr.ralvedor.tms.modele.Salle;

import java.awt.BorderLayout;
import java.awt.Label;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel that provides a media preview.
 */
 
public final class PlayerPanel2 extends JPanel implements Observer {

	public PlayerPanel2() {
		setLayout(new BorderLayout());
	}

	private void startPlayback(String mediaPath, String subdivisions) {
		// This is null while the panel has no window, and the cast requires the ancestor to be a
		// JFrame.
		JFrame w = (JFrame)SwingUtilities.getWindowAncestor(this);
		SwingUtilities.invokeLater(new PlaybackTask(this, w, mediaPath, subdivisions));
	}

	/**
	 * Start playing the specified item.
	 */
	
	public final void play(Salle item) {
		startPlayback(item.getContact(), item.getContactName());
	}
	
	/**
	 * Release player as appropriate.
	 */
	public final void releasePlayer() {
		if (player != null) {
			player.release();
			// Removing and clearing the player lets the next playback create a new one.
			remove(player);
			player = null;
		}
	}

	/**
	 * Stop player as appropriate.
	 */
	public final void stopPlayer() {
		if (player != null) {
			player.stop();
		}
	}
	
	@Override
	public final void update(Observable o, Object info) {
		SwingUtilities.invokeLater(new PanelResetTask(this));
	}
	

	
	/**
	 * Video player.
	 */
	IVlcjPlayer player;
	JPanel contentPanel;
	Label titleLabel;
	Label subtitleLabel;

}
