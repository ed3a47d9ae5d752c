/*
 * Forwards each action event unchanged to the owning panel's importButtonActionPerformed, so the
 * import logic stays in the panel.
 */
package fr.ralvedor.tms.gui.kdm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerActionListenerF implements ActionListener {
	
	private KdmManagerPanel owner;

	OwnerActionListenerF(KdmManagerPanel kp) {
		this.owner = kp;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		owner.importButtonActionPerformed(ae);
	}
}
