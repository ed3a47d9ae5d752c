package fr.ralvedor.tms.gui.planning;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Intercepte les mouseUp et les mouseDown pour activer/désactiver le glisser-déposer et le
 * défilement automatique de la liste.
 * 
 * @see javax.swing.JList#setAutoscrolls
 */
final class DragEnableListener extends MouseAdapter {
    private CalendarPanel panel;

    DragEnableListener(CalendarPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        // Dragging and auto-scroll are switched opposite ways while the button is held, so a
        // press-and-move starts a drag rather than scrolling the list.
        panel.context.getScheduleList().setDragEnabled(true);
        panel.context.getScheduleList().setAutoscrolls(false);

        panel.context.getScheduleList().getModel()
                .getElementAt(panel.context.getScheduleList().locationToIndex(e.getPoint()));
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        // Release restores the list's normal state: no dragging, auto-scroll on.
        panel.context.getScheduleList().setDragEnabled(false);
        panel.context.getScheduleList().setAutoscrolls(true);
    }
}
