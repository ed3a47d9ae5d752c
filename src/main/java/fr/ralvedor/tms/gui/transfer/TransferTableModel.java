/*
 * Table model listing playlist entries being transferred, with six columns whose titles come from
 * localized messages when the class loads. The add and remove methods never touch the list
 * themselves: they post AddEntryTask, AddEntriesTask or RemoveEntryTask through invokeLater, so
 * through them the list changes on the Swing event thread. Reads through getValueAt derive status,
 * title, progress, start, destination and a delete marker from each entry.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.modele.PlaylistEntry;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public final class TransferTableModel extends AbstractTableModel {
	
	public static final String STATUS_COLUMN = 
			Messages.getAllocineMessage("COLONNE_STATUT");
	private static  String NAME_COLUMN = 
			Messages.getAllocineMessage("COLONNE_NOM");
	static  String PROGRESS_COLUMN = 
			Messages.getAllocineMessage("COLONNE_AVANCEMENT");
	public static final String START_COLUMN =
			Messages.getAllocineMessage("COLONNE_DEMARRAGE");
	public static final String DESTINATION_COLUMN = 
			Messages.getAllocineMessage("COLONNE_DESTINATION");
	public static final String DELETE_COLUMN = 
			Messages.getAllocineMessage("COLONNE_SUPPRIMER");
	/**
	 ** List contenant les titres des en-tête du tableau
	 **/
	public static final ArrayList<String> COLUMNS = new ArrayList<String>();
	
	static {
		// The order of these adds fixes the column indexes 0 to 5 that getValueAt, getColumnClass
		// and isCellEditable test by number. Reordering the columns means updating all three.
		COLUMNS.add(STATUS_COLUMN);
		COLUMNS.add(NAME_COLUMN);
		COLUMNS.add(PROGRESS_COLUMN);
		COLUMNS.add(START_COLUMN);
		COLUMNS.add(DESTINATION_COLUMN);
		COLUMNS.add(DELETE_COLUMN);
	}
	
	private JTable table = null;
	
	/**
	 * Package-private so the task classes can change it.
	 */
	ArrayList<PlaylistEntry> entries = new ArrayList<PlaylistEntry>();
     
    @Override
	public final void fireTableDataChanged()
    {
        super.fireTableDataChanged();
    }
	
    /**
     * The lock covers only the scheduling. The entry is not visible in getRowCount until the
     * posted task has run.
     */
    public final synchronized void addEntry(PlaylistEntry entry){
    	SwingUtilities.invokeLater(new AddEntryTask(this, entry));
    }

    public final synchronized void addEntries(ArrayList<PlaylistEntry> newEntries){
    	SwingUtilities.invokeLater(new AddEntriesTask(this, newEntries));
    }

    public final synchronized void removeEntry(PlaylistEntry entry){
    	SwingUtilities.invokeLater(new RemoveEntryTask(this, entry));
    }
    
    public final PlaylistEntry getEntry(int index){
    	return entries.get(index);
    }
    
	@Override
	public final int getRowCount() {
		return entries.size();
	}

	@Override
	public final int getColumnCount() {
		return COLUMNS.size();
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		PlaylistEntry entry = entries.get(rowIndex);
		if(columnIndex == 0)
			return entry.getFlags();
		if(columnIndex == 1)
			return entry.getTitle();
		if(columnIndex == 2){
			String srcPath = entry.getSourcePath();
			String checksum = entry.getChecksum();
			// Progress percentage. No source path gives 100, and no checksum gives 0. Otherwise it
			// is the ratio of comma-separated checksums to paths, truncated. For example, paths
			// "a,b,c" and checksums "x,y" give 2/3*100 = 66.
			if(srcPath == null || srcPath.isEmpty())
				return 100;
			if(checksum == null || checksum.isEmpty())
				return 0;
			String[] paths = srcPath.split(",");
			String[] checksums = checksum.split(",");
			return (int)((double)checksums.length / (double)paths.length * 100d); 
		}
		if(columnIndex == 3)
			return entry.getScheduledDate();
		if(columnIndex == 4){
			entry.getSession();
			if(entry.getSession() != null)
				return entry.getSession().getName();
			else
				return "";
		}
			
		
		// Column 5, the delete column, shows the fixed text "X".
		return "X";
	}
	
	@Override
	public String getColumnName(int column) {
		return COLUMNS.get(column);
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Status and progress are declared Integer, so renderers and sorters treat them as
		// numbers. All other columns are declared String.
		if(columnIndex == 0 || columnIndex == 2)
			return Integer.class;
		else {
			return String.class;
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
	   // Only the delete column accepts edits.
	   if(columnIndex == 5) 
	       return true;
	   else
	       return false;
	}
     
}
