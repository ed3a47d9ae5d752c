/*
 * Wraps a PrintStream so that every byte still reaches it, while the text is also gathered into
 * lines. Each complete non-empty line, with carriage returns dropped, is logged at INFO to
 * LogManager.mainLogger once that logger has a handler.
 */
package fr.ralvedor.tms.util;

import java.io.PrintStream;
import java.util.logging.Level;

/**
 * Flux de sortie qui ecrit dans le flux d'origine et recopie chaque ligne complete dans le
 * journal principal.
 */
final class LoggerPrintStream extends PrintStream {
	private final StringBuilder line = new StringBuilder();

	LoggerPrintStream(PrintStream original) {
		super(original, true);
	}

	@Override
	public void write(int b) {
		super.write(b);
		append(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write(byte[] buf, int off, int len) {
		super.write(buf, off, len);
		append(buf, off, len);
	}

	/**
	 * Synchronized so that concurrent writers don't corrupt the shared line buffer.
	 */
	private synchronized void append(byte[] buf, int off, int len) {
		String text = new String(buf, off, len);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\n') {
				flushLine();
			} else if (c != '\r') {
				line.append(c);
			}
		}
	}

	private void flushLine() {
		if (line.length() > 0 && LogManager.mainLogger != null && LogManager.mainLogger.getHandlers().length > 0) {
			LogManager.mainLogger.log(Level.INFO, line.toString());
		}
		line.setLength(0);
	}
}
