package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to PosterChoiceDialog.otherInfoFieldActionPerformed with the dialog given at
 * construction.
 */
final class PosterFifthActionListener implements ActionListener {
    PosterFifthActionListener(PosterChoiceDialog dlg) {
        this.target = dlg;
    }

    public final void actionPerformed(ActionEvent e) {
        this.target.otherInfoFieldActionPerformed(e);
    }

    private PosterChoiceDialog target;
}
