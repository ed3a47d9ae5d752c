package fr.ralvedor.tms.modele.audio2;

import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.AudioProcessorData;

import java.io.IOException;
import java.util.HashMap;

/**
 * Processeur de son piloté par commandes texte jsd60
 */
public final class SoundProcessor extends AudioProcessorBase {

    /**
     * Last values written to or read from the device. The getters below always query the device
     * again rather than return these.
     */
    private boolean muted;
    private int volume;
    private final HashMap<Integer, String> channelNames;
    private int channel;
    private AudioProcessorData soundData;

    /**
     * Fixed port 10001 is set here, but getPort in this class throws, so the port can only be read
     * through the base class.
     */
    public SoundProcessor(String site, String code, String name, int newmode) {
        super(site, code, name, newmode);
        this.muted = false;
        this.volume = 0;
        this.channelNames = new HashMap<>();
        this.soundData = new AudioProcessorData(site, code, name, newmode);
        this.soundData.setCodeSalle(roomNumber);
        this.setPort(10001);
    }

    /**
     * Ouverture de socket inutile pour ce processeur
     */
    @Override
    public void openSocket() {

    }

    /**
     * Fermeture de socket inutile pour ce processeur
     */
    @Override
    public void disconnect2() {

    }

    /**
     * Teste si l'équipement est disponible (la socket est ouverte)
     *
     * @return true si l'équipement est disponible
     */
    @Override
    public boolean isAvailable() {
        // openSocket and disconnect2 do nothing here, so availability depends only on the
        // connection state kept by the base class.
        return isConnected();
    }

    /**
     * Permet de changer le niveau de volume
     *
     * @param low valeur du volume à appliquer
     */
    @Override
    public void setVolume(int low) throws IOException {
        // Commands are key, tab, value, carriage return. The device scale is ten times the
        // caller's: low 7 sends "jsd60.sys.fader\t70\r".
        String commande = "jsd60.sys.fader\tXXX\r";
        commande = commande.replaceFirst("XXX", (low * 10) + "");
        LogManager.logTest("****USL**** setVolume(" + low + " / " + (low * 10) + ") : " + commande);

        // The cached volume is updated before sending, so it holds the requested value even if
        // sendText throws.
        volume = low;
        sendText(commande.getBytes());
    }

    /**
     * Envoi une trame pour choisir un niveau silence
     *
     * @param low true pour mettre muet
     */
    @Override
    public void setMute(boolean low) throws IOException {
        if (low) {
            LogManager.logTest("****USL**** mute(" + low + ") : jsd60.sys.mute\t1\r");
            sendText("jsd60.sys.mute\t1\r".getBytes());
        } else {
            LogManager.logTest("****USL**** mute(" + low + ") : jsd60.sys.mute\t0\r");
            sendText("jsd60.sys.mute\t0\r".getBytes());
        }
    }

    /**
     * Teste si le processeur de son est muet
     *
     * @return true si le processeur de son est muet
     */
    @Override
    public boolean isMuted() {
        LogManager.logTest("****USL**** isMuteActif : jsd60.sys.mute\r");
        // A query is the bare key followed by a carriage return, with no tab or value.
        String reponse = new String(sendAndReceive("jsd60.sys.mute\r".getBytes(), false));
        reponse = cleanReponseLigne(reponse);
        // Any reply other than exactly "1" after cleaning, including an empty one, counts as not
        // muted.
        muted = "1".equals(reponse);
        LogManager.logTest("****USL**** isMuteActif reply : " + muted + " : " + reponse);
        return muted;
    }

    /**
     * Lit le volume du processeur de son
     *
     * @return volume en cours
     */
    @Override
    public int getVolume() {
        LogManager.logTest("****USL**** etatVolumeProcesseurSon : jsd60.sys.fader\r");
        String reponse = new String(sendAndReceive("jsd60.sys.fader\r".getBytes(), false));
        reponse = cleanReponseLigne(reponse);
        LogManager.logTest("****USL**** etatVolumeProcesseurSon reply : " + reponse);
        // Integer division undoes the scaling in setVolume: a reply of "75" gives 7. A
        // non-numeric reply, or one with a leftover line feed or space, throws
        // NumberFormatException.
        volume = Integer.parseInt(reponse) / 10;
        return volume;
    }

    /**
     * Retourne les noms des canaux
     *
     * @return table de correspondance
     */
    @Override
    public HashMap<Integer, String> getChannelNames() {
        // Filled once, on the first call. Keys 0 to 6 follow the device's 0-based input numbering,
        // and the labels keep their leading space.
        if (channelNames.isEmpty()) {
            channelNames.put(0, " COAX");
            channelNames.put(1, " TOSLINK");
            channelNames.put(2, " Digital 8Ch");
            channelNames.put(3, " Option");
            channelNames.put(4, " Analog 6Ch");
            channelNames.put(5, " NON/SYNC");
            channelNames.put(6, " MIC");
            soundData.setMapChannel(channelNames);
        }
        return channelNames;
    }

    /**
     * Choisit un canal
     *
     * @param channel : canal à choisir (à partir de 1)
     * @throws java.io.IOException
     */
    @Override
    public void setChannel(int channel) throws IOException {
        // Example: channel 1 sends "jsd60.sys.input_mode\t0\r".
        String commande = "jsd60.sys.input_mode\tXXX\r";

        // Le processeur numérote ses canaux à partir de 0
        commande = commande.replaceFirst("XXX", (channel - 1) + "");
        LogManager.logTest("****USL**** setChannel(" + (channel - 1) + ") : " + commande);

        sendText(commande.getBytes());
    }

    /**
     * Teste le canal actif
     *
     * @return canal actif
     */
    @Override
    public int getChannel() {
        LogManager.logTest("****USL**** getChannelActif : jsd60.sys.input_mode\r");
        String reponse = new String(sendAndReceive("jsd60.sys.input_mode\r".getBytes(), false));
        reponse = cleanReponseLigne(reponse);
        LogManager.logTest("****USL**** getChannelActif reply : " + reponse);
        channel = Integer.parseInt(reponse);
        // Converts the device's 0-based reply back to the 1-based numbering that setChannel
        // takes.
        return channel + 1;
    }

    /**
     * Supprime le signe de fin de ligne
     *
     * @param reponse réponse à modifier
     * @return String modifiée
     */
    private static String cleanReponseLigne(String reponse) {
        // Only the first carriage return is removed. Any other line ending stays in the string.
        return reponse.replaceFirst("\\r", "");
    }

    /**
     * Priorité (non supportée)
     *
     * @param priorite priorité
     */
    @Override
    public void setPriority(int priorite) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Port (non supporté)
     *
     * @return port
     */
    @Override
    public int getPort() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Description (non supportée)
     *
     * @param newDescription nouvelle description
     */
    @Override
    public final void setDescription2(final String newDescription) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Description (non supportée)
     *
     * @return description
     */
    @Override
    public String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setProcessorData(AudioProcessorData soundData) {
        // Null is accepted. getProcessorData rebuilds the object on the next call.
        this.soundData = soundData;
    }

    @Override
    public AudioProcessorData getProcessorData() {
        if (soundData == null) {
            // The fallback is built from base-class fields, not from the constructor arguments.
            soundData = new AudioProcessorData(siteName, roomName, host, terminalNumber);
        }
        // The room code is applied again on every call, so data passed in through setProcessorData
        // also carries the current room number.
        soundData.setCodeSalle(roomNumber);
        return soundData;
    }

    @Override
    public String getModelName() {
        return null;
    }

    @Override
    public int getInputCount() {
        return 0;
    }
}
