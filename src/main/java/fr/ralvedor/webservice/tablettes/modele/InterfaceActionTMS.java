/*
 * Flattens one of several item kinds into a serializable action description. The constructor tests
 * the item against seven types in a fixed order, and the first match decides where the id, name,
 * index, room number, number in room and zone come from, and which equipment type code is stored.
 * Name and subtitle are kept Base64-encoded and decoded again by their getters; every other getter
 * returns its raw field.
 */
package fr.ralvedor.webservice.tablettes.modele;

import com.Ostermiller.util.Base64;

import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.modele.action.ActionItem;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.display.ZoneAction;
import fr.ralvedor.tms.modele.projector.ProjectorAction;
import fr.ralvedor.tms.serveurs.ItemEntry;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.SessionItem;

import java.io.Serializable;

public class InterfaceActionTMS implements Serializable{
	private int id;
	private int typeEntreeSortie;
	private String strNomCle;
	private String strSubTitle;
	private boolean blnImpulsion;
	private int idZone;
	private int index;							// index dans la liste
	private int idSalle;						// id de la salle
	private int numeroDansSalle;				// numéro en salle de l'equipement dont dépend l'action
	private int typeEquipement;
	private long offsetSecondes;
	private int idEquipement;					// id de l'equipement dont dépend l'action
	private String macroId;
	private String macroName;
	

	/**
	 * If the item matches none of the types, or is null, only the offset and equipment id are set:
	 * numbers stay 0, strings stay null and the type code is 0.
	 */
	public InterfaceActionTMS(Item action, long offsetSecondes, int idEquipement) {
		this.offsetSecondes = offsetSecondes;
		this.idEquipement = idEquipement;
		// Only this branch fills the in/out type, subtitle and impulse flag; the zone id comes
		// from the action's room id and the number in room from its owner's mode.
		if (action instanceof Action) {
			this.id = ((Action)action).getRank();
			this.typeEntreeSortie = ((Action) action).getType();
			this.strNomCle = ((Action) action).getName();
			this.strSubTitle = ((Action) action).getDisplayText(true);
			this.blnImpulsion = ((Action) action).isToggle();
			this.idZone = ((Action) action).getRoomId();
			this.index = ((Action) action).getIndex();
			this.idSalle = ((Action) action).getOwnerModel().getRoomNumber();
			this.numeroDansSalle = ((Action) action).getOwnerModel().getMode();
			// Codes stored per branch: 4 here, 5 zone action, 2 projector, 1 for both session
			// items and item entries, 6 calibration item, 7 action item.
			this.typeEquipement = 4;
		} else
			if (action instanceof ZoneAction) {
			this.id = ((ZoneAction) action).getRank();
			this.strNomCle = ((ZoneAction) action).getName();
			// The zone action's state serves as the index, and the zone's port as the zone id.
			this.index = ((ZoneAction) action).getState();
			this.idSalle = ((ZoneAction) action).getZone().getRoomNumber();
			this.numeroDansSalle = ((ZoneAction) action).getZone().getMode();
			this.typeEquipement = 5;
			this.idZone = ((ZoneAction) action).getZone().getPort();
		} else
			if (action instanceof ProjectorAction) {
			this.id = ((ProjectorAction) action).getRank();
			this.strNomCle = ((ProjectorAction) action).getName();
			// No zone id is set for projector actions, so getZoneId returns 0.
			this.index = ((ProjectorAction) action).getPosition();
			this.idSalle = ((ProjectorAction) action).getOwner().getRoomNumber();
			this.numeroDansSalle = ((ProjectorAction) action).getOwner().getMode();
			this.typeEquipement = 2;
		} else 
		if (action instanceof SessionItem) {
			this.id = ((SessionItem) action).getRank();
			this.strNomCle = ((SessionItem) action).getName();
			// The rank doubles as the index for session items.
			this.index = ((SessionItem) action).getRank();
			this.idSalle = ((SessionItem) action).getDevice().getRoomNumber();
			this.numeroDansSalle = ((SessionItem) action).getDevice().getMode();
			this.typeEquipement = 1;
		} else 
		if (action instanceof ItemEntry) {
			this.id = ((ItemEntry) action).getRank();
			this.strNomCle = ((ItemEntry) action).getName();
			this.index = 0;
			this.idSalle = ((ItemEntry) action).getDevice().getRoomNumber();
			this.numeroDansSalle = ((ItemEntry) action).getDevice().getMode();
			this.typeEquipement = 1;
			// Macro id and name stay null when the entry has no source; otherwise the id comes
			// from its value and the name from its key.
			MacroEntry macro = ((ItemEntry) action).getSource();
			if (macro != null) {
				macroId = macro.getValue();
				macroName = macro.getKey();
			}
		} else 
		if (action instanceof fr.ralvedor.tms.modele.calibration.ActionItem) {
			this.id = ((fr.ralvedor.tms.modele.calibration.ActionItem) action).getRank();
			this.strNomCle = ((fr.ralvedor.tms.modele.calibration.ActionItem) action).getName();
			this.index = ((fr.ralvedor.tms.modele.calibration.ActionItem) action).getPriority();
			this.idSalle = ((fr.ralvedor.tms.modele.calibration.ActionItem) action).getOwner().getRoomNumber();
			this.numeroDansSalle = ((fr.ralvedor.tms.modele.calibration.ActionItem) action).getOwner().getMode();
			this.typeEquipement = 6;
		} else 
		if (action instanceof ActionItem) {
			this.id = ((ActionItem) action).getRank();
			this.strNomCle = ((ActionItem) action).getName();
			this.index = 0;
			this.idSalle = ((ActionItem) action).getZone().getRoomNumber();
			// The zone id arrives as text; a non-numeric value makes Integer.parseInt throw
			// NumberFormatException out of the constructor.
			this.idZone = Integer.parseInt(((ActionItem) action).getZone().getZoneId());
			this.numeroDansSalle = ((ActionItem) action).getZone().getMode();
			this.typeEquipement = 7;
		}
		// Only non-empty text is encoded, so a null or empty name or subtitle is stored and
		// returned unchanged; serialization carries the encoded form.
		if (strNomCle != null && !strNomCle.isEmpty())
			strNomCle = Base64.encode(strNomCle);
		if (strSubTitle != null && !strSubTitle.isEmpty())
			strSubTitle = Base64.encode(strSubTitle);
	}
	
	public final String getKeyName() {
		if (strNomCle != null && !strNomCle.isEmpty())
			return Base64.decode(strNomCle); 
		else
			return strNomCle;
	}
	

	public final int getId() {
		return id;
	}


	public final int getIndex() {
		return index;
	}


	/**
	 * Replaces the room number the constructor took from the item.
	 */
	public final void setRoomId(int roomId) {
		this.idSalle = roomId;
	}


	public final int getRoomId() {
		return idSalle;
	}


	public final int getNumberInRoom() {
		return numeroDansSalle;
	}


	public final int getTypeEquipment() {
		return typeEquipement;
	}


	/**
	 * Replaces the equipment type code chosen by the constructor branch.
	 */
	public final void setTypeEquipment(int typeEquipment) {
		this.typeEquipement = typeEquipment;
	}


	public final int getZoneId() {
		return idZone;
	}


	public final String getSubTitle() {
		if (strSubTitle != null && !strSubTitle.isEmpty())
			return Base64.decode(strSubTitle); 
		else
			return strSubTitle;
	}


	public final int getInOutType() {
		return typeEntreeSortie;
	}


	public final boolean isImpulse() {
		return blnImpulsion;
	}


	public final long getOffsetSeconds() {
		return offsetSecondes;
	}


	public final int getEquipmentId() {
		return idEquipement;
	}


	public final String getMacroId() {
		return macroId;
	}


	public final void setMacroId(String macroId) {
		this.macroId = macroId;
	}


	public final String getMacroName() {
		return macroName;
	}


	public final void setMacroName(String macroName) {
		this.macroName = macroName;
	}
	
}
