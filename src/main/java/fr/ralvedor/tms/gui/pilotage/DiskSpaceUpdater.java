package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;

/**
 * Refreshes the disk bar from panel.diskStatus; any exception is logged rather than propagated.
 */
final class DiskSpaceUpdater implements Runnable {
	private DeviceInfoDialog panel;

	DiskSpaceUpdater(DeviceInfoDialog panel) {
		this.panel = panel;
	}

	public final void run() {
		try {
			// Only Salle devices have a disk bar; every other device hides it.
			if (!(panel.device instanceof Salle)) {
				panel.diskBar.setVisible(false);
				return;
			}

			// These device types report sizes in binary gigabytes, the others in decimal ones
			long factor;
			if (panel.device.getType() != 1 && panel.device.getType() != 3
					&& panel.device.getType() != 4 && panel.device.getType() != 7
					&& panel.device.getType() != 11 && panel.device.getType() != 5
					&& panel.device.getType() != 8 && panel.device.getType() != 9
					&& panel.device.getType() != 12 && panel.device.getType() != 10) {
				// Example: 500,000,000,000 bytes / 1,000,000,000 gives 500, and with the
				// 1,073,741,824 (2^30) divisor gives 465.
				factor = 1000000000L;
			} else {
				factor = 1073741824L;
			}

			if (panel.diskStatus == null) {
				panel.diskBar.setVisible(false);
				Messages.getAllocineMessage("LBL_CALCUL_ESPACE_DISQUES");
				return;
			}

			// && binds tighter than ||. A new reading is drawn only when the previous poll also
			// differed from the shown value, so one-poll changes are skipped.
			boolean spaceChanged = panel.endTime != panel.deadline
					&& panel.diskStatus.getChunkSize() != panel.endTime
					|| panel.startTime != panel.pollDelay
					&& panel.diskStatus.getConsumed() != panel.startTime;
			// -1 in all four fields forces a draw whatever spaceChanged says.
			boolean allZero = panel.endTime == -1L && panel.deadline == -1L
					&& panel.startTime == -1L && panel.pollDelay == -1L;

			if (spaceChanged || allZero) {
				panel.diskBar.setStringPainted(true);
				panel.diskBar.setVisible(true);
				panel.endTime = panel.diskStatus.getChunkSize();
				DeviceInfoDialog.updateFreeSpace(panel,
						panel.diskStatus.getTotalSize() - panel.endTime);
				panel.lastRefreshTime = panel.diskStatus.getTotalSize();
				panel.startTime = panel.diskStatus.getConsumed();
				String tooltip = Messages.getFormattedCalibrationMessage(
						"MSG_TOOLTIP_ESPACE",
						new Object[] {
								Long.valueOf((panel.diskStatus.getTotalSize() - panel.endTime) / factor),
								Long.valueOf((panel.startTime + panel.endTime) / factor) });
				@SuppressWarnings("unused")
				String label = Messages.getAllocineMessage("LBL_ESPACE_DISQUE");
				// Dividing by factor before the int cast keeps the bar range in gigabytes.
				panel.diskBar.setMaximum((int) (panel.lastRefreshTime / factor));
				panel.diskBar.setToolTipText(tooltip);
				// The parts are summed before dividing, so the bar matches the tooltip total.
				panel.diskBar.setValue((int) ((panel.endTime + panel.startTime) / factor));
				// Both records now match the shown values, so the next poll compares against what
				// is displayed.
				panel.deadline = panel.endTime;
				panel.pollDelay = panel.startTime;
				// A critical status always shows orange and ignores getDiskBarColor.
				if (panel.diskStatus.isNearlyEmpty()) {
					panel.diskBar.putClientProperty("substancelaf.colorizationFactor", 0.8);
					panel.diskBar.setBackground(new Color(255, 140, 0));
				} else {
					Color c = DeviceInfoDialog.getDiskBarColor(panel);
					panel.diskBar.setBackground(c);
				}
			} else {
				// Only the poll is recorded, which lets the next poll confirm a change.
				panel.deadline = panel.diskStatus.getChunkSize();
				panel.pollDelay = panel.diskStatus.getConsumed();
			}
		} catch (Exception ex) {
			LogManager.logAutomationError(ex, null);
		}
	}
}
