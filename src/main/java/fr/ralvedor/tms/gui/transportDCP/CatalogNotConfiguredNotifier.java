package fr.ralvedor.tms.gui.transportDCP;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

/**
 * Ouvre une boite de dialogue 
 * si le catalogue n'a pas ete configure.
 */
final class CatalogNotConfiguredNotifier implements java.lang.Runnable {
	
    /**
     * resource contenant l'evenement.
     */
	private TransportPanel owner;
	
	/**
	 * Constructeur
	 * @param panel resource contenant l'evenement.
	 */
	CatalogNotConfiguredNotifier(TransportPanel panel) {
		owner = panel;
	}
	
    /**
     * Evenement/Action a executer.
     * Affiche un message d'erreur avec 
     * lequel on sait que le catalogue n'a pas ete configure.
     */
	public final void run() {
		String msg;
		// Error dialog parented to the main application window and titled with that window's
		// title. The text comes from the MSG_CATALOG_NON_CONFIGURER key.
		msg = Messages.getMessage("MSG_CATALOG_NON_CONFIGURER");
		GuiUtils.showMessageDialog(owner.app, msg, owner.app.getTitle(), JOptionPane.ERROR_MESSAGE);
	}
}
