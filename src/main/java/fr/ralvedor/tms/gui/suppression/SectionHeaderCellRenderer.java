/*
 * Renders each ChannelItem as a label showing its name in the content list's font; the packs and
 * playlists section titles become opaque white-on-slate-blue headers.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

final class SectionHeaderCellRenderer implements ListCellRenderer {

    private SuppressionPanel panel;

    SectionHeaderCellRenderer(SuppressionPanel panel) {
        this.panel = panel;
    }

    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        String name = ((ChannelItem) value).getName();
        JLabel jLabel = new JLabel(name);
        // A name is a header only when it equals the localized title followed by exactly " :", so
        // any other spacing or suffix renders as a plain entry.
        if ((Messages.getUserManagementMessage("LBL_PACKS") + " :").equals(name) || (Messages.getUserManagementMessage("LIGNE_TITRE_PLAYLISTS") + " :").equals(name)) {
            Color blueSlate = ThemeColors.BLUE_SLATE;
            Color white = Color.WHITE;
            jLabel.setFont(panel.contentList.getFont());
            jLabel.setBackground(blueSlate);
            jLabel.setForeground(white);
            // Without opacity a JLabel does not paint its background, so the slate-blue colour
            // would not show.
            jLabel.setOpaque(true);
        } else {
            jLabel.setFont(panel.contentList.getFont());
        }
        return jLabel;
    }
}
