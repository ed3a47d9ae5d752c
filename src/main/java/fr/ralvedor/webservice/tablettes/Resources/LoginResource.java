package fr.ralvedor.webservice.tablettes.Resources;

import java.util.UUID;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Service web pour la gestion du login de connexion.
 * 
 */
public class LoginResource extends BaseResource {

    @Get("json")
    public String represent() {
        Form form = getRequest().getResourceRef().getQueryAsForm();
        String callback = form.getFirstValue("callback", "");
        String loginCourant = form.getFirstValue("login", "");

        if ("".equals(loginCourant)) {
            return valeurRetour(callback, "NOK", "");
        }

        String login = getCinema().getLogin();
        // Les espaces reçus sont remis en '+' avant la comparaison
        if (!loginCourant.replaceAll(" ", "+").equals(login)) {
            return valeurRetour(callback, "NOK", "");
        }

        // Le login de l'utilisateur est bon, on lui renvoie la clé.
        String uuid = UUID.randomUUID().toString();
        ajouterUUID(uuid);

        return valeurRetour(callback, uuid, uuid);
    }

}
