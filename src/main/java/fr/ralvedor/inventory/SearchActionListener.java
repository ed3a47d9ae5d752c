/*
 * Runs the dialog's search() when the search button fires; a null search model leaves the current
 * table in place.
 */
package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchActionListener implements ActionListener{

    private PosterChoiceDialog dialog;

    SearchActionListener(PosterChoiceDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.search();
    }
}
