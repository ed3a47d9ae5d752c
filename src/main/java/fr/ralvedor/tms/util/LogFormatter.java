/*
 * Turns each java.util.logging record into one text entry: the record's time in the shared
 * LogManager.dateFormat, the level name, the formatted message and a line separator, then the
 * stack trace of any attached throwable.
 */
package fr.ralvedor.tms.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Format des fichiers de logs secondaires : date, niveau, message, puis la pile de l'exception
 * eventuelle.
 */
final class LogFormatter extends Formatter {

	@Override
	public String format(LogRecord record) {
		StringBuilder builder = new StringBuilder();
		// Locked because ThreadLogLayout formats with the same shared instance from other threads.
		synchronized (LogManager.dateFormat) {
			builder.append(LogManager.dateFormat.format(new Date(record.getMillis())));
		}
		builder.append(' ').append(record.getLevel().getName()).append(' ');
		builder.append(formatMessage(record));
		builder.append(System.lineSeparator());
		if (record.getThrown() != null) {
			StringWriter sw = new StringWriter();
			record.getThrown().printStackTrace(new PrintWriter(sw));
			builder.append(sw);
		}
		return builder.toString();
	}
}
