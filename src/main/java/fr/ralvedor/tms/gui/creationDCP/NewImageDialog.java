package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.Messages;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Demande la confirmation avant de créer une nouvelle image blanche aux dimensions du DCP (Flat
 * ou Scope, 2K ou 4K selon les choix de l'assistant) et de l'ouvrir dans l'éditeur d'images.
 * Modal : le constructeur rend la main quand l'utilisateur a répondu.
 */
final class NewImageDialog extends JDialog {

    private boolean confirmed = false;

    NewImageDialog(MainTMS parent, boolean modal, DcpCreationPanel panel) {
        super(parent, modal);
        setTitle(Messages.getCreationDcpMessage("TITRE_NOUVELLE_IMAGE"));
        String format = (panel.getDcpParams().getRatingEnabled() ? "Flat" : "Scope")
                + (panel.getDcpParams().getActive() ? " 2K" : " 4K");
        JLabel question = new JLabel(Messages.getCreationDcpMessage("MSG_NOUVELLE_IMAGE") + " (" + format + ")");
        question.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        JButton validate = new JButton(Messages.getMessage("BTN_VALIDER"));
        validate.addActionListener(e -> {
            confirmed = true;
            setVisible(false);
        });
        JButton cancel = new JButton(Messages.getMessage("BTN_ANNULER"));
        cancel.addActionListener(e -> setVisible(false));
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(validate);
        buttons.add(cancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(question, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    /** L'utilisateur a demandé la création de l'image. */
    final boolean isConfirmed() {
        return confirmed;
    }
}
