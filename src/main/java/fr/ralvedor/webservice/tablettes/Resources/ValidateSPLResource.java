package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.InfosValidateSPL;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Cette classe représente le service web de validation d'une SPL.
 * @see BaseResource
 */
public class ValidateSPLResource extends BaseResource
{
	/**
	 * Cette fonction reçoit la requête et renvoie le résultat de la validation de la SPL à la date donnée.
	 */
	@Get("json")
	public String represent()
	{
		// A parameter that is absent comes back as the empty string, never null, so the checks
		// below only need to compare with "".
		Form formulaire = this.getRequest().getResourceRef().getQueryAsForm();
		String callback = formulaire.getFirstValue("callback", "");
		String token = formulaire.getFirstValue("token", "");
		String idSalle = formulaire.getFirstValue("screenId", "");
		String splId = formulaire.getFirstValue("splId", "");
		String strDate = formulaire.getFirstValue("date", "");
		
		// The token is checked first, so a bad token answers INVALID_TOKEN even when the other
		// parameters are missing.
		if (!verifierToken(token))
		{
			return valeurRetour(callback, "INVALID_TOKEN", token);
		}
		
		// If any of the three parameters is empty, the answer is NOK and the TMS is never queried.
		if ("".equals(idSalle) || "".equals(splId) || "".equals(strDate))
		{
			return valeurRetour(callback, "NOK", token);
		}
		
		Salle salle = this.getMainTMS().getSalle(idSalle);
		InfosValidateSPL valide;
		try
		{
			// Z is a literal letter in this pattern, so the date is read in the JVM's default time
			// zone, not as UTC.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			Date d = sdf.parse(strDate);
			// An unknown screenId or an unparsable date throws here; the catch below turns that
			// into NOK.
			ValidationIssue vi = salle.getServer().createRecord(new BinaryValue(splId), d, salle.getParentServer());
			String source = null;
			if (vi.getSource() != null)
			{
				source = vi.getSource().getText();
			}
			// The display title is URL-encoded in UTF-8, so "A B" is sent as "A+B".
			valide = new InfosValidateSPL(vi.getCode(), source, vi.getName(), URLEncoder.encode(vi.getDisplayTitle(), "UTF-8"));
		}
		catch (Exception e)
		{
			// echec forcément en cas d'erreur
			// le jeton n'est pas écrit dans le journal
			Form journal = new Form(formulaire.getQueryString());
			journal.removeAll("token");
			// The logged query string is the copy without the token; the parameters read above are
			// unchanged.
			LogManager.logWebService("SERVER " + journal.getQueryString() + " " + e.getMessage());
			return valeurRetour(callback, "NOK", token);
		}
		
		Gson gson = new Gson();
		String valeur = gson.toJson(valide, InfosValidateSPL.class);
		
		return ajouterCallback(callback, valeur);
	}
}
