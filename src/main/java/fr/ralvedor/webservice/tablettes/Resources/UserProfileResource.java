/*
 * Saves or deletes one user profile sent in a POST form. profileType picks which of three profile
 * classes Gson decodes the profile JSON into. All three are held as Coded, so a single saveProfile
 * or deleteProfile call serves every type, and command chooses which of the two is made. The reply
 * is "OK" only when that DAO call returns true. A bad token gives "INVALID_TOKEN", and anything
 * else gives "NOK".
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.Coded;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMMobile;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMRemote;
import fr.ralvedor.webservice.tablettes.modele.UserProfileTMS;

import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Post;

public class UserProfileResource extends BaseResource {

    @Post
    public Representation acceptItem(Representation entity) {

        Form form = new Form(entity);
        // On récupère le jsonp pour pouvoir faire des requêtes cross-domain
        String jsonpCallback = form.getFirstValue("callback","");
        String token = form.getFirstValue("token", "");
        String command = form.getFirstValue("command", "");
        // Every parameter is read before the token check, but nothing is used until the check
        // passes.
        String profileType = form.getFirstValue("profileType", "");
        String profileJson = form.getFirstValue("profile", "");

        // On vérifie que le token soit valide
        if(!this.verifierToken(token)) 
        {
            return new StringRepresentation("INVALID_TOKEN", MediaType.TEXT_PLAIN);
        }

        // The three values are checked together, so any one missing gives NOK before any JSON is
        // parsed.
        if("".equals(command) || "".equals(profileType) || "".equals(profileJson)) {
            return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
        }

        try
        {
            // An unknown profileType leaves profile null, which skips both DAO calls and ends in
            // NOK.
            Coded profile = null;
            if("TMS".equals(profileType)) {
                profile = new Gson().fromJson(profileJson, UserProfileTMS.class);            
            }
            else if("CDMMobile".equals(profileType)) {
                profile = new Gson().fromJson(profileJson, UserProfileCDMMobile.class);            
            }
            else if("CDMRemote".equals(profileType)) {
                profile = new Gson().fromJson(profileJson, UserProfileCDMRemote.class);            
            }
            if(profile != null)
            {
                if("save".equals(command)) {
                    if(ScheduleDao.saveProfile(this.getBDD(), profile)) {
                        return new StringRepresentation("OK", MediaType.TEXT_PLAIN);
                    }
                }
                else if("delete".equals(command)) {
                    if(ScheduleDao.deleteProfile(this.getBDD(), profile)) {
                        return new StringRepresentation("OK", MediaType.TEXT_PLAIN);
                    }
                }
            }
            // This line is reached by an unknown type, an unknown command, or a DAO call returning
            // false.
            return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
        } catch (Exception ex) {
            LogManager.logWebService("SERVER "+form.getQueryString()+" "+ex.getMessage());
            return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
        }
    }
}
