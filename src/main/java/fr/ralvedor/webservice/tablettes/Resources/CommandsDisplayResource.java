package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.util.LogManager;

import org.restlet.Request;
import org.restlet.data.Form;
import org.restlet.data.Reference;
import org.restlet.resource.Get;

/**
 * Resource pour gérer les afficheurs via les tablettes Commandes correspondantes : wakeUp, shutDown, reboot
 * <p>
 */
public class CommandsDisplayResource extends BaseResource {

    /**
     * Kept as a field so the per-zone methods can add the query string, without the token, to
     * their error log lines.
     */
    private Form queryForm;

    @Get("json")
    public String acceptJson(String entity) {
        Request request = getRequest();
        Reference resourceRef = request.getResourceRef();
        queryForm = resourceRef.getQueryAsForm();

        boolean retour;
        String message;
        String command;
        String idZone;

        String callback = queryForm.getFirstValue("callback", "");
        command = queryForm.getFirstValue("command", "");
        String token = queryForm.getFirstValue("token", "");

        //On vérifie la validité du jeton
        if (!verifierToken(token)) {
            // The token is checked first, so an invalid token gives "NOK" even when command or
            // idZone is missing.
            return valeurRetour(callback, "NOK", token);
        }
        if ("".equals(command)) {
            return valeurRetour(callback, "NOK", token);
        }

        //Instanciation par défaut des valeurs de retour
        retour = false;
        message = "";

        MainTMS mainTMS = getMainTMS();
        Room room = mainTMS.getCurrentRoom();

        //Par les Resources, on exécute la/les fonction(s) que l'on veut
        if ("wakeUp".equals(command)) {
            //Obtention des variables supplémentaires au besoin
            idZone = queryForm.getFirstValue("idZone", "");
            if ("".equals(idZone)) {
                return valeurRetour(callback, "NOK", token);
            }

            retour = wakeUp(room, idZone, token);
        } else if ("shutdown".equals(command)) {
            //Obtention des variables supplémentaires au besoin
            idZone = queryForm.getFirstValue("idZone", "");
            if ("".equals(idZone)) {
                return valeurRetour(callback, "NOK", token);
            }
            retour = shutDown(room, idZone, token);
        } else if ("reboot".equals(command)) {
            //Obtention des variables supplémentaires au besoin
            idZone = queryForm.getFirstValue("idZone", "");
            if ("".equals(idZone)) {
                return valeurRetour(callback, "NOK", token);
            }
            retour = reboot(room, idZone, token);
        }

        if (!retour && !"".equals(message)) {
            return valeurRetour(callback, message, token);
        } else {
            // An unrecognised command leaves retour false and gives "NOK". Command names are
            // matched case-sensitively: "wakeUp" but "shutdown".
            return valeurRetour(callback, retour ? "OK" : "NOK", token);
        }
    }

    /**
     * Exécution de la commande WakeUp sur les afficheurs
     * @param room le batiment
     * @param idZone la zone
     * @param token le token
     * @return true si au moins un réveil a réussi, false sinon
     */
    public boolean wakeUp(Room room, String idZone, String token) {
        boolean apiCallResult = false;
        // Integer.valueOf runs outside the per-display try, so a non-numeric idZone such as "A"
        // throws NumberFormatException out of the request instead of returning false.
        for(DisplayZone afficheur:room.getAfficheursInZone(Integer.valueOf(idZone))) {
            try {
                // Each display has its own try, so one failing display does not stop the rest. The
                // result is true once any display succeeds, and false for a zone with no displays.
                afficheur.openSocket();
                // The user action is logged only after openSocket returns, so a failed display
                // leaves only the web-service log line.
                logUserAction(token, "Display automation", "Display " + afficheur.getLabel() + " (" + afficheur.getHost2() + ") : Wake Up");
                apiCallResult = true;
            } catch (Exception e) {
                LogManager.logWebService("PROBLEME DE WAKEUP DES AFFICHEURS DE LA ZONE " + idZone + " " + queryStringForLog(queryForm) + " " + e.getMessage());
            }
        }
        return apiCallResult;
    }

    /**
     * Exécution de la commande shutDown sur les afficheurs
     * @param room le batiment
     * @param idZone la zone
     * @param token le token
     * @return true si au moins un shutdown a réussi, false sinon
     */
    public boolean shutDown(Room room, String idZone, String token) {
        boolean apiCallResult = false;
        // The wakeUp rules apply here too: a non-numeric idZone escapes the loop, and one success
        // makes the result true.
        for(DisplayZone afficheur:room.getAfficheursInZone(Integer.valueOf(idZone))) {
            try {
                afficheur.shutdown();
                logUserAction(token, "Display automation", "Display " + afficheur.getLabel() + " (" + afficheur.getHost2() + ") : Shutdown");
                apiCallResult = true;
            } catch (Exception e) {
                LogManager.logWebService("PROBLEME DE SHUTDOWN DES AFFICHEURS DE LA ZONE " + idZone + " " + queryStringForLog(queryForm) + " " + e.getMessage());
            }
        }
        return apiCallResult;
    }

    /**
     * Exécution de la commande Reboot sur les afficheurs
     * @param room le batiment
     * @param idZone la zone
     * @param token le token
     * @return true si au moins un reboot a réussi, false sinon
     */
    public boolean reboot(Room room, String idZone, String token) {
        boolean apiCallResult = false;
        // The wakeUp rules apply here too: a non-numeric idZone escapes the loop, and one success
        // makes the result true.
        for(DisplayZone afficheur:room.getAfficheursInZone(Integer.valueOf(idZone))) {
            try {
                afficheur.reboot();
                logUserAction(token, "Display automation", "Display " + afficheur.getLabel() + " (" + afficheur.getHost2() + ") : Reboot");
                apiCallResult = true;
            } catch (Exception e) {
                LogManager.logWebService("PROBLEME DE REBOOT DES AFFICHEURS DE LA ZONE " + idZone + " " + queryStringForLog(queryForm) + " " + e.getMessage());
            }
        }
        return apiCallResult;
    }
}
