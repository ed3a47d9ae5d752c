/*
 * GET resource that reads the storage figures of every configured library server and returns them
 * as a JSON list of DiskSpace entries wrapped with the caller's callback. A server whose read
 * returns null or throws is skipped, and the exception is logged, so the list can be shorter than
 * the configuration.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.DiskSpace;

import java.util.ArrayList;

import org.restlet.Request;
import org.restlet.data.Form;
import org.restlet.resource.Get;

public class DiskSpaceLibrairieResource extends BaseResource {
	
	public DiskSpaceLibrairieResource(){
		
	}
	
	
	@Get("json")
	public String represent() {

		Request req = getRequest();
		Form queryParams = req.getResourceRef().getQueryAsForm();

		String callback = queryParams.getFirstValue("callback", "");
		String token = queryParams.getFirstValue("token", "");

		if (!verifierToken(token)) {
			return valeurRetour(callback, "INVALID_TOKEN", token);
		}

		// On prend la liste des librairies
		ArrayList<ServerConfig> librairies = getMainTMS().getServerConfigs();		
		
		ArrayList<DiskSpace> diskSpaceList = new ArrayList<DiskSpace>();

		for (ServerConfig libr : librairies) {
			Segment s = null;
			try {
				
				// Each server is read inside its own try, so one failing server does not stop the
				// others.
				s = HypervisorDao.readStorageInfo(libr);
				if(s != null)
					diskSpaceList.add(new DiskSpace(libr.getName2(), s.getTotalSize(), s.getChunkSize(), s.getPosition(),null, null));
				
			} catch (Exception e) {
				LogManager.logWebService("SERVER " + queryParams.getQueryString() + " " + e.getMessage());
			}
		}
		// Gson needs this token to keep the DiskSpace element type of the generic list.
		java.lang.reflect.Type mystringListType = new DiskSpaceListToken(this).getType();	
		
			String json = new Gson().toJson(diskSpaceList, mystringListType);
			return ajouterCallback(callback, json);

	}

	
}
