package fr.ralvedor.afficheur;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Un AnimatorWindowListener est un WindowAdapter manipulant
 * un TransformAnim en contrôlant son état d'exécution.
 *
 */
final class AnimatorWindowListener extends WindowAdapter {		
	private TransformAnim anim;

	/**
	 * Crée un listener en spécifiant l'animateur à contrôler.
	 * @param animator Animateur objet.
	 */
	AnimatorWindowListener(TransformAnim animator) {
		anim = animator;
	}

	/** {@inheritDoc} */
	public final void windowClosing(WindowEvent evt) {
		// Closing the window ends the whole JVM, not only the animation.
		System.exit(0);
	}

	/** {@inheritDoc} */
	public final void windowDeiconified(WindowEvent evt) {
		anim.start();
	}

	/** {@inheritDoc} */
	public final void windowIconified(WindowEvent evt) {
		// The animation runs only while the window is not iconified; restoring the window starts
		// it again.
		anim.stop();
	}
}
