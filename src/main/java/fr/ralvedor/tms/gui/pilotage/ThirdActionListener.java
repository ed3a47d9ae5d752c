package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button events to AutomationTaskPanel.propertiesButtonActionPerformed and keeps no state beyond the
 * panel.
 */
final class ThirdActionListener implements ActionListener {

    private AutomationTaskPanel panel;
    
    /**
     * 
     * @param panel 
     */
    ThirdActionListener(AutomationTaskPanel panel) {

        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        
        panel.propertiesButtonActionPerformed(e);
    }
}
