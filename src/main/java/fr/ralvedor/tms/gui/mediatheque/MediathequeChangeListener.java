package fr.ralvedor.tms.gui.mediatheque;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards every change event to CinemaAssociationDialog.choiceChanged, the same handler that
 * MediathequeChangeListenerAlt calls.
 */
final class MediathequeChangeListener implements ChangeListener {
    private CinemaAssociationDialog panel;
    
    MediathequeChangeListener(CinemaAssociationDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
  
        CinemaAssociationDialog.choiceChanged(panel, e);
        
    }
    
}
