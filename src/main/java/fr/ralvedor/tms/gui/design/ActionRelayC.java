package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to toggleItalic of the owning HtmlEditorDialog, keeping
 * no state.
 */
final class ActionRelayC implements ActionListener {

	/**
	 * L'instance englobante.
	 */
	private HtmlEditorDialog owner;

	ActionRelayC (HtmlEditorDialog ownerDlg) {
		owner = ownerDlg;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed (ActionEvent e) {
		HtmlEditorDialog.toggleItalic(owner, e);
	}

}
