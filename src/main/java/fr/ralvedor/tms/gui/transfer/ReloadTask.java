/*
 * Swing-thread task that hands the room's server list, and the parent's list, to the panel's
 * playlist transfer together with the source, label, index and checked flag. The parent's list is
 * null when the room has no parent screen.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.serveurs.BinaryValue;

import java.util.ArrayList;

final class ReloadTask implements Runnable
{
    private TransfertPanel panel;
    private BinaryValue source;
    private String label;
    private ArrayList list;
    private ArrayList otherList;
    private int index;
    private boolean checked;

    ReloadTask( ReloadLauncher launcher, TransfertPanel panel, BinaryValue source, String label, ArrayList list, ArrayList otherList, int index, boolean checked )
    {
        this.panel = panel;
        this.source = source;
        this.label = label;
        this.list = list;
        this.otherList = otherList;
        this.index = index;
        this.checked = checked;
    }

    public void run()
    {
        panel.transferPlaylistToServer( source, label, list, otherList, index, checked );
    }
}
