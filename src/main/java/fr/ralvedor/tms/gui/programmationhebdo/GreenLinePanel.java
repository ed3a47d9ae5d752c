/*
 * Paints a one-pixel green line along the top edge, as wide as the weekly panel's header.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * This class is for displaying the green line.<br>
 */
final class GreenLinePanel extends JPanel {
    private WeeklySchedulePanel panel;

    GreenLinePanel(WeeklySchedulePanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);

        g.setColor(Color.GREEN);
        // The width is read from the header at each paint, so the line follows header resizes.
        g.drawLine(0, 0, this.panel.getHeaderPanel().getWidth(), 0);
    }
}
