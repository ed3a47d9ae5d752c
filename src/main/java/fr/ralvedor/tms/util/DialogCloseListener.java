package fr.ralvedor.tms.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Ferme le dialogue quand la valeur du panneau d'option change.
 *
 */
final class DialogCloseListener implements PropertyChangeListener {
    private JDialog dialog;
    private JOptionPane pane;

    /**
     * Constructeur.
     * @param dlg le dialogue à utiliser
     * @param optionPane le panneau d'option
     */
    DialogCloseListener(final JDialog dlg, final JOptionPane optionPane) {
        this.dialog = dlg;
        this.pane = optionPane;
    }

    /**
     * override. Fermer le dialogue si clic bouton.
     *
     * @param e l'evenement de proprietes.
     */
    @Override
    public final void propertyChange(final PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        // Reacts only while the dialog is showing, only to its own pane, and only to a value
        // change. Hiding the dialog lets the modal setVisible return so that the caller can
        // dispose it.
        if (dialog.isVisible() && e.getSource() == pane && prop.equals(JOptionPane.VALUE_PROPERTY)) {
            dialog.setVisible(false);
        }
    }
}
