/*
 * Runnable queued with SwingUtilities.invokeLater by CinemaFormPanel.next; it starts the macro
 * association panel's background load.
 */
package fr.ralvedor.assistant;

final class TaskStarter implements Runnable {
    private MacroAssociationPanel task;

    TaskStarter(CinemaFormPanel panel, MacroAssociationPanel task) {
        this.task = task;
    }

    @Override public final void run() {
        this.task.loadInBackground();
    }
}
