/*
 * Builds a new JLabel for each ContentItem in a Swing list, copying the content list's font and
 * choosing icon, colour and tooltip from the item's state and from whether the server
 * configuration reports ready. A current job is drawn gray with its job-state icon; other invalid
 * or incomplete items are drawn red.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.tms.gui.playlist.ContentItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

final class ChoiceCellRenderer implements ListCellRenderer {

    private Composition2 serverConfig;
    private SuppressionPanel panel;

    ChoiceCellRenderer(SuppressionPanel panel, Composition2 composition2) {
        this.panel = panel;
        serverConfig = composition2;
    }

    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        ContentItem contentItem = (ContentItem) value;
        JLabel jLabel = new JLabel(contentItem.getLabel());
        jLabel.setFont(panel.contentList.getFont());
        String tooltip = null;
        // The item's own icon and tooltip are used only when the configuration is ready and the
        // item is not a current job, so a current job never shows the ordinary icon.
        if (serverConfig.isReady() && !contentItem.isCurrentJob()) {
            jLabel.setIcon(contentItem.getIcon());
            if (contentItem.getTooltip() != null) {
                tooltip = contentItem.getTooltip();
            }
        }
        if (!contentItem.isValid() || !contentItem.isComplete()) {
            if (!contentItem.isCurrentJob()) {
                jLabel.setForeground(Color.RED);
            }
        }
        // Checked after the red branch, so gray is the only colour a current job gets.
        if (contentItem.isCurrentJob()) {
            jLabel.setForeground(Color.GRAY);
            if (contentItem.getJobStateIcon() != null) {
                jLabel.setIcon(contentItem.getJobStateIcon());
            }
        }
        String str = tooltip == null ? "" : tooltip;
        // Joins the item tooltip with an incomplete note and an invalid note using HTML line
        // breaks; a complete, valid item passes empty strings for both notes.
        String tooltipText = TextUtils.join("<br>", str, contentItem.isComplete() ? "" : Messages.getUserManagementMessage("TOOLTIP_CONTENU_INCOMPLET"), contentItem.isValid() ? "" : Messages.getUserManagementMessage("TOOLTIP_CONTENU_INVALIDE"));
        if (!"".equals(tooltipText)) {
            // The HTML wrapper is needed for the line breaks to render and enlarges the tooltip
            // font.
            jLabel.setToolTipText(new StringBuilder("<html><body><font size=+1>").append(tooltipText).append("</font></body></html>").toString());
        }
        return jLabel;
    }
}
