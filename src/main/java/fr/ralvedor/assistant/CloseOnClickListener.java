/*
 * Passes each mouse click on the component it listens to on to the image dialog's close routine,
 * so that click closes the dialog.
 */
package fr.ralvedor.assistant;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CloseOnClickListener extends MouseAdapter {

    private ImageViewerDialog dialog;

    CloseOnClickListener(ImageViewerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        dialog.closeButtonMouseClicked(event);
    }
}
