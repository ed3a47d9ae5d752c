/*
 * Returns a JSON array loaded from the database for the given CPL id and id, passed through
 * ajouterCallback with no token check.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.tms.modele.persistence.Database;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Service web pour la récupération de la liste des sous-titres d'une CPL.
 * 
 */
public class ListSubtitleResource extends BaseResource {

    @Get("json")
    public String represent() {
        Form form = getRequest().getResourceRef().getQueryAsForm();
        String callback = form.getFirstValue("callback", "");
        String strCPLid = form.getFirstValue("strCPLid", "");
        String strId = form.getFirstValue("strId", "");

        Database bdd = getBDD();

        // Both parameters are passed to loadJsonArray as received, empty when absent.
        return ajouterCallback(callback, bdd.loadJsonArray(strCPLid, strId).toString());
    }
}
