/*
 * Swing-thread update for one side of the transfer panel: it fills that side's table with the
 * given rows, plannings and content lists and reapplies its filter.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ItemGroup;

import java.util.ArrayList;
import java.util.Vector;

final class ContentUpdateTask implements Runnable
{
	private TransfertPanel panel;
	private int mode;
	private Vector<Vector> rows;
	private ArrayList<ItemGroup> entries;
	private ArrayList<ContentList2> extras;
	private boolean reloadFlag;

	public ContentUpdateTask( DcpTransfer state, TransfertPanel panel, int mode, Vector rows, ArrayList entries, ArrayList extras, boolean reloadFlag )
	{
		this.panel = panel;
		this.mode = mode;
		this.rows = rows;
		this.entries = entries;
		this.extras = extras;
		this.reloadFlag = reloadFlag;
	}

	public void run()
	{
		this.panel.fillTable( this.mode, this.rows, this.entries, this.extras );
		this.panel.applyFilter( this.mode, false );
		// Filling side 1 also refreshes side 0, passing reloadFlag, which the recovery task sets
		// from dryRun.
		if ( this.mode == 1 )
		{
			this.panel.refreshSide( 0, false, this.reloadFlag, false );
		}
	}
}
