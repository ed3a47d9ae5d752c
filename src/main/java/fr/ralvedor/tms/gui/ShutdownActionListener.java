/*
 * Asks for confirmation through GuiUtils.showConfirmDialog with bundle messages, and only on a yes
 * answer records the shutdown choice and hides the owning power menu.
 */
package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

final class ShutdownActionListener implements ActionListener {
	private PowerMenuDialog owner;
	
	ShutdownActionListener(PowerMenuDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		boolean shutdown = false;
		
		// Confirm
		if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(owner, Messages.getMessage("MSG_AVERTISEMENT_ETEINDRE_PC"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION))
			shutdown = true;
		
		// Any answer other than yes keeps the menu open.
		if (shutdown) {
			// The choice is set before hiding, because hiding lets the owner's constructor return
			// and the caller then reads getChoice.
			owner.choice = PowerMenuDialog.CHOICE_SHUTDOWN;
			owner.setVisible(false);
		}	
	}
}
