/*
 * Keeps the number of audio player tabs in an AudioPlayersPanel equal to its count spinner,
 * working directly on the panel's package-level fields.
 */
package fr.ralvedor.assistant;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Ajoute ou retire des onglets de lecteurs audio selon la valeur du spinner
 */
final class SpinnerChangeListener2 implements ChangeListener
{
    private AudioPlayersPanel panel;

    SpinnerChangeListener2(AudioPlayersPanel myPanel)
    {
        this.panel = myPanel;
    }
    @Override
    public final void stateChanged(ChangeEvent e)
    {
        if (panel.tabCount < (Integer) panel.countSpinner.getValue())
        {
            // Adds one blank tab for each missing player.
            for (int i = panel.tabCount; i < (Integer) panel.countSpinner.getValue(); i++)
            {
                panel.addPlayerTab(null);
            }
        }
        else if (panel.tabCount > (Integer) panel.countSpinner.getValue())
        {
            // Removes from the last index down so earlier indices stay valid, deleting each tab
            // and its panel at the same index; going from 3 to 1 removes index 2, then index 1.
            for (int i = panel.tabCount - 1; i >= (Integer) panel.countSpinner.getValue(); i--)
            {
                panel.tabbedPane.remove(i);
                panel.players.remove(i);
                panel.tabbedPane.repaint();
            }
        }
        
        // Updated only after the tabs change, so addPlayerTab still sees the old count while
        // adding.
        panel.tabCount = (Integer) panel.countSpinner.getValue();
        panel.tabbedPane.setVisible(panel.tabCount != 0);
    }
    
}
