package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to PlaylistChoiceDialog.onToggle(true) for the
 * dialog given at construction. The listener holds no other state.
 */
final class SecondOwnerActionListener implements ActionListener {
    private PlaylistChoiceDialog owner;

    /**
     * Constructeur de la classe.
     * @param dialog L'instance de la classe PlaylistChoiceDialog
     */
    SecondOwnerActionListener(PlaylistChoiceDialog dialog) {
        owner = dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        this.owner.onToggle(true);
    }
}
