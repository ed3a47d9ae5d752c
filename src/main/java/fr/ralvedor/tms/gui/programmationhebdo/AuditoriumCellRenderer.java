/*
 * Renders list rows by letting a Swing DefaultListCellRenderer build the label, then painting the
 * background by row parity and applying the table selection colours to selected rows.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

final class AuditoriumCellRenderer implements ListCellRenderer {
    private DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

    /**
     * Constructeur de la classe.
     */
    AuditoriumCellRenderer() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Both colours are read from UIManager's table keys on every call, so selected list rows
        // look like selected table rows under whichever look and feel is active.
        Color selectionBackground = (Color) UIManager.get("Table.selectionBackground");
        Color selectionForeground = (Color) UIManager.get("Table.selectionForeground");

        JLabel cell = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Even indexes (0, 2, 4…) get white and odd ones light grey; a selected row takes the
        // selection background whatever its parity.
        if (index % 2 == 0) {
            cell.setBackground(isSelected ? selectionBackground : Color.WHITE);
        } else {
            cell.setBackground(isSelected ? selectionBackground : ThemeColors.LIGHT_GREY);
        }
        // Unselected rows keep the foreground the delegate already set.
        if (isSelected) {
            cell.setForeground(selectionForeground);
        }
        return cell;
    }
}
