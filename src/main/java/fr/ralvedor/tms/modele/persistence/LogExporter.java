/*
 * Stores cinema playback logs in a database, reads them back as playout rows, and keeps a per-room
 * index (logsindex) of how far logs have been imported. It records log requests for a régie under
 * a key of validity start, validity end and régie name, with one row per composition and one per
 * room. It also assembles batches of unsent logs for a central store and tracks what was sent.
 * Each static method reports exceptions through HypervisorDao.showError and returns a default
 * (false, null, -1 or an empty collection) instead of throwing. An instance uploads KDM files to
 * one server over FTP and records each upload in the database.
 */
package fr.ralvedor.tms.modele.persistence;

import com.solvelia.showLOGREQUEST10.ElementListType;
import com.solvelia.showLOGREQUEST10.EventListType;
import com.solvelia.showLOGREQUEST10.MainElementType;
import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPTransferType;
import com.publicinex.publicinexLogrequest.Composition;
import com.publicinex.publicinexLogrequest.LogRequestDocument;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.modele.ContentBuffer;
import fr.ralvedor.tms.modele.KeyValuePair;
import fr.ralvedor.tms.modele.LogFileInfo;
import fr.ralvedor.tms.modele.Regie;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.Playlist;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduledItem;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.webservice.tablettes.modele.ProgressionInfos;
import fr.mediavision.showLOGREQUEST10.CompositionType;
import fr.mediavision.showLOGREQUEST10.EventType;
import fr.mediavision.showLOGREQUEST10.LogPlaylistType;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Static database helpers come first; the fields and methods after listUnsentPlaylistDate belong
 * only to the KDM upload instance.
 */
public class LogExporter {

	/**
	 * Writes one logs row per playlist item, with the room code from getName2 parsed as an int,
	 * the server serial from getName and the server model from getServerStatus. Returns true once
	 * the loop has run even if single rows failed; false only when getting the connection or
	 * preparing the statement throws.
	 */
	public static boolean insertLogs(Database database, Salle room, Playlist playlist, String filename) {
		boolean ret = false;
		Connection c = null;
		try {
			c = database.getConnection();

			// Set up the log import request
			PreparedStatement insertRequest = c
					.prepareStatement("INSERT INTO logs (CodeSalle, NumeroSerieServeur, DateLog, EventSequence, "
							+ "cplid, EventId, TypeLog, NomFichier, ModeleServeur) "
							+ "VALUES (?, ?, ?, ?, ?, ? ,?, ?, ?);");

			// Insert new events
			for (ScheduledItem event : playlist.getItems()) {
				// All nine parameters are set again for each item, so no value carries over from
				// the previous row on the shared prepared statement.
				try {

					// Room code
					insertRequest.setInt(1, Integer.parseInt(room.getName2()));

					// Server serial number
					insertRequest.setString(2, room.getName());

					// Date and time
					insertRequest.setTimestamp(3, new Timestamp(event.getDate().getTime()));

					// Sequence number
					insertRequest.setInt(4, event.getOrder());

					// Composition Play List Id
					insertRequest.setString(5, event.getContent().getText());

					// Event Id
					insertRequest.setString(6, event.getLabel());

					// Type Log
					insertRequest.setString(7, event.getReference());

					// Filename
					insertRequest.setString(8, filename);

					// Server model
					insertRequest.setString(9, room.getServerStatus());

					insertRequest.executeUpdate();
				} catch (Exception e) {
					// Any exception on a single item lands here, such as a non-numeric room code
					// or a rejected insert; the loop then moves on to the next item. The null
					// checks keep the log message itself from throwing.
					LogManager.logMainInfo("**** duplicate value  salle " + room.getNumber() + " "
							+ ((event.getDate() != null) ? event.getDate().toString() : "") + " " 
							+ event.getLabel() + " " 
							+ ((event.getContent() != null) ? event.getContent().getText() : ""));
				}
			}
			// Reached only after every item has been tried, whatever the outcome of each single
			// insert.
			ret = true;
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(c);
		}
		return ret;
	}

	/**
	 * Builds one 16-slot Vector per CPLStart log of the given CPL, then fills in the end date and
	 * the completion flag from the CPLEnd and PlayoutComplete rows that follow it. This depends on
	 * the ORDER BY (room, server, date, sequence), which makes the most recent start the one the
	 * later rows update. It can also write cplidFilmSuivant back into logs, so it is not
	 * read-only.
	 */
	private static Vector<Vector> queryPlayoutLogs(Database database, EncodedText encodedCplId, Date dateDebut, Date dateFin, String idSalle) {
		Connection c = null;
		Vector<Vector> playouts = new Vector<Vector>();
		String cplId = encodedCplId.getText();
		try {
			c = database.getConnection();

			Statement stmt = c.createStatement();
			// Only the day part of each bound is used. dateDebut takes in its whole day, while
			// dateFin shuts out its whole day: a dateFin at 18:00 still drops every log from that
			// day.
			SimpleDateFormat dateLog = new SimpleDateFormat("yyyy-MM-dd");
			String where = "";
			if (dateDebut != null) {
				where += " AND DateLog >= '" + dateLog.format(dateDebut) + "'";
			}
			if (dateFin != null) {
				where += " AND DateLog < '" + dateLog.format(dateFin) + "'";
			}
			// idSalle is trimmed and parsed as an int. A non-numeric value throws before the query
			// runs, so the result comes back empty.
			if (idSalle != null) {
				where += " AND CodeSalle = " + Integer.parseInt(idSalle.trim());
			}
			// LongMetrage is 1 when Type is 1 or when the duration in seconds, frames divided by
			// edit rate, exceeds 3600. For example, 216000 frames at 24 gives 9000 seconds, so the
			// value is 1.
			ResultSet rs = stmt
					.executeQuery("SELECT cpl.id AS IdentifiantCPL, cpl.Titre AS TitreCPL, DateLog, EventId, TypeLog, NomFichier, NumeroSalle, CodeSalle, "
							+ "logs.NumeroSerieServeur, cplidFilmSuivant, "
							+ "CASE WHEN Type=1 THEN 1 ELSE CASE WHEN DurationFrames/EditRate>3600 THEN 1 ELSE 0 END END AS LongMetrage, "
							+ "cplFilm.Titre AS TitreFilmSuivant, "
							+ "DistributeurId, ModeleServeur "
							+ "FROM logs "
							+ "LEFT JOIN cpl ON logs.cplid = cpl.id "
							+ "LEFT JOIN cpl AS cplFilm ON cplidFilmSuivant = cplFilm.id "
							+ "LEFT JOIN Salle ON logs.CodeSalle = Salle.CodeSalle "
							+ "WHERE cplid='" + StringEscapeUtils.escapeSql(cplId) + "'" + where + " ORDER BY NumeroSalle, NumeroSerieServeur, DateLog, EventSequence;");
			// Rows of any other TypeLog are ignored. A CPLEnd or PlayoutComplete that comes before
			// any start is skipped by the isEmpty checks.
			while (rs.next()) {
				String typeLog = rs.getString("TypeLog");
				if ("CPLStart".equals(typeLog)) {
					Vector playout = new Vector();
					// 1: salle
					String roomLabel = null;
					String roomNum = rs.getString("NumeroSalle");
					// NumeroSalle is null when the Salle join found no row, and the server serial
					// then serves as the label. Otherwise numbers below 10 are padded, so "7"
					// gives the localized room word followed by " 07", and "12" gives " 12".
					if (roomNum == null) {
						roomLabel = rs.getString("NumeroSerieServeur");
					} else {
						String zero = "";
						if (Integer.parseInt(roomNum) < 10) {
							zero = "0";
						}
						roomLabel = Messages.getMessage("MOT_SALLE") + " " + zero + roomNum;
					}
					playout.add(roomLabel);
					// 2: date debut
					playout.add(rs.getTimestamp("DateLog"));
					// 3: date fin
					playout.add(null);
					// 4: eventId
					playout.add(rs.getString("EventId"));
					// 5: typeLog
					playout.add(typeLog);
					// 6: fichier
					playout.add(rs.getString("NomFichier"));
					// 7: lecture complete
					playout.add(false);
					// 8: film suivant
					playout.add(rs.getString("TitreFilmSuivant"));
					// Film suivant : recherche d'un long métrage dans l'heure qui suit
					String cplIdFilmSuivant = rs.getString("cplidFilmSuivant");
					// The slot comments count from 1, while setElementAt counts from 0. Index 2 is
					// "3: date fin", index 6 is "7: lecture complete" and index 7 is "8: film
					// suivant".
					boolean longMetrage = rs.getBoolean("LongMetrage");

					// This runs only for a short CPL with no recorded following film. It looks for
					// a log on the same server within one hour after this start whose CPL runs
					// longer than the fixed seconds threshold in the query. It takes the first row
					// returned and saves its id into logs, so later calls get it through the
					// cplFilm join and skip this search.
					if (!longMetrage && cplIdFilmSuivant == null) {
						PreparedStatement pstmt = c
								.prepareStatement("SELECT cplid, Titre FROM logs LEFT JOIN cpl ON cplid = cpl.id WHERE (DurationFrames/EditRate>3509) AND DateLog >= ? AND DateLog < ? AND NumeroSerieServeur = ?");
						pstmt.setTimestamp(1, rs.getTimestamp("DateLog"));
						// 3600 * 1000L is 3,600,000 ms, one hour; the long literal keeps the sum
						// in long arithmetic.
						pstmt.setTimestamp(2, new Timestamp(rs.getTimestamp("DateLog").getTime() + 3600 * 1000L));
						pstmt.setString(3, rs.getString("NumeroSerieServeur"));
						ResultSet rsTmp = pstmt.executeQuery();
						if (rsTmp.next()) {
							cplIdFilmSuivant = rsTmp.getString("cplid");
							// Mise à jour de la base
							pstmt = c
									.prepareStatement("UPDATE logs SET cplidFilmSuivant=? WHERE CodeSalle=? AND NumeroSerieServeur=? AND EventId=?;");
							pstmt.setString(1, cplIdFilmSuivant);
							pstmt.setString(2, rs.getString("CodeSalle"));
							pstmt.setString(3, rs.getString("NumeroSerieServeur"));
							pstmt.setString(4, rs.getString("EventId"));
							pstmt.executeUpdate();
							// Replaces slot 8, which held the null title from the join, since
							// cplidFilmSuivant was null for this row.
							playout.setElementAt(rsTmp.getString("Titre"), 7);
						}
					}
					// 9: titre CPL courant
					playout.add(rs.getString("TitreCPL"));
					// 10: id CPL courant
					playout.add(rs.getString("IdentifiantCPL"));
					// 11: id distributeur
					playout.add(new Integer(rs.getInt("DistributeurId")));
					// 12: cpl suivant
					playout.add(cplIdFilmSuivant);
					// 13: vide
					playout.add("");
					// 14: vide
					playout.add("");
					// 15: server number
					String numSerie = rs.getString("NumeroSerieServeur");
					// Null serials and models become empty strings, so slots 15 and 16 are never
					// null.
					if (numSerie == null)
						numSerie = "";
					playout.add(numSerie);
					// 16: server model
					String modeleServeur = rs.getString("ModeleServeur");
					if (modeleServeur == null)
						modeleServeur = "";
					playout.add(modeleServeur);

					playouts.add(playout);
				} else if ("CPLEnd".equals(typeLog) && !playouts.isEmpty()) {
					Vector playout = playouts.get(playouts.size() - 1);
					playout.setElementAt(rs.getTimestamp("DateLog"), 2);
				} else if ("PlayoutComplete".equals(typeLog) && !playouts.isEmpty()) {
					Vector playout = playouts.get(playouts.size() - 1);
					playout.setElementAt(true, 6);
				}
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(c);
		}
		// On an exception, the rows built before it are still returned.
		return playouts;
	}

	/**
	 * Returns the LastDateLog stored for this room code and server serial. When no index row
	 * exists, it inserts one with a null date and returns null, so null means either a fresh index
	 * or a row that has no date yet. The lookup binds CodeSalle as a string, but the insert parses
	 * it as an int.
	 */
	public static Date getLastLogDate(Database database, Salle room) {
		Connection c = null;
		Date lastDateLog = null;
		// Traitement des logs
		try {
			c = database.getConnection();
			PreparedStatement ps = c
					.prepareStatement("SELECT LastDateLog FROM logsindex WHERE CodeSalle=? AND NumeroSerieServeur=?;");
			ps.setString(1, room.getName2());
			ps.setString(2, room.getName());
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				// L'index n'existe pas, il faut le créer
				rs.close();
				ps = c
						.prepareStatement("INSERT INTO logsindex (CodeSalle, NumeroSerieServeur, LastDateLog, LastEventId) "
								+ "VALUES (?, ?, ?, ?);");
				ps.setInt(1, Integer.parseInt(room.getName2()));
				ps.setString(2, room.getName());
				ps.setTimestamp(3, null);
				ps.setString(4, null);
				ps.executeUpdate();
			} else {
				lastDateLog = rs.getTimestamp("LastDateLog");
				rs.close();
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(c);
		}
		return lastDateLog;
	}


	/**
	 * Moves the room's index to the day of its latest log that is not after the end of yesterday
	 * (23:59:59.999, default time zone). It stores that day's 23:59:59.000 and clears LastEventId.
	 * For example, a latest eligible log at 14:05 yesterday is stored as 23:59:59 yesterday. Logs
	 * from today are never counted, so the index never reaches the current day. With no eligible
	 * logs, the date is set to null.
	 */
	public static void updateLastLogDate(Database database, Salle room) {
		Connection c = null;
		try {
			c = database.getConnection();
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_YEAR, -1);
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			cal.set(Calendar.MILLISECOND, 999);
			PreparedStatement ps = c.prepareStatement("SELECT MAX(DateLog) as maxdate FROM logs WHERE CodeSalle=?"
					+ " AND DateLog <= ?");
			ps.setString(1, room.getName2());
			ps.setTimestamp(2, new Timestamp(cal.getTimeInMillis()));
			ResultSet rs = ps.executeQuery();
			// MAX always returns exactly one row, so next() is enough; maxdate is null when no log
			// matches.
			rs.next();
			Timestamp dateMax = rs.getTimestamp("maxdate");
			if (dateMax != null) {
				Calendar caldateMax = Calendar.getInstance();
				caldateMax.setTimeInMillis(dateMax.getTime());
				caldateMax.set(Calendar.HOUR_OF_DAY, 23);
				caldateMax.set(Calendar.MINUTE, 59);
				caldateMax.set(Calendar.SECOND, 59);
				caldateMax.set(Calendar.MILLISECOND, 0);
				dateMax = new Timestamp(caldateMax.getTimeInMillis());
			}
			rs.close();

			// The MAX query filters only on CodeSalle, while this update targets the row for both
			// the code and the server serial.
			ps = c
					.prepareStatement("UPDATE logsindex SET LastDateLog=?, LastEventId=? WHERE CodeSalle=? AND NumeroSerieServeur=?;");
			ps.setTimestamp(1, dateMax);
			ps.setString(2, null);
			ps.setString(3, room.getName2());
			ps.setString(4, room.getName());
			ps.executeUpdate();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(c);
		}
	}
	
	/**
	 * A null logDate returns before any connection is opened. Unlike updateLastLogDate, the date
	 * is stored as given, with no rounding to the end of the day.
	 */
	public static void setLastLogDate(Database database, Salle room, Date logDate) {
		Connection c = null;
		if (logDate == null) {
			return;
		}
		try {
			c = database.getConnection();
			PreparedStatement ps = c
					.prepareStatement("UPDATE logsindex SET LastDateLog=?, LastEventId=? WHERE CodeSalle=? AND NumeroSerieServeur=?;");
			ps.setTimestamp(1, new Timestamp(logDate.getTime()));
			ps.setString(2, null);
			ps.setString(3, room.getName2());
			ps.setString(4, room.getName());
			ps.executeUpdate();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(c);
		}
	}

	/**
	 * Builds one Composition2 per distinct CPL found in logs. The LEFT JOIN means CPLs missing
	 * from the cpl table still appear, with a null title and zero numbers. MinDate and MaxDate
	 * become the CPL's start and end dates.
	 */
	public static Vector<Composition2> listCpls(Database database) {
		Vector<Composition2> cplVector = new Vector<Composition2>();
		Connection c = null;
		try {
			c = database.getConnection();
			PreparedStatement ps = c
					.prepareStatement("SELECT cplId, Titre, Type, DurationFrames, EditRate, Encrypte, distributeurID, "
							+ "MIN(DateLog) AS MinDate, MAX(DateLog) AS MaxDate "
							+ "FROM logs LEFT JOIN cpl ON logs.CplId = cpl.Id "
							+ "GROUP BY cplid, Titre, Type, DurationFrames, EditRate, Encrypte, distributeurID;");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				EncodedText cplId = new EncodedText(rs.getString("cplId"));
				String nomFichier = rs.getString("Titre");
				// An unknown title falls back to the CPL id text.
				if (nomFichier == null) {
					nomFichier = cplId.getText();
				}
				byte type = rs.getByte("Type");
				if (type == 0) {
					type = 0;
				}
				long durationInFrames = rs.getLong("DurationFrames");
				double editRate = rs.getDouble("EditRate");
				// getDouble returns 0 for NULL as well, so a missing rate also becomes 24, and the
				// stored rate is never zero.
				if (editRate == 0) {
					editRate = 24;
				}
				boolean encrypted = rs.getBoolean("Encrypte");
				ProgramLine cpl = new ProgramLine(cplId, nomFichier, durationInFrames, type, editRate, (byte) 0, 0, 0,
						null, (byte) 0, (byte) 0, (byte) 0, null, encrypted);
				// The distributor id is kept in the count field; 0 or NULL is stored as -1.
				cpl.setCount((rs.getInt("distributeurID") == 0) ? -1 : rs.getInt("distributeurID"));
				cpl.setStartDate(rs.getTimestamp("MinDate"));
				cpl.setEndDate(rs.getTimestamp("MaxDate"));
				cplVector.add(new Composition2(cplId, cpl));
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(c);
		}
		return cplVector;
	}

	/**
	 * Stores a log request in one transaction under a fixed régie name: a header row with the
	 * request id and theater, one row per composition, and one row per room with Envoye false. The
	 * key is validity start, validity end and régie. If a request with the same key exists and has
	 * the same file timestamp, nothing changes. If the timestamp differs, the old header, CPL rows
	 * and room rows are deleted and written again.
	 */
	public static void saveRequestLog(Database database, LogRequestDocument.LogRequest request, Date fileTimestamp,
			MainTMS mainTms) {
		Connection c = null;
		try {
			String regie = "Publicinex";
			c = database.getConnection();
			// With autocommit off, the deletes and inserts become visible together at commit().
			// Any exception rolls all of them back.
			c.setAutoCommit(false);
			Calendar dateDebut = request.getValidityStartDate();
			Calendar dateFin = request.getValidityEndDate();
			Timestamp tsDateDebut = new Timestamp(dateDebut.getTime().getTime());
			Timestamp tsDateFin = new Timestamp(dateFin.getTime().getTime());
			// Search for existing duplicate request
			PreparedStatement ps = c
					.prepareStatement("SELECT DateFichier FROM mediavisionDemandeLogs WHERE DateDebut=? AND DateFin=? AND NomRegie=?;");
			ps.setTimestamp(1, tsDateDebut);
			ps.setTimestamp(2, tsDateFin);
			ps.setString(3, regie);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				Timestamp tsDateFichier = rs.getTimestamp("DateFichier");
				// Returning here leaves the transaction with no writes; the finally block still
				// closes the connection.
				if (tsDateFichier.equals(new Timestamp(fileTimestamp.getTime())))
					return;

				// Remove duplicate
				ps = c
						.prepareStatement("DELETE FROM mediavisionDemandeLogs WHERE DateDebut=? AND DateFin=? AND NomRegie=?;");
				ps.setTimestamp(1, tsDateDebut);
				ps.setTimestamp(2, tsDateFin);
				ps.setString(3, regie);
				ps.executeUpdate();
				ps = c
						.prepareStatement("DELETE FROM mediavisionDemandeLogsCpls WHERE DateDebut=? AND DateFin=? AND NomRegie=?;");
				ps.setTimestamp(1, tsDateDebut);
				ps.setTimestamp(2, tsDateFin);
				ps.setString(3, regie);
				ps.executeUpdate();
				ps = c
						.prepareStatement("DELETE FROM mediavisionDemandeLogsSalles WHERE DateDebut=? AND DateFin=? AND NomRegie=?;");
				ps.setTimestamp(1, tsDateDebut);
				ps.setTimestamp(2, tsDateFin);
				ps.setString(3, regie);
				ps.executeUpdate();
			}

			// Save main request
			ps = c
					.prepareStatement("INSERT INTO mediavisionDemandeLogs (DateDebut, DateFin, DateFichier, NomRegie, RequestId, RequestCinemaName) VALUES (?, ?, ?, ?, ?, ?);");
			ps.setTimestamp(1, tsDateDebut);
			ps.setTimestamp(2, tsDateFin);
			ps.setTimestamp(3, new Timestamp(fileTimestamp.getTime()));
			ps.setString(4, regie);
			ps.setString(5, request.getId());
			ps.setString(6, request.getTheater());
			ps.executeUpdate();

			// Save composition list
			ps = c
					.prepareStatement("INSERT INTO mediavisionDemandeLogsCpls (DateDebut, DateFin, cplid, NomRegie) VALUES (?, ?, ?, ?);");
			for (Composition composition : request.getCompositionList().getCompositionArray()) {
				ps.setTimestamp(1, tsDateDebut);
				ps.setTimestamp(2, tsDateFin);
				// Only the first "urn:uuid:" prefix is removed, so the bare UUID is stored.
				ps.setString(3, composition.getCompositionPlaylistId().replaceFirst("urn:uuid:", ""));
				ps.setString(4, regie);
				ps.executeUpdate();
			}

			// Save room list
			ArrayList<Salle> allTmsRooms;
			// Uses the rooms of the running application when there is one; otherwise it loads them
			// on this same connection, inside the open transaction.
			if (mainTms != null)
				allTmsRooms = mainTms.getRooms();
			else
				allTmsRooms = RoomDao.loadRooms(database, c);
			ps = c
					.prepareStatement("INSERT INTO mediavisionDemandeLogsSalles (DateDebut, DateFin, CodeSalle, Envoye, NomRegie) VALUES (?, ?, ?, ?, ?);");
			for (Salle room : allTmsRooms) {
				ps.setTimestamp(1, tsDateDebut);
				ps.setTimestamp(2, tsDateFin);
				// Every room's getName2 must parse as an int. One non-numeric code throws and
				// rolls back the whole request.
				ps.setInt(3, Integer.parseInt(room.getName2()));
				ps.setBoolean(4, false);
				ps.setString(5, regie);
				ps.executeUpdate();
			}

			c.commit();
		} catch (Exception e) {
			Database.rollbackConnection(c);
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(c);
		}
	}

	/**
	 * Works like saveRequestLog, but reads its dates and compositions from mediavisionPlaylist
	 * when that is non-null and from playlist otherwise. The régie name depends on optimistic, and
	 * the header row has no request id or theater. When optimistic is true, the stored end, which
	 * is also part of the key, is one day later than the playlist's.
	 */
	public static void saveShowPlaylistLog(Database database, LogPlaylistType mediavisionPlaylist,
			com.solvelia.showLOGREQUEST10.LogPlaylistType playlist, Date fileTimestamp, boolean optimistic,
			MainTMS mainTms) {
		Connection c = null;
		try {
			String regie = optimistic ? "M\u00e9diavision" : "Standard";
			c = database.getConnection();
			c.setAutoCommit(false);
			Calendar dateDebut = (mediavisionPlaylist != null) ? mediavisionPlaylist.getShowPlaylistNotValidBefore()
					: playlist.getShowPlaylistNotValidBefore();
			Calendar dateFin = (mediavisionPlaylist != null) ? mediavisionPlaylist.getShowPlaylistNotValidAfter()
					: playlist.getShowPlaylistNotValidAfter();
			Timestamp tsDateDebut = new Timestamp(dateDebut.getTime().getTime());
			long dateFinTime = dateFin.getTime().getTime();
			if (optimistic)
				dateFinTime += 1000 * 3600 * 24;
			Timestamp tsDateFin = new Timestamp(dateFinTime);
			// Search for existing duplicate request
			PreparedStatement ps = c
					.prepareStatement("SELECT DateFichier FROM mediavisionDemandeLogs WHERE DateDebut=? AND DateFin=? AND NomRegie=?;");
			ps.setTimestamp(1, tsDateDebut);
			ps.setTimestamp(2, tsDateFin);
			ps.setString(3, regie);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				Timestamp tsDateFichier = rs.getTimestamp("DateFichier");
				if (tsDateFichier.equals(new Timestamp(fileTimestamp.getTime())))
					return;

				// Remove duplicate
				ps = c
						.prepareStatement("DELETE FROM mediavisionDemandeLogs WHERE DateDebut=? AND DateFin=? AND NomRegie=?;");
				ps.setTimestamp(1, tsDateDebut);
				ps.setTimestamp(2, tsDateFin);
				ps.setString(3, regie);
				ps.executeUpdate();
				ps = c
						.prepareStatement("DELETE FROM mediavisionDemandeLogsCpls WHERE DateDebut=? AND DateFin=? AND NomRegie=?;");
				ps.setTimestamp(1, tsDateDebut);
				ps.setTimestamp(2, tsDateFin);
				ps.setString(3, regie);
				ps.executeUpdate();
				ps = c
						.prepareStatement("DELETE FROM mediavisionDemandeLogsSalles WHERE DateDebut=? AND DateFin=? AND NomRegie=?;");
				ps.setTimestamp(1, tsDateDebut);
				ps.setTimestamp(2, tsDateFin);
				ps.setString(3, regie);
				ps.executeUpdate();
			}

			// Save main request
			ps = c
					.prepareStatement("INSERT INTO mediavisionDemandeLogs (DateDebut, DateFin, DateFichier, NomRegie) VALUES (?, ?, ?, ?);");
			ps.setTimestamp(1, tsDateDebut);
			ps.setTimestamp(2, tsDateFin);
			ps.setTimestamp(3, new Timestamp(fileTimestamp.getTime()));
			ps.setString(4, regie);
			ps.executeUpdate();

			// Save composition list
			ps = c
					.prepareStatement("INSERT INTO mediavisionDemandeLogsCpls (DateDebut, DateFin, cplid, NomRegie) VALUES (?, ?, ?, ?);");
			// Each event is tried on its own. An event with no element list, main element or
			// composition throws, is reported and skipped, and the rest of the transaction goes
			// on.
			if (mediavisionPlaylist != null) {
				for (EventType event : mediavisionPlaylist.getEventList().getEventArray()) {
					try {
						CompositionType composition = event.getElementList()
								.getMainElement().getComposition();
						ps.setTimestamp(1, tsDateDebut);
						ps.setTimestamp(2, tsDateFin);
						ps.setString(3, composition.getCompositionPlaylistId().replaceFirst("urn:uuid:", ""));
						ps.setString(4, regie);
						ps.executeUpdate();
					} catch (Exception e) {
						HypervisorDao.showError(e, null);
					}
				}
			} else {
				for (com.solvelia.showLOGREQUEST10.EventType event : playlist.getEventList().getEventArray()) {
					try {
						com.solvelia.showLOGREQUEST10.CompositionType composition = event.getElementList()
								.getMainElement().getComposition();
						ps.setTimestamp(1, tsDateDebut);
						ps.setTimestamp(2, tsDateFin);
						ps.setString(3, composition.getCompositionPlaylistId().replaceFirst("urn:uuid:", ""));
						ps.setString(4, regie);
						ps.executeUpdate();
					} catch (Exception e) {
						HypervisorDao.showError(e, null);
					}
				}
			}

			// Save room list
			ArrayList<Salle> allTmsRooms;
			if (mainTms != null)
				allTmsRooms = mainTms.getRooms();
			else
				allTmsRooms = RoomDao.loadRooms(database, c);
			ps = c
					.prepareStatement("INSERT INTO mediavisionDemandeLogsSalles (DateDebut, DateFin, CodeSalle, Envoye, NomRegie) VALUES (?, ?, ?, ?, ?);");
			for (Salle room : allTmsRooms) {
				ps.setTimestamp(1, tsDateDebut);
				ps.setTimestamp(2, tsDateFin);
				ps.setInt(3, Integer.parseInt(room.getName2()));
				ps.setBoolean(4, false);
				ps.setString(5, regie);
				ps.executeUpdate();
			}

			c.commit();
		} catch (Exception e) {
			Database.rollbackConnection(c);
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(c);
		}
	}

	/**
	 * For each unsent request of this régie whose end is already past, this checks how far the
	 * logsindex rows of its still-unsent rooms have advanced. It builds a playlist only when the
	 * latest of those LastDateLog values is not before the request end. Because the check uses
	 * MAX, one room that has caught up is enough. Each playlist carries the stored validity dates
	 * and one event per stored CPL id.
	 */
	static Vector<com.solvelia.showLOGREQUEST10.LogPlaylistType> loadPendingPlaylists(Database database, String regie) {
		Vector<com.solvelia.showLOGREQUEST10.LogPlaylistType> pendingPlaylists = new Vector<com.solvelia.showLOGREQUEST10.LogPlaylistType>();
		Connection c = null;
		try {
			c = database.getConnection();
			// Find pending requests generated for the current regie
			PreparedStatement ps = c
					.prepareStatement("SELECT DateDebut, DateFin, RequestId, RequestCinemaName FROM mediavisionDemandeLogs WHERE envoye=false AND DateFin < NOW AND NomRegie=?;");
			ps.setString(1, regie);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Check if logs have been exported for all required rooms
				Timestamp tsDateDebut = rs.getTimestamp("DateDebut");
				Timestamp tsDateFin = rs.getTimestamp("DateFin");
				String requestId = rs.getString("RequestId");
				String requestCinemaName = rs.getString("RequestCinemaName");
				// A new statement is prepared, so the outer result set rs stays open while the
				// loop goes on.
				ps = c
						.prepareStatement("SELECT MAX(lastDateLog) as maxdate FROM logsIndex WHERE CodeSalle IN (SELECT CodeSalle FROM mediavisionDemandeLogsSalles WHERE envoye=false AND DateDebut=? AND DateFin=? AND NomRegie=?);");
				ps.setTimestamp(1, tsDateDebut);
				ps.setTimestamp(2, tsDateFin);
				ps.setString(3, regie);
				ResultSet rsMax = ps.executeQuery();
				// The aggregate always returns one row. maxdate is null when no index row matches,
				// and then the request is skipped.
				rsMax.next();
				Timestamp maxDate = rsMax.getTimestamp("maxdate");
				if ((maxDate != null) && (!maxDate.before(tsDateFin))) {

					// Create mediavision playlist
					com.solvelia.showLOGREQUEST10.LogPlaylistType mediavisionPlaylist = com.solvelia.showLOGREQUEST10.LogPlaylistType.Factory
							.newInstance();

					// Set playlist date
					Calendar dateDebut = Calendar.getInstance();
					dateDebut.setTime(tsDateDebut);
					mediavisionPlaylist.setShowPlaylistNotValidBefore(dateDebut);
					Calendar dateFin = Calendar.getInstance();
					dateFin.setTime(tsDateFin);
					mediavisionPlaylist.setShowPlaylistNotValidAfter(dateFin);

					// Set theater
					if ("Publicinex".equals(regie))
						mediavisionPlaylist.setTheater(requestId + "/" + requestCinemaName);

					// Add events
					EventListType eventList = EventListType.Factory.newInstance();
					// Add events that match the criterias
					ps = c
							.prepareStatement("SELECT cplid FROM mediavisionDemandeLogsCpls WHERE DateDebut=? AND DateFin=? AND NomRegie=?;");
					ps.setTimestamp(1, tsDateDebut);
					ps.setTimestamp(2, tsDateFin);
					ps.setString(3, regie);
					ResultSet rsCpls = ps.executeQuery();
					while (rsCpls.next()) {
						com.solvelia.showLOGREQUEST10.EventType event = eventList.addNewEvent();
						event.setElementList(ElementListType.Factory.newInstance());
						event.getElementList().setMainElement(MainElementType.Factory.newInstance());
						event.getElementList().getMainElement().setComposition(com.solvelia.showLOGREQUEST10.CompositionType.Factory.newInstance());
						// The ids come back as saved, without the "urn:uuid:" prefix.
						event.getElementList().getMainElement().getComposition()
								.setCompositionPlaylistId(rsCpls.getString("cplid"));
					}
					rsCpls.close();
					mediavisionPlaylist.setEventList(eventList);

					// Add playlist to the results
					pendingPlaylists.add(mediavisionPlaylist);
				}
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(c);
		}
		return pendingPlaylists;
	}
	
	/**
	 * Wraps the plain id for queryPlayoutLogs, which reads it back through getText.
	 */
	public static Vector<Vector> queryPlayoutLogsForCpl(Database database, String cplId, Date dateDebut, Date dateFin, String idSalle) {
		return queryPlayoutLogs(database, new EncodedText(cplId), dateDebut, dateFin, idSalle);
	}
	
	/**
	 * Sets the sent flag for this room on the request whose start and end days match the playlist.
	 * It then marks the request header as sent once no unsent room row is left, which takes it out
	 * of loadPendingPlaylists. The LIKE "yyyy-MM-dd%" patterns ignore the time of day and depend
	 * on the database turning the timestamp columns into text that starts with that form.
	 */
	public static void markPlaylistSent(Database database, com.solvelia.showLOGREQUEST10.LogPlaylistType playlist, Salle room, String regie) {
		Connection c = null;
		try {
			c = database.getConnection();

			Calendar dateDebut = playlist.getShowPlaylistNotValidBefore();
			Calendar dateFin = playlist.getShowPlaylistNotValidAfter();
			Timestamp tsDateDebut = new Timestamp(dateDebut.getTime().getTime());
			Timestamp tsDateFin = new Timestamp(dateFin.getTime().getTime());
			SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");

			PreparedStatement ps = c
					.prepareStatement("UPDATE mediavisionDemandeLogsSalles SET envoye=true WHERE DateDebut LIKE ? AND DateFin LIKE ? AND CodeSalle=? AND NomRegie=?;");
			String likeDateDebut = yyyyMMdd.format(tsDateDebut) + "%";
			ps.setString(1, likeDateDebut);
			String likeDateFin = yyyyMMdd.format(tsDateFin) + "%";
			ps.setString(2, likeDateFin);
			ps.setInt(3, Integer.parseInt(room.getName2()));
			ps.setString(4, regie);
			ps.executeUpdate();

			ps = c
					.prepareStatement("SELECT * FROM mediavisionDemandeLogsSalles WHERE envoye=false AND DateDebut LIKE ? AND DateFin LIKE ? AND NomRegie=?;");
			ps.setString(1, likeDateDebut);
			ps.setString(2, likeDateFin);
			ps.setString(3, regie);
			ResultSet rs = ps.executeQuery();
			// For example, with three rooms, the header is flagged only on the call that marks the
			// third room.
			if (!rs.next()) {
				ps = c
						.prepareStatement("UPDATE mediavisionDemandeLogs SET envoye=true WHERE DateDebut LIKE ? AND DateFin LIKE ? AND NomRegie=?;");
				ps.setString(1, likeDateDebut);
				ps.setString(2, likeDateFin);
				ps.setString(3, regie);
				ps.executeUpdate();
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(c);
		}
	}

	/**
	 * Uses the same day-based match as markPlaylistSent and returns the Envoye value of the first
	 * matching row. It returns false when no row matches or when an error occurs.
	 */
	public static boolean isPlaylistSent(Database database, com.solvelia.showLOGREQUEST10.LogPlaylistType playlist, Salle room, String regie) {
		boolean result = false;
		Connection c = null;
		try {
			c = database.getConnection();
			Calendar dateDebut = playlist.getShowPlaylistNotValidBefore();
			Calendar dateFin = playlist.getShowPlaylistNotValidAfter();
			Timestamp tsDateDebut = new Timestamp(dateDebut.getTime().getTime());
			Timestamp tsDateFin = new Timestamp(dateFin.getTime().getTime());
			SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
			PreparedStatement ps = c
					.prepareStatement("SELECT Envoye FROM mediavisionDemandeLogsSalles WHERE DateDebut LIKE ? AND DateFin LIKE ? AND CodeSalle=? AND NomRegie=?;");
			ps.setString(1, yyyyMMdd.format(tsDateDebut) + "%");
			ps.setString(2, yyyyMMdd.format(tsDateFin) + "%");
			ps.setInt(3, Integer.parseInt(room.getName2()));
			ps.setString(4, regie);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				result = rs.getBoolean("Envoye");
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(c);
		}
		return result;
	}


	/**
	 * SQL MIN skips NULLs, so rooms whose index has no date yet are left out. The result is null
	 * when no room has a date.
	 */
	public static Date getMinLastLogDate(Database database) {
		Connection c = null;
		Date lastDateLog = null;
		try {
			c = database.getConnection();
			PreparedStatement ps = c
					.prepareStatement("SELECT MIN(LastDateLog) as DateMin FROM logsindex;");
			ResultSet rs = ps.executeQuery();
			rs.next();
			lastDateLog = rs.getTimestamp("DateMin");
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(c);
		}
		return lastDateLog;
	}
	
	/**
	 * Returns the two-digit numbers of rooms whose LastDateLog is null or falls on an earlier day
	 * than the newest LastDateLog of any room. The numbers are joined with TextUtils.join and a
	 * comma separator. Rooms with no Salle match or a number of 0 or below are skipped, because
	 * getInt gives 0 for NULL. The result is an empty string when every room is current or when no
	 * room has a date.
	 */
	public static String getRoomsToSync(Database database) {
		Connection c = null;
		String roomsToSync = "";
		try {
			c = database.getConnection();

			// The method's own connection is passed in, so the helper uses it and does not close
			// it.
			Date maxLastLogDate = getMaxLastLogDate(database, c);
			if (maxLastLogDate != null) {
				Calendar c2 = Calendar.getInstance();
				c2.setTime(maxLastLogDate);
				c2.set(Calendar.HOUR_OF_DAY, 0);
				c2.set(Calendar.MINUTE, 0);
				c2.set(Calendar.SECOND, 0);
				c2.set(Calendar.MILLISECOND, 0);
				PreparedStatement ps = c.prepareStatement("SELECT numerosalle, LastDateLog FROM logsindex LEFT JOIN salle ON logsindex.codesalle = salle.codesalle;");
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					Timestamp lastDateLog = rs.getTimestamp("LastDateLog");
					boolean outdated = false;
					if (lastDateLog == null) {
						outdated = true;
					} else {
						Calendar c1 = Calendar.getInstance();
						c1.setTime(lastDateLog);
						c1.set(Calendar.HOUR_OF_DAY, 0);
						c1.set(Calendar.MINUTE, 0);
						c1.set(Calendar.SECOND, 0);
						c1.set(Calendar.MILLISECOND, 0);
						// Both calendars are cut to midnight, so any time on the newest day counts
						// as up to date.
						if (c1.before(c2)) {
							outdated = true;
						}
					}
					int roomNumber;
					if (outdated && ((roomNumber = rs.getInt("numerosalle")) > 0)) {
						String zero = "";
						if (roomNumber < 10) {
							zero = "0";
						}
						String roomLabel = zero + roomNumber;
						roomsToSync = TextUtils.join(", ", roomsToSync, roomLabel);
					}
				}
				rs.close();
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(c);
		}
		return roomsToSync;
	}
	
	
	/**
	 * Uses the caller's connection when one is given and leaves it open. Only a connection it
	 * opened itself, when c is null, is closed here.
	 */
	public static Date getMaxLastLogDate(Database database, Connection c) {
		boolean createdConnection = false;
		Date lastDateLog = null;
		try {
			if (c == null) {
				createdConnection = true;
				c = database.getConnection();
			}
			PreparedStatement ps = c
					.prepareStatement("SELECT MAX(LastDateLog) as DateMax FROM logsindex;");
			ResultSet rs = ps.executeQuery();
			rs.next();
			lastDateLog = rs.getTimestamp("DateMax");
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (createdConnection) {
				Database.closeConnection(c);
			}
		}
		return lastDateLog;
	}
	
	/**
	 * Sets the central-store flag on every logs row with this event id and server serial, in a
	 * single committed update.
	 */
	public static void setLogSentToCentral(Database database, String eventId, String numeroSerieServeur, boolean sent) {
		Connection c = null;
		try {
            c = database.getConnection();
            c.setAutoCommit(false);
            PreparedStatement ps = c
                    .prepareStatement("UPDATE logs SET LogEnvoyeBDDcentralisee=? WHERE EventID = ? and numeroSerieServeur = ?;");
            ps.setBoolean(1, sent);
            ps.setString(2, eventId);
            ps.setString(3, numeroSerieServeur);
            ps.executeUpdate();
            c.commit();
        } catch (Exception e) {
            Database.rollbackConnection(c);
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(c);
        }
	}
	
	/**
	 * Sets the file flag on every logs row that came from this file name.
	 */
	public static void setFileSentToCentral(Database database, String fileName, boolean sent) {
		Connection c = null;
		try {
            c = database.getConnection();
            c.setAutoCommit(false);
            PreparedStatement ps = c
                    .prepareStatement("UPDATE logs SET FichierEnvoyeServeurCentralise=? WHERE NomFichier=?;");
            ps.setBoolean(1, sent);
            ps.setString(2, fileName);
            ps.executeUpdate();
            c.commit();
        } catch (Exception e) {
            Database.rollbackConnection(c);
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(c);
        }
	}
	
	
    /**
     * Takes up to numLogsToSend unsent logs, ordered by server, date and sequence, and builds the
     * text of SQL value tuples in the form "(...),(...);" in the buffer. Each row also adds a
     * KeyValuePair of event id and server serial, which lets the caller flag those rows with
     * setLogSentToCentral. Nothing is marked as sent here.
     */
    public static ContentBuffer buildLogSqlBatch(Database database, MainTMS mainTms, int numLogsToSend, TmsModelFacade facade) {
        Connection c = null;
        
        ContentBuffer batch = new ContentBuffer();
        try {
            c = database.getConnection();

            // Traitement des logs
            PreparedStatement ps = c.prepareStatement("SELECT codesalle, NumeroSerieServeur, DateLog, "
                    + "eventSequence, cplId, EventId, TypeLog, NomFichier, cplidFilmSuivant FROM logs WHERE LogEnvoyeBDDcentralisee = ? "
                    + "ORDER BY NumeroSerieServeur, DateLog, EventSequence LIMIT ?;");
            ps.setBoolean(1, false);
            ps.setInt(2, numLogsToSend);
            ResultSet rs = ps.executeQuery();
            boolean first = true;
            SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
            while (rs.next()) {
                try {
                    String cplId = rs.getString("cplId");
                    Salle tmsSalle = mainTms.getSalle(rs.getString("CodeSalle"));
                    // Add SQL code to import the event
                    String sql = "";
                    // A comma goes before every tuple except the first, so the tuples form a
                    // single list.
                    if (first) {
                        first = false;
                    } else {
                        sql += ",";
                    }
                    String serverNumber = rs.getString("NumeroSerieServeur");
                    Timestamp logDate = rs.getTimestamp("DateLog");
                    String playerfile = rs.getString("NomFichier");
                    // When files are organised by date, the path gets a "yyyy/MM/dd/<facade
                    // name>/" prefix from the log date. For example, file x.xml becomes
                    // yyyy/MM/dd/<name>/x.xml.
                    if (facade.isOrganiseByDate()) {
                        playerfile = yyyyMMdd.format(logDate).replaceAll("-", "/") + "/" + facade.getName() + "/" + playerfile;
                    }
                    String eventId = rs.getString("EventId");
                    if (tmsSalle != null) {
                        // String values pass through escapeSql, which doubles single quotes. The
                        // timestamp goes in through Timestamp.toString, in the yyyy-mm-dd
                        // hh:mm:ss.f form.
                        sql += "('" + StringEscapeUtils.escapeSql(tmsSalle.getSecondaryLabel()) + "'" + "," + tmsSalle.getNumber() + "," + "'"
                                + StringEscapeUtils.escapeSql(serverNumber) + "'," + "'" + rs.getTimestamp("DateLog") + "'," + rs.getInt("eventSequence")
                                + ",'" + StringEscapeUtils.escapeSql(cplId) + "'," + "'" + StringEscapeUtils.escapeSql(eventId) + "'," + "'"
                                + StringEscapeUtils.escapeSql(rs.getString("TypeLog")) + "'," + "'"
                                + StringEscapeUtils.escapeSql(playerfile) + "','" + StringEscapeUtils.escapeSql(facade.getName()) + "')";
                    } else {
                        // For a room the application does not know, the label is null and the room
                        // number is 0.
                        sql += "(null,0," + "'" + StringEscapeUtils.escapeSql(serverNumber) + "'," + "'" + rs.getTimestamp("DateLog") + "',"
                                + rs.getInt("eventSequence") + ",'" + StringEscapeUtils.escapeSql(cplId) + "'," + "'"
                                + StringEscapeUtils.escapeSql(eventId) + "'," + "'" + StringEscapeUtils.escapeSql(rs.getString("TypeLog"))
                                + "'," + "'" + StringEscapeUtils.escapeSql(playerfile) + "','" + StringEscapeUtils.escapeSql(facade.getName()) + "')";
                    }
                    // The last row of the result ends the list with a semicolon.
                    if (rs.isLast())
                        sql += ";";
                    batch.append(sql);
                    batch.addItem(new KeyValuePair(eventId, serverNumber));
                } catch (Exception e) {
                    HypervisorDao.showError(e, null);
                }
            }
            rs.close();

        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(c);
        }

        return batch;
    }
    
    /**
     * Returns the earliest date among unsent logs, or null when there are none.
     */
    public static Date getMinUnsentLogDate(Database database) {
    	Connection c = null;
    	
    	Date minDate = null;
    	try {
    		c = database.getConnection();
    		
    		PreparedStatement ps = c.prepareStatement("SELECT min(DateLog) as Date FROM logs WHERE LogEnvoyeBDDcentralisee = false;");
    		ResultSet rs = ps.executeQuery();
    		if (rs.next()) {
    			minDate = rs.getTimestamp("Date");
    		}
    		rs.close();
    	} catch (Exception e) {
    		HypervisorDao.showError(e, null);
    	} finally {
    		Database.closeConnection(c);
    	}
    	
    	return minDate;
    }
    
    /**
     * Returns -1 when the count fails, so a failure can be told apart from a real count of 0.
     */
    public static int countUnsentLogs(Database database) {
    	Connection c = null;
    	
    	int unsent = -1;
    	try {
    		c = database.getConnection();
    		
    		PreparedStatement ps = c.prepareStatement("SELECT count(*) AS nbLog FROM logs WHERE LogEnvoyeBDDcentralisee = ?;");
    		ps.setBoolean(1, false);
    		ResultSet rs = ps.executeQuery();
    		if (rs.next()) {
    			unsent = rs.getInt("nbLog");
    		}
    		rs.close();
    	} catch (Exception e) {
    		HypervisorDao.showError(e, null);
    	} finally {
    		Database.closeConnection(c);
    	}
    	
    	return unsent;
    }
    

    /**
     * Counts distinct file names that still have unsent rows, by grouping in a subquery; returns
     * -1 on failure.
     */
    public static int countUnsentFiles(Database database) {
        Connection c = null;
        
        int unsent = -1;
        try {
            c = database.getConnection();
            
            PreparedStatement ps = c.prepareStatement("SELECT count(*) AS nbLog FROM (SELECT NomFichier FROM logs WHERE FichierEnvoyeServeurCentralise = ? GROUP BY NomFichier)");
            ps.setBoolean(1, false);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                unsent = rs.getInt("nbLog");
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(c);
        }
        
        return unsent;
    }
    
    
    /**
     * Adds one entry per logs row, not per file, so a file with many events appears many times.
     * The date is formatted as yyyy-MM-dd.
     */
    public static ArrayList<LogFileInfo> listUnsentLogFiles(Database database) {
        Connection c = null;
        
        ArrayList<LogFileInfo> items = new ArrayList<LogFileInfo>();
        try {
            SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
            c = database.getConnection();
            
            Statement stmt = c.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT nomfichier, cplid, datelog FROM logs WHERE FichierEnvoyeServeurCentralise = false;");
            while (rs.next()) {
                String fileName = rs.getString("NomFichier");
                String cplId = rs.getString("cplid");
                String dateLog = yyyyMMdd.format(rs.getDate("datelog"));
                LogFileInfo item = new LogFileInfo(fileName, cplId, dateLog);
                items.add(item);
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(c);
        }
        
        return items;
    }
    
    /**
     * getDate drops the time part, so the result is the day of the earliest log whose file is
     * unsent.
     */
    public static java.sql.Date getMinUnsentFileDate(Database database) {
    	Connection c = null;
    	
    	java.sql.Date minDate = null;
    	try {
    		c = database.getConnection();
    		
    		PreparedStatement ps = c.prepareStatement("SELECT MIN(datelog) AS datemin FROM logs WHERE FichierEnvoyeServeurCentralise=false;");
    		ResultSet rs = ps.executeQuery();
    		if (rs.next()) {
    			minDate = rs.getDate("datemin");
    		}
    		rs.close();
    	} catch (Exception e) {
    		HypervisorDao.showError(e, null);
    	} finally {
    		Database.closeConnection(c);
    	}
    	
    	return minDate;
    }
    
    /**
     * Returns the day of the latest log whose file has been sent, or null when none has.
     */
    public static java.sql.Date getMaxSentFileDate(Database database) {
    	Connection c = null;
    	
    	java.sql.Date maxDate = null;
    	try {
    		c = database.getConnection();
    		
    		PreparedStatement ps = c.prepareStatement("SELECT MAX(datelog) AS datemax FROM logs WHERE FichierEnvoyeServeurCentralise=true;");
    		ResultSet rs = ps.executeQuery();
    		if (rs.next()) {
    			maxDate = rs.getDate("datemax");
    		}
    		rs.close();
    	} catch (Exception e) {
    		HypervisorDao.showError(e, null);
    	} finally {
    		Database.closeConnection(c);
    	}
    	
    	return maxDate;
    }
    
    
    /**
     * Returns one Regie per RegiePub row, with that régie's default FTP server, login, password
     * and folder. A caller's connection is used as is and left open; a connection opened here is
     * closed here.
     */
    public static ArrayList<Regie> listRegies(Database database, Connection c) {
    	ArrayList<Regie> regies = new ArrayList<Regie>();
    	boolean createdConnection = false;
    	
    	try {
    		if (c == null) {
    			createdConnection = true;
    			c = database.getConnection();
    		}
    		
    		PreparedStatement ps = c.prepareStatement("SELECT Nom, Multiple, ServeurFTPdefaut, LoginFTPdefaut, MotPasseFTPdefaut, RepertoireFTPdefaut FROM RegiePub;");
    		ResultSet rs = ps.executeQuery();
    		while (rs.next()){
    			regies.add(new Regie(rs.getString("Nom"), rs.getBoolean("Multiple"), rs.getString("ServeurFTPdefaut"), rs.getString("LoginFTPdefaut"), rs.getString("MotPasseFTPdefaut"), rs.getString("RepertoireFTPdefaut")));
    		}
    	} catch (Exception e) {
    		HypervisorDao.showError(e, null);
    	} finally {
    		if (createdConnection) {
    			Database.closeConnection(c);
    		}
    	}
    	
    	return regies;
    }
    
    
    /**
     * Returns the earliest start day of room request rows that are not yet sent, or null when
     * there are none.
     */
    public static java.sql.Date getMinUnsentPlaylistDate(Database database) {
	Connection c = null;
	
	java.sql.Date minDate = null;
	try {
		c = database.getConnection();
		
		PreparedStatement ps = c.prepareStatement("SELECT min(datedebut) AS datemin FROM MEDIAVISIONDEMANDELOGSSALLES where envoye=false;");
		ResultSet rs = ps.executeQuery();
		if (rs.next()) {
			minDate = rs.getDate("datemin");
		}
		rs.close();
	} catch (Exception e) {
		HypervisorDao.showError(e, null);
	} finally {
		Database.closeConnection(c);
	}
	
	return minDate;
   }

	/**
	 * True only while exportKdms is running; read by getProgression.
	 */
	private boolean running = false;
	private ArrayList<KdmEntry> kdmFiles;
	private ServerConfig server;
	private MainTMS mainTms;
	private ProgressPanel progressListener;
	/**
	 * Counts KDMs uploaded and recorded. It adds up across calls, since exportKdms never resets
	 * it.
	 */
	private int sentCount = 0;
	
	/**
	 * Replaced by a new list at the start of each exportKdms call, and null before the first one.
	 * It is filled only when there is no progress panel.
	 */
	private ArrayList<String> messages;

	/**
	 * Does not start the export; the caller must call exportKdms.
	 */
	public LogExporter(MainTMS mainTms, ServerConfig server, ArrayList<KdmEntry> kdmFiles) {
		this.mainTms = mainTms;
		progressListener = null;
		this.kdmFiles = kdmFiles;
		this.server = server;
	}

	/**
	 * Runs the whole export at once, so the constructor returns only after every upload has
	 * finished or failed.
	 */
	public LogExporter(MainTMS mainTms, ServerConfig server, ArrayList<KdmEntry> kdmFiles,
			ProgressPanel progressListener) {
		this.mainTms = mainTms;
		this.progressListener = progressListener;
		this.kdmFiles = kdmFiles;
		this.server = server;
		exportKdms();
	}

	/**
	 * For each KDM, this opens a new FTP session on port 21, logs in, switches to binary mode,
	 * moves to the home path if one is set and then into KDM. It uploads the file and quits, then
	 * records the KDM with the remote path "KDM/<name>". The first exception ends the loop. KDMs
	 * already uploaded stay recorded, and the rest are not sent.
	 */
	public void exportKdms() {
		FTPClient client = null;
		try {
			messages = new ArrayList<String>();

			running = true;
			// The total is taken once before the loop and is used in every progress message.
			int max = kdmFiles.size();
			String info = Messages.getFormattedUserManagementMessage("MSG_TRANSFERT_KDM",
					new Object[] { sentCount, max });
			if (progressListener != null)
				progressListener.startTask(0, false, max, info);
			for (KdmEntry kdm : kdmFiles) {
				info = Messages.getFormattedUserManagementMessage("MSG_TRANSFERT_KDM",
						new Object[] { sentCount, max });
				if (progressListener != null)
					progressListener.setMessage(info);
				File kdmFile = kdm.getFile();
				boolean exists = true;

				// Upload the KDM file into the server's KDM folder
				client = new FTPClient();
				client.setRemoteHost(server.getHost());
				client.setRemotePort(21);
				client.connect();
				client.login(server.getUsername(), server.getPassword());
				client.setType(FTPTransferType.BINARY);
				if ((server.getHomePath() != null) && !"".equals(server.getHomePath())) {
					client.chdir(server.getHomePath());
				}
				// A failed chdir is taken to mean the folder does not exist; the folder is then
				// created and entered. If mkdir fails, the whole export stops.
				try {
					client.chdir("KDM");
				} catch (Exception e) {
					client.mkdir("KDM");
					exists = false;
				}
				if (!exists) {
					client.chdir("KDM");
				}
				String name = kdmFile.getName();
				// The prefix is added only when missing: "abc.xml" becomes "KDM_abc.xml", and
				// "KDM_abc.xml" stays as it is.
				if (!name.startsWith("KDM_"))
					name = "KDM_" + name;
				// The false argument turns off append, so an existing remote file with that name
				// is replaced.
				client.put(kdmFile.getPath(),
						name,
						false);
				client.quit();
				// Clearing client after a successful quit stops the catch block from quitting that
				// session again.
				client = null;

				// The record is saved only after the upload and quit have worked, so a failed
				// upload leaves no database entry for that KDM.
				mainTms.getDatabase().saveKdm(
						server,
						kdm.getCplUuid(),
						kdm.getUuid(),
						kdm.getValidFrom(),
						kdm.getExpiration(),
						kdm.getCplName(),
						"KDM/"
								+ name,
						kdm.getIssuer(),
						false);
				sentCount++;
				if (sentCount > kdmFiles.size()) {
					sentCount = kdmFiles.size();
				}
				if (progressListener != null) {
					progressListener.advanceBar();
				}

				if (progressListener == null)
					messages.add("Export KDM " + kdm.getUuid() + " (CPL " + kdm.getCplUuid() + ")");
			}
		} catch (Exception e) {
			// Quitting here is best effort. Its own errors are ignored so that the original
			// exception is the one reported.
			if (client != null) {
				try {
					client.quit();
				} catch (Exception e2) {
				}
			}
			HypervisorDao.showError(e, mainTms);
		} finally {
			if (progressListener != null)
				progressListener.resetTask();
			// Runs on every path, so mainTms must not be null.
			mainTms.setBusy(false);
			running = false;
		}
	}

	/**
	 * Gives a new snapshot of the running flag and the uploaded count at each call.
	 */
	public ProgressionInfos getProgression() {
		return new ProgressionInfos(running, sentCount);
	}
	
	/**
	 * Returns the field itself, not a copy, so it may be null or still growing while an export
	 * runs.
	 */
	public ArrayList<String> getMessages() {
		return messages;
	}

}
