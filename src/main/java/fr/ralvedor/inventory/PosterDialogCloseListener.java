/*
 * Hides the poster dialog when its window is closed, without confirming a choice, so getResult()
 * then returns null.
 */
package fr.ralvedor.inventory;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PosterDialogCloseListener extends WindowAdapter{

    private PosterChoiceDialog dialog;

    PosterDialogCloseListener(PosterChoiceDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        dialog.setVisible(false);
    }
}
