package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to PosterChoiceDialog.handleFirstAction with the dialog given at
 * construction.
 */
final class PosterFirstActionListener implements ActionListener {
    PosterFirstActionListener(PosterChoiceDialog dlg) {
        this.target = dlg;
    }

    public final void actionPerformed(ActionEvent e) {
        PosterChoiceDialog.handleFirstAction(this.target, e);
    }

    private PosterChoiceDialog target;
}
