/*
 * Returns, as JSON wrapped by ajouterCallback, a Catalog built from the stored service settings:
 * login, password and page size read through HypervisorDao.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.Catalog;

import java.lang.reflect.Type;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class GetCatalogCinegoResource extends BaseResource {

	@Get("json")
	public String represent() {
		final Form form = getRequest().getResourceRef().getQueryAsForm();
		final String callback = form.getFirstValue("callback", "");
		final String token = form.getFirstValue("token", "");
		
		// The token check sits inside the try, so a bad token answers INVALID_TOKEN, and a failure
		// while reading settings or serializing is logged and answers NOK.
		try {
			if(!verifierToken(token)){
				return valeurRetour(callback, "INVALID_TOKEN", token);
			}
			
			CinegoService cinegoSettings = HypervisorDao.getCinegoSettings(getBDD());
			Catalog catalog = new Catalog(cinegoSettings.getLogin(), cinegoSettings.getPassword(), cinegoSettings.getPageSize());
			// Catalog is not generic, so its class serves as the Gson type without a TypeToken.
			Type listType = Catalog.class;
			String scheduleListJson = new Gson().toJson(catalog,listType);
			return ajouterCallback(callback, scheduleListJson);
		} 
		
		catch(Exception e){
			LogManager.logWebService("SERVER "+form.getQueryString()+" "+e.getMessage());
			return valeurRetour(callback, "NOK", token);
		}
	}
}
