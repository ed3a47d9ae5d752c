/*
 * Relays every action event, unchanged, to onBtnSelNone of the MediaDesignDialog given to its
 * constructor; that dialog reference is its only state.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelayE implements ActionListener {

	/**
	 * L'instance englobante.
	 */
	private MediaDesignDialog owner;

	ActionRelayE (MediaDesignDialog ownerDlg) {
		owner = ownerDlg;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed (ActionEvent e) {
		owner.onBtnSelNone(e);
	}

}
