package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to CriteriaDialog.handleFirstAction with the dialog given at
 * construction.
 */
final class FrameFirstActionListener implements ActionListener {
    FrameFirstActionListener(CriteriaDialog frame) {
        this.target = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        CriteriaDialog.handleFirstAction(this.target, e);
    }

    private CriteriaDialog target;
}
