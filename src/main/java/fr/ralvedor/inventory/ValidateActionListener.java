/*
 * Runs the dialog's selectFilm() when the search validate button fires; that button is enabled
 * only while a result row is selected.
 */
package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateActionListener implements ActionListener{

    private PosterChoiceDialog dialog;

    ValidateActionListener(PosterChoiceDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.selectFilm();
    }
}
