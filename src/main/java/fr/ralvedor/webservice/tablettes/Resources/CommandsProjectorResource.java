package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.LogManager;

import org.restlet.Request;
import org.restlet.data.Form;
import org.restlet.data.Reference;
import org.restlet.resource.Get;

/**
 * Resource pour gérer les projecteurs via les tablettes Commandes correspondantes : Réveil, veille, allumer/éteindre lampe, ouvrir/fermer volet, SetChannel
 * <p>
 */
public class CommandsProjectorResource extends BaseResource {

    /**
     * Kept as a field so the command methods can add the query string, without the token, to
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
        String screenId;

        String callback = queryForm.getFirstValue("callback", "");
        command = queryForm.getFirstValue("command", "");
        screenId = queryForm.getFirstValue("screenId", "");
        String token = queryForm.getFirstValue("token", "");

        //On vérifie la validité du jeton
        if (!verifierToken(token)) {
            // The token is checked first, so an invalid token gives "NOK" whatever else is
            // missing.
            return valeurRetour(callback, "NOK", token);
        }
        // command and screenId are required for every command. numeroDeLaSalle is checked
        // separately in each branch.
        if ("".equals(command) || "".equals(screenId)) {
            return valeurRetour(callback, "NOK", token);
        }

        //Instanciation par défaut des valeurs de retour
        retour = false;
        message = "";

        MainTMS mainTMS = getMainTMS();
        // The screen is looked up once, before the command is known, and shared by every branch.
        Salle screen = mainTMS.getSalle(screenId);

        //Par les Resources, on exécute la/les fonction(s) que l'on veut
        if ("reveilProjecteur".equals(command)) {
            //Obtention des variables supplémentaires au besoin
            String numeroRoom = queryForm.getFirstValue("numeroDeLaSalle", "");
            if ("".equals(numeroRoom)) {
                return valeurRetour(callback, "NOK", token);
            }
            retour = reveilProjecteur(screen, numeroRoom, token);
        } else if ("veilleProjecteur".equals(command)) {
            //Obtention des variables supplémentaires au besoin
            String numeroRoom = queryForm.getFirstValue("numeroDeLaSalle", "");
            if ("".equals(numeroRoom)) {
                return valeurRetour(callback, "NOK", token);
            }
            retour = veilleProjecteur(screen, numeroRoom, token);
        } else if ("allumerLampe".equals(command)) {
            //Obtention des variables supplémentaires au besoin
            String numeroRoom = queryForm.getFirstValue("numeroDeLaSalle", "");
            if ("".equals(numeroRoom)) {
                return valeurRetour(callback, "NOK", token);
            }
            retour = allumerLampe(screen, numeroRoom, token);
        } else if ("eteindreLampe".equals(command)) {
            //Obtention des variables supplémentaires au besoin
            String numeroRoom = queryForm.getFirstValue("numeroDeLaSalle", "");
            if ("".equals(numeroRoom)) {
                return valeurRetour(callback, "NOK", token);
            }
            retour = eteindreLampe(screen, numeroRoom, token);
        } else if ("ouvrirVolet".equals(command)) {
            //Obtention des variables supplémentaires au besoin
            String numeroRoom = queryForm.getFirstValue("numeroDeLaSalle", "");
            if ("".equals(numeroRoom)) {
                return valeurRetour(callback, "NOK", token);
            }
            retour = ouvrirVolet(screen, numeroRoom, token);
        } else if ("fermerVolet".equals(command)) {
            //Obtention des variables supplémentaires au besoin
            String numeroRoom = queryForm.getFirstValue("numeroDeLaSalle", "");
            if ("".equals(numeroRoom)) {
                return valeurRetour(callback, "NOK", token);
            }
            retour = fermerVolet(screen, numeroRoom, token);
        } else if ("setChannel".equals(command)) {
            //Obtention des variables supplémentaires au besoin
            String channel = queryForm.getFirstValue("channel", "");
            String numeroRoom = queryForm.getFirstValue("numeroDeLaSalle", "");
            if ("".equals(numeroRoom)) {
                return valeurRetour(callback, "NOK", token);
            }
            retour = setChannel(screen, channel, numeroRoom, token);
        }

        if (!retour && !"".equals(message)) {
            return valeurRetour(callback, message, token);
        } else {
            // An unrecognised command leaves retour false and gives "NOK". Command names are
            // matched case-sensitively.
            return valeurRetour(callback, retour ? "OK" : "NOK", token);
        }
    }

    /**
     * Exécution de la commande Reveil sur les projecteurs
     * @param screen l'écran
     * @param numeroRoom le n° de salle
     * @param token le token
     * @return true si réussi, false sinon
     */
    public boolean reveilProjecteur(Salle screen, String numeroRoom, String token) {
        try {
            // Integer.parseInt runs inside the try, so a non-numeric numeroDeLaSalle such as "A"
            // is logged and returns false instead of propagating.
            screen.getProjectorAt(Integer.parseInt(numeroRoom)).openSocket();
            // The user action is logged only after the projector call returns, so a failed command
            // is recorded only in the web-service log.
            logUserAction(token, "Projector automation", "Screen " + screen.getNumber() + ": Wake Up projector");
            return true;
        } catch (Exception e) {
            // All six projector commands write this same line, so the query string is what
            // identifies which command failed.
            LogManager.logWebService("PROJECTEUR " + numeroRoom + " " + screen.getNumber() + " " + queryStringForLog(queryForm) + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Exécution de la commande Veille sur les projecteurs
     * @param screen l'écran
     * @param numeroRoom le n° de salle
     * @param token le token
     * @return true si réussi, false sinon
     */
    public boolean veilleProjecteur(Salle screen, String numeroRoom, String token) {
        try {
            screen.getProjectorAt(Integer.parseInt(numeroRoom)).sleep();
            logUserAction(token, "Projector automation", "Screen " + screen.getNumber() + ": Turn projector in sleep mode");
            return true;
        } catch (Exception e) {
            LogManager.logWebService("PROJECTEUR " + numeroRoom + " " + screen.getNumber() + " " + queryStringForLog(queryForm) + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Exécution de la commande Allumer sur les projecteurs
     * @param screen l'écran
     * @param numeroRoom le n° de salle
     * @param token le token
     * @return true si réussi, false sinon
     */
    public boolean allumerLampe(Salle screen, String numeroRoom, String token) {
        try {
            screen.getProjectorAt(Integer.parseInt(numeroRoom)).turnLampOn();
            logUserAction(token, "Projector automation", "Screen " + screen.getNumber() + ": Switch On lamp");
            return true;
        } catch (Exception e) {
            LogManager.logWebService("PROJECTEUR " + numeroRoom + " " + screen.getNumber() + " " + queryStringForLog(queryForm) + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Exécution de la commande Eteindre sur les projecteurs
     * @param screen l'écran
     * @param numeroRoom le n° de salle
     * @param token le token
     * @return true si réussi, false sinon
     */
    public boolean eteindreLampe(Salle screen, String numeroRoom, String token) {
        try {
            screen.getProjectorAt(Integer.parseInt(numeroRoom)).turnLampOff();
            logUserAction(token, "Projector automation", "Screen " + screen.getNumber() + ": Switch Off lamp");
            return true;
        } catch (Exception e) {
            LogManager.logWebService("PROJECTEUR " + numeroRoom + " " + screen.getNumber() + " " + queryStringForLog(queryForm) + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Exécution de la commande Ouvrir sur les projecteurs
     * @param screen l'écran
     * @param numeroRoom le n° de salle
     * @param token le token
     * @return true si réussi, false sinon
     */
    public boolean ouvrirVolet(Salle screen, String numeroRoom, String token) {
        try {
            screen.getProjectorAt(Integer.parseInt(numeroRoom)).openShutter();
            logUserAction(token, "Projector automation", "Screen " + screen.getNumber() + ": Open shutter");
            return true;
        } catch (Exception e) {
            LogManager.logWebService("PROJECTEUR " + numeroRoom + " " + screen.getNumber() + " " + queryStringForLog(queryForm) + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Exécution de la commande Fermer sur les projecteurs
     * @param screen l'écran
     * @param numeroRoom le n° de salle
     * @param token le token
     * @return true si réussi, false sinon
     */
    public boolean fermerVolet(Salle screen, String numeroRoom, String token) {
        try {
            screen.getProjectorAt(Integer.parseInt(numeroRoom)).closeShutter();
            logUserAction(token, "Projector automation", "Screen " + screen.getNumber() + ": Close shutter");
            return true;
        } catch (Exception e) {
            LogManager.logWebService("PROJECTEUR " + numeroRoom + " " + screen.getNumber() + " " + queryStringForLog(queryForm) + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Exécution de la commande SetChannel sur les projecteurs
     * @param screen l'écran
     * @param channel le canal
     * @param numeroRoom le n° de salle
     * @param token le token
     * @return true si réussi, false sinon
     */
    public boolean setChannel(Salle screen, String channel, String numeroRoom, String token) {
        try {
            // numeroRoom is parsed and the projector fetched before channel is parsed. A bad
            // channel therefore fails before setChannel is sent, and the method returns false.
            screen.getProjectorAt(Integer.parseInt(numeroRoom)).setChannel(Integer.parseInt(channel));
            // The channel is logged as the raw string received, not the parsed number.
            logUserAction(token, "Projector automation", "Screen " + screen.getNumber() + ": Set channel to " + channel);
            return true;
        } catch (Exception e) {
            LogManager.logWebService("PROJECTEUR " + numeroRoom + " " + screen.getNumber() + " " + queryStringForLog(queryForm) + " " + e.getMessage());
            return false;
        }
    }
}
