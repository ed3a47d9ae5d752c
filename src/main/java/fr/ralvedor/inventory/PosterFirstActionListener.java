package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to PosterChoiceDialog.validateManualActionPerformed with the dialog given at
 * construction.
 */
final class PosterFirstActionListener implements ActionListener {
    PosterFirstActionListener(PosterChoiceDialog dlg) {
        this.target = dlg;
    }

    public final void actionPerformed(ActionEvent e) {
        this.target.validateManualActionPerformed(e);
    }

    private PosterChoiceDialog target;
}
