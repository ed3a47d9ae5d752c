/*
 * Draws each list entry as one reused label that shows a composition's name in bold, left-aligned,
 * coloured by the composition's kind. Kind 1 gets light blue, kind 7 aqua, and every other kind
 * slate blue; the first two use black text and the rest white. Selected entries use the look and
 * feel's table selection colours instead. The same label is returned for every cell, so each call
 * resets background, foreground, text, font and alignment.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

public final class PlaylistCellRenderer extends JLabel implements ListCellRenderer {

    public PlaylistCellRenderer() {
        setOpaque(true);
        setHorizontalAlignment(CENTER);
        setVerticalAlignment(CENTER);
    }

    /*
     * Renders the composition name with a background color
     * depending on its type.
     */
    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Color colorHi = (java.awt.Color) UIManager.get("Table.selectionBackground");
        Color colorLow = (java.awt.Color) UIManager.get("Table.selectionForeground");
        // Every list value must be a Composition2, or this cast throws ClassCastException.
        Composition2 cpl = (Composition2) value;
        // Black is the text colour for the two light-background kinds.
        Color backgroundColor = Color.BLACK;
        if (cpl.getDetails().getKind() == 1) {
            setBackground(isSelected ? colorHi : ScheduleRow.LIGHT_BLUE);
            setForeground(isSelected ? colorLow : backgroundColor);
        } else if (cpl.getDetails().getKind() == 7) {
            setBackground(isSelected ? colorHi : ScheduleRow.AQUA);
            setForeground(isSelected ? colorLow : backgroundColor);
        } else {
            setBackground(isSelected ? colorHi : ThemeColors.BLUE_SLATE);
            setForeground(isSelected ? colorLow : Color.WHITE);
        }
        // Set the text.
        setText(cpl.getName());
        setFont(getFont().deriveFont(Font.BOLD));
        // Overrides the centred horizontal alignment set in the constructor.
        setHorizontalAlignment(LEFT);
        return this;
    }
};
