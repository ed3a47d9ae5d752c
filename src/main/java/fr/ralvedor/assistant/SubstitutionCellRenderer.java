/*
 * Draws a two-column table: column 0 as a plain label, column 1 as a combo box of substitution
 * choices. The constructor inserts two entries at the front of the caller's vector, a blank one
 * and a localized "do nothing" one, and the room's type code decides which key class wraps them.
 * The vector is changed in place, so building two renderers on one vector inserts the pair twice.
 * Every combo box this renderer builds shows that same vector, which getOptions also returns.
 */
package fr.ralvedor.assistant;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.Caption;
import fr.ralvedor.tms.serveurs.NullableValue;
import fr.ralvedor.tms.serveurs.cache.StatusKey;
import fr.ralvedor.tms.serveurs.doremi.ByteArrayId;
import fr.ralvedor.tms.serveurs.gdc.GdcTextEntry;
import fr.ralvedor.tms.util.Messages;

public final class SubstitutionCellRenderer implements TableCellRenderer {

    /**
     * One empty 3-pixel border instance is reused on every label returned.
     */
    private Border               border = BorderFactory.createEmptyBorder(3, 3, 3, 3);

    private Vector<Assignment>   options;

    public SubstitutionCellRenderer(Vector<Assignment> options, Salle salle) {
        this.options = options;
        if (salle != null) {
            // Room types 1, 9, 10 and 12 use byte-array ids, and the blank entry wraps a null
            // array.
            if (salle.getType() == 1 || salle.getType() == 9 || salle.getType() == 12 || salle.getType() == 10) {
                // Inserting at 0 and then at 1 puts the blank entry first and "do nothing" second,
                // shifting the caller's options down by two.
                this.options.add(0, new Assignment(new ByteArrayId(null), new Caption("")));
                // The id bytes come from the message key itself in the platform default charset;
                // the translated text is used only as the caption.
                this.options.add(1, new Assignment(new ByteArrayId("LBL_NE_RIEN_FAIRE".getBytes()),
                        new Caption(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"))));
            } else if (salle.getType() == 2) {
                // Type 2 uses text entries, and every other room type uses nullable values.
                this.options.add(0, new Assignment(new GdcTextEntry(""), new Caption("")));
                this.options.add(1, new Assignment(new GdcTextEntry("LBL_NE_RIEN_FAIRE"),
                        new Caption(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"))));
            } else {
                this.options.add(0, new Assignment(new NullableValue(""), new Caption("")));
                this.options.add(1, new Assignment(new NullableValue("LBL_NE_RIEN_FAIRE"),
                        new Caption(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"))));
            }

        } else {
            // Without a room, status keys wrap the two entries.
            this.options.add(0, new Assignment(new StatusKey(""), new Caption("")));
            this.options.add(1, new Assignment(new StatusKey("LBL_NE_RIEN_FAIRE"),
                    new Caption(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"))));
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        JComponent component;
        // Switching on the model index keeps each column's look correct after the user reorders
        // columns.
        switch (table.convertColumnIndexToModel(column)) {
            case 0:
                // Column 0 values must be String or null; anything else throws ClassCastException.
                String string = (String)value;
                component = new JLabel(string);
                break;
            case 1:
                // A fresh combo box is built on every paint, so it carries no state between cells.
                JComboBox cb = new JComboBox(options);
                // A value that matches no option leaves the combo on its first item, the blank
                // entry.
                cb.setSelectedItem(value == null ? "" : value);
                // Not focusable, so the painted combo box never shows a focus ring.
                cb.setFocusable(false);
                JPanel cbPanel = new JPanel();
                cbPanel.setLayout(new GridBagLayout());
                GridBagConstraints cgc = new GridBagConstraints();
                cgc.gridx = 0;
                cgc.gridy = 0;
                cgc.fill = GridBagConstraints.BOTH;
                cgc.weightx = 90;
                cgc.weighty = 100;
                cgc.ipadx = 10;
                cbPanel.add(cb, cgc);
                // Returns early, so the combo panel does not get the opaque border that labels get
                // below.
                return cbPanel;
            default:
                component = new JLabel("");
        }

        // Opaque, so the label paints its background over the whole cell.
        component.setOpaque(true);
        component.setBorder(border);
        return component;
    }

    public final Vector<Assignment> getOptions() {
        return options;
    }
}
