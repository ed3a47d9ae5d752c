/*
 * Runs on the event dispatch thread to show a start failure as a warning dialog over
 * task.panel.tms, titled with the application title. It then clears the room's in-service flag and
 * ping target that PlaybackStartTask had set.
 */
package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class ServerErrorDisplayer implements Runnable {

    private PlaybackStartTask task;
    private String message;

    ServerErrorDisplayer(PlaybackStartTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public final void run() {
        GuiUtils.showMessageDialog(task.panel.tms, message, Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
        task.panel.room.setInService(false);
        // The cast to BinaryValue fixes which setPingTarget signature receives the null.
        task.panel.room.setPingTarget((BinaryValue) null);
    }
}
