/*
 * Static helpers that read and write this application's database over JDBC: room actions, the KDM
 * inventory and library records, schedules and ticketing playlists, the contract, user profiles
 * and accounts. A typical method takes a connection from the Database argument, runs prepared SQL,
 * maps each row onto a model object such as KdmEntry, ServerConfig, ScheduleEntry2 or a profile,
 * and closes the connection in a finally block. Failures are passed to HypervisorDao.showError
 * instead of being thrown, and the caller then gets an empty or partial list, null or false.
 * Writes usually switch auto-commit off, commit at the end, roll back in the catch, and then call
 * an HypervisorDao.set... method on the same connection. Instances only wrap one KDM with its
 * verified and uploaded flags.
 */
package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.modele.ActionKey;
import fr.ralvedor.tms.modele.ActionSettings;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScreenTarget;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.util.LicenceChecker;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.sql.Types;
import java.util.Calendar;
import java.util.Vector;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.serveurs.Sony.ScheduleKey;
import fr.ralvedor.tms.serveurs.barco.BarcoPeriod;
import fr.ralvedor.tms.serveurs.christie.ResourceKey;
import fr.ralvedor.tms.serveurs.dolbysoap.LongField;
import fr.ralvedor.tms.serveurs.doremi.BigIntegerValue;
import fr.ralvedor.tms.serveurs.gdc.GdcTextItem;
import fr.ralvedor.tms.serveurs.cache.LabelKey;
import fr.ralvedor.tms.serveurs.dolby.SmiScheduleId;
import java.math.BigInteger;
import java.util.UUID;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.PlaylistEntry2;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.LogManager;
import com.Ostermiller.util.MD5;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Coded;
import fr.ralvedor.tms.modele.CinemaProviderConfig;
import fr.ralvedor.webservice.tablettes.modele.ContentProvider;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMMobile;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMRemote;
import fr.ralvedor.webservice.tablettes.modele.UserProfileTMS;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;
import fr.ralvedor.webservice.tablettes.modele.UserProfileSchedule;

// Database access for the room actions and the KDM inventory, plus the verification and upload state of a KDM.
public class ScheduleDao {

	/**
	 * Verification flag of the wrapped KDM. It is set by the constructor and setVerified and read
	 * back through isVerified; the static methods of this class cannot see it.
	 */
	private boolean verified;
	/**
	 * Upload flag of the wrapped KDM. It is set by the constructor and setUploaded and read back
	 * through isUploaded.
	 */
	private boolean uploaded;
	/**
	 * The KDM this instance describes. It is fixed by the constructor and there is no setter, so
	 * getKdm always returns the object passed in at construction.
	 */
	private TimedEntry kdm;
	
	/**
	 * Builds a map with one entry per row of the actions table, keyed by room code and action
	 * code. The map is created before the try, so a failure still returns a map: empty if the
	 * query failed, or holding the rows read before the error. saveActions writes the same six
	 * columns back, so the two methods are used as a load/edit/save pair.
	 */
	public static HashMap<ActionKey, ActionSettings> loadActions(Database db) {
		Connection connection = null;
		Statement statement = null;
		ResultSet rs = null;
		HashMap<ActionKey, ActionSettings> actions = new HashMap<ActionKey, ActionSettings>();
		try {
			connection = db.getConnection();
			statement = connection.createStatement();
			final String qry = "SELECT CodeAction, CodeSalle, TypeAction, Adresse, ASCII, cheminWave FROM actions;";
			// A plain Statement is enough here because the query takes no parameters.
			rs = statement.executeQuery(qry);

			while (rs.next() == true) {
				// The key is built as (room code, action code) in that order; saveActions reads
				// them back with getRoomCode and getActionCode when it rewrites the table.
				ActionKey actionKey = new ActionKey(rs.getString("CodeSalle"),
						rs.getString("CodeAction"));
				ActionSettings action = null;
				// cheminWave picks the ActionSettings variant. A NULL path gives the
				// three-argument form built from type, address and the ASCII column; any non-null
				// path gives the two-argument form of type and wave path, and the address and
				// ASCII columns of that row are then not read at all.
				if (rs.getString("cheminWave") == null) {
					action = new ActionSettings(rs.getString("TypeAction"),
							rs.getString("Adresse"), rs.getString("ASCII"));
				} else {
					action = new ActionSettings(rs.getString("TypeAction"),
							rs.getString("cheminWave"));
				}

				// put replaces any value already stored under an equal key, so if two rows had
				// keys that compare equal only the later row read would remain in the map.
				actions.put(actionKey, action);
			}

			rs.close();
		} catch (Exception e) {
			// The error is reported and not rethrown, so the caller cannot tell a failed read
			// apart from a short table other than by what the map holds.
			HypervisorDao.showError(e, null);
		} finally {
			// The connection is closed on both the success and the failure path.
			Database.closeConnection(connection);
		}

		return actions;
	}

	/**
	 * Replaces the whole actions table with the content of the map in a single transaction: delete
	 * every row, then insert one row per entry, then commit. If any statement fails, the rollback
	 * restores the rows that were there before the call, so the table is never left half
	 * rewritten.
	 */
	public static void saveActions(Database db, HashMap<ActionKey, ActionSettings> actions) {
		Connection connection = null;
		try {
			connection = db.getConnection();
			// Auto-commit is turned off so that the DELETE and all the INSERTs form one unit that
			// is either committed or rolled back together.
			connection.setAutoCommit(false);
			// Everything is deleted first because the map is taken as the complete new content: an
			// action that is absent from the map disappears from the table.
			PreparedStatement deleteRequest = connection
					.prepareStatement("DELETE FROM actions;");
			deleteRequest.executeUpdate();

			// One prepared INSERT is created once and then rebound and executed for every entry of
			// the map.
			PreparedStatement insertRequest = connection
					.prepareStatement("INSERT INTO actions (CodeAction, CodeSalle, TypeAction, Adresse, ASCII, cheminWave) VALUES (?, ?, ?, ?, ?, ?);");

			for (Map.Entry<ActionKey, ActionSettings> action : actions.entrySet()) {
				ActionKey actionKey = action.getKey();
				ActionSettings actionName = action.getValue();

				insertRequest.setString(1, actionKey.getActionCode());
				String roomCode = actionKey.getRoomCode();
				// A key built with an empty room code carries a room number instead. The code is
				// looked up through RoomDao on this same connection, so the lookup runs inside the
				// open transaction rather than on a second connection.
				if ("".equals(roomCode)) {
					roomCode = RoomDao.getRoomCodeByNumber(db, connection,
							actionKey.getRoomNumber());
				}
				insertRequest.setString(2, roomCode);
				// The columns match what loadActions reads: type to TypeAction, address to
				// Adresse, getPort to ASCII and the wave path to cheminWave. For a wave action the
				// address and port columns receive whatever ActionSettings returns for them, and
				// loadActions later ignores those two columns for that row because cheminWave is
				// set.
				insertRequest.setString(3, actionName.getType());
				insertRequest.setString(4, actionName.getAddress());
				insertRequest.setString(5, actionName.getPort());
				insertRequest.setString(6, actionName.getWavePath());
				insertRequest.executeUpdate();
			}

			// Only this commit makes the delete and the inserts visible; before it, other
			// connections still see the old table.
			connection.commit();
		} catch (Exception e) {
			// Undoes the delete as well as any inserts already executed in this transaction.
			Database.rollbackConnection(connection);
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}
	}

	/**
	 * Keeps the KDM reference as given together with its two status flags; no copy is made and
	 * nothing is checked.
	 */
	public ScheduleDao(TimedEntry kdm, boolean verified, boolean uploaded) {
		this.kdm = kdm;
		this.verified = verified;
		this.uploaded = uploaded;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public boolean isUploaded() {
		return uploaded;
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	public TimedEntry getKdm() {
		return kdm;
	}

	/**
	 * Returns one ItemGroup per room and/or library, each holding that target's inventairekdm rows
	 * as ScheduleRequest objects. A null filter covers every room and then every library; a Salle
	 * filter covers rooms only and a ServerConfig filter libraries only, and in both filtered
	 * cases only targets whose getName2() equals the filter's are queried. Targets come from
	 * mainTms when it is given, otherwise they are loaded on the connection opened here.
	 */
	public static ArrayList<ItemGroup> loadGroups(Database db, ServerTarget targetFilter, MainTMS mainTms) {
		ArrayList<ItemGroup> result = new ArrayList<ItemGroup>();
		Connection connection = null;
		try {
			connection = db.getConnection();
			ArrayList<ServerTarget> targets = new ArrayList<ServerTarget>();
			// With no filter, rooms are added before libraries, so the groups come out in that
			// order: all room groups first, then all library groups.
			if (targetFilter == null) {
				// When mainTms is present its in-memory lists are used and no extra query is made;
				// without it RoomDao and loadLibrairies read them on this same connection, which
				// they leave open.
				ArrayList<Salle> salles = mainTms != null ? mainTms.getRooms()
						: RoomDao.loadRooms(db, connection);
				ArrayList<ServerConfig> libs = mainTms != null ? mainTms.getServerConfigs()
						: loadLibrairies(db, connection);
				targets.addAll(salles);
				targets.addAll(libs);
			} else if (targetFilter instanceof Salle) {
				targets
						.addAll(mainTms != null ? mainTms.getRooms()
								: RoomDao.loadRooms(db, connection));
			} else if (targetFilter instanceof ServerConfig) {
				targets.addAll(mainTms != null ? mainTms.getServerConfigs()
						: loadLibrairies(db, connection));
			}

			for (final ServerTarget target : targets) {
				// Targets whose getName2() differs from the filter's are skipped, so a filtered
				// call normally yields a single group.
				if (targetFilter != null
						&& !target.getName2().equals(targetFilter.getName2()))
					continue;

				PreparedStatement statement;
				// inventairekdm keys room rows by CodeSalle and library rows by librairieId; the
				// branch picks the column and both are bound to the same getName2() value.
				if (target instanceof Salle) {
					statement = connection
							.prepareStatement("SELECT CPLid, KDMid, DateDebut, DateFin, NomCPL, CheminKDM, NumeroSerieSalle, CheminFTP, kdminstallee FROM inventairekdm WHERE CodeSalle=?;");
				} else { // Instanceof ServerConfig
					statement = connection
							.prepareStatement("SELECT CPLid, KDMid, DateDebut, DateFin, NomCPL, CheminKDM, NumeroSerieSalle, CheminFTP, kdminstallee FROM inventairekdm WHERE librairieId=?;");
				}
				// getName2() is the value stored in the key column; insertKdm writes the same
				// value, so the two methods agree on it.
				statement.setString(1, target.getName2());
                ResultSet rs = statement.executeQuery();

                ArrayList<ScheduleRequest> groupedItem = new ArrayList<ScheduleRequest>();

                // Each row becomes a ScheduleRequest: KDMid as the label, CPLid as the id, then
                // the CPL name, start and end dates, the KDM path and the serial number in the
                // order the constructor takes them.
                while (rs.next() == true) {
                    LabelValue label = new LabelValue(rs.getString("KDMid"));
                    EncodedText id = new EncodedText(rs.getString("CPLid"));
                    String title = rs.getString("NomCPL");
                    Timestamp showDate1 = rs.getTimestamp("DateDebut");
                    Timestamp showDate2 = rs.getTimestamp("DateFin");
                    String cheminKdm = rs.getString("CheminKDM");
                    String serialNumber = rs.getString("NumeroSerieSalle");
                    ScheduleRequest item = new ScheduleRequest(label, id, title, showDate1, showDate2, cheminKdm, serialNumber);
                    // CheminFTP is kept as the request's notes and kdminstallee as its active
                    // flag; getBoolean returns false for a NULL column.
                    item.setNotes(rs.getString("CheminFTP"));
                    item.setActive(rs.getBoolean("kdminstallee"));
                    groupedItem.add(item);
                }

                rs.close();

                // A room's name goes into the second constructor slot and a library's into the
                // third, with the other left null, so each group records which kind of target it
                // came from.
                ItemGroup group = target instanceof Salle ? new ItemGroup(groupedItem, target.getName2(), null) : new ItemGroup(groupedItem, null, target.getName2());
				// A target without any KDM row still adds an empty group, so every selected target
				// appears in the result.
				result.add(group);
			}

		} catch (Exception e) {
			// On failure the groups built before the error are returned, so the result may cover
			// only some of the targets.
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}

		return result;
	}



    /**
     * Stores one KDM for a room or library, first removing any row of the same KDM id on that
     * target so the pair stays unique. Dates may be null and are then stored as NULL. After the
     * row is committed, HypervisorDao.setInventaireKdm is called on the same connection.
     */
    public static void insertKdm(Database db, ServerTarget target, String compositionId,
                                 String id, Date startTime, Date endTime, String cheminKdm,
                                 String serialNumber, String cheminFtp, boolean kdmInstalle) {
        Connection connection = null;
        try {
            connection = db.getConnection();
            // Auto-commit is turned off here, but deleteKdm, called next with this connection,
            // commits its delete on its own, so the delete and the insert end up as two separate
            // commits.
            connection.setAutoCommit(false);

            // Passing this connection makes deleteKdm reuse it and leave it open; only a
            // connection it opened itself would be closed there.
            deleteKdm(db, connection, id, target);

            PreparedStatement sql;
            // The first column of the insert is CodeSalle for a room and librairieId for any other
            // target, matching how deleteKdm and the loaders tell the two kinds of target apart.
            if (target instanceof Salle) {
                sql = connection
                        .prepareStatement("INSERT INTO inventairekdm (CodeSalle, CPLid, KDMid, DateDebut, DateFin, NomCPL, CheminKDM, NumeroSerieSalle, KdmInstallee) VALUES (?, ?, ?, ?, ?, ? , ?, ?, ?);");
            } else {
                sql = connection
                        .prepareStatement("INSERT INTO inventairekdm (librairieId, CPLid, KDMid, DateDebut, DateFin, NomCPL, CheminKDM, NumeroSerieSalle, KdmInstallee) VALUES (?, ?, ?, ?, ?, ? , ?, ?, ?);");
            }
            // getName2() fills the key column, the same value deleteKdm matched on a moment
            // earlier.
            sql.setString(1, target.getName2());
            sql.setString(2, compositionId);
            sql.setString(3, id);
            // A null start or end date is stored as NULL instead of failing on getTime(); the
            // loaders then get a null Timestamp back for that column.
            if (startTime != null) {
                sql.setTimestamp(4, new Timestamp(startTime.getTime()));
            } else {
                sql.setTimestamp(4, null);
            }
            if (endTime != null) {
                sql.setTimestamp(5, new Timestamp(endTime.getTime()));
            } else {
                sql.setTimestamp(5, null);
            }
            sql.setString(6, cheminKdm);
            sql.setString(7, serialNumber);
            sql.setString(8, cheminFtp);
            sql.setBoolean(9, kdmInstalle);
            sql.executeUpdate();
            sql.close();

            connection.commit();

            // Runs only after the commit succeeded; deleteKdm, deleteKdmsFor and the schedule
            // writers follow the same pattern with their own set... call.
            HypervisorDao.setInventaireKdm(db, connection, false);
        } catch (Exception e) {
            // Rolls back whatever this connection had not committed yet; the delete made by
            // deleteKdm is already committed at this point.
            Database.rollbackConnection(connection);
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
    }

	/**
	 * Deletes the inventairekdm rows holding this KDM id for one target. A null target matches
	 * only rows with neither a room code nor a library id, a Salle matches on codeSalle, and any
	 * other target on librairieId. After the commit HypervisorDao.setInventaireKdm runs on the
	 * same connection.
	 */
	public static void deleteKdm(Database db, Connection connection,
			String id, ServerTarget target) {
		// Only a connection opened here is closed here
		Connection activeConnection = null;
		try {
			// A caller's connection is reused as is; otherwise a new one is opened, and the
			// finally block below closes only that one.
			activeConnection = connection == null ? db.getConnection() : connection;
			// Auto-commit is switched off even on a caller's connection and is not switched back
			// on by this method.
			activeConnection.setAutoCommit(false);

			PreparedStatement sql;
			// The null-target query has a single placeholder; the other two also bind the target's
			// name as a second parameter.
			if (target == null) {
				sql = activeConnection
						.prepareStatement("DELETE FROM inventairekdm WHERE KDMid = ? and librairieId is null and codeSalle is null;");
			} else if (target instanceof Salle) {
				sql = activeConnection
						.prepareStatement("DELETE FROM inventairekdm WHERE KDMid = ? and codeSalle=?;");
			} else { // Instanceof ServerConfig
				sql = activeConnection
						.prepareStatement("DELETE FROM inventairekdm WHERE KDMid = ? and librairieId=?;");
			}
			sql.setString(1, id);
			// The second binding is done only when the query has a second placeholder; binding it
			// on the null-target query would fail.
			if (target != null)
				sql.setString(2, target.getName2());
			sql.executeUpdate();
			sql.close();

			// This commit also commits any earlier uncommitted work on a caller's connection,
			// since it ends that connection's current transaction.
			activeConnection.commit();

			HypervisorDao.setInventaireKdm(db, activeConnection, false);
		} catch (Exception e) {
			// The rollback applies to whichever connection was used, a caller's included.
			Database.rollbackConnection(activeConnection);
			HypervisorDao.showError(e, null);
		} finally {
			if (connection == null)
				Database.closeConnection(activeConnection);
		}
	}

	/**
	 * Deletes every KDM row of one room or library, whatever its KDM id, then calls
	 * setInventaireKdm on the same connection. target must be non-null: getName2() is called on it
	 * unconditionally, and the resulting exception would be reported and rolled back.
	 */
	public static void deleteKdmsFor(Database db, Connection connection,
			ServerTarget target) {
		// Only a connection opened here is closed here
		Connection activeConnection = null;
		try {
			activeConnection = connection == null ? db.getConnection() : connection;
			activeConnection.setAutoCommit(false);

			String stringSql1;
			// A Salle is matched on codeSalle and any other target on LibrairieId, as in
			// deleteKdm.
			if (target instanceof Salle) {
				stringSql1 = "DELETE FROM inventairekdm WHERE codeSalle=?;";
			} else {
				stringSql1 = "DELETE FROM inventairekdm WHERE LibrairieId=?;";
			}
			PreparedStatement sql = activeConnection.prepareStatement(stringSql1);
			// All rows of the target go at once; unlike deleteKdm there is no KDM id parameter.
			sql.setString(1, target.getName2());
			sql.executeUpdate();
			sql.close();

			// As in deleteKdm, this commit also ends any transaction a caller had open on the
			// connection it passed in.
			activeConnection.commit();

			HypervisorDao.setInventaireKdm(db, activeConnection, false);
		} catch (Exception e) {
			Database.rollbackConnection(activeConnection);
			HypervisorDao.showError(e, null);
		} finally {
			if (connection == null)
				Database.closeConnection(activeConnection);
		}
	}

	/**
	 * Returns the first inventairekdm row with this KDM id as a ScheduleRequest, or null when
	 * there is none or the query fails. A KDM stored for several targets has several rows, and the
	 * query has no ORDER BY, so which one is returned is up to the database.
	 */
	public static ScheduleRequest findKdm(Database db, LabelValue id) {
		Connection connection = null;
		PreparedStatement sql = null;
		ScheduleRequest result = null;
		try {
			connection = db.getConnection();
			final String stringSql1 = "SELECT CPLid, CodeSalle, LibrairieId, DateDebut, DateFin, NomCPL, CheminKDM, NumeroSerieSalle FROM inventairekdm WHERE KDMid=?;";
			sql = connection.prepareStatement(stringSql1);
			// The LabelValue is bound through toString(); the same object is reused as the label
			// of the result instead of re-reading KDMid from the row.
			sql.setString(1, id.toString());
			ResultSet rs = sql.executeQuery();
			// Only the first row is read, even when more match.
			if (rs.next() == true) {

				EncodedText idCompoStored = new EncodedText(rs.getString("CPLid"));
				String title = rs.getString("NomCPL");
				Timestamp startTime = rs.getTimestamp("DateDebut");
				Timestamp endTime = rs.getTimestamp("DateFin");
				String cheminKdm = rs.getString("CheminKDM");
				String serialNumber = rs.getString("NumeroSerieSalle");
				result = new ScheduleRequest(id, idCompoStored, title, startTime, endTime, cheminKdm, serialNumber);
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}

		return result;
	}

	/**
	 * Lists the rooms of every row holding this KDM, one entry per row in the order the database
	 * returns them. The query does not exclude library rows, whose CodeSalle can be NULL, and such
	 * a code is passed on to the lookup unchanged.
	 */
	public static ArrayList<Salle> findSalles(Database db, LabelValue id, MainTMS mainTms) {
		Connection connection = null;
		PreparedStatement sql = null;
		ArrayList<Salle> result = new ArrayList<Salle>();
		try {
			connection = db.getConnection();
			final String stringSql1 = "SELECT CodeSalle FROM inventairekdm WHERE KDMid=?;";
			sql = connection.prepareStatement(stringSql1);
			sql.setString(1, id.toString());
			ResultSet rs = sql.executeQuery();
			while (rs.next() == true) {
				final String code = rs.getString("CodeSalle");
				// With mainTms the room comes from the application's in-memory list; without it
				// RoomDao loads it on this connection, which it leaves open for the loop.
				if (mainTms != null) {
					result.add(mainTms.getSalle(code));
				} else {
					// Whatever the lookup returns, null included, is added to the list.
					result.add(RoomDao.loadRoom(db, connection, code, false));
				}
			}

			sql.close();
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}

		return result;
	}

	/**
	 * Lists the library configuration of every row holding this KDM, one entry per row. Each
	 * LibrairieId is resolved by loadLibrairieById on the same connection. A row stored for a room
	 * has a NULL LibrairieId; loadLibrairieById then binds NULL, matches nothing and returns null,
	 * and that null is added to the list as is.
	 */
	public static ArrayList<ServerConfig> findLibrairies(Database db, LabelValue id) {
		Connection connection = null;
		PreparedStatement sql = null;
		ArrayList<ServerConfig> result = new ArrayList<ServerConfig>();
		try {
			connection = db.getConnection();
			final String stringSql1 = "SELECT LibrairieId FROM inventairekdm WHERE KDMid=?;";
			sql = connection.prepareStatement(stringSql1);
			sql.setString(1, id.toString());
			ResultSet rs = sql.executeQuery();
			while (rs.next() == true) {
				final String librairieId = rs.getString("LibrairieId");
				// Passing the open connection makes loadLibrairieById reuse it and leave it open,
				// so the result set of this loop stays usable.
				ServerConfig lib = loadLibrairieById(db, connection, librairieId);
				result.add(lib);
			}
			sql.close();
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}

		return result;
	}

	/**
	 * Returns the KDM file path stored for this KDM on one library, or null when no row matches or
	 * the query fails. If several rows match, only the first is read.
	 */
	public static String findKdmPath(Database db, LabelValue kdmId, ServerConfig serv) {
		Connection connection = null;
		PreparedStatement sql = null;
		String result = null;
		try {
			connection = db.getConnection();
			final String stringSql1 = "SELECT CheminKDM FROM inventairekdm WHERE KDMid=? and LibrairieId=?;";
			sql = connection.prepareStatement(stringSql1);
			sql.setString(1, kdmId.toString());
			// The library's getName2() is compared with LibrairieId, so rows stored for a room are
			// never returned here even for the same KDM.
			sql.setString(2, serv.getName2());
			ResultSet rs = sql.executeQuery();
			if (rs.next() == true) {
				result = rs.getString("CheminKDM");
			}
			sql.close();
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}

		return result;
	}

	/**
	 * Returns the KDM rows stored for rooms, plus those tied to neither a room nor a library, as
	 * KdmEntry objects ordered by CPL name, start date and KDM id. Rows that belong only to a
	 * library are left out. mainTms must be non-null whenever a row carries a serial number,
	 * because the room is looked up through it.
	 */
	public static ArrayList<KdmEntry> loadAllRows(Database db, MainTMS mainTms) {
		Connection connection = null;
		ArrayList<KdmEntry> result = new ArrayList<KdmEntry>();
		try {
			connection = db.getConnection();
        	// The left join to inventaire on both CPL id and room code yields contenuPresent: true
        	// when that room's inventory holds the CPL named by the KDM, false otherwise,
        	// including for every row that has no room.
        	final String qry = 
        			"SELECT KDMid, CPLid, CodeSalle, LibrairieId, DateDebut, DateFin, NomCPL,"
        			+ "CheminKDM, NumeroSerieSalle, kdmInstallee, cheminFTP, salleInactive, "
        			+ " CASE WHEN i.codesalle is null then false else true end "
        			+ " as contenuPresent "
        			+ "FROM inventairekdm k left join inventaire i on k.cplid = i.cplid and k.codesalle=i.codesalle"
        	        + "\tWHERE k.codesalle is not null or k.codesalle is null and k.librairieid is null order by NomCPL,DateDebut,kdmid;";

            // AND binds tighter than OR in this WHERE clause, so it reads: rows with a room, or
            // rows with neither room nor library. Library-only rows are the only ones dropped.
            final PreparedStatement statement = connection
					.prepareStatement(qry);
			ResultSet rs = statement.executeQuery();
			while (rs.next() == true) {
                final String title = rs.getString("NomCPL");
                final Timestamp startTime = rs.getTimestamp("DateDebut");
                final Timestamp endTime = rs.getTimestamp("DateFin");
                final String cheminKdm = rs.getString("CheminKDM");
                final String serialNumber = rs.getString("NumeroSerieSalle");
                Salle s = null;
                // The room is found from the serial number stored with the KDM. When
                // LicenceChecker reports disconnected mode the reloaded room list is searched
                // instead of the live one. A null serial number leaves the room null without
                // calling mainTms.
                if (serialNumber != null) {
                    if (LicenceChecker.isDisconnected()) {
                        s = mainTms.findReloadedRoomBySerial(serialNumber);
                    } else {
                        s = mainTms.findRoomBySerial(serialNumber);
                    }
                }
                File f = null;
                // A NULL path leaves the entry without a File rather than building one from null.
                if (cheminKdm != null) {
                    f = new File(cheminKdm);
                }
                KdmEntry kdm = new KdmEntry(f, rs.getString("KDMid"), rs.getString("CPLid"), title, startTime, endTime, serialNumber, s);
				// contenuPresent becomes ready, kdmInstallee becomes present, cheminFTP the note
				// and salleInactive the invalid flag. listActiveKdms, listExpiredKdms and
				// getKdmEntries apply the same four setters.
				kdm.setReady(rs.getBoolean("contenuPresent"));
				kdm.setPresent(rs.getBoolean("kdmInstallee"));
				kdm.setNote(rs.getString("cheminFTP"));
				kdm.setInvalid(rs.getBoolean("salleInactive"));
                result.add(kdm);
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}

		return result;
	}

	/**
	 * Returns only the KDM ids of the rows loadAllRows returns, in the same order.
	 */
	public static ArrayList<LabelValue> loadKdmIds(Database db) {
		Connection connection = null;
		ArrayList<LabelValue> result = new ArrayList<LabelValue>();
		ResultSet rs = null;
		try {
			connection = db.getConnection();
			// The FROM, WHERE and ORDER BY are the same as in loadAllRows, so the ids line up
			// one-to-one with its entries as long as the table does not change between the two
			// calls.
			final String qry = "SELECT KDMid,CASE WHEN i.codesalle is null then false else true end  as contenuPresent FROM inventairekdm k left join inventaire i on k.cplid = i.cplid and k.codesalle=i.codesalle\tWHERE k.codesalle is not null or k.codesalle is null and k.librairieid is null order by NomCPL,DateDebut,kdmid;";
			final PreparedStatement statement = connection
					.prepareStatement(qry);
			rs = statement.executeQuery();
			while (rs.next() == true) {
				result.add(new LabelValue(rs.getString("KDMid")));
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}

		return result;
	}
	
	/**
	 * Returns the salleInactive flag of the room's first KDM row: TRUE or FALSE when the room has
	 * at least one KDM row, null when it has none or the query fails. Callers therefore have to
	 * handle three states, not two.
	 */
	public static Boolean isSalleInactive(Database db, Salle salle) {
		Connection connection = null;
		Boolean inactiveSalleState = null;
		PreparedStatement sql = null;
		try {
			connection = db.getConnection();
			// The room is matched on its getName2(), the same value insertKdm writes to CodeSalle.
			sql = connection.prepareStatement("SELECT salleInactive FROM inventairekdm WHERE codeSalle=?;");
			sql.setString(1, salle.getName2());
			ResultSet rs = sql.executeQuery();
			// Only the first row is read; other rows of the same room are not compared with it.
			if (rs.next()) {
				inactiveSalleState = rs.getBoolean("salleInactive");
			}
			
			sql.close();
			rs.close();
		} catch (Exception e) {
			Database.rollbackConnection(connection);
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}
		
		return inactiveSalleState;
	}

	// Reads and writes library records, KDM records and the path of a CPL on a target.


	private boolean flag;

	/**
	 * Returns the KDM rows of rooms that are not installed yet and whose end date is still in the
	 * future, mapped as in loadAllRows. Library-only rows and rows without a room are excluded by
	 * the codesalle is not null condition.
	 */
	public static ArrayList<KdmEntry> listActiveKdms(Database db, MainTMS main) {
		ArrayList<KdmEntry> list = new ArrayList<KdmEntry>();
		Connection co = null;
		try {
			co = db.getConnection();
			// The three conditions are all joined with AND: room set, kdmInstallee false and
			// DateFin strictly after the bound instant.
			PreparedStatement stat = co.prepareStatement("SELECT KDMid, CPLid, CodeSalle, LibrairieId, DateDebut, DateFin, NomCPL,CheminKDM, NumeroSerieSalle, kdmInstallee, cheminFTP, salleInactive,  CASE WHEN i.codesalle is null then false else true end  as contenuPresent  FROM inventairekdm k left join inventaire i on k.cplid = i.cplid and k.codesalle=i.codesalle\tWHERE k.codesalle is not null and kdmInstallee = false and  DateFin > ? order by NomCPL,DateDebut,kdmid;");
			// The current time is read once in Java and bound as the parameter; a KDM that ends
			// exactly at that instant is already excluded because the comparison is strict.
			Calendar now = Calendar.getInstance();
			stat.setTimestamp(1, new Timestamp(now.getTimeInMillis()));
			ResultSet res = stat.executeQuery();

			while (res.next()) {
				String nom = res.getString("NomCPL");
				java.sql.Timestamp debut = res.getTimestamp("DateDebut");
				java.sql.Timestamp fin = res.getTimestamp("DateFin");
				String chemin = res.getString("CheminKDM");
				String numeroSerieSalle = res.getString("NumeroSerieSalle");
				Salle salle = null;
				// Same room lookup as loadAllRows: by serial number, through the reloaded list in
				// disconnected mode; main must be non-null when a row carries a serial number.
				if(numeroSerieSalle != null) {
					if(LicenceChecker.isDisconnected())
						salle = main.findReloadedRoomBySerial(numeroSerieSalle);
					else
						salle = main.findRoomBySerial(numeroSerieSalle);
				}

				File file = null;
				if (chemin != null)
					file = new File(chemin);
				KdmEntry e = new KdmEntry(file, res.getString("KDMid"), res.getString("CPLid"), nom, debut, fin, numeroSerieSalle, salle);
				e.setReady(res.getBoolean("contenuPresent"));
				// present is always false for these entries, because the query keeps only rows
				// whose kdmInstallee is false.
				e.setPresent(res.getBoolean("kdmInstallee"));
				e.setNote(res.getString("cheminFTP"));
				e.setInvalid(res.getBoolean("salleInactive"));
				list.add(e);
			}
			res.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(co);
		}
		return list;
	}

	/**
	 * Returns the KDM rows not tied to a library whose end date is at least two days past, mapped
	 * as in loadAllRows. Room rows and rows with no target at all are both included.
	 */
	public static ArrayList<KdmEntry> listExpiredKdms(Database db, MainTMS main) {
		ArrayList<KdmEntry> list = new ArrayList<KdmEntry>();
		Connection co = null;
		try {
			co = db.getConnection();
			// DateFin <= ? makes the cut-off inclusive: a KDM ending exactly at the cut-off is
			// returned.
			PreparedStatement stat = co.prepareStatement("SELECT KDMid, CPLid, CodeSalle, LibrairieId, DateDebut, DateFin, NomCPL,CheminKDM, NumeroSerieSalle, kdmInstallee, cheminFTP, salleInactive,  CASE WHEN i.codesalle is null then false else true end  as contenuPresent  FROM inventairekdm k left join inventaire i on k.cplid = i.cplid and k.codesalle=i.codesalle\tWHERE k.LibrairieId is null and  DateFin <= ? order by NomCPL,DateDebut,kdmid;");
			Calendar now = Calendar.getInstance();
			// Example: called at 12:00 on some day, the cut-off is 12:00 two days earlier; a KDM
			// ending at 11:59 that day is listed, one ending at 12:01 is not.
			now.add(Calendar.DAY_OF_YEAR, -2);
			stat.setTimestamp(1, new Timestamp(now.getTimeInMillis()));
			ResultSet res = stat.executeQuery();

			while (res.next()) {
				String nom = res.getString("NomCPL");
				java.sql.Timestamp debut = res.getTimestamp("DateDebut");
				java.sql.Timestamp fin = res.getTimestamp("DateFin");
				String chemin = res.getString("CheminKDM");
				String numeroSerieSalle = res.getString("NumeroSerieSalle");
				Salle salle = null;
				if(numeroSerieSalle != null) {
					if(LicenceChecker.isDisconnected())
						salle = main.findReloadedRoomBySerial(numeroSerieSalle);
					else
						salle = main.findRoomBySerial(numeroSerieSalle);
				}

				File file = null;
				if (chemin != null)
					file = new File(chemin);
				KdmEntry e = new KdmEntry(file, res.getString("KDMid"), res.getString("CPLid"), nom, debut, fin, numeroSerieSalle, salle);
				e.setReady(res.getBoolean("contenuPresent"));
				e.setPresent(res.getBoolean("kdmInstallee"));
				e.setNote(res.getString("cheminFTP"));
				e.setInvalid(res.getBoolean("salleInactive"));
				list.add(e);
			}
			res.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(co);
		}
		return list;
	}

	/**
	 * Returns every inventairekdm row, without any filter, as KdmEntry objects ordered like the
	 * other loaders. Unlike them, the room is resolved from CodeSalle instead of the serial
	 * number, and the library id is passed to KdmEntry as an extra argument, so both room and
	 * library rows are represented.
	 */
	public static ArrayList<KdmEntry> getKdmEntries(Database db, MainTMS main) {
		ArrayList<KdmEntry> list = new ArrayList<KdmEntry>();
		Connection co = null;
		try {
			co = db.getConnection();

			// The left join is the same as in loadAllRows, so contenuPresent can only be true for
			// rows with a room code.
			String sql = "SELECT KDMid, CPLid, CodeSalle, LibrairieId, DateDebut, DateFin, NomCPL,CheminKDM, NumeroSerieSalle, kdmInstallee, cheminFTP, salleInactive,  CASE WHEN i.codesalle is null then false else true end  as contenuPresent FROM inventairekdm k left join inventaire i on k.cplid = i.cplid and k.codesalle=i.codesalle order by NomCPL,DateDebut,kdmid;";

			PreparedStatement stat = co.prepareStatement(sql);
			ResultSet res = stat.executeQuery();

			while (res.next()) {
				String nom = res.getString("NomCPL");
				java.sql.Timestamp debut = res.getTimestamp("DateDebut");
				java.sql.Timestamp fin = res.getTimestamp("DateFin");
				String chemin = res.getString("CheminKDM");
				String numero = res.getString("NumeroSerieSalle");
				String hostKdm = res.getString("CodeSalle");
				Salle salleKdm = null;
				// In disconnected mode the room code is passed to findRoomByAddress; otherwise
				// getSalle looks the room up by code. A NULL CodeSalle, as on library rows, leaves
				// the room null.
				if(hostKdm != null) {
					if(LicenceChecker.isDisconnected())
						salleKdm = main.findRoomByAddress(hostKdm);
					else
						salleKdm = main.getSalle(hostKdm);
				}
				File file = null;
				if (chemin != null)
					file = new File(chemin);
				// The last argument carries LibrairieId, NULL for room rows.
				KdmEntry e = new KdmEntry(file, res.getString("KDMid"), res.getString("CPLid"), nom, debut, fin, numero, salleKdm, res.getString("LibrairieId"));
				e.setReady(res.getBoolean("contenuPresent"));
				e.setPresent(res.getBoolean("kdmInstallee"));
				e.setNote(res.getString("cheminFTP"));
				e.setInvalid(res.getBoolean("salleInactive"));
				list.add(e);
			}
			res.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(co);
		}
		return list;
	}

	/**
	 * Reads every librairie row ordered by Id into ServerConfig objects. With conn null a
	 * connection is opened and closed here; with a caller's connection it is used and left open.
	 * Returns null, not an empty list, when the query fails, so callers that loop over the result
	 * must allow for that.
	 */
	public static ArrayList<ServerConfig> loadLibrairies(Database db, Connection conn) {
		Connection co = null;
		try {
			co = conn;
			// Only a connection opened here is closed in the finally block below.
			if(conn==null)
				co = db.getConnection();
			Statement stat = co.createStatement();
			ResultSet res = stat.executeQuery("SELECT Id, Nom, AdresseIP, AdresseIPContenu, LoginIngest, MotPasseIngest, DossierIngest, LoginInventaire, MotPasseInventaire, afficherDCPCorrompues, autorefresh, AccesDistant, AccesDistantProtocole, AccesDistantMotPasseVNC, AccesDistantLoginHTTP, AccesDistantMotPasseHTTP, ExclureDesSources, importKDM, FormatIMBChristie, ZoneTamponLogsDolby, type, AccesDistantPortVNC, AccesDistantPortHTTP, AccesDistantPortHTTPS, idsalle, librairiehypervisor FROM librairie ORDER BY Id;");
			ArrayList<ServerConfig> list = new ArrayList<ServerConfig>();
			while (res.next()) {
				// The constructor takes the id, name, both addresses and the two login/password
				// column pairs; every other column is applied by a setter below.
				ServerConfig l = new ServerConfig(res.getString("Id"), res.getString("Nom"), res.getString("AdresseIP"), res.getString("AdresseIPContenu"), res.getString("LoginIngest"), res.getString("MotPasseIngest"), res.getString("LoginInventaire"), res.getString("MotPasseInventaire"));
				// The column-to-setter pairs must stay aligned with saveLibrairies, which writes
				// the matching getters back to the same columns. For example AccesDistant is read
				// into setVerified and written from isVerified, and importKDM is read into
				// setVerbose and written from isVerbose.
				l.setSecure(res.getBoolean("afficherDCPCorrompues"));
				l.setActive(res.getBoolean("autorefresh"));
				l.setVerified(res.getBoolean("AccesDistant"));
				l.setScheme(res.getString("AccesDistantProtocole"));
				l.setHomePath(res.getString("DossierIngest"));
				l.setFileRoot(res.getString("AccesDistantMotPasseVNC"));
				l.setLibraryId(res.getString("AccesDistantLoginHTTP"));
				l.setProfile(res.getString("AccesDistantMotPasseHTTP"));
				l.setUseFtps(res.getBoolean("ExclureDesSources"));
				l.setVerbose(res.getBoolean("importKDM"));
				l.setAllowPlayback(res.getBoolean("FormatIMBChristie"));
				l.setAllowRecording(res.getBoolean("ZoneTamponLogsDolby"));
				l.setDescription(res.getString("type"));
				// getInt returns 0 for a NULL port column, so an unset port reads as 0.
				l.setVncPort(res.getInt("AccesDistantPortVNC"));
				l.setHttpPort(res.getInt("AccesDistantPortHTTP"));
				l.setHttpsPort(res.getInt("AccesDistantPortHTTPS"));
				l.setSerialNumber(res.getString("idsalle"));
				l.setDisabled(res.getBoolean("librairiehypervisor"));
				list.add(l);
			}
			// Returning from inside the try still runs the finally block, which closes the
			// connection when it was opened here.
			return list;
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if(conn==null)
				Database.closeConnection(co);
		}
		return null;
	}

	/**
	 * Reads the single library whose numeric id matches, with the same column mapping as
	 * loadLibrairies. The string id is trimmed and parsed as a long: " 12 " finds row 12, while a
	 * non-numeric id throws NumberFormatException, which is reported and gives null. A null id
	 * binds SQL NULL, which matches no row, so null is returned.
	 */
	public static ServerConfig loadLibrairieById(Database db, Connection conn, String id) {
		Connection co = null;
		try {
			co = conn;
			if(conn==null)
				co = db.getConnection();
			PreparedStatement stat = co.prepareStatement("SELECT Id, Nom, AdresseIP, AdresseIPContenu, LoginIngest, MotPasseIngest, DossierIngest, LoginInventaire, MotPasseInventaire, afficherDCPCorrompues, autorefresh, AccesDistant, AccesDistantProtocole, AccesDistantMotPasseVNC, AccesDistantLoginHTTP, AccesDistantMotPasseHTTP, ExclureDesSources, importKDM, FormatIMBChristie, ZoneTamponLogsDolby, type, AccesDistantPortVNC, AccesDistantPortHTTP, AccesDistantPortHTTPS, idsalle, librairiehypervisor FROM librairie WHERE id=? ORDER BY Id;");
			// the id is bound as a number instead of being pasted into the query
			if (id == null)
				stat.setNull(1, Types.BIGINT);
			else
				stat.setLong(1, Long.parseLong(id.trim()));
			ResultSet res = stat.executeQuery();
			// Stays null when no row matches the id.
			ServerConfig l = null;
			if (res.next()) {
				l = new ServerConfig(res.getString("Id"), res.getString("Nom"), res.getString("AdresseIP"), res.getString("AdresseIPContenu"), res.getString("LoginIngest"), res.getString("MotPasseIngest"), res.getString("LoginInventaire"), res.getString("MotPasseInventaire"));
				l.setSecure(res.getBoolean("afficherDCPCorrompues"));
				l.setActive(res.getBoolean("autorefresh"));
				l.setVerified(res.getBoolean("AccesDistant"));
				l.setScheme(res.getString("AccesDistantProtocole"));
				l.setHomePath(res.getString("DossierIngest"));
				l.setFileRoot(res.getString("AccesDistantMotPasseVNC"));
				l.setLibraryId(res.getString("AccesDistantLoginHTTP"));
				l.setProfile(res.getString("AccesDistantMotPasseHTTP"));
				l.setUseFtps(res.getBoolean("ExclureDesSources"));
				l.setVerbose(res.getBoolean("importKDM"));
				l.setAllowPlayback(res.getBoolean("FormatIMBChristie"));
				l.setAllowRecording(res.getBoolean("ZoneTamponLogsDolby"));
				l.setDescription(res.getString("type"));
				l.setVncPort(res.getInt("AccesDistantPortVNC"));
				l.setHttpPort(res.getInt("AccesDistantPortHTTP"));
				l.setHttpsPort(res.getInt("AccesDistantPortHTTPS"));
				l.setSerialNumber(res.getString("idsalle"));
				l.setDisabled(res.getBoolean("librairiehypervisor"));
			}
			return l;
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if(conn==null)
				Database.closeConnection(co);
		}
		return null;
	}

	/**
	 * Saves the edits made to the list of libraries in one transaction. old and listeLibs are
	 * parallel lists in which index i refers to the same library before and after editing;
	 * toRemove holds indexes into old of libraries to delete, toAdd holds indexes into listeLibs
	 * of libraries to insert. Updates find the row by its old name, so a renamed library is
	 * updated in place. setInventaire runs after the commit.
	 */
	public static void saveLibrairies(Database db, ArrayList<ServerConfig> old, ArrayList<ServerConfig> listeLibs, ArrayList<Integer> toRemove, ArrayList<Integer> toAdd) {
		Connection conn = null;
		try {
			conn = db.getConnection();
			// One transaction covers the deletes, the updates and the inserts; any failure rolls
			// all three back together.
			conn.setAutoCommit(false);
			// The library row is deleted by its display name, while its inventory rows are deleted
			// by getName2(), the value their librairieid column holds.
			PreparedStatement delLib = conn.prepareStatement("DELETE FROM librairie WHERE Nom=?;");
			PreparedStatement delInv = conn.prepareStatement("DELETE FROM inventaire WHERE librairieid=?;");
			PreparedStatement delInvPl = conn.prepareStatement("DELETE FROM inventaireplaylists WHERE librairieid=?;");
			// For each removed index the library row, its inventaire rows, its inventaireplaylists
			// rows and whatever db.deleteScheduleConn removes are all deleted on the same
			// connection, so they commit or roll back together.
			for (Integer i : toRemove) {
				delLib.setString(1, old.get(i).getDisplayLabel());
				delLib.executeUpdate();
				
				delInv.setString(1, old.get(i).getName2());
				delInv.executeUpdate();

				delInvPl.setString(1, old.get(i).getName2());
				delInvPl.executeUpdate();

				db.deleteScheduleConn(conn, old.get(i));
			}
			
			PreparedStatement update = conn.prepareStatement("UPDATE librairie SET Nom=?, AdresseIP=?, AdresseIPContenu=?, LoginIngest=?, MotPasseIngest=?, LoginInventaire=?, MotPasseInventaire=?, afficherDCPCorrompues=?, autorefresh=?, DossierIngest=?, AccesDistant=?, AccesDistantProtocole=?, AccesDistantMotPasseVNC=?, AccesDistantLoginHTTP=?, AccesDistantMotPasseHTTP=?, ExclureDesSources=?, importKDM=?, FormatIMBChristie=?, ZoneTamponLogsDolby=?, type=?, AccesDistantPortVNC=?, AccesDistantPortHTTP=?, AccesDistantPortHTTPS=? , idsalle=?, librairiehypervisor = ?" + "WHERE Nom=?;");
			// Only indexes below old.size() are updated; entries appended beyond that are reached
			// only through toAdd.
			for (int i = 0; i < old.size(); i++) {
				if (toRemove.contains(i)) // this one has been deleted
					continue;
				
				// neu holds the edited values and alt the values before editing; alt is used only
				// for the WHERE clause.
				ServerConfig neu = listeLibs.get(i);
				ServerConfig alt = old.get(i);
				
				// When the edited library has isVerbose() set, the value stored in importKDM,
				// db.deleteScheduleConn runs for it inside this transaction before the update.
				if(neu.isVerbose()) {
					db.deleteScheduleConn(conn, neu);
				}
				System.out.println("librairie type "+neu.getDescription());
				update.setString(1, neu.getDisplayLabel());
				update.setString(2, neu.getHost());
				update.setString(3, neu.getAltHost());
				
				update.setString(4, neu.getUsername());
				update.setString(5, neu.getPassword());
				update.setString(6, neu.getMountPath());
				update.setString(7, neu.getBasePath());
				update.setBoolean(8, neu.isSecure());
				update.setBoolean(9, neu.isActive());
				update.setString(10, neu.getHomePath());
				update.setBoolean(11, neu.isVerified());
				update.setString(12, neu.getScheme());
				update.setString(13, neu.getFileRoot());
				update.setString(14, neu.getLibraryId());
				update.setString(15, neu.getProfile());
				update.setBoolean(16, neu.isUseFtps());
				update.setBoolean(17, neu.isVerbose());
				
				update.setBoolean(18, neu.isAllowPlayback());
				update.setBoolean(19, neu.isAllowRecording());
				
				update.setString(20, neu.getDescription());
				update.setInt(21, neu.getVncPort());
				update.setInt(22, neu.getHttpPort());
				update.setInt(23, neu.getHttpsPort());
				update.setString(24, neu.getSerialNumber());
				update.setBoolean(25, neu.isDisabled());
				
				// The WHERE clause matches the name before editing, so the row is still found
				// after a rename; if two libraries shared a name, both rows would receive these
				// values.
				update.setString(26, alt.getDisplayLabel());
				update.executeUpdate();
			}
			
			PreparedStatement insert = conn.prepareStatement("INSERT INTO librairie (Nom, AdresseIP, AdresseIPContenu, LoginIngest, MotPasseIngest, LoginInventaire, MotPasseInventaire, afficherDCPCorrompues, autorefresh, DossierIngest, AccesDistant, AccesDistantProtocole, AccesDistantMotPasseVNC, AccesDistantLoginHTTP, AccesDistantMotPasseHTTP, ExclureDesSources, importKDM, FormatIMBChristie, ZoneTamponLogsDolby, type, AccesDistantPortVNC, AccesDistantPortHTTP, AccesDistantPortHTTPS, idsalle, librairiehypervisor) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
			// Inserted rows get their Id from the database; the ServerConfig objects in listeLibs
			// are not given that id by this method.
			for (Integer i : toAdd) {
				ServerConfig l = listeLibs.get(i);
				insert.setString(1, l.getDisplayLabel());
				insert.setString(2, l.getHost());
				insert.setString(3, l.getAltHost());
				
				insert.setString(4, l.getUsername());
				insert.setString(5, l.getPassword());
				insert.setString(6, l.getMountPath());
				insert.setString(7, l.getBasePath());
				insert.setBoolean(8,  l.isSecure());
				insert.setBoolean(9, l.isActive());
				insert.setString(10, l.getHomePath());
				insert.setBoolean(11, l.isVerified());
				insert.setString(12, l.getScheme());
				insert.setString(13, l.getFileRoot());
				insert.setString(14, l.getLibraryId());
				insert.setString(15, l.getProfile());
				insert.setBoolean(16, l.isUseFtps());
				insert.setBoolean(17, l.isVerbose());

				insert.setBoolean(18, l.isAllowPlayback());
				insert.setBoolean(19, l.isAllowRecording());

				insert.setString(20, l.getDescription());
				insert.setInt(21, l.getVncPort());
				insert.setInt(22, l.getHttpPort());
				insert.setInt(23, l.getHttpsPort());
				insert.setString(24, l.getSerialNumber());
				insert.setBoolean(25, l.isDisabled());
				insert.executeUpdate();
			}
			
			// The library changes are already committed when setInventaire runs; if it throws, the
			// rollback in the catch has nothing left to undo.
			conn.commit();
			HypervisorDao.setInventaire(db, conn, false);
		} catch (Exception e) {
			// A failure before the commit undoes the deletes, the updates and the inserts
			// together.
			Database.rollbackConnection(conn);
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Returns the name of the library whose content address equals ip. A null ip returns null
	 * before any connection is opened; no match returns the empty string; several matches return
	 * the name of the last row read; a failure returns null.
	 */
	public static String findLibrairieNameByIpContenu(Database db, String ip) {
		Connection conn = null;
		String nom = "";
		try {
			// This early return still passes through the finally block, which receives a
			// connection that is still null.
			if (ip == null)
				return null;
			conn = db.getConnection();
			Statement stat = conn.createStatement();
			PreparedStatement pr = conn.prepareStatement("SELECT Nom FROM Librairie WHERE AdresseIPContenu=?;");
			pr.setString(1, ip);
			ResultSet res = pr.executeQuery();

			// The loop overwrites nom on every row, so with several matches the last row read
			// wins.
			while (res.next()) {
				nom = res.getString("Nom");
			}
			return nom;
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return null;
	}

	/**
	 * Returns the path of the CPL with this id in the inventaire of one target, matched on
	 * codesalle for a room and on librairieid for any other target, or null when there is no row
	 * or the query fails. findPklPath and findPklId use the same lookup for other columns.
	 */
	public static String findCplPath(Database db, ServerTarget serveur, EncodedText id) {
		String s = null;
		Connection co = null;
		try {
			co = db.getConnection();
			PreparedStatement stat;
			// Only the query text depends on the target kind; both branches bind the same
			// getName2() value as the second parameter.
			if(serveur instanceof Salle) {
				stat = co.prepareStatement("SELECT cheminCpl FROM inventaire WHERE cplid=? AND codesalle=?;");
			}
			else {
				stat = co.prepareStatement("SELECT cheminCpl FROM inventaire WHERE cplid=? AND librairieid=?;");
			}
			// getText() of the CPL id is the value compared with inventaire.cplid.
			stat.setString(1, id.getText());
			if(serveur instanceof Salle) {
				stat.setString(2, serveur.getName2());
			}
			else {
				stat.setString(2, serveur.getName2());
			}
			ResultSet res = stat.executeQuery();
			if (res.next())
				s = res.getString("cheminCpl");
			res.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(co);
		}
		return s;
	}


	private boolean	enabled;


	/**
     * Find the PKL path of a CPL in the inventory of a room or a library
     * @param database the database server
     * @param salle the room or library holding the CPL
     * @param cplId the identifier of a CPL
	 * @return the PKL path of the CPL, or null if not found
	 */
	public static String findPklPath(Database database,
									 ServerTarget salle, EncodedText cplId) {
		// Returns null unless a row matches; only the first matching row is read.
		String			pklPath = null;
		Connection		dbConnection = null;
		
		try {
			dbConnection = database.getConnection();
			
			// execute the SQL statement
			PreparedStatement statement;
			// A room is looked up by codesalle and any other target by librairieid, as in
			// findCplPath.
			if (salle instanceof Salle)
				statement = dbConnection.prepareStatement("SELECT cheminPkl FROM inventaire WHERE cplid=? AND codesalle=?;");
			else
				statement = dbConnection.prepareStatement("SELECT cheminPkl FROM inventaire WHERE cplid=? AND librairieid=?;");
			
		    statement.setString(1, cplId.getText());
			
		    // Both branches of this conditional yield getName2(); the target kind only changes
		    // which query was prepared above.
		    statement.setString(2, salle instanceof Salle ? salle.getName2() : (salle.getName2()));
			ResultSet resultSet = statement.executeQuery();
			if (resultSet.next())
				pklPath = resultSet.getString("cheminPkl");
			resultSet.close();
		}
		catch(Exception e) {
			HypervisorDao.showError(e, null);
		}
		finally {
			Database.closeConnection(dbConnection);
		}
		return pklPath;
	}
	
	/**
	 * Returns the PKL id of the CPL on the target, found the same way as findPklPath but reading
	 * the pklid column; null when no row matches or the query fails.
	 */
	public static String findPklId(Database database, ServerTarget salle, 
								   EncodedText cplId) {
		String			pklId = null;
		Connection		dbConnection = null;
		
		try {
			dbConnection = database.getConnection();
			
			// execute the SQL statement
			PreparedStatement statement;
			if (salle instanceof Salle)
				statement = dbConnection.prepareStatement("SELECT pklid FROM inventaire WHERE cplid=? AND codesalle=?;");
			else
				statement = dbConnection.prepareStatement("SELECT pklid FROM inventaire WHERE cplid=? AND librairieid=?;");
			
		    statement.setString(1, cplId.getText());
			
		    statement.setString(2, salle instanceof Salle ? salle.getName2() : (salle.getName2()));
			ResultSet resultSet = statement.executeQuery();
			if (resultSet.next())
				pklId = resultSet.getString("pklid");
			resultSet.close();
		}
		catch(Exception e) {
			HypervisorDao.showError(e, null);
		}
		finally {
			Database.closeConnection(dbConnection);
		}
		return pklId;
	}

	/**
	 * Add schedule entries in database
	 * @param database the database server
	 * @param schedule the schedule entries
	 * @param room the room where schedule entries are
	 */
	public static void insertSchedules(Database database, Vector<ScheduleEntry2> schedule, Salle room) {
		// Delegates with ticketing set to false, so the ticketing playlists saved along the way
		// skip database.saveFormats.
		insertSchedules(database, schedule, room, false);
	}
	
	/**
	 * Insert the schedule entries of a room in DB
	 * @param database the database server
	 * @param schedule the room schedule entries
	 * @param room the room to handle
	 * @param ticketing passed on when saving ticketing entries
	 */
	public static void insertSchedules(Database database, Vector<ScheduleEntry2> schedule, Salle room,
												boolean ticketing) {
		// Inserts a batch of schedule entries for one room. Every entry gets the room's getName2()
		// as codeSalle whatever room it carries itself. Ticketing entries (isReady) dated in the
		// past are skipped; the others also get a ticketingPlaylist row through
		// saveTicketingPlaylist. The schedule rows commit together, then setSchedule runs on the
		// same connection.
		Connection	connection = null;
		
		try {
			// disable auto-commit
			connection = database.getConnection();
			// The schedule inserts share this transaction, so a failure removes every row of the
			// batch. The ticketing playlists saved in the loop use their own connections and stay
			// committed even if this batch is rolled back.
			connection.setAutoCommit(false);
			// Entries are inserted in vector order, each with its own prepared statement that is
			// closed after its insert.
			for (ScheduleEntry2 entry1 : schedule) {
				ScheduleEntry2 entry = entry1;
				// skip ticketing entries that are already past
				if (entry.isReady() && entry.getDate().before(Calendar.getInstance().getTime()))
					continue;
				
				// 26 placeholders bound by position below; adding or moving a column means
				// renumbering every later binding.
				PreparedStatement statement = connection.prepareStatement("INSERT INTO schedule (id, codeSalle, idSpl, " +
						"titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg, origineCaisse," +
						" caisseId, caisseDepth, caisseVersion, ipSalle, playlistEvenement, " +
						"playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, " +
						"langue, format, accesHandicape, slaveError, ignorerPourPilotage, "+
						"ErrorScheduleHypervisor, uniqueposid) " +
						"VALUES " +
						"(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
				
				// The row id is the entry's session id in text form; the loaders turn that text
				// back into a typed id chosen from the room type.
				if (entry.getSession() != null)
					statement.setString(1, entry.getSession().toString());
				else // otherwise use a random UUID
					statement.setString(1, UUID.randomUUID().toString());
				statement.setString(2, room.getName2());
				// getRoom() fills the idSpl column, which the loaders read back as the entry's
				// playlist id; null is stored as NULL.
				if (entry.getRoom() != null)
					statement.setString(3, entry.getRoom().toString());
				else
					statement.setString(3, null);
				statement.setString(4, entry.getTitle());
				// A null date is stored as NULL, and the loaders then get a null Timestamp for
				// that row.
				Date date = entry.getDate();
				if (date != null)
					statement.setTimestamp(5, new Timestamp(date.getTime()));
				else
					statement.setTimestamp(5, null);
				// duree receives the duration as a long; the loaders add it to the date as a
				// number of seconds when they build a period id.
				statement.setLong(6, entry.getDuration());
				// With a ValidationIssue, its code fills state and its source, name and display
				// title fill the faulty CPL id, the faulty CPL title and errorMsg; without one,
				// state is 0 and those three columns are NULL.
				ValidationIssue error = entry.getContent();
				if (error != null) {
					statement.setInt(7, error.getCode());
					if (error.getSource() != null)
						statement.setString(8, error.getSource().getText());
					else
						statement.setString(8, null);
					statement.setString(9, error.getName());
					statement.setString(10, error.getDisplayTitle());
				}
				else {
					statement.setInt(7, 0);
					statement.setString(8, null);
					statement.setString(9, null);
					statement.setString(10, null);
				}
				// origineCaisse comes from isReady(), the ticketing flag, which the loaders set
				// back from the fromCaisse argument or from the column itself.
				statement.setBoolean(11, entry.isReady());
				statement.setString(12, entry.getName());
				statement.setString(13, entry.getType());
				statement.setString(14, entry.getLabel());
				statement.setString(15, entry.getCode());
				statement.setBoolean(16, entry.isDubbed());
				statement.setString(17, entry.getLanguage());
				statement.setBoolean(18, entry.isSubtitled());
				statement.setBoolean(19, entry.isHd());
				statement.setString(20, entry.getAudio());
				statement.setString(21, entry.getFormat());
				statement.setBoolean(22, entry.isLocked());
				// slaveError is false whenever the entry has no ValidationIssue.
				if (error != null)
					statement.setBoolean(23, error.isSlave());
				else
					statement.setBoolean(23, false);
				// ignorerPourPilotage comes from isExpired, ErrorScheduleHypervisor from isBooked
				// and uniqueposid from getFullKey; the loaders read the first two back into
				// setExpired and setBooked.
				statement.setBoolean(24, entry.isExpired());
				statement.setBoolean(25, entry.isBooked());
				statement.setString(26, entry.getFullKey());
				statement.executeUpdate();
				// Closing each statement right after use keeps one open statement per entry at
				// most.
				statement.close();
				
				// insert ticketing session if needed
				if (entry.isReady())
					saveTicketingPlaylist(database, entry, ticketing);
			}
			// setSchedule runs on the same connection only after the whole batch is committed.
			connection.commit();
			HypervisorDao.setSchedule(database, connection,  false);
		}
		catch(Exception e) {
			// The rollback covers the schedule rows only; ticketing playlists already saved stay
			// in place.
			Database.rollbackConnection(connection);
			HypervisorDao.showError(e, null);
		}
		finally {
			Database.closeConnection(connection);
		}
	}

	/**
	 * Load all schedule entries in a room from a start date to an end date
	 * @param database the database server
	 * @param room the room to look for
	 * @param start the start date of schedules to retrieve
	 * @param end the end date of schedules to retrieve
	 * @param fromCaisse schedule is for ticketing
	 * @param withEvents with events
	 * @param epfilter leave out entries ignored on displays
	 * @param processPilotage keep only playlists flagged for piloting
	 * @return a list containing schedules in the room
	 */
	public static Vector<ScheduleEntry2> loadSchedules(Database database, Salle room, Calendar start, 
			Calendar end, boolean fromCaisse, boolean withEvents, boolean epfilter,boolean processPilotage) {
		// The result vector exists before the try, so a failure returns the entries built up to
		// that point, possibly none.
		Vector<ScheduleEntry2>	schedules = new Vector<ScheduleEntry2>();
		Connection			connection = null;
		
		try {
			// The origin clause is built as text from the two booleans. Without events it reads
			// AND (origineCaisse = X AND playlistEvenement = false); with events it reads AND
			// (origineCaisse = X OR playlistEvenement = true), so event rows are kept whatever
			// their origin.
			String filtre=" AND (origineCaisse = "+fromCaisse+" ";
				if (!withEvents)
					filtre+=" AND playlistEvenement= false )";
				else
					filtre+=" OR playlistEvenement= true )";
				
			connection = database.getConnection();
			String filtre2="";
			// IgnorerSurAfficheurs comes from the joined playlist; a NULL there, which includes
			// schedules without a matching playlist, counts as not ignored.
			if(epfilter)
				filtre2=" AND (IgnorerSurAfficheurs=false OR IgnorerSurAfficheurs IS NULL) ";
			String filterForPlanification = "";
			if(processPilotage){
				// This filters on the joined playlist. ScheduleEntry2 rows without a playlist are
				// dropped when processPilotage is true.
				filterForPlanification = " AND p.splweischer = true ";
			}
			
			// execute the SQL statement
			PreparedStatement statement = connection.prepareStatement("SELECT schedule.id as scheduleid, " +
                    "idSpl, titreSPL, date, duree, state, " +
                    "faultyCplId, faultyCplTitle, errorMsg , " +
                     "schedule.caisseId, caisseDepth, schedule.caisseVersion, ipSalle, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage, schedule.splWeischer as splWeischer, ErrorScheduleHypervisor,"
                     + " (select id as cplid from cpl where schedule.caisseid=cpl.caisseid  limit 1) as cplid"
                    + " FROM schedule"
                    + " LEFT JOIN playlist p ON schedule.idSpl = p.id "
                    + " WHERE codeSalle=? AND date >= ? AND date <= ?  "+filtre2+filterForPlanification+filtre+" ORDER BY playlistEvenement DESC, date;");
			// The three parameters are the room code and an inclusive date window. The order puts
			// event rows first and then sorts by date; the cplid subquery attaches one CPL sharing
			// the schedule's caisseId, used only for ticketing rows.
			statement.setString(1, room.getName2());
			statement.setTimestamp(2, new Timestamp(start.getTime().getTime()));
			statement.setTimestamp(3, new Timestamp(end.getTime().getTime()));
			// Calendar bounds become Timestamps through getTime().getTime(), so both ends of the
			// window keep their millisecond value.
			ResultSet resultSet = statement.executeQuery();
			while (resultSet.next()) {
				EncodedText faulty = null;
				if (resultSet.getString("faultyCplId") != null)
					faulty = new EncodedText(resultSet.getString("faultyCplId"));
				// state is read as a byte and rebuilt, together with the faulty CPL id, title and
				// message, into the ValidationIssue that insertSchedules stored.
				ValidationIssue error = new ValidationIssue(resultSet.getByte("state"), 
						faulty, resultSet.getString("faultyCplTitle"), resultSet.getString("errorMsg"));
				error.setSlave(resultSet.getBoolean("slaveError"));
				BinaryValue play = null;
				Timestamp date = resultSet.getTimestamp("date");
				long duration = resultSet.getLong("duree");
				// A NULL idSpl gives an entry without a playlist id instead of a BinaryValue built
				// from null.
				if (resultSet.getString("idSpl") != null)
					play = new BinaryValue(resultSet.getString("idSpl"));
				ScheduleEntry2 entry = new ScheduleEntry2(play, date,
						resultSet.getString("titreSPL"), Long.valueOf(duration), error);
				// the schedule id type depends on the server type of the room
				TextHolder id = null;
				// The event flag is read before the id class is chosen, because only ordinary rows
				// that are neither ticketing nor events get a type-specific id.
				boolean isEvenement=resultSet.getBoolean("playlistEvenement");
				// Only non-ticketing, non-event rows get a room-specific id type, chosen by
				// room.getType(). All other rows keep the raw id text.
				if (!fromCaisse && !isEvenement) {
					// room.getType() picks the id class: 4, 7 or 11 a ResourceKey; 3 an
					// SmiScheduleId; 8 a ScheduleKey; 1 a BigIntegerValue; 2 a GdcTextItem; 6 a
					// LabelKey; 5 a period id; 9 or 12 the imax ScheduleKey; 10 a LongField. Any
					// other type leaves the session null.
					if (room.getType() == 4 || room.getType() == 7 || room.getType() == 11)
						id = new ResourceKey(resultSet.getString("scheduleid"));
					else if (room.getType() == 3)
						id = new SmiScheduleId(resultSet.getString("scheduleid"));
					else if (room.getType() == 8)
						id = new ScheduleKey(resultSet.getString("scheduleid"));
					else if (room.getType() == 1)
						try {
							// A non-numeric id throws; the error is reported and this entry keeps
							// a null session instead of the whole load failing. The type 10 branch
							// handles a bad long the same way.
							BigInteger big = new BigInteger(resultSet.getString("scheduleid"));
							id = new BigIntegerValue(big);
						} catch(Exception e) {
							HypervisorDao.showError(e, null);
						}
					else if (room.getType() == 2)
						id = new GdcTextItem(resultSet.getString("scheduleid"));
					else if (room.getType() == 6)
						id = new LabelKey(resultSet.getString("scheduleid"));
					else if (room.getType() == 5){
						Calendar calendarDebut=null;
						Calendar calendarFin=null;
						 calendarDebut= Calendar.getInstance();
			    		  calendarDebut.setTime(date);
			    		 calendarFin= Calendar.getInstance();
			    		 calendarFin.setTime(date);
			    		 // The period runs from the show's date to date plus duree seconds: 20:00
			    		 // with duree 7200 ends at 22:00. The long duration is cast to int for
			    		 // Calendar.add.
			    		 calendarFin.add(Calendar.SECOND, (int)duration);
			    		id = new BarcoPeriod(resultSet.getString("scheduleid"),calendarDebut,calendarFin);
					}
					else if (room.getType() == 9 || room.getType() == 12)
						id = new fr.ralvedor.tms.serveurs.doremi.imax.ScheduleKey(resultSet.getString("scheduleid"));		
					else if (room.getType() == 10){
						try {
							Long l = Long.valueOf(resultSet.getString("scheduleid"));
							id = new LongField(l);
						} catch(Exception e) {
							HypervisorDao.showError(e, null);
						}
					}
				}
				// ticketing and event entries use a plain id
				else
					id = new TextHolder(resultSet.getString("scheduleid"));
				entry.setSession(id);
				entry.setCode(room.getServerVersion());
				// The ticketing flag is set from the fromCaisse argument, not read from the row.
				entry.setReady(fromCaisse);
				// caisseId, caisseDepth and caisseVersion go to name, type and label, the same
				// fields insertSchedules writes back to those columns.
				entry.setName(resultSet.getString("caisseId"));
				entry.setType(resultSet.getString("caisseDepth"));
				entry.setLabel(resultSet.getString("caisseVersion"));
				entry.setCode(resultSet.getString("ipSalle"));
				// store the CPL linked to the ticketing entry
				if (fromCaisse && resultSet.getString("cplid") != null)
					entry.setExtra(new EncodedText(resultSet.getString("cplid")));
				
				// The event flag travels in the dubbed field; insertSchedules writes isDubbed()
				// back to playlistEvenement.
				entry.setDubbed(isEvenement);
				// These pairs mirror insertSchedules: playlistEvenementIdMedia and language,
				// afficherCaisse and subtitled, afficherAvanceeEvenement and hd, format and
				// format, langue and audio, accesHandicape and locked, ignorerPourPilotage and
				// expired, ErrorScheduleHypervisor and booked.
				entry.setLanguage(resultSet.getString("playlistEvenementIdMedia"));
				entry.setSubtitled(resultSet.getBoolean("afficherCaisse"));
				entry.setHd(resultSet.getBoolean("afficherAvanceeEvenement"));
				entry.setFormat(resultSet.getString("format"));
				entry.setAudio(resultSet.getString("langue"));
				entry.setLocked(resultSet.getBoolean("accesHandicape"));
				entry.setExpired(resultSet.getBoolean("ignorerPourPilotage"));
				entry.setBooked(resultSet.getBoolean("ErrorScheduleHypervisor"));
				
				schedules.add(entry);
			}
			// The result set is closed on the success path; the connection is closed in the
			// finally block either way.
			resultSet.close();
		}
		catch(Exception e) {
			HypervisorDao.showError(e, null);
		}
		finally {
			Database.closeConnection(connection);
		}
		return schedules;
	}

	/**
	 * Shortcut for the full form with processPilotage set to false.
	 */
	public static ScheduleEntry2 findSchedule(Database database,
			Salle room, boolean fromCaisse,boolean epFilter, boolean withEvents) {
		return findSchedule(database,
				 room, fromCaisse,epFilter,  withEvents,false);
	}
	/**
	 * Get next screening
	 * @param database the database server
	 * @param room the room where looking for next screening
	 * @param fromCaisse schedule is for ticketing
	 * @param epFilter leave out entries ignored on displays
	 * @param withEvents with events
	 * @param processPilotage keep only entries not ignored for piloting
	 * @return the next screening
	 */
	public static ScheduleEntry2 findSchedule(Database database,
			Salle room, boolean fromCaisse,boolean epFilter, boolean withEvents, boolean processPilotage) {
		// Returns null when no row matches or the query fails.
		ScheduleEntry2		entry = null;
		Connection		connection = null;
		
		try {
			connection = database.getConnection();
			
			// Three filter variants. Without events: rows of the requested origin that are not
			// events. With events and no pilotage: rows of that origin, or events. With events and
			// pilotage: the same rows minus those flagged ignorerPourPilotage. processPilotage has
			// no effect when withEvents is false.
			String filtre=" AND (origineCaisse = "+fromCaisse+" ";
			if (!withEvents)
				filtre+=" AND playlistEvenement= false )";
			else if (!processPilotage)
				filtre+=" OR playlistEvenement= true )";
			else filtre=" AND ((origineCaisse = "+fromCaisse+" OR playlistEvenement= true) AND ignorerPourPilotage  = false  )";

			String filterSpl="";
			// Same display filter on the joined playlist as in loadSchedules; rows without a
			// playlist pass it.
			if(epFilter)
				filterSpl=" AND (IgnorerSurAfficheurs=false OR IgnorerSurAfficheurs IS NULL) ";

			// Rows are ordered by date and then events first, so the earliest row wins, and at an
			// equal time an event row comes before an ordinary one.
			PreparedStatement statement = connection.prepareStatement("SELECT s.id, "
					+ "idSpl, titreSPL, date, duree, state, "
					+ "faultyCplId, faultyCplTitle, errorMsg , caisseId, caisseDepth, caisseVersion, ipSalle, playlistEvenementIdMedia, playlistEvenement, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage"
					+ " FROM schedule s"
					+ " LEFT JOIN playlist p ON s.idSpl = p.id"
					+ " WHERE codeSalle=? AND date >= ? "+filterSpl+filtre+" ORDER BY date, playlistEvenement DESC;");
		    statement.setString(1, room.getName2());
		    // include entries started up to 90 seconds ago
		    Calendar calendar = Calendar.getInstance();
		    // Example: at 20:00:30 the lower bound is 19:59:00, so a show that started at 19:59:30
		    // is still returned as the next one, while one that started at 19:58:50 is not.
		    calendar.add(Calendar.SECOND, -90);
	        statement.setTimestamp(2, new Timestamp(calendar.getTime().getTime()));
			ResultSet resultSet = statement.executeQuery();
			// Only the first row is read, so the result is a single entry or null.
			if (resultSet.next()) {
				EncodedText faulty = null;
				if (resultSet.getString("faultyCplId") != null)
					faulty = new EncodedText(resultSet.getString("faultyCplId"));
				Timestamp date = resultSet.getTimestamp("date");
				long duration = resultSet.getLong("duree");
				ValidationIssue error = new ValidationIssue(resultSet.getByte("state"), faulty,
						resultSet.getString("faultyCplTitle"), resultSet.getString("errorMsg"));
				error.setSlave(resultSet.getBoolean("slaveError"));
				// idSpl is wrapped in a BinaryValue here without the null check that loadSchedules
				// performs.
				entry = new ScheduleEntry2(new BinaryValue(resultSet.getString("idSpl")), date,
						resultSet.getString("titreSPL"), Long.valueOf(duration), error);
				// the schedule id type depends on the server type of the room
				TextHolder id = null;
				boolean isEvenement=resultSet.getBoolean("playlistEvenement");
				// Ticketing rows and event rows get a plain TextHolder in the else branch; the
				// others get an id class picked from room.getType(), as in loadSchedules.
				if (!fromCaisse && !isEvenement) {
					if (room.getType() == 4 || room.getType() == 7 ||
							room.getType() == 11)
						id = new ResourceKey(resultSet.getString("id"));
					else if (room.getType() == 8)
						id = new ScheduleKey(resultSet.getString("id"));
					else if (room.getType() == 3) {
						if (resultSet.getString("id") != null)
							id = new SmiScheduleId(resultSet.getString("id"));
					}
					else if (room.getType() == 1)
						try {
							BigInteger big = new BigInteger(resultSet.getString("id"));
							id = new BigIntegerValue(big);
						} catch(Exception e) {
							HypervisorDao.showError(e, null);
						}
					else if (room.getType() == 2)
						id = new GdcTextItem(resultSet.getString("id"));
					else if (room.getType() == 6)
						id = new LabelKey(resultSet.getString("id"));
					else if (room.getType() == 5){
						Calendar calendarDebut=null;
						Calendar calendarFin=null;
						 calendarDebut= Calendar.getInstance();
			    		  calendarDebut.setTime(date);
			    		 calendarFin= Calendar.getInstance();
			    		 calendarFin.setTime(date);
			    		 calendarFin.add(Calendar.SECOND, (int)duration);
			    		id = new BarcoPeriod(resultSet.getString("id"),calendarDebut,calendarFin);
					}
					else if (room.getType() == 9 || room.getType() == 12)
						id = new fr.ralvedor.tms.serveurs.doremi.imax.ScheduleKey(resultSet.getString("id"));	
					else if (room.getType() == 10){
						try {
							Long l = Long.valueOf(resultSet.getString("id"));
							id = new LongField(l);
						} catch(Exception e) {
							HypervisorDao.showError(e, null);
						}
					}
						
				}
				// ticketing and event entries use a plain id
				else
					id = new TextHolder(resultSet.getString("id"));
				// The remaining setters match loadSchedules, except that the booked flag is not
				// read here.
				entry.setSession(id);
				entry.setReady(fromCaisse);
				entry.setName(resultSet.getString("caisseId"));
				entry.setType(resultSet.getString("caisseDepth"));
				entry.setLabel(resultSet.getString("caisseVersion"));
				entry.setCode(resultSet.getString("ipSalle"));
				entry.setDubbed(isEvenement);
				entry.setLanguage(resultSet.getString("playlistEvenementIdMedia"));
				entry.setSubtitled(resultSet.getBoolean("afficherCaisse"));
				entry.setHd(resultSet.getBoolean("afficherAvanceeEvenement"));
				entry.setFormat(resultSet.getString("format"));
				entry.setAudio(resultSet.getString("langue"));
				entry.setLocked(resultSet.getBoolean("accesHandicape"));
				entry.setExpired(resultSet.getBoolean("ignorerPourPilotage"));
			}
			resultSet.close();
		}
		catch(Exception e) {
			HypervisorDao.showError(e, null);
		}
		finally {
			Database.closeConnection(connection);
		}
		return entry;
	}


	
	/**
	 * Find the first schedule of caisse starting more than 90 seconds after the time provided.
	 */
	public static ScheduleEntry2 findNextSchedule(Database database, Salle salle, Date date) {
		// Returns null when no ticketing show lies after the bound or when the query fails.
		ScheduleEntry2 result = null;
		Connection connection = null;
		
		try {
			// Only rows with origineCaisse = true are searched, in date order, and the first one
			// is returned.
			PreparedStatement statement = (connection = database.getConnection()).prepareStatement("SELECT s.id, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , caisseId, caisseDepth, caisseVersion, ipSalle, playlistEvenementIdMedia, playlistEvenement, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage FROM schedule s LEFT JOIN playlist p ON s.idSpl = p.id WHERE codeSalle=? AND date > ? AND origineCaisse = true ORDER BY date;");
			
			statement.setString(1, salle.getName2());
			
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// The lower bound is strict. Example: date 20:00:00 gives a bound of 20:01:30, so a
			// ticketing show at exactly 20:01:30 is skipped and one at 20:01:31 is returned.
			calendar.add(Calendar.SECOND, 90);
			
			statement.setTimestamp(2, new Timestamp(calendar.getTime().getTime()));
			
			ResultSet rs = statement.executeQuery();
			
			if (rs.next()) {
				EncodedText errorCpl = null;
				
				if(rs.getString("faultyCplId")!=null){
					errorCpl = new EncodedText(rs.getString("faultyCplId"));
				}
				Timestamp playTime = rs.getTimestamp("date");
				
				long duration =  rs.getLong("duree");

				ValidationIssue validation = new ValidationIssue(rs.getByte("state"), errorCpl, rs.getString("faultyCplTitle"), rs.getString("errorMsg"));
				validation.setSlave(rs.getBoolean("slaveError"));
				
				result = new ScheduleEntry2(new BinaryValue(rs.getString("idSpl")), playTime, rs.getString("titreSPL"), duration, validation);
				boolean dubbed = rs.getBoolean("playlistEvenement");
				
				// Ticketing rows always get a plain TextHolder session, whatever the room type.
				result.setSession(new TextHolder(rs.getString("id")));
				result.setReady(true);
				result.setName(rs.getString("caisseId"));
				result.setType(rs.getString("caisseDepth"));
				result.setLabel(rs.getString("caisseVersion"));
				result.setCode(rs.getString("ipSalle"));
				result.setDubbed(dubbed);
				result.setLanguage(rs.getString("playlistEvenementIdMedia"));
				result.setSubtitled(rs.getBoolean("afficherCaisse"));
				result.setHd(rs.getBoolean("afficherAvanceeEvenement"));
				result.setFormat(rs.getString("format"));
				result.setAudio(rs.getString("langue"));
				result.setLocked(rs.getBoolean("accesHandicape"));
				result.setExpired(rs.getBoolean("ignorerPourPilotage"));
			}
			
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}
		
		return result;
	}
	
	/**
	 * Find the latest schedule not coming from caisse that starts more than 40 minutes before the time provided.
	 */
	public static ScheduleEntry2 findPreviousSchedule(Database database, Salle salle, Date date) {
		// Returns null when no earlier non-ticketing show exists or when the query fails.
		ScheduleEntry2 result = null;
		Connection connection = null;
		
		try {
			// Rows with origineCaisse = false are searched latest first; event rows are not
			// excluded, so an event can be the result.
			PreparedStatement statement = (connection = database.getConnection()).prepareStatement("SELECT s.id, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , caisseId, caisseDepth, caisseVersion, ipSalle, playlistEvenementIdMedia, playlistEvenement, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage FROM schedule s LEFT JOIN playlist p ON s.idSpl = p.id WHERE codeSalle=? AND date < ? AND origineCaisse = false ORDER BY date DESC;");
			
			statement.setString(1, salle.getName2());
			
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// The upper bound is strict. Example: date 21:00 gives a bound of 20:20, so the latest
			// show dated before 20:20 is returned and one at exactly 20:20 is not.
			calendar.add(Calendar.MINUTE, -40);
			
			statement.setTimestamp(2, new Timestamp(calendar.getTime().getTime()));
			
			ResultSet rs = statement.executeQuery();
			
			if (rs.next()) {
				EncodedText errorCpl = null;
				
				if(rs.getString("faultyCplId")!=null){
					errorCpl = new EncodedText(rs.getString("faultyCplId"));
				}
				Timestamp playTime = rs.getTimestamp("date");
								
				long duration =  rs.getLong("duree");

				ValidationIssue validation = new ValidationIssue(rs.getByte("state"), errorCpl, rs.getString("faultyCplTitle"), rs.getString("errorMsg"));
				validation.setSlave(rs.getBoolean("slaveError"));
				
				result = new ScheduleEntry2(new BinaryValue(rs.getString("idSpl")), playTime, rs.getString("titreSPL"), duration, validation);
				boolean dubbed = rs.getBoolean("playlistEvenement");
				
				// The session here is always a plain TextHolder, even though the other loaders
				// give such rows a type-specific id.
				result.setSession(new TextHolder(rs.getString("id")));
				result.setReady(false);
				result.setName(rs.getString("caisseId"));
				result.setType(rs.getString("caisseDepth"));
				result.setLabel(rs.getString("caisseVersion"));
				result.setCode(rs.getString("ipSalle"));
				result.setDubbed(dubbed);
				result.setLanguage(rs.getString("playlistEvenementIdMedia"));
				result.setSubtitled(rs.getBoolean("afficherCaisse"));
				result.setHd(rs.getBoolean("afficherAvanceeEvenement"));
				result.setFormat(rs.getString("format"));
				result.setAudio(rs.getString("langue"));
				result.setLocked(rs.getBoolean("accesHandicape"));
				result.setExpired(rs.getBoolean("ignorerPourPilotage"));
			}
			
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}
		
		return result;
	}
	
	/**
	 * List the schedule entries of the hall, neither from caisse nor events, dated before the given time.
	 */
	public static Vector<ScheduleEntry2> listPastSchedules(Database database, Salle salle, Calendar before){
		// The result vector exists before the try, so a failure returns the entries built before
		// it.
		Vector<ScheduleEntry2> result =  new Vector<ScheduleEntry2>();
		Connection connection = null;
		
		try {
			// The LEFT JOIN to cpl on caisseid returns a schedule once per CPL sharing its
			// caisseId, so the same schedule can appear more than once in the result.
			PreparedStatement statement = (connection = database.getConnection()).prepareStatement("SELECT schedule.id as scheduleid, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , schedule.caisseId, caisseDepth, schedule.caisseVersion, ipSalle, cpl.id as cplid, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage, schedule.splWeischer as splWeischer  FROM schedule LEFT JOIN playlist p ON schedule.idSpl = p.id "
					+ "LEFT JOIN cpl ON schedule.caisseid=cpl.caisseid "
					+ "WHERE codeSalle=? AND date < ? and origineCaisse = false AND playlistEvenement= false ORDER BY playlistEvenement DESC, date;");
			
			statement.setString(1, salle.getName2());
			
			// The cut-off is exclusive: a show dated exactly at before is not listed.
			statement.setTimestamp(2, new Timestamp(before.getTime().getTime()));
			
			
			
			ResultSet rs = statement.executeQuery();
			ScheduleEntry2 scheduleEntry = null;
			Timestamp playTime = null;
			while (rs.next()) {
				EncodedText errorCpl = null;
				
				if(rs.getString("faultyCplId")!=null){
					errorCpl = new EncodedText(rs.getString("faultyCplId"));
				}
				ValidationIssue validation = new ValidationIssue(rs.getByte("state"), errorCpl, rs.getString("faultyCplTitle"), rs.getString("errorMsg"));
				validation.setSlave(rs.getBoolean("slaveError"));
				
				BinaryValue idSPL = null;
				playTime = rs.getTimestamp("date");
				long duration =  rs.getLong("duree");
				if (rs.getString("idSpl")!=null)
					idSPL = new BinaryValue(rs.getString("idSpl"));
				scheduleEntry = new ScheduleEntry2(idSPL, playTime, rs.getString("titreSPL"), duration, validation);
				// The query already excludes ticketing and event rows, so every row gets an id
				// class picked from salle.getType(), with the same mapping as loadSchedules; an
				// unknown type leaves the session null.
				TextHolder session = null;
				boolean dubbed = rs.getBoolean("playlistEvenement");
				
				// The session key type depends on the hall's server type
				if (salle.getType() == 4 || salle.getType() == 7 || salle.getType() == 11) {
					session = new ResourceKey(rs.getString("scheduleid"));			
				}
				else if (salle.getType() == 3) {
					session = new SmiScheduleId(rs.getString("scheduleid"));
				}
				else if (salle.getType() == 8) {
					session = new ScheduleKey(rs.getString("scheduleid"));
				}
				else if (salle.getType() == 1) {
					try {
						BigInteger key = new BigInteger(rs.getString("scheduleid"));
						session = new BigIntegerValue(key);
					} catch (Exception e) {
						HypervisorDao.showError(e, null);
					}
				}
				else if (salle.getType() == 2) {
					session = new GdcTextItem(rs.getString("scheduleid"));
				}
				else if (salle.getType() == 6) {
					session = new LabelKey(rs.getString("scheduleid"));
				}
				else if (salle.getType() == 5) {
					Calendar start = Calendar.getInstance();
					start.setTime(playTime);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(playTime);
					calendar.add(Calendar.SECOND, (int)duration);
					// The period ends duree seconds after the start, as in loadSchedules.
					session = new BarcoPeriod(rs.getString("scheduleid"), start, calendar);
				}
				else if (salle.getType() == 9) {
					session = new fr.ralvedor.tms.serveurs.doremi.imax.ScheduleKey(rs.getString("scheduleid"));
				}
				else if (salle.getType() == 12) {
					session = new fr.ralvedor.tms.serveurs.doremi.imax.ScheduleKey(rs.getString("scheduleid"));
				}
				else if (salle.getType() == 10) {
					try {
						Long key = Long.valueOf(rs.getString("scheduleid"));
						session = new LongField(key);
					} catch (Exception e) {
						HypervisorDao.showError(e, null);
					}
				}
				
				scheduleEntry.setSession(session);
				scheduleEntry.setCode(salle.getHost());
				scheduleEntry.setName(rs.getString("caisseId"));
				scheduleEntry.setType(rs.getString("caisseDepth"));
				scheduleEntry.setLabel(rs.getString("caisseVersion"));
				scheduleEntry.setCode(rs.getString("ipSalle"));
				scheduleEntry.setDubbed(dubbed);
				scheduleEntry.setLanguage(rs.getString("playlistEvenementIdMedia"));
				scheduleEntry.setSubtitled(rs.getBoolean("afficherCaisse"));
				scheduleEntry.setHd(rs.getBoolean("afficherAvanceeEvenement"));
				scheduleEntry.setFormat(rs.getString("format"));
				scheduleEntry.setAudio(rs.getString("langue"));
				scheduleEntry.setLocked(rs.getBoolean("accesHandicape"));
				scheduleEntry.setExpired(rs.getBoolean("ignorerPourPilotage"));
				
				// Each row becomes its own entry; the variables declared outside the loop are
				// overwritten on every row.
				result.add(scheduleEntry);	
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}
		
		return result;
	}
	
	/**
	 * Delete all schedules in the given hall before the given date/time.
	 */
	public static void deleteSchedulesBefore(Database database, Salle salle, Calendar before){
		// Deletes every row of the room dated strictly before the cut-off, ticketing and event
		// rows included. A null cut-off returns before any connection is opened. Auto-commit is
		// not changed here, and setSchedule follows on the same connection.
		Connection connection = null;
		
		if (before==null)
			return;
		
		try {
			PreparedStatement statement = (connection = database.getConnection()).prepareStatement("DELETE FROM schedule WHERE codeSalle=? AND date < ?;");
			
			statement.setString(1, salle.getName2());
			
			statement.setTimestamp(2, new Timestamp(before.getTime().getTime()));
						
			statement.executeUpdate();
			
			statement.close();
			
			// Runs only after the delete succeeded.
			HypervisorDao.setSchedule(database, connection, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} 
		finally {
			Database.closeConnection(connection);
		}
	}
	
	/**
	 * Deletes the room's non-event rows dated within [from, to], both ends inclusive. Nothing
	 * happens when either bound is null. A null isCaisse keeps both origins; true or false adds
	 * origineCaisse = that value, and true also appends the text AND date > now to the condition.
	 */
	public static void purgeSchedules(Database database, Salle salle, Calendar from, Calendar to, Boolean isCaisse){
		Connection connection = null;
		
		if (to==null || from==null)
			return;
		
		try {
			connection = database.getConnection();
			String querycaisse = " ";
			// The condition is built as text: null gives a single space, a value gives the
			// origineCaisse clause.
			if (isCaisse!= null )
				querycaisse = " AND origineCaisse = "+isCaisse;
			if (isCaisse != null && isCaisse)
				querycaisse += " AND date > now ";
						
			PreparedStatement statement = connection.prepareStatement("DELETE FROM schedule WHERE codeSalle=? AND date >= ? AND date <= ? "+querycaisse+" AND playlistEvenement=?;");
			
			statement.setString(1, salle.getName2());
			statement.setTimestamp(2, new Timestamp(from.getTime().getTime()));
			statement.setTimestamp(3, new Timestamp(to.getTime().getTime()));
			// playlistEvenement is bound to false, so event rows are never removed by this method.
			statement.setBoolean(4, false);
						
			statement.executeUpdate();
			
			statement.close();
			
			HypervisorDao.setSchedule(database, connection, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} 
		finally {
			Database.closeConnection(connection);
		}
	}
	
	/**
	 * Find a SPL that is happening right now
	 */
	public static ScheduleEntry2 findCurrentSpl(Database database, Salle salle, boolean builtInTms, boolean pilotage){
		// Returns the room's schedule running right now with the given origin and event flag, or
		// null.
		ScheduleEntry2 result = null;

		Connection connection = null;

		try {
			// Every row of the room with the requested origin and event flag is read in date
			// order; the time check happens in Java, not in SQL.
			PreparedStatement statement = (connection = database.getConnection()).prepareStatement("SELECT id, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , caisseId, caisseDepth, caisseVersion, ipSalle, playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage FROM schedule WHERE codeSalle=? AND origineCaisse = ? AND playlistEvenement= ? ORDER BY date;");

			statement.setString(1, salle.getName2());
			statement.setBoolean(2, builtInTms);
			statement.setBoolean(3, pilotage);
			
			Calendar now = Calendar.getInstance();

			ResultSet rs = statement.executeQuery();

			while (rs.next()) {
				java.util.Date playTime = rs.getTimestamp("date");
				
				Calendar start = Calendar.getInstance();
				start.setTime(playTime);
				
				// For ticketing rows with ConfigSettings.isTicketingServerStatusOnly() set, the
				// start moves earlier by getPreShowDuration() seconds. Example: a 20:00 show with
				// a 600 s pre-show counts as current from 19:50.
				if (builtInTms && ConfigSettings.isTicketingServerStatusOnly())
					start.add(Calendar.SECOND, -ConfigSettings.getPreShowDuration());
				
				long duration =  rs.getLong("duree");

				// Current means start <= now < date + duree seconds. Example: date 20:00 and duree
				// 7200: 21:59:59 matches, 22:00:00 does not. The end is measured from the stored
				// date, not from the shifted start.
				if (now.getTimeInMillis()<(playTime.getTime()+(duration*1000)) && now.compareTo(start)>=0) {
					EncodedText errorCpl = null;
					
					if(rs.getString("faultyCplId")!=null){
						errorCpl = new EncodedText(rs.getString("faultyCplId"));
					}
					ValidationIssue validation = new ValidationIssue(rs.getByte("state"), errorCpl, rs.getString("faultyCplTitle"), rs.getString("errorMsg"));
					validation.setSlave(rs.getBoolean("slaveError"));
					
					BinaryValue idSPL = null;
					if (rs.getString("idSpl")!=null)
						idSPL = new BinaryValue(rs.getString("idSpl"));
					result = new ScheduleEntry2(idSPL, playTime, rs.getString("titreSPL"), duration, validation);

					TextHolder session = null;
					
					// Ticketing or event lookups keep the raw id; otherwise the room type picks
					// the id class, with the same mapping as loadSchedules.
					if ((pilotage) || (builtInTms)) {
						session = new TextHolder(rs.getString("id"));
					}
					else if (salle.getType() == 4 || salle.getType() == 7 || salle.getType() == 11) {
						session = new ResourceKey(rs.getString("id"));			
					}
					else if (salle.getType() == 8) {						
						session = new fr.ralvedor.tms.serveurs.Sony.ScheduleKey(rs.getString("id"));
					}
					else if (salle.getType() == 3) {
						session = new SmiScheduleId(rs.getString("id"));
					}
					else if (salle.getType() == 1) {
						try {
							BigInteger key = new BigInteger(rs.getString("id"));
							session = new BigIntegerValue(key);
						} catch (Exception e) {
							HypervisorDao.showError(e, null);
						}
					}
					else if (salle.getType() == 2) {
						session = new GdcTextItem(rs.getString("id"));
					}
					else if (salle.getType() == 6) {
						session = new LabelKey(rs.getString("id"));
					}
					else if (salle.getType() == 5) {
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(playTime);
						Calendar calendar2 = Calendar.getInstance();
						calendar2.setTime(playTime);
						calendar2.add(Calendar.SECOND, (int)duration);
						session = new BarcoPeriod(rs.getString("id"), calendar, calendar2);
					}
					else if (salle.getType() == 9) {
						session = new fr.ralvedor.tms.serveurs.doremi.imax.ScheduleKey(rs.getString("id"));
					}
					else if (salle.getType() == 12) {
						session = new fr.ralvedor.tms.serveurs.doremi.imax.ScheduleKey(rs.getString("id"));
					}
					else if (salle.getType() == 10) {
						try {
							Long key = Long.valueOf(rs.getString("id"));
							session = new LongField(key);
						} catch (Exception e) {
							HypervisorDao.showError(e, null);
						}
					}
					
					result.setSession(session);
					result.setReady(builtInTms);
					result.setName(rs.getString("caisseId"));
					result.setType(rs.getString("caisseDepth"));
					result.setLabel(rs.getString("caisseVersion"));
					result.setCode(rs.getString("ipSalle"));
					result.setLanguage(rs.getString("playlistEvenementIdMedia"));
					// The dubbed field takes the pilotage argument, which is the event flag the
					// query filtered on, so it equals the row's own value.
					result.setDubbed(pilotage);
					result.setSubtitled(rs.getBoolean("afficherCaisse"));
					result.setHd(rs.getBoolean("afficherAvanceeEvenement"));
					result.setFormat(rs.getString("format"));
					result.setAudio(rs.getString("langue"));
					result.setLocked(rs.getBoolean("accesHandicape"));
					result.setExpired(rs.getBoolean("ignorerPourPilotage"));
					
					// The first row in date order that passes the check is returned; later rows
					// are not examined.
					break;
				}
			}

			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}

		return result;
	}
	
	/**
	 * Delete the scheduled SPL with the ID provided
	 */
	public static void deleteSchedule(Database database, Salle salle, String id) {
		// Deletes the single row with this id in this room; a wrong room code deletes nothing.
		Connection connection = null;
		
		try {
			PreparedStatement statement = (connection = database.getConnection()).prepareStatement("DELETE FROM schedule WHERE codeSalle=? AND id = ?;");
			
			statement.setString(1, salle.getName2());
			statement.setString(2, id);
			
			statement.executeUpdate();
			
			statement.close();
			
			// Both HypervisorDao calls run on the same connection after the delete.
			HypervisorDao.setSchedule(database, connection, false);
			HypervisorDao.setThreadScheduleDone(database, connection, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}
	}


    /**
     * Inserts one schedule row in its own transaction. It differs from insertSchedules: errorMsg
     * takes the ValidationIssue's getMessage(), ErrorScheduleHypervisor is not written,
     * uniqueposid is written only for ticketing entries, and no ticketing playlist is saved.
     */
    public static void insertSchedule(Database database, ScheduleEntry2 p2, Salle room) {
        Connection conn = null;
        try {
            conn = database.getConnection();
            conn.setAutoCommit(false);
            // 25 placeholders bound by position below.
            PreparedStatement stmt = conn.prepareStatement("INSERT INTO schedule (id, codeSalle, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg, origineCaisse, caisseId, caisseDepth, caisseVersion, ipSalle, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage, uniqueposid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?);");
            if (p2.getSession() != null) {
                stmt.setString(1, p2.getSession().toString());
            } else {
                stmt.setString(1, UUID.randomUUID().toString());
            }
            stmt.setString(2, room.getName2());
            if (p2.getRoom() != null) {
                stmt.setString(3, p2.getRoom().toString());
            } else {
                stmt.setString(3, null);
            }
            stmt.setString(4, p2.getTitle());
            Date schedule = p2.getDate();
            if (schedule != null) {
                stmt.setTimestamp(5, new Timestamp(schedule.getTime()));
            } else {
                stmt.setTimestamp(5, null);
            }
            stmt.setLong(6, p2.getDuration());
            ValidationIssue content = p2.getContent();
            if (content != null) {
                stmt.setInt(7, content.getCode());
                if (content.getSource() != null) {
                    stmt.setString(8, content.getSource().getText());
                } else {
                    stmt.setString(8, null);
                }
                stmt.setString(9, content.getName());
                // The message written here comes from getMessage(), whereas insertSchedules uses
                // getDisplayTitle() for the same column.
                stmt.setString(10, content.getMessage());
            } else {
                stmt.setInt(7, 0);
                stmt.setString(8, null);
                stmt.setString(9, null);
                stmt.setString(10, null);
            }
            stmt.setBoolean(11, p2.isReady());
            stmt.setString(12, p2.getName());
            stmt.setString(13, p2.getType());
            stmt.setString(14, p2.getLabel());
            stmt.setString(15, p2.getCode());
            stmt.setBoolean(16, p2.isDubbed());
            stmt.setString(17, p2.getLanguage());
            stmt.setBoolean(18, p2.isSubtitled());
            stmt.setBoolean(19, p2.isHd());
            stmt.setString(20, p2.getAudio());
            stmt.setString(21, p2.getFormat());
            stmt.setBoolean(22, p2.isLocked());
            if (content != null) {
                stmt.setBoolean(23, content.isSlave());
            } else {
                stmt.setBoolean(23, false);
            }
            stmt.setBoolean(24, p2.isExpired());
            // The unique POS id is only stored for entries coming from the ticketing system
            if (p2.isReady()) {
                stmt.setString(25, p2.getFullKey());
            } else {
                stmt.setString(25, null);
            }
            stmt.executeUpdate();
            stmt.close();
            // setSchedule runs only after the row is committed.
            conn.commit();
            HypervisorDao.setSchedule(database, conn, false);
        } catch (Exception e) {
            Database.rollbackConnection(conn);
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
    }

    /**
     * Sets duree on every schedule row of the room that uses this playlist id, past and future
     * alike. The value is in the same unit the loaders read from duree, seconds when they build a
     * period. Auto-commit is not changed, and setSchedule follows on the same connection.
     */
    public static void updateDuration(Database database, BinaryValue scpl, Salle room, int duration) {
        Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement stmt = conn.prepareStatement("UPDATE schedule SET DUREE = ? WHERE codeSalle=? AND idSPL = ?;");
            stmt.setInt(1, duration);
            stmt.setString(2, room.getName2());
            stmt.setString(3, scpl.toString());
            stmt.executeUpdate();
            stmt.close();
            HypervisorDao.setSchedule(database, conn, false);
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
    }

    /**
     * Returns the first non-ticketing event row of the room dated within [from, to], both ends
     * inclusive, or null. Every such row of the room is fetched in date order and the window is
     * checked in Java. Example: from 10:00 to 12:00 with rows at 09:00, 11:00 and 13:00 returns
     * the 11:00 row.
     */
    public static ScheduleEntry2 findFirstScheduleItem(Database database, Salle room, Date from, Date to) {
        ScheduleEntry2 p2 = null;
        Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement stmt = conn.prepareStatement("SELECT id, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg " +
                    ", caisseId, caisseDepth, caisseVersion, ipSalle, playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, ignorerPourPilotage " +
                    "FROM schedule WHERE codeSalle=? AND origineCaisse = ? AND playlistEvenement= ? ORDER BY date;");
            stmt.setString(1, room.getName2());
            // origineCaisse bound to false and playlistEvenement to true select the room's
            // non-ticketing event rows.
            stmt.setBoolean(2, false);
            stmt.setBoolean(3, true);
            ResultSet res = stmt.executeQuery();
            while (res.next()) {
                Date schedule = res.getTimestamp("date");
                long duration = res.getLong("duree");
                // Rows outside the window are skipped; since rows come in date order, the first
                // one that fits is the earliest in the window.
                if (schedule.compareTo(from) < 0 || schedule.compareTo(to) > 0) {
                    continue;
                }
                EncodedText cplId = null;
                if (res.getString("faultyCplId") != null) {
                    cplId = new EncodedText(res.getString("faultyCplId"));
                }
                // state is narrowed to a short for this constructor. slaveError is not selected,
                // so the slave flag keeps its default.
                ValidationIssue content = new ValidationIssue((short) res.getByte("state"), cplId, res.getString("faultyCplTitle"), res.getString("errorMsg"));
                BinaryValue material = null;
                if (res.getString("idSpl") != null) {
                    material = new BinaryValue(res.getString("idSpl"));
                }
                p2 = new ScheduleEntry2(material, schedule, res.getString("titreSPL"), duration, content);
                p2.setSession(new TextHolder(res.getString("id")));
                p2.setReady(false);
                p2.setName(res.getString("caisseId"));
                p2.setType(res.getString("caisseDepth"));
                p2.setLabel(res.getString("caisseVersion"));
                p2.setCode(res.getString("ipSalle"));
                p2.setLanguage(res.getString("playlistEvenementIdMedia"));
                // The query selects only event rows, so dubbed is set to true directly instead of
                // being read.
                p2.setDubbed(true);
                p2.setSubtitled(res.getBoolean("afficherCaisse"));
                p2.setHd(res.getBoolean("afficherAvanceeEvenement"));
                p2.setFormat(res.getString("format"));
                p2.setAudio(res.getString("langue"));
                p2.setLocked(res.getBoolean("accesHandicape"));
                p2.setExpired(res.getBoolean("ignorerPourPilotage"));
                // The loop ends at the first match; later rows in the window are not looked at.
                break;
            }
            res.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return p2;
    }

    /**
     * Returns the room's non-ticketing event rows dated within [c0, c1], both ends inclusive, in
     * date order, each with a plain TextHolder session.
     */
    public static Vector<ScheduleEntry2> listSchedule(Database database, Salle room, Calendar c0, Calendar c1) {
        Vector<ScheduleEntry2> entries = new Vector<ScheduleEntry2>();
        Connection conn = null;
        try {
            conn = database.getConnection();
            // The LEFT JOIN to cpl on caisseid can repeat a schedule once per CPL sharing its
            // caisseId.
            PreparedStatement stmt = conn.prepareStatement("SELECT schedule.id as scheduleid, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg " +
                    ", schedule.caisseId, caisseDepth, schedule.caisseVersion, ipSalle, cpl.id as cplid, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, " +
                    "afficherAvanceeEvenement, langue, format, accesHandicape, ignorerPourPilotage  " +
                    "FROM schedule LEFT JOIN playlist p ON schedule.idSpl = p.id LEFT JOIN cpl ON schedule.caisseid=cpl.caisseid WHERE codeSalle=? AND date >= ? AND date <= ? and origineCaisse = false " +
                    "AND playlistEvenement= true ORDER BY date;");
            stmt.setString(1, room.getName2());
            stmt.setTimestamp(2, new Timestamp(c0.getTime().getTime()));
            stmt.setTimestamp(3, new Timestamp(c1.getTime().getTime()));
            ResultSet res = stmt.executeQuery();
            while (res.next()) {
                EncodedText cplId = null;
                if (res.getString("faultyCplId") != null) {
                    cplId = new EncodedText(res.getString("faultyCplId"));
                }
                ValidationIssue content = new ValidationIssue((short) res.getByte("state"), cplId, res.getString("faultyCplTitle"), res.getString("errorMsg"));
                BinaryValue material = null;
                if (res.getString("idSpl") != null) {
                    material = new BinaryValue(res.getString("idSpl"));
                }
                ScheduleEntry2 p2 = new ScheduleEntry2(material, res.getTimestamp("date"), res.getString("titreSPL"), res.getLong("duree"), content);
                boolean langVo = res.getBoolean("playlistEvenement");
                // Event rows always keep the raw id as their session.
                p2.setSession(new TextHolder(res.getString("scheduleid")));
                p2.setCode(room.getHost());
                p2.setName(res.getString("caisseId"));
                p2.setType(res.getString("caisseDepth"));
                p2.setLabel(res.getString("caisseVersion"));
                p2.setCode(res.getString("ipSalle"));
                p2.setDubbed(langVo);
                p2.setLanguage(res.getString("playlistEvenementIdMedia"));
                p2.setSubtitled(res.getBoolean("afficherCaisse"));
                p2.setHd(res.getBoolean("afficherAvanceeEvenement"));
                p2.setFormat(res.getString("format"));
                p2.setAudio(res.getString("langue"));
                p2.setLocked(res.getBoolean("accesHandicape"));
                p2.setExpired(res.getBoolean("ignorerPourPilotage"));

                entries.add(p2);
            }
            res.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return entries;
    }

    /**
     * Loads one schedule by its row id, whatever its room, or null when there is no such row or
     * the query fails. The row's CodeSalle is resolved to a room, through tms when given and
     * otherwise from the database, and that room's type picks the id class with the same mapping
     * as loadSchedules.
     */
    public static ScheduleEntry2 loadScheduleItem(Database database, MainTMS tms, String spl) {
        Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement stmt = conn.prepareStatement("SELECT schedule.id as scheduleid, codesalle, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg " +
                    ", schedule.caisseId, caisseDepth, schedule.caisseVersion, ipSalle, cpl.id as cplid, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, " +
                    "afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage  " +
                    "FROM schedule LEFT JOIN playlist p ON schedule.idSpl = p.id LEFT JOIN cpl ON schedule.caisseid=cpl.caisseid WHERE schedule.id=?;");
            stmt.setString(1, spl);
            ResultSet res = stmt.executeQuery();
            if (res.next()) {
                EncodedText cplId = null;
                if (res.getString("faultyCplId") != null) {
                    cplId = new EncodedText(res.getString("faultyCplId"));
                }
                ValidationIssue content = new ValidationIssue((short) res.getByte("state"), cplId, res.getString("faultyCplTitle"), res.getString("errorMsg"));
                content.setSlave(res.getBoolean("slaveError"));
                BinaryValue material = null;
                Date schedule = res.getTimestamp("date");
                long duration = res.getLong("duree");
                if (res.getString("idSpl") != null) {
                    material = new BinaryValue(res.getString("idSpl"));
                }
                ScheduleEntry2 p2 = new ScheduleEntry2(material, schedule, res.getString("titreSPL"), duration, content);
                TextHolder sessionId = null;
                boolean langVo = res.getBoolean("playlistEvenement");
                String room = res.getString("CodeSalle");
                Salle s;
                // Without tms the room is loaded through RoomDao on this connection, which stays
                // open for the rest of the method.
                if (tms != null) {
                    s = tms.getSalle(room);
                } else {
                    s = RoomDao.loadRoom(database, conn, room, false);
                }
                // The kind of schedule id depends on the server type of the room
                if (s.getType() == 4 || s.getType() == 7 || s.getType() == 11) {
                    sessionId = new ResourceKey(res.getString("scheduleid"));
                } else if (s.getType() == 3) {
                    sessionId = new SmiScheduleId(res.getString("scheduleid"));
                } else if (s.getType() == 8) {
                    sessionId = new ScheduleKey(res.getString("scheduleid"));
                } else if (s.getType() == 1) {
                    try {
                        BigInteger number = new BigInteger(res.getString("scheduleid"));
                        sessionId = new BigIntegerValue(number);
                    } catch (Exception e) {
                        HypervisorDao.showError(e, null);
                    }
                } else if (s.getType() == 2) {
                    sessionId = new GdcTextItem(res.getString("scheduleid"));
                } else if (s.getType() == 6) {
                    sessionId = new LabelKey(res.getString("scheduleid"));
                } else if (s.getType() == 5) {
                    Calendar start = Calendar.getInstance();
                    start.setTime(schedule);
                    Calendar end = Calendar.getInstance();
                    end.setTime(schedule);
                    end.add(Calendar.SECOND, (int) duration);
                    sessionId = new BarcoPeriod(res.getString("scheduleid"), start, end);
                } else if (s.getType() == 9 || s.getType() == 12) {
                    sessionId = new fr.ralvedor.tms.serveurs.doremi.imax.ScheduleKey(res.getString("scheduleid"));
                } else if (s.getType() == 10) {
                    try {
                        Long number = Long.valueOf(res.getString("scheduleid"));
                        sessionId = new LongField(number);
                    } catch (Exception e) {
                        HypervisorDao.showError(e, null);
                    }
                }
                p2.setSession(sessionId);
                p2.setCode(s.getHost());
                // The ticketing flag is set to false whatever the row's own origin.
                p2.setReady(false);
                p2.setName(res.getString("caisseId"));
                p2.setType(res.getString("caisseDepth"));
                p2.setLabel(res.getString("caisseVersion"));
                p2.setCode(res.getString("ipSalle"));
                p2.setDubbed(langVo);
                p2.setLanguage(res.getString("playlistEvenementIdMedia"));
                p2.setSubtitled(res.getBoolean("afficherCaisse"));
                p2.setHd(res.getBoolean("afficherAvanceeEvenement"));
                p2.setFormat(res.getString("format"));
                p2.setAudio(res.getString("langue"));
                p2.setLocked(res.getBoolean("accesHandicape"));
                p2.setExpired(res.getBoolean("ignorerPourPilotage"));

                return p2;
            }
            res.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return null;
    }

    /**
     * Returns the playlist details stored for a ticketing code, or null when none exists or the
     * query fails. Only the first matching row is read.
     */
    public static PlaylistEntry2 loadTicketingPlaylist(Database database, String ticketingCode) {
        Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement stmt = conn.prepareStatement("SELECT TitrePlaylist,TiTreFilm , idMedia, langue, format FROM ticketingPlaylist  WHERE idCaisse=?;");
            stmt.setString(1, ticketingCode);
            ResultSet res = stmt.executeQuery();
            if (res.next()) {
                // The ticketing code given is reused as the playlist's first field instead of
                // being re-read from the row.
                PlaylistEntry2 p2 = new PlaylistEntry2(ticketingCode, res.getString("TitrePlaylist"), res.getString("TiTreFilm"),
                        res.getString("idMedia"), res.getString("langue"), res.getString("format"));
                return p2;
            }
            res.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return null;
    }

    /**
     * Creates the ticketingPlaylist row of a ticketing entry only when none exists yet for its
     * code, getName(); an existing row is left untouched. On the way, unknown format names taken
     * from the notes, tags and warnings are added to afficheurlisteformats, and unknown languages
     * taken from getErrors are added to afficheurlistelangues, all in the same transaction as the
     * playlist row.
     */
    private static void saveTicketingPlaylist(Database database, ScheduleEntry2 p2, boolean saveFormat) {
        Connection conn = null;
        // Entries without a ticketing code return before any connection is opened.
        if (p2.getName() == null) {
            return;
        }
        try {
            // The existence check runs on its own connection before this transaction starts.
            PlaylistEntry2 stored = loadTicketingPlaylist(database, p2.getName());
            if (stored == null) {
                // The media id is looked up from getVersion(), the same value that fills
                // TiTreFilm.
                String idMedia = HypervisorDao.findMediaIdByFilmTitle(database, p2.getVersion());
                conn = database.getConnection();
                // From here on the format, language and playlist inserts share this transaction.
                conn.setAutoCommit(false);
                PreparedStatement stmt = conn.prepareStatement("INSERT INTO ticketingPlaylist (idCaisse, TitrePlaylist, TiTreFilm, langue, format, idMedia) " + "VALUES (?, ?, ?, ?, ?, ?);");
                stmt.setString(1, p2.getName());
                stmt.setString(2, p2.getTitle());
                stmt.setString(3, p2.getVersion());
                String notes = "";
                // Each note is appended to a space-joined list and, when
                // HypervisorDao.existsFormat does not know it, inserted as a new format name. Tags
                // and warnings are handled in the same way below.
                if (p2.getNotes() != null && !p2.getNotes().isEmpty()) {
                    for (String note : p2.getNotes()) {
                        notes = TextUtils.join(" ", notes, note);
                        if (note != null && !HypervisorDao.existsFormat(database, note)) {
                            PreparedStatement stmt2 = conn.prepareStatement("INSERT INTO afficheurlisteformats (nom) VALUES (?);");
                            stmt2.setString(1, note);
                            stmt2.executeUpdate();
                            stmt2.close();
                        }
                    }
                }
                String tags = "";
                if (p2.getTags() != null && !p2.getTags().isEmpty()) {
                    for (String tag : p2.getTags()) {
                        tags = TextUtils.join(" ", tags, tag);
                        if (tag != null && !HypervisorDao.existsFormat(database, tag)) {
                            PreparedStatement stmt2 = conn.prepareStatement("INSERT INTO afficheurlisteformats (nom) VALUES (?);");
                            stmt2.setString(1, tag);
                            stmt2.executeUpdate();
                            stmt2.close();
                        }
                    }
                }
                String warnings = "";
                if (p2.getWarnings() != null && !p2.getWarnings().isEmpty()) {
                    for (String warning : p2.getWarnings()) {
                        warnings = TextUtils.join(" ", warnings, warning);
                        if (warning != null && !HypervisorDao.existsFormat(database, warning)) {
                            PreparedStatement stmt2 = conn.prepareStatement("INSERT INTO afficheurlisteformats (nom) VALUES (?);");
                            stmt2.setString(1, warning);
                            stmt2.executeUpdate();
                            stmt2.close();
                        }
                    }
                }
                String languages = "";
                // The values from getErrors() are treated as languages: they are checked with
                // existsLangue and added to the language table instead of the format table.
                if (p2.getErrors() != null && !p2.getErrors().isEmpty()) {
                    for (String language : p2.getErrors()) {
                        languages = TextUtils.join(" ", languages, language);
                        if (language != null && !HypervisorDao.existsLangue(database, language)) {
                            PreparedStatement stmt2 = conn.prepareStatement("INSERT INTO afficheurlistelangues (nom) VALUES (?);");
                            stmt2.setString(1, language);
                            stmt2.executeUpdate();
                            stmt2.close();
                        }
                    }
                }
                String label = "";
                if (p2.getLabel() != null) {
                    label = TextUtils.join(" ", label, p2.getLabel());
                }
                // The langue column receives the label followed by the joined language list.
                String allLanguages = TextUtils.join(" ", label, languages);
                // The format column receives getType() first, then the tags, the warnings and the
                // notes, joined with spaces.
                String formats = "";
                if (p2.getType() != null) {
                    formats = p2.getType();
                }
                if (tags != null) {
                    formats = TextUtils.join(" ", formats, tags);
                }
                if (warnings != null) {
                    formats = TextUtils.join(" ", formats, warnings);
                }
                if (notes != null) {
                    formats = TextUtils.join(" ", formats, notes);
                }
                stmt.setString(4, allLanguages);
                stmt.setString(5, formats);
                stmt.setString(6, idMedia);
                // database.saveFormats(p2) is called only when the caller passed ticketing set to
                // true to insertSchedules.
                if (saveFormat) {
                    database.saveFormats(p2);
                }
                // The playlist row is inserted after the name tables, and all of them commit
                // together just below.
                stmt.executeUpdate();
                stmt.close();
                conn.commit();
            }
        } catch (Exception e) {
            Database.rollbackConnection(conn);
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
    }


    private boolean longId;

    /**
     * Returns every ticketing playlist ordered by film title; the list is empty when the table is
     * empty or the query fails.
     */
    public static ArrayList<PlaylistEntry2> listPlaylists(final Database database)
    {
        final ArrayList<PlaylistEntry2> playlists = new ArrayList<PlaylistEntry2>();
        Connection conn = null;

        try
        {
            PreparedStatement st;
            conn = database.getConnection();
            st = conn.prepareStatement("SELECT TitreFilm, TitrePlaylist, idCaisse, idMedia, langue, format FROM ticketingPlaylist order by TitreFilm;");

            final ResultSet res = st.executeQuery();

            while (res.next())
            {
                final PlaylistEntry2 p = new PlaylistEntry2(res.getString("idCaisse"), res.getString("TitrePlaylist"), res.getString("TitreFilm"), res.getString("idMedia"), res.getString("langue"), res.getString("format"));
                playlists.add(p);
            }

            res.close();
        } catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        } finally
        {
            Database.closeConnection(conn);
        }

        return playlists;
    }

    /**
     * Links a ticketing entry to a media in one transaction, then calls database.saveFormats. With
     * updateTicketingPlaylistDb, an existing ticketingPlaylist row for the entry's code has its
     * idMedia set, otherwise a new row is inserted with langue built from the label and errors,
     * and format built from the type, notes, tags and warnings. Then, when idMedia is not null,
     * the media row gets idCaisse set from getVersion().
     */
    public static void saveSchedule(final Database database, final ScheduleEntry2 schedule, final String idMedia, final boolean updateTicketingPlaylistDb)
    {
        PreparedStatement st;
        Connection conn = null;

        // Entries without a ticketing code return before any connection is opened.
        if (schedule.getName() == null)
            return;

        try
        {
            conn = database.getConnection();
            conn.setAutoCommit(false);

            if (updateTicketingPlaylistDb == true)
            {
                // The lookup runs on its own connection, outside this transaction.
                final PlaylistEntry2 e = loadTicketingPlaylist(database, schedule.getName());

                if (e != null)
                {
                    // The update matches on the stored film title, so every playlist row with that
                    // title gets the new media id, not only the row of this code.
                    st = conn.prepareStatement("UPDATE ticketingPlaylist SET idMedia = ? WHERE titreFilm = ?;");
                    st.setString(1, idMedia);
                    st.setString(2, e.getMovieTitle());
                    st.executeUpdate();
                    st.close();
                } else
                {
                    // Unlike saveTicketingPlaylist, no format or language names are registered
                    // here.
                    st = conn.prepareStatement("INSERT INTO ticketingPlaylist (idCaisse, TitrePlaylist, TiTreFilm, langue, format, idMedia) VALUES (?, ?, ?, ?, ?, ?);");
                    st.setString(1, schedule.getName());
                    st.setString(2, schedule.getTitle());
                    st.setString(3, schedule.getVersion());

                    {
                        String lvm = "";

                        if (schedule.getLabel() != null)
                            lvm = schedule.getLabel();

                        if ((schedule.getErrors() != null) && (schedule.getErrors().isEmpty() == false))
                        {
                            for (final String s : schedule.getErrors())
                                lvm = TextUtils.join(" ", lvm, s);
                        }

                        st.setString(4, lvm);
                    }

                    {
                        String f = "";

                        if (schedule.getType() != null)
                            f = schedule.getType();

                        if ((schedule.getNotes() != null) && (schedule.getNotes().isEmpty() == false))
                        {
                            for (final String s : schedule.getNotes())
                                f = TextUtils.join(" ", f, s);
                        }

                        if ((schedule.getTags() != null) && (schedule.getTags().isEmpty() == false))
                        {
                            for (final String s : schedule.getTags())
                                f = TextUtils.join(" ", f, s);
                        }

                        if ((schedule.getWarnings() != null) && (schedule.getWarnings().isEmpty() == false))
                        {
                            for (final String s : schedule.getWarnings())
                                f = TextUtils.join(" ", f, s);
                        }

                        st.setString(5, f);
                    }

                    st.setString(6, idMedia);
                    st.executeUpdate();
                    st.close();
                }
            }

            if (idMedia != null)
            {
                // The media row's idCaisse receives getVersion(), the value also written to
                // TiTreFilm.
                st = conn.prepareStatement("UPDATE media SET idCaisse = ? WHERE id = ?;");
                st.setString(1, schedule.getVersion());
                st.setString(2, idMedia);
                st.executeUpdate();
                st.close();
            }

            conn.commit();
            // saveFormats runs after the commit, and also when updateTicketingPlaylistDb is false.
            database.saveFormats(schedule);
        } catch (Exception e)
        {
            Database.rollbackConnection(conn);
            HypervisorDao.showError(e, null);
        } finally
        {
            Database.closeConnection(conn);
        }
    }

    /**
     * Returns the duree of the first schedule row with this playlist title, or 0 when none matches
     * or the query fails; callers cannot tell these cases apart from a stored 0.
     */
    public static long getScheduleDuration(final Database database, final String titreSpl)
    {
        PreparedStatement st;
        ResultSet res;
        long duration = 0;
        Connection conn = null;

        try
        {
            conn = database.getConnection();
            st = conn.prepareStatement("SELECT duree FROM schedule WHERE titreSpl = ?;");
            st.setString(1, titreSpl);
            res = st.executeQuery();

            if (res.next())
            {
                duration = res.getLong("duree");
            }

            res.close();
        } catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        } finally
        {
            Database.closeConnection(conn);
        }

        return duration;
    }

    /**
     * Returns the playlist title stored for a ticketing code, or null when there is none or the
     * query fails.
     */
    public static String getPlaylistTitle(final Database database, final String idCaisse)
    {
        PreparedStatement st;
        ResultSet res;
        String title = null;
        Connection conn = null;

        try
        {
            conn = database.getConnection();
            st = conn.prepareStatement("SELECT titrePlaylist FROM ticketingPlaylist WHERE idCaisse = ?;");
            st.setString(1, idCaisse);
            res = st.executeQuery();

            if (res.next())
            {
                title = res.getString("titrePlaylist");
            }

            res.close();
        } catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        } finally
        {
            Database.closeConnection(conn);
        }

        return title;
    }

    /**
     * Removes ticketing playlists whose title no ticketing schedule uses any more. Under standard
     * SQL null rules, a NULL titrespl among the ticketing schedules makes NOT IN match no row, and
     * nothing is deleted in that case.
     */
    public static void deleteOrphanPlaylists(final Database database)
    {
        PreparedStatement st;
        Connection conn = null;

        try
        {
            conn = database.getConnection();
            st = conn.prepareStatement("DELETE FROM ticketingplaylist WHERE titreplaylist not in (SELECT titrespl FROM schedule WHERE originecaisse = true);");
            st.executeUpdate();
            st.close();
        } catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        } finally
        {
            Database.closeConnection(conn);
        }
    }

    /**
     * Removes display properties whose schedule id no longer exists in the schedule table;
     * cleanSchedules calls it after deleting old schedules.
     */
    public static void deleteOrphanDisplayProperties(final Database database)
    {
        PreparedStatement st;
        Connection conn = null;

        try
        {
            conn = database.getConnection();
            st = conn.prepareStatement("DELETE FROM DisplayPropertiesPerSchedule WHERE idSchedule not in (SELECT id FROM schedule);");
            st.executeUpdate();
            st.close();
        } catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        } finally
        {
            Database.closeConnection(conn);
        }
    }

    /**
     * Returns the room's non-ticketing schedule running at the given instant, or null. The query
     * fetches rows within one day on either side of date; Java then keeps the first whose interval
     * [start, start + duration) contains date. Example: at 20:30 a row at 20:00 lasting 7200 s
     * matches, while one at 18:00 lasting 7200 s ends exactly at 20:00 and does not. The query has
     * no ORDER BY.
     */
    public static ScheduleEntry2 findScheduleAt(final Database database, final MainTMS tms, final String roomCode, final Date date)
    {
        PreparedStatement st;
        Connection conn = null;

        try
        {
            conn = database.getConnection();

            // The one-day margin on both sides of date covers shows that started up to a day
            // earlier and are still running.
            st = conn.prepareStatement("SELECT schedule.id as scheduleid, codesalle, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , schedule.caisseId, caisseDepth, schedule.caisseVersion, ipSalle, cpl.id as cplid, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage  FROM schedule LEFT JOIN playlist p ON schedule.idSpl = p.id LEFT JOIN cpl ON schedule.caisseid=cpl.caisseid WHERE date >= ? and date<=? and codesalle = ? and originecaisse = false");
            Calendar cDate = Calendar.getInstance();
            cDate.setTime(date);
            cDate.add(Calendar.DAY_OF_YEAR, -1);
            st.setTimestamp(1, new java.sql.Timestamp(cDate.getTime().getTime()));

            cDate = Calendar.getInstance();
            cDate.setTime(date);
            cDate.add(Calendar.DAY_OF_YEAR, +1);
            st.setTimestamp(2, new java.sql.Timestamp(cDate.getTime().getTime()));
            st.setString(3, roomCode);
            final ResultSet res = st.executeQuery();

            while (res.next())
            {
                EncodedText id = null;

                if (res.getString("faultyCplId") != null)
                    id = new EncodedText(res.getString("faultyCplId"));

                final ValidationIssue currentStatus = new ValidationIssue((short) res.getByte("state"), id, res.getString("faultyCplTitle"), res.getString("errorMsg"));
                currentStatus.setSlave(res.getBoolean("slaveError"));

                final Timestamp ts = res.getTimestamp("date");
                final long duration = res.getLong("duree");
                BinaryValue idSpl = null;

                if (res.getString("idSpl") != null)
                    idSpl = new BinaryValue(res.getString("idSpl"));

                final ScheduleEntry2 schedule = new ScheduleEntry2(idSpl, ts, res.getString("titreSPL"), duration, currentStatus);

                TextHolder session = null;

                final boolean playlistEvenement = res.getBoolean("playlistEvenement");
                Salle salle;

                // The room is resolved through tms when given, otherwise loaded through RoomDao on
                // this connection.
                if (tms != null)
                    salle = tms.getSalle(roomCode);
                else
                    salle = RoomDao.loadRoom(database, conn, roomCode, false);

                // The kind of session identifier depends on the room's server type
                if ((salle.getType() == 4) || (salle.getType() == 7) || (salle.getType() == 11))
                {
                    session = new ResourceKey(res.getString("scheduleid"));
                } else if (salle.getType() == 3)
                {
                    session = new SmiScheduleId(res.getString("scheduleid"));
                } else if (salle.getType() == 8)
                {
                    session = new ScheduleKey(res.getString("scheduleid"));
                } else if (salle.getType() == 1)
                {
                    try
                    {
                        final BigInteger bidSchedule = new BigInteger(res.getString("scheduleid"));
                        session = new BigIntegerValue(bidSchedule);
                    } catch (final Exception e1)
                    {
                        HypervisorDao.showError(e1, null);
                    }
                } else if (salle.getType() == 2)
                {
                    session = new GdcTextItem(res.getString("scheduleid"));
                } else if (salle.getType() == 6)
                {
                    session = new LabelKey(res.getString("scheduleid"));
                } else if (salle.getType() == 5)
                {
                    final Calendar cal1 = Calendar.getInstance();
                    cal1.setTime(ts);
                    final Calendar cal2 = Calendar.getInstance();
                    cal2.setTime(ts);
                    cal2.add(Calendar.SECOND, (int) duration);
                    session = new BarcoPeriod(res.getString("scheduleid"), cal1, cal2);
                } else if ((salle.getType() == 9) || (salle.getType() == 12))
                {
                    session = new fr.ralvedor.tms.serveurs.doremi.imax.ScheduleKey(res.getString("scheduleid"));
                } else if (salle.getType() == 10)
                {
                    try
                    {
                        final Long longSchedule = Long.valueOf(res.getString("scheduleid"));
                        session = new LongField(longSchedule);
                    } catch (final Exception e1)
                    {
                        HypervisorDao.showError(e1, null);
                    }
                }

                schedule.setSession(session);
                schedule.setCode(salle.getHost());
                schedule.setReady(false);
                schedule.setName(res.getString("caisseId"));
                schedule.setType(res.getString("caisseDepth"));
                schedule.setLabel(res.getString("caisseVersion"));
                schedule.setCode(res.getString("ipSalle"));
                schedule.setDubbed(playlistEvenement);
                schedule.setLanguage(res.getString("playlistEvenementIdMedia"));
                schedule.setSubtitled(res.getBoolean("afficherCaisse"));
                schedule.setHd(res.getBoolean("afficherAvanceeEvenement"));
                schedule.setFormat(res.getString("format"));
                schedule.setAudio(res.getString("langue"));
                schedule.setLocked(res.getBoolean("accesHandicape"));
                schedule.setExpired(res.getBoolean("ignorerPourPilotage"));

                final Date sDate = schedule.getDate();
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(sDate);
                // getDuration() holds the duree passed to the constructor; intValue() keeps it as
                // seconds for Calendar.add.
                cal1.add(Calendar.SECOND, schedule.getDuration().intValue());

                final Date eDate = cal1.getTime();

                // A show whose start equals date counts as running, one whose end equals date does
                // not.
                if (((date.after(sDate)) && (date.before(eDate))) || (date.equals(sDate)))
                {
                    return schedule;
                }
            }

            res.close();
        } catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        } finally
        {
            Database.closeConnection(conn);
        }

        return null;
    }

    /**
     * Returns the ticketing schedules of every room after start, and before end when given, in
     * date order. The inner join to hypervisorposschedulecpl on uniqueposid keeps only schedules
     * that have a matching row there, whose values fill the entry's spare fields. A null end drops
     * both the upper bound and its placeholder.
     */
    public static ArrayList<ScheduleEntry2> findSchedules(final Database database, final MainTMS tms, final Calendar start, final Calendar end)
    {
        PreparedStatement st;
        Connection conn = null;

        final ArrayList<ScheduleEntry2> schedules = new ArrayList<ScheduleEntry2>();

        try
        {
            String where = "";

            // The optional clause and its parameter are added under the same condition, so the
            // number of placeholders always matches the bindings.
            if (end != null)
                where = " and date < ? ";

            conn = database.getConnection();

            st = conn.prepareStatement("SELECT schedule.id as scheduleid, codesalle, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , schedule.caisseId, caisseDepth, schedule.caisseVersion, ipSalle, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, "
                    + "slaveError, ignorerPourPilotage, hypervisorposschedulecpl.cplid as cplidhypervisor, hypervisorposschedulecpl.splid as splidhypervisor, schedule.uniqueposid as scheduleuniqueposid, intermissionposition, ratingnumericvalue, titlecreditposition, intermissionrewind, tmscplpackid, macrovolumevalue FROM schedule  INNER JOIN  hypervisorposschedulecpl on hypervisorposschedulecpl.uniqueposid = schedule.uniqueposid where originecaisse = true and date > ? "
                    + where + " order by date;");
            // Both bounds are strict: a show exactly at start or at end is left out.
            st.setTimestamp(1, new java.sql.Timestamp(start.getTimeInMillis()));

            if (end != null)
                st.setTimestamp(2, new java.sql.Timestamp(end.getTimeInMillis()));
            final ResultSet res = st.executeQuery();

            while (res.next())
            {
                EncodedText id = null;

                if (res.getString("faultyCplId") != null)
                    id = new EncodedText(res.getString("faultyCplId"));

                final ValidationIssue currentStatus = new ValidationIssue((short) res.getByte("state"), id, res.getString("faultyCplTitle"), res.getString("errorMsg"));
                currentStatus.setSlave(res.getBoolean("slaveError"));

                final Timestamp ts = res.getTimestamp("date");
                final long duration = res.getLong("duree");
                BinaryValue idSpl = null;

                if (res.getString("idSpl") != null)
                    idSpl = new BinaryValue(res.getString("idSpl"));

                final ScheduleEntry2 schedule = new ScheduleEntry2(idSpl, ts, res.getString("titreSPL"), duration, currentStatus);

                final boolean playlistEvenement = res.getBoolean("playlistEvenement");
                Salle salle = null;
                String roomCode = res.getString("codesalle");

                // tms is used when given; otherwise the room is loaded on this connection. The
                // room's host becomes the entry code just below.
                if (tms != null)
                    salle = tms.getSalle(roomCode);
                else
                    salle = RoomDao.loadRoom(database, conn, roomCode, false);

                // Every row here is a ticketing row, so the session is always the raw id.
                schedule.setSession(new TextHolder(res.getString("scheduleid")));
                schedule.setCode(salle.getHost());
                schedule.setReady(false);
                schedule.setName(res.getString("caisseId"));
                schedule.setType(res.getString("caisseDepth"));
                schedule.setLabel(res.getString("caisseVersion"));

                schedule.setDubbed(playlistEvenement);
                schedule.setLanguage(res.getString("playlistEvenementIdMedia"));

                schedule.setSubtitled(res.getBoolean("afficherCaisse"));
                schedule.setHd(res.getBoolean("afficherAvanceeEvenement"));
                schedule.setFormat(res.getString("format"));
                schedule.setAudio(res.getString("langue"));
                schedule.setLocked(res.getBoolean("accesHandicape"));
                schedule.setExpired(res.getBoolean("ignorerPourPilotage"));
                // The joined columns land in generic fields: cplidhypervisor to source,
                // splidhypervisor to subtitleFile, intermissionposition to width,
                // ratingnumericvalue to height, titlecreditposition to channels,
                // intermissionrewind to bitrate, tmscplpackid to region and macrovolumevalue to
                // rating. NULL numbers read as 0 or 0.0.
                schedule.setSource(res.getString("cplidhypervisor"));
                schedule.setSubtitleFile(res.getString("splidhypervisor"));
                schedule.setWidth(res.getInt("intermissionposition"));
                schedule.setFullKey(res.getString("scheduleuniqueposid"));
                schedule.setHeight(res.getInt("ratingnumericvalue"));
                schedule.setChannels(res.getInt("titlecreditposition"));
                schedule.setBitrate(res.getInt("intermissionrewind"));
                schedule.setRegion(res.getString("tmscplpackid"));
                schedule.setRating(Double.valueOf(res.getDouble("macrovolumevalue")));

                schedules.add(schedule);
            }

            res.close();
        } catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        } finally
        {
            Database.closeConnection(conn);
        }

        return schedules;
    }

    /**
     * Sets the ErrorScheduleHypervisor flag of the schedule row whose id is the TextHolder's
     * value, commits, then calls HypervisorDao.setScheduleError on the same connection. The two
     * log lines in the finally block run on every path, before and after the close.
     */
    public static void setErrorScheduleHypervisor(final Database database, final TextHolder scheduleId, final boolean errorSchedule)
    {
        PreparedStatement st;
        Connection conn = null;

        try
        {
            conn = database.getConnection();
            conn.setAutoCommit(false);

            st = conn.prepareStatement("UPDATE schedule SET ErrorScheduleHypervisor = ? WHERE id=?;");
            st.setBoolean(1, errorSchedule);
            // getValue().toString() gives the text stored in schedule.id by the insert methods.
            st.setString(2, scheduleId.getValue().toString());
            st.executeUpdate();
            st.close();

            conn.commit();
            final boolean attemptCloseConnection = false;
            // setScheduleError runs only after the flag is committed.
            HypervisorDao.setScheduleError(database, conn, attemptCloseConnection);
        } catch (final Exception e)
        {
            Database.rollbackConnection(conn);
            HypervisorDao.showError(e, null);
        } finally
        {
            LogManager.logHypervisorScheduler("setErrorScheduleHypervisor attemptCloseConnection ");
            Database.closeConnection(conn);
            LogManager.logHypervisorScheduler("setErrorScheduleHypervisor attemptCloseConnection END");
        }
    }

	
		
	
	/********************************************************************************************************************************************
	 * Chargement des séances des deux dernières semaines et à venir
	 ********************************************************************************************************************************************/
	public static Vector<ScheduleEntry2> getSchedules(Database driver, MainTMS logHypervisor){
		// The result vector exists before the try, so a failure returns the entries built before
		// it.
		Vector<ScheduleEntry2> schedule = new Vector<ScheduleEntry2>();
		Connection c = null;
		try 
		{
			// On charge les séances à partir d'il y a 14 jours
			Calendar toDateB = Calendar.getInstance();
			toDateB.add(Calendar.DAY_OF_YEAR, -14);

			c = driver.getConnection();
			// Rows of every room and origin, ordered by date then room code. The lower bound is
			// strict, so a show exactly fourteen days old is left out.
			PreparedStatement psB = c.prepareStatement("SELECT codeSalle,originecaisse, schedule.id as scheduleid, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , schedule.caisseId, caisseDepth, schedule.caisseVersion, ipSalle, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage, schedule.splWeischer as splWeischer, ErrorScheduleHypervisor  FROM schedule WHERE date > ?  ORDER BY date,codeSalle;");
			psB.setTimestamp(1, new Timestamp(toDateB.getTimeInMillis()));
			ResultSet rsB = psB.executeQuery();
			
			
			ScheduleEntry2 sch;
			boolean originecaisse;
			while (rsB.next()) 
			{
				// The origin is read per row, since this query mixes ticketing and non-ticketing
				// schedules.
				originecaisse = rsB.getBoolean("originecaisse");
				EncodedText faultyCpl = null;
				if(rsB.getString("faultyCplId") != null){
					faultyCpl = new EncodedText(rsB.getString("faultyCplId"));
				}

				ValidationIssue etat = new ValidationIssue(rsB.getByte("state"), faultyCpl, rsB.getString("faultyCplTitle"), rsB.getString("errorMsg"));
				etat.setSlave(rsB.getBoolean("slaveError"));
				
				BinaryValue spl = null;
				Timestamp dateJava = rsB.getTimestamp("date");
				long duree = rsB.getLong("duree");
				if(rsB.getString("idSpl") != null) spl = new BinaryValue(rsB.getString("idSpl"));				
				sch = new ScheduleEntry2(spl, dateJava, rsB.getString("titreSPL"), duree, etat);
				
				TextHolder idServeur = null;
				boolean playlistEvenement=rsB.getBoolean("playlistEvenement");
				String codeSalle = rsB.getString("codeSalle");
				Salle salle; 
				// logHypervisor supplies the room when present; otherwise it is loaded on this
				// connection and can be null for an unknown code.
				if (logHypervisor != null)
				{
					salle = logHypervisor.getSalle(codeSalle);
				}
				else
				{
					salle = RoomDao.loadRoom(driver, c, codeSalle, false);
				}
								
				// A row is kept when it is a ticketing or event row, or when its room is known.
				// The other rows of an unknown room are dropped, because their id class depends on
				// the room type.
				if(originecaisse || playlistEvenement || salle != null){
					// setKeyInfo can receive null here for a ticketing or event row whose room is
					// unknown.
					sch.setKeyInfo(salle);
					
					// Ticketing and event rows keep the raw id; the others get an id class picked
					// from the room type, with the same mapping as loadSchedules.
					if((originecaisse || playlistEvenement)){
						idServeur = new TextHolder(rsB.getString("scheduleid"));
					}
					else{
						if(salle.getType() == 4 || salle.getType() == 7 || salle.getType() == 11){
							idServeur = new ResourceKey(rsB.getString("scheduleid"));
						}
						else if(salle.getType() == 3){
							idServeur = new SmiScheduleId(rsB.getString("scheduleid"));
						}
						else if(salle.getType() == 8){
							idServeur = new ScheduleKey(rsB.getString("scheduleid"));
						}
						else if(salle.getType() == 1){
							try {
								idServeur = new BigIntegerValue(new BigInteger(rsB.getString("scheduleid")));
							} catch (Exception e) {
								HypervisorDao.showError(e, null);
							}
						}
						else if(salle.getType() == 2){
							idServeur = new GdcTextItem(rsB.getString("scheduleid"));				
						}
						else if(salle.getType() == 6){
							idServeur = new LabelKey(rsB.getString("scheduleid"));	
						}
						else if(salle.getType() == 5){
							Calendar fromDate = Calendar.getInstance();
							fromDate.setTime(dateJava);
							Calendar toDate = Calendar.getInstance();
							toDate.setTime(dateJava);
							toDate.add(Calendar.SECOND, (int)duree);
							idServeur = new BarcoPeriod(rsB.getString("scheduleid"), fromDate, toDate);
						}
						else if(salle.getType() == 9 || salle.getType() == 12){
							idServeur = new fr.ralvedor.tms.serveurs.doremi.imax.ScheduleKey(rsB.getString("scheduleid"));
						}
						else if(salle.getType() == 10){
							try {
								idServeur = new LongField(Long.valueOf(rsB.getString("scheduleid")));
							} catch (Exception e) {
								HypervisorDao.showError(e, null);
							}
						}
					}
					
					sch.setSession(idServeur);
					// The room number is copied only when the room was resolved.
					if(salle != null){
						sch.setRoomNumber(salle.getNumber());
					}
					// The ticketing flag comes from the row's own origineCaisse column, not from
					// an argument.
					sch.setReady(originecaisse);
					sch.setName(rsB.getString("caisseId"));
					sch.setType(rsB.getString("caisseDepth"));
					sch.setLabel(rsB.getString("caisseVersion"));
					sch.setCode(rsB.getString("ipSalle"));
					sch.setDubbed(playlistEvenement);
					sch.setLanguage(rsB.getString("playlistEvenementIdMedia"));
					sch.setSubtitled(rsB.getBoolean("afficherCaisse"));
					sch.setHd(rsB.getBoolean("afficherAvanceeEvenement"));
					sch.setFormat(rsB.getString("format"));
					sch.setAudio(rsB.getString("langue"));
					sch.setLocked(rsB.getBoolean("accesHandicape"));
					sch.setExpired(rsB.getBoolean("ignorerPourPilotage"));
					sch.setBooked(rsB.getBoolean("ErrorScheduleHypervisor"));
					
					schedule.add(sch);
		
				}
			}
			rsB.close();
		}
		catch(Exception e)
		{
			HypervisorDao.showError(e, null);
		}
		finally
		{
			Database.closeConnection(c);
		}
		return schedule;
	}
	/********************************************************************************************************************************************
	 * Chargement des séances pour une playlist
	 ********************************************************************************************************************************************/
	public static Vector<ScheduleEntry2> findSchedulesForPlaylist(Database driver, MainTMS logHypervisor, BinaryValue splId)
	{
		// Same mapping as getSchedules, restricted to non-ticketing rows that use this playlist,
		// from fifteen days ago inclusive.
		Vector<ScheduleEntry2> schedule = new Vector<ScheduleEntry2>();
		Connection c = null;
		try
		{
			// On charge les séances à partir d'il y a 15 jours
			Calendar fromDateB = Calendar.getInstance();
			fromDateB.add(Calendar.DAY_OF_YEAR, -15);
			
			c=driver.getConnection();
			// originecaisse = false in the query means the origin read below is always false for
			// these rows.
			PreparedStatement psB = c.prepareStatement(
					"SELECT codeSalle,originecaisse, schedule.id as scheduleid, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , schedule.caisseId, caisseDepth, schedule.caisseVersion, ipSalle, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage, schedule.splWeischer as splWeischer, ErrorScheduleHypervisor  FROM schedule WHERE date >= ? and idSpl = ? and originecaisse = false ORDER BY date,codeSalle;");
			psB.setTimestamp(1, new Timestamp(fromDateB.getTimeInMillis()));
			psB.setString(2, splId.toString());
			ResultSet rsB = psB.executeQuery();
			ScheduleEntry2 sch;
			boolean originecaisse;
			
			while(rsB.next()) 
			{
				originecaisse = rsB.getBoolean("originecaisse");
				EncodedText faultyCpl = null;
				if(rsB.getString("faultyCplId") != null){
					faultyCpl = new EncodedText(rsB.getString("faultyCplId"));
				}

				ValidationIssue etat = new ValidationIssue(rsB.getByte("state"), faultyCpl, rsB.getString("faultyCplTitle"), rsB.getString("errorMsg"));
				etat.setSlave(rsB.getBoolean("slaveError"));
				
				Timestamp dateJava = rsB.getTimestamp("date");
				long duree = rsB.getLong("duree");	

				// The splId argument is reused as the entry's playlist id instead of re-reading
				// idSpl.
				sch = new ScheduleEntry2(splId, dateJava, rsB.getString("titreSPL"), duree, etat);
				TextHolder idServeur = null;
				boolean playlistEvenement=rsB.getBoolean("playlistEvenement");
				String codeSalle=rsB.getString("codeSalle");
				
				Salle salle;
				if (logHypervisor!=null)
				{
					salle = logHypervisor.getSalle(codeSalle);
				}
				else
				{
					salle = RoomDao.loadRoom(driver, c, codeSalle, false);
				}
				// Since every row is non-ticketing, only event rows or rows of a known room pass
				// this test.
				if(originecaisse || playlistEvenement || salle != null)
				{
					sch.setKeyInfo(salle);
					
					if((originecaisse || playlistEvenement)){
						// ID CONNU
						idServeur = new TextHolder(rsB.getString("scheduleid"));
					}
					else{
						
						if(salle.getType() == 4 || salle.getType() == 7 || salle.getType() == 11){
							idServeur = new ResourceKey(rsB.getString("scheduleid"));
						}
						else if(salle.getType() == 3){
							idServeur = new SmiScheduleId(rsB.getString("scheduleid"));
						}
						else if(salle.getType() == 8){
							idServeur = new ScheduleKey(rsB.getString("scheduleid"));
						}
						else if(salle.getType() == 1){
							try {
								idServeur = new BigIntegerValue(new BigInteger(rsB.getString("scheduleid")));
							} catch (Exception e) {
								HypervisorDao.showError(e, null);
							}
						}
						else if(salle.getType() == 2){
							idServeur = new GdcTextItem(rsB.getString("scheduleid"));				
						}
						else if(salle.getType() == 6){
							idServeur = new LabelKey(rsB.getString("scheduleid"));	
						}
						else if(salle.getType() == 5){
							Calendar fromDate = Calendar.getInstance();
							fromDate.setTime(dateJava);
							Calendar toDate = Calendar.getInstance();
							toDate.setTime(dateJava);
							toDate.add(Calendar.SECOND, (int)duree);
							idServeur = new BarcoPeriod(rsB.getString("scheduleid"), fromDate, toDate);
						}
						else if(salle.getType() == 9 || salle.getType() == 12){
							idServeur = new fr.ralvedor.tms.serveurs.doremi.imax.ScheduleKey(rsB.getString("scheduleid"));
						}
						else if(salle.getType() == 10){
							try {
								idServeur = new LongField(Long.valueOf(rsB.getString("scheduleid")));
							} catch (Exception e) {
								HypervisorDao.showError(e, null);
							}
						}
					}
					
					sch.setSession(idServeur);
					if(salle != null){
						sch.setRoomNumber(salle.getNumber());
					}
					sch.setReady(originecaisse);
					sch.setName(rsB.getString("caisseId"));
					sch.setType(rsB.getString("caisseDepth"));
					sch.setLabel(rsB.getString("caisseVersion"));
					sch.setCode(rsB.getString("ipSalle"));
					sch.setDubbed(playlistEvenement);
					sch.setLanguage(rsB.getString("playlistEvenementIdMedia"));
					sch.setSubtitled(rsB.getBoolean("afficherCaisse"));
					sch.setHd(rsB.getBoolean("afficherAvanceeEvenement"));
					sch.setFormat(rsB.getString("format"));
					sch.setAudio(rsB.getString("langue"));
					sch.setLocked(rsB.getBoolean("accesHandicape"));
					sch.setExpired(rsB.getBoolean("ignorerPourPilotage"));
					sch.setBooked(rsB.getBoolean("ErrorScheduleHypervisor"));
					
					schedule.add(sch);
				}
			}
			rsB.close();
			
		} 
		catch(Exception e) 
		{
			HypervisorDao.showError(e, null);
		}
		finally
		{
			Database.closeConnection(c);
		}
		
		return schedule;
	}

	/***************************************************************************************************
	 * Chargement des informations pour certaines séances
	 ***************************************************************************************************/
	public static ArrayList<ScheduleEntry2> loadSchedulesByIds(Database database, ScreenTarget room, ArrayList<String> selected)
	{
		// Loads the given schedule ids of one room. The room code is bound first and each id after
		// it in list order; rows of another room are not returned even if their id is listed.
		ArrayList<ScheduleEntry2> schedules = new ArrayList<ScheduleEntry2>();
		Connection c = null;
		
		// Un paramètre par identifiant de séance demandé
		String ids = "";
		for(String s : selected){
			ids = TextUtils.join(", ", ids, "?");
		}
		
		try 
		{
			c = database.getConnection();
			PreparedStatement psI = c.prepareStatement(
					"SELECT schedule.id as scheduleid, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , schedule.caisseId, caisseDepth, schedule.caisseVersion, ipSalle, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, originecaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage, schedule.splWeischer as splWeischer, ErrorScheduleHypervisor, " +
					"(select id as cplid from cpl where schedule.caisseid=cpl.caisseid  limit 1) as cplid FROM schedule LEFT JOIN playlist p ON schedule.idSpl = p.id  WHERE codeSalle=? AND schedule.id in ("+ids+")");
			psI.setString(1, room.getName2());
			// Id placeholders start at 2 because placeholder 1 is the room code. Example: ids [a,
			// b, c] give IN (?, ?, ?) bound at positions 2, 3 and 4.
			int index = 2;
			for(String s : selected){
				psI.setString(index++, s);
			}
			ResultSet rsI = psI.executeQuery();
			ScheduleEntry2 sch;
			while(rsI.next()) 
			{

				EncodedText faultyCpl = null;
				if(rsI.getString("faultyCplId") != null){
					faultyCpl = new EncodedText(rsI.getString("faultyCplId"));
				}
				ValidationIssue etat = new ValidationIssue(rsI.getByte("state"), faultyCpl, rsI.getString("faultyCplTitle"), rsI.getString("errorMsg"));
				etat.setSlave(rsI.getBoolean("slaveError"));
				
				BinaryValue spl = null;
				Timestamp dateJava = rsI.getTimestamp("date");
				long duree = rsI.getLong("duree");
				if(rsI.getString("idSpl") != null) spl = new BinaryValue(rsI.getString("idSpl"));				
				sch = new ScheduleEntry2(spl, dateJava, rsI.getString("titreSPL"), duree, etat);
				
				TextHolder idServeur = null;
				boolean originecaisse=rsI.getBoolean("originecaisse");
				boolean playlistEvenement=rsI.getBoolean("playlistEvenement");

				// Ticketing and event rows keep the raw id; the others use the room type, with the
				// same mapping as loadSchedules.
				if((originecaisse || playlistEvenement)){
					idServeur = new TextHolder(rsI.getString("scheduleid"));
				}
				else{
					
					if(room.getType() == 4 || room.getType() == 7 || room.getType() == 11){
						idServeur = new ResourceKey(rsI.getString("scheduleid"));
					}
					else if(room.getType() == 3){
						idServeur = new SmiScheduleId(rsI.getString("scheduleid"));
					}
					else if(room.getType() == 8){
						idServeur = new ScheduleKey(rsI.getString("scheduleid"));
					}
					else if(room.getType() == 1){
						try {
							idServeur = new BigIntegerValue(new BigInteger(rsI.getString("scheduleid")));
						} catch (Exception e) {
							HypervisorDao.showError(e, null);
						}
					}
					else if(room.getType() == 2){
						idServeur = new GdcTextItem(rsI.getString("scheduleid"));				
					}
					else if(room.getType() == 6){
						idServeur = new LabelKey(rsI.getString("scheduleid"));	
					}
					else if(room.getType() == 5){
						Calendar fromDate = Calendar.getInstance();
						fromDate.setTime(dateJava);
						Calendar toDate = Calendar.getInstance();
						toDate.setTime(dateJava);
						toDate.add(Calendar.SECOND, (int)duree);
						idServeur = new BarcoPeriod(rsI.getString("scheduleid"), fromDate, toDate);
					}
					else if(room.getType() == 9 || room.getType() == 12){
						idServeur = new fr.ralvedor.tms.serveurs.doremi.imax.ScheduleKey(rsI.getString("scheduleid"));
					}
					else if(room.getType() == 10){
						try {
							idServeur = new LongField(Long.valueOf(rsI.getString("scheduleid")));
						} catch (Exception e) {
							HypervisorDao.showError(e, null);
						}
					}
				}
				
				sch.setSession(idServeur);
				// Every row belongs to this room, so its number is applied to every entry.
				sch.setRoomNumber(room.getNumber());
				sch.setReady(originecaisse);
				sch.setName(rsI.getString("caisseId"));
				sch.setType(rsI.getString("caisseDepth"));
				sch.setLabel(rsI.getString("caisseVersion"));
				sch.setCode(rsI.getString("ipSalle"));
				// The cplid subquery value is attached only to ticketing rows.
				if(originecaisse){
					if(rsI.getString("cplid") != null){
						sch.setExtra(new EncodedText(rsI.getString("cplid")));
					}
				}
				sch.setDubbed(playlistEvenement);
				sch.setLanguage(rsI.getString("playlistEvenementIdMedia"));
				sch.setSubtitled(rsI.getBoolean("afficherCaisse"));
				sch.setHd(rsI.getBoolean("afficherAvanceeEvenement"));
				sch.setFormat(rsI.getString("format"));
				sch.setAudio(rsI.getString("langue"));
				sch.setLocked(rsI.getBoolean("accesHandicape"));
				sch.setExpired(rsI.getBoolean("ignorerPourPilotage"));
				sch.setBooked(rsI.getBoolean("ErrorScheduleHypervisor"));
				
				schedules.add(sch);
			
			}
			rsI.close();
		}
		catch(Exception e)
		{
			HypervisorDao.showError(e, null);
		}
		finally
		{
			Database.closeConnection(c);
		}
		return schedules;
	}
	
	/***************************************************************************************************
	 * Enregistrement des mots de passe des utilisateurs
	 ***************************************************************************************************/
	public static void saveUsers(Database database, ArrayList<fr.ralvedor.tms.gui.programmationhebdo.users.UserAccount> listOfUsers)
	{
		// Updates the password, last-use flag and password length of each modified account,
		// matched on its level; accounts at level 3 are never written. A non-empty password is
		// stored as its MD5 hash and an empty one as the empty string; nombrecar stores the clear
		// length, 8 for an eight-character password. getPassword() must not be null. All updates
		// share one transaction.
		Connection c = null;
		try 
		{    
			c = database.getConnection();
			c.setAutoCommit(false);
			PreparedStatement psF = c.prepareStatement("UPDATE  utilisateurs SET  mdp=?, dernierUtilise=?, nombrecar=? where niveau=? ;");
			for(fr.ralvedor.tms.gui.programmationhebdo.users.UserAccount u :	listOfUsers){
				// Level 3 accounts are skipped whatever their modified flag.
				if(u.getLevel() != 3){
					if(u.isModified()){
						// An empty password is stored as an empty string instead of a hash.
						if(!u.getPassword().equals("")){
							psF.setString(1, MD5.getHashString(u.getPassword()));
						}
						else{
							psF.setString(1, "");
						}
						psF.setBoolean(2, u.getLastUse());
						// The length is that of the clear password, taken before hashing.
						psF.setInt(3, u.getPassword().length());
						psF.setInt(4, u.getLevel());
						psF.executeUpdate();
					}
				}
			}
			// One commit covers every account's update.
			c.commit();
		}
		catch(Exception e) 
		{	
			Database.rollbackConnection(c);
			HypervisorDao.showError(e, null);
		}
		finally
		{
			Database.closeConnection(c);
		}	
	}


    /*
     * Services Contrat
     */
    public static CinemaProviderConfig loadContract(Database database) {
        // Reads the first ContratMediasDB row and, only when one exists, every contentProvider
        // row. Returns null when the table is empty or anything fails, including an end date that
        // cannot be decoded or parsed.
        Connection connection = null;
        CinemaProviderConfig result = null;
        try {
            connection = database.getConnection();
            PreparedStatement stmt = connection.prepareStatement("SELECT Id, InformationsFilms, Affiche, Video, DateFinContrat, Evaluation FROM ContratMediasDB;");
            ResultSet rs = stmt.executeQuery();
            // Only the first contract row is read; with no row, providers are not loaded and null
            // is returned.
            if (rs.next()) {
                String contract = rs.getString("Id");
                int informationfilm = rs.getInt("InformationsFilms");
                int poster = rs.getInt("Affiche");
                int video = rs.getInt("Video");
                // The decoded date text has to follow yyyy-MM-dd, the format saveContract writes.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String date1 = rs.getString("DateFinContrat");
                Date dateFinContrat = null;
                if (date1 != null) {
                    // The end date is stored in encoded form
                    dateFinContrat = sdf.parse(LicenceChecker.decryptWithDateKey(date1));
                }
                boolean evaluation = rs.getBoolean("Evaluation");
                // Providers are read from their own table and all attached to this one contract.
                PreparedStatement providersStmt = connection.prepareStatement("SELECT name, language, access FROM contentProvider;");

                ResultSet providersRs = providersStmt.executeQuery();
                ArrayList<ContentProvider> providers = new ArrayList<ContentProvider>();
                while (providersRs.next()) {
                    // ContentProvider takes name, access and language in that order, while the
                    // query lists language before access.
                    ContentProvider provider = new ContentProvider(providersRs.getString("name"), providersRs.getString("access"), providersRs.getString("language"));
                    providers.add(provider);
                }
                providersRs.close();
                result = new CinemaProviderConfig(contract, informationfilm, poster, video, dateFinContrat, evaluation);
                result.setProviders(providers);
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
        return result;
    }

    /**
     * Inserts a contract when getName() is null, otherwise updates the row whose id equals
     * getName(). It then replaces every contentProvider row with the contract's providers, all in
     * one transaction.
     */
    public static void saveContract(Database database, CinemaProviderConfig contract) {
        Connection connection = null;
        try {
            connection = database.getConnection();
            connection.setAutoCommit(false);

            PreparedStatement stmt;
            // A null name means the contract has no row yet, so an INSERT is used and the id is
            // left to the database.
            if (contract.getName() == null) {
                stmt = connection.prepareStatement("INSERT INTO ContratMediasDB ( InformationsFilms, Affiche, Video, DateFinContrat, Evaluation) VALUES (?, ?, ?, ?, ?);");
            } else {
                stmt = connection.prepareStatement("UPDATE ContratMediasDB SET InformationsFilms=?, Affiche=?, Video=?, DateFinContrat=?, Evaluation = ? WHERE id=?;");
            }
            // getDay, getMonth and getYear fill InformationsFilms, Affiche and Video, the columns
            // loadContract passes as the second to fourth constructor arguments.
            stmt.setInt(1, contract.getDay());
            stmt.setInt(2, contract.getMonth());
            stmt.setInt(3, contract.getYear());
            Date d = contract.getDate();
            if (d != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String ed = sdf.format(d);
                // The date is formatted as yyyy-MM-dd and passed to
                // LicenceChecker.encryptWithPrivateKey; loadContract decodes it before parsing
                // that same format.
                stmt.setString(4, LicenceChecker.encryptWithPrivateKey(ed));
            } else {
                stmt.setString(4, null);
            }
            // The Evaluation column receives isFromCache().
            stmt.setBoolean(5, contract.isFromCache());
            // Only the UPDATE has a sixth placeholder, for the contract id.
            if (contract.getName() != null) {
                stmt.setString(6, contract.getName());
            }
            stmt.executeUpdate();
            // The provider table is cleared and refilled, so it always holds exactly the saved
            // contract's providers.
            PreparedStatement deleteStmt = connection.prepareStatement("DELETE FROM contentProvider;");
            deleteStmt.executeUpdate();
            deleteStmt.close();
            stmt.close();

            PreparedStatement insertStmt = connection.prepareStatement("INSERT INTO contentProvider ( name, language, access) VALUES (?, ?, ?);");
            // A null provider list leaves the table empty after the delete.
            if (contract.getProviders() != null) {
                for (ContentProvider p : contract.getProviders()) {
                    insertStmt.setString(1, p.getContentProvider());
                    insertStmt.setString(2, p.getContentProviderLanguage());
                    insertStmt.setString(3, p.getContentProviderAccess());
                    insertStmt.executeUpdate();
                }
            }
            insertStmt.close();
            connection.commit();
        } catch (Exception e) {
            Database.rollbackConnection(connection);
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
    }

    /*
     * Services Profiles
     */
    public static ArrayList<Coded> loadAllProfiles(Database database) {
        // Returns the TMS profiles followed by the CDM mobile profiles, both read on one
        // connection; the remote part adds an empty list, so no CDM remote profile is returned.
        // Null on failure.
        Connection connection = null;
        try {
            connection = database.getConnection();
            ArrayList<Coded> result = new ArrayList<Coded>();
            result.addAll(queryTmsProfiles(connection));
            result.addAll(queryCdmMobileProfiles(connection));
            result.addAll(new ArrayList<UserProfileCDMRemote>());
            return result;
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
        return null;
    }

    /**
     * Returns the TMS profiles alone, or null on failure.
     */
    public static ArrayList<UserProfileTMS> loadTmsProfiles(Database database) {
        Connection connection = null;
        try {
            connection = database.getConnection();
            return queryTmsProfiles(connection);
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
        return null;
    }

    /**
     * Returns the CDM mobile profiles alone, or null on failure.
     */
    public static ArrayList<UserProfileCDMMobile> loadCdmMobileProfiles(Database database) {
        Connection connection = null;
        try {
            connection = database.getConnection();
            return queryCdmMobileProfiles(connection);
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
        return null;
    }

    /**
     * Opens and closes a connection, then returns an empty list; null only when opening the
     * connection fails.
     */
    public static ArrayList<UserProfileCDMRemote> loadCdmRemoteProfiles(Database database) {
        try {
            Database.closeConnection(database.getConnection());
            return new ArrayList<UserProfileCDMRemote>();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        }
        return null;
    }

    /**
     * Reads the TMS profiles not marked deleted, ordered by name, and for each one its media type
     * ids and allowed display addresses. The two child queries are prepared once and rebound per
     * profile. SQLExceptions go to the caller, which owns and closes the connection.
     */
    private static ArrayList<UserProfileTMS> queryTmsProfiles(Connection connection) throws SQLException {
        Statement stmt = connection.createStatement();
        ResultSet rs = stmt.executeQuery("SELECT id ,nom ,distantChangerSite ,supervisionAcces ,supervisionPilotageGeneral ,supervisionGererSeance ,supervisionGererSeanceChangerMode ,supervisionPilotageSalle ,supervisionCamera ,contenuPlaylistAcces ,contenuSuppressionAcces ,contenuTransfertAcces ,contenuTransferer ,contenuAnnulerTransfert ,contenuTransfertVersSalle ,contenuTransfertVersLibrairie ,contenuTransfertVersLocal ,contenuSupprimerContenu ,contenuCreerPlaylist ,contenuModifierPlaylist ,contenuSupprimerPlaylist ,contenuCreerPack ,contenuModifierPack ,contenuSupprimerPack ,contenuCreerModele ,contenuModifierModele ,contenuSupprimerModele ,contenuCreerPlaylistMultimedia ,contenuModifierPlaylistMultimedia ,contenuSupprimerPlaylistMultimedia ,planificationAcces ,planificationCreerSeance ,planificationModifierSeance ,planificationSupprimerSeance ,kdmAcces ,kdmSupprimer ,kdmTransferer ,kdmImporterExporter ,kdmRecevoir ,webAcces ,rapportAcces ,rapportRecupererLogs ,rapportEnvoyerLogs ,rapportExporterLogs ,rapportRenseignerVpf ,transportAcces ,transportDemanderAcces ,transportLancerTransfert ,transportAnnulerTransfert ,transportGererPriorite ,transportChoixCatalogue ,creationDCPAcces ,creationDCPCreerVideo ,creationDCPCreerCarton ,creationDCPTransfertVersSalle ,creationDCPTransfertVersLibrairie ,mediathequeAcces ,mediathequeCreerMedia ,mediathequeImporterDepuisCaisse ,mediathequeModifierMedia ,mediathequeSupprimerMedia ,mediathequeCreerDCPDepuisMedia ,mediathequeLireMedia ,afficheurAcces ,afficheurGererDesign ,afficheurCreerDesign ,afficheurModifierDesign ,afficheurSupprimerDesign ,afficheurActualiserDesign ,afficheurPlanifierDesign ,afficheurCreerPlanificationDesign ,afficheurModifierPlanificationDesign ,afficheurSupprimerPlanificationDesign ,pilotageAcces ,pilotageCreerTache ,pilotageModifierTache ,pilotageSupprimerTache ,pilotageExecuterTache, planificationhypervisoractivation FROM PROFILSTMS WHERE deleted=false ORDER BY nom;");
        PreparedStatement stmt2 = connection.prepareStatement("SELECT id FROM ProfilsTMS_TypeMedia WHERE IDProfilTMS=?");
        PreparedStatement stmt3 = connection.prepareStatement("SELECT IPAfficheur FROM ProfilsTMS_AfficheursAutorises WHERE IDProfilTMS=?");
        ArrayList<UserProfileTMS> profiles = new ArrayList<UserProfileTMS>();
        while (rs.next()) {
            // Each column goes to the setter of the same meaning; saveTmsProfile and
            // updateTmsProfile write the columns back in the same order.
            UserProfileTMS profile = new UserProfileTMS(rs.getInt("id"), rs.getString("nom"));
            profile.setRemoteAccessSiteWithoutUserManagement(rs.getBoolean("distantChangerSite"));
            profile.setSupervisionAccess(rs.getBoolean("supervisionAcces"));
            profile.setSupervisionGeneralAutomation(rs.getBoolean("supervisionPilotageGeneral"));
            profile.setSupervisionManageShow(rs.getBoolean("supervisionGererSeance"));
            profile.setSupervisionManageShowChangeScheduleMode(rs.getBoolean("supervisionGererSeanceChangerMode"));
            profile.setSupervisionAuditoriumAutomation(rs.getBoolean("supervisionPilotageSalle"));
            profile.setSupervisionCamera(rs.getBoolean("supervisionCamera"));
            profile.setContentPlaylistAccess(rs.getBoolean("contenuPlaylistAcces"));
            profile.setContentSuppressionAccess(rs.getBoolean("contenuSuppressionAcces"));
            profile.setContentTransferAccess(rs.getBoolean("contenuTransfertAcces"));
            profile.setContentDoTransfer(rs.getBoolean("contenuTransferer"));
            profile.setContentCancelTransfer(rs.getBoolean("contenuAnnulerTransfert"));
            profile.setContentDoTransferToServer(rs.getBoolean("contenuTransfertVersSalle"));
            profile.setContentDoTransferToLibrarie(rs.getBoolean("contenuTransfertVersLibrairie"));
            profile.setContentDoTransferToLocal(rs.getBoolean("contenuTransfertVersLocal"));
            profile.setContentDeleteContent(rs.getBoolean("contenuSupprimerContenu"));
            profile.setContentCreatePlaylist(rs.getBoolean("contenuCreerPlaylist"));
            profile.setContentModifiyPlaylist(rs.getBoolean("contenuModifierPlaylist"));
            profile.setContentDeletePlaylist(rs.getBoolean("contenuSupprimerPlaylist"));
            profile.setContentCreatePack(rs.getBoolean("contenuCreerPack"));
            profile.setContentModifyPack(rs.getBoolean("contenuModifierPack"));
            profile.setContentDeletePack(rs.getBoolean("contenuSupprimerPack"));
            profile.setContentCreateTemplate(rs.getBoolean("contenuCreerModele"));
            profile.setContentModifyTemplate(rs.getBoolean("contenuModifierModele"));
            profile.setContentDeleteTemplate(rs.getBoolean("contenuSupprimerModele"));
            profile.setContentCreateMultimediaPlaylist(rs.getBoolean("contenuCreerPlaylistMultimedia"));
            profile.setContentModifyMultimediaPlaylist(rs.getBoolean("contenuModifierPlaylistMultimedia"));
            profile.setContentDeleteMultimediaPlaylist(rs.getBoolean("contenuSupprimerPlaylistMultimedia"));
            profile.setSchedulerAccess(rs.getBoolean("planificationAcces"));
            profile.setSchedulerCreateSession(rs.getBoolean("planificationCreerSeance"));
            profile.setSchedulerModifySession(rs.getBoolean("planificationModifierSeance"));
            profile.setSchedulerDeleteSession(rs.getBoolean("planificationSupprimerSeance"));
            profile.setKDMAccess(rs.getBoolean("kdmAcces"));
            profile.setKDMDeleteKDM(rs.getBoolean("kdmSupprimer"));
            profile.setKDMTransferKDM(rs.getBoolean("kdmTransferer"));
            profile.setKDMImportExportKDM(rs.getBoolean("kdmImporterExporter"));
            profile.setKDMRetrieveKDM(rs.getBoolean("kdmRecevoir"));
            profile.setWebAccess(rs.getBoolean("webAcces"));
            profile.setLogsAccess(rs.getBoolean("rapportAcces"));
            profile.setLogsRetrieveLogs(rs.getBoolean("rapportRecupererLogs"));
            profile.setLogsSendLogs(rs.getBoolean("rapportEnvoyerLogs"));
            profile.setLogsExportLogs(rs.getBoolean("rapportExporterLogs"));
            profile.setLogsFillVPF(rs.getBoolean("rapportRenseignerVpf"));
            profile.setTransportAccess(rs.getBoolean("transportAcces"));
            profile.setTransportAskForDCPAccess(rs.getBoolean("transportDemanderAcces"));
            profile.setTransportDoTransfer(rs.getBoolean("transportLancerTransfert"));
            profile.setTransportCancelTransfer(rs.getBoolean("transportAnnulerTransfert"));
            profile.setTransportManagePriority(rs.getBoolean("transportGererPriorite"));
            profile.setTransportChooseCatalog(rs.getBoolean("transportChoixCatalogue"));
            profile.setDCPCreationAccess(rs.getBoolean("creationDCPAcces"));
            profile.setDCPCreationCreateVideo(rs.getBoolean("creationDCPCreerVideo"));
            profile.setDCPCreationCreateInsert(rs.getBoolean("creationDCPCreerCarton"));
            profile.setDCPCreationDoTransferToServer(rs.getBoolean("creationDCPTransfertVersSalle"));
            profile.setDCPCreationDoTransferToLibrarie(rs.getBoolean("creationDCPTransfertVersLibrairie"));
            profile.setMediaCenterAccess(rs.getBoolean("mediathequeAcces"));
            profile.setMediaCenterCreateMedia(rs.getBoolean("mediathequeCreerMedia"));
            profile.setMediaCenterImportFromTicketing(rs.getBoolean("mediathequeImporterDepuisCaisse"));
            profile.setMediaCenterModifyMedia(rs.getBoolean("mediathequeModifierMedia"));
            profile.setMediaCenterDeleteMedia(rs.getBoolean("mediathequeSupprimerMedia"));
            profile.setMediaCenterCreateDCPFromMedia(rs.getBoolean("mediathequeCreerDCPDepuisMedia"));
            profile.setMediaCenterPlayMedia(rs.getBoolean("mediathequeLireMedia"));
            profile.setDisplayAccess(rs.getBoolean("afficheurAcces"));
            profile.setDisplayManageDesign(rs.getBoolean("afficheurGererDesign"));
            profile.setDisplayCreateDesign(rs.getBoolean("afficheurCreerDesign"));
            profile.setDisplayModifyDesign(rs.getBoolean("afficheurModifierDesign"));
            profile.setDisplayDeleteDesign(rs.getBoolean("afficheurSupprimerDesign"));
            profile.setDisplayRefreshDesign(rs.getBoolean("afficheurActualiserDesign"));
            profile.setDisplayScheduleDesign(rs.getBoolean("afficheurPlanifierDesign"));
            profile.setDisplayCreateDesignSchedule(rs.getBoolean("afficheurCreerPlanificationDesign"));
            profile.setDisplayModifyDesignSchedule(rs.getBoolean("afficheurModifierPlanificationDesign"));
            profile.setDisplayDeleteDesignSchedule(rs.getBoolean("afficheurSupprimerPlanificationDesign"));
            profile.setAutomationAccess(rs.getBoolean("pilotageAcces"));
            profile.setAutomationCreateTask(rs.getBoolean("pilotageCreerTache"));
            profile.setAutomationModifyTask(rs.getBoolean("pilotageModifierTache"));
            profile.setAutomationDeleteTask(rs.getBoolean("pilotageSupprimerTache"));
            profile.setAutomationExecuteTask(rs.getBoolean("pilotageExecuterTache"));
            profile.setSchedulerHypervisorActivation(rs.getBoolean("planificationhypervisoractivation"));
            // getCode() returns the id given to the constructor, so the child rows are looked up
            // by profile id.
            stmt2.setInt(1, profile.getCode());
            ResultSet rs2 = stmt2.executeQuery();
            ArrayList<Integer> types = new ArrayList<Integer>();
            while (rs2.next()) {
                types.add(rs2.getInt("id"));
            }
            profile.setMediaCenterMediaTypes(types);
            stmt3.setInt(1, profile.getCode());
            ResultSet rs3 = stmt3.executeQuery();
            ArrayList<String> displays = new ArrayList<String>();
            while (rs3.next()) {
                displays.add(rs3.getString("ipAfficheur"));
            }
            profile.setDisplayAllowedDisplays(displays);
            profiles.add(profile);
        }
        stmt2.close();
        stmt3.close();
        return profiles;
    }

    /**
     * Reads the CDM mobile profiles not marked deleted, ordered by name; this type has no child
     * rows. SQLExceptions go to the caller.
     */
    private static ArrayList<UserProfileCDMMobile> queryCdmMobileProfiles(Connection connection) throws SQLException {
        Statement stmt = connection.createStatement();
        ResultSet rs = stmt.executeQuery("SELECT id ,nom ,supervisionAcces ,supervisionGererSeance ,supervisionGererSeanceChangermode ,supervisionPilotageSalle ,supervisionCamera ,contenuAcces ,contenuTransferer ,contenuAnnulerTransfert ,contenuTransfertVersSalle ,contenuTransfertVersLibrairie ,contenuSupprimerContenu ,contenuCreerPlaylist ,contenuModifierPlaylist ,contenuSupprimerPlaylist ,contenuCreerPack ,contenuModifierPack ,contenuSupprimerPack ,contenuCreerModele ,contenuModifierModele ,contenuSupprimerModele ,planificationAcces ,planificationCreerSeance ,planificationModifierSeance ,planificationSupprimerSeance ,kdmAcces ,kdmSupprimer ,kdmTransferer ,kdmImporterExporter ,kdmRecevoir FROM PROFILSCDMMOBILE WHERE deleted=false order by nom;");

        ArrayList<UserProfileCDMMobile> profiles = new ArrayList<UserProfileCDMMobile>();
        while (rs.next()) {
            UserProfileCDMMobile profile = new UserProfileCDMMobile(rs.getInt("id"), rs.getString("nom"));
            profile.setSupervisionAccess(rs.getBoolean("supervisionAcces"));
            profile.setSupervisionManageShow(rs.getBoolean("supervisionGererSeance"));
            profile.setSupervisionChangeScheduleMode(rs.getBoolean("supervisionGererSeanceChangerMode"));
            profile.setSupervisionAuditoriumAutomation(rs.getBoolean("supervisionPilotageSalle"));
            profile.setSupervisionCamera(rs.getBoolean("supervisionCamera"));
            profile.setContentAccess(rs.getBoolean("contenuAcces"));
            profile.setContentDoTransfer(rs.getBoolean("contenuTransferer"));
            profile.setContentCancelTransfer(rs.getBoolean("contenuAnnulerTransfert"));
            profile.setContentDoTransferToServer(rs.getBoolean("contenuTransfertVersSalle"));
            profile.setContentDoTransferToLibrarie(rs.getBoolean("contenuTransfertVersLibrairie"));
            profile.setContentDeleteContent(rs.getBoolean("contenuSupprimerContenu"));
            profile.setContentCreatePlaylist(rs.getBoolean("contenuCreerPlaylist"));
            profile.setContentModifyPlaylist(rs.getBoolean("contenuModifierPlaylist"));
            profile.setContentDeletePlaylist(rs.getBoolean("contenuSupprimerPlaylist"));
            profile.setContentCreatePack(rs.getBoolean("contenuCreerPack"));
            profile.setContentModifyPack(rs.getBoolean("contenuModifierPack"));
            profile.setContentDeletePack(rs.getBoolean("contenuSupprimerPack"));
            profile.setContentCreateTemplate(rs.getBoolean("contenuCreerModele"));
            profile.setContentModifyTemplate(rs.getBoolean("contenuModifierModele"));
            profile.setContentDeleteTemplate(rs.getBoolean("contenuSupprimerModele"));
            profile.setSchedulerAccess(rs.getBoolean("planificationAcces"));
            profile.setSchedulerCreateSession(rs.getBoolean("planificationCreerSeance"));
            profile.setSchedulerModifySession(rs.getBoolean("planificationModifierSeance"));
            profile.setSchedulerDeleteSession(rs.getBoolean("planificationSupprimerSeance"));
            profile.setKDMAccess(rs.getBoolean("kdmAcces"));
            profile.setKDMDeleteKDM(rs.getBoolean("kdmSupprimer"));
            profile.setKDMTransferKDM(rs.getBoolean("kdmTransferer"));
            profile.setKDMImportExportKDM(rs.getBoolean("kdmImporterExporter"));
            profile.setKDMRetrieveKDM(rs.getBoolean("kdmRecevoir"));
            profiles.add(profile);
        }

        return profiles;
    }

    /**
     * Dispatches on code and runtime type: code -1 means not stored yet and leads to an insert,
     * any other code to an update by id. A profile of another type returns false without touching
     * the database.
     */
    public static boolean saveProfile(Database database, Coded profile) {
        if (profile.getCode() == -1) {
            if (profile instanceof UserProfileTMS) {
                return saveTmsProfile(database, (UserProfileTMS) profile);
            } else if (profile instanceof UserProfileCDMMobile) {
                return saveCdmMobileProfile(database, (UserProfileCDMMobile) profile);
            } else if (profile instanceof UserProfileCDMRemote) {
                return saveCdmRemoteProfile(database, (UserProfileCDMRemote) profile);
            }
        } else {
            if (profile instanceof UserProfileTMS) {
                return updateTmsProfile(database, (UserProfileTMS) profile);
            } else if (profile instanceof UserProfileCDMMobile) {
                return updateMobileProfile(database, (UserProfileCDMMobile) profile);
            } else if (profile instanceof UserProfileCDMRemote) {
                return updateRemoteProfile(database, (UserProfileCDMRemote) profile);
            }
        }
        return false;
    }



    /**
     * Inserts a TMS profile and, when the insert reports one row, reads the generated id and
     * inserts the profile's media types and allowed displays with it. Returns false after rollback
     * on any failure. The profile object's code is not changed to the new id.
     */
    private static boolean saveTmsProfile(Database database, UserProfileTMS userProfileTMS) {

        Connection conn = null;
        try {
            conn = database.getConnection();
            conn.setAutoCommit(false);

            // 78 placeholders: the name followed by 77 flags, bound in column order by the counter
            // below.
            PreparedStatement statement = conn.prepareStatement("INSERT INTO PROFILSTMS (nom, distantChangerSite ,supervisionAcces ,supervisionPilotageGeneral ,supervisionGererSeance ,supervisionGererSeanceChangerMode ,supervisionPilotageSalle ,supervisionCamera ,contenuPlaylistAcces ,contenuSuppressionAcces ,contenuTransfertAcces ,contenuTransferer ,contenuAnnulerTransfert ,contenuTransfertVersSalle ,contenuTransfertVersLibrairie ,contenuTransfertVersLocal ,contenuSupprimerContenu ,contenuCreerPlaylist ,contenuModifierPlaylist ,contenuSupprimerPlaylist ,contenuCreerPack ,contenuModifierPack ,contenuSupprimerPack ,contenuCreerModele ,contenuModifierModele ,contenuSupprimerModele ,contenuCreerPlaylistMultimedia ,contenuModifierPlaylistMultimedia ,contenuSupprimerPlaylistMultimedia ,planificationAcces ,planificationCreerSeance ,planificationModifierSeance ,planificationSupprimerSeance ,kdmAcces ,kdmSupprimer ,kdmTransferer ,kdmImporterExporter ,kdmRecevoir ,webAcces ,rapportAcces ,rapportRecupererLogs ,rapportEnvoyerLogs ,rapportExporterLogs ,rapportRenseignerVpf ,transportAcces ,transportDemanderAcces ,transportLancerTransfert ,transportAnnulerTransfert ,transportGererPriorite ,transportChoixCatalogue ,creationDCPAcces ,creationDCPCreerVideo ,creationDCPCreerCarton ,creationDCPTransfertVersSalle ,creationDCPTransfertVersLibrairie ,mediathequeAcces ,mediathequeCreerMedia ,mediathequeImporterDepuisCaisse ,mediathequeModifierMedia ,mediathequeSupprimerMedia ,mediathequeCreerDCPDepuisMedia ,mediathequeLireMedia ,afficheurAcces ,afficheurGererDesign ,afficheurCreerDesign ,afficheurModifierDesign ,afficheurSupprimerDesign ,afficheurActualiserDesign ,afficheurPlanifierDesign ,afficheurCreerPlanificationDesign ,afficheurModifierPlanificationDesign ,afficheurSupprimerPlanificationDesign ,pilotageAcces ,pilotageCreerTache ,pilotageModifierTache ,pilotageSupprimerTache ,pilotageExecuterTache, planificationhypervisoractivation) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

            int counter = 1;

            statement.setString(counter++, userProfileTMS.getName());
            statement.setBoolean(counter++, userProfileTMS.isRemoteAccessSiteWithoutUserManagement());
            statement.setBoolean(counter++, userProfileTMS.isSupervisionAccess());
            statement.setBoolean(counter++, userProfileTMS.isSupervisionGeneralAutomation());
            statement.setBoolean(counter++, userProfileTMS.isSupervisionManageShow());
            statement.setBoolean(counter++, userProfileTMS.isSupervisionManageShowChangeScheduleMode());
            statement.setBoolean(counter++, userProfileTMS.isSupervisionAuditoriumAutomation());
            statement.setBoolean(counter++, userProfileTMS.isSupervisionCamera());
            statement.setBoolean(counter++, userProfileTMS.isContentPlaylistAccess());
            statement.setBoolean(counter++, userProfileTMS.isContentSuppressionAccess());
            statement.setBoolean(counter++, userProfileTMS.isContentTransferAccess());
            statement.setBoolean(counter++, userProfileTMS.isContentDoTransfer());
            statement.setBoolean(counter++, userProfileTMS.isContentCancelTransfer());
            statement.setBoolean(counter++, userProfileTMS.isContentDoTransferToServer());
            statement.setBoolean(counter++, userProfileTMS.isContentDoTransferToLibrarie());
            statement.setBoolean(counter++, userProfileTMS.isContentDoTransferToLocal());
            statement.setBoolean(counter++, userProfileTMS.isContentDeleteContent());
            statement.setBoolean(counter++, userProfileTMS.isContentCreatePlaylist());
            statement.setBoolean(counter++, userProfileTMS.isContentModifiyPlaylist());
            statement.setBoolean(counter++, userProfileTMS.isContentDeletePlaylist());
            statement.setBoolean(counter++, userProfileTMS.isContentCreatePack());
            statement.setBoolean(counter++, userProfileTMS.isContentModifyPack());
            statement.setBoolean(counter++, userProfileTMS.isContentDeletePack());
            statement.setBoolean(counter++, userProfileTMS.isContentCreateTemplate());
            statement.setBoolean(counter++, userProfileTMS.isContentModifyTemplate());
            statement.setBoolean(counter++, userProfileTMS.isContentDeleteTemplate());
            statement.setBoolean(counter++, userProfileTMS.isContentCreateMultimediaPlaylist());
            statement.setBoolean(counter++, userProfileTMS.isContentModifyMultimediaPlaylist());
            statement.setBoolean(counter++, userProfileTMS.isContentDeleteMultimediaPlaylist());
            statement.setBoolean(counter++, userProfileTMS.isSchedulerAccess());
            statement.setBoolean(counter++, userProfileTMS.isSchedulerCreateSession());
            statement.setBoolean(counter++, userProfileTMS.isSchedulerModifySession());
            statement.setBoolean(counter++, userProfileTMS.isSchedulerDeleteSession());
            statement.setBoolean(counter++, userProfileTMS.isKDMAccess());
            statement.setBoolean(counter++, userProfileTMS.isKDMDeleteKDM());
            statement.setBoolean(counter++, userProfileTMS.isKDMTransferKDM());
            statement.setBoolean(counter++, userProfileTMS.isKDMImportExportKDM());
            statement.setBoolean(counter++, userProfileTMS.isKDMRetrieveKDM());
            statement.setBoolean(counter++, userProfileTMS.isWebAccess());
            statement.setBoolean(counter++, userProfileTMS.isLogsAccess());
            statement.setBoolean(counter++, userProfileTMS.isLogsRetrieveLogs());
            statement.setBoolean(counter++, userProfileTMS.isLogsSendLogs());
            statement.setBoolean(counter++, userProfileTMS.isLogsExportLogs());
            statement.setBoolean(counter++, userProfileTMS.isLogsFillVPF());
            statement.setBoolean(counter++, userProfileTMS.isTransportAccess());
            statement.setBoolean(counter++, userProfileTMS.isTransportAskForDCPAccess());
            statement.setBoolean(counter++, userProfileTMS.isTransportDoTransfer());
            statement.setBoolean(counter++, userProfileTMS.isTransportCancelTransfer());
            statement.setBoolean(counter++, userProfileTMS.isTransportManagePriority());
            statement.setBoolean(counter++, userProfileTMS.isTransportChooseCatalog());
            statement.setBoolean(counter++, userProfileTMS.isDCPCreationAccess());
            statement.setBoolean(counter++, userProfileTMS.isDCPCreationCreateVideo());
            statement.setBoolean(counter++, userProfileTMS.isDCPCreationCreateInsert());
            statement.setBoolean(counter++, userProfileTMS.isDCPCreationDoTransferToServer());
            statement.setBoolean(counter++, userProfileTMS.isDCPCreationDoTransferToLibrarie());
            statement.setBoolean(counter++, userProfileTMS.isMediaCenterAccess());
            statement.setBoolean(counter++, userProfileTMS.isMediaCenterCreateMedia());
            statement.setBoolean(counter++, userProfileTMS.isMediaCenterImportFromTicketing());
            statement.setBoolean(counter++, userProfileTMS.isMediaCenterModifyMedia());
            statement.setBoolean(counter++, userProfileTMS.isMediaCenterDeleteMedia());
            statement.setBoolean(counter++, userProfileTMS.isMediaCenterCreateDCPFromMedia());
            statement.setBoolean(counter++, userProfileTMS.isMediaCenterPlayMedia());
            statement.setBoolean(counter++, userProfileTMS.isDisplayAccess());
            statement.setBoolean(counter++, userProfileTMS.isDisplayManageDesign());
            statement.setBoolean(counter++, userProfileTMS.isDisplayCreateDesign());
            statement.setBoolean(counter++, userProfileTMS.isDisplayModifyDesign());
            statement.setBoolean(counter++, userProfileTMS.isDisplayDeleteDesign());
            statement.setBoolean(counter++, userProfileTMS.isDisplayRefreshDesign());
            statement.setBoolean(counter++, userProfileTMS.isDisplayScheduleDesign());
            statement.setBoolean(counter++, userProfileTMS.isDisplayCreateDesignSchedule());
            statement.setBoolean(counter++, userProfileTMS.isDisplayModifyDesignSchedule());
            statement.setBoolean(counter++, userProfileTMS.isDisplayDeleteDesignSchedule());
            statement.setBoolean(counter++, userProfileTMS.isAutomationAccess());
            statement.setBoolean(counter++, userProfileTMS.isAutomationCreateTask());
            statement.setBoolean(counter++, userProfileTMS.isAutomationModifyTask());
            statement.setBoolean(counter++, userProfileTMS.isAutomationDeleteTask());
            statement.setBoolean(counter++, userProfileTMS.isAutomationExecuteTask());
            // The counter reaches 78 here, the last placeholder, so it is not incremented again.
            statement.setBoolean(counter, userProfileTMS.isSchedulerHypervisorActivation());

            // created is false when the driver reports any other count; the child rows are then
            // skipped, but the commit still happens and true is returned.
            boolean created = statement.executeUpdate() == 1;
            statement.close();

            if (created) {

                // Id generated for the profile just inserted
                Statement s = conn.createStatement();
                // The id is read on this connection right after the profile insert and before any
                // child insert, so it belongs to the profile row.
                ResultSet rs = s.executeQuery("CALL IDENTITY()");
                rs.next();
                int id = rs.getInt(1);
                rs.close();
                s.close();

                if (userProfileTMS.getMediaCenterMediaTypes() != null && userProfileTMS.getMediaCenterMediaTypes().size() > 0) {
                    PreparedStatement preparedStatement = conn.prepareStatement("INSERT INTO PROFILSTMS_TYPEMEDIA (ID,IDProfilTMS) VALUES (?,?)");
                    // One media type row per list entry, each tied to the new profile id.
                    for (int i = 0; i < userProfileTMS.getMediaCenterMediaTypes().size(); i++) {
                        int counterAF = 1;
                        preparedStatement.setInt(counterAF++, userProfileTMS.getMediaCenterMediaTypes().get(i));
                        preparedStatement.setInt(counterAF, id);
                        preparedStatement.executeUpdate();
                    }
                    preparedStatement.close();
                }

                if (userProfileTMS.getDisplayAllowedDisplays() != null && userProfileTMS.getDisplayAllowedDisplays().size() > 0) {
                    PreparedStatement preparedStatement = conn.prepareStatement("INSERT INTO PROFILSTMS_AFFICHEURSAUTORISES (IPAFFICHEUR,IDProfilTMS) VALUES (?,?)");
                    for (int i = 0; i < userProfileTMS.getDisplayAllowedDisplays().size(); i++) {
                        int counterAF = 1;
                        preparedStatement.setString(counterAF++, userProfileTMS.getDisplayAllowedDisplays().get(i));
                        preparedStatement.setInt(counterAF, id);
                        preparedStatement.executeUpdate();
                    }
                    preparedStatement.close();
                }
            }

            conn.commit();
        } catch (Exception e) {
            Database.rollbackConnection(conn);
            HypervisorDao.showError(e, null);
            return false;
        } finally {
            Database.closeConnection(conn);
        }

        return true;

    }

    /**
     * Inserts a CDM mobile profile: its name and 29 flags, with no child rows. A failure returns
     * false from the catch; otherwise result is set to true after the finally block.
     */
    private static boolean saveCdmMobileProfile(Database database, UserProfileCDMMobile userProfileCDMMobile) {

        boolean result = false;

        Connection conn = null;
        try {
            conn = database.getConnection();
            conn.setAutoCommit(false);

            // 30 placeholders: the name followed by 29 flags.
            PreparedStatement statement = conn.prepareStatement("INSERT INTO PROFILSCDMMOBILE (nom ,supervisionAcces ,supervisionGererSeance ,supervisionGererSeanceChangermode ,supervisionPilotageSalle ,supervisionCamera ,contenuAcces ,contenuTransferer ,contenuAnnulerTransfert ,contenuTransfertVersSalle ,contenuTransfertVersLibrairie ,contenuSupprimerContenu ,contenuCreerPlaylist ,contenuModifierPlaylist ,contenuSupprimerPlaylist ,contenuCreerPack ,contenuModifierPack ,contenuSupprimerPack ,contenuCreerModele ,contenuModifierModele ,contenuSupprimerModele ,planificationAcces ,planificationCreerSeance ,planificationModifierSeance ,planificationSupprimerSeance ,kdmAcces ,kdmSupprimer ,kdmTransferer ,kdmImporterExporter ,kdmRecevoir) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

            int count = 1;

            statement.setString(count++, userProfileCDMMobile.getName());
            statement.setBoolean(count++, userProfileCDMMobile.getSupervisionAccess());
            statement.setBoolean(count++, userProfileCDMMobile.getSupervisionManageShow());
            statement.setBoolean(count++, userProfileCDMMobile.getSupervisionChangeScheduleMode());
            statement.setBoolean(count++, userProfileCDMMobile.getSupervisionAuditoriumAutomation());
            statement.setBoolean(count++, userProfileCDMMobile.getSupervisionCamera());
            statement.setBoolean(count++, userProfileCDMMobile.getContentAccess());
            statement.setBoolean(count++, userProfileCDMMobile.getContentDoTransfer());
            statement.setBoolean(count++, userProfileCDMMobile.getContentCancelTransfer());
            statement.setBoolean(count++, userProfileCDMMobile.getContentDoTransferToServer());
            statement.setBoolean(count++, userProfileCDMMobile.getContentDoTransferToLibrarie());
            statement.setBoolean(count++, userProfileCDMMobile.getContentDeleteContent());
            statement.setBoolean(count++, userProfileCDMMobile.getContentCreatePlaylist());
            statement.setBoolean(count++, userProfileCDMMobile.getContentModifyPlaylist());
            statement.setBoolean(count++, userProfileCDMMobile.getContentDeletePlaylist());
            statement.setBoolean(count++, userProfileCDMMobile.getContentCreatePack());
            statement.setBoolean(count++, userProfileCDMMobile.getContentModifyPack());
            statement.setBoolean(count++, userProfileCDMMobile.getContentDeletePack());
            statement.setBoolean(count++, userProfileCDMMobile.getContentCreateTemplate());
            statement.setBoolean(count++, userProfileCDMMobile.getContentModifyTemplate());
            statement.setBoolean(count++, userProfileCDMMobile.getContentDeleteTemplate());
            statement.setBoolean(count++, userProfileCDMMobile.getSchedulerAccess());
            statement.setBoolean(count++, userProfileCDMMobile.getSchedulerCreateSession());
            statement.setBoolean(count++, userProfileCDMMobile.getSchedulerModifySession());
            statement.setBoolean(count++, userProfileCDMMobile.getSchedulerDeleteSession());
            statement.setBoolean(count++, userProfileCDMMobile.getKDMAccess());
            statement.setBoolean(count++, userProfileCDMMobile.getKDMDeleteKDM());
            statement.setBoolean(count++, userProfileCDMMobile.getKDMTransferKDM());
            statement.setBoolean(count++, userProfileCDMMobile.getKDMImportExportKDM());
            statement.setBoolean(count, userProfileCDMMobile.getKDMRetrieveKDM());
            statement.executeUpdate();

            statement.close();

            conn.commit();
        } catch (Exception e) {
            Database.rollbackConnection(conn);
            HypervisorDao.showError(e, null);
            return false;
        } finally {
            Database.closeConnection(conn);
        }

        result = true;

        return result;

    }

    /**
     * Inserts a CDM remote profile row, then its image formats, sound formats, playlists and
     * macros under the generated id, in one transaction. Returns false after rollback on failure.
     */
    private static boolean saveCdmRemoteProfile(Database database, UserProfileCDMRemote userProfileCDMRemote) {

        Connection conn = null;
        try {
            conn = database.getConnection();
            conn.setAutoCommit(false);

            PreparedStatement statement = conn.prepareStatement("INSERT INTO PROFILSCDMREMOTE (nom,salle,volet,lampe,volume,mute,volumeMax,lumiereEcran,lumiereEcranAllumer,lumiereEcranEteindre,lumiereSalle,lumiereSalle0,lumiereSalle50,lumiereSalle100,lumiereSalle0Macros,lumiereSalle50Macros,lumiereSalle100Macros,avanceRecule) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            int count = 1;

            statement.setString(count++, userProfileCDMRemote.getName());
            // salle stores getAuditorium() as an int and volumeMax a float; the other values are
            // flags or macro texts.
            statement.setInt(count++, userProfileCDMRemote.getAuditorium());
            statement.setBoolean(count++, userProfileCDMRemote.getShutter());
            statement.setBoolean(count++, userProfileCDMRemote.getLamp());
            statement.setBoolean(count++, userProfileCDMRemote.getVolume());
            statement.setBoolean(count++, userProfileCDMRemote.getMute());
            statement.setFloat(count++, userProfileCDMRemote.getVolumeMax());
            statement.setBoolean(count++, userProfileCDMRemote.getScreenLight());
            statement.setString(count++, userProfileCDMRemote.getScreenLightOn());
            statement.setString(count++, userProfileCDMRemote.getScreenLightOff());
            statement.setBoolean(count++, userProfileCDMRemote.getAuditoriumLight());
            statement.setBoolean(count++, userProfileCDMRemote.getAuditoriumLight0());
            statement.setBoolean(count++, userProfileCDMRemote.getAuditoriumLight50());
            statement.setBoolean(count++, userProfileCDMRemote.getAuditoriumLight100());
            statement.setString(count++, userProfileCDMRemote.getAuditoriumLight0Macros());
            statement.setString(count++, userProfileCDMRemote.getAuditoriumLight50Macros());
            statement.setString(count++, userProfileCDMRemote.getAuditoriumLight100Macros());
            statement.setBoolean(count, userProfileCDMRemote.getForwardRewind());


            boolean created = statement.executeUpdate() == 1;
            statement.close();

            if (created) {

                // Id generated for the profile just inserted
                Statement s = conn.createStatement();
                ResultSet rs = s.executeQuery("CALL IDENTITY()");
                rs.next();
                int id = rs.getInt(1);
                rs.close();
                s.close();

                PreparedStatement preparedStatement;

                if (userProfileCDMRemote.getImageFormats() != null && userProfileCDMRemote.getImageFormats().size() > 0) {
                    preparedStatement = conn.prepareStatement("INSERT INTO PROFILSCDMREMOTE_FORMATSIMAGE (idFormat,idProfilCDMRemote) VALUES (?,?)");
                    for (int i = 0; i < userProfileCDMRemote.getImageFormats().size(); i++) {
                        int counterFI = 1;
                        preparedStatement.setInt(counterFI++, userProfileCDMRemote.getImageFormats().get(i));
                        preparedStatement.setInt(counterFI, id);
                        preparedStatement.executeUpdate();
                    }
                    preparedStatement.close();
                }

                if (userProfileCDMRemote.getSoundFormats() != null && userProfileCDMRemote.getSoundFormats().size() > 0) {
                    preparedStatement = conn.prepareStatement("INSERT INTO PROFILSCDMREMOTE_FORMATSSON (idFormat,idProfilCDMRemote) VALUES (?,?)");
                    for (int i = 0; i < userProfileCDMRemote.getSoundFormats().size(); i++) {
                        int counterFS = 1;
                        preparedStatement.setInt(counterFS++, userProfileCDMRemote.getSoundFormats().get(i));
                        preparedStatement.setInt(counterFS, id);
                        preparedStatement.executeUpdate();
                    }
                    preparedStatement.close();
                }

                if (userProfileCDMRemote.getPlaylists() != null && userProfileCDMRemote.getPlaylists().size() > 0) {
                    preparedStatement = conn.prepareStatement("INSERT INTO PROFILSCDMREMOTE_PLAYLISTS (idPlaylist,idProfilCDMRemote) VALUES (?,?)");
                    for (int i = 0; i < userProfileCDMRemote.getPlaylists().size(); i++) {
                        int counterFPL = 1;
                        preparedStatement.setString(counterFPL++, userProfileCDMRemote.getPlaylists().get(i));
                        preparedStatement.setInt(counterFPL, id);
                        preparedStatement.executeUpdate();
                    }
                    preparedStatement.close();
                }

                if (userProfileCDMRemote.getMacros() != null && userProfileCDMRemote.getMacros().size() > 0) {
                    // Each macro row carries the macro's id, type, name and automation flag, plus
                    // the profile id.
                    preparedStatement = conn.prepareStatement("INSERT INTO PROFILSCDMREMOTE_MACROS (idMacros,typeMacros,nomMacros,isAutomation,idProfilCDMRemote) VALUES (?,?,?,?,?)");
                    for (int i = 0; i < userProfileCDMRemote.getMacros().size(); i++) {
                        int counterM = 1;
                        preparedStatement.setString(counterM++, userProfileCDMRemote.getMacros().get(i).getId());
                        preparedStatement.setString(counterM++, userProfileCDMRemote.getMacros().get(i).getType());
                        preparedStatement.setString(counterM++, userProfileCDMRemote.getMacros().get(i).getName());
                        preparedStatement.setBoolean(counterM++, userProfileCDMRemote.getMacros().get(i).isAutomation());
                        preparedStatement.setInt(counterM, id);
                        preparedStatement.executeUpdate();
                    }
                    preparedStatement.close();
                }
            }

            conn.commit();
        } catch (Exception e) {
            Database.rollbackConnection(conn);
            HypervisorDao.showError(e, null);
            return false;
        } finally {
            Database.closeConnection(conn);
        }

        return true;

    }


	/***
	 * Mettre à jour un profil TMS
	 * 
	 * @param userProfileTMS
	 * @return true si OK sinon false
	 */
	private static boolean updateTmsProfile (
			Database database
			, UserProfileTMS userProfileTMS) {
		// Updates the 77 flags of a TMS profile by id, leaving its name unchanged, then replaces
		// its media types and allowed displays: delete every existing child row, then insert the
		// current lists. A null or empty list leaves no child rows. One transaction, so a failure
		// keeps the previous flags and child rows.
		Connection connection = null;
		try {
			connection = database.getConnection();
			connection.setAutoCommit(false);
			PreparedStatement st = connection.prepareStatement ("UPDATE PROFILSTMS SET "
					+ "distantChangerSite=?"
					+ ",supervisionAcces=?"
					+ ",supervisionPilotageGeneral=?"
					+ ",SUPERVISIONGERERSEANCE=?"
					+ ",supervisionGererSeanceChangerMode=?"
					+ ",supervisionPilotageSalle=?"
					+ ",supervisionCamera=?"
					+ ",contenuPlaylistAcces=?"
					+ ",contenuSuppressionAcces=?"
					+ ",contenuTransfertAcces=?"
					+ ",contenuTransferer=?"
					+ ",contenuAnnulerTransfert=?"
					+ ",contenuTransfertVersSalle=?"
					+ ",contenuTransfertVersLibrairie=?"
					+ ",contenuTransfertVersLocal=?"
					+ ",contenuSupprimerContenu=?"
					+ ",contenuCreerPlaylist=?"
					+ ",contenuModifierPlaylist=?"
					+ ",contenuSupprimerPlaylist=?"
					+ ",contenuCreerPack=?"
					+ ",contenuModifierPack=?"
					+ ",contenuSupprimerPack=?"
					+ ",contenuCreerModele=?"
					+ ",contenuModifierModele=?"
					+ ",contenuSupprimerModele=?"
					+ ",contenuCreerPlaylistMultimedia=?"
					+ ",contenuModifierPlaylistMultimedia=?"
					+ ",contenuSupprimerPlaylistMultimedia=?"
					+ ",planificationAcces=?"
					+ ",planificationCreerSeance=?"
					+ ",planificationModifierSeance=?"
					+ ",planificationSupprimerSeance=?"
					+ ",kdmAcces=?"
					+ ",kdmSupprimer=?"
					+ ",kdmTransferer=?"
					+ ",kdmImporterExporter=?"
					+ ",kdmRecevoir=?"
					+ ",webAcces=?"
					+ ",rapportAcces=?"
					+ ",rapportRecupererLogs=?"
					+ ",rapportEnvoyerLogs=?"
					+ ",rapportExporterLogs=?"
					+ ",rapportRenseignerVpf=?"
					+ ",transportAcces=?"
					+ ",transportDemanderAcces=?"
					+ ",transportLancerTransfert=?"
					+ ",transportAnnulerTransfert=?"
					+ ",transportGererPriorite=?"
					+ ",transportChoixCatalogue=?"
					+ ",creationDCPAcces=?"
					+ ",creationDCPCreerVideo=?"
					+ ",creationDCPCreerCarton=?"
					+ ",creationDCPTransfertVersSalle=?"
					+ ",creationDCPTransfertVersLibrairie=?"
					+ ",mediathequeAcces=?"
					+ ",mediathequeCreerMedia=?"
					+ ",mediathequeImporterDepuisCaisse=?"
					+ ",mediathequeModifierMedia=?"
					+ ",mediathequeSupprimerMedia=?"
					+ ",mediathequeCreerDCPDepuisMedia=?"
					+ ",mediathequeLireMedia=?"
					+ ",afficheurAcces=?"
					+ ",afficheurGererDesign=?"
					+ ",afficheurCreerDesign=?"
					+ ",afficheurModifierDesign=?"
					+ ",afficheurSupprimerDesign=?"
					+ ",afficheurActualiserDesign=?"
					+ ",afficheurPlanifierDesign=?"
					+ ",afficheurCreerPlanificationDesign=?"
					+ ",afficheurModifierPlanificationDesign=?"
					+ ",afficheurSupprimerPlanificationDesign=?"
					+ ",pilotageAcces=?"
					+ ",pilotageCreerTache=?"
					+ ",pilotageModifierTache=?"
					+ ",pilotageSupprimerTache=?"
					+ ",pilotageExecuterTache=?"					
					+ ", planificationhypervisoractivation=?"
					+" WHERE ID=?;");
			st.setBoolean(1, userProfileTMS.isRemoteAccessSiteWithoutUserManagement());
			st.setBoolean(2, userProfileTMS.isSupervisionAccess());
			st.setBoolean(3, userProfileTMS.isSupervisionGeneralAutomation());
			st.setBoolean(4, userProfileTMS.isSupervisionManageShow
					());
			st.setBoolean(5, userProfileTMS.isSupervisionManageShowChangeScheduleMode());
			st.setBoolean(6, userProfileTMS.isSupervisionAuditoriumAutomation());
			st.setBoolean(7, userProfileTMS.isSupervisionCamera());
			st.setBoolean(8, userProfileTMS.isContentPlaylistAccess());
			st.setBoolean(9, userProfileTMS.isContentSuppressionAccess());
			st.setBoolean(10, userProfileTMS.isContentTransferAccess());
			st.setBoolean(11, userProfileTMS.isContentDoTransfer());
			st.setBoolean(12, userProfileTMS.isContentCancelTransfer());
			st.setBoolean(13, userProfileTMS.isContentDoTransferToServer());
			st.setBoolean(14, userProfileTMS.isContentDoTransferToLibrarie());
			st.setBoolean(15, userProfileTMS.isContentDoTransferToLocal());
			st.setBoolean(16, userProfileTMS.isContentDeleteContent());
			st.setBoolean(17, userProfileTMS.isContentCreatePlaylist());
			st.setBoolean(18, userProfileTMS.isContentModifiyPlaylist());
			st.setBoolean(19, userProfileTMS.isContentDeletePlaylist());
			st.setBoolean(20, userProfileTMS.isContentCreatePack());
			st.setBoolean(21, userProfileTMS.isContentModifyPack());
			st.setBoolean(22, userProfileTMS.isContentDeletePack());
			st.setBoolean(23, userProfileTMS.isContentCreateTemplate());
			st.setBoolean(24, userProfileTMS.isContentModifyTemplate());
			st.setBoolean(25, userProfileTMS.isContentDeleteTemplate());
			st.setBoolean(26, userProfileTMS.isContentCreateMultimediaPlaylist());
			st.setBoolean(27, userProfileTMS.isContentModifyMultimediaPlaylist());
			st.setBoolean(28, userProfileTMS.isContentDeleteMultimediaPlaylist());
			st.setBoolean(29, userProfileTMS.isSchedulerAccess());
			st.setBoolean(30, userProfileTMS.isSchedulerCreateSession());
			st.setBoolean(31, userProfileTMS.isSchedulerModifySession());
			st.setBoolean(32, userProfileTMS.isSchedulerDeleteSession());
			st.setBoolean(33, userProfileTMS.isKDMAccess());
			st.setBoolean(34, userProfileTMS.isKDMDeleteKDM());
			st.setBoolean(35, userProfileTMS.isKDMTransferKDM());
			st.setBoolean(36, userProfileTMS.isKDMImportExportKDM());
			st.setBoolean(37, userProfileTMS.isKDMRetrieveKDM());
			st.setBoolean(38, userProfileTMS.isWebAccess());
			st.setBoolean(39, userProfileTMS.isLogsAccess());
			st.setBoolean(40, userProfileTMS.isLogsRetrieveLogs());
			st.setBoolean(41, userProfileTMS.isLogsSendLogs());
			st.setBoolean(42, userProfileTMS.isLogsExportLogs());
			st.setBoolean(43, userProfileTMS.isLogsFillVPF());
			st.setBoolean(44, userProfileTMS.isTransportAccess());
			st.setBoolean(45, userProfileTMS.isTransportAskForDCPAccess());
			st.setBoolean(46, userProfileTMS.isTransportDoTransfer());
			st.setBoolean(47, userProfileTMS.isTransportCancelTransfer());
			st.setBoolean(48, userProfileTMS.isTransportManagePriority());
			st.setBoolean(49, userProfileTMS.isTransportChooseCatalog());
			st.setBoolean(50, userProfileTMS.isDCPCreationAccess());
			st.setBoolean(51, userProfileTMS.isDCPCreationCreateVideo());
			st.setBoolean(52, userProfileTMS.isDCPCreationCreateInsert());
			st.setBoolean(53, userProfileTMS.isDCPCreationDoTransferToServer());
			st.setBoolean(54, userProfileTMS.isDCPCreationDoTransferToLibrarie());
			st.setBoolean(55, userProfileTMS.isMediaCenterAccess());
			st.setBoolean(56, userProfileTMS.isMediaCenterCreateMedia());
			st.setBoolean(57, userProfileTMS.isMediaCenterImportFromTicketing());
			st.setBoolean(58, userProfileTMS.isMediaCenterModifyMedia());
			st.setBoolean(59, userProfileTMS.isMediaCenterDeleteMedia());
			st.setBoolean(60, userProfileTMS.isMediaCenterCreateDCPFromMedia());
			st.setBoolean(61, userProfileTMS.isMediaCenterPlayMedia());
			st.setBoolean(62, userProfileTMS.isDisplayAccess());
			st.setBoolean(63, userProfileTMS.isDisplayManageDesign());
			st.setBoolean(64, userProfileTMS.isDisplayCreateDesign());
			st.setBoolean(65, userProfileTMS.isDisplayModifyDesign());
			st.setBoolean(66, userProfileTMS.isDisplayDeleteDesign());
			st.setBoolean(67, userProfileTMS.isDisplayRefreshDesign());
			st.setBoolean(68, userProfileTMS.isDisplayScheduleDesign());
			st.setBoolean(69, userProfileTMS.isDisplayCreateDesignSchedule());
			st.setBoolean(70, userProfileTMS.isDisplayModifyDesignSchedule());
			st.setBoolean(71, userProfileTMS.isDisplayDeleteDesignSchedule());
			st.setBoolean(72, userProfileTMS.isAutomationAccess());
			st.setBoolean(73, userProfileTMS.isAutomationCreateTask());
			st.setBoolean(74, userProfileTMS.isAutomationModifyTask());
			st.setBoolean(75, userProfileTMS.isAutomationDeleteTask());
			st.setBoolean(76, userProfileTMS.isAutomationExecuteTask());
			st.setBoolean(77, userProfileTMS.isSchedulerHypervisorActivation());
			// Parameter 78 is the profile id used by the WHERE clause.
			st.setInt(78, userProfileTMS.getCode());
			st.executeUpdate();
			st.close();
			// Mettre à jour la liste des types de média
			PreparedStatement steMediaTypeCleaning = connection.prepareStatement(
					"DELETE FROM PROFILSTMS_TYPEMEDIA WHERE IDProfilTMS=?");
			steMediaTypeCleaning.setInt(1, userProfileTMS.getCode());
			steMediaTypeCleaning.executeUpdate();
			steMediaTypeCleaning.close();
			if (userProfileTMS.getMediaCenterMediaTypes() != null && userProfileTMS.getMediaCenterMediaTypes().size() > 0) {
				PreparedStatement stsMediaType = connection.prepareStatement("INSERT INTO PROFILSTMS_TYPEMEDIA (ID,IDProfilTMS) VALUES (?,?)");
				for (int i = 0; i < userProfileTMS.getMediaCenterMediaTypes().size(); i++) {
					stsMediaType.setInt(1, userProfileTMS.getMediaCenterMediaTypes().get(i));
					stsMediaType.setInt(2, userProfileTMS.getCode());
					stsMediaType.executeUpdate();
				}
				stsMediaType.close();
			}
			// Mettre à jour la liste des afficheurs autorisés
			PreparedStatement steDisplayCleaning = connection.prepareStatement(
					"DELETE FROM PROFILSTMS_AFFICHEURSAUTORISES WHERE IDProfilTMS=?");
			steDisplayCleaning.setInt(1, userProfileTMS.getCode());
			steDisplayCleaning.executeUpdate();
			steDisplayCleaning.close();
			if (userProfileTMS.getDisplayAllowedDisplays() != null && userProfileTMS.getDisplayAllowedDisplays().size() > 0) {
				PreparedStatement stsDisplayType = connection.prepareStatement("INSERT INTO PROFILSTMS_AFFICHEURSAUTORISES (IPAFFICHEUR,IDProfilTMS) VALUES (?,?)");
				for (int i = 0; i < userProfileTMS.getDisplayAllowedDisplays().size(); i++) {
					stsDisplayType.setString(1, userProfileTMS.getDisplayAllowedDisplays().get(i));
					stsDisplayType.setInt(2, userProfileTMS.getCode());
					stsDisplayType.executeUpdate();
				}
				stsDisplayType.close();
			}
			connection.commit();
		} catch (Exception ex) {
			Database.rollbackConnection(connection);
			HypervisorDao.showError(ex, null);
			return false;
		} finally {
			Database.closeConnection(connection);
		}
		return true;
	}	;
	
	/***
	 * Mettre à jour un profil Mobile CDM
	 * 
	 * @param userProfileCDMMobile
	 * @return true si OK sinon false
	 */
	private static boolean updateMobileProfile (
			Database database
			, UserProfileCDMMobile userProfileCDMMobile) {
		// Updates the 29 flags of a CDM mobile profile by id; the name is not written.
		Connection connection = null;
		try {
			connection = database.getConnection();
			connection.setAutoCommit(false);
			PreparedStatement st = connection.prepareStatement ("UPDATE PROFILSCDMMOBILE SET "
					+ "supervisionAcces=?"
	   			  	+ ",supervisionGererSeance=?"
					+ ",supervisionGererSeanceChangermode=?"
	   			  	+ ",supervisionPilotageSalle=?"
					+ ",supervisionCamera=?"
	   			  	+ ",contenuAcces=?"
	   			  	+ ",contenuTransferer=?"
	   			  	+ ",contenuAnnulerTransfert=?"
	   			  	+ ",contenuTransfertVersSalle=?"
	   			  	+ ",contenuTransfertVersLibrairie=?"
	   			  	+ ",contenuSupprimerContenu=?"
	   			  	+ ",contenuCreerPlaylist=?"
	   			  	+ ",contenuModifierPlaylist=?"
	   			  	+ ",contenuSupprimerPlaylist=?"
	   			  	+ ",contenuCreerPack=?"
	   			  	+ ",contenuModifierPack=?"
	   			  	+ ",contenuSupprimerPack=?"
	   			  	+ ",contenuCreerModele=?"
	   			  	+ ",contenuModifierModele=?"
	   			  	+ ",contenuSupprimerModele=?"
	   			  	+ ",planificationAcces=?"
	   			  	+ ",planificationCreerSeance=?"
	   			  	+ ",planificationModifierSeance=?"
	   			  	+ ",planificationSupprimerSeance=?"
	   			  	+ ",kdmAcces=?"
	   			  	+ ",kdmSupprimer=?"
	   			  	+ ",kdmTransferer=?"
	   			  	+ ",kdmImporterExporter=?"
	   			  	+ ",kdmRecevoir=?"
	   			  	+ " WHERE ID=?;");
			st.setBoolean (1, userProfileCDMMobile.getSupervisionAccess ());
			st.setBoolean (2, userProfileCDMMobile.getSupervisionManageShow ());
			st.setBoolean (3, userProfileCDMMobile.getSupervisionChangeScheduleMode ());
			st.setBoolean (4, userProfileCDMMobile.getSupervisionAuditoriumAutomation ());
			st.setBoolean (5, userProfileCDMMobile.getSupervisionCamera ());
			st.setBoolean (6, userProfileCDMMobile.getContentAccess ());
			st.setBoolean (7, userProfileCDMMobile.getContentDoTransfer ());
			st.setBoolean (8, userProfileCDMMobile.getContentCancelTransfer ());
			st.setBoolean (9, userProfileCDMMobile.getContentDoTransferToServer ());
			st.setBoolean (10, userProfileCDMMobile.getContentDoTransferToLibrarie ());
			st.setBoolean (11, userProfileCDMMobile.getContentDeleteContent ());
			st.setBoolean (12, userProfileCDMMobile.getContentCreatePlaylist ());
			st.setBoolean (13, userProfileCDMMobile.getContentModifyPlaylist ());
			st.setBoolean (14, userProfileCDMMobile.getContentDeletePlaylist ());
			st.setBoolean (15, userProfileCDMMobile.getContentCreatePack ());
			st.setBoolean (16, userProfileCDMMobile.getContentModifyPack ());
			st.setBoolean (17, userProfileCDMMobile.getContentDeletePack ());
			st.setBoolean (18, userProfileCDMMobile.getContentCreateTemplate ());
			st.setBoolean (19, userProfileCDMMobile.getContentModifyTemplate ());
			st.setBoolean (20, userProfileCDMMobile.getContentDeleteTemplate ());
			st.setBoolean (21, userProfileCDMMobile.getSchedulerAccess ());
			st.setBoolean (22, userProfileCDMMobile.getSchedulerCreateSession ());
			st.setBoolean (23, userProfileCDMMobile.getSchedulerModifySession ());
			st.setBoolean (24, userProfileCDMMobile.getSchedulerDeleteSession ());
			st.setBoolean (25, userProfileCDMMobile.getKDMAccess ());
			st.setBoolean (26, userProfileCDMMobile.getKDMDeleteKDM ());
			st.setBoolean (27, userProfileCDMMobile.getKDMTransferKDM ());
			st.setBoolean (28, userProfileCDMMobile.getKDMImportExportKDM ());
			st.setBoolean (29, userProfileCDMMobile.getKDMRetrieveKDM ());
			st.setInt (30, userProfileCDMMobile.getCode ());
			st.executeUpdate();
			st.close();
			connection.commit();
		} catch (Exception ex) {
			Database.rollbackConnection(connection);
			HypervisorDao.showError(ex, null);
			return false;
		} finally {
			Database.closeConnection(connection);
		}
		return true;
	}	;

	/***
	 * Mettre à jour un profil Distant CDM
	 * 
	 * @param userProfileCDMRemote
	 * @return true si OK sinon false
	 */
	private static boolean updateRemoteProfile (
    		Database database
    		, UserProfileCDMRemote userProfileCDMRemote) {
		// Updates the 17 settings of a CDM remote profile by id, then for image formats, sound
		// formats, playlists and macros deletes the stored rows and inserts the current ones. One
		// transaction covers all of it.
		Connection connection = null;
		try {
			connection = database.getConnection();
			connection.setAutoCommit(false);
			PreparedStatement st = connection.prepareStatement ("UPDATE PROFILSCDMREMOTE SET "
					+ "salle=?"
					+ ",volet=?"
					+ ",lampe=?"
					+ ",volume=?"
					+ ",mute=?"
					+ ",volumeMax=?"
					+ ",lumiereEcran=?"
					+ ",lumiereEcranAllumer=?"
					+ ",lumiereEcranEteindre=?"
					+ ",lumiereSalle=?"
					+ ",lumiereSalle0=?"
					+ ",lumiereSalle50=?"
					+ ",lumiereSalle100=?"
					+ ",lumiereSalle0Macros=?"
					+ ",lumiereSalle50Macros=?"
					+ ",lumiereSalle100Macros=?"
					+ ",avanceRecule=?"
					+ " WHERE id=?;");
			st.setInt (1, userProfileCDMRemote.getAuditorium());
			st.setBoolean (2,userProfileCDMRemote.getShutter ());
			st.setBoolean (3, userProfileCDMRemote.getLamp ());
			st.setBoolean (4,userProfileCDMRemote.getVolume ());
			st.setBoolean (5, userProfileCDMRemote.getMute ());
			st.setFloat (6, userProfileCDMRemote.getVolumeMax());
			st.setBoolean (7, userProfileCDMRemote.getScreenLight());
			st.setString (8, userProfileCDMRemote.getScreenLightOn());
			st.setString (9,userProfileCDMRemote.getScreenLightOff ());
			st.setBoolean (10, userProfileCDMRemote.getAuditoriumLight());
			st.setBoolean (11,userProfileCDMRemote.getAuditoriumLight0 ());
			st.setBoolean (12, userProfileCDMRemote.getAuditoriumLight50());
			st.setBoolean (13,userProfileCDMRemote.getAuditoriumLight100 ());
			st.setString (14, userProfileCDMRemote.getAuditoriumLight0Macros ());
			st.setString (15,userProfileCDMRemote.getAuditoriumLight50Macros ());
			st.setString (16, userProfileCDMRemote.getAuditoriumLight100Macros());
			st.setBoolean (17,userProfileCDMRemote.getForwardRewind ());
			st.setInt (18, userProfileCDMRemote.getCode());
			st.executeUpdate();
			st.close();
			
			// Child rows are always deleted first, so a null list leaves that table empty for this
			// profile.
			PreparedStatement std = connection.prepareStatement("DELETE FROM PROFILSCDMREMOTE_FORMATSIMAGE WHERE idProfilCDMRemote=?;");
			std.setInt(1, userProfileCDMRemote.getCode());
			std.executeUpdate();
			if (userProfileCDMRemote.getImageFormats() != null && userProfileCDMRemote.getImageFormats().size() > 0) {
				PreparedStatement sti = connection.prepareStatement("INSERT INTO PROFILSCDMREMOTE_FORMATSIMAGE (idFormat,idProfilCDMRemote) VALUES (?,?);");
				for (int i=0; i<userProfileCDMRemote.getImageFormats().size(); i++) {
					sti.setInt(1, userProfileCDMRemote.getImageFormats().get(i));
					sti.setInt(2, userProfileCDMRemote.getCode());
					sti.executeUpdate();					
				}
				sti.close();
			}

			PreparedStatement std2 = connection.prepareStatement("DELETE FROM PROFILSCDMREMOTE_FORMATSSON WHERE idProfilCDMRemote=?;");
			std2.setInt(1, userProfileCDMRemote.getCode());
			std2.executeUpdate();
			if (userProfileCDMRemote.getSoundFormats() != null && userProfileCDMRemote.getSoundFormats().size() > 0) {
				PreparedStatement sti = connection.prepareStatement("INSERT INTO PROFILSCDMREMOTE_FORMATSSON (idFormat,idProfilCDMRemote) VALUES (?,?);");
				for (int i=0; i<userProfileCDMRemote.getSoundFormats().size(); i++) {
					sti.setInt(1, userProfileCDMRemote.getSoundFormats().get(i));
					sti.setInt(2, userProfileCDMRemote.getCode());
					sti.executeUpdate();					
				}
				sti.close();
			}
			
			PreparedStatement std3 = connection.prepareStatement("DELETE FROM PROFILSCDMREMOTE_PLAYLISTS WHERE idProfilCDMRemote=?;");
			std3.setInt(1, userProfileCDMRemote.getCode());
			std3.executeUpdate();
			if (userProfileCDMRemote.getPlaylists() != null && userProfileCDMRemote.getPlaylists().size() > 0) {
				PreparedStatement sti = connection.prepareStatement("INSERT INTO PROFILSCDMREMOTE_PLAYLISTS (idPlaylist,idProfilCDMRemote) VALUES (?,?);");
				for (int i=0; i<userProfileCDMRemote.getPlaylists().size(); i++) {
					sti.setString(1, userProfileCDMRemote.getPlaylists().get(i));
					sti.setInt(2, userProfileCDMRemote.getCode());
					sti.executeUpdate();					
				}
				sti.close();
			}

			PreparedStatement std4 = connection.prepareStatement("DELETE FROM PROFILSCDMREMOTE_MACROS WHERE idProfilCDMRemote=?;");
			std4.setInt(1, userProfileCDMRemote.getCode());
			std4.executeUpdate();
			if (userProfileCDMRemote.getMacros() != null && userProfileCDMRemote.getMacros().size() > 0) {
				PreparedStatement sti = connection.prepareStatement("INSERT INTO PROFILSCDMREMOTE_MACROS (idMacros,typeMacros,nomMacros,isAutomation,idProfilCDMRemote) VALUES (?,?,?,?,?);");
				for (int i=0; i<userProfileCDMRemote.getMacros().size(); i++) {
					sti.setString(1, userProfileCDMRemote.getMacros().get(i).getId());
					sti.setString(2, userProfileCDMRemote.getMacros().get(i).getType());
					sti.setString(3, userProfileCDMRemote.getMacros().get(i).getName());
					sti.setBoolean(4, userProfileCDMRemote.getMacros().get(i).isAutomation());
					sti.setInt(5, userProfileCDMRemote.getCode());
					sti.executeUpdate();					
				}
				sti.close();
			}			
			connection.commit();
		} catch (Exception ex) {
			Database.rollbackConnection(connection);
			HypervisorDao.showError(ex, null);
			return false;
		} finally {
			Database.closeConnection(connection);
		}
		return true;
	}
	
	/***
	 * Supprimer un profil
	 * 
	 * @param database
	 * @param userProfile
	 * @return true si OK sinon false
	 */
	public static boolean deleteProfile (
			Database database
			, Coded userProfile) {
		// Soft delete: the profile's deleted flag and DELETEDATE are set, so loaders that filter
		// on deleted=false stop returning it while the row stays in place. Returns false for an
		// unknown profile type.
		boolean res = false;
		if (userProfile instanceof UserProfileTMS) {
			res = markTmsProfileDeleted (database, (UserProfileTMS) userProfile);
		} else if (userProfile instanceof UserProfileCDMMobile) {
			res = markMobileProfileDeleted (database, (UserProfileCDMMobile) userProfile);
		} else if (userProfile instanceof UserProfileCDMRemote) {
			res = markRemoteProfileDeleted (database, (UserProfileCDMRemote) userProfile);
		}
		return res;
	}
	
	/***
	 * Marquer comme supprimé un profil TMS
	 * 
	 * @param database
	 * @param userProfileTMS
	 * @return true si OK sinon false
	 */
	private static boolean markTmsProfileDeleted (
			Database database
			, UserProfileTMS userProfileTMS) {
		// Marks a TMS profile deleted with the current time as DELETEDATE; returns false after
		// rollback on failure.
		Connection connection = null;
		try {
			connection = database.getConnection();
			connection.setAutoCommit(false);
			PreparedStatement st = connection.prepareStatement ("UPDATE PROFILSTMS SET "
					+ "deleted=true"
					+ ",DELETEDATE=?"
					+" WHERE ID=?;");
			st.setTimestamp (1, new Timestamp (Calendar.getInstance ().getTimeInMillis ()));
			st.setInt (2, userProfileTMS.getCode());
			st.executeUpdate();
			st.close();
			connection.commit();
		} catch (Exception ex) {
			Database.rollbackConnection(connection);
			HypervisorDao.showError(ex, null);
			return false;
		} finally {
			Database.closeConnection(connection);
		}
		return true;
	}	;

	/***
	 * Marquer comme supprimé un profil Mobile CDM
	 * 
	 * @param database
	 * @param userProfileCDMMobile
	 * @return true si OK sinon false
	 */
	private static boolean markMobileProfileDeleted (
			Database database
			, UserProfileCDMMobile userProfileCDMMobile) {
		// Same soft delete for a CDM mobile profile.
		Connection connection = null;
		try {
			connection = database.getConnection();
			connection.setAutoCommit(false);
			PreparedStatement st = connection.prepareStatement ("UPDATE PROFILSCDMMOBILE SET "
					+ "deleted=true"
					+ ",DELETEDATE=?"
	   			  	+ " WHERE ID=?;");
			st.setTimestamp (1, new Timestamp (Calendar.getInstance ().getTimeInMillis ()));
			st.setInt (2, userProfileCDMMobile.getCode ());
			st.executeUpdate();
			st.close();
			connection.commit();
		} catch (Exception ex) {
			Database.rollbackConnection(connection);
			HypervisorDao.showError(ex, null);
			return false;
		} finally {
			Database.closeConnection(connection);
		}
		return true;
	}	;

	/***
	 * Marquer comme supprimé un profil Distant CDM
	 * 
	 * @param database
	 * @param userProfileCDMRemote
	 * @return true si OK sinon false
	 */
	private static boolean markRemoteProfileDeleted (
    		Database database
    		, UserProfileCDMRemote userProfileCDMRemote) {
		// Same soft delete for a CDM remote profile.
		Connection connection = null;
		try {
			connection = database.getConnection();
			connection.setAutoCommit(false);
			PreparedStatement st = connection.prepareStatement ("UPDATE PROFILSCDMREMOTE SET "
					+ "deleted=true"
					+ ",DELETEDATE=?"
	   			  	+ " WHERE ID=?;");
			st.setTimestamp (1, new Timestamp (Calendar.getInstance ().getTimeInMillis ()));
			st.setInt (2, userProfileCDMRemote.getCode ());
			st.executeUpdate();
			st.close();
			connection.commit();
		} catch (Exception ex) {
			Database.rollbackConnection(connection);
			HypervisorDao.showError(ex, null);
			return false;
		} finally {
			Database.closeConnection(connection);
		}
		return true;
	}

	/**
	 * Accès aux données des planifications, comptes utilisateurs et profils.
	 *
	 */

	public static ArrayList<UserAccount> loadUserAccounts(Database database) {

		// Loads the accounts not marked deleted, ordered by login, attaches their TMS, CDM remote
		// and CDM mobile profiles by id, and for the mobile and remote profiles reads the first
		// matching PLANIFICATION_PROFIL row. Returns null on failure.
		Connection _connection = null;
		try {
			// Chargement des comptes utilisateurs
			_connection = database.getConnection();
			Statement _s = _connection.createStatement();
			ResultSet _rs = _s.executeQuery("SELECT id, login, dernierUtilise, idProfilTms, idProfilCDMRemote, idProfilCDMMobile FROM COMPTESUTILISATEURS WHERE deleted=false order by login;");
			
			String _requeteS = "SELECT LIMITEDATEDEBUT,DATEDEBUT,LIMITEDATEFIN,DATEFIN,LIMITEHEUREDEBUT,HEUREDEBUT,MINUTEDEBUT,LIMITEHEUREFIN,HEUREFIN,MINUTEFIN,JOURS FROM PLANIFICATION_PROFIL ";
			String _requeteWhereMobile = "WHERE IDCOMPTEUTILISATEUR=? AND IDPROFILCDMMOBILE=?;";
			String _requeteWhereRemote = "WHERE IDCOMPTEUTILISATEUR=? AND IDPROFILCDMREMOTE=?;";
			
			// loadAllProfiles runs once on its own connection; it never returns a CDM remote
			// profile, so getCdmRemoteProfile() stays null and the remote schedule branch below
			// does not run.
			ArrayList<Coded> _profils = loadAllProfiles(database);

			ArrayList<UserAccount> _userAccounts = new ArrayList<UserAccount>();
			while(_rs.next()) {
				UserAccount _ua = new UserAccount(_rs.getInt("id"), _rs.getString("login"));
				_ua.setLastUse(_rs.getBoolean("dernierUtilise"));
				// si ya des profils on les affecte.
				int _idTms = _rs.getInt("idProfilTms");
				int _idRemote = _rs.getInt("idProfilCDMRemote");
				int _idMobil = _rs.getInt("idProfilCDMMobile");
				// Every profile is compared with every account, so each account scan costs one
				// pass over the profile list.
				for(Coded _c : _profils) {
					if(_c instanceof UserProfileTMS && _c.getCode()==_idTms) {
						_ua.setTmsProfile((UserProfileTMS) _c);
					}
					if(_c instanceof UserProfileCDMRemote && _c.getCode()==_idRemote) {
						_ua.setCdmRemoteProfile((UserProfileCDMRemote) _c);
					}
					if(_c instanceof UserProfileCDMMobile && _c.getCode()==_idMobil) {
						_ua.setCdmMobileProfile((UserProfileCDMMobile) _c);
					}
				}

				// on charge les planifications et on les affecte si y a des profils
				if(_ua.getCdmMobileProfile()!=null) {
					PreparedStatement _stm = _connection.prepareStatement(_requeteS+_requeteWhereMobile);
					_stm.setInt(1, _ua.getId());
					_stm.setInt(2, _idMobil);
					ResultSet _rs2 = _stm.executeQuery();
					if(_rs2.next()) {
						UserProfileSchedule _planif = new UserProfileSchedule(_idMobil);
						_planif.setLimitByStartDate(_rs2.getBoolean("LIMITEDATEDEBUT"));
						_planif.setStartDate(_rs2.getDate("DATEDEBUT"));
						_planif.setLimitByEndDate(_rs2.getBoolean("LIMITEDATEFIN"));
						_planif.setEndDate(_rs2.getDate("DATEFIN"));
						_planif.setLimitByStartTime(_rs2.getBoolean("LIMITEHEUREDEBUT"));
						_planif.setStartHour(_rs2.getInt("HEUREDEBUT"));
						_planif.setStartMinute(_rs2.getInt("MINUTEDEBUT"));
						_planif.setLimitByEndTime(_rs2.getBoolean("LIMITEHEUREFIN"));
						_planif.setEndHour(_rs2.getInt("HEUREFIN"));
						_planif.setEndMinute(_rs2.getInt("MINUTEFIN"));
						// JOURS is a semicolon-separated list of seven booleans, as saveAccount
						// writes it. Example: "true;false;false;false;false;false;true" sets
						// indexes 0 and 6. Any part other than "true", case ignored, parses as
						// false; fewer than seven parts throws and the method returns null.
						String[] _jours = _rs2.getString("JOURS").split(";");
						boolean _joursb[] = new boolean[7];
						for(int i=0;i<7;i++) {
							_joursb[i]= Boolean.parseBoolean(_jours[i]);
						}
						_planif.setDays(_joursb);
						_ua.setCdmMobileSchedule(_planif);
					}
					_rs2.close();
				}
				if(_ua.getCdmRemoteProfile()!=null) {
					PreparedStatement _stm = _connection.prepareStatement(_requeteS+_requeteWhereRemote);
					_stm.setInt(1, _ua.getId());
					_stm.setInt(2, _idRemote);
					ResultSet _rs2 = _stm.executeQuery();
					if(_rs2.next()) {
						UserProfileSchedule _planif = new UserProfileSchedule(_idRemote);
						_planif.setLimitByStartDate(_rs2.getBoolean("LIMITEDATEDEBUT"));
						_planif.setStartDate(_rs2.getDate("DATEDEBUT"));
						_planif.setLimitByEndDate(_rs2.getBoolean("LIMITEDATEFIN"));
						_planif.setEndDate(_rs2.getDate("DATEFIN"));
						_planif.setLimitByStartTime(_rs2.getBoolean("LIMITEHEUREDEBUT"));
						_planif.setStartHour(_rs2.getInt("HEUREDEBUT"));
						_planif.setStartMinute(_rs2.getInt("MINUTEDEBUT"));
						_planif.setLimitByEndTime(_rs2.getBoolean("LIMITEHEUREFIN"));
						_planif.setEndHour(_rs2.getInt("HEUREFIN"));
						_planif.setEndMinute(_rs2.getInt("MINUTEFIN"));
						String[] _jours = _rs2.getString("JOURS").split(";");
						boolean _joursb[] = new boolean[7];
						for(int i=0;i<7;i++) {
							_joursb[i]= Boolean.parseBoolean(_jours[i]);
						}
						_planif.setDays(_joursb);
						_ua.setCdmRemoteSchedule(_planif);
					}
					_rs2.close();
				}
				
				_userAccounts.add(_ua);		
			}
			return _userAccounts;
		} catch (Exception e) {
			 HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(_connection);
		}
		return null;
	}

	/**
	 * Inserts an account with the MD5 hash of the password. A caller's connection is used and left
	 * open; either way this method commits and turns auto-commit back on. Returns false after
	 * rollback on failure.
	 */
	public static boolean createAccount(Database database, Connection connection, String login, String password) {
		Connection _connection = null;
		try {

			_connection = (connection == null) ? database.getConnection() : connection;

			_connection.setAutoCommit(false);
			PreparedStatement _ps = _connection.prepareStatement("INSERT INTO COMPTESUTILISATEURS (login,mdp) VALUES (?,?);");
			_ps.setString(1, login);
			_ps.setString(2, MD5.getHashString(password));
			_ps.executeUpdate();
			_ps.close();
			_connection.commit();
			_connection.setAutoCommit(true);
		} catch (Exception e) {
			Database.rollbackConnection(_connection);
			 HypervisorDao.showError(e, null);
			
			return false;
		
		} finally {
			if (connection == null) {
				Database.closeConnection(_connection);
			}
		}
		
		return true;
	}

	/**
	 * Sets an account's password to the MD5 hash of the new one. Connection, commit and failure
	 * handling are the same as createAccount.
	 */
	public static boolean updatePassword(Database database, Connection connection, int userAccountId, String password) {
		Connection _connection = null;
		try {
			_connection = (connection == null) ? database.getConnection() : connection;
			_connection.setAutoCommit(false);
			PreparedStatement _ps = _connection.prepareStatement("UPDATE COMPTESUTILISATEURS SET mdp=? WHERE id=?;");
			_ps.setString(1, MD5.getHashString(password));
			_ps.setInt(2, userAccountId);
			_ps.executeUpdate();
			_ps.close();
			_connection.commit();
			_connection.setAutoCommit(true);
		} catch (Exception e) {
			Database.rollbackConnection(_connection);
			 HypervisorDao.showError(e, null);
			
			return false;
		} finally {
			if (connection == null) {
				Database.closeConnection(_connection);
			}
		}
		return true;
	}

	/*
	 * sauvegarde les données associées à un compte utilisateur : - ses profils (null s'il n'y en a pas) - ses planifications s'il y en a.
	 */
	public static boolean saveAccount(Database database, UserAccount ua) {

		// In one transaction: writes the three profile ids, deletes every schedule of the account,
		// then inserts one row for the remote schedule and one for the mobile schedule when
		// present. The insert statement is reused, and every parameter is set again before each
		// execute.
		Connection _connection = null;

		try {
			// Attribution des profils à l'user account dans le tableau
			// COMPTESUTILISATEURS ... idProfilCDMMobile, idProfilCDMRemote etc
			_connection = database.getConnection();
			_connection.setAutoCommit(false);

			PreparedStatement _psUpdateProfils = _connection
					.prepareStatement("UPDATE COMPTESUTILISATEURS SET idProfilTms=?, idProfilCDMRemote=?, idProfilCDMMobile=? where id=? ;");

			// Code 0 is treated like no profile and stored as NULL.
			if (ua.getTmsProfile() == null || ua.getTmsProfile().getCode() == 0) {
				_psUpdateProfils.setNull(1, Types.INTEGER);
			} else {
				_psUpdateProfils.setInt(1, ua.getTmsProfile().getCode());
			}

			if (ua.getCdmRemoteProfile() == null || ua.getCdmRemoteProfile().getCode() == 0) {
				_psUpdateProfils.setNull(2, Types.INTEGER);
			} else {
				_psUpdateProfils.setInt(2, ua.getCdmRemoteProfile().getCode());
			}
			if (ua.getCdmMobileProfile() == null || ua.getCdmMobileProfile().getCode() == 0) {
				_psUpdateProfils.setNull(3, Types.INTEGER);
			} else {
				_psUpdateProfils.setInt(3, ua.getCdmMobileProfile().getCode());
			}
			_psUpdateProfils.setInt(4, ua.getId());
			_psUpdateProfils.executeUpdate();
			
			// Delete/Insert des planifs.
			
			int _iduser = ua.getId();
			UserProfileSchedule _ptbschedule = ua.getCdmRemoteSchedule();
			UserProfileSchedule _mschedule = ua.getCdmMobileSchedule();

			// DELETE de toutes les planif de l'user.
			PreparedStatement _prep = _connection.prepareStatement("DELETE FROM PLANIFICATION_PROFIL WHERE IDCOMPTEUTILISATEUR=?;");
			_prep.setInt(1, _iduser);
			_prep.executeUpdate();
			_prep.close();

			// INSERT des planif présentes.
			_prep = _connection
					.prepareStatement("INSERT INTO PLANIFICATION_PROFIL (IDCOMPTEUTILISATEUR,IDPROFILCDMMOBILE,IDPROFILCDMREMOTE,LIMITEDATEDEBUT,DATEDEBUT,LIMITEDATEFIN,DATEFIN,LIMITEHEUREDEBUT,HEUREDEBUT,MINUTEDEBUT,LIMITEHEUREFIN,HEUREFIN,MINUTEFIN,JOURS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
			// Planification du profil CDM Remote
			if (_ptbschedule != null) {
				// Remote row: IDPROFILCDMMOBILE is NULL and IDPROFILCDMREMOTE holds the profile
				// id; the mobile row below swaps them.
				_prep.setInt(1, _iduser);
				_prep.setNull(2, Types.INTEGER);
				_prep.setInt(3, _ptbschedule.getProfileId());
				// si limite de date de dbt.
				_prep.setBoolean(4, _ptbschedule.getLimitByStartDate());
				// si ona la date de debut on l'indique
				if (_ptbschedule.getLimitByStartDate()) {
					_prep.setDate(5, new java.sql.Date((_ptbschedule.getStartDate().getTime())));
				}
				// date de debut pas cochée on met à null.
				else {
					_prep.setNull(5, Types.DATE);
				}
				// si limite de date de fin.
				_prep.setBoolean(6, _ptbschedule.getLimitByEndDate());
				// si ona la date de fin on l'indique
				if (_ptbschedule.getLimitByEndDate()) {
					_prep.setDate(7, new java.sql.Date((_ptbschedule.getEndDate().getTime())));
				}
				// date de fin pas cochée on met à null.
				else {
					_prep.setNull(7, Types.DATE);
				}
				// si limite de heure de debut
				_prep.setBoolean(8, _ptbschedule.getLimitByStartTime());
				// si ona l'heure de debut on l'indique
				if (_ptbschedule.getLimitByStartTime()) {
					_prep.setInt(9, _ptbschedule.getStartHour());
					_prep.setInt(10, _ptbschedule.getStartMinute());
				}
				// heure de debut pas cochée on met à null.
				else {
					_prep.setNull(9, Types.INTEGER);
					_prep.setNull(10, Types.INTEGER);
				}
				// si limite de heure de fin
				_prep.setBoolean(11, _ptbschedule.getLimitByEndTime());
				// si ona l'heure de fin on l'indique
				if (_ptbschedule.getLimitByEndTime()) {
					_prep.setInt(12, _ptbschedule.getEndHour());
					_prep.setInt(13, _ptbschedule.getEndMinute());
				}
				// heure de fin pas cochée on met à null.
				else {
					_prep.setNull(12, Types.INTEGER);
					_prep.setNull(13, Types.INTEGER);
				}
				// JOURS is built from the seven day flags joined with ";", for example
				// true;false;false;false;false;false;true; getDays() needs at least seven entries.
				String _jours = "";
				for (int i = 0; i < 7; i++) {
					if (i == 0) {
						_jours = String.valueOf(_ptbschedule.getDays()[i]);
					} else {
						_jours += ";" + String.valueOf(_ptbschedule.getDays()[i]);
					}
				}
				_prep.setString(14, _jours);

				_prep.executeUpdate();
			}
			if (_mschedule != null) {
				_prep.setInt(1, _iduser);
				_prep.setInt(2, _mschedule.getProfileId());
				_prep.setNull(3, Types.INTEGER);
				// si limite de date de dbt.
				_prep.setBoolean(4, _mschedule.getLimitByStartDate());
				// si ona la date de debut on l'indique
				if (_mschedule.getLimitByStartDate()) {
					_prep.setDate(5, new java.sql.Date((_mschedule.getStartDate().getTime())));
				}
				// date de debut pas cochée on met à null.
				else {
					_prep.setNull(5, Types.DATE);
				}
				// si limite de date de fin.
				_prep.setBoolean(6, _mschedule.getLimitByEndDate());
				// si ona la date de fin on l'indique
				if (_mschedule.getLimitByEndDate()) {
					_prep.setDate(7, new java.sql.Date((_mschedule.getEndDate().getTime())));
				}
				// date de fin pas cochée on met à null.
				else {
					_prep.setNull(7, Types.DATE);
				}
				// si limite de heure de debut
				_prep.setBoolean(8, _mschedule.getLimitByStartTime());
				// si ona l'heure de debut on l'indique
				if (_mschedule.getLimitByStartTime()) {
					_prep.setInt(9, _mschedule.getStartHour());
					_prep.setInt(10, _mschedule.getStartMinute());
				}
				// heure de debut pas cochée on met à null.
				else {
					_prep.setNull(9, Types.INTEGER);
					_prep.setNull(10, Types.INTEGER);
				}
				// si limite de heure de fin
				_prep.setBoolean(11, _mschedule.getLimitByEndTime());
				// si ona l'heure de fin on l'indique
				if (_mschedule.getLimitByEndTime()) {
					_prep.setInt(12, _mschedule.getEndHour());
					_prep.setInt(13, _mschedule.getEndMinute());
				}
				// heure de fin pas cochée on met à null.
				else {
					_prep.setNull(12, Types.INTEGER);
					_prep.setNull(13, Types.INTEGER);
				}
				String _jours = "";
				for (int i = 0; i < 7; i++) {
					if (i == 0) {
						_jours = String.valueOf(_mschedule.getDays()[i]);
					} else {
						_jours += ";" + String.valueOf(_mschedule.getDays()[i]);
					}
				}
				_prep.setString(14, _jours);

				_prep.executeUpdate();
			}
			_connection.commit();
		} catch (Exception e) {
			Database.rollbackConnection(_connection);
			 HypervisorDao.showError(e, null);
			
			return false;
		} finally {
			Database.closeConnection(_connection);
		}
		return true;
	}

	/*
	 * delete un compte utilisateur.
	 */
	public static boolean deleteAccount(Database database, UserAccount u) {

		// Returns false after rollback when the update fails; the account row itself stays in the
		// table.
		Connection _c = null;
		try {
			// Suppression logique : le compte est marqué deleted avec sa date
			// de suppression.
			_c = database.getConnection();
			_c.setAutoCommit(false);
			PreparedStatement _ps = _c.prepareStatement("UPDATE COMPTESUTILISATEURS SET deleted=true,DELETEDATE=? WHERE id = ?;");
			Timestamp _currentime = new Timestamp(Calendar.getInstance().getTimeInMillis());
			_ps.setTimestamp(1, _currentime);
			_ps.setInt(2, u.getId());
			_ps.executeUpdate();

			_c.commit();

		} catch (Exception e) {
			Database.rollbackConnection(_c);
			 HypervisorDao.showError(e, null);
			
			return false;
		} finally {
			Database.closeConnection(_c);
		}
		return true;
	}

	/*
	 * enregistre un log pour une intervention dans la table LOGS_UTILISATEURS.
	 */
	public static void logAction(Database database, String ipUser, UserAccount u, String nomDeLAppli, String module, String actionEnEd) {

		// u peut être null : le log est alors fait au nom du compte admin.

		Connection _c = null;
		// Inserts a LOGS_UTILISATEURS row. A null account is replaced by id 0 with the admin
		// login. The account's profile for the named application fills one of the three profile id
		// columns and the profile name; with no profile all three are NULL and the name is
		// "Admin", "CDS" or NULL, depending on isAdmin and isService.
		try {

			if (u == null) {
				u = new UserAccount(0, UserAccount.LOGIN_ADMIN);
			}

			// profil du compte pour l'application, peut être null
			Coded profil = u.getProfileByName(nomDeLAppli);

			_c = database.getConnection();
			_c.setAutoCommit(false);
			PreparedStatement _ps = _c
					.prepareStatement("INSERT INTO LOGS_UTILISATEURS (IDCOMPTEUTILISATEUR,IPUSER,NOMCOMPTE,IDPROFILTMS,IDPROFILCDMREMOTE,IDPROFILCDMMOBILE,NOMPROFIL,NOMAPPLICATION,MODULE,ACTION) VALUES (?,?,?,?,?,?,?,?,?,?);");
			_ps.setInt(1, u.getId());
			_ps.setString(2, ipUser);
			_ps.setString(3, u.getLogin());

			if (profil == null) {
				// donc on ecrit nulls
				_ps.setNull(4, Types.INTEGER);
				_ps.setNull(5, Types.INTEGER);
				_ps.setNull(6, Types.INTEGER);
				if (u.isAdmin()) {
					_ps.setString(7, "Admin");
				} else if (u.isService()) {
					_ps.setString(7, "CDS");
				} else {
					_ps.setNull(7, Types.VARCHAR);
				}

			} else {
				if (profil instanceof UserProfileTMS) {
					_ps.setInt(4, profil.getCode());
					_ps.setNull(5, Types.INTEGER);
					_ps.setNull(6, Types.INTEGER);
				} else if (profil instanceof UserProfileCDMRemote) {
					_ps.setNull(4, Types.INTEGER);
					_ps.setInt(5, profil.getCode());
					_ps.setNull(6, Types.INTEGER);
				} else if (profil instanceof UserProfileCDMMobile) {
					_ps.setNull(4, Types.INTEGER);
					_ps.setNull(5, Types.INTEGER);
					_ps.setInt(6, profil.getCode());
				}

				_ps.setString(7, profil.getName());
			}

			_ps.setString(8, nomDeLAppli);

			_ps.setString(9, module);

			_ps.setString(10, actionEnEd);

			_ps.executeUpdate();
			_ps.close();
			_c.commit();

		} catch (Exception e) {
			Database.rollbackConnection(_c);
			 HypervisorDao.showError(e, null);
			
			return;
		} finally {
			Database.closeConnection(_c);
		}
	}

	/**
	 * Sets the admin password and turns user management on for this cinema: the admin account's
	 * password is updated, or the account is created, then gestionUtilisateur is set to true for
	 * facade.getCode(). Both helpers commit and turn auto-commit back on themselves, so the admin
	 * change is already committed when the cinema update runs.
	 */
	static boolean verifyLogin(Database database, TmsModelFacade facade, String password) {

		Connection _c = null;
		try {
			_c = database.getConnection();
			_c.setAutoCommit(false);

			PreparedStatement _pstm = _c.prepareStatement("SELECT id FROM comptesUtilisateurs WHERE login=?;");
			_pstm.setString(1, UserAccount.LOGIN_ADMIN);
			ResultSet _rs = _pstm.executeQuery();
			if (_rs.next()) {
				boolean _ok = updatePassword(database, _c, _rs.getInt("id"), password);
				_rs.close();
				_pstm.close();
				if (!_ok) {
					return false;
				}
			} else {
				boolean _ok = createAccount(database, _c, UserAccount.LOGIN_ADMIN, password);
				_rs.close();
				_pstm.close();
				if (!_ok) {
					return false;
				}
			}

			PreparedStatement _ps = _c.prepareStatement("UPDATE cinema SET gestionUtilisateur=true WHERE CodeCinema=?;");
			_ps.setString(1, facade.getCode());
			_ps.executeUpdate();
			_ps.close();

			_c.commit();
			_c.setAutoCommit(true);
		} catch (Exception e) {
			Database.rollbackConnection(_c);
			 HypervisorDao.showError(e, null);
			 
			return false;
		} finally {
			Database.closeConnection(_c);
		}
		return true;
	}

	/**
	 * Compares the stored value with the candidate's MD5 hash, then with its SHA-1 hex. Any
	 * failure returns false, including an unknown id, where next() is false and getString throws,
	 * and a NULL stored password.
	 */
	public static boolean verifyPassword(Database database, Integer iduser, String pwdCandidate) {
		Connection _connection = null;
		try {
			_connection = database.getConnection();
			PreparedStatement _prep = _connection.prepareStatement("SELECT mdp FROM COMPTESUTILISATEURS WHERE id=?");
			_prep.setInt(1, iduser);
			ResultSet _rs = _prep.executeQuery();
			_rs.next();
			String _mdpDb = _rs.getString("mdp");
			_rs.close();
			_prep.close();
			// le mot de passe stocké peut avoir l'un ou l'autre des deux hachages

			if (_mdpDb.equals(MD5.getHashString(pwdCandidate))) {
				return true;
			}
			else if (_mdpDb.equals(TextUtils.sha1Hex(pwdCandidate))) {
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			 HypervisorDao.showError(e, null);
			 
			return false;
		} finally {
			Database.closeConnection(_connection);
		}

	}

	/**
	 * Sets gestionUtilisateur back to false for this cinema code; returns false after rollback on
	 * failure.
	 */
	public static boolean logout(Database database, TmsModelFacade facade) {

		Connection _c = null;
		try {
			_c = database.getConnection();
			_c.setAutoCommit(false);
			PreparedStatement _ps = _c.prepareStatement("UPDATE cinema SET gestionUtilisateur=false WHERE CodeCinema=?;");
			_ps.setString(1, facade.getCode());
			_ps.executeUpdate();
			_ps.close();
			_c.commit();
		} catch (Exception e) {
			Database.rollbackConnection(_c);
			 HypervisorDao.showError(e, null);
			 
			return false;
		} finally {
			Database.closeConnection(_c);
		}
		return true;
	}

	/**
	 * True when an account that is not deleted has this login and this password (either hash).
	 */
	public static boolean isValidLogin(Database database, Connection connection, String login, String password) {
		// The id lookup uses the caller's connection when given, and verifyPassword then opens its
		// own. An unknown login gives false without a password check; with duplicate logins only
		// the first row's id is checked.
		Connection _c = null;
		Integer id = null;
		try {
			_c = connection == null ? database.getConnection() : connection;
			PreparedStatement _ps = _c.prepareStatement("SELECT id FROM comptesUtilisateurs WHERE login=? AND deleted=false;");
			_ps.setString(1, login);
			ResultSet _rs = _ps.executeQuery();
			if (_rs.next()) {
				id = _rs.getInt("id");
			}
			_rs.close();
			_ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
			return false;
		} finally {
			if (connection == null) {
				Database.closeConnection(_c);
			}
		}
		return id != null && verifyPassword(database, id, password);
	}


	/**
	 * Removes the schedules of the room (of every room when salle is null) that started before
	 * today, then, with orphans, the ticketing playlists and display properties that no schedule
	 * uses any more.
	 */
	public static void cleanSchedules(Database database, Salle salle, boolean orphans) {
		// The cut-off is midnight at the start of today in the default time zone: a show at 23:30
		// yesterday is deleted, one at 00:00 today is kept.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		Connection connection = null;
		try {
			connection = database.getConnection();
			PreparedStatement statement;
			if (salle == null) {
				statement = connection.prepareStatement("DELETE FROM schedule WHERE date < ?;");
				statement.setTimestamp(1, new Timestamp(today.getTimeInMillis()));
			} else {
				statement = connection.prepareStatement("DELETE FROM schedule WHERE codeSalle=? AND date < ?;");
				statement.setString(1, salle.getName2());
				statement.setTimestamp(2, new Timestamp(today.getTimeInMillis()));
			}
			statement.executeUpdate();
			statement.close();
			HypervisorDao.setSchedule(database, connection, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}
		// Orphan cleanup runs even when the delete above failed, each step on its own connection.
		if (orphans) {
			deleteOrphanPlaylists(database);
			deleteOrphanDisplayProperties(database);
		}
	}

}
