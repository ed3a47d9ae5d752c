/*
 * Runnable run on the Swing event thread that re-enables the cooling task's panel controls from
 * its projectorChanging flag.
 */
package fr.ralvedor.tms.gui.pilotage;

final class ProjectorCoolingCallback implements Runnable {

    private ProjectorCoolingTask owner;

    ProjectorCoolingCallback(ProjectorCoolingTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.enableControls(owner.owner.projectorChanging);
    }
}
