/*
 * Shows a modal, undecorated dialog listing the rooms from the parent's getTransfers with a
 * selected flag per row, and reports which were checked. The constructor fills the shared
 * SalleSelectionModel, builds the components and then blocks in setVisible until the dialog is
 * hidden. Finish sets confirmed before hiding, cancel only hides, and select-all and deselect-all
 * rewrite the model's rowSelected list. Callers read isConfirmed and getSelectedItems once the
 * constructor has returned.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.Salle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXTable;

/**
 * Boîte de dialogue pour sélectionner des salles.
 */
public final class RoomSelectionDialog extends JDialog {

	/** Panel contenant des éléments graphiques. */
	private JPanel roomsPanel;

	/** Panel contenant des éléments graphiques. */
	private JPanel outerPanel;

	/** Panneau défilant dans lequel affiche la table. */
	private JScrollPane tableScrollPane;

	/** Table des salles. */
	private JXTable roomTable;

	/** Bouton "Terminer". */
	private JButton finishButton;

	/** Bouton "Annuler". */
	private JButton cancelButton;

	/** Bouton "Cocher Tout". */
	private JButton selectAllButton;

	/** Bouton "Décocher Tout". */
	private JButton deselectAllButton;

	/** Modèle de données pour la table. */
	SalleSelectionModel tableModel = new SalleSelectionModel();

	/** Indique si l'utilisateur a cliqué sur le bouton "Terminer". */
	boolean confirmed = false;

	/**
	 * Constructeur.
	 * 
	 * @param parent Fenêtre parente.
	 * @param namesOnly Non utilisé.
	 * @param selectedRooms Salles préselectionnées.
	 */
	public RoomSelectionDialog(final Assistant parent, final boolean namesOnly,
									ArrayList<String> selectedRooms) {
		// Modal, so the setVisible(true) call below does not return until the dialog is hidden.
		super(parent, true);
		// Rows must be loaded before initComponents binds the table to the model; selectedRooms is
		// handed over as the preselection.
		tableModel.addRows(parent.getTransfers(), selectedRooms);
		initComponents();
		pack();
		setLocationRelativeTo(parent);
		// Blocks here until a button listener hides the dialog, so confirmed and the row flags are
		// settled when the constructor returns.
		setVisible(true);
		addWindowListener(new DialogWindowCloser(this));
	} // RoomSelectionDialog

	/**
	 * Retourne vrai si l'utilisateur a confirmé sa sélection avec le bouton
	 * "Terminer".
	 */
	public final boolean isConfirmed() {
		// FinishButtonListener sets this to true; the cancel button only hides the dialog and
		// leaves it false.
		return confirmed;
	}

	/**
	 * Récupère le tableau sous forme d'une liste.
	 * 
	 * @return Objets cochés sous forme d'un tableau.
	 */
	public final ArrayList<String> getSelectedItems() {
		SalleSelectionModel model = tableModel;
		ArrayList<String> outputList = new ArrayList<String>();
		// rows and rowSelected are walked in parallel by index, so both lists must have the same
		// length; select-all and deselect-all rebuild rowSelected at its previous size to keep
		// this.
		int row = 0;
		for (Salle salle : model.rows) {
			// Unboxing a null flag would throw, which is why those listeners fill every slot. With
			// rooms A, B, C flagged false, true, true the result holds the getName2 values of B
			// and C; with nothing checked it is empty.
			if (model.rowSelected.get(row)) {
				outputList.add(salle.getName2());
			}
			row++;
		}
		return outputList;
	}

	/**
	 * Initialise les composants graphiques.
	 */
	private void initComponents() {
		ResourceBundle bundle;
		outerPanel = new JPanel();
		roomsPanel = new JPanel();
		tableScrollPane = new JScrollPane();
		roomTable = new JXTable();
		finishButton = new JButton();
		cancelButton = new JButton();
		selectAllButton = new JButton();
		deselectAllButton = new JButton();
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(500, 400));
		setModal(true);
		// Undecorated, so the dialog has no title bar.
		setUndecorated(true);
		// Minimum and preferred size are both 500 by 400 and resizing is off, so pack keeps that
		// size.
		setPreferredSize(new Dimension(500, 400));
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());
		outerPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0),
			5));
		outerPanel.setLayout(new GridBagLayout());
		// This first bundle supplies the room list title and the finish and cancel labels.
		bundle = ResourceBundle
			.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
		roomsPanel.setBorder(BorderFactory.createTitledBorder(bundle
			.getString("LBL_LISTE_SALLE")));
		roomsPanel.setLayout(new GridBagLayout());
		roomTable.setModel(tableModel);
		tableScrollPane.setViewportView(roomTable);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// The table spans all four button columns of row 1 and takes all extra space in the rooms
		// panel.
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		roomsPanel.add(tableScrollPane, gridBagConstraints);
		finishButton.setText(bundle.getString("BTN_TERMINER"));
		finishButton.addActionListener(new FinishButtonListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		// Columns 1 and 2 both carry weight 100, so extra width is split between them:
		// deselect-all is pushed left against select-all and finish right against cancel.
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		roomsPanel.add(finishButton, gridBagConstraints);
		cancelButton.setText(bundle.getString("BTN_ANNULER"));
		cancelButton.addActionListener(new CancelButtonListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		roomsPanel.add(cancelButton, gridBagConstraints);
		// bundle is reassigned here, so the select-all and deselect-all labels come from the
		// playlists manager bundle; moving the finish or cancel setup below this would look their
		// keys up in the wrong bundle.
		bundle = ResourceBundle
			.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
		selectAllButton.setText(bundle.getString("BTN_TOUT_COCHER"));
		selectAllButton.addActionListener(new SelectAllButtonListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		roomsPanel.add(selectAllButton, gridBagConstraints);
		deselectAllButton.setText(bundle.getString("BTN_TOUT_DECOCHER"));
		deselectAllButton.addActionListener(new DeselectAllButtonListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		roomsPanel.add(deselectAllButton, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		outerPanel.add(roomsPanel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// The outer panel fills the whole content pane.
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		getContentPane().add(outerPanel, gridBagConstraints);
	}

} // RoomSelectionDialog
