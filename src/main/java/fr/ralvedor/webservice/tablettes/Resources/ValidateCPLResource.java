/*
 * Checks a CPL identifier against the server of the screen named by screenId, at the instant given
 * by date. The Salle comes from getMainTMS. The date is parsed, and then the server's isAvailable
 * or isBlocked result decides between "OK" and "NOK". A bad token gives "INVALID_TOKEN". Missing
 * parameters, a parse failure or any other exception give "NOK", and exceptions are logged with
 * all four request values.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.LogManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class ValidateCPLResource extends BaseResource {
    @Get("json")
    public String represent() {
        Form form;
        form = getRequest().getResourceRef().getQueryAsForm();
        // On récupère le jsonp pour pouvoir faire des requêtes cross-domain
        String jsonpCallback = form.getFirstValue("callback","");
        String token = form.getFirstValue("token", "");
        String screenId = form.getFirstValue("screenId", "");
        String cplId = form.getFirstValue("cplId", "");
        String date = form.getFirstValue("date", "");
        // kdm defaults to "false", which selects isAvailable. Any other value, such as "true" or
        // "1", selects isBlocked.
        String kdm = form.getFirstValue("kdm", "false");

        // On vérifie que le token soit valide
        if(!this.verifierToken(token)) 
        {
            return this.valeurRetour(jsonpCallback, "INVALID_TOKEN", token);
        }

        // Si l'un des paramètres est manquant, on retourne NOK
        if("".equals(screenId) || "".equals(cplId) || "".equals(date)) {
            return this.valeurRetour(jsonpCallback, "NOK", token);
        }
        // The lookup sits outside the try. If it yields null, the getServer call below throws
        // inside the try and the answer is NOK.
        Salle salle = this.getMainTMS().getSalle(screenId);
        try
        {
            // 'T' and 'Z' are matched as literal letters, not as a zone. The time is therefore
            // read in the JVM's default time zone. A new formatter per request avoids sharing
            // SimpleDateFormat between threads.
            SimpleDateFormat sdfInput = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss'Z'" );
            Date inputDate = sdfInput.parse(date);
            boolean result = false;
            if("false".equals(kdm)) {
                result = salle.getServer().isAvailable(new EncodedText(cplId), inputDate);
            }
            else
            {
                result = salle.getServer().isBlocked(new EncodedText(cplId), inputDate);
            }
            if(result) {
                return this.valeurRetour(jsonpCallback, "OK", token);
            }
            else
            {
                return this.valeurRetour(jsonpCallback, "NOK", token);
            }
        }
        catch(Exception e)
        {
            LogManager.logWebService("SERVER screenId="+screenId+"&cplId="+cplId+"&date="+date+"&kdm="+kdm+" "+e.getMessage());
            return this.valeurRetour(jsonpCallback, "NOK", token);
        }
    }
}
