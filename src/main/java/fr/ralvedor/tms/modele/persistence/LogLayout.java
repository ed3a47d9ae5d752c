/*
 * Formats log4j events by prefixing the output of log4j's SimpleLayout with the application
 * timestamp and the current thread's description; throwable handling is delegated to that same
 * SimpleLayout.
 */
package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.tms.util.LogManager;

import org.apache.log4j.SimpleLayout;
import org.apache.log4j.helpers.DateLayout;
import org.apache.log4j.spi.LoggingEvent;

final class LogLayout
extends DateLayout
{
	private SimpleLayout layout = new SimpleLayout ();

	LogLayout (Database database)
	{
	}
	
	
	public final String format (LoggingEvent event)
	{
		return LogManager.getTimestamp() + " " + Thread.currentThread ().toString () + " " + this.layout.format (event);
	}

	
	public final boolean ignoresThrowable ()
	{
		return this.layout.ignoresThrowable ();
	}

	
}
