/*
 * Number cell editor that parses through SwingX NumberEditorExt with the given format.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.table.NumberEditorExt;

final class AmountCellEditor2
    extends NumberEditorExt {
  AmountCellEditor2(ContentPropertiesDialog dialog, NumberFormat format, boolean gridControlled) {
    super(format, true);
  }

  // Left-align the editor component and give it the table's font.
  public final JFormattedTextField getComponent() {
    JFormattedTextField component = super.getComponent();
    component.setHorizontalAlignment(SwingConstants.LEFT);
    // A new plain 18-point Dialog font is set on every getComponent call.
    component.setFont(new Font("Dialog", Font.PLAIN, 18));
    return component;
  }
}
