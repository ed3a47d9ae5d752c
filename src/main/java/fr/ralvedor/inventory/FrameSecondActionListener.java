package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to CriteriaDialog.cancelButtonActionPerformed with the dialog given at
 * construction.
 */
final class FrameSecondActionListener implements ActionListener {
    FrameSecondActionListener(CriteriaDialog frame) {
        this.target = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        this.target.cancelButtonActionPerformed(e);
    }

    private CriteriaDialog target;
}
