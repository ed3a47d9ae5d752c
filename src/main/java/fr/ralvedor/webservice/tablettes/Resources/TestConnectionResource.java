/*
 * Answers whether a room's server can be used. A delay of 0 sends back the server's ready state,
 * while any other delay sends back hasSlot for that delay, each as OK or NOK after the usual token
 * check.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.tms.modele.Salle;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class TestConnectionResource extends BaseResource
{

	@Get("json")
	public String represent()
	{
		Form form = getRequest().getResourceRef().getQueryAsForm();
		String callback = form.getFirstValue("callback", "");
		String token = form.getFirstValue("token", "");
		String screenId = form.getFirstValue("screenId", "");
		String cptStr = form.getFirstValue("delay", "");

                if(!verifierToken(token))
                    return valeurRetour(callback, "INVALID_TOKEN", token);

		// An empty screenId is rejected before the room lookup.
		if("".equals(screenId))
		{
			return valeurRetour(callback, "NOK", token);
                }

                boolean test = true;

                Salle salle = getMainTMS().getSalle(screenId);

                int cpt;
                try {
                    // The delay must be a whole number. An empty or non-numeric value gives NOK
                    // instead of a default.
                    cpt = Integer.parseInt(cptStr);
                } catch (NumberFormatException e) {
                    return valeurRetour(callback, "NOK", token);
                }

                // 0 selects the plain readiness check. Any other value, including a negative one,
                // is passed straight to hasSlot.
                if (cpt == 0) {
                    test = salle.getServer().isReady();
                } else {
                    test = salle.getServer().hasSlot(cpt);
                }

                if (test) {
                    return valeurRetour(callback, "OK", token);
                } else {
                    return valeurRetour(callback, "NOK", token);
                }
	}
}
