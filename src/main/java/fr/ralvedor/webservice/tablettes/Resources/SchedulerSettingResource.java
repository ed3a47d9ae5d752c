/*
 * Answers a JSON GET with the scheduler settings read from ConfigSettings, namely the start hour
 * and the morning and evening intervals, after the token check, serialized with Gson and passed
 * through ajouterCallback.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.webservice.tablettes.modele.SchedulerSetting;

import java.lang.reflect.Type;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Information sur le TMS
 */
public class SchedulerSettingResource  extends BaseResource {

    public SchedulerSettingResource() {
        super();
    }

    @Get("json")
    public String represent() {

        Form form = getRequest().getResourceRef().getQueryAsForm();
        String callback = form.getFirstValue("callback", "");
        String token = form.getFirstValue("token", "");

        // An invalid token returns INVALID_TOKEN before any setting is read.
        if (!verifierToken(token)) {
            return valeurRetour(callback, "INVALID_TOKEN", token);
        }

        // Read on each request; nothing is cached in this resource.
        SchedulerSetting setting = new SchedulerSetting(ConfigSettings.getStartHour(), ConfigSettings.getMorningInterval(), ConfigSettings.getEveningInterval());
        Type listType = new SchedulerSettingToken(this).getType();
        Gson gson = new Gson();

        return ajouterCallback(callback, gson.toJson(setting, listType));
    }

}
