/*
 * Serves a JSON GET endpoint that checks the token and then acts on the "command" query value. One
 * command gathers the current room's displays, automation boxes, alerts and zone names into an
 * OutScreenTMS and serializes it. Three others wake, shut down or reboot each display of a
 * numbered zone. All replies go through ajouterCallback or valeurRetour with the client's callback
 * value. The three zone methods share one shape: parse the zone id, fetch that zone's displays,
 * act on each one, log it, and report true if at least one action succeeded.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.OutScreenTMS;

import java.util.List;
import java.util.logging.Level;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class TmsOutscreenResource extends BaseResource {
	@Get("json")
	public String represent() {

		// Each parameter defaults to "" when absent, so a missing token or command is compared
		// against the empty string rather than null.
		Form form = this.getRequest().getResourceRef().getQueryAsForm();
		String strCallback = form.getFirstValue("callback", "");
		String strToken = form.getFirstValue("token", "");
		String strCommand = form.getFirstValue("command", "");

		// A bad token is answered with "NOK" here, before any command is looked at.
		if (!verifierToken(strToken)) {
			return valeurRetour(strCallback, "NOK", strToken);
		} else if ("".equals(strCommand)) {
			return valeurRetour(strCallback, "NOK", strToken);
		} else {

			if ("recupererCommunHorsSalle".equals(strCommand)) {
				try {
					// Any exception while gathering, such as a missing current room, is caught
					// below, logged, and turned into "NOK".
					Room room = getMainTMS().getCurrentRoom();
					OutScreenTMS outScreenTMS = new OutScreenTMS();
					outScreenTMS.setDisplays(EquipementsResource.getListDisplay(room.getAfficheurs()));
					outScreenTMS.setAutomationBoxes(EquipementsResource.getListAutomationBox(room.getBoitiers()));
					outScreenTMS.setErrorsInProgress(room.getAlerts());
					outScreenTMS.mapNomZone = Room.getZoneNames();

					// Gson needs the declared type from this TypeToken subclass to serialize the
					// object.
					OutScreenTmsToken outScreenTmsToken = new OutScreenTmsToken(this);
					java.lang.reflect.Type type = outScreenTmsToken.getType();
					Gson gson = new Gson();
					String anwser = ajouterCallback(strCallback,
							gson.toJson(outScreenTMS, type));
					return anwser;

				} catch (Exception e) {
					LogManager.logWebService("recupererCommunHorsSalle "
							+ e.getMessage());
					return valeurRetour(strCallback, "NOK", strToken);
				}

			} else if ("reveillerZoneAfficheurs".equals(strCommand)) {
				// A missing idZone stays "", which Integer.valueOf rejects, so the zone method
				// returns false and the reply is "NOK".
				String idZone = form.getFirstValue("idZone", "");
				if (reveillerZoneAfficheur(idZone, strToken))
					return valeurRetour(strCallback, "OK", strToken);
				return valeurRetour(strCallback, "NOK", strToken);

			} else if ("eteindreZoneAfficheurs".equals(strCommand)) {
				String idZone = form.getFirstValue("idZone", "");
				if (eteindreZoneAfficheurs(idZone, strToken))
					return valeurRetour(strCallback, "OK", strToken);
				return valeurRetour(strCallback, "NOK", strToken);
				
			} else if ("rebootZoneAfficheurs".equals(strCommand)) {
				String idZone = form.getFirstValue("idZone", "");
				if (rebootZoneAfficheurs(idZone, strToken))
					return valeurRetour(strCallback, "OK", strToken);
				return valeurRetour(strCallback, "NOK", strToken);
			}
			// Any command that is not recognized falls through to "NOK".
			return valeurRetour(strCallback, "NOK", strToken);
		}
	}

	/**
	 * Réveillé la zone passée en paramètre
	 * 
	 * @param idZone
	 *            La zone à réveillé
	 * @param strToken
	 *            Le token utilisé pour faire la demande du réveil
	 * @return true si au moins un afficheur de la zone a été réveillé
	 */
	public boolean reveillerZoneAfficheur(String idZone, String strToken) {
		boolean bResult = false;

		List<DisplayZone> displays;
		try {
			// A non-numeric id, e.g. "abc", makes Integer.valueOf throw NumberFormatException, and
			// the method returns false before touching any display; other exceptions are not
			// caught here and reach the caller.
			displays = getMainTMS().getCurrentRoom().getAfficheursInZone(Integer.valueOf(idZone));
		} catch (NumberFormatException e) {
			return false;
		}
		for (DisplayZone displayZone : displays) {
			try {
				// Each display has its own try, so a failure is logged and the loop moves on; with
				// 3 displays of which 2 fail, the result is still true.
				displayZone.openSocket();
				logUserAction(strToken, "Displays automation", "Wake up display " + displayZone.getLabel());
				bResult = true;
			} catch (Exception e) {
				LogManager.logMainWithLevel(e,
						"Problème de reveil de la zone afficheur : " + idZone,
						Level.SEVERE, 0);
			}
		}
		// False when the zone has no displays or when every action failed.
		return bResult;
	}
	
	//Partie Shutdown
	public boolean eteindreZoneAfficheurs(String idZone, String strToken) {
		// Same flow as the wake-up method, but calls shutdown on each display and logs a
		// "Shutdown" user action.
		boolean bResult = false;
		
		List<DisplayZone> displays;
		try {
			displays = getMainTMS().getCurrentRoom().getAfficheursInZone(Integer.valueOf(idZone));
		} catch (NumberFormatException e) {
			return false;
		}
		for (DisplayZone displayZone : displays) {
			try {
				displayZone.shutdown();
				logUserAction(strToken, "Displays automation", "Shutdown display " + displayZone.getLabel());
				bResult = true;
			} catch (Exception e) {
				LogManager.logMainWithLevel(e,
						"Problème d'extinction de la zone afficheur : " + idZone,
						Level.SEVERE, 0);
			}
		}
		return bResult;
	}
	
	//Partie Reboot
	public boolean rebootZoneAfficheurs(String idZone, String strToken) {
		// Same flow again, calling reboot on each display and logging a "Reboot" user action.
		boolean bResult = false;
		
		List<DisplayZone> displays;
		try {
			displays = getMainTMS().getCurrentRoom().getAfficheursInZone(Integer.valueOf(idZone));
		} catch (NumberFormatException e) {
			return false;
		}
		for (DisplayZone displayZone : displays) {
			try {
				displayZone.reboot();
				logUserAction(strToken, "Displays automation", "Reboot display " + displayZone.getLabel());
				bResult = true;
			} catch (Exception e) {
				LogManager.logMainWithLevel(e,
						"Problème de reboot de la zone afficheur : " + idZone,
						Level.SEVERE, 0);
			}
		}
		return bResult;
	}
}
