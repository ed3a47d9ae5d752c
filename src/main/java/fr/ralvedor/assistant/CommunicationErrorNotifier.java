/*
 * Runnable posted to the Swing event thread by ServerInterrogator when a server cannot be reached;
 * it shows a communication-failure warning dialog owned by the given frame and titled with that
 * frame's title.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Classe pour informer de l'echec de la communication avec le serveur
 * 
 */
final class CommunicationErrorNotifier implements Runnable
{
    private JFrame owner;

    CommunicationErrorNotifier(ServerInterrogator main, JFrame ownerFrame)
    {
        this.owner = ownerFrame;
    }

    @Override
    public final void run()
    {
        final String message = Messages.getMessage("MSG_COMMUNICATION_SERVEUR_ECHEC");
        GuiUtils.showMessageDialog(this.owner, message, this.owner.getTitle(), JOptionPane.WARNING_MESSAGE);
    }
}
