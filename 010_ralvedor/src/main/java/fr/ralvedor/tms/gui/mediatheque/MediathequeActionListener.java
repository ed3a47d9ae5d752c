package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to jMediathequeActionPerformed on the dialog and holds no
 * other state.
 */
final class MediathequeActionListener implements ActionListener {

    private CinemaAssociationDialog panel;


    MediathequeActionListener(CinemaAssociationDialog panel) {

        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        panel.jMediathequeActionPerformed(e);

    }

}
