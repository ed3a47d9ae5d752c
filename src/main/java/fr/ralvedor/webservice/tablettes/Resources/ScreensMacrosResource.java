/*
 * Lists the macros of one screen as JSON for a GET request. After the token and a non-empty
 * screenId pass, the room is looked up. Its server is asked for its tracks only when hasSlot(1500)
 * holds, and each MacroBinding becomes a Macro whose id depends on the room type. Errors from the
 * server end the request with NOK and are logged without the token.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.Macro;

import java.lang.reflect.Type;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class ScreensMacrosResource extends BaseResource {

    @Get("json")
    public String represent() {
        Form requestForm = getRequest().getResourceRef().getQueryAsForm();
        String callback = requestForm.getFirstValue("callback", "");
        String screenId = requestForm.getFirstValue("screenId", "");
        String token = requestForm.getFirstValue("token", "");
        
        if (!verifierToken(token))
            return valeurRetour(callback, "INVALID_TOKEN", token);
        
        // An absent or empty screenId returns NOK before any room lookup.
        if ("".equals(screenId))
            return valeurRetour(callback, "NOK", token);
        
        Vector<MacroBinding> macros;
        MainTMS maintms = getMainTMS();
        Salle salle = maintms.getSalle(screenId);
        
        // A server without slot 1500 gives an empty list, so the response is an empty JSON array
        // rather than NOK.
        try {
            if (salle.getServer().hasSlot(1500))
                macros = salle.getServer().listTracks();
            else
                macros = new Vector<MacroBinding>();
        } catch (Exception e) {
            // Le jeton n'est pas écrit dans le journal
            Form loggedForm = new Form(requestForm.getQueryString());
            loggedForm.removeAll("token");
            LogManager.logWebService("SERVER " + loggedForm.getQueryString() +
                                     " " + e.getMessage());
            return valeurRetour(callback, "NOK", token);
        }
        
        Vector<Macro> macroVO = new Vector<Macro>();
        
        for (MacroBinding macroBinding: macros) {
            Macro vo = new Macro();
            String id;
            // Pour ces types de salle, l'identifiant de la macro est son nom
            if (   salle.getType() == 1
                || salle.getType() == 2
                || salle.getType() == 9
                || salle.getType() == 12
                || salle.getType() == 10
                    )
                id = macroBinding.getMacro().getKey();
            else
                id = macroBinding.getOwner().getValue().toString();
            
            // For the listed room types both id and title are the macro key; for any other type
            // the id is the owner's value as text, while the title is still the macro key.
            vo.setId(id);
            vo.setTitle(macroBinding.getMacro().getKey());
            macroVO.add(vo);
        }
        
        Type macroType = new VectorMacroTypeToken(this).getType();
        String resultat = new Gson().toJson(macroVO, macroType);
        return ajouterCallback(callback, resultat);
    }
}
