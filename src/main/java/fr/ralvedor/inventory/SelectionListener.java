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
			InventoryPanel panel = this.target;
			// Make sure a row is selected
			try {
				int selRow = panel.table.getSelectedRow();
				// On deselection the edit button is disabled, but the labels and poster keep their
				// previous values.
				if (selRow == -1)
					return;

				selRow = panel.table.convertRowIndexToModel(selRow);

				// Get information from selected cpl
				String movieTitle = (String) panel.table.getModel().getValueAt(selRow, panel.table.getColumn(panel.titleColumnKey).getModelIndex());
				// A null value in the image column would fail on unboxing and is reported by the
				// catch below.
				boolean hasPoster = (Boolean) panel.table.getModel().getValueAt(selRow, panel.table.getColumn(panel.imageColumnKey).getModelIndex());
				String infoText = (String) panel.table.getModel().getValueAt(selRow, panel.table.getColumn(panel.infoColumnKey).getModelIndex());
				// Update labels
				panel.titleLabel.setText(movieTitle);
				panel.infoLabel.setText(infoText);
				// If no poster exists, clear data and stop here
				if (!hasPoster) {
					panel.posterPanel.setImage(null);
				} else {
					// Cancel poster loader if any
					if (panel.imageLoader != null) {
						// An unfinished earlier loader is dropped before the new one is created. The
						// interrupt hits this thread, not the loader.
						if (!ImageLoadTask.isLoaded(this.target.imageLoader)) {
							ImageLoadTask.interruptCallingThread(this.target.imageLoader);
						}
						panel.imageLoader = null;
					}
					// Get CPL id
					String contentId = (String) panel.table.getModel().getValueAt(selRow, 0);
					// Load poster
					panel.imageLoader = new ImageLoadTask(panel, contentId);
					// invokeLater runs the loader on the event thread after this handler returns,
					// not in the background.
					SwingUtilities.invokeLater(panel.imageLoader);
				}
			} catch (Exception e) {
				HypervisorDao.handleException(e, this.target, true, null);
			}
		}
	}

	private InventoryPanel target;
}
