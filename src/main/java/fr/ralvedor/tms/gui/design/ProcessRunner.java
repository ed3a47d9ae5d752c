/*
 * Starts a command on a new thread through ProcessStartTask, which fills process and running, and
 * stops the command by destroying that process.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;

public final class ProcessRunner 
{
    private Thread thread;
    MainTMS mainWindow;
    String[] command;
    Process process;
    boolean running;

    public ProcessRunner(MainTMS mainWindow, String[] command) {
        this.mainWindow = mainWindow;
        this.command = command;
    }

    public final void start() 
    {
        ProcessStartTask task = new ProcessStartTask(this);
        thread = new Thread(task);
        thread.start();
    }

    public final boolean isRunning() {
        return running;
    }

    /**
     * With no process yet, the flag is simply cleared; if destroy throws, the error is shown and
     * running stays true.
     */
    public final void stop() 
    {
        if (process != null)
            try {
                process.destroy();
                running = false;
            } catch (Exception ex) {
                HypervisorDao.showError(ex, mainWindow);
            }
        else
            running = false;
    }

}
