/*
 * Holds the rows of the media table: compositions, radio channels, playlists and localized section
 * header rows, each wrapped in a MediaEntry. Six columns map onto an entry: a check flag, a name,
 * a primary and a secondary value shown as language and format, an identifier, and a type code
 * that the renderer reads. A row with no composition, radio or playlist behind it counts as a
 * header and cannot be edited. Add methods append rows, select methods tick matching rows, and get
 * methods collect the referenced objects in row order.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.PlaylistEntry2;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public final class MediaTableModel2 extends AbstractTableModel
{
	public static final String columnSelectionLabel = Messages.getMediathequeMessage("COLONNE_SELECTION");
	public static final String columnTitleLabel = Messages.getMediathequeMessage("COLONNE_TITRE");
	public static final String languageLabel = Messages.getMediathequeMessage("LBL_LANGUE");
	public static final String formatLabel = Messages.getMediathequeMessage("LBL_FORMAT");
	
	Vector<MediaEntry> rows = new Vector<MediaEntry>();
	/**
	 * Filled once at class load by the static block; its order fixes the column indices used by
	 * getValueAt, getColumnClass and the renderer.
	 */
	private static ArrayList<String> columnNames = new ArrayList<String>();
	
	static
	{
		columnNames.add(columnSelectionLabel);
		columnNames.add(columnTitleLabel);
		columnNames.add(languageLabel);
		columnNames.add(formatLabel);
		columnNames.add("Identifiant");
		columnNames.add("Type");
	}

	public MainTMS mainTms;
	
	public MediaTableModel2(MainTMS mainTms)
	{
		this.mainTms = mainTms;
	}
	
	@Override
	public int getRowCount()
	{
		return rows.size();
	}

	@Override
	public int getColumnCount()
	{
		return columnNames.size();
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		MediaEntry row = rows.get(rowIndex);
		
		if (columnIndex == 1)
			return row.getName();
		else if (columnIndex == 0)
			return row.getChecked();
		else if(columnIndex == 3)
			return row.getSecondaryValue();
		else if (columnIndex == 2)
			return row.getPrimaryValue();
		else if (columnIndex == 4)
		{
			// The identifier is the first non-null of composition owner, radio owner and playlist
			// ticketing id; header rows give null.
			if (row.getPrimaryServer() != null)
				return row.getPrimaryServer().getOwner();
			else if (row.getSecondaryServer() != null)
				return row.getSecondaryServer().getOwner();
			else if (row.getModel() != null)
				return row.getModel().getTicketingId();
			else
				return null;
		}
		else if (columnIndex == 5)
			return row.getCode();
		
		// Reached only for indices outside 0 to 5.
		return "X";
	}

	@Override
	public String getColumnName(int column)
	{
		return columnNames.get(column);
	}
	
	 @Override
	public Class<?> getColumnClass(int columnIndex)
	{
		 // Boolean for column 0 lets JTable use its check-box editor, and Byte for column 5
		 // matches the cast made by the renderer.
		 if (columnIndex == 0)
			 return Boolean.class;
		 else if (columnIndex == 5)
			 return Byte.class; 
		 else
			 return String.class;
	}
	 
	 @Override
	public void setValueAt(Object value, int row, int col)
	{
		// Only a Boolean written to column 0 is stored; other columns and value types are ignored,
		// and no change event is fired here.
		if (col == 0)
		{
			MediaEntry item;
			
			if (value instanceof Boolean)
			{
				item = rows.get(row);
				item.setChecked((Boolean) value);
			}
		}
	}
	
	@Override
	 public boolean isCellEditable(int row, int column)
	 {
        MediaEntry entry = null;
        
        entry = rows.get(row);
        
        // Header rows have all three references null, so every column of theirs is read-only; for
        // other rows only the check box, language and format columns accept edits.
        if ((entry.getPrimaryServer() == null) && (entry.getSecondaryServer() == null) && (entry.getModel() == null))
        	return false;
        else if ((column == 0) || (column == 2) || (column == 3))
        	return true;
        else
        	return false;
	 }
	
	 public void addServerItem(Composition2 server1)
	 {
		 // The comment becomes the primary value shown in column 2, the version the secondary
		 // value in column 3, and the flags the type code that sets the row colour.
		 MediaEntry mediaEntry = new MediaEntry(false, server1, server1.getName());
		 
		 mediaEntry.setSecondaryValue(server1.getVersion());
		 mediaEntry.setPrimaryValue(server1.getComment());
		 mediaEntry.setCode(server1.getFlags());
		 
		 // Every add fires a full-table change, so loading n items sends n events.
		 rows.add(mediaEntry);
		 fireTableDataChanged();
	 }

	 public void addRadioItem(ChannelItem radio , String community , String country)
	 {
		 MediaEntry mediaEntry;
		 
		 mediaEntry = new MediaEntry(false, radio, radio.getName());
		 // Community goes to column 3 and country to column 2, and the fixed code -100 marks the
		 // row as a radio.
		 mediaEntry.setSecondaryValue(community);
		 mediaEntry.setPrimaryValue(country);
		 mediaEntry.setCode((byte) -100);
		 rows.add(mediaEntry);
		 fireTableDataChanged();
	 }

	 public void clearRows()
	 {
		 rows.clear();
		 fireTableDataChanged();
	 }

	 public void removeSelectedRows()
	 {
		 // Iterating over a clone lets rows.remove run without disturbing the loop; header rows
		 // survive this pass because they are created unchecked and cannot be edited.
		 for (MediaEntry item : (Vector<MediaEntry>)rows.clone())
			 if (item.getChecked())
				 rows.remove(item);
		
		 // Records which kinds of entry survive, stopping early once both have been seen.
		 boolean serverFound = false,
		 playlistFound = false;
			
		 for (MediaEntry item : rows)
		 {
			 if (item.getPrimaryServer() != null)
				 serverFound = true;
			 if (item.getModel() != null)
				 playlistFound = true;
				 
			 if (serverFound && playlistFound)
				 break;
		 }
			
		 // Drop the header rows of sections that no longer hold any entry
		 if (!playlistFound)
			 for (MediaEntry item : (Vector<MediaEntry>) rows.clone())
				 if ((item.getPrimaryServer() == null) && (item.getSecondaryServer() == null) && (item.getModel() == null) && (item.getName().equals(Messages.getMediathequeMessage("LIGNE_TITRE_PLAYLISTS"))))
				 {
					 // Only the first matching header goes, found by its three null references and
					 // its localized title; for example, removing every playlist while
					 // compositions remain drops the playlists header and keeps the feature
					 // header.
					 rows.remove(item);
					 break;
				 }
			
		 // Only the feature and playlists headers are handled here; the short header is kept in
		 // every case.
		 if (!serverFound)
			 for (MediaEntry item : (Vector<MediaEntry>) rows.clone())
				 if ((item.getPrimaryServer() == null) && (item.getSecondaryServer() == null) && (item.getModel() == null) && (item.getName().equals(Messages.getMediathequeMessage("LIGNE_TITRE_FEATURE"))))
				 {
					 rows.remove(item);
					 break;
				 }
			
		 fireTableDataChanged();
	 }

	 public Vector<Composition2> getSelectedServers()
	 {
		 // Each get method builds a new vector in row order, and the selected variants also
		 // require the check flag.
		 Vector<Composition2> result = new Vector<Composition2>();
	
		 for (MediaEntry entry : rows)
			 if ((entry.getChecked()) && (entry.getPrimaryServer() != null))
				 result.add(entry.getPrimaryServer());
	
		 return result;
	 }
	
	 public Vector<Composition2> getServers()
	 {
		 Vector<Composition2> result = new Vector<Composition2>();
	
		 for (MediaEntry entry : rows)
			 if (entry.getPrimaryServer() != null)
				 result.add(entry.getPrimaryServer());
	
		 return result;
	 }
	
	 public Vector<ChannelItem> getSelectedRadios()
	 {
		 Vector<ChannelItem> result = new Vector<ChannelItem>();
	
		 for (MediaEntry entry : rows)
			 if ((entry.getChecked()) && entry.getSecondaryServer() != null)
				 result.add(entry.getSecondaryServer());
			 
		 return result;
	 }
	
	 public Vector<ChannelItem> getRadios()
	 {
		 Vector<ChannelItem> result = new Vector<ChannelItem>();
	
		 for (MediaEntry entry : rows)
			 if (entry.getSecondaryServer() != null)
				 result.add(entry.getSecondaryServer());
			 
		 return result;
	 }

	 public void selectServer(Composition2 server)
	 {
		 // Matches on owner equality, so every row with that owner is ticked; ticks already set
		 // stay and none is cleared.
		 for (MediaEntry item : rows)
			 if ((item.getPrimaryServer() != null) && (server.getOwner().equals(item.getPrimaryServer().getOwner())))
				 item.setChecked(true);
			
		 fireTableDataChanged();
	 }

	 public void selectRadio(ChannelItem radio)
	 {
		for (MediaEntry item : rows)
			if ((item.getSecondaryServer() != null) && (radio.getOwner().equals(item.getSecondaryServer().getOwner())))
				item.setChecked(true);
			
		fireTableDataChanged();
	 }
	 
	 
	 public void selectPlaylist(PlaylistEntry2 playlist)
	 {
		// A playlist whose title is null ticks nothing.
		for (MediaEntry item : rows)
			if ((playlist.getPlaylistTitle() != null) && (item.getModel() != null) && (playlist.getPlaylistTitle().equals(item.getModel().getPlaylistTitle())))
				item.setChecked(true);
			
		fireTableDataChanged();
	 }

	 public void addFeatureHeader()
	 {
		 // Header adds fire no change event, so the view catches up on the next add or on an
		 // explicit fire.
		 rows.add(new MediaEntry(false, Messages.getMediathequeMessage("LIGNE_TITRE_FEATURE"), (byte) -110));
	 }
	
	 public void addShortHeader()
	 {
		 rows.add(new MediaEntry(false, Messages.getMediathequeMessage("LIGNE_TITRE_SHORT"), (byte) -110));
	 }
	
	 public void addPlaylistsHeader()
	 {
		 rows.add(new MediaEntry(false, Messages.getMediathequeMessage("LIGNE_TITRE_PLAYLISTS"), (byte) -110));
	 }
	
	 public Vector<PlaylistEntry2> getSelectedPlaylists()
	 {
		 Vector<PlaylistEntry2> result = new Vector<PlaylistEntry2>();
	
		 for (MediaEntry entry : rows)
			 if ((entry.getModel() != null) && entry.getChecked())
				 result.add(entry.getModel());
			 
		 return result;
	 }
	
	 public Vector<PlaylistEntry2> getPlaylists()
	 {
		 Vector<PlaylistEntry2> result = new Vector<PlaylistEntry2>();
	
		 for (MediaEntry entry : rows)
			 if (entry.getModel() != null)
				 result.add(entry.getModel());
			 
		 return result;
	 }

	 public void addPlaylist(PlaylistEntry2 playlistEntry, boolean useDisplayName)
	 {
		 String name = playlistEntry.getPlaylistTitle();
		 
		 // With useDisplayName the movie title is the shown name, yet selectPlaylist still matches
		 // on the playlist title.
		 if (useDisplayName)
			 name = playlistEntry.getMovieTitle();
		 
		 MediaEntry mediaEntry = new MediaEntry(false, playlistEntry, name);
		 
		 mediaEntry.setSecondaryValue(playlistEntry.getFormat());
		 mediaEntry.setPrimaryValue(playlistEntry.getLanguage());
		 rows.add(mediaEntry);
		 fireTableDataChanged();
	 }
}
