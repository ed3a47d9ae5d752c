/*
 * Runnable that pushes new rows, item groups and categories into the panel. It rebuilds the tree
 * table only when updateTable returns true, then reattaches the panel's listeners.
 */
package fr.ralvedor.tms.gui.playlist;

import java.util.ArrayList;
import java.util.Vector;

import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ItemGroup;

/**
 * Updates the panel's table with the given rows and reattaches its listeners.
 * 
 *
 */
final class RefreshTask implements Runnable {
	private Vector<Vector> rows;
	private ArrayList<ItemGroup> items;
	private PlaylistPanel pp;
	private ArrayList<ContentList2> categories;

	public RefreshTask(PlaylistBuilder builder, PlaylistPanel pp, Vector rows, ArrayList items, ArrayList categories) {
		this.pp = pp;
		this.rows = rows;
		this.items = items;
		this.categories = categories;
	}

	@Override
	public final void run() {
		if (pp.updateTable(rows, items, categories)) {
			pp.createTreeTable(false);
		}
		// Runs whether or not the tree table was rebuilt.
		pp.attachListeners();
	}
}
