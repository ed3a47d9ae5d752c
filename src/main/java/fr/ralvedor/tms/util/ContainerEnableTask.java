package fr.ralvedor.tms.util;

import java.awt.Container;

/**
 * task to perform event dispatch thread calls.
 *
 */
final class ContainerEnableTask implements Runnable {
    private Container container;
    /**
     * Holds the enabled flag, not visibility.
     */
    private boolean visible;

    /**
     * Constructeur.
     * @param container conteneur à modifier
     * @param visible mode 'enabled' true or false
     */
    ContainerEnableTask(final Container container, final boolean visible) {
        this.container = container;
        this.visible = visible;
    }

    /**
     * override of run().
     */
    @Override
    public final void run() {
        // Runs on the EDT, so setComponentsEnabled takes its direct branch and does not post
        // again.
        GuiUtils.setComponentsEnabled(container, visible);
    }
}
