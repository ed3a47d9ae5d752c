/*
 * Colors table cells. Selected cells take the look-and-feel selection colors. Unselected odd rows
 * get a light blue stripe, and even rows keep their current background. Unselected text is black.
 * createRenderer returns a LightCellRenderer bound to this style. The selection colors are read
 * from UIManager once, when the class loads.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.Color;
import java.awt.Component;

import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public final class StripedTableStyle {

   private static final Color selectionBackground = (Color)UIManager.get("Table.selectionBackground");
   private static final Color selectionForeground = (Color)UIManager.get("Table.selectionForeground");


   public final TableCellRenderer createRenderer() {
      return new LightCellRenderer(this);
   }

   public static void styleCell(Component component, boolean selected, int row) {
      Color foreground = Color.BLACK;
      Color stripe = new Color(224, 233, 246);
      component.setBackground(selected?selectionBackground:(row % 2 == 1?stripe:component.getBackground()));
      component.setForeground(selected?selectionForeground:foreground);
   }
}
