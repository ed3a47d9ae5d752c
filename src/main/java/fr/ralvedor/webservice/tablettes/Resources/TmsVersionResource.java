/*
 * Answers the "getVersion" command with a fixed version string through valeurRetour once the token
 * is valid; a missing or unknown command yields "NOK" and a bad token "INVALID_TOKEN".
 */
package fr.ralvedor.webservice.tablettes.Resources;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class TmsVersionResource extends BaseResource {

	@Get("json")
	public String represent() {
		Form form = this.getRequest().getResourceRef().getQueryAsForm();

		String strCallback = form.getFirstValue("callback", "");
		String strCommand = form.getFirstValue("command", "");
		String strToken = form.getFirstValue("token", "");

		if (!verifierToken(strToken)) {

			return valeurRetour(strCallback, "INVALID_TOKEN", strToken);
		} else if ("".equals(strCommand)) {

			return valeurRetour(strCallback, "NOK", strToken);
		} else {

			if ("getVersion".equals(strCommand)) {
				getMainTMS();
				// The version is a literal, so the reply changes only when this line is edited.
				String strVersion = "3.1.27";
				return valeurRetour(strCallback, strVersion, strToken);
			}

			return valeurRetour(strCallback, "NOK", strToken);
		}
	}
}
