/*
 * Answers a JSON GET with one Screen per room known to MainTMS, in the order getRooms returns
 * them, after the token check. A JSON POST is also accepted and gets a fixed answer whatever its
 * body.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.webservice.tablettes.modele.Screen;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.restlet.data.Form;
import org.restlet.resource.Get;
import org.restlet.resource.Post;

public class ScreensResource extends BaseResource {

    protected void doInit() {
    }

    @Get("json")
    public String represent() {
        Form requestForm = getRequest().getResourceRef().getQueryAsForm();
        String callback = requestForm.getFirstValue("callback", "");
        String token = requestForm.getFirstValue("token", "");

        if (!verifierToken(token))
            return valeurRetour(callback, "INVALID_TOKEN", token);

        getBDD();
        // Rooms come from MainTMS here, not from the database's loadSalles.
        ArrayList<Salle> listeSalles = getMainTMS().getRooms();
        
        ArrayList<Screen> listeSallesVO = new ArrayList<Screen>();

        for (Salle s : listeSalles) {
            // Each room maps to a Screen from getName2, number, type and visibility. The serial
            // number field takes getName and the public key hash field takes getIpAddress.
            Screen vo = new Screen(s.getName2(), s.getNumber(), s.getType(), s.isVisible());
            // useFXP mirrors the room's batch mode flag.
            vo.setUseFXP(s.isBatchMode());
            vo.setSerialNumber(s.getName());
            vo.setPublicKeyHash(s.getIpAddress());
            
            listeSallesVO.add(vo);
        }

        Type screenType = new ArrayListScreenTypeToken(this).getType();
        String resultat = new Gson().toJson(listeSallesVO, screenType);
        return ajouterCallback(callback, resultat);
    }

    /**
     * Renvoie toujours la chaîne "a" encodée en JSON.
     *
     * @param entity l'entité JSON reçue (ignorée).
     * @return la réponse encodée au format JSON.
     */
    @Post("json")
    public String acceptJson(String entity) {
        String resultat = new Gson().toJson("a");
        return resultat;
    }
}
