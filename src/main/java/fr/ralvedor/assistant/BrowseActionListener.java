/*
 * Forwards each click of the button it is registered on to the owning ProcessorPanel's
 * browseButtonActionPerformed, passing the event unchanged.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Écouteur du bouton Parcourir.
 */
final class BrowseActionListener implements ActionListener {

    BrowseActionListener(ProcessorPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.browseButtonActionPerformed(evt);
    }

    private ProcessorPanel panel;
}
