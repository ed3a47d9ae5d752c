package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.util.LogManager;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * This resource allows "simple" commands on the AUTOMATION BOX of a screen.
 */
public class CommandsAutomationBoxResource extends BaseResource {

    /**
     * Kept in a field so the helper methods can log the query. It is assigned at the start of each
     * request.
     */
    private Form urlParams;

    @Get("json")
    public String acceptJson(String resource) {

        urlParams = getRequest().getResourceRef().getQueryAsForm();
        String jsonpCallback = urlParams.getFirstValue("callback", "");
        String command = urlParams.getFirstValue("command", "");
        String screenId = urlParams.getFirstValue("screenId", "");
        String token = urlParams.getFirstValue("token", "");

        if (!verifierToken(token)) return valeurRetour(jsonpCallback, "NOK", token);

        if ("".equals(command) || "".equals(screenId)) return valeurRetour(jsonpCallback, "NOK", token);

        boolean success = false;
        String errorCode = "";

        MainTMS mainTMS = getMainTMS();
        Salle screen = mainTMS.getSalle(screenId);
        // The room is used instead of the screen when screenId is the literal string "null".
        Room room = mainTMS.getCurrentRoom();

        if ("outputOn".equals(command)) {

            // All three parameters are required. numeroDeLaSalle selects the automation box index
            // here, even though the helpers ignore it.
            String output, bIsToggle, numeroDeLaSalle;
            output = urlParams.getFirstValue("output", "");
            bIsToggle = urlParams.getFirstValue("bIsToggle", "");
            numeroDeLaSalle = urlParams.getFirstValue("numeroDeLaSalle", "");

            if ("".equals(output) || "".equals(bIsToggle) || "".equals(numeroDeLaSalle))
                return valeurRetour(jsonpCallback, "NOK", token);
            // The literal "null" targets the room-level automation box; any other screenId targets
            // that screen's box.
            if ("null".equals(screenId))
                success = outputOn(room.getAutomationBox(Integer.parseInt(numeroDeLaSalle)), output, bIsToggle, numeroDeLaSalle);
            else
                success = outputOn(screen.getControlBox(Integer.parseInt(numeroDeLaSalle)), output, bIsToggle, numeroDeLaSalle);
            // The action is logged only when the device call succeeded.
            if (success)
                logUserAction(token, "Auditorium automation", "Screen " + (screen != null ? screen.getName() : screenId) + ": Switch On " + output);

        } else if ("outputOff".equals(command)) {

            String output, bIsToggle, numeroDeLaSalle;
            output = urlParams.getFirstValue("output", "");
            bIsToggle = urlParams.getFirstValue("bIsToggle", "");
            numeroDeLaSalle = urlParams.getFirstValue("numeroDeLaSalle", "");

            if ("".equals(output) || "".equals(bIsToggle) || "".equals(numeroDeLaSalle))
                return valeurRetour(jsonpCallback, "NOK", token);
            if ("null".equals(screenId))
                success = outputOff(room.getAutomationBox(Integer.parseInt(numeroDeLaSalle)), output, bIsToggle, numeroDeLaSalle);
            else
                success = outputOff(screen.getControlBox(Integer.parseInt(numeroDeLaSalle)), output, bIsToggle, numeroDeLaSalle);
            if (success)
                logUserAction(token, "Auditorium automation", "Screen " + (screen != null ? screen.getName() : screenId) + ": Switch Off " + output);

        } else if ("outputOnOff".equals(command)) {
            String output, numeroDeLaSalle;
            output = urlParams.getFirstValue("output", "");
            numeroDeLaSalle = urlParams.getFirstValue("numeroDeLaSalle", "");

            if ("".equals(output) || "".equals(numeroDeLaSalle))
                return valeurRetour(jsonpCallback, "NOK", token);
            // This command always uses automation box 1. numeroDeLaSalle is only checked for
            // presence.
            if ("null".equals(screenId))
                success = outputOnOff(room.getAutomationBox(1), output, numeroDeLaSalle);
            else
                success = outputOnOff(screen.getControlBox(1), output, numeroDeLaSalle);
            if (success)
                logUserAction(token, "Auditorium automation", "Screen " + (screen != null ? screen.getName() : screenId) + ": Execute automation " + output);
        }

        if (!success && !"".equals(errorCode))
            return valeurRetour(jsonpCallback, errorCode, token);

        return valeurRetour(jsonpCallback, (success ? "OK" : "NOK"), token);
    }

    /**
     * Inner method used to activate an output on the automation box
     *
     * @param server            The automation box
     * @param nomdelasortie     The number of the output
     * @param toggle            "true" to switch in toggle mode
     * @param numeroDeLaSalle   The screen number (not used)
     * @return true for success
     */
    public boolean outputOn(ActionBase server, String nomdelasortie, String toggle, String numeroDeLaSalle) {
        try {
            // Toggle mode is used only when toggle is exactly "true". A non-numeric output number
            // is caught and gives false.
            server.switchOn(Integer.parseInt(nomdelasortie), ("true".equals(toggle)));
            return true;
        } catch (Exception e) {
            LogManager.logWebService("BOITIER DE CONTROLE " + server.getRoomName() + " " + queryWithoutToken(urlParams) + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Inner method used to deactivate an output on the automation box
     *
     * @param server            The automation box
     * @param nomdelasortie     The number of the output
     * @param toggle            "true" to switch in toggle mode
     * @param numeroDeLaSalle   The screen number (not used)
     * @return true for success
     */
    public boolean outputOff(ActionBase server, String nomdelasortie, String toggle, String numeroDeLaSalle) {
        try {
            server.switchOff(Integer.parseInt(nomdelasortie), ("true".equals(toggle)));
            return true;
        } catch (Exception e) {
            LogManager.logWebService("BOITIER DE CONTROLE " + server.getRoomName() + " " + queryWithoutToken(urlParams) + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Inner method used to execute an automation on the automation box
     *
     * @param server            The automation box
     * @param nomdelasortie     The number of the output
     * @param numeroDeLaSalle   The screen number (not used)
     * @return true for success
     */
    public boolean outputOnOff(ActionBase server, String nomdelasortie, String numeroDeLaSalle) {
        try {
            // A pulse takes no toggle flag, only the output number.
            server.pulse(Integer.parseInt(nomdelasortie));
            return true;
        } catch (Exception e) {
            LogManager.logWebService("BOITIER DE CONTROLE " + server.getRoomName() + " " + queryWithoutToken(urlParams) + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns the query string of the given form without its token, for logging.
     */
    private static String queryWithoutToken(Form form) {
        // Parses a new form, so removing the token does not alter urlParams.
        Form loggedParams = new Form(form.getQueryString());
        loggedParams.removeAll("token");
        return loggedParams.getQueryString();
    }
}
