/*
 * Border that draws a text label over the top edge of another border. getBorderInsets makes the
 * top inset tall enough for the label, and paintBorder moves the inner border down by half of the
 * extra space before painting the label at the top left.
 */
package fr.ralvedor.tms.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public final class LabelBorder implements SwingConstants, Border {
	
	private JLabel label;
	
	private Border innerBorder;
	
	
	private Rectangle labelBounds;
	
	/**
	 * Horizontal gap in pixels between the component's left edge and the label.
	 */
	private int labelMargin = 5;
	
	public LabelBorder(JLabel label, JComponent parent, Border innerBorder) {

		this.label = label;

		// Opaque so the label's background hides the inner border line behind the text.
		this.label.setOpaque(true);
		this.label.setFont(new Font("Dialog", Font.PLAIN, 12));
		
		this.innerBorder = innerBorder;
	}
	
	public final boolean isBorderOpaque() {
		return true;
	}
	
	public final void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		Insets insets = innerBorder.getBorderInsets(c);
		Insets borderInsets = getBorderInsets(c);
		// Example: an inner top inset of 2 and a label height of 16 give a top inset of 16, so the
		// inner border starts 7 pixels down.
		int offset = (borderInsets.top - insets.top)/2;
		innerBorder.paintBorder(c, g, x, y+offset, width, height-offset);

		Dimension size = label.getPreferredSize();
		labelBounds = new Rectangle(labelMargin, 0, size.width, size.height);
		SwingUtilities.paintComponent(g, label, (Container)c, labelBounds);
	}
	
	public final Insets getBorderInsets(Component c) {
		Dimension size = label.getPreferredSize();
		
		Insets borderInsets = innerBorder.getBorderInsets(c);
		// Only the top inset changes; left, right and bottom stay those of the inner border.
		borderInsets.top = Math.max(borderInsets.top, size.height);
		return borderInsets;
	}

	public final String getText() {
		return label.getText();
	}
	
	public final void setText(String text) {
		label.setText(text);
	}
}
