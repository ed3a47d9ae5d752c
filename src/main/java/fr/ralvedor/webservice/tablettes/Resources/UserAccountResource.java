/*
 * Handles account administration sent by POST. The form body gives a token, a command and its
 * arguments, and the command chooses one ScheduleDao call on the database from getBDD. "create"
 * takes a login and password. "modify" and "delete" take a UserAccount as JSON. "changePassword"
 * takes a numeric userId and a new password. A rejected token answers "INVALID_TOKEN". Missing
 * arguments, an unknown command, a false DAO result or an exception all answer "NOK", and only
 * "OK" means the change succeeded.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Post;

public class UserAccountResource extends BaseResource {

    @Post
    public Representation acceptItem(Representation entity) {

        // The parameters are decoded from the request body as a form, not from the query string.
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

        // The token is checked before the command, so a bad token wins over a missing command.
        if("".equals(command)) {
            return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
        }

        try
        {
            if("create".equals(command)) {
                String login = form.getFirstValue("login", "");
                String password = form.getFirstValue("password", "");
                if("".equals(login) || "".equals(password)) {
                    return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
                }
                if(ScheduleDao.createAccount(this.getBDD(), null, login, password)) {
                    return new StringRepresentation("OK", MediaType.TEXT_PLAIN);
                }
            }
            else if("modify".equals(command)) {
                String userAccountJson = form.getFirstValue("userAccount", "");
                if("".equals(userAccountJson)) {
                    return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
                }
                // Gson fills UserAccount fields by matching JSON member names, and fields absent
                // from the JSON keep their defaults. Malformed JSON throws and ends in NOK.
                UserAccount userAccount = new Gson().fromJson(userAccountJson, UserAccount.class);            
                if(ScheduleDao.saveAccount(this.getBDD(), userAccount)) {
                    return new StringRepresentation("OK", MediaType.TEXT_PLAIN);
                }
            }
            else if("changePassword".equals(command)) {
                String userId = form.getFirstValue("userId", "");
                String newPassword = form.getFirstValue("newPassword", "");
                if("".equals(userId) || "".equals(newPassword)) {
                    return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
                }
                // Integer.parseInt throws on a non-numeric userId such as "abc". The catch below
                // turns that into NOK.
                if(ScheduleDao.updatePassword(this.getBDD(), null, Integer.parseInt(userId), newPassword)) {
                    return new StringRepresentation("OK", MediaType.TEXT_PLAIN);
                }
            }
            else if("delete".equals(command)) {
                String userAccountJson = form.getFirstValue("userAccount", "");
                if("".equals(userAccountJson)) {
                    return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
                }
                UserAccount userAccount = new Gson().fromJson(userAccountJson, UserAccount.class);            
                if(ScheduleDao.deleteAccount(this.getBDD(), userAccount)) {
                    return new StringRepresentation("OK", MediaType.TEXT_PLAIN);
                }
            }
            // This line is reached by an unknown command and by any DAO call that returns false.
            return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
        } catch (Exception ex) {
            // Only the command name and the exception message are logged, not the form values.
            LogManager.logWebService("SERVER command="+command+" "+ex.getMessage());
            return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
        }
    }
}
