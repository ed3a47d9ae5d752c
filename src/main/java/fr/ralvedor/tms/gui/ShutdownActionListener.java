package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

/**
 * Asks for confirmation before selecting shutdown. Declining leaves the menu open and choice
 * unchanged.
 */
final class ShutdownActionListener implements ActionListener {
	private PowerMenuDialog owner;
	
	ShutdownActionListener(PowerMenuDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		PowerMenuDialog dialog = this.owner;
		boolean shutdown = false;
		
		// Confirm
		if (0 == GuiUtils.showConfirmDialog(dialog, Messages.getMessage("MSG_AVERTISEMENT_ETEINDRE_PC"), Messages.getMessage("TITRE_APPLI_TMS"), 0))
			shutdown = true;
		
		// A result of 0 is the affirmative answer, and any other answer keeps the menu open.
		if (shutdown) {
			// Set choice before hiding, because hiding releases the blocked constructor.
			dialog.choice = PowerMenuDialog.CHOICE_SHUTDOWN;
			dialog.setVisible(false);
		}	
	}
}
