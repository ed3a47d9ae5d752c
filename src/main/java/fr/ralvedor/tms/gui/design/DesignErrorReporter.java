/*
 * Builds an error dialog that names the owner's failedItems by title, one per line after a dash,
 * and shows it over the owner's app window with that window's title.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;

import javax.swing.JOptionPane;

final class DesignErrorReporter implements Runnable 
{
    private PlaylistSynchronizer owner;

    DesignErrorReporter(PlaylistSynchronizer owner) 
    {
        this.owner = owner;
    }

    @Override
    public final void run() 
    {
        String failedItemsList=" ";
        int count=0;
        for (LayoutItem item : owner.failedItems) 
        {
            // The check comes before the title is added, so at most ten titles are listed; an
            // eleventh item adds a "..." line and ends the loop.
            if (count>=10) 
            {
                failedItemsList=failedItemsList+"<br>...";
                break;
            }
            failedItemsList=(TextUtils.join("<br>- ", failedItemsList, item.getTitle()));
            count++;
        }
        // The joined list fills the one argument of the formatted message.
        String message=Messages.getFormattedAfficheursMessage("MSG_ERREUR_ACTUALISATION_DESIGN", new Object[]{failedItemsList});
        GuiUtils.showMessageDialog(owner.app,message,owner.app.getTitle(),JOptionPane.ERROR_MESSAGE);
    }
}
