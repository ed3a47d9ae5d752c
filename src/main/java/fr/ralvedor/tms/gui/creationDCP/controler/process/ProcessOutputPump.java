package fr.ralvedor.tms.gui.creationDCP.controler.process;

import fr.ralvedor.tms.util.LogManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Classe de suivi et consommation du flux d'erreur d'un processus, journalise
 * ligne par ligne car on ne peut memoriser le flux (taille non connue).
 */
final class ProcessOutputPump extends Thread {
    /**
     * Process whose error stream this thread drains. It is set once, in the constructor.
     */
    private Process process;

    ProcessOutputPump(final Process process) {
        super();
        this.process = process;
    }

    /**
     * Lit le flux d'erreur du processus et le journalise.
     */
    @Override
    public final void run() {
        try {
            BufferedReader stdout = new BufferedReader(new InputStreamReader(
                    process.getErrorStream()));

            try {
                String line;
                // The error stream is drained line by line until the process closes it, so the
                // child does not block on a full error pipe.
                while ((line = stdout.readLine()) != null) {
                    LogManager.logDcp(line);
                }
            } finally {
                stdout.close();
            }
        } catch (Exception e) {
            // A read or close failure is only logged, and the thread then ends.
            LogManager.logDcp(e.getMessage());
        }
    }
}
