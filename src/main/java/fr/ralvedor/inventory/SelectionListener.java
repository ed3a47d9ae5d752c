package fr.ralvedor.inventory;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import fr.ralvedor.database.HypervisorDao;

final class SelectionListener implements ListSelectionListener {
	SelectionListener(InventoryPanel panel) {
		this.target = panel;
	}

	public final void valueChanged(ListSelectionEvent lse) {
		// Intermediate events during a drag are skipped, so loading runs once per final selection.
		if (!lse.getValueIsAdjusting()) {
			// Enable the edit button
			this.target.editButton.setEnabled(this.target.table.getSelectedRow() != -1);

			// Load new poster
			InventoryPanel thisObj = this.target;
			// Make sure a row is selected
			try {
				int selRow = thisObj.table.getSelectedRow();
				// On deselection the edit button is disabled, but the labels and poster keep their
				// previous values.
				if (selRow == -1)
					return;

				selRow = thisObj.table.convertRowIndexToModel(selRow);

				// Get information from selected cpl
				String movieTitle = (String) thisObj.table.getModel().getValueAt(selRow, thisObj.table.getColumn(thisObj.titleColumnKey).getModelIndex());
				// A null value in the image column would fail on unboxing and is reported by the
				// catch below.
				boolean hasPoster = (Boolean) thisObj.table.getModel().getValueAt(selRow, thisObj.table.getColumn(thisObj.imageColumnKey).getModelIndex());
				String infoText = (String) thisObj.table.getModel().getValueAt(selRow, thisObj.table.getColumn(thisObj.infoColumnKey).getModelIndex());
				// Update labels
				thisObj.titleLabel.setText(movieTitle);
				thisObj.infoLabel.setText(infoText);
				// If no poster exists, clear data and stop here
				if (!hasPoster) {
					thisObj.posterPanel.setImage(null);
				} else {
					// Cancel poster loader if any
					if (thisObj.imageLoader != null) {
						// An unfinished earlier loader is cancelled and dropped before the new one
						// is created.
						if (!ImageLoadTask.isLoaded(this.target.imageLoader)) {
							ImageLoadTask.interruptCallingThread(this.target.imageLoader);
						}
						thisObj.imageLoader = null;
					}
					// Get CPL id
					String contentId = (String) thisObj.table.getModel().getValueAt(selRow, 0);
					// Load poster
					thisObj.imageLoader = new ImageLoadTask(thisObj, contentId);
					// invokeLater runs the loader on the event thread after this handler returns,
					// not in the background.
					SwingUtilities.invokeLater(thisObj.imageLoader);
				}
			} catch (Exception e) {
				HypervisorDao.handleException(e, this.target, true, null);
			}
		}
	}

	private InventoryPanel target;
}
