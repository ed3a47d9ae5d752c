package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

/**
 * Listener appelé lorsque l'opérateur clique sur le bouton pour tester ses paramètres de connection à Cinego.
 *
 */
final class CinegoTestListener implements ActionListener {

    /**
     * Le panel d'information de connexion à Cinego.
     */
    private AssistantPanel panel;

    /**
     * Constructeur.
     *
     * @param panel le panel d'information de connexion à Cinego
     */
    CinegoTestListener(AssistantPanel panel) {
        super();
        this.panel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // Controle des champs obligatoires
        boolean res = GuiUtils.isFieldFilled(panel.cinegoLoginField) && GuiUtils.isFieldFilled(panel.cinegoPasswordField, false);
        // When a required field is empty, only the warning is shown and checkLogin is not called.
        if (!res) {
            GuiUtils.showMessageDialog(panel.assistant, Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"),
                    Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
        }
        if (res) {
            boolean cnx;
            // The test uses a new service built from the current field values, so the assistant's
            // saved Cinego config is not changed.
            CinegoService service = new CinegoService(panel.cinegoLoginField.getText(),
                    new String(panel.cinegoPasswordField.getPassword()), (Integer) panel.pagesSpinner.getModel().getValue());
            // checkLogin gives only true or false, so every failure, whatever its cause, shows the
            // login-failure message.
            cnx = service.checkLogin();

            if (cnx) {
                GuiUtils.showMessageDialog(panel.assistant, Messages.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE_OK"),
                        panel.assistant.getTitle(), JOptionPane.INFORMATION_MESSAGE);
            } else if (!cnx) {
                GuiUtils.showMessageDialog(panel.assistant, Messages.getMessage("MSG_ECHEC_LOGIN"), panel.assistant.getTitle(),
                        JOptionPane.WARNING_MESSAGE);
            }
        }
    }
}
