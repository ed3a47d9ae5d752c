/*
 * Activates a CDR profile on PUT. It sets a new password and a validity window, starting at
 * beginDate or at the current time, and lasting for the given duration. Each required field that
 * is empty gives NOK. Bad numbers raise exceptions that the catch turns into NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import java.util.Calendar;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.LogManager;

import org.restlet.data.Form;
import org.restlet.representation.Representation;
import org.restlet.resource.Put;

/**
 * Webservice de gestion des droits d'acces CDR pour activer un profil
 *
 */
public class CDRProfileActivate extends BaseResource {
    
    @Put("json")
    public String activateProfile(Representation string) {
        Form requete = new Form(string);
        String callback = requete.getFirstValue("callback", "");
        String token = requete.getFirstValue("token", "");
        try {
            if (!super.verifierToken(token)) {
                return valeurRetour(callback, "INVALID_TOKEN", token);
            }
            // An empty id is refused here. A non-numeric id makes parseInt throw, and the catch
            // answers NOK.
            String strIdProfil = requete.getFirstValue("profileId", "");
            if ("".equals(strIdProfil))
                return valeurRetour(callback, "NOK", token);
            Integer idProfil = Integer.parseInt(strIdProfil);
            
            String newPwd = requete.getFirstValue("password", "");
            if ("".equals(newPwd))
                return valeurRetour(callback, "NOK", token);
            // Dates are epoch milliseconds. Without beginDate the window starts at the current
            // time from Calendar.
            String strStartDate = requete.getFirstValue("beginDate", "");
            Long startDate;
            if ("".equals(strStartDate))
                startDate = Calendar.getInstance().getTimeInMillis();
            else
                startDate = Long.parseLong(strStartDate);
            String strDuration = requete.getFirstValue("duration", "");
            if ("".equals(strDuration))
                return valeurRetour(callback, "NOK", token);
            // The end is start plus duration; for example, beginDate 1000 and duration 3600000
            // give endDate 3601000.
            Long endDate = startDate + Long.parseLong(strDuration);
            
            // NOK is returned when the DAO reports no update.
            boolean updated = HypervisorDao.updateProfileValidity(getBDD(), idProfil, newPwd, startDate, endDate);
            if (updated)
                return valeurRetour(callback, "OK", token);
            return valeurRetour(callback, "NOK", token);
        } catch (Exception ex) {
              // seuls les noms des paramètres sont journalisés, pas les mots de passe
              LogManager.logWebService("SERVER " + requete.getNames() + " " + ex.getMessage());
            return valeurRetour(callback, "NOK", token);
        }
    }
   
}
