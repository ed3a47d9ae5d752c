package fr.ralvedor.tms.gui.transfer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Layout of CDM_FXP.log: one line per event, "yyyy-MM-dd HH:mm:ss LEVEL [transfer] message",
 * where transfer is the name of the CdmFxpTransfer that installed the appender. Throwables are
 * not rendered by the layout, so the appender writes their stack traces after the line.
 */
final class TimestampLayout extends Layout {
	private final CdmFxpTransfer owner;

	TimestampLayout(final CdmFxpTransfer owner) {
		this.owner = owner;
	}

	@Override
	public String format(final LoggingEvent event) {
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final StringBuilder sb = new StringBuilder();
		sb.append(format.format(new Date(event.getTimeStamp()))).append(' ');
		sb.append(event.getLevel()).append(" [").append(owner.name).append("] ");
		sb.append(event.getRenderedMessage()).append(LINE_SEP);
		return sb.toString();
	}

	@Override
	public boolean ignoresThrowable() {
		return true;
	}

	@Override
	public void activateOptions() {
	}
}
