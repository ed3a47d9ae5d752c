/*
 * Runs the SQL for the logs and cpl tables through static routines, each borrowing a connection
 * from a ConnectionPool and closing it in finally. Errors are shown through
 * HypervisorDao.showError instead of being thrown. The insert routines report success as a
 * boolean. The load routines return Vectors that stay empty, or only partly filled, when a query
 * fails. Separately, an instance only holds a date range, a Distributor2 and a list of cinema
 * names for callers, and shares no state with the static queries.
 */
package fr.ralvedor.tms.modele.database;

import com.mysql.jdbc.exceptions.jdbc4.MySQLIntegrityConstraintViolationException;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ContentBuffer;
import fr.ralvedor.tms.modele.Distributor2;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.util.Messages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
* Contient les requêtes relatives à la table logs et au log de diffusion.
*/

public class LogQueries {

	private Date startDate;
	private Date endDate;
	private Distributor2 playlist;
	private Vector<String> cinemaNames;
	
	/**
	 * The buffer text is appended straight after VALUES, so it must already be a comma-separated
	 * list of parenthesized tuples in the ten listed columns. INSERT IGNORE skips rows whose key
	 * already exists instead of failing the whole batch.
	 */
	protected static boolean insertLogs(ConnectionPool cpool, ContentBuffer contentBuffer) {
		boolean r = false;
		Connection connection = null;
		try {
			connection = cpool.getConnection();
			//Ajout de toutes les lignes d'un coup
			PreparedStatement preparedStatement = connection.prepareStatement("INSERT IGNORE INTO logs (NumeroCNC, NumeroSalle, NumeroSerieServeur, DateLog, EventSequence, cplid, EventId, TypeLog, NomFichier, NomCinema) VALUES "+contentBuffer.getText().toString());
			preparedStatement.executeUpdate();
			preparedStatement.close();
			r = true;
		}
		catch(MySQLIntegrityConstraintViolationException me) {
			// A constraint violation is shown but still counts as success, so the caller does not
			// resend the buffer.
			HypervisorDao.showError(me, null);
			r = true;
		}
		catch(Exception ex) {
			HypervisorDao.showError(ex, null);
		}
		finally {
			ConnectionPool.closeConnection(connection);
		}	
		return r;
	}
	
	/**
	 * Copies the details of every CPL that has logs in the application's Database into the cpl
	 * table. It returns true at once when database logging is off.
	 */
	protected static boolean insertCpls(ConnectionPool cpool, MainTMS application, TmsModelFacade disModel) {
		if (!disModel.isLogToDb())
			return true;
		
		boolean r = false;
		Connection connection = null;
		try {
			connection = cpool.getConnection();
			Database connDis = application.getDatabase();
			Vector<EncodedText> cpls = CplDao.loadCplIdsWithLogs(connDis);
			// One statement is reused for every CPL; each pass overwrites all six parameters
			// before executing.
			PreparedStatement preparedStatement = connection.prepareStatement("INSERT INTO cpl (id, titre, type, durationFrames, editRate, Encrypte) VALUES (?, ?, ?, ?, ?, ?);");
			for (EncodedText c : cpls) {
				try {
					// A CPL id that no longer loads gives null and is skipped.
					Composition2 comp = CplDao.loadCplById(application.getDatabase(), c);
					
					if (comp!=null) {
						ProgramLine pl = comp.getDetails();
						byte cplType = pl.getKind();
						
						preparedStatement.setString(1, c.getText());
						preparedStatement.setString(2, pl.getTitle());
						preparedStatement.setInt(3, cplType);
						preparedStatement.setLong(4, pl.getDuration());
						preparedStatement.setDouble(5, pl.getFrameRate());
						preparedStatement.setBoolean(6, pl.isComplete());
						
						preparedStatement.executeUpdate();
					}
				}
				catch(MySQLIntegrityConstraintViolationException me) {
					// A CPL already present in the cpl table is skipped silently. Other per-CPL
					// errors are shown and the loop goes on, so r ends true even if some rows
					// failed.
					continue;
				}
				catch(Exception ex) {
					HypervisorDao.showError(ex, null);
				}
			}
			preparedStatement.close();
			r = true;
		}
		catch(Exception ex) {
			HypervisorDao.showError(ex, null);
		}
		finally {
			ConnectionPool.closeConnection(connection);
		}
		return r;
	}

	/**
	 * Returns one row per CPLStart event of the given CPL. Index 0 is the screen label, 1 the
	 * start time, 2 the end time (null until a CPLEnd), 3 EventId, 4 TypeLog, 5 the file name, 6
	 * the playout-complete flag, 7 the next feature's title, 8 the CPL title, 9 the CPL id, 10
	 * zero, 11 the next feature's id, 12 the cinema and 13 the duration in seconds.
	 */
	protected static Vector<Vector> loadCplPlayouts(ConnectionPool cpool, EncodedText cplId, Date startDate, Date endDate) {
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Vector<Vector> r = new Vector<Vector>();
		try {
			connection = cpool.getConnection();
			String dateLegend = "";
			// Only the day is compared, so the start bound begins at midnight. An end date
			// excludes every log on that day itself.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			if (startDate!=null) {
				dateLegend += " AND DateLog >= '"+sdf.format(startDate)+"'";
			}
			if (endDate!=null) {
				dateLegend += " AND DateLog < '"+sdf.format(endDate)+"'";
			}
			
			// LongMetrage is 1 for Type 1 or for durations above an hour, for example 129600
			// frames at 24 give 5400 seconds. The ORDER BY keeps each CPLEnd and PlayoutComplete
			// row right after its CPLStart, which the loop below relies on.
			stmt = connection.prepareStatement("SELECT cpl.id AS IdentifiantCPL, cpl.Titre AS TitreCPL, DateLog, EventId, TypeLog, NomFichier, NumeroSalle, logs.NumeroSerieServeur, cplidFilmSuivant, CASE WHEN cpl.Type=1 THEN 1 ELSE CASE WHEN cpl.DurationFrames/cpl.EditRate>3600 THEN 1 ELSE 0 END END AS LongMetrage, cplFilm.Titre AS TitreFilmSuivant, NomCinema, cpl.DurationFrames / cpl.EditRate AS Duree FROM logs LEFT JOIN cpl ON logs.cplid = cpl.id LEFT JOIN cpl AS cplFilm ON cplidFilmSuivant = cplFilm.id WHERE cplid=?"+dateLegend+" ORDER BY NomCinema, NumeroSalle, NumeroSerieServeur, DateLog, EventSequence;");
			stmt.setString(1, cplId.getText());
			rs = stmt.executeQuery();
			while(rs.next()) {
				String logEvent = rs.getString("TypeLog");
				if ("CPLStart".equals(logEvent)) {
					Vector<Object> cpl = new Vector<Object>();
					String screen = rs.getString("NumeroSalle");
					
					// Without a screen number the server serial number is used as the label.
					if (screen == null) {
						screen = rs.getString("NumeroSerieServeur");
					}
					else {
						// Screens below 10 get a leading zero, so "7" becomes the screen word
						// followed by "07". A non-numeric value throws and ends the whole load
						// through the outer catch, keeping the rows built so far.
						String zero = "";
						if (Integer.parseInt(screen)<10)
							zero = "0";
						screen = Messages.getMessage("MOT_SALLE")+" "+zero+screen;
					}
					cpl.add(screen);
					cpl.add(rs.getTimestamp("DateLog"));
					// Placeholder at index 2 for the end time filled in by a later CPLEnd row.
					cpl.add(null);
					cpl.add(rs.getString("EventId"));
					cpl.add(logEvent);
					cpl.add(rs.getString("NomFichier"));
					// Index 6 starts false and becomes true when a PlayoutComplete row follows.
					cpl.add(false);
					cpl.add(rs.getString("TitreFilmSuivant"));

					String cplidSuivant = rs.getString("cplidFilmSuivant");
					boolean longMetrage = rs.getBoolean("LongMetrage");

					//Recherche dans la base d'un long métrage suivant dans une plage horaire de 1 heure
					if (!longMetrage && cplidSuivant==null) {
						// The window runs from this start time up to 3,600,000 ms later, on the
						// same server. Only the first match is used, and with no ORDER BY the
						// database decides which one that is.
						PreparedStatement findPs = connection.prepareStatement("SELECT cplid, Titre FROM logs LEFT JOIN cpl ON cplid = cpl.id WHERE (Type=1 OR DurationFrames/EditRate>3600) AND DateLog >= ? AND DateLog < ? AND NumeroSerieServeur = ?");
						findPs.setTimestamp(1, rs.getTimestamp("DateLog"));
						findPs.setTimestamp(2, new Timestamp(rs.getTimestamp("DateLog").getTime()+60*60*1000));
						findPs.setString(3, rs.getString("NumeroSerieServeur"));
						ResultSet rs2 = findPs.executeQuery();
						if (rs2.next()) {
							// Saving the found feature on this event lets later loads get it from
							// the join and skip this search. In this row only the title at index 7
							// changes; index 11 keeps the null id.
							PreparedStatement ps = connection.prepareStatement("UPDATE logs SET cplidFilmSuivant=? WHERE NumeroSerieServeur=? AND EventId=?;");
							ps.setString(1, rs2.getString("cplid"));
							ps.setString(2, rs.getString("NumeroSerieServeur"));
							ps.setString(3, rs.getString("EventId"));
							ps.executeUpdate();
							ps.close();
							cpl.setElementAt(rs2.getString("Titre"), 7);
						}
						closeResources(rs2, findPs);
					}
					cpl.add(rs.getString("TitreCPL"));
					cpl.add(rs.getString("IdentifiantCPL"));
					cpl.add(0);
					cpl.add(cplidSuivant);
					cpl.add(rs.getString("NomCinema"));
					cpl.add(rs.getDouble("Duree"));
					r.add(cpl);
				}
				else  if ("CPLEnd".equals(logEvent)) {
					// A CPLEnd with no earlier start row is ignored. Otherwise it fills in the end
					// time of the most recent row.
					if (r.size()>0) {
						Vector<Object> lastCpl = r.get(r.size()-1);
						lastCpl.setElementAt(rs.getTimestamp("DateLog"), 2);
					}
				}
				else  if ("PlayoutComplete".equals(logEvent)) {
					if (r.size()>0) {
						Vector<Object> lastCpl = r.get(r.size()-1);
						lastCpl.setElementAt(true, 6);
					}
				}
			}
		}
		catch(Exception ex) {
			HypervisorDao.showError(ex, null);
		}
		finally {
			// The result set and statement are closed before the connection goes back to the pool.
			closeResources(rs, stmt);
			ConnectionPool.closeConnection(connection);
		}
		return r;
	}

	
	/**
	 * Returns one Composition2 per distinct CPL found in logs. Because of the LEFT JOIN, a CPL
	 * missing from the cpl table still appears, with null details. Its start and end dates are the
	 * first and last log times, and its comment lists its cinemas.
	 */
	protected static Vector<Composition2> loadCpls(ConnectionPool cpool) {
		Vector<Composition2> r = new Vector<Composition2>();
		Connection connection = null;
		try {
			connection = cpool.getConnection();
			ResultSet rs2;
			//Vue globale de la table cpl
			String group = "cplId, Titre, Type, DurationFrames, EditRate, Encrypte, MIN(DateLog) AS MinDate, MAX(DateLog) AS MaxDate";
			PreparedStatement ps2 = connection.prepareStatement("SELECT "+group+" FROM logs LEFT JOIN cpl ON logs.CplId = cpl.Id GROUP BY cplid, Titre, Type, DurationFrames, EditRate, Encrypte;");
			rs2 = ps2.executeQuery();
			while (rs2.next()) {
				EncodedText cpl = new EncodedText(rs2.getString("cplId"));
				String title = rs2.getString("Titre");
		     	// An unknown title falls back to the CPL id text.
		     	if(title==null)
					title = cpl.getText();
		     	// JDBC returns 0 for a NULL Type, and also 0 for NULL DurationFrames below.
		     	byte kind = rs2.getByte("Type");
		     	if(kind==0)
		     		kind = 0;
		     	long duration = rs2.getLong("DurationFrames");
				double fr = rs2.getDouble("EditRate");
				// A zero or NULL edit rate defaults to 24.0 so duration-based values stay finite.
				if(fr==0.0)
					fr = 24.0;
				boolean encrypted = rs2.getBoolean("Encrypte");
				ProgramLine pl = new ProgramLine(cpl, title, duration, kind, fr, (byte) 0, 0, 0, null, (byte) 0, (byte) 0, (byte) 0, null, encrypted);
				pl.setStartDate(rs2.getTimestamp("MinDate"));
				pl.setEndDate(rs2.getTimestamp("MaxDate"));

				String ca = "";
				// Runs one extra query per CPL. The names are joined with single spaces and a
				// trailing space, for example "A B ".
				PreparedStatement ps3 = connection.prepareStatement("SELECT DISTINCT NomCinema FROM logs WHERE cplId = ?;");
				ps3.setString(1, cpl.getText());
				ResultSet rs3 = ps3.executeQuery();
				while (rs3.next()) {
					ca += rs3.getString("NomCinema")+" ";
				}
				closeResources(rs3, ps3);
				pl.setComment(ca);
				
				Composition2 c = new Composition2(cpl, pl);
				r.add(c);
			}
			rs2.close();
		}
		catch(Exception ex) {
			HypervisorDao.showError(ex, null);
		}
		finally {
			ConnectionPool.closeConnection(connection);
		}	
		return r;
	}
	
	/**
	 * Returns each distinct cinema name in logs once, sorted; it is empty if the query fails.
	 */
	protected static Vector<String> loadCinemaNames(ConnectionPool cpool) {
		Vector<String> r = new Vector<String>();
		Connection connection = null;
		try {
			connection = cpool.getConnection();
			PreparedStatement ps = connection.prepareStatement("SELECT DISTINCT NomCinema FROM logs order by NomCinema;");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				r.add(rs.getString("NomCinema"));
			}
			rs.close();
		}
		catch(Exception ex) {
			HypervisorDao.showError(ex, null);
		}
		finally {
			ConnectionPool.closeConnection(connection);
		}	
		return r;
	}

	/**
	 * Each close is tried separately and its errors are ignored, so a failing result set close
	 * still lets the statement close.
	 */
	private static void closeResources(ResultSet rs, PreparedStatement ps) {
		try {
			if (rs != null)
				rs.close();
		}
		catch(Exception ex) {
		}
		try {
			if (ps != null)
				ps.close();
		}
		catch(Exception ex) {
		}
	}

	/**
	* Crée un objet tampon servant à récupérer plusieurs infos.
	* @param startD date de début
	* @param endD date de fin
	* @param pl distributeur
	* @param cList liste d'infos récupérées
	*/
	public LogQueries(Date startD, Date endD, Distributor2 pl, Vector<String> cList) {
		startDate = startD;
		endDate = endD;
		playlist = pl;
		cinemaNames = cList;
	}

	public Date getStartDate() {
		return startDate;
	}
	
	public Date getEndDate() {
		return endDate;
	}
	
	public Distributor2 getPlaylist() {
		return playlist;
	}
	
	public Vector<String> getCinemaNames() {
		return cinemaNames;
	}
	
}
