/*
 * Collects the program's static helpers in one class with no instances: error reporting that logs
 * every error and shows a dialog only when asked and a window is up; date, duration, colour and
 * sound-level conversions; XML readers for KDMs, show playlists, CPLs and playout logs; and JDBC
 * access for the tables that have no DAO of their own. Every database method follows one pattern:
 * withConnection uses the caller's connection or takes one from the Database and closes it, runs a
 * Work callback, and on failure reports through showError and returns a fallback value. Site
 * settings are key/value rows in parametrestms, many stored as JSON of their plain fields. The
 * hypervisor sync state is a single row whose flags the DAOs clear after a change, so the sync
 * task knows what to send again. The rest drives devices over TCP, SNMP, Wake-on-LAN, JSON-RPC,
 * FTP and a mailbox, builds vlcj video players, and upgrades the schema from a bundled script.
 */
package fr.ralvedor.database;

import belvilor.IVlcjPlayer;
import belvilor.Vlcj1Init;
import belvilor.Vlcj1Player;
import belvilor.Vlcj2Init;
import belvilor.Vlcj2Player;

import com.Ostermiller.util.CSVParser;
import com.Ostermiller.util.LabeledCSVParser;
import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPFile;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.clientHypervisor.modele.TmsHypervisorLinkMediaCpl;
import fr.ralvedor.tms.clientHypervisor.modele.TmsHypervisorposschedulecpl;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.modele.AgeMessage;
import fr.ralvedor.tms.modele.AudioArea;
import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.modele.CameraSettings;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ConnectionConfig;
import fr.ralvedor.tms.modele.ContentEvent;
import fr.ralvedor.tms.modele.ContentItem;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ContentStatus;
import fr.ralvedor.tms.modele.ContributionData;
import fr.ralvedor.tms.modele.DashboardInfo;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.Distributor2;
import fr.ralvedor.tms.modele.FormatLanguage;
import fr.ralvedor.tms.modele.HypervisorRow;
import fr.ralvedor.tms.modele.HypervisorTagHeadoffice;
import fr.ralvedor.tms.modele.IpCameraModel;
import fr.ralvedor.tms.modele.ItemDetails;
import fr.ralvedor.tms.modele.ItemInfo;
import fr.ralvedor.tms.modele.LabelPair;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.LayoutRegion;
import fr.ralvedor.tms.modele.LicenceInfo;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.MediaSlot;
import fr.ralvedor.tms.modele.MovieInfo;
import fr.ralvedor.tms.modele.NamedContributionList;
import fr.ralvedor.tms.modele.PlaylistEntry2;
import fr.ralvedor.tms.modele.PosScheduleError;
import fr.ralvedor.tms.modele.Regie;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScheduleCheckItem;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.ShowtimeEntry;
import fr.ralvedor.tms.modele.SingleValue;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.modele.TicketQuestion;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.WebSettings;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.calibration.ActionItem;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.modele.display.ZoneAction;
import fr.ralvedor.tms.modele.projector.ProjectorAction;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.modele.core.Frame2;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.LogExporter;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Caption;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.Playlist;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ScheduledItem;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.SessionItem;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.cache.ContentKey;
import fr.ralvedor.tms.serveurs.cache.StatusKey;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.webservice.tablettes.modele.CDRProfil;
import fr.ralvedor.webservice.tablettes.modele.CDRProfilMacros;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.Vector;
import java.util.logging.Level;

import javax.mail.BodyPart;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * The program's own utility: error reporting, formatting and parsing helpers, XML readers, device
 * and network helpers, the video player factory and the database queries that have no DAO of their
 * own, with the schema upgrade.
 */
public final class HypervisorDao {

    /**
     * Built once for the whole class; parseIsoDateTime reads xsd:dateTime texts with it and
     * parseTimeToMillis reads xsd:duration texts with it.
     */
    private static final DatatypeFactory DATATYPES;

    static {
        try {
            DATATYPES = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            // If no XML datatype implementation can be found, the class fails to load, so no
            // method can ever run with a null factory.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * No instances can be made; every member of the class is static.
     */
    private HypervisorDao() {
    }

    // =============================================================================================
    // Error reporting: every error is written to the main log; a dialog is shown only when asked
    // and a window of the program is up.
    // =============================================================================================

    /**
     * Logs the error and shows it to the user when a window is up.
     */
    public static void showError(Throwable e, Object parent) {
        // Same as the four-argument form with the dialog asked for and no message of its own. The
        // other overloads below only pick the defaults: showDialog true and message null for the
        // two-argument forms, false for logException. report then decides whether a window can
        // carry the dialog.
        report(e, parent, true, null);
    }

    public static void showError(Throwable e, Object parent, boolean showDialog, String message) {
        report(e, parent, showDialog, message);
    }

    /**
     * Logs the error, with the message when one is given, and shows it when showDialog is set and
     * a window is up.
     */
    public static void handleException(Throwable e, Object parent, boolean showDialog, String message) {
        report(e, parent, showDialog, message);
    }

    public static void handleException(Throwable e, Object parent) {
        report(e, parent, true, null);
    }

    public static void reportError(Throwable e, Object parent) {
        report(e, parent, true, null);
    }

    public static void reportError(Throwable e, Object parent, boolean showDialog, String message) {
        report(e, parent, showDialog, message);
    }

    public static void reportException(Throwable e, Object parent) {
        report(e, parent, true, null);
    }

    public static void reportException(Throwable e, Object parent, boolean showDialog, String message) {
        report(e, parent, showDialog, message);
    }

    /**
     * Only logs the error; nothing is shown.
     */
    public static void logException(Throwable e, Object parent) {
        report(e, parent, false, null);
    }

    private static void report(Throwable e, Object parent, boolean showDialog, String message) {
        try {
            // The log call takes an Exception, so any other Throwable (an Error, for example) is
            // wrapped in a new Exception with it as the cause; null passes through as is.
            Exception logged = e == null || e instanceof Exception ? (Exception) e : new Exception(e);
            LogManager.logMainWithLevel(logged, message, Level.SEVERE, -1);
        } catch (Throwable logFailure) {
            // The log itself cannot be reached (for example before the configuration is read):
            // the error still goes to the console.
            if (message != null) {
                System.err.println(message);
            }
            if (e != null) {
                e.printStackTrace();
            }
        }
        // The dialog step runs after the logging step, whether or not the log could be written.
        // Headless runs, and runs with no visible window, get the log entry only.
        if (showDialog && isWindowShown(parent)) {
            String text = message;
            if (text == null || text.isEmpty()) {
                // Fallback text for the dialog: the caller's message when it is not empty, else
                // the exception's localized message, else its toString (which names the class),
                // else an empty text when there is no exception at all.
                text = e == null ? "" : (e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
            }
            String title;
            // The title comes from the message bundle; if the bundle cannot be read, the dialog
            // still opens, with an empty title instead.
            try {
                title = Messages.getMessage("TITRE_APPLI_TMS");
            } catch (Throwable noBundle) {
                title = "";
            }
            // Only a Component parent is handed to the dialog as its owner; any other object, or
            // null, gives a dialog without owner.
            GuiUtils.showMessageDialog(parent instanceof Component ? (Component) parent : null, text, title,
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * A dialog can be shown when the display is not headless and the parent's window, or else any
     * frame of the program, is showing.
     */
    private static boolean isWindowShown(Object parent) {
        // No dialog can be built without a display, so a headless JVM answers false at once and
        // the error stays in the log.
        if (GraphicsEnvironment.isHeadless()) {
            return false;
        }
        if (parent instanceof Component) {
            Component component = (Component) parent;
            // A component placed inside a window is traced up to that window, and a Window parent
            // is checked itself; a showing window is enough.
            Window window = component instanceof Window ? (Window) component : SwingUtilities.getWindowAncestor(component);
            if (window != null && window.isShowing()) {
                return true;
            }
        }
        // Falls back to any showing frame of the program, so an error raised by a background task
        // with no parent still reaches the user while the main window is up.
        for (Frame frame : Frame.getFrames()) {
            if (frame.isShowing()) {
                return true;
            }
        }
        return false;
    }

    // =============================================================================================
    // Time and date formatting and parsing
    // =============================================================================================

    /** Current wall-clock time, hours and minutes, as shown by the clocks. */
    public static String currentTimeString() {
        // Each helper builds a new SimpleDateFormat on every call, as that class keeps parsing
        // state and cannot be shared between threads.
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    /** Date and time as exchanged with the hypervisor: yyyy-MM-dd HH:mm:ss. */
    public static String formatDate(Date date) {
        // Null in gives null out. The text carries no zone, so it is read back by parseUiDate in
        // the JVM's own zone.
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /** Reads the form written by formatDate. */
    public static Date parseUiDate(String text) throws ParseException {
        // Spaces around the text are dropped first. Text in any other form throws ParseException,
        // and null throws NullPointerException from trim.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text.trim());
    }

    /** French day/month/year with the time. */
    public static String formatDateFr(Date date) {
        return date == null ? null : new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(date);
    }

    /**
     * Turns a yyyy-MM-dd... date text into the French dd/MM/yyyy form. Text that does not start
     * with such a date is returned unchanged.
     */
    public static String formatDateFr(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Strict parsing: a month 13 or a day 32 is refused instead of rolling into the next
            // month, so bad values come back unchanged below rather than as a wrong date.
            SimpleDateFormat isoDay = new SimpleDateFormat("yyyy-MM-dd");
            isoDay.setLenient(false);
            // Only the first ten characters are parsed, so any time part after the day is ignored.
            // A text shorter than ten characters is parsed whole, which fails for a partial day
            // and returns the text as it came.
            Date day = isoDay.parse(text.trim().length() >= 10 ? text.trim().substring(0, 10) : text.trim());
            return new SimpleDateFormat("dd/MM/yyyy").format(day);
        } catch (ParseException e) {
            // Anything that does not parse, an empty text included, comes back untouched, so a
            // value that is already in the French form simply passes through.
            return text;
        }
    }

    /** Day, month and time: dd/MM HH:mm. */
    public static String formatDayHour(Date date) {
        // These short formats give an empty string for null, unlike formatDate and formatDayLabel
        // which give null; the empty string lets callers put the result straight into a label.
        return date == null ? "" : new SimpleDateFormat("dd/MM HH:mm").format(date);
    }

    /** Day, month, year and time: dd/MM/yyyy HH:mm. */
    public static String formatDayHourWithYear(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd/MM/yyyy HH:mm").format(date);
    }

    /** Day name with day and month, for a day column. Null for no date. */
    public static String formatDayLabel(Date date) {
        // EEEE writes the full day name in the JVM's default locale, so the word changes with the
        // machine's language.
        return date == null ? null : new SimpleDateFormat("EEEE dd/MM").format(date);
    }

    /** Hours and minutes of a date, or null for no date. */
    public static String formatTimeSafe(Date date) {
        // Unlike formatShortTime below, a null date gives null here, not an empty text.
        return date == null ? null : new SimpleDateFormat("HH:mm").format(date);
    }

    /** Short day/month/year date. */
    public static String formatShortDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(date);
    }

    /** Hours and minutes. */
    public static String formatShortTime(Date date) {
        return date == null ? "" : new SimpleDateFormat("HH:mm").format(date);
    }

    /** ISO 8601 date and time without zone, as in XML logs: yyyy-MM-dd'T'HH:mm:ss. */
    public static String formatIsoDateTime(Date date) {
        // No offset is written, so the text only gives the same instant when read back in the same
        // zone.
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date);
    }

    /** ISO 8601 date and time with the local offset written with a colon, e.g. +01:00. */
    public static String formatIsoWithColon(Date date) {
        // The XXX pattern writes the offset with a colon, as +01:00, and writes Z for UTC, the
        // form xsd:dateTime expects.
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(date);
    }

    /** Reads an xsd:dateTime (ISO 8601, with or without zone and fractions). */
    public static Date parseIsoDateTime(String text) {
        // An offset written without its colon (+0100) is read as +01:00.
        String value = text.trim().replaceAll("([+-]\\d\\d)(\\d\\d)$", "$1:$2");
        // The XML calendar accepts fractional seconds and an optional zone; a text without zone is
        // placed in the JVM's default zone when it becomes a GregorianCalendar. Malformed text
        // throws IllegalArgumentException, and null throws NullPointerException from trim.
        return DATATYPES.newXMLGregorianCalendar(value).toGregorianCalendar().getTime();
    }

    /** Reads a local date and time (yyyy-MM-dd'T'HH:mm:ss, seconds optional) in the JVM zone. */
    public static Date parseLocalDateTime(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        // LocalDateTime.parse takes the ISO local form with optional seconds and fractions; a text
        // carrying an offset is refused with DateTimeParseException.
        return Date.from(LocalDateTime.parse(text.trim()).atZone(ZoneId.systemDefault()).toInstant());
    }

    /** A duration in seconds as HH:mm:ss; negative durations get a leading minus. */
    public static String formatHms(long seconds) {
        // Example: -3725 gives the sign "-", then 3725 / 3600 = 1 hour, (3725 % 3600) / 60 = 2
        // minutes and 5 seconds, so "-01:02:05". Hours are not capped at 23: 90000 s gives
        // "25:00:00".
        String sign = seconds < 0 ? "-" : "";
        long s = Math.abs(seconds);
        return String.format("%s%02d:%02d:%02d", sign, s / 3600, (s % 3600) / 60, s % 60);
    }

    /** A duration in milliseconds as HH:mm:ss. */
    public static String formatMillisAsTime(long millis) {
        // Integer division drops the milliseconds: 1999 ms shows as 00:00:01.
        return formatHms(millis / 1000L);
    }

    /**
     * A duration in seconds as HH:mm. With roundUp, a started minute counts as a whole one (time
     * left); otherwise the seconds are dropped (time elapsed).
     */
    public static String formatHoursMinutes(long seconds, boolean roundUp) {
        String sign = seconds < 0 ? "-" : "";
        long s = Math.abs(seconds);
        // Example with 61 s: rounded up, (61 + 59) / 60 = 2 gives "00:02"; truncated, 61 / 60 = 1
        // gives "00:01". An exact minute such as 120 s gives "00:02" either way.
        long minutes = roundUp ? (s + 59) / 60 : s / 60;
        return String.format("%s%02d:%02d", sign, minutes / 60, minutes % 60);
    }

    /** A duration in seconds as minutes and seconds (mm:ss, minutes not capped at 59). */
    public static String formatMinutes(long seconds) {
        String sign = seconds < 0 ? "-" : "";
        long s = Math.abs(seconds);
        // Example: 3725 s gives "62:05"; the minutes keep growing past 59, as there is no hour
        // part.
        return String.format("%s%02d:%02d", sign, s / 60, s % 60);
    }

    /** A duration in seconds as HH:mm:ss. */
    public static String formatDuration(long seconds) {
        return formatHms(seconds);
    }

    /** A duration in seconds as HH:mm:ss, or HH:mm when the seconds are not wanted. */
    public static String formatDuration(long seconds, boolean withSeconds) {
        // Without seconds the value is truncated, not rounded: 59 s shows as "00:00" and 119 s as
        // "00:01".
        return withSeconds ? formatHms(seconds) : formatHoursMinutes(seconds, false);
    }

    /** Time between two dates, whatever their order, as HH:mm:ss. */
    public static String formatTimeRemaining(Date first, Date second) {
        if (first == null || second == null) {
            return "";
        }
        // The absolute difference makes the order of the two dates irrelevant; milliseconds are
        // dropped by integer division.
        return formatHms(Math.abs(second.getTime() - first.getTime()) / 1000L);
    }

    /**
     * Reads a time offset or length into milliseconds: an xsd:duration (PT1H2M3.5S), a
     * HH:mm:ss[.SSS] or HH:mm:ss:ff (frames at 24 per second) clock value, or plain milliseconds.
     */
    public static long parseTimeToMillis(String text) {
        String value = text.trim();
        // A leading P, or -P, marks an xsd:duration. It is measured from the epoch start, which
        // gives months and years a definite length: PT1M gives 60000 ms.
        if (value.startsWith("P") || value.startsWith("-P")) {
            return DATATYPES.newDuration(value).getTimeInMillis(new Date(0L));
        }
        // Clock form: the parts after the hours are each optional. Example: "01:02:03:12" gives
        // (3600 + 120) * 1000 + 3000 + 12 * 1000 / 24 = 3,723,500 ms, and "00:00:01.5" gives 1500
        // ms.
        if (value.contains(":")) {
            String[] parts = value.split(":");
            long hours = Long.parseLong(parts[0]);
            long minutes = parts.length > 1 ? Long.parseLong(parts[1]) : 0L;
            double secs = parts.length > 2 ? Double.parseDouble(parts[2]) : 0.0;
            long frames = parts.length > 3 ? Long.parseLong(parts[3]) : 0L;
            // Frames always count at 24 per second, whatever the rate of the content: 12 frames
            // add 500 ms, and the integer division drops any fraction of a millisecond.
            return (hours * 3600L + minutes * 60L) * 1000L + Math.round(secs * 1000.0) + frames * 1000L / 24L;
        }
        // A bare number is taken as milliseconds, "2500" giving 2500; anything else throws
        // NumberFormatException.
        return Long.parseLong(value);
    }

    /**
     * Keeps the whole instant; only its time of day matters to a SQL TIME column.
     */
    public static java.sql.Time toSqlTime(Date date) {
        return date == null ? null : new java.sql.Time(date.getTime());
    }

    public static long secondsBetween(Date start, Date end) {
        // Integer division truncates toward zero: 1.9 s gives 1 and -1.9 s gives -1.
        return (end.getTime() - start.getTime()) / 1000L;
    }

    /** Whole hours from start to end. */
    public static int hoursBetween(Calendar start, Calendar end) {
        // Elapsed time, not clock hours: 90 minutes gives 1, and a day that crosses a
        // daylight-saving change gives 23 or 25.
        return (int) ((end.getTimeInMillis() - start.getTimeInMillis()) / 3600000L);
    }

    /** Whole calendar days from start to end. */
    public static int daysBetween(Calendar start, Calendar end) {
        // Only the date fields are used, so the time of day does not count: 23:59 to 00:01 the
        // next day is 1 day, 00:01 to 23:59 the same day is 0. Calendar months start at 0, hence
        // the + 1.
        LocalDate from = LocalDate.of(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));
        LocalDate to = LocalDate.of(end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH));
        return (int) ChronoUnit.DAYS.between(from, to);
    }

    /** Whole weeks from start to end, counted in calendar days. */
    public static int weeksBetween(Calendar start, Calendar end) {
        // Integer division toward zero: 13 days give 1 week and -13 give -1.
        return daysBetween(start, end) / 7;
    }

    /**
     * How many grid-day boundaries lie between start and end, a grid day starting at startHour.
     * 0 means both fall within the same grid day.
     */
    public static int daysOverlap(Calendar start, Calendar end, int startHour) {
        // Both calendars are cloned, so the caller's own calendars are never shifted.
        Calendar from = (Calendar) start.clone();
        Calendar to = (Calendar) end.clone();
        // Shifting both back by the start hour makes grid days coincide with calendar days. The end
        // is exclusive: a period ending right on a boundary stays in the previous day.
        from.add(Calendar.HOUR_OF_DAY, -startHour);
        to.add(Calendar.HOUR_OF_DAY, -startHour);
        to.add(Calendar.MILLISECOND, -1);
        // When the end is at or before the start (the one-millisecond cut can bring it there), the
        // period is empty and counts 0. Example with grid days starting at 6: 23:00 to 01:30
        // shifts to 17:00 and 19:29:59.999 of one day, so 0; 05:00 to 07:00 shifts to 23:00 and
        // 00:59:59.999 of the next day, so 1.
        if (to.before(from)) {
            return 0;
        }
        return daysBetween(from, to);
    }

    /** A server time brought back to a local date, cut to the second. */
    public static Date roundTripDate(Calendar calendar) {
        // Integer division drops the milliseconds: 12,345,678 ms becomes 12,345,000.
        return new Date((calendar.getTimeInMillis() / 1000L) * 1000L);
    }

    // =============================================================================================
    // Colours, sound levels, rounding and small collection helpers
    // =============================================================================================

    /** Reads a colour written by encodeColor ("#rrggbb"), or a decimal RGB value. */
    public static Color decodeColor(String text) {
        // Blank or null text means no colour at all, so callers get null rather than black.
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim();
        if (value.startsWith("#")) {
            // Hexadecimal after the hash: "#ff8000" gives red 255, green 128, blue 0. No alpha is
            // read, so the colour is opaque.
            return new Color(Integer.parseInt(value.substring(1), 16));
        }
        // The decimal form is the packed RGB integer: 16744448 gives the same colour as "#ff8000".
        // Non-numeric text throws NumberFormatException.
        return new Color(Integer.parseInt(value));
    }

    /** Writes a colour as "#rrggbb". */
    public static String encodeColor(Color color) {
        if (color == null) {
            return null;
        }
        // Alpha is dropped; each channel is written as two lower-case hex digits, so decodeColor
        // reads the text back to the same RGB.
        return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }

    /**
     * Converts a cinema fader level (0 to 100, tenths of the 0-10 fader, 70 being the 0 dB
     * reference) into decibels: 3.33 dB per fader step above 4.0 and 20 dB per step below, so 0
     * gives -90 dB and 100 gives +10 dB.
     */
    public static int decodeLevel(int level) {
        // From level 40 (fader 4.0) upward, each level unit is a third of a dB: 70 gives 0 dB, 100
        // gives round(30 / 3) = 10, 40 gives -10.
        if (level >= 40) {
            return (int) Math.round((level - 70) / 3.0);
        }
        // Below 40 each level unit is 2 dB down from -10: 35 gives -20, and 0 gives -10 + (-40) *
        // 2 = -90.
        return (int) Math.round(-10.0 + (level - 40) * 2.0);
    }

    /** The inverse of decodeLevel: decibels back to the 0-100 fader level. */
    public static int encodeLevel(double decibels) {
        // The same two slopes inverted, split at -10 dB: -20 dB gives 40 + (-10) / 2 = 35, which
        // decodeLevel turns back into -20. The result is clamped to 0..100, so +15 dB gives 100
        // and -120 dB gives 0.
        double level = decibels >= -10.0 ? 70.0 + decibels * 3.0 : 40.0 + (decibels + 10.0) / 2.0;
        return (int) Math.max(0L, Math.min(100L, Math.round(level)));
    }

    /** Rounds half up to the given number of decimals. */
    public static Float roundFloat(float value, int decimals) {
        // Going through Float.toString uses the float's shortest decimal text rather than its
        // exact binary value, so 2.675f rounds to 2.68 at two decimals and not to 2.67.
        return Float.valueOf(new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).floatValue());
    }

    /** The actions of a box that have a display text, in key order. */
    public static ArrayList<Item> collectNonEmptyEntries(Map<Integer, ? extends Action> actions) {
        // Both paths return this list, so a null map gives an empty list and callers can fill a
        // combo box without a null check.
        ArrayList<Item> items = new ArrayList<Item>();
        if (actions == null) {
            return items;
        }
        // Copying into a TreeMap orders the actions by key whatever the order of the source map;
        // the map's keys must not be null for the copy.
        for (Map.Entry<Integer, ? extends Action> entry : new TreeMap<Integer, Action>(actions).entrySet()) {
            Action action = entry.getValue();
            // getDisplayText(true) decides what shows; an action whose text is empty is left out
            // and nothing takes its place.
            if (action != null && !action.getDisplayText(true).isEmpty()) {
                items.add(action);
            }
        }
        return items;
    }

    /** The non-empty labels in key order, each preceded by its key when numbered is set. */
    public static Vector<String> collectNonEmptyStrings(Map<Integer, String> labels, boolean numbered) {
        Vector<String> values = new Vector<String>();
        if (labels != null) {
            for (Map.Entry<Integer, String> entry : new TreeMap<Integer, String>(labels).entrySet()) {
                if (entry.getValue() != null && !entry.getValue().trim().isEmpty()) {
                    // Example: {2: "Lights", 1: "Curtain", 3: " "} with numbered set gives ["1 -
                    // Curtain", "2 - Lights"]; blank labels are dropped and not numbered.
                    values.add(numbered ? entry.getKey() + " - " + entry.getValue() : entry.getValue());
                }
            }
        }
        return values;
    }

    /** The key whose label equals the given one, or -1. */
    public static int findKeyByLabel(Map<Integer, String> labels, String label) {
        if (labels == null || label == null) {
            return -1;
        }
        // The iteration order of a HashMap is not fixed, so when two keys share a label, which of
        // them comes back is not fixed either.
        for (Map.Entry<Integer, String> entry : labels.entrySet()) {
            if (label.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return -1;
    }

    /** Rooms of the special server type (Christie IMB-S3, directly or behind a tablet client). */
    public static boolean isSpecialItem(Salle salle) {
        // A null room answers false instead of throwing.
        return salle != null && salle.isSpecialType();
    }

    /**
     * Adds to the list the linked second screens (the "B" screens of an auditorium), which the
     * room loaders keep only as the parent of their main room.
     */
    @SuppressWarnings("unchecked")
    public static void appendDerivedItems(List<?> rooms) {
        // Unchecked cast: Salle objects are added, so the caller's list must accept them and must
        // be modifiable.
        List<Object> list = (List<Object>) rooms;
        ArrayList<Salle> derived = new ArrayList<Salle>();
        for (Object item : list) {
            if (item instanceof Salle) {
                Salle parent = ((Salle) item).getParent();
                // Each parent is added once, and only when it is not already in the list; both
                // checks use the rooms' equals.
                if (parent != null && !list.contains(parent) && !derived.contains(parent)) {
                    derived.add(parent);
                }
            }
        }
        // Added after the loop, so the walk above never sees its own additions and the derived
        // rooms end up after the main ones.
        list.addAll(derived);
    }

    /**
     * Drops the rows that cannot be played: empty rows and compositions without a CPL id.
     */
    public static void pruneEntries(Vector<?> rows) {
        // The iterator's own remove lets the Vector shrink during the walk. Null rows go, and kind
        // 2 rows (compositions) without a payload, the CPL id, cannot be played and go too.
        for (java.util.Iterator<?> it = rows.iterator(); it.hasNext();) {
            Object row = it.next();
            if (row == null || (row instanceof ScheduleRow && ((ScheduleRow) row).getKind() == 2 && ((ScheduleRow) row).getPayload() == null)) {
                it.remove();
            }
        }
    }

    /** Clears the on-screen selection state of rows before they are stored. */
    public static void normalizeEntries(Vector<ScheduleRow> rows) {
        if (rows == null) {
            return;
        }
        for (ScheduleRow row : rows) {
            // Three on-screen states are cleared, on the row objects themselves, in place.
            row.setSelected(false);
            row.setMarked(false);
            row.setChecked(false);
        }
    }

    // =============================================================================================
    // XML: KDM, show playlists (SPL), composition playlists (CPL), playout logs
    // =============================================================================================

    private static SAXBuilder newBuilder() {
        SAXBuilder builder = new SAXBuilder();
        // Entity references are kept instead of expanded, and the resolver below answers every
        // external DTD or entity with an empty document.
        builder.setExpandEntities(false);
        // Documents come from servers and mail: no external entity or DTD is ever fetched.
        builder.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                // An empty input source stands for every external resource, so a DOCTYPE makes the
                // parser read nothing from disk or network.
                return new InputSource(new StringReader(""));
            }
        });
        return builder;
    }

    /** Parses an XML text into a JDOM document. */
    public static Document parseXml(String xml) throws JDOMException, IOException {
        // A new builder for every call; nothing is shared between calls.
        return newBuilder().build(new StringReader(xml));
    }

    /** Same as parseXml, for readers whose callers take any failure as a runtime error. */
    private static Document parseXmlUnchecked(String xml) {
        try {
            return parseXml(xml);
        } catch (JDOMException e) {
            // The JDOM and I/O failures become unchecked exceptions, with the cause kept, for the
            // show and log readers that declare no checked exceptions.
            throw new IllegalArgumentException("Invalid XML document", e);
        } catch (IOException e) {
            throw new IllegalArgumentException("Unreadable XML document", e);
        }
    }

    /** First descendant (or the element itself) with this local name, whatever its namespace. */
    private static Element findElement(Element root, String name) {
        if (root == null) {
            return null;
        }
        // Only local names are compared, so an SMPTE or Interop namespace makes no difference. The
        // search is depth-first in document order, and the root itself counts.
        if (name.equals(root.getName())) {
            return root;
        }
        for (Object child : root.getChildren()) {
            Element found = findElement((Element) child, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every descendant with this local name, whatever its namespace, in document order. */
    private static List<Element> descendants(Element root, String name) {
        ArrayList<Element> found = new ArrayList<Element>();
        if (root != null) {
            // An ElementFilter with a name alone matches that name in any namespace;
            // getDescendants walks the whole subtree below the root.
            java.util.Iterator<?> it = root.getDescendants(new ElementFilter(name));
            while (it.hasNext()) {
                found.add((Element) it.next());
            }
        }
        return found;
    }

    /** Direct children with this local name, whatever their namespace. */
    private static List<Element> childrenNamed(Element parent, String name) {
        ArrayList<Element> result = new ArrayList<Element>();
        if (parent != null) {
            for (Object child : parent.getChildren()) {
                if (name.equals(((Element) child).getName())) {
                    result.add((Element) child);
                }
            }
        }
        return result;
    }

    /** Trimmed text of the first descendant with this local name, or null. */
    private static String textOf(Element root, String name) {
        // Null when the root is null or the element is missing; otherwise the element's text with
        // surrounding whitespace removed.
        Element element = findElement(root, name);
        return element == null ? null : element.getTextTrim();
    }

    private static String stripUrn(String id) {
        if (id == null) {
            return null;
        }
        String value = id.trim();
        // The prefix is matched without regard to case: "URN:UUID:abc" and "urn:uuid:abc" both
        // give "abc". An id without the prefix is only trimmed.
        return value.toLowerCase().startsWith("urn:uuid:") ? value.substring(9) : value;
    }

    /**
     * In a status document made of elements carrying an identifier (an attribute, or a child
     * element of that name), returns for the element whose identifier equals the value the text
     * of its child childName, or else its attribute of that name; null when there is no such
     * element.
     */
    public static String findChildText(Document document, String attribute, String value, String childName) {
        if (document == null || document.getRootElement() == null) {
            return null;
        }
        // The first element in document order whose attribute or child text equals the value; the
        // value must not be null, as findByAttribute calls equals on it.
        Element match = findByAttribute(document.getRootElement(), attribute, value);
        if (match == null) {
            return null;
        }
        // Returns on the first child of that name, so the loop never goes past one element.
        for (Element child : childrenNamed(match, childName)) {
            return child.getTextTrim();
        }
        // When there is no such child, the attribute of that name is returned, or null when it is
        // missing too.
        return match.getAttributeValue(childName);
    }

    private static Element findByAttribute(Element element, String attribute, String value) {
        // An element matches by its attribute or by the trimmed text of a direct child of that
        // name; otherwise the search goes depth-first through its children.
        if (value.equals(element.getAttributeValue(attribute)) || value.equals(element.getChildTextTrim(attribute))) {
            return element;
        }
        for (Object child : element.getChildren()) {
            Element found = findByAttribute((Element) child, attribute, value);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first EditRate of a CPL ("24 1", "48000 1001") as frames per second; -1 without one. */
    public static double getEditRate(String cplXml) {
        if (cplXml == null) {
            return -1;
        }
        try {
            // Only the first EditRate in the document is read.
            String rate = textOf(parseXml(cplXml).getRootElement(), "EditRate");
            if (rate == null) {
                return -1;
            }
            // Example: "24000 1001" gives 24000 / 1001, about 23.976; "24" alone gives 24; a zero
            // denominator gives -1.
            String[] parts = rate.trim().split("\\s+");
            double numerator = Double.parseDouble(parts[0]);
            double denominator = parts.length > 1 ? Double.parseDouble(parts[1]) : 1.0;
            return denominator == 0 ? -1 : numerator / denominator;
        } catch (Exception e) {
            logException(e, null);
            return -1;
        }
    }

    /** The private data (PrivateData element) of an ingest job's properties, or the text itself. */
    public static String parseJobInfo(String info) {
        if (info == null || info.trim().isEmpty()) {
            return null;
        }
        String text = info.trim();
        // Only text that looks like XML is parsed; plain text comes back trimmed.
        if (text.startsWith("<")) {
            try {
                String privateData = textOf(parseXml(text).getRootElement(), "PrivateData");
                if (privateData != null) {
                    return privateData;
                }
            } catch (Exception e) {
                logException(e, null);
            }
            // Fallback for text that does not parse as a whole: a plain search for the two tags,
            // then the XML entities are decoded, so "&lt;a&gt;" becomes "<a>". When neither way
            // finds PrivateData, the whole trimmed text is returned.
            int start = text.indexOf("<PrivateData>");
            int end = text.indexOf("</PrivateData>");
            if (start >= 0 && end > start) {
                return StringEscapeUtils.unescapeXml(text.substring(start + "<PrivateData>".length(), end).trim());
            }
        }
        return text;
    }

    // ---- KDM ----

    /**
     * Reads a KDM file. The target room is the one whose server serial number appears in the
     * recipient's subject name or in the device list description.
     */
    public static KdmEntry readKdm(MainTMS app, File file) throws JDOMException, IOException {
        // Built with the same entity-blocking builder as every other reader here.
        Element root = newBuilder().build(file).getRootElement();
        // Both checks go by local name: a KDM is known by its root element and by a MessageId
        // anywhere below it.
        if (!"DCinemaSecurityMessage".equals(root.getName()) || findElement(root, "MessageId") == null) {
            throw new JDOMException("Not a KDM: " + file.getName());
        }
        // Ids are kept without their "urn:uuid:" prefix, the form in which CPL ids are compared
        // elsewhere.
        String uuid = stripUrn(textOf(root, "MessageId"));
        String cplUuid = stripUrn(textOf(root, "CompositionPlaylistId"));
        String cplName = textOf(root, "ContentTitleText");
        // Key validity dates come as xsd:dateTime; a missing one gives null text, which
        // parseIsoDateTime cannot read, so the method throws.
        Date validFrom = parseIsoDateTime(textOf(root, "ContentKeysNotValidBefore"));
        Date expiration = parseIsoDateTime(textOf(root, "ContentKeysNotValidAfter"));
        Salle origin = null;
        if (app != null) {
            Element recipient = findElement(root, "Recipient");
            String subject = textOf(recipient, "X509SubjectName");
            String description = textOf(root, "DeviceListDescription");
            ArrayList<Salle> rooms = app.getRooms();
            if (rooms != null) {
                // A copy, as appendDerivedItems adds to the list it is given; the app's own room
                // list stays as it is.
                ArrayList<Salle> candidates = new ArrayList<Salle>(rooms);
                appendDerivedItems(candidates);
                // Rooms are tried in list order, main rooms before their linked second screens,
                // and the first match wins.
                for (Salle salle : candidates) {
                    // The room name is the server serial number here; it is searched as a plain
                    // substring of the recipient's subject name and of the device list
                    // description.
                    String serial = salle.getName();
                    if (serial != null && !serial.trim().isEmpty()
                            && ((subject != null && subject.contains(serial.trim()))
                                || (description != null && description.contains(serial.trim())))) {
                        origin = salle;
                        break;
                    }
                }
            }
        }
        // The entry carries the serial number of its room's server (NumeroSerieSalle, "S/N"),
        // as the entries read from the servers and the database do.
        return new KdmEntry(file, uuid, cplUuid, cplName, validFrom, expiration, origin != null ? origin.getName() : null, origin);
    }

    /** Checks that the stream holds a KDM with its message id, key period and CPL; throws otherwise. */
    public static void validateKdm(FileInputStream stream) throws JDOMException, IOException {
        // Same root check as readKdm, then each required element must be present with non-empty
        // text.
        Element root = newBuilder().build(stream).getRootElement();
        if (!"DCinemaSecurityMessage".equals(root.getName())) {
            throw new JDOMException("Not a KDM document: " + root.getName());
        }
        for (String required : new String[] {"MessageId", "CompositionPlaylistId", "ContentKeysNotValidBefore", "ContentKeysNotValidAfter"}) {
            if (textOf(root, required) == null || textOf(root, required).isEmpty()) {
                throw new JDOMException("KDM without " + required);
            }
        }
        // Parsed only so that malformed dates fail here: parseIsoDateTime throws
        // IllegalArgumentException, an unchecked exception.
        parseIsoDateTime(textOf(root, "ContentKeysNotValidBefore"));
        parseIsoDateTime(textOf(root, "ContentKeysNotValidAfter"));
    }

    // ---- Show playlists ----

    /**
     * Reads a show playlist (the EventList or PackList layout written by ShowPlaylistWriter, or a
     * server's SMPTE SPL) into a show: compositions (kind 2), patterns (kind 0), automation cues
     * (kind 1), trigger cues (kind 3) and external packs (kind 7). The database, when given,
     * supplies the external playlists; the DCP list, when given, the titles of compositions that
     * carry none. With strict, an unknown element in an event is an error instead of being
     * skipped.
     */
    public static ShowInfo2 parseCompositionPlaylist(String xml, Database database, Vector<?> dcps, boolean strict) {
        Element root = parseXmlUnchecked(xml).getRootElement();
        // The playlist's Id, without urn prefix, becomes both the show's id and its key.
        String id = stripUrn(textOf(root, "Id"));
        String title = null;
        // With several ShowTitleText children the last one wins; AnnotationText is used only when
        // the title is missing or empty.
        for (Element child : childrenNamed(root, "ShowTitleText")) {
            title = child.getTextTrim();
        }
        if (title == null || title.isEmpty()) {
            for (Element child : childrenNamed(root, "AnnotationText")) {
                title = child.getTextTrim();
            }
        }
        Vector<ScheduleRow> rows = new Vector<ScheduleRow>();
        long total = 0L;

        // Trigger cues come first, as in the written document.
        for (Element list : childrenNamed(root, "TriggerCueList")) {
            for (Element cue : childrenNamed(list, "TriggerCue")) {
                String name = textOf(cue, "TriggerName");
                String action = textOf(cue, "Action");
                // The label reads as on "name" do "action"; a missing name or action is printed as
                // the text null.
                ScheduleRow row = new ScheduleRow(null, "on \"" + name + "\" do \"" + action + "\"", (byte) 3, null, null, 0L, 0, findElement(cue, "Scope") != null, 0L, true);
                rows.add(row);
            }
        }

        // Elements are flattened in document order: every child of each PackList first, then the
        // top-level EventLists.
        ArrayList<Element> sequence = new ArrayList<Element>();
        for (Element list : childrenNamed(root, "PackList")) {
            for (Object child : list.getChildren()) {
                sequence.add((Element) child);
            }
        }
        for (Element list : childrenNamed(root, "EventList")) {
            sequence.add(list);
        }
        // A one-cell array so readEvent can hand back the rate of the last main element it read;
        // automation cues that come later use it to turn frame offsets into seconds. It starts at
        // 24.
        int[] frameRate = new int[] {24};
        for (Element element : sequence) {
            if ("ExternalPack".equals(element.getName())) {
                String externalId = stripUrn(textOf(element, "External"));
                // An external pack is looked up in the database by id; with no database or no
                // match, its id stands as the title and its length is 0.
                ShowInfo2 external = database == null || externalId == null ? null : database.loadPlaylist(externalId);
                ScheduleRow row = new ScheduleRow(null, external == null ? externalId : external.getTitle(), (byte) 7, null,
                        new BinaryValue(externalId), external == null ? 0L : external.getDuration(), 24, false, 0L, false);
                rows.add(row);
                // The running total in seconds is also the start second of the next event, which
                // is handed to readEvent below.
                total += row.getDuration();
            } else {
                // A PackList child is searched for its EventList; a top-level EventList is used as
                // it is.
                Element events = "EventList".equals(element.getName()) ? element : findElement(element, "EventList");
                for (Element event : childrenNamed(events, "Event")) {
                    total += readEvent(event, rows, dcps, strict, frameRate, total);
                }
            }
        }
        // As elsewhere, a show's title is its id; its name is the note.
        ShowInfo2 show = new ShowInfo2(rows, id, null, total);
        show.setKey(id);
        show.setNote(title);
        // Capabilities set the format; when both appear, the later one in document order wins.
        Element environment = findElement(root, "PlaybackEnvironment");
        if (environment != null) {
            for (Element capability : descendants(environment, "Capability")) {
                String value = capability.getTextTrim();
                if ("STEREOSCOPIC_CONTENT".equals(value)) {
                    show.setFormat("3D");
                } else if ("4K_CONTENT".equals(value)) {
                    show.setFormat("2D(4K)");
                }
            }
        }
        String issueDate = textOf(root, "IssueDate");
        if (issueDate != null) {
            try {
                // The offset without colon is rewritten here as well; a bad date is logged and the
                // show is kept without date instead of failing.
                show.setDate(parseIsoDateTime(issueDate.replaceAll("([+-]\\d\\d)(\\d\\d)$", "$1:$2")));
            } catch (IllegalArgumentException e) {
                logException(e, null);
            }
        }
        return show;
    }

    /**
     * Adds the rows of one event that starts at the given second of the show; returns its length
     * in seconds. A row's start time is counted in frames of its rate (its rank), as the room reads it.
     */
    private static long readEvent(Element event, Vector<ScheduleRow> rows, Vector<?> dcps, boolean strict, int[] frameRate, long eventStart) {
        // Length in seconds of the main elements only; automation cues take no time.
        long length = 0L;
        for (Element elements : childrenNamed(event, "ElementList")) {
            for (Object object : elements.getChildren()) {
                Element element = (Element) object;
                if ("MainElement".equals(element.getName())) {
                    for (Object mainObject : element.getChildren()) {
                        Element main = (Element) mainObject;
                        // Rate from the EditRate, rounded to whole frames per second, 24 when
                        // missing.
                        int rate = readRate(textOf(main, "EditRate"));
                        long frames;
                        String duration = textOf(main, "Duration");
                        // Duration when present, else IntrinsicDuration less EntryPoint: 3000 and
                        // 120 give 2880 frames. A missing part counts as 0.
                        if (duration != null) {
                            frames = Long.parseLong(duration);
                        } else {
                            String intrinsic = textOf(main, "IntrinsicDuration");
                            String entry = textOf(main, "EntryPoint");
                            frames = (intrinsic == null ? 0L : Long.parseLong(intrinsic)) - (entry == null ? 0L : Long.parseLong(entry));
                        }
                        String elementId = stripUrn(textOf(main, "Id"));
                        String name = textOf(main, "AnnotationText");
                        ScheduleRow row;
                        if ("Composition".equals(main.getName())) {
                            String cplId = stripUrn(textOf(main, "CompositionPlaylistId"));
                            if ((name == null || name.isEmpty()) && dcps != null) {
                                // A composition without name takes the title of the DCP with the
                                // same CPL id, when a DCP list was given.
                                name = findDcpTitle(dcps, cplId);
                            }
                            // Length in whole seconds by integer division: 2880 frames at 24 give
                            // 120 s. Leftover frames are dropped from the length but kept in the
                            // ticks below.
                            row = new ScheduleRow(new SerialValue(elementId), name, (byte) 2, new EncodedText(cplId), null,
                                    frames / rate, rate, false, 0L, true);
                        } else if ("Pattern".equals(main.getName())) {
                            String frameRateText = textOf(main, "FrameRate");
                            // A pattern's own FrameRate, when present, replaces the edit rate; 48
                            // marks a 3D black, named "Black 3D" when the element has no name.
                            rate = frameRateText == null ? 24 : readRate(frameRateText);
                            row = new ScheduleRow(new SerialValue(elementId), name == null ? (rate == 48 ? "Black 3D" : "Black") : name,
                                    (byte) 0, null, null, frames / 24L, 24, false, 0L, true);
                            // From here on a pattern is timed at 24: its row was built with 24,
                            // and the ticks and the rate handed back both use 24.
                            rate = 24;
                        } else if (strict) {
                            throw new IllegalArgumentException("Unknown show element " + main.getName());
                        } else {
                            // When not strict, an unknown main element is skipped and takes no
                            // time.
                            continue;
                        }
                        // Exact length in milliseconds from the frames: 2880 * 1000 / 24 =
                        // 120,000.
                        row.setTicks(frames * 1000L / rate);
                        // The start is counted in frames of the row's rank: an event starting 300
                        // s into the show, at rate 24, starts at 7200.
                        row.setStartTime((eventStart + length) * row.getRank());
                        rows.add(row);
                        // Handed back so the next automation cue converts its offset with this
                        // rate.
                        frameRate[0] = rate;
                        length += row.getDuration();
                    }
                } else if ("AutomationCue".equals(element.getName())) {
                    Element action = findElement(element, "Action");
                    Element offset = findElement(element, "Offset");
                    // Offset in frames, turned into seconds with the last main element's rate: 48
                    // frames after a 24 fps composition give 2 s. An empty or missing offset is 0,
                    // and a rate of 0 is read as 1.
                    long frames = offset == null || offset.getTextTrim().isEmpty() ? 0L : Long.parseLong(offset.getTextTrim());
                    // Kind="End" anchors the cue at the element's end; any other kind, or no
                    // Offset at all, anchors it at the start.
                    boolean start = offset == null || !"End".equals(offset.getAttributeValue("Kind"));
                    ScheduleRow row = new ScheduleRow(null, action == null ? "" : action.getTextTrim(), (byte) 1, null, null, 0L, 0, true,
                            frames / Math.max(1, frameRate[0]), start);
                    // An optional parameterizedValue attribute of the action is kept in the row's
                    // subtitle.
                    if (action != null && action.getAttributeValue("parameterizedValue") != null) {
                        row.setSubtitle(action.getAttributeValue("parameterizedValue"));
                    }
                    rows.add(row);
                } else if (strict) {
                    throw new IllegalArgumentException("Unknown show element " + element.getName());
                }
            }
        }
        return length;
    }

    private static int readRate(String editRate) {
        if (editRate == null || editRate.trim().isEmpty()) {
            return 24;
        }
        String[] parts = editRate.trim().split("\\s+");
        double denominator = parts.length > 1 ? Double.parseDouble(parts[1]) : 1.0;
        // Example: "24000 1001" gives round(23.976) = 24. A zero denominator counts as 1, and a
        // result of 0 or less falls back to 24.
        int rate = (int) Math.round(Double.parseDouble(parts[0]) / (denominator == 0 ? 1.0 : denominator));
        return rate <= 0 ? 24 : rate;
    }

    private static String findDcpTitle(Vector<?> dcps, String cplId) {
        for (Object dcp : dcps) {
            if (dcp instanceof Composition2 && ((Composition2) dcp).getOwner() != null
                    && cplId.equalsIgnoreCase(((Composition2) dcp).getOwner().getText())) {
                return ((Composition2) dcp).getTitle();
            }
        }
        return null;
    }

    /** Same reading as parseCompositionPlaylist, for a show sent back by a server. */
    public static ShowInfo2 parseShowPlaylist(String xml, Database database, Vector<?> dcps, boolean strict) {
        // These three entry points share one reader; only the caller's source of the XML differs.
        return parseCompositionPlaylist(xml, database, dcps, strict);
    }

    /** Same reading as parseCompositionPlaylist, for a show imported from a file. */
    public static ShowInfo2 parsePlaylist(String xml, Database database, Vector<?> dcps, boolean strict) {
        return parseCompositionPlaylist(xml, database, dcps, strict);
    }

    /** Same reading as parseCompositionPlaylist, for a show rendered from a server's list. */
    public static ShowInfo2 loadPlaylist(String xml, Database database, Vector<?> dcps, boolean strict) {
        return parseCompositionPlaylist(xml, database, dcps, strict);
    }

    /**
     * Reads a show to be scheduled. The statuses are the rows the server knows: a composition of
     * the show that matches one of them by CPL id takes its duration and rate.
     */
    public static ShowInfo2 buildShowInfo(String xml, Database database, Vector<ScheduleRow> statuses, boolean strict) {
        ShowInfo2 show = parseCompositionPlaylist(xml, database, null, strict);
        if (statuses != null) {
            long total = 0L;
            // Each composition (kind 2) with no length takes the length of a known row with the
            // same payload; with several matches the first non-zero one sticks, as later ones are
            // skipped once the length is set.
            for (ScheduleRow row : show.getEntries()) {
                if (row.getKind() == 2 && row.getPayload() != null) {
                    for (ScheduleRow known : statuses) {
                        if (known.getPayload() != null && row.getPayload().equals(known.getPayload()) && row.getDuration() == 0L) {
                            row.setDuration(known.getDuration());
                        }
                    }
                }
                // The total is counted again from every row except automation (1) and trigger (3)
                // cues, so the lengths filled in above count.
                total += row.getKind() == 1 || row.getKind() == 3 ? 0L : row.getDuration();
            }
            show.setDuration(total);
        }
        return show;
    }

    /**
     * After a CPL of an FTP library has been read, records its asset ids (included) and those of
     * them whose file lies in the folder (excluded, the present ones).
     */
    public static void importCompositionPlaylist(FTPClient client, String folder, String fileName, Composition2 composition) throws IOException, FTPException, JDOMException, ParseException {
        // The CPL is read from the client's current directory, so the caller must have changed
        // into the CPL's folder first.
        byte[] content = client.get(fileName);
        Element root = newBuilder().build(new ByteArrayInputStream(content)).getRootElement();
        ArrayList<String> referenced = new ArrayList<String>();
        // Ids are gathered from every AssetList, once each, without urn prefix.
        for (Element object : descendants(root, "AssetList")) {
            for (Object asset : object.getChildren()) {
                String id = stripUrn(textOf((Element) asset, "Id"));
                if (id != null && !referenced.contains(id)) {
                    referenced.add(id);
                }
            }
        }
        ArrayList<String> present = new ArrayList<String>();
        // One directory listing serves every id.
        FTPFile[] files = client.dirDetails(".");
        for (String id : referenced) {
            for (FTPFile file : files) {
                // An asset counts as present when its id appears, ignoring case, anywhere in a
                // file name of the folder: "abc" matches "ABC_video.mxf".
                if (file.getName() != null && file.getName().toLowerCase().contains(id.toLowerCase())) {
                    present.add(id);
                    break;
                }
            }
        }
        // Included holds every referenced id, excluded the ones found in the folder; the folder
        // becomes the composition's path.
        composition.setIncluded(referenced);
        composition.setExcluded(present);
        composition.setPath(folder);
    }

    // ---- Playout logs ----

    /**
     * Reads an SMPTE log report (a LogReport of LogRecord elements, plain or signed) into the
     * played compositions: each CPLStart event gives an item dated by its time stamp, with the CPL
     * id, the record's event id (the label) and its event type (the reference), as the logs table
     * stores them. With withEnds, CPLEnd events are kept as well.
     */
    public static Playlist parsePlayoutLog(String xml, boolean withEnds) {
        // Blank text gives null, not an empty playlist.
        if (xml == null || xml.trim().isEmpty()) {
            return null;
        }
        Element root = parseXmlUnchecked(xml.trim()).getRootElement();
        ArrayList<ScheduledItem> items = new ArrayList<ScheduledItem>();
        int order = 0;
        // LogRecords are found at any depth, so signed and unsigned reports read alike.
        for (Element record : descendants(root, "LogRecord")) {
            // EventSubType wins; EventType is used when a record has no sub type.
            String subType = textOf(record, "EventSubType");
            if (subType == null) {
                subType = textOf(record, "EventType");
            }
            if (!"CPLStart".equals(subType) && !(withEnds && "CPLEnd".equals(subType))) {
                continue;
            }
            String stamp = textOf(record, "TimeStamp");
            String cplId = null;
            // Each IDName is paired with the IDValue inside the same parent element; with several
            // CPL ids in one record, the last one wins.
            for (Element idName : descendants(record, "IDName")) {
                Element value = findElement(idName.getParentElement(), "IDValue");
                if (value == null) {
                    continue;
                }
                if ("CompositionID".equals(idName.getTextTrim()) || "CPLId".equals(idName.getTextTrim())) {
                    cplId = stripUrn(value.getTextTrim());
                }
            }
            // Records without a time stamp or CPL id are skipped and take no order number, so the
            // numbers stay consecutive: 0, 1, 2...
            if (stamp == null || cplId == null) {
                continue;
            }
            // A malformed time stamp throws IllegalArgumentException from parseIsoDateTime and
            // stops the whole read.
            items.add(new ScheduledItem(parseIsoDateTime(stamp), Integer.valueOf(order++), new EncodedText(cplId), textOf(record, "EventID"), subType));
        }
        // The playlist carries the log's text: the log retrievals write it to the day's log file.
        return new Playlist(items, xml);
    }

    /** A Christie log export: the SMPTE records up to the given date. */
    public static Playlist parseChristieLogs(String content, Date until) {
        Playlist all = parsePlayoutLog(content, false);
        if (all == null || until == null) {
            return all;
        }
        ArrayList<ScheduledItem> kept = new ArrayList<ScheduledItem>();
        for (ScheduledItem item : all.getItems()) {
            // Items at or before the limit stay, the limit itself included; undated items are kept
            // as well.
            if (item.getDate() == null || !item.getDate().after(until)) {
                kept.add(item);
            }
        }
        // The log text kept as the playlist's name is passed on unchanged.
        return new Playlist(kept, all.getName());
    }

    // =============================================================================================
    // JDBC helpers: a given connection is used as is and left open; otherwise one is taken from
    // the database and closed afterwards. Errors are reported through showError and the caller
    // gets the fallback value.
    // =============================================================================================

    private interface Work<T> {
        T run(Connection connection) throws Exception;
    }

    /**
     * Ownership rule: a connection given by the caller is used and left open, as it may be part of
     * the caller's transaction; one taken here is closed in finally, even when getConnection or
     * the work fails.
     */
    private static <T> T withConnection(Database database, Connection given, T fallback, Work<T> work) {
        Connection connection = given;
        try {
            if (connection == null) {
                connection = database.getConnection();
            }
            return work.run(connection);
        } catch (Exception e) {
            // Any failure, SQL or other, goes to showError, which logs it and shows it when a
            // window is up; the caller only sees the fallback value.
            showError(e, null);
            return fallback;
        } finally {
            // given == null means the connection was taken here; connection != null covers
            // getConnection itself failing.
            if (given == null && connection != null) {
                Database.closeConnection(connection);
            }
        }
    }

    private static <T> T withConnection(Database database, T fallback, Work<T> work) {
        return withConnection(database, null, fallback, work);
    }

    private static int update(Connection connection, String sql, Object... values) throws SQLException {
        // The statement is closed in finally whether executeUpdate succeeds or throws.
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
            bind(statement, values);
            // Returns the number of rows changed, which the update-then-insert helpers test for 0.
            return statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /** Runs an INSERT and returns the generated key of its identity column, or -1. */
    private static int insert(Connection connection, String sql, Object... values) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        try {
            bind(statement, values);
            statement.executeUpdate();
            ResultSet keys = statement.getGeneratedKeys();
            // The key of the first generated row, read as an int; -1 when the driver returns no
            // key. The key result set closes with the statement.
            return keys.next() ? keys.getInt(1) : -1;
        } finally {
            statement.close();
        }
    }

    private static void bind(PreparedStatement statement, Object... values) throws SQLException {
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            // A java.util.Date that is not already a SQL type is bound as a Timestamp, as
            // setObject has no standard mapping for it; SQL dates, times and timestamps keep their
            // own type.
            if (value instanceof Date && !(value instanceof java.sql.Date) && !(value instanceof java.sql.Time)
                    && !(value instanceof Timestamp)) {
                statement.setTimestamp(i + 1, new Timestamp(((Date) value).getTime()));
            } else if (value instanceof Calendar) {
                // A Calendar is bound as the Timestamp of its instant; its own time zone is not
                // passed on.
                statement.setTimestamp(i + 1, new Timestamp(((Calendar) value).getTimeInMillis()));
            } else {
                // Everything else, null included, goes through setObject. Values are bound in
                // order, so the array must follow the order of the placeholders.
                statement.setObject(i + 1, value);
            }
        }
    }

    private interface RowReader<T> {
        T read(ResultSet row) throws Exception;
    }

    private static <T> ArrayList<T> query(Connection connection, String sql, RowReader<T> reader, Object... values) throws Exception {
        ArrayList<T> rows = new ArrayList<T>();
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
            bind(statement, values);
            // The result set is not closed by hand: closing the statement in finally closes it
            // too.
            ResultSet result = statement.executeQuery();
            while (result.next()) {
                // A reader may return null; such rows stay in the list unless the caller removes
                // them.
                rows.add(reader.read(result));
            }
        } finally {
            statement.close();
        }
        return rows;
    }

    private static <T> T queryFirst(Connection connection, String sql, RowReader<T> reader, Object... values) throws Exception {
        // Reads every row and keeps the first; the queries it serves are keyed lookups or
        // aggregates.
        ArrayList<T> rows = query(connection, sql, reader, values);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static boolean exists(Connection connection, String sql, Object... values) throws Exception {
        // Any row at all means true; the reader ignores the columns.
        return queryFirst(connection, sql, new RowReader<Boolean>() {
            @Override
            public Boolean read(ResultSet row) {
                return Boolean.TRUE;
            }
        }, values) != null;
    }

    // ---- Key/value settings of the site (table parametrestms) ----

    private static String loadParam(Connection connection, String key) throws Exception {
        // Null when the key is absent or its stored value is null.
        return queryFirst(connection, "SELECT valeur FROM parametrestms WHERE cle=?;", new RowReader<String>() {
            @Override
            public String read(ResultSet row) throws SQLException {
                return row.getString(1);
            }
        }, key);
    }

    private static void saveParam(Connection connection, String key, String value) throws Exception {
        // Update first and insert only when no row had the key, so each key keeps a single row.
        if (update(connection, "UPDATE parametrestms SET valeur=? WHERE cle=?;", value, key) == 0) {
            update(connection, "INSERT INTO parametrestms (cle, valeur) VALUES (?, ?);", key, value);
        }
    }

    private static String loadParam(Database database, final String key) {
        // An error gives null, the same value as an absent key.
        return withConnection(database, null, new Work<String>() {
            @Override
            public String run(Connection connection) throws Exception {
                return loadParam(connection, key);
            }
        });
    }

    private static boolean saveParam(Database database, final String key, final String value) {
        // False when the write failed; the failure has already been reported.
        return withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection connection) throws Exception {
                saveParam(connection, key, value);
                return Boolean.TRUE;
            }
        });
    }

    private static Date loadDateParam(Database database, String key) {
        String value = loadParam(database, key);
        // Dates are kept as epoch milliseconds in text; an empty or missing value gives null.
        return value == null || value.isEmpty() ? null : new Date(Long.parseLong(value));
    }

    private static void saveDateParam(Database database, String key, Date date) {
        // Null clears the value but keeps the key's row.
        saveParam(database, key, date == null ? null : Long.toString(date.getTime()));
    }

    /**
     * Settings objects are stored as JSON of their plain fields (numbers, text, dates, flags and
     * lists or maps of those); links to windows, servers or other objects are not stored.
     */
    private static final Gson PLAIN_JSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            // Fields are skipped by declared type, not by the value they hold, so a field typed
            // Object is not written even when it holds a string. Null fields are written as JSON
            // null, so a cleared field is stored cleared.
            return !isPlainType(field.getDeclaredType());
        }

        @Override
        public boolean shouldSkipClass(Class<?> type) {
            return false;
        }
    }).registerTypeAdapter(Date.class, new com.google.gson.JsonSerializer<Date>() {
        @Override
        public com.google.gson.JsonElement serialize(Date date, java.lang.reflect.Type type, com.google.gson.JsonSerializationContext context) {
            // Dates are written as epoch milliseconds, a number, instead of Gson's default text
            // form.
            return new com.google.gson.JsonPrimitive(date.getTime());
        }
    }).registerTypeAdapter(Date.class, new com.google.gson.JsonDeserializer<Date>() {
        @Override
        public Date deserialize(com.google.gson.JsonElement json, java.lang.reflect.Type type, com.google.gson.JsonDeserializationContext context) {
            return new Date(json.getAsLong());
        }
    }).serializeNulls().create();

    private static boolean isPlainType(java.lang.reflect.Type type) {
        if (type instanceof Class) {
            Class<?> c = (Class<?>) type;
            if (c.isArray()) {
                return isPlainType(c.getComponentType());
            }
            // Plain types: primitives, String, numbers of the java packages (Integer, Long,
            // BigDecimal...), Boolean, Character, Date, SQL Time, enums, three model classes of
            // the program, and arrays of any of these.
            return c.isPrimitive() || c == String.class || Number.class.isAssignableFrom(c) && c.getName().startsWith("java.")
                    || c == Boolean.class || c == Character.class || c == Date.class || c == java.sql.Time.class || c.isEnum() || c == LayoutRegion.class
                    || c == ItemDetails.class || c == Regie.class;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            // A generic type is plain only as a collection or map whose type arguments are all
            // plain: List<String> and Map<String, Integer> are kept, List<Salle> is skipped.
            if (!Collection.class.isAssignableFrom(raw) && !Map.class.isAssignableFrom(raw)) {
                return false;
            }
            for (java.lang.reflect.Type argument : parameterized.getActualTypeArguments()) {
                if (!isPlainType(argument)) {
                    return false;
                }
            }
            return true;
        }
        // Wildcards and type variables end here and make the field skipped.
        return false;
    }

    private static <T> T loadJsonParam(Database database, String key, Class<T> type) {
        String json = loadParam(database, key);
        // Missing or empty text gives null; malformed JSON throws JsonSyntaxException straight to
        // the caller, as parsing happens after the connection work.
        return json == null || json.isEmpty() ? null : PLAIN_JSON.fromJson(json, type);
    }

    private static void saveJsonParam(Database database, String key, Object value) {
        // The whole object is written over the key's previous value.
        saveParam(database, key, value == null ? null : PLAIN_JSON.toJson(value));
    }

    // =============================================================================================
    // Hypervisor synchronisation state (single row of hypervisordata). Each flag tells whether a
    // kind of data is unchanged since it was last sent: the DAOs clear it (false) when they change
    // the data, the sync task sets it (true) before sending and clears it again when sending fails.
    // =============================================================================================

    private static void setFlag(Database database, Connection connection, final String column, final boolean value) {
        // The column name goes into the SQL text, not as a bound value, so it must be one of this
        // class's fixed names. The state row is created first when missing.
        withConnection(database, connection, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                ensureHypervisorRow(c);
                // No WHERE clause: the table holds a single row, the one ensureHypervisorRow
                // makes.
                update(c, "UPDATE hypervisordata SET " + column + " = ?;", value);
                return Boolean.TRUE;
            }
        });
    }

    private static void ensureHypervisorRow(Connection connection) throws Exception {
        // The single state row is created on demand; the columns other than projector and
        // audioprocessor take the table's defaults.
        if (!exists(connection, "SELECT 1 FROM hypervisordata;")) {
            update(connection, "INSERT INTO hypervisordata (projector, audioprocessor) VALUES (?, ?);", false, false);
        }
    }

    /**
     * The 22 data flags that setAllFlags sets together; hypervisor, senddcpinprogress and the
     * thread columns are left out and keep their values.
     */
    private static final String[] HYPERVISOR_FLAGS = {"cpl", "inventaire", "inventairekdm", "inventaireplaylists",
        "playlist", "playlistcontenus", "playlistcontenusmacros", "playlistcontenustriggers", "playlisttriggers",
        "schedule", "schedulecheckerror", "scheduleerror", "screen", "tmsinfos", "macro", "triggers", "automationbox",
        "categoriepack", "packheadofficeerror", "transfertcontenussiege", "projector", "audioprocessor"};

    /**
     * The setters below differ only in their column; several columns have two or three names for
     * the same call. Passing false tells the sync task that the data must be sent again.
     */
    public static void setCpl(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "cpl", unchanged);
    }

    public static void setCplFlag(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "cpl", unchanged);
    }

    public static void setInventaire(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "inventaire", unchanged);
    }

    public static void setInventaireFlag(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "inventaire", unchanged);
    }

    public static void setInventaireKdm(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "inventairekdm", unchanged);
    }

    public static void setInventoryPlaylistFlag(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "inventaireplaylists", unchanged);
    }

    public static void setPlaylist(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "playlist", unchanged);
    }

    public static void setPlaylistContenus(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "playlistcontenus", unchanged);
    }

    public static void setPlaylistContenusMacros(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "playlistcontenusmacros", unchanged);
    }

    public static void setPlaylistContenusTriggers(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "playlistcontenustriggers", unchanged);
    }

    public static void setPlaylistTriggers(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "playlisttriggers", unchanged);
    }

    public static void setSchedule(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "schedule", unchanged);
    }

    public static void setScheduleFlag(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "schedule", unchanged);
    }

    public static void setScheduleCheckError(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "schedulecheckerror", unchanged);
    }

    public static void setScheduleError(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "scheduleerror", unchanged);
    }

    public static void setScreen(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "screen", unchanged);
    }

    public static void setTmsInfos(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "tmsinfos", unchanged);
    }

    public static void setMacro(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "macro", unchanged);
    }

    public static void setMacroListFlag(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "macro", unchanged);
    }

    public static void notifyMacrosChanged(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "macro", unchanged);
    }

    public static void setTrigger(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "triggers", unchanged);
    }

    public static void setTriggerListFlag(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "triggers", unchanged);
    }

    public static void notifyTriggersChanged(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "triggers", unchanged);
    }

    public static void setAutomationBox(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "automationbox", unchanged);
    }

    public static void setCategoriePack(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "categoriepack", unchanged);
    }

    public static void setPackHeadofficeError(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "packheadofficeerror", unchanged);
    }

    public static void setHypervisorTransfertContenuSiege(Database database, Connection connection, boolean unchanged) {
        setFlag(database, connection, "transfertcontenussiege", unchanged);
    }

    /** The schedule processing state: true when nothing changed since the last run. */
    public static void setHypervisorFlag(Database database, Connection connection, boolean upToDate) {
        // Not among HYPERVISOR_FLAGS, so setAllFlags leaves it alone.
        setFlag(database, connection, "hypervisor", upToDate);
    }

    /** Sets every data flag at once (all unchanged, or all to be sent again). */
    public static void setAllFlags(Database database, final boolean unchanged) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                ensureHypervisorRow(c);
                // One UPDATE for every flag so that they change together: "UPDATE hypervisordata
                // SET cpl = ?, inventaire = ?, ..." with one bound value each.
                StringBuilder sql = new StringBuilder("UPDATE hypervisordata SET ");
                Object[] values = new Object[HYPERVISOR_FLAGS.length];
                for (int i = 0; i < HYPERVISOR_FLAGS.length; i++) {
                    sql.append(i == 0 ? "" : ", ").append(HYPERVISOR_FLAGS[i]).append(" = ?");
                    values[i] = unchanged;
                }
                update(c, sql.append(';').toString(), values);
                return Boolean.TRUE;
            }
        });
    }

    /** Date of the last schedule processing. */
    public static void setHypervisorDate(Database database, Connection connection, final Date date) {
        withConnection(database, connection, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                ensureHypervisorRow(c);
                update(c, "UPDATE hypervisordata SET datehypervisor = ?;", date);
                return Boolean.TRUE;
            }
        });
    }

    /** Whether the schedule thread has sent everything; when done, the date of the run is kept. */
    public static void setThreadScheduleDone(Database database, Connection connection, final boolean done) {
        withConnection(database, connection, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                ensureHypervisorRow(c);
                // Done stores the completion time with the flag; not done leaves the last
                // completion date in place.
                if (done) {
                    update(c, "UPDATE hypervisordata SET threadscheduledone = ?, threadscheduledonedate = ?;", true, new Date());
                } else {
                    update(c, "UPDATE hypervisordata SET threadscheduledone = ?;", false);
                }
                return Boolean.TRUE;
            }
        });
    }

    public static void setIsThreadScheduleDone(Database database, Connection connection, boolean done) {
        setThreadScheduleDone(database, connection, done);
    }

    public static void setThreadSendDcpDoneLastDate(Database database, Connection connection, final Date date) {
        withConnection(database, connection, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                ensureHypervisorRow(c);
                update(c, "UPDATE hypervisordata SET threadsenddcpdonedate = ?;", date);
                return Boolean.TRUE;
            }
        });
    }

    public static void setSendDcpInProgress(Database database, boolean inProgress) {
        // Runs on its own connection, as no connection parameter is offered.
        setFlag(database, null, "senddcpinprogress", inProgress);
    }

    /** The synchronisation state row. */
    public static HypervisorRow getHypervisorData(Database database) {
        return withConnection(database, null, new Work<HypervisorRow>() {
            @Override
            public HypervisorRow run(Connection c) throws Exception {
                // The row is created first, so the query finds one unless the insert failed.
                ensureHypervisorRow(c);
                return queryFirst(c, "SELECT * FROM hypervisordata;", new RowReader<HypervisorRow>() {
                    @Override
                    public HypervisorRow read(ResultSet row) throws SQLException {
                        HypervisorRow data = new HypervisorRow();
                        // getBoolean reads SQL NULL as false, so a flag never set reads as
                        // changed.
                        data.setCplUnchanged(row.getBoolean("cpl"));
                        data.setInventoryUnchanged(row.getBoolean("inventaire"));
                        data.setInventoryKdmUnchanged(row.getBoolean("inventairekdm"));
                        data.setPlaylistInventoryUnchanged(row.getBoolean("inventaireplaylists"));
                        data.setPlaylistUnchanged(row.getBoolean("playlist"));
                        data.setPlaylistContentsUnchanged(row.getBoolean("playlistcontenus"));
                        data.setPlaylistContentMacrosUnchanged(row.getBoolean("playlistcontenusmacros"));
                        data.setPlaylistContentTriggersUnchanged(row.getBoolean("playlistcontenustriggers"));
                        data.setPlaylistTriggersUnchanged(row.getBoolean("playlisttriggers"));
                        data.setScheduleUnchanged(row.getBoolean("schedule"));
                        data.setScheduleCheckErrorUnchanged(row.getBoolean("schedulecheckerror"));
                        data.setScheduleErrorUnchanged(row.getBoolean("scheduleerror"));
                        data.setScreenUnchanged(row.getBoolean("screen"));
                        data.setTmsInfosUnchanged(row.getBoolean("tmsinfos"));
                        data.setMacroUnchanged(row.getBoolean("macro"));
                        data.setTriggerUnchanged(row.getBoolean("triggers"));
                        data.setAutomationBoxUnchanged(row.getBoolean("automationbox"));
                        data.setCategoryPackUnchanged(row.getBoolean("categoriepack"));
                        data.setPackErrorUnchanged(row.getBoolean("packheadofficeerror"));
                        data.setTransferContentsUnchanged(row.getBoolean("transfertcontenussiege"));
                        data.setUpToDate(row.getBoolean("hypervisor"));
                        // Timestamps come back null when never set.
                        data.setLastModified(row.getTimestamp("datehypervisor"));
                        data.setScheduleDone(row.getBoolean("threadscheduledone"));
                        data.setScheduleDoneLastDate(row.getTimestamp("threadscheduledonedate"));
                        data.setSendDcpDoneLastDate(row.getTimestamp("threadsenddcpdonedate"));
                        data.setSendDcpInProgress(row.getBoolean("senddcpinprogress"));
                        return data;
                    }
                });
            }
        });
    }

    // =============================================================================================
    // Site settings: the cinema, modes and dates, accounts of outside services, display styles
    // =============================================================================================

    /** An instance with its default field values, for settings never saved yet. */
    private static <T> T emptySettings(Class<T> type) {
        // Gson builds the object from an empty JSON object, so no stored field overrides the
        // class's own initial values.
        return PLAIN_JSON.fromJson("{}", type);
    }

    /** The cinema of this TMS, as saved by the assistant; a blank one before the first save. */
    public static TmsModelFacade loadCinema(Database database) {
        TmsModelFacade cinema = loadJsonParam(database, "cinema", TmsModelFacade.class);
        // A blank cinema with code "0" until the assistant saves one; it is not written back here.
        if (cinema == null) {
            cinema = new TmsModelFacade("0");
        }
        // An empty list replaces a null one, so callers can add to it directly.
        if (cinema.getItemDetails() == null) {
            // The advertising agencies to report to: none until the assistant adds some.
            cinema.setItemDetails(new ArrayList<ItemDetails>());
        }
        if (cinema.getImageBytes() != null && cinema.getImageBytes().length > 0) {
            // The icon is rebuilt from the stored bytes, as an ImageIcon is not among the plain
            // types that PLAIN_JSON writes.
            cinema.setIcon(new ImageIcon(cinema.getImageBytes()));
        }
        return cinema;
    }

    public static TmsModelFacade getModelSettings(Database database) {
        return loadCinema(database);
    }

    public static void updateCinema(Database database, TmsModelFacade cinema) {
        saveJsonParam(database, "cinema", cinema);
    }

    /** The remote cinemas (TMS CONNECT) whose web access is on. */
    public static ArrayList<TabletWebServiceClient> loadCinemas(Database database) {
        ArrayList<TabletWebServiceClient> enabled = new ArrayList<TabletWebServiceClient>();
        ArrayList<TabletWebServiceClient> all = loadDistantCinemas(database);
        if (all != null) {
            for (TabletWebServiceClient cinema : all) {
                // Only cinemas with web access on; the list is new, so the caller may change it.
                if (cinema.getEnabled()) {
                    enabled.add(cinema);
                }
            }
        }
        return enabled;
    }

    /** Every remote cinema, in code order. */
    public static ArrayList<TabletWebServiceClient> loadDistantCinemas(Database database) {
        // The fallback is an empty list, so a failed read still lets callers iterate.
        return withConnection(database, new ArrayList<TabletWebServiceClient>(), new Work<ArrayList<TabletWebServiceClient>>() {
            @Override
            public ArrayList<TabletWebServiceClient> run(Connection c) throws Exception {
                return query(c, "SELECT codecinema, nom, adresse, port, login, webdistant, referentmacrostriggers FROM cinema ORDER BY codecinema;",
                        new RowReader<TabletWebServiceClient>() {
                            @Override
                            public TabletWebServiceClient read(ResultSet row) throws SQLException {
                                TabletWebServiceClient cinema = new TabletWebServiceClient("");
                                cinema.setCode(row.getString("codecinema"));
                                cinema.setName(row.getString("nom"));
                                cinema.setHost(row.getString("adresse"));
                                cinema.setPort(row.getString("port"));
                                cinema.setLogin(row.getString("login"));
                                cinema.setEnabled(row.getBoolean("webdistant"));
                                cinema.setReferent(row.getBoolean("referentmacrostriggers"));
                                return cinema;
                            }
                        });
            }
        });
    }

    /**
     * Saves the assistant's list of remote cinemas. stored is the list as loaded, edited the list
     * as edited; removed holds the positions dropped from the end of the stored list (their cinema
     * and its macro and trigger lists are deleted), added the positions of new entries (inserted
     * with a new code); the other entries update the stored cinema at the same position.
     */
    public static void saveDistantCinemas(Database database, final ArrayList<TabletWebServiceClient> stored,
            final ArrayList<TabletWebServiceClient> edited, final ArrayList<Integer> removed, final ArrayList<Integer> added) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                try {
                    // One transaction for every removal and write: a failure rolls back the lot
                    // and is rethrown to withConnection, which reports it and returns false.
                    c.setAutoCommit(false);
                    if (stored != null && removed != null) {
                        for (Integer index : removed) {
                            // Positions refer to the stored list; null or out-of-range positions
                            // are ignored.
                            if (index != null && index >= 0 && index < stored.size()) {
                                String code = stored.get(index).getCode();
                                // Child rows go first (the macro and trigger lists and their
                                // matches), then the cinema itself.
                                update(c, "DELETE FROM cinemaDistantMacroCorrespondance WHERE CodeCinema=?;", code);
                                update(c, "DELETE FROM cinemaDistantMacroList WHERE CodeCinema=?;", code);
                                update(c, "DELETE FROM cinemaDistantTriggerCorrespondance WHERE CodeCinema=?;", code);
                                update(c, "DELETE FROM cinemaDistantTriggerList WHERE CodeCinema=?;", code);
                                update(c, "DELETE FROM cinema WHERE codecinema=?;", code);
                            }
                        }
                    }
                    if (edited != null) {
                        for (int i = 0; i < edited.size(); i++) {
                            TabletWebServiceClient cinema = edited.get(i);
                            String code = cinema.getCode();
                            // An entry is inserted when it is listed as added, has no code, or its
                            // code has no row; otherwise it updates the row with its code.
                            boolean isNew = (added != null && added.contains(Integer.valueOf(i))) || code == null || code.isEmpty()
                                    || !exists(c, "SELECT 1 FROM cinema WHERE codecinema=?;", code);
                            if (isNew) {
                                // A new entry without a code gets a random UUID, written back into
                                // the object so the caller sees it.
                                code = code == null || code.isEmpty() ? UUID.randomUUID().toString() : code;
                                cinema.setCode(code);
                                // New cinemas start with gestionutilisateur false.
                                update(c, "INSERT INTO cinema (codecinema, nom, adresse, port, login, webdistant, referentmacrostriggers, gestionutilisateur) VALUES (?, ?, ?, ?, ?, ?, ?, ?);",
                                        code, cinema.getName(), cinema.getHost(), cinema.getPort(), cinema.getLogin2(), cinema.getEnabled(),
                                        cinema.isReferent(), false);
                            } else {
                                update(c, "UPDATE cinema SET nom=?, adresse=?, port=?, login=?, webdistant=?, referentmacrostriggers=? WHERE codecinema=?;",
                                        cinema.getName(), cinema.getHost(), cinema.getPort(), cinema.getLogin2(), cinema.getEnabled(),
                                        cinema.isReferent(), code);
                            }
                        }
                    }
                    c.commit();
                    return Boolean.TRUE;
                } catch (Exception e) {
                    Database.rollbackConnection(c);
                    throw e;
                } finally {
                    // Auto-commit is restored on every path, after commit or after rollback.
                    c.setAutoCommit(true);
                }
            }
        });
    }

    public static boolean isEcoModeActive(Database database) {
        // Only the exact text "true" counts; a missing key reads as off.
        return "true".equals(loadParam(database, "ecomode"));
    }

    public static void setEcoModeActive(Database database, boolean active) {
        saveParam(database, "ecomode", Boolean.toString(active));
    }

    /** The "active" switch of the main window (TMS in service). */
    public static void setActive(Database database, boolean active) {
        saveParam(database, "actif", Boolean.toString(active));
    }

    public static boolean isActive(Database database) {
        return "true".equals(loadParam(database, "actif"));
    }

    /** Turns on the automatic sending of the playout logs (the reminder settings of the cinema). */
    public static void setRepeatAll(Database database) {
        TmsModelFacade cinema = loadCinema(database);
        // Load, change one field, save back: the whole cinema JSON is written again.
        cinema.setLogAutomatic(true);
        updateCinema(database, cinema);
    }

    /** Reads config.properties again, for settings changed by another program. */
    public static void refreshSettings(Database database) {
        try {
            // ConfigSettings reads the file from disk again; a failure is reported and nothing
            // else is done.
            ConfigSettings.load();
        } catch (Exception e) {
            showError(e, null);
        }
    }

    /** Date of the last look into the KDM mailbox. */
    public static Date loadLastInterrogationDate(Database database) {
        return loadDateParam(database, "kdm.derniereinterrogation");
    }

    /** Date of the last automatic content inventory. */
    public static Date loadLastUpdateDate(Database database) {
        return loadDateParam(database, "inventaire.datemaj");
    }

    /** Records the date of an inventory run of the cinema with this login. */
    public static void updateInventoryDate(Database database, Date date, String login) {
        saveDateParam(database, "inventaire.datemaj", date);
        TmsModelFacade cinema = loadCinema(database);
        // The cinema's own date changes only for its own login, or for any run when no login is
        // given; the site-wide key is written in both cases.
        if (login == null || login.equals(cinema.getLogin())) {
            cinema.setLastInventoryDate(date);
            updateCinema(database, cinema);
        }
    }

    public static Date getLastQueryLogDate(Database database) {
        return loadDateParam(database, "logs.derniereinterrogation");
    }

    public static void saveLastQueryLogDate(Database database, Date date) {
        saveDateParam(database, "logs.derniereinterrogation", date);
    }

    public static void saveLastReportDate(Database database, Date date) {
        saveDateParam(database, "rapport.dernierenvoi", date);
    }

    /** Date of the last subtitle upload to the FTP account with this login. */
    public static void saveLastFtpDate(Database database, String login) {
        // One key per login, stamped with the current time.
        saveDateParam(database, "ftp.dernierenvoi." + login, new Date());
    }

    /** Start of the latest session in the schedules. */
    public static Date getLastSessionDate(Database database) {
        return withConnection(database, null, new Work<Date>() {
            @Override
            public Date run(Connection c) throws Exception {
                // MAX over an empty table gives one row holding NULL, hence null.
                return queryFirst(c, "SELECT MAX(date) FROM schedule;", new RowReader<Date>() {
                    @Override
                    public Date read(ResultSet row) throws SQLException {
                        return row.getTimestamp(1);
                    }
                });
            }
        });
    }

    public static LicenceInfo loadLicenceInfo(Database database) {
        return loadJsonParam(database, "licenceinfo", LicenceInfo.class);
    }

    public static DashboardInfo loadDashboardInfo(Database database) {
        return loadJsonParam(database, "tableaudebord", DashboardInfo.class);
    }

    // ---- Accounts of outside services ----

    public static WebSettings getWebConfiguration(Database database) {
        WebSettings settings = loadJsonParam(database, "web", WebSettings.class);
        // Never null: settings never saved come back as an instance with default values.
        return settings == null ? emptySettings(WebSettings.class) : settings;
    }

    public static void saveWebConfiguration(Database database, WebSettings settings) {
        saveJsonParam(database, "web", settings);
    }

    public static CameraSettings getCameraIpConfig(Database database) {
        CameraSettings settings = loadJsonParam(database, "camerasip", CameraSettings.class);
        return settings == null ? emptySettings(CameraSettings.class) : settings;
    }

    public static void saveCameraIpConfig(Database database, CameraSettings settings) {
        saveJsonParam(database, "camerasip", settings);
    }

    /** The Cinego account (login, password, page size). */
    public static CinegoService getCinegoSettings(Database database) {
        String login = loadParam(database, "cinego.login");
        String password = loadParam(database, "cinego.motdepasse");
        String pageSize = loadParam(database, "cinego.taillepage");
        // Missing values become empty strings and a page size of 20; a stored size that is not a
        // number throws NumberFormatException to the caller.
        return new CinegoService(login == null ? "" : login, password == null ? "" : password,
                pageSize == null || pageSize.isEmpty() ? 20 : Integer.parseInt(pageSize));
    }

    public static CinegoService loadCinegoService(Database database) {
        return getCinegoSettings(database);
    }

    public static void saveCinegoSettings(Database database, CinegoService service) {
        saveParam(database, "cinego.login", service.getLogin());
        saveParam(database, "cinego.motdepasse", service.getPassword());
        saveParam(database, "cinego.taillepage", Integer.toString(service.getPageSize()));
    }

    /** The Globecast transport account (user, password, page size). */
    public static SiteClient getGlobecastSettings(Database database) {
        String user = loadParam(database, "globecast.login");
        String password = loadParam(database, "globecast.motdepasse");
        String pageSize = loadParam(database, "globecast.taillepage");
        return new SiteClient(user == null ? "" : user, password == null ? "" : password,
                pageSize == null || pageSize.isEmpty() ? 20 : Integer.parseInt(pageSize));
    }

    public static SiteClient loadSiteClient(Database database) {
        return getGlobecastSettings(database);
    }

    public static void saveGlobecastSettings(Database database, SiteClient client) {
        saveParam(database, "globecast.login", client.getUserName());
        saveParam(database, "globecast.motdepasse", client.getPassword());
        saveParam(database, "globecast.taillepage", Integer.toString(client.getPageSize()));
    }

    /** Formats and languages proposed for DCPs. */
    public static FormatLanguage loadFormatsAndLanguagesConfig(Database database) {
        FormatLanguage config = new FormatLanguage();
        // Keys are "dcp." followed by the model's own key names.
        config.setFormat(loadParam(database, "dcp." + FormatLanguage.formatKey));
        config.setLanguage(loadParam(database, "dcp." + FormatLanguage.languageKey));
        return config;
    }

    public static void saveDcpInfo(Database database, FormatLanguage config) {
        saveParam(database, "dcp." + FormatLanguage.formatKey, config.getFormat());
        saveParam(database, "dcp." + FormatLanguage.languageKey, config.getLanguage());
    }

    // ---- KDM mailbox: id = host, projector flag = port, name = user, parameter = password,
    // label = protocol (pop3, imap or OAUTH), comment = OAuth access token, description = OAuth
    // refresh token, update date = expiry of the access token ----

    public static MacroTriggerStore loadMailBoxAccount(Database database) {
        String json = loadParam(database, "kdm.boitemail");
        // A Gson without filter is used for the account, as PLAIN_JSON would drop its Calendar
        // expiry: Calendar is not one of the plain types.
        return json == null || json.isEmpty() ? null : MAIL_JSON.fromJson(json, MacroTriggerStore.class);
    }

    public static void saveServerFlow(Database database, MacroTriggerStore account) {
        saveParam(database, "kdm.boitemail", account == null ? null : MAIL_JSON.toJson(account));
    }

    /**
     * Writes every field, unlike PLAIN_JSON's filtered set.
     */
    private static final Gson MAIL_JSON = new Gson();

    /**
     * Gets a new OAuth access token with the refresh token of the account (Outlook accounts from
     * the Outlook authority, others from Google), then stores the account with the new token and
     * its expiry.
     */
    public static void refreshAccessToken(Database database, MacroTriggerStore account) {
        try {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String url;
        params.add(new BasicNameValuePair("grant_type", "refresh_token"));
        // The refresh token is kept in the account's description and the access token in its
        // comment, as the section's key above sets out.
        params.add(new BasicNameValuePair("refresh_token", account.getDescription()));
        // A host containing "outlook" selects the configured authority with a client id only; any
        // other host uses the fixed token endpoint written here, with client id and secret from
        // the configuration.
        if (account.getId() != null && account.getId().contains("outlook")) {
            params.add(new BasicNameValuePair("client_id", ConfigSettings.getOutlookClientId()));
            url = ConfigSettings.getOutlookAuthUri() + "token";
        } else {
            params.add(new BasicNameValuePair("client_id", ConfigSettings.getGmailClientId()));
            params.add(new BasicNameValuePair("client_secret", ConfigSettings.getGmailClientSecret()));
            url = "https://oauth2.googleapis.com/token";
        }
        String answer = HttpUtil.postForm(new URL(url), params);
        if (answer == null) {
            // No body counts as a failure and goes to the catch below.
            throw new IOException("No answer from " + url);
        }
        JSONObject json = new JSONObject(answer);
        account.setComment(json.getString("access_token"));
        // The endpoint may or may not issue a new refresh token; the stored one is replaced only
        // when it does.
        if (json.has("refresh_token")) {
            account.setDescription(json.getString("refresh_token"));
        }
        Calendar expiry = Calendar.getInstance();
        // The expiry is now plus expires_in seconds, 3600 when absent; downloadAttachments
        // refreshes once that time has passed.
        expiry.add(Calendar.SECOND, json.optInt("expires_in", 3600));
        account.setUpdateDate(expiry);
        // Without a database, the new token lives only in the account object.
        if (database != null) {
            saveServerFlow(database, account);
        }
        } catch (Exception e) {
            // The mailbox login that follows fails with the expired token and reports it.
            handleException(e, null, false, "OAuth token refresh");
        }
    }

    // ---- Displays (afficheurs) ----

    public static MovieInfo getCinemaDisplayConfig(Database database) {
        MovieInfo settings = loadJsonParam(database, "afficheur.cinema", MovieInfo.class);
        // Before the first save, the hall's own default style: the colours of RoundedPanel (as the
        // display editor writes them), the cinema name at 48 points and the banner at 36.
        return settings == null ? PLAIN_JSON.fromJson("{\"rating\":\"#000000\",\"poster\":\"#c0c0c0\",\"synopsis\":\"#404040\","
                + "\"url\":\"#404040\",\"duration\":48,\"year\":36}", MovieInfo.class) : settings;
    }

    public static void saveCinemaDisplayConfig(Database database, MovieInfo settings) {
        saveJsonParam(database, "afficheur.cinema", settings);
    }

    /** Numbers of the rooms, for the display settings. */
    public static Vector<Integer> getScreenNumbers(Database database) {
        return withConnection(database, new Vector<Integer>(), new Work<Vector<Integer>>() {
            @Override
            public Vector<Integer> run(Connection c) throws Exception {
                return new Vector<Integer>(query(c, "SELECT NumeroSalle FROM salle ORDER BY NumeroSalle;", new RowReader<Integer>() {
                    @Override
                    public Integer read(ResultSet row) throws SQLException {
                        // Room numbers as ints in ascending order.
                        return row.getInt(1);
                    }
                }));
            }
        });
    }

    /**
     * The style of a room's display, or null when the room has no display configured. A room
     * configured but never styled gets default values.
     */
    public static ConnectionConfig getScreenDisplayConfig(Database database, final String roomNumber) {
        String json = loadRoomDisplayJson(database, "configurationAfficheurSalle", roomNumber);
        if (json == null) {
            return null;
        }
        // An empty text means a row whose style was never saved, read as default values. The key
        // is then set from the room number whatever the JSON held.
        ConnectionConfig config = json.isEmpty() ? emptySettings(ConnectionConfig.class) : PLAIN_JSON.fromJson(json, ConnectionConfig.class);
        config.setKey(roomNumber);
        return config;
    }

    public static void saveScreenDisplayConfig(Database database, ConnectionConfig config) {
        // The config's key is the room number, parsed as an int in saveRoomDisplayJson.
        saveRoomDisplayJson(database, "configurationAfficheurSalle", config.getKey(), PLAIN_JSON.toJson(config));
    }

    /** The style of a room's schedule display, or null when the room has none configured. */
    public static ContentItem getScreenScheduleConfig(Database database, String roomNumber) {
        String json = loadRoomDisplayJson(database, "configurationAfficheurSalleProgrammation", roomNumber);
        if (json == null) {
            return null;
        }
        ContentItem config = json.isEmpty() ? emptySettings(ContentItem.class) : PLAIN_JSON.fromJson(json, ContentItem.class);
        config.setId(roomNumber);
        return config;
    }

    public static void saveScreenScheduleConfig(Database database, ContentItem config) {
        saveRoomDisplayJson(database, "configurationAfficheurSalleProgrammation", config.getId(), PLAIN_JSON.toJson(config));
    }

    /** null when the room has no row in the table, "" when its style was never saved. */
    private static String loadRoomDisplayJson(Database database, final String table, final String roomNumber) {
        return withConnection(database, null, new Work<String>() {
            @Override
            public String run(Connection c) throws Exception {
                // The table name is placed in the SQL text; only the two fixed table names of this
                // class are passed.
                return queryFirst(c, "SELECT configuration FROM " + table + " WHERE NumeroSalle=?;", new RowReader<String>() {
                    @Override
                    public String read(ResultSet row) throws SQLException {
                        String json = row.getString(1);
                        // A NULL column becomes an empty text, keeping null for "no row" only.
                        return json == null ? "" : json;
                    }
                }, Integer.valueOf(Integer.parseInt(roomNumber.trim())));
            }
        });
    }

    private static void saveRoomDisplayJson(Database database, final String table, final String roomNumber, final String json) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                Integer number = Integer.valueOf(Integer.parseInt(roomNumber.trim()));
                // Update, else insert: saving creates the room's row when it is missing.
                if (update(c, "UPDATE " + table + " SET configuration=? WHERE NumeroSalle=?;", json, number) == 0) {
                    update(c, "INSERT INTO " + table + " (NumeroSalle, configuration) VALUES (?, ?);", number, json);
                }
                return Boolean.TRUE;
            }
        });
    }

    // =============================================================================================
    // Automation: equipment actions (equipementaction), tasks (tache) and their steps (tachecontenus)
    // =============================================================================================

    /** Column of equipementaction that holds the id of an equipment of this kind. */
    private static String kindColumn(String kind) {
        // Each kind of equipment has its own id column; an unknown kind throws
        // IllegalArgumentException, which the callers pass on.
        if ("Serveur".equalsIgnoreCase(kind)) {
            return "serveur";
        } else if ("Projecteur".equalsIgnoreCase(kind)) {
            return "projecteur";
        } else if ("BoitierDeControle".equalsIgnoreCase(kind)) {
            return "boitierdecontrole";
        } else if ("ProcesseurSon".equalsIgnoreCase(kind)) {
            return "processeurson";
        } else if ("Afficheur".equalsIgnoreCase(kind)) {
            return "afficheur";
        } else if ("Calibration".equalsIgnoreCase(kind)) {
            return "calibration";
        }
        throw new IllegalArgumentException("Unknown equipment kind " + kind);
    }

    /**
     * The order of these columns sets the order of the first six values in insertAction.
     */
    private static final String[] KIND_COLUMNS = {"serveur", "projecteur", "boitierdecontrole", "processeurson", "afficheur", "calibration"};

    /** Inserts one equipementaction row; the other equipment columns get -1. */
    private static void insertAction(Connection c, String column, int equipmentId, int index, String name, int roomNumber,
            int zone, int phase) throws SQLException {
        // Six kind columns plus index, name, room, zone and phase: 11 values for the 11
        // placeholders.
        Object[] values = new Object[KIND_COLUMNS.length + 5];
        StringBuilder columns = new StringBuilder();
        for (int i = 0; i < KIND_COLUMNS.length; i++) {
            columns.append(KIND_COLUMNS[i]).append(", ");
            // The kind's own column holds the equipment id and the other five -1, which
            // readActions reads as "not this kind".
            values[i] = KIND_COLUMNS[i].equals(column) ? equipmentId : -1;
        }
        values[KIND_COLUMNS.length] = index;
        values[KIND_COLUMNS.length + 1] = name;
        values[KIND_COLUMNS.length + 2] = roomNumber;
        values[KIND_COLUMNS.length + 3] = zone;
        values[KIND_COLUMNS.length + 4] = phase;
        update(c, "INSERT INTO equipementaction (" + columns + "indexaction, nom, idsalle, idzone, phase) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);", values);
    }

    private static int actionIndex(Object action, int position) {
        // An Item keeps its own rank as index; anything else is numbered by its 1-based position
        // in the list.
        return action instanceof Item ? ((Item) action).getRank() : position;
    }

    private static String actionName(Object action) {
        // Actions that are not Items are stored by their toString text.
        return action instanceof Item ? ((Item) action).getName() : String.valueOf(action);
    }

    /**
     * Stores the actions of an equipment, one row each, under its id. The last argument is either
     * the room number, or a second list of actions (the stop actions of a projector, stored with
     * phase 1 after the start actions of phase 0), or the category of a control box.
     */
    public static void insertEquipementActions(Connection connection, int equipmentId, String kind, Collection<?> actions, Object extra)
            throws SQLException {
        String column = kindColumn(kind);
        // An Integer extra is the room number; a collection or any other extra gives room -1.
        int room = extra instanceof Integer ? ((Integer) extra).intValue() : -1;
        int position = 0;
        if (actions != null) {
            for (Object action : actions) {
                position++;
                insertAction(connection, column, equipmentId, actionIndex(action, position), actionName(action), room, -1, 0);
            }
        }
        // Stop actions are numbered from 1 again and stored with phase 1, so start and stop
        // actions with the same index are told apart by phase.
        if (extra instanceof Collection) {
            position = 0;
            for (Object action : (Collection<?>) extra) {
                position++;
                insertAction(connection, column, equipmentId, actionIndex(action, position), actionName(action), room, -1, 1);
            }
        }
    }

    /** The actions of a display zone, stored under the zone's first display. */
    public static void insertAfficheurActions(Connection connection, Database database, int displayId, String kind, Collection<?> actions,
            int roomNumber, int zone) throws SQLException {
        String column = kindColumn(kind);
        // The display's previous actions are dropped first, so this replaces rather than adds; the
        // task steps that used them are not touched here.
        update(connection, "DELETE FROM equipementaction WHERE " + column + "=?;", displayId);
        int position = 0;
        if (actions != null) {
            for (Object action : actions) {
                position++;
                insertAction(connection, column, displayId, actionIndex(action, position), actionName(action), roomNumber, zone, 0);
            }
        }
    }

    /** Removes the actions of an equipment and the task steps that use them. */
    public static void deleteEquipmentActions(Connection connection, int equipmentId, String kind) throws SQLException {
        String column = kindColumn(kind);
        // Steps go first: they point at action row ids, which the subquery can only find while the
        // actions still exist.
        update(connection, "DELETE FROM tachecontenus WHERE indexaction IN (SELECT id FROM equipementaction WHERE " + column + "=?);", equipmentId);
        update(connection, "DELETE FROM equipementaction WHERE " + column + "=?;", equipmentId);
    }

    /**
     * Brings the stored actions of a control box in line with its current ones: removed actions
     * (and the task steps using them) go, renamed ones are updated, new ones are added.
     */
    public static void syncEquipmentActions(Connection connection, int equipmentId, Collection<?> actions, Object category) throws Exception {
        final String column = "boitierdecontrole";
        ArrayList<Integer> wanted = new ArrayList<Integer>();
        int position = 0;
        if (actions != null) {
            for (Object action : actions) {
                position++;
                int index = actionIndex(action, position);
                wanted.add(index);
                // Matched by box and index: an existing row is renamed and a missing one inserted.
                // Example: stored indexes 1, 2, 3 and current 1, 3, 4 rename 1 and 3, insert 4,
                // and the loop below deletes 2 with its steps.
                if (update(connection, "UPDATE equipementaction SET nom=? WHERE " + column + "=? AND indexaction=?;", actionName(action), equipmentId, index) == 0) {
                    // An Integer category goes into the room column, as in
                    // insertEquipementActions.
                    insertAction(connection, column, equipmentId, index, actionName(action), category instanceof Integer ? (Integer) category : -1, -1, 0);
                }
            }
        }
        ArrayList<Integer[]> stored = query(connection, "SELECT id, indexaction FROM equipementaction WHERE " + column + "=?;", new RowReader<Integer[]>() {
            @Override
            public Integer[] read(ResultSet row) throws SQLException {
                return new Integer[] {row.getInt(1), row.getInt(2)};
            }
        }, equipmentId);
        for (Integer[] row : stored) {
            if (!wanted.contains(row[1])) {
                // Steps that use the action go before the action itself.
                update(connection, "DELETE FROM tachecontenus WHERE indexaction=?;", row[0]);
                update(connection, "DELETE FROM equipementaction WHERE id=?;", row[0]);
            }
        }
    }

    /** Replaces the stored actions of the server of a room (Doremi servers only carry actions). */
    public static void saveEquipmentServer(Connection connection, Database database, int roomId, Salle room) throws Exception {
        // Every action of the room's server and every task step that uses one go first; new
        // actions are stored only when the server is of the one server class that carries a list
        // of actions.
        update(connection, "DELETE FROM tachecontenus WHERE indexaction IN (SELECT id FROM equipementaction WHERE serveur=?);", roomId);
        update(connection, "DELETE FROM equipementaction WHERE serveur=?;", roomId);
        if (room.getServer() instanceof DoremiServer) {
            // The room number goes as extra, so each stored action row carries it.
            insertEquipementActions(connection, roomId, "Serveur", ((DoremiServer) room.getServer()).getElements(), Integer.valueOf(room.getNumber()));
        }
    }

    /**
     * Makes sure the calibration actions of a room are stored; returns whether they all were
     * already there.
     */
    public static boolean rowExists(Connection connection, Map<Integer, ? extends Item> byIndex, String kind, Collection<?> actions, int roomNumber)
            throws Exception {
        String column = kindColumn(kind);
        boolean all = true;
        // Actions of the list come first, then those of the map that are not already in it,
        // without duplicates.
        ArrayList<Object> every = new ArrayList<Object>();
        if (actions != null) {
            every.addAll(actions);
        }
        if (byIndex != null) {
            for (Item item : byIndex.values()) {
                if (!every.contains(item)) {
                    every.add(item);
                }
            }
        }
        int position = 0;
        for (Object action : every) {
            position++;
            int index = actionIndex(action, position);
            // A calibration action is stored under the room number both as equipment id and as
            // room; each missing one is inserted and makes the result false.
            if (!exists(connection, "SELECT 1 FROM equipementaction WHERE " + column + "=? AND idsalle=? AND indexaction=?;", roomNumber, roomNumber, index)) {
                insertAction(connection, column, roomNumber, index, actionName(action), roomNumber, -1, 0);
                all = false;
            }
        }
        return all;
    }

    /**
     * Reads the stored equipment actions, each as the action of its equipment (found among the
     * rooms and the hall) that has the stored index, numbered by the row id that the task steps
     * keep; rows whose equipment is not there are left out.
     */
    private static ArrayList<Item> readActions(Connection c, final ArrayList<Salle> rooms, final Room hall, final Database database) throws Exception {
        // One row per stored action, in id order; the reader turns each row into a live action
        // object.
        ArrayList<Item> actions = query(c, "SELECT * FROM equipementaction ORDER BY id;", new RowReader<Item>() {
            @Override
            public Item read(ResultSet row) throws SQLException {
                ArrayList<Device> devices = new ArrayList<Device>();
                // For each kind whose column is not -1, every room is asked for a device with that
                // id; rooms without one add null, skipped below. Displays are found through the
                // hall instead.
                for (String kind : new String[] {"Serveur", "Projecteur", "BoitierDeControle", "ProcesseurSon", "Calibration"}) {
                    int id = row.getInt(kindColumn(kind));
                    for (int i = 0; id != -1 && rooms != null && i < rooms.size(); i++) {
                        devices.add(rooms.get(i).findDevice(id, kind));
                    }
                }
                // Control boxes and display zones of the hall are matched by their own id.
                for (ActionBase box : hall == null ? new ArrayList<ActionBase>() : hall.getBoitiers()) {
                    if (box.getId() == row.getInt("boitierdecontrole")) {
                        devices.add(box);
                    }
                }
                for (DisplayZone zone : hall == null ? new ArrayList<DisplayZone>() : hall.getAfficheurs()) {
                    if (zone.getId() == row.getInt("afficheur")) {
                        devices.add(zone);
                    }
                }
                for (Device device : devices) {
                    for (Item own : device == null ? new ArrayList<Item>() : device.getElements()) {
                        // The device's action whose rank equals the stored index is the one; the
                        // first device that has it wins.
                        if (own.getRank() == row.getInt("indexaction")) {
                            return numberedAction(own, device, row.getInt("id"), database);
                        }
                    }
                }
                // A row whose equipment or action no longer exists reads as null.
                return null;
            }
        });
        // The null readings are removed, so the list holds only actions that could be found.
        actions.removeAll(Collections.singleton(null));
        return actions;
    }

    /** The same action of the same equipment, numbered by the row id of its stored action. */
    private static Item numberedAction(Item own, Device device, int id, Database database) {
        if (own instanceof Action) {
            Action action = (Action) own;
            // A copy of the action that takes the row id as its id, so the task steps, which store
            // that id, find it; the action's index is carried over.
            Action stored = new Action(id, action.getName(), action.getType(), (ActionBase) device, action.isToggle(), action.getRoomId(),
                    action.getDisplayText(false));
            stored.setIndex(action.getIndex());
            return stored;
        } else if (own instanceof ProjectorAction) {
            return new ProjectorAction(id, (ProjectorBase) device, own.getName());
        } else if (own instanceof ZoneAction) {
            return new ZoneAction(id, (DisplayZone) device, own.getName());
        } else if (own instanceof SessionItem) {
            return new SessionItem(id, (ServerLink) device, own.getName());
        } else if (own instanceof ActionItem) {
            return new ActionItem(id, (CalibrationAction) device, own.getName(), database);
        }
        // Any other kind of action is returned as it is, with its own number.
        return own;
    }

    /**
     * The actions that the tasks can use: those of the equipment of every room and of the hall (the
     * Room holds the equipment outside the rooms, so it has no room number to narrow them by).
     */
    public static ArrayList<Item> loadEquipementActions(final Database database, final ArrayList<TaskModel> tasks, final ArrayList<Salle> rooms, final Room room) {
        return withConnection(database, new ArrayList<Item>(), new Work<ArrayList<Item>>() {
            @Override
            public ArrayList<Item> run(Connection c) throws Exception {
                return readActions(c, rooms, room, database);
            }
        });
    }

    /** Stores a task and its steps; returns its id (a new one for a new task), or -1. */
    public static int saveTache(Database database, final TaskModel task, final ArrayList<Frame2> steps) {
        return withConnection(database, Integer.valueOf(-1), new Work<Integer>() {
            @Override
            public Integer run(Connection c) throws Exception {
                try {
                    c.setAutoCommit(false);
                    // The task itself is stored as JSON of its plain fields; its steps go to their
                    // own table.
                    String definition = PLAIN_JSON.toJson(task);
                    int id = task.getId();
                    // An existing task is updated and its steps deleted, to be written again; a
                    // negative id or a missing row makes a new task, whose generated id is written
                    // back into the object.
                    if (id >= 0 && exists(c, "SELECT 1 FROM tache WHERE id=?;", id)) {
                        update(c, "UPDATE tache SET nom=?, definition=? WHERE id=?;", task.getName(), definition, id);
                        update(c, "DELETE FROM tacheContenus WHERE TacheId=?;", id);
                    } else {
                        id = insert(c, "INSERT INTO tache (nom, definition) VALUES (?, ?);", task.getName(), definition);
                        task.setId(id);
                    }
                    // Steps are numbered 0, 1, 2... in list order; null steps are skipped and take
                    // no number.
                    int order = 0;
                    if (steps != null) {
                        for (Frame2 step : steps) {
                            if (step == null) {
                                continue;
                            }
                            MacroEntry macro = step.getServer();
                            // A step points either at an action (indexaction holds the action's
                            // row id) or at a macro, whose key and name fill macrocle and
                            // macronom.
                            update(c, "INSERT INTO tachecontenus (tacheid, ordre, indexaction, longueur, position, horodatage, libelle, macrocle, macronom) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);",
                                    id, order++, step.getCode(), step.getLength(), step.getPosition(), step.getTimestamp(), step.getLabel(),
                                    macro == null ? null : macro.getKey(), macro == null ? null : macro.getValue());
                        }
                    }
                    c.commit();
                    return id;
                } catch (Exception e) {
                    Database.rollbackConnection(c);
                    throw e;
                } finally {
                    c.setAutoCommit(true);
                }
            }
        });
    }

    /** The steps of a task, in their order, without their equipment (see loadTacheActions). */
    public static ArrayList<Frame2> loadTacheContenus(Database database, Connection connection, final int taskId) {
        return withConnection(database, connection, new ArrayList<Frame2>(), new Work<ArrayList<Frame2>>() {
            @Override
            public ArrayList<Frame2> run(Connection c) throws Exception {
                return query(c, "SELECT * FROM tachecontenus WHERE tacheid=? ORDER BY ordre;", new RowReader<Frame2>() {
                    @Override
                    public Frame2 read(ResultSet row) throws SQLException {
                        Frame2 step;
                        String macroKey = row.getString("macrocle");
                        // A non-null macro key marks a macro step; the stored time stamp also
                        // becomes the macro's own, and the position is passed as text.
                        if (macroKey != null) {
                            MacroEntry macro = new MacroEntry(macroKey, row.getLong("horodatage"));
                            macro.setValue(row.getString("macronom"));
                            step = new Frame2(macro, Integer.toString(row.getInt("position")), null);
                        } else {
                            // Otherwise an action step with its index, length and position; no
                            // action object is attached here.
                            step = new Frame2(row.getInt("indexaction"), row.getInt("longueur"), row.getInt("position"), null);
                        }
                        step.setTimestamp(row.getLong("horodatage"));
                        step.setLabel(row.getString("libelle"));
                        return step;
                    }
                }, taskId);
            }
        });
    }

    /** The steps of a task with their stored action (an Action of the equipment) attached. */
    public static ArrayList<Item> loadTacheActions(MainTMS app, Database database, Connection connection, final int taskId) {
        return withConnection(database, connection, new ArrayList<Item>(), new Work<ArrayList<Item>>() {
            @Override
            public ArrayList<Item> run(Connection c) throws Exception {
                ArrayList<Item> actions = new ArrayList<Item>();
                // The known actions are read once; each step then takes the first whose number
                // equals its code and whose name equals its label, a step with no label matching
                // on the number alone. Steps without a match are left out, so the list may be
                // shorter than the steps.
                ArrayList<Item> known = readActions(c, app == null ? null : app.getRooms(), app == null ? null : app.getCurrentRoom(), database);
                for (Frame2 step : loadTacheContenus(database, c, taskId)) {
                    for (Item action : known) {
                        if (action.getRank() == step.getCode() && (step.getLabel() == null || step.getLabel().equals(action.getName()))) {
                            actions.add(action);
                            break;
                        }
                    }
                }
                return actions;
            }
        });
    }

    /**
     * The stored tasks, each with its steps; a step gets the matching action of the rooms'
     * equipment when one is found (by the row id of the stored action, and name).
     */
    public static ArrayList<TaskModel> loadTaches(MainTMS app, Database database, final ArrayList<Salle> rooms, final ServerTarget target) {
        return withConnection(database, new ArrayList<TaskModel>(), new Work<ArrayList<TaskModel>>() {
            @Override
            public ArrayList<TaskModel> run(Connection c) throws Exception {
                ArrayList<TaskModel> tasks = query(c, "SELECT id, definition FROM tache ORDER BY id;", new RowReader<TaskModel>() {
                    @Override
                    public TaskModel read(ResultSet row) throws SQLException {
                        // Each task is rebuilt from its JSON, then given its row id.
                        TaskModel task = PLAIN_JSON.fromJson(row.getString("definition"), TaskModel.class);
                        task.setId(row.getInt("id"));
                        return task;
                    }
                });
                // Read once for every task; steps without a match keep no element.
                ArrayList<Item> known = readActions(c, rooms, app == null ? null : app.getCurrentRoom(), database);
                for (TaskModel task : tasks) {
                    ArrayList<Frame2> steps = loadTacheContenus(database, c, task.getId());
                    for (Frame2 step : steps) {
                        for (Item action : known) {
                            if (action.getRank() == step.getCode() && (step.getLabel() == null || step.getLabel().equals(action.getName()))) {
                                step.setElement(action);
                                break;
                            }
                        }
                    }
                    task.setItems(steps);
                }
                return tasks;
            }
        });
    }

    // =============================================================================================
    // Lists kept for the site: ticketing questions, remote-control (CDR) profiles, distributors and
    // contributions, IP cameras, transfers, age/format/language lists, audio zones
    // =============================================================================================

    // ---- Questions from the ticketing trouble tickets ----

    private static final RowReader<TicketQuestion> QUESTION_READER = new RowReader<TicketQuestion>() {
        @Override
        public TicketQuestion read(ResultSet row) throws SQLException {
            // Nullable booleans are read through getObject, so an unset yes/no stays null instead
            // of false.
            TicketQuestion question = new TicketQuestion(row.getString("ticketid"), row.getString("ticketnumero"), row.getString("tickettitre"),
                    row.getString("ticketdescription"), row.getString("auteur"), row.getString("questionid"), row.getString("question"),
                    (Boolean) row.getObject("ouinon"));
            question.setAnswered((Boolean) row.getObject("repondue"));
            question.setAnswerComment(row.getString("reponsecommentaire"));
            question.setAnswerYesNo((Boolean) row.getObject("reponseouinon"));
            return question;
        }
    };

    public static void addTicketQuestion(Database database, final TicketQuestion question) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                // Delete then insert: a question received again replaces the old row and comes
                // back neither answered nor shown.
                update(c, "DELETE FROM questionsticket WHERE questionid=?;", question.getQuestionId());
                update(c, "INSERT INTO questionsticket (questionid, ticketid, ticketnumero, tickettitre, ticketdescription, auteur, question, ouinon, repondue, affichee) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                        question.getQuestionId(), question.getTroubleTicketId(), question.getTroubleTicketNumber(), question.getTroubleTicketTitle(),
                        question.getTroubleTicketDescription(), question.getAuthor(), question.getQuestion(), question.getYesNoQuestion(), false, false);
                return Boolean.TRUE;
            }
        });
    }

    public static void answerTicketQuestion(Database database, final TicketQuestion question) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                update(c, "UPDATE questionsticket SET repondue=?, reponsecommentaire=?, reponseouinon=? WHERE questionid=?;", true,
                        question.getAnswerComment(), question.getAnswerYesNo(), question.getQuestionId());
                // The object is marked answered once the update ran, whether or not a row matched.
                question.setAnswered(Boolean.TRUE);
                return Boolean.TRUE;
            }
        });
    }

    public static TicketQuestion findTicketQuestion(Database database, final String questionId) {
        return withConnection(database, null, new Work<TicketQuestion>() {
            @Override
            public TicketQuestion run(Connection c) throws Exception {
                return queryFirst(c, "SELECT * FROM questionsticket WHERE questionid=?;", QUESTION_READER, questionId);
            }
        });
    }

    /** Questions not answered and not shown yet. */
    public static ArrayList<TicketQuestion> getUndisplayedTicketQuestions(Database database) {
        return withConnection(database, new ArrayList<TicketQuestion>(), new Work<ArrayList<TicketQuestion>>() {
            @Override
            public ArrayList<TicketQuestion> run(Connection c) throws Exception {
                // Oldest first, by reception date.
                return query(c, "SELECT * FROM questionsticket WHERE repondue=false AND affichee=false ORDER BY datereception;", QUESTION_READER);
            }
        });
    }

    public static ArrayList<TicketQuestion> getUnansweredQuestions(Database database) {
        return withConnection(database, new ArrayList<TicketQuestion>(), new Work<ArrayList<TicketQuestion>>() {
            @Override
            public ArrayList<TicketQuestion> run(Connection c) throws Exception {
                return query(c, "SELECT * FROM questionsticket WHERE repondue=false ORDER BY datereception;", QUESTION_READER);
            }
        });
    }

    public static void markQuestionDisplayed(Database database, String questionId) {
        setQuestionDisplayed(database, questionId, true);
    }

    /** The question is closed without an answer: it is shown again later. */
    public static void resetQuestionsDisplayed(Database database, String questionId) {
        setQuestionDisplayed(database, questionId, false);
    }

    private static void setQuestionDisplayed(Database database, final String questionId, final boolean displayed) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                update(c, "UPDATE questionsticket SET affichee=? WHERE questionid=?;", displayed, questionId);
                return Boolean.TRUE;
            }
        });
    }

    // ---- Remote-control guest profiles (profilscdmremote) ----

    private static CDRProfil readCdrProfile(Connection c, ResultSet row) throws Exception {
        final int id = row.getInt("id");
        // Guest dates are epoch milliseconds; 0 and 0 mean the profile is closed to guests, as
        // clearProfileDates writes them.
        CDRProfil profile = new CDRProfil(id, row.getString("nom"), row.getLong("datedebutinvite"), row.getLong("datefininvite"));
        profile.setPassword(row.getString("motdepasseinvite"));
        profile.setAuditorium((Integer) row.getObject("salle"));
        profile.setShutter(row.getBoolean("volet"));
        profile.setLamp(row.getBoolean("lampe"));
        profile.setVolume(row.getBoolean("volume"));
        profile.setMute(row.getBoolean("mute"));
        String volumeMax = row.getString("volumemax");
        // The maximum volume is stored as text: empty or NULL gives null, "80.5" gives 80.5.
        profile.setVolumeMax(volumeMax == null || volumeMax.isEmpty() ? null : Float.valueOf(volumeMax));
        profile.setScreenLight(row.getBoolean("lumiereecran"));
        profile.setScreenLightOn(row.getString("lumiereecranallumer"));
        profile.setScreenLightOff(row.getString("lumiereecraneteindre"));
        profile.setAuditoriumLight(row.getBoolean("lumieresalle"));
        profile.setAuditoriumLight0(row.getBoolean("lumieresalle0"));
        profile.setAuditoriumLight50(row.getBoolean("lumieresalle50"));
        profile.setAuditoriumLight100(row.getBoolean("lumieresalle100"));
        profile.setAuditoriumLight0Macros(row.getString("lumieresalle0macros"));
        profile.setAuditoriumLight50Macros(row.getString("lumieresalle50macros"));
        profile.setAuditoriumLight100Macros(row.getString("lumieresalle100macros"));
        profile.setForwardRewind(row.getBoolean("avancerecule"));
        // The linked lists are read with further queries on the same connection while the outer
        // result set is still open, one statement each.
        profile.setMacros(query(c, "SELECT idmacros, typemacros FROM profilscdmremote_macros WHERE idprofilcdmremote=?;", new RowReader<CDRProfilMacros>() {
            @Override
            public CDRProfilMacros read(ResultSet macro) throws SQLException {
                return new CDRProfilMacros(macro.getString(1), macro.getString(2));
            }
        }, id));
        RowReader<Integer> firstInt = new RowReader<Integer>() {
            @Override
            public Integer read(ResultSet r) throws SQLException {
                return r.getInt(1);
            }
        };
        // Formats are int ids, playlists text ids.
        profile.setImageFormats(query(c, "SELECT idformat FROM profilscdmremote_formatsimage WHERE idprofilcdmremote=?;", firstInt, id));
        profile.setSoundFormats(query(c, "SELECT idformat FROM profilscdmremote_formatsson WHERE idprofilcdmremote=?;", firstInt, id));
        profile.setPlaylists(query(c, "SELECT idplaylist FROM profilscdmremote_playlists WHERE idprofilcdmremote=?;", new RowReader<String>() {
            @Override
            public String read(ResultSet r) throws SQLException {
                return r.getString(1);
            }
        }, id));
        return profile;
    }

    public static ArrayList<CDRProfil> loadCdrProfiles(Database database) {
        return withConnection(database, new ArrayList<CDRProfil>(), new Work<ArrayList<CDRProfil>>() {
            @Override
            public ArrayList<CDRProfil> run(final Connection c) throws Exception {
                // Soft-deleted profiles are hidden here; loadCdrProfile by id still finds them.
                return query(c, "SELECT * FROM profilscdmremote WHERE deleted IS NULL OR deleted=false ORDER BY nom;", new RowReader<CDRProfil>() {
                    @Override
                    public CDRProfil read(ResultSet row) throws Exception {
                        return readCdrProfile(c, row);
                    }
                });
            }
        });
    }

    public static CDRProfil loadCdrProfile(Database database, final int id) {
        return withConnection(database, null, new Work<CDRProfil>() {
            @Override
            public CDRProfil run(final Connection c) throws Exception {
                return queryFirst(c, "SELECT * FROM profilscdmremote WHERE id=?;", new RowReader<CDRProfil>() {
                    @Override
                    public CDRProfil read(ResultSet row) throws Exception {
                        return readCdrProfile(c, row);
                    }
                }, id);
            }
        });
    }

    private static Object[] cdrValues(CDRProfil profile) {
        // The order of these values must match CDR_COLUMNS exactly, as insertProfile and
        // updateProfile bind them position by position.
        return new Object[] {profile.getProfileName(), profile.getAuditorium(), profile.getShutter(), profile.getLamp(), profile.getVolume(),
            profile.getMute(), profile.getVolumeMax() == null ? null : profile.getVolumeMax().toString(), profile.getScreenLight(),
            profile.getScreenLightOn(), profile.getScreenLightOff(), profile.getAuditoriumLight(), profile.getAuditoriumLight0(),
            profile.getAuditoriumLight50(), profile.getAuditoriumLight100(), profile.getAuditoriumLight0Macros(),
            profile.getAuditoriumLight50Macros(), profile.getAuditoriumLight100Macros(), profile.isForwardRewind(),
            profile.getBeginDate(), profile.getEndDate(), profile.getPassword()};
    }

    /**
     * 21 columns; insertProfile's placeholders and cdrValues follow this order.
     */
    private static final String CDR_COLUMNS = "nom, salle, volet, lampe, volume, mute, volumemax, lumiereecran, lumiereecranallumer, "
            + "lumiereecraneteindre, lumieresalle, lumieresalle0, lumieresalle50, lumieresalle100, lumieresalle0macros, lumieresalle50macros, "
            + "lumieresalle100macros, avancerecule, datedebutinvite, datefininvite, motdepasseinvite";

    private static void saveCdrLinks(Connection c, int id, CDRProfil profile) throws SQLException {
        // Links are replaced wholesale: every link of the profile is deleted, then the current
        // ones are inserted.
        update(c, "DELETE FROM profilscdmremote_macros WHERE idprofilcdmremote=?;", id);
        update(c, "DELETE FROM profilscdmremote_formatsimage WHERE idprofilcdmremote=?;", id);
        update(c, "DELETE FROM profilscdmremote_formatsson WHERE idprofilcdmremote=?;", id);
        update(c, "DELETE FROM profilscdmremote_playlists WHERE idprofilcdmremote=?;", id);
        if (profile.getMacros() != null) {
            for (CDRProfilMacros macro : profile.getMacros()) {
                update(c, "INSERT INTO profilscdmremote_macros (idmacros, typemacros, idprofilcdmremote) VALUES (?, ?, ?);", macro.getId(), macro.getType(), id);
            }
        }
        if (profile.getImageFormats() != null) {
            for (Integer format : profile.getImageFormats()) {
                update(c, "INSERT INTO profilscdmremote_formatsimage (idformat, idprofilcdmremote) VALUES (?, ?);", format, id);
            }
        }
        if (profile.getSoundFormats() != null) {
            for (Integer format : profile.getSoundFormats()) {
                update(c, "INSERT INTO profilscdmremote_formatsson (idformat, idprofilcdmremote) VALUES (?, ?);", format, id);
            }
        }
        if (profile.getPlaylists() != null) {
            for (String playlist : profile.getPlaylists()) {
                update(c, "INSERT INTO profilscdmremote_playlists (idplaylist, idprofilcdmremote) VALUES (?, ?);", playlist, id);
            }
        }
    }

    /** Stores a new profile; returns its id, or -1 when it could not be stored. */
    public static Integer insertProfile(Database database, final CDRProfil profile) {
        return withConnection(database, Integer.valueOf(-1), new Work<Integer>() {
            @Override
            public Integer run(Connection c) throws Exception {
                // No transaction: when a link insert fails, the profile row stays stored and the
                // caller gets -1.
                int id = insert(c, "INSERT INTO profilscdmremote (" + CDR_COLUMNS + ", deleted) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, false);",
                        cdrValues(profile));
                saveCdrLinks(c, id, profile);
                return id;
            }
        });
    }

    public static boolean updateProfile(Database database, final CDRProfil profile) {
        return withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                Object[] values = cdrValues(profile);
                // The id is appended after the 21 column values to fill the WHERE placeholder.
                Object[] withId = java.util.Arrays.copyOf(values, values.length + 1);
                withId[values.length] = profile.getId();
                StringBuilder set = new StringBuilder();
                // Turns the column list into "nom=?, salle=?, ...", in the same order as
                // cdrValues.
                for (String column : CDR_COLUMNS.split(",\\s*")) {
                    set.append(set.length() == 0 ? "" : ", ").append(column).append("=?");
                }
                // No row with that id gives false, and the links are left alone.
                if (update(c, "UPDATE profilscdmremote SET " + set + " WHERE id=?;", withId) == 0) {
                    return Boolean.FALSE;
                }
                saveCdrLinks(c, profile.getId(), profile);
                return Boolean.TRUE;
            }
        });
    }

    /** Opens the profile to guests for a period, with a new password. */
    public static boolean updateProfileValidity(Database database, final Integer id, final String password, final Long start, final Long end) {
        return withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                return update(c, "UPDATE profilscdmremote SET motdepasseinvite=?, datedebutinvite=?, datefininvite=? WHERE id=?;", password, start, end, id) > 0;
            }
        });
    }

    /** Closes the profile to guests. */
    public static boolean clearProfileDates(Database database, final Integer id) {
        return withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                // Both dates at 0 close the profile; the password is kept.
                return update(c, "UPDATE profilscdmremote SET datedebutinvite=0, datefininvite=0 WHERE id=?;", id) > 0;
            }
        });
    }

    public static boolean deleteCdrProfile(Database database, final int id) {
        return withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                // Soft delete: the row stays, flagged and dated, so the links to it remain.
                return update(c, "UPDATE profilscdmremote SET deleted=true, deletedate=? WHERE id=?;", new Date(), id) > 0;
            }
        });
    }

    // ---- Distributors and virtual print fee contributions ----

    public static Vector<Distributor2> getDistributors(Database database) {
        return withConnection(database, new Vector<Distributor2>(), new Work<Vector<Distributor2>>() {
            @Override
            public Vector<Distributor2> run(Connection c) throws Exception {
                return new Vector<Distributor2>(query(c, "SELECT id, nom, actif, taux FROM distributeurs ORDER BY nom;", DISTRIBUTOR_READER));
            }
        });
    }

    private static final RowReader<Distributor2> DISTRIBUTOR_READER = new RowReader<Distributor2>() {
        @Override
        public Distributor2 read(ResultSet row) throws SQLException {
            // The rate may be NULL and stays null through getObject.
            return new Distributor2(row.getInt("id"), row.getString("nom"), row.getBoolean("actif"), (Double) row.getObject("taux"));
        }
    };

    /** Adds an active distributor of this name; returns it with its id. */
    public static Distributor2 insertDistributor(Database database, final String name) {
        return withConnection(database, null, new Work<Distributor2>() {
            @Override
            public Distributor2 run(Connection c) throws Exception {
                // A new distributor is active with a rate of 0.
                int id = insert(c, "INSERT INTO distributeurs (nom, actif, taux) VALUES (?, ?, ?);", name, true, 0.0);
                return new Distributor2(id, name, true, Double.valueOf(0.0));
            }
        });
    }

    public static void deleteDistributor(Database database, final Distributor2 distributor) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                // CPLs keep their contribution row without distributor; the distributor's weekly
                // ranges are deleted, then the distributor.
                update(c, "UPDATE contributioncpl SET iddistributeur=NULL WHERE iddistributeur=?;", distributor.getId());
                update(c, "DELETE FROM contributionsemaines WHERE iddistributeur=?;", distributor.getId());
                update(c, "DELETE FROM distributeurs WHERE id=?;", distributor.getId());
                return Boolean.TRUE;
            }
        });
    }

    /** Titles of the CPLs of a distributor. */
    public static Vector<String> getCplTitlesByDistributor(Database database, final Distributor2 distributor) {
        return withConnection(database, new Vector<String>(), new Work<Vector<String>>() {
            @Override
            public Vector<String> run(Connection c) throws Exception {
                return new Vector<String>(query(c, "SELECT cpl.titre FROM cpl JOIN contributioncpl ON cpl.id=contributioncpl.cplid WHERE contributioncpl.iddistributeur=? ORDER BY cpl.titre;",
                        new RowReader<String>() {
                            @Override
                            public String read(ResultSet row) throws SQLException {
                                return row.getString(1);
                            }
                        }, distributor.getId()));
            }
        });
    }

    /** Release date, distributor and contribution mode of a CPL, or null when none is recorded. */
    public static ContributionData getCplRelease(Database database, final EncodedText cplId) {
        return withConnection(database, null, new Work<ContributionData>() {
            @Override
            public ContributionData run(Connection c) throws Exception {
                return queryFirst(c, "SELECT contributioncpl.*, distributeurs.nom, distributeurs.actif, distributeurs.taux FROM contributioncpl "
                        + "LEFT JOIN distributeurs ON distributeurs.id=contributioncpl.iddistributeur WHERE contributioncpl.cplid=?;", new RowReader<ContributionData>() {
                            @Override
                            public ContributionData read(ResultSet row) throws SQLException {
                                // No distributor id gives a null distributor; the LEFT JOIN still
                                // returns the release data.
                                Distributor2 distributor = row.getObject("iddistributeur") == null ? null
                                        : new Distributor2(row.getInt("iddistributeur"), row.getString("nom"), row.getBoolean("actif"), (Double) row.getObject("taux"));
                                return new ContributionData(row.getTimestamp("datesortie"), distributor, row.getBoolean("montantsspecifiques"),
                                        row.getBoolean("contributionunique"), (Double) row.getObject("montant"));
                            }
                        }, cplId.getText());
            }
        });
    }

    /**
     * The weekly contribution ranges (number of weeks, size in GB) of a CPL, or of a distributor
     * when no CPL is given.
     */
    public static Vector<Vector> getContributions(Database database, final EncodedText cplId, final Distributor2 distributor) {
        return withConnection(database, new Vector<Vector>(), new Work<Vector<Vector>>() {
            @Override
            public Vector<Vector> run(Connection c) throws Exception {
                RowReader<Vector> reader = new RowReader<Vector>() {
                    @Override
                    public Vector read(ResultSet row) throws SQLException {
                        Vector<Object> range = new Vector<Object>();
                        range.add(Integer.valueOf(row.getInt("nbsemaines")));
                        range.add(Double.valueOf(row.getDouble("taillego")));
                        return range;
                    }
                };
                // With a CPL id, its own ranges are read; otherwise the distributor's default
                // ranges, those tied to no CPL, which needs a non-null distributor.
                if (cplId != null) {
                    return new Vector<Vector>(query(c, "SELECT nbsemaines, taillego FROM contributionsemaines WHERE cplid=? ORDER BY nbsemaines;", reader, cplId.getText()));
                }
                return new Vector<Vector>(query(c, "SELECT nbsemaines, taillego FROM contributionsemaines WHERE iddistributeur=? AND cplid IS NULL ORDER BY nbsemaines;",
                        reader, distributor.getId()));
            }
        });
    }

    // ---- IP cameras ----

    private static final RowReader<IpCameraModel> CAMERA_READER = new RowReader<IpCameraModel>() {
        @Override
        public IpCameraModel read(ResultSet row) throws SQLException {
            return new IpCameraModel(row.getInt("id"), row.getString("adresse"), row.getString("login"), row.getString("motdepasse"), row.getString("chemin"));
        }
    };

    public static ArrayList<IpCameraModel> loadIpCameras(Database database) {
        return withConnection(database, new ArrayList<IpCameraModel>(), new Work<ArrayList<IpCameraModel>>() {
            @Override
            public ArrayList<IpCameraModel> run(Connection c) throws Exception {
                return query(c, "SELECT * FROM camerasip ORDER BY id;", CAMERA_READER);
            }
        });
    }

    public static IpCameraModel loadIpCamera(Database database, final int id) {
        return withConnection(database, null, new Work<IpCameraModel>() {
            @Override
            public IpCameraModel run(Connection c) throws Exception {
                return queryFirst(c, "SELECT * FROM camerasip WHERE id=?;", CAMERA_READER, id);
            }
        });
    }

    /** A camera with a negative id is new and gets an id; the others are updated. */
    public static void saveIpCamera(Database database, final IpCameraModel camera) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                // A non-negative id is updated first; a negative id, or an id with no row, falls
                // through to an insert, and the generated id is written back into the camera.
                if (camera.getId() >= 0 && update(c, "UPDATE camerasip SET adresse=?, login=?, motdepasse=?, chemin=? WHERE id=?;", camera.getAddress(),
                        camera.getUsername(), camera.getPassword(), camera.getStreamPath(), camera.getId()) > 0) {
                    return Boolean.TRUE;
                }
                camera.setId(insert(c, "INSERT INTO camerasip (adresse, login, motdepasse, chemin) VALUES (?, ?, ?, ?);", camera.getAddress(),
                        camera.getUsername(), camera.getPassword(), camera.getStreamPath()));
                return Boolean.TRUE;
            }
        });
    }

    public static void deleteIpCamera(Database database, final IpCameraModel camera) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                update(c, "DELETE FROM camerasip WHERE id=?;", camera.getId());
                return Boolean.TRUE;
            }
        });
    }

    // ---- Transfers ----

    /** Ids of the Globecast transfer requests followed by this TMS. */
    public static ArrayList<String> getGlobecastTransfers(Database database) {
        return withConnection(database, new ArrayList<String>(), new Work<ArrayList<String>>() {
            @Override
            public ArrayList<String> run(Connection c) throws Exception {
                return query(c, "SELECT idtransfert FROM transfertsglobecast ORDER BY idtransfert;", new RowReader<String>() {
                    @Override
                    public String read(ResultSet row) throws SQLException {
                        return row.getString(1);
                    }
                });
            }
        });
    }

    public static void addGlobecastTransfer(Database database, final String transferId) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                // Added once: an id already followed is not inserted again.
                if (!exists(c, "SELECT 1 FROM transfertsglobecast WHERE idtransfert=?;", transferId)) {
                    update(c, "INSERT INTO transfertsglobecast (idtransfert) VALUES (?);", transferId);
                }
                return Boolean.TRUE;
            }
        });
    }

    public static void removeGlobecastTransfer(Database database, final String transferId) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                update(c, "DELETE FROM transfertsglobecast WHERE idtransfert=?;", transferId);
                return Boolean.TRUE;
            }
        });
    }

    /**
     * The Dolby transfer recorded for a job on a server: name, source, date (as written) and
     * content id; empty when none is recorded.
     */
    public static ArrayList<String> getDolbyTransfer(Database database, final String transferId, final String destination) {
        return withConnection(database, new ArrayList<String>(), new Work<ArrayList<String>>() {
            @Override
            public ArrayList<String> run(Connection c) throws Exception {
                ArrayList<String> record = queryFirst(c, "SELECT nom, source, date, identifiant FROM DolbyTransferts WHERE identifiantTransfert=? AND adresseIpDestination=?;",
                        new RowReader<ArrayList<String>>() {
                            @Override
                            public ArrayList<String> read(ResultSet row) throws SQLException {
                                ArrayList<String> values = new ArrayList<String>();
                                // The four selected columns in order: name, source, date as text,
                                // content id.
                                for (int i = 1; i <= 4; i++) {
                                    values.add(row.getString(i));
                                }
                                return values;
                            }
                        }, transferId, destination);
                // No record gives an empty list rather than null.
                return record == null ? new ArrayList<String>() : record;
            }
        });
    }

    /** The playlists kept for a list index of automatic runs and a content code. */
    public static ArrayList<SingleValue> getDolbyTransfer(Database database, final int listIndex, final String code) {
        return withConnection(database, new ArrayList<SingleValue>(), new Work<ArrayList<SingleValue>>() {
            @Override
            public ArrayList<SingleValue> run(Connection c) throws Exception {
                return query(c, "SELECT idplaylist FROM listesautomatiques WHERE indexliste=? AND code=? ORDER BY ordre;", new RowReader<SingleValue>() {
                    @Override
                    public SingleValue read(ResultSet row) throws SQLException {
                        return new SingleValue(row.getString(1));
                    }
                }, listIndex, code);
            }
        });
    }

    // ---- Age categories, display formats and languages ----

    private static Vector<String> loadNames(Database database, final String sql) {
        return withConnection(database, new Vector<String>(), new Work<Vector<String>>() {
            @Override
            public Vector<String> run(Connection c) throws Exception {
                return new Vector<String>(query(c, sql, new RowReader<String>() {
                    @Override
                    public String read(ResultSet row) throws SQLException {
                        return row.getString(1);
                    }
                }));
            }
        });
    }

    private static void saveNames(Database database, final String table, final String column, final Vector<String> names, final boolean numeric) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                try {
                    c.setAutoCommit(false);
                    // The whole table is replaced in one transaction, so a bad entry leaves it as
                    // it was.
                    update(c, "DELETE FROM " + table + ";");
                    for (String name : names) {
                        // Blank names are dropped; for ages the trimmed text must be a whole
                        // number, "12" giving 12, while "12a" throws and rolls everything back.
                        if (name != null && !name.trim().isEmpty()) {
                            update(c, "INSERT INTO " + table + " (" + column + ") VALUES (?);", numeric ? (Object) Integer.valueOf(name.trim()) : name);
                        }
                    }
                    c.commit();
                    return Boolean.TRUE;
                } catch (Exception e) {
                    Database.rollbackConnection(c);
                    throw e;
                } finally {
                    c.setAutoCommit(true);
                }
            }
        });
    }

    /** Minimum ages of the age categories. */
    public static Vector<String> loadAgeNames(Database database) {
        return loadNames(database, "SELECT ageMinimum FROM categoriesAges order by ageMinimum;");
    }

    public static void saveAgeNames(Database database, Vector<String> ages) {
        saveNames(database, "categoriesAges", "ageMinimum", ages, true);
    }

    public static Vector<String> loadFormatNames(Database database) {
        return loadNames(database, "SELECT nom FROM afficheurlisteformats ORDER BY nom;");
    }

    public static void saveFormatNames(Database database, Vector<String> formats) {
        saveNames(database, "afficheurlisteformats", "nom", formats, false);
    }

    public static Vector<String> loadLanguageNames(Database database) {
        return loadNames(database, "SELECT nom FROM afficheurlistelangues ORDER BY nom;");
    }

    public static void saveLanguageNames(Database database, Vector<String> languages) {
        saveNames(database, "afficheurlistelangues", "nom", languages, false);
    }

    private static boolean nameExists(Database database, final String sql, final String name) {
        return withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                return exists(c, sql, name);
            }
        });
    }

    public static boolean formatExists(Database database, String format) {
        return nameExists(database, "SELECT 1 FROM afficheurlisteformats WHERE nom=?;", format);
    }

    public static boolean existsFormat(Database database, String format) {
        return formatExists(database, format);
    }

    public static boolean languageExists(Database database, String language) {
        return nameExists(database, "SELECT 1 FROM afficheurlistelangues WHERE nom=?;", language);
    }

    public static boolean existsLangue(Database database, String language) {
        return languageExists(database, language);
    }

    /** The rating messages that replace an age category on the displays. */
    public static Vector<AgeMessage> loadAgeReplacementCriteria(Database database) {
        String json = loadParam(database, "afficheur.messagesages");
        Vector<AgeMessage> messages = new Vector<AgeMessage>();
        if (json != null && !json.isEmpty()) {
            // Stored as a JSON array of AgeMessage and read back in the same order.
            for (AgeMessage message : PLAIN_JSON.fromJson(json, AgeMessage[].class)) {
                messages.add(message);
            }
        }
        return messages;
    }

    public static void saveAgeReplacementCriteria(Database database, Vector<AgeMessage> messages) {
        // The Vector becomes an array so the stored JSON is a plain array of objects.
        saveParam(database, "afficheur.messagesages", PLAIN_JSON.toJson(messages.toArray(new AgeMessage[messages.size()])));
    }

    // =============================================================================================
    // Media library, ticketing links, audio playlists and zones, display properties
    // =============================================================================================

    private static final RowReader<MediaInfo> MEDIA_READER = new RowReader<MediaInfo>() {
        @Override
        public MediaInfo read(ResultSet row) throws SQLException {
            MediaInfo media = new MediaInfo(row.getString("id"), row.getString("titremedia"));
            media.setCplId(row.getString("idcaisse"));
            media.setMediaFile(row.getString("cheminaudio"));
            media.setMediaType(row.getInt("typemedia"));
            media.setSizeBytes(row.getInt("typediffusion"));
            media.setEnabled(row.getBoolean("diffusionprogrammee"));
            media.setStartDate(row.getTimestamp("datedebutdiffusion"));
            media.setEndDate(row.getTimestamp("datefindiffusion"));
            media.setDuration(row.getLong("dureemedia"));
            media.setRuntime(row.getInt("dureefilm"));
            media.setMediaPath(row.getString("cheminaffiche"));
            media.setKeyPath(row.getString("cheminbandeannonce"));
            media.setStoryline(row.getString("synopsis"));
            media.setDirector(row.getString("realisateur"));
            media.setRating(row.getString("genrefilm"));
            media.setCast(row.getString("casting"));
            media.setGenre(row.getString("messageaffiche"));
            media.setVisa(row.getString("visa"));
            media.setYear(row.getString("annee"));
            media.setIdFilmCds(row.getString("idcinemedia"));
            media.setContentProvider(row.getString("fournisseur"));
            Timestamp release = row.getTimestamp("datesortie");
            // The release date is carried as a Calendar, left unset when the column is NULL.
            if (release != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(release);
                media.setReleaseCalendar(calendar);
            }
            return media;
        }
    };

    /** Saves a media with its type, schedule, paths and film sheet; a new media (no key) gets its key. */
    public static String saveMedia(Database database, final MediaInfo media) {
        return withConnection(database, null, new Work<String>() {
            @Override
            public String run(Connection c) throws Exception {
                String columns = "titremedia, idcaisse, cheminaudio, typemedia, typediffusion, diffusionprogrammee, datedebutdiffusion, datefindiffusion, "
                        + "dureemedia, dureefilm, cheminaffiche, cheminbandeannonce, synopsis, realisateur, genrefilm, casting, messageaffiche, visa, "
                        + "annee, idcinemedia, fournisseur, datesortie";
                Object[] values = {media.getDisplayName(), media.getCplId(), media.getMediaFile(), media.getMediaType(), media.getSizeBytes(),
                        media.getEnabled(), media.getStartDate(), media.getEndDate(), media.getDuration(), media.getRuntime(), media.getMediaPath(),
                        media.getKeyPath(), media.getStoryline(), media.getDirector(), media.getRating(), media.getCast(), media.getGenre(),
                        media.getVisa(), media.getYear(), media.getSubtitleLanguage(), media.getContentProvider(), media.getReleaseCalendar()};
                if (media.getKey() == null) {
                    // Each column name becomes a "?": 22 columns give 22 placeholders.
                    String marks = columns.replaceAll("\\w+", "?");
                    // A new media gets its generated key, as text.
                    media.setKey(Integer.toString(insert(c, "INSERT INTO media (" + columns + ") VALUES (" + marks + ");", values)));
                } else {
                    Object[] row = new Object[values.length + 1];
                    System.arraycopy(values, 0, row, 0, values.length);
                    row[values.length] = Integer.valueOf(media.getKey().trim());
                    // "titremedia, idcaisse" becomes "titremedia=?, idcaisse=?" and so on, the
                    // last column closed by the added "=?"; the key, parsed as an int, fills the
                    // WHERE.
                    update(c, "UPDATE media SET " + columns.replace(",", "=?,") + "=? WHERE id=?;", row);
                }
                // The CPLs linked to the media carry its key (read back by loadCpls).
                if (media.getCplEntries() != null) {
                    // Links are replaced only when the media carries a CPL list: every CPL that
                    // pointed at the media is cleared, then the listed ones are set. A null list
                    // leaves the links as they were.
                    update(c, "UPDATE cpl SET idmedia=NULL WHERE idmedia=?;", media.getKey());
                    for (Composition2 cpl : media.getCplEntries()) {
                        update(c, "UPDATE cpl SET idmedia=? WHERE id=?;", media.getKey(), cpl.getOwner().getText());
                    }
                }
                return media.getKey();
            }
        });
    }

    /** Every media of the media library, by title. */
    public static Vector<MediaInfo> loadCplEntries(Database database) {
        return withConnection(database, new Vector<MediaInfo>(), new Work<Vector<MediaInfo>>() {
            @Override
            public Vector<MediaInfo> run(Connection c) throws Exception {
                // Reads every row of the media table, ordered by title.
                return new Vector<MediaInfo>(query(c, "SELECT * FROM media ORDER BY titremedia;", MEDIA_READER));
            }
        });
    }

    public static MediaInfo findMediaById(Database database, final String mediaId) {
        return withConnection(database, null, new Work<MediaInfo>() {
            @Override
            public MediaInfo run(Connection c) throws Exception {
                // The id is parsed as an int; an id that is not a number is reported and gives
                // null.
                return queryFirst(c, "SELECT * FROM media WHERE id=?;", MEDIA_READER, Integer.valueOf(mediaId.trim()));
            }
        });
    }

    /** Id of the media with this title, or null. */
    public static String findMediaIdByFilmTitle(Database database, final String title) {
        return withConnection(database, null, new Work<String>() {
            @Override
            public String run(Connection c) throws Exception {
                return queryFirst(c, "SELECT id FROM media WHERE titremedia=?;", new RowReader<String>() {
                    @Override
                    public String read(ResultSet row) throws SQLException {
                        return row.getString(1);
                    }
                }, title);
            }
        });
    }

    /** Whether a media still uses this audio file. */
    public static boolean hasMediaWithAudioPath(Database database, final String fileName) {
        return withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                // Matches the exact file name, or a path ending in it after "/" or "\".
                return exists(c, "SELECT 1 FROM media WHERE cheminaudio=? OR cheminaudio LIKE ? OR cheminaudio LIKE ?;", fileName, "%/" + fileName,
                        "%\\" + fileName);
            }
        });
    }

    /** The CPLs of a media. */
    public static Vector<Composition2> loadCpls(final Database database, Connection connection, final MediaInfo media) {
        return withConnection(database, connection, new Vector<Composition2>(), new Work<Vector<Composition2>>() {
            @Override
            public Vector<Composition2> run(Connection c) throws Exception {
                Vector<Composition2> cpls = new Vector<Composition2>();
                for (String id : query(c, "SELECT id FROM cpl WHERE idmedia=? ORDER BY titre;", new RowReader<String>() {
                    @Override
                    public String read(ResultSet row) throws SQLException {
                        return row.getString(1);
                    }
                }, media.getKey())) {
                    // Each CPL is loaded through CplDao with the database rather than this
                    // connection; ids without a CPL are skipped.
                    Composition2 cpl = CplDao.loadCplById(database, new EncodedText(id));
                    if (cpl != null) {
                        cpls.add(cpl);
                    }
                }
                return cpls;
            }
        });
    }

    /** The show playlists of a media. */
    public static Vector<ChannelItem> loadPlaylists(Database database, Connection connection, final MediaInfo media) {
        return withConnection(database, connection, new Vector<ChannelItem>(), new Work<Vector<ChannelItem>>() {
            @Override
            public Vector<ChannelItem> run(Connection c) throws Exception {
                return new Vector<ChannelItem>(query(c, "SELECT id, nom FROM playlist WHERE idmedia=? ORDER BY nom;", new RowReader<ChannelItem>() {
                    @Override
                    public ChannelItem read(ResultSet row) throws SQLException {
                        return new ChannelItem(new BinaryValue(row.getString("id")), row.getString("nom"));
                    }
                }, media.getKey()));
            }
        });
    }

    /** The CPL of each ticketing key (ticketing id/2D or 3D/version). */
    public static HashMap<String, EncodedText> loadCplEntries2(Database database) {
        return withConnection(database, new HashMap<String, EncodedText>(), new Work<HashMap<String, EncodedText>>() {
            @Override
            public HashMap<String, EncodedText> run(Connection c) throws Exception {
                final HashMap<String, EncodedText> cpls = new HashMap<String, EncodedText>();
                query(c, "SELECT id, caisseid, caisse2d3d, caisseversion FROM cpl WHERE caisseid IS NOT NULL;", new RowReader<Object>() {
                    @Override
                    public Object read(ResultSet row) throws SQLException {
                        // The key joins ticketing id, 2D/3D and version with "/". When two CPLs
                        // share a key, the later row replaces the earlier; the reader's return
                        // value is not used.
                        return cpls.put(row.getString("caisseid") + "/" + row.getString("caisse2d3d") + "/" + row.getString("caisseversion"),
                                new EncodedText(row.getString("id")));
                    }
                });
                return cpls;
            }
        });
    }

    /** The CPLs of each ticketing id. */
    public static HashMap<String, ArrayList<EncodedText>> loadCplEntriesByCaisse(Database database) {
        return withConnection(database, new HashMap<String, ArrayList<EncodedText>>(), new Work<HashMap<String, ArrayList<EncodedText>>>() {
            @Override
            public HashMap<String, ArrayList<EncodedText>> run(Connection c) throws Exception {
                final HashMap<String, ArrayList<EncodedText>> cpls = new HashMap<String, ArrayList<EncodedText>>();
                query(c, "SELECT id, caisseid FROM cpl WHERE caisseid IS NOT NULL ORDER BY caisseid;", new RowReader<Object>() {
                    @Override
                    public Object read(ResultSet row) throws SQLException {
                        String key = row.getString("caisseid");
                        // Grouped by ticketing id; each list holds at least one CPL, as a list is
                        // made only when a row arrives.
                        if (!cpls.containsKey(key)) {
                            cpls.put(key, new ArrayList<EncodedText>());
                        }
                        cpls.get(key).add(new EncodedText(row.getString("id")));
                        return null;
                    }
                });
                return cpls;
            }
        });
    }

    public static void setCplCaisseId(Database database, final String ticketingId, final EncodedText cplId) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                update(c, "UPDATE cpl SET caisseid=? WHERE id=?;", ticketingId, cplId.getText());
                // Marks the CPL data changed on the same connection, so the hypervisor sync sends
                // it again.
                setCpl(database, c, false);
                return Boolean.TRUE;
            }
        });
    }

    public static void assignCaisse(Database database, String ticketingId, EncodedText cplId) {
        setCplCaisseId(database, ticketingId, cplId);
    }

    public static void setPlaylistCaisseId(Database database, final String ticketingId, final BinaryValue splId) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                update(c, "UPDATE playlist SET caisseid=? WHERE id=?;", ticketingId, splId.toString());
                // Marks the playlist data changed on the same connection.
                setPlaylist(database, c, false);
                return Boolean.TRUE;
            }
        });
    }

    private static final RowReader<PlaylistEntry2> TICKETING_READER = new RowReader<PlaylistEntry2>() {
        @Override
        public PlaylistEntry2 read(ResultSet row) throws SQLException {
            return new PlaylistEntry2(row.getString("idCaisse"), row.getString("TitrePlaylist"), row.getString("TitreFilm"), row.getString("idMedia"),
                    row.getString("langue"), row.getString("format"));
        }
    };

    /** The ticketing playlists of a media. */
    public static Vector<PlaylistEntry2> loadTicketingPlaylists(Database database, Connection connection, final String mediaId) {
        return withConnection(database, connection, new Vector<PlaylistEntry2>(), new Work<Vector<PlaylistEntry2>>() {
            @Override
            public Vector<PlaylistEntry2> run(Connection c) throws Exception {
                return new Vector<PlaylistEntry2>(query(c, "SELECT idCaisse, TitrePlaylist, TitreFilm, idMedia, langue, format FROM ticketingPlaylist WHERE idMedia=? ORDER BY TitreFilm;",
                        TICKETING_READER, mediaId));
            }
        });
    }

    /** Changes the film, media, language and format of a ticketing playlist. */
    public static void updateTicketingPlaylist(Database database, final PlaylistEntry2 entry) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                update(c, "UPDATE ticketingPlaylist SET TitreFilm=?, idMedia=?, langue=?, format=? WHERE idCaisse=? AND TitrePlaylist=?;", entry.getMovieTitle(),
                        entry.getMediaId(), entry.getLanguage(), entry.getFormat(), entry.getTicketingId(), entry.getPlaylistTitle());
                return Boolean.TRUE;
            }
        });
    }

    /** The ticketing playlists grouped by ticketing id. */
    public static Map<String, ArrayList<PlaylistEntry2>> getTicketingMappings(Database database) {
        return withConnection(database, new HashMap<String, ArrayList<PlaylistEntry2>>(), new Work<Map<String, ArrayList<PlaylistEntry2>>>() {
            @Override
            public Map<String, ArrayList<PlaylistEntry2>> run(Connection c) throws Exception {
                final HashMap<String, ArrayList<PlaylistEntry2>> mappings = new HashMap<String, ArrayList<PlaylistEntry2>>();
                query(c, "SELECT idCaisse, TitrePlaylist, TitreFilm, idMedia, langue, format FROM ticketingPlaylist;", new RowReader<Object>() {
                    @Override
                    public Object read(ResultSet row) throws SQLException {
                        String key = row.getString("idCaisse");
                        // Same grouping as loadCplEntriesByCaisse; the order inside a group is the
                        // order in which rows come.
                        if (!mappings.containsKey(key)) {
                            mappings.put(key, new ArrayList<PlaylistEntry2>());
                        }
                        mappings.get(key).add(new PlaylistEntry2(key, row.getString("TitrePlaylist"), row.getString("TitreFilm"), row.getString("idMedia"),
                                row.getString("langue"), row.getString("format")));
                        return null;
                    }
                });
                return mappings;
            }
        });
    }

    /** Language (playlist code) of the ticketing playlist of this title. */
    public static String findPlaylistCode(Database database, final String playlistTitle) {
        return withConnection(database, null, new Work<String>() {
            @Override
            public String run(Connection c) throws Exception {
                return queryFirst(c, "SELECT langue FROM ticketingPlaylist WHERE TitrePlaylist=?;", new RowReader<String>() {
                    @Override
                    public String read(ResultSet row) throws SQLException {
                        return row.getString(1);
                    }
                }, playlistTitle);
            }
        });
    }

    // ---- Links with the hypervisor's media and packs ----

    public static void saveMediaCplLinks(Database database, final ArrayList<TmsHypervisorLinkMediaCpl> links) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                // Replaced wholesale, without transaction: the table is emptied, then the links
                // inserted one by one.
                update(c, "DELETE FROM lienmediacpl;");
                for (TmsHypervisorLinkMediaCpl link : links) {
                    update(c, "INSERT INTO lienmediacpl (mediaid, cplid, categorie) VALUES (?, ?, ?);", link.getMediaId(), link.getCplId(), link.getMediaCategory());
                }
                return Boolean.TRUE;
            }
        });
    }

    /** The media (first) and category (second) of a CPL, or null. */
    public static LabelPair getMediaCplByCplId(Database database, final String cplId) {
        return withConnection(database, null, new Work<LabelPair>() {
            @Override
            public LabelPair run(Connection c) throws Exception {
                return queryFirst(c, "SELECT mediaid, categorie FROM lienmediacpl WHERE cplid=?;", new RowReader<LabelPair>() {
                    @Override
                    public LabelPair read(ResultSet row) throws SQLException {
                        return new LabelPair(row.getString(1), row.getString(2));
                    }
                }, cplId);
            }
        });
    }

    /** The CPLs (first) and their category (second) of a media. */
    public static Vector<LabelPair> getMediaCplsByMediaId(Database database, final int mediaId) {
        return withConnection(database, new Vector<LabelPair>(), new Work<Vector<LabelPair>>() {
            @Override
            public Vector<LabelPair> run(Connection c) throws Exception {
                return new Vector<LabelPair>(query(c, "SELECT cplid, categorie FROM lienmediacpl WHERE mediaid=?;", new RowReader<LabelPair>() {
                    @Override
                    public LabelPair read(ResultSet row) throws SQLException {
                        return new LabelPair(row.getString(1), row.getString(2));
                    }
                }, mediaId));
            }
        });
    }

    /** Media id of a CPL (the hypervisor link first, else the CPL's own media), or -1. */
    public static Integer getMediaIdByCplId(Database database, final String cplId) {
        return withConnection(database, Integer.valueOf(-1), new Work<Integer>() {
            @Override
            public Integer run(Connection c) throws Exception {
                RowReader<Integer> reader = new RowReader<Integer>() {
                    @Override
                    public Integer read(ResultSet row) throws SQLException {
                        return row.getInt(1);
                    }
                };
                // The hypervisor link wins; the CPL's own media column is used only when there is
                // no link and the column is not empty.
                Integer id = queryFirst(c, "SELECT mediaid FROM lienmediacpl WHERE cplid=?;", reader, cplId);
                if (id == null) {
                    id = queryFirst(c, "SELECT CAST(idmedia AS INTEGER) FROM cpl WHERE id=? AND idmedia IS NOT NULL AND idmedia <> '';", reader, cplId);
                }
                // -1 for no media, the same value as a failure.
                return id == null ? Integer.valueOf(-1) : id;
            }
        });
    }

    /** Stores the hypervisor's lists of objects (media-tag-pack and media-CPL-pack links). */
    private static void replaceDocuments(Database database, final String kind, final List<?> items) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                // Every document of this kind is replaced; each item is stored as JSON of its
                // plain fields.
                update(c, "DELETE FROM documentstms WHERE genre=?;", kind);
                for (Object item : items) {
                    update(c, "INSERT INTO documentstms (genre, valeur) VALUES (?, ?);", kind, PLAIN_JSON.toJson(item));
                }
                return Boolean.TRUE;
            }
        });
    }

    private static <T> ArrayList<T> loadDocuments(Database database, final String kind, final Class<T> type) {
        return withConnection(database, new ArrayList<T>(), new Work<ArrayList<T>>() {
            @Override
            public ArrayList<T> run(Connection c) throws Exception {
                // Read back in insertion order, by id.
                return query(c, "SELECT valeur FROM documentstms WHERE genre=? ORDER BY id;", new RowReader<T>() {
                    @Override
                    public T read(ResultSet row) throws SQLException {
                        return PLAIN_JSON.fromJson(row.getString(1), type);
                    }
                }, kind);
            }
        });
    }

    public static void saveLinkMediaTagPack(Database database, ArrayList<?> links) {
        replaceDocuments(database, "lienmediatagpack", links);
    }

    public static void saveLinkMediaCplPack(Database database, ArrayList<?> links) {
        replaceDocuments(database, "lienmediacplpack", links);
    }

    /** The hypervisor's cue positions of the CPLs of ticketing sessions. */
    public static void savePosCpl(Database database, final ArrayList<?> positions) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                update(c, "DELETE FROM hypervisorposschedulecpl;");
                for (Object item : positions) {
                    // Items of other types are skipped.
                    if (item instanceof TmsHypervisorposschedulecpl) {
                        TmsHypervisorposschedulecpl position = (TmsHypervisorposschedulecpl) item;
                        update(c, "INSERT INTO hypervisorposschedulecpl (cplid, splid, uniqueposid) VALUES (?, ?, ?);", position.getCplId(),
                                position.getSplId(), position.getUniquePosId());
                    }
                }
                return Boolean.TRUE;
            }
        });
    }

    /** The head-office tags known by this TMS. */
    public static ArrayList<HypervisorTagHeadoffice> loadTagHeadoffices(Database database) {
        return withConnection(database, new ArrayList<HypervisorTagHeadoffice>(), new Work<ArrayList<HypervisorTagHeadoffice>>() {
            @Override
            public ArrayList<HypervisorTagHeadoffice> run(Connection c) throws Exception {
                return query(c, "SELECT id, tagid, headofficeid, libelle FROM tagsheadoffice ORDER BY libelle;", new RowReader<HypervisorTagHeadoffice>() {
                    @Override
                    public HypervisorTagHeadoffice read(ResultSet row) throws SQLException {
                        return new HypervisorTagHeadoffice(row.getString("id"), row.getString("tagid"), row.getInt("headofficeid"), row.getString("libelle"));
                    }
                });
            }
        });
    }

    // ---- Errors sent to the hypervisor ----

    public static Vector<PosScheduleError> getScheduleErrors(Database database) {
        return withConnection(database, new Vector<PosScheduleError>(), new Work<Vector<PosScheduleError>>() {
            @Override
            public Vector<PosScheduleError> run(Connection c) throws Exception {
                return new Vector<PosScheduleError>(query(c, "SELECT id, uniqueposid, erreur, dateerreur, codesalle FROM hypervisorscheduleerror ORDER BY id;",
                        new RowReader<PosScheduleError>() {
                            @Override
                            public PosScheduleError read(ResultSet row) throws SQLException {
                                PosScheduleError error = new PosScheduleError(row.getString("uniqueposid"), row.getString("erreur"), row.getString("dateerreur"),
                                        row.getString("codesalle"));
                                error.setId(row.getInt("id"));
                                return error;
                            }
                        }));
            }
        });
    }

    public static Vector<ScheduleCheckItem> getScheduleCheckErrors(Database database) {
        return withConnection(database, new Vector<ScheduleCheckItem>(), new Work<Vector<ScheduleCheckItem>>() {
            @Override
            public Vector<ScheduleCheckItem> run(Connection c) throws Exception {
                return new Vector<ScheduleCheckItem>(query(c, "SELECT * FROM hypervisorschedulecheckerror ORDER BY id;", new RowReader<ScheduleCheckItem>() {
                    @Override
                    public ScheduleCheckItem read(ResultSet row) throws SQLException {
                        ScheduleCheckItem item = new ScheduleCheckItem(row.getString("scheduleid"), row.getString("splid"), row.getString("erreur"),
                                row.getString("cpltitre"), row.getString("cplid"), row.getString("codesalle"));
                        item.setId(row.getInt("id"));
                        return item;
                    }
                }));
            }
        });
    }

    /** Replaces every schedule check error by the ones of the last check. */
    public static void replaceErrors(Database database, final ArrayList<?> items) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                update(c, "DELETE FROM hypervisorschedulecheckerror;");
                for (Object object : items) {
                    // Each item must be a ScheduleCheckItem; any other type throws and the failure
                    // is reported.
                    ScheduleCheckItem item = (ScheduleCheckItem) object;
                    update(c, "INSERT INTO hypervisorschedulecheckerror (scheduleid, splid, erreur, cpltitre, cplid, codesalle) VALUES (?, ?, ?, ?, ?, ?);",
                            item.getScheduleId(), item.getSplId(), item.getError(), item.getCplTitle(), item.getCplId(), item.getCodeSalle());
                }
                // Marks the check errors as changed for the sync.
                setScheduleCheckError(database, c, false);
                return Boolean.TRUE;
            }
        });
    }

    public static Vector<ContentEvent> getHeadofficeContentEvents(Database database) {
        return withConnection(database, new Vector<ContentEvent>(), new Work<Vector<ContentEvent>>() {
            @Override
            public Vector<ContentEvent> run(Connection c) throws Exception {
                return new Vector<ContentEvent>(query(c, "SELECT contenuid, message, dateevenement FROM erreurssiege ORDER BY id;", new RowReader<ContentEvent>() {
                    @Override
                    public ContentEvent read(ResultSet row) throws SQLException {
                        return new ContentEvent(row.getString(1), row.getString(2), row.getString(3));
                    }
                }));
            }
        });
    }

    /** Records the error of a head-office content, in place of its previous one. */
    public static void replaceHeadofficeError(Database database, final ContentEvent event) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                // One error per content: its previous one is deleted first.
                update(c, "DELETE FROM erreurssiege WHERE contenuid=?;", event.getContentId());
                update(c, "INSERT INTO erreurssiege (contenuid, message, dateevenement) VALUES (?, ?, ?);", event.getContentId(), event.getMessage(), event.getDate());
                setPackHeadofficeError(database, c, false);
                return Boolean.TRUE;
            }
        });
    }

    /** States of the head-office contents being ingested. */
    public static ArrayList<ContentStatus> getIngestHeadofficeContents(Database database) {
        return loadDocuments(database, "ingestsiege", ContentStatus.class);
    }

    // ---- Audio zones, players and playlists (ambient music) ----

    private static final RowReader<AudioPlayer> PLAYER_READER = new RowReader<AudioPlayer>() {
        @Override
        public AudioPlayer read(ResultSet row) throws SQLException {
            // name = player type
            return new AudioPlayer(null, row.getString("typeaudioplayer"), row.getString("adresseip"), row.getString("login"),
                    row.getString("motdepasse"), row.getString("loginxbmc"), row.getString("motdepassexbmc"), row.getString("idsalle"),
                    row.getString("idzone"));
        }
    };

    /** The audio player of a room, or null. */
    public static AudioPlayer loadAudioPlayerBySalle(Database database, final Salle room) {
        return withConnection(database, null, new Work<AudioPlayer>() {
            @Override
            public AudioPlayer run(Connection c) throws Exception {
                // Rooms are matched through getName2 against idsalle; the first player found is
                // returned.
                return queryFirst(c, "SELECT * FROM audioplayer WHERE idsalle=?;", PLAYER_READER, room.getName2());
            }
        });
    }

    public static ArrayList<AudioPlayer> loadAudioPlayersByZone(Database database, final String zoneId) {
        return withConnection(database, new ArrayList<AudioPlayer>(), new Work<ArrayList<AudioPlayer>>() {
            @Override
            public ArrayList<AudioPlayer> run(Connection c) throws Exception {
                return query(c, "SELECT * FROM audioplayer WHERE idzone=?;", PLAYER_READER, zoneId);
            }
        });
    }

    /** The audio zones with their players; a zone's index is the number of its playlist. */
    public static ArrayList<AudioArea> loadAudioZones(final Database database) {
        return withConnection(database, new ArrayList<AudioArea>(), new Work<ArrayList<AudioArea>>() {
            @Override
            public ArrayList<AudioArea> run(final Connection c) throws Exception {
                return query(c, "SELECT id, nom, indexplaylist FROM zonesaudio ORDER BY id;", new RowReader<AudioArea>() {
                    @Override
                    public AudioArea read(ResultSet row) throws Exception {
                        AudioArea zone = new AudioArea(row.getString("id"), row.getString("nom"), row.getInt("indexplaylist"));
                        // A nested query per zone, on the same connection, gives its players.
                        zone.setPlayers(query(c, "SELECT * FROM audioplayer WHERE idzone=?;", PLAYER_READER, row.getString("id")));
                        return zone;
                    }
                });
            }
        });
    }

    /** Saves the assistant's zones: new zones (no id) get one, zones no longer listed are removed. */
    public static void saveAudioZones(Database database, final ArrayList<AudioArea> zones) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                ArrayList<String> kept = new ArrayList<String>();
                for (AudioArea zone : zones) {
                    // A zone with no id, or whose id no longer has a row, is inserted and takes
                    // the new id as text.
                    if (zone.getId() == null || zone.getId().isEmpty()
                            || update(c, "UPDATE zonesaudio SET nom=?, indexplaylist=? WHERE id=?;", zone.getName(), zone.getIndex(), zone.getId()) == 0) {
                        int id = insert(c, "INSERT INTO zonesaudio (nom, indexplaylist) VALUES (?, ?);", zone.getName(), zone.getIndex());
                        zone.setId(Integer.toString(id));
                    }
                    kept.add(zone.getId());
                }
                for (String id : query(c, "SELECT id FROM zonesaudio;", new RowReader<String>() {
                    @Override
                    public String read(ResultSet row) throws SQLException {
                        return row.getString(1);
                    }
                })) {
                    // Rows whose id is not among the saved zones are deleted; their players are
                    // not touched here.
                    if (!kept.contains(id)) {
                        update(c, "DELETE FROM zonesaudio WHERE id=?;", Integer.valueOf(id));
                    }
                }
                return Boolean.TRUE;
            }
        });
    }

    /** Sets the playlist played in a zone. */
    public static void updateZonePlaylist(Database database, final AudioArea zone) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                // The zone id must be a number; the playlist index is the only field written.
                update(c, "UPDATE zonesaudio SET indexplaylist=? WHERE id=?;", zone.getIndex(), Integer.valueOf(zone.getId()));
                return Boolean.TRUE;
            }
        });
    }

    private static Choice readAudioPlaylist(Database database, Connection c, ResultSet row) throws Exception {
        final int id = row.getInt("id");
        ArrayList<MediaSlot> entries = new ArrayList<MediaSlot>();
        for (Object[] content : query(c, "SELECT mediaid, ordre FROM playlistmediascontenus WHERE idplaylist=? ORDER BY ordre;", new RowReader<Object[]>() {
            @Override
            public Object[] read(ResultSet r) throws SQLException {
                return new Object[] {r.getString(1), r.getInt(2)};
            }
        }, id)) {
            MediaSlot slot = new MediaSlot();
            // Each entry loads its media by id, the stored text parsed as an int; a missing media
            // gives a slot with null media.
            slot.setMedia(queryFirst(c, "SELECT * FROM media WHERE id=?;", MEDIA_READER, Integer.valueOf((String) content[0])));
            slot.setPosition((Integer) content[1]);
            entries.add(slot);
        }
        Choice playlist = new Choice(id, row.getString("nom"), row.getInt("type"), entries, row.getLong("duree"), row.getTimestamp("datemaj"));
        playlist.setDefaultFlag(row.getBoolean("pardefaut"));
        return playlist;
    }

    /** The audio playlists of a type. */
    public static Vector<Choice> loadPlaylists(final Database database, final byte type) {
        return withConnection(database, new Vector<Choice>(), new Work<Vector<Choice>>() {
            @Override
            public Vector<Choice> run(final Connection c) throws Exception {
                return new Vector<Choice>(query(c, "SELECT * FROM playlistsaudio WHERE type=? ORDER BY nom;", new RowReader<Choice>() {
                    @Override
                    public Choice read(ResultSet row) throws Exception {
                        return readAudioPlaylist(database, c, row);
                    }
                }, (int) type));
            }
        });
    }

    /** The audio playlists that hold a media. */
    public static Vector<Choice> findPlaylistsByMedia(final Database database, final String mediaId) {
        return withConnection(database, new Vector<Choice>(), new Work<Vector<Choice>>() {
            @Override
            public Vector<Choice> run(final Connection c) throws Exception {
                return new Vector<Choice>(query(c, "SELECT * FROM playlistsaudio WHERE id IN (SELECT idplaylist FROM playlistmediascontenus WHERE mediaid=?) ORDER BY nom;",
                        new RowReader<Choice>() {
                            @Override
                            public Choice read(ResultSet row) throws Exception {
                                return readAudioPlaylist(database, c, row);
                            }
                        }, mediaId));
            }
        });
    }

    /** An audio playlist by its id (as text, else the int one when no text is given); null if none. */
    public static Choice loadPlaylist(final Database database, final String id, final int number) {
        return withConnection(database, null, new Work<Choice>() {
            @Override
            public Choice run(final Connection c) throws Exception {
                RowReader<Choice> reader = new RowReader<Choice>() {
                    @Override
                    public Choice read(ResultSet row) throws Exception {
                        return readAudioPlaylist(database, c, row);
                    }
                };
                // A text id comes first; blank or null text makes the number serve instead.
                if (id != null && !id.trim().isEmpty()) {
                    return queryFirst(c, "SELECT * FROM playlistsaudio WHERE id=?;", reader, Integer.valueOf(id.trim()));
                }
                return queryFirst(c, "SELECT * FROM playlistsaudio WHERE id=?;", reader, number);
            }
        });
    }

    /** Saves an audio playlist and its media, under the given number (its position in the player). */
    public static void savePlaylist(Database database, final Choice playlist, final int number) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                try {
                    c.setAutoCommit(false);
                    // The playlist's index is its row id: 0 or less, or an id without row, inserts
                    // a new playlist and stores the new id back into the object.
                    int id = playlist.getIndex();
                    Object[] values = {playlist.getLabel(), playlist.getPriority(), playlist.getTimestamp(), playlist.getDate(), playlist.isDefaultFlag(), number};
                    if (id <= 0 || update(c, "UPDATE playlistsaudio SET nom=?, type=?, duree=?, datemaj=?, pardefaut=?, numero=? WHERE id=?;",
                            values[0], values[1], values[2], values[3], values[4], values[5], id) == 0) {
                        id = insert(c, "INSERT INTO playlistsaudio (nom, type, duree, datemaj, pardefaut, numero) VALUES (?, ?, ?, ?, ?, ?);", values);
                        playlist.setIndex(id);
                    }
                    // Entries are replaced in list order, numbered from 0, all inside the
                    // transaction.
                    update(c, "DELETE FROM playlistmediascontenus WHERE idplaylist=?;", id);
                    int order = 0;
                    if (playlist.getEntries() != null) {
                        for (MediaSlot slot : playlist.getEntries()) {
                            update(c, "INSERT INTO playlistmediascontenus (idplaylist, mediaid, ordre) VALUES (?, ?, ?);", id, slot.getMedia().getKey(), order++);
                        }
                    }
                    c.commit();
                    return Boolean.TRUE;
                } catch (Exception e) {
                    Database.rollbackConnection(c);
                    throw e;
                } finally {
                    c.setAutoCommit(true);
                }
            }
        });
    }

    // ---- Display properties (pictograms) and their sessions ----

    private static final RowReader<DisplayProperty> PROPERTY_READER = new RowReader<DisplayProperty>() {
        @Override
        public DisplayProperty read(ResultSet row) throws SQLException {
            String options = row.getString("options");
            ArrayList<String> choices = new ArrayList<String>();
            if (options != null && !options.isEmpty()) {
                // Options are stored as one text, one option per line: "a\nb" gives ["a", "b"]. An
                // option holding a newline would come back as two.
                choices.addAll(java.util.Arrays.asList(options.split("\n")));
            }
            return new DisplayProperty(row.getString("code"), row.getString("libelle"), row.getString("valeur"), row.getString("soustitre"),
                    row.getString("description"), choices);
        }
    };

    public static Vector<DisplayProperty> loadDisplayProperties(Database database) {
        return withConnection(database, new Vector<DisplayProperty>(), new Work<Vector<DisplayProperty>>() {
            @Override
            public Vector<DisplayProperty> run(Connection c) throws Exception {
                return new Vector<DisplayProperty>(query(c, "SELECT * FROM displayproperties ORDER BY libelle;", PROPERTY_READER));
            }
        });
    }

    /** The display properties of a session. */
    public static Vector<DisplayProperty> loadDisplayPropertiesForSchedule(Database database, final String scheduleId) {
        return withConnection(database, new Vector<DisplayProperty>(), new Work<Vector<DisplayProperty>>() {
            @Override
            public Vector<DisplayProperty> run(Connection c) throws Exception {
                return new Vector<DisplayProperty>(query(c, "SELECT displayproperties.* FROM displayproperties JOIN displaypropertiesperschedule "
                        + "ON displaypropertiesperschedule.iddisplayproperty=displayproperties.code WHERE displaypropertiesperschedule.idschedule=?;",
                        PROPERTY_READER, scheduleId));
            }
        });
    }

    public static void deleteDisplayPropertiesForSchedule(Database database, final String scheduleId) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                update(c, "DELETE FROM displaypropertiesperschedule WHERE idschedule=?;", scheduleId);
                return Boolean.TRUE;
            }
        });
    }

    /**
     * Saves the edited display properties; those of the previously loaded list that are no longer
     * edited are removed with their session links.
     */
    public static void saveDisplayProperties(Database database, final Vector<DisplayProperty> edited, final Vector<DisplayProperty> loaded) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                try {
                    c.setAutoCommit(false);
                    ArrayList<String> codes = new ArrayList<String>();
                    if (edited != null) {
                        for (DisplayProperty property : edited) {
                            codes.add(property.getCode());
                            // Joined with newlines, the form PROPERTY_READER splits; the options
                            // list must not be null.
                            String options = String.join("\n", property.getOptions());
                            // Update by code, else insert.
                            if (update(c, "UPDATE displayproperties SET libelle=?, valeur=?, soustitre=?, description=?, options=? WHERE code=?;", property.getLabel(),
                                    property.getValue(), property.getSubtitle(), property.getDescription(), options, property.getCode()) == 0) {
                                update(c, "INSERT INTO displayproperties (code, libelle, valeur, soustitre, description, options) VALUES (?, ?, ?, ?, ?, ?);",
                                        property.getCode(), property.getLabel(), property.getValue(), property.getSubtitle(), property.getDescription(), options);
                            }
                        }
                    }
                    if (loaded != null) {
                        for (DisplayProperty property : loaded) {
                            // A loaded property missing from the edited list is deleted with its
                            // session links, the links first.
                            if (!codes.contains(property.getCode())) {
                                update(c, "DELETE FROM displaypropertiesperschedule WHERE iddisplayproperty=?;", property.getCode());
                                update(c, "DELETE FROM displayproperties WHERE code=?;", property.getCode());
                            }
                        }
                    }
                    c.commit();
                    return Boolean.TRUE;
                } catch (Exception e) {
                    Database.rollbackConnection(c);
                    throw e;
                } finally {
                    c.setAutoCommit(true);
                }
            }
        });
    }

    // =============================================================================================
    // Documents of the display designs and media and of the head office's records: kept as JSON of
    // their plain fields in documentstms, by kind, key and parent key
    // =============================================================================================

    private static void saveDocument(Database database, Connection connection, final String kind, final String key, final String parent,
            final Date date, final Object document) {
        withConnection(database, connection, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                String json = PLAIN_JSON.toJson(document);
                // With a key: update the document of that kind and key, else insert. Without a
                // key, each call inserts a new document.
                if (key == null || update(c, "UPDATE documentstms SET parent=?, dateref=?, valeur=? WHERE genre=? AND cle=?;", parent, date, json, kind, key) == 0) {
                    update(c, "INSERT INTO documentstms (genre, cle, parent, dateref, valeur) VALUES (?, ?, ?, ?, ?);", kind, key, parent, date, json);
                }
                return Boolean.TRUE;
            }
        });
    }

    private static <T> ArrayList<T> loadDocuments(Database database, Connection connection, final Class<T> type, final String where, final Object... values) {
        return withConnection(database, connection, new ArrayList<T>(), new Work<ArrayList<T>>() {
            @Override
            public ArrayList<T> run(Connection c) throws Exception {
                // Ordered by reference date, then insertion; the where text is placed in the SQL,
                // so only fixed texts of this class are passed, with their values bound.
                return query(c, "SELECT valeur FROM documentstms WHERE " + where + " ORDER BY dateref, id;", new RowReader<T>() {
                    @Override
                    public T read(ResultSet row) throws SQLException {
                        return PLAIN_JSON.fromJson(row.getString(1), type);
                    }
                }, values);
            }
        });
    }

    private static <T> T loadDocument(Database database, Connection connection, Class<T> type, String kind, String key) {
        // The first document of the kind and key, in that order.
        ArrayList<T> documents = loadDocuments(database, connection, type, "genre=? AND cle=?", kind, key);
        return documents.isEmpty() ? null : documents.get(0);
    }

    private static void deleteDocuments(Database database, Connection connection, final String where, final Object... values) {
        withConnection(database, connection, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                update(c, "DELETE FROM documentstms WHERE " + where + ";", values);
                return Boolean.TRUE;
            }
        });
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    /** A date held as a Date, a Calendar, milliseconds or ISO / yyyy-MM-dd HH:mm:ss text. */
    private static Date toDate(Object value) {
        if (value == null) {
            return null;
        } else if (value instanceof Date) {
            return (Date) value;
        } else if (value instanceof Calendar) {
            return ((Calendar) value).getTime();
        } else if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        String text = value.toString().trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return parseDate(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date: " + text, e);
        }
    }

    /** A list held as a collection, or as comma-separated text. */
    private static ArrayList<String> toStringList(Object value) {
        ArrayList<String> list = new ArrayList<String>();
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                list.add(text(item));
            }
        } else if (value != null && !value.toString().trim().isEmpty()) {
            for (String item : value.toString().split(",")) {
                list.add(item.trim());
            }
        }
        return list;
    }

    // ---- Media of the displays: showing period, message and media files (documents by media key) ----

    /** The media row completed with what is stored for it (showing period, message, media values). */
    private static MediaInfo withStoredFields(Database database, MediaInfo row) {
        if (row == null) {
            return null;
        }
        // The stored document of kind "contenu" wins for every field except name, CPL id and media
        // file, which come from the current media row.
        MediaInfo stored = loadDocument(database, null, MediaInfo.class, "contenu", row.getKey());
        if (stored == null) {
            return row;
        }
        stored.setDisplayName(row.getDisplayName());
        stored.setCplId(row.getCplId());
        stored.setMediaFile(row.getMediaFile());
        return stored;
    }

    /** The media whose ticketing id (its id in the box office) is given, or null. */
    public static MediaInfo findSignageContent(Database database, final String ticketingId) {
        return withStoredFields(database, withConnection(database, null, new Work<MediaInfo>() {
            @Override
            public MediaInfo run(Connection c) throws Exception {
                return queryFirst(c, "SELECT * FROM media WHERE idcaisse=?;", MEDIA_READER, ticketingId);
            }
        }));
    }

    /** The media scheduled (enabled) over a period that meets the given one. */
    public static ArrayList<MediaInfo> loadSignageContentsBetween(Database database, Calendar from, Calendar to) {
        ArrayList<MediaInfo> found = new ArrayList<MediaInfo>();
        // Every stored media document is read and filtered in memory.
        for (MediaInfo media : loadDocuments(database, null, MediaInfo.class, "genre=?", "contenu")) {
            // Enabled media whose period meets the window: null dates are open-ended and touching
            // ends count, so a period ending the day a window starts matches.
            if (media.getEnabled() && (media.getEndDate() == null || !media.getEndDate().before(from.getTime()))
                    && (media.getStartDate() == null || !media.getStartDate().after(to.getTime()))) {
                found.add(media);
            }
        }
        return found;
    }

    /** Stores the showing period, message and media values of a media. */
    public static void storeSignageContent(Database database, MediaInfo media) {
        // Keyed by the media key and dated by its start, so loadDocuments returns media in start
        // order.
        saveDocument(database, null, "contenu", media.getKey(), null, media.getStartDate(), media);
    }

    /** Sets the message shown with a media. */
    public static void saveSignageContentValue(Database database, String message, MediaInfo media) {
        // The caller's object and the stored copy both get the message; the stored copy, with its
        // other stored fields, is what gets written.
        MediaInfo stored = withStoredFields(database, media);
        media.setGenre(message);
        stored.setGenre(message);
        storeSignageContent(database, stored);
    }

    /** Records the value of a media file of a media under its kind (ba, pa, ga or audio). */
    public static void saveSignageMedia(Database database, String mediaId, String value, String kind) {
        // Key example: media 12 and kind "ba" give key "12/ba" with parent "12".
        saveDocument(database, null, "mediacontenu", mediaId + "/" + kind, mediaId, null, value);
    }

    // ---- Display designs (documents by title) and the media of their regions ----

    public static Vector<LayoutItem> loadScreens(Database database) {
        return new Vector<LayoutItem>(loadDocuments(database, null, LayoutItem.class, "genre=?", "design"));
    }

    /** Removes a design with the media of its regions. */
    public static void deleteScreen(Database database, Connection connection, final LayoutItem design) {
        // The design document goes first, then the media of its regions; both steps use the given
        // connection when there is one.
        deleteDocuments(database, connection, "genre=? AND cle=?", "design", design.getTitle());
        withConnection(database, connection, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                update(c, "DELETE FROM mediasdesign WHERE design=?;", design.getTitle());
                return Boolean.TRUE;
            }
        });
    }

    /** The designs of a model (template). */
    public static Vector<LayoutItem> loadScreensByGroup(Database database, String model) {
        Vector<LayoutItem> designs = new Vector<LayoutItem>();
        for (LayoutItem design : loadScreens(database)) {
            // A design belongs to the group when its category equals the model; loadScreensByModel
            // returns the others, so each design falls in exactly one of the two. A null model
            // puts every design in the second.
            if (model != null && model.equals(design.getCategory())) {
                designs.add(design);
            }
        }
        return designs;
    }

    /** The designs of the other models. */
    public static Vector<LayoutItem> loadScreensByModel(Database database, String model) {
        Vector<LayoutItem> designs = new Vector<LayoutItem>();
        for (LayoutItem design : loadScreens(database)) {
            if (model == null || !model.equals(design.getCategory())) {
                designs.add(design);
            }
        }
        return designs;
    }

    /** Replaces the media of a region of a design by the given ones, in their order. */
    public static void saveScreenContents(Database database, final LayoutItem design, final String region, final Vector<MediaInfo> medias) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                // The region's media are replaced, numbered from 0; each media key must be a
                // number.
                update(c, "DELETE FROM mediasdesign WHERE design=? AND region=?;", design.getTitle(), region);
                int order = 0;
                for (MediaInfo media : medias) {
                    update(c, "INSERT INTO mediasdesign (design, region, mediaid, ordre) VALUES (?, ?, ?, ?);", design.getTitle(), region,
                            Integer.valueOf(media.getKey().trim()), order++);
                }
                return Boolean.TRUE;
            }
        });
    }

    /** The designs that show a media. */
    public static Vector<LayoutItem> loadScreensForContent(Database database, final MediaInfo media) {
        Vector<LayoutItem> designs = new Vector<LayoutItem>();
        ArrayList<String> names = withConnection(database, new ArrayList<String>(), new Work<ArrayList<String>>() {
            @Override
            public ArrayList<String> run(Connection c) throws Exception {
                return query(c, "SELECT DISTINCT design FROM mediasdesign WHERE mediaid=?;", new RowReader<String>() {
                    @Override
                    public String read(ResultSet row) throws SQLException {
                        return row.getString(1);
                    }
                }, Integer.valueOf(media.getKey().trim()));
            }
        });
        // Each design is loaded by name with its own query; names without a document are skipped.
        for (String name : names) {
            LayoutItem design = loadDesignByName(database, name);
            if (design != null) {
                designs.add(design);
            }
        }
        return designs;
    }

    // ---- Design sessions of the displays (cartons: version = id of the weekly series, chemin = display) ----

    /** Stores a design session, replacing the one of the same id. */
    public static void saveSignageEvent(Database database, final TimedEntry entry) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                // Delete then insert: the session with that id is replaced as a whole.
                update(c, "DELETE FROM cartons WHERE id=?;", entry.getId());
                update(c, "INSERT INTO cartons (id, version, code, datedebut, datefin, duree, titre, taille, datemodification, chemin) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                        entry.getId(), entry.getVersion(), entry.getCode(), entry.getStartDate(), entry.getEndDate(), entry.getDuration(), entry.getTitle(),
                        entry.getSize(), entry.getModifiedDate(), entry.getPath());
                return Boolean.TRUE;
            }
        });
    }

    public static void deleteSignageEvent(Database database, final TimedEntry entry) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                update(c, "DELETE FROM cartons WHERE id=?;", entry.getId());
                return Boolean.TRUE;
            }
        });
    }

    /** The weekly series of a display: their first session (the one whose id is the series id). */
    public static Vector<TimedEntry> loadSignageEvents(Database database, final DisplayEntry display) {
        return withConnection(database, new Vector<TimedEntry>(), new Work<Vector<TimedEntry>>() {
            @Override
            public Vector<TimedEntry> run(Connection c) throws Exception {
                // The first session of each weekly series, the one whose id equals its series id,
                // on this display; "Week" is the title such sessions carry.
                return new Vector<TimedEntry>(query(c, "SELECT * FROM cartons WHERE titre=? AND id=version AND chemin=? ORDER BY datedebut;", TIMED_READER,
                        "Week", display.getName()));
            }
        });
    }

    /** The sessions of a weekly series on a display. */
    public static Vector<TimedEntry> loadSignageEventsFrom(Database database, final long series, final DisplayEntry display) {
        return withConnection(database, new Vector<TimedEntry>(), new Work<Vector<TimedEntry>>() {
            @Override
            public Vector<TimedEntry> run(Connection c) throws Exception {
                return new Vector<TimedEntry>(query(c, "SELECT * FROM cartons WHERE version=? AND chemin=? ORDER BY datedebut;", TIMED_READER, series,
                        display.getName()));
            }
        });
    }

    /** The start of the last session of a weekly series on a display, or null. */
    public static Calendar loadSignageEventDate(Database database, long series, DisplayEntry display) {
        Vector<TimedEntry> sessions = loadSignageEventsFrom(database, series, display);
        if (sessions.isEmpty()) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        // The last session by start, since the list is ordered by start date.
        calendar.setTime(sessions.get(sessions.size() - 1).getStartDate());
        return calendar;
    }

    /** Removes the design sessions that are over. */
    public static void cleanSignage(Database database) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                // Sessions ending before now; sessions without end are kept, as a comparison with
                // NULL is not true.
                update(c, "DELETE FROM cartons WHERE datefin < ?;", new Date());
                return Boolean.TRUE;
            }
        });
    }

    /** Removes what is stored for a showing: its display properties. */
    public static void deleteShowingData(Database database, String showingId) {
        deleteDisplayPropertiesForSchedule(database, showingId);
    }
    // =============================================================================================
    // Lead time of a show: the part of the playlist that plays before the time of the session. It
    // is the stored duration before the session start marker, or before the short film for
    // playlists scheduled by their short start (in seconds); the server schedule starts that much
    // before the session.
    // =============================================================================================

    private static final Map<String, Integer> LEAD_TIMES = new java.util.concurrent.ConcurrentHashMap<String, Integer>();

    /**
     * A hidden show uses its secondary level, others their tertiary level; negative values count
     * as 0. Example: a lead of 300 s puts the server start of a 20:30 session at 20:25.
     */
    private static int leadTimeOf(ShowInfo2 show) {
        if (show == null) {
            return 0;
        }
        int lead = show.isHidden() ? show.getSecondaryLevel() : show.getTertiaryLevel();
        return lead < 0 ? 0 : lead;
    }

    private static ShowInfo2 loadShow(Database database, BinaryValue playlistId) {
        // No database or no id means no show, so a lead of 0.
        return database == null || playlistId == null ? null : PlaylistDao.loadPlaylistById(database, playlistId);
    }

    private static Database databaseOf(Object app) {
        // Only a MainTMS supplies a database; any other object gives null.
        return app instanceof MainTMS ? ((MainTMS) app).getDatabase() : null;
    }

    /** Lead time in seconds of the given show, or of the stored playlist when no show is given. */
    public static int computeLeadTime(MainTMS app, BinaryValue playlistId, Database database, boolean cached, ShowInfo2 show) {
        // A given show is used directly and is not cached.
        if (show != null) {
            return leadTimeOf(show);
        }
        Database db = database != null ? database : databaseOf(app);
        String key = String.valueOf(playlistId);
        // The cache is read only when asked; every computation, cached call or not, stores its
        // result, so later cached calls see the latest value. Keys are the id's text, "null" for
        // no id.
        if (cached && LEAD_TIMES.containsKey(key)) {
            return LEAD_TIMES.get(key);
        }
        // A playlist that cannot be loaded counts as a 0 lead, and that 0 is stored too.
        int lead = leadTimeOf(loadShow(db, playlistId));
        LEAD_TIMES.put(key, lead);
        return lead;
    }

    public static int getLeadTime(MainTMS app, BinaryValue playlistId) {
        return computeLeadTime(app, playlistId, null, false, null);
    }

    private static Date minusSeconds(Date date, int seconds) {
        // The seconds are widened to long before multiplying.
        return new Date(date.getTime() - seconds * 1000L);
    }

    /** Start of the show on the server for a session at this date. */
    public static Date subtractLeadTime(MainTMS app, Date date, BinaryValue playlistId) {
        return minusSeconds(date, computeLeadTime(app, playlistId, null, false, null));
    }

    /** Same as subtractLeadTime, with the results kept in the caller's map for its pass. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Date subtractLeadTimeCached(MainTMS app, Date date, BinaryValue playlistId, HashMap cache) {
        Object key = playlistId;
        // A cache entry that is not an Integer is ignored and computed again.
        Integer lead = (Integer) (cache.get(key) instanceof Integer ? cache.get(key) : null);
        if (lead == null) {
            // Computed without the static cache, so each pass reads the stored playlist once per
            // id.
            lead = computeLeadTime(app, playlistId, null, false, null);
            cache.put(key, lead);
        }
        return minusSeconds(date, lead);
    }

    public static Date subtractLeadTimeOf(Object app, Date date, ShowInfo2 show) {
        return minusSeconds(date, leadTimeOf(show));
    }

    public static Date subtractItemLeadTime(Database database, Date date, ShowInfo2 show) {
        return minusSeconds(date, leadTimeOf(show));
    }

    public static Date adjustShowDate(MainTMS app, Date date, ShowInfo2 show) {
        return minusSeconds(date, leadTimeOf(show));
    }

    public static Date computeShowStart(MainTMS app, Date date, ShowInfo2 show) {
        return minusSeconds(date, leadTimeOf(show));
    }

    public static Date computePlaylistStart(MainTMS app, Date date, BinaryValue playlistId) {
        return subtractLeadTime(app, date, playlistId);
    }

    /**
     * Time of a TMS session in the ticketing: the session date plus the lead time of its playlist
     * (the ticketing time is when the session proper starts). Results are kept in the caller's map.
     */
    public static Date getTicketingDate(MainTMS app, Date date, BinaryValue playlistId, HashMap<String, Date> known) {
        // Keyed by playlist and session time, as the same playlist at two times gives two dates.
        String key = playlistId + "|" + date.getTime();
        Date ticketing = known.get(key);
        if (ticketing == null) {
            // Adds the lead instead of subtracting it, the inverse of subtractLeadTime; the static
            // cache is used here.
            ticketing = new Date(date.getTime() + computeLeadTime(app, playlistId, null, true, null) * 1000L);
            known.put(key, ticketing);
        }
        return ticketing;
    }

    /**
     * Counts the sessions of the room's server, between searchStart and searchEnd, whose slot
     * (start less lead time, for their duration) overlaps start-end; excluded and the entry itself
     * do not count, known by their server id as each listing holds its ids in new objects.
     */
    public static int detectCollision(MainTMS app, Salle room, Calendar searchStart, Calendar searchEnd, ScheduleEntry2 excluded, ScheduleEntry2 entry,
            Calendar start, Calendar end) throws Exception {
        // The server lists the sessions of the search window; a null list means no collision.
        Vector<ScheduleEntry2> sessions = room.getServer().listPeriod(searchStart, searchEnd, room.getParentServer());
        int overlaps = 0;
        if (sessions == null) {
            return 0;
        }
        for (ScheduleEntry2 session : sessions) {
            // Null sessions, undated ones, and the two given entries (matched by the text of their
            // session id) are skipped.
            if (session == null || isSameSession(session, excluded) || isSameSession(session, entry) || session.getDate() == null) {
                continue;
            }
            // The session's slot starts at its date less the lead time of its playlist and lasts
            // its duration in seconds; no duration gives an empty slot.
            Date sessionStart = subtractLeadTime(app, session.getDate(), session.getRoom());
            long duration = session.getDuration() == null ? 0L : session.getDuration().longValue();
            Date sessionEnd = new Date(sessionStart.getTime() + duration * 1000L);
            // Strict overlap: a slot ending at 20:00 does not collide with one starting at 20:00.
            // Example: a slot from 19:00 to 21:00 and a new one from 20:30 to 22:00 overlap, so 1
            // is counted.
            if (sessionStart.before(end.getTime()) && sessionEnd.after(start.getTime())) {
                overlaps++;
            }
        }
        return overlaps;
    }

    private static boolean isSameSession(ScheduleEntry2 session, ScheduleEntry2 other) {
        // Two sessions are the same when both have session ids with equal text; an entry without
        // id matches nothing.
        return other != null && session.getSession() != null && other.getSession() != null
                && session.getSession().toString().equals(other.getSession().toString());
    }

    public static boolean hasConflict(MainTMS app, Salle room, Calendar searchStart, Calendar searchEnd, ScheduleEntry2 excluded, ScheduleEntry2 entry,
            Calendar start, Calendar end) {
        try {
            return detectCollision(app, room, searchStart, searchEnd, excluded, entry, start, end) != 0;
        } catch (Exception e) {
            handleException(e, app, false, null);
            // When the server cannot be read, a conflict is assumed, so nothing is placed on a
            // schedule that could not be checked.
            return true;
        }
    }

    // =============================================================================================
    // Other queries of the program: macros, sessions, designs, contents of remote cinemas, logs
    // =============================================================================================

    /**
     * Whether the assistant must be run before starting: some room macros are not yet matched to
     * the site's macro list.
     */
    public static boolean areMacrosAvailable(Database database) {
        return withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                // True as soon as one room macro has no match in macrocorrespondance for its room
                // and id; a failure gives false.
                return exists(c, "SELECT 1 FROM macroList ml WHERE NOT EXISTS (SELECT 1 FROM macrocorrespondance mc WHERE mc.CodeSalle=ml.CodeSalle AND mc.IdMacro=ml.IdMacro);");
            }
        });
    }

    /** Whether the table has this column (a migration marker). */
    public static boolean checkFlagWhere(Connection connection, String table, String column) throws SQLException {
        // Names are looked up in upper case, the form in which the catalog is searched here; true
        // when the column is found.
        ResultSet columns = connection.getMetaData().getColumns(null, null, table.toUpperCase(), column.toUpperCase());
        try {
            return columns.next();
        } finally {
            columns.close();
        }
    }

    /** Id of the site macro of this name, or -1. */
    public static int lookupId(Database database, final String name) {
        return withConnection(database, Integer.valueOf(-1), new Work<Integer>() {
            @Override
            public Integer run(Connection c) throws Exception {
                // The first macro of that name; -1 when there is none or the query fails.
                Integer id = queryFirst(c, "SELECT id FROM macro WHERE Nom=?;", new RowReader<Integer>() {
                    @Override
                    public Integer read(ResultSet row) throws SQLException {
                        return row.getInt(1);
                    }
                }, name);
                return id == null ? Integer.valueOf(-1) : id;
            }
        });
    }

    private static final RowReader<TimedEntry> TIMED_READER = new RowReader<TimedEntry>() {
        @Override
        public TimedEntry read(ResultSet row) throws SQLException {
            return new TimedEntry(row.getLong("id"), row.getLong("version"), row.getString("code"), row.getTimestamp("datedebut"),
                    row.getTimestamp("datefin"), row.getLong("duree"), row.getString("titre"), row.getLong("taille"), row.getTimestamp("datemodification"),
                    row.getString("chemin"));
        }
    };

    /** A stored carton (timed content) by id. */
    public static TimedEntry loadSession(Database database, Connection connection, final long id) {
        return withConnection(database, connection, null, new Work<TimedEntry>() {
            @Override
            public TimedEntry run(Connection c) throws Exception {
                return queryFirst(c, "SELECT * FROM cartons WHERE id=?;", TIMED_READER, id);
            }
        });
    }

    /** Stores the cartons not stored yet (by id); newer versions replace older ones. */
    public static void insertMissingSessions(Database database, final Vector<TimedEntry> entries) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                for (TimedEntry entry : entries) {
                    TimedEntry stored = queryFirst(c, "SELECT * FROM cartons WHERE id=?;", TIMED_READER, entry.getId());
                    // A stored carton with the same or a newer version is kept; otherwise the
                    // entry replaces it.
                    if (stored != null && stored.getVersion() >= entry.getVersion()) {
                        continue;
                    }
                    update(c, "DELETE FROM cartons WHERE id=?;", entry.getId());
                    update(c, "INSERT INTO cartons (id, version, code, datedebut, datefin, duree, titre, taille, datemodification, chemin) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                            entry.getId(), entry.getVersion(), entry.getCode(), entry.getStartDate(), entry.getEndDate(), entry.getDuration(), entry.getTitle(),
                            entry.getSize(), entry.getModifiedDate(), entry.getPath());
                }
                return Boolean.TRUE;
            }
        });
    }

    /** Removes the playout logs older than the date. */
    public static void purgeLogs(Database database, final Date before) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                update(c, "DELETE FROM logs WHERE datelog < ?;", before);
                return Boolean.TRUE;
            }
        });
    }

    /** Links a session (by id) to the show playlist that plays it. */
    public static void linkItem(Database database, final String scheduleId, final BinaryValue playlistId) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                // Marks the schedule data changed on the same connection.
                update(c, "UPDATE schedule SET idspl=? WHERE id=?;", playlistId.toString(), scheduleId);
                setSchedule(database, c, false);
                return Boolean.TRUE;
            }
        });
    }

    /** Renames a stored show playlist. */
    public static void updatePlaylistEntry(Database database, final ChannelItem item) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                update(c, "UPDATE playlist SET nom=? WHERE id=?;", item.getName(), item.getOwner().toString());
                setPlaylist(database, c, false);
                return Boolean.TRUE;
            }
        });
    }

    public static boolean deletePlaylistByName(Database database, Connection connection, String name) {
        return PlaylistDao.deleteByName(database, connection, name);
    }

    // ---- Errors of the POS sessions scheduled for the hypervisor ----

    /** Records an error of a POS session; with replace, in place of the session's previous errors. */
    public static void saveHypervisorEntry(Database database, final PosScheduleError error, final boolean replace) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                if (replace) {
                    // With replace, the session's earlier errors are removed first; otherwise the
                    // error is added to them.
                    update(c, "DELETE FROM hypervisorscheduleerror WHERE uniqueposid=?;", error.getUniquePosId());
                }
                update(c, "INSERT INTO hypervisorscheduleerror (uniqueposid, erreur, dateerreur, codesalle) VALUES (?, ?, ?, ?);", error.getUniquePosId(),
                        error.getError(), error.getDate(), error.getCodeSalle());
                setScheduleError(database, c, false);
                return Boolean.TRUE;
            }
        });
    }

    /** Removes the errors of a POS session (by its unique POS id) once it is scheduled. */
    public static void deleteEntry(Database database, final String uniquePosId) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                // The sync flag is cleared only when some error was removed.
                if (update(c, "DELETE FROM hypervisorscheduleerror WHERE uniqueposid=?;", uniquePosId) > 0) {
                    setScheduleError(database, c, false);
                }
                return Boolean.TRUE;
            }
        });
    }

    // ---- Display designs ----

    public static void insertDesignProperties(Database database, Connection connection, LayoutItem design) {
        // Keyed by title, with no parent or date; a title already stored is overwritten.
        saveDocument(database, connection, "design", design.getTitle(), null, null, design);
    }

    public static LayoutItem loadDesignByName(Database database, String name) {
        return loadDocument(database, null, LayoutItem.class, "design", name);
    }

    /** The media of a region of a design, in their order. */
    public static Vector<MediaInfo> loadMediaForDesign(Database database, final String design, final String region) {
        return withConnection(database, new Vector<MediaInfo>(), new Work<Vector<MediaInfo>>() {
            @Override
            public Vector<MediaInfo> run(Connection c) throws Exception {
                // Joined with the media table, so region entries whose media is gone drop out;
                // ordered by their stored order.
                return new Vector<MediaInfo>(query(c, "SELECT media.* FROM mediasdesign JOIN media "
                        + "ON media.id=mediasdesign.mediaid WHERE mediasdesign.design=? AND mediasdesign.region=? ORDER BY mediasdesign.ordre;", MEDIA_READER, design, region));
            }
        });
    }

    // ---- Contents of the remote cinemas (central mode) ----

    /** The CPLs in the inventory of a remote cinema, or of all of them. */
    public static Vector<Composition2> getCplContents(Database database, final String cinemaCode) {
        return withConnection(database, new Vector<Composition2>(), new Work<Vector<Composition2>>() {
            @Override
            public Vector<Composition2> run(Connection c) throws Exception {
                // DISTINCT collapses a CPL held by several cinemas into one row; the cinema filter
                // and its placeholder are added only when a code is given.
                String sql = "SELECT DISTINCT cplCentralise.* FROM cplCentralise JOIN inventaireCentralise ON inventaireCentralise.cplid=cplCentralise.id"
                        + (cinemaCode == null ? "" : " WHERE inventaireCentralise.CodeCinema=?") + " ORDER BY cplCentralise.Titre;";
                RowReader<Composition2> reader = new RowReader<Composition2>() {
                    @Override
                    public Composition2 read(ResultSet rs) throws SQLException {
                        EncodedText id = new EncodedText(rs.getString("Id"));
                        ProgramLine line = new ProgramLine(id, rs.getString("Titre"), rs.getLong("DurationFrames"), rs.getByte("Type"), rs.getDouble("EditRate"),
                                (byte) 0, rs.getInt("PictureWidth"), rs.getInt("PictureHeight"), rs.getString("PictureFormat"), (byte) 0, (byte) 0, (byte) 0, null,
                                rs.getBoolean("Encrypte"));
                        // The size and the 3D flag are carried on the line's position and watched
                        // fields.
                        line.setPosition(rs.getLong("Taille"));
                        line.setWatched(rs.getBoolean("Is3D"));
                        return new Composition2(id, line);
                    }
                };
                return new Vector<Composition2>(cinemaCode == null ? query(c, sql, reader) : query(c, sql, reader, cinemaCode));
            }
        });
    }

    /** The CPL inventories of a remote cinema, or of every remote cinema. */
    public static ArrayList<ContentList2> getCinemaContents(Database database, TabletWebServiceClient cinema, MainTMS app) {
        ArrayList<ContentList2> lists = new ArrayList<ContentList2>();
        ArrayList<TabletWebServiceClient> cinemas = new ArrayList<TabletWebServiceClient>();
        if (cinema != null) {
            cinemas.add(cinema);
        } else {
            // No cinema given: every remote cinema, one list each, each read by its own query.
            cinemas.addAll(loadDistantCinemas(database));
        }
        for (TabletWebServiceClient each : cinemas) {
            // Only the CPL list is filled; the two other parts of each content list are null.
            lists.add(new ContentList2(new ArrayList<Composition2>(getCplContents(database, each.getCode())), null, null));
        }
        return lists;
    }

    /** The KDMs of the remote cinemas' rooms. */
    public static ArrayList<KdmEntry> getKdmRecords(Database database, MainTMS app) {
        return withConnection(database, new ArrayList<KdmEntry>(), new Work<ArrayList<KdmEntry>>() {
            @Override
            public ArrayList<KdmEntry> run(Connection c) throws Exception {
                return query(c, "SELECT * FROM inventairekdmCentralise ORDER BY CodeCinema, nomSalle, DateFin;", new RowReader<KdmEntry>() {
                    @Override
                    public KdmEntry read(ResultSet row) throws SQLException {
                        KdmEntry kdm = new KdmEntry(null, row.getString("KDMid"), null, row.getString("nomCPL"), row.getTimestamp("DateDebut"),
                                row.getTimestamp("DateFin"), row.getString("CodeCinema"), null, row.getString("nomSalle"));
                        kdm.setPresent(row.getBoolean("kdmInstallee"));
                        kdm.setInvalid(row.getBoolean("salleInactive"));
                        return kdm;
                    }
                });
            }
        });
    }

    public static Composition2 loadCpl(Database database, Connection connection, EncodedText id) {
        return CplDao.loadCpl(database, connection, id, true);
    }

    /** The macros of the referent remote cinemas. */
    public static Vector<MacroBinding> getDistantMacros(Database database) {
        return withConnection(database, new Vector<MacroBinding>(), new Work<Vector<MacroBinding>>() {
            @Override
            public Vector<MacroBinding> run(Connection c) throws Exception {
                // Only cinemas flagged as referent for macros and triggers contribute.
                return new Vector<MacroBinding>(query(c, "SELECT idMacro, Nom FROM cinemaDistantMacroList WHERE CodeCinema IN (SELECT codecinema FROM cinema WHERE referentmacrostriggers = true) ORDER BY Nom;",
                        new RowReader<MacroBinding>() {
                            @Override
                            public MacroBinding read(ResultSet rs) throws SQLException {
                                return new MacroBinding(new ContentKey(rs.getString("idMacro")), new MacroEntry(rs.getString("Nom"), 0L));
                            }
                        }));
            }
        });
    }

    /** The triggers of the referent remote cinemas. */
    public static Vector<Assignment> getDistantTriggers(Database database) {
        return withConnection(database, new Vector<Assignment>(), new Work<Vector<Assignment>>() {
            @Override
            public Vector<Assignment> run(Connection c) throws Exception {
                return new Vector<Assignment>(query(c, "SELECT idTrigger, Nom FROM cinemaDistantTriggerList WHERE CodeCinema IN (SELECT codecinema FROM cinema WHERE referentmacrostriggers = true) ORDER BY Nom;",
                        new RowReader<Assignment>() {
                            @Override
                            public Assignment read(ResultSet rs) throws SQLException {
                                return new Assignment(new StatusKey(rs.getString("idTrigger")), new Caption(rs.getString("Nom")));
                            }
                        }));
            }
        });
    }

    // ---- Compositions by key and by room ----

    /** The CPL of each ticketing id (the first one when several share it). */
    public static HashMap<String, EncodedText> loadCompositionMap(Database database) {
        HashMap<String, EncodedText> map = new HashMap<String, EncodedText>();
        for (Map.Entry<String, ArrayList<EncodedText>> entry : loadCplEntriesByCaisse(database).entrySet()) {
            // The first CPL of each ticketing id, in the order the rows came; each list is
            // non-empty by construction.
            map.put(entry.getKey(), entry.getValue().get(0));
        }
        return map;
    }

    /** The CPLs present in each room (by room code). */
    public static HashMap<String, ArrayList<EncodedText>> loadCompositionsByRoom(Database database) {
        return withConnection(database, new HashMap<String, ArrayList<EncodedText>>(), new Work<HashMap<String, ArrayList<EncodedText>>>() {
            @Override
            public HashMap<String, ArrayList<EncodedText>> run(Connection c) throws Exception {
                final HashMap<String, ArrayList<EncodedText>> map = new HashMap<String, ArrayList<EncodedText>>();
                // Rows without room code are left out; a CPL appears once per inventory row.
                query(c, "SELECT CodeSalle, cplid FROM inventaire WHERE CodeSalle IS NOT NULL;", new RowReader<Object>() {
                    @Override
                    public Object read(ResultSet row) throws SQLException {
                        String room = row.getString(1);
                        if (!map.containsKey(room)) {
                            map.put(room, new ArrayList<EncodedText>());
                        }
                        map.get(room).add(new EncodedText(row.getString(2)));
                        return null;
                    }
                });
                return map;
            }
        });
    }

    /** Sets the ticketing id of a CPL. */
    public static void saveCompositionValue(Database database, String ticketingId, EncodedText cplId) {
        setCplCaisseId(database, ticketingId, cplId);
    }

    public static void saveComposition(Database database, Composition2 composition) {
        CplDao.saveCpl(database, composition);
    }

    public static void saveChannelItem(Database database, ChannelItem item) {
        updatePlaylistEntry(database, item);
    }

    /** Sets the ticketing id of a show playlist. */
    public static void savePackValue(Database database, String ticketingId, BinaryValue playlistId) {
        setPlaylistCaisseId(database, ticketingId, playlistId);
    }

    /**
     * The contribution list of a region (its name and the CPLs it holds), as received from the
     * hypervisor; an empty list named after the region when none is stored.
     */
    public static NamedContributionList findContributionList(Database database, String region) {
        NamedContributionList list = loadDocument(database, null, NamedContributionList.class, "listecontribution", region);
        // Never null: an empty list named after the region when nothing is stored.
        return list != null ? list : new NamedContributionList(region, new ArrayList<SingleValue>());
    }

    // ---- Ticketing systems that share the readers of the standard interfaces ----

    /** The sessions of a room from an Omnico ticketing web service (the standard web service interface). */
    public static ArrayList<Performance> fetchSchedule(String address, Date start, Date end, String room) {
        return fr.ralvedor.assistant.PlaylistDao.loadPerformancesFromWebService(address, start, end, room);
    }

    /** The sessions of a room from an Empire ticketing XML export (the standard XML interface). */
    public static ArrayList<Performance> fetchScheduleFromXml(String address, Date start, Date end, int room) {
        return fr.ralvedor.assistant.PlaylistDao.loadPerformancesFromXml(address, start, end, room);
    }

    /** The links (CPL id, code) kept for a list index of automatic runs. */
    public static Vector<LabelPair> loadPlaylistLinks(Database database, final int listIndex) {
        return withConnection(database, new Vector<LabelPair>(), new Work<Vector<LabelPair>>() {
            @Override
            public Vector<LabelPair> run(Connection c) throws Exception {
                return new Vector<LabelPair>(query(c, "SELECT idplaylist, code FROM listesautomatiques WHERE indexliste=? ORDER BY ordre;", new RowReader<LabelPair>() {
                    @Override
                    public LabelPair read(ResultSet row) throws SQLException {
                        return new LabelPair(row.getString(1), row.getString(2));
                    }
                }, listIndex));
            }
        });
    }

    /** The HTTPS web services for the tablets: port, keystore file and its stored copy. */
    public static ArrayList<ShowtimeEntry> getWebServiceConfigs(Database database) {
        return withConnection(database, new ArrayList<ShowtimeEntry>(), new Work<ArrayList<ShowtimeEntry>>() {
            @Override
            public ArrayList<ShowtimeEntry> run(Connection c) throws Exception {
                return query(c, "SELECT id, port, cheminpkcs12, pkcs12, datecreation, actif FROM configurationwebservicestablettes ORDER BY id;",
                        new RowReader<ShowtimeEntry>() {
                            @Override
                            public ShowtimeEntry read(ResultSet row) throws SQLException {
                                ShowtimeEntry entry = new ShowtimeEntry();
                                // The port is carried in the size field, the keystore path in the
                                // name and the stored keystore in the status.
                                entry.setId(row.getInt("id"));
                                entry.setSize(row.getInt("port"));
                                entry.setName(row.getString("cheminpkcs12"));
                                entry.setStatus(row.getString("pkcs12"));
                                entry.setDate(row.getTimestamp("datecreation"));
                                entry.setEnabled(row.getBoolean("actif"));
                                return entry;
                            }
                        });
            }
        });
    }

    /** The server types that can be chosen for a library (resource snmpConfigs.txt: one name per line). */
    public static ArrayList<ItemInfo> loadSnmpConfigs() throws IOException {
        ArrayList<ItemInfo> types = new ArrayList<ItemInfo>();
        // Read from the classpath as UTF-8; blank lines and lines starting with "#" are skipped,
        // each other line is one type name.
        java.io.InputStream in = HypervisorDao.class.getResourceAsStream("/fr/ralvedor/database/snmpConfigs.txt");
        if (in == null) {
            throw new IOException("Resource /fr/ralvedor/database/snmpConfigs.txt not found");
        }
        java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String name = line.trim();
                if (!name.isEmpty() && !name.startsWith("#")) {
                    ItemInfo type = new ItemInfo();
                    type.setName(name);
                    types.add(type);
                }
            }
        } finally {
            reader.close();
        }
        return types;
    }

    // =============================================================================================
    // Devices and network: TCP commands, SNMP, Wake-on-LAN, Kodi (XBMC) audio players, FTP
    // libraries, local files
    // =============================================================================================

    /**
     * Sends a configured TCP/IP action: the text is written to the address ("host:port") and the
     * connection closed.
     */
    public static void sendCommand(String address, String text) {
        try {
            String host = address.trim();
            // Port 23 when the address has no ":port" part: "host:4000" goes to port 4000, "host"
            // alone to 23.
            int port = 23;
            int colon = host.lastIndexOf(':');
            if (colon > 0) {
                port = Integer.parseInt(host.substring(colon + 1).trim());
                host = host.substring(0, colon);
            }
            java.net.Socket socket = new java.net.Socket();
            try {
                // The connection waits at most 5 s; the text is sent as ISO-8859-1 bytes, with no
                // line end added, and the socket is then closed.
                socket.connect(new java.net.InetSocketAddress(host, port), 5000);
                socket.getOutputStream().write(text.getBytes("ISO-8859-1"));
                socket.getOutputStream().flush();
            } finally {
                socket.close();
            }
            // Logged only after a send that worked; failures are logged without a dialog.
            LogManager.logMainInfo("TCP/IP " + host + ":" + port + " <- " + text);
        } catch (Exception e) {
            handleException(e, null, false, "TCP/IP " + address);
        }
    }

    /**
     * Reads one value by SNMP (v2c GET, community "public", port 161, 2 s timeout); null when the
     * device does not answer or has no such object.
     */
    public static String getSnmpValue(String host, String oid) {
        java.net.DatagramSocket socket = null;
        try {
            // The request id comes from the low 31 bits of the nano clock, which keeps it
            // positive.
            byte[] request = snmpGetRequest("public", oid, (int) (System.nanoTime() & 0x7fffffff));
            socket = new java.net.DatagramSocket();
            // receive below waits at most 2 s, then throws; the catch turns that into null.
            socket.setSoTimeout(2000);
            socket.send(new java.net.DatagramPacket(request, request.length, java.net.InetAddress.getByName(host), 161));
            byte[] buffer = new byte[4096];
            java.net.DatagramPacket answer = new java.net.DatagramPacket(buffer, buffer.length);
            socket.receive(answer);
            // Only the bytes actually received are decoded.
            return snmpValue(java.util.Arrays.copyOf(buffer, answer.getLength()));
        } catch (Exception e) {
            logException(e, null);
            return null;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    private static byte[] berLength(int length) {
        // BER length: short form under 128. 200 gives {0x81, 200}, 300 gives {0x82, 0x01, 0x2C};
        // two length bytes cover up to 65535.
        if (length < 128) {
            return new byte[] {(byte) length};
        }
        if (length < 256) {
            return new byte[] {(byte) 0x81, (byte) length};
        }
        return new byte[] {(byte) 0x82, (byte) (length >> 8), (byte) length};
    }

    private static byte[] ber(int tag, byte[]... parts) {
        // The parts are joined as the body, then tag, length and body are written.
        java.io.ByteArrayOutputStream content = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts) {
            content.write(part, 0, part.length);
        }
        byte[] body = content.toByteArray();
        byte[] length = berLength(body.length);
        byte[] out = new byte[1 + length.length + body.length];
        out[0] = (byte) tag;
        System.arraycopy(length, 0, out, 1, length.length);
        System.arraycopy(body, 0, out, 1 + length.length, body.length);
        return out;
    }

    private static byte[] berInteger(int value) {
        // Two's-complement bytes of minimal length: 0 gives {0x02, 0x01, 0x00}.
        return ber(0x02, java.math.BigInteger.valueOf(value).toByteArray());
    }

    private static byte[] berOid(String oid) {
        // A leading dot is dropped, so ".1.3.6" and "1.3.6" read alike.
        String[] parts = oid.trim().replaceFirst("^\\.", "").split("\\.");
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // The first two arcs share one byte: 1.3 gives 1 * 40 + 3 = 43.
        out.write(Integer.parseInt(parts[0]) * 40 + Integer.parseInt(parts[1]));
        for (int i = 2; i < parts.length; i++) {
            long value = Long.parseLong(parts[i]);
            byte[] chunk = new byte[10];
            int n = 0;
            // Each later arc is written in base 128, high bit set on every byte but the last: 300
            // gives 0x82 0x2C.
            do {
                chunk[n++] = (byte) (value & 0x7f);
                value >>= 7;
            } while (value > 0);
            for (int j = n - 1; j >= 0; j--) {
                out.write(chunk[j] | (j > 0 ? 0x80 : 0));
            }
        }
        return ber(0x06, out.toByteArray());
    }

    private static byte[] snmpGetRequest(String community, String oid, int requestId) throws IOException {
        // One variable binding: the OID with a NULL value, as a GET asks for the value.
        byte[] varbind = ber(0x30, berOid(oid), new byte[] {0x05, 0x00});
        // GetRequest PDU (tag 0xA0): request id, error status 0, error index 0, then the list
        // holding the one binding.
        byte[] pdu = ber(0xA0, berInteger(requestId), berInteger(0), berInteger(0), ber(0x30, varbind));
        // The message: version 1 (SNMP v2c), the community as an octet string, then the PDU.
        return ber(0x30, berInteger(1), ber(0x04, community.getBytes("US-ASCII")), pdu);
    }

    /** Decodes the value of the first variable of a GET response. */
    private static String snmpValue(byte[] message) {
        int[] position = {0};
        berEnter(message, position);          // message
        berSkip(message, position);           // version
        berSkip(message, position);           // community
        berEnter(message, position);          // response PDU
        berSkip(message, position);           // request id
        // The error status is read, not skipped: a non-zero status means no value.
        int errorStatus = berInt(message, position);
        berSkip(message, position);           // error index
        berEnter(message, position);          // varbind list
        berEnter(message, position);          // varbind
        berSkip(message, position);           // name
        int tag = message[position[0]] & 0xff;
        position[0]++;
        int length = berReadLength(message, position);
        // An error status, NULL and the three SNMP v2 exception values (noSuchObject,
        // noSuchInstance, endOfMibView) all give null.
        if (errorStatus != 0 || tag == 0x05 || tag == 0x80 || tag == 0x81 || tag == 0x82) {
            return null;
        }
        byte[] value = java.util.Arrays.copyOfRange(message, position[0], position[0] + length);
        // Octet strings are read as Latin-1 text.
        if (tag == 0x04) {
            return new String(value, java.nio.charset.StandardCharsets.ISO_8859_1);
        }
        // INTEGER is signed; the counter, gauge and time-ticks types are unsigned, so their bytes
        // are read as positive: {0xFF} gives 255, not -1.
        if (tag == 0x02 || tag == 0x41 || tag == 0x42 || tag == 0x43 || tag == 0x46) {
            return (tag == 0x02 ? new java.math.BigInteger(value) : new java.math.BigInteger(1, value)).toString();
        }
        // A four-byte IpAddress is written in dotted form.
        if (tag == 0x40 && value.length == 4) {
            return (value[0] & 0xff) + "." + (value[1] & 0xff) + "." + (value[2] & 0xff) + "." + (value[3] & 0xff);
        }
        // Any other type is returned as the Latin-1 text of its bytes.
        return new String(value, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private static int berReadLength(byte[] data, int[] position) {
        // The short form returns the byte itself; the long form reads as many bytes as its low 7
        // bits say: 0x82 0x01 0x2C gives 300.
        int first = data[position[0]++] & 0xff;
        if (first < 0x80) {
            return first;
        }
        int length = 0;
        for (int i = 0; i < (first & 0x7f); i++) {
            length = (length << 8) | (data[position[0]++] & 0xff);
        }
        return length;
    }

    private static void berEnter(byte[] data, int[] position) {
        // Steps over tag and length only, landing on the first byte of the content.
        position[0]++;
        berReadLength(data, position);
    }

    private static void berSkip(byte[] data, int[] position) {
        // Steps over tag, length and content.
        position[0]++;
        int length = berReadLength(data, position);
        position[0] += length;
    }

    private static int berInt(byte[] data, int[] position) {
        position[0]++;
        int length = berReadLength(data, position);
        int value = new java.math.BigInteger(java.util.Arrays.copyOfRange(data, position[0], position[0] + length)).intValue();
        position[0] += length;
        return value;
    }

    /** Sends the Wake-on-LAN magic packet for a MAC address to a broadcast address (UDP port 9). */
    public static void sendWakeOnLan(String broadcast, String macAddress) {
        try {
            // Six hex pairs separated by ":" or "-"; any other count throws
            // IllegalArgumentException, reported in the catch below.
            String[] hex = macAddress.trim().split("[:\\-]");
            if (hex.length != 6) {
                throw new IllegalArgumentException("Invalid MAC address: " + macAddress);
            }
            byte[] mac = new byte[6];
            for (int i = 0; i < 6; i++) {
                mac[i] = (byte) Integer.parseInt(hex[i], 16);
            }
            // The magic packet: 6 bytes of 0xFF, then the MAC 16 times, 102 bytes in all.
            byte[] packet = new byte[6 + 16 * 6];
            java.util.Arrays.fill(packet, 0, 6, (byte) 0xff);
            for (int i = 6; i < packet.length; i += 6) {
                System.arraycopy(mac, 0, packet, i, 6);
            }
            java.net.DatagramSocket socket = new java.net.DatagramSocket();
            try {
                // Broadcast must be enabled on the socket to send to a broadcast address.
                socket.setBroadcast(true);
                socket.send(new java.net.DatagramPacket(packet, packet.length, java.net.InetAddress.getByName(broadcast), 9));
            } finally {
                socket.close();
            }
        } catch (Exception e) {
            handleException(e, null, false, "Wake-on-LAN " + macAddress);
        }
    }

    // ---- Kodi (XBMC) audio players, through their JSON-RPC interface ----

    /** A JSON POST over plain HTTP (with Basic authentication when a login is given); the answer body. */
    private static String httpPost(URL url, String body, String login, String password) throws IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            if (login != null && !login.isEmpty()) {
                String credentials = login + ":" + (password == null ? "" : password);
                // Basic authentication header: "login:password" in UTF-8, Base64-encoded; a null
                // password counts as empty.
                connection.setRequestProperty("Authorization", "Basic "
                        + java.util.Base64.getEncoder().encodeToString(credentials.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            }
            connection.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            // Closing the output stream ends the body before the response is read.
            connection.getOutputStream().close();
            // A status of 400 or more becomes an IOException naming the status and the address.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            java.io.InputStream in = connection.getInputStream();
            try {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            // Disconnected in every case, after success or failure.
            connection.disconnect();
        }
    }

    /** The web port of the Kodi players: the kodiPort setting, else Kodi's 8080. */
    private static int kodiPort() {
        String setting = ConfigSettings.getProperty("kodiPort");
        // The setting must be a number when present; blank or absent gives 8080.
        return setting == null || setting.trim().isEmpty() ? 8080 : Integer.parseInt(setting.trim());
    }

    /** password and login are the player's XBMC password and login. */
    private static JSONObject kodi(String password, String login, String host, String method, JSONObject params) throws IOException, JSONException {
        JSONObject request = new JSONObject();
        request.put("jsonrpc", "2.0");
        request.put("id", 1);
        request.put("method", method);
        if (params != null) {
            request.put("params", params);
        }
        URL url = new URL("http://" + host + ":" + kodiPort() + "/jsonrpc");
        // A JSON-RPC 2.0 call with id 1; an "error" member in the answer becomes an IOException
        // naming the method.
        JSONObject json = new JSONObject(httpPost(url, request.toString(), login, password));
        if (json.has("error")) {
            throw new IOException(method + ": " + json.get("error"));
        }
        return json;
    }

    /** Replaces the audio playlist of the player by these files; false when the player refused it. */
    public static boolean playPlaylist(String host, List<String> files, String password, String login) throws IOException {
        try {
            // Playlist 0 is the player's audio playlist: it is cleared first, then one
            // Playlist.Add per file in list order, so a failure partway leaves a partial list.
            kodi(password, login, host, "Playlist.Clear", new JSONObject().put("playlistid", 0));
            for (String file : files) {
                kodi(password, login, host, "Playlist.Add", new JSONObject().put("playlistid", 0).put("item", new JSONObject().put("file", file)));
            }
            return true;
        } catch (JSONException e) {
            logException(e, null);
            return false;
        }
    }

    /** Starts the audio playlist of the player. */
    public static void openPlaylist(String password, String login, String host) throws IOException {
        try {
            kodi(password, login, host, "Player.Open", new JSONObject().put("item", new JSONObject().put("playlistid", 0)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Makes the player repeat its whole playlist. */
    public static void setRepeatAll(String password, String login, String host) throws IOException {
        try {
            kodi(password, login, host, "Player.SetRepeat", new JSONObject().put("playerid", 0).put("repeat", "all"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static boolean isMuted(String password, String login, String host) throws IOException {
        try {
            JSONObject answer = kodi(password, login, host, "Application.GetProperties",
                    new JSONObject().put("properties", new org.json.JSONArray().put("muted")));
            // The result's "muted" property; a missing one throws JSONException, rethrown as
            // IOException.
            return answer.getJSONObject("result").getBoolean("muted");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static void toggleMute(String password, String login, String host) throws IOException {
        try {
            kodi(password, login, host, "Application.SetMute", new JSONObject().put("mute", "toggle"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The file (or label) the player is playing, or null. */
    public static String getCurrentItemLabel(String password, String login, String host) throws IOException {
        try {
            JSONObject answer = kodi(password, login, host, "Player.GetItem",
                    new JSONObject().put("playerid", 0).put("properties", new org.json.JSONArray().put("file")));
            // No current item gives null; the file path is preferred, the label used when the file
            // is empty.
            JSONObject item = answer.getJSONObject("result").optJSONObject("item");
            if (item == null) {
                return null;
            }
            return item.has("file") && !item.getString("file").isEmpty() ? item.getString("file") : item.optString("label", null);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Checks that the Kodi player answers with these credentials (on its web port). */
    public static void sendRequest(String host, String login, String password) throws IOException {
        URL url = new URL("http://" + host + ":" + kodiPort() + "/jsonrpc");
        String answer = httpPost(url, "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"JSONRPC.Ping\"}", login, password);
        // Only checks that "pong" appears in the answer; bad credentials are caught earlier by the
        // HTTP status in httpPost.
        if (!answer.contains("pong")) {
            throw new IOException("No answer from the player at " + host);
        }
    }

    // ---- Files and FTP libraries ----

    /** Reads up to length bytes, waiting at most timeout milliseconds for them; returns the count read. */
    public static int readWithTimeout(FileInputStream in, byte[] buffer, int offset, int length, int timeout) throws IOException {
        // The deadline counts from the start; bytes are read only as available() reports them,
        // polling every 10 ms in between.
        long end = System.currentTimeMillis() + timeout;
        int read = 0;
        while (read < length) {
            int available = in.available();
            if (available > 0) {
                // Reads no more than what is available and still wanted.
                int n = in.read(buffer, offset + read, Math.min(available, length - read));
                if (n < 0) {
                    break;
                }
                read += n;
                // Once past the deadline, the count so far is returned. Example: wanting 100 bytes
                // with a 500 ms limit, 40 bytes arriving at 100 ms and nothing after, gives 40
                // after about 500 ms.
                if (System.currentTimeMillis() >= end) {
                    break;
                }
            } else if (System.currentTimeMillis() >= end) {
                break;
            } else {
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    // The interrupt flag is set again so the caller can see it, and the bytes read
                    // so far are returned.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return read;
    }

    /** Deletes a folder and what it holds (depth is the current level, 0 for the top). */
    public static boolean deleteRecursively(File file, byte depth) {
        File[] children = file.listFiles();
        if (children != null) {
            // Children first, as a directory can be deleted only once empty; only the result of
            // the top deletion is returned.
            for (File child : children) {
                deleteRecursively(child, (byte) (depth + 1));
            }
        }
        return file.delete();
    }

    /** Deletes a folder of the current FTP directory with what it holds. */
    public static void deleteRemoteDirectory(FTPClient client, String directory, ServerConfig library) throws IOException, FTPException, ParseException {
        // Enters the directory, empties it (sub-folders by recursion), climbs back and removes it,
        // so the client ends where it started.
        client.chdir(directory);
        for (FTPFile file : client.dirDetails(".")) {
            String name = file.getName();
            // The "." and ".." entries that some servers list are skipped; following them would
            // loop.
            if (name == null || ".".equals(name) || "..".equals(name)) {
                continue;
            }
            if (file.isDir()) {
                deleteRemoteDirectory(client, name, library);
            } else {
                client.delete(name);
            }
        }
        client.cdup();
        client.rmdir(directory);
    }

    /** Creates the folder baseName under root on the library (FTP); false when it could not. */
    public static boolean createDestinationDirectory(ServerConfig library, String root, String baseName) {
        FTPClient client = new FTPClient();
        // English locale, so the dates in the listings are parsed in the form the servers send.
        client.setParserLocale(java.util.Locale.ENGLISH);
        try {
            client.setRemoteHost(library.getHost());
            client.connect();
            client.login(library.getUsername(), library.getPassword());
            // An empty root, "/" or "\" means the login directory.
            if (root != null && !root.isEmpty() && !"/".equals(root) && !"\\".equals(root)) {
                client.chdir(root);
            }
            client.mkdir(baseName);
            return true;
        } catch (Exception e) {
            handleException(e, null, false, "FTP mkdir " + baseName);
            return false;
        } finally {
            try {
                if (client.connected()) {
                    // quit runs in finally, only when connected; its own failure is only logged.
                    client.quit();
                }
            } catch (Exception e) {
                logException(e, null);
            }
        }
    }

    /** Uploads a local folder's content into root/baseName on the FTP library, sub-folders included. */
    public static void uploadDirectoryTree(FTPClient client, File local, ServerConfig library, String root, String baseName, byte depth)
            throws IOException, FTPException {
        // Only the top call connects when needed and enters root/baseName, which must already
        // exist (see createDestinationDirectory); deeper calls are already inside their folder.
        if (depth == 0) {
            if (!client.connected()) {
                client.setRemoteHost(library.getHost());
                client.connect();
                client.login(library.getUsername(), library.getPassword());
            }
            if (root != null && !root.isEmpty() && !"/".equals(root) && !"\\".equals(root)) {
                client.chdir(root);
            }
            client.chdir(baseName);
        }
        File[] children = local.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Each sub-folder is made, entered, filled, then left with cdup, so the client
                // comes back to the level it was at.
                client.mkdir(child.getName());
                client.chdir(child.getName());
                uploadDirectoryTree(client, child, library, root, baseName, (byte) (depth + 1));
                client.cdup();
            } else {
                client.put(child.getAbsolutePath(), child.getName());
            }
        }
    }

    /** Records a CPL as present in a library at this path. */
    public static void attachComposition(ServerConfig library, String path, EncodedText cplId, Database database) {
        CplDao.saveInventoryEntry(database, cplId, library, path, true);
    }

    /**
     * Removes a CPL from a library that keeps several CPLs in one folder: the CPL file and the
     * assets no other CPL uses are deleted, the folder's ASSETMAP is written again without them,
     * and the CPL leaves the library's inventory.
     */
    public static void uploadCplAndAssetMaps(ServerConfig library, String cplPath, EncodedText cplId, Database database) throws Exception {
        // Example: "films/abc/cpl.xml" gives folder "films/abc" and file "cpl.xml"; a path without
        // "/" gives an empty folder, the login directory.
        String folder = cplPath.contains("/") ? cplPath.substring(0, cplPath.lastIndexOf('/')) : "";
        String cplFile = cplPath.substring(cplPath.lastIndexOf('/') + 1);
        // The asset ids that only this CPL uses in the library, as the database records them.
        ArrayList<String> exclusive = CplDao.loadExclusiveAssetIds(database, cplId, library);
        FTPClient client = new FTPClient();
        client.setParserLocale(java.util.Locale.ENGLISH);
        try {
            client.setRemoteHost(library.getHost());
            client.connect();
            client.login(library.getUsername(), library.getPassword());
            // Binary transfers, so the ASSETMAP bytes pass unchanged.
            client.setType(com.enterprisedt.net.ftp.FTPTransferType.BINARY);
            if (!folder.isEmpty()) {
                client.chdir(folder);
            }
            String assetMapName = null;
            for (FTPFile file : client.dirDetails(".")) {
                // The last file whose name starts with ASSETMAP, in any case, is taken.
                if (file.getName() != null && file.getName().toUpperCase().startsWith("ASSETMAP")) {
                    assetMapName = file.getName();
                }
            }
            if (assetMapName != null) {
                Document assetMap = newBuilder().build(new ByteArrayInputStream(client.get(assetMapName)));
                Element list = findElement(assetMap.getRootElement(), "AssetList");
                // Iterates over a copy, as detach changes the live list of children.
                for (Element asset : new ArrayList<Element>(childrenNamed(list, "Asset"))) {
                    String id = stripUrn(textOf(asset, "Id"));
                    // An asset goes when it is exclusive to this CPL or is the CPL itself: its
                    // file is deleted and its entry dropped from the map. A failed delete is
                    // logged and the entry is still dropped.
                    if (id != null && (exclusive.contains(id) || id.equalsIgnoreCase(cplId.getText()))) {
                        String path = textOf(asset, "Path");
                        if (path != null) {
                            try {
                                client.delete(path);
                            } catch (FTPException e) {
                                logException(e, null);
                            }
                        }
                        asset.detach();
                    }
                }
                java.io.StringWriter writer = new java.io.StringWriter();
                new org.jdom.output.XMLOutputter(org.jdom.output.Format.getPrettyFormat()).output(assetMap, writer);
                // The map is written back under the same file name, pretty-printed in UTF-8.
                client.put(writer.toString().getBytes("UTF-8"), assetMapName);
            }
            try {
                client.delete(cplFile);
            } catch (FTPException e) {
                logException(e, null);
            }
        } finally {
            if (client.connected()) {
                client.quit();
            }
        }
        // The inventory changes only after the FTP work ended without exception.
        PlaylistDao.removeInventory(database, cplId, library, folder);
    }

    /** Disk space of a library whose storage is mounted on this machine, or null. */
    public static Segment readStorageInfo(ServerConfig library) {
        String mount = library.getMountPath();
        // Only storage mounted on this machine can be measured; null otherwise.
        if (mount == null || mount.isEmpty() || !new File(mount).exists()) {
            return null;
        }
        File root = new File(mount);
        long total = root.getTotalSpace();
        long free = root.getUsableSpace();
        // total, used (chunk size), free (position), as the servers report their disks.
        return new Segment(total, total - free, free);
    }

    public static Segment loadDiskSpace(ServerConfig library) {
        Segment segment = readStorageInfo(library);
        // The same measure, labelled with the library's name.
        return segment == null ? null : new Segment(library.getName2(), segment.getTotalSize(), segment.getPosition());
    }

    /** Writes the image scaled to fit width x height, as a PNG in the temporary folder. */
    public static File scaleToPng(File image, int width, int height) throws IOException {
        java.awt.image.BufferedImage source = javax.imageio.ImageIO.read(image);
        if (source == null) {
            throw new IOException("Not an image: " + image);
        }
        // Fits inside the box and keeps the aspect ratio: 1920 x 1080 into 400 x 400 scales by
        // min(0.208, 0.370), giving 400 x 225. Small images are scaled up the same way.
        double scale = Math.min((double) width / source.getWidth(), (double) height / source.getHeight());
        int w = Math.max(1, (int) Math.round(source.getWidth() * scale));
        int h = Math.max(1, (int) Math.round(source.getHeight() * scale));
        java.awt.image.BufferedImage scaled = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D graphics = scaled.createGraphics();
        graphics.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics.drawImage(source, 0, 0, w, h, null);
        graphics.dispose();
        String prefix = image.getName().replaceAll("\\.[^.]*$", "");
        // File.createTempFile needs a prefix of at least three characters: "a.jpg" gives "a___".
        if (prefix.length() < 3) {
            prefix = prefix + "___";
        }
        File out = File.createTempFile(prefix, ".png");
        javax.imageio.ImageIO.write(scaled, "png", out);
        return out;
    }

    /** Reads a CSV export of a device (an address or file path) into a labelled parser. */
    public static LabeledCSVParser openRemoteLogCsv(String location) throws IOException {
        java.io.InputStream in = location.matches("^[a-zA-Z]+://.*") ? new URL(location).openStream() : new FileInputStream(location);
        // The first CSV line gives the labels; the text is read as UTF-8.
        return new LabeledCSVParser(new CSVParser(new java.io.InputStreamReader(in, "UTF-8")));
    }

    /** Converts a date of a web service (an XML calendar) to the local time zone. */
    public static Calendar toLocalCalendar(java.util.GregorianCalendar calendar) {
        Calendar local = Calendar.getInstance();
        // The same instant, in the local zone with default fields.
        local.setTimeInMillis(calendar.getTimeInMillis());
        return local;
    }

    /** Reads a date written as text by the inventories (ISO or yyyy-MM-dd HH:mm:ss). */
    public static Date parseDate(String text) throws ParseException {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        // Any "T" selects the ISO reader; otherwise the text must be yyyy-MM-dd HH:mm:ss.
        if (text.contains("T")) {
            return parseIsoDateTime(text);
        }
        return parseUiDate(text);
    }

    /** A time of day (SQL time) as HH:mm:ss. */
    public static String formatSqlTime(Date time) {
        return time == null ? null : new SimpleDateFormat("HH:mm:ss").format(time);
    }

    /** A time in seconds as HH:mm:ss. */
    public static String formatTime(long seconds) {
        return formatHms(seconds);
    }

    // =============================================================================================
    // Video players (vlcj): version 1 or 2 of the vlcj binding, as configured
    // =============================================================================================

    private static boolean isWindows() {
        // Any OS name starting with "windows", case ignored.
        return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    }

    /** Points the vlcj binding at the VLC library (the configured path, or the usual places). */
    public static void initVlc() {
        // Version 2 and above use the second binding; any other value the first.
        if (ConfigSettings.getVlcjVersion() >= 2) {
            Vlcj2Init.init(ConfigSettings.getVlcLibraryPath(), isWindows());
        } else {
            Vlcj1Init.init(ConfigSettings.getVlcLibraryPath(), isWindows());
        }
    }

    /** A video player without its own buttons. */
    public static IVlcjPlayer createPlayer(Window parent, Dimension size, boolean withControls) {
        return createPlayerWithControls(parent, size, withControls, null, null, null, null, null);
    }

    /** A video player driven by the given buttons, volume slider and mute toggle (any may be null). */
    public static IVlcjPlayer createPlayerWithControls(Window parent, Dimension size, boolean withControls, JButton play, JButton pause, JButton stop,
            JSlider volume, JToggleButton mute) {
        if (ConfigSettings.getVlcjVersion() >= 2) {
            // The second binding takes play, pause and stop buttons; the first takes only the
            // parent window, the volume slider and the mute toggle.
            return new Vlcj2Player(size, withControls, play, pause, stop, volume, mute);
        }
        return new Vlcj1Player(parent, withControls, size, volume, mute);
    }

    // =============================================================================================
    // Schema upgrade: runs /fr/ralvedor/database/schema.sql statement by statement (CREATE TABLE IF
    // NOT EXISTS ...), so that what is missing is created and the rest left as it is
    // =============================================================================================

    /** Creates the missing tables; false when a statement failed (the failures are logged). */
    public static boolean upgrade(Connection connection) {
        String script;
        try {
            java.io.InputStream in = HypervisorDao.class.getResourceAsStream("/fr/ralvedor/database/schema.sql");
            if (in == null) {
                throw new IOException("Resource /fr/ralvedor/database/schema.sql not found");
            }
            try {
                // The whole script is read into memory as UTF-8.
                script = new String(in.readAllBytes(), "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            handleException(e, null, false, null);
            return false;
        }
        boolean ok = true;
        try {
            boolean autoCommit = connection.getAutoCommit();
            // Auto-commit on, so each statement stands alone and a failing one undoes none of the
            // others; the previous mode is restored in finally.
            connection.setAutoCommit(true);
            Statement statement = connection.createStatement();
            try {
                for (String sql : splitStatements(script)) {
                    try {
                        // Each statement runs even after an earlier failure; after a CREATE TABLE
                        // IF NOT EXISTS, an existing table gets the columns it lacks.
                        statement.execute(sql);
                        addMissingColumns(connection, statement, sql);
                    } catch (SQLException e) {
                        // A column that an earlier upgrade already added is not an error.
                        if (!(sql.toUpperCase().startsWith("ALTER TABLE") && e.getMessage() != null && e.getMessage().toLowerCase().contains("already exists"))) {
                            // Any other failure is logged with its SQL text and makes the result
                            // false, but the script goes on.
                            handleException(e, null, false, sql);
                            ok = false;
                        }
                    }
                }
                // The sync state row is made once the script has created its table.
                ensureHypervisorRow(connection);
            } finally {
                statement.close();
                connection.setAutoCommit(autoCommit);
            }
        } catch (Exception e) {
            handleException(e, null, false, null);
            return false;
        }
        return ok;
    }

    /**
     * Matches "CREATE [CACHED|MEMORY] TABLE IF NOT EXISTS name (...)" across lines, case ignored;
     * group 1 is the table name, group 2 the column list.
     */
    private static final java.util.regex.Pattern CREATE_TABLE = java.util.regex.Pattern.compile(
            "(?is)^CREATE\\s+(?:CACHED\\s+|MEMORY\\s+)?TABLE\\s+IF\\s+NOT\\s+EXISTS\\s+(\\w+)\\s*\\((.*)\\)\\s*$");

    /**
     * For a CREATE TABLE of the script whose table already existed (made by an older version),
     * adds the columns that the table lacks (without their key constraints).
     */
    private static void addMissingColumns(Connection connection, Statement statement, String sql) throws SQLException {
        java.util.regex.Matcher create = CREATE_TABLE.matcher(sql.trim());
        if (!create.matches()) {
            return;
        }
        String table = create.group(1);
        int depth = 0;
        StringBuilder column = new StringBuilder();
        ArrayList<String> columns = new ArrayList<String>();
        // Splits at commas outside parentheses, so "DECIMAL(10,2)" stays one definition.
        for (char ch : create.group(2).toCharArray()) {
            if (ch == '(') {
                depth++;
            } else if (ch == ')') {
                depth--;
            }
            if (ch == ',' && depth == 0) {
                columns.add(column.toString().trim());
                column.setLength(0);
            } else {
                column.append(ch);
            }
        }
        columns.add(column.toString().trim());
        for (String definition : columns) {
            String[] words = definition.split("\\s+", 2);
            String first = words[0].toUpperCase();
            // Table constraints and one-word entries are skipped, and so are the columns the table
            // already has.
            if (words.length < 2 || first.equals("PRIMARY") || first.equals("UNIQUE") || first.equals("FOREIGN") || first.equals("CONSTRAINT")
                    || checkFlagWhere(connection, table, words[0])) {
                continue;
            }
            // Identity, key, NOT NULL and UNIQUE clauses are removed before adding: "id INT
            // GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY" becomes "ALTER TABLE t ADD COLUMN id
            // INT".
            String type = words[1].replaceAll("(?i)GENERATED\\s+BY\\s+DEFAULT\\s+AS\\s+IDENTITY(\\s*\\([^)]*\\))?|PRIMARY\\s+KEY|NOT\\s+NULL|UNIQUE", "").trim();
            statement.execute("ALTER TABLE " + table + " ADD COLUMN " + words[0] + " " + type);
        }
    }

    /** The statements of the script: ";"-terminated, "--" comment lines dropped. */
    private static List<String> splitStatements(String script) {
        StringBuilder clean = new StringBuilder();
        // A line whose first non-blank text is "--" is dropped whole; comments after code on the
        // same line stay.
        for (String line : script.split("\r?\n")) {
            if (!line.trim().startsWith("--")) {
                clean.append(line).append('\n');
            }
        }
        ArrayList<String> statements = new ArrayList<String>();
        // Every ";" ends a statement, so no statement may hold a ";" inside quoted text.
        for (String part : clean.toString().split(";")) {
            if (!part.trim().isEmpty()) {
                statements.add(part.trim());
            }
        }
        return statements;
    }

    // =============================================================================================
    // KDM mailbox: download of the KDM attachments (XML or ZIP) received since a date
    // =============================================================================================

    private static volatile boolean cancelled;

    /** Stops (true) or allows (false) the attachment download in progress. */
    public static void setCancelled(boolean value) {
        // Set from another thread while a download runs. It stays set until reset, so a new
        // download must clear it first or it stops at its first message.
        cancelled = value;
    }

    /**
     * Connects to the KDM mailbox (pop3, imap or OAuth imap, as in the account), and saves into
     * the folder the .xml and .zip attachments of the messages received since the date (all of
     * them without a date). Returns the saved files, or null when the mailbox could not be read
     * (the error is shown when showErrors is set) or the download was cancelled.
     */
    public static ArrayList<File> downloadAttachments(MainTMS app, ProgressPanel progress, File folder, Calendar since, MacroTriggerStore account,
            boolean showErrors) {
        ArrayList<File> files = new ArrayList<File>();
        Store store = null;
        Folder inbox = null;
        try {
            // The target folder is created when it is missing.
            if (!folder.exists() && !folder.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
            Properties properties = new Properties();
            String protocol = account.getLabel();
            // The account's label names the protocol; OAUTH means IMAP over SSL with XOAUTH2, the
            // access token standing in for the password.
            if ("OAUTH".equals(protocol)) {
                properties.put("mail.imap.ssl.enable", "true");
                properties.put("mail.imap.auth.mechanisms", "XOAUTH2");
                // An access token past its expiry is refreshed before connecting.
                if (account.getUpdateDate() != null && account.getUpdateDate().before(Calendar.getInstance())) {
                    refreshAccessToken(app == null ? null : app.getDatabase(), account);
                }
                protocol = "imap";
            } else if (account.isSelected()) {
                properties.put("mail." + protocol + ".socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            }
            Session session = Session.getInstance(properties, null);
            store = session.getStore(protocol);
            String secret = "OAUTH".equals(account.getLabel()) ? account.getComment() : account.getParameter();
            // A non-zero projector flag is the port; 0 lets JavaMail use the protocol's default
            // port.
            if (account.getProjectorFlag() != 0) {
                store.connect(account.getId(), account.getProjectorFlag(), account.getName(), secret);
            } else {
                store.connect(account.getId(), account.getName(), secret);
            }
            inbox = store.getFolder("INBOX");
            // Read-only: messages are neither marked nor deleted.
            inbox.open(Folder.READ_ONLY);
            Message[] messages = inbox.getMessages();
            if (progress != null) {
                progress.setStatus(false, messages.length, null);
            }
            for (Message message : messages) {
                // Cancelling ends the run with null; files already saved stay in the folder.
                if (cancelled || (progress != null && progress.isCancelRequested())) {
                    return null;
                }
                if (progress != null) {
                    progress.advanceBar();
                }
                // Received date, else sent date; a message with neither, and every message when no
                // date is given, is read.
                Date received = message.getReceivedDate() != null ? message.getReceivedDate() : message.getSentDate();
                if (since != null && received != null && received.before(since.getTime())) {
                    continue;
                }
                saveAttachments(message.getContent(), folder, files);
            }
            if (app != null) {
                // The last interrogation date is saved only after every message was read.
                saveDateParam(app.getDatabase(), "kdm.derniereinterrogation", new Date());
            }
            return files;
        } catch (Exception e) {
            // Shown in a dialog only when showErrors is set; it is logged whether shown or not.
            handleException(e, app, showErrors, null);
            return null;
        } finally {
            try {
                if (inbox != null && inbox.isOpen()) {
                    // Closed without expunge.
                    inbox.close(false);
                }
                if (store != null) {
                    store.close();
                }
            } catch (MessagingException e) {
                logException(e, null);
            }
        }
    }

    private static void saveAttachments(Object content, File folder, ArrayList<File> files) throws MessagingException, IOException {
        if (!(content instanceof Multipart)) {
            return;
        }
        Multipart multipart = (Multipart) content;
        for (int i = 0; i < multipart.getCount(); i++) {
            BodyPart part = multipart.getBodyPart(i);
            String name = part.getFileName();
            if (name != null) {
                // The decoded name keeps only its last path part, so "../x.xml" is written as
                // "x.xml" inside the folder.
                name = new File(javax.mail.internet.MimeUtility.decodeText(name)).getName();
                String lower = name.toLowerCase();
                // Only .xml and .zip files, case ignored; a file of the same name already there is
                // replaced.
                if (lower.endsWith(".xml") || lower.endsWith(".zip")) {
                    File target = new File(folder, name);
                    java.io.InputStream in = part.getInputStream();
                    try {
                        java.nio.file.Files.copy(in, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    } finally {
                        in.close();
                    }
                    files.add(target);
                }
            } else if (part.getContent() instanceof Multipart) {
                saveAttachments(part.getContent(), folder, files);
            }
        }
    }

}
