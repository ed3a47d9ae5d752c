/*
 * Returns the text that a room's server gives as the entry label for one playlist, for a GET with
 * a screen id and a playlist id. Both screenId and splId must be non-empty, else NOK is returned.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.util.LogManager;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class ScreensPlaylistXMLResource  extends BaseResource {
    
       @Get("json")
       public String represent() {
           Form requestForm = getRequest().getResourceRef().getQueryAsForm();
           String callback = requestForm.getFirstValue("callback", "");
           String token = requestForm.getFirstValue("token", "");
           String screenId = requestForm.getFirstValue("screenId", "");
           String splId = requestForm.getFirstValue("splId", "");
           
           if (!verifierToken(token))
               return valeurRetour(callback, "INVALID_TOKEN", token);
           
           if ("".equals(screenId) || "".equals(splId))
               return valeurRetour(callback, "NOK", token);
           
           String xml = "";
           try {
               MainTMS maintms = getMainTMS();
               Salle salle = maintms.getSalle(screenId);
               // splId is wrapped in a BinaryValue before the server call, and any exception here,
               // from the lookup or the call, is logged without the token.
               xml = salle.getServer().getEntryLabel(new BinaryValue(splId));
           } catch (Exception e) {
               // Le jeton n'est pas écrit dans le journal
               Form loggedForm = new Form(requestForm.getQueryString());
               loggedForm.removeAll("token");
               LogManager.logWebService("SERVER " + loggedForm.getQueryString() +
                                        " " + e.getMessage());
           }
           // On failure xml is still the empty string, so the caller gets an empty value rather
           // than NOK.
           return valeurRetour(callback, xml, token);
       }
}
