/*
 * Reads, creates and updates CDR profiles. A GET returns one profile as JSON without its password.
 * A POST inserts a profile given as JSON in the "profile" field and returns its new id. A PUT
 * updates a profile sent the same way. Every method checks the token first and turns any exception
 * into NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.CDRProfil;

import org.restlet.data.Form;
import org.restlet.representation.Representation;
import org.restlet.resource.Get;
import org.restlet.resource.Post;
import org.restlet.resource.Put;

/**
 * Webservice de gestion des droits d'acces CDR pour profil
 *
 */
public class CDRProfileDetails extends BaseResource {
    
    @Get("json")
    public String getProfil() {
        Form requete = super.getRequest().getResourceRef().getQueryAsForm();
        String callback = requete.getFirstValue("callback", "");
        String token = requete.getFirstValue("token", "");

        try {
            if (!super.verifierToken(token)) {
                return valeurRetour(callback, "INVALID_TOKEN", token);
            }
            // A missing or non-numeric profileId throws here and is answered NOK.
            int idProfil = Integer.parseInt(requete.getFirstValue("profileId", ""));
            CDRProfil profil = HypervisorDao.loadCdrProfile(getBDD(), idProfil);
            // With the password nulled, Gson's default output leaves out the password field
            // altogether.
            profil.setPassword(null);
            Gson gson = new Gson();
            String reponseJson = gson.toJson(profil);
            reponseJson = super.ajouterCallback(callback, reponseJson);
            return reponseJson;
        } catch (Exception ex) {
              LogManager.logWebService("SERVER " + requete.getQueryString() + " " + ex.getMessage());
            return valeurRetour(callback, "NOK", token);
        }
    }
    
    @Post
    public String addProfile(Representation string) {
        Form requete = new Form(string);
        String callback = requete.getFirstValue("callback", "");
         String token = requete.getFirstValue("token", "");
        try {
            if (!super.verifierToken(token)) {
                return valeurRetour(callback, "INVALID_TOKEN", token);
            }
            
            // The profile arrives as one JSON string in a form field, not as the request body, and
            // Gson maps it onto CDRProfil.
            String jsonProfile = requete.getFirstValue("profile", "");
            Gson gson = new Gson();
            CDRProfil profil = gson.fromJson(jsonProfile, CDRProfil.class);
            Integer id = HypervisorDao.insertProfile(getBDD(), profil);
            // -1 from the DAO means the insert failed. Otherwise the new id itself is the status
            // text, so id 42 is sent back as "42".
            if (id.intValue() == -1)
                return valeurRetour(callback, "NOK", token);
            return valeurRetour(callback, id.toString(), token);
        } catch (Exception ex) {
              LogManager.logWebService("SERVER " + ex.getMessage());
            return valeurRetour(callback, "NOK", token);
        }
    }
    
    @Put("json")
    public String updateProfile(Representation string) {
        Form requete = new Form(string);
        String callback = requete.getFirstValue("callback", "");
         String token = requete.getFirstValue("token", "");
        try {
            if (!super.verifierToken(token)) {
                return valeurRetour(callback, "INVALID_TOKEN", token);
            }
            
            String jsonProfile = requete.getFirstValue("profile", "");
            Gson gson = new Gson();
            CDRProfil profil = gson.fromJson(jsonProfile, CDRProfil.class);
            // The DAO result decides between OK and NOK.
            boolean updated = HypervisorDao.updateProfile(getBDD(), profil);
            if (updated)
                return valeurRetour(callback, "OK", token);
            return valeurRetour(callback, "NOK", token);
        } catch (Exception ex) {
              LogManager.logWebService("SERVER " + ex.getMessage());
            return valeurRetour(callback, "NOK", token);
        }
    }
}
