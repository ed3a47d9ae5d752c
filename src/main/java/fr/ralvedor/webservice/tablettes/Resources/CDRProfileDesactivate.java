/*
 * Deactivates a CDR profile on PUT by clearing its dates through the DAO after the token check. It
 * answers OK only when the DAO reports an update. Any exception is logged and answered NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.LogManager;

import org.restlet.data.Form;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Put;

/**
 * Webservice de gestion des droits d'acces CDR pour desactiver un profil
 *
 */

public class CDRProfileDesactivate extends BaseResource {
    
    @Put("json")
    public String desactivateProfile(StringRepresentation string) {
    Form requete = new Form(string);
        String callback = requete.getFirstValue("callback", "");
         String token = requete.getFirstValue("token", "");
        try {
            if (!super.verifierToken(token)) {
                return valeurRetour(callback, "INVALID_TOKEN", token);
            }
            
            // A missing profileId makes parseInt("") throw NumberFormatException, which the catch
            // answers NOK.
            Integer idProfil = Integer.parseInt(requete.getFirstValue("profileId", ""));
            
            
            boolean updated = HypervisorDao.clearProfileDates(getBDD(), idProfil);
            if (updated)
                return valeurRetour(callback, "OK", token);
            return valeurRetour(callback, "NOK", token);
        } catch (Exception ex) {
              LogManager.logWebService("SERVER " + requete.getQueryString() + " " + ex.getMessage());
            return valeurRetour(callback, "NOK", token);
        }
    }
}
