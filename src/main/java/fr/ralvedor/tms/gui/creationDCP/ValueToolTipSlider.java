package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.MouseEvent;

import javax.swing.JSlider;

/**
 * Un slider qui affiche sa valeur en info-bulle
 */
final class ValueToolTipSlider extends JSlider {
	/**
	 * Constructeur
	 * @param panel le panel de creation DCP
	 */
	ValueToolTipSlider(DcpCreationPanel panel) {
	}

	/**
	 * Renvoie la valeur du slider comme info-bulle
	 * @param event l'event
	 * @return la valeur du slider
	 */
	public final String getToolTipText(MouseEvent event) {
		// The tooltip is the current value, rebuilt on each tooltip request, so it follows the
		// slider while it moves.
		return new StringBuilder().append(getValue()).toString();
	}
}
