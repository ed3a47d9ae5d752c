/*
 * Renders list entries as labels whose icon, colour and tooltip reflect each item's state. An item
 * flagged as the current job always shows grey text and, when present, its job-state icon. Other
 * items show their own icon and tooltip note only once the composition reports ready, and are
 * drawn red when invalid or incomplete.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;

final class ValidatedItemRenderer implements ListCellRenderer {
	private Composition2 settings;
	private ContentInfoDialog owner;

	ValidatedItemRenderer(ContentInfoDialog contentDialog, Composition2 composition) {
		owner = contentDialog;
		settings = composition;
	}

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		ContentItem item = (ContentItem) value;
		JLabel label = new JLabel(item.getLabel());
		label.setFont(owner.contentList.getFont());
		String note = null;
		// Current-job items skip this block, so they never show the item icon or its note.
		if (settings.isReady() && !item.isCurrentJob()) {
			label.setIcon(item.getIcon());
			if (item.getTooltip() != null) {
				note = item.getTooltip();
			}
		}
		// Red is applied only to items that are not the current job, because those are painted
		// grey just below.
		if ((!item.isValid() || !item.isComplete()) && !item.isCurrentJob()) {
			label.setForeground(Color.RED);
		}
		if (item.isCurrentJob()) {
			label.setForeground(Color.GRAY);
			if (item.getJobStateIcon() != null) {
				label.setIcon(item.getJobStateIcon());
			}
		}
		String noteText = note == null ? "" : note;
		String incompleteTip = item.isComplete() ? "" : Messages.getUserManagementMessage("TOOLTIP_CONTENU_INCOMPLET");
		String invalidTip = item.isValid() ? "" : Messages.getUserManagementMessage("TOOLTIP_CONTENU_INVALIDE");
		// The incomplete and invalid messages are added even for the current job.
		String tooltip = TextUtils.join("<br>", noteText, incompleteTip, invalidTip);
		// The tooltip is set only when the joined text is non-empty. It is wrapped in HTML so that
		// the <br> separators render as line breaks.
		if (!"".equals(tooltip)) {
			label.setToolTipText(new StringBuilder("<html><body><font size=+1>").append(tooltip)
					.append("</font></body></html>").toString());
		}
		return label;
	}
}
