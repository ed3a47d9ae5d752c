package fr.ralvedor.afficheur;

import belvilor.IVlcjPlayer;

import fr.ralvedor.database.HypervisorDao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Builds the cells of the camera wall on the event thread: one cell per camera, with its name in a
 * header bar and its video player, in the frame's grid. Then takes the screen when full screen is
 * asked for, and hides the pointer. The streams are started afterwards by CameraLauncher.
 */
final class FrameInitializer implements Runnable {
	private GraphicsDevice screenDevice;
	private JFrame frame;

	FrameInitializer(GraphicsDevice screenDevice, JFrame frame) {
		this.screenDevice = screenDevice;
		this.frame = frame;
	}

	@Override
	public final void run() {
		final Color headerForeground = HypervisorDao.decodeColor(AfficheurCamerasVersion2.headerFontColor);
		final Color headerBackground = HypervisorDao.decodeColor(AfficheurCamerasVersion2.headerBackColor);
		for (int i = 0; i < AfficheurCamerasVersion2.streamAddresses.size(); i++) {
			final JPanel cell = new JPanel(new BorderLayout());
			cell.setBackground(Color.BLACK);
			final String name = AfficheurCamerasVersion2.cameraNames.get(i);
			if (name != null && !"".equals(name)) {
				final JPanel header = new JPanel();
				header.setBackground(headerBackground);
				final JLabel title = new JLabel(name);
				title.setForeground(headerForeground);
				header.add(title);
				cell.add(header, BorderLayout.NORTH);
			}
			IVlcjPlayer player = null;
			try {
				player = HypervisorDao.createPlayer(frame, new Dimension(300, 300), false);
				player.setCursorEnabled(false);
				cell.add(player, BorderLayout.CENTER);
			} catch (Throwable e) {
				// Without the VLC library the cell keeps its name and stays black.
				HypervisorDao.handleException(e, null, false, null);
			}
			// Kept index-aligned with the camera lists, null when no player could be made.
			AfficheurCamerasVersion2.players.add(player);
			AfficheurCamerasVersion2.cameraTitles.add(name);
			frame.add(cell);
		}
		frame.validate();
		if (AfficheurCamerasVersion2.fullScreen && screenDevice.isFullScreenSupported()) {
			screenDevice.setFullScreenWindow(frame);
		}
		// A blank transparent image hides the pointer over the wall.
		frame.setCursor(frame.getToolkit().createCustomCursor(new BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB),
				new Point(0, 0), "null"));
	}
}
