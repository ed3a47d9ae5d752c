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
        // The macro button opens the macro dialog of the owning panel.
        ServerPilotagePanel.handleMacroAction(owner, e);
    }
}
