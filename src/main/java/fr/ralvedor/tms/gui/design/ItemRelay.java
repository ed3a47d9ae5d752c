package fr.ralvedor.tms.gui.design;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item events unchanged to the owning MediaDesignDialog, which shows its automatic options only in automatic mode, keeping no
 * state.
 */
final class ItemRelay implements ItemListener {

	/**
	 * L'instance englobante.
	 */
	private MediaDesignDialog owner;

	ItemRelay (MediaDesignDialog ownerDlg) {
		owner = ownerDlg;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public final void itemStateChanged (ItemEvent e) {
		owner.automaticPanel.setVisible(owner.automaticRadio.isSelected());
	}

}
