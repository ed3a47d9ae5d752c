package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import javax.swing.JOptionPane;

/** Cette classe est lancee dans le Thread Swing de l'application.
 * <p>Affiche un dialogue d'echec de planification.</p> */
final class PlanningErrorDialog implements Runnable
{
    /** reference sur son PlanningRunner pere */
    private PlanningRunner runner;

    /**
     * Cree un nouveau PlanningErrorDialog
     *
     * @param runner le PlanningRunner pere
     * */
    PlanningErrorDialog(PlanningRunner runner)
    {
        this.runner = runner;
    }

    /** Demande l'affichage d'un dialogue d'echec de planification. */
    public final void run()
    {
        // This runs on the Swing thread while the planning thread waits in invokeAndWait. The
        // message names the batch title, so every failed occurrence in a batch shows the same
        // text.
        GuiUtils.showMessageDialog(this.runner.owner.app,
                Messages.getFormattedAfficheursMessage("LBL_ECHEC_PLANIFICATION",
                        new Object[]{this.runner.owner.title}),
                Messages.getMessage("TITRE_APPLI_TMS"),
                JOptionPane.WARNING_MESSAGE);
    }

}
