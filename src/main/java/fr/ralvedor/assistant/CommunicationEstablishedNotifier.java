package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

/**
 * Runnable that shows an information dialog confirming the server connection, parented on the
 * owner's owner panel.
 */
final class CommunicationEstablishedNotifier implements Runnable
{
    private AssistantActionPanel owner;

    CommunicationEstablishedNotifier(AssistantActionPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run()
    {
        GuiUtils.showMessageDialog(this.owner.owner, 
                Messages.getMessage("MSG_COMMUNICATION_SERVEUR_ETABLIE"), 
                Messages.getAssistantMessage("TITRE_APPLI"),
                JOptionPane.INFORMATION_MESSAGE);
    }
}
