package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.transportDCP.site.SiteApiException;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

/**
 * Listener appelé lorsque le opérateur clique sur le bouton pour tester ses paramètres de connection au site Web.
 *
 */
final class LoginTestListener implements ActionListener {

    /**
     * Le panel d'information de connexion au site Web.
     */
    private AssistantPanel panel;

    /**
     * Constructeur.
     *
     * @param panel le panel d'information de connexion au site Web
     */
    LoginTestListener(AssistantPanel panel) {
        super();
        this.panel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // Controle des champs obligatoires
        boolean res = GuiUtils.isFieldFilled(panel.loginField) && GuiUtils.isFieldFilled(panel.passwordField, false);
        // When a required field is empty, only the warning is shown and no connection is tried.
        if (!res) {
            GuiUtils.showMessageDialog(panel.assistant, Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"),
                    Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
        }
        if (res) {
            boolean cnx;
            boolean authFailed = false;
            String compl = "";
            // The test uses a new client built from the current field values, so it does not
            // change the assistant's saved transport model.
            SiteClient service = new SiteClient(panel.loginField.getText(),
                    new String(panel.passwordField.getPassword()), (Integer) panel.pagesSpinner.getModel().getValue());
            service.connect();
            try {
                // Fetching the roles serves as the connection test. If it returns without an
                // exception, the login counts as working.
                service.getRoles();
                cnx = true;
            } catch (SiteApiException e) {
                // Affichage de la boite de dialogue d'information sur l'erreur
                HypervisorDao.handleException(e, panel.assistant, true, null);
                cnx = false;
                // Code d'erreur d'échec d'authentification
                if (e.getErrorCode() == 20001) {
                    authFailed = true;
                }
            }

            if (cnx) {
                GuiUtils.showMessageDialog(panel.assistant, Messages.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE_OK"),
                        panel.assistant.getTitle(), JOptionPane.INFORMATION_MESSAGE);
            } else if (!cnx && authFailed) {
                GuiUtils.showMessageDialog(panel.assistant, Messages.getMessage("MSG_ECHEC_LOGIN"), panel.assistant.getTitle(),
                        JOptionPane.WARNING_MESSAGE);
            } else {
                // HTML is used so the <br> splits the message onto two lines.
                GuiUtils.showMessageDialog(panel.assistant,
                        "<html><body>" + Messages.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE_ERREUR") + "<br>" + compl + "</body></html>",
                        panel.assistant.getTitle(), JOptionPane.WARNING_MESSAGE);
            }
        }
    }
}
