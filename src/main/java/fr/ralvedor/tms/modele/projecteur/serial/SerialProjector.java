/*
 * Drives a projector over a text protocol in which every operation sends a parenthesised command
 * such as (PWR0) or (SHU?) through the base class's sendText or sendAndReceive and reads the reply
 * text. Most queries resend the same command once when the first reply is empty, then extract
 * values by finding a double quote, a '!' or the 'CHA!' marker. Channel numbers are offset by 100
 * on the wire. getChannelCount can set the channelFromLog flag, which switches setChannel from
 * numeric to name-based selection. setScreenId splits a reply holding several parenthesised
 * messages so that refreshData and getTimeout2 can scan them one at a time.
 */
package fr.ralvedor.tms.modele.projecteur.serial;

import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Projecteurs pilotes par commandes texte entre parentheses (PWR, SHU, CHA...).
 *
 */
public abstract class SerialProjector extends ProjectorBase {

    /**
     * Number of alert fragments found by the last refreshData; set to 0 when the reply contains no
     * ALRM.
     */
    protected int alertCount = 0;
    /**
     * Set only by getChannelLabel, and left unchanged when a reply cannot be parsed, so that
     * method then returns the previous label.
     */
    protected String channelName;//contient le label du channel courant.
    /**
     * Last channel decoded by getChannelCount, already brought back from the wire value; returned
     * unchanged when decoding fails.
     */
    private int channel = 1;
    /**
     * Holds the outcome of the last isAvailable call.
     */
    private boolean powerState = true;
    /**
     * Becomes true once getChannelCount has had to resolve a channel from its name; from then on
     * setChannel selects by label, and nothing in this class sets it back to false.
     */
    private boolean channelFromLog = false;

    public SerialProjector(final String name, final String comment, final String host, final int port) {

        super(name, comment, host, port);
        // Runs after the super constructor and replaces the port argument with 5000.
        setPort(5000);
    }

    /**
     * Connect to the projector: on envoi le signal d'allumage
     *
     * @throws java.io.IOException
     */
    @Override
    public final void openSocket() throws IOException {

        // Stays false when connect returns false or anything throws, and in that case the power-on
        // command is still sent.
        boolean isAvailable = false;
        try {
            if (connect()) {
                isAvailable = isAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A projector that already reports itself as powered is not sent the power-on command;
        // only the skip is logged.
        if (isAvailable) {

            LogManager.logAutomationError(null, "ALLUMAGE PROJECTEUR INUTILE " + getHost2());
            return;
        }

        LogManager.logAutomationError(null, "ALLUMAGE PROJECTEUR " + getHost2());
        final String command = "(PWR0)\n";
        sendText(command.getBytes());
    }

    /**
     * Mise en veille
     *
     * @throws java.io.IOException
     */
    @Override
    public final void sleep() throws IOException {

        LogManager.logAutomationError(null, "MISE EN VEILLE PROJECTEUR " + getHost2());
        sendText("(PWR3)\n".getBytes());
    }

    /**
     * Verification de l'allumage
     */
    @Override
    public final boolean isAvailable() {

        LogManager.logAutomationError(null, "GET STATUS PROJECTEUR " + getHost2());
        final String command = "(PWR+STAT?)\n";
        String response = new String(sendAndReceive(command.getBytes(), false));
        // One retry on an empty reply; a second empty reply makes the result false.
        if (response.isEmpty()) {
            response = new String(sendAndReceive(command.getBytes(), false));
        }
        // Powered unless the reply is empty or contains 003 or 011; any other non-empty text
        // counts as on.
        powerState = !response.contains("003") && !response.contains("011") && !response.equals("");
        return powerState;
    }

    /**
     * Turn on lamp
     *
     * @throws java.io.IOException
     */
    @Override
    public final void turnLampOn() throws IOException {

        LogManager.logAutomationError(null, "ALLUMER LAMPE PROJECTEUR " + getHost2());
        final String command = "(PWR1)\n";
        sendText(command.getBytes());
    }

    /**
     * Stop lamp
     *
     */
    @Override
    public final void turnLampOff() {

        LogManager.logAutomationError(null, "ETEINDRE LAMPE PROJECTEUR " + getHost2());
        final String command = "(PWR0)\n";
        // Sent through sendAndReceive rather than sendText, so the reply is read and dropped and
        // no IOException is declared.
        sendAndReceive(command.getBytes(), false);
    }

    /**
     * Statut de la lampe
     */
    @Override
    public final boolean isShutterOpen() {

        LogManager.logAutomationError(null, "GET STATUS LAMPE PROJECTEUR " + getHost2());
        String response;
        final String command = "(PWR+STAT?)\n";
        response = new String(sendAndReceive(command.getBytes(), false));
        if (response.isEmpty()) {

            response = new String(sendAndReceive(command.getBytes(), false));
        }
        // Uses the same power status query as isAvailable, but is true only when the reply
        // contains 001.
        return response.contains("001");
    }

    /**
     * Ouverture du volet
     *
     * @throws java.io.IOException
     */
    @Override
    public final void openShutter() throws IOException {

        LogManager.logAutomationError(null, "OUVRIR VOLET PROJECTEUR " + getHost2());
        final String command = "(SHU0)\n";
        sendText(command.getBytes());
    }

    /**
     * Fermeture du volet
     *
     * @throws java.io.IOException
     */
    @Override
    public final void closeShutter() throws IOException {

        LogManager.logAutomationError(null, "FERMER VOLET PROJECTEUR " + getHost2());
        final String command = "(SHU1)\n";
        sendText(command.getBytes());
    }

    /**
     * Statut du volet
     */
    @Override
    public boolean isWakeEnabled() {

        LogManager.logAutomationError(null, "GET STATUS VOLET PROJECTEUR " + getHost2());
        String response;
        final String command = "(SHU?)\n";
        response = new String(sendAndReceive(command.getBytes(), false));
        if (response.isEmpty()) {

            response = new String(sendAndReceive(command.getBytes(), false));
        }
        // True only when the shutter reply contains 00000; an empty reply after the retry gives
        // false.
        return response.contains("00000");
    }

    /**
     * Numero de serie du projecteur
     */
    @Override
    public String getModelName() {

        LogManager.logAutomationError(null, "GET SN PROJECTEUR " + getHost2());
        String response;
        final String command = "(SST+CONF?001)\n";
        response = new String(sendAndReceive(command.getBytes(), false));
        if (response.isEmpty()) {

            response = new String(sendAndReceive(command.getBytes(), false));
        }
        // Returns the text between the first two double quotes of the reply, or "" without them.
        final int end = response.indexOf("\"", response.indexOf("\"") + 1);
        // Example: for the reply a"XY"b the quotes sit at 1 and 4, so substring(2, 4) gives XY.
        return end < 0 ? "" : response.substring(response.indexOf("\"") + 1, end);
    }

    /**
     * Duree de vie restante de la lampe
     */
    @Override
    public String getHost() {

        LogManager.logAutomationError(null, "GET DUREE VIE LAMPE RESTANTE PROJECTEUR " + getHost2());

        String response;
        final String command = "(LPL?)";
        response = new String(sendAndReceive(command.getBytes(), false));
        // Parses the five characters right after the first '!', so a reply containing !01234 gives
        // 1234; a reply that is too short or not numeric makes this method throw.
        int nbHDI = Integer.parseInt(response.substring(response.indexOf("!") + 1,
                response.indexOf("!") + 6));

        response = new String(sendAndReceive("(LPH?)".getBytes(), false));
        final int nbHDI2 = Integer.parseInt(response.substring(response.indexOf("!") + 1,
                response.indexOf("!") + 6));

        // Result is the LPL? value minus the LPH? value, e.g. 20000 - 1500 gives 18500, followed
        // by the localised hours label.
        nbHDI = nbHDI - nbHDI2;
        return Integer.toString(nbHDI) + " " + Messages.getUserManagementMessage("LBL_DUREE_PATTERN_HEURES");
    }

    /**
     * Duree de vie de la lampe
     */
    @Override
    public String getPort2() {

        LogManager.logAutomationError(null, "GET DUREE VIE LAMPE PROJECTEUR " + getHost2());
        String response;
        final String command = "(LPL?)";
        response = new String(sendAndReceive(command.getBytes(), false));
        if (response.isEmpty()) {

            response = new String(sendAndReceive(command.getBytes(), false));
        }
        // Any parse failure is printed and turned into an empty string rather than propagated.
        try {
            final int nbHDI = Integer.parseInt(response.substring(response.indexOf("!") + 1,
                    response.indexOf("!") + 6));
            return Integer.toString(nbHDI) + " " + Messages.getUserManagementMessage("LBL_DUREE_PATTERN_HEURES");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Duree d'utilisation de la lampe
     */
    @Override
    public String getUser() {

        LogManager.logAutomationError(null, "GET DUREE UTILISATION LAMPE PROJECTEUR " + getHost2());
        String response;
        final String command = "(LPH?)";
        response = new String(sendAndReceive(command.getBytes(), false));
        if (response.isEmpty()) {

            response = new String(sendAndReceive(command.getBytes(), false));
        }
        // Same five-character read after '!' as getPort2, applied to the LPH? reply.
        try {
            final int nbHDI = Integer.parseInt(response.substring(response.indexOf("!") + 1,
                    response.indexOf("!") + 6));
            return Integer.toString(nbHDI) + " " + Messages.getUserManagementMessage("LBL_DUREE_PATTERN_HEURES");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Modele de la lampe
     */
    @Override
    public String getPassword() {

        LogManager.logAutomationError(null, "GET MODELE LAMPE PROJECTEUR " + getHost2());
        String response;
        final String command = "(SST+LAMP?000)";
        response = new String(sendAndReceive(command.getBytes(), false));
        if (response.isEmpty()) {

            response = new String(sendAndReceive(command.getBytes(), false));
        }
        // Returns the text between the first two double quotes; without a second quote the end
        // index is -1 and substring throws.
        return response.substring(response.indexOf("\"") + 1, response.indexOf("\"", response.indexOf("\"") + 1));
    }

    /**
     * Numero de serie de la lampe
     */
    @Override
    public String getToken() {

        LogManager.logAutomationError(null, "GET SN LAMPE PROJECTEUR " + getHost2());
        String response;
        final String command = "(SST+LAMP?001)";
        response = new String(sendAndReceive(command.getBytes(), false));
        if (response.isEmpty()) {

            response = new String(sendAndReceive(command.getBytes(), false));
        }
        // Same quote extraction as getPassword, applied to the (SST+LAMP?001) reply.
        return response.substring(response.indexOf("\"") + 1, response.indexOf("\"", response.indexOf("\"") + 1));
    }

    @Override
    public String getUsername() {

        // Fixed value here; TemperatureProjector overrides it with a real query.
        return "N/A";
    }

    @Override
    public final int getMaxChannels() {

        // Matches the 64 labels that reset2 reads, wire numbers 101 to 164.
        return 64;
    }

    /**
     * Changer de canal
     *
     * @param channelNumber
     * @throws java.io.IOException
     */
    @Override
    public final void setChannel(final int channelNumber) throws IOException {

        LogManager.logAutomationError(null, "CHANGEMENT CHANNEL PROJECTEUR : CHANNEL" + channelNumber + " " + getHost2());
        if (!channelFromLog) {

            // Numeric mode: channel n is sent as n + 100, e.g. channel 5 becomes (CHA105).
            final String command = "(CHA" + (channelNumber + 100) + ")";
            sendText(command.getBytes());
        } else {
            // Name mode: the list index is channelNumber - 1 padded to three digits, e.g. channel
            // 5 gives 004, searched as " 001 004" in the (CHA?L) listing.
            final String pattern = new String(String.format("%1$3s", channelNumber - 1)).replace(' ', '0');
            final String response = new String(sendAndReceive("(CHA?L)\n".getBytes(), false));
            final int chNumberPos = response.indexOf(" 001 " + pattern);
            // The label starts 9 characters after the match, past the 8-character " 001 004" and
            // one more character, and ends one character before the next '('.
            final String label = response.substring(chNumberPos + 9, response.indexOf("(", chNumberPos) - 1);
            final String command = "(CHA " + label + ")";
            sendText(command.getBytes());
        }
    }

    /**
     * Accesseur du numero de canal actuel
     *
     * @return
     */
    @Override
    public final int getChannelCount() {

        String response2;

        LogManager.logAutomationError(null, "GET CHANNEL ACTIF PROJECTEUR " + getHost2());
        final String command = "(CHA?)\n";
        response2 = new String(sendAndReceive(command.getBytes(), false));
        LogManager.logAutomationError(null, "---------------->" + response2 + " " + getHost2());
        // One retry when the first reply is empty; both replies are logged.
        if (response2.isEmpty()) {

            response2 = new String(sendAndReceive(command.getBytes(), false));
            LogManager.logAutomationError(null, "---------------->" + response2 + " " + getHost2());
        }

        try {
            // Takes the text after CHA! up to, but excluding, the last character, trimmed, and
            // subtracts 100: for (CHA!105) the text is 105, giving channel 5.
            channel = Integer.parseInt(response2.substring(response2.indexOf("CHA!") + 4, response2.length() - 1).trim()) - 100;
        } catch (Exception e) {

            try {
                // le canal est renvoye par son nom : recherche de son numero dans la liste des canaux
                final String notFoundChannelName = response2.substring(response2.indexOf("CHA!") + 4, response2.length() - 1).trim();
                final String response = new String(sendAndReceive("(CHA?L)\n".getBytes(), false));
                final int chNumberPos = response.indexOf(notFoundChannelName);
                // The three characters ending one position before the name are read as the
                // zero-based list index, so 004 becomes channel 5, the reverse of the padding in
                // setChannel.
                channel = (Integer.parseInt(response.substring(chNumberPos - 4, chNumberPos - 1)) + 1);
                // Switches every later setChannel call to name mode.
                channelFromLog = true;
            } catch (Exception ex) {
                // When both readings fail, channel keeps its previous value and that value is
                // returned.
                LogManager.logAutomationError(e, response2 + ":MESSAGE RECU INVALID " + getHost2());
            }
        }
        return channel;
    }

    /**
     * Accesseur des channels
     *
     * @param number
     * @return
     */
    @Override
    public String getChannelLabel(final int number) {

        LogManager.logAutomationError(null, "GET NOM CHANNEL ACTIF PROJECTEUR " + getHost2());
        String response;
        // Uses the same +100 offset as setChannel, e.g. 5 is queried as (NAM+C105?).
        final String command = "(NAM+C" + (number + 100) + "?)";
        response = new String(sendAndReceive(command.getBytes(), false));
        LogManager.logAutomationError(null, "---------------->" + response + " " + getHost2());
        if (response.isEmpty()) {

            response = new String(sendAndReceive(command.getBytes(), false));
        }
        try {
            // Takes the text between the first and the last double quote, so quotes inside a label
            // are kept.
            channelName = response.substring(response.indexOf("\"") + 1, response.lastIndexOf("\""));
        } catch (Exception e) {
            LogManager.logAutomationError(e, response + ":MESSAGE RECU INVALID " + getHost2());
        }
        return number + " : " + channelName;
    }

    /**
     * Lecture des alertes en cours
     */
    @Override
    public void refreshData() {

        LogManager.logAutomationError(null, "GET ALERTE EN COURS PROJECTEUR " + getHost2());
        String response;
        // Emptied first so each call reports only the alerts in the current reply.
        messages.clear();
        final String command = "(SST+ALRM?)\n";
        response = new String(sendAndReceive(command.getBytes(), false));
        if (response.contains("ALRM")) {

            // Each parenthesised fragment of the reply counts as one alert.
            alertCount = setScreenId(response).length;
            for (int i = 0; i < alertCount; i++) {

                // Each entry joins the second and third space-separated words of a fragment with
                // the text inside its second quoted pair, which is element 3 of the split on
                // double quotes; setScreenId is recomputed for every piece.
                messages.add(setScreenId(response)[i].split(" ")[1] + " " + setScreenId(response)[i].split(" ")[2] + " " + setScreenId(response)[i].split(Pattern.quote("\""))[3]);
            }
        } else {
            alertCount = 0;
            messages.clear();
        }
        // Runs in both branches, so an empty list is handed on when no alarm is reported.
        projectorData.setErrors(messages);
    }

    /**
     * Temps de refroidissement restant du projecteur.
     */
    @Override
    public final int getTimeout2() {

        LogManager.logAutomationError(null, "GET STATUS COOL DOWN PROJECTEUR " + getHost2());
        // Stays 0 when no fragment contains COOL or parsing fails.
        int result = 0;
        String response;
        final String command = "(PWR+COOL?)\n";
        response = new String(sendAndReceive(command.getBytes(), false));
        if (response.isEmpty()) {

            response = new String(sendAndReceive(command.getBytes(), false));
        }
        try {
            for (final String message : setScreenId(response)) {
                if (message.contains("COOL")) {
                    // Reads the number after the first '!' of the fragment; with several COOL
                    // fragments the last one wins.
                    result = Integer.parseInt(message.split("!")[1]);
                }
            }
        } catch (Exception e) {
            LogManager.logAutomationError(e, "----> Problème de dialogue avec le projecteur" + getHost2() + response);
        }
        LogManager.logAutomationError(null, "RESULT COOL DOWN PROJECTEUR : " + result + " " + getHost2());
        return result;
    }

    @Override
    public final void reset2() {

        // Fills the label cache only while it is empty, sending 64 queries for wire numbers 101 to
        // 164, each retried once when its reply is empty.
        String response;
        //CHANNEL NAMES
        if (channelLabels.isEmpty()) {

            final HashMap<Integer, String> labels = new HashMap<>();
            for (int i = 101; i <= 164; i++) {

                final String command = "(NAM+C" + i + "?)";
                response = new String(sendAndReceive(command.getBytes(), false));
                if (response.isEmpty()) {

                    response = new String(sendAndReceive(command.getBytes(), false));
                }
                // Stored under channel i - 100 as, e.g., "5 ." followed by the text between the
                // first two quotes of the reply.
                labels.put(i - 100, (i - 100) + " ." + response.substring(response.indexOf("\"") + 1,
                                response.indexOf("\"", response.indexOf("\"") + 1)));
            }
            // Labels are added only after all 64 are read; an exception partway leaves the cache
            // empty, so the next call starts over.
            channelLabels.putAll(labels);
        }
    }

    @Override
    public final void setChannelLabels(final HashMap<Integer, String> channelNamesTmp) {

        // Keeps the caller's map itself rather than a copy here, and passes that same map to
        // projectorData.
        this.channelLabels = channelNamesTmp;
        projectorData.setChannelMap(channelLabels);
    }

    @Override
    public final HashMap<Integer, String> getChannelLabels() {

        return channelLabels;
    }

    /**
     * Parametrer certaines reponses de projecteur, extraction d'un message simple en plusieurs fragments
     * @param text
     * @return
     */
    protected static String[] setScreenId(final String text) {

        // Cuts from just after the first '(' to just before the last ')' and splits on ")(": for
        // (A)(B) the cut text is A)(B, giving [A, B].
        String result[];
        int start = 0;
        final String openTag = "(";
        final String closeTag = ")";
        final String textWithoutOpenTag;
        final String closeRegex;

        // find first open tag
        start = text.indexOf(openTag, start);

        // find last close tag
        final int end = text.lastIndexOf(closeTag);

        // True when there is at most one '('; with none, start is -1, so the fragment begins at
        // index 0.
        if (text.indexOf("(", start+1) == -1) {
            result = new String[1];
            result[0] = text.substring(start+1, end);
        }
        else if (end != -1) {

            // parse the string
            textWithoutOpenTag = text.substring(start+1, end);
            closeRegex = Pattern.quote(closeTag);
            final String regex = closeRegex + Pattern.quote(openTag);
            result = textWithoutOpenTag.split(regex);
        } else {

            // Several '(' but no ')': the whole text is returned as a single fragment.
            result = new String[1];
            result[0] = text;
        }

        return result;
    }

    public final boolean isCp2000() {

        // Decided only by the room name starting with CP2000-X or CP2000-S.
        if (getRoomName().startsWith("CP2000-X") || getRoomName().startsWith("CP2000-S")) {
            return true;
        } else {
            return false;
        }

    }
}
