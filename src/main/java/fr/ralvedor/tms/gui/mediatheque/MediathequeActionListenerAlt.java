package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event of the refresh button to the dialog's search handler
 * (runSearch), as MediathequeActionListener does for the search field.
 */
final class MediathequeActionListenerAlt implements ActionListener {
    private CinemaAssociationDialog panel;
    
    MediathequeActionListenerAlt(CinemaAssociationDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
  
        CinemaAssociationDialog.runSearch(panel, e);
        
    }
    
}
