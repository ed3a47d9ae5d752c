package fr.ralvedor.tms.gui.webbrowser;

import fr.ralvedor.database.HypervisorDao;

import javax.swing.SwingUtilities;

/** Tâche de compte à rebours pour la navigation web
 */
final class CountdownTask implements Runnable {

    /** crée une instance
        @param o contrôle parent
     */
    CountdownTask(final WebHomePanel o) {
        this.owner = o;
    }

    /** contrôle parent */
    final WebHomePanel owner;

    /** {@inheritDoc} */
    @Override
    public final void run() {
        // décompte le temps restant
        try {
            // remainingSeconds drops by one each second. At least one
            // second always passes, even when it starts at zero or below.
            do {
                Thread.sleep(1000);
                owner.remainingSeconds--;
            } while (owner.remainingSeconds > 0 && !owner.paused);
        }
        catch (final Exception e) {
            HypervisorDao.showError(e, owner.mainTMS);
        }
        // An interrupted sleep also reaches this point and closes the browser unless paused. The
        // close is queued for the Swing event thread.
        if (!owner.paused) {
            SwingUtilities.invokeLater(new CountdownCallback(this));
        }
    }
}
