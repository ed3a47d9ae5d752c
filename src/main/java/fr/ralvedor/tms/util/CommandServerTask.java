/*
 * Runnable that runs a CommandConnection's serve loop on its own streams, then stops the
 * connection, discarding any exception that stop throws.
 */
package fr.ralvedor.tms.util;

final class CommandServerTask implements Runnable {
    private CommandConnection server;

    CommandServerTask(CommandConnection server) {
        this.server = server;
    }

    @Override
    public final void run() {
        this.server.serve(this.server.input, this.server.output);
        try {
            this.server.stop();
        } catch(Exception e) {

        }
    }
}
