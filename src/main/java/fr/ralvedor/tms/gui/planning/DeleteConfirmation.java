package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

/**
 * Cette classe est lancee dans l'EDT pour afficher un popup de confirmation de suppression
 * d'evenement hebdomadaire.
 * */
final class DeleteConfirmation implements Runnable
{
    /** instance du ScheduleDeleterRunner pere */
    private ScheduleDeleterRunner runner;

    /** instance du TimedEntry a confirmer */
    private TimedEntry schedule;

    /**
     * Creates a new DeleteConfirmation
     *
     * @param runner le ScheduleDeleterRunner pere.
     * @param schedule l'evenement dont la suppression est a confirmer
     */
    DeleteConfirmation(ScheduleDeleterRunner runner, TimedEntry schedule)
    {
        this.runner = runner;
        this.schedule = schedule;
    }

    /** Lance une demande de confirmation de suppression d'evenement hebdomadaire. */
    public final void run()
    {
        // The default is false, so any result other than YES_OPTION counts as a refusal and the
        // series is kept.
        boolean confirmed = false;
        if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(this.runner.owner.app,
                Messages.getFormattedAfficheursMessage("MSG_SUPPRIMER_SEANCE_HEBDO",
                        new Object[] { this.schedule.getTitle() }),
                Messages.getMessage("TITRE_APPLI_TMS"),
                JOptionPane.YES_NO_OPTION))
            confirmed = true;
        // The answer is stored per title. The waiting runner reads it after invokeAndWait returns,
        // and later entries with the same title reuse it without showing the dialog again.
        this.runner.owner.decisions.put(this.schedule.getTitle(), confirmed);
    }
}
