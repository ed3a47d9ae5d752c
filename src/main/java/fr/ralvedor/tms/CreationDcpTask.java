/*
 * Runnable that builds a new DcpCreationPanel for the given MainTMS and stores it in that
 * instance's dcpCreationPanel field.
 */
package fr.ralvedor.tms;

import fr.ralvedor.tms.gui.creationDCP.DcpCreationPanel;

final class CreationDcpTask implements Runnable {

    private MainTMS mainTms;

    CreationDcpTask(MainTMS tms) {
        mainTms = tms;
    }

    @Override
    public final void run() {
        mainTms.dcpCreationPanel = new DcpCreationPanel(mainTms);
    }
}
