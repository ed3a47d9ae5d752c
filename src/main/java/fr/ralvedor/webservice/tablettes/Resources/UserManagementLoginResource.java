/*
 * Handles session commands from a POST form body: password verification, login, logout, and a
 * check of whether a user may use one of two named applications. Each request first passes
 * verifierToken. The same token is then given to loginUser, logUserAction and logoutUser inherited
 * from BaseResource. Replies are plain text: "OK", "NOK", "INVALID_TOKEN", or "INVALID_PASSWORD"
 * for a wrong password. Any exception is logged with the command and answered with "NOK".
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Post;

public class UserManagementLoginResource extends BaseResource {
    @Post
    public Representation acceptItem(Representation entity) {

        Form form = new Form(entity);
        // On récupère le jsonp pour pouvoir faire des requêtes cross-domain
        String jsonpCallback = form.getFirstValue("callback","");
        String token = form.getFirstValue("token", "");
        String command = form.getFirstValue("command", "");
        // On vérifie que le token soit valide
        if(!this.verifierToken(token)) 
        {
            return new StringRepresentation("INVALID_TOKEN", MediaType.TEXT_PLAIN);
        }

        // The token is checked before the command is examined.
        if("".equals(command)) {
            return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
        }

        try
        {
            if("verifyPassword".equals(command)) {
                String userId = form.getFirstValue("userId", "");
                String password = form.getFirstValue("password", "");
                if("".equals(userId) || "".equals(password)) {
                    return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
                }
                Database db = this.getBDD();
                // A distinct "INVALID_PASSWORD" reply lets the client tell a wrong password apart
                // from missing arguments, which give NOK. A non-numeric userId throws and also
                // gives NOK.
                if(db.checkPassword(Integer.parseInt(userId), password)) {
                    return new StringRepresentation("OK", MediaType.TEXT_PLAIN);
                }
                else
                {
                    return new StringRepresentation("INVALID_PASSWORD", MediaType.TEXT_PLAIN);
                }
            }
            else if("login".equals(command)) {
                String application = form.getFirstValue("application", "");
                String userAccountJson = form.getFirstValue("userAccount", "");
                if("".equals(application) || "".equals(userAccountJson)) {
                    return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
                }
                // The account is decoded from the client's JSON, not loaded from the database,
                // before it is handed to loginUser.
                UserAccount userAccount = new Gson().fromJson(userAccountJson, UserAccount.class);            
                // loginUser runs before logUserAction, so the action is logged after the login is
                // registered.
                this.loginUser(token, application, userAccount);
                this.logUserAction(token, "Login", "Login");

                return new StringRepresentation("OK", MediaType.TEXT_PLAIN);
            }
            else if("logout".equals(command)) {
                // The reverse order of login applies here: the action is logged first, then
                // logoutUser runs. In both cases logging sits between the two calls. Logout needs
                // no arguments beyond the token.
                this.logUserAction(token, "Exit", "Logout");
                this.logoutUser(token);
                return new StringRepresentation("OK", MediaType.TEXT_PLAIN);
            }
            else if("isActivate".equals(command)) {
                String application = form.getFirstValue("application", "");
                String userId = form.getFirstValue("userId", "");
                if("".equals(application) || "".equals(userId)) {
                    return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
                }
                // Every account is scanned for a matching id. The application must match "CDM
                // Mobile" or "CDM Remote" exactly. A found id with any other application name, for
                // example "cdm mobile", falls through to NOK after the loop.
                for(UserAccount account:ScheduleDao.loadUserAccounts(this.getBDD())) {
                    if(account.getId() == Integer.parseInt(userId)) {
                        if(application.equals("CDM Mobile")) {
                            if(account.isMobileAccessAllowed()) {
                                return new StringRepresentation("OK", MediaType.TEXT_PLAIN);        
                            }
                            else {
                                return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
                            }
                        }
                        else if(application.equals("CDM Remote")) {
                            if(account.isRemoteAccessAllowed()) {
                                return new StringRepresentation("OK", MediaType.TEXT_PLAIN);        
                            }
                            else {
                                return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
                            }
                        }
                    }
                }
                // Reached when no account has the id, or when the application name is not one of
                // the two handled.
                return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
            }
            else {
                // Any command not handled above is answered with NOK.
                return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
            }
        } catch (Exception ex) {
            LogManager.logWebService("SERVER "+command+" "+ex.getMessage());
            return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
        }
    }
}
