/*
 * Reads the camera settings from the main TMS model, wraps them in a CamerasConfiguration and
 * returns them as JSON once the token is accepted. Any exception is logged and answered with a
 * plain NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.CameraSettings;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.CamerasConfiguration;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Service web pour obtenir la configuration des caméras IP.
 *
 */
public class IpCamerasConfiguration extends BaseResource {

    @Get("json")
    public String represent() {
        Form form = getRequest().getResourceRef().getQueryAsForm();
        String callback = form.getFirstValue("callback", "");
        String uuid = form.getFirstValue("token", "");

        // Vérification de l'identité
        if (!verifierToken(uuid)) {
            return valeurRetour(callback, "INVALID_TOKEN", uuid);
        }

        try {
            CameraSettings cs = getMainTMS().getModel().getCamerasConfiguration();
            // Converts the internal CameraSettings into the model type this web service sends.
            CamerasConfiguration camerasConfiguration = new CamerasConfiguration(cs);

            // The success reply is JSON through ajouterCallback, while errors use valeurRetour.
            return ajouterCallback(callback,
                    new Gson().toJson(camerasConfiguration, CamerasConfiguration.class));
        } catch (Exception e) {
            // The query string is logged with the message so the failing request can be
            // identified.
            LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
        }

        // Erreur silécieuse
        return valeurRetour(callback, "NOK", uuid);
    }
}
