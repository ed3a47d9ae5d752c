/*
 * Modal, undecorated editor that shows either the list panel (index 0) or a salle's pilotage panel
 * in its single zone area, and hands both one shared 10-thread pool. The constructor builds the
 * components, shows the first panel, then blocks in setVisible(true) until the dialog is hidden or
 * disposed, after which it shuts the pool down. Validate and cancel both end in closeDialog, which
 * saves or confirms the list panel's modified audio areas. disposePanels stops whichever panels
 * exist before any panel switch or close.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.AudioArea;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;

public final class PilotageDialog extends JDialog {

	/** La fenêtre principale */
	private MainTMS app;
	/**
	 * Pool of 10 threads created once per dialog and handed to each panel that showPanel builds. It
	 * is shut down when the dialog closes.
	 */
	private ScheduledExecutorService scheduler; 

	/** Le conteneur d'onglets */
	private JTabbedPane tabbedPane;
	/**
	 * Salles passed unchanged to every panel that showPanel builds.
	 */
	private ArrayList<Salle> items;

	/**
	 * Because the dialog is modal, this constructor does not return until the dialog is hidden or
	 * disposed.
	 */
	public PilotageDialog(MainTMS app, ArrayList<Salle> items, JTabbedPane tabbedPane, int currentChannelIndex, boolean showErrorPopup) {
		super(app,true);
		this.app = app;
		this.items = items;
		this.tabbedPane = tabbedPane;

		// Created before showPanel runs, since every panel it builds receives this pool.
		this.scheduler = Executors.newScheduledThreadPool(10);
		
		// Must run before showPanel, which adds to zonePanel, and zonePanel is only created here.
		initComponents();

		showPanel(currentChannelIndex);

		// Closing the window stops the panels and hides the dialog (see DialogWindowListener).
		// closeDialog is not called, so nothing is saved and no confirmation is asked.
		this.addWindowListener(new DialogWindowListener(this));

		this.setLocationRelativeTo(app.getProgrammationPanel());		
		setVisible(true);
		// Reached once the dialog is hidden or disposed, whether saved, cancelled or closed by the
		// window, so the panels' pool ends with it.
		scheduler.shutdown();

	}


	/** GridBag Constraints kept to allow swinging between pannels */
	private GridBagConstraints zoneConstraints;

	/** Pilotage Panel */
	private PilotagePanel3 pilotagePanel;

	/** List Panel */
	private PilotagePanel2 listPanel;

	/**
	 * Shows the pilotage panel for a given salle, or the list panel for index 0
	 * 
	 * @param currentChannelIndex target salle index
	 */
	public final void showPanel(int currentChannelIndex) {
		// The old panel fields are not cleared. A list panel shown earlier is therefore still
		// stopped here and still checked by closeDialog after a switch to a pilotage panel.
		disposePanels();
		// A fresh constraint makes the new panel fill the whole zone with weight 1 in both
		// directions.
		zoneConstraints = new GridBagConstraints();
		zoneConstraints.weighty = 1.0;
		zoneConstraints.weightx = 1.0;
		zoneConstraints.fill = GridBagConstraints.BOTH;

		try {
			// zonePanel holds at most one panel at index 0. Removing it first keeps it to one, and
			// any failure is only logged.
			if(zonePanel.getComponentCount() > 0)
				zonePanel.remove(0);
		}
		catch (Exception ex) {
			LogManager.logAutomationError(ex, null);
		}

		// (re)create our panels
		if(currentChannelIndex != 0) {
			pilotagePanel = new PilotagePanel3(app, this, items, scheduler, currentChannelIndex);
			// Polling starts here and stops in disposePanels.
			pilotagePanel.startPolling();
			zonePanel.add(pilotagePanel, zoneConstraints);
			pilotagePanel.getStepBar().selectTab(currentChannelIndex);
		} else {
			listPanel = new PilotagePanel2(app, this, items, scheduler, currentChannelIndex);
			zonePanel.add(listPanel, zoneConstraints);
			// Here currentChannelIndex is always 0, so the first tab is selected.
			listPanel.getPlayer().selectTab(currentChannelIndex);
		}

		// update GUI
		repaint();
		validate();		
	}


	public final JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	/**
	 * Disposes the sub panels
	 */
	void disposePanels() {
		if( pilotagePanel != null) {
			pilotagePanel.stopPolling();
		}

		if( listPanel != null) {
			listPanel.stop();
		}
	}
	/**
	 * Closes the editor, optionally displaying a confirmation popup
	 * 
	 * @param save true if the modifications should be saved
	 */
	void closeDialog(boolean save) {

		// true keeps the dialog open.
		boolean isOver = false;

		if(listPanel != null) {

			ArrayList modifiedChannels = listPanel.getModifiedChannels();

			// Confirmation is asked only on cancel with at least one modified zone. With no list
			// panel ever shown, the dialog closes at once.
			if(!save && !modifiedChannels.isEmpty()) {
				// modifications will be ignored, ask & confirm
				int choice = GuiUtils.showConfirmDialog(this, Messages.getCreationDcpMessage("MSG_ENREGISTRER_CHANGEMENT_ZONE"), 
						Messages.getConfigurationMessage("TITRE_APPLI"), JOptionPane.YES_NO_OPTION);

				// Only YES closes and drops the changes. NO, or closing the popup, keeps the
				// editor open.
				isOver = (choice != JOptionPane.YES_OPTION);
			}

			// Saving writes every modified area through the model without asking.
			if(save) {
				// modifications must be saved explicitely
				for(Iterator it = modifiedChannels.iterator(); it.hasNext(); ) {
					// Each element must be an AudioArea, otherwise this cast throws.
					AudioArea audioArea = (AudioArea)it.next();
					app.getModel().saveAudioPlayerArea(audioArea);
				}
			}
		}


		if(isOver) {
			// we stay in the editor
		}
		else {
			// Stopping the panels before dispose keeps their polling from outliving the dialog.
			// Disposing also lets the constructor's setVisible(true) return.
			disposePanels();
			this.dispose();
		}
	}




	private void initComponents() {
		contentPanel = new JPanel();
		zonePanel = new JPanel();
		footerPanel = new JPanel();
		separator = new JSeparator();
		buttonPanel = new JPanel();
		validateButton = new JButton();
		cancelButton = new JButton();

		// DialogWindowListener.windowClosing runs before this dispose.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("Pilotage Salle");
		setMinimumSize(new Dimension(1100, 600));
		setModal(true);
		// setUndecorated must come before pack, because Swing rejects it once the dialog is
		// displayable.
		setUndecorated(true);
		getContentPane().setLayout(new GridBagLayout());

		contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
		contentPanel.setName("");
		contentPanel.setLayout(new GridBagLayout());

		zonePanel.setLayout(new GridBagLayout());

		// zonePanel sits in row 0 with weighty 99, so it takes almost all vertical space.
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 99.0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		contentPanel.add(zonePanel, gridBagConstraints);

		footerPanel.setLayout(new GridBagLayout());

		// footerPanel is placed in row 2, below the separator in row 1.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		contentPanel.add(footerPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		contentPanel.add(separator, gridBagConstraints);

		buttonPanel.setLayout(new GridBagLayout());

		validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png"))); 
		validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		validateButton.setBorderPainted(false);
		validateButton.setContentAreaFilled(false);
		// The button stays disabled until enableValidate is called.
		validateButton.setEnabled(false);
		validateButton.setIconTextGap(0);
		validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png"))); 
		validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png"))); 
		validateButton.addActionListener(new ValidateActionListener2(this));
		gridBagConstraints = new GridBagConstraints();
		// The buttons use columns 2 and 3, both anchored east.
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		buttonPanel.add(validateButton, gridBagConstraints);

		cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png"))); 
		cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cancelButton.setBorderPainted(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setIconTextGap(0);
		cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); 
		cancelButton.setRequestFocusEnabled(false);
		cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png"))); 
		cancelButton.addActionListener(new CancelActionListener2(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		buttonPanel.add(cancelButton, gridBagConstraints);

		// buttonPanel shares the row 2, column 0 cell with footerPanel, anchored east.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		contentPanel.add(buttonPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		getContentPane().add(contentPanel, gridBagConstraints);

		// pack sizes the dialog to its preferred size, never below the 1100x600 minimum.
		pack();
	}


	/**
	 * Enable validate button
	 */
	public final void enableValidate() {
		// Nothing else in this class enables the validate button.
		validateButton.setEnabled(true);
	}

	/**
	 * These components are created in initComponents and stay null until it runs.
	 */
	private JButton cancelButton;
	private JButton validateButton;
	private JSeparator separator;
	private JPanel contentPanel;
	private JPanel footerPanel;
	private JPanel buttonPanel;
	private JPanel zonePanel;

}
