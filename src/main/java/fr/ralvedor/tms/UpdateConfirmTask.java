/*
 * Runs on the Swing event thread for UpdateChecker: it closes the menus, asks yes or no to install
 * the update, and stores the answer in the owner's installNow.
 */
package fr.ralvedor.tms;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class UpdateConfirmTask  implements Runnable
{
    private UpdateChecker owner;

    UpdateConfirmTask(UpdateChecker updateChecker)
    {
        owner = updateChecker;
    }

    @Override
    public final void run()
    {
        owner.tms.closeMenus();
        String msg = Messages.getMessage("MSG_MAJ_DISPONIBLE");
        int answer = GuiUtils.showConfirmDialog(owner.tms, msg, owner.tms.getTitle(), JOptionPane.YES_NO_OPTION);
        // Only 0, the yes answer, sets installNow to true; any other answer leaves the update
        // uninstalled.
        owner.installNow = answer == 0;
    }
}
