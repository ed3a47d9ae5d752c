/*
 * Answers a JSON GET with the minimum ages read from the database, each wrapped in an AgeCategory.
 * The token is checked first, and the label stored under LBL_TOUT_PUBLIC is turned into "0" before
 * wrapping. The serialized array is wrapped in a JSONP callback when one is given.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.persistence.GenericPackDao;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.AgeCategory;

import java.lang.reflect.Type;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class AgeLimitsResource extends BaseResource {
    
    @Get("json")
    public String represent() {
        Form requete = super.getRequest().getResourceRef().getQueryAsForm();
        String callback = requete.getFirstValue("callback", "");
        String token = requete.getFirstValue("token", "");

        if (!super.verifierToken(token)) {
            return super.valeurRetour(callback, "INVALID_TOKEN", token);
        }
        Vector<String> ageLimits = GenericPackDao.listAgeMinimums(super.getBDD());
        Vector<AgeCategory> ageCategories = new Vector();
        for (String currentLimit : ageLimits) {
            // The label is looked up again on each pass. A limit equal to it becomes "0", and
            // every other value is kept as read.
            if (Messages.getUserManagementMessage("LBL_TOUT_PUBLIC").equals(currentLimit))
                currentLimit = "0";
            ageCategories.add(new AgeCategory(currentLimit));
        }
        // Passing the explicit generic type lets Gson write the Vector with its AgeCategory
        // element type.
        Type vectoAgeToken = new AgeCategoryVectorToken(this).getType();
        Gson gson = new Gson();
        String reponse = gson.toJson(ageCategories, vectoAgeToken);
        
        reponse = ajouterCallback(callback, reponse);

        return reponse;
    }
    
}
