package fr.ralvedor.tms.modele;

/**
 * Une action configuree (table actions) : son type (TCP/IP ou WAVE), l'adresse et le port pour
 * une commande TCP/IP, ou le fichier son pour une action WAVE.
 */
public class ActionSettings {

    private String type;
    private String address;
    private String port;
    private String wavePath;

    public ActionSettings(String type, String address, String port) {
        this.type = type;
        this.address = address;
        this.port = port;
    }

    public ActionSettings(String type, String wavePath) {
        this.type = type;
        this.wavePath = wavePath;
    }

    public final String getType() {
        return type;
    }

    public final String getAddress() {
        return address;
    }

    public final String getPort() {
        return port;
    }

    public final String getWavePath() {
        return wavePath;
    }

}
