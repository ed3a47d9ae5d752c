package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the click event unchanged to the owning MacroChoiceDialog through access$2200.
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
        MacroChoiceDialog.access$2200(this.owner, e);
    }
}
