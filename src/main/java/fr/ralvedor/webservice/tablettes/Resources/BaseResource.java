/*
 * Shared base for the tablet REST resources. It reaches the owning application, cast to
 * TablettesService, for the database, the model, token checks, user sessions and action logs. It
 * also builds the JSONP-wrapped status replies. The subclasses shown read callback and token, call
 * verifierToken, then answer through valeurRetour or ajouterCallback.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.webservice.tablettes.modele.Response;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import org.restlet.data.Form;
import org.restlet.resource.ServerResource;

public abstract class BaseResource extends ServerResource {

    /**
     * Chaîne de requête pour les logs, sans le jeton
     */
    protected static String queryStringForLog(Form queryForm) {
        Form copy = new Form(queryForm.getQueryString());
        copy.removeAll("token");
        return copy.getQueryString();
    }

    /**
     * An empty callback returns the text unchanged. Callback "cb" with "{}" gives "cb({});", which
     * is the JSONP form read by the tablets.
     */
    protected String ajouterCallback(String callback, String chaine) {
        if (!"".equals(callback)) {
            chaine = callback + "(" + chaine + ");";
        }
        return chaine;
    }

    /**
     * Every accessor below goes through this cast, so a resource attached to an Application that
     * does not implement TablettesService fails with ClassCastException.
     */
    private fr.ralvedor.webservice.tablettes.TablettesService getApplicationTablettes() {
        return (fr.ralvedor.webservice.tablettes.TablettesService) super.getApplication();
    }

    protected MainTMS getMainTMS() {
        return getApplicationTablettes().getParent();
    }

    protected fr.ralvedor.tms.modele.persistence.Database getBDD() {
        return getApplicationTablettes().getBDD();
    }

    protected TmsModelFacade getCinema() {
        return getApplicationTablettes().getCinema();
    }

    protected void ajouterUUID(String uuid) {
        getApplicationTablettes().ajouterUUID(uuid);
    }

    protected boolean isEnglish(String uuid) {
        return getApplicationTablettes().isEnglish(uuid);
    }

    protected void ajouterUUIDenglish(String uuid) {
        getApplicationTablettes().ajouterUUIDenglish(uuid);
    }

    protected boolean verifierToken(String token) {
        return getApplicationTablettes().verifierToken(token);
    }

    /**
     * The token also serves as the device id for the language lookup. A token registered as
     * English gets the Response shape, and any other token gets the ValeurRetour shape, both
     * carrying the same status text v.
     */
    protected String valeurRetour(String callback, String v, String token) {
        if (isEnglish(token)) {
            Gson gson = new Gson();
            String resultat = gson.toJson(new Response(v), Response.class);
            resultat = ajouterCallback(callback, resultat);
            return resultat;
        }


        Gson gson = new Gson();
        String resultat = gson.toJson(new ValeurRetour(v), ValeurRetour.class);
        resultat = ajouterCallback(callback, resultat);
        return resultat;
    }

    /**
     * Permet d'enregistrer un utilisateur dans la liste des connectés
     *
     * @param uuid : identifiant de la tablette
     * @param login : login de l'utilisateur
     * @param userAccount : objet utilisateur
     */
    protected void loginUser(String uuid, String login, UserAccount userAccount) {
        this.getApplicationTablettes().loginUser(uuid, login, userAccount);
    }

    /**
     * Permet d'enlever un utilisateur de la liste des connectés
     *
     * @param uuid : identifiant de la tablette
     */
    protected void logoutUser(String uuid) {
        this.getApplicationTablettes().logoutUser(uuid);
    }

    public void logUserAction(String actionLibelle, String status, String infos) {
        // The client's network address, not the token, is passed on as the device id.
        String uuid = getClientInfo().getAddress();
        this.getApplicationTablettes().logUserAction(uuid, actionLibelle, status, infos);
    }

}
