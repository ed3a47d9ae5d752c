/*
 * Renders each ScheduleRow of the playlist as a new opaque JLabel whose background is the row's
 * colour. Font, text and icon depend on the row kind, the hidden flag, the room type and screen
 * number, and whether the row is selected. Rows above the list's selected index are greyed.
 */
package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.tms.serveurs.ScheduleRow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

final class SessionCellRenderer implements ListCellRenderer {

    private PlaybackPanel panel;

    SessionCellRenderer(PlaybackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean cellHasFocus) {
        // A null value gives an empty label; a non-null value must be a ScheduleRow, or the cast
        // throws.
        if (value == null) {
            return new JLabel();
        } else {
            JLabel label = new JLabel(value.toString());
            ScheduleRow entry = (ScheduleRow) value;
            label.setOpaque(true);
            label.setBackground(entry.getColor());

            // Kind 7 wins over the hidden flag and gets bold italic; a hidden row of any other
            // kind gets plain italic.
            if (entry.getKind() == 7) {
                Font f = label.getFont();
                label.setFont(new Font(f.getFontName(), Font.BOLD + Font.ITALIC, f.getSize()));
            } else if (entry.isHidden()) {
                Font f = label.getFont();
                label.setFont(new Font(f.getFontName(), Font.ITALIC, f.getSize()));
            }

            // True for room types 7 or 11, or for type 6 with screen number 7 or 11.
            boolean trailerOrScope = (panel.room.getType() == 7 || panel.room.getType() == 11)
                    || (panel.room.getType() == 6
                    && (panel.room.getScreenNumber() == 7 || panel.room.getScreenNumber() == 11));

            // The text is cut before the first $ and made bold, so Title$extra shows as a bold
            // Title.
            if (entry.getKind() == 1 && trailerOrScope && value.toString().contains("$")) {
                label.setText("<html><body><b>" + value.toString().substring(0, value.toString().indexOf("$")) + "</b></body></html>");
            }

            // Selection replaces any cut text with the full value in bold, so a selected row also
            // shows the part after $.
            if (selected) {
                label.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/green.gif")));
                label.setText("<html><body><b>" + value.toString() + "</b></body></html>");
            } else {
                label.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/blank.gif")));
            }
            // With no selection getSelectedIndex is -1, so no row is grey. With row 3 selected,
            // rows 0 to 2 are grey.
            if (index < list.getSelectedIndex()) {
                label.setForeground(Color.GRAY);
            } else {
                label.setForeground(Color.BLACK);
            }
            return label;
        }
    }
}
