package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.AudioArea;
import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Frame2;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.modele.action.ActionItem;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.modele.display.ZoneAction;
import fr.ralvedor.tms.modele.projector.ProjectorAction;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.serveurs.ItemEntry;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.SessionItem;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.InterfaceActionTMS;
import fr.ralvedor.webservice.tablettes.modele.TaskTMS;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Get;
import org.restlet.resource.Post;

/**
 * Ressource rest/json de manipulation des taches planifiees dans le systeme.<br />
 * Liste des endpoints REST et GET/POST:
 * <ul>
 * <li>GET: avec callback et token
 * <ul><li>command=recupererTaches: retourne la liste des taches planifiees avec ces actions</li>
 * <li>command=recupererAction: retourne la liste des actions possibles</li>
 * <li>command=recupererActionTache: retourne toutes les actions contenu dans une tache (param idTache):</li>
 * <li>command=supprimerTache: supprime une tache</li>
 * <li>command=executerTache: journalise une demande d'execution de tache (param idTache)</li>
 * </ul>
 * </li>
 * <li>POST:
 * <ul>
 * <li>command=enregistrerTache: enregistre une nouvelle tache planifiee, avec les parametres tache(json de la tache a sauvegarder)</li>
 * </ul>
 * </li>
 * </ul>
 */
public class PlanifiedTasksResource extends BaseResource {

	/**
	 * Set from the query string on each GET and read only by acceptJson; the POST handler builds
	 * its own local form from the body.
	 */
	private Form formulaire;

	public PlanifiedTasksResource() {
		
	}

	/**
	 * methode appelee via la methode get de la ressource
	 * @param nada non utilise
	 * @return la reponse json, avec le callback
	 */
	@Get("json")
	public String acceptJson(String nada) {

		// Every parameter is read from the query string, and a missing one defaults to an empty
		// string rather than null.
		formulaire = getRequest().getResourceRef().getQueryAsForm();
		String callback = formulaire.getFirstValue("callback", "");
		String commande = formulaire.getFirstValue("command", "");
		String token = formulaire.getFirstValue("token", "");

		// An invalid token stops the request before any command runs, and the reply echoes the
		// token that was received.
		if(!this.verifierToken(token)) return valeurRetour(callback, "NOK", token);
		
		
		//commande vide, KO
		if("".equals(commande)) return valeurRetour(callback, "NOK", token);
		
		// These two values decide the final reply after the try block. Commands that return early
		// never reach it, and a command name that matches no branch ends with "NOK".
		boolean reussite = false;
		String result = "";

		//on recupere la main tms pour les actions spécifiques du webservice
		MainTMS mainTMS = getMainTMS();
		
		try{
			if("recupererCodeSalleParNumero".equals(commande)){
				String numeroSalle = formulaire.getFirstValue("numeroSalle", "");
				// numeroSalle must be an integer string; any other value throws, and the outer
				// catch turns the reply into "NOK".
				String codeSalle = mainTMS.getDatabase().getSalleName(new Integer(numeroSalle).intValue());
				
				
				if(numeroSalle !=null && !"".equals(numeroSalle)) return ajouterCallback(callback, codeSalle);
				else return valeurRetour(callback, "NOK", token);
				
			} else if("recupererTaches".equals(commande)){
				
				//on recupere d'abord toutes les actions correspondantes aux actions directes de la salle en cours
				
				ArrayList<TaskModel> taches = mainTMS.getModel().retrieveTasks(mainTMS.getRooms(), mainTMS.getCurrentRoom());
				Room salle = mainTMS.getCurrentRoom();
				
				//on charge d'abord les taches seules, c'est à dire sans les actions qu'elles contiennent
				ArrayList<TaskModel> listSansContenu = mainTMS.getDatabase().loadDeliveries(taches, salle);
				
				//on recupere toutes les actions possibles en fonction du genre de salle en cours (simule/reel)
				ArrayList<Item> actions = HypervisorDao.loadEquipementActions(mainTMS.getDatabase(), taches, mainTMS.getRooms(), salle);
				
				ArrayList<TaskTMS> listTasks = new ArrayList<TaskTMS>();
				for(TaskModel tache : listSansContenu){
					ArrayList<Frame2> frames = HypervisorDao.loadTacheContenus(mainTMS.getDatabase(), null, tache.getId());
					ArrayList<InterfaceActionTMS> listActions = new ArrayList<InterfaceActionTMS>();
					
					for(Frame2 frame : frames){
						for(Item action : actions){
							// A frame matches an action when its code equals the action rank and,
							// if the frame has a label, that label equals the action name. A frame
							// that matches several actions adds one entry for each match.
							if(frame.getCode()==action.getRank()){
								if ( frame.getLabel() == null || frame.getLabel().equals(action.getName()))
								{
									frame.setElement(action);
									listActions.add(getActionTMS(frame));
								}
							}
						}
						//si l'action est une macro
						if(frame.getServer()!=null){
							InterfaceActionTMS actionInterface=getActionTMS(frame);
							// l'action possede l'id de la macro et l'id de la salle à laquelle elle appartient
							actionInterface.setRoomId(mainTMS.findRoomByNumber(frame.getPosition()).getNumber());
							listActions.add(actionInterface);
						}

					}
					TaskTMS tacheTMS = new TaskTMS(tache, listActions);
					listTasks.add(tacheTMS);
				}

				//génerer le json avec les tasks correspondantes, au format TaskTMS
				Type type = new TaskListTypeA(this).getType();
				String listJson = new Gson().toJson(listTasks, type);

				result = listJson;
				return ajouterCallback(callback, result);

			} else if("recupererAction".equals(commande)){

				ArrayList<TaskModel> taches = mainTMS.getModel().retrieveTasks(mainTMS.getRooms(), mainTMS.getCurrentRoom());
				Room salle = mainTMS.getCurrentRoom();

				//on recupere toutes les actions possibles en fonction du genre de salle en cours (simule/reel)
				ArrayList<Item> actions = HypervisorDao.loadEquipementActions(mainTMS.getDatabase(), taches, mainTMS.getRooms(), salle);

				ArrayList<InterfaceActionTMS> listActions = new ArrayList<InterfaceActionTMS>();
				for(Item action : actions){
					try{
						// -1, -1 take the timestamp and length slots that getActionTMS fills from
						// a frame, because a bare action is not yet placed in a task.
						InterfaceActionTMS actionTMS = new InterfaceActionTMS(action, -1, -1);
						listActions.add(actionTMS);
					}
					catch(Exception e){
						LogManager.logWebService("PlanifiedTasksResource " + e.getMessage());
					}
				}

				Type type = new ActionListTypeA(this).getType();
				String listJson = new Gson().toJson(listActions, type);
				result = listJson;
				return ajouterCallback(callback, result);

			} else if("recupererActionTache".equals(commande)){

				//on recupere l'id de la tache, et on recupere ses actions associees
				String idTache = formulaire.getFirstValue("idTache", "");
				// Integer.valueOf below throws on a non-numeric id, and the outer catch then
				// replies "NOK".
				if("".equals(idTache)) return valeurRetour(callback, "NOK", token);

				ArrayList<TaskModel> taches = mainTMS.getModel().retrieveTasks(mainTMS.getRooms(), mainTMS.getCurrentRoom());
				Room salle = mainTMS.getCurrentRoom();

				//on charge toutes les actions de la tache
				ArrayList<Item> actions = mainTMS.getDatabase().loadTaskContents(Integer.valueOf(idTache), taches, salle);

				//on construit les actionsTms correspondantes
				ArrayList<InterfaceActionTMS> listActions = new ArrayList<InterfaceActionTMS>();
				for(Item action : actions){
					try{
						InterfaceActionTMS actionTMS = new InterfaceActionTMS(action, -1, -1);
						listActions.add(actionTMS);
					}
					catch(Exception e){
						LogManager.logWebService("PlanifiedTasksResource " + e.getMessage());
					}
				}

				Type type = new ActionListTypeB(this).getType();
				String listJson = new Gson().toJson(listActions, type);
				result = listJson;
				return ajouterCallback(callback, result);


			} else if("supprimerTache".equals(commande)){

				//on supprime la tache dont l'id est passe en parametre
				String idTache = formulaire.getFirstValue("idTache", "");
				if("".equals(idTache)) return valeurRetour(callback, "NOK", token);
				mainTMS.getDatabase().deleteTache(Integer.valueOf(idTache));

				//on declenche la verification des taches a venir sur la main
				if(mainTMS.getTaskScheduler() != null) mainTMS.getTaskScheduler().rescheduleTasks();

				//on notifie les listener de la suppression
				fr.ralvedor.tms.util.TaskExecutor.notifyListener(mainTMS);

				// Success is set only after the delete, the recheck and the notification have all
				// run; an exception before this point leaves the reply at "NOK".
				reussite = true;
				logUserAction(token, "Automations","Delete task " + idTache);

			} else if("executerTache".equals(commande)){

				//on recupere l'id de la tache et on journalise la demande
				String idTache = formulaire.getFirstValue("idTache", "");

				// The request is logged before the id is checked, so an empty id is recorded too.
				// This branch starts nothing, and with a valid id it falls through to "NOK"
				// because reussite stays false.
				logUserAction(token, "Automations","Execute task " + idTache);

				if("".equals(idTache)) return valeurRetour(callback, "NOK", token);

			}



			//Fin des actions web
		} catch(Exception e){
			reussite = false;
			result = "NOK";
			LogManager.logWebService("PlanifiedTasksResource " + e.getMessage());
		}

		//on renvoie une correspondance OK si tout s'est passe sans probleme
		if(!reussite && !"".equals(result)) return valeurRetour(callback, result, token);
		result = reussite ? "OK" : "NOK"; 
		return valeurRetour(callback, result, token);

	}


	/**
	 * methode appelee via la methode post de la ressource
	 * @param entity le formulaire envoye
	 * @return l'id de la tache enregistree, ou NOK
	 */
	@Post
	public Representation acceptItem(Representation entity) {

		// POST parameters are read from the form-encoded body, not from the query string, and
		// replies are plain text without a callback.
		Form form = new Form(entity);

		//on recupere la main tms pour les actions spécifiques du webservice
		MainTMS mainTMS = getMainTMS();
		String commande = form.getFirstValue("command", "");
		
		if(!verifierToken(form.getFirstValue("token", ""))) return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
		
		//si la commande est vide, on renvoie directement ko
		if("".equals(commande)) return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);

		if ("enregistrerTache".equals(commande)) {

			try{
				//on recupere la tache tms et ses actions. 
				//Ses actions sont des InterfaceActionTMS, il nous faut leurs frames correspondantes
				String tacheJson = form.getFirstValue("tache", "");
				// An empty or malformed tache value ends in the catch block below, which replies
				// "NOK " followed by the exception message.
				TaskTMS tacheTMS = new Gson().fromJson(tacheJson, TaskTMS.class);
				ArrayList<InterfaceActionTMS> actionsTMS = tacheTMS.getActionsIndexees();
				ArrayList<Frame2> actions = new ArrayList<Frame2>();
				for(InterfaceActionTMS action : actionsTMS){
					// The order of getActionsIndexees is kept; an action that recupererAction
					// cannot convert puts null at its place.
					actions.add(recupererAction(this.getMainTMS(), action));
				}
				TaskModel tache = new TaskModel(tacheTMS, actions);
				
				//on recupere l'id de tache renvoye par la db, correspondant à l'id de la nouvelle tache inseree
				int newIdTache = HypervisorDao.saveTache(getMainTMS().getDatabase(), tache, actions);
				//on declenche la verification des taches a venir sur la main
				if(mainTMS.getTaskScheduler() != null) mainTMS.getTaskScheduler().rescheduleTasks();
				//on notifie les listeners de l'enregistrement d'une nouvelle tache
				fr.ralvedor.tms.util.TaskExecutor.notifyListener(mainTMS);

				//on renvoie l'id 
				return new StringRepresentation(String.valueOf(newIdTache), MediaType.TEXT_PLAIN);				
			} catch(Exception e){

				return new StringRepresentation("NOK " + e.getMessage(), MediaType.TEXT_PLAIN);

			}

		} //fin commande enregistrerTache

		// Any command other than enregistrerTache gets "NOK".
		return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);

	}


	/**
	 * methode de correspondance d'une expected value en interfaceActionTMS (c'est à dire permettant
	 * de detailler une action executee sur un equipement quelconque).
	 * @param expectedValue la frame a convertir
	 * @return l'action correspondante
	 */
	public static InterfaceActionTMS getActionTMS(Frame2 expectedValue){
		InterfaceActionTMS retour = new InterfaceActionTMS(expectedValue.getElement(), expectedValue.getTimestamp(), expectedValue.getLength());

		//si c'est une macro, il faut quand meme ajouter son id et son nom
		if(expectedValue.getServer()!=null){
			retour.setMacroId(expectedValue.getServer().getValue());
			retour.setMacroName(expectedValue.getServer().getKey());
			retour.setTypeEquipment(1);
		}

		return retour;
	}

	/**
	 * methode de correspondance d'une interfaceActionTMS (c'est à dire permettant
	 * de detailler une action executee sur un equipement quelconque) en expected value.
	 * @param mainTMS la main tms
	 * @param expectedValue l'action a convertir
	 * @return la frame correspondante, ou null
	 */
	public static Frame2 recupererAction(MainTMS mainTMS, InterfaceActionTMS expectedValue){

		// Type codes used here: 1 server, 2 projector, 4 relay, 5 display zone, 6 calibration, 7
		// audio. Macros are recognised by a macro id or name, and that test must stay ahead of the
		// type 1 branch.
		try{

			//si c'est un projecteur
			if(expectedValue.getTypeEquipment() == 2){
				// A missing device or a device of the wrong class throws here; the catch logs it
				// and the method returns null.
				ProjectorAction equipement = new ProjectorAction((ProjectorBase) recupererEquipementFromAction(mainTMS, expectedValue), expectedValue);
				Frame2 frame = new Frame2(equipement.getRank(), equipement.getOwner().getMode(), 2, expectedValue.getRoomId(), equipement);
				frame.setTimestamp(expectedValue.getOffsetSeconds());
				//le numero de l'equipement dans la salle est set sur la length, à defaut de la position
				frame.setLength(expectedValue.getEquipmentId());
				// Position always carries the room id, and the GET side reads it back to find the
				// room of a macro.
				frame.setPosition(expectedValue.getRoomId());
				return frame;
			}

			//si c'est une zone d'ecran
			if(expectedValue.getTypeEquipment() == 5){
				ZoneAction equipement = new ZoneAction((DisplayZone) recupererEquipementFromAction(mainTMS, expectedValue), expectedValue);
				Frame2 frame = new Frame2(equipement.getRank(), equipement.getZone().getDisplayNumber(), 5, expectedValue.getRoomId(), equipement);
				frame.setTimestamp(expectedValue.getOffsetSeconds());
				//le numero de l'equipement dans la salle est set sur la length, à defaut de la position
				frame.setLength(expectedValue.getEquipmentId());
				frame.setPosition(expectedValue.getRoomId());
				//on definit la zone d'ecran
				((ZoneAction) frame.getElement()).getZone().setPriority(expectedValue.getZoneId());
				// The site held in memory is read again, so the hall no longer shares this display
				// object: only the action keeps it, with the hall zone number that the tablet sent
				// (InterfaceActionTMS carries the bare zone number, no room number).
				DisplayZone zone = ((ZoneAction) frame.getElement()).getZone();
				mainTMS.reset();
				zone.setPriority(expectedValue.getZoneId());
				return frame;
			}

			//si c'est une macro
			if (expectedValue.getMacroId() != null || expectedValue.getMacroName() != null){
				MacroEntry servItem = new MacroEntry(expectedValue.getMacroName(), 0L);
				servItem.setValue(expectedValue.getMacroId());
				//ajout de la salle de la macro ainsi que du lien serveur de la salle pour la creation de l'item
				int idSalleDansType = expectedValue.getRoomId();
				// The macro is rebuilt from the id and name sent by the tablet and bound to the
				// server of the macro's room.
				ServerLink ServeurDeLaPositionMacro = mainTMS.findRoomByNumber(idSalleDansType).getServer(); 
				ItemEntry equipement = new ItemEntry(servItem, ServeurDeLaPositionMacro);
				Frame2 frame = new Frame2(equipement.getRank(), 0, 1, expectedValue.getRoomId(), equipement);
				frame.setTimestamp(expectedValue.getOffsetSeconds());
				//le numero de l'equipement est celui de la salle de la macro
				frame.setLength(Integer.parseInt(mainTMS.findRoomByNumber(idSalleDansType).getName2()));
				frame.setPosition(expectedValue.getRoomId());
				return frame;
			}

			//si c'est un serveur
			if(expectedValue.getTypeEquipment() == 1){
				SessionItem servItem = new SessionItem((ServerLink) recupererEquipementFromAction(mainTMS, expectedValue), expectedValue);
				Frame2 frame = new Frame2(servItem.getRank(), servItem.getDevice().getRoomNumber(), 1, expectedValue.getRoomId(), servItem);
				frame.setTimestamp(expectedValue.getOffsetSeconds());
				//le numero de l'equipement dans la salle est set sur la length, à defaut de la position
				frame.setLength(expectedValue.getEquipmentId());
				frame.setPosition(expectedValue.getRoomId());
				return frame;
			}

			//si c'est un serre simple
			if(expectedValue.getTypeEquipment() == 4){
				Action servItem = new Action((ActionBase) recupererEquipementFromAction(mainTMS, expectedValue), expectedValue);
				Frame2 frame = new Frame2(servItem.getRank(), servItem.getOwner().getMode(), 4, expectedValue.getRoomId(), servItem);
				frame.setTimestamp(expectedValue.getOffsetSeconds());
				//le numero de l'equipement dans la salle est set sur la length, à defaut de la position
				frame.setLength(expectedValue.getEquipmentId());
				frame.setPosition(expectedValue.getRoomId());
				frame.setLabel(expectedValue.getKeyName());
				return frame;
			}

			//si c'est une calibration
			if(expectedValue.getTypeEquipment() == 6){
				fr.ralvedor.tms.modele.calibration.ActionItem calibrationItem = new fr.ralvedor.tms.modele.calibration.ActionItem((CalibrationAction) recupererEquipementFromAction(mainTMS, expectedValue), expectedValue, mainTMS.getDatabase());
				Frame2 frame = new Frame2(calibrationItem.getRank(), calibrationItem.getRank(), 4, expectedValue.getRoomId(), calibrationItem);
				frame.setTimestamp(expectedValue.getOffsetSeconds());
				//le numero de l'equipement dans la salle est set sur la length, à defaut de la position
				frame.setLength(expectedValue.getEquipmentId());
				frame.setPosition(expectedValue.getRoomId());
				return frame;
			}

			//si c'est audio
			if(expectedValue.getTypeEquipment() == 7){

				//si une zone audio a ete definie, on va chercher son player
				if(expectedValue.getZoneId() != -1){
					ArrayList<AudioArea> zones = mainTMS.getModel().getAudioPlayerAreas();
					for(AudioArea zone : zones){
						// Audio zone ids are stored as strings and must parse as integers; a zone
						// that does not parse throws and ends the search with null.
						if(Integer.parseInt(zone.getId()) == expectedValue.getZoneId()){
							// Only the first player of the zone is used; a zone with no players
							// throws, and the method returns null.
							AudioPlayer player = zone.getPlayers().get(0);
							ActionItem itemAction = new ActionItem(-1, player, expectedValue.getKeyName());
					
							Frame2 frame = new Frame2(0, itemAction.getRank(), 7, expectedValue.getRoomId(), itemAction);
							frame.setTimestamp(expectedValue.getOffsetSeconds());
							//le numero de l'equipement dans la salle est set sur la length, à defaut de la position
							frame.setLength(expectedValue.getEquipmentId());
							frame.setPosition(expectedValue.getRoomId());
							return frame;
						}
					}
				}
				//si aucune zone n'est definie, il s'agit de la salle courante, qui a forcement un player de defini
				else{
					
					Salle salle = mainTMS.findRoomByNumber(expectedValue.getRoomId());
					AudioPlayer player = salle.getScreenModel();
					ActionItem itemAction = new ActionItem(-1, player, expectedValue.getKeyName());
					
					Frame2 frame = new Frame2(0, itemAction.getRank(), 7, expectedValue.getRoomId(), itemAction);
					frame.setTimestamp(expectedValue.getOffsetSeconds());
					//le numero de l'equipement dans la salle est set sur la length, à defaut de la position
					frame.setLength(expectedValue.getEquipmentId());
					frame.setPosition(expectedValue.getRoomId());
					return frame;
					
				}

			}

		} catch(Exception e){
			LogManager.logAutomationError(e, "recupererAction webservice ");
		}

		// Reached when no branch matches the type, when no audio zone has the requested id, or
		// when a step threw.
		return null;
	}

	/**
	 * methode de recuperation d'un device a partir d'une interfaceActionTms
	 * @param mainTMS la main tms
	 * @param expectedValue l'action concernee
	 * @return le device, ou null si l'action n'en a pas
	 */
	private static Device recupererEquipementFromAction(MainTMS mainTMS, InterfaceActionTMS expectedValue){

		// Projectors, servers and calibrations are looked up in the action's room. Display zones
		// always come from the current room, and relays come from the current room when the room
		// id is 0.
		if(expectedValue.getTypeEquipment() == 2){
			return mainTMS.findRoomByNumber(expectedValue.getRoomId()).getProjectorAt(expectedValue.getNumberInRoom());
		}

		if(expectedValue.getTypeEquipment() == 5){
			return mainTMS.getCurrentRoom().getZoneEcran(expectedValue.getNumberInRoom());
		}

		if(expectedValue.getTypeEquipment() == 1){
			return (Device) mainTMS.findRoomByNumber(expectedValue.getRoomId()).getServer();
		}

		if(expectedValue.getTypeEquipment() == 4){
			if(expectedValue.getRoomId() == 0){
				return mainTMS.getCurrentRoom().getAutomationBox(expectedValue.getNumberInRoom());
			}
			else {
				return mainTMS.findRoomByNumber(expectedValue.getRoomId()).getControlBox(expectedValue.getNumberInRoom());
			}
		}

		if(expectedValue.getTypeEquipment() == 6){
			return mainTMS.findRoomByNumber(expectedValue.getRoomId()).getCalibration();
		}

		//la macro et l'audio ne sont pas directement representees par un device, si on y arrive on arrete
		return null;

	}

	/**
	 * methode qui recupere la action correspondante dans une liste d'items (depuis son id)
	 * @param items la liste d'items
	 * @param idAction l'id recherche
	 * @return l'item trouve, ou null
	 */
	private Item recupererActionInterfaceParId(ArrayList<Item> items, int idAction){

		// Returns the first item whose rank equals idAction, or null when none does.
		for(Item item: items){

			if(item.getRank() == idAction) return item;

		}

		return null;

	}








}
