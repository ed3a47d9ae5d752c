package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to CriteriaDialog.validateButtonActionPerformed with the dialog given at
 * construction.
 */
final class FrameFirstActionListener implements ActionListener {
    FrameFirstActionListener(CriteriaDialog frame) {
        this.target = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        this.target.validateButtonActionPerformed(e);
    }

    private CriteriaDialog target;
}
