package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the window's validateButtonActionPerformed and keeps
 * no state.
 */
final class ParentFirstActionListener implements ActionListener {
    private MacroChoiceDialog2 window;
    
    ParentFirstActionListener(MacroChoiceDialog2 window){
        this.window = window;
        
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        window.validateButtonActionPerformed(e);
    }
}
