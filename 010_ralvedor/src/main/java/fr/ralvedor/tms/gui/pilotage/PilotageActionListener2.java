package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PilotageActionListener2 implements ActionListener {

    private ServerPilotagePanel owner;

    PilotageActionListener2(ServerPilotagePanel parent) {
        owner = parent;
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Expert tab switching is handled entirely by the owner.
        owner.changeExpertTab(e);
    }
}
