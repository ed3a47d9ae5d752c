package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to CriteriaDialog.checkAllButtonActionPerformed with the dialog given at
 * construction.
 */
final class FrameThirdActionListener implements ActionListener {
    FrameThirdActionListener(CriteriaDialog frame) {
        this.target = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        this.target.checkAllButtonActionPerformed(e);
    }

    private CriteriaDialog target;
}
