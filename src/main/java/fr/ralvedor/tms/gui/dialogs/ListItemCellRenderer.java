/*
 * Draws list rows for Coded items by letting a Swing default renderer build the label, then
 * overriding its colours, font weight, text and alignment. Rows whose code is 0 get accent
 * colours; other rows get black on white, and selection colours win in both cases.
 */
package fr.ralvedor.tms.gui.dialogs;

import fr.ralvedor.tms.modele.Coded;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public final class ListItemCellRenderer implements ListCellRenderer {

    private DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

    /**
     * Selection colours are read from the look and feel once, when the renderer is constructed.
     */
    private final Color selectedBackground = (Color) UIManager.get("Table.selectionBackground");
    private final Color selectedForeground = (Color) UIManager.get("Table.selectionForeground");
    private final Color emptyBackground = ThemeColors.BLUE_ACCENT;
    private final Color emptyForeground = Color.WHITE;
    private final Color normalBackground = Color.WHITE;
    private final Color normalForeground = Color.BLACK;

    @Override
    public final Component getListCellRendererComponent(JList list,Object value,
                                                        int index, boolean isSelected, boolean cellHasFocus) {
        // The default renderer hands back the same label on every call, so each branch below must
        // set every styled property again.
        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // A null entry keeps the default renderer's output untouched.
        if (value == null) {
            return renderer;
        }
        // Every non-null value must be a Coded, or this cast throws ClassCastException.
        Coded item = (Coded) value;
        // Items with code 0 are shown highlighted and in bold
        if (item.getCode() == 0) {
            renderer.setBackground(isSelected ? selectedBackground : emptyBackground);
            renderer.setForeground(isSelected ? selectedForeground : emptyForeground);
            renderer.setFont(renderer.getFont().deriveFont(Font.BOLD));

        } else {
            renderer.setBackground(isSelected ? selectedBackground : normalBackground);
            renderer.setForeground(isSelected ? selectedForeground : normalForeground);
            // Resetting to plain stops bold left on the shared label by an earlier code-0 row from
            // showing on this one.
            renderer.setFont(renderer.getFont().deriveFont(Font.PLAIN));
        }
        // The item's name replaces whatever text the default renderer derived from the value.
        renderer.setText(item.getName());
        renderer.setHorizontalAlignment(SwingConstants.LEFT);
        return renderer;
    }
}
