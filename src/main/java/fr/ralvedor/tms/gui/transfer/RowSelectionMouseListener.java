package fr.ralvedor.tms.gui.transfer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Remembers in the panel's selectedRow the source row under the pointer when a button is pressed
 * (-1 outside any row). A drag started from that press transfers this row alone, see
 * {@link TransfertPanel#transferSelected(boolean)}.
 */
final class RowSelectionMouseListener extends MouseAdapter {
	private final TransfertPanel owner;

	RowSelectionMouseListener(TransfertPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		owner.selectedRow = owner.sourceTable.rowAtPoint(e.getPoint());
	}
}
