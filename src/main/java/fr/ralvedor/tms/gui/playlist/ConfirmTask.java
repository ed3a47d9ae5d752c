/*
 * Finishes a validated PlaylistTypeDialog choice on the event thread: in lite mode a pack choice
 * opens the license dialog instead of confirming, and the dialog is hidden either way.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.util.GuiUtils;

final class ConfirmTask implements Runnable
{
    private PlaylistTypeDialog owner;
    
    ConfirmTask(final PlaylistTypeDialog owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void run()
    {
        if (this.owner.packRadio.isSelected() && this.owner.mainFrame.isLiteMode())
        {
            GuiUtils.showLicenseDialog(this.owner.mainFrame);
        }
        else
        {
            this.owner.confirmSelection(true);
        }
        this.owner.setVisible(false);
    }
}
