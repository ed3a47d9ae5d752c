package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to CriteriaDialog.uncheckAllButtonActionPerformed with the dialog given at
 * construction.
 */
final class FrameFourthActionListener implements ActionListener {
    FrameFourthActionListener(CriteriaDialog frame) {
        this.target = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        this.target.uncheckAllButtonActionPerformed(e);
    }

    private CriteriaDialog target;
}
