package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.WebSettings;
import fr.ralvedor.webservice.tablettes.modele.WebConfiguration;

import java.lang.reflect.Type;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Cette classe représente le service web des paramètres de serveur web.
 * @see BaseResource
 */
public class Web extends BaseResource
{
	/**
	 * Cette fonction reçoit la requête et renvoie les paramètres de configuration web.
	 */
	@Get("json")
	public String represent()
	{
		Form formulaire = this.getRequest().getResourceRef().getQueryAsForm();
		String callback = formulaire.getFirstValue("callback", "");
		String token = formulaire.getFirstValue("token", "");
		
		// The token is checked before the database is read.
		if (!verifierToken(token))
		{
			return valeurRetour(callback, "INVALID_TOKEN", token);
		}
		
		WebSettings parametres = HypervisorDao.getWebConfiguration(getBDD());
		// If no web settings are stored, the answer is NOK rather than an empty object.
		if (parametres == null)
		{
			return valeurRetour(callback, "NOK", token);
		}
		else
		{
			WebConfiguration c = new WebConfiguration(parametres);
			Gson gson = new Gson();
			// The serialized type comes from the token's generic superclass, not from the runtime
			// class of c.
			Type type = new WebConfigurationToken(this).getType();
			String valeur = gson.toJson(c, type);
			return ajouterCallback(callback, valeur);
		}
	}

}
