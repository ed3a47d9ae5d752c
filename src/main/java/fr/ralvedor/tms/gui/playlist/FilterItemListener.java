/*
 * Handles changes to the panel's room combo box. A deselection stores the outgoing room as the
 * filter, using null for the all-rooms label. A selection refreshes the panel or, in lite mode,
 * may switch back to the stored room.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

final class FilterItemListener implements ItemListener {
	private MainTMS tms;
	private PlaylistPanel pp;

	FilterItemListener(PlaylistPanel pp, MainTMS tms) {
		this.pp = pp;
		this.tms = tms;
	}

	@Override
	public final void itemStateChanged(ItemEvent event) {
		// Swing reports the old item's deselection before the new item's selection, so filterText
		// still names the previous room when the else branch runs.
		if (event.getStateChange() == ItemEvent.DESELECTED) {
			pp.filterText = PlaylistPanel.ALL_ROOMS_LABEL.equals(event.getItem()) ? null : (String) event.getItem();
		} else {
			if (tms.isLiteMode() && PlaylistPanel.reloadDefault(pp, true, false, false)) {
				if (PlaylistPanel.ALL_ROOMS_LABEL.equals(event.getItem()) && tms.isLiteMode()) {
					GuiUtils.showLicenseDialogWithMessage(tms, Messages.getProgrammationHebdoMessage("MESSAGE_FONTION_PLAYLISTS_TOUTES"));
					restoreSelection();
					return;
				}
				pp.refresh(true);
				pp.createTreeTable(true);
			} else {
				if (tms.isLiteMode()) {
					restoreSelection();
				} else {
					pp.refresh(true);
				}
			}
		}
	}

	/**
	 * Puts the previous selection back without notifying this listener.
	 */
	private void restoreSelection() {
		// Removing the listener first keeps the reverting selection from re-entering
		// itemStateChanged.
		pp.roomCombo.removeItemListener(this);
		if (pp.filterText == null)
			pp.roomCombo.setSelectedIndex(0);
		else
			pp.roomCombo.setSelectedItem(pp.filterText);
		pp.roomCombo.addItemListener(this);
	}
}
