package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Couleurs des lignes qui listent les medias d'une playlist d'afficheur : un media ajoute a la
 * main garde les couleurs de la table, un media calcule depuis la programmation des salles
 * (etat 1) est teinte. Les couleurs de selection de la table passent avant.
 */
public final class MediaRendererFactory {

	/** Etat d'un media calcule depuis la programmation des salles. */
	private static final int STATE_AUTOMATIC = 1;

	private MediaRendererFactory() {
	}

	/**
	 * Colours the component for the given entry state; opaque says whether its background is
	 * painted.
	 */
	public static void styleComponent(Component component, int state, boolean selected, boolean opaque) {
		Color background;
		Color foreground;
		if (selected) {
			background = UIManager.getColor("Table.selectionBackground");
			foreground = UIManager.getColor("Table.selectionForeground");
		} else if (state == STATE_AUTOMATIC) {
			background = ThemeColors.PALE_BLUE;
			foreground = Color.BLACK;
		} else {
			background = UIManager.getColor("Table.background");
			foreground = UIManager.getColor("Table.foreground");
		}
		component.setBackground(background);
		component.setForeground(foreground);
		if (component instanceof JComponent) {
			((JComponent) component).setOpaque(opaque);
		}
	}
}
