package fr.ralvedor.tms.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Hides a dialog as soon as a value is chosen on its option pane.
 */
final class OptionPaneCloser implements PropertyChangeListener {
    /**
     * The dialog and option pane are set once here; propertyChange only compares against them and
     * never replaces them.
     */
    private JDialog dialog;
    private JOptionPane optionPane;

    /**
     * Constructs an OptionPaneCloser that hides the dialog once a value is chosen on the option pane
     * @param dialog the dialog displaying the option pane
     * @param optionPane the option pane to watch
     */
    OptionPaneCloser(JDialog dialog, JOptionPane optionPane) {
        this.dialog = dialog;
        this.optionPane = optionPane;
    }

    /**
     * This method hides the dialog if a value has been chosen on the option pane
     * @param e the event that triggered this listener
     */
    @Override
    public final void propertyChange( PropertyChangeEvent e ) {
        String property = e.getPropertyName();
        // Only a value change fired by this option pane hides the dialog. Other properties, events
        // from other sources and an already hidden dialog are left alone.
        if (this.dialog.isVisible() && (e.getSource() == this.optionPane) && property.equals(JOptionPane.VALUE_PROPERTY)) {
            this.dialog.setVisible(false);
        }
    }
}//end OptionPaneCloser class
