package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Le listener d'event d'une action du panel de creation DCP
 */
final class PanelActionListener1 implements ActionListener {
	/**	Le panel de creation de DCP */
	private DcpCreationPanel panel;

	/**
	 * Constructeur
	 * @param mainPanel le panel de creation de DCP
	 */
	PanelActionListener1(DcpCreationPanel mainPanel) {
		panel = mainPanel;
	}

	/**
	 * Transmet l'action au panel
	 * @param event l'event
	 */
	public final void actionPerformed(ActionEvent event) {
			// Every action is passed unchanged, with the panel given at construction, to the
			// next-step handler of the panel.
			panel.nextTapped(event);
	}
}
