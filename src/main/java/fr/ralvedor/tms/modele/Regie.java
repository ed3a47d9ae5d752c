package fr.ralvedor.tms.modele;

/**
 * Une regie publicitaire (table regiepub) : son nom, si plusieurs comptes sont possibles, et le
 * serveur FTP par defaut ou envoyer les logs (adresse, login, mot de passe, repertoire).
 */
public class Regie {

    private String name;
    private boolean enabled;  // plusieurs comptes
    private String host;  // serveur FTP
    private String altHost;  // login FTP
    private String mountPath;  // mot de passe FTP
    private String directory;  // repertoire FTP

    public Regie(String name, boolean enabled, String host, String altHost, String mountPath, String directory) {
        this.name = name;
        this.enabled = enabled;
        this.host = host;
        this.altHost = altHost;
        this.mountPath = mountPath;
        this.directory = directory;
    }

    public final String getName() {
        return name;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final String getHost() {
        return host;
    }

    public final String getAltHost() {
        return altHost;
    }

    public final String getMountPath() {
        return mountPath;
    }

    public final String getDirectory() {
        return directory;
    }

    @Override
    public String toString() {
        return name;
    }

}
