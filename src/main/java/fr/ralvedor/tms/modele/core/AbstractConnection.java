package fr.ralvedor.tms.modele.core;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.modele.processeursson.dolby.PersistentConnection;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.modele.projecteur.serial.SerialProjector;
import fr.ralvedor.tms.modele.projecteur.socket.JsonRpcProjector;
import fr.ralvedor.tms.modele.projecteur.socket.ProjectorProtocol;
import fr.ralvedor.tms.modele.projecteur.socket.ProjectorVariantA;
import fr.ralvedor.tms.modele.projecteur.socket.ProjectorVariantB;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.SocketConnector;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Vector;
import java.util.logging.Level;

import javax.net.SocketFactory;

/**
 * The Class AbstractConnection.
 */

public abstract class AbstractConnection implements Device, Serializable {

    /**
     * The Constant stopMessage.
     */
    public static final String stopMessage = Messages.getMessage("MSG_ARRET_EN_COURS");

    /**
     * The Constant startMessage.
     */
    public static final String startMessage = Messages.getMessage("MSG_DEMARRAGE_EN_COURS");

    static {
        // Le libellé de traitement est chargé mais non conservé.
        Messages.getMessage("MSG_TRAITEMENT_EN_COURS");
    }

    /**
     * The Constant alertMessage.
     */
    public static final String alertMessage = Messages.getMessage("MSG_ALERTE_CONNECTION");

    /**
     * The Constant actionMessage.
     */
    public static final String actionMessage = Messages.getMessage("MSG_ACTION_EN_COURS");

    /**
     * Le numéro de la salle
     */
    protected int roomNumber;

    /**
     * Le nom du site à laquelle est associé l'action
     */
    protected String siteName;

    /**
     * Le nom de la salle à laquelle est associé l'action
     */
    protected String roomName;

    /**
     * Le numéro du terminal réseau.
     */
    protected int terminalNumber;

    /**
     * L'adresse auquel la TMS doit se connecter.
     */
    public String host;

    /**
     * Le port à utiliser pour se connecter à l'adresse
     */
    private int port;

    /**
     * Permet de créer une socket à partir de la connection
     */
    private SocketFactory socketFactory = SocketFactory.getDefault();

    /**
     * Client socket
     */
    protected Socket socket;

    /**
     * Input
     */
    protected InputStream input;

    /**
     * Output
     */
    protected OutputStream output;

    /**
     * Variable connected
     */
    private boolean connected;

    /**
     * Mode of communication
     */
    protected int mode;

    /**
     * Timeout
     */
    private int timeout;

    /**
     * Les messages
     */
    protected Vector<String> messages = new Vector<>();

    /**
     * Indique s'il s'agit ou non d'une 1ère connexion.
     */
    private boolean firstConnection = true;

    /**
     * Constructeur de la classe abstraite permet de simplifier la création des actions.
     *
     * @param siteName       le nom du site
     * @param roomName       le nom de la salle
     * @param host           l'hôte
     * @param terminalNumber le numéro de terminal
     */
    public AbstractConnection(String siteName, String roomName, String host, int terminalNumber) {
        this.siteName = siteName;
        this.roomName = roomName;
        this.host = host;
        this.terminalNumber = terminalNumber;
    }

    /**
     * Indique le numéro de local.
     *
     * @param r le numéro de local
     */
    @Override
    public final void setRoomNumber(int r) {
        this.roomNumber = r;
    }

    /**
     * Obtient le numéro de local.
     *
     * @return le numéro de local
     */
    @Override
    public final int getRoomNumber() {
        return this.roomNumber;
    }

    /**
     * Obtient le modéle de Salle.
     *
     * @return la salle
     */
    public Salle getDataModel() {
        return null;
    }

    /**
     * Obtient le nom.
     *
     * @return le nom
     */
    public final String getSiteName() {
        return this.siteName;
    }

    /**
     * Obtient le nom.
     *
     * @return le nom
     */
    @Override
    public final String getRoomName() {
        return this.roomName;
    }

    /**
     * Indique l'hôte.
     *
     * @param h le nouvel hôte
     */
    public final void setHost(String h){
        this.host = h;
    }

    /**
     * Obtient l'hôte.
     *
     * @return l'hôte
     */
    public final String getHost2() {
        return this.host;
    }

    /**
     * Obtient le numéro de périphérique.
     *
     * @return le numéro de périphérique
     */
    public final int getTerminalNumber() {
        return  this.terminalNumber;
    }

    /**
     * Indique le port.
     *
     * @param p le nouveau port
     */
    public final void setPort(int p) {
        this.port = p;
    }

    /**
     * Mode.
     *
     * @param m the new mode
     */
    public final void setMode(int m) {
        this.mode = m;
    }

    /**
     * Mode.
     *
     * @return the int
     */
    @Override
    public final int getMode() {
        return this.mode;
    }

    /**
     * Délai.
     *
     * @param t le nouveau délai
     */
    public final void setTimeout(int t) {
        this.timeout = t;
    }

    /**
     * Obtient le délai.
     *
     * @return le délai
     */
    @Override
    public final int getTimeout() {
        return this.timeout;
    }

    /**
     * Connect
     */
    public final synchronized boolean connect(){
        // A usable socket is kept as it is. Any exception while opening is logged and turned into
        // false with the alert raised, so callers only see the boolean.
        try {
            // Connexion de la socket
            if (socket == null || socket.isClosed() || !socket.isConnected()) {
                // Création de la socket du client
                openSocket();
            }
            //Socket est connectée.
            updateAlert(false);
            setConnected(true);
            return true;

        } catch (Exception e) {
            LogManager.logAutomationError(e, getClass().toString() + "\r\n" + Messages.getMessage("LBL_SALLE")+ " " + roomNumber + ": " + roomName + " - " + host);
            setConnected(false);
            updateAlert(true);
            return  false;
        }
    }

    /**
     * Try Connect
     */
    public boolean tryConnect(){

        //Déja  connecté
        if (socket != null && !socket.isClosed() && socket.isConnected()) {
            // Unlike connect(), this method is not synchronized and catches only IOException. On
            // failure it closes what is left before marking the link down and raising the alert.
            setConnected(true);
            return true;
        }

        //Pas de connexion active, il faut tenter de rétablir la connexion.
        try {
            return openSocket();
        } catch (IOException e) {
            //Socket indisponible
            LogManager.logAutomationError(e, getClass().toString() + "\r\n" + Messages.getMessage("LBL_SALLE")+ " " + roomNumber + ": " + roomName + " - " + host);
            disconnect();
            setConnected(false);
            updateAlert(true);
            connected = false;
            return false;
        }
    }


    private boolean openSocket() throws IOException {
        // The three socket protocols skip this pre-check. For other devices a throwaway connection
        // through SocketConnector (limit 2000) must succeed first. Otherwise its IOException
        // leaves before socket, input and output are replaced.
        if (!(this instanceof ProjectorProtocol) &&
                (!(this instanceof ProjectorVariantA)) &&
                (!(this instanceof ProjectorVariantB))) {
            // Vérification préalable de la joignabilité de l'hôte
            Socket t = SocketConnector.connect(host, port, 2000);
            t.close();
        }
        // Création de la socket du client
        socket = socketFactory.createSocket(host, port);

        // Initialisation des flux
        output = socket.getOutputStream();
        input = socket.getInputStream();
        @SuppressWarnings("unused")
        BufferedReader i = new BufferedReader(new InputStreamReader(input));

        //Socket est connectée.
        setConnected(true);
        updateAlert(false);
        connected = true;

        return true;
    }

    public boolean reconnect() {
        try {
            // For PersistentConnection devices connect() runs first and its result is not checked.
            // A new socket is created below in every case and replaces the field.
            if (this instanceof PersistentConnection) {
                this.connect();
            }
            if (socket != null) {
                socket.close();
            }
            // Création de la socket du client
            socket = socketFactory.createSocket(host, port);

            // Initialisation des flux
            output = socket.getOutputStream();
            input = socket.getInputStream();
            @SuppressWarnings("unused")
            BufferedReader i = new BufferedReader(new InputStreamReader(input));

            //Socket est connectée.
            updateAlert(false);
            setConnected(true);
            connected = true;
            return true;
        } catch (IOException e) {
            disconnect();
            updateAlert(true);
            setConnected(false);
            connected = false;
            return false;
        }
    }

    /**
     * Disconnect
     */
    public void disconnect() {
        // The fields are not nulled, so later checks rely on isClosed(). If a close throws, the
        // exception is rethrown unchecked and setConnected(false) is skipped.
        try {
            if (socket != null) {
                socket.close();
            }
            if (output != null) {
                output.close();
            }
            if (input != null) {
                input.close();
            }
            setConnected(false);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Vérification de la connexion et de la disponibilité de l'équipement.
     *
     * @return true si l'actionneur est joignable
     */
    public final boolean checkConnection() {
        boolean isConnected;
        try {

            // ProjectorProtocol devices skip the reachability probe and always go through
            // connect().
            if (this instanceof ProjectorProtocol) {
                isConnected = connect();
            } else {
                final InetAddress address;
                address = InetAddress.getByName(host);

                // isReachable waits up to 1500 ms. A reachable host counts as connected without
                // opening a socket; only an unreachable one falls back to connect(). An unknown
                // host is rethrown unchecked.
                if (!address.isReachable(1500)) {
                    isConnected = connect(); //Tentative de connexion et de reéssai de teste de connexion
                } else {
                    isConnected = true;
                }
            }

            updateAlert(!isConnected);
            setConnected(isConnected);

            return isConnected;

        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Send And Receive
     * @param trame la trame à envoyer
     * @param withAcknowledge lecture d'un acquittement après l'envoi
     * @return la réponse
     */
    public synchronized byte[] sendAndReceive(byte[] trame, boolean withAcknowledge) {

        byte[] dataBuf = null;

        try {
            // ProjectorProtocol devices get one second between commands. The sleep holds this
            // object's lock, so other synchronized sends wait behind it.
            if (this instanceof ProjectorProtocol) {
                // Ajout d'un délai de 1 seconde entre chaque commandes
                Thread.sleep(1000);
            }
            if (socket == null || socket.isClosed() || !socket.isConnected()) {
                //Tenter de se connecter
                tryConnect();
            }

            //Lecture du tableau de bytes de la réponse
            dataBuf = readFrame(input, false);

            // The read just above takes whatever was already waiting before the command goes out.
            // Those bytes are only logged, not returned with the reply. For non-serial devices
            // that read waits 500 ms when nothing is pending.
            if(dataBuf != null) {
                LogManager.logAutomation(host, "Lecture Byte Buffer READ -->  " + toHex(dataBuf) +  " " + Messages.getMessage("LBL_SALLE")+  " " +  roomNumber + ": " + roomName, Level.FINEST);
            }
            try {
                //Try to write
                output.write(trame);

            } catch (Exception e) {
                //Reconnexion et reéssai d'écrire
                reconnect();
                try {
                    //Try again
                    output.write(trame);

                } catch (Exception f) {
                    updateAlert(true);
                    LogManager.logAutomationError(f, getClass().toString() + "\r\n" + Messages.getMessage("LBL_SALLE")+ " " + roomNumber + ": " + roomName + " - " + host);
                    // The method ends here with whatever is pending, skipping the acknowledge and
                    // the empty-reply retries. readFrame gives an empty array when input is null.
                    return readFrame(input, true);
                }
            }

            //Acknowledgment
            if (withAcknowledge) {

                try {
                    //S'il n'y a aucune connexion, se reconnecter.
                    if (input == null || output == null || socket == null) {
                        tryConnect();
                    }

                    // The acknowledge is read and checked only for ProjectorProtocol on a
                    // connected socket. For every other device this flag stays false and is logged
                    // as invalid. Failures in this block are only logged, and the reply is still
                    // read below.
                    boolean aknowledgeValid = false; //Recevoir une réponse d'acquittement à la suite de l'envoi d'une trame

                    //Lecture du acknowledge si seulement le socket est convenablement connecté.
                    if (socket != null && socket.isConnected() && this instanceof  ProjectorProtocol) {
                        byte[] bReponse = readFrame(input, true);
                        //Test de la validité du acknowledge
                        if (Arrays.equals(((ProjectorProtocol)this).decodeResponse(bReponse, null, null, false), ProjectorProtocol.ACKNOWLEDGE_BYTES)) {
                            //Réponse valide
                            LogManager.logAutomation(host,"ACKNOWLEDGE VALIDE ----------->>" + toHex(bReponse) + "---> REPONSE CONVERTIE = " +  toHex(((ProjectorProtocol) this).decodeResponse(bReponse, null, null, false)), Level.FINEST);
                            aknowledgeValid = true;
                        } else {
                            //Réponse invalide
                            LogManager.logAutomation(host,"ACKNOWLEDGE INVALIDE ----------->>" + toHex(bReponse) + "---> REPONSE CONVERTIE = " +  toHex(((ProjectorProtocol) this).decodeResponse(bReponse, null, null, false)), Level.FINEST);
                            aknowledgeValid = false;
                        }
                    }

                    if (!aknowledgeValid) {
                        //Réponse invalide / pas de réponse Ack
                        LogManager.logAutomation(host, "Acknowledge invalide " + Messages.getMessage("LBL_SALLE") +" " + roomNumber + ": " + roomName, Level.FINEST);
                    } else {
                        //Acknowledge valide
                        LogManager.logAutomation(host, "Acknowledge valide " + Messages.getMessage("LBL_SALLE") + " " + roomNumber + ": " + roomName, Level.FINEST);
                    }

                } catch (Exception f) {
                    LogManager.logAutomationError(f, getClass().toString() + "\r\n" + Messages.getMessage("LBL_SALLE")+ " " + roomNumber + ": " + roomName + " - " + host);
                }
            }

            int attempts = 1;

            //Assurer une lecture multiple jusqu'à 5 fois dans le cas d'un buffer vide.
            dataBuf = this.readFrame(input, true);
            // At most five reads, counting the one just before the loop. Each waits about 500 ms
            // when nothing is pending (serial: 25 polls of 20 ms), so an empty reply costs roughly
            // 2.5 s. A null from readFrame (a failed read) is read again like an empty reply.
            while ((dataBuf == null || dataBuf.length == 0) && (attempts < 5)) {
                LogManager.logAutomation(host, "Trame vide : lecture " + attempts + "/5" + Messages.getMessage("LBL_SALLE") + " " + roomNumber + ": " + roomName, Level.FINEST);
                dataBuf = this.readFrame(input, true);
                attempts++;
            }

            //Skipping acknowledge if not found
            if (this instanceof ProjectorProtocol) {
                ByteArrayOutputStream fullByteArrayOutputStream = new ByteArrayOutputStream();
                ByteArrayOutputStream byteArrayOutputStreamData = new ByteArrayOutputStream();

                //Trouver si la réponse contient uniquement la trame Acknowledgement
                if (Arrays.equals(dataBuf, ProjectorProtocol.ACKNOWLEDGE_BYTES)) {
                    //Lire la trame de données afin de combiner les deux valeurs.
                    LogManager.logAutomation(host, "Trame avec Ack uniquement detectée, check de la donnée " + Messages.getMessage("LBL_SALLE")+" "+ roomNumber + ": " + roomName, Level.FINEST);
                    byteArrayOutputStreamData.write(this.readFrame(input, true));
                    //Réécriture de la bonne trame
                    fullByteArrayOutputStream.write(dataBuf);
                    fullByteArrayOutputStream.write(byteArrayOutputStreamData.toByteArray()); //Concaténation des deux tableaux (Acknowledgement + données)

                    dataBuf = fullByteArrayOutputStream.toByteArray();
                }
            }

            updateAlert(false);

            // Only JsonRpcProjector reconnects on an empty reply. Clearing the reference makes
            // tryConnect open a new socket instead of returning early on the current one.
            if ((dataBuf == null || dataBuf.length == 0) && this instanceof JsonRpcProjector) {
                //Reconnexion car le buffer de lecture est vide.
                disconnect();
                socket = null;
                tryConnect();
            }

        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
        return dataBuf;
    }


    /**
     * Envoyer des caractères.
     *
     * @param data les données à envoyer
     * @throws java.io.IOException
     * @return chaine commande reçu
     */
    public synchronized String sendText(byte[] data) throws IOException {

        String reçu = "";

        if (socket == null || socket.isClosed() || !socket.isConnected()) {
            //Tenter de se reconnecter.
            if (!tryConnect() && output == null) {
                throw new IOException(roomName + " - " + alertMessage);
            }
        }

        try {
            output.write(data); //Premier envoi de commande

        } catch (IOException e) {
            // Re-send
            reconnect();
            try {
                output.write(data); //Deuxième envoi de commande
            } catch (IOException f) {
                updateAlert(true);
                LogManager.logAutomationError(f, getClass().toString() + "\r\n" + Messages.getMessage("LBL_SALLE")+ " " + roomNumber + ": " + roomName + " - " + host);
                throw f;
            }
        }

        // available() is checked without waiting, so a reply that has not arrived yet gives an
        // empty string. Bytes become text with the platform default charset.
        if (input.available() > 0) {
            // vérifier la réponse
            reçu = new String(readFrame(input, true));
        }

        updateAlert(false);

        return (reçu);
    }

    /**
     * Lecture d'une trame en provenance de l'appareil
     *
     * @param in    le flux d'entrée
     * @param delay attente des données avant la lecture
     * @return Trame en tableau de bytes, null en cas d'erreur.
     */

    public final byte[] readFrame(InputStream in, boolean delay) {
        // Chunks of at most 512 bytes are read until available() reports zero, so one call may
        // join several frames or stop mid-frame, depending on arrival timing. Serial devices with
        // delay wait up to 25 × 20 = 500 ms for the first byte, serial without delay not at all,
        // and other devices 500 ms once. Returns null only when an exception, including
        // interruption, occurs. A null stream or no data gives an empty array.
        byte[] buffer = new byte[512];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            if (in != null) {
                int length = 0;
                if (this instanceof SerialProjector) {
                    if (delay) {
                        int attempts = 0;
                        //Delay of 20 miliseconds
                        while ((in.available() == 0) && (attempts < 25)) {
                            Thread.sleep(20); //Generate some latency and increase reliability.
                            attempts++;
                        }
                    }

                } else {
                    if (in.available() == 0) {
                        Thread.sleep(500);
                    }
                }

                //Lire la trame comprise dans le buffer de lecture, si la taille de la trame dépasse 512, on lira la suite lors du prochain tour
                //InputStream vide après cette lecture.
                while (length != -1 && in.available() > 0) {
                    length = in.read(buffer, 0, buffer.length); //Lire au plus 512 octets.

                    if (length > 0) {
                        bos.write(buffer, 0, length);
                    }
                }
            }
        } catch (Exception e) {

            LogManager.logAutomationError(e, getClass().toString() + "\r\n" + Messages.getMessage("LBL_SALLE")+ " " + roomNumber + ": " + roomName + " - " + host);
            return null;
        }
        return bos.toByteArray();
    }



    /**
     * Convertit une température en degrés Celsius ou Fahrenheit.
     *
     * @param fahrenheitOrCelcius Unité actuelle de la température
     * @param convertTo           Valeur du type de conversion demandé C ou F (string rapide).
     * @param value               Valeur de la température.
     */
    public final double convertTemperature(String fahrenheitOrCelcius, String convertTo, double value) {
        double temperature = value;
        // Conversion happens only when the current unit string does not contain the target letter.
        // So "F" or "°F" with target "F" returns the value unchanged, as does any target other
        // than "C" or "F". Example: 212 F to C gives (212 - 32) / 1.8 = 100, and 100 C to F gives
        // 100 × 1.8 + 32 = 212.
        if (convertTo.equals("C") && !fahrenheitOrCelcius.contains(convertTo)) {
            //La valeur est en degrés farenheit et il faut tranformer le string pour l'afficher sous forme de degrés celcius.
            temperature = (value - 32) / 1.8;
        } else if (convertTo.equals("F") && !fahrenheitOrCelcius.contains(convertTo)) {
            //La valeur est en degrés celcius et il faut tranformer le string pour l'afficher sous forme de degrés farenheit.
            temperature = value * 1.8 + 32;
        }
        return temperature;
    }

    /**
     * Identifier s'il existe une alerte d'action à envoyer au TMS
     *
     * @param state Etat (True ou False)
     */
    public final void updateAlert(boolean state) {
        // Raising the alert first clears every message, so the list then holds only this room's
        // alert. Clearing removes one matching string, so roomName must be the same for both
        // calls.
        if (state) {

            if(messages.size() > 0){
                messages.clear();
            }

            messages.add(roomName + " - " + alertMessage);

        } else {
            messages.remove(roomName + " - " + alertMessage);
        }
    }

    /**
     * To string.
     *
     * @return le nom de la salle
     */
    @Override
    public String toString() {
        return (roomName);
    }


    /**
     * Extraire les données de la chaîne de caractére.
     *
     * @param value  les valeurs
     * @param offset le décalage
     * @param stopAt non utilisé, la lecture s'arrête au premier octet nul
     * @return la chaîne de caractère
     */
    public static String readCString(byte[] value, int offset, byte stopAt) {
        String result = "";
        // Reads from offset up to the first zero byte; without one the loop runs past the end and
        // throws ArrayIndexOutOfBoundsException. Each byte becomes one char with sign extension,
        // so only 0x00 to 0x7F keep their value.
        for (int i = offset; value[i] != 0; ++i) {
            result += (char) value[i];
        }
        return result;
    }

    /**
     * Récupération des messages.
     *
     * @return tous les messages
     */
    public final Vector<String> getMessages() {
        return this.messages;
    }

    /**
     * Set connected.
     *
     * @param connected the new connected
     */
    public final void setConnected(boolean connected) {
        // Logs only on a change of state, so repeated calls with the same value stay silent.
        if (connected != this.connected) {
            if (connected) {
                LogManager.logAutomation(host, "********* Nouvelle connexion établie! *********", Level.FINEST);
            } else {
                LogManager.logAutomation(host, "********* Perte de connexion! *********", Level.FINEST);
            }
        }
        this.connected = connected;
    }

    /**
     * Is connected boolean.
     *
     * @return the boolean
     */
    public boolean isConnected() {
        return connected;
    }


    /**
     * Obtient le type
     *
     * @return le type
     */
    @Override
    public final int getType2() {
        // Checked in this order, and the first match wins. The codes do not follow the check
        // order, and -1 means no type matched.
        if (this instanceof ProjectorBase) {
            return 2;
        } else if (this instanceof ActionBase) {
            return 4;
        } else if (this instanceof DisplayZone) {
            return 5;
        } else if (this instanceof AudioProcessorBase) {
            return 3;
        } else if (this instanceof CalibrationAction) {
            return 6;
        } else {
            return -1;
        }
    }

    /**
     * Compose le texte correspondant à la trame.
     *
     * @param trame la trame
     * @return la chaîne de caractère contenant la trame
     */
    public static String toHex(byte[] trame) {
        // Two lowercase hex digits per byte, zero-padded: {0x0A, 0xFF} gives "0aff". A null array
        // throws NullPointerException.
        StringBuilder buf = new StringBuilder(trame.length << 1);

        for (int i = 0; i < trame.length; i++) {

            int currentByte = 0xFF & trame[i];
            if (currentByte < 0x10) {
                buf.append('0');
            }
            buf.append(Integer.toHexString(currentByte));

        }
        return buf.toString();
    }

    /**
     * Test si c'est la première connexion.
     * @return true si c'est la première connexion
     */
    public final boolean isFirstConnection() {
        return firstConnection;
    }

    /**
     * Enlève la 1ère connexion.
     * @param firstConnection ignoré, la valeur est toujours remise à false
     */
    public final void clearFirstConnection(boolean firstConnection) {
        this.firstConnection = false;
    }

    /**
     * Relance une exception sans la déclarer.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any Throwable, checked or not, leaves the caller
        // without a throws clause. Returning RuntimeException lets callers write "throw
        // sneakyThrow(e)", so the compiler sees that branch end.
        throw (T) thrown;
    }

}
