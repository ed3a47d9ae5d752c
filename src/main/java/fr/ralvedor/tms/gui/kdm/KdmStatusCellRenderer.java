/*
 * Draws each cell of the KDM table, picking a text colour and an icon from the row entry's
 * getStatus code and a widget from the model column index. Columns 5 and 7 become centred check
 * boxes, columns 2 and 3 formatted dates, column 0 an icon with a tooltip of the entry's
 * identifiers, and the rest plain labels. A new component is built on every call; only the border
 * and the five icons are shared between cells.
 */
package fr.ralvedor.tms.gui.kdm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import fr.ralvedor.database.HypervisorDao;

public final class KdmStatusCellRenderer
  implements TableCellRenderer
{
  private Border cellBorder = BorderFactory.createLineBorder(Color.LIGHT_GRAY);
  
  /**
   * The icons are loaded once per renderer from classpath resources, one for each status code.
   */
  private ImageIcon invalidIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-non-valide.png"));
  private ImageIcon expiredIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-perime.png"));
  private ImageIcon notPresentIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-valide-non-presente.png"));
  private ImageIcon presentIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-valide-presente.png"));
  private ImageIcon expiringIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-arrive-a-expiration.png"));
  
  @Override
  public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    TableModel model = table.getModel();
    // model column 6 holds the KDM entry of the row
    KdmEntry entry = (KdmEntry)model.getValueAt(table.convertRowIndexToModel(row), 6);
    
    // Selection colours come from the current look and feel, so selected rows match the other
    // tables.
    Color colorSelectedBackground = (Color)UIManager.get("Table.selectionBackground");
    Color colorSelectedForeground = (Color)UIManager.get("Table.selectionForeground");
    
    Color colorBackground = isSelected ? colorSelectedBackground : Color.WHITE;
    // Model indices keep the layout tied to data columns even after the user reorders the view
    // columns.
    int columnIndex = table.convertColumnIndexToModel(column);
    Color colorFont;
    // Status 0 falls through to the final else, giving black text and the not present icon; status
    // 4, for example, gives orange text and the expiring icon.
    ImageIcon icon; if (entry.getStatus() == 3)
    {
      colorFont = Color.GRAY;
      icon = invalidIcon;
    }
    else if (entry.getStatus() == 1)
    {
      colorFont = Color.GREEN.darker();
      icon = presentIcon;
    }
    else if (entry.getStatus() == 2)
    {
      colorFont = Color.RED;
      icon = expiredIcon;
    }
    else if (entry.getStatus() == 4)
    {
      colorFont = Color.ORANGE;
      icon = expiringIcon;
    }
    else
    {
      colorFont = Color.BLACK;
      icon = notPresentIcon;
    }
    
    // Selection overrides only the text colour; the icon in column 0 still shows the status.
    if (isSelected) {
      colorFont = colorSelectedForeground;
    }
    JComponent c;
    if ((columnIndex == 5) || (columnIndex == 7))
    {
      JCheckBox checkBox = new JCheckBox();
      // Values in these columns are cast to Boolean and unboxed directly.
      checkBox.setSelected(((Boolean)value).booleanValue());
      checkBox.setFont(new Font("Dialog", Font.PLAIN, 18));
      JPanel panel = new JPanel();
      panel.add(checkBox);
      panel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER));
      c = panel;
    }
    else
    {
      String text;
      if ((columnIndex == 2) || (columnIndex == 3))
      {
        text = HypervisorDao.formatDayHourWithYear((Date)value);
      }
      else
      {
        if (columnIndex == 0)
        {
          // Column 0 shows no text, only the status icon set below.
          text = "";
        }
        else
        {
          // All remaining columns are cast to String, so their model values must be strings.
          text = (String)value;
        }
      }
      JLabel l = new JLabel(text);
      

      l.setFont(new Font("Dialog", Font.PLAIN, 18));
      if (columnIndex == 0) {
        l.setIcon(icon);
      }
      
      if ((columnIndex == 0) || (columnIndex == 4)) {
        l.setHorizontalAlignment(SwingConstants.CENTER);
      }
      
      c = l;
    }
    try
    {
      if (columnIndex == 0) {
        // The tooltip uses HTML so the three identifiers appear on separate lines in a larger
        // font.
        c.setToolTipText("<html><body><font size=+1>KDM UUID: " + entry
          .getUuid() + "<BR>" + "CPL: " + entry
          .getCplName() + " <BR>" + "CPL UUID: " + entry

          .getCplUuid() + "</font></body></html>");
      }
    }
    
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
    // Opacity is needed for the background colour to be painted on the label or panel.
    c.setOpaque(true);
    c.setBorder(cellBorder);
    c.setForeground(colorFont);
    c.setBackground(colorBackground);
    
    return c;
  }
}
