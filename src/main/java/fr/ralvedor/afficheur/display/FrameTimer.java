package fr.ralvedor.afficheur.display;

import fr.ralvedor.tms.modele.ConfigSettings;

/**
 * Mesure du temps entre deux images du bandeau OpenGL : getLevel() donne la duree de la derniere
 * image rapportee a la duree nominale (1 / scrollFps), de sorte que le pas du defilement reste le
 * meme par seconde quand une image arrive en retard.
 */
public final class FrameTimer implements DisplayUpdater {
	private long last;
	private double level = 1.0;

	/** Repart de maintenant ; la premiere image a un niveau de 1. */
	public final void reset() {
		last = System.nanoTime();
		level = 1.0;
	}

	/** Prend l'instant de l'image courante. */
	public final void refresh() {
		final long now = System.nanoTime();
		final double nominal = 1e9 / Math.max(1, ConfigSettings.getScrollFps());
		level = (now - last) / nominal;
		last = now;
	}

	public final double getLevel() {
		return level;
	}
}
