/*
 * Ties a text document to the owner panel's source table, so the table's row filter follows the
 * document as it is edited.
 */
package fr.ralvedor.tms.gui.transfer;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Every document change, attribute-only changes included, rebuilds and reapplies the source
 * table's row filter.
 */
final class FilterDocumentListener implements DocumentListener {
	private TransfertPanel owner;

	FilterDocumentListener(final TransfertPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void insertUpdate(final DocumentEvent e) {
		updateFilter();
	}

	@Override
	public final void removeUpdate(final DocumentEvent e) {
		updateFilter();
	}

	@Override
	public final void changedUpdate(final DocumentEvent e) {
		updateFilter();
	}

	private void updateFilter() {
		// The owner's fields are read at each event, so sourceTable and sourceFilterStatuses must
		// be set before the document first changes.
		owner.sourceTable.setRowFilter(owner.createRowFilter(owner.sourceFilterStatuses, true));
	}
}
