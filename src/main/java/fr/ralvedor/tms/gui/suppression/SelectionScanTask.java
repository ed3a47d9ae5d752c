/*
 * Works out, off the Swing event thread, which rooms and servers a deletion will target, and
 * builds a label for each checked table row naming the targets that hold that item. It fills the
 * loader's dataItems, done, active and three selection lists, then hands itself to
 * SuppressionConfirmTask through invokeLater so that the dialog opens on the event thread. Any
 * exception goes to HypervisorDao.showError, in which case the confirm task is never scheduled.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

final class SelectionScanTask implements Runnable {
	/**
	 * Shared with the confirm task, which reads the scan's results back through this field.
	 */
	final SuppressionLoader dialog;

	SelectionScanTask(SuppressionLoader dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			// Starts the progress indicator for the scan; the finally block resets it on every
			// exit path.
			dialog.progress.startTask(500L, true, 0, null);
			// Fallback order: selected playlists, then selected contents, then every content and
			// KDM item together; only that last case sets done.
			dialog.dataItems = dialog.controller.getSelectedPlaylists();
			if (dialog.dataItems == null || dialog.dataItems.isEmpty())
				dialog.dataItems = dialog.controller.getSelectedContents();
			if (dialog.dataItems == null || dialog.dataItems.isEmpty()) {
				dialog.dataItems = new ArrayList<ServerTarget>();
				dialog.dataItems.addAll(dialog.contentItems);
				dialog.dataItems.addAll(dialog.kdmItems);
				// Every room and library, so the TMS itself is a deletion target too.
				dialog.done = true;
			}
			// Only rows whose type (column 1) is not -3 and whose check box (column 15) is set
			for (int i = 0; i < dialog.table.getRowCount(); i++) {
				// Maps the view index to the model index, so rows in a sorted or filtered view
				// still read their own model data.
				int row = dialog.table.convertRowIndexToModel(i);
				byte type = ((Byte) dialog.table.getModel().getValueAt(row,
						1)).byteValue();
				if (type != -3) {
					boolean selected = (Boolean) dialog.table.getModel().getValueAt(row,
							15);
					if (selected) {
						// Clearing active records that at least one row is checked; while it stays
						// true, the confirm task only shows a "no content" message.
						dialog.active = false;
						ArrayList<String> values = new ArrayList<String>();
						values.add((String) dialog.table.getModel().getValueAt(row,
								0));
						// Salle(s)
						String name = "";
						// Counts the names appended so far, so that ", " goes before every name
						// except the first: rooms A and B give "A, B".
						int total = 0;
						Object obj = dialog.table.getModel().getValueAt(row, 3);
						// The runtime class of column 3 picks the list: EncodedText rows go to
						// contentSelections, BinaryValue rows to playlistSelections and LabelValue
						// rows to kdmSelections. A row of any other class adds nothing.
						if (obj instanceof EncodedText) {
							EncodedText film = (EncodedText) obj;
							ArrayList<Salle> halls = dialog.mainFrame.getModel()
									.getScreensForCpl(film);
							for (Salle artist : halls) {
								// A room or server appears in the label only if it is among the
								// chosen targets, as decided by contains and the elements' equals.
								if (dialog.dataItems.contains(artist)) {
									if (total == 0)
										name += artist.toString();
									else
										name += ", " + artist.toString();
									total++;
								}
							}
							ArrayList<ServerConfig> servers = dialog.mainFrame
									.getModel().getCplResources(film);
							for (ServerConfig server : servers) {
								if (dialog.dataItems.contains(server)) {
									if (total == 0)
										name += server.toString();
									else
										name += ", " + server.toString();
									total++;
								}
							}
							values.add(name);
							dialog.contentSelections.add(values);
						} else if (obj instanceof BinaryValue) {
							BinaryValue pack = (BinaryValue) obj;
							ArrayList<Salle> halls = dialog.mainFrame.getModel()
									.getScreensForSpl(pack);
							// When every target is in scope, the label starts with the TMS text
							// and total becomes 1, so the first room gets a comma prefix: "<TMS
							// text>, Salle 1". The content branch above never adds this prefix.
							if (dialog.done) {
								total++;
								name += Messages.getDeletionToolMessage("LBL_TMS");
							}
							for (Salle artist : halls) {
								if (dialog.dataItems.contains(artist)) {
									if (total == 0)
										name += artist.toString();
									else
										name += ", " + artist.toString();
									total++;
								}
							}
							ArrayList<ServerConfig> servers = dialog.mainFrame
									.getModel().getSplResources(pack);
							for (ServerConfig server : servers) {
								if (dialog.dataItems.contains(server)) {
									if (total == 0)
										name += server.toString();
									else
										name += ", " + server.toString();
									total++;
								}
							}
							values.add(name);
							dialog.playlistSelections.add(values);
						} else if (obj instanceof LabelValue) {
							LabelValue device = (LabelValue) obj;
							ArrayList<Salle> halls = dialog.mainFrame.getModel().getScreensOfKdm(
									device);
							if (dialog.done) {
								total++;
								name += Messages.getDeletionToolMessage("LBL_TMS");
							}
							for (Salle artist : halls) {
								if (dialog.dataItems.contains(artist)) {
									if (total == 0)
										name += artist.toString();
									else
										name += ", " + artist.toString();
									total++;
								}
							}
							ArrayList<ServerConfig> servers = dialog.mainFrame
									.getModel().getCplsOfKdm(device);
							for (ServerConfig server : servers) {
								if (dialog.dataItems.contains(server)) {
									if (total == 0)
										name += server.toString();
									else
										name += ", " + server.toString();
									total++;
								}
							}
							values.add(name);
							dialog.kdmSelections.add(values);
						}
					}
				}
			}
			dialog.progress.resetTask();
			// The dialog must be built on the event thread, so the confirm step is queued there
			// instead of running on this worker thread.
			SwingUtilities.invokeLater(new SuppressionConfirmTask(this));
		} catch (Exception e) {
			// Covers failed casts on the table columns as well as model errors.
			HypervisorDao.showError(e, dialog.mainFrame);
		} finally {
			dialog.progress.resetTask();
		}
	}

}
