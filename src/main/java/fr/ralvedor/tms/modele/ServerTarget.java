/*
 * Contract for a server that transfers can be opened against. It exposes names, hosts, credentials
 * and paths, and manages transfer sessions through a BaseValue handle. That handle is returned by
 * openSession and passed back to closeSession and getStatus.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.transfer.TransfertPanel;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.serveurs.doremi.CommandType;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Calendar;

public interface ServerTarget {

    /**
     * ServerConfig returns its serverName here, the same field its equals and hashCode rely on.
     */
    String getName2();

    String getLabel();

    String getHost();

    String getAltHost();

    String getMountPath();

    String getBasePath();

    String getUsername();

    String getPassword();

    String getHomePath();

    boolean isActive();

    /**
     * In ServerConfig the transfer is already started and registered when this returns, so the
     * handle can go straight to getStatus.
     */
    BaseValue openSession(TransfertPanel tp, BaseValue outputResource, ServerTarget serverResolver,
            int cinemaNum, String title, EncodedText soundRoomRef, String targetPath,
            MainTMS parent, Calendar opensAt, boolean verifySize, boolean deleteSource,
            String protectedRegEx, String subtitleNames, boolean isDigitalCinema);

    /**
     * reçoit un BaseValue
     */
    void closeSession(BaseValue sessionID) throws CommandType, SocketException, UnknownHostException;

    /**
     * reçoit un BaseValue
     */
    ScheduleEntry getStatus(Database db, BaseValue sessionID) throws CommandType, SocketException, UnknownHostException;
}
