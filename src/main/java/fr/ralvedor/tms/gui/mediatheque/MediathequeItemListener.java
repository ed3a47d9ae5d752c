package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards every item event to CinemaAssociationDialog.choiceItemChanged, the same handler that
 * MediathequeItemListenerAlt calls.
 */
final class MediathequeItemListener implements ItemListener {
    private  CinemaAssociationDialog panel;
    
    MediathequeItemListener(CinemaAssociationDialog panel) {
        this.panel = panel;
    }
    
    @Override
    public final void itemStateChanged(ItemEvent e) {
    CinemaAssociationDialog.choiceItemChanged(panel, e);}
    

    
}
