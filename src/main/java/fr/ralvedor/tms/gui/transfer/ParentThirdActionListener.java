package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the window's noParameterRadioActionPerformed and keeps
 * no state.
 */
final class ParentThirdActionListener implements ActionListener {
    
    private MacroChoiceDialog2 window;
    
	ParentThirdActionListener (MacroChoiceDialog2 window){
        
        this.window = window;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        window.noParameterRadioActionPerformed(e);
    }
}
