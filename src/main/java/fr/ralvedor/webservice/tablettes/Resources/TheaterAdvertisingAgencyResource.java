/*
 * Returns the label of the cinema loaded from the database, after the usual token check.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TmsModelFacade;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class TheaterAdvertisingAgencyResource extends BaseResource
{

    @Get("json")
    public String represent()
    {
        Form form = getRequest().getResourceRef().getQueryAsForm();
        String callback = form.getFirstValue("callback", "");
        String token = form.getFirstValue("token", "");

        if(!verifierToken(token))
        {
            return valeurRetour(callback, "INVALID_TOKEN", token);
        }
        

        TmsModelFacade cinema = HypervisorDao.loadCinema(getBDD());

        // When no cinema is loaded, nom stays null and is passed to valeurRetour unchanged.
        String nom = null;
        if (cinema != null)
        {
            nom = cinema.getLabel();
        }

        return valeurRetour(callback, nom, token);
    }
}
