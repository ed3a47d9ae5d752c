/*
 * Serves the list of CDR profiles loaded from the database as JSON or JSONP, and deletes one
 * profile by its numeric id. Both handlers check the token before touching the database. Results
 * and failures come back as status strings through valeurRetour. Exceptions are logged with the
 * request's parameters, minus the token, and answered NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.LogManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.restlet.data.Form;
import org.restlet.representation.Representation;
import org.restlet.resource.Delete;
import org.restlet.resource.Get;

/**
 * This class handles operations on CDR profiles
 */
public class CDRProfiles extends BaseResource {
    @Get("json")
    public String getProfiles() {

        // The GET handler reads its parameters from the URL query, and a missing callback or token
        // defaults to an empty string.
        Form params = getRequest().getResourceRef().getQueryAsForm();
        String jsonpCallback = params.getFirstValue("callback", "");
        String token = params.getFirstValue("token", "");

        try {

            // The token is checked before any database access, and a rejected token is answered
            // INVALID_TOKEN rather than NOK.
            if(!verifierToken(token)) return valeurRetour(jsonpCallback, "INVALID_TOKEN", token);

            // The Type from CdrProfileListToken is handed to toJson, so Gson serializes with that
            // declared type instead of the raw ArrayList's runtime class.
            Type profileListToken = new CdrProfileListToken(this).getType();

            ArrayList cdrProfileList = HypervisorDao.loadCdrProfiles(getBDD());

            Gson json = new Gson();
            return ajouterCallback(jsonpCallback, json.toJson(cdrProfileList, profileListToken));

        } catch (Exception e) {
            LogManager.logWebService("SERVER " + queryWithoutToken(params) + " " + e.getMessage());
            return valeurRetour(jsonpCallback, "NOK", token);
        }
    }

    @Delete("json")
    public String deleteProfile(Representation representation) {

        // DELETE reads its parameters from the request body parsed as a form, not from the URL
        // query as the GET handler does.
        Form params = new Form(representation);
        String jsonpCallback = params.getFirstValue("callback", "");
        String token = params.getFirstValue("token", "");

        try {

            if(!verifierToken(token)) return valeurRetour(jsonpCallback, "INVALID_TOKEN", token);

            // A missing profileId makes parseInt("") throw NumberFormatException, which the catch
            // below logs and answers NOK.
            int profileId = Integer.parseInt(params.getFirstValue("profileId", ""));

            boolean dataAltered = HypervisorDao.deleteCdrProfile(getBDD(), profileId);
            // Only a true result from the DAO gives OK, and a false result is answered NOK.
            if (dataAltered) return valeurRetour(jsonpCallback, "OK", token);
            else return valeurRetour(jsonpCallback, "NOK", token);

        } catch (Exception e) {
            LogManager.logWebService("SERVER " + queryWithoutToken(params) + " " + e.getMessage());
            return valeurRetour(jsonpCallback, "NOK", token);
        }
    }

    /**
     * Returns the query string of the given form without its token, for logging.
     */
    private static String queryWithoutToken(Form form) {
        // A new form is built from the query string, so removeAll strips the token only from this
        // logged copy and never from params.
        Form loggedParams = new Form(form.getQueryString());
        loggedParams.removeAll("token");
        return loggedParams.getQueryString();
    }
}
