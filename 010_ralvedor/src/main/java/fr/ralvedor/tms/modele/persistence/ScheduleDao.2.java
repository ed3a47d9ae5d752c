package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.LicenceChecker;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

// Reads and writes library records, KDM records and the path of a CPL on a target.
public class ScheduleDao {

	private boolean flag;

	/**
	 * Lists KDMs not yet installed whose validity ends after the current time. Rows without a room
	 * code are left out. An exception shows an error and returns whatever rows were read before
	 * it.
	 */
	public static ArrayList<KdmEntry> listActiveKdms(Database db, MainTMS main) {
		ArrayList<KdmEntry> list = new ArrayList<KdmEntry>();
		Connection co = null;
		try {
			co = db.getConnection();
			// The left join makes contenuPresent true only when the inventory holds the same CPL
			// for the same room code. Sorting by name, start date and KDM id keeps rows with equal
			// names and dates in a fixed order.
			PreparedStatement stat = co.prepareStatement("SELECT KDMid, CPLid, CodeSalle, LibrairieId, DateDebut, DateFin, NomCPL,CheminKDM, NumeroSerieSalle, kdmInstallee, cheminFTP, salleInactive,  CASE WHEN i.codesalle is null then false else true end  as contenuPresent  FROM inventairekdm k left join inventaire i on k.cplid = i.cplid and k.codesalle=i.codesalle\tWHERE k.codesalle is not null and kdmInstallee = false and  DateFin > ? order by NomCPL,DateDebut,kdmid;");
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
				if(numeroSerieSalle != null) {
					// The room is found by serial number, and the boolean chooses between the
					// connected and disconnected lookups.
					if(LicenceChecker.isDisconnected())
						salle = main.getSalleBySerial(numeroSerieSalle, true);
					else
						salle = main.getSalleBySerial(numeroSerieSalle, false);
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

	public static ArrayList<KdmEntry> listExpiredKdms(Database db, MainTMS main) {
		ArrayList<KdmEntry> list = new ArrayList<KdmEntry>();
		Connection co = null;
		try {
			co = db.getConnection();
			// Expired KDMs are those with no library id whose end date is at least two days past.
			// A KDM that ended less than two days ago is in neither this list nor the active one.
			PreparedStatement stat = co.prepareStatement("SELECT KDMid, CPLid, CodeSalle, LibrairieId, DateDebut, DateFin, NomCPL,CheminKDM, NumeroSerieSalle, kdmInstallee, cheminFTP, salleInactive,  CASE WHEN i.codesalle is null then false else true end  as contenuPresent  FROM inventairekdm k left join inventaire i on k.cplid = i.cplid and k.codesalle=i.codesalle\tWHERE k.LibrairieId is null and  DateFin <= ? order by NomCPL,DateDebut,kdmid;");
			Calendar now = Calendar.getInstance();
			// Moves the cutoff back two days. Example: at noon on day 10 the cutoff is noon on day
			// 8, so a KDM ending on day 9 is skipped.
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
						salle = main.getSalleBySerial(numeroSerieSalle, true);
					else
						salle = main.getSalleBySerial(numeroSerieSalle, false);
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

	public static ArrayList<KdmEntry> listAllKdms(Database db, MainTMS main) {
		ArrayList<KdmEntry> list = new ArrayList<KdmEntry>();
		Connection co = null;
		try {
			co = db.getConnection();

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
				// Unlike the other lists, this one finds the room by room code rather than by
				// serial number and also passes the library id. Rows without a room code keep a
				// null room.
				if(hostKdm != null) {
					if(LicenceChecker.isDisconnected())
						salleKdm = main.getSalleDisconnected(hostKdm);
					else
						salleKdm = main.getSalle(hostKdm);
				}
				File file = null;
				if (chemin != null)
					file = new File(chemin);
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
	 * When a connection is passed in, the caller owns it and it is left open; otherwise one is
	 * opened and closed here. Returns an empty list when there are no libraries, but null after an
	 * error.
	 */
	public static ArrayList<ServerConfig> listLibraries(Database db, Connection conn) {
		Connection co = null;
		try {
			co = conn;
			if(conn==null)
				co = db.getConnection();
			Statement stat = co.createStatement();
			ResultSet res = stat.executeQuery("SELECT Id, Nom, AdresseIP, AdresseIPContenu, LoginIngest, MotPasseIngest, DossierIngest, LoginInventaire, MotPasseInventaire, afficherDCPCorrompues, autorefresh, AccesDistant, AccesDistantProtocole, AccesDistantMotPasseVNC, AccesDistantLoginHTTP, AccesDistantMotPasseHTTP, ExclureDesSources, importKDM, FormatIMBChristie, ZoneTamponLogsDolby, type, AccesDistantPortVNC, AccesDistantPortHTTP, AccesDistantPortHTTPS, idsalle, librairiehypervisor FROM librairie ORDER BY Id;");
			ArrayList<ServerConfig> list = new ArrayList<ServerConfig>();
			while (res.next()) {
				// The column-to-setter pairs here must match the parameter order used by
				// saveLibraries, or saved values land in other columns on the next load.
				ServerConfig l = new ServerConfig(res.getString("Id"), res.getString("Nom"), res.getString("AdresseIP"), res.getString("AdresseIPContenu"), res.getString("LoginIngest"), res.getString("MotPasseIngest"), res.getString("LoginInventaire"), res.getString("MotPasseInventaire"));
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
				list.add(l);
			}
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
	 * Returns null both when no row matches and after an error. A null id binds SQL NULL, which
	 * matches no row.
	 */
	public static ServerConfig getLibrary(Database db, Connection conn, String id) {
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
	 * toRemove holds indexes into old, and toAdd holds indexes into listeLibs. For every index
	 * below old.size(), listeLibs must hold the edited copy of the same library. All deletes,
	 * updates and inserts share one transaction and are rolled back together on any exception.
	 */
	public static void saveLibraries(Database db, ArrayList<ServerConfig> old, ArrayList<ServerConfig> listeLibs, ArrayList<Integer> toRemove, ArrayList<Integer> toAdd) {
		Connection conn = null;
		try {
			conn = db.getConnection();
			conn.setAutoCommit(false);
			PreparedStatement delLib = conn.prepareStatement("DELETE FROM librairie WHERE Nom=?;");
			PreparedStatement delInv = conn.prepareStatement("DELETE FROM inventaire WHERE librairieid=?;");
			PreparedStatement delInvPl = conn.prepareStatement("DELETE FROM inventaireplaylists WHERE librairieid=?;");
			for (Integer i : toRemove) {
				// The library row is deleted by its display label, while the inventory and
				// playlist rows are deleted by getName2.
				delLib.setString(1, old.get(i).getDisplayLabel());
				delLib.executeUpdate();
				
				delInv.setString(1, old.get(i).getName2());
				delInv.executeUpdate();

				delInvPl.setString(1, old.get(i).getName2());
				delInvPl.executeUpdate();

				// Runs on the same connection, so it is part of the same transaction.
				db.deleteScheduleConn(conn, old.get(i));
			}
			
			PreparedStatement update = conn.prepareStatement("UPDATE librairie SET Nom=?, AdresseIP=?, AdresseIPContenu=?, LoginIngest=?, MotPasseIngest=?, LoginInventaire=?, MotPasseInventaire=?, afficherDCPCorrompues=?, autorefresh=?, DossierIngest=?, AccesDistant=?, AccesDistantProtocole=?, AccesDistantMotPasseVNC=?, AccesDistantLoginHTTP=?, AccesDistantMotPasseHTTP=?, ExclureDesSources=?, importKDM=?, FormatIMBChristie=?, ZoneTamponLogsDolby=?, type=?, AccesDistantPortVNC=?, AccesDistantPortHTTP=?, AccesDistantPortHTTPS=? , idsalle=?, librairiehypervisor = ?" + "WHERE Nom=?;");
			for (int i = 0; i < old.size(); i++) {
				// The int is boxed, so contains compares Integer values rather than using it as a
				// position.
				if (toRemove.contains(i)) // this one has been deleted
					continue;
				
				ServerConfig neu = listeLibs.get(i);
				ServerConfig alt = old.get(i);
				
				if(neu.isVerbose()) {
					// When this flag is set, the schedule is cleared inside the transaction before
					// the row is rewritten.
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
				
				// The row is matched on the previous display label, so a renamed library updates
				// its existing row instead of adding one.
				update.setString(26, alt.getDisplayLabel());
				update.executeUpdate();
			}
			
			PreparedStatement insert = conn.prepareStatement("INSERT INTO librairie (Nom, AdresseIP, AdresseIPContenu, LoginIngest, MotPasseIngest, LoginInventaire, MotPasseInventaire, afficherDCPCorrompues, autorefresh, DossierIngest, AccesDistant, AccesDistantProtocole, AccesDistantMotPasseVNC, AccesDistantLoginHTTP, AccesDistantMotPasseHTTP, ExclureDesSources, importKDM, FormatIMBChristie, ZoneTamponLogsDolby, type, AccesDistantPortVNC, AccesDistantPortHTTP, AccesDistantPortHTTPS, idsalle, librairiehypervisor) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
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
			
			conn.commit();
			// This runs after the commit, so if it fails the rollback in the catch cannot undo the
			// library changes already saved.
			HypervisorDao.setInventaire(db, conn, false);
		} catch (Exception e) {
			Database.rollbackConnection(conn);
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * A null ip returns null without opening a connection. When nothing matches the result is an
	 * empty string. When several libraries share the ip, the last row read wins, and with no ORDER
	 * BY that row is not fixed.
	 */
	public static String getLibraryNameByContentIp(Database db, String ip) {
		Connection conn = null;
		String nom = "";
		try {
			if (ip == null)
				return null;
			conn = db.getConnection();
			Statement stat = conn.createStatement();
			PreparedStatement pr = conn.prepareStatement("SELECT Nom FROM Librairie WHERE AdresseIPContenu=?;");
			pr.setString(1, ip);
			ResultSet res = pr.executeQuery();
			new Vector<>();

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
	 * A room is looked up by room code and any other target by library id, both using getName2.
	 * Returns the first path found, or null when there is no row or an error occurs.
	 */
	public static String getCplPath(Database db, ServerTarget serveur, EncodedText id) {
		String s = null;
		Connection co = null;
		try {
			co = db.getConnection();
			PreparedStatement stat;
			if(serveur instanceof Salle) {
				stat = co.prepareStatement("SELECT cheminCpl FROM inventaire WHERE cplid=? AND codesalle=?;");
			}
			else {
				stat = co.prepareStatement("SELECT cheminCpl FROM inventaire WHERE cplid=? AND librairieid=?;");
			}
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
}
