/*
 * Lists the playlists of one screen as JSON for a GET request. Once the token and screenId pass,
 * the room's server is asked for its entries when hasSlot(1500) holds. Each ChannelItem becomes an
 * SPL whose duration is looked up by name in the MainTMS model. Server errors are logged without
 * the token and answered with NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.SPL;

import java.lang.reflect.Type;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class ScreensPlaylistsResource extends BaseResource {

    @Get("json")
    public String represent() {
        Form requestForm = getRequest().getResourceRef().getQueryAsForm();
        String callback = requestForm.getFirstValue("callback", "");
        String screenId = requestForm.getFirstValue("screenId", "");
        String token = requestForm.getFirstValue("token", "");
        
        if (!verifierToken(token))
            return valeurRetour(callback, "INVALID_TOKEN", token);

        if ("".equals(screenId))
            return valeurRetour(callback, "NOK", token);

        MainTMS maintms = getMainTMS();
        Salle salle = maintms.getSalle(screenId);
        
        Vector<ChannelItem> splsItem;
        // Without slot 1500 the list is empty and the answer is an empty JSON array.
        try {
            if (salle.getServer().hasSlot(1500))
                splsItem = salle.getServer().listEntries();
            else
                splsItem = new Vector<ChannelItem>();
        } catch (Exception e) {
            // Le jeton n'est pas écrit dans le journal
            Form loggedForm = new Form(requestForm.getQueryString());
            loggedForm.removeAll("token");
            LogManager.logWebService("SERVER " + loggedForm.getQueryString() +
                                     " " + e.getMessage());
            return valeurRetour(callback, "NOK", token);
        }
        
        Vector<SPL> listSPLvo = new Vector<SPL>();
        for (ChannelItem splItem: splsItem) {
            SPL splVO = new SPL();
            // The model lookup uses the entry's name, not its owner id.
            ShowInfo2 showInfo = maintms.getModel().findPlaylist(splItem.getName());
            
            // The id sent to the tablet is the owner's toString text.
            splVO.setStrId(splItem.getOwner().toString());
            splVO.setStrTitle(splItem.getName());
            // A playlist absent from the model gets a duration of 0 instead of failing.
            if (showInfo != null)
                splVO.setLngDuration(showInfo.getDuration());
            else
                splVO.setLngDuration(0l);

            listSPLvo.add(splVO);
        }

        Type splType = new VectorSPLTypeToken(this).getType();
        String resultat = new Gson().toJson(listSPLvo, splType);
        return ajouterCallback(callback, resultat);
    }
}
