/*
 * Runs on the event thread after SelectionScanTask. If the scan found checked rows, it shows
 * SuppressionDialog with the three label lists, asks for a yes/no confirmation, then re-reads the
 * checked rows and starts the deletion. The model's type picks the runner: SuppressionJob for a
 * TabletWebServiceClient model and SuppressionWorker otherwise, each given the scan's targets, its
 * done flag and the dialog's category choices.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;

import javax.swing.JOptionPane;

final class SuppressionConfirmTask implements Runnable {
	private SelectionScanTask scanTask;

	SuppressionConfirmTask(SelectionScanTask scanTask) {
		this.scanTask = scanTask;
	}

	@Override
	public final void run() {
		// The scan clears active as soon as any row is checked, so a value still true means there
		// is nothing to delete.
		if (!scanTask.dialog.active) {
			SuppressionDialog dialog = new SuppressionDialog(scanTask.dialog.mainFrame, true,
					scanTask.dialog.contentSelections, scanTask.dialog.playlistSelections,
					scanTask.dialog.kdmSelections);
			if (dialog.isConfirmed()) {
				String text = Messages.getDeletionToolMessage("MSG_CONFIRMATION_SUPPRESSION");
				// Only an explicit YES_OPTION goes ahead; any other return value stops here.
				if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(scanTask.dialog.mainFrame, text,
						scanTask.dialog.mainFrame.getTitle(), JOptionPane.YES_NO_OPTION)) {
					ArrayList<EncodedText> servers = new ArrayList<EncodedText>();
					ArrayList<BinaryValue> packages = new ArrayList<BinaryValue>();
					ArrayList<LabelValue> sessions = new ArrayList<LabelValue>();
					// The scan kept only label strings, so the item objects are collected again
					// here, using the same row filter: type not -3 and column 15 set.
					for (int i = 0; i < scanTask.dialog.table.getRowCount(); i++) {
						int row = scanTask.dialog.table.convertRowIndexToModel(i);
						byte type = ((Byte) scanTask.dialog.table.getModel().getValueAt(row,
								1)).byteValue();
						if (type != -3) {
							boolean selected = (Boolean) scanTask.dialog.table.getModel().getValueAt(row,
									15);
							if (selected) {
								Object obj = scanTask.dialog.table.getModel().getValueAt(row,
										3);
								if (obj instanceof EncodedText)
									servers.add((EncodedText) obj);
								else if (obj instanceof BinaryValue)
									packages.add((BinaryValue) obj);
								else if (obj instanceof LabelValue)
									sessions.add((LabelValue) obj);
							}
						}
					}
					if (scanTask.dialog.mainFrame.getModel() instanceof TabletWebServiceClient) {
						SuppressionJob job = new SuppressionJob(scanTask.dialog.mainFrame,
								scanTask.dialog.progress, scanTask.dialog.dataItems, servers, packages,
								sessions, scanTask.dialog.done, dialog.isPlaylistSelected(),
								dialog.isContentSelected(), dialog.isKdmSelected());
						job.start();
					} else {
						// Only this local path receives the dialog's count of selected items.
						SuppressionWorker worker = new SuppressionWorker(scanTask.dialog.mainFrame,
								scanTask.dialog.progress, scanTask.dialog.dataItems, servers, packages,
								sessions, dialog.countSelectedItems(), scanTask.dialog.done, dialog.isPlaylistSelected(),
								dialog.isContentSelected(), dialog.isKdmSelected());
						worker.start();
					}
				}
			}
			// Runs whether or not the user confirmed, so the dialog is released on every path.
			dialog.dispose();
		} else {
			String text = Messages.getDeletionToolMessage("MSG_AUCUN_CONTENU");
			GuiUtils.showMessageDialog(scanTask.dialog.mainFrame, text, scanTask.dialog.mainFrame.getTitle(),
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

}
