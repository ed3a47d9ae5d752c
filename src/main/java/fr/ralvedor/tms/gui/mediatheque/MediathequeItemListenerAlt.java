/*
 * Relays each item event, unchanged, to the static CinemaAssociationDialog.choiceItemChanged
 * handler together with the dialog given at construction.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards every item event to CinemaAssociationDialog.choiceItemChanged, exactly as MediathequeItemListener does.
 */
final class MediathequeItemListenerAlt implements ItemListener {
    private CinemaAssociationDialog panel;
    
    MediathequeItemListenerAlt(CinemaAssociationDialog panel) {
        this.panel = panel;
    }
    
    @Override
    public final void itemStateChanged(ItemEvent e) {
    // Passes the stored dialog and the raw event; nothing else is done here.
    CinemaAssociationDialog.choiceItemChanged(panel, e);}
    

    
}
