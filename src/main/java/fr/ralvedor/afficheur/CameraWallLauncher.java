package fr.ralvedor.afficheur;

import chrriis.dj.nativeswing.swtimpl.components.JVLCPlayer;
import chrriis.dj.nativeswing.swtimpl.components.VLCPlaylist;

import fr.ralvedor.database.HypervisorDao;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A one-off task that creates the VLC Camera Wall.
 */
final class CameraWallLauncher implements Runnable {
	/**
	 * Runs once. Each camera left after pruning gets one grid cell and its own CameraCycler
	 * thread.
	 */
	@Override
	public final void run() {
		/*
		 * Drop the cameras that have no address.
		 */
		for (int i = AfficheurCameras.streamAddresses.size() - 1; i >= 0; i--) {
			// Walking from the end means a removal never shifts an index that is still to be
			// visited.
			String s;
			if ((s = (String) AfficheurCameras.streamAddresses.get(i)) == null || "".equals(s)) {
				// streamAddresses, cropOptions and cameraNames are index-aligned, so all three lose the
				// same entry.
				AfficheurCameras.streamAddresses.remove(i);
				AfficheurCameras.cropOptions.remove(i);
				AfficheurCameras.cameraNames.remove(i);
			}
		}
		final JFrame f = new JFrame("Cameras");
		f.getContentPane().setBackground(Color.BLACK);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Grid of rows by columns with 5-pixel gaps between cells.
		f.setLayout(new GridLayout(AfficheurCameras.rows, AfficheurCameras.columns, 5, 5));
		for (int i = 0; i < AfficheurCameras.streamAddresses.size(); i++) {
			final String mrl = (String) AfficheurCameras.streamAddresses.get(i);
			final String option = (String) AfficheurCameras.cropOptions.get(i);
			final JVLCPlayer player = new JVLCPlayer(JVLCPlayer.proxyComponentHierarchy());
			AfficheurCameras.players.add(player);
			final int playerIndex = i;
			player.setControlBarVisible(true);
			player.load();
			final VLCPlaylist vlcPlaylist = player.getVLCPlaylist();
			vlcPlaylist.stop();
			// The playlist is stopped and emptied first, so the camera address is its only item.
			vlcPlaylist.clear();
			// A null or empty option adds the address with no options.
			if (option != null && !"".equals(option)) {
				vlcPlaylist.addItem(mrl, option);
			} else {
				vlcPlaylist.addItem(mrl);
			}
			vlcPlaylist.play();
			final JPanel panel = new NonOptimizedPanel(this);
			final GridBagLayout gridbag = new GridBagLayout();
			panel.setLayout(gridbag);
			final GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 1;
			c.weightx = 1.0D;
			c.weighty = 100.0D;
			// weighty 100 for the player against 1 for the title gives the player almost all of the
			// cell height.
			c.fill = GridBagConstraints.BOTH;
			panel.setBackground(Color.black);
			panel.add(player);
			final JPanel titlePanel = new JPanel();
			titlePanel.setBackground(HypervisorDao.decodeColor(AfficheurCameras.headerBackColor));
			final JLabel titleLabel = new JLabel((String) AfficheurCameras.cameraNames.get(i));
			titleLabel.setBackground(HypervisorDao.decodeColor(AfficheurCameras.headerBackColor));
			titleLabel.setForeground(HypervisorDao.decodeColor(AfficheurCameras.headerFontColor));
			titlePanel.add(titleLabel);
			panel.add(titlePanel);
			// setConstraints stores a copy, so reusing c for the title row leaves the player's
			// constraints unchanged.
			gridbag.setConstraints(player, c);
			// The title spans the top row and sits at its left.
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.gridy = 0;
			c.weighty = 1.0D;
			gridbag.setConstraints(titlePanel, c);
			// Grows by 1000 per camera: 1000 for the first, 3000 for the third.
			final long delai = (i + 1) * 1000;
			f.add(panel);
			player.setPreferredSize(new Dimension(300, 300));
			final CameraCycler cc = new CameraCycler(this, delai, player, playerIndex, panel, option, mrl, gridbag);
			new Thread(cc).start();
		}
		// Must happen before setVisible, because setUndecorated throws once the frame is
		// displayable.
		if (!AfficheurCameras.showTitleBar) {
			f.setUndecorated(true);
		}
		final GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		f.setLocation(0, 0);
		f.setSize(device.getDisplayMode().getWidth(), device.getDisplayMode().getHeight());
		f.setVisible(true);
		// Exclusive full screen is tried only when fullScreen is set. On failure the error is printed
		// and the screen-sized window stays.
		if (AfficheurCameras.fullScreen) {
			try {
				device.setFullScreenWindow(f);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A blank 3×3 transparent image hides the pointer over the frame.
		f.setCursor(f.getToolkit().createCustomCursor(
				new BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB), new Point(0, 0), "null"));
		// Parks the pointer at the top-left corner. If Robot cannot be created, the error is
		// printed and the wall still runs.
		try {
			new Robot().mouseMove(0, 0);
		} catch (AWTException e) {
			e.printStackTrace();
		}
	}
}
