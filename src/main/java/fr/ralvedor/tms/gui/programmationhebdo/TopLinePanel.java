/*
 * Paints a green horizontal line along the panel's top edge, after normal painting, spanning the
 * current width of the grid's header panel.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

final class TopLinePanel
        extends JPanel {
    private WeeklyScheduleView grid;

    TopLinePanel(WeeklyScheduleView grid) {
        this.grid = grid;
    }

    protected final void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        graphics.setColor(Color.GREEN);
        graphics.drawLine(0, 0, this.grid.getHeaderPanel().getWidth(), 0);
    }
}
