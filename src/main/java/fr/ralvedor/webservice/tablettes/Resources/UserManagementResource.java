/*
 * Answers GET queries about user management, choosing the action from the command query parameter
 * once the token passes. Three commands report a boolean from getCinema() as "OK" or "NOK". Four
 * others load lists through ScheduleDao, serialise them to JSON with Gson and return them through
 * ajouterCallback with the jsonp callback. Status words go through valeurRetour instead, and any
 * exception is logged with the full query string.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMMobile;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMRemote;
import fr.ralvedor.webservice.tablettes.modele.UserProfileTMS;

import java.util.ArrayList;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class UserManagementResource extends BaseResource {
    /**
     * Gestion des utilisateurs : activation et lecture des comptes et des profils
     */
    @Get("json")
    public String represent() {
        Form form;
        form = getRequest().getResourceRef().getQueryAsForm();
        // On récupère le jsonp pour pouvoir faire des requêtes cross-domain
        String jsonpCallback = form.getFirstValue("callback","");
        String token = form.getFirstValue("token", "");
        // On vérifie que le token soit valide
        if(!this.verifierToken(token)) 
        {
            // Unlike the POST resources, status replies here go through valeurRetour, with both
            // the callback and the token.
            return this.valeurRetour(jsonpCallback, "INVALID_TOKEN", token);
        }
        String command = form.getFirstValue("command", "");
        if("".equals(command)) {
            return this.valeurRetour(jsonpCallback, "NOK", token);
        }
        // For an unknown command, result stays empty, so ajouterCallback receives "" rather than
        // "NOK".
        String result = "";
        try{
            if("isActivate".equals(command)) {
                if(getCinema().isUserManagementActive()) {
                    return this.valeurRetour(jsonpCallback, "OK", token);
                }
                else {
                    return this.valeurRetour(jsonpCallback, "NOK", token);
                }
            }
            else if("activateUserManagement".equals(command)) {
                // The null default separates an absent password from an empty one. An empty value
                // still goes on to decoding and authenticate.
                String password = form.getFirstValue("password", null);
                if(password == null) {
                    return this.valeurRetour(jsonpCallback, "NOK", token);
                }
                // The password arrives Base64-encoded in the query and is decoded before it is
                // passed to authenticate.
                password = TextUtils.base64Decode(password);
                if(getCinema().authenticate(password)) {
                    return this.valeurRetour(jsonpCallback, "OK", token);
                }
                else {
                    return this.valeurRetour(jsonpCallback, "NOK", token);
                }
            }
            else if("desactivateUserManagement".equals(command)) {
                // The reply reflects checkSession's result. This method itself changes nothing for
                // this command.
                if(getCinema().checkSession()) {
                    return this.valeurRetour(jsonpCallback, "OK", token);
                }
                else {
                    return this.valeurRetour(jsonpCallback, "NOK", token);
                }
            }
            else if("getUserAccounts".equals(command)) {
                ArrayList<UserAccount> accounts = ScheduleDao.loadUserAccounts(this.getBDD());
                // A null list answers NOK, while an empty list serialises to "[]" and is returned
                // as data.
                if(accounts == null) {
                    return this.valeurRetour(jsonpCallback, "NOK", token);
                }
                Gson gson = new Gson();
                result = gson.toJson(accounts);
            }
            else if("getTMSProfiles".equals(command)) {
                ArrayList<UserProfileTMS> profiles = ScheduleDao.loadTmsProfiles(this.getBDD());
                if(profiles == null) {
                    return this.valeurRetour(jsonpCallback, "NOK", token);
                }
                Gson gson = new Gson();
                result = gson.toJson(profiles);
            }
            else if("getCDMMobileProfiles".equals(command)) {
                ArrayList<UserProfileCDMMobile> profiles = ScheduleDao.loadCdmMobileProfiles(this.getBDD());
                if(profiles == null) {
                    return this.valeurRetour(jsonpCallback, "NOK", token);
                }
                Gson gson = new Gson();
                result = gson.toJson(profiles);
            }
            else if("getCDMRemoteProfiles".equals(command)) {
                ArrayList<UserProfileCDMRemote> profiles = ScheduleDao.loadCdmRemoteProfiles(this.getBDD());
                if(profiles == null) {
                    return this.valeurRetour(jsonpCallback, "NOK", token);
                }
                Gson gson = new Gson();
                result = gson.toJson(profiles);
            }
            
            // Only the four list commands reach this line with a non-empty result. The boolean
            // commands have already returned.
            return this.ajouterCallback(jsonpCallback, result);
        }
        catch (Exception ex) {
            LogManager.logWebService("SERVER "+form.getQueryString()+" "+ex.getMessage());
            return this.valeurRetour(jsonpCallback, "NOK", token);
        }
    }
}
