package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Gestionnaire des evenements du PlaylistTypeDialog.
 */
final class ActionDelegate implements ActionListener
{
    /**
     * Dialogue destinataire des evenements.
     */
    private PlaylistTypeDialog target;

    /**
     * Constructeur.
     *
     * @param dialog
     *            reference sur le dialogue
     */
    ActionDelegate(final PlaylistTypeDialog dialog)
    {
        this.target = dialog;
    }

    /**
     * Interception des evenements.
     *
     * @param e
     *            evenement
     */
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        // Every event is passed on unchanged, so the dialog alone decides what each source and
        // command does.
        target.assistantButtonActionPerformed(e);
    }
}
