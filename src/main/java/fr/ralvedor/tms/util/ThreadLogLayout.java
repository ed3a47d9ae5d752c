/*
 * Log4j layout that writes one line per event: the time in the shared LogManager.dateFormat, the
 * thread name in brackets, the level and the rendered message.
 */
package fr.ralvedor.tms.util;

import java.util.Date;

import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Format log4j des journaux des bibliotheques Apache : date, fil d'execution, niveau, message.
 */
final class ThreadLogLayout extends Layout {

	@Override
	public String format(LoggingEvent event) {
		StringBuilder builder = new StringBuilder();
		synchronized (LogManager.dateFormat) {
			builder.append(LogManager.dateFormat.format(new Date(event.getTimeStamp())));
		}
		builder.append(" [").append(event.getThreadName()).append("] ");
		builder.append(event.getLevel()).append(" - ");
		builder.append(event.getRenderedMessage());
		builder.append(LINE_SEP);
		return builder.toString();
	}

	@Override
	public boolean ignoresThrowable() {
		// Returning true tells log4j that this layout leaves out stack traces, so the appenders
		// write them themselves.
		return true;
	}

	@Override
	public void activateOptions() {
	}
}
