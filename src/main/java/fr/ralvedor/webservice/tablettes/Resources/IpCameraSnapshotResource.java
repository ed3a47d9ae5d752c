/*
 * Returns a still image from an IP camera as Base64 text after the token is checked. The camera is
 * found either by room (screenId) or by database id (ipCameraId). The image is fetched with
 * TmsModelFacade.downloadImage, and any failure is logged and answered with NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.Ostermiller.util.Base64;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.IpCameraModel;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.util.LogManager;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Service web permettant de récupérer un snapshot d'une caméra IP.
 *
 */
public class IpCameraSnapshotResource extends BaseResource {

    @Get("json")
    public String represent() {
        Form form = getRequest().getResourceRef().getQueryAsForm();
        String callback = form.getFirstValue("callback", "");
        String uuid = form.getFirstValue("token", "");

        // Vérification de l'identité
        if (!verifierToken(uuid)) {
            return valeurRetour(callback, "INVALID_TOKEN", uuid);
        }

        // These parameters are read only after the token has been accepted.
        String screenId = form.getFirstValue("screenId", "");
        String ipCameraId = form.getFirstValue("ipCameraId", "");

        // NOK only when both selectors are missing; when both are given, screenId wins at the next
        // test.
        if ("".equals(screenId) && "".equals(ipCameraId)) {
            return valeurRetour(callback, "NOK", uuid);
        }

        try {
            byte[] snapshot;

            if (!("").equals(screenId)) {
                Salle salle = getMainTMS().getSalle(screenId);
                getMainTMS().getModel();
                // The room's secondary title is the image location given to downloadImage; an
                // unknown room makes salle null, and the resulting exception ends in NOK.
                snapshot = TmsModelFacade.downloadImage(salle.getSecondaryTitle());
            } else {
                Database bdd = getMainTMS().getDatabase();
                // ipCameraId must be an integer; a value such as "abc" throws
                // NumberFormatException, which is caught and answered with NOK.
                IpCameraModel ipCam = HypervisorDao.loadIpCamera(bdd, Integer.parseInt(ipCameraId));
                // TODO : définir un mécanisme pour empêcher de downloader des images n'importe ou (i.e: fichiers locaux, URLs arbitraires etc..)
                getMainTMS().getModel();
                snapshot = TmsModelFacade.downloadImage(ipCam.getStreamPath());
            }

            // The raw image bytes are Base64-encoded so they can travel inside the text reply.
            return valeurRetour(callback, Base64.encodeToString(snapshot), uuid);
        } catch (Exception e) {
            // Every failure path converges here and then falls through to the final NOK.
            LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
        }

        // Erreur silécieuse
        return valeurRetour(callback, "NOK", uuid);
    }
}
