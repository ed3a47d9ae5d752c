package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event, unchanged, to
 * PlaylistChoiceDialog.onToggle(false) for the dialog given at construction. It
 * keeps no other state.
 */
final class OwnerActionListener implements ActionListener {
    private PlaylistChoiceDialog owner;

    /**
     * Constructeur de la classe.
     * @param dialog L'instance de la classe PlaylistChoiceDialog
     */
    OwnerActionListener(PlaylistChoiceDialog dialog) {
        owner = dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        this.owner.onToggle(false);

    }
}
