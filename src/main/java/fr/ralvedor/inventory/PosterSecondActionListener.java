package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to PosterChoiceDialog.titleFieldActionPerformed with the dialog given at
 * construction.
 */
final class PosterSecondActionListener implements ActionListener {
    PosterSecondActionListener(PosterChoiceDialog dlg) {
        this.target = dlg;
    }

    public final void actionPerformed(ActionEvent e) {
        this.target.titleFieldActionPerformed(e);
    }

    private PosterChoiceDialog target;
}
