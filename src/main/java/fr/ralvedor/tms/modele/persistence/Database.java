/*
 * Gives the rest of the program one object for storage in an HSQLDB database (the driver it loads
 * is org.hsqldb.jdbcDriver). initialize must run first: it loads the settings, loads the driver,
 * builds a BoneCP pool and upgrades the schema, and only then does getConnection work. Many
 * methods just pass this object to static DAO classes, which take connections from it. The others
 * run JDBC themselves: they take a connection, usually close it in a finally block, and report
 * failures through HypervisorDao.showError. When the parent is a MainTMS, it serves as an
 * in-memory cache: reads look there first, and writes clear the affected entries before they
 * change the database.
 */
package fr.ralvedor.tms.modele.persistence;

import com.jolbox.bonecp.BoneCP;
import com.jolbox.bonecp.BoneCPConfig;
import com.publicinex.publicinexLogrequest.LogRequestDocument;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.ItemFinder;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.modele.TmsHypervisorLinkMediaCpl;
import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.modele.BookshopSchedule;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.HypervisorRow;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.modele.PosScheduleError;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.modele.ScreenTarget;
import fr.ralvedor.tms.modele.ContributionData;
import fr.ralvedor.tms.modele.Distributor2;
import fr.ralvedor.tms.modele.AudioArea;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.database.ConnectionPool;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.ShowtimeEntry;
import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.TmsException;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.doremi.ByteArrayKey;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;
import fr.mediavision.showLOGREQUEST10.LogPlaylistType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import lombok.SneakyThrows;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.SimpleLayout;
import org.json.JSONArray;

/**
 * One instance owns at most one pool. Every DAO call receives the instance itself, so the DAOs can
 * take their connections from getConnection.
 */
public final class Database {

    public static final String DATABASE_NAME = "cdsdb";
    // true : connexions fournies par le pool BoneCP, sinon par DriverManager
    public static boolean usePool = true;

    /**
     * Set by initialize from the settings or by setJdbcUrl. It is read when the pool is built and
     * again each time a DriverManager connection is opened.
     */
    private String jdbcUrl;
    /**
     * The parent cast to MainTMS, or null for any other ItemFinder. Every cache path first checks
     * it for null, so without a MainTMS every read goes to the database.
     */
    private MainTMS mainApp;

    /**
     * Null until createPool succeeds. If BoneCP construction throws, it stays null, and
     * getConnection fails while usePool is set.
     */
    private BoneCP connectionPool;
    /**
     * Passed on to the PlaylistDao loaders that resolve rooms and playlists through an ItemFinder.
     */
    private ItemFinder parent;

    /**
     * Opens no connection. initialize, or at least setJdbcUrl, must run before the first
     * getConnection.
     */
    public Database(ItemFinder parent) {
        this.parent = parent;
        if (parent instanceof MainTMS) {
            mainApp = (MainTMS) parent;
        }
    }

    /**
     * Returns false after handleException has reported the failure. Returns true only when the
     * settings loaded, the driver class loaded, a connection was obtained and the schema upgrade
     * reported success. When the upgrade returns false, the method does not return: an error
     * dialog is shown and the process exits.
     */
    public final boolean initialize(String tmsFolder) {
        try {
            // Must come first, because getDatabaseUrl and the pool sizes read in createPool come
            // from the settings loaded here. A missing file, an unreadable file and a TmsException
            // each have their own message, but all three end in false.
            ConfigSettings.loadFromDirectory(tmsFolder);

        } catch (FileNotFoundException ex) {
            HypervisorDao.handleException(
                ex,
                null,
                false,
                "config.properties : "
                    + Messages.getMessage("MSG_CONFIG_INTROUVABLE"));

            return false;

        } catch (IOException ex) {
            HypervisorDao.handleException(
                ex,
                null,
                false,
                "config.properties : "
                    + Messages.getMessage("MSG_CONFIG_ERREUR_LECTURE"));

            return false;

        } catch (TmsException ex) {
            HypervisorDao.handleException(
                ex, null, false, null);

            return false;
        }

        // The URL is fixed here, before createPool, because the pool configuration copies it when
        // it is built.
        jdbcUrl = ConfigSettings.getDatabaseUrl();

        try {
            // Loads the HSQLDB driver so that DriverManager can open the URL when usePool is
            // false. Any exception here, not only ClassNotFoundException, makes initialize return
            // false.
            Class.forName("org.hsqldb.jdbcDriver");
        } catch (Exception ex) {
            HypervisorDao.handleException(
                ex, null, false,
                Messages.getMessage("MSG_DRIVER_JDBC"));

            return false;
        }

        // createPool reports its own errors and returns nothing. A failed pool therefore shows up
        // at getConnection just below and ends in the last catch block.
        createPool();

        try {
            // This connection is taken only to run the schema upgrade, which must finish before
            // any other DAO reads tables that the upgrade may create or change.
            Connection connection = getConnection();
            boolean dbUpgraded = HypervisorDao.upgrade(connection);
            connection.close();
            if (!dbUpgraded) {
                GuiUtils.showMessageDialog(null,
                    Messages.getMessage("MSG_MAJ_BDD_ERREUR"),
                    Messages.getMessage("TITRE_APPLI_TMS"),
                    JOptionPane.ERROR_MESSAGE);
                // Ends the JVM with status 0, so a failed upgrade never returns to the caller.
                System.exit(0);
            }

            return true;

        } catch (Exception ex) {
            HypervisorDao.handleException(
                ex, null, false,
                Messages.getMessage("MSG_BDD_ERR_CONNECTION"));

            return false;
        }
    }

    /**
     * Changes the URL that DriverManager connections use. createPool builds a pool only while none
     * exists, so once a pool is in place it keeps the URL it was built with.
     */
    public final void setJdbcUrl(String url) {
        jdbcUrl = url;
        createPool();
    }

    /**
     * Builds the BoneCP pool on the first call that finds connectionPool null; later calls do
     * nothing. The pool size is the partition count times the per-partition bounds: for example, 2
     * partitions with a minimum of 2 and a maximum of 10 hold at least 4 and at most 20
     * connections.
     */
    private void createPool() {

        try {
            if (connectionPool == null) {

                // Logging is set up before the pool exists, so BoneCP's startup messages already
                // go to Database.log.
                configureLogging();

                BoneCPConfig config = new BoneCPConfig();
                config.setJdbcUrl(jdbcUrl);
                // The account is the same one getConnection passes to DriverManager; the two
                // places must stay in step.
                config.setUsername("tms");
                config.setPassword("tmspwd");

                config.setMinConnectionsPerPartition(
                    ConfigSettings.getDbMinConnPerPool());
                config.setMaxConnectionsPerPartition(
                    ConfigSettings.getDbMaxConnPerPool());
                config.setPartitionCount(ConfigSettings.getDbPools());

                // Statement logging is only ever switched on here. When the setting is off, BoneCP
                // keeps its default.
                if (ConfigSettings.isDatabaseLogQueries()) {
                    config.setLogStatementsEnabled(true);
                }

                // Turning connection tracking off is likewise optional and comes from the
                // settings.
                if (ConfigSettings.isDbDisableConnTracking()) {
                    config.setDisableConnectionTracking(true);
                }

                // The field is assigned only if the constructor returns. After a failed attempt it
                // stays null, so the next call to createPool tries again.
                connectionPool = new BoneCP(config);
            }

        } catch (Exception ex) {
            HypervisorDao.handleException(
                ex, null, false,
                Messages.getMessage("MSG_DRIVER_JDBC"));
        }
    }

    /**
     * Sends the output of the BoneCP logger to a rolling Database.log in the application log
     * directory. Any exception only prints a stack trace, so a logging problem never stops the
     * pool from being built.
     */
    private void configureLogging() {
        try {
            SimpleLayout layout = new SimpleLayout();
            RollingFileAppender fileAppender =
                new RollingFileAppender(layout, LogManager.getLogDirectory()
                    + File.separator + "Database.log");
            // The file rolls at 20MB and keeps five backups, so the log takes at most six files of
            // about 20MB each.
            fileAppender.setMaxFileSize("20MB");
            fileAppender.setMaxBackupIndex(5);

            // Replaces the SimpleLayout given to the constructor with a LogLayout bound to this
            // Database.
            fileAppender.setLayout(new LogLayout(this));

            Logger databaseLog = Logger.getLogger("com.jolbox.bonecp");

            // Removing the existing appenders first keeps a retried createPool from adding a
            // second file appender, which would write every line twice.
            databaseLog.removeAllAppenders();
            // The level is raised to DEBUG only when query logging is on; otherwise the logger
            // keeps the level it inherits.
            if (ConfigSettings.isDatabaseLogQueries()) {
                databaseLog.setLevel(Level.DEBUG);
            }
            databaseLog.addAppender(fileAppender);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SneakyThrows
    public final Connection getConnection() {
        if (usePool) {
            return connectionPool.getConnection();

        }
        return DriverManager.getConnection(jdbcUrl,
            "tms", "tmspwd");
    }

    /**
     * Accepts null, so finally blocks can call it even when getConnection threw before the
     * variable was set. A failure to close is reported, not rethrown.
     */
    public static void closeConnection(Connection connection) {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Accepts null like closeConnection. A rollback only undoes work done after auto-commit was
     * turned off on this connection.
     */
    public static void rollbackConnection(Connection connection) {
        try {
            if (connection != null) {
                connection.rollback();
            }
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Room list through RoomDao with no extra filter.
     */
    public final ArrayList<Salle> loadSalles() {
        return RoomDao.loadRooms(this,
            null);
    }

    public final Salle loadSalle(String codeSalleRecherche, boolean isArchivesItemFinder) {

        return RoomDao.loadRoom(this,
            null,
            codeSalleRecherche,
            false);
    }

    /**
     * Passes an empty filter, so RoomDao reads every playback room.
     */
    public final ArrayList<Salle> loadSallesUnfiltered() {
        return RoomDao.loadPlaybackRooms(this,
            "");
    }

    /**
     * Builds the filter from the int room number; for example, 3 gives " WHERE NumeroSalle=3 ".
     * Returns the first room found, or null when RoomDao returns null or an empty list.
     */
    public final Salle findSalleByNumero(int numero) {

        ArrayList<Salle> items = RoomDao.loadPlaybackRooms(this,
            " WHERE NumeroSalle=" + numero + " ");

        if (items == null || items.isEmpty()) {
            return null;
        }
        return items.get(0);
    }

    /**
     * The given room is wrapped in a one-item list and handed to RoomDao.updatePlayback with a
     * filter on its own number, so the caller's object is the one the DAO works on.
     */
    public final void loadSalle(Salle s) {

        final ArrayList<Salle> items = new ArrayList<Salle>();
        items.add(s);

        RoomDao.updatePlayback(this,
            items,
            " WHERE NumeroSalle=" + s.getNumber() + " ");

    }

    /**
     * Passes the room lists to be added and removed, together with their ids, to RoomDao in one
     * call.
     */
    public final void saveSalleLinks(ArrayList<Salle> newEntries,
                               ArrayList<Salle> deletedEntries,
                               ArrayList<Integer> addedIds,
                               ArrayList<Integer> deletedIds) {
        RoomDao.syncRooms(this,
            newEntries,
            deletedEntries,
            addedIds,
            deletedIds);
    }

    /**
     * Library list through ScheduleDao; the null argument is passed through unchanged.
     */
    public final ArrayList<ServerConfig> loadCplList() {
        return ScheduleDao.loadLibrairies(this,
            null);
    }

    public final ServerConfig loadCpl(String compoId) {
        return ScheduleDao.loadLibrairieById(this,
            null,
            compoId);
    }

    /**
     * Added and removed libraries, with their ids, go to ScheduleDao in one call, as in
     * saveSalleLinks.
     */
    public final void saveCplLinks(ArrayList<ServerConfig> cpls,
                             ArrayList<ServerConfig> removedCpls,
                             ArrayList<Integer> addedIds,
                             ArrayList<Integer> deletedIds) {
        ScheduleDao.saveLibrairies(this,
            cpls,
            removedCpls,
            addedIds,
            deletedIds);
    }

    /**
     * The MainTMS caches are cleared first, so that later reads go to the database and see the
     * updated CPLs instead of lists held in memory.
     */
    public final void saveSchedules(ArrayList<Composition2> librairies,
                              ArrayList<ContentList2> inventory,
                              boolean flag) {

        if (mainApp != null) {
            mainApp.clearCaches();
        }

        CplDao.updateCpls(this, librairies, inventory, flag);
    }

    public final ArrayList<ContentList2> loadSalleSchedules(Salle s) {
        return CplDao.loadInventoryBySalle(this, s, mainApp);
    }

    public final ArrayList<ContentList2> loadSchedules() {
        return CplDao.loadAllInventory(this,
            mainApp);
    }

    /**
     * With a MainTMS, an empty cached list counts as not loaded yet: the compositions are read
     * from the libraries, stored in MainTMS, and read back. Without a MainTMS, every call runs
     * CplDao.loadAllCpls, which is a different query from the cached path.
     */
    public final Vector<Composition2> loadAllCompositions() {
        if (mainApp != null) {
            Vector<Composition2> inventory = mainApp.getCompositions();
            if (inventory.isEmpty()) {
                inventory = CplDao.loadCplsFromLibraries(this, false);
                mainApp.setCompositions(inventory);
                // Returns what MainTMS holds after the set, through the same accessor that later
                // calls use.
                return mainApp.getCompositions();
            }

            return inventory;
        }

        return CplDao.loadAllCpls(this);
    }

    /**
     * The stored compositions as show rows (kind 2, the CPL id as payload, with its duration), so
     * that HypervisorDao.buildShowInfo completes the durations of a show read from its XML.
     */
    public final Vector<ScheduleRow> loadStatuses() {
        Vector<ScheduleRow> rows = new Vector<ScheduleRow>();
        for (Composition2 composition : loadAllCompositions()) {
            // Only the title, owner and duration carry data; the other fields are null, zero or
            // false.
            rows.add(new ScheduleRow(null, composition.getTitle(), (byte) 2, composition.getOwner(), null, composition.getDuration(), 0, false, 0L,
                false));
        }
        return rows;
    }

    /**
     * The null second argument is passed through to MacroTriggerStore unchanged.
     */
    public final Vector<MacroBinding> getMacroBindings() {
        return MacroTriggerStore.selectMacros(
            this,
            null);
    }

    /**
     * Clears the cached show for this room and size before saving, so that a later
     * loadPlaylistCached reads the new one. The last flag passed on is false here and true in
     * insertPlaylistCentral.
     */
    public final void insertPlaylist(String codeCompo,
                               String codeSalle,
                               ShowInfo2 showInfo,
                               String format,
                               byte size,
                               boolean locked) {

        if (mainApp != null) {
            mainApp.clearShowInfo(codeSalle, Byte.valueOf(size));
        }

        PlaylistDao.savePlaylist(this,
            codeCompo,
            codeSalle,
            showInfo,
            format,
            size,
            locked,
            false);
    }

    /**
     * Differs from insertPlaylist only in what reaches PlaylistDao: the format is null, locked is
     * false and the last flag is true. The format, locked and centralDh values given to this
     * method are not passed on.
     */
    public final void insertPlaylistCentral(String codeCompo,
                                     String codeSalle,
                                     ShowInfo2 showInfo,
                                     String format,
                                     byte size,
                                     boolean locked,
                                     boolean centralDh) {

        if (mainApp != null) {
            mainApp.clearShowInfo(codeSalle, Byte.valueOf(size));
        }

        PlaylistDao.savePlaylist(this,
            codeCompo,
            codeSalle,
            showInfo,
            null,
            size,
            false,
            true);
    }

    /**
     * Always asks the MainTMS cache first when there is one.
     */
    public final ShowInfo2 loadPlaylist(String code) {
        return loadPlaylistCached(code, true);
    }

    /**
     * Looks in the MainTMS cache only when loadExternalData is true. On a miss, or when the flag
     * is false, the playlist is read by name from the database, and a non-null result is then
     * stored in the cache in both cases. Calling with false therefore still refreshes the cached
     * entry.
     */
    public final ShowInfo2 loadPlaylistCached(String playlistId, boolean loadExternalData) {
        ShowInfo2 playlist = null;
        if (mainApp != null && loadExternalData) {
            playlist = mainApp.getShowInfo(playlistId);
        }

        if (playlist != null) {
            return playlist;
        }

        playlist = PlaylistDao.loadPlaylistByName(this,
            null,
            playlistId,
            parent);

        if (mainApp != null && playlist != null) {
            mainApp.putShowInfo(playlistId, playlist);
        }

        return playlist;
    }

    /**
     * Bypasses the cache. It passes no KDM list and true as the last flag, whereas loadPlaylistFor
     * passes the given targets and false.
     */
    public final ShowInfo2 loadPlaylistDirect(String playlistId) {
        return PlaylistDao.loadPlaylist(
            this,
            null,
            playlistId,
            null,
            parent,
            true);
    }

    /**
     * Bypasses the cache and passes the caller's targets on to PlaylistDao.loadPlaylist.
     */
    public final ShowInfo2 loadPlaylistFor(String playlistId, ArrayList<ServerTarget> kdms) {
        return PlaylistDao.loadPlaylist(
            this,
            null,
            playlistId,
            kdms,
            parent,
            false);
    }

    /**
     * Always takes the cached path when a MainTMS exists.
     */
    public final Vector<ChannelItem> listPlaylists(boolean includeRooms,
                                             boolean includePacks) {
        return listPlaylistsUsingCache(includeRooms, includePacks, true);
    }

    /**
     * With a MainTMS and includeCentral set, the full list is loaded into MainTMS once, and
     * MainTMS then filters it by includeRooms and includePacks. Otherwise the DAO applies the
     * filters in its query. The emptiness test is made on the filtered view, so a filter that
     * matches nothing causes the full list to be read and stored again on every call.
     */
    public final Vector<ChannelItem> listPlaylistsUsingCache(boolean includeRooms,
                                             boolean includePacks, boolean includeCentral) {
        Vector<ChannelItem> playlists;

        if (mainApp != null && includeCentral) {
            playlists = mainApp.getChannelItems(false, includeRooms, includePacks);

            if (playlists.isEmpty()) {
                playlists = PlaylistDao.listAllPlaylists(this);
                mainApp.setChannelItems(playlists);

                playlists = mainApp.getChannelItems(false, includeRooms, includePacks);
            }

        } else {
            playlists = PlaylistDao.listPlaylists(
                this, includeRooms, includePacks);
        }

        return playlists;
    }

    /**
     * Follows the same load-when-empty pattern as listPlaylistsUsingCache, with the first MainTMS
     * filter flag true and the others false. Without a MainTMS it reads through
     * PlaylistDao.listPacks instead.
     */
    public final Vector<ChannelItem> loadChannels() {
        Vector<ChannelItem> playlists;

        if (mainApp != null) {

            playlists = mainApp.getChannelItems(true, false, false);
            if (playlists.isEmpty()) {
                playlists = PlaylistDao.listAllPlaylists(this);
                mainApp.setChannelItems(playlists);

                playlists = mainApp.getChannelItems(true, false, false);
            }

        } else {
            playlists = PlaylistDao.listPacks(this);
        }

        return playlists;
    }

    /**
     * The cached show under this id is cleared before the delete, whatever the delete returns.
     */
    public final boolean deletePlaylist(String playlistId) {
        if (mainApp != null) {
            mainApp.clearShowInfo(playlistId, null);
        }

        return PlaylistDao.deleteByName(
            this,
            null,
            playlistId);
    }

    /**
     * A planned display session may be removed unless the TMS keeps it as a session of one of its
     * weekly series (cartons table): those are handled through their series.
     */
    public final boolean isDeletable(TimedEntry session) {
        return HypervisorDao.loadSession(this, null, session.getId()) == null;
    }

    /**
     * The designs that the weekly series of a display show (the code of their sessions), by name.
     */
    public final Vector<String> loadDesigns(String display) {
        // DISTINCT with ORDER BY returns each code once, sorted. After an error, the dialog is
        // shown and the codes read so far, possibly none, are returned.
        Vector<String> designs = new Vector<String>();
        Connection connection = null;
        try {
            connection = getConnection();
            PreparedStatement statement = connection.prepareStatement("SELECT DISTINCT code FROM cartons WHERE chemin=? ORDER BY code;");
            statement.setString(1, display);
            java.sql.ResultSet result = statement.executeQuery();
            while (result.next()) {
                designs.add(result.getString(1));
            }
            statement.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            closeConnection(connection);
        }
        return designs;
    }

    /**
     * The index of the automatic list kept for a content (listesautomatiques, by code), whose
     * linked CPLs are left out of the sessions that it fills; -1 when there is none.
     */
    public final int getLimitOccupied(String content) {
        // Several rows may share a code. Ordering by indexliste and reading only the first row
        // gives the smallest index: rows 4 and 2 give 2, and no row gives -1.
        Connection connection = null;
        try {
            connection = getConnection();
            PreparedStatement statement = connection.prepareStatement("SELECT indexliste FROM listesautomatiques WHERE code=? ORDER BY indexliste;");
            statement.setString(1, content);
            java.sql.ResultSet result = statement.executeQuery();
            int index = result.next() ? result.getInt(1) : -1;
            statement.close();
            return index;
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
            return -1;
        } finally {
            closeConnection(connection);
        }
    }

    public final boolean existsPlaylist(String playlistId) {
        return HypervisorDao.deletePlaylistByName(
            this,
            null,
            playlistId);
    }

    /**
     * Replaces the playlist inventory of each room or library entry in one transaction: first its
     * rows are deleted, then its playlists are inserted. An entry with a room code is keyed by
     * room; any other entry is keyed by its library id. A failure anywhere rolls back every entry.
     */
    public final void savePlaylistInventory(ArrayList<BookshopSchedule> entries) {
        Connection connection = null;
        PreparedStatement playlistStatement;
        PreparedStatement deleteStatement;

        try {
            connection = getConnection();
            connection.setAutoCommit(false);

            for (BookshopSchedule entry : entries) {

                if (entry.getCodeSalle() != null) {
                    // For a room, rows whose splid is a parent in the generic inventory are kept
                    // and only the other rows are replaced. For a library, every row with that
                    // library id is deleted.
                    deleteStatement = connection.prepareStatement(
                        "DELETE FROM inventaireplaylists WHERE splid not in (select distinct splidParent from inventairePlaylistsGeneriques) AND inventaireplaylists.CodeSalle=?;");
                    deleteStatement.setString(1, entry.getCodeSalle());
                } else {
                    deleteStatement = connection.prepareStatement(
                        "DELETE FROM inventaireplaylists WHERE LibrairieID=?;");
                    deleteStatement.setString(1, entry.getLibrairieId());
                }
                deleteStatement.executeUpdate();
                deleteStatement.close();

                if (entry.getCodeSalle() != null) {

                    // Room rows store only the playlist id and the room. Library rows also store
                    // the item's description as the library folder.
                    playlistStatement = connection.prepareStatement(
                        "INSERT INTO inventaireplaylists (splID, CodeSalle) VALUES (?, ?);");

                } else {
                    playlistStatement =
                        connection
                            .prepareStatement("INSERT INTO inventaireplaylists (splID, LibrairieID, DossierLibrairie) VALUES (?, ?, ?);");
                }

                for (ChannelItem item : entry.getPlaylists()) {

                    // An item is inserted only when findChildPlaylists returns an empty list for
                    // its id, on this same connection.
                    if (PlaylistDao.findChildPlaylists(this, connection,
                        item.getOwner()).isEmpty()) {

                        playlistStatement.setString(1, item.getOwner().toString());
                        // Column 2 holds either CodeSalle or LibrairieID, depending on the INSERT
                        // prepared above. The test on getCodeSalle must therefore match the one
                        // that chose the statement.
                        playlistStatement.setString(2,
                            ((entry.getCodeSalle() != null) ? entry.getCodeSalle() : entry.getLibrairieId()));

                        if (entry.getCodeSalle() == null) {
                            playlistStatement.setString(3, item.getDescription());
                        }

                        playlistStatement.executeUpdate();
                    }
                }

                playlistStatement.close();
            }

            // These run on the same connection before the commit, so the reconciliation of the
            // generic inventory, the purge of last-used rows and the flag reset commit or roll
            // back together with the new rows.
            PlaylistDao.reconcileGenericInventory(this, connection, parent);
            PlaylistDao.purgeOrphanLastUsed(this, connection);
            HypervisorDao.setInventoryPlaylistFlag(this, connection, false);

            connection.commit();
        } catch (Exception ex) {
            Database.rollbackConnection(connection);
            HypervisorDao.showError(ex, null);
        } finally {
            Database.closeConnection(connection);
        }
    }

    /**
     * Replaces the KDM inventory group by group in one transaction. A group's title serves as the
     * room code and its subtitle as the library id; a group with neither replaces the rows that
     * have no room and no library.
     */
    public final void saveItemGroups(ArrayList<ItemGroup> newEntries) {

        // The item groups cached per channel in MainTMS are cleared first, so that loadKdms reads
        // the rewritten rows.
        if (mainApp != null) {
            mainApp.clearItemGroups();
        }

        Connection connection = null;
        PreparedStatement kdmStatement;
        PreparedStatement deleteStatement;

        try {
            connection = getConnection();
            connection.setAutoCommit(false);

            for (ItemGroup entry : newEntries) {

                // delete existing inventory
                if (entry.getTitle() != null) {
                    // The title wins: a group with both a title and a subtitle deletes only by
                    // room code, although the rows it inserts carry both values.
                    deleteStatement = connection.prepareStatement("DELETE FROM inventairekdm WHERE CodeSalle=?;");
                    deleteStatement.setString(1, entry.getTitle());
                } else if (entry.getSubtitle() != null) {
                    deleteStatement = connection.prepareStatement("DELETE FROM inventairekdm WHERE LibrairieId=?;");
                    deleteStatement.setString(1, entry.getSubtitle());
                } else {
                    deleteStatement = connection.prepareStatement("DELETE FROM inventairekdm WHERE LibrairieId is null AND CodeSalle is null;");
                }
                deleteStatement.executeUpdate();

                deleteStatement.close();

                // One prepared INSERT per group, reused for every request. Columns 1 and 6 come
                // from the group, all the others from each request.
                kdmStatement =
                    connection
                        .prepareStatement("INSERT INTO inventairekdm"
                            + " (CodeSalle, CPLid, KDMid, DateDebut, DateFin, LibrairieId, NomCPL, CheminKDM, NumeroSerieSalle, kdmInstallee, cheminFTP, salleInactive)"
                            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ? , ?, ?);");

                for (ScheduleRequest scheduleRequest : entry.getItems()) {

                    kdmStatement.setString(1, entry.getTitle());

                    kdmStatement.setString(2, scheduleRequest.getData().getText());
                    kdmStatement.setString(3, scheduleRequest.getLabel().toString());

                    // A missing start or end date is stored as SQL NULL instead of causing an
                    // error.
                    Date fromDate = scheduleRequest.getStart();
                    if (fromDate != null) {
                        kdmStatement.setTimestamp(4, new Timestamp(
                            fromDate.getTime()));
                    } else {
                        kdmStatement.setTimestamp(4, null);
                    }

                    Date toDate = scheduleRequest.getEnd();
                    if (toDate != null) {
                        kdmStatement.setTimestamp(5, new Timestamp(toDate.getTime()));
                    } else {
                        kdmStatement.setTimestamp(5, null);
                    }

                    kdmStatement.setString(6, entry.getSubtitle());
                    kdmStatement.setString(7, scheduleRequest.getCode());
                    kdmStatement.setString(8, scheduleRequest.getPath2());
                    kdmStatement.setString(9, scheduleRequest.getComment());
                    kdmStatement.setBoolean(10, scheduleRequest.isActive());
                    kdmStatement.setString(11, scheduleRequest.getNotes());
                    kdmStatement.setBoolean(12, scheduleRequest.isReadOnly());

                    kdmStatement.executeUpdate();
                }

                kdmStatement.close();
            }

            // Runs before the commit, so the flag reset commits or rolls back together with the
            // inventory rows.
            HypervisorDao.setInventaireKdm(this, connection, false);
            connection.commit();

        } catch (Exception ex) {
            Database.rollbackConnection(connection);
            HypervisorDao.showError(ex, null);
        } finally {
            Database.closeConnection(connection);
        }
    }

    /**
     * Without a MainTMS, or for a null channel, the groups are read from the database on every
     * call. Otherwise they are cached per channel, and only a null entry counts as a miss. An
     * empty list counts as a hit, unlike the compositions and channel lists, where an empty list
     * means not loaded.
     */
    public final ArrayList<ItemGroup> loadKdms(ServerTarget channel) {
        ArrayList<ItemGroup> schedules = null;

        if (mainApp == null || channel == null) {
            return ScheduleDao.loadGroups(
                this,
                channel,
                mainApp);
        }

        schedules = mainApp.getItemGroups(channel);

        if (schedules == null) {

            schedules = ScheduleDao.loadGroups(
                this,
                channel,
                mainApp);

            mainApp.putItemGroups(channel, schedules);
        }

        return schedules;
    }

    /**
     * The audio playlist of this name, or the default one when the name is null; null when there
     * is none.
     */
    public final Choice loadCplInfo(String codeCompo) {
        // Works in two steps. First it finds the id of the playlistsaudio row, by name or by the
        // default flag; if several rows match, the first one returned is used. Then, after this
        // connection is closed, the id goes to HypervisorDao.loadPlaylist. No match, or an error,
        // gives null.
        String id = null;
        Connection connection = null;
        try {
            connection = getConnection();
            PreparedStatement statement;
            if (codeCompo != null) {
                statement = connection.prepareStatement("SELECT id FROM playlistsaudio WHERE nom=?;");
                statement.setString(1, codeCompo);
            } else {
                statement = connection.prepareStatement("SELECT id FROM playlistsaudio WHERE pardefaut=true;");
            }
            java.sql.ResultSet rs = statement.executeQuery();
            if (rs.next()) {
                id = String.valueOf(rs.getInt("id"));
            }
            statement.close();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
        // The int id read above is turned into a String for this lookup; -1 is passed as the last
        // argument.
        return id == null ? null : HypervisorDao.loadPlaylist(this, id, -1);
    }

    public final ServerTarget findTarget(EncodedText cplId, ServerTarget kdm, boolean flag, ServerTarget previousKdm) {
        return PlaylistDao.findSource(this, cplId, parent, kdm, flag, previousKdm);
    }

    public final String getCplSalleId(EncodedText cplId) {
        return getCplSalleIdCached(cplId, true);
    }

    /**
     * With a MainTMS and useCache set, a miss reloads the whole simple CPL list into MainTMS and
     * asks once more; a title still missing after that gives null. Otherwise the title is read
     * from the database for this one id.
     */
    public final String getCplSalleIdCached(EncodedText cplId, boolean useCache) {
        if (mainApp != null && useCache) {
            String name = mainApp.getEncodedText(cplId);
            if (name == null) {
                Vector names = CplDao.loadAllCplsSimple(this);
                mainApp.setEncodedTexts(names);
                name = mainApp.getEncodedText(cplId);
            }
            return name;
        }
        return CplDao.loadCplTitle(this, cplId);
    }

    public final ArrayList<Salle> getSallesForCpl(EncodedText cplId) {
        return loadSallesForCplConn(null, cplId);
    }

    public final ArrayList<Salle> loadSallesForCplConn(Connection connection, EncodedText cplId) {
        return PlaylistDao.findRoomsForContent(this, connection, cplId, parent);
    }

    public final ArrayList<ServerConfig> loadCplsByCpl(EncodedText cplId) {
        return PlaylistDao.findLibrariesForContent(this, null, cplId);
    }

    /**
     * Deletes the row linking the CPL to this room, then resets the inventory and CPL flags on the
     * same connection. No explicit transaction is opened here.
     */
    public final void deleteInventory(EncodedText cplId, Salle salle) {
        if (mainApp != null) {
            mainApp.clearCaches();
        }

        Connection connection = null;

        try {
            connection = getConnection();
            PreparedStatement statement =
                connection.prepareStatement("DELETE FROM inventaire WHERE cplid=? and codesalle=?;");
            statement.setString(1, cplId.toString());
            // The room is matched on its getName2 value, which is the key stored in the inventaire
            // table.
            statement.setString(2, salle.getName2());
            statement.executeUpdate();
            statement.close();

            HypervisorDao.setInventaireFlag(this, connection, false);
            HypervisorDao.setCplFlag(this, connection, false);
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    /**
     * Clears the caches first, as deleteInventory does, before the DAO removes the library link.
     */
    public final void deleteCplFromLibrary(EncodedText cplId, ServerConfig library) {
        if (mainApp != null) {
            mainApp.clearCaches();
        }

        PlaylistDao.removeInventory(this, cplId, library, null);
    }

    public final ArrayList<Salle> loadSallesByKey(BinaryValue item) {
        return PlaylistDao.findRoomsForPlaylist(this, null, item, parent);
    }

    public final String getPlaylistTitle(BinaryValue item) {
        return PlaylistDao.findPlaylistName(this, item);
    }

    public final Composition2 getComposition(EncodedText cplId) {
        return CplDao.loadCpl(this, null, cplId, true);
    }

    protected final Composition2 findComposition(Connection connection, EncodedText cplId) {
        return CplDao.loadCpl(this, connection, cplId, true);
    }

    public final String getSalleName(int numero) {
        return RoomDao.getRoomCodeByNumber(this, null, numero);
    }

    /**
     * The date is bound as text, so it is stored in whatever format the caller passes. Auto-commit
     * is turned off, and the insert is committed only after it succeeds.
     */
    public final void insertDolbyTransfert(String nom,
                                  String source,
                                  String date,
                                  String identifiant,
                                  String identifiantTransfert,
                                  String adresseIpDestination) {
        Connection connection = null;

        try {
            connection = getConnection();
            connection.setAutoCommit(false);

            PreparedStatement statement =
                connection
                    .prepareStatement("INSERT INTO DolbyTransferts (nom , source,  date, identifiant, identifiantTransfert, adresseIpDestination ) VALUES (?,?, ?, ?, ?,?);");
            statement.setString(1, nom);
            statement.setString(2, source);
            statement.setString(3, date);
            statement.setString(4, identifiant);
            statement.setString(5, identifiantTransfert);
            statement.setString(6, adresseIpDestination);
            statement.executeUpdate();
            statement.close();

            connection.commit();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    /**
     * Removes only the transfer matching both its id and its destination. deleteDolbyTransfertByIp
     * removes every transfer to an address.
     */
    public final void deleteDolbyTransfert(String identifiantTransfert, String adresseIpDestination) {
        Connection connection = null;

        try {
            connection = getConnection();
            PreparedStatement statement =
                connection
                    .prepareStatement("DELETE FROM DolbyTransferts WHERE identifiantTransfert=? AND adresseIpDestination=?;");
            statement.setString(1, identifiantTransfert);
            statement.setString(2, adresseIpDestination);
            statement.executeUpdate();
            statement.close();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    public final void deleteDolbyTransfertByIp(String adresseIpDestination) {
        Connection connection = null;

        try {
            connection = getConnection();
            PreparedStatement statement =
                connection.prepareStatement("DELETE FROM DolbyTransferts WHERE adresseIpDestination=?;");
            statement.setString(1, adresseIpDestination);
            statement.executeUpdate();
            statement.close();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    /**
     * Replaces the release date, distributor and contribution mode of the CPL and its weekly
     * contribution ranges.
     */
    public final void saveCplPacks(EncodedText cplId, ContributionData data, Vector<Vector> rows) {
        // Delete-then-insert in one transaction. The contributioncpl row of the CPL is rewritten,
        // then its weekly ranges are replaced through insertContributionWeeks, using the CPL id
        // and the data's distributor. A failure anywhere rolls back both tables.
        Connection connection = null;
        try {
            connection = getConnection();
            connection.setAutoCommit(false);
            PreparedStatement statement = connection.prepareStatement("DELETE FROM contributioncpl WHERE cplid=?;");
            statement.setString(1, cplId.getText());
            statement.executeUpdate();
            statement.close();

            statement = connection.prepareStatement("INSERT INTO contributioncpl (cplid, datesortie, iddistributeur, montantsspecifiques, "
                + "contributionunique, montant) VALUES (?, ?, ?, ?, ?, ?);");
            statement.setString(1, cplId.getText());
            // A missing date, distributor or amount is written as a typed SQL NULL, because setInt
            // and setDouble cannot take null.
            statement.setTimestamp(2, data.getDate() == null ? null : new Timestamp(data.getDate().getTime()));
            if (data.getDistributor() != null) {
                statement.setInt(3, data.getDistributor().getId());
            } else {
                statement.setNull(3, java.sql.Types.INTEGER);
            }
            statement.setBoolean(4, data.isSpecificAmounts());
            statement.setBoolean(5, data.isUniqueContribution());
            if (data.getAmount() != null) {
                statement.setDouble(6, data.getAmount());
            } else {
                statement.setNull(6, java.sql.Types.DOUBLE);
            }
            statement.executeUpdate();
            statement.close();

            statement = connection.prepareStatement("DELETE FROM contributionsemaines WHERE cplid=?;");
            statement.setString(1, cplId.getText());
            statement.executeUpdate();
            statement.close();

            insertContributionWeeks(connection, cplId, data.getDistributor(), rows);
            connection.commit();
        } catch (Exception ex) {
            rollbackConnection(connection);
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    /**
     * Saves the active flag and the rate of the distributor, and replaces its default weekly
     * contribution ranges (rows of number of weeks and size in GB).
     */
    public final void saveContributions(Distributor2 distributor, Vector<Vector> rows) {
        // Finds the distributor row by id and overwrites its name, active flag and rate in one
        // transaction with the ranges. Only the ranges whose cplid is NULL are replaced, so the
        // per-CPL ranges of this distributor stay.
        Connection connection = null;
        try {
            connection = getConnection();
            connection.setAutoCommit(false);
            PreparedStatement statement = connection.prepareStatement("UPDATE distributeurs SET nom=?, actif=?, taux=? WHERE id=?;");
            statement.setString(1, distributor.getName());
            statement.setBoolean(2, distributor.isUnique());
            if (distributor.getAmount() != null) {
                statement.setDouble(3, distributor.getAmount());
            } else {
                statement.setNull(3, java.sql.Types.DOUBLE);
            }
            statement.setInt(4, distributor.getId());
            statement.executeUpdate();
            statement.close();

            statement = connection.prepareStatement("DELETE FROM contributionsemaines WHERE iddistributeur=? AND cplid IS NULL;");
            statement.setInt(1, distributor.getId());
            statement.executeUpdate();
            statement.close();

            // A null CPL id makes every inserted range a default range of the distributor,
            // matching the rows deleted just above.
            insertContributionWeeks(connection, null, distributor, rows);
            connection.commit();
        } catch (Exception ex) {
            rollbackConnection(connection);
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    public final void saveLogPlaylist(LogPlaylistType logPlaylist,
                                com.solvelia.showLOGREQUEST10.LogPlaylistType managerLogPlaylist,
                                Date date,
                                boolean flag) {
        // MainTMS, possibly null, is passed on with both log types, the date and the flag.
        LogExporter.saveShowPlaylistLog(this, logPlaylist, managerLogPlaylist, date, flag, mainApp);
    }

    public final void saveLogRequest(LogRequestDocument.LogRequest request, Date date) {
        LogExporter.saveRequestLog(this, request, date, mainApp);
    }

    public final Vector<com.solvelia.showLOGREQUEST10.LogPlaylistType> loadLogPlaylists(String codeSalle) {
        return LogExporter.loadPendingPlaylists(this, codeSalle);
    }

    public final Vector<Vector> loadLogs(String codeSalle, Date start, Date end, String filter) {
        return LogExporter.queryPlayoutLogsForCpl(this, codeSalle, start, end, filter);
    }

    public final void assignCaisse(String caisseId, EncodedText cplId) {
        HypervisorDao.assignCaisse(this, caisseId, cplId);
    }

    /**
     * Clears CaisseId, Caisse2D3D and CaisseVersion on every cpl row whose CaisseId matches, in
     * one transaction. The cpl flag is reset in the same transaction.
     */
    public final void clearCaisse(String caisseId, EncodedText cplId) {
        Connection connection = null;

        try {
            connection = getConnection();
            connection.setAutoCommit(false);

            PreparedStatement statement =
                connection
                    .prepareStatement("UPDATE cpl SET CaisseId=NULL, Caisse2D3D=NULL, CaisseVersion=NULL WHERE CaisseId=?;");
            statement.setString(1, caisseId);
            statement.executeUpdate();
            statement.close();

            HypervisorDao.setCplFlag(this, connection, false);
            connection.commit();
        } catch (Exception ex) {
            rollbackConnection(connection);
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    public final Vector<String> loadContentCodeValues(ContentCode contentCode,
                                     int type,
                                     boolean flag,
                                     String codeSalle,
                                     Date start,
                                     Date end,
                                     int count,
                                     ArrayList<String> filters) {
        // MainTMS and this Database both go to GenericPackDao, which filters the playlist names by
        // category, room, period, count and the given filters.
        return GenericPackDao.filterPlaylistNames(mainApp, this, contentCode, type, flag, codeSalle, start, end, count, filters);
    }

    public final ArrayList<Salle> getSallesForPackage(BinaryValue item) {
        return PlaylistDao.findGenericRoomsForPlaylist(this, item, parent);
    }

    public final ArrayList<BinaryValue> getLinkedPackages(BinaryValue item) {
        return PlaylistDao.getChildSplIds(this, item);
    }

    public final ArrayList<BinaryValue> loadKeysForSalle(BinaryValue item, Salle salle, boolean flag) {
        return PlaylistDao.findGenericChildren(this, null, item, salle, flag);
    }

    /**
     * Clears both the composition list and the other caches, because the inventory entry changes
     * what loadAllCompositions and the CPL lookups return.
     */
    public final void updateCompositionTarget(EncodedText cplId, ServerTarget kdm, String value, boolean flag) {
        if (mainApp != null) {
            mainApp.clearCompositions();
            mainApp.clearCaches();
        }

        CplDao.saveInventoryEntry(this, cplId, kdm, value, flag);
    }

    public final void saveKdm(ServerTarget kdm,
                        String first,
                        String second,
                        Date start,
                        Date end,
                        String third,
                        String fourth,
                        String fifth,
                        boolean flag) {
        ScheduleDao.insertKdm(this, kdm, first, second, start, end, third, fourth, fifth, flag);
    }

    /**
     * In one transaction, empties logsindex and logs and sets envoye to 0 on every row of both
     * request tables. A failure rolls back all four statements.
     */
    public final void clearLogs() {
        Connection connection = null;

        try {
            connection = getConnection();
            connection.setAutoCommit(false);

            PreparedStatement indexStatement = connection.prepareStatement("DELETE FROM logsindex;");
            indexStatement.executeUpdate();
            PreparedStatement logsStatement = connection.prepareStatement("DELETE FROM logs;");
            logsStatement.executeUpdate();
            PreparedStatement requestStatement =
                connection.prepareStatement("UPDATE mediavisiondemandelogs SET envoye=0;");
            requestStatement.executeUpdate();
            PreparedStatement roomRequestStatement =
                connection.prepareStatement("UPDATE mediavisiondemandelogssalles SET envoye=0;");
            roomRequestStatement.executeUpdate();

            connection.commit();
        } catch (Exception ex) {
            rollbackConnection(connection);
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    public final void deleteKdm(ServerTarget kdm) {
        removeKdm(null, kdm);
    }

    /**
     * The item groups are cleared from MainTMS first; otherwise loadKdms would keep returning the
     * cached groups for the deleted KDMs.
     */
    protected final void removeKdm(Connection connection, ServerTarget kdm) {
        if (mainApp != null) {
            mainApp.clearItemGroups();
        }

        ScheduleDao.deleteKdmsFor(this, connection, kdm);
    }

    /**
     * The stored tasks; the tasks and the room given (those the caller holds) only tell which
     * equipment the steps may refer to, and the steps are matched against every stored action.
     */
    public final ArrayList<TaskModel> loadDeliveries(ArrayList<TaskModel> taches,
                                           Room salle) {
        // The rooms given to loadTaches come from MainTMS, or form an empty list when there is no
        // MainTMS.
        return HypervisorDao.loadTaches(
            mainApp,
            this,
            mainApp == null ? new ArrayList<Salle>() : mainApp.getRooms(),
            null);
    }

    /**
     * Only idTache reaches the DAO, which reads the actions of that one task.
     */
    public final ArrayList<Item> loadTaskContents(int idTache,
                                             ArrayList<TaskModel> taches,
                                             Room salle) {
        return HypervisorDao.loadTacheActions(
            mainApp,
            this,
            null,
            idTache);
    }

    /**
     * Deletes the task row first, then its content rows, by the same id.
     */
    public final void deleteTache(int idTache) {
        Connection connection = null;
        PreparedStatement statement;
        PreparedStatement contentStatement;

        try {
            connection = getConnection();
            statement = connection.prepareStatement("DELETE FROM tache WHERE id=?;");
            statement.setInt(1, idTache);
            statement.executeUpdate();

            contentStatement =
                connection.prepareStatement("DELETE FROM tacheContenus WHERE TacheId=?;");
            contentStatement.setInt(1, idTache);
            contentStatement.executeUpdate();

            connection.commit();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    /**
     * Inserts the title and CPL id of each media that has no key yet. An error ends the loop at
     * that media; the dialog is shown and the connection is closed.
     */
    public final void saveMedias(Vector<MediaInfo> newEntries) {

        Connection connection = null;
        PreparedStatement mediaStatement;

        try {
            connection = getConnection();

            for (MediaInfo item : newEntries) {

                // si le média n'a pas encore d'identifiant en base
                if (item.getKey() == null) {

                    mediaStatement =
                        connection
                            .prepareStatement("INSERT INTO media (titreMedia, idCaisse) VALUES (?, ?);");
                    mediaStatement.setString(1, item.getDisplayName());
                    mediaStatement.setString(2, item.getCplId());

                    if (item.getKey() != null) {
                        mediaStatement.setString(3, item.getKey());
                    }
                    mediaStatement.executeUpdate();
                    mediaStatement.close();
                }
            }

        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    public final void saveCu(LayoutItem dc) {
        HypervisorDao.insertDesignProperties(this, null, dc);
    }

    public final TimedEntry loadCO(long idCo) {
        return HypervisorDao.loadSession(this, null, idCo);
    }

    public final void saveCOs(Vector<TimedEntry> coList) {
        HypervisorDao.insertMissingSessions(this, coList);
    }

    public final void saveDeliveries(Vector<ScheduleEntry2> schedules, Salle s) {
        ScheduleDao.insertSchedules(this, schedules, s, false);
    }

    /**
     * All five arguments go to ScheduleDao.loadSchedules, with false added as the last flag.
     */
    public final Vector<ScheduleEntry2> loadPlanning(Salle salle,
                                                       Calendar start,
                                                       Calendar end,
                                                       boolean ss,
                                                       boolean encrypted,
                                                       boolean flag) {
        return ScheduleDao.loadSchedules(
            this,
            salle,
            start,
            end,
            ss,
            encrypted,
            flag,
            false);
    }

    public final ScheduleEntry2 loadLastPlayback(Salle salle,
                                             boolean ss,
                                             boolean encrypted,
                                             boolean believable) {
        return ScheduleDao.findCurrentSpl(
            this,
            salle,
            ss,
            encrypted);
    }

    public final ScheduleEntry2 loadPlanningItemDefault(Salle salle) {
        return ScheduleDao.findSchedule(
            this,
            salle,
            false,
            false,
            true,
            true);
    }

    public final ScheduleEntry2 getNextScheduleEntry(Salle salle, boolean flag) {
        return ScheduleDao.findCurrentSpl(
            this,
            salle,
            false,
            false);
    }

    public final void savePlanning(Salle salle, Calendar start, Calendar end, Boolean flag) {
        ScheduleDao.purgeSchedules(this, salle, start, end, flag);
    }

    public final ScheduleEntry2 loadShowing(Salle salle, boolean primary,
                                             boolean secondary) {
        return loadPlanningItem(salle, primary, secondary, true);
    }

    /**
     * With a MainTMS and flag set, the answer comes from MainTMS's record of the last playback,
     * without touching the database. Otherwise the current SPL is queried with the two booleans.
     */
    public final ScheduleEntry2 loadPlanningItem(Salle salle,
                                             boolean primary,
                                             boolean secondary,
                                             boolean flag) {

        ScheduleEntry2 item;
        if (mainApp != null && flag) {

            item = mainApp.getLastPlayback(salle, primary, secondary);

        } else {
            item = ScheduleDao.findCurrentSpl(
                this,
                salle,
                primary,
                secondary);
        }

        return item;
    }

    public final void updatePlaylistEntry(ChannelItem item) {
        HypervisorDao.updatePlaylistEntry(this, item);
    }

    /**
     * Follows the same load-when-empty pattern as loadAllCompositions, but for the alternative
     * list, which is read from the libraries with the flag true. Without a MainTMS it reads that
     * same list on every call.
     */
    public final Vector<Composition2> loadInventoryCached(boolean flag) {
        if (mainApp != null) {
            Vector<Composition2> inventory = mainApp.getAlternativeCompositions();
            if (inventory.isEmpty()) {
                inventory = CplDao.loadCplsFromLibraries(this, true);
                mainApp.setAlternativeCompositions(inventory);
                inventory = mainApp.getAlternativeCompositions();
            }

            return inventory;
        }

        return CplDao.loadCplsFromLibraries(this, true);
    }

    /**
     * Removes the media from the contents of every audio playlist, in a transaction of its own.
     */
    public final void deleteMediaContent(String mediaId) {
        Connection connection = null;

        try {
            connection = getConnection();
            connection.setAutoCommit(false);

            PreparedStatement statement =
                connection.prepareStatement("DELETE FROM playlistmediascontenus WHERE mediaid = ?;");
            statement.setString(1, mediaId);
            statement.executeUpdate();
            statement.close();

            connection.commit();
        } catch (Exception ex) {
            rollbackConnection(connection);
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    /**
     * A null or empty media id makes the call do nothing; no connection is taken.
     */
    public final void updateMediaAudio(String audioPath, String mediaId) {
        Connection connection = null;

        if (mediaId != null && !mediaId.isEmpty()) {
            try {
                connection = getConnection();
                PreparedStatement statement =
                    connection.prepareStatement("UPDATE media SET cheminAudio=? where id=?;");
                statement.setString(1, audioPath);
                statement.setString(2, mediaId);
                statement.executeUpdate();
                statement.close();
            } catch (Exception ex) {
                HypervisorDao.showError(ex, null);
            } finally {
                closeConnection(connection);
            }
        }
    }

    public final ArrayList<String> loadValues(String key) {
        return MediaQueries.loadValues(this, null, key);
    }

    public final JSONArray loadJsonArray(String first, String second) {
        return MediaQueries.loadJsonArray(this, null, first, second);
    }

    /**
     * Replaces the room's audio player row: first it deletes by room key, then it inserts when the
     * room has a player. A room without a player therefore ends up with no row. The commit runs
     * only when every statement succeeds.
     */
    public final void saveAudioPlayer(Salle salle) {
        Connection connection = null;

        try {
            connection = getConnection();
            connection.setAutoCommit(false);

            PreparedStatement statement =
                connection.prepareStatement("DELETE FROM audioPlayer where idSalle = ?;");
            statement.setString(1, salle.getName2());
            statement.executeUpdate();
            statement.close();

            // A null player means only the delete above takes effect.
            AudioPlayer audioPlayer = salle.getScreenModel();
            if (audioPlayer != null) {
                PreparedStatement insertStatement =
                    connection
                        .prepareStatement("INSERT INTO audioPlayer (typeAudioPlayer, idZone, adresseIP, login, motDePasse, loginXBMC, motDePasseXBMC, idSalle) VALUES(?, ?, ?, ?, ?, ?, ?, ?)");
                insertStatement.setString(1, audioPlayer.getName());
                insertStatement.setString(2, audioPlayer.getZoneId());
                insertStatement.setString(3, audioPlayer.getAddress());
                insertStatement.setString(4, audioPlayer.getUsername());
                insertStatement.setString(5, audioPlayer.getPassword());
                insertStatement.setString(6, audioPlayer.getXbmcLogin());
                insertStatement.setString(7, audioPlayer.getXbmcPassword());
                insertStatement.setString(8, salle.getName2());
                insertStatement.executeUpdate();
                insertStatement.close();
            }

            connection.commit();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    public final Choice loadCplById(int id) {

        return HypervisorDao.loadPlaylist(this, null, id);
    }

    /**
     * Commits after each insert, so an error partway keeps the rows already inserted. Nothing is
     * deleted first, so a second call with the same properties inserts the same pairs again.
     */
    public final void saveDisplayProperties(String scheduleId, ArrayList<DisplayProperty> properties) {
        Connection connection = null;

        try {
            connection = getConnection();
            connection.setAutoCommit(false);

            for (DisplayProperty property : properties) {
                PreparedStatement statement =
                    connection
                        .prepareStatement("INSERT INTO DisplayPropertiesperschedule (idDisplayProperty, idSchedule) VALUES (?, ?);");
                statement.setString(1, property.getCode());
                statement.setString(2, scheduleId);
                statement.executeUpdate();
                statement.close();
                connection.commit();
            }
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    /**
     * Walks three format lists and one language list. Each non-empty item missing from its lookup
     * table is inserted, and the items are also joined with spaces into strings used for the
     * combined entries at the end. The inserts run on this method's connection without an explicit
     * transaction.
     */
    public final void saveFormats(ScheduleEntry2 schedule) {
        Connection connection = null;

        try {
            connection = getConnection();

            String formats = "";
            if (schedule.getWarnings() != null && !schedule.getWarnings().isEmpty()) {
                for (String format : schedule.getWarnings()) {
                    formats = TextUtils.join(" ", formats, format);
                    if (format != null && !format.isEmpty() && !HypervisorDao.formatExists(this, format)) {
                        PreparedStatement statement =
                            connection.prepareStatement("INSERT INTO afficheurlisteformats (nom) VALUES (?);");
                        statement.setString(1, format);
                        statement.executeUpdate();
                        statement.close();
                    }
                }
            }

            String pictureFormats = "";
            if (schedule.getErrors() != null && !schedule.getErrors().isEmpty()) {
                for (String format : schedule.getErrors()) {
                    pictureFormats = TextUtils.join(" ", pictureFormats, format);
                    if (format != null && !format.isEmpty() && !HypervisorDao.formatExists(this, format)) {
                        PreparedStatement statement =
                            connection.prepareStatement("INSERT INTO afficheurlisteformats (nom) VALUES (?);");
                        statement.setString(1, format);
                        statement.executeUpdate();
                        statement.close();
                    }
                }
            }

            String soundFormats = "";
            if (schedule.getTags() != null && !schedule.getTags().isEmpty()) {
                for (String format : schedule.getTags()) {
                    soundFormats = TextUtils.join(" ", soundFormats, format);
                    if (format != null && !format.isEmpty() && !HypervisorDao.formatExists(this, format)) {
                        PreparedStatement statement =
                            connection.prepareStatement("INSERT INTO afficheurlisteformats (nom) VALUES (?);");
                        statement.setString(1, format);
                        statement.executeUpdate();
                        statement.close();
                    }
                }
            }

            String languages = "";
            if (schedule.getNotes() != null && !schedule.getNotes().isEmpty()) {
                for (String language : schedule.getNotes()) {
                    languages = TextUtils.join(" ", languages, language);
                    if (language != null && !language.isEmpty() && !HypervisorDao.languageExists(this, language)) {
                        PreparedStatement statement =
                            connection.prepareStatement("INSERT INTO afficheurlistelangues (nom) VALUES (?);");
                        statement.setString(1, language);
                        statement.executeUpdate();
                        statement.close();
                    }
                }
            }

            String language = "";
            if (schedule.getLanguage() != null) {
                language = TextUtils.join(" ", language, schedule.getLanguage());
            }
            // The combined language is the main language followed by all the listed ones. It is
            // stored as one more lookup entry when it is non-empty and absent.
            String fullLanguage = TextUtils.join(" ", language, languages);
            if (!HypervisorDao.languageExists(this, fullLanguage) && !fullLanguage.isEmpty()) {
                PreparedStatement statement =
                    connection.prepareStatement("INSERT INTO afficheurlistelangues (nom) VALUES (?);");
                statement.setString(1, fullLanguage);
                statement.executeUpdate();
                statement.close();
            }

            // The combined format is built in this order: the schedule's own format, then the
            // picture, sound and general formats. Changing the order changes the stored string and
            // so creates a different entry.
            String fullFormat = "";
            if (schedule.getFormat() != null) {
                fullFormat = schedule.getFormat();
            }
            if (pictureFormats != null) {
                fullFormat = TextUtils.join(" ", fullFormat, pictureFormats);
            }
            if (soundFormats != null) {
                fullFormat = TextUtils.join(" ", fullFormat, soundFormats);
            }
            if (formats != null) {
                fullFormat = TextUtils.join(" ", fullFormat, formats);
            }
            if (fullFormat != null && !fullFormat.isEmpty() && !HypervisorDao.formatExists(this, fullFormat)) {
                PreparedStatement statement =
                    connection.prepareStatement("INSERT INTO afficheurlisteformats (nom) VALUES (?);");
                statement.setString(1, fullFormat);
                statement.executeUpdate();
                statement.close();
            }
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    public final void saveDeliveriesFlag(Vector<ScheduleEntry2> schedules, Salle channel, boolean flag) {
        ScheduleDao.insertSchedules(
            this,
            schedules,
            channel,
            true);
    }

    public final void saveUnit(ScheduleEntry2 schedule, String value, boolean flag) {
        ScheduleDao.saveSchedule(this, schedule, value, flag);
    }

    /**
     * Writes the duration, then resets the schedule flag on the same connection.
     */
    public final void updateScheduleDuration(long duree, String scheduleId) {
        Connection connection = null;

        try {
            connection = getConnection();
            PreparedStatement statement =
                connection.prepareStatement("UPDATE schedule set duree = ? WHERE id = ?;");
            statement.setLong(1, duree);
            statement.setString(2, scheduleId);
            statement.executeUpdate();
            statement.close();

            HypervisorDao.setScheduleFlag(this, connection, false);
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    public final void saveUserAccount(String value, UserAccount account, String first, String second, String third) {
        ScheduleDao.logAction(this, value, account, first, second, third);
    }

    public final boolean authenticate(TmsModelFacade login, String value) {
        return ScheduleDao.verifyLogin(this, login, value);
    }

    /**
     * Marks only this account as last used: every row is cleared, then this account's row is set.
     * Both run in one transaction, so the committed table never shows zero or two marked accounts
     * because of this call.
     */
    public final void updateAccount(UserAccount account) {
        Connection connection = null;

        try {
            connection = getConnection();
            connection.setAutoCommit(false);

            PreparedStatement resetStatement =
                connection.prepareStatement("UPDATE COMPTESUTILISATEURS SET DERNIERUTILISE=false;");
            resetStatement.executeUpdate();
            resetStatement.close();

            PreparedStatement statement =
                connection.prepareStatement("UPDATE COMPTESUTILISATEURS SET DERNIERUTILISE=true WHERE ID=?;");
            statement.setInt(1, account.getId());
            statement.executeUpdate();
            statement.close();

            connection.commit();
        } catch (Exception ex) {
            rollbackConnection(connection);
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    public final boolean checkPassword(Integer accountId, String value) {
        return ScheduleDao.verifyPassword(this, accountId, value);
    }

    public final void insertCounters(String playlistId, int first, int second, int third) {
        PlaylistDao.updateDurees(this, playlistId, first, second, third);
    }

    public final void linkItem(String value, BinaryValue item) {
        HypervisorDao.linkItem(this, value, item);
    }

    /**
     * Rewrites the macro list and macro mappings of one room in a single transaction. The macro
     * list flag is cleared in the same transaction.
     */
    public final void saveMacros(Salle salle) {
        Connection connection = null;

        try {
            connection = getConnection();
            connection.setAutoCommit(false);

            Vector<MacroBinding> macros = salle.getAllowedItems();
            HashMap<MacroBinding, MacroBinding> mappings = salle.getItemMap();

            // Deletes the rows of every room that is no longer in the salle table, before this
            // room's own rows are handled.
            PreparedStatement listStatement =
                connection
                    .prepareStatement("DELETE FROM macroList WHERE CodeSalle not in (select codesalle from salle);");
            listStatement.executeUpdate();
            PreparedStatement correspondanceStatement =
                connection
                    .prepareStatement("DELETE FROM macroCorrespondance WHERE CodeSalle not in (select codesalle from salle);");
            correspondanceStatement.executeUpdate();
            correspondanceStatement.close();

            // When the room has no allowed macros, its existing list and correspondence rows stay
            // as they are; only the orphaned rows and the flag change.
            if (macros != null && !macros.isEmpty()) {
                PreparedStatement deleteCorrespondance =
                    connection.prepareStatement("DELETE FROM macroCorrespondance WHERE CodeSalle=?;");
                deleteCorrespondance.setString(1, salle.getName2());
                deleteCorrespondance.executeUpdate();
                PreparedStatement deleteList =
                    connection.prepareStatement("DELETE FROM macroList WHERE CodeSalle=?;");
                deleteList.setString(1, salle.getName2());
                deleteList.executeUpdate();

                for (MacroBinding macro : macros) {
                    PreparedStatement insertStatement =
                        connection
                            .prepareStatement("INSERT INTO macroList (CodeSalle, IdMacro, Nom) VALUES (?, ?, ?);");
                    insertStatement.setString(1, salle.getName2());
                    // The macro id comes from the binding's owner and the name from its macro's
                    // key.
                    insertStatement.setString(2, macro.getOwner().toString());
                    insertStatement.setString(3, macro.getMacro().getKey());
                    insertStatement.executeUpdate();
                }

                for (Map.Entry<MacroBinding, MacroBinding> entry : mappings.entrySet()) {
                    MacroBinding key = entry.getKey();
                    MacroBinding value = entry.getValue();
                    // Entries with a null key are skipped. The map key is stored as
                    // IdMacroReferent and the map value as IdMacro.
                    if (key != null) {
                        PreparedStatement insertStatement =
                            connection
                                .prepareStatement("INSERT INTO macroCorrespondance (CodeSalle, IdMacro, IdMacroReferent, parametreCorrespondance) VALUES (?, ?, ?, ?);");
                        insertStatement.setString(1, salle.getName2());

                        String macroId;
                        // Chooses the stored id. A ByteArrayKey with a null value becomes
                        // LBL_NE_RIEN_FAIRE; one whose text is empty becomes a String built from
                        // its raw bytes; any other owner is stored as its text.
                        if (value.getOwner() instanceof ByteArrayKey) {
                            if (value.getOwner().getValue() == null) {
                                macroId = "LBL_NE_RIEN_FAIRE";
                            } else if (value.getOwner().toString().isEmpty()) {
                                macroId = new String(((ByteArrayKey) value.getOwner()).getBytes());
                            } else {
                                macroId = value.getOwner().toString();
                            }
                        } else {
                            macroId = value.getOwner().toString();
                        }

                        insertStatement.setString(2, macroId);
                        insertStatement.setString(3, key.getOwner().toString());
                        // A null description is stored as an empty string, so
                        // parametreCorrespondance is never NULL from this path.
                        insertStatement.setString(4,
                            value.getMacro().getDescription() == null ? "" : value.getMacro().getDescription());
                        insertStatement.executeUpdate();
                    }
                }
            }

            HypervisorDao.setMacroListFlag(this, connection, false);
            connection.commit();
        } catch (Exception ex) {
            rollbackConnection(connection);
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    /**
     * Rewrites the trigger list and trigger mappings of one room in a single transaction. The
     * trigger list flag is cleared in the same transaction.
     */
    public final void saveTriggers(Salle salle) {
        Connection connection = null;

        try {
            connection = getConnection();
            connection.setAutoCommit(false);

            Vector<Assignment> triggers = salle.getAllowedTypes();
            HashMap<Assignment, Assignment> mappings = salle.getTypeMap();

            PreparedStatement listStatement =
                connection
                    .prepareStatement("DELETE FROM triggerList WHERE CodeSalle not in (select codesalle from salle);");
            listStatement.executeUpdate();
            PreparedStatement correspondanceStatement =
                connection
                    .prepareStatement("DELETE FROM triggerCorrespondance WHERE CodeSalle not in (select codesalle from salle);");
            correspondanceStatement.executeUpdate();
            correspondanceStatement.close();

            // Unlike saveMacros, this room's correspondences are deleted and rewritten even when
            // its trigger list is empty; only the list rows depend on that list.
            PreparedStatement deleteCorrespondance =
                connection.prepareStatement("DELETE FROM triggerCorrespondance WHERE CodeSalle=?;");
            deleteCorrespondance.setString(1, salle.getName2());
            deleteCorrespondance.executeUpdate();

            if (triggers != null && !triggers.isEmpty()) {
                PreparedStatement deleteList =
                    connection.prepareStatement("DELETE FROM triggerList WHERE CodeSalle=?;");
                deleteList.setString(1, salle.getName2());
                deleteList.executeUpdate();

                for (Assignment trigger : triggers) {
                    PreparedStatement insertStatement =
                        connection
                            .prepareStatement("INSERT INTO triggerList (CodeSalle, IdTrigger, Nom) VALUES (?, ?, ?);");
                    insertStatement.setString(1, salle.getName2());
                    insertStatement.setString(2, trigger.getKey().toString());
                    insertStatement.setString(3, trigger.getValue().getText());
                    insertStatement.executeUpdate();
                }
            }

            for (Map.Entry<Assignment, Assignment> entry : mappings.entrySet()) {
                Assignment key = entry.getKey();
                Assignment value = entry.getValue();
                if (key != null) {
                    PreparedStatement insertStatement =
                        connection
                            .prepareStatement("INSERT INTO triggerCorrespondance (CodeSalle, IdTrigger, IdTriggerReferent) VALUES (?, ?, ?);");
                    insertStatement.setString(1, salle.getName2());
                    // The map value's key is stored as IdTrigger and the map key's key as
                    // IdTriggerReferent. Entries with a null key are skipped.
                    insertStatement.setString(2, value.getKey().toString());
                    insertStatement.setString(3, key.getKey().toString());
                    insertStatement.executeUpdate();
                }
            }

            HypervisorDao.setTriggerListFlag(this, connection, false);
            connection.commit();
        } catch (Exception ex) {
            rollbackConnection(connection);
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    public final void linkSalles(Salle from, Salle to) {
        MacroTriggerStore.copyMacros(this, from, to);
    }

    public final void unlinkSalles(Salle from, Salle to) {
        MacroTriggerStore.copyTriggers(this, from, to);
    }

    public final void copyMacro(Salle salle, String value, Salle referent, MacroBinding macro) {
        MacroTriggerStore.linkMacro(this, salle, value, referent, macro);
    }

    public final void copyAssignment(Salle salle, String value, Salle referent, Assignment trigger) {
        MacroTriggerStore.linkTrigger(this, salle, value, referent, trigger);
    }

    public final void insertMapping(TabletWebServiceClient cinema) {
        MacroTriggerStore.saveCinemaMacros(this, cinema);
    }

    public final void updateMapping(TabletWebServiceClient cinema) {
        MacroTriggerStore.saveCinemaTriggers(this, cinema);
    }

    /**
     * Removes the macro and trigger correspondances of the remote cinema.
     */
    public final void deleteMapping(TabletWebServiceClient cinema) {
        // The two deletes run without an explicit transaction.
        Connection connection = null;
        try {
            connection = getConnection();
            PreparedStatement statement = connection.prepareStatement("DELETE FROM cinemaDistantMacroCorrespondance WHERE CodeCinema=?;");
            statement.setString(1, cinema.getCode());
            statement.executeUpdate();
            statement.close();
            statement = connection.prepareStatement("DELETE FROM cinemaDistantTriggerCorrespondance WHERE CodeCinema=?;");
            statement.setString(1, cinema.getCode());
            statement.executeUpdate();
            statement.close();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    /**
     * Macros are loaded before triggers.
     */
    public final void applyMapping(TabletWebServiceClient cinema) {
        MacroTriggerStore.loadCinemaMacros(this, cinema);
        MacroTriggerStore.loadCinemaTriggers(this, cinema);
    }

    public final void deleteTransfert(String transferId) {
        Connection connection = null;

        try {
            connection = getConnection();
            PreparedStatement statement =
                connection.prepareStatement("DELETE FROM transfertPlaylistsCentralise WHERE Id=?;");
            statement.setString(1, transferId);
            statement.executeUpdate();
            statement.close();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    public final ScheduleEntry2 findScheduleAt(MainTMS tms, String value, Date date) {
        return ScheduleDao.findScheduleAt(this, tms, value, date);
    }

    public final void purgeOrphanPlaylists() {
        PlaylistDao.purgeGenericInventory(this);
    }

    public final void cleanSchedules(Salle salle, boolean flag) {
        ScheduleDao.cleanSchedules(this, salle, flag);
    }

    public final void addScheduleError(PosScheduleError entry, boolean flag) {
        HypervisorDao.saveHypervisorEntry(this, entry, flag);
    }

    public final void markScheduleProcessed(String id) {
        HypervisorDao.deleteEntry(this, id);
    }

    /**
     * A null date is stored as NULL; the PKCS12 column takes getStatus.
     */
    public final void updateWebService(ShowtimeEntry config) {
        Connection connection = null;

        try {
            connection = getConnection();
            PreparedStatement statement =
                connection
                    .prepareStatement("UPDATE ConfigurationWebServicesTablettes SET datecreation=?, PKCS12=? WHERE id = ?;");
            if (config.getDate() != null) {
                statement.setTimestamp(1, new Timestamp(config.getDate().getTime()));
            } else {
                statement.setTimestamp(1, null);
            }
            statement.setString(2, config.getStatus());
            statement.setInt(3, config.getId());
            statement.executeUpdate();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

    public final HypervisorRow getHypervisorState() {
        return HypervisorDao.getHypervisorData(this);
    }

    /**
     * Uses the caller's connection when one is given and leaves it open; otherwise it takes its
     * own connection and closes it. It commits in both cases, so any pending work on the caller's
     * connection is committed too.
     */
    public final void setProjector(Connection connection, boolean flag) {
        Connection current = null;

        try {
            current = connection == null ? getConnection() : connection;
            PreparedStatement statement =
                current.prepareStatement("UPDATE Hypervisordata SET PROJECTOR = ?");
            statement.setBoolean(1, false);
            statement.executeUpdate();
            statement.close();
            current.commit();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            if (connection == null) {
                closeConnection(current);
            }
        }
    }

    public final void setAudioProcessor(Connection connection, boolean flag) {
        Connection current = null;

        try {
            current = getConnection();
            PreparedStatement statement =
                current.prepareStatement("UPDATE Hypervisordata SET AUDIOPROCESSOR = ?");
            statement.setBoolean(1, false);
            statement.executeUpdate();
            statement.close();
            current.commit();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(current);
        }
    }

    public final void setHypervisorFlag(Connection connection, boolean flag) {
        HypervisorDao.setHypervisorFlag(this, connection, flag);
    }

    public final void updateScheduleTimestamp(Connection connection, Date date) {
        HypervisorDao.setHypervisorDate(this, null, date);
    }

    public final void saveLinkMediaCpl(ArrayList<TmsHypervisorLinkMediaCpl> links) {
        HypervisorDao.saveMediaCplLinks(this, links);
    }

    public final int lookupId(String name) {
        return HypervisorDao.lookupId(this, name);
    }

    public final void setAllFlags(boolean flag) {
        HypervisorDao.setAllFlags(this, flag);
    }

    /**
     * Fails (throws) when no connection can be had, so that what follows runs only on a reachable
     * database.
     */
    public final void checkConnection() {
        closeConnection(getConnection());
    }

    public final ArrayList<ServerConfig> getServerConfigsForPackage(BinaryValue item) {
        return PlaylistDao.findLibrariesForPlaylist(this, null, item);
    }

    public final String getShowIdForPackage(BinaryValue item) {
        return PlaylistDao.findPlaylistName(this, item);
    }

    public final ArrayList<String> getShowIdsForCpl(EncodedText cplId) {
        return PlaylistDao.findPlaylistNamesForContent(this, cplId);
    }

    public final ArrayList<String> getShowIdsForPackage(BinaryValue item) {
        return PlaylistDao.findPlaylistNamesInPack(this, item);
    }

    public final Date getDateForPackage(BinaryValue item, Salle salle) {
        return PlaylistDao.findLastUsed(this, null, item, salle);
    }

    public final Date getDateForCpl(EncodedText cplId, Salle salle) {
        return CplDao.getLastUsedDate(this, cplId, salle);
    }

    public final ScheduleRequest getScheduleRequest(LabelValue kdmId) {
        return ScheduleDao.findKdm(this, kdmId);
    }

    public final ArrayList<String> getSubtitles(String cplId) {
        return SubtitleUploader.getSubtitleJsons(this, null, cplId);
    }

    public final ArrayList<AudioArea> getAudioAreas() {
        return HypervisorDao.loadAudioZones(this);
    }

    public final Vector<Choice> getPlaylistMediaList(byte type) {
        return HypervisorDao.loadPlaylists(this, type);
    }

    public final void savePlaylist(Choice playlist, int number) {
        HypervisorDao.savePlaylist(this, playlist, number);
    }

    public final Vector<Vector> getContributionRows(EncodedText cplId, Distributor2 distributor) {
        return HypervisorDao.getContributions(this, cplId, distributor);
    }

    public final void deleteDistributor(Distributor2 distributor) {
        HypervisorDao.deleteDistributor(this, distributor);
    }

    public final Vector<String> findDependentCpls(Distributor2 distributor) {
        return HypervisorDao.getCplTitlesByDistributor(this, distributor);
    }

    /**
     * Each row of weeks holds the number of weeks at index 0 and the size in GB at index 1, as any
     * Number; for example, [4, 2.5] inserts nbsemaines 4 and taillego 2.5. It runs on the caller's
     * connection and throws SQLException, so the caller rolls the whole transaction back.
     */
    private void insertContributionWeeks(Connection connection, EncodedText cplId, Distributor2 distributor, Vector<Vector> weeks)
        throws java.sql.SQLException {
        PreparedStatement statement = connection.prepareStatement("INSERT INTO contributionsemaines (cplid, iddistributeur, nbsemaines, taillego) "
            + "VALUES (?, ?, ?, ?);");
        for (Vector week : weeks) {
            // A null CPL id stores a distributor default range; a null distributor stores a NULL
            // distributor id.
            statement.setString(1, cplId == null ? null : cplId.getText());
            if (distributor != null) {
                statement.setInt(2, distributor.getId());
            } else {
                statement.setNull(2, java.sql.Types.INTEGER);
            }
            statement.setInt(3, ((Number) week.get(0)).intValue());
            statement.setDouble(4, ((Number) week.get(1)).doubleValue());
            statement.executeUpdate();
        }
        statement.close();
    }

    public final void markScheduleError(TextHolder scheduleId, boolean error) {
        ScheduleDao.setErrorScheduleHypervisor(this, scheduleId, error);
    }

    /**
     * The schedule thread is done when it no longer runs.
     */
    public final void setScheduleRunning(boolean running) {
        HypervisorDao.setThreadScheduleDone(this, null, !running);
    }

    /**
     * Copies the room list into a list typed as ScreenTarget, which compiles only because Salle
     * can be assigned to ScreenTarget.
     */
    public final ArrayList<ScreenTarget> getScreens() {
        return new ArrayList<ScreenTarget>(loadSalles());
    }

    public final ArrayList<ScreenTarget> loadScreenConfigs() {
        return new ArrayList<ScreenTarget>(loadSalles());
    }

    public final String loadCompositionLabel(EncodedText cplId) {
        return CplDao.loadCplTitle(this, cplId);
    }

    public final void linkCompositionToLibrary(EncodedText cplId, ServerConfig library) {
        CplDao.saveInventoryEntry(this, cplId, library, null, true);
    }

    public final void linkCompositionToSalle(EncodedText cplId, Salle salle) {
        CplDao.saveInventoryEntry(this, cplId, salle, null, true);
    }

    public final ContentCode findContentCode(String id) {
        return GenericPackDao.findCategory(this, null, id);
    }

    /**
     * Names of the playlists called exactly so (none or one).
     */
    public final Vector<String> findChannelsByName(String name) {
        Vector<String> names = new Vector<String>();
        Connection connection = null;
        try {
            connection = getConnection();
            PreparedStatement statement = connection.prepareStatement("SELECT nom FROM playlist WHERE nom=?;");
            statement.setString(1, name);
            java.sql.ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                names.add(rs.getString("nom"));
            }
            statement.close();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
        return names;
    }

    public final Vector<ChannelItem> listChannels(boolean generiques) {
        return PlaylistDao.listPlaylists(this, generiques, false);
    }

    public final String findCplPath(ServerTarget target, EncodedText cplId) {
        return ScheduleDao.findCplPath(this, target, cplId);
    }

    public final String getShowId(BinaryValue key) {
        return PlaylistDao.findPlaylistName(this, key);
    }

    public final boolean isLinked(BinaryValue key, ServerTarget target) {
        return PlaylistDao.hasInventory(this, key, target);
    }

    public final ArrayList<BinaryValue> findLinkedServers(BinaryValue key) {
        return PlaylistDao.findChildPlaylists(this, null, key);
    }

    public final BinaryValue findParentServer(BinaryValue key) {
        return PlaylistDao.findGenericParentId(this, null, key);
    }

    /**
     * Gives the same result as loadKeysForSalle with the same arguments.
     */
    public final ArrayList<BinaryValue> findChildren(BinaryValue parentKey, Salle salle, boolean flag) {
        return loadKeysForSalle(parentKey, salle, flag);
    }

    public final void linkChild(BinaryValue child, BinaryValue parentKey, Salle salle) {
        PlaylistDao.setPlaylistLinks(this, child, parentKey, salle);
    }

    public final ArrayList<ServerTarget> listMembers(BinaryValue key) {
        // The rooms that hold this playlist, copied into a ScreenTarget-typed list.
        return new ArrayList<ServerTarget>(loadSallesByKey(key));
    }

    public final void addMember(BinaryValue key, Salle salle) {
        PlaylistDao.addPlaylistToSalle(this, key, salle);
    }

    public final void linkServer(BinaryValue key, boolean present, Salle salle) {
        PlaylistDao.setParentPresentInServer(this, key, present, salle);
    }

    /**
     * Removes the stored playlist and its contents, before it is written again under the same id.
     */
    public final void clearSchedule(String playlistId) {
        // The id string is wrapped in a BinaryValue, the key type the DAO expects.
        PlaylistDao.deletePlaylistCascade(this, null, new BinaryValue(playlistId));
    }

    /**
     * Removes the CPL and playlist inventory of the library.
     */
    public final void deleteSchedule(ServerConfig library) {
        // Has no catch block of its own: deleteScheduleConn reports its own errors. An exception
        // from getConnection propagates unchecked after the finally block has handled the null
        // connection.
        Connection connection = null;
        try {
            connection = getConnection();
            deleteScheduleConn(connection, library);
        } finally {
            closeConnection(connection);
        }
    }

    /**
     * Same as deleteSchedule on the caller's connection, which stays open; errors are reported.
     */
    public final void deleteScheduleConn(Connection connection, ServerConfig library) {
        // Neither commits nor rolls back, so with auto-commit off the caller decides the outcome.
        // The library is matched on its getName2 value in both tables.
        try {
            PreparedStatement statement = connection.prepareStatement("DELETE FROM inventaire WHERE librairieid=?;");
            statement.setString(1, library.getName2());
            statement.executeUpdate();
            statement.close();
            statement = connection.prepareStatement("DELETE FROM inventaireplaylists WHERE librairieid=?;");
            statement.setString(1, library.getName2());
            statement.executeUpdate();
            statement.close();
            HypervisorDao.setInventaireFlag(this, connection, false);
            HypervisorDao.setInventoryPlaylistFlag(this, connection, false);
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        }
    }


    public final Vector<Choice> getMediaPlaylistsUsing(MediaInfo media) {
        return HypervisorDao.findPlaylistsByMedia(this, media.getKey());
    }

    /**
     * One transaction per media, so an error on one media does not undo the others.
     */
    public final void deleteMediaContents(Vector<MediaInfo> medias) {
        for (MediaInfo media : medias) {
            deleteMediaContent(media.getKey());
        }
    }

    /**
     * Removes the audio playlist of this name with the list of its media.
     */
    public final void deleteMediaPlaylist(String name) {
        Connection connection = null;
        try {
            connection = getConnection();
            connection.setAutoCommit(false);
            // The contents are deleted first, through the id subquery. Deleting the playlist first
            // would leave the subquery nothing to match.
            PreparedStatement statement = connection.prepareStatement("DELETE FROM playlistmediascontenus WHERE idplaylist IN "
                + "(SELECT id FROM playlistsaudio WHERE nom=?);");
            statement.setString(1, name);
            statement.executeUpdate();
            statement.close();
            statement = connection.prepareStatement("DELETE FROM playlistsaudio WHERE nom=?;");
            statement.setString(1, name);
            statement.executeUpdate();
            statement.close();
            connection.commit();
        } catch (Exception ex) {
            rollbackConnection(connection);
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }


    /**
     * Links the macro of the room to the macro of this name of the referent room (the room marked
     * as referent for macros).
     */
    public final void linkMacro(ConnectionPool pool, String name, Salle salle, MacroBinding macro) {
        Salle referent = findReferentSalle();
        if (referent != null) {
            MacroTriggerStore.linkMacro(this, referent, name, salle, macro);
        }
    }

    /**
     * Links the trigger of the room to the trigger of this name of the referent room.
     */
    public final void linkTrigger(ConnectionPool pool, String name, Salle salle, Assignment trigger) {
        Salle referent = findReferentSalle();
        if (referent != null) {
            MacroTriggerStore.linkTrigger(this, referent, name, salle, trigger);
        }
    }

    /**
     * The referent is the first room from loadSalles whose isVisible is true. When there is none
     * the result is null, and linkMacro and linkTrigger then do nothing.
     */
    private Salle findReferentSalle() {
        for (Salle salle : loadSalles()) {
            if (salle.isVisible()) {
                return salle;
            }
        }
        return null;
    }

    /**
     * Records the composition that the session plays.
     */
    public final void linkComposition(String scheduleId, EncodedText cplId) {
        // Stores the CPL id in tmscplpackid, then resets the schedule flag on the same connection.
        Connection connection = null;
        try {
            connection = getConnection();
            PreparedStatement statement = connection.prepareStatement("UPDATE schedule SET tmscplpackid=? WHERE id=?;");
            statement.setString(1, cplId.getText());
            statement.setString(2, scheduleId);
            statement.executeUpdate();
            statement.close();
            HypervisorDao.setSchedule(this, connection, false);
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            closeConnection(connection);
        }
    }

}
