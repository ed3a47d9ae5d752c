/*
 * Adds a pair of sessions on two screens as a background step. It shows a busy progress indicator,
 * builds one probe entry per screen and asks the window whether either would clash. Only when both
 * pass does it copy each session's display properties, push each session to its screen's server
 * and record the pair in the model. Every exit path resets the progress indicator, and all inputs
 * are read from one shared ScheduleCopyJob.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TaskExecutor;

import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JOptionPane;

/**
 * This class is used to Add a show.<br>
 */
final class AddSeanceTask implements Runnable {
    private ScheduleCopyJob context;

    AddSeanceTask(ScheduleCopyJob context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // Starts an indeterminate task on the progress panel; each branch below ends with
        // resetTask so the indicator does not stay on.
        context.progress.startTask(0, true, 0, null);

        // These probe entries carry the playlist coming into each slot (for its lead time), its
        // duration, the slot's date and the screen host as code. They exist just to test each
        // screen's schedule.
        ScheduleEntry2 sourceSession = new ScheduleEntry2(context.targetSeance.getRoom(), context.sourceSeance.getDate(),
                                                        null,
                                                        context.targetSeance.getDuration(), null);
        sourceSession.setCode(context.sourceScreen.getHost());

        ScheduleEntry2 targetSession = new ScheduleEntry2(context.sourceSeance.getRoom(), context.targetSeance.getDate(),
                                                        null,
                                                        context.sourceSeance.getDuration(), null);
        targetSession.setCode(context.targetScreen.getHost());

        // isSlotFree returns true when the session conflicts with the room's schedule
        if (!context.window.isSlotFree(sourceSession, context.sourceScreen, context.sourceSeance) &&
                !context.window.isSlotFree(targetSession, context.targetScreen, context.targetSeance)) {
            // Editing is switched on only once both probes pass; on a clash the model's editable
            // state is left as it was.
            context.model.setEditable(true);

            try {
                ArrayList<DisplayProperty> sourceLinkedSessions = null;
                Vector<DisplayProperty> tmp;

                // Display properties are copied into a new list; the list stays null when the
                // model returns null, and that null is passed on to addSeance.
                if ((context.sourceSeance != null) &&
                        ((tmp = context.tms.getModel().getScheduleDisplayProperties(context.sourceSeance)) != null)) {
                    sourceLinkedSessions = new ArrayList<DisplayProperty>();
                    sourceLinkedSessions.addAll(tmp);
                }

                ArrayList<DisplayProperty> targetLinkedSessions = null;

                if ((context.targetSeance != null) &&
                        ((tmp = context.tms.getModel().getScheduleDisplayProperties(context.targetSeance)) != null)) {
                    targetLinkedSessions = new ArrayList<DisplayProperty>();
                    targetLinkedSessions.addAll(tmp);
                }

                // Each session goes to its own screen's server, source first; if the first send
                // throws, the second is not attempted and the model is not updated.
                context.sourceScreen.getServer().sendTo(context.sourceSeance, context.tms);
                context.targetScreen.getServer().sendTo(context.targetSeance, context.tms);

                // Progress is cleared before the model update and the listener call.
                context.progress.resetTask();

                context.model.addSeance(context.sourceSeance, context.targetSeance,
                                        context.sourceScreen, context.targetScreen,
                                        sourceLinkedSessions, targetLinkedSessions);

                TaskExecutor.notifyListener(context.tms);
            } catch (Exception e) {
                // Any exception from the sends or the model update is shown in a dialog; changes
                // applied before the failure are kept.
                HypervisorDao.showError(e, context.tms);
                context.progress.resetTask();
            }
        } else {
            // Reached when either probe reports a clash; nothing is sent and the model is not
            // changed.
            GuiUtils.showMessageDialog(context.tms,
                                   Messages.getInventoryMessage("MSG_AJOUT_SEANCE_CONFLIT"),
                                   Messages.getMessage("TITRE_APPLI_TMS"),
                                   JOptionPane.WARNING_MESSAGE);
            context.progress.resetTask();
        }
    }
}
