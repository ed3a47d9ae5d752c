package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import javax.swing.JOptionPane;

/**
 * Création de DCP sur un TMS distant (service des tablettes) : à la construction, vérifie que le
 * TMS distant répond et qu'il a la licence de création de DCP, puis lance la mise à jour
 * périodique de la liste de ses créations (ServerListRefresher). Sans le service, ou sans la
 * licence, l'assistant est désactivé et l'utilisateur prévenu.
 */
final class WebServiceChecker {

    WebServiceChecker(MainTMS tms, DcpCreationPanel owner, ProgressPanel progress) {
        if (!(tms.getModel() instanceof TabletWebServiceClient)) {
            return;
        }
        TabletWebServiceClient client = (TabletWebServiceClient) tms.getModel();
        boolean available;
        if (progress != null) {
            progress.startTask(500L, true, 0, Messages.getMessage("MSG_RECUPERATION_DONNEES"));
        }
        try {
            available = client.checkConnection() && client.hasCreationDcpLicence();
        } finally {
            if (progress != null) {
                progress.resetTask();
            }
        }
        if (!available) {
            owner.validateAssistant();
            GuiUtils.showMessageDialog(owner, Messages.getCreationDcpMessage("MSG_CREATION_DISTANTE_INDISPONIBLE"),
                    Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        Thread refresher = new Thread(new ServerListRefresher(owner), "dcp-ingest-list");
        refresher.setDaemon(true);
        refresher.start();
    }
}
