package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshes the time code label of the owning MacroChoiceDialog when counting from the start is chosen.
 */
final class SubmitActionListener implements ActionListener
{
    private MacroChoiceDialog owner;
    
    SubmitActionListener(final MacroChoiceDialog owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        this.owner.updateTimeCode();
    }
}
