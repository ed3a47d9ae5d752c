/*
 * Builds a BoneCP pool of MySQL connections from the model's host, port, database name and
 * credentials. It uses the TMS settings instead of the database settings when LicenceChecker
 * reports a centralized TMS. The constructor also sends BoneCP's log4j output to a rolling file
 * formatted by PoolLogLayout. The query methods pass this pool to LogQueries, which borrows
 * connections through getConnection and hands them back through closeConnection. If construction
 * fails the pool stays null, and isConnected is the way to tell.
 */
package fr.ralvedor.tms.modele.database;

import com.jolbox.bonecp.BoneCP;
import com.jolbox.bonecp.BoneCPConfig;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ContentBuffer;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.SimpleLayout;

public final class ConnectionPool {
	
	private String url;
	private BoneCP pool = null;

	public ConnectionPool(TmsModelFacade disModel) {
		if(!LicenceChecker.isCentralizedTms())
			this.url = "jdbc:mysql://" + disModel.getDbHost()+ ":" + disModel.getDbPort() + "/" + disModel.getDbName();
		else
			this.url = "jdbc:mysql://" + disModel.getTmsHost()+ ":" + disModel.getTmsPort() + "/" + disModel.getTmsDbName();
		
		try {
			if (pool==null) {
				// Loading the driver class registers it with JDBC before BoneCP opens its first
				// connection.
				Class.forName("com.mysql.jdbc.Driver");
				// The logger is set up before the BoneCP instance is created, so the pool's
				// startup messages already go to the file.
				configureLogger();
				BoneCPConfig config = new BoneCPConfig();
				config.setJdbcUrl(url);
				if(!LicenceChecker.isCentralizedTms()) {
					config.setUsername(disModel.getDbUser());
					config.setPassword(disModel.getDbPassword());
				}
				else {
					config.setUsername(disModel.getTmsUser());
					config.setPassword(disModel.getTmsPassword());
				}
				// BoneCP sizes each partition separately, so the total ceiling is partitions times
				// the per-partition maximum, for example 3 partitions of at most 10 give up to 30
				// connections.
				config.setMinConnectionsPerPartition(ConfigSettings.getDbMinConnPerPool());
				config.setMaxConnectionsPerPartition(ConfigSettings.getDbMaxConnPerPool());
				config.setPartitionCount(ConfigSettings.getDbPools());
	
				pool = new BoneCP(config); 
			}
		}
		catch(Exception ex) {
			// A missing driver or a failed pool creation is reported here and leaves pool null.
			HypervisorDao.handleException(ex, null, false, Messages.getMessage("MSG_DRIVER_JDBC"));
		}
	}
	
	public final boolean isConnected() {
		if(pool!=null)
			return true;
		return false;	
	}
	
	private void configureLogger() {
		try {
			SimpleLayout layout = new SimpleLayout();
			// The file DatabaseMysql.log rolls over at 20MB and keeps 5 backups, so at most six
			// files exist at once.
			RollingFileAppender rollingAppender = new RollingFileAppender(layout, LogManager.getLogDirectory() + File.separator+"DatabaseMysql.log");
			rollingAppender.setMaxFileSize("20MB");
			rollingAppender.setMaxBackupIndex(5);
			// Replaces the SimpleLayout given to the constructor with PoolLogLayout, which adds a
			// timestamp and the thread name.
			rollingAppender.setLayout(new PoolLogLayout(this));

			Logger logger = Logger.getLogger("com.jolbox.bonecp");
			// Clearing the existing appenders first means a second ConnectionPool does not write
			// every line twice.
			logger.removeAllAppenders();
			logger.setLevel(Level.INFO);
			logger.addAppender(rollingAppender);
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * The caller owns the returned connection and must close it, as LogQueries does through
	 * closeConnection, to give it back to the pool.
	 */
	public final Connection getConnection() throws SQLException {
        return pool.getConnection();
	}
	
	/**
	 * A null connection is accepted, and close errors are reported rather than thrown, so this can
	 * run in a finally block.
	 */
	protected static void closeConnection(Connection con) {
		try {
			if (con!=null) {
				con.close();
			}
		}
		catch(Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
		}
	}
	
	public final boolean insertLogs(ContentBuffer contentBuffer) {
		return LogQueries.insertLogs(this, contentBuffer);
	}
	
	public final boolean insertCpls(MainTMS application, TmsModelFacade disModel) {
		return LogQueries.insertCpls(this, application, disModel);
	}

	/**
	 * Each row is built by LogQueries.loadCplPlayouts, which documents the column layout.
	 */
	public final Vector<Vector> loadCplPlayouts(TmsModelFacade disModel, EncodedText cpl, Date startDate, Date endDate, String dateFormat) {
		return LogQueries.loadCplPlayouts(this, cpl, startDate, endDate);
	}

	
	public final Vector<Composition2> loadCpls(TmsModelFacade disModel) {				
		return LogQueries.loadCpls(this);
	}

	public final Vector<String> loadCinemaNames(TmsModelFacade disModel) {
		return LogQueries.loadCinemaNames(this);
	}

}
