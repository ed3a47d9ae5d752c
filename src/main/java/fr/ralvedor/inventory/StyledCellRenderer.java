/*
 * Renders each cell of a ContentTableModel table as a new JLabel. The duration column shows
 * formatted time, and other columns show the value's text with an icon chosen from the media type.
 * Colors come from TableStyles.styleCell, keyed on the row's media type and the selection state.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.MediaInfo;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

final class StyledCellRenderer implements TableCellRenderer {

    private TableStyles styles;

    StyledCellRenderer(TableStyles styles) {
        this.styles = styles;
        BorderFactory.createEmptyBorder(3, 3, 3, 3);
        BorderFactory.createEmptyBorder(3, 0, 3, 3);
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        // model.rows is indexed by model row, so without this conversion a sorted view would draw
        // the wrong MediaInfo.
        row = table.convertRowIndexToModel(row);
        ContentTableModel model = (ContentTableModel) table.getModel();
        MediaInfo mediaInfo = model.rows.get(row);

        final JLabel thisCell;
        // The column is chosen by header text rather than index, so reordering the columns keeps
        // the right rendering.
        if (ContentTableModel.durationColumnKey.equals(table.getColumnName(col))) {
            // A duration of zero or less, or media type -1, gives an empty cell.
            if (mediaInfo.getDuration() > 0 && mediaInfo.getMediaType() != -1)
                thisCell = new JLabel(HypervisorDao.formatHms(mediaInfo.getDuration()));
            else
                thisCell = new JLabel();
        } else {
            thisCell = new JLabel(value.toString());
            if (mediaInfo.getMediaType() != -1) {
                // The mp3 icon is checked first; otherwise types 2 and 0 get the video icon and
                // other types get the music icon. Type -1 gets no icon.
                if (mediaInfo.isMp3Audio())
                    thisCell.setIcon(styles.mp3Icon);
                else if (mediaInfo.getMediaType() == 2 || mediaInfo.getMediaType() == 0)
                    thisCell.setIcon(styles.videoIcon);
                else
                    thisCell.setIcon(styles.musicIcon);
            }
            thisCell.setIconTextGap(0);
        }
        // Tooltip: text display only
        thisCell.setToolTipText(
                "<html><body>" +
                        "<font size=+1>" +
                        thisCell.getText() +
                        "</font></body></html>"
        );

        Font labelFont = new Font("Dialog", Font.PLAIN, 18);
        thisCell.setFont(labelFont);
        // Style cell
        TableStyles.styleCell(thisCell, isSelected, mediaInfo.getMediaType());
        // IMPORTANT: force setOpaque to true
        thisCell.setOpaque(true);
        return thisCell;
    }
}
