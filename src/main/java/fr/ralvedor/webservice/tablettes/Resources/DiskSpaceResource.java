/*
 * GET resource that returns the disk figures of one room's server, chosen by screenId, as a JSON
 * DiskSpace wrapped with the caller's callback. A bad token gives INVALID_TOKEN; a missing id, a
 * null projector segment or any exception gives NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.DiskSpace;

import org.restlet.Request;
import org.restlet.data.Form;
import org.restlet.resource.Get;

public class DiskSpaceResource extends BaseResource{
	
	
	@Get("json")
	public String represent() {

		Request req = getRequest();
		Form queryParams = req.getResourceRef().getQueryAsForm();

		String callback = queryParams.getFirstValue("callback", "");
		String token = queryParams.getFirstValue("token", "");
		String screenId = queryParams.getFirstValue("screenId", "");
		
		if (!verifierToken(token)) {
			return valeurRetour(callback, "INVALID_TOKEN", token);
		}
		
		if(screenId.equals(""))
			return valeurRetour(callback, "NOK", token);
		

		// On cherche l'Id passe en parametre
		Salle salleAlire = getMainTMS().getSalle(screenId);	

		// If no room matches screenId, the resulting NullPointerException is caught below, logged,
		// and the answer is NOK.
		try {
			// On prend l'espace disque du serveur de la salle
			Segment segments = salleAlire.getServer().getProjector();
			if(segments == null) 
				return valeurRetour(callback, "NOK", token);
			
			
			// Unlike the library-wide list, this entry also carries the segment's name and
			// children.
			DiskSpace diskSpace = new DiskSpace(salleAlire.getName2(), segments.getTotalSize(), segments.getChunkSize(), segments.getPosition(), segments.getName(), segments.getChildren());
			
			java.lang.reflect.Type mystringListType = new DiskSpaceToken(this).getType();	
			
			String json = new Gson().toJson(diskSpace, mystringListType);
			return ajouterCallback(callback, json);
			
		} catch (Exception e) {
			LogManager.logWebService("SERVER " + queryParams.getQueryString() + " " + e.getMessage());
		}
			return valeurRetour(callback, "NOK", token);
	}

	

	

	
	public DiskSpaceResource() {
		
	}
	
	
}
