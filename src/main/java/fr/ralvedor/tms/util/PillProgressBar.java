/*
 * A non-opaque component that draws a rounded pill track in the background colour, then fills it
 * from the left with foreground chunks in proportion to value over maximum. Each chunk is 16
 * pixels wide with a 3-pixel gap. setValue repaints at once unless repaint is ignored. setMaximum
 * does not repaint, so it should be called before setValue.
 */
package fr.ralvedor.tms.util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;

public final class PillProgressBar extends JComponent {

    private int maximum = 100;
    private int value = 0;

    public PillProgressBar() {
	setPreferredSize(new Dimension(50, 30));
	setOpaque(false);
    }

    public void setValue(int value) {
	this.value = value;
	if (!getIgnoreRepaint()) {
	    repaint();
	}
    }

    public void setMaximum(int maximum) {
	this.maximum = maximum;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    public void paintComponent(Graphics g) {
	super.paintComponent(g);
	final Graphics2D g2d = (Graphics2D) g;
	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	g2d.setColor(this.getBackground());
	final RoundRectangle2D.Double roundRect = new RoundRectangle2D.Double(2, 2, this.getWidth() - 4, this.getHeight() - 4, 20, 20);
	g2d.fill(roundRect);
	// Filled width in pixels; e.g. width 200, value 30, maximum 100 gives 60, drawn as 16-pixel
	// chunks at 0, 19 and 38, then a 3-pixel chunk at 57.
	final int width = this.getWidth() * value / maximum;
	int chunkWidth = 0;
	int chunkGap = 3;
	// chunkWidth is set inside the body before the increment reads it, so the starting 0 never
	// advances i.
	for(int i = 0; i < width; i+= chunkWidth + chunkGap) {
	    g2d.setColor(this.getForeground());
	    chunkWidth = 16;
	    if (width - i < 16) {
		chunkWidth = width - i;
	    }
	    // the first and last chunks are clipped to the rounded outline
	    if (i == 0 || i + chunkWidth >= this.getWidth() - 8) {
		// Intersecting with the pill shape rounds the outer ends; the middle chunks fall inside
		// the straight part, so a plain rectangle is enough there.
		final Rectangle2D.Double chunk = new Rectangle2D.Double(i, 2, chunkWidth, this.getHeight() - 4);
		final Area area = new Area(roundRect);
		final Area chunkArea = new Area(chunk);
		area.intersect(chunkArea);
		g2d.setColor(this.getForeground());
		g2d.fill(area);
	    } else {
		g2d.fillRect(i, 2, chunkWidth, this.getHeight() - 4);
	    }
	}
    }
}
