/*
 * Mouse listener that ProgressPanel attaches to itself in its constructor, so the overlay, rather
 * than what lies under it, receives clicks, presses, releases, enters and exits. Each of the five
 * callbacks consumes its event.
 */
package fr.ralvedor.tms.util.progress;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

// Swallows mouse events so they do not reach the components under the overlay.
final class MouseEventConsumer
implements MouseListener {
    MouseEventConsumer(ProgressPanel progressPanel) {
    }

    @Override
    public final void mouseClicked(MouseEvent mouseEvent) {
        mouseEvent.consume();
    }

    @Override
    public final void mousePressed(MouseEvent mouseEvent) {
        mouseEvent.consume();
    }

    @Override
    public final void mouseReleased(MouseEvent mouseEvent) {
        mouseEvent.consume();
    }

    @Override
    public final void mouseEntered(MouseEvent mouseEvent) {
        mouseEvent.consume();
    }

    @Override
    public final void mouseExited(MouseEvent mouseEvent) {
        mouseEvent.consume();
    }
}
