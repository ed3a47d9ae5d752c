package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the owning dialog's distributor change handler and ignores the event itself.
 */
final class RefreshActionListener implements ActionListener {
    private ContentPropertiesDialog owner;

	RefreshActionListener(ContentPropertiesDialog owner) {
		this.owner = owner;
	}
	
    @Override
    public final void actionPerformed(ActionEvent e) {
    	owner.distributorChanged();
    }
}
