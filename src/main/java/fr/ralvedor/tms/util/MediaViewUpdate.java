/*
 * Builds, on first run, and then refreshes the visible content of a media overlay, working
 * directly on the overlay's own fields. The first run creates an image panel that scales while
 * keeping its aspect ratio, takes the overlay's background colour and sits in the centre. Later
 * runs reuse that panel and only swap in the new image. When the overlay is enabled and has no
 * header yet, a black header with a west and an east label is added on top and then filled by
 * refreshHeader.
 */
package fr.ralvedor.tms.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

final class MediaViewUpdate implements Runnable {

	MediaViewUpdate(OverlayContainer container, ImageIcon icon) {
		container_ = container;
		icon_ = icon;
	}

	@Override
	public void run() {
		// The null check makes the image panel a one-time creation, so repeated updates never
		// stack extra panels.
		if (container_.overlay.imagePanel == null) {
			container_.overlay.imagePanel = new ImagePanel();
			container_.overlay.imagePanel.setStyle(ImageStyle.SCALED_KEEP_ASPECT_RATIO);
			container_.overlay.imagePanel.setPreferredSize(new Dimension(300, 100));
			if (container_.overlay.background != null) {
				container_.overlay.imagePanel.setBackground(container_.overlay.background);
				container_.overlay.imagePanel.setForeground(container_.overlay.background);
			}
			container_.overlay.add(container_.overlay.imagePanel, BorderLayout.CENTER);
		}

		// A null icon keeps whatever image is already shown.
		if (icon_ != null) {
			container_.overlay.imagePanel.setImage(icon_.getImage());
		}

		if (container_.overlay.enabled) {
			// The header is built once; a disabled overlay never gets one.
			if (container_.overlay.panel == null) {
				container_.overlay.panel = new JPanel();
				container_.overlay.panel.setBackground(Color.black);
				container_.overlay.panel.setOpaque(true);
				container_.overlay.panel.setLayout(new BorderLayout());
				JLabel label = new JLabel();
				label.setBackground(Color.black);
				container_.overlay.panel.add(label, BorderLayout.CENTER);
				// The west label shows the salle's padded number when a salle is set, otherwise
				// the status source address, which must then be non-null.
				if (container_.overlay.salle != null) {
					container_.overlay.westLabel = new JLabel(container_.overlay.salle.getPaddedNumber());
				} else {
					container_.overlay.westLabel = new JLabel(container_.overlay.statusSource.getAddress());
				}
				container_.overlay.westLabel.setFont(new Font("Dialog", Font.PLAIN, 24)); 
				container_.overlay.westLabel.setForeground(Color.WHITE);
				container_.overlay.westLabel.setBackground(Color.BLACK);
				container_.overlay.westLabel.setHorizontalTextPosition(SwingConstants.LEFT);
				container_.overlay.eastLabel = new JLabel();
				container_.overlay.eastLabel.setFont(new Font("Dialog", Font.PLAIN, 24)); 
				container_.overlay.eastLabel.setForeground(Color.WHITE);
				container_.overlay.eastLabel.setBackground(Color.BLACK);
				container_.overlay.eastLabel.setHorizontalTextPosition(SwingConstants.LEFT);

				container_.overlay.panel.add(container_.overlay.westLabel, BorderLayout.WEST);
				container_.overlay.panel.add(container_.overlay.eastLabel, BorderLayout.EAST);

				container_.overlay.add(container_.overlay.panel, BorderLayout.NORTH);
				// Called only after both labels are attached, so it has components to fill.
				container_.overlay.refreshHeader();
			}
		}
		// Components may have been added above, so layout and painting are both requested.
		container_.overlay.repaint();
		container_.overlay.revalidate();
        
		GuiUtils.doNothing();
	}
	
	private OverlayContainer container_;
	private ImageIcon icon_;
	
}
