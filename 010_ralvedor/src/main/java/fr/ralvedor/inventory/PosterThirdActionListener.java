package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to PosterChoiceDialog.handleThirdAction with the dialog given at
 * construction.
 */
final class PosterThirdActionListener implements ActionListener {
    PosterThirdActionListener(PosterChoiceDialog dlg) {
        this.target = dlg;
    }

    public final void actionPerformed(ActionEvent e) {
        PosterChoiceDialog.handleThirdAction(this.target, e);
    }

    private PosterChoiceDialog target;
}
