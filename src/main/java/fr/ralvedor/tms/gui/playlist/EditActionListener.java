package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disables the parameter spinner of the owning MacroChoiceDialog when no parameter is chosen.
 */
final class EditActionListener implements ActionListener
{
    private MacroChoiceDialog owner;
    
    EditActionListener(final MacroChoiceDialog owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        this.owner.parameterSpinner.setEnabled(false);
    }
}
