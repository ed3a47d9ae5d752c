package fr.ralvedor.tms.gui.webbrowser;

/** Action à prendre en fin de compte à rebours
 */
final class CountdownCallback implements Runnable {

    /** crée une instance
        @param o tâche parent
     */
    CountdownCallback(final CountdownTask o) {
        this.task = o;
    }

    /** tâche parent  */
    private CountdownTask task;

    /** {@inheritDoc} */
    @Override
    public final void run() {
        // Runs on the Swing event thread, queued by CountdownTask only when the countdown ended
        // without a pause.
        task.owner.closeBrowser();
    }
}
