/*
 * Answers a JSON GET with the fixed list of content types a client may pick, each a localized
 * label with a signed byte code. The request's token is checked first. On success the list is
 * built, serialized with Gson against an explicit list type and passed through ajouterCallback
 * with the callback parameter. Any exception is logged with the query string and answered with
 * NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.RemoteTMSTypeContenu;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Ressource qui renvoie la liste des types de contenu que l'on peut afficher sur la TMS
 *
 */
public class RemoteTMSTypesContenuResource extends BaseResource {

    public RemoteTMSTypesContenuResource() {
        super();
    }

    @Get("json")
    public String represent() {

        // Absent parameters read as empty strings, so callback and token are never null below.
        Form form = getRequest().getResourceRef().getQueryAsForm();
        String callback = form.getFirstValue("callback", "");
        String token = form.getFirstValue("token", "");
        try {
            // A failed token check returns INVALID_TOKEN before any list is built; it sits inside
            // the try, so an exception it throws also yields NOK.
            if (!verifierToken(token)) {
                return valeurRetour(callback, "INVALID_TOKEN", token);
            }


            // The explicit type token gives Gson the element type of the generic list.
            Type listType = new ArrayListRemoteTMSTypeContenuTypeToken(this).getType();
            ArrayList<RemoteTMSTypeContenu> arrTypesContenu = getTypesContenu();
            Gson gson = new Gson();
            return ajouterCallback(callback, gson.toJson(arrTypesContenu, listType));


        } catch (Exception ex) {
            // Any failure, including one in a message lookup, is reported as NOK with the same
            // callback and token.
            LogManager.logWebService("SERVER " + form.getQueryString() + " " + ex.getMessage());
            return valeurRetour(callback, "NOK", token);
        }
    }

    /**
     * Builds a new list on each call, so labels follow the current message lookup; the insertion
     * order is the order sent to the client.
     */
    private ArrayList<RemoteTMSTypeContenu> getTypesContenu() {
        ArrayList<RemoteTMSTypeContenu> result = new ArrayList<RemoteTMSTypeContenu>();
        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LIGNE_TITRE_ADVERTISEMENT"), (byte) 6));
        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LIGNE_TITRE_FEATURE"), (byte) 1));
        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LIGNE_TITRE_POLICY"), (byte) 10));
        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LIGNE_TITRE_PSA"), (byte) 9));
        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LIGNE_TITRE_RATING"), (byte) 5));
        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LIGNE_TITRE_SHORT"), (byte) 7));
        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LIGNE_TITRE_TEASER"), (byte) 4));
        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LIGNE_TITRE_TEST"), (byte) 3));
        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LIGNE_TITRE_TRAILER"), (byte) 2));
        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LIGNE_TITRE_TRANSITIONAL"), (byte) 8));
        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LBL_TYPE_INCONNU"), (byte) 0));

        // Codes from here on are negative; every byte value is serialized as a number, unchanged.
        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LIGNE_TITRE_PATTERN"), (byte) -6));
        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LIGNE_TITRE_MACRO"), (byte) -5));
        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LIGNE_TITRE_TRIGGER"), (byte) -7));

        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LBL_PACKS"), (byte) -2));
        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LBL_PACKS_GENERIQUES"), (byte) -8));
        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LBL_MODELE_PLAYLIST"), (byte) -3));
        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LIGNE_TITRE_PLAYLISTS"), (byte) -1));
		// This label is read with getMessage instead of getUserManagementMessage.
		result.add(new RemoteTMSTypeContenu(Messages.getMessage("MENU_TRANSFERT"), (byte) -4));

        result.add(new RemoteTMSTypeContenu(Messages.getUserManagementMessage("LIGNE_TITRE_DEPART_SEANCE"), (byte) -11));
        return result;
    }

}
