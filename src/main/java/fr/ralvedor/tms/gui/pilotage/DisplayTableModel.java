package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Frame2;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * Table model listing macro-events with their room, their equipment and their action.
 */
public final class DisplayTableModel extends AbstractTableModel {
	
	/**
	 * Creation of the translated labels used in the columns of the displays table.
	 */
	public static final String roomColumn = Messages.getCreationDcpMessage("LBL_SALLE"), 
						equipmentColumn = Messages.getCreationDcpMessage("LBL_EQUIPEMENT"), 
						actionColumn = Messages.getCreationDcpMessage("LBL_ACTION");
	
	/** Names of all columns present in the displays table. */
	private static ArrayList<String> columnNames = new ArrayList<String>();
	
	static {
		// The order of insertion fixes the column indexes used in getValueAt: 0 is the room, 1 the
		// equipment and 2 the action.
		columnNames.add(roomColumn);
		columnNames.add(equipmentColumn);
		columnNames.add(actionColumn);
	}
	
	/**
	 * Rooms are indexed by Salle.getNumber(). A later room with the same number replaces the
	 * earlier one.
	 */
	private HashMap<Integer, Salle> devicesById = new HashMap<Integer, Salle>();
	/** The {@link HashMap} holding the macro-events by row number, starting at 1. */
	private HashMap<Integer, Frame2> displaysByIndex = new HashMap<Integer, Frame2>();
	
	/**
	 * Creates the AbstractTableModel.
	 * @param housesCharged
	 * 		the physical rooms
	 * @param displayModelOrigin
	 * 		the macro-events by row number, starting at 1
	 */
	public DisplayTableModel(ArrayList<Salle> housesCharged, HashMap<Integer, Frame2> displayModelOrigin) {
		// Exécution du constructeur de la classe parente AbstractTableModel.
		super();
		// Indexation des salles physiques par leur numéro.
		for(Salle house : housesCharged) {
			devicesById.put(house.getNumber(), house);
		}
		// The caller's map is kept as the same reference, so later changes to it show in the
		// table. Keys must run from 1 to n with no gap, because getRowCount uses size() and rows
		// are looked up at row + 1.
		displaysByIndex = displayModelOrigin;
	}

	/**
	 * Returns the number of rows contained within the current AbstractTableModel.
	 * @return the number of rows contained within the current displays Table
	 */
	@Override
	public final int getRowCount() {
		// A null map means an empty table.
		return displaysByIndex == null ? 0 : displaysByIndex.size();
	}

	/**
	 * Returns the number of columns contained within the current AbstractTableModel.
	 * @return the number of columns contained within the current displays Table
	 */
	@Override
	public final int getColumnCount() {
		return columnNames.size();
	}

	/**
	 * Returns the exact value of the cell identified by the parameters within the current AbstractTableModel.
	 * @param row
	 *            the index of the row containing the cell whose value is to be returned
	 * @param column
	 *            the index of the column containing the cell whose value is to be returned
	 * @return the exact value of the cell
	 */
	@Override
	public final Object getValueAt(int row, int column) {
		
		// Elément retourné : résumé complet d'une ligne ou texte visible par l'opérateur.
		Object returnedElement = null;

		// Any exception raised while building a cell, such as a row key that is absent or a room
		// number not indexed, is logged. The cell then stays null.
		try 
		{
			// Si null, une valeur vide est retournée.
			if (displaysByIndex != null)
			{
				// Si non null, on récupère l'événement Frame2 concerné.
				Frame2 currentDisplay = displaysByIndex.get(row + 1);
				// On récupère l'appareil associé à l'événement macro qui est concerné.
				Device macroDevice = currentDisplay.getElement().getDevice();
				// Initialisation de la variable qui contient l'identificateur (court) de la salle
				// sur laquelle se trouve l'appareil concerné.
				String shortHouseNumber = "";
				// Si l'appareil n'est pas un lecteur audio, ou un lecteur audio d'identifiant "-1" :
				if(!(macroDevice instanceof AudioPlayer) || "-1".equals(((AudioPlayer) macroDevice).getRoomId()))
				{
					// Si le numéro de la salle de l'appareil est supérieur à zéro :
					if(macroDevice.getRoomNumber() > 0)
					{
						// On récupère la salle à partir de son numéro.
						Salle associatedHouse = devicesById.get(macroDevice.getRoomNumber());
						// On récupère l'identificateur (court) de la salle.
						shortHouseNumber = associatedHouse.getLabel2();
					}
					// Sinon :
					else
					{
						// Découverte de l'identificateur (court) de la salle, qui est "général".
						shortHouseNumber = Messages.getCreationDcpMessage("LBL_GENERAL");
					}
				}
				else 
				{
					// An audio player whose room id is not "-1" is matched to the room whose
					// getName2() equals that room id. If no room matches, the room cell stays an
					// empty string.
					String playerLabel = ((AudioPlayer) macroDevice).getRoomId();
					for(Map.Entry<Integer, Salle> salleEntry : devicesById.entrySet())
					{
						Salle salleObject = salleEntry.getValue();
						String labelSalle = salleObject.getName2();
						if(labelSalle.equals(playerLabel))
						{
							shortHouseNumber = salleObject.getLabel2();
							break;
						}
					}
				}
				// Si la colonne est la colonne 0, c'est-à-dire la plus à gauche :
				if(column == 0)
				{
					// L'élément retourné est l'identificateur (court) de la salle.
					returnedElement = shortHouseNumber;
				}
				// Sinon, si l'on se situe dans la colonne 1 :
				else if(column == 1)
				{
					// Si l'appareil est une zone d'afficheurs :
					if(macroDevice instanceof DisplayZone)
					{
						// L'élément retourné est "Afficheur(s)", et la description de l'appareil.
						returnedElement = Messages.getCreationDcpMessage("LBL_AFFICHEURS") + " " + macroDevice.getDescription();
					}
					// Sinon, si l'appareil est un lecteur audio :
					else if(macroDevice instanceof AudioPlayer)
					{
						// The label depends on configuration: multimedia players when music
						// playlist videos are allowed, audio players otherwise.
						String audioTypeMessage = "LBL_AUDIO_PLAYERS";
						if(ConfigSettings.isMusicPlaylistVideosAllowed()) {
							audioTypeMessage = "LBL_MULTIMEDIA_PLAYERS";
						}
						// Si la description de l'appareil audio est nulle :
						if(macroDevice.getDescription() == null)
						{
							// L'élément retourné n'est composé que des mots "Lecteur(s) audio".
							returnedElement = Messages.getCreationDcpMessage(audioTypeMessage);
						}
						// Sinon :
						else
						{
							// L'élément retourné est "Lecteur(s) audio", et la description de l'appareil.
							returnedElement = Messages.getCreationDcpMessage(audioTypeMessage) + " " + macroDevice.getDescription();
						}
					}
					// Sinon :
					else
					{
						// L'élément retourné est le nom associé à l'appareil par sa classe.
						returnedElement = macroDevice.toString();
					}
				}
				// Enfin, pour toute autre colonne (la colonne 2, la plus à droite) :
				else
				{
					// Si l'appareil représenté est une action :
					if(macroDevice instanceof ActionBase)
					{
						// On récupère le résumé de l'action :
						Action action = (Action)currentDisplay.getElement();
						// Action devices show the summary text of the element. Other devices show
						// the macro-event's own toString().
						returnedElement = action.getDisplayText(true);
					}
					// Sinon :
					else
					{
						// L'élément retourné est le nom associé à la macro par sa classe.
						returnedElement = currentDisplay.toString();
					}
				}
			}
			else
			{
				// With no map, each cell is an empty string, unlike the exception path, which
				// yields null.
				returnedElement = "";
			}

		} 
		// En cas d'exception :
		catch (Exception exception) 
		{
			// Journalise l'exception.
			LogManager.logAutomationError(exception, null);
		}

		return returnedElement;
	}

	/**
	 * Should set the value of the cell identified by the parameters within the current AbstractTableModel to the value provided.
	 * However, since this table is not editable, it will always do nothing, which should never happen anyway.
	 * @param value
	 *            the value to be associated with the designated cell
	 * @param row
	 *            the index of the row containing the cell whose value should be set
	 * @param column
	 *            the index of the column containing the cell whose value should be set
	 */
	@Override
	public final void setValueAt(Object value, int row, int column) {
		// Table en lecture seule.
	}

	/**
	 * Provides the name assigned to the column identified by the parameter within the current AbstractTableModel.
	 * @param column
	 *            the index of the column whose name should be returned
	 * @return the name associated with the designated column
	 */
	@Override
	public final String getColumnName(int column) {
		// An index outside 0 to 2 throws IndexOutOfBoundsException from the list.
		return columnNames.get(column);
	}

	/**
	 * Provides the class associated with the column identified by the parameter within the current AbstractTableModel.
	 * All values are considered to be Strings within the current table.
	 * @param column
	 *            the index of the column whose class should be returned
	 * @return the class associated with the designated column: java.lang.String.class
	 */
	@Override
	public final Class<?> getColumnClass(int column) {
		return String.class;
	}

	/**
	 * Indicates whether the cell identified by the parameters within the current AbstractTableModel is editable.
	 * The displays table is read-only; therefore, an invocation of this method will always return false.
	 * @param row
	 *            the index of the row containing the cell whose editable attribute must be checked
	 * @param column
	 *            the index of the column containing the cell whose editable attribute must be checked
	 * @return a boolean value, always set to false
	 */
	@Override
	public final boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * The row is 0-based, as in the table, and the map key is row + 1. Returns null when there is
	 * no map or no entry for that key.
	 */
	public final Frame2 getDisplay(int row) {
		return displaysByIndex == null ? null : displaysByIndex.get(row + 1);
	}
}
