/*
 * Same projector protocol on a fixed port, differing only in how the serial number reply is
 * decoded.
 */
package fr.ralvedor.tms.modele.projecteur.socket;

import fr.ralvedor.tms.util.LogManager;

import java.util.logging.Level;

/**
 * Classe qui sert à la commande des projecteurs depuis un socket
 */
public final class ProjectorVariantA extends ProjectorProtocol {

    public ProjectorVariantA(String roomId, String roomName, String hostName, int hostPort) {
        super(roomId, roomName, hostName, hostPort);
        this.setHost(hostName);
        // Called after super, so this fixed value follows whatever the superclass did with
        // hostPort.
        this.setPort(43680);
    }

    @Override
    public final String getModelName() {
        LogManager.logAutomation(host, "GET NUMERO DE SERIE PROJECTEUR ----------->>" + toHex(encodeCommand(CMD_SERIAL_NUMBER, null)), Level.FINEST);
        byte[] response = sendAndReceive(encodeCommand(CMD_SERIAL_NUMBER, null),false);
        LogManager.logAutomation(host, "GET NUMERO DE SERIE PROJECTEUR ----------->>" + toHex(response) + " --> REPONSE CONVERTIE = " + toHex(decodeResponse(response, CMD_SERIAL_NUMBER,null,false)), Level.FINEST);
        // Decoded with isChannelName false, so unlike the inherited version no extra byte before
        // the checksum is dropped.
        byte[] repo = decodeResponse(response, CMD_SERIAL_NUMBER,null,false);
        return new String(repo);
    }
}
