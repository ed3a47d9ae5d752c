package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.webservice.tablettes.modele.Response;

import java.util.UUID;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Service web pour la gestion du login de connexion d'un CDM
 *
 */
public class LoginCDMResource extends BaseResource {

    @Get("json")
    public String represent() {
        Form form = getRequest().getResourceRef().getQueryAsForm();
        String callback = form.getFirstValue("callback", "");
        String loginCourant = form.getFirstValue("login", "");

        if ("".equals(loginCourant)) {
            return ajouterCallback(callback,
                    new Gson().toJson(new Response("NOK"), Response.class));
        }

        String login = getCinema().getLogin();
        // Les espaces reçus sont remis en '+' avant la comparaison
        if (!loginCourant.replaceAll(" ", "+").equals(login)) {
            return ajouterCallback(callback,
                    new Gson().toJson(new Response("NOK"), Response.class));
        }

        // Le login de l'utilisateur est bon, on lui renvoie la clé.
        String uuid = UUID.randomUUID().toString();
        ajouterUUIDenglish(uuid);

        return valeurRetour(callback, uuid, uuid);
    }

}
