package fr.ralvedor.tms.gui.design;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;

final class ProcessStartTask implements Runnable
{
    private ProcessRunner runner;

    ProcessStartTask(ProcessRunner runner) {
        this.runner = runner;
    }

    @Override
    public final void run() 
    {
        if (!runner.running)
            try {
                runner.running = true;
                // Only command[0] is used. It is appended to the display directory with no
                // separator, so that setting must end with a path separator. exec(String) splits
                // the result on whitespace.
                runner.process = Runtime.getRuntime().exec(ConfigSettings.getDisplayDirectory()+runner.command[0]);
                runner.process.getOutputStream().close();
                runner.process.getErrorStream().close();
                runner.process.getInputStream().close();
            } catch (Exception ex) {
                runner.running = false;
                HypervisorDao.showError(ex, runner.mainWindow);
            }
    }
}
