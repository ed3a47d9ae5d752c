/*
 * Panel that reports optimized drawing as off, so Swing does not assume its children never
 * overlap.
 */
package fr.ralvedor.afficheur;

import javax.swing.JPanel;

final class NonOptimizedPanel extends JPanel
{
	NonOptimizedPanel(CameraWallLauncher lanceurMursCameras)
	{}

	@Override
	public final boolean isOptimizedDrawingEnabled()
	{
		return false;
	}
}
