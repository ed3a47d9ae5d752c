/*
 * Paints a JLabel turned a quarter turn by laying out its text and icon in a box with width and
 * height swapped, then rotating the Graphics before drawing. The static block installs a
 * counter-clockwise instance as BasicLabelUI's shared labelUI. The layout rectangles and insets
 * are static and shared by every instance, so paint must not run concurrently.
 */
package fr.ralvedor.tms.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Permet d'afficher un JLabel vertical.
 *
 */
public final class VerticalLabelUI extends BasicLabelUI {
  /**
   * The constructor never sets this, so it stays false and text is turned counter-clockwise,
   * reading bottom to top.
   */
  private boolean quarterTurn = false;

  /*
   * Remplace l'instance partagée de BasicLabelUI.
   */
  static {
    labelUI = new VerticalLabelUI(false);
  }
  private static Rectangle iconBounds = new Rectangle();
  private static Rectangle textBounds = new Rectangle();
  private static Rectangle viewBounds = new Rectangle();
  private static Insets insets = new Insets(0, 0, 0, 0);

  /**
   * Constructeur.
   * @param clockwise non pris en compte
   */
  public VerticalLabelUI(boolean clockwise) {
    super();
  }

  /* (non-Javadoc)
   * @see javax.swing.plaf.basic.BasicLabelUI#getPreferredSize(javax.swing.JComponent)
   */
  @Override
  public final Dimension getPreferredSize(JComponent c) {
    Dimension d = super.getPreferredSize(c);
    // For example, a label that would be 80x16 horizontally asks for 16x80.
    return new Dimension(d.height, d.width);
  }

  /* (non-Javadoc)
   * @see javax.swing.plaf.basic.BasicLabelUI#paint(java.awt.Graphics, javax.swing.JComponent)
   */
  @Override
  public final void paint(Graphics g, JComponent c) {
    JLabel         label = (JLabel) c;
    String         text = label.getText();
    Icon            icon = (label.isEnabled())
                           ? label.getIcon()
                                   : label.getDisabledIcon();
    if ((icon == null) && (text == null)) {
      return;
    }
    FontMetrics     fontMetrics = g.getFontMetrics();
    insets = c.getInsets(insets);
    viewBounds.x = insets.left;
    viewBounds.y = insets.top;
    // For a component 20 wide and 100 tall with no insets, the text is laid out along 100 pixels
    // and across 20.
    viewBounds.height = c.getWidth() - (insets.left + insets.right);
    viewBounds.width = c.getHeight() - (insets.top + insets.bottom);
    iconBounds.x = iconBounds.y = iconBounds.width = iconBounds.height = 0;
    textBounds.x = textBounds.y = textBounds.width = textBounds.height = 0;
    String clippedText = layoutCL(label, fontMetrics, text, icon,
                                  viewBounds, iconBounds, textBounds);
    Graphics2D      g2 = (Graphics2D) g;
    AffineTransform tr = g2.getTransform();
    if (quarterTurn) {
      g2.rotate(Math.PI / 2);
      g2.translate(0, -c.getWidth());
    }
    else {
      // A point (x, y) in the layout box lands at screen (y, height - x), so text starting at x =
      // 0 begins at the bottom edge.
      g2.rotate(-Math.PI / 2);
      g2.translate(-c.getHeight(), 0);
    }
    if (icon != null) {
      icon.paintIcon(c, g, iconBounds.x, iconBounds.y);
    }
    if (text != null) {
      int textX = textBounds.x;
      int textY = textBounds.y + fontMetrics.getAscent();
      if (label.isEnabled()) {
        paintEnabledText(label, g, clippedText, textX, textY);
      }
      else {
        paintDisabledText(label, g, clippedText, textX, textY);
      }
    }
    // Restores the saved transform so later painting with this Graphics is not rotated.
    g2.setTransform(tr);
  }
}
