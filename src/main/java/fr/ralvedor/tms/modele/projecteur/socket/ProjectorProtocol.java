/*
 * Drives a projector over a byte-framed request/response link. Command methods build a frame with
 * encodeCommand (header, escaped command and data, checksum, terminator), pass it to the inherited
 * sendAndReceive, and unpack the reply with decodeResponse, which yields an empty array unless the
 * reply opens with ACKNOWLEDGE_BYTES. Values read from the device are cached in fields (power,
 * lamp, shutter, channel, lamp times, error count), and some getters answer only from those
 * caches, so getHost depends on getPort2 and getUser having run. Channel names are loaded into the
 * channels map by getChannelLabels, and getChannelCount turns the active name back into a number
 * through that map.
 */
package fr.ralvedor.tms.modele.projecteur.socket;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;

/**
 * Classe qui sert à la commande des projecteurs depuis un socket
 */
public class ProjectorProtocol extends ProjectorBase {

    // Codes des commandes envoyées au projecteur
    private static byte[] CMD_STANDBY = new byte[]{0x66};
    private static byte[] CMD_WAKE = new byte[]{0x65};
    private static byte[] CMD_GET_STATE = new byte[]{0x67};
    /**
     * Not sent alone: getChannelLabels appends it as the sub-command of CMD_GET_CHANNEL_NAME to
     * request every channel name in one reply.
     */
    private static byte[] CMD_LIST_CHANNELS = new byte[]{0x01, 0x28};
    private static byte[] CMD_OPEN_SHUTTER = new byte[]{0x22, 0x42, 0x00};
    private static byte[] CMD_CLOSE_SHUTTER = new byte[]{0x23, 0x42, 0x00};
    private static byte[] CMD_GET_SHUTTER_STATE = new byte[]{0x21, 0x42};
    private static byte[] CMD_LAMP_ON = new byte[]{0x76, 0x1a, 0x01};
    private static byte[] CMD_LAMP_OFF = new byte[]{0x76, 0x1a, 0x00};
    /**
     * setChannel sends these two bytes followed by the channel name and a 0x00 data byte.
     */
    private static byte[] CMD_SET_CHANNEL = new byte[]{(byte) 0xe8, (byte) 0x81};
    private static byte[] CMD_GET_ACTIVE_CHANNEL_NAME = new byte[]{(byte) 0xe8, (byte) 0x01};
    /**
     * Sent with a one-byte channel number by getChannelLabel2, or with CMD_LIST_CHANNELS by
     * getChannelLabels; decodeResponse must be given the same sub-command so it skips the right
     * number of leading bytes.
     */
    private static byte[] CMD_GET_CHANNEL_NAME = new byte[]{(byte) 0xe8, (byte) 0x05};
    /**
     * ProjectorVariantA sends this from its own getModelName.
     */
    public static final byte[] CMD_SERIAL_NUMBER = new byte[]{(byte) 0x61};
    /**
     * decodeResponse and isAcknowledgeValid compare the first six bytes of every reply against
     * this array; a reply that does not start with it decodes to an empty array.
     */
    public static final byte[] ACKNOWLEDGE_BYTES = new byte[]{(byte) 0xFE, 0x00, 0x00, 0x06, 0x06, (byte) 0xFF};
    private static byte[] CMD_LAMP_MODEL = new byte[]{(byte) 0x76, (byte) 0x84};
    private static byte[] CMD_LAMP_SERIAL = new byte[]{(byte) 0x76, (byte) 0x86};
    private static byte[] CMD_LAMP_USAGE_TIME = new byte[]{(byte) 0x64};
    private static byte[] CMD_LAMP_LIFE_TIME = new byte[]{(byte) 0x76, (byte) 0x89};
    private static byte[] CMD_ERROR_COUNT = new byte[]{(byte) 0x81, (byte) 0x04, (byte) 0x17};

    // Variables
    private HashMap<Integer, String> channels;
    /**
     * Cached flags, all false at construction; shutterOpen changes through openShutter,
     * closeShutter and isWakeEnabled, projectorOn through isAvailable and setProjectorOn, lampOn
     * through isAvailable, turnLampOn, turnLampOff and setLampOn.
     */
    private boolean shutterOpen;
    private boolean projectorOn;
    private boolean lampOn;
    /**
     * Set by refreshData from the 12-byte error reply, and reset to 0 at each refresh before
     * parsing.
     */
    private int errorCount;
    /**
     * Raw seconds decoded by bytesToSeconds: lampLifeSeconds is written by getPort2,
     * lampUsageSeconds by getUser, and getHost subtracts them after converting both to hours.
     */
    private long lampLifeSeconds;
    private long lampUsageSeconds;
    /**
     * currentChannel and channelName are set by setChannel and getChannelCount; getChannelLabel
     * reads channelName without contacting the projector.
     */
    private int currentChannel;
    private String channelName;
    /**
     * Becomes true only after getChannelLabels parses more than 20 names; while false, each
     * getChannelLabels call on a connected projector requests the list again.
     */
    private boolean channelsLoaded;
    private Database connection2;

    /**
     * Constructeur
     *
     * @param roomId Identifiant de la salle de projection reliée au projecteur
     * à commander
     * @param roomName Nom de la salle de projection
     * @param hostName Nom du projecteur
     * @param hostPort
     */
    public ProjectorProtocol(String roomId, String roomName, String hostName, int hostPort) {
        super(roomId, roomName, hostName, hostPort);
        // Channel number to a label of the form "n : name", filled by getChannelLabels or replaced
        // by setChannelLabels.
        this.channels = new HashMap();
        this.shutterOpen = false;
        this.projectorOn = false;
        this.lampOn = false;
        this.channelsLoaded = false;
        connection2 = connection2;
    }

    /**
     * Réveille le projecteur
     */
    @Override
    public void openSocket() {
        LogManager.logAutomation(host, "REVEIL PROJECTEUR ", Level.INFO);
        byte[] commandBytes = encodeCommand(CMD_WAKE, null);
        LogManager.logAutomation(host, "REVEIL PROJECTEUR ----------->>" + toHex(commandBytes), Level.FINEST);
        // The reply is discarded and no state field changes.
        sendAndReceive(commandBytes,false);
    }

    /**
     * Place le projecteur en veille
     */
    @Override
    public void sleep() {
        LogManager.logAutomation(host, "VEILLE PROJECTEUR ", Level.INFO);
        byte[] commandBytes = encodeCommand(CMD_STANDBY, null);
        LogManager.logAutomation(host, "VEILLE PROJECTEUR ----------->>" + toHex(commandBytes), Level.FINEST);
        sendAndReceive(commandBytes,false);
    }

    /**
     * Vérifie que le projecteur est allumé
     *
     * @return Vrai si le projecteur est allumé
     */
    @Override
    public boolean isAvailable() {
        LogManager.logAutomation(host, "GET ETAT PROJECTEUR ", Level.INFO);
        byte[] commandBytes = encodeCommand(CMD_GET_STATE, null);
        LogManager.logAutomation(host, "GET ETAT PROJECTEUR ----------->>" + toHex(commandBytes), Level.FINEST);
        byte[] response = sendAndReceive(commandBytes,false);
        // An empty reply leaves projectorOn and lampOn at their previous values; a reply that
        // fails the acknowledge check decodes to an empty array and sets both to false.
        if (response.length > 0) {
            LogManager.logAutomation(host, "GET ETAT PROJECTEUR REPONSE ----------->>" + toHex(response) + " --> REPONSE CONVERTIE = "
                    + toHex(decodeResponse(response, CMD_GET_STATE,null,false)), Level.FINEST);
            byte[] data = decodeResponse(response, CMD_GET_STATE,null,false);
            // Bit 0 of the first data byte is the power flag and bit 6 the lamp flag: 0x41 sets
            // both true, 0x01 gives power on with lamp off.
            projectorOn = (data.length == 0 ? false : hasBit(data[0], 0x00));
            LogManager.logAutomation(host, "Etat Proj = ----------->> " + projectorOn, Level.FINEST);
            lampOn = (data.length == 0 ? false : hasBit(data[0], 0x06));
            LogManager.logAutomation(host, "Etat Lampe = ----------->> " + lampOn, Level.FINEST);
        }
        return projectorOn;
    }

    /**
     * Allume la lampe du projecteur
     */
    @Override
    public final void turnLampOn() {
        LogManager.logAutomation(host, "ALLUMER LAMPE PROJECTEUR ", Level.INFO);
        byte[] commandBytes = encodeCommand(CMD_LAMP_ON, null);
        LogManager.logAutomation(host, "ALLUMER LAMPE PROJECTEUR ----------->>" + toHex(commandBytes), Level.FINEST);
        sendAndReceive(commandBytes,false);
        // The flag is set whatever the reply says; only isAvailable reads the lamp state back from
        // the device.
        lampOn = true;
    }

    /**
     * Eteind la lampe du projecteur
     */
    @Override
    public final void turnLampOff() {
        LogManager.logAutomation(host, "ETEINDRE LAMPE PROJECTEUR ", Level.INFO);
        byte[] commandBytes = encodeCommand(CMD_LAMP_OFF, null);
        LogManager.logAutomation(host, "ETEINDRE LAMPE PROJECTEUR ----------->>" + toHex(commandBytes), Level.FINEST);
        sendAndReceive(commandBytes,false);
        lampOn = false;
    }

    /**
     * Etat de la lampe, mémorisé lors des dernières commandes ou lectures
     *
     * @return Vrai si la lampe est allumée
     */
    @Override
    public final boolean isShutterOpen() {
        // No request is sent: the answer is the cached lampOn flag.
        LogManager.logAutomation(host, "GET ETAT LAMPE PROJECTEUR ", Level.INFO);
        LogManager.logAutomation(host, "GET ETAT LAMPE PROJECTEUR : " + lampOn, Level.FINEST);
        return lampOn;
    }

    /**
     * Ouvrir le volet
     */
    @Override
    public final void openShutter() {
        LogManager.logAutomation(host, "OUVRIR VOLET PROJECTEUR ", Level.INFO);
        byte[] commandBytes = encodeCommand(CMD_OPEN_SHUTTER, null);
        LogManager.logAutomation(host, "OUVRIR VOLET PROJECTEUR ----------->>" + toHex(commandBytes), Level.FINEST);
        sendAndReceive(commandBytes,false);
        // Cached without reading the reply; isWakeEnabled reads the shutter state from the device.
        shutterOpen = true;
    }

    /**
     * Fermer le volet
     */
    @Override
    public final void closeShutter() {
        LogManager.logAutomation(host, "FERMER VOLET PROJECTEUR ", Level.INFO);
        byte[] commandBytes = encodeCommand(CMD_CLOSE_SHUTTER, null);
        LogManager.logAutomation(host, "FERMER VOLET PROJECTEUR ----------->>" + toHex(commandBytes), Level.FINEST);
        sendAndReceive(commandBytes,false);
        shutterOpen = false;
    }

    /**
     * Récupère le status du volet
     *
     * @return Etat du volet
     */
    @Override
    public final boolean isWakeEnabled() {
        LogManager.logAutomation(host, "GET ETAT VOLET PROJECTEUR ", Level.INFO);
        byte[] commandBytes = encodeCommand(CMD_GET_SHUTTER_STATE, null);
        LogManager.logAutomation(host, "GET ETAT VOLET PROJECTEUR ----------->>" + toHex(commandBytes), Level.FINEST);
        LogManager.logAutomationError(null, "GET ETAT VOLET PROJECTEUR " + getHost2());
        byte[] response = sendAndReceive(commandBytes,false);
        // An empty reply leaves shutterOpen unchanged and it is returned as it was.
        if (response.length > 0) {
            LogManager.logAutomation(host, "GET ETAT VOLET PROJECTEUR REPONSE" + "----------->>" + toHex(response)
                    + " --> REPONSE CONVERTIE = " + toHex(decodeResponse(response, CMD_GET_SHUTTER_STATE,null,false)), Level.FINEST);
            byte[] data = decodeResponse(response, CMD_GET_SHUTTER_STATE,null,false);
            // Status 0x02 is logged as an unreadable shutter state and then, like every value
            // other than 0x01, gives closed.
            if (data.length != 0 && data[0] == (byte) 0x02) {
                LogManager.logAutomationError(null, "Impossible d'obtenir le status du volet pour le projecteur " + this.roomName + ":" + this.host);
            }
            // Only 0x01 means open; an empty decoded payload, from a failed acknowledge, also
            // gives false.
            shutterOpen = (data.length == 0 ? false : (data[0] == (byte) 0x01));
        }
        return shutterOpen;
    }

    /**
     *
     * @param numero
     */
    @Override
    public final void setChannel(int numero) {
        // First round trip: the channel's name is fetched from the projector because the switch
        // command carries the name bytes, not the number.
        String nomChannel = getChannelLabel2(numero);
        LogManager.logAutomation(host, "SET CHANNEL PROJECTEUR " + numero + " " + getHost2(), Level.INFO);
        LogManager.logAutomation(host, "NOM CHANNEL PROJECTEUR " + numero + " = " + nomChannel + " " + getHost2(), Level.FINEST);
        // Bytes are SET_CHANNEL then the name in the platform default charset; the empty middle
        // array adds nothing, and an empty name from a failed lookup sends SET_CHANNEL with only
        // the 0x00 data byte.
        byte[] commandBytes = concatBytes(CMD_SET_CHANNEL, new byte[0], nomChannel.getBytes());
        // The 0x00 goes in as data, so it follows the name and is included in the checksum; this
        // same unframed array is then used as the request command when the reply is decoded, so
        // its full length is skipped.
        byte[] commandBytes2 = encodeCommand(commandBytes, new byte[]{0x00});
        LogManager.logAutomation(host, "SET CHANNEL PROJECTEUR CONVERT " + "----------->>" + toHex(commandBytes2), Level.FINEST);
        byte[] response = sendAndReceive(commandBytes2,false);
        LogManager.logAutomation(host, "SET CHANNEL PROJECTEUR CONVERT " + "REPONSE" + "----------->>" + toHex(response) + " --> REPONSE CONVERTIE = "
                + toHex(decodeResponse(response, commandBytes,null,false)), Level.FINEST);
        // Set after the send whatever the reply; channelName then costs a second name lookup round
        // trip.
        currentChannel = numero;
        channelName = getChannelLabel2(numero);
    }

    /**
     *
     * @return
     */
    @Override
    public final int getChannelCount() {
        LogManager.logAutomation(host, "GET CHANNEL ACTIF PROJECTEUR ", Level.INFO);
        LogManager.logAutomation(host, "GET NOM CHANNEL ACTIF PROJECTEUR ", Level.INFO);
        // The result is a channel number, found by looking up the active channel's name in the
        // channels map.
        byte[] commandBytes = encodeCommand(CMD_GET_ACTIVE_CHANNEL_NAME, null);
        LogManager.logAutomation(host, "GET NOM CHANNEL ACTIF PROJECTEUR ----------->>" + toHex(commandBytes), Level.FINEST);
        byte[] response = sendAndReceive(commandBytes,false);
        // On an empty reply channelName keeps the value from an earlier setChannel or
        // getChannelCount.
        if (response.length != 0) {
            LogManager.logAutomation(host, "GET NOM CHANNEL ACTIF PROJECTEUR REPONSE " + "----------->>" + toHex(response)
                    + " --> REPONSE CONVERTIE = " + toHex(decodeResponse(response, CMD_GET_SHUTTER_STATE,null,true)), Level.FINEST);
            // isChannelName true makes decodeResponse drop one extra byte before the checksum.
            byte[] data = decodeResponse(response, CMD_GET_ACTIVE_CHANNEL_NAME,null,true);
            channelName = new String(data);
        }
        channelName = this.channelName;
        LogManager.logAutomationError(null, "NOM CHANNEL ACTIF == " + channelName);
        // findKeyByLabel searches the channels map for this label; -1 is treated as no match, and
        // then the previous currentChannel is returned unchanged.
        int count = HypervisorDao.findKeyByLabel(this.channels, channelName);
        currentChannel = ((count == -1) ? currentChannel : count);
        return currentChannel;
    }

    /**
     * Asks the projector for one channel's name and returns it as a string, or an empty string if
     * anything throws while encoding, sending or decoding.
     */
    private String getChannelLabel2(int numero) {
        String nomChannel = "";
        try {
            byte[] code2 = new byte[1];
            int integer = numero;

            byte[] code = new byte[]{
                (byte) integer,
                (byte) (integer >>> 8),
                (byte) (integer >>> 16),
                (byte) (integer >>> 24)};
            // Only the low byte of numero is sent, so 3 and 259 both send 0x03; a byte equal to
            // 0x80, 0xFE or 0xFF is escaped by encodeCommand.
            code2[0] = code[0];
            LogManager.logAutomation(host, "GET NOM CHANNEL BOUTON ", Level.INFO);
            byte[] commandBytes = encodeCommand(CMD_GET_CHANNEL_NAME, code2);
            LogManager.logAutomation(host, "GET NOM CHANNEL BOUTON ----------->>" + toHex(commandBytes), Level.FINEST);
            byte[] response = sendAndReceive(commandBytes, false);
            LogManager.logAutomation(host, "GET NOM CHANNEL BOUTON REPONSE" + "----------->>" + numero + " " + toHex(response)
                    + " --> REPONSE CONVERTIE = " + toHex(decodeResponse(response, CMD_GET_CHANNEL_NAME, code2, true)), Level.FINEST);
            // The sub-command is passed again so decodeResponse skips it along with the command
            // bytes.
            byte[] repo2 = decodeResponse(response, CMD_GET_CHANNEL_NAME, code2, true);
            nomChannel = new String(repo2);
        } catch (Exception ex) {
            LogManager.logAutomationError(ex, "Pbm de récupération du nom de channel");
        }
        return nomChannel;
    }

    /**
     * Present the available channels and their labels by using a HashMap
     *
     * @return A HashMap object containing available channels (Integer) and
     * their labels
     */
    @Override
    public final HashMap<Integer, String> getChannelLabels() {
        // When not connected the map is returned as it stands with no request.
        if (isConnected()) {
            // Once loaded, later calls return the cached map without talking to the projector.
            if (!channelsLoaded) {
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                int channelNumber2;
                channelNumber2 = 1;
                try{
                    LogManager.logAutomation(host, "GET LISTE CHANNEL PROJECTEUR ", Level.INFO);
                    // One request returns every name, each ended by a 0x00 byte.
                    byte[] commandBytes = encodeCommand(CMD_GET_CHANNEL_NAME, CMD_LIST_CHANNELS);
                    LogManager.logAutomation(host, "GET LISTE CHANNEL PROJECTEUR ----------->>" + toHex(commandBytes), Level.FINEST);
                    byte[] rep = sendAndReceive(commandBytes,false);
                    LogManager.logAutomation(host, "GET LISTE CHANNEL PROJECTEUR REPONSE " + " ----------->>" + toHex(rep)
                            + " --> REPONSE CONVERTIE = " + toHex(decodeResponse(rep, CMD_GET_CHANNEL_NAME,CMD_LIST_CHANNELS,false)), Level.FINEST);
                    byte[] repo = decodeResponse(rep, CMD_GET_CHANNEL_NAME,CMD_LIST_CHANNELS,false);
                    int index = 0;
                    // Splits the payload at each 0x00: bytes gather in outStream until a zero,
                    // then are stored under the next number starting at 1. For payload 41 00 42 00
                    // the map gets 1 -> "1 : A" and 2 -> "2 : B"; bytes after the last zero are
                    // dropped.
                    while (index < repo.length) {
                        byte singleByte = repo[index];
                        if (singleByte == 0x00) {
                            byte[] str = outStream.toByteArray();
                            // put overwrites any label already stored under that number but never
                            // removes higher numbers left from an earlier load or from
                            // setChannelLabels.
                            this.channels.put(channelNumber2, channelNumber2 + " : " + new String(str));
                            // Reset so the next name starts empty.
                            outStream.reset();
                            // The list is marked loaded only once channel 21 has been stored; a
                            // shorter list leaves the flag false, so the next call fetches and
                            // parses it again.
                            if (channelNumber2 > 20) {
                                channelsLoaded = true;
                            }
                            LogManager.logAutomationError(null, "===========>" + channelNumber2 + new String(str));
                            channelNumber2++;
                        } else {
                            outStream.write(singleByte);
                        }
                        index++;
                    }
                }catch (Exception e){
                    LogManager.logAutomationError(e, "Récupération des channels impossible");
                    // Any exception leaves channelsLoaded false so the list is requested again
                    // next time; names already put stay in the map.
                    channelsLoaded = false;
                }
            }
        }
        return this.channels;
    }

    /**
     * Assign labels to channels
     *
     * @param channels A required map of channels to labels.
     */
    @Override
    public final void setChannelLabels(HashMap<Integer, String> channels) {
        LogManager.logAutomationError(null, "SET LISTE CHANNEL PROJECTEUR " + getHost2());
        // The caller's map is kept by reference and channelsLoaded is untouched: if it is still
        // false, the next getChannelLabels call on a connected projector writes the device names
        // into this same map.
        this.channels = channels;
    }

    /**
     * The number of channels available on the unit
     *
     * @return Required integer
     */
    @Override
    public final int getMaxChannels() {
        return 40;
    }

    /**
     * Get the text label of a particular channel
     *
     * @param channel A required int representing the channel number
     * @return The channel number followed by the name of the active channel
     */
    @Override
    public final String getChannelLabel(int channel) {
        // channel is only used as a prefix; the name is the cached channelName, which belongs to
        // whichever channel setChannel or getChannelCount last saw.
        return channel + " : " + channelName;
    }

    /**
     * Numéro de série du projecteur
     *
     * @return Numéro de série lu sur le projecteur
     */
    @Override
    public String getModelName() {
        LogManager.logAutomation(host, "GET NUMERO DE SERIE PROJECTEUR ", Level.INFO);
        byte[] commandBytes = encodeCommand(CMD_SERIAL_NUMBER, null);
        LogManager.logAutomation(host, "GET NUMERO DE SERIE PROJECTEUR ----------->>" + toHex(commandBytes), Level.FINEST);
        byte[] response = sendAndReceive(commandBytes,false);
        LogManager.logAutomation(host, "GET NUMERO DE SERIE PROJECTEUR ----------->>" + toHex(response) + " --> REPONSE CONVERTIE = "
                + toHex(decodeResponse(response, CMD_SERIAL_NUMBER,null,true)), Level.FINEST);
        // Decoded with isChannelName true, so one byte before the checksum is dropped;
        // ProjectorVariantA decodes the same reply with false.
        byte[] bytes = decodeResponse(response, CMD_SERIAL_NUMBER,null,true);
        return new String(bytes);
    }

    /**
     * Information non disponible pour ce projecteur
     *
     * @return Libellé "non disponible"
     */
    @Override
    public final String getUsername() {
        return Messages.getCreationDcpMessage("LBL_NON_DISPONIBLE");
    }

    /**
     * Durée de vie restante de la lampe
     *
     * @return Durée de vie en heures moins la durée d'utilisation
     */
    @Override
    public final String getHost() {
        // Both the lifetime and the usage are converted to hours before the subtraction. Both use
        // the values last cached by getPort2 and getUser, 0 before those are called.
        long life = this.lampLifeSeconds / 3600;
        // Each value is truncated to whole hours before subtracting: 7199 s of life and 3599 s of
        // usage give 1 - 0 = 1.
        long usage = this.lampUsageSeconds / 3600;
        return String.valueOf(life - usage);
    }

    /**
     * Lit la durée de vie de la lampe
     *
     * @return Durée de vie de la lampe en heures
     */
    @Override
    public final String getPort2() {
        LogManager.logAutomation(host, "GET DUREE DE VIE LAMPE PROJECTEUR ", Level.INFO);
        byte[] commandBytes = encodeCommand(CMD_LAMP_LIFE_TIME, null);
        LogManager.logAutomation(host, "GET DUREE DE VIE LAMPE PROJECTEUR ----------->>" + toHex(commandBytes), Level.FINEST);
        byte[] response = sendAndReceive(commandBytes,false);
        LogManager.logAutomation(host, "GET DUREE DE VIE LAMPE PROJECTEUR REPONSE " + "----------->>" + toHex(response) + " --> REPONSE CONVERTIE = "
                + toHex(decodeResponse(response, CMD_LAMP_LIFE_TIME,null,false)), Level.FINEST);
        // The seconds are cached for getHost; an empty decoded payload gives 0.
        this.lampLifeSeconds = bytesToSeconds(decodeResponse(response, CMD_LAMP_LIFE_TIME,null,false));
        // Integer division truncates: 86399 s is reported as 23.
        return String.valueOf(this.lampLifeSeconds / 3600);
    }

    /**
     * @return Toujours 0
     */
    @Override
    public final int getTimeout2() {
        return 0;
    }

    /**
     * Lit la durée d'utilisation de la lampe
     *
     * @return Durée d'utilisation de la lampe
     */
    @Override
    public final String getUser() {
        LogManager.logAutomation(host, "GET DUREE UTILISATION LAMPE PROJECTEUR ", Level.INFO);
        byte[] commandBytes = encodeCommand(CMD_LAMP_USAGE_TIME, null);
        LogManager.logAutomation(host, "GET DUREE UTILISATION LAMPE PROJECTEUR ----------->>" + toHex(commandBytes), Level.FINEST);
        byte[] response = sendAndReceive(commandBytes,false);
        LogManager.logAutomation(host, "GET DUREE UTILISATION LAMPE PROJECTEUR REPONSE " + "----------->>" + toHex(response) + " --> REPONSE CONVERTIE = "
                + toHex(decodeResponse(response, CMD_LAMP_USAGE_TIME,null,false)), Level.FINEST);
        this.lampUsageSeconds = bytesToSeconds(decodeResponse(response, CMD_LAMP_USAGE_TIME,null,false));
        // Unlike getPort2, the value is returned in seconds, not hours.
        return String.valueOf(this.lampUsageSeconds);
    }

    /**
     * Convertit une valeur big-endian (4 octets de poids) en nombre, les
     * octets 0xFF étant ignorés
     *
     * @param data
     * @return
     */
    private static long bytesToSeconds(byte[] data) {
        // The first byte is weighted 256^3 and each following byte one power lower, stopping at
        // 256^0 so any bytes past the fourth all count as units. 00 01 51 80 gives 65536 + 81*256
        // + 128 = 86400; a 0xFF byte adds nothing but still uses up its weight, so 00 FF 00 05
        // gives 5.
        int power = 3;
        long total = 0L;
        byte[] values = data;
        int length = data.length;
        for (int i = 0; i < length; i++) {
            byte value;
            // -1 is 0xFF as a signed byte.
            if ((value = values[i]) != -1) {
                // Math.pow works in double, so the sum is converted back to long on each step.
                total = (long) (total + (value & 0xff) * Math.pow(256.0, power));
            }
            if (power > 0) {
                power--;
            }
        }
        return total;
    }

    /**
     * Lit le modèle de la lampe
     *
     * @return Modèle de la lampe
     */
    @Override
    public final String getPassword() {
        LogManager.logAutomation(host, "GET MODELE LAMPE PROJECTEUR ", Level.INFO);
        byte[] commandBytes = encodeCommand(CMD_LAMP_MODEL, null);
        LogManager.logAutomation(host, "GET MODELE LAMPE PROJECTEUR ----------->>" + toHex(commandBytes), Level.FINEST);
        byte[] response = sendAndReceive(commandBytes,false);
        LogManager.logAutomation(host, "GET MODELE LAMPE PROJECTEUR REPONSE" + "----------->>" + toHex(response) + " --> REPONSE CONVERTIE = "
                + toHex(decodeResponse(response, CMD_LAMP_MODEL,null,true)), Level.FINEST);
        byte[] repo = decodeResponse(response, CMD_LAMP_MODEL,null,true);
        return new String(repo);
    }

    /**
     * Lit le numéro de série de la lampe
     *
     * @return Numéro de série de la lampe
     */
    @Override
    public final String getToken() {
        LogManager.logAutomation(host, "GET SERIAL LAMPE PROJECTEUR ", Level.INFO);
        byte[] commandBytes = encodeCommand(CMD_LAMP_SERIAL, null);
        LogManager.logAutomation(host, "GET SERIAL LAMPE PROJECTEUR ----------->>" + toHex(commandBytes), Level.FINEST);
        byte[] response = sendAndReceive(commandBytes,false);
        LogManager.logAutomation(host, "GET SERIAL LAMPE PROJECTEUR REPONSE" + "----------->>" + toHex(response) + " --> REPONSE CONVERTIE = "
                + toHex(decodeResponse(response, CMD_LAMP_SERIAL,null,true)), Level.FINEST);
        byte[] bytes = decodeResponse(response, CMD_LAMP_SERIAL,null,true);
        return new String(bytes);
    }

    /**
     * Utility method so that users can force a state refresh
     */
    @Override
    public final void refreshData() {
        // ######################## Error count via socket ########################
        this.messages.clear();
        // With messages emptied above, this refresh reports only what the new error-count reply
        // shows.
        LogManager.logAutomation(host, "GET NB ERREUR PROJECTEUR ", Level.INFO);
        byte[] commandBytes = encodeCommand(CMD_ERROR_COUNT, null);
        LogManager.logAutomation(host, "GET NB ERREUR PROJECTEUR ----------->>" + toHex(commandBytes), Level.FINEST);
        LogManager.logAutomationError(null, "\"GET NB ERREUR PROJECTEUR " + getHost2());
        byte[] response = sendAndReceive(commandBytes,false);
        // A failed acknowledge decodes to an empty array, which fails the length test below and
        // leaves errorCount at 0.
        byte[] bytes = decodeResponse(response, CMD_ERROR_COUNT,null,false);
        this.errorCount = 0;
        // Only a 12-byte payload is parsed; its last four bytes, indices 8 to 11, hold the count.
        if (bytes.length == 12) {
            byte[] intBytes = new byte[4];
            System.arraycopy(bytes, 8, intBytes, 0, 4);
            // BigInteger reads the four bytes as a big-endian two's-complement number: 00 00 00 03
            // gives 3, while a first byte of 0x80 or more gives a negative count, which adds no
            // message.
            this.errorCount = new BigInteger(intBytes).intValue();
            if (this.errorCount > 0) {
                this.messages.add(Messages.getCreationDcpMessage("LBL_PROJECTOR_FAILURE"));
            }
        }
        // The list is passed on even when empty.
        projectorData.setErrors(this.messages);
    }

    // ### UTILITY METHODS - DO NOT ADD TO API ###
    /**
     * S'occupe du calcul du checksum
     *
     * @param data Octets dont la somme est calculée
     * @param extraData Non utilisé
     * @return
     */
    private static byte computeChecksum(byte[] data, byte[] extraData) {
        // Sums the bytes as signed values; the remainder and byte cast keep the low eight bits of
        // the total, the same as an unsigned sum. For E8 01, -24 + 1 = -23 and (byte) -23 is 0xE9,
        // which is 0xE8 + 0x01. extraData is ignored.
        int total = 0;
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                total += data[i];
            }
        }
        return (byte) (total % 256);
    }

    /**
     * Encode une commande : en-tête, échappement des octets 0x80, 0xFE et
     * 0xFF, checksum puis terminateur
     *
     * @param commandBytes
     * @param commandData1
     * @return
     */
    protected final byte[] encodeCommand(byte[] commandBytes, byte[] commandData1) {
        // encodedBO receives the frame start FE 00, then the escaped body from tmpBO, then FF.
        // Escaping rewrites 0x80 as 80 00, 0xFE as 80 7E and 0xFF as 80 7F, so 0xFE and 0xFF
        // appear only as frame start and end. CMD_WAKE becomes FE 00 65 65 FF, and CMD_LAMP_ON
        // becomes FE 00 76 1A 01 91 FF, 0x91 being 0x76 + 0x1A + 0x01.
        ByteArrayOutputStream encodedBO = new ByteArrayOutputStream();
        ByteArrayOutputStream tmpBO = new ByteArrayOutputStream();
        try {
            encodedBO.write(0xfe);
            encodedBO.write(0x00);
            for (int i = 0; i < commandBytes.length; i++) {
                if (commandBytes[i] == (byte) 0x80) {
                    tmpBO.write(new byte[]{(byte) 0x80, 0x00}, 0, 2);
                } else if (commandBytes[i] == (byte) 0xfe) {
                    tmpBO.write(new byte[]{(byte) 0x80, 0x7e}, 0, 2);
                } else if (commandBytes[i] == (byte) 0xff) {
                    tmpBO.write(new byte[]{(byte) 0x80, 0x7f}, 0, 2);
                } else {
                    tmpBO.write(commandBytes[i]);
                }
            }

            // Data bytes are escaped the same way and follow the command; null means no data.
            if (commandData1 != null) {
                for (int i = 0; i < commandData1.length; i++) {
                    if (commandData1[i] == (byte) 0x80) {
                        tmpBO.write(new byte[]{(byte) 0x80, 0x00}, 0, 2);
                    } else if (commandData1[i] == (byte) 0xfe) {
                        tmpBO.write(new byte[]{(byte) 0x80, 0x7e}, 0, 2);
                    } else if (commandData1[i] == (byte) 0xff) {
                        tmpBO.write(new byte[]{(byte) 0x80, 0x7f}, 0, 2);
                    } else {
                        tmpBO.write(commandData1[i]);
                    }
                }
            }
            //Calcul du checksum
            byte checksum = computeChecksum(tmpBO.toByteArray(), null);
            // The checksum covers the already escaped command and data bytes, and is itself
            // escaped when it equals one of the three reserved values.
            if (checksum == (byte) 0x80) {
                tmpBO.write(new byte[]{(byte) 0x80, 0x00});
            } else if (checksum == (byte) 0xfe) {
                tmpBO.write(new byte[]{(byte) 0x80, 0x7e});
            } else if (checksum == (byte) 0xff) {
                tmpBO.write(new byte[]{(byte) 0x80, 0x7f});
            } else {
                tmpBO.write(checksum);
            }
            encodedBO.write(tmpBO.toByteArray());
            encodedBO.write(0xff);
        } catch (Exception ex) {
            // If commandBytes is null the exception is logged and only FE 00 is returned.
            LogManager.logAutomationError(ex, "Pbm de convertion commande");
        }
        return encodedBO.toByteArray();
    }

    /**
     * Décode une réponse : vérifie l'acquittement, saute l'en-tête et la
     * commande, puis retire les échappements
     */
    public final byte[] decodeResponse(byte[] encodedData, byte[] requestCommand, byte[] sousCommand ,boolean isChannelName) {
        // Returns the unescaped payload between the header and the checksum, or an empty array
        // when the reply is null, shorter than six bytes or not acknowledged.
        ByteArrayOutputStream tmpBO = new ByteArrayOutputStream();
        ByteArrayOutputStream decodedBO = new ByteArrayOutputStream();
        tmpBO.reset();
        int startIdx = 0;
        try {
            // The first six bytes must equal ACKNOWLEDGE_BYTES exactly; any other prefix returns
            // an empty array at once.
            for (int i = 0; i < 6; i++) {
                tmpBO.write(encodedData[i]);
            }
            if (Arrays.equals(ACKNOWLEDGE_BYTES, tmpBO.toByteArray())) {
                tmpBO.reset();
            } else {
                LogManager.logAutomation(host, "ACKNOWLEDGE INVALIDE ----------->>" + toHex(tmpBO.toByteArray()) + "---> REPONSE = "
                        + toHex(encodedData), Level.FINEST);
                tmpBO.reset();
                return tmpBO.toByteArray();
            }
        } catch (Exception ex) {
            LogManager.logAutomationError(ex, "Pbm de traintement Acknowledge");
        }

        // Repeats the acknowledge test; it matters when the loop above threw on a null reply or
        // one shorter than six bytes, because that catch falls through and this check then returns
        // false, yielding an empty array.
        boolean bl = isAcknowledgeValid(encodedData);

        if (!bl) {
            return tmpBO.toByteArray();
        }

        byte[] tab = encodedData;
        // endSize is the length of the checksum field: 2 when the byte before the final FF ends an
        // escape pair 80 00, 80 7E or 80 7F, otherwise 1.
        int endSize = (tab == null && tab.length <= 4) ? 0
                : ((tab[tab.length - 1] == (byte) 0xff)
                        && (((tab[tab.length - 2] == (byte) 0x00) && (tab[tab.length - 3] == (byte) 0x80)
                        || (tab[tab.length - 2] == (byte) 0x7e) && (tab[tab.length - 3] == (byte) 0x80))
                        || (tab[tab.length - 2] == (byte) 0x7f) && (tab[tab.length - 3] == (byte) 0x80))) ? 2 : 1;
        // endIdx stops before the checksum and the final FF; with a request command and
        // isChannelName true it also drops one more byte just before the checksum.
        int endIdx = ((requestCommand != null) && isChannelName==true) ? encodedData.length - (endSize + 2) : encodedData.length - (endSize + 1);
        try {
            // The payload starts after the six acknowledge bytes, two more header bytes and as
            // many bytes as the unescaped command and sub-command hold. For CMD_GET_STATE in a
            // 12-byte reply, startIdx is 9 and endIdx is 10, leaving one data byte.
            startIdx = 8 + (requestCommand != null ? requestCommand.length : 0) + (sousCommand != null ? sousCommand.length: 0);
            for (int i = startIdx; i < endIdx; i++) {
                if (encodedData[i] == (byte) 0x80) {
                    // An escape pair is undone only when i is below length - 3; a 0x80 closer to
                    // the end, or followed by another byte, is copied as is and the next byte is
                    // then read on its own.
                    if (i < (encodedData.length - 3) && encodedData[i + 1] == (byte) 0x00) {
                        decodedBO.write((byte) 0x80);
                        i++;
                    } else if (i < (encodedData.length - 3) && encodedData[i + 1] == (byte) 0x7e) {
                        decodedBO.write((byte) 0xfe);
                        i++;
                    } else if (i < (encodedData.length - 3) && encodedData[i + 1] == (byte) 0x7f) {
                        decodedBO.write((byte) 0xff);
                        i++;
                    } else {
                        decodedBO.write((byte) 0x80);
                    }
                } else {
                    decodedBO.write(encodedData[i]);
                }
            }
        } catch (Exception ex) {
            LogManager.logAutomationError(ex, "Pbm de convertion reponse");
        }
        return decodedBO.toByteArray();
    }

    /**
     * Same test as the start of decodeResponse, as a boolean: false on a wrong prefix or on any
     * exception, such as a reply shorter than six bytes.
     */
    private boolean isAcknowledgeValid(byte[] respocnse) {
        ByteArrayOutputStream tmpBO = new ByteArrayOutputStream();
        try {
            for (int i = 0; i < 6; i++) {
                tmpBO.write(respocnse[i]);
            }
            if (Arrays.equals(ACKNOWLEDGE_BYTES, tmpBO.toByteArray())) {
                tmpBO.reset();
            } else {
                LogManager.logAutomation(host, "ACKNOWLEDGE INVALIDE ----------->>" + toHex(tmpBO.toByteArray()) + "---> REPONSE = "
                        + toHex(respocnse), Level.FINEST);
                tmpBO.reset();
                return false;
            }
            return true;
        } catch (Exception ex) {
            LogManager.logAutomationError(ex, "Pbm de traintement Acknowledge");
            return false;
        }

    }

    /**
     * Joins the three arrays in order, as setChannel does with the command, an empty array and the
     * name bytes.
     */
    private static byte[] concatBytes(byte[] data1, byte[] data2, byte[] data3) {
        ByteArrayOutputStream full = new ByteArrayOutputStream();
        try {
            full.write(data1);
            full.write(data2);
            full.write(data3);
        } catch (IOException ex) {
            LogManager.logAutomationError(ex, "Pbm de la concatenation des tableaux");
        }
        return full.toByteArray();
    }

    /**
     *
     * @param data
     * @param bit
     * @return
     */
    private static boolean hasBit(byte data, final int bit) {
        // Tests one bit by index, 0 for the lowest (mask 0x01) up to 7 (mask 0x80); any other
        // index returns false. hasBit(0x41, 6) is true because 0x41 & 0x40 is 0x40.
        boolean result = false;
        byte mask = 0x01;
        switch (bit) {
            case 0:
                mask = 0x01;
                result = (data & mask) == mask;
                break;
            case 1:
                mask = 0x02;
                result = (data & mask) == mask;
                break;
            case 2:
                mask = 0x04;
                result = (data & mask) == mask;
                break;
            case 3:
                mask = 0x08;
                result = (data & mask) == mask;
                break;
            case 4:
                mask = 0x10;
                result = (data & mask) == mask;
                break;
            case 5:
                mask = 0x20;
                result = (data & mask) == mask;
                break;
            case 6:
                mask = 0x40;
                result = (data & mask) == mask;
                break;
            case 7:
                // The (byte) cast makes the mask -128, and data & mask equals it only when the
                // sign bit of data is set, because both sides are sign-extended.
                mask = (byte) 0x80;
                result = (data & mask) == mask;
                break;
        }
        return result;
    }

    @Override
    public final void reset2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setPriority(int prio) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final int getPort() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setDescription2(String description) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     *
     * @param projectorOn
     */
    public final void setProjectorOn(boolean projectorOn) {
        // Overrides the cached power flag without contacting the projector; isAvailable overwrites
        // it on its next non-empty reply.
        this.projectorOn = projectorOn;
    }

    /**
     *
     * @param lampOn
     */
    public final void setLampOn(boolean lampOn) {
        // Overrides the cached lamp flag, which isShutterOpen returns.
        this.lampOn = lampOn;
    }
}
