package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button events to AutomationTaskPanel.executeButtonActionPerformed and keeps no state beyond the
 * panel.
 */
final class FourthActionListener implements ActionListener {

    private AutomationTaskPanel panel;
    
    /**
     * 
     * @param panel 
     */
    FourthActionListener(AutomationTaskPanel panel) {

        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        
        panel.executeButtonActionPerformed(e);
    }
}
