package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event unchanged to the owning dialog's validate handler.
 */
final class EventActionListener implements ActionListener {
    private ContentPropertiesDialog owner;

	EventActionListener(ContentPropertiesDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.validateActionPerformed(e);
	}
}
