/*
 * Button whose icon is a colour swatch, painted onto a copy of a bundled image each time a colour
 * is set. It starts black, and a null colour is ignored, keeping the current one.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.database.HypervisorDao;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public final class ColorButton extends JButton {

	public ColorButton() {
		super();
		setColor2(Color.BLACK);
	}

	public final Color getColor() {
		return color;
	}

	public final void setColor2(Color newColor) {
		applyColor(newColor, true);
	}

	private void applyColor(Color newColor, boolean fromButton) {
		if (newColor == null) {
			return;
		}
		
		color = newColor;
		setIcon(createColorIcon(color));
		repaint();
		for (Object item : items) {
			
		}
	}

	private Color color;
	private List<Object> items =
	    new ArrayList<Object>();
	
	private ImageIcon createColorIcon(final Color color) {
		ImageIcon icon = null;
		final URL baseFile = getClass().getResource("/fr/ralvedor/tms/ressources/color.png");
		try {
			// The fill uses alpha 230 of 255, so it is nearly opaque. The 19x17 outline at (14,12)
			// lands on the last pixels of the 20x18 fill.
			Color newColor = new Color(color.getRed(), color.getGreen(), color.getBlue(), 230);

			BufferedImage bufferedImage = ImageIO.read(baseFile);
			Graphics2D graphi = bufferedImage.createGraphics();
			graphi.setColor(newColor);
			graphi.fillRect(14, 12, 20, 18);
			graphi.setXORMode(Color.DARK_GRAY);
			graphi.drawRect(14, 12, 19, 17);
			graphi.dispose();
			bufferedImage.flush();

			icon = new ImageIcon(bufferedImage);

		} catch (Exception e) {
			// On any read or drawing failure the error is shown and null is returned, leaving the
			// button without an icon.
			HypervisorDao.showError(e, null);
		}
		return icon;

	}
}
