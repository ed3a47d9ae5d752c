/*
 * Reads and writes playlist data in a JDBC database for the rest of the program: playlist rows
 * with their contents, content macros and triggers, room and library inventories, generic
 * parent-child links, last-use dates and central transfer records. Most methods are static. Where
 * a method takes a Connection, it uses the caller's connection and leaves it open; a null one
 * makes the method open and close its own. Failures go to HypervisorDao.showError, and the method
 * then returns what it had built so far or its default. loadPlaylist and savePlaylist mirror each
 * other: the kind codes, ordre numbering and trigger rule text one writes are what the other reads
 * back. The one instance method, sendPlaylists, pushes batches built by LogExporter and then
 * compositions through the program's connection pool.
 */
package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.ItemFinder;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylist;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylistcontenus;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylistcontenusmacros;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylistcontenustriggers;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylisttriggers;
import fr.ralvedor.tms.clientHypervisor.modele.TmsSpldatelastused;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.modele.KeyValuePair;
import fr.ralvedor.tms.modele.PlaylistEntry;
import fr.ralvedor.tms.modele.PlaylistEntry2;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.BookshopSchedule;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ContentBuffer;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.ber.BinaryReader;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Serves two uses. The static methods need only a Database, and sometimes a Connection, per call.
 * An instance exists only to run sendPlaylists with the program object, cinema model and progress
 * panel given to the constructor.
 */
public class PlaylistDao {

	/**
	 * Program object that sendPlaylists relies on for the database and the connection pool, and
	 * that it passes as context to HypervisorDao.showError.
	 */
	private MainTMS tms;

	/**
	 * Cinema model loaded once by the constructor and reused unchanged for every batch built in
	 * sendPlaylists and for insertCpls.
	 */
	private TmsModelFacade model;

	/**
	 * Optional progress panel. Every use in sendPlaylists is guarded by a null check, so passing
	 * null runs the export with no feedback and no way to cancel.
	 */
	private ProgressPanel progress;

	/**
	 * Used by sendPlaylists as the number of loop passes, not as a row count per pass. With 250
	 * pending rows and the value 100, each pass asks for 2 rows and the last one for 52.
	 */
	private int batchSize = 100;

	/**
	 * Construction reads the cinema model from tms.getDatabase() at once, so the database must be
	 * reachable before an instance is built; the constructor catches nothing.
	 */
	public PlaylistDao(MainTMS tms, ProgressPanel progress) {
		this.tms = tms;
		this.model = HypervisorDao.loadCinema(tms.getDatabase());
		this.progress = progress;
	}

	/**
	 * Removes the playlist named nom and its rows in the four child tables keyed by splid. With
	 * connexion null it opens its own connection, turns autocommit off, commits on success and
	 * rolls back on failure. With a caller's connection it neither commits nor closes, which lets
	 * savePlaylist fold this delete into its own transaction. Returns false only after an
	 * exception was reported; an unknown name deletes nothing and still returns true.
	 */
	public static boolean deleteByName(Database database, Connection connexion, String nom) {
		Connection conn = null;
		try {
			// Autocommit is switched off only on a connection this method owns; a borrowed
			// connection keeps whatever mode the caller chose.
			if (connexion == null) {
				conn = database.getConnection();
				conn.setAutoCommit(false);
			} else {
				conn = connexion;
			}

			PreparedStatement ps = conn.prepareStatement("SELECT id FROM playlist WHERE nom=?;");
			ps.setString(1, nom);
			ResultSet rs = ps.executeQuery();
			// Only the first row whose nom matches is deleted; any other playlist with the same
			// name stays, together with its content rows.
			if (rs.next()) {
				// The parent row goes first, then playlistcontenus, playlistcontenusmacros,
				// playlistcontenustriggers and playlisttriggers. On an owned connection all five
				// deletes sit in one transaction, so a failure in any of them rolls back the lot.
				ps = conn.prepareStatement("DELETE FROM playlist WHERE id = ?;");
				ps.setString(1, rs.getString("id"));
				ps.executeUpdate();
				ps.close();

				ps = conn.prepareStatement("DELETE FROM playlistcontenus WHERE splid = ?;");
				ps.setString(1, rs.getString("id"));
				ps.executeUpdate();
				ps.close();

				ps = conn.prepareStatement("DELETE FROM playlistcontenusmacros WHERE splid = ?;");
				ps.setString(1, rs.getString("id"));
				ps.executeUpdate();
				ps.close();

				ps = conn.prepareStatement("DELETE FROM playlistcontenustriggers WHERE splid = ?;");
				ps.setString(1, rs.getString("id"));
				ps.executeUpdate();
				ps.close();

				ps = conn.prepareStatement("DELETE FROM playlisttriggers WHERE splid = ?;");
				ps.setString(1, rs.getString("id"));
				ps.executeUpdate();
				ps.close();
			}

			// Committing a borrowed connection here would also commit the caller's earlier work,
			// so the commit is left to the caller in that case.
			if (connexion == null) {
				conn.commit();
			}

			// The five HypervisorDao calls, one per table touched, run on the same connection with
			// false, even when no playlist matched the name.
			HypervisorDao.setPlaylist(database, conn, false);
			HypervisorDao.setPlaylistContenus(database, conn, false);
			HypervisorDao.setPlaylistContenusTriggers(database, conn, false);
			HypervisorDao.setPlaylistContenusMacros(database, conn, false);
			HypervisorDao.setPlaylistTriggers(database, conn, false);
			return true;
		} catch (Exception e) {
			// A borrowed connection is not rolled back here. The exception is only reported and
			// false returned, and the caller decides what happens to its transaction.
			if (connexion == null) {
				Database.rollbackConnection(conn);
			}
			HypervisorDao.showError(e, null);
			return false;
		} finally {
			if (connexion == null) {
				Database.closeConnection(conn);
			}
		}
	}

	/**
	 * Lists the playlists that appear in a room inventory, leaving out intermission playlists,
	 * sorted by upper-cased name. A null codeSalle widens the search to every room with an
	 * inventory row. On error, the items read so far are returned.
	 */
	public static Vector<ChannelItem> findPlaylistsForRoom(Database db, String codeSalle) {
		Vector<ChannelItem> vector = new Vector<ChannelItem>();

		Connection conn = null;

		try {
			conn = db.getConnection();

			ResultSet rs;

			// Filtering on inventaireplaylists.CodeSalle in the WHERE clause drops playlists with
			// no inventory row, so the LEFT JOIN acts as an inner join here.
			if (codeSalle != null) {
				PreparedStatement ps = conn.prepareStatement("SELECT id, nom FROM playlist LEFT JOIN inventaireplaylists ON playlist.id = "
						+ "inventaireplaylists.splid WHERE inventaireplaylists.CodeSalle=?"
						+ " AND packEntracte = false ORDER BY UCASE(nom);");
				ps.setString(1, codeSalle);
				rs = ps.executeQuery();
			} else {
				// DISTINCT matters only in this branch: a playlist held by three rooms has three
				// inventory rows and would otherwise be listed three times.
				Statement st = conn.createStatement();
				rs = st.executeQuery("SELECT distinct id, nom FROM playlist LEFT JOIN inventaireplaylists ON playlist.id = "
						+ "inventaireplaylists.splid WHERE inventaireplaylists.CodeSalle is not NULL  AND packEntracte = false ORDER BY UCASE(nom);");
			}

			while (rs.next()) {
				String id = rs.getString("id");
				String nom = rs.getString("nom");

				// The id text is turned into bytes by BinaryReader.uuidStringToBytes before
				// wrapping, while findPlaylistsForContent and several others wrap the raw string
				// with new BinaryValue(String); the two forms are built differently.
				vector.add(new ChannelItem(new BinaryValue(BinaryReader.uuidStringToBytes(id)), nom));
			}

		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return vector;
	}

	/**
	 * Returns non-pack playlists that are not generic children. generiques lets model playlists
	 * through and entracte keeps intermission playlists; queryPlaylists holds the exact filters.
	 */
	public static Vector<ChannelItem> listPlaylists(Database db, boolean generiques, boolean entracte) {
		return queryPlaylists(db, false, generiques, entracte);
	}

	/**
	 * Packs only, with models and intermission playlists filtered out, because both flags passed
	 * to queryPlaylists are false.
	 */
	public static Vector<ChannelItem> listPacks(Database db) {
		return queryPlaylists(db, true, false, false);
	}

	/**
	 * Non-pack, non-model, non-intermission playlists. Generic children are included, since no
	 * join on inventaireplaylistsGeneriques is made. Each item also carries playlistAudio through
	 * setAlias, which queryPlaylists does not fill.
	 */
	public static Vector<ChannelItem> listStandardPlaylists(Database db) {
		Vector<ChannelItem> vector = new Vector<ChannelItem>();

		Connection conn = null;

		try {
			conn = db.getConnection();

			Statement st = conn.createStatement();
			ResultSet rs = st
					.executeQuery("SELECT id, nom, Salle, film3D, FilmId, semaineDebut, semaineFin, packGeneriqueId, playlistModele, "
							+ "playlistFormat, playlist3D, ageMinimum, note, IgnorerSurAfficheurs, cinemediaIds, playlistAudio, caisseid, "
							+ "starttimeslot, endtimeslot, criteriascreen, hypervisormediaid, hypervisormedianame, hypervisormedialist, "
							+ "hypervisormedialistexcluded, hypervisormediacategory, criteriaselectedday, playlist4K "
							+ " FROM playlist where pack= false and playlistModele=false AND packEntracte = false ORDER BY UCASE(nom);");

			while (rs.next()) {
				String id = rs.getString("id");
				String nom = rs.getString("nom");
				String packGeneriqueId = rs.getString("packGeneriqueId");
				ChannelItem channelItem = new ChannelItem(new BinaryValue(BinaryReader.uuidStringToBytes(id)), nom);

				// Generic playlists (packGeneriqueId set) get a TicketData built from seventeen
				// columns in the constructor's order. A change to the column list in the query
				// means checking this argument order too.
				if (packGeneriqueId != null) {
					channelItem.setPanel(new TicketData(rs.getString("packGeneriqueId"),

							rs.getInt("Salle"), rs.getBoolean("film3D"), rs.getString("FilmId"), rs
									.getTimestamp("semaineDebut"), rs.getTimestamp("semaineFin"), rs
									.getInt("ageMinimum"), rs.getString("cinemediaIds"), rs
									.getTime("starttimeslot"), rs.getTime("endtimeslot"),

					rs.getString("criteriascreen"), rs.getInt("hypervisormediaid"), rs
							.getString("hypervisormedianame"), rs.getString("hypervisormedialist"), rs
							.getBoolean("hypervisormedialistexcluded"), rs.getString("hypervisormediacategory"), rs
							.getString("criteriaselectedday")));

				}

				// The WHERE clause keeps only rows with playlistModele false, so this sets false
				// for every item this method returns.
				channelItem.setEnabled(rs.getBoolean("playlistModele"));

				channelItem.setLabel(rs.getString("playlistFormat"));
				channelItem.setAlias(rs.getString("playlistAudio"));
				channelItem.setVisible(rs.getBoolean("playlist3D"));
				channelItem.setOnline(rs.getBoolean("playlist4K"));

				// ageMinimum goes to setIndex only for non-generic rows; for generic rows it
				// already sits inside the TicketData above.
				if (packGeneriqueId == null) {
					channelItem.setIndex(rs.getInt("ageMinimum"));
				}

				channelItem.setKind(rs.getString("note"));

				rs.getBoolean("IgnorerSurAfficheurs");

				// caisseid is stored on the item through setFolder.
				channelItem.setFolder(rs.getString("caisseid"));

				vector.add(channelItem);
			}

		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return vector;
	}

	/**
	 * Shared body of listPlaylists and listPacks. The anti-join (LEFT JOIN
	 * inventaireplaylistsGeneriques with splid IS NULL) leaves out every playlist that is a
	 * generic child of another. packOnly picks pack=1 or pack=0, generiques decides whether model
	 * playlists are allowed, and modeleEntracte decides whether intermission playlists are
	 * allowed.
	 */
	private static Vector<ChannelItem> queryPlaylists(Database db, boolean packOnly, boolean generiques,
			boolean modeleEntracte) {
		Vector<ChannelItem> vector = new Vector<ChannelItem>();

		Connection conn = null;

		try {
			conn = db.getConnection();

			Statement st = conn.createStatement();
			ResultSet rs = null;
			String requeteEntracte = "";
			// With modeleEntracte true the filter stays empty, so intermission and ordinary
			// playlists are both returned.
			if (!modeleEntracte) {
				requeteEntracte = "AND packEntracte = false ";
			}
			// The two queries differ only in the playlistModele=false clause. This branch lacks
			// it, so model playlists are listed too.
			if (generiques) {

				// pack is compared with the literal 1 or 0 built from packOnly; only this boolean
				// and the intermission clause are inlined into the SQL text.
				rs = st
						.executeQuery(
								"SELECT id, nom, Salle, film3D, FilmId, semaineDebut, semaineFin, packGeneriqueId, playlistModele,"
										+ "pack, playlistFormat, playlist3D, ageMinimum, Note, IgnorerSurAfficheurs, packEntracte,"
										+ " cinemediaIds, caisseid, headofficeorigine, modificationdate, starttimeslot, endtimeslot, criteriascreen,"
										+ " hypervisormediaid, hypervisormedianame, hypervisormedialist, hypervisormedialistexcluded,"
										+ " hypervisormediacategory, origineHypervisor, criteriaselectedday, playlist4K"
										+ "  FROM playlist LEFT JOIN inventaireplaylistsGeneriques ON playlist.id = inventaireplaylistsGeneriques.splid"
										+ " WHERE inventaireplaylistsGeneriques.splid is null AND pack="
										+ (packOnly ? "1" : "0") + requeteEntracte + " ORDER BY UCASE(nom);");
			} else {
				rs = st
						.executeQuery(
									  "SELECT id, nom, Salle, film3D, FilmId, semaineDebut, semaineFin, packGeneriqueId, playlistModele,"
										+ "pack, playlistFormat, playlist3D, ageMinimum, Note, IgnorerSurAfficheurs, packEntracte,"
										+ " cinemediaIds, caisseid, headofficeorigine, modificationdate, starttimeslot, endtimeslot, criteriascreen,"
										+ " hypervisormediaid, hypervisormedianame, hypervisormedialist, hypervisormedialistexcluded,"
										+ " hypervisormediacategory, origineHypervisor, criteriaselectedday, playlist4K"
										+ "  FROM playlist LEFT JOIN inventaireplaylistsGeneriques ON playlist.id = inventaireplaylistsGeneriques.splid"
										+ " WHERE inventaireplaylistsGeneriques.splid is null AND pack="
										+ (packOnly ? "1" : "0") + "and playlistModele=false " + requeteEntracte
										+ " ORDER BY UCASE(nom);");
			}
			while (rs.next()) {
				String id = rs.getString("id");
				String nom = rs.getString("nom");
				String packGeneriqueId = rs.getString("packGeneriqueId");
				ChannelItem channelItem = new ChannelItem(new BinaryValue(BinaryReader.uuidStringToBytes(id)), nom);

				if (packGeneriqueId != null) {
					channelItem.setPanel(new TicketData(rs.getString("packGeneriqueId"),

							rs.getInt("Salle"), rs.getBoolean("film3D"), rs.getString("FilmId"), rs
									.getTimestamp("semaineDebut"), rs.getTimestamp("semaineFin"), rs
									.getInt("ageMinimum"), rs.getString("cinemediaIds"), rs
									.getTime("starttimeslot"), rs.getTime("endtimeslot"),

					rs.getString("criteriascreen"), rs.getInt("hypervisormediaid"), rs
							.getString("hypervisormedianame"), rs.getString("hypervisormedialist"), rs
							.getBoolean("hypervisormedialistexcluded"), rs.getString("hypervisormediacategory"), rs
							.getString("criteriaselectedday")));

				}

				// Flags are stored on the item as setEnabled for playlistModele, setPrimary for
				// packEntracte and setSelected for pack. The list methods of this class use the
				// same setter for each of these columns.
				channelItem.setEnabled(rs.getBoolean("playlistModele"));
				channelItem.setPrimary(rs.getBoolean("packEntracte"));
				channelItem.setSelected(rs.getBoolean("pack"));
				channelItem.setLabel(rs.getString("playlistFormat"));
				channelItem.setVisible(rs.getBoolean("playlist3D"));
				channelItem.setOnline(rs.getBoolean("playlist4K"));

				channelItem.setKind(rs.getString("Note"));
				// As elsewhere, a non-generic playlist keeps its minimum age in setIndex, since it
				// has no TicketData to hold it.
				if (packGeneriqueId == null) {
					channelItem.setIndex(rs.getInt("ageMinimum"));
				}

				rs.getBoolean("IgnorerSurAfficheurs");
				channelItem.setFolder(rs.getString("caisseid"));

				vector.add(channelItem);
			}

		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return vector;
	}

	/**
	 * Returns every playlist that is not a generic child, with no pack, model or intermission
	 * filter. Besides the fields queryPlaylists sets, each item records headofficeorigine through
	 * setLocked and modificationdate through setDate.
	 */
	public static Vector<ChannelItem> listAllPlaylists(Database db) {
		Vector<ChannelItem> vector = new Vector<ChannelItem>();

		Connection conn = null;

		try {
			conn = db.getConnection();

			Statement st = conn.createStatement();
			ResultSet rs = st
					.executeQuery("SELECT id, nom, Salle, film3D, FilmId, semaineDebut, semaineFin, packGeneriqueId, playlistModele,"
							+ "pack, playlistFormat, playlist3D, ageMinimum, Note, IgnorerSurAfficheurs, packEntracte,"
							+ " cinemediaIds, caisseid, headofficeorigine, modificationdate, starttimeslot, endtimeslot, criteriascreen,"
							+ " hypervisormediaid, hypervisormedianame, hypervisormedialist, hypervisormedialistexcluded,"
							+ " hypervisormediacategory, origineHypervisor, criteriaselectedday, playlist4K"
							+ "  FROM playlist LEFT JOIN inventaireplaylistsGeneriques ON playlist.id = inventaireplaylistsGeneriques.splid"
							+ " WHERE inventaireplaylistsGeneriques.splid is null ORDER BY UCASE(nom);");
			while (rs.next()) {
				String id = rs.getString("id");
				String nom = rs.getString("nom");
				String packGeneriqueId = rs.getString("packGeneriqueId");
				ChannelItem channelItem = new ChannelItem(new BinaryValue(BinaryReader.uuidStringToBytes(id)), nom);

				if (packGeneriqueId != null) {
					channelItem.setPanel(new TicketData(rs.getString("packGeneriqueId"),

							rs.getInt("Salle"), rs.getBoolean("film3D"), rs.getString("FilmId"), rs
									.getTimestamp("semaineDebut"), rs.getTimestamp("semaineFin"), rs
									.getInt("ageMinimum"), rs.getString("cinemediaIds"), rs
									.getTime("starttimeslot"), rs.getTime("endtimeslot"),

					rs.getString("criteriascreen"), rs.getInt("hypervisormediaid"), rs
							.getString("hypervisormedianame"), rs.getString("hypervisormedialist"), rs
							.getBoolean("hypervisormedialistexcluded"), rs.getString("hypervisormediacategory"), rs
							.getString("criteriaselectedday")));

				}

				channelItem.setEnabled(rs.getBoolean("playlistModele"));
				channelItem.setPrimary(rs.getBoolean("packEntracte"));
				channelItem.setSelected(rs.getBoolean("pack"));
				channelItem.setLabel(rs.getString("playlistFormat"));
				channelItem.setVisible(rs.getBoolean("playlist3D"));
				channelItem.setOnline(rs.getBoolean("playlist4K"));

				channelItem.setKind(rs.getString("Note"));
				if (packGeneriqueId == null) {
					channelItem.setIndex(rs.getInt("ageMinimum"));
				}

				rs.getBoolean("IgnorerSurAfficheurs");
				channelItem.setFolder(rs.getString("caisseid"));
				channelItem.setLocked(rs.getBoolean("headofficeorigine"));
				channelItem.setDate(rs.getTimestamp("modificationdate"));
				rs.getBoolean("origineHypervisor");

				vector.add(channelItem);
			}

		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return vector;
	}

	/**
	 * Shortcut used for nested packs and by savePlaylist. With servers null, each content's
	 * inventory flag is computed against all inventory rows, and titles come from the cpl table
	 * rather than from titrecpl.
	 */
	public static ShowInfo2 loadPlaylistByName(Database database, Connection connexion, String nom, ItemFinder finder) {
		return loadPlaylist(database, connexion, nom, null, finder, false);
	}

	/**
	 * Builds a ShowInfo2 from the playlist row named nom and a flat list of ScheduleRow entries:
	 * playlist triggers first, then contents in ordre, each followed by its own macros and
	 * triggers, with pack contents loaded recursively and appended. Returns null when no playlist
	 * has that name or when any step throws. servers narrows the inventory check to the given
	 * rooms and libraries, and isTicketing takes titles from playlistcontenus.titrecpl.
	 */
	public static ShowInfo2 loadPlaylist(Database database, Connection connexion, String nom, ArrayList<ServerTarget> servers, 
			ItemFinder finder, boolean isTicketing) {
		PreparedStatement ps;
		ResultSet rs;

		ShowInfo2 pl = null;
		Connection conn = null;

		try {
			// informations de la playlist
			String index = null;
			long duree = 0;
			String mode = null;
			String packGeneriqueId = null;
			int salle = 0;
			boolean film3D = false;
			String filmId = null;
			int ageMinimum = 0;
			String cinemediaIds = null;
			Timestamp semaineDebut = null;
			Timestamp semaineFin = null;
			boolean playlistModele = false;
			boolean isHFR = false;
			boolean ignorerSurAfficheurs = false;
			String nomplaylistmusiqueambiance = null;
			int debutplaylistmedia = 0;
			String format = null;
			boolean packEntracte = false;
			boolean scheduleByShortStart = false;
			String idMedia = null;
			String langue = null;
			int dureeAvantFilm = 0;
			int dureeAvantCourtMetrage = 0;
			int dureeAvantBaliseDepartSeance = 0;
			boolean isAdvertiserSpl = false;
			int criteriaMediaId = 0;
			boolean isOrigineHypervisor = false;
			String criteriaMediaName = null;
			String criteriaMediaList = null;
			String criteriaMediaCategory = null;
			boolean criteriaMediaListExcluded = false;
			Time criteriaStartSlot = null;
			Time criteriaEndSlot = null;
			String playlistFormat = null;
			boolean is3D = false;
			boolean is4K = false;
			String playlistAudio = null;
			String criteriaselectedday = null;
			String criteriaScreens = null;
			String note = null;
			boolean headoffice = false;
			Timestamp modificationdate = null;
			// nombre de contenus de packs deja inseres, decale les insertions positionnees
			int packItemCount = 0;

			// The same connection is passed to the recursive pack loads. The nested calls
			// therefore do not open one each and, being given a connection, do not close it.
			if (connexion != null) {
				conn = connexion;
			} else {
				conn = database.getConnection();
			}

			ps = conn
					.prepareStatement("SELECT id, duree, modeaffichage, salle, film3D, packGeneriqueID, filmId, semaineDebut, semaineFin, playlistModele, playlist3d, playlistFormat,"
							+ " ageMinimum, Note, playlistHFR, idMedia, langue, format, nomplaylistmusiqueambiance,"
							+ " debutplaylistmedia, IgnorerSurAfficheurs, packEntracte, scheduleByShortStart, dureeAvantFilm, dureeAvantCourtMetrage,"
							+ " dureeAvantBaliseDepartSeance, cinemediaIds, splweischer, playlistAudio, headofficeorigine,"
							+ " modificationdate, starttimeslot, endtimeslot, criteriascreen, hypervisormediaid,"
							+ " hypervisormedianame , hypervisormedialist, hypervisormedialistexcluded, hypervisormediacategory,"
							+ " origineHypervisor,criteriaselectedday, playlist4K FROM playlist WHERE Nom=?;");

			ps.setString(1, nom);
			rs = ps.executeQuery();
			// Only the first matching row is read. If none matches, index stays null, the rest is
			// skipped and pl stays null.
			if (rs.next()) {
				index = rs.getString("id");
				duree = rs.getLong("duree");
				mode = rs.getString("modeaffichage");
				playlistModele = rs.getBoolean("playlistModele");
				is3D = rs.getBoolean("playlist3d");
				is4K = rs.getBoolean("playlist4K");

				playlistFormat = rs.getString("playlistFormat");

				playlistAudio = rs.getString("playlistAudio");

				semaineDebut = rs.getTimestamp("semaineDebut");
				semaineFin = rs.getTimestamp("semaineFin");
				salle = rs.getInt("salle");
				film3D = rs.getBoolean("film3D");
				filmId = rs.getString("filmId");
				packGeneriqueId = rs.getString("packGeneriqueID");
				ageMinimum = rs.getInt("ageMinimum");
				cinemediaIds = rs.getString("cinemediaIds");
				note = rs.getString("Note");
				isHFR = rs.getBoolean("playlistHFR");
				idMedia = rs.getString("idMedia");
				langue = rs.getString("langue");
				format = rs.getString("format");
				nomplaylistmusiqueambiance = rs.getString("nomplaylistmusiqueambiance");
				debutplaylistmedia = rs.getInt("debutplaylistmedia");
				ignorerSurAfficheurs = rs.getBoolean("IgnorerSurAfficheurs");
				scheduleByShortStart = rs.getBoolean("scheduleByShortStart");
				packEntracte = rs.getBoolean("packEntracte");
				dureeAvantFilm = rs.getInt("dureeAvantFilm");
				dureeAvantCourtMetrage = rs.getInt("dureeAvantCourtMetrage");
				dureeAvantBaliseDepartSeance = rs.getInt("dureeAvantBaliseDepartSeance");
				isAdvertiserSpl = rs.getBoolean("splweischer");
				headoffice = rs.getBoolean("headofficeorigine");
				modificationdate = rs.getTimestamp("modificationdate");
				criteriaStartSlot = rs.getTime("starttimeslot");
				criteriaEndSlot = rs.getTime("endtimeslot");
				criteriaScreens = rs.getString("criteriascreen");
				criteriaMediaId = rs.getInt("hypervisormediaid");
				criteriaMediaName = rs.getString("hypervisormedianame");
				criteriaMediaList = rs.getString("hypervisormedialist");
				criteriaMediaListExcluded = rs.getBoolean("hypervisormedialistexcluded");
				criteriaMediaCategory = rs.getString("hypervisormediacategory");
				isOrigineHypervisor = rs.getBoolean("origineHypervisor");
				criteriaselectedday = rs.getString("criteriaselectedday");
			}
			rs.close();

			if (index != null) {
				Vector<ScheduleRow> contenuPlaylists = new Vector<ScheduleRow>();

				// triggers associes a la playlist
				ps = conn
						.prepareStatement("SELECT triggerid, macroid, trigger.nom AS NomTrigger, "
								+ "macro.nom AS NomMacro FROM playlisttriggers LEFT JOIN trigger ON "
								+ "triggerid=trigger.id LEFT JOIN macro ON macroid=macro.id WHERE splid=?;");
				ps.setString(1, index);
				rs = ps.executeQuery();
				// Each playlist-level trigger becomes one row placed before any content row. It
				// holds the rule text and byte 3, the code savePlaylist tests getKind() against
				// for triggers.
				while (rs.next()) {
					String trigger = rs.getString("NomTrigger");
					String macro = rs.getString("NomMacro");
					// For trigger Start and macro Lights the text is: on "Start" do "Lights". A
					// missing join puts the word null inside the quotes, as Java string
					// concatenation does with a null reference. savePlaylist reads both names back
					// out of this text with TextUtils.
					String triggerRule = "on " + "\"" + trigger + "\"" + " do " + "\"" + macro + "\"";
					// The eighth argument is false here and true for the content-level triggers
					// built further down.
					ScheduleRow pt = new ScheduleRow(null, triggerRule, (byte) 3, null, null, 0, 0,
							false, 0, true);
					contenuPlaylists.add(pt);
				}
				rs.close();

				// contenu de la playlist

				String sqlSallesLibrairies = "";
				// Default test: AbsentInventaire is true when the composition has no inventory row
				// at all.
				String equalZeroSallesLibrairies = " = 0";
				// With servers given, the count is limited to those targets in servers that also
				// hold this playlist. Example: playlist in rooms 1 and 2, both in servers. The
				// filter becomes AND ( CodeSalle=1 OR  CodeSalle=2) and the test < 2, so a
				// composition held only by room 1 counts 1 and is flagged absent.
				if (servers != null) {
					int occurences = 0;

					// The playlist's own rooms and libraries are read on the same connection;
					// finder, when given, resolves room codes without a database read.
					ArrayList<Salle> salles = findRoomsForPlaylist(database, conn, new BinaryValue(index), finder);
					ArrayList<ServerConfig> librairies = findLibrariesForPlaylist(database, conn, new BinaryValue(index));

					// If the playlist is in no room and no library, the default = 0 test is kept
					// even though servers were given.
					if (!salles.isEmpty() || !librairies.isEmpty()) {

						for (ServerTarget serv : servers) {

							// A library counts only if it is a ServerConfig found among the
							// playlist's libraries, and a room only if it is a Salle found among
							// its rooms; contains relies on the element classes' equals.
							if (serv instanceof ServerConfig && librairies.contains((ServerConfig) serv)) {
								sqlSallesLibrairies += "".equals(sqlSallesLibrairies) ? "" : " OR ";
								sqlSallesLibrairies += "LibrairieId=" + serv.getName2();
								occurences++;
							} else {
								if (serv instanceof Salle && salles.contains((Salle) serv)) {
									sqlSallesLibrairies += "".equals(sqlSallesLibrairies) ? "" : " OR ";
									sqlSallesLibrairies += " CodeSalle=" + serv.getName2();
									occurences++;
								}
							}
						}

						// When no server matched, the filter stays empty and occurrences stays 0.
						// The test then becomes < 0, which no count can meet, so no composition is
						// flagged absent in that case.
						if (!"".equals(sqlSallesLibrairies)) {
							sqlSallesLibrairies = " AND (" + sqlSallesLibrairies + ") ";
						}
						equalZeroSallesLibrairies = " < " + Integer.toString(occurences);
					}

				}
				// AbsentInventaire is the subquery count compared with the test built above, so
				// the database returns the flag directly. The LEFT JOIN on playlist AS pack reads
				// the name and duration of a used pack from the same table.
				ps = conn
						.prepareStatement("SELECT playlistcontenus.cplid, playlistcontenus.titrecpl, "
								+ "(SELECT count(*) FROM inventaire WHERE cplid=playlistcontenus.cplid"
								+ sqlSallesLibrairies + ")" + equalZeroSallesLibrairies
								+ " AS AbsentInventaire, cpl.titre, cpl.durationframes, cpl.editrate, cpl.type, "
								+ "packid, pack.nom AS nompack, pack.duree AS dureepack, pattern, "
								+ "patterndurationframes, patterneditrate, ordre, packGeneriqueID ,"
								+ " emplacementDebutSeance,emplacementFilm, offset, offsettypestart,"
								+ " decalageRepriseSeance, idPackRegiePub, idContenuRegiePub, bookingObjectId, "
								+ "notheadofficecontent, optionnal, emplacementPackGeneriqueChoixAucun FROM playlistcontenus "
								+ "LEFT JOIN cpl ON cplid=cpl.id LEFT JOIN playlist AS pack ON packid=pack.id "
								+ "WHERE splid=? ORDER BY ordre;");
				ps.setString(1, index);
				rs = ps.executeQuery();
				// Each content row gives one ScheduleRow, or several for a pack. Placeholder rows
				// end with continue, so they carry no macros or triggers.
				while (rs.next()) {
					// Film slot placeholder, byte 6, the code savePlaylist writes back as
					// emplacementFilm. It keeps the advertising pack and content ids through
					// setNote and setTag.
					if (rs.getBoolean("emplacementFilm")) {
						ScheduleRow plc = new ScheduleRow(null,
								Messages.getUserManagementMessage("LBL_EMPLACEMENT_FILM"), (byte) 6, null,
								null, 0, 24, false, 0, false);
						plc.setMarked(true);
						plc.setNote(rs.getString("idPackRegiePub"));
						plc.setTag(rs.getLong("idContenuRegiePub"));
						contenuPlaylists.add(plc);
						continue;
					}

					// Session start placeholder, byte 8, saved back as emplacementDebutSeance. It
					// uses setLocked where the film slot uses setMarked.
					if (rs.getBoolean("emplacementDebutSeance")) {
						ScheduleRow plc = new ScheduleRow(null,
								Messages.getUserManagementMessage("LIGNE_TITRE_DEPART_SEANCE"),
								(byte) 8, null, null, 0, 24, false, 0, false);

						plc.setLocked(true);
						plc.setNote(rs.getString("idPackRegiePub"));
						plc.setTag(rs.getLong("idContenuRegiePub"));
						contenuPlaylists.add(plc);
						continue;

					}
					// Display name of a generic pack. It is the intermission label when the id
					// equals ContentCode.errorCode, otherwise the category name from
					// GenericPackDao.findCategory, or an empty string when no category is found.
					String packGen = rs.getString("packGeneriqueID");
					String nomPackGen = "";
					if (packGen != null) {
						if (!ContentCode.errorCode.equals(packGen)) {

							ContentCode cat = GenericPackDao.findCategory(database, conn, packGen);

							if (cat != null) {
								nomPackGen = cat.getName();
							}
						} else {
							nomPackGen = Messages.getUserManagementMessage("LBL_BALISE_ENTRACTE");
						}
					}

					// "Do nothing" choice for a generic pack, byte 9. setLabel keeps the generic
					// pack id so savePlaylist can write it back into packGeneriqueID.
					if (rs.getBoolean("emplacementPackGeneriqueChoixAucun")) {
						ScheduleRow plc = new ScheduleRow(null,
								nomPackGen + ": " + Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"),
								(byte) 9, null, null, 0, 24, false, 0, false);

						plc.setMarked(true);
						plc.setNote(rs.getString("idPackRegiePub"));
						plc.setTag(rs.getLong("idContenuRegiePub"));
						plc.setLabel(packGen);
						contenuPlaylists.add(plc);
						continue;
					}

					// Generic pack row, byte 5, with the pack id kept in the label for
					// savePlaylist.
					if (packGen != null) {
						// ordre starts at 1 in the table while Vector positions start at 0, hence
						// the minus one.
						int index2 = rs.getInt("ordre");
						index2 = index2 - 1;
						ScheduleRow pg = new ScheduleRow(null, nomPackGen, (byte) 5, null, null,
								0, 24, false, 0, false);

						pg.setLabel(packGen);
						// The intermission marker is placed at its stored position, shifted by the
						// pack entries already added. Example: ordre 4 with three pack entries
						// added before it gives position 3 + 3 = 6. Other generic packs are simply
						// appended.
						if (ContentCode.errorCode.equals(packGen)) {
							pg.setHidden(true);

							pg.setLimit(rs.getLong("offset"));
							pg.setBound(rs.getLong("decalageRepriseSeance"));
							pg.setExpanded(rs.getBoolean("offsettypestart"));
							// Vector.add(int, E) throws when the position is past the current
							// size. That exception ends the whole load through the outer catch,
							// and the method returns null.
							contenuPlaylists.add(index2 + packItemCount, pg);
						} else {
							contenuPlaylists.add(pg);
						}

					} else {
						// Pack row: a packid together with the pack's name from the self join.
						String packid = rs.getString("packid");
						String nompack = rs.getString("nompack");
						// Both values are required. A row whose packid names no existing playlist
						// has a null nompack and falls to the content branch below.
						if (packid != null && nompack != null) {
							ScheduleRow pp = new ScheduleRow(new SerialValue(packid), nompack, (byte) 4,
									null, new BinaryValue(packid), rs.getLong("dureepack"), 24, false, 0, true);
							// Offset, resume shift and offset type are kept so savePlaylist can
							// write them back for a starting pack (byte 7); a plain pack (byte 4)
							// is saved without them.
							pp.setLimit(rs.getLong("offset"));
							pp.setBound(rs.getLong("decalageRepriseSeance"));
							pp.setExpanded(rs.getBoolean("offsettypestart"));
							pp.setPinned(rs.getBoolean("notheadofficecontent"));
							pp.setChecked(rs.getBoolean("optionnal"));
							// Recursive load of the pack by name on the same connection. Packs
							// inside the pack are expanded by that inner call, so the entry list
							// read below is already flat.
							ShowInfo2 plPack = loadPlaylistByName(database, conn, nompack, finder);

							// A pack becomes a starting pack, byte 7 via markSpecial, in two
							// cases: its own playlist reports isEnabled(), which loadPlaylist
							// fills from packEntracte through setEnabled, or it has a positive
							// offset.
							if (plPack.isEnabled() || pp.getLimit() > 0) {
								pp.markSpecial((byte) 7);
								pp.setHidden(true);

							}

							int index3 = rs.getInt("ordre");
							index3 = index3 - 1;
							boolean isStarting = pp.getKind() == 7;

							// A plain pack is appended. A starting pack is placed at its stored
							// position shifted by the pack entries already added, as for the
							// intermission marker.
							if (!isStarting) {
								contenuPlaylists.add(pp);
							} else {
								contenuPlaylists.add(index3 + packItemCount, pp);
							}

							// Every entry of the pack is appended after the current end with
							// setHidden(true); setForced records whether it came from a starting
							// pack. packItemCount grows by one per entry, so later positioned
							// inserts move down by the size of the packs before them. Example: a
							// pack of five entries followed by a marker at ordre 3 places the
							// marker at 2 + 5 = 7.
							Vector<ScheduleRow> cplsPack = plPack.getEntries();
							for (Iterator<ScheduleRow> iterator = cplsPack.iterator(); iterator.hasNext(); packItemCount++) {
								ScheduleRow item = iterator.next();
								item.setHidden(true);
								item.setForced(isStarting);
								if (!isStarting) {
									contenuPlaylists.add(item);
								} else {
									contenuPlaylists.add(item);
								}

							}

						} else {
							// Content row: either a composition (cplid set) or a pattern
							// placeholder (cplid null, pattern set).
							String cplid = rs.getString("cplid");

							SerialValue idCpl = new SerialValue(cplid);
							// Patterns take their text from pattern. Compositions take titrecpl
							// when loading for ticketing, otherwise the title from the cpl table.
							// A null result gets a fixed placeholder title.
							String titre = cplid == null ? rs.getString("pattern")
									: (isTicketing ? rs.getString("titrecpl") : rs
											.getString("titre"));

							if (titre == null) {
								titre = "[???]";
							}

							// Byte 0 marks a pattern and byte 2 a composition. savePlaylist writes
							// byte 0 rows as patterns, and any kind it does not list, 2 included,
							// as compositions.
							int type = cplid == null ? 0 : 2;
							EncodedText cpl = cplid == null ? null
									: new EncodedText(cplid);

							// Patterns keep their own frame count and rate in playlistcontenus;
							// compositions take them from the joined cpl row.
							long duration = cplid == null ? rs.getLong("patterndurationframes") : rs
									.getLong("durationframes");
							int editRate = cplid == null ? rs.getInt("patterneditrate") : rs
									.getInt("editrate");

							// A zero rate, as from a missing cpl row, is replaced with 24 so the
							// division below cannot fail.
							if (editRate == 0) {
								editRate = 24;
							}

							// Frames become whole seconds through integer division. 2880 frames at
							// 48 give 60, and 250 frames at 24 give 10, dropping the last 10
							// frames.
							duration /= editRate;

							// Only compositions get the cpl type as sub-kind and the inventory
							// flag; patterns have no inventory.
							boolean isCpl = type == 2;
							boolean absentEnPlacePourPattern = rs.getBoolean("AbsentInventaire");
							String bookingObjectId = rs.getString("bookingObjectId");

							ScheduleRow pc = new ScheduleRow(idCpl, titre, (byte) type, cpl, null, duration,
									editRate, false, 0, true);

							if (isCpl) {

								pc.setSubKind(rs.getByte("type"));
								pc.setSelected(absentEnPlacePourPattern);
							}

							pc.setNote(rs.getString("idPackRegiePub"));
							pc.setTag(rs.getLong("idContenuRegiePub"));
							pc.setCode(bookingObjectId);
							pc.setPinned(rs.getBoolean("notheadofficecontent"));
							pc.setChecked(rs.getBoolean("optionnal"));

							contenuPlaylists.add(pc);

							// The ordre of this content is the contenuordre key that its macro and
							// trigger rows refer to; savePlaylist stores the same number there.
							int index2 = rs.getInt("ordre");
							PreparedStatement ps2;

							// Macros and triggers are matched on the composition id for
							// compositions and on the pattern text for patterns, with the other
							// column required to be null.
							String subWhere = isCpl ? " AND cplid=? AND pattern IS NULL "
									: " AND cplid IS NULL AND pattern=? ";

							// macros associees aux cpls/patterns de la
							// playlist
							ps2 = conn
									.prepareStatement("SELECT macroid, offset, offsettypestart, nom, parametre "
											+ "FROM playlistcontenusmacros LEFT JOIN macro ON macroid=macro.id "
											+ "WHERE splid=? " + subWhere + " AND contenuordre=? ORDER BY ordre;");

							ps2.setString(1, index);
							ps2.setString(2, type == 2 ? cplid : titre);
							ps2.setInt(3, index2);
							ResultSet rs2 = ps2.executeQuery();
							// Macros of this content follow it in their own ordre. Each carries
							// its offset and offset type through the constructor and its parameter
							// through setSubtitle.
							while (rs2.next()) {
								String macro = rs2.getString("nom");
								String parametre = rs2.getString("parametre");

								long offset = rs2.getLong("offset");
								boolean offsettypestart = rs2.getBoolean("offsettypestart");
								ScheduleRow pm = new ScheduleRow(null, macro, (byte) 1, null,
										null, 0, 0, true, offset, offsettypestart);
								pm.setSubtitle(parametre);
								contenuPlaylists.add(pm);
							}
							rs2.close();

							// triggers associes aux cpls/patterns de la
							// playlist
							ps2 = conn
									.prepareStatement("SELECT triggerid, macroid, trigger.nom AS NomTrigger, "
											+ "macro.nom AS NomMacro FROM playlistcontenustriggers LEFT JOIN trigger ON "
											+ "triggerid=trigger.id LEFT JOIN macro ON macroid=macro.id WHERE splid=? "
											+ subWhere + " AND contenuordre=?;");
							ps2.setString(1, index);
							ps2.setString(2, type == 2 ? cplid : titre);
							ps2.setInt(3, index2);
							rs2 = ps2.executeQuery();
							// Content-level triggers follow the macros, in the same rule text form
							// as the playlist-level ones.
							while (rs2.next()) {
								String trigger = rs2.getString("NomTrigger");
								String macro = rs2.getString("NomMacro");
								String triggerRule = "on " + "\"" + trigger + "\"" + " do " + "\"" + macro + "\"";
								ScheduleRow pt = new ScheduleRow(null, triggerRule,
										(byte) 3, null, null, 0, 0, true, 0, true);
								contenuPlaylists.add(pt);
							}
							rs2.close();
						}

					}
				}

				rs.close();

				// The constructor receives the playlist id text, the display mode and the
				// duration, and the entries vector is handed over as built.
				pl = new ShowInfo2(contenuPlaylists, index, mode, duree);

				// A generic playlist gets its criteria as TicketData, including the minimum age;
				// otherwise the age goes through setCount. savePlaylist reads it back from the
				// same place.
				if (packGeneriqueId != null) {
					pl.setContext(new TicketData(packGeneriqueId, salle, film3D, filmId, semaineDebut, semaineFin, ageMinimum, cinemediaIds,
                        criteriaStartSlot, criteriaEndSlot, criteriaScreens, criteriaMediaId,
                        criteriaMediaName, criteriaMediaList, criteriaMediaListExcluded, criteriaMediaCategory,
                        criteriaselectedday));
                } else {
                  pl.setCount(ageMinimum);
                }

				// Column-to-property mapping shared with loadPlaylistById and getPlaylists:
				// playlistModele to setReady, playlistFormat to setHint, playlistAudio to
				// setComment, 3D to setApproved, 4K to setDeleted, HFR to setFlagged, idMedia to
				// setPath, langue to setCode, packEntracte to setEnabled, scheduleByShortStart to
				// setHidden, splweischer to setVisible, headofficeorigine to setExported,
				// origineHypervisor to setArchived. savePlaylist writes them back through the
				// matching getters.
				pl.setReady(playlistModele);
				pl.setHint(playlistFormat);
				pl.setComment(playlistAudio);
				pl.setApproved(is3D);
				pl.setDeleted(is4K);
				pl.setNote(note);
				pl.setFlagged(isHFR);
				pl.setPath(idMedia);
				pl.setCode(langue);
				pl.setFormat(format);
				pl.setLanguage(nomplaylistmusiqueambiance);
				pl.setIndex(debutplaylistmedia);
				pl.setLocked(ignorerSurAfficheurs);
				pl.setEnabled(packEntracte);
				pl.setHidden(scheduleByShortStart);
				pl.setNote(nom);
				pl.setPrimaryLevel(dureeAvantFilm);
				pl.setSecondaryLevel(dureeAvantCourtMetrage);
				pl.setTertiaryLevel(dureeAvantBaliseDepartSeance);
				pl.setVisible(isAdvertiserSpl);
				pl.setExported(headoffice);
				pl.setDate(modificationdate);
				pl.setArchived(isOrigineHypervisor);

			}

		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (connexion == null) {
				Database.closeConnection(conn);
			}
		}

		return pl;
	}

	/**
	 * Replaces the stored playlist named nom in one transaction. It reads the current version,
	 * deletes it and its child rows with deleteByName, inserts the playlist row under idSPL, then
	 * one row per visible entry, and commits. idSPL need not equal the old id, since the delete
	 * goes by name. pack is stored as true only when it equals 1, and withParameters decides
	 * whether macro parameters are kept.
	 */
	public static void savePlaylist(Database database, String idSPL, String nom,
			ShowInfo2 pl, String contenu, byte pack, boolean withParameters, boolean miseAjourParCentralise) {
		PreparedStatement ps;

		Connection conn = null;

		try {
			// Autocommit is off so the delete done by deleteByName and all the inserts are
			// committed together at the end.
			conn = database.getConnection();
			conn.setAutoCommit(false);

			// Read before the delete, so that parameters 19 to 21 (idMedia, format, langue) can
			// keep their stored values; for a new playlist plBase is null and pl supplies them.
			ShowInfo2 plBase = loadPlaylistByName(database, conn, nom, null);

			// deleteByName receives this connection, so it neither commits nor closes it. When it
			// reports a failure, the method returns at once and the finally block closes the
			// connection without a commit.
			if (!deleteByName(database, conn, nom)) {
				return;
			}

			// Forty-six placeholders. The setters below are grouped by source rather than by
			// position, so adding a column means renumbering with care. Positions 29 and 45 are
			// set inside the context branches because their values live in TicketData.
			ps = conn
					.prepareStatement("INSERT INTO playlist (id, Nom, Duree, ModeAffichage, xml, pack, packGeneriqueId, "
							+ "salle, "
							+ "film3D, FilmId, semaineDebut, semaineFin, playlistModele, playlistFormat, playlist3D, ageMinimum, "
							+ "playlistHFR, IgnorerSurAfficheurs, idMedia, format, langue,"
							+ "nomplaylistmusiqueambiance, debutplaylistmedia, packEntracte, "
							+ "scheduleByShortStart, dureeAvantFilm, dureeAvantCourtMetrage, dureeAvantBaliseDepartSeance, cinemediaIds, "
							+ "miseAjourParCentralise, splWeischer, playlistAudio, caisseid, headofficeorigine, modificationdate, starttimeslot,"
							+ " endtimeslot, criteriascreen, hypervisormediaid, hypervisormedianame, hypervisormedialist, hypervisormedialistexcluded,"
							+ " hypervisormediacategory, origineHypervisor, criteriaselectedday, playlist4K) "
							+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");

			ps.setString(1, idSPL);
			ps.setString(2, nom);
			ps.setLong(3, pl.getDuration());
			ps.setString(4, pl.getFormat());
			ps.setString(5, contenu);
			// Only the byte value 1 is stored as true; any other value is stored as false.
			ps.setBoolean(6, pack == 1);

			// Without generic criteria, the criteria columns are cleared and the model, format, 3D
			// and age values come from pl itself.
			if (pl.getContext() == null) {
				ps.setString(7, null);
				ps.setInt(8, 0);
				ps.setBoolean(9, false);
				ps.setString(10, null);
				ps.setTimestamp(11, null);
				ps.setTimestamp(12, null);
				ps.setBoolean(13, pl.isReady());
				ps.setString(14, pl.getHint());
				ps.setBoolean(15, pl.isApproved());
				ps.setInt(16, pl.getCount());
				ps.setString(29, null);
				ps.setString(45, null);
			} else {
				// With generic criteria, playlistModele, playlistFormat and playlist3D are forced
				// to false, null and false, so a generic playlist is never stored as a model; the
				// age comes from TicketData.
				ps.setString(7, pl.getContext().getPackGeneriqueId());
				ps.setInt(8, pl.getContext().getSalle());
				ps.setBoolean(9, pl.getContext().isFilm3D());
				ps.setString(10, pl.getContext().getFilmId());

				// java.util.Date values are converted to Timestamp; a null date stays null.
				Date semaineDebut = pl.getContext().getSemaineDebut();
				if (semaineDebut != null) {
					ps.setTimestamp(11, new Timestamp(semaineDebut.getTime()));
				} else {
					ps.setTimestamp(11, null);
				}

				Date semaineFin = pl.getContext().getSemaineFin();
				if (semaineFin != null) {
					ps.setTimestamp(12, new Timestamp(semaineFin.getTime()));
				} else {
					ps.setTimestamp(12, null);
				}

				ps.setBoolean(13, false);
				ps.setString(14, null);
				ps.setBoolean(15, false);
				ps.setInt(16, pl.getContext().getAgeMinimum());
				ps.setString(29, pl.getContext().getCinemediaIds());
				ps.setString(45, pl.getContext().getCriteriaSelectedDay());
			}

			ps.setBoolean(17, pl.isFlagged());
			ps.setBoolean(18, pl.isLocked());

			// Whenever the playlist already existed, its stored values win over pl for these three
			// columns.
			if (plBase != null) {
				ps.setString(19, plBase.getPath());
				ps.setString(20, plBase.getFormat());
				ps.setString(21, plBase.getCode());
			} else {
				ps.setString(19, pl.getPath());
				ps.setString(20, pl.getFormat());
				ps.setString(21, pl.getCode());
			}

			ps.setString(22, pl.getLanguage());
			ps.setInt(23, pl.getIndex());
			ps.setBoolean(24, pl.isEnabled());
			ps.setBoolean(25, pl.isHidden());
			ps.setInt(26, pl.getPrimaryLevel());
			ps.setInt(27, pl.getSecondaryLevel());
			ps.setInt(28, pl.getTertiaryLevel());
			ps.setBoolean(30, miseAjourParCentralise);
			ps.setBoolean(31, pl.isVisible());
			ps.setString(32, pl.getComment());
			ps.setString(33, pl.getSignature());
			// headofficeorigine
			ps.setBoolean(34, pl.isExported());

			if (pl.getDate() != null) {
				ps.setTimestamp(35, new Timestamp(pl.getDate().getTime()));
			} else {
				ps.setTimestamp(35, null);
			}

			// Criteria columns 36 to 43. Without TicketData, the media id is stored as -1 and the
			// rest as null or false.
			if (pl.getContext() == null) {
				ps.setTime(36, null);
				ps.setTime(37, null);
				ps.setString(38, null);
				ps.setInt(39, -1);
				ps.setString(40, null);
				ps.setString(41, null);
				ps.setBoolean(42, false);
				ps.setString(43, null);

			} else {
				ps.setTime(36, pl.getContext().getStartTimeSlot());
				ps.setTime(37, pl.getContext().getEndTimeSlot());
				ps.setString(38, pl.getContext().getCriteriaScreen());
				ps.setInt(39, pl.getContext().getHypervisorMediaId());
				ps.setString(40, pl.getContext().getHypervisorMediaName());
				ps.setString(41, pl.getContext().getHypervisorMediaList());
				ps.setBoolean(42, pl.getContext().isHypervisorMediaListExcluded());
				ps.setString(43, pl.getContext().getHypervisorMediaCategory());
			}

			ps.setBoolean(44, pl.isArchived());
			ps.setBoolean(46, pl.isDeleted());

			ps.executeUpdate();
			ps.close();

			PreparedStatement ps2;
			// index is the ordre given to each saved row, macros and triggers included.
			// simpleCplId, simplePattern and index2 remember the last saved composition or
			// pattern, so that the macros and content triggers after it attach to it; before the
			// first content, index2 is -1.
			int index = 0;
			String simpleCplId = null;
			String simplePattern = null;
			int index2 = -1;

			// Example: composition A, macro M, composition B. A is stored with ordre 1, M in
			// playlistcontenusmacros with ordre 2 and contenuordre 1, and B with ordre 3;
			// loadPlaylist finds M again through A's ordre.
			for (ScheduleRow row : pl.getEntries()) {

				// Rows for which isVisible() is false are skipped and do not advance index.
				if (row.isVisible()) {
					index++;
					// Pattern row: stored with its title as the pattern text, and it becomes the
					// anchor for the macros and triggers that follow.
					if (row.getKind() == 0) {
						ps2 = conn
								.prepareStatement("INSERT INTO playlistcontenus (splid, cplid, pattern, patternDurationFrames, patternEditRate, ordre) "
										+ "VALUES (?, ?, ?, ?, ?, ?);");
						ps2.setString(1, idSPL);
						ps2.setString(2, null);
						ps2.setString(3, row.getTitle());
						// The duration is stored in frames at a fixed rate of 24, so 60 seconds
						// become 1440 frames; loadPlaylist divides by the same rate and gets 60
						// back.
						ps2.setLong(4, (row.getDuration() * 24L));
						ps2.setInt(5, 24);
						ps2.setInt(6, index);

						ps2.executeUpdate();
						ps2.close();
						simpleCplId = null;
						simplePattern = row.getTitle();
						index2 = index;
					} else {
						// A macro is saved only if its name resolves to a macro id. Otherwise
						// index is stepped back, so the next saved row reuses the number and ordre
						// keeps no gap.
						if (row.getKind() == 1) {
							String macroId = findMacroId(database, conn, row.getTitle());
							if (!"".equals(macroId)) {
								ps2 = conn
										.prepareStatement("INSERT INTO playlistcontenusmacros (splid, cplid, pattern, "
												+ "contenuordre, macroid, offset, offsettypestart, ordre, parametre) "
												+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);");
								ps2.setString(1, idSPL);
								ps2.setString(2, simpleCplId);
								ps2.setString(3, simplePattern);
								ps2.setInt(4, index2);
								ps2.setString(5, macroId);
								ps2.setLong(6, row.getStamp());
								ps2.setBoolean(7, row.isFlagged());
								// ordre is the running index, while contenuordre points at the
								// content the macro follows.
								ps2.setInt(8, index);
								// Without withParameters the parameter column is written as null,
								// dropping whatever the row's subtitle held.
								if (withParameters) {
									ps2.setString(9, row.getSubtitle());
								} else {
									ps2.setString(9, null);
								}

								ps2.executeUpdate();
								ps2.close();
							} else {
								index--;
							}
						} else {
							// A trigger row is saved only if both names taken from its rule text
							// resolve. If either is missing, index is stepped back and the row is
							// skipped.
							if (row.getKind() == 3) {
								String macroId = findMacroId(database, conn,
										TextUtils.extractDoValue(row.getTitle()));
								String triggerId = findTriggerId(database, conn,
										TextUtils.extractQuoted(row.getTitle()));
								if ("".equals(macroId) || "".equals(triggerId)) {
									index--;
									continue;
								}
								// isHidden() decides where the trigger goes. A hidden row becomes
								// a content trigger tied to the last composition or pattern
								// through contenuordre; any other becomes a playlist-level trigger
								// with no position.
								if (row.isHidden()) {
									ps2 = conn
											.prepareStatement("INSERT INTO playlistcontenustriggers (splid, cplid, pattern, "
													+ "contenuordre, triggerid, macroid) VALUES (?, ?, ?, ?, ?, ?);");
									ps2.setString(1, idSPL);
									ps2.setString(2, simpleCplId);
									ps2.setString(3, simplePattern);
									ps2.setInt(4, index2);
									ps2.setString(5, triggerId);
									ps2.setString(6, macroId);
									ps2.executeUpdate();
									ps2.close();
								} else {
									// Playlist-level triggers store no ordre, so loadPlaylist
									// lists them in query order at the head of the entries.
									ps2 = conn
											.prepareStatement("INSERT INTO playlisttriggers (splid, triggerid, macroid) "
													+ "VALUES (?, ?, ?);");
									ps2.setString(1, idSPL);
									ps2.setString(2, triggerId);
									ps2.setString(3, macroId);
									ps2.executeUpdate();
									ps2.close();
								}
							} else {
								// Plain pack: only the pack id and ordre are stored, and the
								// offset columns are left to their defaults.
								if (row.getKind() == 4) {
									ps2 = conn
											.prepareStatement("INSERT INTO playlistcontenus (splid, cplid, packid, pattern, ordre) "
													+ "VALUES (?, ?, ?, ?, ?);");
									// The row key's toString() is written as packid.
									String newpackid = row.getKey().toString();
									ps2.setString(1, idSPL);
									ps2.setString(2, null);
									ps2.setString(3, newpackid);
									ps2.setString(4, null);
									ps2.setInt(5, index);
									ps2.executeUpdate();
									ps2.close();
								} else if (row.getKind() == 5) {
									ps2 = conn
											.prepareStatement("INSERT INTO playlistcontenus (splid, cplid, packid, pattern,"
													+ " ordre, packGeneriqueID, offset, offsettypestart, decalageRepriseSeance) "
													+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);");
									ps2.setString(1, idSPL);
									ps2.setString(2, null);
									ps2.setString(3, null);
									ps2.setString(4, null);
									ps2.setInt(5, index);
									ps2.setString(6, row.getLabel());
									ps2.setLong(7, row.getLimit());
									ps2.setBoolean(8, row.isExpanded());
									ps2.setLong(9, row.getBound());
									ps2.executeUpdate();
									ps2.close();

								} else {
									// The three placeholders share one insert, and three flag
									// columns tell the film slot (6), session start (8) and
									// generic "do nothing" (9) apart. Only kind 9 keeps a
									// packGeneriqueID.
									if (row.getKind() == 6 || row.getKind() == 8
											|| row.getKind() == 9) {
										ps2 = conn
												.prepareStatement("INSERT INTO playlistcontenus (splid, cplid, packid, pattern, ordre, "
														+ "packGeneriqueID, emplacementFilm, emplacementDebutSeance, emplacementPackGeneriqueChoixAucun) "
														+ "VALUES (?, ?, ?,?,?, ?, ?, ?, ?);");
										ps2.setString(1, idSPL);
										ps2.setString(2, null);
										ps2.setString(3, null);
										ps2.setString(4, null);
										ps2.setInt(5, index);
										ps2.setString(6, row.getKind() == 9 ? row.getLabel() : null);
										ps2.setBoolean(7, row.getKind() == 6);
										ps2.setBoolean(8, row.getKind() == 8);
										ps2.setBoolean(9, row.getKind() == 9);
										ps2.executeUpdate();
										ps2.close();
									} else if (row.getKind() == 7) {
										ps2 = conn
												.prepareStatement("INSERT INTO playlistcontenus (splid, cplid, packid, pattern, ordre, "
														+ "offset, offsettypestart, decalageRepriseSeance) "
														+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?);");
										String newpackid = row.getKey().toString();
										ps2.setString(1, idSPL);
										ps2.setString(2, null);
										ps2.setString(3, newpackid);
										ps2.setString(4, null);
										ps2.setInt(5, index);
										ps2.setLong(6, row.getLimit());
										ps2.setBoolean(7, row.isExpanded());
										ps2.setLong(8, row.getBound());
										ps2.executeUpdate();
										ps2.close();
									} else {
										// Any other kind, compositions (2) included, is stored as
										// a composition row, and that row becomes the anchor for
										// the macros and triggers that follow.
										ps2 = conn
												.prepareStatement("INSERT INTO playlistcontenus (splid, cplid, pattern, ordre, "
														+ "idPackRegiePub, idContenuRegiePub, bookingObjectId, titrecpl, notheadofficecontent, optionnal) "
														+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
										// getPayload().getText() supplies the composition id; a
										// row without a payload throws, and the whole save is
										// rolled back.
										String newcplid = row.getPayload().getText();
										ps2.setString(1, idSPL);
										ps2.setString(2, newcplid);
										ps2.setString(3, null);
										ps2.setInt(4, index);
										ps2.setString(5, row.getNote());
										ps2.setLong(6, row.getTag());
										ps2.setString(7, row.getCode());
										ps2.setString(8, row.getTitle() == null ? row.getTitle() : row.getTitle());
										ps2.setBoolean(9, row.isPinned());
										ps2.setBoolean(10, row.isChecked());
										ps2.executeUpdate();
										ps2.close();
										simpleCplId = newcplid;
										simplePattern = null;
										index2 = index;
									}
								}
							}
						}
					}
				}
			}

			// One commit covers the delete and every insert.
			conn.commit();

			// The HypervisorDao calls run after the commit, on the same connection, with false,
			// one per table written.
			HypervisorDao.setPlaylist(database, conn, false);
			HypervisorDao.setPlaylistContenus(database, conn, false);
			HypervisorDao.setPlaylistContenusTriggers(database, conn, false);
			HypervisorDao.setPlaylistContenusMacros(database, conn, false);
			HypervisorDao.setPlaylistTriggers(database, conn, false);

			// setScheduleCheckError runs only for a model playlist, an intermission playlist or a
			// playlist with schedule criteria.
			if (pl.isReady() || pl.isEnabled() || pl.hasScheduleCriteria()) {
				HypervisorDao.setScheduleCheckError(database, conn, false);
			}
		} catch (Exception e) {
			// Rolling back also undoes the delete, so a failed save leaves the old playlist in
			// place.
			Database.rollbackConnection(conn);
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Returns the id of the macro with that name, or an empty string when no macro has that name
	 * or the query fails. savePlaylist treats the empty string as a reason to skip the row. A
	 * borrowed connection is left open.
	 */
	private static String findMacroId(Database database, Connection conn2, String macro) {
		Connection conn = null;
		String result = "";
		try {
			if (conn2 == null) {
				conn = database.getConnection();
			} else {
				conn = conn2;
			}

			PreparedStatement ps = conn.prepareStatement("SELECT id FROM macro WHERE Nom=?;");
			ps.setString(1, macro);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				result = rs.getString("id");
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
			return result;
		} finally {
			if (conn2 == null) {
				Database.closeConnection(conn);
			}
		}
		return result;
	}

	/**
	 * Same lookup as findMacroId against the trigger table, with the same empty-string result for
	 * a missing name or a failure.
	 */
	private static String findTriggerId(Database database, Connection conn2, String trigger) {
		Connection conn = null;
		String result = "";
		try {
			if (conn2 == null) {
				conn = database.getConnection();
			} else {
				conn = conn2;
			}

			PreparedStatement ps = conn.prepareStatement("SELECT id FROM trigger WHERE Nom=?;");
			ps.setString(1, trigger);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				result = rs.getString("id");
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
			return result;
		} finally {
			if (conn2 == null) {
				Database.closeConnection(conn);
			}
		}
		return result;
	}

	/**
	 * Adds one inventory row linking the playlist to the room; no existing row is checked first.
	 */
	public static void addPlaylistToSalle(Database db, BinaryValue splId, Salle salle) {
		PreparedStatement ps;

		Connection conn = null;

		try {
			conn = db.getConnection();

			ps = conn.prepareStatement("INSERT INTO inventaireplaylists (splID, CodeSalle) VALUES (?, ?);");
			ps.setString(1, splId.toString());
			ps.setString(2, salle.getName2());

			ps.executeUpdate();
			ps.close();

			// Runs on the same connection after the insert, with false.
			HypervisorDao.setInventoryPlaylistFlag(db, conn, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Library counterpart of addPlaylistToSalle; it also stores the folder the playlist sits in on
	 * that library.
	 */
	public static void addSplLibraryInventory(Database db, BinaryValue splId, ServerConfig librairie, String dossier) {
		PreparedStatement ps;

		Connection conn = null;

		try {
			conn = db.getConnection();

			ps = conn.prepareStatement("INSERT INTO inventaireplaylists (splID, LibrairieId, DossierLibrairie) "
					+ "VALUES (?, ?, ?);");
			ps.setString(1, splId.toString());
			ps.setString(2, librairie.getName2());
			ps.setString(3, dossier);

			ps.executeUpdate();
			ps.close();

			HypervisorDao.setInventoryPlaylistFlag(db, conn, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * True when an inventory row links the playlist to the room or library. Any other ServerTarget
	 * returns false before a query is made, and finally still closes the connection.
	 */
	public static boolean hasInventory(Database db, BinaryValue splId, ServerTarget server) {
		boolean hasRecord = false;

		Connection conn = null;

		try {
			conn = db.getConnection();

			PreparedStatement ps;

			// The instance type picks the column: a Salle is checked against CodeSalle and a
			// ServerConfig against LibrairieId, both compared with getName2().
			if (server instanceof Salle) {
				ps = conn.prepareStatement("SELECT splid FROM inventaireplaylists WHERE splid=? AND CodeSalle=?;");
			} else if (server instanceof ServerConfig) {
				ps = conn.prepareStatement("SELECT splid FROM inventaireplaylists WHERE splid=? AND LibrairieId=?;");
			} else {
				return false;
			}

			ps.setString(1, splId.toString());
			ps.setString(2, server.getName2());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				hasRecord = true;
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return hasRecord;
	}

	/**
	 * Picks the first source of a composition from the content inventory, counting only valid
	 * copies (ContenuValide=1). Libraries flagged ExclureDesSources are left out unless they are
	 * the excluded target. A room is resolved through finder when one is given, else loaded with
	 * RoomDao; a library is loaded with ScheduleDao. Returns null when nothing qualifies or on
	 * error. findTargets runs the same query and returns every row.
	 */
	public static ServerTarget findSource(Database database, EncodedText cpl, ItemFinder finder, ServerTarget excluded,
			boolean onlyCtrlEgalZero,
			ServerTarget onlyExclude) {
		Connection conn = null;

		ServerTarget result = null;

		try {
			conn = database.getConnection();

			PreparedStatement ps;

			String exclude = "";
			String sqlPourExclusionDesSources = "";
			String onlyLibraries = "";
			String forceSelect = "";
			// The excluded target's library is admitted even when flagged, and the CASE below
			// ranks it at -1, so it is returned first whenever it holds the composition.
			if (excluded != null) {
				sqlPourExclusionDesSources = " OR librairie.id = " + excluded.getName2() + " ";
				forceSelect = " WHEN librairie.id is not null and librairie.id = " + excluded.getName2() + "  THEN -1  ";
			}

			// With onlyCtrlEgalZero set, only library copies qualify.
			if (onlyCtrlEgalZero) {
				onlyLibraries = "AND librairie.id is not null ";
			}

			// onlyExclude removes one room or one library from the candidates; other target types
			// add no filter.
			if (onlyExclude != null) {
				if (onlyExclude instanceof Salle) {
					exclude = "AND (salle.codesalle is null or salle.codesalle !=" + ((Salle) onlyExclude).getName2() + ")";
				} else {
					if (onlyExclude instanceof ServerConfig) {
						exclude = "AND (librairie.id is null or librairie.id !=" + ((ServerConfig) onlyExclude).getName2()
								+ ")";
					}
				}
			}

			// The order key is 10000 plus the room number for a room, the library's own id for a
			// library, and -1 for the excluded library. Room 3 gives 10003 and library 5 gives 5,
			// so library 5 is chosen before room 3.
			ps = conn
					.prepareStatement("SELECT inventaire.codesalle AS salleid, librairieid, CASE WHEN "
							+ "inventaire.codesalle IS NOT NULL THEN 10000 + numerosalle " + forceSelect
							+ " ELSE librairie.id END AS ordre FROM "
							+ "inventaire LEFT JOIN salle ON inventaire.codesalle = salle.codesalle LEFT JOIN librairie ON "
							+ "librairieid=librairie.id WHERE "
							+ "cplid=? AND ContenuValide=1 AND (librairie.ExclureDesSources = 0 OR librairie.id IS NULL "
							+ sqlPourExclusionDesSources + " )" + onlyLibraries + " " + exclude
							+ " ORDER BY ordre;");
			ps.setString(1, cpl.getText());
			ResultSet rs = ps.executeQuery();
			// Only the first row, the lowest order key, is used.
			if (rs.next()) {
				String salleid = rs.getString("salleid");
				String librairieId = rs.getString("librairieid");

				if (salleid != null) {
					if (finder != null) {
						result = finder.findByKey(salleid);
					} else {
						result = RoomDao.loadRoom(database, conn, salleid, false);
					}
				} else {
					result = ScheduleDao.loadLibrairieById(database, conn, librairieId);
				}
			}

			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return result;
	}

	/**
	 * Returns the rooms holding the composition, in room number order, dropping codes that neither
	 * the finder nor RoomDao can resolve. A borrowed connection is left open.
	 */
	public static ArrayList<Salle> findRoomsForContent(Database database, Connection conn2, EncodedText cpl,
			ItemFinder finder) {
		ArrayList<Salle> result = new ArrayList<Salle>();
		Connection conn = null;

		try {
			if (conn2 == null) {
				conn = database.getConnection();
			} else {
				conn = conn2;
			}

			PreparedStatement ps = conn
					.prepareStatement("SELECT inventaire.codesalle AS salleid FROM "
							+ "inventaire LEFT JOIN salle ON inventaire.codesalle = salle.codesalle WHERE cplid=? AND inventaire.codesalle "
							+ "IS NOT NULL ORDER BY numerosalle;");
			ps.setString(1, cpl.getText());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String salleid = rs.getString("salleid");
				Salle currentSalle = null;
				if (finder != null) {
					currentSalle = finder.findByKey(salleid);
				} else {
					currentSalle = RoomDao.loadRoom(database, conn, salleid, false);
				}

				if (currentSalle != null) {
					result.add(currentSalle);
				}
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (conn2 == null) {
				Database.closeConnection(conn);
			}
		}

		return result;
	}

	/**
	 * Returns the libraries holding the composition, valid copies or not, in library id order,
	 * dropping ids that ScheduleDao cannot resolve.
	 */
	public static ArrayList<ServerConfig> findLibrariesForContent(Database database, Connection conn2,
			EncodedText cpl) {
		ArrayList<ServerConfig> result = new ArrayList<ServerConfig>();

		Connection conn = null;

		try {
			if (conn2 == null) {
				conn = database.getConnection();
			} else {
				conn = conn2;
			}

			PreparedStatement ps = conn
					.prepareStatement("SELECT librairieid FROM "
							+ "inventaire LEFT JOIN librairie ON librairieid = librairie.id WHERE cplid=? AND "
							+ "librairieid IS NOT NULL ORDER BY librairieid;");
			ps.setString(1, cpl.getText());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String librairieId = rs.getString("librairieid");
				ServerConfig currentLib;
				if ((currentLib = ScheduleDao.loadLibrairieById(database, conn, librairieId)) != null) {
					result.add(currentLib);
				}
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (conn2 == null) {
				Database.closeConnection(conn);
			}
		}

		return result;
	}

	/**
	 * Unlike findLibrariesForContent, only valid copies count, and an unresolved library id is
	 * added to the list as null.
	 */
	public static ArrayList<ServerConfig> findLibrariesForComposition(Database database, EncodedText cpl) {
		ArrayList<ServerConfig> result = new ArrayList<ServerConfig>();

		Connection conn = null;

		try {
			conn = database.getConnection();

			PreparedStatement ps = conn
					.prepareStatement("SELECT librairieid FROM "
							+ "inventaire LEFT JOIN librairie ON librairieid = librairie.id WHERE cplid=? AND "
							+ "librairieid IS NOT NULL AND contenuValide=true ORDER BY librairieid;");
			ps.setString(1, cpl.getText());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String librairieId = rs.getString("librairieid");
				result.add(ScheduleDao.loadLibrairieById(database, conn, librairieId));
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return result;
	}

	/**
	 * With dossier null, every copy of the composition on that library is removed; otherwise only
	 * the copy at that path. Two HypervisorDao calls follow, for inventaire and cpl, with false.
	 */
	public static void removeInventory(Database database, EncodedText cpl, ServerConfig librairie, String dossier) {
		Connection conn = null;

		try {
			conn = database.getConnection();

			PreparedStatement ps;

			if (dossier == null) {
				ps = conn.prepareStatement("DELETE FROM inventaire WHERE cplid=? and librairieid=?;");
			} else {
				ps = conn.prepareStatement("DELETE FROM inventaire WHERE cplid=? and librairieid=? " + "and cheminCPL=?;");
			}

			ps.setString(1, cpl.toString());
			ps.setString(2, librairie.getName2());
			if (dossier != null) {
				ps.setString(3, dossier);
			}
			ps.executeUpdate();
			ps.close();

			HypervisorDao.setInventaire(database, conn, false);
			HypervisorDao.setCpl(database, conn, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Names of the playlists that list the composition directly. A pack that contains it is named,
	 * but playlists using that pack are not, since their rows carry a packid and no cplid.
	 */
	public static ArrayList<String> findPlaylistNamesForContent(Database database, EncodedText cpl) {
		ArrayList<String> result = new ArrayList<String>();

		Connection conn = null;

		try {
			conn = database.getConnection();

			PreparedStatement ps = conn
					.prepareStatement("SELECT DISTINCT splid, nom FROM playlistcontenus LEFT JOIN playlist "
							+ "ON splid = playlist.id WHERE cplid=? ORDER BY UCASE(nom);");
			ps.setString(1, cpl.getText());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String nom = rs.getString("nom");
				result.add(nom);
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return result;
	}

	/**
	 * Same lookup as findPlaylistNamesForContent, returned as items: the id string is wrapped
	 * directly, pack goes through setSelected and idMedia through setUrl.
	 */
	public static Vector<ChannelItem> findPlaylistsForContent(Database database, EncodedText cpl) {
		Vector<ChannelItem> result = new Vector<ChannelItem>();

		Connection conn = null;

		try {
			conn = database.getConnection();

			PreparedStatement ps = conn
					.prepareStatement("SELECT DISTINCT splid, nom, pack, idMedia FROM "
							+ "playlistcontenus LEFT JOIN playlist ON splid = "
							+ "playlist.id WHERE cplid=? ORDER BY UCASE(nom);");
			ps.setString(1, cpl.getText());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String id = rs.getString("splid");
				String nom = rs.getString("nom");
				boolean pack = rs.getBoolean("pack");

				ChannelItem channelItem = new ChannelItem(new BinaryValue(id), nom);
				channelItem.setSelected(pack);
				channelItem.setUrl(rs.getString("idMedia"));

				result.add(channelItem);
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return result;
	}

	/**
	 * Ids of the playlists that list this pack directly, one per playlist thanks to DISTINCT.
	 */
	public static ArrayList<String> findPlaylistIdsInPack(Database database, BinaryValue splId) {
		ArrayList<String> result = new ArrayList<String>();

		Connection conn = null;

		try {
			conn = database.getConnection();

			PreparedStatement ps = conn
					.prepareStatement("SELECT DISTINCT splid FROM playlistcontenus WHERE packid=?;");
			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String splid = rs.getString("splid");
				result.add(splid);
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return result;
	}

	/**
	 * Names of the playlists that list this pack directly, sorted by upper-cased name.
	 */
	public static ArrayList<String> findPlaylistNamesInPack(Database database, BinaryValue splId) {
		ArrayList<String> result = new ArrayList<String>();

		Connection conn = null;

		try {
			conn = database.getConnection();

			PreparedStatement ps = conn
					.prepareStatement("SELECT DISTINCT splid, nom FROM playlistcontenus LEFT JOIN playlist "
							+ "ON splid = playlist.id WHERE packid=? ORDER BY UCASE(nom);");
			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String nom = rs.getString("nom");
				result.add(nom);
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return result;
	}

	/**
	 * Returns the rooms whose inventory holds the playlist, in room number order, dropping codes
	 * that cannot be resolved. loadPlaylist uses it to build its inventory filter.
	 */
	public static ArrayList<Salle> findRoomsForPlaylist(Database database, Connection conn2, BinaryValue splId,
			ItemFinder finder) {
		ArrayList<Salle> result = new ArrayList<Salle>();

		Connection conn = null;

		try {
			if (conn2 == null) {
				conn = database.getConnection();
			} else {
				conn = conn2;
			}

			PreparedStatement ps = conn
					.prepareStatement("SELECT inventaireplaylists.codesalle AS salleid "
							+ "FROM inventaireplaylists LEFT JOIN salle ON inventaireplaylists.codesalle = salle.codesalle "
							+ "WHERE splid=? AND inventaireplaylists.codesalle IS NOT NULL ORDER BY numerosalle;");
			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {

				String salleid = rs.getString("salleid");
				Salle currentSalle = null;
				if (finder != null) {
					currentSalle = finder.findByKey(salleid);
				} else {
					currentSalle = RoomDao.loadRoom(database, conn, salleid, false);
				}

				if (currentSalle != null) {
					result.add(currentSalle);
				}

			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (conn2 == null) {
				Database.closeConnection(conn);
			}
		}

		return result;
	}

	/**
	 * Returns the libraries whose inventory holds the playlist, in library id order, dropping ids
	 * that ScheduleDao cannot resolve.
	 */
	public static ArrayList<ServerConfig> findLibrariesForPlaylist(Database database, Connection conn2, BinaryValue splId) {
		ArrayList<ServerConfig> result = new ArrayList<ServerConfig>();

		Connection conn = null;

		try {
			if (conn2 == null) {
				conn = database.getConnection();
			} else {
				conn = conn2;
			}
			PreparedStatement ps = conn
					.prepareStatement("SELECT librairieid FROM "
							+ "inventaireplaylists LEFT JOIN librairie ON librairieid = librairie.id WHERE splid=? AND "
							+ "librairieid IS NOT NULL ORDER BY librairieid;");

			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String librairieId = rs.getString("librairieid");
				ServerConfig currentLib;
				if ((currentLib = ScheduleDao.loadLibrairieById(database, conn, librairieId)) != null) {
					result.add(currentLib);
				}
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (conn2 == null) {
				Database.closeConnection(conn);
			}
		}

		return result;
	}

	/**
	 * Deletes the link between the playlist and the room, then calls setInventoryPlaylistFlag; a
	 * borrowed connection is left open.
	 */
	public static void removeRoomFromPlaylist(Database database, Connection connexion, BinaryValue splId, Salle salle) {
		PreparedStatement ps;

		Connection conn = null;

		try {
			if (connexion == null) {
				conn = database.getConnection();
			} else {
				conn = connexion;
			}

			ps = conn.prepareStatement("DELETE FROM inventaireplaylists WHERE splid=? and codesalle=?;");
			ps.setString(1, splId.toString());
			ps.setString(2, salle.getName2());
			ps.executeUpdate();
			ps.close();

			HypervisorDao.setInventoryPlaylistFlag(database, conn, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (connexion == null) {
				Database.closeConnection(conn);
			}
		}
	}

	/**
	 * Name of the playlist with that id, or null when none exists or on error.
	 */
	public static String findPlaylistName(Database database, BinaryValue splId) {
		Connection conn = null;

		String result = null;

		try {
			conn = database.getConnection();

			PreparedStatement ps = conn.prepareStatement("SELECT nom FROM playlist WHERE id=?;");
			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				result = rs.getString("nom");
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return result;
	}

	/**
	 * Stored duration of the playlist, or 0 when none exists or on error.
	 */
	public static long findPlaylistDuration(Database database, BinaryValue splId) {
		Connection conn = null;
		long result = 0;
		try {
			conn = database.getConnection();

			PreparedStatement ps = conn.prepareStatement("SELECT duree FROM playlist WHERE id=?;");
			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				result = rs.getLong("duree");
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return result;
	}

	/**
	 * Records the child playlist splId under the parent idSPLParent in the room. The insert runs
	 * in every case, so after a successful call exactly one link exists for this child, parent and
	 * room. Links from the child to other parents in that room are kept.
	 */
	public static void setPlaylistLinks(Database database, BinaryValue splId, BinaryValue idSPLParent, Salle salleParent) {
		PreparedStatement ps;

		Connection conn = null;

		try {
			conn = database.getConnection();

			// The DELETE runs only when hasGenericRoomLink finds a row for splId in this
			// room. It then removes the child's existing link to that parent and room before the
			// insert.
			if (hasGenericRoomLink(database, conn, splId, salleParent)) {
				ps = conn.prepareStatement("DELETE FROM inventaireplaylistsGeneriques WHERE splID=? and splIDParent=? and codeSalle=?;");
				ps.setString(1, splId.toString());
				ps.setString(2, idSPLParent.toString());
				ps.setString(3, salleParent.getName2());

				ps.executeUpdate();
				ps.close();
			}

			// The room code stored is the parent room's getName2().
			ps = conn.prepareStatement("INSERT INTO inventaireplaylistsGeneriques (splID, CodeSalle, SplIdParent) VALUES (?, ?, ?);");
			ps.setString(1, splId.toString());
			ps.setString(2, salleParent.getName2());
			ps.setString(3, idSPLParent.toString());

			ps.executeUpdate();
			ps.close();

		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

	}

	/**
	 * True when the child has any generic link in the room, whatever its parent.
	 */
	private static boolean hasGenericRoomLink(Database database, Connection conn2, BinaryValue splId, Salle salle) {
		Connection conn = null;
		boolean result = false;
		try {
			if (conn2 == null) {
				conn = database.getConnection();
			} else {
				conn = conn2;
			}

			PreparedStatement ps = conn.prepareStatement("SELECT splid FROM inventaireplaylistsGeneriques WHERE splid=? AND CodeSalle=?;");
			ps.setString(1, splId.toString());
			ps.setString(2, salle.getName2());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				result = true;
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (conn2 == null) {
				Database.closeConnection(conn);
			}
		}

		return result;
	}

	/**
	 * Returns the rooms where the playlist is a generic child, in room number order. Unlike
	 * findRoomsForPlaylist, a room that cannot be resolved is added as null.
	 */
	public static ArrayList<Salle> findGenericRoomsForPlaylist(Database db, BinaryValue splId, ItemFinder finder) {
		ArrayList<Salle> result = new ArrayList<Salle>();

		Connection conn = null;

		try {
			conn = db.getConnection();

			PreparedStatement ps = conn
					.prepareStatement("SELECT inventaireplaylistsGeneriques.codesalle AS salleid "
							+ "FROM inventaireplaylistsGeneriques LEFT JOIN salle ON inventaireplaylistsGeneriques.codesalle = salle.codesalle "
							+ "WHERE splid=? AND inventaireplaylistsGeneriques.codesalle IS NOT NULL ORDER BY numerosalle;");

			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String salleid = rs.getString("salleid");
				if (finder != null) {
					result.add(finder.findByKey(salleid));
				} else {
					result.add(RoomDao.loadRoom(db, conn, salleid, false));
				}
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return result;

	}

	/**
	 * Child ids of the parent across all rooms; a child linked in two rooms appears twice.
	 */
	public static ArrayList<BinaryValue> getChildSplIds(Database db, BinaryValue splId) {
		ArrayList<BinaryValue> result = new ArrayList<BinaryValue>();

		Connection conn = null;

		try {
			conn = db.getConnection();

			PreparedStatement ps = conn
					.prepareStatement("SELECT splId from inventairePlaylistsGeneriques where splIdParent=?");
			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String id = rs.getString("splId");
				result.add(new BinaryValue(id));
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return result;

	}

	/**
	 * Returns the parent of the generic child, or null when it has none. With several parents,
	 * only the first row found is returned. A borrowed connection is left open.
	 */
	@SuppressWarnings("resource")
	public static BinaryValue findGenericParentId(Database database, Connection conn2, BinaryValue splId) {
		Connection conn = null;

		BinaryValue result = null;

		try {
			if (conn2 == null) {
				conn = database.getConnection();
			} else {
				conn = conn2;
			}
			PreparedStatement ps = conn
					.prepareStatement("SELECT splIdParent from inventairePlaylistsGeneriques where splId=?;");

			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				String id = rs.getString("splIdParent");
				result = new BinaryValue(id);
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (conn2 == null) {
				Database.closeConnection(conn);
			}
		}
		return result;

	}

	/**
	 * Removes every generic link of the child in that room, whatever the parent.
	 */
	public static void deleteGenericInventory(Database database, BinaryValue splId, Salle salle) {
		PreparedStatement ps;

		Connection conn = null;
		try {
			conn = database.getConnection();
			ps = conn.prepareStatement("DELETE FROM inventairePlaylistsGeneriques WHERE splID=? and codeSalle=?;");

			ps.setString(1, splId.toString());
			ps.setString(2, salle.getName2());

			ps.executeUpdate();
			ps.close();

		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

	}

	/**
	 * Deletes the playlist with that id and its rows in the four child tables, then calls the same
	 * five HypervisorDao functions as deleteByName. No transaction is opened here: the statements
	 * follow the commit mode of the connection used, and a borrowed connection is left open.
	 */
	public static void deletePlaylistCascade(Database database, Connection connexion, BinaryValue splId) {
		PreparedStatement ps;

		Connection conn = null;

		try {
			if (connexion == null) {
				conn = database.getConnection();
			} else {
				conn = connexion;
			}

			// playlist
			ps = conn.prepareStatement("DELETE FROM playlist WHERE id=?;");
			ps.setString(1, splId.toString());
			ps.executeUpdate();
			ps.close();

			// contenus
			ps = conn.prepareStatement("DELETE FROM playlistcontenus WHERE splid = ?;");
			ps.setString(1, splId.toString());
			ps.executeUpdate();
			ps.close();

			// macros
			ps = conn.prepareStatement("DELETE FROM playlistcontenusmacros WHERE splid = ?;");
			ps.setString(1, splId.toString());
			ps.executeUpdate();
			ps.close();

			// triggers
			ps = conn.prepareStatement("DELETE FROM playlistcontenustriggers WHERE splid = ?;");
			ps.setString(1, splId.toString());
			ps.executeUpdate();
			ps.close();

			ps = conn.prepareStatement("DELETE FROM playlisttriggers WHERE splid = ?;");
			ps.setString(1, splId.toString());
			ps.executeUpdate();
			ps.close();

			HypervisorDao.setPlaylist(database, conn, false);
			HypervisorDao.setPlaylistContenus(database, conn, false);
			HypervisorDao.setPlaylistContenusTriggers(database, conn, false);
			HypervisorDao.setPlaylistContenusMacros(database, conn, false);
			HypervisorDao.setPlaylistTriggers(database, conn, false);

		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (connexion == null) {
				Database.closeConnection(conn);
			}
		}

	}

	/**
	 * @return les id des playlists filles de splIdParent pour une salle ; si isGOOD est faux, les playlists dont la
	 *         colonne splweischer est vraie sont exclues
	 */
	public static ArrayList<BinaryValue> findGenericChildren(Database database, Connection connexion, BinaryValue splIdParent,
			Salle salle, boolean isGOOD) {
		ArrayList<BinaryValue> result = new ArrayList<BinaryValue>();

		Connection conn = null;

		try {
			// A caller's connection is used and left open; otherwise one is opened here and closed
			// at the end.
			conn = connexion == null ? database.getConnection() : connexion;
			PreparedStatement ps;
			// The inner join also drops links whose child playlist row no longer exists; the
			// isGOOD branch keeps those.
			if (!isGOOD) {
				ps = conn
						.prepareStatement("SELECT splId from inventairePlaylistsGeneriques inner join playlist "
								+ "on splid = playlist.id and splweischer = false where splIdParent=? and codeSalle=?");
			} else {
				ps = conn.prepareStatement("SELECT splId from inventairePlaylistsGeneriques where splIdParent=? and codeSalle=?");

			}

			ps.setString(1, splIdParent.toString());
			ps.setString(2, salle.getName2());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String id = rs.getString("splId");
				result.add(new BinaryValue(id));
			}
			ps.close();

		}

		catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (connexion == null) {
				Database.closeConnection(conn);
			}
		}
		return result;

	}

	/**
	 * Returns every generic child of the parent in every room; a child linked in several rooms
	 * appears once per link.
	 */
	public static ArrayList<BinaryValue> findChildPlaylists(Database database, Connection connexion, BinaryValue idSPLParent) {
		ArrayList<BinaryValue> result = new ArrayList<BinaryValue>();
		Connection conn = null;
		try {
			conn = connexion == null ? database.getConnection() : connexion;

			PreparedStatement ps = conn.prepareStatement("SELECT splId from inventairePlaylistsGeneriques where splIdParent=?");
			ps.setString(1, idSPLParent.toString());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String id = rs.getString("splId");
				result.add(new BinaryValue(id));
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (connexion == null) {
				Database.closeConnection(conn);
			}
		}
		return result;

	}

	/**
	 * Generic children linked in the given room, mapped to items as in the list methods above. The
	 * WHERE equality on splid turns the LEFT JOIN into an inner one.
	 */
	public static Vector<ChannelItem> findGenericPlaylistsForRoom(Database db, Salle salle) {
		Vector<ChannelItem> vector = new Vector<ChannelItem>();
		Connection conn = null;
		try {
			conn = db.getConnection();
			PreparedStatement ps = conn
					.prepareStatement("SELECT id, nom, Salle, film3D, FilmId, semaineDebut, semaineFin, packGeneriqueId, playlistModele,"
							+ " playlistFormat, playlist3D, ageMinimum, Note, IgnorerSurAfficheurs, packEntracte, cinemediaIds,"
							+ " playlistAudio, caisseid, starttimeslot, endtimeslot, criteriascreen, hypervisormediaid,"
							+ " hypervisormedianame, hypervisormedialist, hypervisormedialistexcluded , hypervisormediacategory, "
							+ "criteriaselectedday, playlist4K FROM playlist LEFT JOIN inventaireplaylistsGeneriques ON playlist.id ="
							+ " inventaireplaylistsGeneriques.splid WHERE inventaireplaylistsGeneriques.splid= playlist.id"
							+ " and inventaireplaylistsGeneriques.codeSalle=? ORDER BY UCASE(nom);");
			ps.setString(1, salle.getName2());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String id = rs.getString("id");
				String nom = rs.getString("nom");
				String packGeneriqueId = rs.getString("packGeneriqueId");
				ChannelItem channelItem = new ChannelItem(new BinaryValue(BinaryReader.uuidStringToBytes(id)), nom);

				if (packGeneriqueId != null) {
					channelItem.setPanel(new TicketData(rs.getString("packGeneriqueId"),

							rs.getInt("Salle"), rs.getBoolean("film3D"), rs.getString("FilmId"), rs
									.getTimestamp("semaineDebut"), rs.getTimestamp("semaineFin"), rs
									.getInt("ageMinimum"), rs.getString("cinemediaIds"), rs
									.getTime("starttimeslot"), rs.getTime("endtimeslot"),

					rs.getString("criteriascreen"), rs.getInt("hypervisormediaid"), rs
							.getString("hypervisormedianame"), rs.getString("hypervisormedialist"), rs
							.getBoolean("hypervisormedialistexcluded"), rs.getString("hypervisormediacategory"), rs
							.getString("criteriaselectedday")));

				}

				channelItem.setEnabled(rs.getBoolean("playlistModele"));
				channelItem.setPrimary(rs.getBoolean("packEntracte"));
				channelItem.setLabel(rs.getString("playlistFormat"));
				channelItem.setAlias(rs.getString("playlistAudio"));
				channelItem.setVisible(rs.getBoolean("playlist3D"));
				channelItem.setOnline(rs.getBoolean("playlist4K"));
				channelItem.setKind(rs.getString("Note"));
				channelItem.setFolder(rs.getString("caisseid"));
				if (packGeneriqueId == null) {
					channelItem.setIndex(rs.getInt("ageMinimum"));
				}

				rs.getBoolean("IgnorerSurAfficheurs");

				vector.add(channelItem);
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return vector;
	}

	/**
	 * Loads with CplDao.loadCpl the composition of the content with the highest ordre whose cpl
	 * row has type 1; null when there is none.
	 */
	public static Composition2 findMainCpl(Database db, BinaryValue splId) {
		Connection conn = null;

		Composition2 cpl = null;
		try {
			conn = db.getConnection();

			PreparedStatement ps = conn
					.prepareStatement("SELECT pc.cplid FROM playlistcontenus pc LEFT JOIN cpl c ON pc.cplid = c.id WHERE splid=? AND type=1 ORDER BY ordre DESC");
			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				String cplId = rs.getString("cplid");
				EncodedText cplIdentifier = new EncodedText(cplId);
				cpl = CplDao.loadCpl(db, conn, cplIdentifier, false);

			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return cpl;
	}

	/**
	 * Same as findMainCpl, for cpl rows of type 7.
	 */
	public static Composition2 findSecondaryCpl(Database db, BinaryValue splId) {
		Connection conn = null;

		Composition2 cpl = null;
		try {
			conn = db.getConnection();

			PreparedStatement ps = conn
					.prepareStatement("SELECT pc.cplid FROM playlistcontenus pc LEFT JOIN cpl c ON pc.cplid = c.id WHERE splid=? AND type=7 ORDER BY ordre DESC");
			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				String cplId = rs.getString("cplid");
				EncodedText cplIdentifier = new EncodedText(cplId);
				cpl = CplDao.loadCpl(db, conn, cplIdentifier, false);

			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return cpl;
	}

	/**
	 * Prefers the last content whose cpl type is 1 and, failing that, the first of type 7; both
	 * are fetched with db.findComposition. Example: type 1 at ordres 2 and 5 gives the one at 5;
	 * with no type 1 and type 7 at 3 and 6, it gives the one at 3.
	 */
	public static Composition2 findComposition(Database db, BinaryValue splId) {
		Connection conn = null;

		Composition2 cpl = null;
		try {
			conn = db.getConnection();

			PreparedStatement ps = conn
					.prepareStatement("SELECT pc.cplid FROM playlistcontenus pc LEFT JOIN cpl c ON pc.cplid = c.id WHERE splid=? AND type=1 ORDER BY ordre DESC");
			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				String cplId = rs.getString("cplid");
				cpl = db.findComposition(conn, new EncodedText(cplId));
			} else {
				// sinon le premier contenu de type 7
				PreparedStatement ps2 = conn
						.prepareStatement("SELECT pc.cplid FROM playlistcontenus pc LEFT JOIN cpl c ON pc.cplid = c.id WHERE splid=? AND type=7 ORDER BY ordre ASC");
				ps2.setString(1, splId.toString());
				rs = ps2.executeQuery();
				if (rs.next()) {
					String cplId = rs.getString("cplid");
					cpl = db.findComposition(conn, new EncodedText(cplId));
				}
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
			return cpl;
		} finally {
			Database.closeConnection(conn);
		}
		return cpl;
	}

	/**
	 * Playlists inventoried on the library, or on any library when librairie is null, filtered on
	 * pack and with intermission playlists left out.
	 */
	private static Vector<ChannelItem> queryPlaylistsForLibrary(Database database, ServerConfig librairie, byte pack) {

		Vector<ChannelItem> result = new Vector<ChannelItem>();

		Connection conn = null;

		try {
			String addPack = "";
			// Only byte 1 selects packs; any other value selects non-packs.
			if (pack == 1) {
				addPack = " AND PACK = true ";
			} else {
				addPack = " AND PACK = false ";
			}
			conn = database.getConnection();

			PreparedStatement ps;
			if (librairie != null) {
				ps = conn
						.prepareStatement("SELECT id, nom FROM playlist LEFT JOIN "
								+ "inventairePlaylists ON playlist.id = inventaireplaylists.splid WHERE inventairePlaylists.librairieID=?"
								+ addPack + " AND packEntracte = false ORDER BY UCASE(nom);");
				ps.setString(1, librairie.getName2());
			} else {
				// DISTINCT removes the repeats of a playlist held by several libraries.
				ps = conn
						.prepareStatement("SELECT distinct id, nom FROM playlist LEFT JOIN "
								+ "inventairePlaylists ON playlist.id = "
								+ "inventaireplaylists.splid WHERE inventairePlaylists.librairieID is not NULL"
								+ addPack + " AND packEntracte = false ORDER BY UCASE(nom);");
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String id = rs.getString("id");
				String nom = rs.getString("nom");

				result.add(new ChannelItem(new BinaryValue(BinaryReader.uuidStringToBytes(id)), nom));
			}

		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return result;
	}

	public static Vector<ChannelItem> listPacksForLibrary(Database database, ServerConfig librairie) {
		return queryPlaylistsForLibrary(database, librairie, (byte) 1);
	}

	public static Vector<ChannelItem> listNonPacksForLibrary(Database database, ServerConfig librairie) {
		return queryPlaylistsForLibrary(database, librairie, (byte) 0);
	}

	/**
	 * Deletes the last-use dates of playlists that are in no room or library inventory any more; a
	 * borrowed connection is left open.
	 */
	public static void purgeOrphanLastUsed(Database database, Connection connexion) {
		PreparedStatement ps;

		Connection conn = null;

		try {
			conn = connexion == null ? database.getConnection() : connexion;

			ps = conn.prepareStatement("DELETE FROM dernieresUtilisationsSPL WHERE SplID NOT IN "
					+ "(SELECT DISTINCT SplID from inventairePlaylists);");
			ps.executeUpdate();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (connexion == null) {
				Database.closeConnection(conn);
			}
		}
	}

	/**
	 * Updates the room's last-use date for the playlist, or inserts one when none exists. Both
	 * statements take the date, playlist id and room code at positions 1, 2 and 3, so one set of
	 * setters serves either.
	 */
	public static void saveLastUsed(Database db, Date lastUsed, BinaryValue splId, Salle salle) {
		PreparedStatement ps;

		Connection conn = null;

		try {
			conn = db.getConnection();

			// The existence check runs on this same connection through findLastUsed.
			if (findLastUsed(db, conn, splId, salle) != null) {
				ps = conn.prepareStatement("UPDATE dernieresUtilisationsSPL SET DateUtilisation=? WHERE SplID=? and CodeSalle=?;");
			} else {
				ps = conn
						.prepareStatement("INSERT INTO dernieresUtilisationsSPL (DateUtilisation, SplID, CodeSalle) "
								+ "VALUES (?, ?, ?);");
			}

			// A null date is stored as SQL NULL.
			if (lastUsed != null) {
				ps.setTimestamp(1, new Timestamp(lastUsed.getTime()));
			} else {
				ps.setTimestamp(1, null);
			}

			ps.setString(2, splId.toString());
			ps.setString(3, salle.getName2());

			ps.executeUpdate();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Stored last-use date for the playlist in the room, or null when there is none; a borrowed
	 * connection is left open.
	 */
	public static Date findLastUsed(Database database, Connection conn2, BinaryValue splId, Salle salle) {
		Connection conn = null;
		Timestamp result = null;
		try {
			conn = conn2 == null ? database.getConnection() : conn2;

			PreparedStatement ps = conn
					.prepareStatement("SELECT dateUtilisation FROM dernieresUtilisationsSPL WHERE SplID=? and codeSalle=?;");
			ps.setString(1, splId.toString());
			ps.setString(2, salle.getName2());

			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				result = rs.getTimestamp("dateUtilisation");
			}

			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (conn2 == null) {
				Database.closeConnection(conn);
			}
		}

		return result;
	}

	/**
	 * Pairs each stored last-use date with its playlist from the list given; rows whose playlist
	 * is not in the list are skipped.
	 */
	public static ArrayList<TmsSpldatelastused> getSplDatesLastUsed(Database database, ArrayList<ShowInfo2> playlists) {
		Connection conn = null;

		ArrayList<TmsSpldatelastused> result = new ArrayList<TmsSpldatelastused>();

		try {
			conn = database.getConnection();

			PreparedStatement ps = conn.prepareStatement("SELECT splid, codesalle, dateUtilisation FROM " + "dernieresUtilisationsSPL;");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String salleId = rs.getString("codesalle");
				Timestamp d = rs.getTimestamp("dateUtilisation");
				String splId = rs.getString("splid");
				// indexOf compares with equals, so this probe ShowInfo2, which holds only the id,
				// finds a playlist only as far as ShowInfo2.equals compares ids.
				int i = playlists.indexOf(new ShowInfo2(null, splId, null, 0));
				if (i != -1) {
					// Each match gets a TmsPlaylist built with the configured cinema id, and the
					// date is formatted by HypervisorDao.formatIsoWithColon.
					TmsPlaylist playlist = new TmsPlaylist(ConfigSettings.getHypervisorCinemaId(), playlists.get(i));
					result.add(new TmsSpldatelastused(salleId, HypervisorDao.formatIsoWithColon(d), playlist));
				}
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return result;
	}

	/**
	 * Returns the folder recorded for the playlist on the library or room, or an empty string when
	 * no row exists. For a target that is neither a ServerConfig nor a Salle, ps stays null and
	 * the call on it throws; the exception is reported and the empty string returned.
	 */
	public static String findLibraryFolder(Database database, ServerTarget serveur, BinaryValue splId) {
		Connection conn = null;
		String result = "";

		try {
			conn = database.getConnection();
			PreparedStatement ps = null;

			if (serveur instanceof ServerConfig) {
				ps = conn.prepareStatement("SELECT DossierLibrairie FROM inventairePlaylists WHERE "
						+ "inventairePlaylists.librairieID=? and splId=?;");

			} else {
				if (serveur instanceof Salle) {
					ps = conn.prepareStatement("SELECT DossierLibrairie FROM inventairePlaylists WHERE"
							+ " inventairePlaylists.codeSalle=? and splId=?;");
				}
			}
			ps.setString(1, serveur.getName2());
			ps.setString(2, splId.toString());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				result = rs.getString("DossierLibrairie");
			}

		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return result;
	}

	/**
	 * Removes the playlist from the library inventory, then calls setInventoryPlaylistFlag.
	 */
	public static void removeLibraryPlaylist(Database db, BinaryValue splId, ServerConfig libraire) {
		PreparedStatement ps;

		Connection conn = null;

		try {
			conn = db.getConnection();

			ps = conn.prepareStatement("DELETE FROM inventaireplaylists WHERE splid=? and librairieId=?;");
			ps.setString(1, splId.toString());
			ps.setString(2, libraire.getName2());

			ps.executeUpdate();
			ps.close();
			HypervisorDao.setInventoryPlaylistFlag(db, conn, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

	}

	/**
	 * Model playlists that are not generic children, whatever their pack or intermission value.
	 * caisseid is not read here, so the items carry no folder.
	 */
	public static Vector<ChannelItem> listModelPlaylists(Database db) {
		Vector<ChannelItem> vector = new Vector<ChannelItem>();

		Connection conn = null;

		try {
			conn = db.getConnection();

			Statement st = conn.createStatement();
			ResultSet rs = st
					.executeQuery("SELECT id, nom, Salle, film3D, FilmId, semaineDebut, semaineFin, packGeneriqueId, playlistModele,"
							+ " playlistFormat, playlist3D, ageMinimum, IgnorerSurAfficheurs, cinemediaIds, playlistAudio"
							+ ", starttimeslot, endtimeslot, criteriascreen, hypervisormediaid, hypervisormedianame,"
							+ " hypervisormedialist, hypervisormedialistexcluded, hypervisormediacategory, criteriaselectedday, playlist4K"
							+ "  FROM playlist LEFT JOIN inventaireplaylistsGeneriques ON playlist.id = "
							+ "inventaireplaylistsGeneriques.splid WHERE inventaireplaylistsGeneriques.splid is null "
							+ "AND playlistModele=true ORDER BY UCASE(nom);");
			while (rs.next()) {
				String id = rs.getString("id");
				String nom = rs.getString("nom");
				String packGeneriqueId = rs.getString("packGeneriqueId");
				ChannelItem channelItem = new ChannelItem(new BinaryValue(BinaryReader.uuidStringToBytes(id)), nom);

				if (packGeneriqueId != null) {
					channelItem.setPanel(new TicketData(rs.getString("packGeneriqueId"),

							rs.getInt("Salle"), rs.getBoolean("film3D"), rs.getString("FilmId"), rs
									.getTimestamp("semaineDebut"), rs.getTimestamp("semaineFin"), rs
									.getInt("ageMinimum"), rs.getString("cinemediaIds"), rs
									.getTime("starttimeslot"), rs.getTime("endtimeslot"),

					rs.getString("criteriascreen"), rs.getInt("hypervisormediaid"), rs
							.getString("hypervisormedianame"), rs.getString("hypervisormedialist"),
							rs.getBoolean("hypervisormedialistexcluded"), rs.getString("hypervisormediacategory"), rs
									.getString("criteriaselectedday")));

				}

				channelItem.setEnabled(rs.getBoolean("playlistModele"));
				channelItem.setLabel(rs.getString("playlistFormat"));
				channelItem.setAlias(rs.getString("playlistAudio"));
				channelItem.setVisible(rs.getBoolean("playlist3D"));
				channelItem.setOnline(rs.getBoolean("playlist4K"));

				if (packGeneriqueId == null) {
					channelItem.setIndex(rs.getInt("ageMinimum"));
				}

				rs.getBoolean("IgnorerSurAfficheurs");

				vector.add(channelItem);
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return vector;
	}

	/**
	 * Cleans up generic children that no room or library inventory holds any more. Their links and
	 * playlist rows are deleted, and when a parent has no other child left in that room, the
	 * parent is removed from that room's inventory. A borrowed connection is left open.
	 */
	public static void reconcileGenericInventory(Database database, Connection conn2, ItemFinder finder) {

		Connection conn = null;

		try {
			conn = conn2 == null ? database.getConnection() : conn2;

			PreparedStatement ps = conn
					.prepareStatement("select splId, codesalle FROM inventaireplaylistsGeneriques WHERE "
							+ "inventaireplaylistsGeneriques.splid not in (select distinct splid from inventairePlaylists);");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String splId = rs.getString("splId");
				// codesalle is read as an int and turned back into text for the room lookup.
				int codeSalle = rs.getInt("codesalle");

				BinaryValue id = new BinaryValue(splId);

				Salle salle = null;
				if (finder != null) {
					salle = finder.findByKey(codeSalle + "");
				} else {
					salle = RoomDao.loadRoom(database, conn, codeSalle + "", false);
				}

				// The parent must be looked up before the links are deleted, because it is read
				// from the very rows deleted next.
				BinaryValue splParent = findGenericParentId(database, conn, id);

				// suppression des liens generiques de la playlist fille
				Connection deleteConn = null;
				try {
					// conn is set at this point, so the delete runs on the outer connection and
					// the finally below leaves it open.
					deleteConn = conn == null ? database.getConnection() : conn;
					PreparedStatement psDelete = deleteConn
							.prepareStatement("DELETE FROM inventaireplaylistsGeneriques WHERE splID=?;");
					psDelete.setString(1, id.toString());
					psDelete.executeUpdate();
					psDelete.close();
				} catch (Exception e) {
					HypervisorDao.showError(e, null);
				} finally {
					if (conn == null) {
						Database.closeConnection(deleteConn);
					}
				}

				// Deletes the child playlist itself, then lists the siblings left under the same
				// parent in this room. isGOOD is true, so every sibling counts.
				deletePlaylistCascade(database, conn, id);
				ArrayList<BinaryValue> freres = findGenericChildren(database, conn, splParent, salle, true);

				// With no sibling left, the parent's inventory link to this room is removed.
				if (freres.isEmpty()) {
					removeRoomFromPlaylist(database, conn, splParent, salle);
				}

			}

			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (conn2 == null) {
				Database.closeConnection(conn);
			}
		}
	}

	/**
	 * Sets the flag on the room's inventory row for the playlist, then calls
	 * setInventoryPlaylistFlag; no row is created when none exists.
	 */
	public static void setParentPresentInServer(Database database, BinaryValue splId, boolean isPresent, Salle salle) {
		PreparedStatement ps;

		Connection conn = null;

		try {
			conn = database.getConnection();

			ps = conn
					.prepareStatement("UPDATE inventairePlaylists SET playlistMerePresenteServeur=? WHERE SplID=? and codeSalle=?;");
			ps.setBoolean(1, isPresent);

			ps.setString(2, splId.toString());
			ps.setString(3, salle.getName2());

			ps.executeUpdate();

			HypervisorDao.setInventoryPlaylistFlag(database, conn, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Returns the flag from the room's inventory row, or false when there is no row.
	 */
	public static boolean isPresentOnServer(Database db, BinaryValue splId, Salle salle) {
		boolean isPresent = false;

		Connection conn = null;

		try {
			conn = db.getConnection();

			PreparedStatement ps = conn
					.prepareStatement("SELECT playlistMerePresenteServeur FROM inventairePlaylists WHERE inventairePlaylists.codeSalle=? and splId=?;");
			ps.setString(1, salle.getName2());
			ps.setString(2, splId.toString());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				isPresent = rs.getBoolean("playlistMerePresenteServeur");
			}

		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return isPresent;
	}

	/**
	 * Lists the encrypted compositions of the playlist, and of the packs it uses directly, that
	 * have no installed KDM for the room valid at the given date. The pack ids and the playlist id
	 * are quoted and placed in an IN list inside the SQL text.
	 */
	public static ArrayList<String> findEncryptedCplsNotInKdm(Database db, BinaryValue id, Date date, Salle salle) {
		ArrayList<String> result = new ArrayList<String>();
		Connection conn = null;

		try {
			conn = db.getConnection();

			String packids = findPackIdsConcat(db, conn, id);

			// Example: with packs P1 and P2 and playlist S, the list reads 'P1', 'P2', 'S'.
			packids = TextUtils.join(", ", packids, "'" + id.toString() + "'");

			PreparedStatement ps = conn
					.prepareStatement("SELECT playlistcontenus.cplid FROM playlistcontenus LEFT JOIN cpl ON "
							+ "cplid=cpl.id  WHERE splid IN (" + packids
							+ ") AND cpl.encrypte = true AND cplId NOT IN "
							+ "(SELECT cplid FROM inventaireKDM WHERE inventaireKDM.codesalle = ? "
							+ "AND inventaireKDM.KDMINSTALLEE = true AND " + "? BETWEEN inventaireKDM.dateDebut AND inventaireKDM.dateFin);");

			ps.setString(1, salle.getName2());

			// With a null date the BETWEEN test is never true in SQL. The subquery then returns no
			// row, and every encrypted composition in the list is returned.
			if (date != null) {
				ps.setTimestamp(2, new Timestamp(date.getTime()));
			} else {
				ps.setTimestamp(2, null);
			}

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				result.add(rs.getString("cplid"));
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return result;
	}

	/**
	 * Returns the quoted ids of the packs the playlist uses directly, joined with ", " through
	 * TextUtils.join. Packs inside those packs are not followed, and a pack used twice appears
	 * twice.
	 */
	private static String findPackIdsConcat(Database db, Connection connexion, BinaryValue id) {
		Connection conn = null;

		String result = "";
		try {
			conn = connexion == null ? db.getConnection() : connexion;

			PreparedStatement ps = conn
					.prepareStatement("SELECT packID FROM playlistcontenus WHERE playlistcontenus.splId = ? "
							+ " AND playlistcontenus.packID IS NOT null;");
			ps.setString(1, id.toString());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String packID = (rs.getString("packID"));

				result = TextUtils.join(", ", result, "'" + packID + "'");
			}
			ps.close();
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (connexion == null) {
				Database.closeConnection(conn);
			}
		}
		return result;
	}

	/**
	 * Overwrites the note column, then calls HypervisorDao.setPlaylist.
	 */
	public static void saveNote(Database database, String note, BinaryValue splId) {
		PreparedStatement ps;

		Connection conn = null;

		try {
			conn = database.getConnection();

			ps = conn.prepareStatement("UPDATE playlist SET note=? WHERE Id=?;");
			ps.setString(1, note);

			ps.setString(2, splId.toString());

			ps.executeUpdate();
			ps.close();

			HypervisorDao.setPlaylist(database, conn, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * True when the playlist, or any pack it uses directly, lists an encrypted composition; it
	 * uses the same IN list as findEncryptedCplsNotInKdm.
	 */
	public static boolean hasEncryptedContent(Database db, BinaryValue splId) {
		boolean hasEncryptedContent = false;
		Connection conn = null;
		try {
			conn = db.getConnection();

			String packids = findPackIdsConcat(db, conn, splId);

			packids = TextUtils.join(", ", packids, "'" + splId.toString() + "'");

			PreparedStatement ps = conn
					.prepareStatement("SELECT playlistcontenus.cplid FROM playlistcontenus LEFT JOIN cpl ON "
							+ "cplid=cpl.id  WHERE splid IN (" + packids + ") AND cpl.encrypte = true;");
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				hasEncryptedContent = true;
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return hasEncryptedContent;
	}

	/**
	 * True when a playlist row with this id exists.
	 */
	public static boolean playlistExists(Database database, BinaryValue splId) {
		boolean result = false;

		Connection conn = null;

		try {
			conn = database.getConnection();

			PreparedStatement ps = conn.prepareStatement("SELECT nom FROM playlist WHERE id=?;");
			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				result = true;
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return result;
	}

	/**
	 * Charge les informations d'une playlist, sans son contenu, a partir de son id en base.
	 * 
	 * @param database
	 * @param idSPL
	 * @return pl
	 */
	public static ShowInfo2 loadPlaylistById(Database database, BinaryValue idSPL) {
		PreparedStatement ps;
		ResultSet rs;

		ShowInfo2 pl = null;
		Connection conn = null;

		// A null id returns null at once, without opening a connection.
		if (idSPL == null) {
			return null;
		}

		try {
			// informations de la playlist
			String nom = null;
			long duree = 0;
			String mode = null;
			String packGeneriqueId = null;
			int salle = 0;
			boolean film3D = false;
			String filmId = null;
			int ageMinimum = 0;
			String cinemediaIds = null;
			Timestamp semaineDebut = null;
			Timestamp semaineFin = null;
			boolean playlistModele = false;
			boolean isHFR = false;
			boolean ignorerSurAfficheurs = false;
			boolean scheduleByShortStart = false;
			boolean packEntracte = false;
			String idMedia = null;
			String langue = null;
			String format = null;
			String note = null;
			// When no row matches, these three keep -2, while the other fields keep false, 0 or
			// null.
			int dureeAvantFilm = -2;
			int dureeAvantCourtMetrage = -2;
			int dureeAvantBaliseDepartSeance = -2;
			String caisseid = null;
			boolean isAdvertiserSpl = false;
			boolean headoffice = false;
			Timestamp modificationdate = null;
			Time criteriaStartSlot = null;
			Time criteriaEndSlot = null;
			String criteriascreen = null;
			int criteriaMediaId = 0;
			String criteriaMediaName = null;
			String criteriaMediaList = null;
			boolean criteriaMediaListExcluded = false;
			String criteriaMediacategory = null;
			String playlistFormat = null;
			boolean is3D = false;
			boolean is4K = false;
			String playlistAudio = null;
			String criteriaselectedday = null;
			boolean isOrigineMediaId = false;

			conn = database.getConnection();

			ps = conn
					.prepareStatement("SELECT nom, duree, modeaffichage, salle, film3D, packGeneriqueID, filmId,"
							+ " semaineDebut, semaineFin, playlistModele, playlist3d, playlistFormat, ageMinimum,"
							+ " Note, playlistHFR, idMedia, langue, format, IgnorerSurAfficheurs, packEntracte,"
							+ " scheduleByShortStart, dureeAvantFilm, dureeAvantCourtMetrage, dureeAvantBaliseDepartSeance,"
							+ " CaisseId, cinemediaIds,splWeischer, playlistAudio, headofficeorigine, modificationdate,"
							+ " starttimeslot, endtimeslot, criteriascreen, hypervisormediaid, hypervisormedianame,"
							+ " hypervisormedialist, hypervisormedialistexcluded, hypervisormediacategory,"
							+ "origineHypervisor, criteriaselectedday, playlist4K  FROM playlist WHERE id=?;");
			ps.setString(1, idSPL.toString());
			rs = ps.executeQuery();
			if (rs.next()) {
				nom = rs.getString("nom");
				duree = rs.getLong("duree");
				mode = rs.getString("modeaffichage");

				playlistModele = rs.getBoolean("playlistModele");

				is3D = rs.getBoolean("playlist3d");

				is4K = rs.getBoolean("playlist4K");
				playlistFormat = rs.getString("playlistFormat");
				playlistAudio = rs.getString("playlistAudio");
				semaineDebut = rs.getTimestamp("semaineDebut");
				semaineFin = rs.getTimestamp("semaineFin");
				salle = rs.getInt("salle");
				film3D = rs.getBoolean("film3D");
				filmId = rs.getString("filmId");
				packGeneriqueId = rs.getString("packGeneriqueID");
				ageMinimum = rs.getInt("ageMinimum");
				cinemediaIds = rs.getString("cinemediaIds");
				note = rs.getString("Note");
				isHFR = rs.getBoolean("playlistHFR");
				idMedia = rs.getString("idMedia");
				langue = rs.getString("langue");
				format = rs.getString("format");
				ignorerSurAfficheurs = rs.getBoolean("IgnorerSurAfficheurs");
				scheduleByShortStart = rs.getBoolean("scheduleByShortStart");
				packEntracte = rs.getBoolean("packEntracte");
				dureeAvantFilm = rs.getInt("dureeAvantFilm");
				dureeAvantCourtMetrage = rs.getInt("dureeAvantCourtMetrage");
				dureeAvantBaliseDepartSeance = rs.getInt("dureeAvantBaliseDepartSeance");
				caisseid = rs.getString("CaisseId");
				isAdvertiserSpl = rs.getBoolean("splWeischer");
				headoffice = rs.getBoolean("headofficeorigine");
				modificationdate = rs.getTimestamp("modificationdate");
				criteriaStartSlot = rs.getTime("starttimeslot");
				criteriaEndSlot = rs.getTime("endtimeslot");
				criteriascreen = rs.getString("criteriascreen");
				criteriaMediaId = rs.getInt("hypervisormediaid");
				criteriaMediaName = rs.getString("hypervisormedianame");
				criteriaMediaList = rs.getString("hypervisormedialist");
				criteriaMediaListExcluded = rs.getBoolean("hypervisormedialistexcluded");
				criteriaMediacategory = rs.getString("hypervisormediacategory");

				isOrigineMediaId = rs.getBoolean("origineHypervisor");
				criteriaselectedday = rs.getString("criteriaselectedday");

			}
			rs.close();

			// The ShowInfo2 is built whether or not a row was found, so an unknown id still yields
			// an object carrying that id, duration 0 and the defaults above. Only an exception
			// leaves pl null. Its entries are null, not an empty vector.
			pl = new ShowInfo2(null, idSPL.toString(), mode, duree);

			// Same context-or-count choice and field mapping as loadPlaylist, plus caisseid
			// through setSignature, a column loadPlaylist does not read.
			if (packGeneriqueId != null) {
				pl.setContext(new TicketData(packGeneriqueId, salle, film3D, filmId, semaineDebut, semaineFin, ageMinimum, cinemediaIds,
						criteriaStartSlot, criteriaEndSlot, criteriascreen, criteriaMediaId, criteriaMediaName,
						criteriaMediaList, criteriaMediaListExcluded, criteriaMediacategory, criteriaselectedday));
			} else {
				pl.setCount(ageMinimum);

			}

			pl.setReady(playlistModele);
			pl.setHint(playlistFormat);
			pl.setComment(playlistAudio);
			pl.setApproved(is3D);
			pl.setDeleted(is4K);
			pl.setNote(note);
			pl.setFlagged(isHFR);
			pl.setPath(idMedia);
			pl.setCode(langue);
			pl.setFormat(format);
			pl.setNote(nom);
			pl.setLocked(ignorerSurAfficheurs);
			pl.setHidden(scheduleByShortStart);
			pl.setEnabled(packEntracte);
			pl.setPrimaryLevel(dureeAvantFilm);
			pl.setSecondaryLevel(dureeAvantCourtMetrage);
			pl.setTertiaryLevel(dureeAvantBaliseDepartSeance);
			pl.setSignature(caisseid);
			pl.setVisible(isAdvertiserSpl);
			pl.setExported(headoffice);
			pl.setDate(modificationdate);
			pl.setArchived(isOrigineMediaId);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return pl;
	}

	/**
	 * Returns every playlist row without contents, mapped as in loadPlaylistById; pack is also
	 * stored through setMuted.
	 */
	public static ArrayList<ShowInfo2> getPlaylists(Database database) {
		Connection conn = null;

		ArrayList<ShowInfo2> result = new ArrayList<ShowInfo2>();

		try {
			conn = database.getConnection();

			PreparedStatement ps = conn
					.prepareStatement("SELECT id, nom, duree, modeaffichage, salle, film3D, packGeneriqueID, filmId, semaineDebut, semaineFin, playlistModele, playlist3d, playlistFormat, ageMinimum, Note, playlistHFR, idMedia, langue, format, IgnorerSurAfficheurs, packEntracte, scheduleByShortStart, dureeAvantFilm, dureeAvantCourtMetrage, dureeAvantBaliseDepartSeance, CaisseId, cinemediaIds,splWeischer, pack, playlistAudio, headofficeorigine, modificationdate, starttimeslot, endtimeslot, criteriascreen, hypervisormediaid, hypervisormedianame, hypervisormedialist, hypervisormedialistexcluded, hypervisormediacategory, origineHypervisor, criteriaselectedday, playlist4K FROM playlist;");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String packGeneriqueId = rs.getString("packGeneriqueID");
				int ageMinimum = rs.getInt("ageMinimum");
				ShowInfo2 pl = new ShowInfo2(null, rs.getString("id"), rs.getString("modeaffichage"), rs.getLong("duree"));
				if (packGeneriqueId != null) {
					pl.setContext(new TicketData(packGeneriqueId, rs.getInt("salle"), rs.getBoolean("film3D"),
							rs.getString("filmId"), rs.getTimestamp("semaineDebut"), rs.getTimestamp("semaineFin"),
							ageMinimum, rs.getString("cinemediaIds"), rs.getTime("starttimeslot"),
							rs.getTime("endtimeslot"), rs.getString("criteriascreen"), rs.getInt("hypervisormediaid"),
							rs.getString("hypervisormedianame"), rs.getString("hypervisormedialist"),
							rs.getBoolean("hypervisormedialistexcluded"), rs.getString("hypervisormediacategory"),
							rs.getString("criteriaselectedday")));
				} else {
					pl.setCount(ageMinimum);
				}
				pl.setReady(rs.getBoolean("playlistModele"));
				pl.setHint(rs.getString("playlistFormat"));
				pl.setComment(rs.getString("playlistAudio"));
				pl.setApproved(rs.getBoolean("playlist3D"));
				pl.setDeleted(rs.getBoolean("playlist4K"));
				pl.setNote(rs.getString("Note"));
				pl.setFlagged(rs.getBoolean("playlistHFR"));
				pl.setPath(rs.getString("idMedia"));
				pl.setCode(rs.getString("langue"));
				pl.setFormat(rs.getString("format"));
				pl.setNote(rs.getString("nom"));
				pl.setLocked(rs.getBoolean("IgnorerSurAfficheurs"));
				pl.setHidden(rs.getBoolean("scheduleByShortStart"));
				pl.setEnabled(rs.getBoolean("packEntracte"));
				pl.setPrimaryLevel(rs.getInt("dureeAvantFilm"));
				pl.setSecondaryLevel(rs.getInt("dureeAvantCourtMetrage"));
				pl.setTertiaryLevel(rs.getInt("dureeAvantBaliseDepartSeance"));
				pl.setSignature(rs.getString("CaisseId"));
				pl.setVisible(rs.getBoolean("splWeischer"));
				pl.setMuted(rs.getBoolean("pack"));
				pl.setExported(rs.getBoolean("headofficeorigine"));
				pl.setDate(rs.getTimestamp("modificationdate"));
				pl.setArchived(rs.getBoolean("origineHypervisor"));
				result.add(pl);
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return result;
	}

	/**
	 * Value of IgnorerSurAfficheurs, or false when no row exists.
	 */
	public static boolean isIgnoredOnDisplays(Database database, BinaryValue splId) {
		boolean result = false;

		Connection conn = null;

		try {
			conn = database.getConnection();

			PreparedStatement ps = conn.prepareStatement("SELECT IgnorerSurAfficheurs FROM playlist WHERE id=?;");
			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				result = rs.getBoolean("IgnorerSurAfficheurs");
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return result;
	}

	/**
	 * Intermission playlists that are not generic children; each item also carries the duration
	 * through setTimeout.
	 */
	public static Vector<ChannelItem> listEntracte(Database db) {
		Vector<ChannelItem> vector = new Vector<ChannelItem>();

		Connection conn = null;

		try {
			conn = db.getConnection();

			Statement st = conn.createStatement();
			ResultSet rs = st
					.executeQuery("SELECT id, nom, Salle, film3D, FilmId, semaineDebut, semaineFin, packGeneriqueId, playlistModele, playlistFormat, playlist3D, ageMinimum, Note, IgnorerSurAfficheurs, packEntracte, cinemediaIds, duree, playlistAudio, starttimeslot, endtimeslot, criteriascreen, hypervisormediaid, hypervisormedianame, hypervisormedialist, hypervisormedialistexcluded, hypervisormediacategory, criteriaselectedday, playlist4K FROM playlist LEFT JOIN inventaireplaylistsGeneriques ON playlist.id = inventaireplaylistsGeneriques.splid WHERE inventaireplaylistsGeneriques.splid is null AND packEntracte = true ORDER BY UCASE(nom);");
			while (rs.next()) {
				String id = rs.getString("id");
				String nom = rs.getString("nom");
				String packGeneriqueId = rs.getString("packGeneriqueId");
				ChannelItem channelItem = new ChannelItem(new BinaryValue(BinaryReader.uuidStringToBytes(id)), nom);

				if (packGeneriqueId != null) {
					channelItem.setPanel(new TicketData(rs.getString("packGeneriqueId"),

							rs.getInt("Salle"), rs.getBoolean("film3D"), rs.getString("FilmId"), rs
									.getTimestamp("semaineDebut"), rs.getTimestamp("semaineFin"), rs
									.getInt("ageMinimum"), rs.getString("cinemediaIds"), rs
									.getTime("starttimeslot"), rs.getTime("endtimeslot"),

					rs.getString("criteriascreen"), rs.getInt("hypervisormediaid"), rs
							.getString("hypervisormedianame"), rs.getString("hypervisormedialist"), rs
							.getBoolean("hypervisormedialistexcluded"), rs.getString("hypervisormediacategory"), rs
							.getString("criteriaselectedday")));

				}

				channelItem.setEnabled(rs.getBoolean("playlistModele"));
				channelItem.setPrimary(rs.getBoolean("packEntracte"));
				channelItem.setLabel(rs.getString("playlistFormat"));
				channelItem.setAlias(rs.getString("playlistAudio"));
				channelItem.setVisible(rs.getBoolean("playlist3D"));
				channelItem.setOnline(rs.getBoolean("playlist4K"));
				channelItem.setKind(rs.getString("Note"));
				if (packGeneriqueId == null) {
					channelItem.setIndex(rs.getInt("ageMinimum"));
				}

				rs.getBoolean("IgnorerSurAfficheurs");
				channelItem.setTimeout(rs.getLong("duree"));

				vector.add(channelItem);
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return vector;
	}

	/**
	 * Overwrites the three lead times of the playlist whose id text is given, then calls
	 * HypervisorDao.setPlaylist.
	 */
	public static void updateDurees(Database database, String splId, int dureeAvantFilm, int dureeAvantCourtMetrage,
			int dureeAvantBaliseDepartSeance) {
		PreparedStatement ps;

		Connection conn = null;

		try {
			conn = database.getConnection();

			ps = conn.prepareStatement("UPDATE playlist SET dureeAvantFilm=?, dureeAvantCourtMetrage=?, dureeAvantBaliseDepartSeance=?  WHERE Id=?;");
			ps.setInt(1, dureeAvantFilm);
			ps.setInt(2, dureeAvantCourtMetrage);
			ps.setInt(3, dureeAvantBaliseDepartSeance);
			ps.setString(4, splId);

			ps.executeUpdate();
			ps.close();

			HypervisorDao.setPlaylist(database, conn, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Ids of the playlists whose miseAjourParCentralise flag is set.
	 */
	public static ArrayList<BinaryValue> listCentralisedIds(Database database) {
		ArrayList<BinaryValue> result = new ArrayList<BinaryValue>();

		Connection conn = null;

		try {
			conn = database.getConnection();

			PreparedStatement ps = conn.prepareStatement("SELECT id from playlist where miseAjourParCentralise=true;");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String id = rs.getString("id");
				result.add(new BinaryValue(id));
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return result;
	}

	/**
	 * Clears the miseAjourParCentralise flag for one playlist, then calls
	 * HypervisorDao.setPlaylist.
	 */
	public static void clearCentraliseFlag(Database database, BinaryValue splId) {
		PreparedStatement ps;

		Connection conn = null;

		try {
			conn = database.getConnection();

			ps = conn.prepareStatement("UPDATE playlist SET miseAjourParCentralise=? " + " WHERE Id=?;");

			ps.setBoolean(1, false);

			ps.setString(2, splId.toString());

			ps.executeUpdate();
			ps.close();

			HypervisorDao.setPlaylist(database, conn, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

	}

	/**
	 * Rows of transfertPlaylistsCentralise as PlaylistEntry objects. Without withAll, rows with
	 * statut 3 or 4 are left out.
	 */
	public static ArrayList<PlaylistEntry> listTransfers(Database database, boolean withAll) {
		Connection conn = null;

		ArrayList<PlaylistEntry> result = new ArrayList<PlaylistEntry>();

		try {
			conn = database.getConnection();
			String filtre = "";
			if (!withAll) {
				filtre = "WHERE statut != 3 and statut != 4";
			}
			PreparedStatement ps = conn.prepareStatement("SELECT id, date, SPLid, titreSpl, ScreensIdAEnvoyee, "
					+ "ScreensIdDejaEnvoyee, statut from transfertPlaylistsCentralise " + filtre + ";");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String splId = rs.getString("SPLid");

				BinaryValue id = new BinaryValue(splId);

				result.add(new PlaylistEntry(rs.getString("id"), rs.getTimestamp("date"), id,
						rs.getString("titreSpl"), rs.getString("ScreensIdAEnvoyee"), rs
								.getString("ScreensIdDejaEnvoyee"), rs.getByte("statut")));
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return result;
	}

	/**
	 * Transfer row with this id, or null when none exists or on error.
	 */
	private static PlaylistEntry findTransferById(Database database, Connection conn2, String id) {
		Connection conn = null;

		try {
			if (conn2 == null) {
				conn = database.getConnection();
			} else {
				conn = conn2;
			}

			PreparedStatement ps = conn.prepareStatement("SELECT id, date, SPLid, titreSpl, ScreensIdAEnvoyee, "
					+ "ScreensIdDejaEnvoyee, statut from transfertPlaylistsCentralise where id = ?;");
			ps.setString(1, id);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				String splId = rs.getString("SPLid");

				BinaryValue idSpl = new BinaryValue(splId);
				return new PlaylistEntry(rs.getString("id"), rs.getTimestamp("date"), idSpl,
						rs.getString("titreSpl"), rs.getString("ScreensIdAEnvoyee"), rs
								.getString("ScreensIdDejaEnvoyee"), rs.getByte("statut"));
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (conn2 == null) {
				Database.closeConnection(conn);
			}
		}

		return null;
	}

	/**
	 * First transfer row for this playlist, or null when none exists or on error.
	 */
	private static PlaylistEntry findTransferBySpl(Database database, Connection conn2, BinaryValue splId) {
		Connection conn = null;

		try {
			if (conn2 == null) {
				conn = database.getConnection();
			} else {
				conn = conn2;
			}

			PreparedStatement ps = conn.prepareStatement("SELECT id, date, SPLid, titreSpl, ScreensIdAEnvoyee, "
					+ "ScreensIdDejaEnvoyee, statut from transfertPlaylistsCentralise where SPLid = ?;");
			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				String identifiant = rs.getString("SPLid");

				BinaryValue id = new BinaryValue(identifiant);

				return new PlaylistEntry(rs.getString("id"), rs.getTimestamp("date"), id,
						rs.getString("titreSpl"), rs.getString("ScreensIdAEnvoyee"), rs
								.getString("ScreensIdDejaEnvoyee"), rs.getByte("statut"));
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (conn2 == null) {
				Database.closeConnection(conn);
			}
		}

		return null;
	}

	/**
	 * Charge les informations fournies par la billetterie pour une playlist.
	 * 
	 * @param database
	 * @param titre
	 * @return
	 */
	public static ShowInfo2 loadTicketingPlaylist(Database database, String titre) {
		PreparedStatement ps;
		ResultSet rs;

		ShowInfo2 pl = null;
		Connection conn = null;

		try {

			String caisseid = null;
			String idMedia = null;
			String langue = null;
			String format = null;
			conn = database.getConnection();
			ps = conn
					.prepareStatement("select idCaisse, titrePlaylist, titreFilm, idMedia, langue, format"
							+ " from ticketingPlaylist WHERE titrePlaylist=?;");
			ps.setString(1, titre);
			rs = ps.executeQuery();
			// Only the first row with that title is read; with none, the fields below stay null.
			if (rs.next()) {
				caisseid = rs.getString("idCaisse");
				idMedia = rs.getString("idMedia");
				langue = rs.getString("langue");
				format = rs.getString("format");

			}
			rs.close();
			Vector<ScheduleRow> vide = new Vector<ScheduleRow>();

			// The returned object uses the ticketing idCaisse as its id and has no entries. It is
			// built even when no row matched, so the result is null only after an exception.
			pl = new ShowInfo2(vide, caisseid, "", 0);

			pl.setPath(idMedia);
			pl.setCode(langue);
			pl.setFormat(format);

			pl.setNote(titre);

		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return pl;
	}

	/**
	 * Saves a transfer by updating the row with the same id, else the row for the same playlist,
	 * else inserting a new row. Only the insert sets the date and title; an update changes just
	 * the two screen lists and statut.
	 */
	public static void saveTransfer(Database database, PlaylistEntry transfer) {
		PreparedStatement ps;

		Connection conn = null;

		try {

			conn = database.getConnection();

			// Field mapping used by all three statements: getSourcePath to ScreensIdAEnvoyee,
			// getChecksum to ScreensIdDejaEnvoyee, getFlags to statut, getContentId to id and
			// getServer to SPLid.
			if (findTransferById(database, conn, transfer.getContentId()) != null) {

				try {
					ps = conn.prepareStatement("UPDATE transfertPlaylistsCentralise SET ScreensIdAEnvoyee=?, "
							+ "ScreensIdDejaEnvoyee=?, statut=?" + "  WHERE Id=?;");

					ps.setString(1, transfer.getSourcePath());
					ps.setString(2, transfer.getChecksum());
					ps.setByte(3, transfer.getFlags());
					ps.setString(4, transfer.getContentId());

					ps.executeUpdate();
					ps.close();

				} catch (Exception e) {
					HypervisorDao.showError(e, null);
				} finally {
					Database.closeConnection(conn);
				}

			} else {
				if (findTransferBySpl(database, conn, transfer.getServer()) != null) {

					try {
						ps = conn.prepareStatement("UPDATE transfertPlaylistsCentralise SET ScreensIdAEnvoyee=?,"
								+ " ScreensIdDejaEnvoyee=?, statut=?" + "  WHERE SPLid=?;");

						ps.setString(1, transfer.getSourcePath());
						ps.setString(2, transfer.getChecksum());
						ps.setByte(3, transfer.getFlags());
						ps.setString(4, transfer.getServer().toString());

						ps.executeUpdate();
						ps.close();

					} catch (Exception e) {
						HypervisorDao.showError(e, null);
					} finally {
						Database.closeConnection(conn);
					}

				} else {
					ps = conn
							.prepareStatement("INSERT INTO transfertPlaylistsCentralise (id, date, SPLid,"
									+ " titreSpl, ScreensIdAEnvoyee, ScreensIdDejaEnvoyee, statut) "
									+ "VALUES (?, ?,?,?,?,?,?);");

					ps.setString(1, transfer.getContentId());

					// A null scheduled date is stored as SQL NULL.
					if (transfer.getScheduledDate() != null) {
						ps.setTimestamp(2, new Timestamp(transfer.getScheduledDate().getTime()));
					} else {
						ps.setTimestamp(2, null);
					}

					ps.setString(3, transfer.getServer().toString());
					ps.setString(4, transfer.getTitle());
					ps.setString(5, transfer.getSourcePath());
					ps.setString(6, transfer.getChecksum());
					ps.setInt(7, transfer.getFlags());

					ps.executeUpdate();
					ps.close();
				}

			}

		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

	}

	/**
	 * Deletes the generic links whose child is in no inventory, except those whose child is a
	 * splweischer playlist.
	 */
	public static void purgeGenericInventory(Database database) {
		Connection conn = null;
		try {
			conn = database.getConnection();
			PreparedStatement ps = conn
					.prepareStatement("delete from inventaireplaylistsgeneriques "
							+ "where splid not in (select splid from inventaireplaylists)"
							+ " and splid not in (select id from playlist where splweischer = true)");
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

	}

	/**
	 * Generic child playlists that no schedule row refers to, sorted by upper-cased name, mapped
	 * to items as in the other list methods.
	 */
	public static Vector<ChannelItem> listUnscheduledGeneric(Database db) {
		Vector<ChannelItem> vector = new Vector<ChannelItem>();
		Connection conn = null;
		try {
			conn = db.getConnection();
			PreparedStatement ps = conn
					.prepareStatement("SELECT id, nom, Salle, film3D, FilmId, semaineDebut, semaineFin, packGeneriqueId, "
							+ "playlistModele, playlistFormat, playlist3D, ageMinimum, Note, IgnorerSurAfficheurs,"
							+ " packEntracte, cinemediaIds, playlistAudio,starttimeslot , endtimeslot, criteriascreen, "
							+ "hypervisormediaid, hypervisormedianame,"
							+ " hypervisormedialist, hypervisormedialistexcluded, hypervisormediacategory, criteriaselectedday, playlist4K"
							+ "  FROM playlist LEFT JOIN inventaireplaylistsGeneriques ON playlist.id = "
							+ "inventaireplaylistsGeneriques.splid LEFT JOIN playlist plMere ON plMere.id ="
							+ " inventaireplaylistsGeneriques.splidparent AND plMere.SPLWEISCHER = true"
							+ " LEFT JOIN schedule on schedule.idspl = playlist.id"
							+ " WHERE inventaireplaylistsGeneriques.splid= playlist.id and schedule.id is null"
							+ " ORDER BY UCASE(nom);");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String id = rs.getString("id");
				String nom = rs.getString("nom");
				String packGeneriqueId = rs.getString("packGeneriqueId");
				ChannelItem channelItem = new ChannelItem(new BinaryValue(BinaryReader.uuidStringToBytes(id)), nom);

				if (packGeneriqueId != null) {
					channelItem.setPanel(new TicketData(rs.getString("packGeneriqueId"),

							rs.getInt("Salle"), rs.getBoolean("film3D"), rs.getString("FilmId"), rs
									.getTimestamp("semaineDebut"), rs.getTimestamp("semaineFin"), rs
									.getInt("ageMinimum"), rs.getString("cinemediaIds"), rs
									.getTime("starttimeslot"), rs.getTime("endtimeslot"),

					rs.getString("criteriascreen"), rs.getInt("hypervisormediaid"), rs
							.getString("hypervisormedianame"), rs.getString("hypervisormedialist"), rs
							.getBoolean("hypervisormedialistexcluded"), rs.getString("hypervisormediacategory"), rs
							.getString("criteriaselectedday")));

				}

				channelItem.setEnabled(rs.getBoolean("playlistModele"));
				channelItem.setPrimary(rs.getBoolean("packEntracte"));
				channelItem.setLabel(rs.getString("playlistFormat"));
				channelItem.setAlias(rs.getString("playlistAudio"));
				channelItem.setVisible(rs.getBoolean("playlist3D"));
				channelItem.setOnline(rs.getBoolean("playlist4K"));
				channelItem.setKind(rs.getString("Note"));
				if (packGeneriqueId == null) {
					channelItem.setIndex(rs.getInt("ageMinimum"));
				}

				rs.getBoolean("IgnorerSurAfficheurs");

				vector.add(channelItem);
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return vector;

	}

	/**
	 * Same query and filters as findSource, but returns every qualifying source in the same order,
	 * best first. Unresolved rooms or libraries are added as null.
	 */
	public static ArrayList<ServerTarget> findTargets(Database database, EncodedText cpl, ItemFinder finder,
			ServerTarget excluded, boolean onlyCtrlEgalZero, ServerTarget onlyExclude) {
		ArrayList<ServerTarget> result = new ArrayList<ServerTarget>();

		Connection conn = null;

		try {
			conn = database.getConnection();

			String sqlPourExclusionDesSources = "";
			String onlyLibraries = "";
			String exclude = "";
			String forceSelect = "";
			if (excluded != null) {
				sqlPourExclusionDesSources = " OR librairie.id = " + excluded.getName2() + " ";
				forceSelect = " WHEN librairie.id is not null and librairie.id = " + excluded.getName2() + "  THEN -1  ";
			}

			if (onlyCtrlEgalZero) {
				onlyLibraries = "AND librairie.id is not null ";
			}

			if (onlyExclude != null) {
				if (onlyExclude instanceof Salle) {
					exclude = "AND (salle.codesalle is null or salle.codesalle !=" + ((Salle) onlyExclude).getName2() + ")";
				} else if (onlyExclude instanceof ServerConfig) {
					exclude = "AND (librairie.id is null or librairie.id !=" + ((ServerConfig) onlyExclude).getName2()
							+ ")";
				}
			}

			PreparedStatement ps = conn
					.prepareStatement("SELECT inventaire.codesalle AS salleid, librairieid, CASE WHEN "
							+ "inventaire.codesalle IS NOT NULL THEN 10000 + numerosalle " + forceSelect
							+ " ELSE librairie.id END AS ordre FROM "
							+ "inventaire LEFT JOIN salle ON inventaire.codesalle = salle.codesalle LEFT JOIN librairie ON "
							+ "librairieid=librairie.id WHERE "
							+ "cplid=? AND ContenuValide=1 AND (librairie.ExclureDesSources = 0 OR librairie.id IS NULL "
							+ sqlPourExclusionDesSources + " )" + onlyLibraries + " " + exclude
							+ " ORDER BY ordre;");
			ps.setString(1, cpl.getText());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String salleid = rs.getString("salleid");
				String librairieId = rs.getString("librairieid");

				ServerTarget source;
				if (salleid != null) {
					if (finder != null) {
						source = finder.findByKey(salleid);
					} else {
						source = RoomDao.loadRoom(database, conn, salleid, false);
					}
				} else {
					source = ScheduleDao.loadLibrairieById(database, conn, librairieId);
				}
				result.add(source);
			}

			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return result;
	}

	/**
	 * Raw rows of playlisttriggers, with the first two constructor arguments null.
	 */
	public static Vector<TmsPlaylisttriggers> getPlaylistTriggers(Database database) {
		Vector<TmsPlaylisttriggers> vector = new Vector<TmsPlaylisttriggers>();
		Connection conn = null;
		try {
			conn = database.getConnection();
			PreparedStatement ps = conn.prepareStatement("SELECT splid, triggerid, macroid FROM playlisttriggers");

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {

				vector.add(new TmsPlaylisttriggers(null, null, rs.getString("splid"), rs.getString("triggerid"), rs
						.getString("macroid")));
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return vector;
	}

	/**
	 * Raw rows of playlistcontenustriggers; contenuordre is read as a short.
	 */
	public static Vector<TmsPlaylistcontenustriggers> getPlaylistContentTriggers(Database database) {
		Vector<TmsPlaylistcontenustriggers> vector = new Vector<TmsPlaylistcontenustriggers>();
		Connection conn = null;
		try {

			conn = database.getConnection();
			PreparedStatement ps = conn
					.prepareStatement("SELECT splid, cplid, pattern, contenuordre, triggerid, macroid "
							+ "FROM playlistcontenustriggers ");

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				vector.add(new TmsPlaylistcontenustriggers(null, null, rs.getString("splid"), rs
						.getString("cplid"), rs.getString("pattern"), rs.getShort("contenuordre"), rs
						.getString("triggerid"), rs.getString("macroid")));

			}
			rs.close();

			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return vector;
	}

	/**
	 * Raw rows of playlistcontenusmacros, with contenuordre and ordre read as shorts.
	 */
	public static Vector<TmsPlaylistcontenusmacros> getPlaylistContentMacros(Database database) {
		Vector<TmsPlaylistcontenusmacros> vector = new Vector<TmsPlaylistcontenusmacros>();
		Connection conn = null;
		try {
			conn = database.getConnection();
			PreparedStatement ps = conn
					.prepareStatement("SELECT  splid, cplid, pattern, contenuordre, macroid, offset, "
							+ "offsettypestart, ordre, parametre FROM playlistcontenusmacros ");

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {

				vector.add(new TmsPlaylistcontenusmacros(null, null, rs.getString("splid"), rs
						.getString("cplid"), rs.getString("pattern"), rs.getShort("contenuordre"), rs
						.getString("macroid"), rs.getLong("offset"), rs.getBoolean("offsettypestart"), rs
						.getShort("ordre"), rs.getString("parametre")));

			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return vector;
	}

	/**
	 * Raw rows of playlistcontenus. The constructor takes its arguments in an order that differs
	 * from the SELECT list, with the placeholder flags and advertising ids near the end.
	 */
	public static Vector<TmsPlaylistcontenus> getPlaylistContents(Database database) {
		Vector<TmsPlaylistcontenus> vector = new Vector<TmsPlaylistcontenus>();
		Connection conn = null;
		try {
			conn = database.getConnection();
			PreparedStatement ps = conn
					.prepareStatement("SELECT splid, cplid, pattern, packid, ordre,  offset, offsettypestart, "
							+ "decalageRepriseSeance, idPackRegiePub,patterndurationframes,packGeneriqueID,"
							+ " patterneditrate, idcontenuregiepub, emplacementFilm, emplacementDebutSeance "
							+ "FROM playlistcontenus ");

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				vector.add(new TmsPlaylistcontenus(null, null, rs.getString("splid"), rs.getString("cplid"), rs
						.getString("packid"), rs.getString("pattern"), rs.getLong("patterndurationframes"), rs
						.getShort("patterneditrate"), rs.getShort("ordre"), rs.getString("packGeneriqueID"),
						rs.getBoolean("emplacementFilm"), rs.getLong("offset"), rs.getBoolean("offsettypestart"),
						rs.getLong("decalageRepriseSeance"), rs.getBoolean("emplacementDebutSeance"), rs
								.getString("idPackRegiePub"), rs.getLong("idcontenuregiepub")));
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return vector;
	}

	/**
	 * 
	 * @param database
	 * @return la date de derniere modification de la table playlist
	 */
	public static Calendar getLastUpdate(Database database) {
		Calendar result = null;
		Connection conn = null;
		try {
			conn = database.getConnection();
			PreparedStatement ps = conn
					.prepareStatement("SELECT max(modificationdate) as modificationdate FROM playlist ");

			ResultSet rs = ps.executeQuery();
			// MAX over an empty table, or over only null dates, gives a null timestamp, and null
			// is then returned instead of a Calendar.
			if (rs.next() && rs.getTimestamp("modificationdate") != null) {
				result = Calendar.getInstance();
				result.setTime(rs.getTimestamp("modificationdate"));
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return result;
	}

	/**
	 * 
	 * @param database
	 * @return la liste des playlists originaires du siege
	 */
	public static Vector<ChannelItem> getHeadofficePlaylists(Database database) {

		// Non-model, non-intermission playlists flagged headofficeorigine, with caisseid through
		// setFolder, the head office flag through setLocked and the modification date through
		// setDate.
		Vector<ChannelItem> vector = new Vector<ChannelItem>();
		Connection conn = null;

		try {
			conn = database.getConnection();

			Statement st = conn.createStatement();
			ResultSet rs = st
					.executeQuery("SELECT id, nom, Salle, film3D, FilmId, semaineDebut, semaineFin, packGeneriqueId,"
							+ " playlistModele, playlistFormat, playlist3D, ageMinimum, Note, IgnorerSurAfficheurs,"
							+ " packEntracte, cinemediaIds, playlistAudio, caisseid,"
							+ " headofficeorigine, modificationdate,"
							+ " starttimeslot, endtimeslot, criteriascreen, hypervisormediaid, hypervisormedianame,"
							+ " hypervisormedialist,  hypervisormedialistexcluded, hypervisormediacategory,"
							+ " criteriaselectedday, playlist4K "
							+ " FROM playlist WHERE playlistModele=false "
							+ "and headofficeorigine = true AND packEntracte = false "
							+ " ORDER BY UCASE(nom);");
			while (rs.next()) {
				String id = rs.getString("id");
				String nom = rs.getString("nom");
				String packGeneriqueId = rs.getString("packGeneriqueId");
				ChannelItem channelItem = new ChannelItem(new BinaryValue(BinaryReader.uuidStringToBytes(id)), nom);

				if (packGeneriqueId != null) {
					channelItem.setPanel(new TicketData(rs.getString("packGeneriqueId"),

							rs.getInt("Salle"), rs.getBoolean("film3D"), rs.getString("FilmId"), rs
									.getTimestamp("semaineDebut"), rs.getTimestamp("semaineFin"), rs
									.getInt("ageMinimum"), rs.getString("cinemediaIds"), rs
									.getTime("starttimeslot"), rs.getTime("endtimeslot"),

					rs.getString("criteriascreen"), rs.getInt("hypervisormediaid"), rs
							.getString("hypervisormedianame"), rs.getString("hypervisormedialist"), rs
							.getBoolean("hypervisormedialistexcluded"), rs.getString("hypervisormediacategory"), rs
							.getString("criteriaselectedday")));

				}

				channelItem.setEnabled(rs.getBoolean("playlistModele"));
				channelItem.setPrimary(rs.getBoolean("packEntracte"));
				channelItem.setLabel(rs.getString("playlistFormat"));
				channelItem.setAlias(rs.getString("playlistAudio"));
				channelItem.setVisible(rs.getBoolean("playlist3D"));
				channelItem.setOnline(rs.getBoolean("playlist4K"));
				channelItem.setKind(rs.getString("Note"));
				if (packGeneriqueId == null) {
					channelItem.setIndex(rs.getInt("ageMinimum"));
				}

				rs.getBoolean("IgnorerSurAfficheurs");
				channelItem.setFolder(rs.getString("caisseid"));
				channelItem.setLocked(rs.getBoolean("headofficeorigine"));
				channelItem.setDate(rs.getTimestamp("modificationdate"));

				vector.add(channelItem);
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return vector;

	}

	/**
	 * 
	 * Suppression d'un pack d'une playlist : reorganisation de l'ordre du contenu de la playlist
	 * 
	 * @param database
	 * @param splIdParent
	 * @param packId
	 */

	public static void removePackFromPlaylist(Database database, BinaryValue splIdParent, BinaryValue packId) {
		PreparedStatement ps;

		Connection conn = null;
		try {
			conn = database.getConnection();

			// on fait remonter les contenus places apres le pack
			ps = conn.prepareStatement("SELECT ordre FROM playlistcontenus where splid = ? and packid = ?");
			// Only the first row for the pack supplies the ordre used for the shift, while the
			// DELETE below removes every row for that pack.
			ps.setString(1, splIdParent.toString());
			ps.setString(2, packId.toString());
			ResultSet rs = ps.executeQuery();
			// Rows after the pack move up by one. Example: a pack at ordre 4 with rows at 5 and 6;
			// those become 4 and 5, two rows briefly share 4, and the delete by packid then
			// removes only the pack row.
			if (rs.next()) {
				PreparedStatement psUpdate = conn
						.prepareStatement("UPDATE playlistcontenus set ordre = ordre -1 WHERE ordre > ? and splid = ?;");
				psUpdate.setShort(1, rs.getShort("ordre"));
				psUpdate.setString(2, splIdParent.toString());
				psUpdate.executeUpdate();
				psUpdate.close();

			}

			PreparedStatement psDelete = conn.prepareStatement("DELETE FROM playlistcontenus where splid = ? and packid = ?;");
			psDelete.setString(1, splIdParent.toString());
			psDelete.setString(2, packId.toString());
			psDelete.executeUpdate();
			psDelete.close();

			rs.close();
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
			return;
		} finally {
			Database.closeConnection(conn);
		}

	}

	/**
	 * 
	 * @param database
	 * @return les playlists d'origine hypervisor qui ne figurent pas dans l'inventaire des playlists generiques
	 */
	public static Vector<ChannelItem> findUnassignedPlaylists(Database database) {
		// Playlists with origineHypervisor set that are not generic children, mapped to items as
		// in the other list methods.
		Vector<ChannelItem> vector = new Vector<ChannelItem>();
		Connection conn = null;
		try {
			conn = database.getConnection();
			PreparedStatement ps = conn
					.prepareStatement("SELECT id, nom, Salle, film3D, FilmId, semaineDebut, semaineFin, "
							+ "packGeneriqueId, playlistModele, playlistFormat, playlist3D, ageMinimum, "
							+ "Note, IgnorerSurAfficheurs, packEntracte, cinemediaIds, playlistAudio,"
							+ "starttimeslot , endtimeslot, criteriascreen, hypervisormediaid, "
							+ "hypervisormedianame, hypervisormedialist, hypervisormedialistexcluded, "
							+ "hypervisormediacategory, criteriaselectedday, playlist4K"
							+ "  FROM "
							+ "playlist WHERE id not in (select distinct splid from inventairePlaylistsGeneriques) "
							+ "and playlist.origineHypervisor = true ORDER BY UCASE(nom);");

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String id = rs.getString("id");
				String nom = rs.getString("nom");
				String packGeneriqueId = rs.getString("packGeneriqueId");
				ChannelItem channelItem = new ChannelItem(new BinaryValue(BinaryReader.uuidStringToBytes(id)), nom);

				if (packGeneriqueId != null) {
					channelItem.setPanel(new TicketData(rs.getString("packGeneriqueId"),

							rs.getInt("Salle"), rs.getBoolean("film3D"), rs.getString("FilmId"), rs
									.getTimestamp("semaineDebut"), rs.getTimestamp("semaineFin"), rs
									.getInt("ageMinimum"), rs.getString("cinemediaIds"), rs
									.getTime("starttimeslot"), rs.getTime("endtimeslot"),

					rs.getString("criteriascreen"), rs.getInt("hypervisormediaid"), rs
							.getString("hypervisormedianame"), rs.getString("hypervisormedialist"), rs
							.getBoolean("hypervisormedialistexcluded"), rs.getString("hypervisormediacategory"), rs
							.getString("criteriaselectedday")));

				}

				channelItem.setEnabled(rs.getBoolean("playlistModele"));

				channelItem.setPrimary(rs.getBoolean("packEntracte"));
				channelItem.setLabel(rs.getString("playlistFormat"));
				channelItem.setAlias(rs.getString("playlistAudio"));

				channelItem.setVisible(rs.getBoolean("playlist3D"));
				channelItem.setOnline(rs.getBoolean("playlist4K"));
				channelItem.setKind(rs.getString("Note"));
				if (packGeneriqueId == null) {
					channelItem.setIndex(rs.getInt("ageMinimum"));
				}

				rs.getBoolean("IgnorerSurAfficheurs");

				vector.add(channelItem);
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return vector;

	}

	/**
	 * 
	 * Liste des playlists de l'inventaire, regroupees par salle et par librairie
	 * 
	 * @param database
	 * @return
	 */

	public static ArrayList<BookshopSchedule> getPlaylistInventories(Database database) {
		// Builds one BookshopSchedule per room and one per library, each holding the playlist ids
		// inventoried there with the library folder as description. Groups come out in HashMap
		// order, which is not sorted.
		ArrayList<BookshopSchedule> result = new ArrayList<BookshopSchedule>();

		Connection conn = null;

		try {
			conn = database.getConnection();

			PreparedStatement ps = conn
					.prepareStatement("SELECT splID, CodeSalle, LibrairieID, DossierLibrairie "
							+ "FROM inventaireplaylists");
			ResultSet rs = ps.executeQuery();

			HashMap<String, ArrayList<ChannelItem>> schedulesSalle = new HashMap<String, ArrayList<ChannelItem>>();
			HashMap<String, ArrayList<ChannelItem>> schedulesLibrairie = new HashMap<String, ArrayList<ChannelItem>>();
			while (rs.next()) {
				String codeSalle = rs.getString("CodeSalle");
				String codeLibrairie = rs.getString("LibrairieID");
				String dossierLibrairie = rs.getString("DossierLibrairie");

				// A row with a room code goes to the room group. Any other row goes to the library
				// group, even one with no library id, which then lands under a null key.
				if (codeSalle != null) {
					ChannelItem ch = new ChannelItem(new BinaryValue(rs.getString("splID")), null);
					ch.setDescription(dossierLibrairie);
					ArrayList<ChannelItem> schedulesSallei = schedulesSalle.computeIfAbsent(codeSalle,
							k -> new ArrayList<ChannelItem>());
					schedulesSallei.add(ch);

				} else {
					ChannelItem ch = new ChannelItem(new BinaryValue(rs.getString("splID")), null);
					ch.setDescription(dossierLibrairie);
					ArrayList<ChannelItem> schedulesLibrairiei = schedulesLibrairie.computeIfAbsent(codeLibrairie,
							k -> new ArrayList<ChannelItem>());
					schedulesLibrairiei.add(ch);

				}

			}
			ps.close();

			for (String key : schedulesSalle.keySet()) {
				result.add(new BookshopSchedule(schedulesSalle.get(key), key, null));
			}

			for (String key : schedulesLibrairie.keySet()) {
				result.add(new BookshopSchedule(schedulesLibrairie.get(key), null, key));
			}

		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}

		return result;
	}

	/**
	 * Sends log batches through the connection pool, then the compositions, reporting on the
	 * optional progress panel. A cancel request stops the loop after the current batch is built
	 * and prevents insertCpls. An error in one batch is reported and the loop goes on; an error
	 * elsewhere is reported and ends the method.
	 */
	public void sendPlaylists() {
		try {
			if (progress != null) {
				progress.startTask(0L, false, 1, Messages.getMessage("MSG_RECUPERATION_DONNEES"));
				progress.resetSubProgress();
				progress.repaint();
			}

			Database database = tms.getDatabase();

			// When the count is zero no batch is built, but compositions are still sent
			// afterwards.
			int totalToSend = LogExporter.countUnsentLogs(database);
			if (totalToSend > 0) {
				// The count is spread over batchSize passes. Example: 250 logs with batchSize 100
				// give 2 per pass and a remainder of 50; passes 0 to 98 ask for 2 and pass 99 for
				// 52, 250 in all. With 30 logs, the first 99 passes ask for 0 and the last for 30.
				int numberToSend = totalToSend / batchSize;
				int rest = totalToSend % batchSize;

				if (progress != null) {
					progress.setProgressMax(totalToSend);
				}
				for (int i = 0; i < batchSize; i++) {
					int numberOfLogToSend = numberToSend;
					if (i == batchSize - 1) {
						numberOfLogToSend = numberOfLogToSend + rest;
					}
					database = tms.getDatabase();
					ContentBuffer contentBuffer = LogExporter.buildLogSqlBatch(database, tms, numberOfLogToSend, model);

					// arret si l'utilisateur a annule
					if (progress != null && progress.isCancelRequested()) {
						break;
					}

					// The progress value is i * numberToSend, so it counts what earlier passes
					// asked for and leaves out the remainder added on the last pass.
					if (progress != null) {
						String progressMessage = Messages.getFormattedAllocineMessage("MSG_ENVOI_LOG", new Object[] {
								i * numberToSend, totalToSend });
						progress.setMessage(progressMessage);
						progress.setProgressValue(i * numberToSend);
					}

					try {
						// Logs are marked as sent only when the central client reports success. A
						// failed batch keeps its logs unsent for a later run, and the loop goes
						// on. A pass that finds no unsent log left sends nothing.
						if (contentBuffer != null && !contentBuffer.getItems().isEmpty() && tms.getConnectionPool().insertLogs(contentBuffer)) {

							// The key and value of each item identify one log passed to
							// setLogSentToCentral with true.
							for (KeyValuePair keyValuePair : contentBuffer.getItems()) {
								LogExporter.setLogSentToCentral(tms.getDatabase(), keyValuePair.getKey(), keyValuePair.getValue(), true);
							}

						}
					} catch (Exception e) {
						HypervisorDao.showError(e, tms);

					}
				}
			}

			// After a cancel, nothing else is sent.
			if (progress != null && progress.isCancelRequested()) {
				return;
			}

			// Runs once after the log loop, with the model loaded at construction.
			tms.getConnectionPool().insertCpls(tms, model);

		} catch (Exception e) {
			HypervisorDao.showError(e, tms);
			return;

		}

	}


	/**
	 * Total size in bytes of the compositions listed in the playlist (or pack); contents whose
	 * composition is unknown count for nothing.
	 */
	public static long computePackSize(Database database, BinaryValue splId) {
		Connection conn = null;
		long result = 0;
		try {
			conn = database.getConnection();

			PreparedStatement ps = conn.prepareStatement("SELECT SUM(cpl.taille) AS taille FROM playlistcontenus "
					+ "LEFT JOIN cpl ON playlistcontenus.cplid = cpl.id WHERE playlistcontenus.splid=?;");
			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			// SUM over no row, or over only null sizes, gives SQL NULL, which getLong reads as 0.
			// An empty playlist, or one whose compositions are unknown, therefore returns 0.
			// Contents of packs it uses are not counted, since only rows of this splid are summed.
			if (rs.next()) {
				result = rs.getLong("taille");
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return result;
	}

	/**
	 * Generic parents of the playlist, one per parent whatever the number of rooms that link them.
	 */
	public static ArrayList<BinaryValue> findParentBinaryValues(Database database, BinaryValue splId) {
		// Empty when the playlist is no generic child.
		ArrayList<BinaryValue> result = new ArrayList<BinaryValue>();
		Connection conn = null;
		try {
			conn = database.getConnection();

			PreparedStatement ps = conn.prepareStatement("SELECT DISTINCT splIdParent FROM inventairePlaylistsGeneriques WHERE splId=?;");
			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				result.add(new BinaryValue(rs.getString("splIdParent")));
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return result;
	}

	/**
	 * The packs that the playlist uses directly, quoted and separated by commas ("" when none).
	 */
	public static String findPlaylistCodes(Database database, BinaryValue splId) {
		// Same as findPackIdsConcat on a fresh connection; the quoted, comma-separated form fits
		// straight into an SQL IN list.
		return findPackIdsConcat(database, null, splId);
	}

	/**
	 * True when a schedule still plays the playlist.
	 */
	public static boolean isPlaylistUsed(Database database, BinaryValue splId) {
		boolean used = false;
		Connection conn = null;
		try {
			conn = database.getConnection();

			PreparedStatement ps = conn.prepareStatement("SELECT id FROM schedule WHERE idspl=?;");
			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			// next() is true as soon as one schedule row refers to the playlist.
			used = rs.next();
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return used;
	}

	/**
	 * Drops the generic links of the parent playlist whose child playlist no longer exists.
	 */
	public static void purgeOrphanLinks(Database database, Connection connexion, BinaryValue splIdParent) {
		Connection conn = null;
		try {
			conn = connexion == null ? database.getConnection() : connexion;

			// Links whose child still has a playlist row are kept; a borrowed connection is left
			// open.
			PreparedStatement ps = conn.prepareStatement("DELETE FROM inventairePlaylistsGeneriques WHERE splIdParent=? "
					+ "AND splId NOT IN (SELECT id FROM playlist);");
			ps.setString(1, splIdParent.toString());
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (connexion == null) {
				Database.closeConnection(conn);
			}
		}
	}

	/**
	 * Points the schedules of the room that play oldSplId at newSplId.
	 */
	public static void replacePlaylistKey(Database database, BinaryValue newSplId, BinaryValue oldSplId, Salle salle) {
		Connection conn = null;
		try {
			conn = database.getConnection();

			// Limited to the room, so schedules of other rooms keep oldSplId.
			PreparedStatement ps = conn.prepareStatement("UPDATE schedule SET idspl=? WHERE idspl=? AND codesalle=?;");
			ps.setString(1, newSplId.toString());
			ps.setString(2, oldSplId.toString());
			ps.setString(3, salle.getName2());
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Sets the path of the composition in the inventory of the library.
	 */
	public static void setCompositionPath(Database database, EncodedText cpl, ServerConfig librairie, String chemin) {
		Connection conn = null;
		try {
			conn = database.getConnection();

			// Only the composition's row on that library changes, and no HypervisorDao call
			// follows.
			PreparedStatement ps = conn.prepareStatement("UPDATE inventaire SET chemincpl=? WHERE cplid=? AND librairieid=?;");
			ps.setString(1, chemin);
			ps.setString(2, cpl.getText());
			ps.setString(3, librairie.getName2());
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Sets the folder of the playlist in the inventory of the library.
	 */
	public static void setLibraryFolder(Database database, BinaryValue splId, ServerConfig librairie, String dossier) {
		Connection conn = null;
		try {
			conn = database.getConnection();

			// Followed by setInventoryPlaylistFlag on the same connection.
			PreparedStatement ps = conn.prepareStatement("UPDATE inventaireplaylists SET DossierLibrairie=? WHERE splid=? AND LibrairieId=?;");
			ps.setString(1, dossier);
			ps.setString(2, splId.toString());
			ps.setString(3, librairie.getName2());
			ps.executeUpdate();
			ps.close();
			HypervisorDao.setInventoryPlaylistFlag(database, conn, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}


	/**
	 * Names of the generic child playlists of the parent playlist.
	 */
	public static ArrayList<String> getLinkedPlaylists(Database database, BinaryValue splIdParent) {
		ArrayList<String> names = new ArrayList<String>();
		Connection conn = null;
		try {
			conn = database.getConnection();

			// The INNER JOIN drops links whose child row is gone, and DISTINCT lists a child
			// linked in several rooms once.
			PreparedStatement ps = conn.prepareStatement("SELECT DISTINCT playlist.nom FROM inventairePlaylistsGeneriques "
					+ "INNER JOIN playlist ON playlist.id = inventairePlaylistsGeneriques.splId WHERE inventairePlaylistsGeneriques.splIdParent=?;");
			ps.setString(1, splIdParent.toString());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				names.add(rs.getString("nom"));
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return names;
	}

	/**
	 * Removes the generic links between the child playlist and the parent playlist, in every room.
	 */
	public static void removeLink(Database database, BinaryValue splId, BinaryValue splIdParent) {
		Connection conn = null;
		try {
			conn = database.getConnection();

			// Removes the link between the two in every room. deleteGenericInventory, by contrast,
			// works on one room and any parent.
			PreparedStatement ps = conn.prepareStatement("DELETE FROM inventairePlaylistsGeneriques WHERE splId=? AND splIdParent=?;");
			ps.setString(1, splId.toString());
			ps.setString(2, splIdParent.toString());
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * The playlists named as the playlist of this ticketing entry.
	 */
	public static Vector<ChannelItem> getChannelItems(Database database, PlaylistEntry2 entry) {
		Vector<ChannelItem> items = new Vector<ChannelItem>();
		Connection conn = null;
		try {
			conn = database.getConnection();

			// Several playlists can share a name, so all are returned; their ids go through
			// uuidStringToBytes, as in findPlaylistsForRoom.
			PreparedStatement ps = conn.prepareStatement("SELECT id, nom FROM playlist WHERE nom=?;");
			ps.setString(1, entry.getPlaylistTitle());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				items.add(new ChannelItem(new BinaryValue(BinaryReader.uuidStringToBytes(rs.getString("id"))), rs.getString("nom")));
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return items;
	}

	/**
	 * The CPL ids of the playlist's contents, in playlist order.
	 */
	public static Vector<String> loadPlaylistItems(Database database, BinaryValue splId) {
		// Pattern, pack and placeholder rows have a null cplid and come back as null entries.
		return queryCplIds(database, "SELECT cplid FROM playlistcontenus WHERE splid=? ORDER BY ordre;", splId);
	}

	/**
	 * The encrypted CPLs of the playlist (those that need a KDM), in playlist order.
	 */
	public static Vector<String> loadEncryptions(Database database, BinaryValue splId) {
		// The join on cpl keeps only rows whose cpl is flagged encrypte; packs used by the
		// playlist are not looked into.
		return queryCplIds(database, "SELECT playlistcontenus.cplid FROM playlistcontenus LEFT JOIN cpl ON cplid=cpl.id "
				+ "WHERE splid=? AND cpl.encrypte = true ORDER BY ordre;", splId);
	}

	/**
	 * Shared runner for queries whose first column is a text id. sql must have exactly one
	 * placeholder, which is bound to splId.toString().
	 */
	private static Vector<String> queryCplIds(Database database, String sql, BinaryValue splId) {
		Vector<String> ids = new Vector<String>();
		Connection conn = null;
		try {
			conn = database.getConnection();
			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setString(1, splId.toString());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Reads by column position, so the SELECT must list the id first.
				ids.add(rs.getString(1));
			}
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return ids;
	}

}
