package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to jMediathequeAltActionPerformed, not to the handler
 * MediathequeActionListener uses.
 */
final class MediathequeActionListenerAlt implements ActionListener {
    private CinemaAssociationDialog panel;
    
    MediathequeActionListenerAlt(CinemaAssociationDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
  
        panel.jMediathequeAltActionPerformed(e);
        
    }
    
}
