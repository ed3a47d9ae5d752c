package fr.ralvedor.tms.modele.persistence;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ServerTarget;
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
import fr.ralvedor.tms.serveurs.doremi.imax.ImaxScheduleKey;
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
import java.util.UUID;
import java.util.Vector;

/**
 * Reads and writes schedule and inventory rows. Every method opens its own connection and closes
 * it before returning. Errors are reported through HypervisorDao.showError instead of being
 * thrown.
 */
public class ScheduleDao {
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
		String			pklPath = null;
		Connection		dbConnection = null;
		
		try {
			dbConnection = database.getConnection();
			
			// execute the SQL statement
			PreparedStatement statement;
			// A Salle matches on codesalle. Any other ServerTarget is treated as a library and
			// matches on librairieid.
			if (salle instanceof Salle)
				statement = dbConnection.prepareStatement("SELECT cheminPkl FROM inventaire WHERE cplid=? AND codesalle=?;");
			else
				statement = dbConnection.prepareStatement("SELECT cheminPkl FROM inventaire WHERE cplid=? AND librairieid=?;");
			
		    statement.setString(1, cplId.getText());
			
		    statement.setString(2, salle instanceof Salle ? salle.getName2() : (salle.getName2()));
			ResultSet resultSet = statement.executeQuery();
			// Only the first matching row is used. Null means no row was found or the query
			// failed.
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
	 * Returns the PKL id of a CPL in a room or library inventory. A Salle is matched on codesalle,
	 * anything else on librairieid. It returns null when nothing is found or on error.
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
		// Delegates with ticketing=false.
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
		Connection	connection = null;
		
		try {
			// disable auto-commit
			connection = database.getConnection();
			// All rows of the batch share one transaction. A failure on any entry rolls back every
			// row inserted before it.
			connection.setAutoCommit(false);
			for (ScheduleEntry2 entry1 : schedule) {
				ScheduleEntry2 entry = entry1;
				// skip ticketing entries that are already past
				if (entry.isReady() && entry.getDate().before(Calendar.getInstance().getTime()))
					continue;
				
				PreparedStatement statement = connection.prepareStatement("INSERT INTO schedule (id, codeSalle, idSpl, " +
						"titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg, origineCaisse," +
						" caisseId, caisseDepth, caisseVersion, ipSalle, playlistEvenement, " +
						"playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, " +
						"langue, format, accesHandicape, slaveError, ignorerPourPilotage, "+
						"ErrorScheduleHypervisor, uniqueposid) " +
						"VALUES " +
						"(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
				
				// Without a session, each row gets a fresh random UUID. Re-inserting the same
				// entry then yields a new row each time.
				if (entry.getSession() != null)
					statement.setString(1, entry.getSession().toString());
				else // otherwise use a random UUID
					statement.setString(1, UUID.randomUUID().toString());
				statement.setString(2, room.getName2());
				if (entry.getRoom() != null)
					statement.setString(3, entry.getRoom().toString());
				else
					statement.setString(3, null);
				statement.setString(4, entry.getTitle());
				Date date = entry.getDate();
				if (date != null)
					statement.setTimestamp(5, new Timestamp(date.getTime()));
				else
					statement.setTimestamp(5, null);
				statement.setLong(6, entry.getDuration());
				// Without a validation issue, the row is stored with state 0 and no faulty CPL or
				// error message.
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
					statement.setBoolean(10, entry.isReady());
				}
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
				if (error != null)
					statement.setBoolean(23, error.isSlave());
				else
					statement.setBoolean(23, false);
				statement.setBoolean(24, entry.isExpired());
				statement.setBoolean(25, entry.isBooked());
				statement.setString(26, entry.getFullKey());
				statement.executeUpdate();
				statement.close();
				
				// insert ticketing session if needed
				if (entry.isReady())
					saveTicketingPlaylist(database, entry, ticketing);
			}
			// The commit comes before HypervisorDao.setSchedule. If that call throws, the rollback
			// in the catch no longer undoes the inserted rows.
			connection.commit();
			HypervisorDao.setSchedule(database, connection,  false);
		}
		catch(Exception e) {
			// The rollback covers only rows not yet committed.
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
		// The list is never null. It is empty when nothing matches.
		Vector<ScheduleEntry2>	schedules = new Vector<ScheduleEntry2>();
		Connection			connection = null;
		
		try {
			// fromCaisse is concatenated as the SQL literal true or false. The closing parenthesis
			// is added by the branches below. With fromCaisse=false and withEvents=true the clause
			// reads " AND (origineCaisse = false OR playlistEvenement= true )". This keeps the OR
			// grouped after filtre2 and filterForPlanification.
			String filtre=" AND (origineCaisse = "+fromCaisse+" ";
				if (!withEvents)
					filtre+=" AND playlistEvenement= false )";
				else
					filtre+=" OR playlistEvenement= true )";
				
			connection = database.getConnection();
			String filtre2="";
			// With epfilter, rows whose IgnorerSurAfficheurs is NULL are kept along with those set
			// to false.
			if(epfilter)
				filtre2=" AND (IgnorerSurAfficheurs=false OR IgnorerSurAfficheurs IS NULL) ";
			String filterForPlanification = "";
			if(processPilotage){
				// This filters on the joined playlist. Schedule rows without a playlist are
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
			statement.setString(1, room.getName2());
			statement.setTimestamp(2, new Timestamp(start.getTime().getTime()));
			statement.setTimestamp(3, new Timestamp(end.getTime().getTime()));
			ResultSet resultSet = statement.executeQuery();
			while (resultSet.next()) {
				EncodedText faulty = null;
				if (resultSet.getString("faultyCplId") != null)
					faulty = new EncodedText(resultSet.getString("faultyCplId"));
				ValidationIssue error = new ValidationIssue(resultSet.getByte("state"), 
						faulty, resultSet.getString("faultyCplTitle"), resultSet.getString("errorMsg"));
				error.setSlave(resultSet.getBoolean("slaveError"));
				BinaryValue play = null;
				Timestamp date = resultSet.getTimestamp("date");
				long duration = resultSet.getLong("duree");
				if (resultSet.getString("idSpl") != null)
					play = new BinaryValue(resultSet.getString("idSpl"));
				ScheduleEntry2 entry = new ScheduleEntry2(play, date,
						resultSet.getString("titreSPL"), Long.valueOf(duration), error);
				// the schedule id type depends on the server type of the room
				TextHolder id = null;
				boolean isEvenement=resultSet.getBoolean("playlistEvenement");
				// Only non-ticketing, non-event rows get a room-specific id type, chosen by
				// room.t(). All other rows keep the raw id text.
				if (!fromCaisse && !isEvenement) {
					if (room.t() == 4 || room.t() == 7 || room.t() == 11)
						id = new ResourceKey(resultSet.getString("scheduleid"));
					else if (room.t() == 3)
						id = new ServeurAScheduleId(resultSet.getString("scheduleid"));
					else if (room.t() == 8)
						id = new ScheduleKey(resultSet.getString("scheduleid"));
					else if (room.t() == 1)
						try {
							// If the id is not a valid integer, the error is reported and the
							// session stays null. The entry is still added.
							BigInteger big = new BigInteger(resultSet.getString("scheduleid"));
							id = new BigIntegerValue(big);
						} catch(Exception e) {
							HypervisorDao.showError(e, null);
						}
					else if (room.t() == 2)
						id = new GdcTextItem(resultSet.getString("scheduleid"));
					else if (room.t() == 6)
						id = new LabelKey(resultSet.getString("scheduleid"));
					else if (room.t() == 5){
						Calendar calendarDebut=null;
						Calendar calendarFin=null;
						 calendarDebut= Calendar.getInstance();
			    		  calendarDebut.setTime(date);
			    		 calendarFin= Calendar.getInstance();
			    		 calendarFin.setTime(date);
			    		 // The period end is the start plus duree, taken as seconds. For example,
			    		 // 20:00:00 with duree 5400 gives 21:30:00. The cast to int keeps only the
			    		 // low 32 bits of duree.
			    		 calendarFin.add(Calendar.SECOND, (int)duration);
			    		id = new BarcoPeriod(resultSet.getString("scheduleid"),calendarDebut,calendarFin);
					}
					else if (room.t() == 9 || room.t() == 12)
						id = new ImaxScheduleKey(resultSet.getString("scheduleid"));		
					else if (room.t() == 10){
						try {
							// If the id is not a valid long, the error is reported and the entry
							// keeps a null session.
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
				entry.setReady(fromCaisse);
				entry.setName(resultSet.getString("caisseId"));
				entry.setType(resultSet.getString("caisseDepth"));
				entry.setLabel(resultSet.getString("caisseVersion"));
				entry.setCode(resultSet.getString("ipSalle"));
				// store the CPL linked to the ticketing entry
				if (fromCaisse && resultSet.getString("cplid") != null)
					entry.setExtra(new EncodedText(resultSet.getString("cplid")));
				
				entry.setDubbed(isEvenement);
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
			resultSet.close();
		}
		catch(Exception e) {
			// On any error, the entries read so far are returned and the rest are dropped.
			HypervisorDao.showError(e, null);
		}
		finally {
			Database.closeConnection(connection);
		}
		return schedules;
	}

	public static ScheduleEntry2 findSchedule(Database database,
			Salle room, boolean fromCaisse,boolean epFilter, boolean withEvents) {
		// Delegates with processPilotage=false.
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
		ScheduleEntry2		entry = null;
		Connection		connection = null;
		
		try {
			connection = database.getConnection();
			
			// Same grouping as in loadSchedules. When withEvents is false, processPilotage has no
			// effect. When both are true, the clause becomes " AND ((origineCaisse = false OR
			// playlistEvenement= true) AND ignorerPourPilotage  = false  )" for fromCaisse=false.
			String filtre=" AND (origineCaisse = "+fromCaisse+" ";
			if (!withEvents)
				filtre+=" AND playlistEvenement= false )";
			else if (!processPilotage)
				filtre+=" OR playlistEvenement= true )";
			else filtre=" AND ((origineCaisse = "+fromCaisse+" OR playlistEvenement= true) AND ignorerPourPilotage  = false  )";

			String filterSpl="";
			if(epFilter)
				filterSpl=" AND (IgnorerSurAfficheurs=false OR IgnorerSurAfficheurs IS NULL) ";

			// Rows are ordered by date first, and only the first row is read. At equal dates an
			// event entry wins over a regular one.
			PreparedStatement statement = connection.prepareStatement("SELECT s.id, "
					+ "idSpl, titreSPL, date, duree, state, "
					+ "faultyCplId, faultyCplTitle, errorMsg , caisseId, caisseDepth, caisseVersion, ipSalle, playlistEvenementIdMedia, playlistEvenement, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage"
					+ " FROM schedule s"
					+ " LEFT JOIN playlist p ON s.idSpl = p.id"
					+ " WHERE codeSalle=? AND date >= ? "+filterSpl+filtre+" ORDER BY date, playlistEvenement DESC;");
		    statement.setString(1, room.getName2());
		    // include entries started up to 90 seconds ago
		    Calendar calendar = Calendar.getInstance();
		    // The lower bound is now minus 90 seconds, so a screening that began in the last 90
		    // seconds still counts as the next one.
		    calendar.add(Calendar.SECOND, -90);
	        statement.setTimestamp(2, new Timestamp(calendar.getTime().getTime()));
			ResultSet resultSet = statement.executeQuery();
			// The method returns null when no row matches or when the query fails.
			if (resultSet.next()) {
				EncodedText faulty = null;
				if (resultSet.getString("faultyCplId") != null)
					faulty = new EncodedText(resultSet.getString("faultyCplId"));
				Timestamp date = resultSet.getTimestamp("date");
				long duration = resultSet.getLong("duree");
				ValidationIssue error = new ValidationIssue(resultSet.getByte("state"), faulty,
						resultSet.getString("faultyCplTitle"), resultSet.getString("errorMsg"));
				error.setSlave(resultSet.getBoolean("slaveError"));
				entry = new ScheduleEntry2(new BinaryValue(resultSet.getString("idSpl")), date,
						resultSet.getString("titreSPL"), Long.valueOf(duration), error);
				// the schedule id type depends on the server type of the room
				TextHolder id = null;
				boolean isEvenement=resultSet.getBoolean("playlistEvenement");
				if (!fromCaisse && !isEvenement) {
					if (room.t() == 4 || room.t() == 7 ||
							room.t() == 11)
						id = new ResourceKey(resultSet.getString("id"));
					else if (room.t() == 8)
						id = new ScheduleKey(resultSet.getString("id"));
					else if (room.t() == 3) {
						// A null id leaves the session null rather than creating an empty key.
						if (resultSet.getString("id") != null)
							id = new ServeurAScheduleId(resultSet.getString("id"));
					}
					else if (room.t() == 1)
						try {
							BigInteger big = new BigInteger(resultSet.getString("id"));
							id = new BigIntegerValue(big);
						} catch(Exception e) {
							HypervisorDao.showError(e, null);
						}
					else if (room.t() == 2)
						id = new GdcTextItem(resultSet.getString("id"));
					else if (room.t() == 6)
						id = new LabelKey(resultSet.getString("id"));
					else if (room.t() == 5){
						Calendar calendarDebut=null;
						Calendar calendarFin=null;
						 calendarDebut= Calendar.getInstance();
			    		  calendarDebut.setTime(date);
			    		 calendarFin= Calendar.getInstance();
			    		 calendarFin.setTime(date);
			    		 calendarFin.add(Calendar.SECOND, (int)duration);
			    		id = new BarcoPeriod(resultSet.getString("id"),calendarDebut,calendarFin);
					}
					else if (room.t() == 9 || room.t() == 12)
						id = new ImaxScheduleKey(resultSet.getString("id"));	
					else if (room.t() == 10){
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
				entry.setSession(id);
				// The ready flag mirrors the requested origin, not the stored origineCaisse value.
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

}
