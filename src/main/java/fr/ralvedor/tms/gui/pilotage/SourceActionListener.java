package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button events to AutomationTaskPanel.removeButtonActionPerformed and keeps no state beyond the
 * panel.
 */
final class SourceActionListener implements ActionListener {

    private AutomationTaskPanel panel;
    
    /**
     * 
     * @param panel 
     */
    SourceActionListener(AutomationTaskPanel panel) {

        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        
        panel.removeButtonActionPerformed(e);
    }
}
