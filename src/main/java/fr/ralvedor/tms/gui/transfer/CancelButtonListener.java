/*
 * Routes a click on the failed-transfer dialog's cancel button to the dialog's onToggle callback,
 * which hides and disposes it.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {

    private FailedTransferDialog dlg;

    CancelButtonListener(FailedTransferDialog jobsFailed) {
        dlg = jobsFailed;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        dlg.onToggle(true);
    }    
}
