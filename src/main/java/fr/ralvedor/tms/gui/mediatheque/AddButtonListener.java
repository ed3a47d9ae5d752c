package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener qui transmet l'action d'ajout au controller.
 * 
 */
final class AddButtonListener implements ActionListener {

    /**
     * le controller
     */
    private MediathequeController controller;

    /**
     * constructeur
     * 
     * @param controller controller MVC
     */
    AddButtonListener(MediathequeController controller) {

        // Kept as given; a null controller only shows up when the button is pressed.
        this.controller = controller;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public final void actionPerformed(ActionEvent e) {

        // Forwards the event unchanged. The controller decides what adding does.
        controller.handleAddButtonPressed(e);
    }
}
