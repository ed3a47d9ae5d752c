package fr.ralvedor.tms.gui;

import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.NetUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Fenetre "A propos" ouverte par un clic sur le logo du menu : version du TMS, bouton de
 * fermeture et acces au dossier des journaux.
 */
public final class AboutDialog extends JDialog {

	/**
	 * Fenetres ouvertes, fermees ensemble par closeAll.
	 */
	private static final ArrayList<AboutDialog> openDialogs = new ArrayList<AboutDialog>();

	/**
	 * Builds and shows the dialog. A modal dialog returns only once it is closed.
	 */
	public AboutDialog(Frame owner, boolean modal) {
		super(owner, modal);
		setTitle(Messages.getMessage("TITRE_A_PROPOS"));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		JPanel mainPanel = new JPanel(new BorderLayout(10, 10));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JLabel label = new JLabel(Messages.getMessage("TITRE_APPLI_TMS") + " 3.1.27",
				new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/TMS.png")), SwingConstants.LEFT);
		mainPanel.add(label, BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton logsButton = new JButton(Messages.getMessage("LBL_DOSSIER_LOGS"));
		logsButton.addActionListener(new DialogSecondActionListener(this));
		buttonPanel.add(logsButton);
		JButton closeButton = new JButton(Messages.getMessage("LBL_FERMER"));
		closeButton.addActionListener(new DialogActionListener(this));
		buttonPanel.add(closeButton);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(mainPanel);
		addKeyListener(new LinuxShortcutKeyListener(this, mainPanel));
		closeButton.addKeyListener(new LinuxShortcutKeyListener(this, mainPanel));
		pack();
		setLocationRelativeTo(owner);
		synchronized (openDialogs) {
			openDialogs.add(this);
		}
		setVisible(true);
	}

	@Override
	public final void dispose() {
		synchronized (openDialogs) {
			openDialogs.remove(this);
		}
		super.dispose();
	}

	/**
	 * Ferme toutes les fenetres "A propos" encore ouvertes.
	 */
	public static void closeAll() {
		ArrayList<AboutDialog> dialogs;
		synchronized (openDialogs) {
			dialogs = new ArrayList<AboutDialog>(openDialogs);
		}
		for (AboutDialog dialog : dialogs) {
			dialog.dispose();
		}
	}

	/**
	 * Bouton de fermeture.
	 */
	static void handleAction(AboutDialog dialog, ActionEvent event) {
		dialog.dispose();
	}

	/**
	 * Bouton d'ouverture du dossier des journaux.
	 */
	static void handleSecondAction(AboutDialog dialog, ActionEvent event) {
		NetUtils.launchBrowser(new File(LogManager.getLogDirectory()).toURI().toString());
	}
}
