/*
 * Closes the failed-transfer dialog on a window-closing event by hiding and then disposing it, as
 * the cancel button does, which ends the constructor's blocking wait.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class FailedTransferWindowListener extends WindowAdapter {
    private FailedTransferDialog dlg;
    
    FailedTransferWindowListener(FailedTransferDialog dlg){
        this.dlg=dlg;        
    }
    
    public final void windowClosing(WindowEvent windowevent){
        dlg.setVisible(false);
        dlg.dispose();        
    }   
}
