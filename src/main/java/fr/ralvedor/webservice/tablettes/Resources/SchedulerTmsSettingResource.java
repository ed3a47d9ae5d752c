/*
 * Answers a JSON GET with the scheduler settings held in ConfigSettings: start hour, morning and
 * evening intervals and week start day. The token is checked first, and a bad token returns
 * INVALID_TOKEN before any setting is read.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.webservice.tablettes.modele.SchedulerTmsSetting;

import java.lang.reflect.Type;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class SchedulerTmsSettingResource extends BaseResource {

    @Get("json")
    public String represent() {
        Form requestForm = getRequest().getResourceRef().getQueryAsForm();
        String callback = requestForm.getFirstValue("callback", "");
        String token = requestForm.getFirstValue("token", "");
        
        if (!verifierToken(token))
            return valeurRetour(callback, "INVALID_TOKEN", token);
        
        // The four values are read anew on each request and passed to the constructor in this
        // order.
        SchedulerTmsSetting vo = new SchedulerTmsSetting(ConfigSettings.getStartHour(),
                                                         ConfigSettings.getMorningInterval(),
                                                         ConfigSettings.getEveningInterval(),
                                                         ConfigSettings.getWeekStartDay());
        
        Type type = new SchedulerTmsSettingToken(this).getType();
        // Gson serializes with the explicit type from the token, and the JSON text then goes with
        // the callback to ajouterCallback.
        String resultat = new Gson().toJson(vo, type);
        return ajouterCallback(callback, resultat);
    }
}
