package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the window's cancelButtonActionPerformed and keeps no
 * state.
 */
final class ParentSecondActionListener implements ActionListener {
    
    private MacroChoiceDialog2 window;
    
	ParentSecondActionListener (MacroChoiceDialog2 window){
        
        this.window = window;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        window.cancelButtonActionPerformed(e);
    }
}
