/*
 * Answers a JSON GET with the details of one CPL. After the token check and a non-empty cplId, the
 * composition is fetched from the main TMS model and its details are copied field by field into a
 * CPLinfos. Gson then serializes that object, and ajouterCallback wraps the JSON with the
 * callback.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.webservice.tablettes.modele.CPLinfos;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Informations about a cpl
 *
 */
public class CplInfosResource extends BaseResource {
    /**
     * GET method for extracting infos about cpl
     *
     * @return String
     */
    @Get("json")
    public String represent() {
        Form form = this.getRequest().getResourceRef().getQueryAsForm();
        String callback = form.getFirstValue("callback", "");
        String token = form.getFirstValue("token", "");

        String cplId = form.getFirstValue("cplId", "");

        // cplId is read before the token check but tested only after it, so an invalid token takes
        // precedence over a missing id.
        if (!verifierToken(token)) {
            return valeurRetour(callback, "INVALID_TOKEN", token);
        }
        if ("".equals(cplId)) {
            return valeurRetour(callback, "NOK", token);
        }
        Composition2 content = getMainTMS().getModel().getCpl(new EncodedText(cplId));
        ProgramLine details = content.getDetails();
        CPLinfos infos = new CPLinfos(
                details.getData().getText(),
                details.getEndDate(),
                details.getStartDate(),
                details.getCount(),
                details.getDuration(),
                details.getFrameRate(),
                details.getFormat(),
                details.getPriority(),
                details.getPath(),
                details.getHeight(),
                details.getWidth(),
                details.getPosition(),
                details.getTitle(),
                details.getKind(),
                details.isWatched(),
                details.isComplete()
                );
        // Success goes out through ajouterCallback with the JSON alone, while both errors above go
        // through valeurRetour with a status string.
        return ajouterCallback(callback, new Gson().toJson(infos, CPLinfos.class));
    }
}
