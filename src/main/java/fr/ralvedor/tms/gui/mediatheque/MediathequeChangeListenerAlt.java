/*
 * Relays each change event, unchanged, to the static CinemaAssociationDialog.choiceChanged handler
 * together with the dialog given at construction.
 */
package fr.ralvedor.tms.gui.mediatheque;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards every change event to CinemaAssociationDialog.choiceChanged, exactly as MediathequeChangeListener
 * does.
 */
final class MediathequeChangeListenerAlt implements ChangeListener {
    private CinemaAssociationDialog panel;
    
    /**
     * Stores the dialog unchecked; it is handed to choiceChanged on every event.
     */
    MediathequeChangeListenerAlt(CinemaAssociationDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
  
        CinemaAssociationDialog.choiceChanged(panel, e);
        
    }
    
}
