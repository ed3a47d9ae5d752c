/*
 * Copies the values stored on a DeviceInfoDialog into its labels. It runs once on the executor the
 * dialog schedules it on, and hands the disk bar update to the Swing event thread through
 * DiskSpaceUpdater.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.LogManager;

import javax.swing.SwingUtilities;

final class RefreshTask2 implements Runnable {
	private DeviceInfoDialog dialog;

	RefreshTask2(DeviceInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			
			dialog.serialValue.setText(dialog.serialNumber);
			dialog.modelValue.setText(dialog.modelName);
			dialog.ipValue.setText(dialog.ipAddress);
			dialog.softwareValue.setText(dialog.softwareVersion);
			dialog.dateValue.setText(HypervisorDao.formatDayHour(dialog.serverDate));
			
			// With no disk status, the three size rows keep their placeholder text and no bar
			// update is queued.
			if(dialog.diskStatus!=null){
				dialog.diskSizeValue.setText(String.valueOf(dialog.diskStatus.getTotalSize()));
				dialog.freeSpaceValue.setText(String.valueOf(dialog.diskStatus.getPosition()));
				dialog.diskSpaceValue.setText(String.valueOf(dialog.diskStatus.getChunkSize()));
				
				try {SwingUtilities.invokeLater(new DiskSpaceUpdater(dialog));	} catch (Exception ex) {LogManager.logAutomationError(ex, null);	}
			}
			
			dialog.raidActiveValue.setText(dialog.raidOk ? dialog.yesLabelText : dialog.noLabelText);
			dialog.raidStateValue.setText(dialog.degraded ? dialog.degradedLabelText : dialog.okLabelText);
			
			dialog.hardwareValue.setText(dialog.hardwareVersion);
			dialog.ipManagementValue.setText(dialog.device.getAltHost());
			
			//Affichage en mode texte des alertes
			dialog.alertsArea.setLineWrap(true);
			dialog.alertsArea.setEditable(false);
			
			// Alerts are appended, not replaced; a null alerts vector throws here and is logged by
			// the catch below, after the other labels have already been set.
			for(String alert : dialog.alerts) {
				dialog.alertsArea.append(alert);
				dialog.alertsArea.append("\r\n");
			}
		} catch (Exception exception) {
			LogManager.logAutomationError(exception, null);
		}
	}
}
