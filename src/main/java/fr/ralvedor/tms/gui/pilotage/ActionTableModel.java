package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Frame2;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.actions.HttpAction;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.modele.display.RemoteDisplay;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/** Table model for action display */
public final class ActionTableModel extends AbstractTableModel {
	
	public static final String startColumnTitle = Messages.getCreationDcpMessage("LBL_DEBUT");	
	public static final String actionColumnTitle = Messages.getCreationDcpMessage("LBL_ACTION");	
	private static ArrayList<String> columnNames;
	/**
	 * Rooms keyed by number. If two rooms share a number, the later one in the list replaces the
	 * earlier.
	 */
	private HashMap<Integer,Salle> playersById = new HashMap<Integer,Salle>();

	
	static {
		columnNames = new ArrayList<String>();
		columnNames.add(startColumnTitle);
		columnNames.add(actionColumnTitle);
			
	}
	
	/** Frames to display */
	private ArrayList<Frame2> rows = new ArrayList<Frame2>();
	
	public ActionTableModel(ArrayList<Salle> players)
	{
		for (Salle player : players)
		{
			playersById.put(player.getNumber(), player);
		}
	}
	
	@Override
	public final int getRowCount() {
		return rows.size();
	}
	
	@Override
	public final int getColumnCount() {
		return columnNames.size();
	}
	
	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		Frame2 frame = rows.get(rowIndex);
		// The room label is computed for every column, including the timestamp column that does
		// not use it.
		Device device = frame.getElement().getDevice();
    	    	
    	// Room label of the device; an audio player with a room id is identified by that id
    	 String salleLabel = "";
    	 // An audio player whose room id is "-1" falls through to room-number lookup. A room id with
    	 // no matching getName2 leaves the label empty.
    	 if (device instanceof AudioPlayer && ! "-1".equals(((AudioPlayer) device).getRoomId()))
    	 {
    		 String name = ((AudioPlayer) device).getRoomId();
    		 
    		 for (Map.Entry<Integer, Salle> cleValeur : this.playersById.entrySet())
    		 {
    			  Salle player = cleValeur.getValue();
    			  if ( player.getName2().equals(name))
    			  {
   				       	salleLabel = player.getLabel2();
    				   	break;
	    			  } 
    		 }
    			 
    	}
    	else if (device.getRoomNumber() > 0)
    	{
    	// An unknown room number gives a null player. The resulting exception is caught and the
    	// label stays empty.
    	Salle player = playersById.get(device.getRoomNumber());
    	try
    	{
    		  salleLabel = player.getLabel2();
       	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    		salleLabel = "";
    	}
    	}
    	
    	else
    	{
    		//no room identification : the setting may be done for the entire complex
    		salleLabel = Messages.getCreationDcpMessage("LBL_GENERAL");
    	}
    	    	    	  		
		// getColumnClass declares Long for this column, so the timestamp is returned as is.
		if (columnIndex == 0) { // start date column
			return frame.getTimestamp();
		}
		
		// Row description: room label, device and action
				if (device instanceof DisplayZone || device instanceof RemoteDisplay)
				{
					return salleLabel + " " + Messages.getCreationDcpMessage("LBL_AFFICHEURS") + " " + device.getDescription() + " - " + frame.toString();
				}
				else if (device instanceof AudioPlayer)
				{
					String deviceLabel = (ConfigSettings.isMusicPlaylistVideosAllowed()) ? "LBL_MULTIMEDIA_PLAYERS" : "LBL_AUDIO_PLAYERS" ;
					if (device.getDescription() == null)	
						return salleLabel + " " + Messages.getCreationDcpMessage(deviceLabel) + " - " + frame.toString();
					else
						return salleLabel + " " + Messages.getCreationDcpMessage(deviceLabel) + " " + device.getDescription() + " - " + frame.toString();
				}
				else if (device instanceof ActionBase || device instanceof HttpAction)
				{
					// This cast assumes that these device kinds always come from an Action
					// element.
					Action action = (Action) frame.getElement();
					// A custom frame label is shown as is, otherwise the action's display text
					if (frame.getLabel() != null && !"LBL_ON".equals(frame.getLabel()) && !"LBL_OFF".equals(frame.getLabel()))
					{
						return salleLabel + " " +  device.getRoomName() + " - " + frame.getLabel();
					}
					
					return salleLabel + " " +  device.getRoomName() + " - " + action.getDisplayText(true);
					
				}
				else {
					return salleLabel + " " +  device.getRoomName() + " - " + frame.toString();
				}
			
	}
			
	
	@Override
	public final void setValueAt(Object value, int rowIndex, int columnIndex) { }
	
	@Override
	public final String getColumnName(int columnIndex) {
		return columnNames.get(columnIndex);
	}
	
	@Override
	public final Class<?> getColumnClass(int columnIndex) {
		if (columnIndex == 0) {
			return Long.class;
		}
		return String.class;
	}
	
	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
	
	/**
	 * Return a row
	 * @param rowIndex Index of the row
	 */
	public final Frame2 getRow(int rowIndex) {
		return rows.get(rowIndex);
	}
	
	/**
	 * Update the action list
	 * @param rows List of action rows
	 */
	public final void setRows(ArrayList<Frame2> rows) {
		// The rows are copied into this model's own list, so later changes to the caller's list
		// are not displayed.
		this.rows.clear();
		this.rows.addAll(rows);
		fireTableDataChanged();
	}

}
