/*
 * Reapplies the logs panel's row filter on every text change: each document callback rebuilds a
 * filter from owner.selectedFilters with buildRowFilter and sets it on contentTable.
 */
package fr.ralvedor.tms.gui.dialogs2;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FilterDocumentListener
  implements DocumentListener
{
	private LogsPanel owner;

	FilterDocumentListener(LogsPanel panel)
	{ owner = panel; }

	public final void insertUpdate(DocumentEvent e)
	{ refreshFilter(); }

	public final void removeUpdate(DocumentEvent e)
	{ refreshFilter(); }

	public final void changedUpdate(DocumentEvent e)
	{ refreshFilter(); }

	private void refreshFilter()
	{ owner.contentTable.setRowFilter(owner.buildRowFilter(owner.selectedFilters)); }
}
