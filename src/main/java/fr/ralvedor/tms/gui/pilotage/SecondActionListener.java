package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button events to AutomationTaskPanel.weekViewButtonActionPerformed and keeps no state beyond the
 * panel.
 */
final class SecondActionListener implements ActionListener {

    private AutomationTaskPanel panel;
    
    /**
     * 
     * @param panel 
     */
    SecondActionListener(AutomationTaskPanel panel) {

        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        
        panel.weekViewButtonActionPerformed(e);
    }
}
