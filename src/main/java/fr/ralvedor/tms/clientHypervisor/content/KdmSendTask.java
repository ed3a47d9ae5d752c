package fr.ralvedor.tms.clientHypervisor.content;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.modele.Tms;
import fr.ralvedor.tms.clientHypervisor.modele.TmsInventairekdm;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.gui.kdm.KdmTransferJob;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.LogManager;

import java.io.File;
import java.util.ArrayList;

 /**
  * One pass that fetches pending KDMs from the hypervisor and transfers them.
  */
 final class KdmSendTask implements Runnable {
    private KdmSender sender;
    KdmSendTask(KdmSender s) {
        sender = s;
    }
     @Override
     public final void run() {
        boolean owner = false;
        try {
            sender.server = sender.tms.getHypervisorClient();
            /// Routine call hypervisor clien

            if (sender.server == null) {
                return;
            }

            if (!MainTMS.isTmsVersionSupported(sender.server)) {
                return;
            }
            /// Hypervisor not in one the selected status

            Tms tms;
            if (((tms = sender.tms.getHypervisorTms()) == null) || !tms.isActive()) {
                return;
            }
            /// Get Server Status

            // Set only after all readiness checks pass; the finally block clears it when this run
            // set it, and ends the task (busy off, end logged) unless another run is still active.
            synchronized (sender) {
                if (sender.sending) {
                    return;
                }
                sender.sending = true;
                owner = true;
            }
            LogManager.logHypervisorKdm("START PROCESS  SEND KDM");

            /// Requesting KDM TO send to the hypervisor
            ArrayList<TmsInventairekdm> sendKdms;

            // A null or empty list ends the run without starting a transfer or monitor.
            if (((sendKdms = sender.server.recupererKdmAEnvoyer(true)) == null) || sendKdms.isEmpty()) {
                return;
            }
            /// NO KDM TO SEND

            ArrayList<KdmEntry> entries = new ArrayList<KdmEntry>();
            for (TmsInventairekdm entry : sendKdms) {
                KdmEntry kdm;
                kdm = null;
                Salle theatre = null;
                // Entries without a room code or with an unknown one are dropped and never sent.
                if (entry.getCodesalle() != null) {
                    theatre = sender.tms.getSalle(entry.getCodesalle());
                }
                if (theatre != null) {
                    kdm = new KdmEntry(
                            entry.getCheminkdm() != null ? new File(entry.getCheminkdm()) : null,
                            entry.getKdmid(),
                            entry.getCplid(),
                            entry.getNomcpl(),
                            HypervisorDao.parseIsoDateTime(entry.getDatedebut()),
                            HypervisorDao.parseIsoDateTime(entry.getDatefin()),
                            entry.getNumeroseriesalle(),
                            theatre,
                            entry.getLibrairieid());
                    kdm.setNote(entry.getCheminftp());
                    kdm.setPresent(entry.getKdminstallee());

                    LogManager.logHypervisorKdm("KDM SEND: " + kdm.getUuid() + " " + kdm.getCplName());
                    entries.add(kdm);
                }
            }

            sender.sendDialog = new KdmTransferJob(
                    sender.tms, null, null, entries);

            sender.sendDialog.setDebugMode(true);
            // The monitor runs alongside the transfer and reports progress every 5 seconds until
            // sending stops. It is started once the job is set, or it would find none and stop.
            Runnable monitor = new KdmSendMonitor(sender);
            new Thread(monitor).start();
            sender.sendDialog.transferKdms();
        } catch (Exception e) {
            LogManager.logHypervisorKdmError(e);
        } finally {
            boolean release;
            synchronized (sender) {
                if (owner) {
                    sender.sending = false;
                }
                release = owner || !sender.sending;
            }
            if (release) {
                sender.tms.setBusy(false);
                LogManager.logHypervisorKdm("END PROCESS SEND KDM");
            }
        }
    }
}
