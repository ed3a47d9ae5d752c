package fr.ralvedor.tms.gui.design;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;

import java.io.File;

/**
 * Runs the command with the configured display directory as the working directory.
 */
final class ShellProcessStartTask implements Runnable 
{
    private ShellProcessRunner runner;

    ShellProcessStartTask(ShellProcessRunner runner) {
        this.runner = runner;
    }

    @Override
    public final void run() 
    {
        if (!runner.running)
            try {
                // The flag is set before the process starts, so a second start on the same runner is
                // skipped. It is cleared again if starting it throws.
                runner.running = true;
                runner.process = new ProcessBuilder(runner.command).directory(new File(ConfigSettings.getDisplayDirectory()))
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
                // The child's output and errors go to the null device, and its input sees end of
                // stream.
                runner.process.getOutputStream().close();
            } catch (Exception ex) {
                runner.running = false;
                HypervisorDao.showError(ex, runner.mainWindow);
            }
    }
}
