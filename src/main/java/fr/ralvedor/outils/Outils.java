package fr.ralvedor.outils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time helpers of the displays (afficheurs): the clock text and the wait before the next show.
 */
public final class Outils {

    private Outils() {
    }

    /** The current time of day, as shown by the display clock (e.g. 20:45). */
    public static String currentTimeString() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    /**
     * Whole seconds from the first date to the second; a null first date stands for now. For
     * example from 20:00:00 to 20:12:30 gives 750.
     */
    public static int secondsBetween(Date from, Date to) {
        long start = (from != null) ? from.getTime() : System.currentTimeMillis();
        return (int) ((to.getTime() - start) / 1000L);
    }

    /** The same span as secondsBetween, written h:mm:ss (750 seconds give 0:12:30). */
    public static String formatTimeRemaining(Date from, Date to) {
        int seconds = Math.max(0, secondsBetween(from, to));
        return String.format("%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
