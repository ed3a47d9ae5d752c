package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.StateListener;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * Panel holding the playlist tree table and the actions moving its rows.
 */
public class PlaylistPanel extends BasePanel implements StateListener
{
	MainTMS tms;
	private Vector rowData;
	JXTable table;
	JXTreeTable treeTable;
	DefaultTreeTableModel treeModel;
	ChannelItem selectedServer = null;
	boolean locked = false;
	byte mode = 0;
	String selectedName = null;
	
	/**
	 * -1 means no focused row; onValue only acts when focusRow is within 0 .. getRowCount()-1.
	 */
	int focusRow = -1;
	boolean dirty2 = false;
	int count = 0;
	
	/**
	 * Moves one row down by one step. With isStateMachine the row comes from focusRow instead of
	 * the selection, and the multi-selection warning is skipped so onValue can call this
	 * repeatedly.
	 */
	final void moveDown(final boolean isStateMachine)
	{
		
		// Flat mode: only top level rows are moved
		if ( this.mode == 4) 
		{
			try
			{
				if ( !isStateMachine && this.treeTable.getSelectedRows().length > 1)
				{
					GuiUtils.showMessageDialog(this.tms, Messages.getUserManagementMessage("MSG_MONTER_DESCENDRE_MULTISELECTION"), this.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
					return;
				}
				
				int row = this.treeTable.getSelectedRow();
				if (isStateMachine)
					row = this.focusRow;
				// The last row has nothing below it, so the call is a no-op there.
				if (row+1 >= this.treeTable.getRowCount())
					return;
				
				// Process data tree
				final TreeSelectionModel tsm = this.treeTable.getTreeSelectionModel();
				final TreePath path = this.treeTable.getPathForRow(row);
				final DefaultMutableTreeTableNode currentNode = (DefaultMutableTreeTableNode)path.getLastPathComponent();
				final Vector dataMarker = (Vector)currentNode.getUserObject();
				final Long id = (Long)dataMarker.get(0);
				
				// Only rows whose id at index 0 is zero or more are moved; rows with a negative id
				// stay where they are.
				if (id >= 0)
				{
					// Déplacement du noeud
					final DefaultTreeTableModel model = this.treeModel;
					final DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) model.getRoot();
					this.treeModel.removeNodeFromParent(currentNode);
					// In flat mode every row is a direct child of the root, so the row index
					// equals the child index and row+1 is the next slot.
					this.treeModel.insertNodeInto(currentNode, root, row+1);
					tsm.setSelectionPath(path);
				}
			}
			catch (final Exception ex)
			{
				HypervisorDao.showError(ex, this);
			}
		}
		else
		{
			try
			{
				if ( !isStateMachine && this.treeTable.getSelectedRows().length > 1)
				{
					GuiUtils.showMessageDialog(this.tms, Messages.getUserManagementMessage("MSG_MONTER_DESCENDRE_MULTISELECTION"), this.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
					return;
				}
				
				// Process data tree
				int row = this.treeTable.getSelectedRow();
				if (isStateMachine)
					row = this.focusRow;
				
				
				// Read before the node is removed, because removing and reinserting it loses its
				// expanded state.
				final boolean rowExpanded = this.treeTable.isExpanded(row);
				
				// Check the selected tree layout. If it is a grand child modify the layout or not.
				boolean isGrandChild = false;
				final TreePath grandChild = this.treeTable.getPathForRow(row);
				// The path counts the root, so more than 2 components means the row sits below a
				// top level row.
				if (grandChild.getPathCount() > 2)
					isGrandChild = true;
				
				final DefaultMutableTreeTableNode selectedParent = (DefaultMutableTreeTableNode)grandChild.getLastPathComponent();
				// A null target means no legal place below, and the method leaves the tree
				// untouched.
				TreeNodeProgress tnp = dropTargetBelow(row, isGrandChild);
				if (tnp == null)
					return;
				final DefaultMutableTreeTableNode belowNode = tnp.getNode();
				final int belowLevel = tnp.getLevel(); 
				
				// The target index was computed before this removal. Example: selected child index
				// 2 and next top level row at index 3 give level 3. After removal that row is at
				// 2, so inserting at 3 places the node just after it.
				this.treeModel.removeNodeFromParent(selectedParent);
				this.treeModel.insertNodeInto(selectedParent, belowNode, belowLevel);
				setModified(true);
				TreePath path2 = pathOf(belowNode);
				final TreeSelectionModel tsm = this.treeTable.getTreeSelectionModel();
					
				// Select selected row after action.
				final Vector dataMarker = (Vector) selectedParent.getUserObject();
				final byte type = (Byte) dataMarker.get(2);
				// For these types the new parent is expanded first so the moved node has a visible
				// row. A -10 node also gets its own earlier expanded state back.
				if (type == -1 || type == -10 || type == -7)
				{
					this.treeTable.expandPath(path2);
					path2 = pathOf(selectedParent);
					if (rowExpanded && type == -10)
						this.treeTable.expandPath(path2);
					tsm.setSelectionPath(path2);
				}
				else
				{
					path2 = pathOf(selectedParent);
					if (rowExpanded)
						this.treeTable.expandPath(path2);
					else
						this.treeTable.collapsePath(path2);
					tsm.setSelectionPath(path2);
				}
			}
			catch (final Exception ex)
			{
				HypervisorDao.showError(ex, this);
			}
		}
	}
	
	/**
	 * Called with the row where a drag ended. It replays the drag as single-step moves from
	 * focusRow and only acts while dirty2 is set.
	 */
	@Override
	public final void onValue(final int row)
	{
		// Flat mode: one move per row
		if ( this.mode == 4) 
		{
			if ( this.dirty2 == true )
			{
				if ( this.focusRow != -1 && this.focusRow < this.treeTable.getRowCount() )
				{
					if ( this.focusRow > row)
					{
						// Example: focusRow 5 and row 2 give moveRow at 5, 4 and 3, which is three
						// single steps.
						for (int i=this.focusRow;i>row;i--)
						{
							this.focusRow = i;
							moveRow(true);
						}
					}
					else if (this.focusRow < row)
					{
						// Example: focusRow 2 and row 5 give moveDown at 2, 3 and 4.
						for (int i=this.focusRow;i<row;i++)
						{
							this.focusRow = i;
							moveDown(true);
						}
					}
				}
			}
		}
		else 
		{
			// Determine parent type of the focused row.
			TreePath pathOfRow = this.treeTable.getPathForRow(this.focusRow);
			DefaultMutableTreeTableNode row1 = null;
			TreeTableNode parentNode = null;
			Vector dataRow = null;
			byte parentType = 0;
			// pathOfRow is null when focusRow is not a visible row, and parentType then stays 0.
			if (pathOfRow != null)
			{
				row1 = (DefaultMutableTreeTableNode) pathOfRow.getLastPathComponent();
				parentNode = row1.getParent();
				if (parentNode != null && parentNode.getUserObject() != null)
				{
					dataRow = (Vector) parentNode.getUserObject();
					parentType = (Byte) dataRow.get(2);
				}
			}
			
			if ( this.dirty2 == true )
			{
				if ( this.focusRow != -1 && this.focusRow < this.treeTable.getRowCount() )
				{
					int max = 0;
					int idCompt = 0;
					if (this.focusRow > row)
					{
						// Example: focusRow 6 and row 2 give idCompt -4 and max 3, one step fewer
						// than the distance. Rows 3 to 5 can then lower max further.
						idCompt = row - this.focusRow;
						// Nombre de déplacements à effectuer
						max = (idCompt * -1) - 1;
						// Les lignes intermédiaires qui ne comptent pas comme un déplacement sont retirées
						for (int i=row+1;i<this.focusRow;i++)
						{
							pathOfRow = this.treeTable.getPathForRow(i);
							if (pathOfRow != null)
							{
								row1 = (DefaultMutableTreeTableNode) pathOfRow.getLastPathComponent();
								// Parent module
								parentNode = row1.getParent();
								// Status code of parent
								byte rowParentType = 0;
								if (parentNode != null && parentNode.getUserObject() != null)
								{
									dataRow = (Vector) parentNode.getUserObject();
									rowParentType = (Byte) dataRow.get(2);
								}
								
								dataRow = (Vector) row1.getUserObject();
								final byte jukeboxType = (Byte) dataRow.get(2);
								// Rows of type -1, rows under a -5 parent, and -5 or -10 rows when
								// the focused row's parent is -4 or positive are crossed without
								// costing a step.
								if (jukeboxType == -1 || rowParentType == -5 
									|| ((jukeboxType == -5 || jukeboxType == -10) && (parentType == -4 || parentType > 0))
								)
								{
									max--;
								}
							}
						}
						// Action déplacement dans le même module en remontant
						for (int i=0;i<max;i++)
						{
							pathOfRow = this.treeTable.getPathForRow(this.focusRow);
							row1 = (DefaultMutableTreeTableNode) pathOfRow.getLastPathComponent();
							this.moveRow(true);
							pathOfRow = pathOf(row1);
							// Row indexes shift after each move, so the focused row is found again
							// from its node.
							this.focusRow = this.treeTable.getRowForPath(pathOfRow);
							// Setting i to max ends the loop once the target row is reached, even
							// if steps remain.
							if (this.focusRow <= row)
								i = max;
						}
					}
					else if (this.focusRow < row)
					{
						// Moving down, the distance is not reduced by one. The rows checked run
						// from focusRow+1 through row itself.
						idCompt = row - this.focusRow;
						// Nombre de déplacements à effectuer
						max = idCompt; 
						// Les lignes intermédiaires qui ne comptent pas comme un déplacement sont retirées
						for (int i=this.focusRow+1;i<=row;i++)
						{
							// Current module
							pathOfRow = this.treeTable.getPathForRow(i);
							if (pathOfRow != null)
							{
								row1 = (DefaultMutableTreeTableNode) pathOfRow.getLastPathComponent();
								// Parent module
								parentNode = row1.getParent();
								// Status code of parent
								byte rowParentType = 0;
								if (parentNode != null && parentNode.getUserObject() != null)
								{
									dataRow = (Vector) parentNode.getUserObject();
									rowParentType = (Byte) dataRow.get(2);
								}
								
								dataRow = (Vector) row1.getUserObject();
								final byte jukeboxType = (Byte) dataRow.get(2);
								if (jukeboxType == -1 || rowParentType == -5)
								{
									max--;
								}
							}
						}
						// Action déplacement dans le même module en descendant
						for (int i=0;i<max;i++)
						{
							pathOfRow = this.treeTable.getPathForRow(this.focusRow);
							row1 = (DefaultMutableTreeTableNode) pathOfRow.getLastPathComponent();
							this.moveDown(true);
							pathOfRow = pathOf(row1);
							this.focusRow = this.treeTable.getRowForPath(pathOfRow);
							if (this.focusRow >= row)
								i = max;
						}
					}				
				}
			}
		}
	}
	
	/**
	 * Scans visible rows for the node. If it is not visible, the path of the last row is returned,
	 * or null when the table has no rows.
	 */
	private TreePath pathOf(final DefaultMutableTreeTableNode node)
	{
		TreePath newPath = null;
		int stop = 0;
		for (int i=0, count=this.treeTable.getRowCount();i<count && stop == 0;i++)
		{
			newPath = this.treeTable.getPathForRow(i);
			if (((DefaultMutableTreeTableNode)newPath.getLastPathComponent()) == node)
				stop = 1;
		}
		
		return newPath;
	}

	private boolean isGroupRow(final int fromRow)
	{
		final TreePath pathOfRow = this.treeTable.getPathForRow(fromRow);
		final DefaultMutableTreeTableNode row = (DefaultMutableTreeTableNode) pathOfRow.getLastPathComponent();
		final DefaultMutableTreeTableNode parentNode = (DefaultMutableTreeTableNode) row.getParent();
		final Vector dataRow = (Vector) parentNode.getUserObject();
		// A parent without user data counts as not a group.
		if (dataRow == null) return false;
		// Check if is grandchild
		if (pathOfRow.getPathCount() > 3) return true;
		// If the parent type is a group
		final byte parentType = (Byte) dataRow.get(2);
		if (parentType == -5 || parentType == -10) return true;
		return false;
	}
	/**
	 * Returns the parent and child index where the row at toRow would go when moved up, or null
	 * when it cannot move.
	 */
	private TreeNodeProgress dropTargetAbove(final int toRow, final boolean isGrandChild)
	{
		try
		{
			final DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) this.treeModel.getRoot();
			DefaultMutableTreeTableNode parent = null;
			int level = 0;
			Vector dataMarker = null;
			
			if (!isGrandChild)
			{
				// Row is not a grand child, take the top level row above it
				TreePath aboveTreePath = this.treeTable.getPathForRow(toRow-1);
				final int pathCount = aboveTreePath.getPathCount();
				DefaultMutableTreeTableNode aboveNode = (DefaultMutableTreeTableNode)aboveTreePath.getLastPathComponent();
				// The row above may be a child or grandchild, so it is climbed up to its top level
				// ancestor.
				if (pathCount > 2)
					aboveNode = (DefaultMutableTreeTableNode)aboveNode.getParent();						
				if (pathCount > 3)
					aboveNode = (DefaultMutableTreeTableNode)aboveNode.getParent();						
				
				Vector data = (Vector) aboveNode.getUserObject();
				byte type = (Byte) data.get(2);
				
				// No move above a row of type -2
				if (type == -2)
					return null;
				else
				// Row is a group, then parent is the root !
				parent = root;
				// Reached only for a type other than -2: the target is the root, at that
				// ancestor's index.
				level = this.treeModel.getIndexOfChild(parent, aboveNode);
			}
			else
			{
				// Check if row is a group
				if (isGroupRow(toRow))
					return null;
				// Row is a grand child, the second top level row above that is not a group becomes the parent
				boolean foundAbove = false;
				boolean founded = false;
				for (int i=toRow;i>0 && !foundAbove;i--)
				{
					final TreePath aboveTreePath = this.treeTable.getPathForRow(i-1);
					final int pathCount = aboveTreePath.getPathCount();
					parent = (DefaultMutableTreeTableNode)aboveTreePath.getLastPathComponent();
					
					Vector data = (Vector) parent.getUserObject();
					byte type = (Byte) data.get(2);
					
					// The first non-group top level row found above is the row's current parent.
					// The second one found becomes the new parent.
					if (pathCount <= 2 &&
						type != -5 &&
						type != -7 &&
						type != -10) {
						if (!founded)
							founded = true;
						else 
							foundAbove = true;
					}
				}						
				if (!foundAbove)
					parent = null;
				else
				{
					Vector dataParent = (Vector) parent.getUserObject();
					byte parentType = (Byte) dataParent.get(2);
					if (parentType == -2)
						return null;
				}

				final TreePath selectedTreePath = this.treeTable.getPathForRow(toRow);
				final DefaultMutableTreeTableNode selectedNode = (DefaultMutableTreeTableNode)selectedTreePath.getLastPathComponent();
				dataMarker = (Vector) selectedNode.getUserObject();
				byte type = (Byte) dataMarker.get(2);
				// Nodes other than -1, -10 and MARKER_FORMAT -7 markers go first under the new
				// parent. Markers are placed by their time value.
				if (type != -1 &&
					type != -10 &&
					(type != -7 || !PlaylistConstants.MARKER_FORMAT.equals((String)dataMarker.get(3))))
					level = 0;
				else
				{
					Long timeMarkerSelectedItem = ((Long)dataMarker.get(4)).longValue();
					boolean intermediateMarker = (Boolean)dataMarker.get(6);
					if (!intermediateMarker)
					{
						Vector dataParent = (Vector)parent.getUserObject();
						Long timeMarkerParentItem = ((Long)dataParent.get(0)).longValue();
						// A non-intermediate marker's time is turned into an offset from the
						// parent's index-0 value. Example: parent 9000 and marker 1500 give 7500.
						timeMarkerSelectedItem = timeMarkerParentItem - timeMarkerSelectedItem;
					}
					level = findInsertIndex(parent, timeMarkerSelectedItem);
				}
			}
			
			if (parent == null)
				return null;
			return new TreeNodeProgress(parent, level);
		}
		catch (final Exception e)
		{
			HypervisorDao.showError(e, this);
		}

		return null;
	}
	/**
	 * Same contract as dropTargetAbove, but for a move down.
	 */
	private TreeNodeProgress dropTargetBelow(final int toRow, final boolean isGrandChild)
	{
		try
		{
			DefaultMutableTreeTableNode belowNode = null;
			final DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) this.treeModel.getRoot();
			DefaultMutableTreeTableNode parent = null;
			int level = 0;
			Vector dataMarker = null;
			
			if (!isGrandChild)
			{
				belowNode = findNextTopLevel(toRow, this.treeTable);
				if (belowNode == null)
					return null;
				// Row is a group, then parent is the root !
				parent = root;
				level = this.treeModel.getIndexOfChild(parent, belowNode);
			}
			else
			{
				// Check if row is a group
				if (isGroupRow(toRow))
					return null;
				// Row is a grand child, the next top level row that is not a group becomes the parent
				boolean foundBelow = false;
				parent = null;
				// i is incremented before use, so the scan starts at toRow+1. getPathForRow
				// returns null past the last row, and that case is skipped.
				for (int i=toRow;i<this.treeTable.getRowCount() && !foundBelow;)
				{
					i++;
					final TreePath belowTreePath = this.treeTable.getPathForRow(i);
					if (belowTreePath != null)
					{
						final int pathCount = belowTreePath.getPathCount();
						belowNode = (DefaultMutableTreeTableNode)belowTreePath.getLastPathComponent();
						parent = belowNode;
						
						Vector data = (Vector) belowNode.getUserObject();
						byte type = (Byte) data.get(2);
						
						if (pathCount <= 2 &&
								type != -5 &&
								type != -10) 
							foundBelow = true;
					}
				}							
				// parent holds the last row scanned, so it is cleared unless a non-group top level
				// row was really found.
				if (!foundBelow)
					parent = null;

				final TreePath selectedTreePath = this.treeTable.getPathForRow(toRow);
				final DefaultMutableTreeTableNode selectedNode = (DefaultMutableTreeTableNode)selectedTreePath.getLastPathComponent();
				dataMarker = (Vector) selectedNode.getUserObject();
				byte type = (Byte) dataMarker.get(2);
				if (type != -1 &&
					type != -10 &&
					(type != -7 || !PlaylistConstants.MARKER_FORMAT.equals((String)dataMarker.get(3))))
					level = 0;
				else
				{
					Long timeMarkerSelectedItem = ((Long)dataMarker.get(4)).longValue();
					boolean intermediateMarker = (Boolean)dataMarker.get(6);
					if (!intermediateMarker)
					{
						Vector dataParent = (Vector)parent.getUserObject();
						Long timeMarkerParentItem = ((Long)dataParent.get(0)).longValue();
						timeMarkerSelectedItem = timeMarkerParentItem - timeMarkerSelectedItem;
					}
					level = findInsertIndex(parent, timeMarkerSelectedItem);
				}
			}
			
			if (parent == null)
				return null;
			return new TreeNodeProgress(parent, level);
		}
		catch (final Exception e)
		{
			HypervisorDao.showError(e, this);
		}

		return null;
	}
	/**
	 * Returns the first top level row strictly after row, or null when there is none or the scan
	 * throws.
	 */
	public static DefaultMutableTreeTableNode findNextTopLevel(final int row, final JXTreeTable jxt)
	{
		DefaultMutableTreeTableNode belowNode = null;
		boolean foundBelow = false;
		try
		{
			// Get the next top level row
			for (int i=row;i<jxt.getRowCount()-1 && !foundBelow;)
			{
				// The bound is getRowCount()-1 because i grows before it is read, so the last row
				// read is getRowCount()-1.
				i++;
				final TreePath belowTreePath = jxt.getPathForRow(i);
				final int pathCount = belowTreePath.getPathCount();
				belowNode = (DefaultMutableTreeTableNode)belowTreePath.getLastPathComponent();
				if (pathCount <= 2)
					foundBelow = true;
			}
		}
		catch (final Exception e)
		{
			HypervisorDao.showError(e, null);
		}
		if (!foundBelow)
			return null;
		
		return belowNode;
	}
}
