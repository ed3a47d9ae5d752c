/*
 * Transparent panel that paints a solid background, then a rounded rectangle filled with a
 * diagonal gradient, then an optional outline. The colours, margin, arc, border width and flat
 * flag are all read at paint time, so setters take effect on the next repaint.
 */
package fr.ralvedor.tms.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class RoundedPanel extends JPanel {

	/**
	 * Inset in pixels on the left and right, and also on the top and bottom unless flat is set.
	 */
	private int margin = 5;
	
	
	/**
	 * Corner arc width and height in pixels.
	 */
	private int arc = 50;

	
	
	private Color fillColor = Color.BLACK;
	
	private Color gradientStart = Color.LIGHT_GRAY;
	
	private Color gradientEnd = Color.DARK_GRAY;
	
	private Color borderColor = Color.DARK_GRAY;
	
	private int borderWidth = 5;
	
	private boolean flat = false;
	
	
	
	public RoundedPanel() {
		super();
		setOpaque(false);
	}
	
	/**
	 * Same as the full constructor with flat set to false.
	 */
	public RoundedPanel(int margin, int arc, Color fillColor, Color gradientStart, Color gradientEnd, Color borderColor, int borderSize) {
		this(margin, arc, fillColor, gradientStart, gradientEnd, borderColor, borderSize, false);
	}
	
	public RoundedPanel(int margin, int arc, Color fillColor, Color gradientStart, Color gradientEnd, Color borderColor, 
			int borderSize, boolean flat) {
		super();
		
		this.margin = margin;
		this.arc = arc;
		
		// A null colour keeps the default declared above.
		if (fillColor != null) {
			this.fillColor = fillColor;	
		}
		
		
		if (gradientStart != null) {
			this.gradientStart = gradientStart;	
		}

		if (gradientEnd != null) {
			this.gradientEnd = gradientEnd;	
		}

		if (borderColor != null) {
			this.borderColor = borderColor;	
		}
		
		this.borderWidth = borderSize;
		
		this.flat = flat;
		
		setOpaque(false);
	}
	
	/**
	 * Setting one colour for both gradient ends gives a plain fill.
	 */
	public final void setGradient(Color cDegrade) {
		this.gradientStart = cDegrade;
		this.gradientEnd = cDegrade;
	}

	@Override
	public void paintComponent(Graphics g) {
		final Graphics2D g2 = (Graphics2D) g;
		Paint oldPaint = g2.getPaint();
		g2.setColor(fillColor);
		// The whole area is filled with fillColor first, and that colour shows in the margins and
		// outside the rounded corners.
		g2.fillRect(0, 0, getWidth(), getHeight());

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// The gradient runs from the top left corner to the bottom right.
		g2.setPaint(new LinearGradientPaint(0, 0, getWidth(), getHeight(), new float[] { 0, 1f }, new Color[] { gradientStart, gradientEnd }));

		int startY, height;
		if (flat) {
			startY = 0;
			height = getHeight();
		} else {
			// Example: a 200x100 panel with margin 5 gets a rectangle at (5,5) of 190x90; when
			// flat, it is at (5,0) of 190x100.
			startY = margin;
			height = getHeight() - margin*2;
		}
		g2.fillRoundRect(margin, startY, getWidth()-margin*2, height, arc, arc);
		
		if (borderWidth > 0) {
			g2.setStroke(new BasicStroke(borderWidth));
			g2.setColor(borderColor);
			// The outline is one pixel shorter than the fill so its bottom edge stays inside the
			// painted height.
			g2.drawRoundRect(margin, startY, getWidth()-margin*2,height-1, arc, arc);
		}
		g2.setPaint(oldPaint);
	}
	
	public final void shrinkMargin(int value) {
		margin = 3;
	}
	
	public final void shrinkArc(int value) {
		arc = 20;
	}
	
	public final Color getFillColor() {
		return fillColor;
	}

	public final void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}


	public final Color getGradientStart() {
		return gradientStart;
	}

	public final void setGradientStart(Color gradientStart) {
		this.gradientStart = gradientStart;
	}

	public final Color getGradientEnd() {
		return gradientEnd;
	}

	public final void setGradientEnd(Color gradientEnd) {
		this.gradientEnd = gradientEnd;
	}

	public final void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}
	
	public final Color getBorderColor() {
		return this.borderColor;
	}
	
	public final void setBorderWidth(int size) {
		this.borderWidth = size;
	}
	
}
