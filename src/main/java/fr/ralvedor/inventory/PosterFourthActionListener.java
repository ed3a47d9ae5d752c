package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to PosterChoiceDialog.browsePosterActionPerformed with the dialog given at
 * construction.
 */
final class PosterFourthActionListener implements ActionListener {
    PosterFourthActionListener(PosterChoiceDialog dlg) {
        this.target = dlg;
    }

    public final void actionPerformed(ActionEvent e) {
        this.target.browsePosterActionPerformed(e);
    }

    private PosterChoiceDialog target;
}
