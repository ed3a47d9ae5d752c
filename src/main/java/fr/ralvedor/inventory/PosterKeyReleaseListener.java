/*
 * Key listener that passes each key release to the dialog's searchFieldKeyAction, once for every
 * released key.
 */
package fr.ralvedor.inventory;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PosterKeyReleaseListener extends KeyAdapter {
    PosterKeyReleaseListener(PosterChoiceDialog dlg) {
        super();

        this.target = dlg;
    }

    public final void keyReleased(KeyEvent e) {
        this.target.searchFieldKeyAction(e);
    }

    private PosterChoiceDialog target;
}
