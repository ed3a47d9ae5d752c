/*
 * Runs on the event thread from ConditionalTriggerTask. It builds a list of the flagged tablets'
 * labels with "<br>- " as the separator. It then shows that list in an error dialog, using a
 * formatted message and the main window's title.
 */
package fr.ralvedor.tms;

import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

final class IncompleteCinemaMessage implements Runnable {
    private ArrayList tablets;
    private ConditionalTriggerTask task;

    IncompleteCinemaMessage(ConditionalTriggerTask task, ArrayList tablets) {
        this.task = task;
        this.tablets = tablets;
    }

    @Override
    public final void run() {
        String labels = "";

        // The loop body is empty; each step passes the separator, the text so far and the next
        // label to TextUtils.join.
        for(Iterator iterator = this.tablets.iterator(); iterator.hasNext(); labels = TextUtils.join("<br>- ", labels, ((TabletWebServiceClient)iterator.next()).getLabel())) {
        }

        GuiUtils.showMessageDialog(this.task.scheduler.mainTms, Messages.getFormattedMessage("MSG_CORRESPONDANCE_MACRO_TRIGGER_CINEMA_INCOMPLET", new Object[]{labels}), this.task.scheduler.mainTms.getTitle(), JOptionPane.ERROR_MESSAGE);
    }
}
