/*
 * Slider whose hover tooltip shows its current integer value, recomputed on each mouse event.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JSlider;

final class VolumeSlider extends JSlider {
	VolumeSlider(JDialog owner) {
		super();
	}

	public final String getToolTipText(MouseEvent event) {
		return String.valueOf(this.getValue());
	}
}
