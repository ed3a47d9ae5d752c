/*
 * Keeps a central site's view of its remote cinemas in a database and copies their contents into
 * central tables. The cinema list comes from the main application's tablet clients, or from the
 * database when that list is empty, and stays in a field until refresh clears it. The sync methods
 * replace one cinema's CPL, playlist or KDM rows inside a transaction: the old rows are deleted,
 * then the new ones are inserted. Most read methods pass straight to PlaylistDao or HypervisorDao,
 * and several overrides return empty lists, null or false, or do nothing. Methods that read the
 * cached field directly need getPlaylists2 to have filled it first.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.assistant.PlaylistDao;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.GenericPackDao;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

public final class CentralCinemaModel extends TmsModelFacade {

    /**
     * Supplies every JDBC connection used here; each method that opens one closes it in its own
     * finally block.
     */
    private Database connector;
    /**
     * Cached remote cinemas. This is null until getPlaylists2 loads it, and null again after
     * refresh. findActivePlaylist, hasActivePlaylist and getPlaylists loop over it without loading
     * it first.
     */
    private ArrayList<TabletWebServiceClient> playlists = null;
    /**
     * Holds the first active cinema found by findActivePlaylist; refresh clears it so the next
     * list is searched again.
     */
    private TabletWebServiceClient currentPlaylist = null;
    private MainTMS mainTms;

    /**
     * Keeps the main application here and also hands it to the facade through setTms; the central
     * name goes to the superclass constructor.
     */
    public CentralCinemaModel(MainTMS mainTms, String central, Database connector) {
        super(central);
        this.connector = connector;
        this.mainTms = mainTms;
        setTms(mainTms);
    }

    /**
     * Loads lazily. The first call takes the main application's tablet clients, and if that list
     * is empty the cinemas are read from the database instead. The empty check runs even when the
     * field is already set, so an empty result is loaded again on every call until it comes back
     * non-empty.
     */
    public final ArrayList<TabletWebServiceClient> getPlaylists2() {
        if (playlists == null) {
            playlists = mainTms.getTabletClients();
        }
        if (playlists.isEmpty()) {
            playlists = HypervisorDao.loadDistantCinemas(connector);
        }
        return playlists;
    }

    /**
     * Drops the cached cinemas, so that the next getPlaylists2 reloads them.
     */
    public final void refresh() {
        playlists = null;
        currentPlaylist = null;
    }

    /**
     * The state of each remote cinema: whether its web service answers.
     */
    public final ArrayList<ServiceStatus> fetchStatus() {
        ArrayList<ServiceStatus> statuses = new ArrayList<ServiceStatus>();
        // Builds one status per cinema, in list order, from its name and the result of
        // checkConnection; the loop may first load the list through getPlaylists2.
        for (TabletWebServiceClient cinema : getPlaylists2()) {
            statuses.add(new ServiceStatus(cinema.getName(), cinema.checkConnection()));
        }
        return statuses;
    }

    /**
     * Searches the loaded cinemas in order for an exact, case-sensitive code match and returns the
     * first match, or null if there is none.
     */
    public final TabletWebServiceClient findPlaylistByCode(String code) {
        for (TabletWebServiceClient cinema : getPlaylists2()) {
            if (cinema.getCode().equals(code)) {
                return cinema;
            }
        }
        return null;
    }

    /**
     * Syncs one cinema's CPLs. Each CPL is inserted into or updated in the shared catalog, then
     * that cinema's inventory rows are replaced with one row per CPL, all in one transaction.
     * After the commit, a separate auto-committed update clears the archive flag. A failure in
     * that update is reported but does not undo the committed sync, while any earlier failure
     * rolls everything back.
     */
    public final void saveCplsAndInventory(Vector<Composition2> cpls, TabletWebServiceClient cinema) {
        Connection conn = null;
        try {
            //rentrée des CPL (si le cpl existe déjà, juste editer ses détails)
            //récupérer les CPL existants
            conn = connector.getConnection();
            // With auto-commit off, the catalog writes, the delete and the inventory inserts form
            // one unit, so the rollback in the catch block can undo all of them together.
            conn.setAutoCommit(false);
            Statement sqlStatement = conn.createStatement();
            // All existing ids are read once, before the loop. Ids inserted during the loop are
            // not added to this list, so a CPL repeated in cpls is sent to INSERT twice.
            ResultSet rset = sqlStatement.executeQuery("SELECT id FROM cplCentralise;");
            ArrayList<String> cplsExistants = new ArrayList<String>();
            while (rset.next()) {
                cplsExistants.add(rset.getString("id"));
            }
            sqlStatement.close();
            //preparer insertion/update
            PreparedStatement updatePst = conn.prepareStatement("UPDATE cplCentralise SET Titre=?, Type=?, DurationFrames=?, EditRate=?, PictureWidth=?, PictureHeight=?, PictureFormat=?, Encrypte=?, ContenuAutonome=?, Taille=?, Is3D=? WHERE id=?;");
            PreparedStatement insertPst = conn.prepareStatement("INSERT INTO cplCentralise (id, Titre, Type, DurationFrames, EditRate, PictureWidth, PictureHeight, PictureFormat, Encrypte, ContenuAutonome, Taille, Is3D) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
            for (Iterator<Composition2> cplIterator = cpls.iterator(); cplIterator.hasNext();) {
                Composition2 aCpl = cplIterator.next();
                // A CPL's id is its owner's text; whether that id was in the pre-read list decides
                // between INSERT and UPDATE.
                if (!cplsExistants.contains(aCpl.getOwner().getText())) {
                    //ajouter cpl si inexistant
                    insertPst.setString(1, aCpl.getOwner().getText());
                    insertPst.setString(2, aCpl.getName());
                    // The Type column gets the flags as text, so flags 3 is stored as "3".
                    insertPst.setString(3, "" + aCpl.getFlags());
                    insertPst.setLong(4, aCpl.getTimecode());
                    // The int cast drops any fraction of the ratio; for example, 2.39 would be
                    // stored as 2.
                    insertPst.setInt(5, (int) aCpl.getRatio());
                    insertPst.setInt(6, aCpl.getLength());
                    insertPst.setInt(7, aCpl.getRank());
                    insertPst.setString(8, aCpl.getKind());
                    insertPst.setBoolean(9, aCpl.isReady());
                    insertPst.setBoolean(10, aCpl.isFullyMatched());
                    insertPst.setLong(11, aCpl.getDuration());
                    insertPst.setBoolean(12, aCpl.isValid());
                    insertPst.executeUpdate();
                } else {
                    // Sets the same values as the insert, each one parameter lower, because the id
                    // moves to the last placeholder in the WHERE clause.
                    updatePst.setString(1, aCpl.getName());
                    updatePst.setString(2, "" + aCpl.getFlags());
                    updatePst.setLong(3, aCpl.getTimecode());
                    updatePst.setInt(4, (int) aCpl.getRatio());
                    updatePst.setInt(5, aCpl.getLength());
                    updatePst.setInt(6, aCpl.getRank());
                    updatePst.setString(7, aCpl.getKind());
                    updatePst.setBoolean(8, aCpl.isReady());
                    updatePst.setBoolean(9, aCpl.isFullyMatched());
                    updatePst.setLong(10, aCpl.getDuration());
                    updatePst.setBoolean(11, aCpl.isValid());
                    updatePst.setString(12, aCpl.getOwner().getText());
                    updatePst.executeUpdate();
                }
            }
            //fermer les PreparedStatement
            updatePst.close();
            insertPst.close();
            //vider l'inventaire de ce cinéma distant avant d'y ajouter
            PreparedStatement deletePst = conn.prepareStatement("DELETE FROM inventaireCentralise WHERE CodeCinema=?;");
            deletePst.setString(1, cinema.getCode());
            deletePst.executeUpdate();
            deletePst.close();
            //ajouter la liste d'inventaire de ce cinéma distant dans la base
            PreparedStatement inventoryPst = conn.prepareStatement("INSERT INTO inventaireCentralise (cplID, CodeCinema, ContenuValide) VALUES (?, ?, ?);");
            for (Composition2 aCpl : cpls) {
                inventoryPst.setString(1, aCpl.getOwner().getText());
                inventoryPst.setString(2, cinema.getCode());
                // Every CPL in the list is recorded as valid content for this cinema.
                inventoryPst.setBoolean(3, true);
                inventoryPst.executeUpdate();
            }
            inventoryPst.close();
            conn.commit();
            //mettre à jour archives
            try {
                // With auto-commit back on, this update commits by itself, after and apart from
                // the transaction above.
                conn.setAutoCommit(true);
                // Covers every cinema, not only this one: any catalog CPL that has at least one
                // inventory row with a cinema code gets archive set to false.
                updatePst = conn.prepareStatement("UPDATE cplCentralise SET archive = false  WHERE Id IN (SELECT cplid FROM inventaireCentralise WHERE inventaireCentralise.codeCinema IS NOT null);");
                updatePst.executeUpdate();
                updatePst.close();
            } catch (Exception exception) {
                HypervisorDao.showError(exception, null);
            }
        } catch (Exception exception) {
            // Undoes whatever part of the catalog and inventory writes ran before the error.
            Database.rollbackConnection(conn);
            HypervisorDao.showError(exception, null);
        } finally {
            Database.closeConnection(conn);
        }
    }

    public final ArrayList<ContentList2> getCinemaContents(TabletWebServiceClient cinema, MainTMS parent) {
        return HypervisorDao.getCinemaContents(connector, cinema, parent);
    }

    public final Vector<ChannelItem> getPlaylistsForCode(String cinemacode) {
        return PlaylistDao.loadPlaylistsForCinema(connector, cinemacode);
    }

    /**
     * Passes false as the second argument, the caller's active and archive flags, and null where a
     * cinema could be given.
     */
    public final Vector<ChannelItem> getPlaylistsFiltered(boolean active, boolean displayArchivers) {
        return PlaylistDao.loadPlaylistsFiltered(connector, false, active, displayArchivers, null);
    }

    public final Vector<ChannelItem> getAllPlaylists() {
        return PlaylistDao.loadPacks(connector);
    }

    /**
     * The quantitative argument is not forwarded; true is passed in its place, along with the
     * target cinema.
     */
    public final void savePlaylist(String filestamp, String playlistname, ShowInfo2 type, String tags, byte triggeroption, boolean quantitative, TabletWebServiceClient cinema) {
        PlaylistDao.savePlaylist(connector, filestamp, playlistname, type, tags, triggeroption, true, cinema);
    }

    /**
     * Replaces one cinema's playlist inventory in one transaction: its rows are deleted, then one
     * row is inserted per item. An empty inventory leaves the cinema with no rows, and a failure
     * rolls back to the old rows.
     */
    public final void savePlaylistInventory(TabletWebServiceClient cinema, Vector<ChannelItem> inventory) {
        Connection conn = null;
        try {
            conn = connector.getConnection();
            conn.setAutoCommit(false);
            //vider l'inventaire de ce cinéma distant avant d'y ajouter
            PreparedStatement deletePst = conn.prepareStatement("DELETE FROM inventaireplaylistsCentralise WHERE "
                    + " CodeCinema=?;");
            deletePst.setString(1, cinema.getCode());
            deletePst.executeUpdate();
            deletePst.close();
            //ajouter la liste d'inventaire de ce cinéma distant dans la base
            PreparedStatement inventoryPst = conn.prepareStatement("INSERT INTO inventaireplaylistsCentralise (splID, CodeCinema) VALUES (?, ?);");
            for (ChannelItem aPl : inventory) {
                // The playlist id stored is the string form of the item's owner.
                inventoryPst.setString(1, aPl.getOwner().toString());
                inventoryPst.setString(2, cinema.getCode());
                inventoryPst.executeUpdate();
            }
            inventoryPst.close();
            conn.commit();
        } catch (Exception exception) {
            Database.rollbackConnection(conn);
            HypervisorDao.showError(exception, null);
        } finally {
            Database.closeConnection(conn);
        }
    }

    /**
     * Adds one playlist to one cinema's inventory and leaves the existing rows in place, so
     * calling it twice with the same pair sends two inserts.
     */
    public final void addPlaylistInventoryItem(BinaryValue id, TabletWebServiceClient cinema) {
        Connection conn = null;
        try {
            PreparedStatement inventoryPst = null;
            conn = connector.getConnection();
            //ajouter cette playlist à l'inventaire de ce cinéma distant dans la base
            inventoryPst = conn.prepareStatement("INSERT INTO inventaireplaylistscentralise (splID, CodeCinema) VALUES (?, ?);");
            inventoryPst.setString(1, id.toString());
            inventoryPst.setString(2, cinema.getCode());
            inventoryPst.executeUpdate();
            inventoryPst.close();
        } catch (Exception exception) {
            HypervisorDao.showError(exception, null);
        } finally {
            Database.closeConnection(conn);
        }
    }

    @Override
    public final ArrayList<String> getSplIdsWithPack(BinaryValue itemID) {
        return PlaylistDao.loadPlaylistIdsInPack(connector, itemID);
    }

    @Override
    public final ArrayList<String> getSplTitlesWithPack(BinaryValue itemID) {
        return PlaylistDao.loadPlaylistNamesInPack(connector, itemID);
    }

    /**
     * The conn argument is not used; the lookup goes through the connector, with null where a
     * connection could be given, and receives this model.
     */
    public final ArrayList<TabletWebServiceClient> getPlaylistsForItem(Connection conn, BinaryValue canonicalId) {
        return PlaylistDao.loadCinemasForPlaylist(connector, null, canonicalId, this);
    }

    @Override
    public final String getSplTitle(BinaryValue id) {
        return PlaylistDao.loadPlaylistName(connector, id);
    }

    @Override
    public final long getSplDuration(BinaryValue canonicalId) {
        return PlaylistDao.loadPlaylistDuration(connector, canonicalId);
    }

    /**
     * Overwrites the note of the playlist whose id equals the canonical id's string form; an
     * unknown id updates no rows and raises nothing.
     */
    @Override
    public final void saveSplNote(String noteContents, BinaryValue canonicalId) {
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            conn = connector.getConnection();
            pst = conn.prepareStatement("UPDATE playlistCentralise SET note=? WHERE Id=?;");
            pst.setString(1, noteContents);
            pst.setString(2, canonicalId.toString());
            pst.executeUpdate();
            pst.close();
        } catch (Exception exception) {
            HypervisorDao.showError(exception, null);
        } finally {
            Database.closeConnection(conn);
        }
    }

    @Override
    public final ShowInfo2 getSplContent(BinaryValue canonicalId) {
        return PlaylistDao.loadPlaylist(connector, canonicalId);
    }

    @Override
    public final Vector<ChannelItem> getSchedules() {
        return PlaylistDao.loadEntractePlaylists(connector);
    }

    /**
     * Stores the three wait durations for one playlist in parameter order: before the feature,
     * before a short, then before the session-start cue.
     */
    @Override
    public final void updateElementPosition(String canonicalpackID, int featureWaitDuration, int shorttWaitDuration, int cueWaitDuration) {
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            conn = connector.getConnection();
            pst = conn.prepareStatement("UPDATE playlistCentralise SET dureeAvantFilm=?, dureeAvantCourtMetrage=?, dureeAvantBaliseDepartSeance=?  WHERE Id=?;");
            pst.setInt(1, featureWaitDuration);
            pst.setInt(2, shorttWaitDuration);
            pst.setInt(3, cueWaitDuration);
            pst.setString(4, canonicalpackID);
            pst.executeUpdate();
            pst.close();
        } catch (Exception exception) {
            HypervisorDao.showError(exception, null);
        } finally {
            Database.closeConnection(conn);
        }
    }

    /**
     * The archiver flag is not passed on, so this runs the same query as
     * getPlaylistsFiltered(active, displayarchives).
     */
    @Override
    public final Vector<ChannelItem> getSplsSorted(boolean active, boolean archiver, boolean displayarchives) {
        return PlaylistDao.loadPlaylistsFiltered(connector, false, active, displayarchives, null);
    }

    /**
     * A null cinema is passed on as a null cinema code. The initial empty Vector is always
     * replaced.
     */
    public final Vector<Composition2> getCplsForPlaylist(TabletWebServiceClient cinema) {
        Vector<Composition2> cpls = new Vector<Composition2>();
        if (cinema == null) {
            cpls = HypervisorDao.getCplContents(connector, null);
        } else {
            cpls = HypervisorDao.getCplContents(connector, cinema.getCode());
        }
        return cpls;
    }

    /**
     * For the active cinema, macros are read from the database only while it has none, then kept
     * on that cinema for later calls. Without an active cinema, the database is read on every call
     * and nothing is cached.
     */
    @Override
    public final Vector<MacroBinding> getMacros() {
        TabletWebServiceClient cinema = findActivePlaylist();
        if (cinema != null) {
            if (cinema.getMacros() == null || cinema.getMacros().isEmpty()) {
                Vector<MacroBinding> macros = HypervisorDao.getDistantMacros(connector);
                cinema.setMacros(macros);
            }
            return cinema.getMacros();
        }
        return HypervisorDao.getDistantMacros(connector);
    }

    /**
     * Uses the same caching as getMacros, applied to triggers.
     */
    @Override
    public final Vector<Assignment> getTriggers() {
        TabletWebServiceClient cinema = findActivePlaylist();
        if (cinema != null) {
            if (cinema.getTriggers() == null || cinema.getTriggers().isEmpty()) {
                Vector<Assignment> triggers = HypervisorDao.getDistantTriggers(connector);
                cinema.setTriggers(triggers);
            }
            return cinema.getTriggers();
        }
        return HypervisorDao.getDistantTriggers(connector);
    }

    /**
     * A null cinema is passed on as a null cinema code.
     */
    public final Vector<ChannelItem> getPlaylistsForPlaylist(TabletWebServiceClient cinema) {
        Vector<ChannelItem> packs = new Vector<ChannelItem>();
        if (cinema == null) {
            packs = PlaylistDao.loadPlaylistsForCinema(connector, null);
        } else {
            packs = PlaylistDao.loadPlaylistsForCinema(connector, cinema.getCode());
        }
        return packs;
    }

    /**
     * A null screen returns all packs; otherwise the filtered query runs with the first flag true,
     * the other two false, and the results limited to that screen.
     */
    public final Vector<ChannelItem> getPlaylistsOrAll(TabletWebServiceClient screen) {
        Vector<ChannelItem> packs = new Vector<ChannelItem>();
        if (screen == null) {
            packs = PlaylistDao.loadPacks(connector);
        } else {
            packs = PlaylistDao.loadPlaylistsFiltered(connector, true, false, false, screen);
        }
        return packs;
    }

    /**
     * Returns no KDM groups for any target.
     */
    @Override
    public final ArrayList<ItemGroup> listKdmsFor(ServerTarget target) {
        return new ArrayList<ItemGroup>();
    }

    /**
     * Builds one content list per cached cinema, in cache order, from that cinema's CPLs read from
     * the database. Only the CPLs go into each list; the other two constructor arguments are null.
     */
    @Override
    public final ArrayList<ContentList2> getPlaylists() {
        ArrayList<ContentList2> cpls = new ArrayList<ContentList2>();
        for (TabletWebServiceClient cinema : playlists) {
            Vector<Composition2> cplsAL = HypervisorDao.getCplContents(connector, cinema.getCode());
            ArrayList<Composition2> cplsAL2 = new ArrayList<Composition2>();
            cplsAL2.addAll(cplsAL);
            ContentList2 cl = new ContentList2(cplsAL2, null, null);
            cinema.getCode();
            cpls.add(cl);
        }
        return cpls;
    }

    /**
     * Sorts by natural String order, which is case-sensitive, so "Zeta" comes before "alpha".
     */
    public final Vector<String> getPlaylistNames() {
        Vector<String> playlistNames = new Vector<String>();

        for (TabletWebServiceClient cinema : getPlaylists2()) {
            playlistNames.add(cinema.getName());
        }
        Collections.sort(playlistNames);
        return playlistNames;

    }

    @Override
    public final Vector<ChannelItem> getSplsFromSecondary(boolean active) {
        return PlaylistDao.loadPlaylistModels(connector);
    }

    @Override
    public final ShowInfo2 findPlaylist(String showname) {
        return PlaylistDao.loadPlaylistByName(connector, null, showname, this);
    }

    /**
     * Returns the referent flag of the first active cinema in the cached list, not just whether
     * one is active; returns false when none is active.
     */
    public final boolean hasActivePlaylist() {
        for (TabletWebServiceClient cinema : playlists) {
            if (cinema.isActive()) {
                return cinema.isDolbyReferent();
            }
        }
        return false;
    }

    /**
     * Saves the login through the main application's database, then writes it to the user-action
     * log with the same codes.
     */
    @Override
    public final void notifyUserLogin(String code, UserAccount user, String cineCode, String theaterCode, String screenCode) {
        mainTms.getDatabase().saveUserAccount(code, user, cineCode, theaterCode, screenCode);
        LogManager.logUserAction(code, user, cineCode, theaterCode, screenCode);
    }

    /**
     * Returns an empty list for any playlist id.
     */
    @Override
    public final ArrayList<BinaryValue> getChildSplIds(BinaryValue playlistID) {
        return new ArrayList<BinaryValue>();
    }

    /**
     * Returns no screens for any playlist.
     */
    @Override
    public final ArrayList<Salle> getScreensForSpl(BinaryValue canonicalId) {
        return new ArrayList<Salle>();
    }

    @Override
    public final ArrayList<ServerConfig> getSplResources(BinaryValue canonicalId) {
        return new ArrayList<ServerConfig>();
    }

    @Override
    public final ArrayList<BinaryValue> getChildSplIdsByScreen(BinaryValue canonicalID, Salle screen, boolean responsive) {
        return new ArrayList<BinaryValue>();
    }

    @Override
    public final ArrayList<Salle> getScreensForSpl2(BinaryValue canonicalID) {
        return new ArrayList<Salle>();
    }

    /**
     * Does nothing for any id or screen.
     */
    @Override
    public final void deleteGenericSplByScreen(BinaryValue canonicalID, Salle screen) {
    }

    /**
     * Deletes the playlist row, then its content, content-macro, content-trigger and trigger rows,
     * all matched by the same id string.
     */
    @Override
    public final void deleteSplById(BinaryValue canonicalId) {
        Connection conn = null;
        try {
            conn = connector.getConnection();
            //supprimer la playlist et tout ce qui s'y rattache
            PreparedStatement pst = conn.prepareStatement("DELETE FROM playlistCentralise WHERE id=?;");
            pst.setString(1, canonicalId.toString());
            pst.executeUpdate();
            pst.close();
            PreparedStatement contentsPst = conn.prepareStatement("DELETE FROM playlistcontenusCentralise WHERE splid = ?;");
            contentsPst.setString(1, canonicalId.toString());
            contentsPst.executeUpdate();
            contentsPst.close();
            PreparedStatement contentMacrosPst = conn.prepareStatement("DELETE FROM playlistcontenusmacrosCentralise WHERE splid = ?;");
            contentMacrosPst.setString(1, canonicalId.toString());
            contentMacrosPst.executeUpdate();
            contentMacrosPst.close();
            PreparedStatement contentTriggersPst = conn.prepareStatement("DELETE FROM playlistcontenustriggersCentralise WHERE splid = ?;");
            contentTriggersPst.setString(1, canonicalId.toString());
            contentTriggersPst.executeUpdate();
            contentTriggersPst.close();
            PreparedStatement triggersPst = conn.prepareStatement("DELETE FROM playlisttriggersCentralise WHERE splid = ?;");
            triggersPst.setString(1, canonicalId.toString());
            triggersPst.executeUpdate();
            triggersPst.close();
        } catch (Exception exception) {
            HypervisorDao.showError(exception, null);
        } finally {
            Database.closeConnection(conn);
        }
    }

    /**
     * Returns no parent for any id.
     */
    @Override
    public final BinaryValue getSplParent(BinaryValue canonicalID) {
        return null;
    }

    /**
     * Returns false for any id and screen.
     */
    @Override
    public final boolean isParentPresentInServer(BinaryValue canonicalID, Salle screen) {
        return false;
    }

    @Override
    public final void deleteSplInventory(BinaryValue canonicalID, Salle screen) {
    }

    /**
     * Deletes by name with no cinema given and returns the DAO's result unchanged.
     */
    @Override
    public final boolean deletePlaylist(String name) {
        return PlaylistDao.deletePlaylistByName(connector, null, name);
    }

    @Override
    public final Vector<ContentCode> getTags(boolean first, boolean second) {
        return new Vector<ContentCode>();
    }

    @Override
    public final Vector<Composition2> getRootElements() {
        return new Vector<Composition2>();
    }

    /**
     * Loads one CPL by id, passing null as the second argument.
     */
    @Override
    public final Composition2 getCpl(EncodedText id) {
        return HypervisorDao.loadCpl(connector, null, id);
    }

    /**
     * Returns the pack DAO's list of minimum ages as the version notes.
     */
    @Override
    public final Vector<String> getVersionNotes() {
        return GenericPackDao.listAgeMinimums(connector);
    }

    @Override
    public final Vector<Choice> getPlaylistMediaList(byte type) {
        return new Vector<Choice>();
    }

    /**
     * The flag is ignored; all packs are reloaded, as in getAllPlaylists.
     */
    @Override
    public final Vector<ChannelItem> getSplsAfterRefresh(boolean flag) {
        return PlaylistDao.loadPacks(connector);
    }

    /**
     * Same as the overload that takes a cinema, but passes a null cinema.
     */
    @Override
    public final void savePlaylist(String filestamp, String playlistname, ShowInfo2 type, String tags, byte triggeroption, boolean quantitative) {
        PlaylistDao.savePlaylist(connector, filestamp, playlistname, type, tags, triggeroption, true, null);
    }

    /**
     * Remembers the first active cinema in the cached list. If none is active, the field stays
     * null and the scan runs again on the next call. A cinema once found is kept until refresh,
     * even if it later becomes inactive.
     */
    private TabletWebServiceClient findActivePlaylist() {
        if (currentPlaylist == null) {
            for (TabletWebServiceClient cinema : playlists) {
                if (cinema.isActive()) {
                    currentPlaylist = cinema;
                    break;
                }
            }
        }
        return currentPlaylist;
    }

    /**
     * IdTrigger receives trigger and IdTriggerreferent receives referent, and the in-memory map is keyed
     * the same way, referent to trigger. The map is only updated after the insert succeeds.
     */
    public final void saveTriggerCorrespondence(Assignment referent, TabletWebServiceClient cinema, Assignment trigger) {
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            conn = connector.getConnection();

            pst = conn.prepareStatement("INSERT INTO cinemaDistantTriggercorrespondance (CodeCinema, IdTrigger, IdTriggerreferent) VALUES (?, ?, ?);");
            pst.setString(1, cinema.getCode());
            pst.setString(2, trigger.getKey().toString());
            pst.setString(3, referent.getKey().toString());
            pst.executeUpdate();
            pst.close();

            cinema.getTriggerMap().put(referent, trigger);
        } catch (Exception exception) {
            HypervisorDao.showError(exception, null);
        } finally {
            Database.closeConnection(conn);
        }
    }

    /**
     * IdMacro receives macro and IdMacroReferent receives referent, matching the map entry referent to macro. The
     * map changes only after a successful insert.
     */
    public final void saveMacroCorrespondence(MacroBinding referent, TabletWebServiceClient cinema, MacroBinding macro) {
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            conn = connector.getConnection();

            pst = conn.prepareStatement("INSERT INTO cinemaDistantMacroCorrespondance (CodeCinema, IdMacro, IdMacroReferent) VALUES (?, ?, ?);");
            pst.setString(1, cinema.getCode());
            pst.setString(2, macro.getOwner().toString());
            pst.setString(3, referent.getOwner().toString());
            pst.executeUpdate();
            pst.close();

            cinema.getMacroMap().put(referent, macro);
        } catch (Exception exception) {
            HypervisorDao.showError(exception, null);
        } finally {
            Database.closeConnection(conn);
        }
    }

    public final ArrayList<KdmEntry> getKdms(MainTMS parent) {
        return HypervisorDao.getKdmRecords(connector, parent);
    }

    /**
     * Each group's label is used as the cinema code: that cinema's old KDM rows are deleted and
     * one row is inserted per item. The whole batch commits once, so a failure in any group rolls
     * back every group. A label listed twice keeps only its last group's rows, because the second
     * delete removes the first group's inserts within the same transaction.
     */
    @Override
    public final void saveItemGroups(ArrayList<ItemGroup> rooms) {
        Connection conn = null;
        try {
            conn = connector.getConnection();
            conn.setAutoCommit(false);
            //ajouter la liste de chaque cinéma dans la base
            for (ItemGroup aroom : rooms) {
                PreparedStatement deletePst = conn.prepareStatement("DELETE FROM inventairekdmCentralise WHERE CodeCinema=?;");
                deletePst.setString(1, aroom.getLabel());
                deletePst.executeUpdate();
                deletePst.close();
                PreparedStatement inventoryPst = conn.prepareStatement("INSERT INTO inventairekdmCentralise (CodeCinema, nomSalle, KDMid, DateDebut, DateFin, nomCPL, kdmInstallee, salleInactive) VALUES "
                        + "(?, ?, ?, ?, ?, ?, ?, ?);");
                for (ScheduleRequest kdm : aroom.getItems()) {
                    inventoryPst.setString(1, aroom.getLabel());
                    inventoryPst.setString(2, kdm.getSource()); //nom de la salle correspondant a la KDM
                    inventoryPst.setString(3, kdm.getLabel().toString()); //identifiant kdm
                    // A missing start or end date is stored as SQL NULL; otherwise the Date's
                    // millisecond value becomes a Timestamp.
                    Date dd = kdm.getStart();
                    if (dd != null) {
                        inventoryPst.setTimestamp(4, new java.sql.Timestamp(dd.getTime()));
                    } else {
                        inventoryPst.setTimestamp(4, null);
                    }
                    dd = kdm.getEnd();
                    if (dd != null) {
                        inventoryPst.setTimestamp(5, new java.sql.Timestamp(dd.getTime()));
                    } else {
                        inventoryPst.setTimestamp(5, null);
                    }
                    inventoryPst.setString(6, kdm.getCode());
                    // The kdmInstallee column gets the item's active flag, and salleInactive gets
                    // its read-only flag.
                    inventoryPst.setBoolean(7, kdm.isActive());
                    inventoryPst.setBoolean(8, kdm.isReadOnly());
                    inventoryPst.executeUpdate();
                }
                inventoryPst.close();
            }
            conn.commit();
        } catch (Exception exception) {
            Database.rollbackConnection(conn);
            HypervisorDao.showError(exception, null);
        } finally {
            Database.closeConnection(conn);
        }
    }

}
