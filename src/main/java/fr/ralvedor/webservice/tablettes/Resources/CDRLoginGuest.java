package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.LogManager;

import org.restlet.data.Form;
import org.restlet.representation.Representation;
import org.restlet.resource.Post;

/**
 * Webservice de gestion des droits d'acces CDR pour login invité
 *
 */

public class CDRLoginGuest extends BaseResource {
        
    /**
     * Controle de l'accès invité du CDR
     */
    @Post
    public String loginInvite(Representation string) {
        Form requete = new Form(string);
        String token = requete.getFirstValue("token", "");
        String callback = requete.getFirstValue("callback", "");
        try {
            if (!super.verifierToken(token)) {
                return valeurRetour(callback, "INVALID_TOKEN", token);
            }
            Integer idProfil = Integer.parseInt(requete.getFirstValue("profileId", ""));
            String pwdAttempt = requete.getFirstValue("password", "");
            String realPwd = HypervisorDao.loadCdrProfile(getBDD(), idProfil).getPassword();
            if (realPwd.equals(pwdAttempt))
                return valeurRetour(callback, "OK", token);
            return valeurRetour(callback, "NOK", token);
        } catch (Exception ex) {
              // seuls les noms des paramètres sont journalisés, pas les mots de passe
              LogManager.logWebService("SERVER " + requete.getNames() + " " + ex.getMessage());
            return valeurRetour(callback, "NOK", token);
        }
    }
}
