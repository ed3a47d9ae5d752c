/*
 * Redraws a device dialog's disk usage bar from its diskStatus, sharing the dialog's shown* and
 * polled* fields as state carried from one run to the next. Only devices that are Salle instances
 * get a bar. Byte counts are divided by a per-type unit before they reach the bar and its tooltip.
 * A reading that differs from the one on screen is drawn only after two runs in a row have seen a
 * difference.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;

/**
 * Refreshes the disk bar from dialog.diskStatus; any exception is logged rather than propagated.
 */
final class DiskSpaceUpdater implements Runnable {
	private DeviceInfoDialog dialog;

	DiskSpaceUpdater(DeviceInfoDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Non-Salle devices hide the bar and stop here, before diskStatus is read at all.
	 */
	public final void run() {
		try {
			if (!(dialog.device instanceof Salle)) {
				dialog.diskBar.setVisible(false);
				return;
			}

			// These device types report sizes in binary gigabytes, the others in decimal ones
			long factor;
			if (dialog.device.getType() != 1 && dialog.device.getType() != 3
					&& dialog.device.getType() != 4 && dialog.device.getType() != 7
					&& dialog.device.getType() != 11 && dialog.device.getType() != 5
					&& dialog.device.getType() != 8 && dialog.device.getType() != 9
					&& dialog.device.getType() != 12 && dialog.device.getType() != 10) {
				// Integer division truncates, so 5000000000 bytes shows as 5 with this factor but
				// as 4 with the binary one.
				factor = 1000000000L;
			} else {
				factor = 1073741824L;
			}

			// Without a status there is nothing to draw, so the bar is hidden until a later run
			// finds one.
			if (dialog.diskStatus == null) {
				dialog.diskBar.setVisible(false);
				Messages.getAllocineMessage("LBL_CALCUL_ESPACE_DISQUES");
				return;
			}

			// The && pairs bind before ||. Example: with shown and polled chunk sizes both 10 and
			// a new status of 12, the first run only stores 12 as polled; a second run still
			// reading 12 sees polled differ from shown and redraws.
			boolean spaceChanged = dialog.shownChunkSize != dialog.polledChunkSize
					&& dialog.diskStatus.getChunkSize() != dialog.shownChunkSize
					|| dialog.shownConsumed != dialog.polledConsumed
					&& dialog.diskStatus.getConsumed() != dialog.shownConsumed;
			// When all four fields still hold -1, the reading is drawn at once, without the
			// two-run check.
			boolean allZero = dialog.shownChunkSize == -1L && dialog.polledChunkSize == -1L
					&& dialog.shownConsumed == -1L && dialog.polledConsumed == -1L;

			if (spaceChanged || allZero) {
				dialog.diskBar.setStringPainted(true);
				dialog.diskBar.setVisible(true);
				dialog.shownChunkSize = dialog.diskStatus.getChunkSize();
				// Free space is the total minus the chunk size, the same figure as the first
				// tooltip value.
				DeviceInfoDialog.updateFreeSpace(dialog,
						dialog.diskStatus.getTotalSize() - dialog.shownChunkSize);
				dialog.shownTotalSize = dialog.diskStatus.getTotalSize();
				dialog.shownConsumed = dialog.diskStatus.getConsumed();
				String tooltip = Messages.getFormattedCalibrationMessage(
						"MSG_TOOLTIP_ESPACE",
						new Object[] {
								Long.valueOf((dialog.diskStatus.getTotalSize() - dialog.shownChunkSize) / factor),
								Long.valueOf((dialog.shownConsumed + dialog.shownChunkSize) / factor) });
				@SuppressWarnings("unused")
				String label = Messages.getAllocineMessage("LBL_ESPACE_DISQUE");
				// Maximum and value are both in factor units, so the bar's proportion matches the
				// tooltip figures.
				dialog.diskBar.setMaximum((int) (dialog.shownTotalSize / factor));
				dialog.diskBar.setToolTipText(tooltip);
				// The parts are summed before dividing, so the bar matches the tooltip total.
				dialog.diskBar.setValue((int) ((dialog.shownChunkSize + dialog.shownConsumed) / factor));
				// Polled is set back to what is shown, so a later redraw again needs a fresh
				// difference.
				dialog.polledChunkSize = dialog.shownChunkSize;
				dialog.polledConsumed = dialog.shownConsumed;
				// A nearly empty status switches the bar to an orange background; otherwise the
				// dialog supplies the colour.
				if (dialog.diskStatus.isNearlyEmpty()) {
					dialog.diskBar.putClientProperty("substancelaf.colorizationFactor", 0.8);
					dialog.diskBar.setBackground(new Color(255, 140, 0));
				} else {
					Color c = DeviceInfoDialog.getDiskBarColor(dialog);
					dialog.diskBar.setBackground(c);
				}
			} else {
				// The reading is only recorded here, and it is drawn if the next run still differs
				// from the bar.
				dialog.polledChunkSize = dialog.diskStatus.getChunkSize();
				dialog.polledConsumed = dialog.diskStatus.getConsumed();
			}
		} catch (Exception ex) {
			// The second argument is null here, as no further context is passed with the logged
			// exception.
			LogManager.logAutomationError(ex, null);
		}
	}
}
