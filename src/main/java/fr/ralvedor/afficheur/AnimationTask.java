package fr.ralvedor.afficheur;

import fr.ralvedor.database.HypervisorDao;

/**
 * Une AnimationTask est une tâche Runnable exécutant
 * l'animation d'un ScrollText_TransformAnim.
 *
 */
final class AnimationTask implements Runnable {
	private ScrollText_TransformAnim anim;
	
	/**
	 * Crée une tâche en spécifiant l'animation à exécuter.
	 * @param animator Animation à exécuter.
	 */
	AnimationTask(ScrollText_TransformAnim animator) {
		anim = animator;
	}

	/** {@inheritDoc} */
	public final void run() {
		// Any exception from scrollLoop() goes to handleException, and run() then returns normally.
		try { anim.scrollLoop(); }
		catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
	}
}
