/*
 * Hides the failures dialog when its window gets a close request; the dialog's DISPOSE_ON_CLOSE
 * setting then disposes it.
 */
package fr.ralvedor.tms.gui.suppression;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Manage basic window events (close...) for modal dialog.
 */
final class DialogCloseAdapter extends WindowAdapter {

    private SuppressionFailuresDialog parent;

    DialogCloseAdapter(SuppressionFailuresDialog parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void windowClosing(WindowEvent evt) {
        parent.setVisible(false);
    }

}
