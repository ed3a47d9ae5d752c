package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the window's parameterRadioActionPerformed and keeps no
 * state.
 */
final class ParentFourthActionListener implements ActionListener {
    
    private MacroChoiceDialog2 window;
    
	ParentFourthActionListener (MacroChoiceDialog2 window){
        
        this.window = window;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        window.parameterRadioActionPerformed(e);
    }
}
