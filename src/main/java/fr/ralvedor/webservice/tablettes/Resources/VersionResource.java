package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.webservice.tablettes.modele.TmsVersion;

import java.lang.reflect.Type;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * No token is checked here; the version goes back to any caller.
 */
public class VersionResource extends BaseResource
{
	/**
	 * Cette fonction reçoit la requête et renvoie la version du TMS.
	 */
	@Get("json")
	public String represent()
	{
		Form formulaire = this.getRequest().getResourceRef().getQueryAsForm();
		String callback = formulaire.getFirstValue("callback", "");
		String versionTMS = "3.1.27";

		// Transformation des 2 parties de la chaine de caractere en attributs
		String version[] = versionTMS.split(" ");
		// "3.1.27" has no space, so the split gives one element and the second field is the empty
		// string.
		TmsVersion tmsVersion = new TmsVersion(version[0], version.length>1?version[1]:"");
		
		Gson gson = new Gson();
		Type type = new TmsVersionToken(this).getType();
		String valeur = gson.toJson(tmsVersion, type);
		
		return ajouterCallback(callback, valeur);
	}

}
