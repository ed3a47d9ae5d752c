/*
 * GET resource that loads rooms from the database, filtered by the "disconnected" flag, and
 * returns them as a JSON list of Screen objects wrapped with the caller's callback. If the token
 * check fails, the reply is INVALID_TOKEN.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.webservice.tablettes.modele.Screen;

import org.restlet.Request;
import org.restlet.data.Form;
import org.restlet.resource.Get;

public class DisconnectedScreensResource extends BaseResource{

	public DisconnectedScreensResource() {
			
	}



	@Get("json")
	public String represent() {

		Request req = getRequest();
		Form queryParams = req.getResourceRef().getQueryAsForm();
		
		String callback = queryParams.getFirstValue("callback", "");
		String token = queryParams.getFirstValue("token", "");
		String disconnectedStr = queryParams.getFirstValue("disconnected", "");

		
		// On verifie le token
		if (!verifierToken(token)) {
			return valeurRetour(callback, "INVALID_TOKEN", token);
		}	
	
		// parseBoolean gives true only for "true", in any case; a missing parameter gives false.
		Boolean disconnected = Boolean.parseBoolean(disconnectedStr);
		   
		java.util.ArrayList<Screen> screens = new java.util.ArrayList<Screen>();
		   
		java.util.ArrayList<Salle> rooms = RoomDao.loadRooms(getBDD(), null, disconnected, true);
		   
		// Ajouter les éléments dans la list créée au dessus
		for (Salle salle : rooms) {
			// Room fields are copied over: name2, number, type and visibility; batch mode becomes
			// useFXP, name becomes the serial number and the IP address becomes publicKeyHash.
			Screen r = new Screen(salle.getName2(), salle.getNumber(), salle.getType(), salle.isVisible());
			r.setUseFXP(salle.isBatchMode());
			r.setSerialNumber(salle.getName());
			r.setPublicKeyHash(salle.getIpAddress());
			screens.add(r);
		}
		

		
		java.lang.reflect.Type screenType_List = new ScreenListToken(this).getType();	
		
		// On convertie la liste en gson
		String json = new Gson().toJson(screens, screenType_List);
		return ajouterCallback(callback, json);
	}

}
