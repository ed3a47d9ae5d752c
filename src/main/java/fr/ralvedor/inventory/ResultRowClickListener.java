package fr.ralvedor.inventory;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The first press of a double click selects the row, so selectFilm finds a selected row.
 */
final class ResultRowClickListener extends MouseAdapter{

    private PosterChoiceDialog dialog;

    ResultRowClickListener(PosterChoiceDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Si double clic : considère le même comme un clic sur "validate"
        if (e.getClickCount() == 2) {
            dialog.selectFilm();
        }
    }
}
