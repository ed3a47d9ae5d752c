package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshes the time code label of the owning MacroChoiceDialog when counting from the end is chosen.
 */
final class DeleteActionListener implements ActionListener
{
    private MacroChoiceDialog owner;
    
    DeleteActionListener(final MacroChoiceDialog owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        this.owner.updateTimeCode();
    }
}
