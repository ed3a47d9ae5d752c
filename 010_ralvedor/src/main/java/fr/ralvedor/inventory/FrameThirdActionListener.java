package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to CriteriaDialog.handleThirdAction with the dialog given at
 * construction.
 */
final class FrameThirdActionListener implements ActionListener {
    FrameThirdActionListener(CriteriaDialog frame) {
        this.target = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        CriteriaDialog.handleThirdAction(this.target, e);
    }

    private CriteriaDialog target;
}
