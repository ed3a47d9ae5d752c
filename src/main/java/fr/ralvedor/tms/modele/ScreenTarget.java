/*
 * Declares, on top of ServerTarget, what a screen must expose: its server link and parent server,
 * identity and label texts, equipment lists, and fields describing playback, timing and mode. Most
 * members are read-only. Setters exist only for the state, offset, last check, server mode,
 * in-service flag, priority, backup, last ping, current channel and ping target. Holders of a
 * ScreenTarget can read and update these without knowing the concrete class. Registering an
 * Observer is the only notification hook it declares.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.cache.DefaultKey;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Observer;
import java.util.Vector;

/**
 * A screen seen as a transfer target that also carries its equipment (server, projectors, sound
 * processor, control boxes) and the playback state reported by its server: play state, SPL and
 * CPL positions and durations, schedule mode, the next session and the pending user command
 * (in service) that the playback monitor waits to see confirmed.
 */
public interface ScreenTarget extends ServerTarget {

    ServerLink getServer();

    ServerLink getParentServer();

    int getType();

    int getScreenNumber();

    String getServerTypeName();

    String getName();

    int getNumber();

    String getLabel2();

    String getDisplayLabel();

    String getNotes();

    String getContact();

    String getContactName();

    String getSecondaryTitle();

    String getRequestId();

    String getLicenseKey();

    String getServerStatus();

    ArrayList<String> getWarnings();

    ProjectorBase getProjectorAt(int index);

    ArrayList<ProjectorBase> getProjectors();

    AudioProcessorBase getSoundProcessor();

    ArrayList<ActionBase> getControlBoxes();

    int getStatus();

    boolean isEnabled();

    boolean isLocked();

    boolean isPaused();

    boolean isRecording();

    byte getState();

    void setState(byte state);

    String getServerUrl();

    String getServerVersion();

    /**
     * Times, offsets and delays here are plain long values; the signatures fix no unit or epoch.
     */
    long getStartTime();

    long getOffset();

    void setOffset(long offset);

    long getLastCheck();

    void setLastCheck(long lastCheck);

    long getLastUpdate();

    long getDelay();

    long getTimestamp();

    EncodedText getServerKind();

    SerialValue getServerConnection();

    Vector<ScheduleRow> getChannels();

    /**
     * The lookup key is a SerialValue, the same type as getServerConnection and getCurrentChannel,
     * and the result has the element type held by getChannels.
     */
    ScheduleRow findRow(SerialValue value);

    ShowInfo2 getMediaBlock();

    ProgressState getCounter();

    Date getEndDate();

    Date getStartDate();

    String getSerial();

    byte getServerMode();

    void setServerMode(byte serverMode);

    byte cycleServerMode();

    boolean isInService();

    void setInService(boolean inService);

    void setServerPriority(byte serverPriority);

    void setServerBackup(byte serverBackup);

    void setLastPing(long lastPing);

    SerialValue getCurrentChannel();

    void setCurrentChannel(SerialValue currentChannel);

    void setPingTarget(BinaryValue pingTarget);

    boolean isSending();

    boolean acceptsImbFormat();

    boolean updateProgress(long time);

    /**
     * Callers must catch or declare every checked exception listed, including DefaultKey from the
     * server cache package, because the call may fail on text encoding, URL building or the
     * network.
     */
    void sendCommand(String keyDelivery, boolean flag) throws DefaultKey, UnsupportedEncodingException, MalformedURLException, SocketException, UnknownHostException;

    /**
     * Takes a java.util.Observer, so listeners written against that API can be registered
     * directly.
     */
    void addObserver(Observer observer);
}
