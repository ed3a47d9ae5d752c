/*
 * Lays out one inner panel that fills the whole area and places the automation task list in it.
 * hasSelection and getSelection both delegate to that task panel, and refreshOnEventThread runs a
 * RefreshTask synchronously on the Swing event thread.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.util.LogManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PilotagePanel
    extends BasePanel
{
    private JPanel panel;

    private MainTMS tms;
    AutomationTaskPanel selector;

    /**
     * This constructor only builds the layout and leaves selector null, so hasSelection and
     * getSelection need the MainTMS constructor.
     */
    public PilotagePanel() {
    	initLayout();
    }

    public PilotagePanel(MainTMS tms) {
        this.tms = tms;
        // The task scheduler reads its tasks from this panel, so it is started once the main
        // window holds the panel (MainTMS.initTaskScheduler).
        
        initLayout();
        
        // Static startup:
        LogManager.initAutomationLogger();
        
        // Liste des taches
        selector = new AutomationTaskPanel(this.tms, this);
        panel.add(selector);
    }
    
    public final boolean hasSelection() {
        // The result reports whether the task panel is running, as given by isRunning.
        return selector.isRunning();
    }

    public final ScheduleTableModel getSelection() {
        return selector.getTaskModel();
    }

    private void initLayout() {
		panel = new JPanel();
		
		// GridBag with fill BOTH and weights of 1.0 makes the inner panel take all the space, and
		// its 1x1 grid stretches the single task panel in the same way.
		setLayout(new GridBagLayout());
		panel.setLayout(new GridLayout(1, 1));
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		add(panel, gbc);
	}
    
    public final void refreshOnEventThread() {
        try {
        	// invokeAndWait blocks until RefreshTask has run on the event thread. Called from the
        	// event thread itself it throws an Error, which this catch does not handle; exceptions
        	// go to HypervisorDao.showError with this panel.
        	SwingUtilities.invokeAndWait(new RefreshTask(this));
        } 
        catch (Exception ex) {
        	HypervisorDao.showError(ex, this);
        }
    }
}
