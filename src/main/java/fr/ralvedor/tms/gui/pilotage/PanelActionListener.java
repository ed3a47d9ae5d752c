package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionListener implements ActionListener {

    private ServerPilotagePanel owner;

    PanelActionListener(ServerPilotagePanel parent) {
        owner = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The info button opens the server information dialog of the owning panel.
        ServerPilotagePanel.handleInfoAction(owner, e);
    }
}
