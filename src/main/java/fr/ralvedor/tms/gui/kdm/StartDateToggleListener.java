package fr.ralvedor.tms.gui.kdm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener d'événement d'action de l'utilisateur sur le bouton radio de date
 * de début de la boîte de dialogue permettant de choisir une date de recherche
 * des KDM.
 */
final class StartDateToggleListener implements ItemListener {

	private KdmDateDialog dialog;

	StartDateToggleListener(KdmDateDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Reads the radio's current state instead of the event, so both selection and deselection
	 * leave the label and picker enabled only while the start date is chosen.
	 */
	@Override
	public final void itemStateChanged(ItemEvent event) {
		if (dialog.startDateRadio.isSelected()) {
			dialog.startDateLabel.setEnabled(true);
			dialog.startDatePicker.setEnabled(true);
		} else {
			dialog.startDateLabel.setEnabled(false);
			dialog.startDatePicker.setEnabled(false);
		}
	}
}
