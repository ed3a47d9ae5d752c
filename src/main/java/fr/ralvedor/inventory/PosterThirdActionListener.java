package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to PosterChoiceDialog.deletePosterActionPerformed with the dialog given at
 * construction.
 */
final class PosterThirdActionListener implements ActionListener {
    PosterThirdActionListener(PosterChoiceDialog dlg) {
        this.target = dlg;
    }

    public final void actionPerformed(ActionEvent e) {
        this.target.deletePosterActionPerformed(e);
    }

    private PosterChoiceDialog target;
}
