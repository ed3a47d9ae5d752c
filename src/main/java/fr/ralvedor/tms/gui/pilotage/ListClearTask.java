/*
 * Runs the given executor's work and then empties the owner's executionTasks list; if execute
 * throws, the list is left as it was.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.TaskExecutor;

final class ListClearTask implements Runnable {

    private TaskExecutor handle;
    private AutomationTaskPanel owner;

    ListClearTask(AutomationTaskPanel parent, TaskExecutor worker) {
        owner = parent;
        handle = worker;
    }

    @Override
    public final void run() {
        handle.execute();
        owner.executionTasks.clear();
    }
}
