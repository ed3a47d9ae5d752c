package fr.ralvedor.tms.util;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Format du journal principal : le message seul, l'horodatage etant deja dans le texte.
 */
final class SimpleMessageFormatter extends Formatter {

	@Override
	public String format(LogRecord record) {
		String message = formatMessage(record);
		if (message.endsWith("\n")) {
			return message;
		}
		return message + System.lineSeparator();
	}
}
