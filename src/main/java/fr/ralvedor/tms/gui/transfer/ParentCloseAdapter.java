/*
 * When the window it listens to gets a closing request, hides the MacroChoiceDialog2 it was
 * constructed with; it holds no other state.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ParentCloseAdapter extends WindowAdapter {
    private MacroChoiceDialog2 window;
    
	ParentCloseAdapter (MacroChoiceDialog2 window){
        
        this.window = window;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        window.setVisible(false);
    }
}
