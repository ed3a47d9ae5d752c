/*
 * Declares what callers need from a connected server: connection lifecycle, playback control by
 * slot, content entries keyed by BinaryValue, lookups keyed by EncodedText, scheduling and
 * planning, and device readings. ItemEntry and SessionItem cast the ServerLink they receive to
 * Device, so an implementation passed to them must also be a Device. Many methods declare
 * SocketException and UnknownHostException, and several also declare CommandType or DefaultKey,
 * which must therefore be Throwable types that callers handle. Some methods take a second
 * ServerLink beside the receiver, so an operation on one link can refer to another.
 */
package fr.ralvedor.tms.serveurs;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.cache.DefaultKey;
import fr.ralvedor.tms.serveurs.doremi.CommandType;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public interface ServerLink
{
    public String getLabel();

    public void setLabel(String label);

    public void setDirectory(String exportDir);

    public void setServerName(String sName);

    public boolean isReady();

    public boolean hasSlot(int slot);

    public Segment getProjector();

    public ScheduleItem getStatus2() throws CommandType, SocketException, UnknownHostException;

    /**
     * reconnect reports failure as ServerException as well as network errors, while disconnect
     * declares DefaultKey and MalformedURLException instead.
     */
    public void reconnect() throws ServerException, SocketException, UnknownHostException;

    public void disconnect() throws DefaultKey, MalformedURLException, SocketException, UnknownHostException;

    /**
     * Playback is addressed by an int slot that hasSlot can check first; a failure arrives as
     * ServerException, whose getCode gives a byte, -1 when none was set.
     */
    public void startPlayback(int slot) throws ServerException, InterruptedException, MalformedURLException, SocketException, UnknownHostException;

    public void stopPlayback(int slot) throws ServerException, InterruptedException, MalformedURLException, SocketException, UnknownHostException;

    public void refresh() throws ServerException, SocketException, UnknownHostException;

    /**
     * lock and unlock declare InterruptedException, so the calling thread may be interrupted while
     * either is in progress.
     */
    public void lock() throws DefaultKey, InterruptedException, MalformedURLException, SocketException, UnknownHostException;

    public void unlock() throws DefaultKey, InterruptedException, MalformedURLException, SocketException, UnknownHostException;

    /**
     * addEntry, removeEntry, applyProfile and register declare plain Exception, so callers must
     * catch Exception itself and cannot tell failure kinds apart by signature.
     */
    public void addEntry(BinaryValue content) throws Exception;

    public Vector<ChannelItem> listEntries() throws CommandType, SocketException, UnknownHostException;

    public void removeEntry(BinaryValue entry) throws Exception;

    public ShowInfo2 findEntry(BinaryValue sessionID) throws CommandType, SocketException, UnknownHostException;

    public String getEntryLabel(BinaryValue encodedHandle) throws CommandType, SocketException, UnknownHostException;

    public void sendCommand(String command, boolean raw) throws DefaultKey, UnsupportedEncodingException, MalformedURLException, SocketException, UnknownHostException;

    /**
     * readStatusByte and writeStatusByte exchange a single byte; a failed read is reported as
     * ServerException rather than through the returned value.
     */
    public byte readStatusByte() throws ServerException, SocketException, UnknownHostException;

    public void writeStatusByte(byte status) throws DefaultKey, SocketException, UnknownHostException;

    public ScheduleEntry2 createSession(boolean isSecondExhibition, ServerLink server) throws CommandType, SocketException, UnknownHostException;

    public Date getLastUpdate() throws CommandType, SocketException, UnknownHostException;

    /**
     * These readings are boxed Byte values, so implementations can return null and callers must
     * check before unboxing.
     */
    public Byte getVolumeLevel();

    public Byte getBrightness();

    public Byte getContrast();

    public Vector<MacroBinding> listTracks() throws CommandType, SocketException, UnknownHostException;

    /**
     * scheduleShow reports its outcome as a boolean as well as through exceptions, and receives
     * the application object, a start time, a list of DisplayProperty and a second ServerLink.
     */
    public boolean scheduleShow(MainTMS tms, BinaryValue id, Date startDateTime, boolean atomos, String account, long tempsFoncDisque, ArrayList<DisplayProperty> prop, ServerLink server) throws CommandType, SocketException, UnknownHostException;

    public byte computeCode(MacroEntry pos) throws CommandType, SocketException, UnknownHostException;

    public void applyProfile(EncodedText linkedTrack) throws Exception;

    public ProgramLine loadProfile(EncodedText linkedTrack) throws CommandType, SocketException, UnknownHostException;

    public long getDuration(EncodedText id) throws DefaultKey, CommandType, SocketException, UnknownHostException;

    public Vector<Composition2> listSubtitles() throws CommandType, SocketException, UnknownHostException;

    public Vector<Composition2> listSchedules(boolean b) throws CommandType, SocketException, UnknownHostException;

    public ArrayList<EncodedText> listServers(boolean content) throws CommandType, SocketException, UnknownHostException;

    public boolean isAvailable(EncodedText encodedDocument, Date endOfSlot) throws SocketException, UnknownHostException;

    public boolean isBlocked(EncodedText encodedKey, Date day) throws SocketException, UnknownHostException;

    public EncodedText findMatch(Vector<ScheduleRow> entries) throws CommandType, SocketException, UnknownHostException;

    public Vector<Assignment> listOperators() throws CommandType, SocketException, UnknownHostException;

    /**
     * createFeature declares no checked exceptions, so building a BaseValue stays apart from
     * sending it with addFeature, which does declare network errors.
     */
    public BaseValue createFeature(ServerTarget server, int slot, String key, String sessionFile, String subTitleFile, EncodedText projectorInfos, Calendar schedule, String account);

    public void addFeature(BaseValue cpl) throws CommandType, SocketException, UnknownHostException;

    public ArrayList<ScheduleEntry> filterPlanning(Database store, ArrayList<ScheduleEntry> datasource) throws CommandType, SocketException, UnknownHostException;

    public ScheduleEntry findPlanning(Database store, BaseValue cpl) throws CommandType, SocketException, UnknownHostException;

    public String getDisplayName2(EncodedText encodedKey);

    public Vector<ScheduleEntry2> listPeriod(Calendar start, Calendar end, ServerLink server) throws CommandType, SocketException, UnknownHostException;

    public void sendTo(ScheduleEntry2 dc, MainTMS tms) throws DefaultKey, SocketException, UnknownHostException;

    public String getIdentifier();

    public SortableEntry getStateInfo();

    public ArrayList<LabelValue> listChannels() throws DefaultKey, CommandType, SocketException, UnknownHostException;

    public ArrayList<ScheduleRequest> listDevices() throws DefaultKey, CommandType, SocketException, UnknownHostException;

    /**
     * upload takes the whole file as one byte array and declares IOException, which already covers
     * SocketException and UnknownHostException.
     */
    public void upload(byte[] fileBuffer) throws DefaultKey, CommandType, IOException;

    public void register(LabelValue selectedImport) throws Exception;

    public String describeHandle(LabelValue item) throws DefaultKey, CommandType, SocketException, UnknownHostException;

    public ValidationIssue createRecord(BinaryValue payload, Date date1, ServerLink server2) throws CommandType, SocketException, UnknownHostException;

    public String getDescription(EncodedText encodedHandle) throws CommandType, SocketException, UnknownHostException;

    public ArrayList<Composition2> listDocuments();

    public String resolveValue(String cheminProgramme);

    /**
     * The DateRange passed here can still hold a null start or end, because DateRange sets neither
     * by default.
     */
    public ArrayList<Playlist> listGroups(DateRange period) throws DefaultKey, CommandType, IOException, InterruptedException;

    public Vector<String> listNames();

    public void setEnabled(boolean selected);

    /**
     * close declares network errors besides DefaultKey, while reset declares only DefaultKey.
     */
    public void close() throws DefaultKey, SocketException, UnknownHostException;

    public void reset() throws DefaultKey;

    public String getVersion();
}
