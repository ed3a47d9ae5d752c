/*
 * Runnable run on the Swing event thread that enables the polling task's panel controls from its
 * projectorChanging flag.
 */
package fr.ralvedor.tms.gui.pilotage;

final class ProjectorPollingCallback implements Runnable {

    private ProjectorPollingTask owner;

    ProjectorPollingCallback(ProjectorPollingTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.enableControls(owner.owner.projectorChanging);
    }
}
