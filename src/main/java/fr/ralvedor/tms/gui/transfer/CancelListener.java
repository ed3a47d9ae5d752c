package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.inventory.ToggleCallback;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Cancel button calls onToggle(false). On TransferDeleteDialog it hides the dialog and leaves
 * selectedOption at its previous value; on ScheduleDialog it closes the dialog unconfirmed but
 * still records the yes-to-all checkbox.
 */
final class CancelListener implements ActionListener {
    private ToggleCallback dialog;

    CancelListener(final TransferDeleteDialog dialog) {
        this.dialog = dialog;
    }

	CancelListener(ScheduleDialog dialog)
	{
		this.dialog = dialog;
	}

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.onToggle(false);
    }
}
