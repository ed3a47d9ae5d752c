/*
 * Formats BoneCP log events for the rolling file that ConnectionPool sets up: LogManager's
 * timestamp, the current thread's description, then SimpleLayout's level and message.
 */
package fr.ralvedor.tms.modele.database;

import fr.ralvedor.tms.util.LogManager;

import org.apache.log4j.SimpleLayout;
import org.apache.log4j.helpers.DateLayout;
import org.apache.log4j.spi.LoggingEvent;

final class PoolLogLayout extends DateLayout {

	private SimpleLayout layout = new SimpleLayout();
	
	PoolLogLayout(ConnectionPool pool) {
	}
	
	public final String format(LoggingEvent event) {
		return LogManager.getTimestamp() + " " + Thread.currentThread().toString() + " " + layout.format(event);
	}

	public final boolean ignoresThrowable() {
		return layout.ignoresThrowable();
	}
		
}
