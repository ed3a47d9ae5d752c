/*
 * Serves the CDR administrator credentials in two ways. A GET with a command either reads the
 * configured login or saves a new login and password. A POST compares a submitted login and
 * password with the configured ones. Every path answers through valeurRetour with OK, NOK or
 * INVALID_TOKEN, except getCredentials, which returns a JSON list.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.LogManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.restlet.data.Form;
import org.restlet.representation.Representation;
import org.restlet.resource.Get;
import org.restlet.resource.Post;

/**
 * Webservice de gestion des droits d'acces CDR pour login admin
 *
 */
public class CDRLoginAdmin extends BaseResource {
    
    @Get("json")
    public String represent() {
       // GET parameters come from the URL query, unlike the POST below, which reads the request
       // body.
       Form requete = getRequest().getResourceRef().getQueryAsForm();
        String callback = requete.getFirstValue("callback", "");
        String token = requete.getFirstValue("token", "");
        String command = requete.getFirstValue("command", "");
        
        try {
            if (!super.verifierToken(token)) {
                return valeurRetour(callback, "INVALID_TOKEN", token);
            }
            // A missing command is answered NOK before the configuration is read.
            if ("".equals(command))
                return valeurRetour(callback, "NOK", token);
            String loginAdmin = ConfigSettings.getCdrLoginAdmin();
            // The reply is always a two-entry list: the configured login, then an empty string in
            // place of the password.
            if ("getCredentials".equals(command)) {
                ArrayList<String> reponse = new ArrayList<>();
                reponse.add(loginAdmin);
                reponse.add("");
                Type typevector = new StringListToken(this).getType();
                Gson gson = new Gson();
                String reponseJson = gson.toJson(reponse, typevector);
                reponseJson = super.ajouterCallback(callback, reponseJson);
                return reponseJson;
            }
            
            // Both new values must be non-empty. The login is saved before the password, so an
            // exception from the password save reaches the catch with the new login already
            // stored.
            if ("modifyCredentials".equals(command)) {
                String newLoginAdmin = requete.getFirstValue("newLogin", "");
                String newPwdAdmin   = requete.getFirstValue("newPassword", "");
                if ("".equals(newLoginAdmin))
                    return super.valeurRetour(callback, "NOK", token);
                if ("".equals(newPwdAdmin))
                    return super.valeurRetour(callback, "NOK", token);
                ConfigSettings.saveCdrLoginAdmin(newLoginAdmin);
                ConfigSettings.saveCdrPasswordAdmin(newPwdAdmin);
                return valeurRetour(callback, "OK", token);
            }
            // Any command other than the two above is answered NOK.
            return valeurRetour(callback, "NOK", token);
        } catch (Exception ex) {
            // seuls les noms des paramètres sont journalisés, pas les mots de passe
            LogManager.logWebService("SERVER " + requete.getNames() + " " + ex.getMessage());
            return valeurRetour(callback, "NOK", token);
        }
    }
    
    /**
     * Controle de l'accès administrateur du CDR
     *
     * @param string contient login password token
     */
    @Post
    public String loginAdmin(Representation string) {
        String loginAdmin = ConfigSettings.getCdrLoginAdmin();
        String pwdAdmin   = ConfigSettings.getCdrPasswordAdmin();
        Form requete = new Form(string);
        String token = requete.getFirstValue("token", "");
        String callback = requete.getFirstValue("callback", "");
        // With no stored login or password, every attempt is answered NOK, even before the token
        // is checked.
        if (loginAdmin == null || "".equals(loginAdmin) || pwdAdmin == null || "".equals(pwdAdmin)) {
            return valeurRetour(callback, "NOK", token);
        }
        try {
            String attemptLogin = requete.getFirstValue("login", "");
            String attemptPwd = requete.getFirstValue("password", "");
            if (!super.verifierToken(token)) {
                return valeurRetour(callback, "INVALID_TOKEN", token);
            }
            // Both values must match exactly under String.equals, which is case-sensitive.
            if (loginAdmin.equals(attemptLogin) && pwdAdmin.equals(attemptPwd))
                return valeurRetour(callback, "OK", token);
            return valeurRetour(callback, "NOK", token);
        } catch (Exception ex) {
            // seuls les noms des paramètres sont journalisés, pas les mots de passe
            LogManager.logWebService("SERVER " + requete.getNames() + " " + ex.getMessage());
            return valeurRetour(callback, "NOK", token);
        }
    }
}
