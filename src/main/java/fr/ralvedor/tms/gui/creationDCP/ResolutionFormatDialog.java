/*
 * A small dialog collects a width and a height through two spinners, and its buttons reach the two
 * handlers below through the forwarder classes. Validating sets a flag and hides the dialog, while
 * cancelling only hides it, so the caller reads isValidated and then the two getters once the
 * constructor has returned.
 */
package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.Messages;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Saisie de la taille d'une image source d'un format non prévu (largeur et hauteur en pixels),
 * dont l'assistant déduit le rapport d'image. Modal : le constructeur rend la main quand la saisie
 * est validée ou abandonnée.
 */
final class ResolutionFormatDialog extends JDialog {

    /**
     * Both models keep values from 1 to 8192 pixels, so the getters never return zero or a
     * negative size.
     */
    private final JSpinner widthSpinner = new JSpinner(new SpinnerNumberModel(1920, 1, 8192, 1));
    private final JSpinner heightSpinner = new JSpinner(new SpinnerNumberModel(1080, 1, 8192, 1));
    private boolean validated = false;

    ResolutionFormatDialog(MainTMS parent, boolean modal) {
        super(parent, modal);
        setTitle(Messages.getCreationDcpMessage("TITRE_FORMAT_IMAGE"));
        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fields.add(new JLabel(Messages.getCreationDcpMessage("LBL_LARGEUR")));
        fields.add(widthSpinner);
        fields.add(new JLabel(Messages.getCreationDcpMessage("LBL_HAUTEUR")));
        fields.add(heightSpinner);
        JButton validateButton = new JButton(Messages.getMessage("BTN_VALIDER"));
        validateButton.addActionListener(new FirstActionForwarder(this));
        JButton cancelButton = new JButton(Messages.getMessage("BTN_ANNULER"));
        cancelButton.addActionListener(new SecondActionForwarder(this));
        addWindowListener(new HideOnCloseAdapter(this));
        JPanel buttons = new JPanel();
        buttons.add(validateButton);
        buttons.add(cancelButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // pack comes before setLocationRelativeTo so the centring uses the final size.
        pack();
        setLocationRelativeTo(parent);
        // With modal true this call blocks until a handler hides the dialog, so every listener
        // must be attached before it.
        setVisible(true);
    }

    final void validateButtonActionPerformed(ActionEvent evt) {
        validated = true;
        // The dialog is hidden, not disposed, so the spinners can still be read afterwards.
        setVisible(false);
    }

    final void cancelButtonActionPerformed(ActionEvent evt) {
        setVisible(false);
    }

    final boolean isValidated() {
        return validated;
    }

    /** Largeur saisie, en pixels. */
    final int getPictureWidth() {
        // The cast holds because a SpinnerNumberModel built from int values holds Integer values.
        return (Integer) widthSpinner.getValue();
    }

    /** Hauteur saisie, en pixels. */
    final int getPictureHeight() {
        return (Integer) heightSpinner.getValue();
    }
}
