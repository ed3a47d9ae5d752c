/*
 * Contract for a display that can be redrawn on demand and can report a numeric level.
 */
package fr.ralvedor.afficheur.display;

public interface DisplayUpdater {

	public void refresh();

	public double getLevel();
}
