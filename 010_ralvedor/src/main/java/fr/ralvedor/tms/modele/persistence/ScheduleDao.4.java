package fr.ralvedor.tms.modele.persistence;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.serveurs.Sony.ScheduleKey;
import fr.ralvedor.tms.serveurs.barco.BarcoPeriod;
import fr.ralvedor.tms.serveurs.christie.ResourceKey;
import fr.ralvedor.tms.serveurs.dolbysoap.LongField;
import fr.ralvedor.tms.serveurs.doremi.BigIntegerValue;
import fr.ralvedor.tms.serveurs.doremi.imax.ImaxScheduleId;
import fr.ralvedor.tms.serveurs.gdc.GdcTextItem;
import fr.ralvedor.tms.serveurs.type3.ServeurAScheduleId;
import fr.ralvedor.tms.serveurs.cache.LabelKey;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Static schedule-table access. Each method opens its own connection from the given Database and
 * closes it in finally. Errors are reported through HypervisorDao.showError and never thrown to
 * the caller.
 */
public class ScheduleDao {
	
	private boolean enabled;
	
	/**
	 * Find the first schedule of caisse starting more than 90 seconds after the time provided.
	 */
	public static ScheduleEntry2 findNextCaisseSpl(Database database, Salle salle, Date date) {
		ScheduleEntry2 result = null;
		Connection connection = null;
		
		try {
			PreparedStatement statement = (connection = database.getConnection()).prepareStatement("SELECT s.id, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , caisseId, caisseDepth, caisseVersion, ipSalle, playlistEvenementIdMedia, playlistEvenement, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage FROM schedule s LEFT JOIN playlist p ON s.idSpl = p.id WHERE codeSalle=? AND date > ? AND origineCaisse = true ORDER BY date;");
			
			// The hall is matched on codeSalle using getName2().
			statement.setString(1, salle.getName2());
			
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// The lower bound is the given time plus 90 s, and rows must be strictly later. For
			// 20:00:00 the first eligible row is after 20:01:30.
			calendar.add(Calendar.SECOND, 90);
			
			statement.setTimestamp(2, new Timestamp(calendar.getTime().getTime()));
			
			ResultSet rs = statement.executeQuery();
			
			// Only the first row is read. With no row the method returns null.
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
				
				result.setSession(new TextHolder(rs.getString("id")));
				// Entries from this query are always marked ready.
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
	public static ScheduleEntry2 findPreviousCaisseSpl(Database database, Salle salle, Date date) {
		ScheduleEntry2 result = null;
		Connection connection = null;
		
		try {
			PreparedStatement statement = (connection = database.getConnection()).prepareStatement("SELECT s.id, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , caisseId, caisseDepth, caisseVersion, ipSalle, playlistEvenementIdMedia, playlistEvenement, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage FROM schedule s LEFT JOIN playlist p ON s.idSpl = p.id WHERE codeSalle=? AND date < ? AND origineCaisse = false ORDER BY date DESC;");
			
			statement.setString(1, salle.getName2());
			
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// The bound is the given time minus 40 min, and rows must be strictly earlier. For
			// 20:00 only rows before 19:20 count. Descending order makes the first row the latest
			// one.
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
	 * List the schedule entries of the hall, neither from caisse nor events, dated before the given time.
	 */
	public static Vector<ScheduleEntry2> listPastSchedules(Database database, Salle salle, Calendar before){
		// An empty vector, not null, is returned when no row matches or the query fails.
		Vector<ScheduleEntry2> result =  new Vector<ScheduleEntry2>();
		Connection connection = null;
		
		try {
			PreparedStatement statement = (connection = database.getConnection()).prepareStatement("SELECT schedule.id as scheduleid, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , schedule.caisseId, caisseDepth, schedule.caisseVersion, ipSalle, cpl.id as cplid, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage, schedule.splWeischer as splWeischer  FROM schedule LEFT JOIN playlist p ON schedule.idSpl = p.id "
					+ "LEFT JOIN cpl ON schedule.caisseid=cpl.caisseid "
					+ "WHERE codeSalle=? AND date < ? and origineCaisse = false AND playlistEvenement= false ORDER BY playlistEvenement DESC, date;");
			
			statement.setString(1, salle.getName2());
			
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
				TextHolder session = null;
				boolean dubbed = rs.getBoolean("playlistEvenement");
				
				// The session key type depends on the hall's server type
				if (salle.getType() == 4 || salle.getType() == 7 || salle.getType() == 11) {
					session = new ResourceKey(rs.getString("scheduleid"));			
				}
				else if (salle.getType() == 3) {
					session = new ServeurAScheduleId(rs.getString("scheduleid"));
				}
				else if (salle.getType() == 8) {
					session = new ScheduleKey(rs.getString("scheduleid"));
				}
				else if (salle.getType() == 1) {
					// A scheduleid that is not an integer is reported, and the session stays null.
					// The loop goes on with the next row.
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
					// The period end is start plus duree seconds, so 5400 gives 90 minutes later.
					// duree is cast to int first.
					calendar.add(Calendar.SECOND, (int)duration);
					session = new BarcoPeriod(rs.getString("scheduleid"), start, calendar);
				}
				else if (salle.getType() == 9) {
					session = new ImaxScheduleId(rs.getString("scheduleid"));
				}
				else if (salle.getType() == 12) {
					session = new ImaxScheduleId(rs.getString("scheduleid"));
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
		Connection connection = null;
		
		// A null bound returns at once without opening a connection or deleting anything.
		if (before==null)
			return;
		
		try {
			PreparedStatement statement = (connection = database.getConnection()).prepareStatement("DELETE FROM schedule WHERE codeSalle=? AND date < ?;");
			
			statement.setString(1, salle.getName2());
			
			statement.setTimestamp(2, new Timestamp(before.getTime().getTime()));
						
			statement.executeUpdate();
			
			statement.close();
			
			// This runs on the same connection before it is closed. It is skipped when the delete
			// throws.
			HypervisorDao.setSchedule(database, connection, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} 
		finally {
			Database.closeConnection(connection);
		}
	}
	
	/**
	 * Delete the non-event schedules of the hall dated between from and to inclusive, optionally
	 * limited by origin. Returns without touching the database if either bound is null.
	 */
	public static void deleteSchedulesBetween(Database database, Salle salle, Calendar from, Calendar to, Boolean isCaisse){
		Connection connection = null;
		
		// A null bound means nothing is deleted.
		if (to==null || from==null)
			return;
		
		try {
			connection = database.getConnection();
			// A null isCaisse adds no origin filter and deletes both origins. False deletes only
			// rows with origineCaisse false. True deletes only rows with origineCaisse true that
			// are also dated after now. Only a Boolean is appended, so the SQL text can only get
			// true or false.
			String querycaisse = " ";
			if (isCaisse!= null )
				querycaisse = " AND origineCaisse = "+isCaisse;
			if (isCaisse != null && isCaisse)
				querycaisse += " AND date > now ";
						
			// Both bounds are inclusive, so rows dated exactly at from or to are deleted.
			PreparedStatement statement = connection.prepareStatement("DELETE FROM schedule WHERE codeSalle=? AND date >= ? AND date <= ? "+querycaisse+" AND playlistEvenement=?;");
			
			statement.setString(1, salle.getName2());
			statement.setTimestamp(2, new Timestamp(from.getTime().getTime()));
			statement.setTimestamp(3, new Timestamp(to.getTime().getTime()));
			// Rows with playlistEvenement true are never deleted by this method.
			statement.setBoolean(4, false);
						
			statement.executeUpdate();
			
			statement.close();
			
			// This is called only after the delete succeeded.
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
		ScheduleEntry2 result = null;

		Connection connection = null;

		try {
			// The time window is tested in Java, so every row of the hall with the requested
			// origin and event flag is read until one matches.
			PreparedStatement statement = (connection = database.getConnection()).prepareStatement("SELECT id, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , caisseId, caisseDepth, caisseVersion, ipSalle, playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage FROM schedule WHERE codeSalle=? AND origineCaisse = ? AND playlistEvenement= ? ORDER BY date;");

			statement.setString(1, salle.getName2());
			statement.setBoolean(2, builtInTms);
			statement.setBoolean(3, pilotage);
			
			// Now is read once before the query, so every row is tested against the same instant.
			Calendar now = Calendar.getInstance();

			ResultSet rs = statement.executeQuery();

			while (rs.next()) {
				java.util.Date playTime = rs.getTimestamp("date");
				
				Calendar start = Calendar.getInstance();
				start.setTime(playTime);
				
				// With builtInTms and the status-only setting, the window opens early by the
				// preshow duration. With play at 20:00 and a preshow of 600 s, matching starts at
				// 19:50.
				if (builtInTms && ConfigSettings.isTicketingServerStatusOnly())
					start.add(Calendar.SECOND, -ConfigSettings.getPreshowDuration());
				
				long duration =  rs.getLong("duree");

				// A row matches while now is in [start, playTime + duree * 1000 ms), so duree is
				// taken as seconds and the end instant is excluded. With play at 20:00:00 and
				// duree 5400, the match runs until 21:29:59.999. The first match in date order
				// wins.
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
					
					// For pilotage or built-in rows the session is a plain TextHolder whatever the
					// hall type. Otherwise the hall type picks the key class.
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
						session = new ServeurAScheduleId(rs.getString("id"));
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
						session = new ImaxScheduleId(rs.getString("id"));
					}
					else if (salle.getType() == 12) {
						session = new ImaxScheduleId(rs.getString("id"));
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
					// Ready mirrors builtInTms rather than a column.
					result.setReady(builtInTms);
					result.setName(rs.getString("caisseId"));
					result.setType(rs.getString("caisseDepth"));
					result.setLabel(rs.getString("caisseVersion"));
					result.setCode(rs.getString("ipSalle"));
					result.setLanguage(rs.getString("playlistEvenementIdMedia"));
					// The query has no playlistEvenement column, but every row it returns has
					// playlistEvenement equal to pilotage. Taking the parameter gives the same
					// value.
					result.setDubbed(pilotage);
					result.setSubtitled(rs.getBoolean("afficherCaisse"));
					result.setHd(rs.getBoolean("afficherAvanceeEvenement"));
					result.setFormat(rs.getString("format"));
					result.setAudio(rs.getString("langue"));
					result.setLocked(rs.getBoolean("accesHandicape"));
					result.setExpired(rs.getBoolean("ignorerPourPilotage"));
					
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
		Connection connection = null;
		
		try {
			// The hall condition means an id from another hall deletes nothing. An unknown id is a
			// no-op.
			PreparedStatement statement = (connection = database.getConnection()).prepareStatement("DELETE FROM schedule WHERE codeSalle=? AND id = ?;");
			
			statement.setString(1, salle.getName2());
			statement.setString(2, id);
			
			statement.executeUpdate();
			
			statement.close();
			
			// Both flags are updated after the delete, in this order, on the same connection.
			// Neither is touched when the delete fails.
			HypervisorDao.setSchedule(database, connection, false);
			HypervisorDao.setThreadScheduleDone(database, connection, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}
	}
		
}
