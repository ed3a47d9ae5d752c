package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Listener pour le bouton de sélection générale du tableau. */
final class SelectAllButtonListener implements ActionListener {
	/** Boîte de dialogue parent. */
	private RoomSelectionDialog owner;

	//-----------------------------------------------------
	// CONSTRUCTEUR
	//-----------------------------------------------------
	/** Constructeur par défaut avec un argument. */
	SelectAllButtonListener(final RoomSelectionDialog par) {
		owner = par;
	}

	//-----------------------------------------------------
	// METHODES
	//-----------------------------------------------------
	/**
	 * Appelé lors de la réception de l'événement "clic sur bouton".
	 * @param evt Objet encapsulant les paramètres de l'événement.
	 */
	@Override
	public final void actionPerformed(final ActionEvent evt) {
		// On coche toutes les lignes, il faut s'assurer qu'on a le bon
		// nombre de non-null
		SalleSelectionModel model = owner.tableModel;
		// The size is read before clearing. Arrays.asList of a new Boolean[size] yields size
		// nulls, which fill then overwrites; a bare new ArrayList would be empty and fill would
		// set nothing. With 0 rows the list stays empty.
		final int size = model.rowSelected.size();
		model.rowSelected.clear();
		model.rowSelected = new ArrayList<Boolean>(Arrays.asList(new Boolean[size]));
		Collections.fill(model.rowSelected, Boolean.TRUE);
		// On prévient qu'il y a eu du changement sur le modèle de la table
		model.fireTableDataChanged();
	}

}
