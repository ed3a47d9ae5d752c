package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the dialog's search handler (runSearch) and holds no
 * other state.
 */
final class MediathequeActionListener implements ActionListener {

    private CinemaAssociationDialog panel;


    MediathequeActionListener(CinemaAssociationDialog panel) {

        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        CinemaAssociationDialog.runSearch(panel, e);

    }

}
