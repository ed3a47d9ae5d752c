package fr.ralvedor.tms.gui.design;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item events unchanged to onSelectMediaTab on the owning MediaDesignDialog, keeping no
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
		owner.onSelectMediaTab(e);
	}

}
