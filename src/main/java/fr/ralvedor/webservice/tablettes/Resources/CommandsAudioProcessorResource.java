package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.LogManager;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * This resource allows "simple" commands on the AUDIO PROCESSOR of a screen.
 */
public class CommandsAudioProcessorResource extends BaseResource {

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

        // An invalid token is answered with "NOK" here, not with "INVALID_TOKEN" as in the CDR
        // resources.
        if(!verifierToken(token)) return valeurRetour(jsonpCallback, "NOK", token);

        if ("".equals(command) || "".equals(screenId)) return valeurRetour(jsonpCallback, "NOK", token);

        boolean success = false;
        String errorCode = "";

        MainTMS mainTMS = getMainTMS();
        Salle screen = mainTMS.getSalle(screenId);

        // An unknown command matches no branch, leaves success false and is answered with "NOK".
        if ("setVolume".equals(command)) {
            String volume;
            volume = urlParams.getFirstValue("volume", "");
            if ("".equals(volume)) return valeurRetour(jsonpCallback, "NOK", token);
            success = setVolume(screen, volume, token);

        } else if ("setChannel".equals(command)) {
            String channel;
            channel = urlParams.getFirstValue("channel", "");
            if ("".equals(channel)) return valeurRetour(jsonpCallback, "NOK", token);
            success = setChannel(screen, channel, token);

        } else if ("mute".equals(command)) {
            String bMute;
            bMute = urlParams.getFirstValue("bMute", "");
            if ("".equals(bMute)) return valeurRetour(jsonpCallback, "NOK", token);
            success = mute(screen, bMute, token);
        }

        if (!success && !"".equals(errorCode))
            return valeurRetour(jsonpCallback, errorCode, token);

        return valeurRetour(jsonpCallback, (success ? "OK" : "NOK"), token);
    }

    /**
     * Inner method used to set the volume of the audio processor
     *
     * @param screen The screen containing the audio processor to command
     * @param volume The new value of the volume
     * @param token  The token
     * @return true for success
     */
    public boolean setVolume(Salle screen, String volume, String token) {
        try {
            // A non-numeric volume throws NumberFormatException, which is caught and gives false.
            // No range check is made here; the parsed value is passed on as is.
            screen.getSoundProcessor().setVolume(Integer.parseInt(volume));
            // The action is logged only after the device call has returned without throwing.
            logUserAction(token, "Audio processor automation", "Screen " + screen.getName() + ": Set fader to " + volume);
            return true;
        } catch (Exception e) {
            LogManager.logWebService("PROCESSEUR SON " + screen.getName() + " " + queryWithoutToken(urlParams) + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Inner method used to set the channel of the audio processor
     *
     * @param screen  The screen containing the audio processor to command
     * @param channel The channel to switch to
     * @param token   The token
     * @return true for success
     */
    public boolean setChannel(Salle screen, String channel, String token) {
        try {
            // A non-numeric channel is caught the same way as a non-numeric volume and gives
            // false.
            screen.getSoundProcessor().setChannel(Integer.parseInt(channel));
            logUserAction(token, "Audio processor automation", "Screen " + screen.getName() + ": Set channel to " + channel);
            return true;
        } catch (Exception e) {
            LogManager.logWebService("PROCESSEUR SON " + screen.getName() + " " + queryWithoutToken(urlParams) + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Inner method used to (un)mute the audio processor
     *
     * @param screen The screen containing the audio processor to command
     * @param bMute  true if mute, false if demute
     * @param token  The token
     * @return true for success
     */
    public boolean mute(Salle screen, String bMute, String token) {
        try {
            // Only the exact string "true" mutes. Any other value, such as "TRUE" or "1", unmutes.
            screen.getSoundProcessor().setMute("true".equals(bMute));
            if ("true".equals(bMute))
                logUserAction(token, "Audio processor automation", "Screen " + screen.getName() + ": Set channel to On");
            else
                logUserAction(token, "Audio processor automation", "Screen " + screen.getName() + ": Set channel to Off");
            return true;
        } catch (Exception e) {
            LogManager.logWebService("PROCESSEUR SON " + screen.getName() + " " + queryWithoutToken(urlParams) + " " + e.getMessage());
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
