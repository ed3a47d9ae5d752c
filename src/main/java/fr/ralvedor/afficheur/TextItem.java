package fr.ralvedor.afficheur;

import java.awt.Font;

/**
 * Un TextItem est un item d'un texte.
 * 
 */
final class TextItem {
	/* Texte. */
	public String text;
	/* Police du texte. */
	public Font font;
	
	/**
	 * Crée l'item en spécifiant son contenu et sa police.
	 * @param string Chaine de caractères composant le texte à afficher.
	 * @param font Police du texte.
	 */
	public TextItem(String string, Font font) {
		// The fields are public and read directly by the panel at each paint, so a change shows on
		// the next frame.
		text = string;
		this.font = font;
	}
}
