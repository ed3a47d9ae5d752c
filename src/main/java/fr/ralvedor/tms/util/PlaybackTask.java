/*
 * Creates the panel's player on first use and starts playing a media path. PlayerPanel2 queues it
 * on the Swing event thread. The player comes from HypervisorDao, is sized from the given frame
 * and sits in the panel's centre. Later runs reuse it. A non-empty subdivisions string becomes the
 * crop geometry, and any exception is passed to HypervisorDao.handleException.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;

import javax.swing.JFrame;
import javax.swing.JPanel;

final class PlaybackTask implements Runnable {

	PlaybackTask(PlayerPanel2 panel, JFrame frame, String mediaPath, String subdivisions) {
		panel_ = panel;
		frame_ = frame;
		mediaPath_ = mediaPath;
		subdivisions_ = subdivisions;
	}
	
	@Override
	public void run() {

		try {
			// The player is created only once per panel; releasePlayer resets it to null so the
			// next run builds a fresh one.
			if (null == panel_.player) {

				panel_.player = HypervisorDao.createPlayer(frame_, new Dimension(300, 100), false);
				panel_.add(panel_.player, BorderLayout.CENTER);
			}
			
			panel_.player.startPlay(mediaPath_);
			
			// Only the first ":crop=" is removed, so ":crop=4:3" becomes "4:3", and a string
			// without that prefix is passed through unchanged.
			if (subdivisions_ != null && !"".equals(subdivisions_)) {
				panel_.player.setCropGeometry(subdivisions_.replaceFirst(":crop=", ""));
			}
			
			// The header is never shown for this panel.
			boolean showHeader = false;
			if (showHeader) {
				panel_.contentPanel = new JPanel();
				panel_.contentPanel.setBackground(Color.black);
				panel_.contentPanel.setOpaque(true);
				panel_.contentPanel.setLayout(new BorderLayout());
				Label label = new Label();
				label.setBackground(Color.black);
				panel_.contentPanel.add(label, BorderLayout.CENTER);
				panel_.titleLabel = new Label(((Salle)null).getPaddedNumber());
				panel_.titleLabel.setFont(new Font("Dialog", Font.PLAIN, 24)); 
				panel_.titleLabel.setForeground(Color.WHITE);
				panel_.titleLabel.setBackground(Color.BLACK);
				panel_.titleLabel.setAlignment(Label.LEFT);
				panel_.subtitleLabel = new Label();
				panel_.subtitleLabel.setFont(new Font("Dialog", Font.PLAIN, 24)); 
				panel_.subtitleLabel.setForeground(Color.WHITE);
				panel_.subtitleLabel.setBackground(Color.BLACK);
				panel_.subtitleLabel.setAlignment(Label.LEFT);

				panel_.contentPanel.add(panel_.titleLabel, BorderLayout.WEST);
				panel_.contentPanel.add(panel_.subtitleLabel, BorderLayout.EAST);

				panel_.add(panel_.contentPanel, BorderLayout.NORTH);
			}
			
		} catch (Exception e) {
			// Creation, playback and crop failures end up here, and run returns normally
			// afterwards.
			HypervisorDao.handleException(e, null, false, null);
		}
	}
	
	private PlayerPanel2 panel_;
	private JFrame frame_;
	private String mediaPath_;
	private String subdivisions_;

}
