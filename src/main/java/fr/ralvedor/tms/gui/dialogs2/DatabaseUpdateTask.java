/*
 * Prunes old rows from the logs table through the connection held by a LogDatabaseUpdater, then
 * applies up to two schema migrations, each skipped once checkFlagWhere finds its flag column in
 * version1703. The pruning has its own catch, so a failure there is shown and the migrations still
 * run. Each migration turns auto-commit off, commits its statements together and turns auto-commit
 * back on. The finally block resets the progress panel and closes the shared connection, so the
 * updater cannot serve another run.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.Messages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;

/** Mise a jour */
final class DatabaseUpdateTask implements java.lang.Runnable {
    /** contexte d'execution */
    private LogDatabaseUpdater updater;
    
	/**
	 * Constructeur
	 * @param c contexte d'execution
	 */
	DatabaseUpdateTask(LogDatabaseUpdater c) {
		super();
		this.updater=c;
	}
	
	/**
	 * Execution
	 */
	@Override
	public final void run() {
		try {
			String msg;
			msg=Messages.getMessage("LBL_MAJ_BDD");
			updater.progress.startTask(500, true, 0, msg);
			try {//effacer les log de plus de 6 mois
				Connection connection=updater.connection;
				// Auto-commit makes each DELETE of the loop below commit on its own.
				connection.setAutoCommit(true);
				Statement stmt=connection.createStatement();
				// MIN over an empty table still returns one row with a null value, which the null
				// check below skips.
				ResultSet rs=stmt.executeQuery("SELECT MIN(datelog) AS datemin FROM logs;");
				if(rs.next()) {
					java.sql.Date d=rs.getDate("datemin");
					if(d!=null) {
						Calendar date=Calendar.getInstance();
						date.setTime(d);
						
						Calendar actualDate=Calendar.getInstance();
						// The cutoff is the current time minus six months; rows are pruned only
						// while the step date is before it.
						actualDate.add(Calendar.MONTH,  -6);
						
						Calendar deleteDate=Calendar.getInstance();
						deleteDate.setTime(d);
						
						PreparedStatement s=connection.prepareStatement("DELETE FROM logs WHERE datelog <= ?;");
						// Walks from the oldest date in one-day steps, deleting everything up to
						// each step; with the oldest row ten days before the cutoff this issues
						// about ten DELETEs, and none when the oldest row is already past the
						// cutoff.
						while(deleteDate.before(actualDate)) {
							s.setTimestamp(1, new Timestamp(deleteDate.getTimeInMillis()));
							s.executeUpdate();
							deleteDate.add(Calendar.DAY_OF_MONTH, 1);
						}					
					}
				}
			} catch(Exception e) {
				HypervisorDao.showError(e, null);
			}
			
			if(!HypervisorDao.checkFlagWhere(updater.connection, "version1703", "logs_cached")) {
				updater.connection.setAutoCommit(false);
				Statement stmt = updater.connection.createStatement();
				stmt.executeUpdate("drop table logs2 if exists;");
				// The table is rebuilt as logs2 and refilled with SELECT *, so the old logs
				// columns must match this column order: the nine listed here, then
				// LogEnvoyeBDDcentralisee, then ModeleServeur.
				stmt.executeUpdate("CREATE CACHED TABLE logs2 (CodeSalle INTEGER, NumeroSerieServeur VARCHAR, DateLog TIMESTAMP, EventSequence INTEGER, cplid VARCHAR, EventId VARCHAR, TypeLog VARCHAR, NomFichier VARCHAR, cplidFilmSuivant VARCHAR, PRIMARY KEY(CodeSalle, NumeroSerieServeur, EventId));");
				stmt.executeUpdate("ALTER TABLE logs2 ADD LogEnvoyeBDDcentralisee BOOLEAN DEFAULT FALSE;");
				stmt.executeUpdate("create index logs2_codesalleidx on logs2 (CodeSalle);");
				stmt.executeUpdate("create index logs2_serieidx on logs2 (NumeroSerieServeur);");
				stmt.executeUpdate("create index logs2_datelogidx on logs2 (DateLog);");
				stmt.executeUpdate("create index logs2_cplidx on logs2 (cplid);");
				stmt.executeUpdate("create index logs2_eventidx on logs2 (EventId);");		
				stmt.executeUpdate("ALTER TABLE logs2 ADD ModeleServeur VARCHAR;");
				stmt.executeUpdate("INSERT INTO logs2 SELECT * FROM logs;");
				// Only after the copy is the old table dropped and logs2 renamed; the index
				// renames below bring back the logs_ names.
				stmt.executeUpdate("drop table logs;");
				stmt.executeUpdate("ALTER TABLE logs2 RENAME TO logs;");
				stmt.executeUpdate("ALTER INDEX logs2_codesalleidx RENAME TO logs_codesalleidx");
				stmt.executeUpdate("ALTER INDEX logs2_serieidx RENAME TO logs_serieidx");
				stmt.executeUpdate("ALTER INDEX logs2_datelogidx RENAME TO logs_datelogidx");
				stmt.executeUpdate("ALTER INDEX logs2_cplidx RENAME TO logs_cplidx");
				stmt.executeUpdate("ALTER INDEX logs2_eventidx RENAME TO logs_eventidx");
				// Adds the logs_cached column to version1703, the same name checked before this
				// block.
				stmt.executeUpdate("ALTER TABLE version1703 ADD logs_cached VARCHAR NULL;");		
				updater.connection.commit();
				updater.connection.setAutoCommit(true);
			}
			// Second migration: adds the sent-to-central-server flag to logs and records it in
			// version1703.
			if(!HypervisorDao.checkFlagWhere(updater.connection, "version1703", "FichierEnvoyeServeurCentralise")) {
				updater.connection.setAutoCommit(false);
				Statement stmt = updater.connection.createStatement();
				stmt.executeUpdate("ALTER TABLE logs ADD FichierEnvoyeServeurCentralise BOOLEAN DEFAULT FALSE;");
				stmt.executeUpdate("ALTER TABLE version1703 ADD FichierEnvoyeServeurCentralise VARCHAR NULL;");		
				updater.connection.commit();
				updater.connection.setAutoCommit(true);
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		}
		finally {
			// Runs on success or failure, so the progress panel never stays busy and the
			// connection is always released.
			updater.progress.resetTask();

			try {
				if(updater.connection!=null) {
					updater.connection.close();
				}
			} catch(Exception e1) {
				// A close failure is handled here, apart from the errors above, so it does not
				// replace them.
				HypervisorDao.handleException(e1, null, false, null);
			}
		}
	}

}
