package fr.ralvedor.tms.modele.projecteur.socket;

/**
 * Classe qui sert à la commande des projecteurs depuis un socket
 */
public final class ProjectorVariantB extends ProjectorProtocol {

    public ProjectorVariantB(String roomId, String roomName, String hostName, int hostPort) {
        super(roomId, roomName, hostName, hostPort);
        this.setHost(hostName);
        // The port is then set to 43728, whatever hostPort was given.
        this.setPort(43728);
    }

}
