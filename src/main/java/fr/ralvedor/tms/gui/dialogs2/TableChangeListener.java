/*
 * Marks the dialog as having unsaved edits on any change to the contribution table's model, which
 * enables the save button and makes loadTable ask before reloading.
 */
package fr.ralvedor.tms.gui.dialogs2;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class TableChangeListener implements TableModelListener
{
	private DistributorDialog dialog;

	TableChangeListener(DistributorDialog dialog)
	{
		this.dialog = dialog;
	}


	@Override
	public final void tableChanged(TableModelEvent tme)
	{
		dialog.modified = true;
		dialog.saveButton.setEnabled(true);
	}
}
