package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to toggleUnderline of the owning HtmlEditorDialog, keeping no
 * state of its own.
 */
final class ActionRelayA implements ActionListener {

	/**
	 * L'instance englobante.
	 */
	private HtmlEditorDialog owner;

	ActionRelayA (HtmlEditorDialog ownerDlg) {
		owner = ownerDlg;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed (ActionEvent e) {
		HtmlEditorDialog.toggleUnderline(owner, e);
	}

}
