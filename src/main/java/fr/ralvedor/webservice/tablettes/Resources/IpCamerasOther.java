/*
 * Lists every IP camera stored in the database as JSON once the token is accepted. Each
 * IpCameraModel loaded by HypervisorDao becomes an IpCamera, and the collection is serialised with
 * Gson.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.IpCameraModel;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.webservice.tablettes.modele.IpCamera;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Service web pour la liste des caméras IP.
 * 
 */
public class IpCamerasOther extends BaseResource {

    @Get("json")
    public String represent() {
        Form form = getRequest().getResourceRef().getQueryAsForm();
        String callback = form.getFirstValue("callback", "");
        String uuid = form.getFirstValue("token", "");

        // Vérification de l'identité
        if (!verifierToken(uuid)) {
            return valeurRetour(callback, "INVALID_TOKEN", uuid);
        }

        Database bdd = getBDD();
        // All cameras are loaded, with no filter taken from the request.
        ArrayList<IpCameraModel> ipCameras = HypervisorDao.loadIpCameras(bdd);

        Vector<IpCamera> camerasAEnvoyer = new Vector<>();
        // One IpCamera is built per database model, so the output keeps the order in which
        // loadIpCameras returns them.
        for (IpCameraModel model : ipCameras) {
            camerasAEnvoyer.add(new IpCamera(model));
        }

        // The token supplies the generic collection Type that Gson needs, because the element type
        // of a Vector is erased at runtime.
        Type vector = new IpCameraVectorToken(this).getType();
        String retour = ajouterCallback(callback, new Gson().toJson(camerasAEnvoyer, vector));
        return retour;
    }

}
