/*
 * Serves equipment status as JSON over a Restlet GET, branching on the command and type query
 * parameters. For one room it refreshes either the sound processor or a single projector and then
 * serializes that device's data. For the current room's shared equipment it gathers automation
 * boxes and displays into one OutScreenTMS object. The static helpers turn model objects into the
 * serialized shapes, and getListAutomationBox fills each box's input and output maps through
 * getConfigInput and getConfigOutput before returning it. Every failure path answers NOK through
 * valeurRetour.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.gui.pilotage.ProjectorStatusRefresher;
import fr.ralvedor.tms.gui.pilotage.ServeurStatusRefresher;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.AudioProcessorData;
import fr.ralvedor.webservice.tablettes.modele.AutomationBox;
import fr.ralvedor.webservice.tablettes.modele.AutomationBoxAction;
import fr.ralvedor.webservice.tablettes.modele.Display;
import fr.ralvedor.webservice.tablettes.modele.OutScreenTMS;
import fr.ralvedor.webservice.tablettes.modele.ProjectorData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class EquipementsResource extends BaseResource{
	@Get("json")
	public String represent() {
		// Parameters come from the URL query; absent ones default to empty strings, except
		// alertsOnly, which defaults to false.
		final Form form = getRequest().getResourceRef().getQueryAsForm();
		final String callback = form.getFirstValue("callback", "");
		final String token = form.getFirstValue("token", "");
		final String commande = form.getFirstValue("command", "");
		final String type = form.getFirstValue("type", "");
		final String screenNumber = form.getFirstValue("screenNumber", "");
		final String projectorNumber = form.getFirstValue("projectorNumber", "");
		final String alertsOnly = form.getFirstValue("alertsOnly", "false");
		
		// A failed token check answers NOK here, while the other resources in this package answer
		// INVALID_TOKEN.
		if(!verifierToken(token)){
		  return valeurRetour(callback, "NOK", token);
		}else if("salle".equals(commande)){
			// A missing or non-numeric screenNumber or projectorNumber makes parseInt throw; that
			// and any other exception in this branch land in the catch and produce NOK.
			try{
				LogManager.logWebService("MajEquipementSalle");
				if("audioProcessor".equals(type)){
					Salle salle = getMainTMS().findRoomByNumber(Integer.parseInt(screenNumber));
					if(salle.getSoundProcessor() != null){
						// The refresh runs before getProcessorData is read, so the serialized data
						// comes after the refresh call.
						ServeurStatusRefresher.refresh(salle.getSoundProcessor(), getMainTMS());
						AudioProcessorData processorData = salle.getSoundProcessor().getProcessorData();
						Type listType = new AudioProcessorDataToken(this).getType();
						String projectorJson = new Gson().toJson(processorData,listType);
						return ajouterCallback(callback, projectorJson);
					}
				}
				else if("projector".equals(type)){
					int numeroProjecteur = Integer.parseInt( projectorNumber );
					Salle salle = getMainTMS().findRoomByNumber(Integer.parseInt(screenNumber));
					ProjectorBase projecteur = salle.getProjectorAt(numeroProjecteur);
					if(projecteur != null){
						// Only the exact string "true" passes true; any other value, including
						// "TRUE", passes false.
						ProjectorStatusRefresher.refreshFull(projecteur, salle, getMainTMS(), "true".equals(alertsOnly));
						ProjectorData projectorData = projecteur.getProjectorData();
						Type listType = new ProjectorDataToken(this).getType();
						String projectorJson = new Gson().toJson(projectorData,listType);
						return ajouterCallback(callback, projectorJson);
					}
				}
				// Reached when type is neither audioProcessor nor projector, when the room has no
				// sound processor, or when getProjectorAt returns null.
				return valeurRetour(callback, "NOK", token);
			}catch(Exception e){
				return valeurRetour(callback, "NOK", token);
			}
		}else if("communHorsSalle".equals(commande)){
			try{
				// This branch uses the current room, so screenNumber, projectorNumber and type are
				// ignored.
				Room room = getMainTMS().getCurrentRoom();
				OutScreenTMS data = new OutScreenTMS();
				data.setAutomationBoxes(getListAutomationBox(room.getBoitiers()));
				data.setDisplays(getListDisplay(room.getAfficheurs()));
				Type listType = new EquipementOutScreenToken(this).getType();
				String scheduleListJson = new Gson().toJson(data,listType);
				return ajouterCallback(callback, scheduleListJson);
			}catch(Exception e){
				return valeurRetour(callback, "NOK", token);
			}
		}
		return valeurRetour(callback, "NOK", token);
	}
	
	/**
	 * Returns each projector's data in input order; an empty input gives an empty list.
	 */
	public static ArrayList<ProjectorData> getListProjector (ArrayList<ProjectorBase> listProjectors) {
		ArrayList<ProjectorData> result = new ArrayList<>();
		for (ProjectorBase projector : listProjectors) {
			ProjectorData projectorData = projector.getProjectorData();
			result.add(projectorData);
		}
		return result;
	}
	
	/**
	 * Both config maps are set on the box before it is added to the result, and the boxes keep the
	 * input order.
	 */
	public static ArrayList<AutomationBox> getListAutomationBox (ArrayList<ActionBase> listActionBase) {
		ArrayList<AutomationBox> result = new ArrayList<>();
		for (ActionBase automationBox : listActionBase) {
			automationBox.getBox().setMapConfigOutput(getConfigOutput(automationBox));
			automationBox.getBox().setMapConfigInput(getConfigInput(automationBox));
			result.add(automationBox.getBox());
		}
		return result;
	}
	
	public static ArrayList<Display> getListDisplay (ArrayList<DisplayZone> listDisplay) {
		ArrayList<Display> result = new ArrayList<>();
		for (DisplayZone display : listDisplay) {
			// Each zone's buildDisplay result is added in zone order.
			Display displayData = display.buildDisplay();
			result.add(displayData);
		}
		return result;
	}
	
	/**
	 * Maps each index i, from 1 up to and including openSocket().size(), to an AutomationBoxAction
	 * built from that slot's rank, name, type, toggle flag, room id and display text. Null slots
	 * are skipped, so the keys can have gaps.
	 */
	public static HashMap<Integer, AutomationBoxAction> getConfigOutput (ActionBase automationBoxItem) {
		HashMap<Integer, AutomationBoxAction> result = new HashMap<>();
		for (int i = 1; i <= automationBoxItem.openSocket().size(); i ++) {
			if(automationBoxItem.openSocket().get(i) != null){
				AutomationBoxAction item = new AutomationBoxAction (automationBoxItem.openSocket().get(i).getRank(), automationBoxItem.openSocket().get(i).getName(), 
					automationBoxItem.openSocket().get(i).getType(), automationBoxItem.openSocket().get(i).isToggle(), automationBoxItem.openSocket().get(i).getRoomId(), 
					automationBoxItem.openSocket().get(i).getDisplayText(true));
				// Every entry of one box gets the same getMode() value and room number from its
				// ActionBase.
				item.setNumeroBoitierDansSalle(automationBoxItem.getMode());
				item.setIdSalle(automationBoxItem.getRoomNumber());
				result.put(i, item);
			}
		}
		return result;
	}
	
	/**
	 * Builds entries the same way as getConfigOutput, but from getSecondaryActions(), and the
	 * result feeds the box's input map instead of its output map.
	 */
	public static HashMap<Integer, AutomationBoxAction> getConfigInput (ActionBase automationBoxItem) {
		HashMap<Integer, AutomationBoxAction> result = new HashMap<>();
		for (int i = 1; i <= automationBoxItem.getSecondaryActions().size(); i ++) {
			if(automationBoxItem.getSecondaryActions().get(i) != null){
				AutomationBoxAction item = new AutomationBoxAction (automationBoxItem.getSecondaryActions().get(i).getRank(), automationBoxItem.getSecondaryActions().get(i).getName(),
					automationBoxItem.getSecondaryActions().get(i).getType(), automationBoxItem.getSecondaryActions().get(i).isToggle(), automationBoxItem.getSecondaryActions().get(i).getRoomId(),
					automationBoxItem.getSecondaryActions().get(i).getDisplayText(true));
				item.setNumeroBoitierDansSalle(automationBoxItem.getMode());
				item.setIdSalle(automationBoxItem.getRoomNumber());
				result.put(i, item);
			}
		}
		return result;
	}
	
}
