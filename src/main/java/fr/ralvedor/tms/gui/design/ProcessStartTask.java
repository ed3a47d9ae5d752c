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
                // separator, so that setting must end with a path separator. The result is run as
                // one program path, spaces included. The child's output and errors go to
                // the null device, and its input sees end of stream.
                runner.process = new ProcessBuilder((ConfigSettings.getDisplayDirectory()+runner.command[0]).trim())
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
                runner.process.getOutputStream().close();
            } catch (Exception ex) {
                runner.running = false;
                HypervisorDao.showError(ex, runner.mainWindow);
            }
    }
}
