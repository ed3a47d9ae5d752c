package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.modele.ActionKey;
import fr.ralvedor.tms.modele.ActionSettings;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.Salle;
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

// Database access for the room actions and the KDM inventory, plus the verification and upload state of a KDM.
public class ScheduleDao {

	private boolean verified;
	private boolean enabled2;
	private TimedEntry kdm;
	
	/**
	 * Reads every configured action keyed by room and action code. On a database error the error
	 * is shown and the map holds whatever rows were read before it.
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
			rs = statement.executeQuery(qry);

			while (rs.next() == true) {
				ActionKey actionKey = new ActionKey(rs.getString("CodeSalle"),
						rs.getString("CodeAction"));
				ActionSettings action = null;
				// A wave path selects the sound form of the action; without one, the address and
				// ASCII columns are used instead.
				if (rs.getString("cheminWave") == null) {
					action = new ActionSettings(rs.getString("TypeAction"),
							rs.getString("Adresse"), rs.getString("ASCII"));
				} else {
					action = new ActionSettings(rs.getString("TypeAction"),
							rs.getString("cheminWave"));
				}

				actions.put(actionKey, action);
			}

			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}

		return actions;
	}

	/**
	 * Replaces the whole actions table: the delete and every insert share one transaction, so a
	 * failure rolls back to the previous contents instead of leaving the table half rewritten.
	 */
	public static void saveActions(Database db, HashMap<ActionKey, ActionSettings> actions) {
		Connection connection = null;
		try {
			connection = db.getConnection();
			connection.setAutoCommit(false);
			PreparedStatement deleteRequest = connection
					.prepareStatement("DELETE FROM actions;");
			deleteRequest.executeUpdate();

			PreparedStatement insertRequest = connection
					.prepareStatement("INSERT INTO actions (CodeAction, CodeSalle, TypeAction, Adresse, ASCII, cheminWave) VALUES (?, ?, ?, ?, ?, ?);");

			for (Map.Entry<ActionKey, ActionSettings> action : actions.entrySet()) {
				ActionKey actionKey = action.getKey();
				ActionSettings actionName = action.getValue();

				insertRequest.setString(1, actionKey.getActionCode());
				String roomCode = actionKey.getRoomCode();
				// An empty room code means the key only carries a room number, which is resolved
				// on the same connection inside the open transaction.
				if ("".equals(roomCode)) {
					roomCode = RoomDao.getRoomCodeByNumber(db, connection,
							actionKey.getRoomNumber());
				}
				insertRequest.setString(2, roomCode);
				insertRequest.setString(3, actionName.getType());
				insertRequest.setString(4, actionName.getAddress());
				insertRequest.setString(5, actionName.getAscii());
				insertRequest.setString(6, actionName.getWavePath());
				insertRequest.executeUpdate();
			}

			connection.commit();
		} catch (Exception e) {
			Database.rollbackConnection(connection);
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}
	}

	public ScheduleDao(TimedEntry kdm, boolean verified, boolean enabled) {
		this.kdm = kdm;
		this.verified = verified;
		enabled2 = false;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = true;
	}

	public boolean isUploaded() {
		return enabled2;
	}

	public void setUploaded(boolean enabled) {
		enabled2 = true;
	}

	public TimedEntry getKdm() {
		return kdm;
	}

	/**
	 * Builds one group per target, including a group with an empty list when a target has no KDM
	 * rows. A null filter covers every room and library; otherwise only the target whose id equals
	 * the filter's id is kept.
	 */
	public static ArrayList<ItemGroup> loadGroups(Database db, ServerTarget targetFilter, MainTMS mainTms) {
		ArrayList<ItemGroup> result = new ArrayList<ItemGroup>();
		Connection connection = null;
		try {
			connection = db.getConnection();
			ArrayList<ServerTarget> targets = new ArrayList<ServerTarget>();
			if (targetFilter == null) {
				// Without mainTms the rooms and libraries are read from the database on this
				// connection.
				ArrayList<Salle> salles = mainTms != null ? mainTms.getSalles()
						: RoomDao.loadRooms(db, connection);
				ArrayList<ServerConfig> libs = mainTms != null ? mainTms.getLibrairies()
						: loadLibrairies(db, connection);
				targets.addAll(salles);
				targets.addAll(libs);
			} else if (targetFilter instanceof Salle) {
				targets
						.addAll(mainTms != null ? mainTms.getSalles()
								: RoomDao.loadRooms(db, connection));
			} else if (targetFilter instanceof ServerConfig) {
				targets.addAll(mainTms != null ? mainTms.getLibrairies()
						: loadLibrairies(db, connection));
			}

			for (final ServerTarget target : targets) {
				if (targetFilter != null
						&& !target.getId().equals(targetFilter.getId()))
					continue;

				PreparedStatement statement;
				if (target instanceof Salle) {
					statement = connection
							.prepareStatement("SELECT CPLid, KDMid, DateDebut, DateFin, NomCPL, CheminKDM, NumeroSerieSalle, CheminFTP, kdminstallee FROM inventairekdm WHERE CodeSalle=?;");
				} else { // Instanceof ServerConfig
					statement = connection
							.prepareStatement("SELECT CPLid, KDMid, DateDebut, DateFin, NomCPL, CheminKDM, NumeroSerieSalle, CheminFTP, kdminstallee FROM inventairekdm WHERE librairieId=?;");
				}
				statement.setString(1, target.getId());
                ResultSet rs = statement.executeQuery();

                ArrayList<ScheduleRequest> groupedItem = new ArrayList<ScheduleRequest>();

                while (rs.next() == true) {
                    LabelValue label = new LabelValue(rs.getString("KDMid"));
                    EncodedText id = new EncodedText(rs.getString("CPLid"));
                    String title = rs.getString("NomCPL");
                    Timestamp showDate1 = rs.getTimestamp("DateDebut");
                    Timestamp showDate2 = rs.getTimestamp("DateFin");
                    String cheminKdm = rs.getString("CheminKDM");
                    String serialNumber = rs.getString("NumeroSerieSalle");
                    ScheduleRequest item = new ScheduleRequest(label, id, title, showDate1, showDate2, cheminKdm, serialNumber);
                    item.setNotes(rs.getString("CheminFTP"));
                    item.setActive(rs.getBoolean("kdminstallee"));
                    groupedItem.add(item);
                }

                rs.close();

                // A room group carries its id in the second argument and a library group in the
                // third; the other is null.
                ItemGroup group = target instanceof Salle ? new ItemGroup(groupedItem, target.getId(), null) : new ItemGroup(groupedItem, null, target.getId());
				result.add(group);
			}

		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}

		return result;
	}



    public static void insertKdm(Database db, ServerTarget target, String compositionId,
                                 String id, Date startTime, Date endTime, String cheminKdm,
                                 String serialNumber, String cheminFtp, boolean kdmInstalle) {
        Connection connection = null;
        try {
            connection = db.getConnection();
            connection.setAutoCommit(false);

            // Runs on this same connection, so the row already held for this KDM and target is
            // removed before the insert and a repeated call replaces it instead of adding a second
            // one.
            deleteKdm(db, connection, id, target);

            PreparedStatement sql;
            if (target instanceof Salle) {
                sql = connection
                        .prepareStatement("INSERT INTO inventairekdm (CodeSalle, CPLid, KDMid, DateDebut, DateFin, NomCPL, CheminKDM, NumeroSerieSalle, KdmInstallee) VALUES (?, ?, ?, ?, ?, ? , ?, ?, ?);");
            } else {
                sql = connection
                        .prepareStatement("INSERT INTO inventairekdm (librairieId, CPLid, KDMid, DateDebut, DateFin, NomCPL, CheminKDM, NumeroSerieSalle, KdmInstallee) VALUES (?, ?, ?, ?, ?, ? , ?, ?, ?);");
            }
            sql.setString(1, target.getId());
            sql.setString(2, compositionId);
            sql.setString(3, id);
            // A null start or end date is stored as SQL NULL rather than rejected.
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

            // Called only after the insert is committed, on the same connection.
            HypervisorDao.setInventaireKdm(db, connection, false);
        } catch (Exception e) {
            Database.rollbackConnection(connection);
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
    }

	/**
	 * A null target deletes only the rows for this KDM that belong to neither a room nor a
	 * library. Any target that is not a Salle is matched on librairieId.
	 */
	public static void deleteKdm(Database db, Connection connection,
			String id, ServerTarget target) {
		// Only a connection opened here is closed here
		Connection activeConnection = null;
		try {
			// A caller's connection is reused so the delete joins its work; autocommit is turned
			// off and a commit is issued on that connection either way.
			activeConnection = connection == null ? db.getConnection() : connection;
			activeConnection.setAutoCommit(false);

			PreparedStatement sql;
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
			if (target != null)
				sql.setString(2, target.getId());
			sql.executeUpdate();
			sql.close();

			activeConnection.commit();

			// Called only after the delete is committed, on the connection that did the delete.
			HypervisorDao.setInventaireKdm(db, activeConnection, false);
		} catch (Exception e) {
			Database.rollbackConnection(activeConnection);
			HypervisorDao.showError(e, null);
		} finally {
			// A connection supplied by the caller stays open for the caller to close.
			if (connection == null)
				Database.closeConnection(activeConnection);
		}
	}

	/**
	 * Removes every inventory row of one target. The target must not be null, and anything that is
	 * not a Salle is matched on LibrairieId.
	 */
	public static void deleteKdmsFor(Database db, Connection connection,
			ServerTarget target) {
		// Only a connection opened here is closed here
		Connection activeConnection = null;
		try {
			activeConnection = connection == null ? db.getConnection() : connection;
			activeConnection.setAutoCommit(false);

			String stringSql1;
			if (target instanceof Salle) {
				stringSql1 = "DELETE FROM inventairekdm WHERE codeSalle=?;";
			} else {
				stringSql1 = "DELETE FROM inventairekdm WHERE LibrairieId=?;";
			}
			PreparedStatement sql = activeConnection.prepareStatement(stringSql1);
			sql.setString(1, target.getId());
			sql.executeUpdate();
			sql.close();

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
	 * Returns the first row for this KDM id, or null when there is none or the query fails. The
	 * result keeps the id passed in.
	 */
	public static ScheduleRequest findKdm(Database db, LabelValue id) {
		Connection connection = null;
		PreparedStatement sql = null;
		ScheduleRequest result = null;
		try {
			connection = db.getConnection();
			final String stringSql1 = "SELECT CPLid, CodeSalle, LibrairieId, DateDebut, DateFin, NomCPL, CheminKDM, NumeroSerieSalle FROM inventairekdm WHERE KDMid=?;";
			sql = connection.prepareStatement(stringSql1);
			sql.setString(1, id.toString());
			ResultSet rs = sql.executeQuery();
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
	 * Gives one entry per inventory row for this KDM, so a KDM held several times yields several
	 * entries.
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
			// Rooms come from mainTms when it is available, otherwise from the database on the
			// same connection.
			while (rs.next() == true) {
				final String code = rs.getString("CodeSalle");
				if (mainTms != null) {
					result.add(mainTms.findSalle(code));
				} else {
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
	 * Gives one library per inventory row for this KDM, loaded on the same connection.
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
				ServerConfig lib = loadLibrairie(db, connection, librairieId);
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
	 * Path of the KDM as stored for one library; null when that library holds no row for it or the
	 * query fails. Only the first matching row is read.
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
			sql.setString(2, serv.getId());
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

	public static ArrayList<KdmEntry> loadAllRows(Database db, MainTMS mainTms) {
		Connection connection = null;
		ArrayList<KdmEntry> result = new ArrayList<KdmEntry>();
		try {
			connection = db.getConnection();
        	final String qry = 
        			"SELECT KDMid, CPLid, CodeSalle, LibrairieId, DateDebut, DateFin, NomCPL,"
        			+ "CheminKDM, NumeroSerieSalle, kdmInstallee, cheminFTP, salleInactive, "
        			+ " CASE WHEN i.codesalle is null then false else true end "
        			+ " as contenuPresent "
        			+ "FROM inventairekdm k left join inventaire i on k.cplid = i.cplid and k.codesalle=i.codesalle"
        	        + "\tWHERE k.codesalle is not null or k.codesalle is null and k.librairieid is null order by NomCPL,DateDebut,kdmid;";

            final PreparedStatement statement = connection
					.prepareStatement(qry);
			ResultSet rs = statement.executeQuery();
			while (rs.next() == true) {
                final String title = rs.getString("NomCPL");
                final Timestamp startTime = rs.getTimestamp("DateDebut");
                final Timestamp endTime = rs.getTimestamp("DateFin");
                final String cheminKdm = rs.getString("CheminKDM");
                final String serialNumber = rs.getString("NumeroSerieSalle");
                // mainTms must be non-null whenever a row has a serial number; rows without one
                // get no room.
                Salle s = null;
                if (serialNumber != null) {
                    // The licence state decides the second argument passed to findSalleBySerial.
                    if (LicenceChecker.isDisconnected()) {
                        s = mainTms.findSalleBySerial(serialNumber, true);
                    } else {
                        s = mainTms.findSalleBySerial(serialNumber, false);
                    }
                }
                File f = null;
                if (cheminKdm != null) {
                    f = new File(cheminKdm);
                }
                KdmEntry kdm = new KdmEntry(f, rs.getString("KDMid"), rs.getString("CPLid"), title, startTime, endTime, serialNumber, s);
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

	public static ArrayList<LabelValue> loadKdmIds(Database db) {
		Connection connection = null;
		ArrayList<LabelValue> result = new ArrayList<LabelValue>();
		ResultSet rs = null;
		try {
			connection = db.getConnection();
			// Same join, filter and order as loadAllRows, so the ids come back in the same order
			// as those rows.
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
	 * Returns null when the room has no inventory row or the query fails; otherwise the flag of
	 * the first row returned.
	 */
	public static Boolean isSalleInactive(Database db, Salle salle) {
		Connection connection = null;
		Boolean inactiveSalleState = null;
		PreparedStatement sql = null;
		try {
			connection = db.getConnection();
			sql = connection.prepareStatement("SELECT salleInactive FROM inventairekdm WHERE codeSalle=?;");
			sql.setString(1, salle.getId());
			ResultSet rs = sql.executeQuery();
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
}
