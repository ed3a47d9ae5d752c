/*
 * Launches a command on a new thread through ShellProcessStartTask. It stops the command by
 * running a shell line that uses sudo to send signal 15 to each process whose ps line matches a
 * fixed name, as found by grep and awk.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;

public final class ShellProcessRunner 
{
    private Thread thread;
    MainTMS mainWindow;
    String[] command;
    Process process;
    boolean running;

    public ShellProcessRunner(MainTMS mainWindow, String[] command) {
        this.mainWindow = mainWindow;
        this.command = command;
    }

    public final void start() 
    {
        ShellProcessStartTask task = new ShellProcessStartTask(this);
        thread = new Thread(task);
        thread.start();
    }

    public final boolean isRunning() {
        return running;
    }

    public final void stop() 
    {
        // Without a launched process the flag is simply cleared and nothing is killed.
        if (process != null)
            try {
                String[] args = new String[3];
                args[0] = "bash";
                args[1] = "-c";
                args[2] = "sudo kill -15 $(ps aux | grep XiboClient| grep -v 'grep' | awk '{print $2}')";
                // The field now holds the kill process, not the launched one. running is cleared
                // once the kill has finished.
                process = Runtime.getRuntime().exec(args);
                // All three streams are closed before waitFor, so the kill command reads end of
                // input and no pipe is left to fill up.
                process.getOutputStream().close();
                process.getInputStream().close();
                process.getErrorStream().close();
                process.waitFor();
                running = false;
            } catch (Exception ex) {
                HypervisorDao.showError(ex, mainWindow);
            }
        else
            running = false;
    }

}
