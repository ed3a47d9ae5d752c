/*
 * Non-opaque panel that paints a vertical gradient band from ThemeColors.NAVY_DARK to
 * ThemeColors.NAVY_SHADE, framed top and bottom by a black outer line and a white inner line.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public final class GradientPanel extends JPanel {
    public GradientPanel() {
        this.setOpaque(false);
    }

    public final void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics;
        Paint oldPaint = g.getPaint();
        g.setColor(Color.BLACK);
        // Rows 0 and height-1 get black lines, rows 1 and height-2 white ones; the fill below
        // covers rows 2 to height-3, so a 30-pixel panel is filled from y 2 to 27.
        g.drawLine(0, 0, this.getWidth(), 0);
        g.drawLine(0, this.getHeight() - 1, this.getWidth(), this.getHeight() - 1);
        g.setColor(Color.WHITE);
        g.drawLine(0, 1, this.getWidth(), 1);
        g.drawLine(0, this.getHeight() - 2, this.getWidth(), this.getHeight() - 2);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setPaint(new LinearGradientPaint(0.0F, 0.0F, 0.0F, (float)this.getHeight(), new float[]{0.0F, 1.0F}, new Color[]{ThemeColors.NAVY_DARK, ThemeColors.NAVY_SHADE}));
        g.fillRect(0, 2, this.getWidth(), this.getHeight() - 4);
        Color color_top = new Color(255, 255, 255, 0);
        Color color_bottom = new Color(255, 255, 255, 0);
        g.setPaint(new LinearGradientPaint(0.0F, 0.0F, 0.0F, (float)((this.getHeight() - 4) / 2), new float[]{0.0F, 1.0F}, new Color[]{color_top, color_bottom}));
        g.fillRect(0, 2, this.getWidth(), (this.getHeight() - 4) / 2);
        // Restoring the original paint also undoes both setColor calls, so later painting with
        // this Graphics is unaffected.
        g.setPaint(oldPaint);
    }
}
