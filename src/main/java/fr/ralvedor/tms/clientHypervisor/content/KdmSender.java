/*
 * Holds the state KdmSendTask shares with KdmSendMonitor. Each start launches a run on a new
 * thread, and the synchronized sending flag lets one run transfer at a time.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.HypervisorClient;
import fr.ralvedor.tms.gui.kdm.KdmTransferJob;

public final class KdmSender {

    boolean sending;

    KdmTransferJob sendDialog;

    MainTMS tms;

    HypervisorClient server;

    public KdmSender(MainTMS m) {
        sending = false;
        tms = m;
    }

    /// SEND KDM
    public final void start() {
        Runnable sendTask = new KdmSendTask(this);
        new Thread(sendTask).start();
    }

}
