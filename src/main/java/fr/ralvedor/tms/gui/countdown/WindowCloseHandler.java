/*
 * Window listener that answers a closing request by hiding the dialog, ending its modal wait
 * without marking the duration as accepted.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseHandler extends WindowAdapter {

    private IntermissionDialog dialog;

    WindowCloseHandler(IntermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        this.dialog.setVisible(false);
    }
}
