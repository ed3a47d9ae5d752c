/*
 * Styling shared by the content table. It holds a factory for StyledCellRenderer, background and
 * text colors chosen by media type and selection, and the three icons the renderer puts on content
 * cells. Colors are static and shared by all instances, while icons are loaded per instance.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public final class TableStyles {

    //---------------
    // Table Colors
    //---------------

    public TableCellRenderer createCellRenderer() {
        return new StyledCellRenderer(this);
    }

    private static Color purpleBackground = new Color(246,230,255);
    private static Color greyBackground = new Color(230,230,230);
    private static Color paleGreenBackground = ScheduleRow.PALE_GREEN;
    private static Color lightBlueBackground = ScheduleRow.LIGHT_BLUE;
    private static Color blackText = Color.BLACK;
    /**
     * Read once from UIManager when the class loads, so a later look-and-feel change is not picked
     * up.
     */
    private static Color selectionBackground = (Color)UIManager.get("Table.selectionBackground");
    private static Color selectionForeground = (Color)UIManager.get("Table.selectionForeground");

    /**
     * Maps the media type to a background: 3 purple, 2 pale green, 0 light blue, -1 accent blue,
     * and any other value grey. For example, type 5 unselected gives grey 230,230,230 with black
     * text. A selected cell always takes the selection background.
     */
    public static void styleCell(Component cell, boolean isSelected, int mediaType) {
        if (mediaType == 3) {
            cell.setBackground(isSelected ? selectionBackground : purpleBackground);
            cell.setForeground(isSelected ? selectionForeground : blackText);
        }
        else if (mediaType == 2) {
            cell.setBackground(isSelected ? selectionBackground : paleGreenBackground);
            cell.setForeground(isSelected ? selectionForeground : blackText);
        }
        else if (mediaType == 0) {
            cell.setBackground(isSelected ? selectionBackground : lightBlueBackground);
            cell.setForeground(isSelected ? selectionForeground : blackText);
        }
        else if (mediaType == -1) {
            // Type -1 uses white text, or black when selected, instead of the look-and-feel
            // selection foreground.
            cell.setBackground(isSelected ? selectionBackground : ThemeColors.BLUE_ACCENT);
            cell.setForeground(isSelected ? Color.BLACK : Color.WHITE);
            // Bold is derived from the font already set, so after StyledCellRenderer's 18-point
            // Dialog font it becomes 18-point bold.
            cell.setFont(cell.getFont().deriveFont(Font.BOLD));
        }
        else {
            cell.setBackground(isSelected ? selectionBackground : greyBackground);
            cell.setForeground(isSelected ? selectionForeground : blackText);
        }
    }

    //------------
    // Icons
    //------------
    public final ImageIcon mp3Icon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/mp3.png"));
    public final ImageIcon musicIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/musique26.png"));
    public final ImageIcon videoIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/video.png"));

    //-----------------
    // Resource Bundle
    //-----------------
    static {
        Messages.getUserManagementMessage("COLONNE_CONTENU");
        Messages.getUserManagementMessage("COLONNE_DUREE");
    }
}
