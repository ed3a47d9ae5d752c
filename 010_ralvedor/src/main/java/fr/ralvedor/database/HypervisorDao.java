package fr.ralvedor.database;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPFile;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.modele.CameraSettings;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ConnectionConfig;
import fr.ralvedor.tms.modele.ContentItem;
import fr.ralvedor.tms.modele.DashboardInfo;
import fr.ralvedor.tms.modele.DatabaseStatus;
import fr.ralvedor.tms.modele.FormatLanguage;
import fr.ralvedor.tms.modele.HypervisorRow;
import fr.ralvedor.tms.modele.LicenceInfo;
import fr.ralvedor.tms.modele.LogoSource;
import fr.ralvedor.tms.modele.MovieInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.SiteSettings;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.WebSettings;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.Playlist;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ScheduledItem;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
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
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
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

    private static final DatatypeFactory DATATYPES;

    static {
        try {
            DATATYPES = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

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
        report(e, parent, true, null);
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
        if (showDialog && isWindowShown(parent)) {
            String text = message;
            if (text == null || text.isEmpty()) {
                text = e == null ? "" : (e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
            }
            String title;
            try {
                title = Messages.getMessage("TITRE_APPLI_TMS");
            } catch (Throwable noBundle) {
                title = "";
            }
            GuiUtils.showMessageDialog(parent instanceof Component ? (Component) parent : null, text, title,
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * A dialog can be shown when the display is not headless and the parent's window, or else any
     * frame of the program, is showing.
     */
    private static boolean isWindowShown(Object parent) {
        if (GraphicsEnvironment.isHeadless()) {
            return false;
        }
        if (parent instanceof Component) {
            Component component = (Component) parent;
            Window window = component instanceof Window ? (Window) component : SwingUtilities.getWindowAncestor(component);
            if (window != null && window.isShowing()) {
                return true;
            }
        }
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
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    /** Date and time as exchanged with the hypervisor: yyyy-MM-dd HH:mm:ss. */
    public static String formatDate(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /** Reads the form written by formatDate. */
    public static Date parseUiDate(String text) throws ParseException {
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
            SimpleDateFormat isoDay = new SimpleDateFormat("yyyy-MM-dd");
            isoDay.setLenient(false);
            Date day = isoDay.parse(text.trim().length() >= 10 ? text.trim().substring(0, 10) : text.trim());
            return new SimpleDateFormat("dd/MM/yyyy").format(day);
        } catch (ParseException e) {
            return text;
        }
    }

    /** Day, month and time: dd/MM HH:mm. */
    public static String formatDayHour(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd/MM HH:mm").format(date);
    }

    /** Day, month, year and time: dd/MM/yyyy HH:mm. */
    public static String formatDayHourWithYear(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd/MM/yyyy HH:mm").format(date);
    }

    /** Day name with day and month, for a day column. Null for no date. */
    public static String formatDayLabel(Date date) {
        return date == null ? null : new SimpleDateFormat("EEEE dd/MM").format(date);
    }

    /** Hours and minutes of a date, or null for no date. */
    public static String formatTimeSafe(Date date) {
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
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date);
    }

    /** ISO 8601 date and time with the local offset written with a colon, e.g. +01:00. */
    public static String formatIsoWithColon(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(date);
    }

    /** Reads an xsd:dateTime (ISO 8601, with or without zone and fractions). */
    public static Date parseIsoDateTime(String text) {
        return DATATYPES.newXMLGregorianCalendar(text.trim()).toGregorianCalendar().getTime();
    }

    /** Reads a local date and time (yyyy-MM-dd'T'HH:mm:ss, seconds optional) in the JVM zone. */
    public static Date parseLocalDateTime(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return Date.from(LocalDateTime.parse(text.trim()).atZone(ZoneId.systemDefault()).toInstant());
    }

    /** A duration in seconds as HH:mm:ss; negative durations get a leading minus. */
    public static String formatHms(long seconds) {
        String sign = seconds < 0 ? "-" : "";
        long s = Math.abs(seconds);
        return String.format("%s%02d:%02d:%02d", sign, s / 3600, (s % 3600) / 60, s % 60);
    }

    /** A duration in milliseconds as HH:mm:ss. */
    public static String formatMillisAsTime(long millis) {
        return formatHms(millis / 1000L);
    }

    /**
     * A duration in seconds as HH:mm. With roundUp, a started minute counts as a whole one (time
     * left); otherwise the seconds are dropped (time elapsed).
     */
    public static String formatHoursMinutes(long seconds, boolean roundUp) {
        String sign = seconds < 0 ? "-" : "";
        long s = Math.abs(seconds);
        long minutes = roundUp ? (s + 59) / 60 : s / 60;
        return String.format("%s%02d:%02d", sign, minutes / 60, minutes % 60);
    }

    /** A duration in seconds as minutes and seconds (mm:ss, minutes not capped at 59). */
    public static String formatMinutes(long seconds) {
        String sign = seconds < 0 ? "-" : "";
        long s = Math.abs(seconds);
        return String.format("%s%02d:%02d", sign, s / 60, s % 60);
    }

    /** A duration in seconds as HH:mm:ss. */
    public static String formatDuration(long seconds) {
        return formatHms(seconds);
    }

    /** A duration in seconds as HH:mm:ss, or HH:mm when the seconds are not wanted. */
    public static String formatDuration(long seconds, boolean withSeconds) {
        return withSeconds ? formatHms(seconds) : formatHoursMinutes(seconds, false);
    }

    /** Time between two dates, whatever their order, as HH:mm:ss. */
    public static String formatTimeRemaining(Date first, Date second) {
        if (first == null || second == null) {
            return "";
        }
        return formatHms(Math.abs(second.getTime() - first.getTime()) / 1000L);
    }

    /**
     * Reads a time offset or length into milliseconds: an xsd:duration (PT1H2M3.5S), a
     * HH:mm:ss[.SSS] or HH:mm:ss:ff (frames at 24 per second) clock value, or plain milliseconds.
     */
    public static long parseTimeToMillis(String text) {
        String value = text.trim();
        if (value.startsWith("P") || value.startsWith("-P")) {
            return DATATYPES.newDuration(value).getTimeInMillis(new Date(0L));
        }
        if (value.contains(":")) {
            String[] parts = value.split(":");
            long hours = Long.parseLong(parts[0]);
            long minutes = parts.length > 1 ? Long.parseLong(parts[1]) : 0L;
            double secs = parts.length > 2 ? Double.parseDouble(parts[2]) : 0.0;
            long frames = parts.length > 3 ? Long.parseLong(parts[3]) : 0L;
            return (hours * 3600L + minutes * 60L) * 1000L + Math.round(secs * 1000.0) + frames * 1000L / 24L;
        }
        return Long.parseLong(value);
    }

    public static java.sql.Time toSqlTime(Date date) {
        return date == null ? null : new java.sql.Time(date.getTime());
    }

    public static long secondsBetween(Date start, Date end) {
        return (end.getTime() - start.getTime()) / 1000L;
    }

    /** Whole hours from start to end. */
    public static int hoursBetween(Calendar start, Calendar end) {
        return (int) ((end.getTimeInMillis() - start.getTimeInMillis()) / 3600000L);
    }

    /** Whole calendar days from start to end. */
    public static int daysBetween(Calendar start, Calendar end) {
        LocalDate from = LocalDate.of(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));
        LocalDate to = LocalDate.of(end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH));
        return (int) ChronoUnit.DAYS.between(from, to);
    }

    /** Whole weeks from start to end, counted in calendar days. */
    public static int weeksBetween(Calendar start, Calendar end) {
        return daysBetween(start, end) / 7;
    }

    /**
     * How many grid-day boundaries lie between start and end, a grid day starting at startHour.
     * 0 means both fall within the same grid day.
     */
    public static int daysOverlap(Calendar start, Calendar end, int startHour) {
        Calendar from = (Calendar) start.clone();
        Calendar to = (Calendar) end.clone();
        // Shifting both back by the start hour makes grid days coincide with calendar days. The end
        // is exclusive: a period ending right on a boundary stays in the previous day.
        from.add(Calendar.HOUR_OF_DAY, -startHour);
        to.add(Calendar.HOUR_OF_DAY, -startHour);
        to.add(Calendar.MILLISECOND, -1);
        if (to.before(from)) {
            return 0;
        }
        return daysBetween(from, to);
    }

    /** A server time brought back to a local date, cut to the second. */
    public static Date roundTripDate(Calendar calendar) {
        return new Date((calendar.getTimeInMillis() / 1000L) * 1000L);
    }

    // =============================================================================================
    // Colours, sound levels, rounding and small collection helpers
    // =============================================================================================

    /** Reads a colour written by encodeColor ("#rrggbb"), or a decimal RGB value. */
    public static Color decodeColor(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim();
        if (value.startsWith("#")) {
            return new Color(Integer.parseInt(value.substring(1), 16));
        }
        return new Color(Integer.parseInt(value));
    }

    /** Writes a colour as "#rrggbb". */
    public static String encodeColor(Color color) {
        if (color == null) {
            return null;
        }
        return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }

    /**
     * Converts a cinema fader level (0 to 100, tenths of the 0-10 fader, 70 being the 0 dB
     * reference) into decibels: 3.33 dB per fader step above 4.0 and 20 dB per step below, so 0
     * gives -90 dB and 100 gives +10 dB.
     */
    public static int decodeLevel(int level) {
        if (level >= 40) {
            return (int) Math.round((level - 70) / 3.0);
        }
        return (int) Math.round(-10.0 + (level - 40) * 2.0);
    }

    /** The inverse of decodeLevel: decibels back to the 0-100 fader level. */
    public static int encodeLevel(double decibels) {
        double level = decibels >= -10.0 ? 70.0 + decibels * 3.0 : 40.0 + (decibels + 10.0) / 2.0;
        return (int) Math.max(0L, Math.min(100L, Math.round(level)));
    }

    /** Rounds half up to the given number of decimals. */
    public static float roundFloat(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).floatValue();
    }

    /** The actions of a box that have a display text, in key order. */
    public static ArrayList<Item> collectNonEmptyEntries(Map<Integer, ? extends Action> actions) {
        ArrayList<Item> items = new ArrayList<Item>();
        if (actions == null) {
            return items;
        }
        for (Map.Entry<Integer, ? extends Action> entry : new TreeMap<Integer, Action>(actions).entrySet()) {
            Action action = entry.getValue();
            if (action != null && !action.getDisplayText(true).isEmpty()) {
                items.add(action);
            }
        }
        return items;
    }

    /** The key whose label equals the given one, or -1. */
    public static int findKeyByLabel(Map<Integer, String> labels, String label) {
        if (labels == null || label == null) {
            return -1;
        }
        for (Map.Entry<Integer, String> entry : labels.entrySet()) {
            if (label.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return -1;
    }

    /** Rooms of the special server type (Christie IMB-S3, directly or behind a tablet client). */
    public static boolean isSpecialItem(Salle salle) {
        return salle != null && salle.isSpecialType();
    }

    /**
     * Adds to the list the linked second screens (the "B" screens of an auditorium), which the
     * room loaders keep only as the parent of their main room.
     */
    @SuppressWarnings("unchecked")
    public static void appendDerivedItems(List<?> rooms) {
        List<Object> list = (List<Object>) rooms;
        ArrayList<Salle> derived = new ArrayList<Salle>();
        for (Object item : list) {
            if (item instanceof Salle) {
                Salle parent = ((Salle) item).getParent();
                if (parent != null && !list.contains(parent) && !derived.contains(parent)) {
                    derived.add(parent);
                }
            }
        }
        list.addAll(derived);
    }

    /** Clears the on-screen selection state of rows before they are stored. */
    public static void normalizeEntries(Vector<ScheduleRow> rows) {
        if (rows == null) {
            return;
        }
        for (ScheduleRow row : rows) {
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
        builder.setExpandEntities(false);
        // Documents come from servers and mail: no external entity or DTD is ever fetched.
        builder.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        return builder;
    }

    /** Parses an XML text into a JDOM document. */
    public static Document parseXml(String xml) throws JDOMException, IOException {
        return newBuilder().build(new StringReader(xml));
    }

    /** First descendant (or the element itself) with this local name, whatever its namespace. */
    private static Element findElement(Element root, String name) {
        if (root == null) {
            return null;
        }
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
        Element element = findElement(root, name);
        return element == null ? null : element.getTextTrim();
    }

    private static String stripUrn(String id) {
        if (id == null) {
            return null;
        }
        String value = id.trim();
        return value.toLowerCase().startsWith("urn:uuid:") ? value.substring(9) : value;
    }

    /**
     * In a status document made of elements carrying an identifying attribute, returns for the
     * element whose attribute equals the value the text of its child childName, or else its
     * attribute of that name; null when there is no such element.
     */
    public static String findChildText(Document document, String attribute, String value, String childName) {
        if (document == null || document.getRootElement() == null) {
            return null;
        }
        Element match = findByAttribute(document.getRootElement(), attribute, value);
        if (match == null) {
            return null;
        }
        for (Element child : childrenNamed(match, childName)) {
            return child.getTextTrim();
        }
        return match.getAttributeValue(childName);
    }

    private static Element findByAttribute(Element element, String attribute, String value) {
        if (value.equals(element.getAttributeValue(attribute))) {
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
            String rate = textOf(parseXml(cplXml).getRootElement(), "EditRate");
            if (rate == null) {
                return -1;
            }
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
        if (text.startsWith("<")) {
            try {
                String privateData = textOf(parseXml(text).getRootElement(), "PrivateData");
                if (privateData != null) {
                    return privateData;
                }
            } catch (Exception e) {
                logException(e, null);
            }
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
        Element root = newBuilder().build(file).getRootElement();
        if (!"DCinemaSecurityMessage".equals(root.getName()) || findElement(root, "MessageId") == null) {
            throw new JDOMException("Not a KDM: " + file.getName());
        }
        String uuid = stripUrn(textOf(root, "MessageId"));
        String cplUuid = stripUrn(textOf(root, "CompositionPlaylistId"));
        String cplName = textOf(root, "ContentTitleText");
        Date validFrom = parseIsoDateTime(textOf(root, "ContentKeysNotValidBefore"));
        Date expiration = parseIsoDateTime(textOf(root, "ContentKeysNotValidAfter"));
        Element signer = findElement(root, "Signer");
        String issuer = textOf(signer, "X509IssuerName");
        if (issuer == null) {
            issuer = textOf(root, "AnnotationText");
        }
        Salle origin = null;
        if (app != null) {
            Element recipient = findElement(root, "Recipient");
            String subject = textOf(recipient, "X509SubjectName");
            String description = textOf(root, "DeviceListDescription");
            ArrayList<Salle> rooms = app.getRooms();
            if (rooms != null) {
                ArrayList<Salle> candidates = new ArrayList<Salle>(rooms);
                appendDerivedItems(candidates);
                for (Salle salle : candidates) {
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
        return new KdmEntry(file, uuid, cplUuid, cplName, validFrom, expiration, issuer, origin);
    }

    /** Checks that the stream holds a KDM with its message id, key period and CPL; throws otherwise. */
    public static void validateKdm(FileInputStream stream) throws JDOMException, IOException {
        Element root = newBuilder().build(stream).getRootElement();
        if (!"DCinemaSecurityMessage".equals(root.getName())) {
            throw new JDOMException("Not a KDM document: " + root.getName());
        }
        for (String required : new String[] {"MessageId", "CompositionPlaylistId", "ContentKeysNotValidBefore", "ContentKeysNotValidAfter"}) {
            if (textOf(root, required) == null || textOf(root, required).isEmpty()) {
                throw new JDOMException("KDM without " + required);
            }
        }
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
    public static ShowInfo2 parseCompositionPlaylist(String xml, Database database, Vector<?> dcps, boolean strict) throws JDOMException, IOException {
        Element root = parseXml(xml).getRootElement();
        String id = stripUrn(textOf(root, "Id"));
        String title = null;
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
                ScheduleRow row = new ScheduleRow(null, "on \"" + name + "\" do \"" + action + "\"", (byte) 3, null, null, 0L, 0, findElement(cue, "Scope") != null, 0L, true);
                rows.add(row);
            }
        }

        ArrayList<Element> sequence = new ArrayList<Element>();
        for (Element list : childrenNamed(root, "PackList")) {
            for (Object child : list.getChildren()) {
                sequence.add((Element) child);
            }
        }
        for (Element list : childrenNamed(root, "EventList")) {
            sequence.add(list);
        }
        int[] frameRate = new int[] {24};
        for (Element element : sequence) {
            if ("ExternalPack".equals(element.getName())) {
                String externalId = stripUrn(textOf(element, "External"));
                ShowInfo2 external = database == null || externalId == null ? null : database.loadPlaylist(externalId);
                ScheduleRow row = new ScheduleRow(null, external == null ? externalId : external.getTitle(), (byte) 7, null,
                        new BinaryValue(externalId), external == null ? 0L : external.getDuration(), 24, false, 0L, false);
                rows.add(row);
                total += row.getDuration();
            } else {
                Element events = "EventList".equals(element.getName()) ? element : findElement(element, "EventList");
                for (Element event : childrenNamed(events, "Event")) {
                    total += readEvent(event, rows, dcps, strict, frameRate);
                }
            }
        }
        ShowInfo2 show = new ShowInfo2(rows, title, null, total);
        show.setKey(id);
        Element environment = findElement(root, "PlaybackEnvironment");
        if (environment != null) {
            for (Object capability : environment.getDescendants(new ElementFilter("Capability"))) {
                String value = ((Element) capability).getTextTrim();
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
                show.setDate(parseIsoDateTime(issueDate.replaceAll("([+-]\\d\\d)(\\d\\d)$", "$1:$2")));
            } catch (IllegalArgumentException e) {
                logException(e, null);
            }
        }
        return show;
    }

    /** Adds the rows of one event; returns its length in seconds. */
    private static long readEvent(Element event, Vector<ScheduleRow> rows, Vector<?> dcps, boolean strict, int[] frameRate) {
        long length = 0L;
        for (Element elements : childrenNamed(event, "ElementList")) {
            for (Object object : elements.getChildren()) {
                Element element = (Element) object;
                if ("MainElement".equals(element.getName())) {
                    for (Object mainObject : element.getChildren()) {
                        Element main = (Element) mainObject;
                        int rate = readRate(textOf(main, "EditRate"));
                        long frames;
                        String duration = textOf(main, "Duration");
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
                                name = findDcpTitle(dcps, cplId);
                            }
                            row = new ScheduleRow(new SerialValue(elementId), name, (byte) 2, new EncodedText(cplId), null,
                                    frames / rate, rate, false, 0L, true);
                        } else if ("Pattern".equals(main.getName())) {
                            String frameRateText = textOf(main, "FrameRate");
                            rate = frameRateText == null ? 24 : readRate(frameRateText);
                            row = new ScheduleRow(new SerialValue(elementId), name == null ? (rate == 48 ? "Black 3D" : "Black") : name,
                                    (byte) 0, null, null, frames / 24L, 24, false, 0L, true);
                            rate = 24;
                        } else if (strict) {
                            throw new IllegalArgumentException("Unknown show element " + main.getName());
                        } else {
                            continue;
                        }
                        row.setTicks(frames * 1000L / rate);
                        rows.add(row);
                        frameRate[0] = rate;
                        length += row.getDuration();
                    }
                } else if ("AutomationCue".equals(element.getName())) {
                    Element action = findElement(element, "Action");
                    Element offset = findElement(element, "Offset");
                    long frames = offset == null || offset.getTextTrim().isEmpty() ? 0L : Long.parseLong(offset.getTextTrim());
                    boolean start = offset == null || !"End".equals(offset.getAttributeValue("Kind"));
                    ScheduleRow row = new ScheduleRow(null, action == null ? "" : action.getTextTrim(), (byte) 1, null, null, 0L, 0, true,
                            frames / Math.max(1, frameRate[0]), start);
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
    public static ShowInfo2 parseShowPlaylist(String xml, Database database, Vector<?> dcps, boolean strict) throws JDOMException, IOException {
        return parseCompositionPlaylist(xml, database, dcps, strict);
    }

    /** Same reading as parseCompositionPlaylist, for a show rendered from a server's list. */
    public static ShowInfo2 loadPlaylist(String xml, Database database, Vector<?> dcps, boolean strict) throws JDOMException, IOException {
        return parseCompositionPlaylist(xml, database, dcps, strict);
    }

    /**
     * Reads a show to be scheduled. The statuses are the rows the server knows: a composition of
     * the show that matches one of them by CPL id takes its duration and rate.
     */
    public static ShowInfo2 buildShowInfo(String xml, Database database, Vector<ScheduleRow> statuses, boolean strict) throws JDOMException, IOException {
        ShowInfo2 show = parseCompositionPlaylist(xml, database, null, strict);
        if (statuses != null) {
            long total = 0L;
            for (ScheduleRow row : show.getEntries()) {
                if (row.getKind() == 2 && row.getPayload() != null) {
                    for (ScheduleRow known : statuses) {
                        if (known.getPayload() != null && row.getPayload().equals(known.getPayload()) && row.getDuration() == 0L) {
                            row.setDuration(known.getDuration());
                        }
                    }
                }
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
    public static void importCompositionPlaylist(FTPClient client, String folder, String fileName, Composition2 composition) throws IOException, FTPException, JDOMException {
        byte[] content = client.get(fileName);
        Element root = newBuilder().build(new ByteArrayInputStream(content)).getRootElement();
        ArrayList<String> referenced = new ArrayList<String>();
        for (Object object : root.getDescendants(new ElementFilter("AssetList"))) {
            for (Object asset : ((Element) object).getChildren()) {
                String id = stripUrn(textOf((Element) asset, "Id"));
                if (id != null && !referenced.contains(id)) {
                    referenced.add(id);
                }
            }
        }
        ArrayList<String> present = new ArrayList<String>();
        FTPFile[] files = client.dirDetails(".");
        for (String id : referenced) {
            for (FTPFile file : files) {
                if (file.getName() != null && file.getName().toLowerCase().contains(id.toLowerCase())) {
                    present.add(id);
                    break;
                }
            }
        }
        composition.setIncluded(referenced);
        composition.setExcluded(present);
        composition.setPath(folder);
    }

    // ---- Playout logs ----

    /**
     * Reads an SMPTE log report (a LogReport of LogRecord elements, plain or signed) into the
     * played compositions: each CPLStart event gives an item dated by its time stamp, with the CPL
     * id, its title and the show playlist id. With withEnds, CPLEnd events are kept as well.
     */
    public static Playlist parsePlayoutLog(String xml, boolean withEnds) throws JDOMException, IOException {
        if (xml == null || xml.trim().isEmpty()) {
            return null;
        }
        Element root = parseXml(xml.trim()).getRootElement();
        ArrayList<ScheduledItem> items = new ArrayList<ScheduledItem>();
        int order = 0;
        for (Object object : root.getDescendants(new ElementFilter("LogRecord"))) {
            Element record = (Element) object;
            String subType = textOf(record, "EventSubType");
            if (subType == null) {
                subType = textOf(record, "EventType");
            }
            if (!"CPLStart".equals(subType) && !(withEnds && "CPLEnd".equals(subType))) {
                continue;
            }
            String stamp = textOf(record, "TimeStamp");
            String cplId = null;
            String splId = null;
            for (Object idObject : record.getDescendants(new ElementFilter("IDName"))) {
                Element idName = (Element) idObject;
                Element value = findElement(idName.getParentElement(), "IDValue");
                if (value == null) {
                    continue;
                }
                if ("CompositionID".equals(idName.getTextTrim()) || "CPLId".equals(idName.getTextTrim())) {
                    cplId = stripUrn(value.getTextTrim());
                } else if ("ShowPlaylistID".equals(idName.getTextTrim()) || "SPLId".equals(idName.getTextTrim())) {
                    splId = stripUrn(value.getTextTrim());
                }
            }
            String title = null;
            for (Object parameter : record.getDescendants(new ElementFilter("Parameter"))) {
                Element element = (Element) parameter;
                String name = textOf(element, "Name");
                if ("ContentTitleText".equals(name) || "AnnotationText".equals(name)) {
                    title = textOf(element, "Value");
                }
            }
            if (stamp == null || cplId == null) {
                continue;
            }
            items.add(new ScheduledItem(parseIsoDateTime(stamp), Integer.valueOf(order++), new EncodedText(cplId), title, splId));
        }
        String name = textOf(root, "ReportingDevice") != null ? textOf(findElement(root, "ReportingDevice"), "DeviceSerial") : null;
        return new Playlist(items, name);
    }

    /** A Christie log export: the SMPTE records up to the given date. */
    public static Playlist parseChristieLogs(String content, Date until) throws JDOMException, IOException {
        Playlist all = parsePlayoutLog(content, false);
        if (all == null || until == null) {
            return all;
        }
        ArrayList<ScheduledItem> kept = new ArrayList<ScheduledItem>();
        for (ScheduledItem item : all.getItems()) {
            if (item.getDate() == null || !item.getDate().after(until)) {
                kept.add(item);
            }
        }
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

    private static <T> T withConnection(Database database, Connection given, T fallback, Work<T> work) {
        Connection connection = given;
        try {
            if (connection == null) {
                connection = database.getConnection();
            }
            return work.run(connection);
        } catch (Exception e) {
            showError(e, null);
            return fallback;
        } finally {
            if (given == null && connection != null) {
                Database.closeConnection(connection);
            }
        }
    }

    private static <T> T withConnection(Database database, T fallback, Work<T> work) {
        return withConnection(database, null, fallback, work);
    }

    private static int update(Connection connection, String sql, Object... values) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
            bind(statement, values);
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
            return keys.next() ? keys.getInt(1) : -1;
        } finally {
            statement.close();
        }
    }

    private static void bind(PreparedStatement statement, Object... values) throws SQLException {
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value instanceof Date && !(value instanceof java.sql.Date) && !(value instanceof java.sql.Time)
                    && !(value instanceof Timestamp)) {
                statement.setTimestamp(i + 1, new Timestamp(((Date) value).getTime()));
            } else if (value instanceof Calendar) {
                statement.setTimestamp(i + 1, new Timestamp(((Calendar) value).getTimeInMillis()));
            } else {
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
            ResultSet result = statement.executeQuery();
            while (result.next()) {
                rows.add(reader.read(result));
            }
        } finally {
            statement.close();
        }
        return rows;
    }

    private static <T> T queryFirst(Connection connection, String sql, RowReader<T> reader, Object... values) throws Exception {
        ArrayList<T> rows = query(connection, sql, reader, values);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static boolean exists(Connection connection, String sql, Object... values) throws Exception {
        return queryFirst(connection, sql, new RowReader<Boolean>() {
            @Override
            public Boolean read(ResultSet row) {
                return Boolean.TRUE;
            }
        }, values) != null;
    }

    // ---- Key/value settings of the site (table parametrestms) ----

    private static String loadParam(Connection connection, String key) throws Exception {
        return queryFirst(connection, "SELECT valeur FROM parametrestms WHERE cle=?;", new RowReader<String>() {
            @Override
            public String read(ResultSet row) throws SQLException {
                return row.getString(1);
            }
        }, key);
    }

    private static void saveParam(Connection connection, String key, String value) throws Exception {
        if (update(connection, "UPDATE parametrestms SET valeur=? WHERE cle=?;", value, key) == 0) {
            update(connection, "INSERT INTO parametrestms (cle, valeur) VALUES (?, ?);", key, value);
        }
    }

    private static String loadParam(Database database, final String key) {
        return withConnection(database, (String) null, new Work<String>() {
            @Override
            public String run(Connection connection) throws Exception {
                return loadParam(connection, key);
            }
        });
    }

    private static boolean saveParam(Database database, final String key, final String value) {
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
        return value == null || value.isEmpty() ? null : new Date(Long.parseLong(value));
    }

    private static void saveDateParam(Database database, String key, Date date) {
        saveParam(database, key, date == null ? null : Long.toString(date.getTime()));
    }

    /**
     * Settings objects are stored as JSON of their plain fields (numbers, text, dates, flags and
     * lists or maps of those); links to windows, servers or other objects are not stored.
     */
    private static final Gson PLAIN_JSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            return !isPlainType(field.getDeclaredType());
        }

        @Override
        public boolean shouldSkipClass(Class<?> type) {
            return false;
        }
    }).serializeNulls().create();

    private static boolean isPlainType(java.lang.reflect.Type type) {
        if (type instanceof Class) {
            Class<?> c = (Class<?>) type;
            if (c.isArray()) {
                return isPlainType(c.getComponentType());
            }
            return c.isPrimitive() || c == String.class || Number.class.isAssignableFrom(c) && c.getName().startsWith("java.")
                    || c == Boolean.class || c == Character.class || c == Date.class || c.isEnum();
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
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
        return false;
    }

    private static <T> T loadJsonParam(Database database, String key, Class<T> type) {
        String json = loadParam(database, key);
        return json == null || json.isEmpty() ? null : PLAIN_JSON.fromJson(json, type);
    }

    private static void saveJsonParam(Database database, String key, Object value) {
        saveParam(database, key, value == null ? null : PLAIN_JSON.toJson(value));
    }

    // =============================================================================================
    // Hypervisor synchronisation state (single row of hypervisordata). Each flag tells whether a
    // kind of data is unchanged since it was last sent: the DAOs clear it (false) when they change
    // the data, the sync task sets it (true) before sending and clears it again when sending fails.
    // =============================================================================================

    private static void setFlag(Database database, Connection connection, final String column, final boolean value) {
        withConnection(database, connection, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                ensureHypervisorRow(c);
                update(c, "UPDATE hypervisordata SET " + column + " = ?;", value);
                return Boolean.TRUE;
            }
        });
    }

    private static void ensureHypervisorRow(Connection connection) throws Exception {
        if (!exists(connection, "SELECT 1 FROM hypervisordata;")) {
            update(connection, "INSERT INTO hypervisordata (projector, audioprocessor) VALUES (?, ?);", false, false);
        }
    }

    private static final String[] HYPERVISOR_FLAGS = {"cpl", "inventaire", "inventairekdm", "inventaireplaylists",
        "playlist", "playlistcontenus", "playlistcontenusmacros", "playlistcontenustriggers", "playlisttriggers",
        "schedule", "schedulecheckerror", "scheduleerror", "screen", "tmsinfos", "macro", "triggers", "automationbox",
        "categoriepack", "packheadofficeerror", "transfertcontenussiege", "projector", "audioprocessor"};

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
        setFlag(database, connection, "hypervisor", upToDate);
    }

    /** Sets every data flag at once (all unchanged, or all to be sent again). */
    public static void setAllFlags(Database database, final boolean unchanged) {
        withConnection(database, Boolean.FALSE, new Work<Boolean>() {
            @Override
            public Boolean run(Connection c) throws Exception {
                ensureHypervisorRow(c);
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
        setFlag(database, null, "senddcpinprogress", inProgress);
    }

    /** The synchronisation state row. */
    public static HypervisorRow getHypervisorData(Database database) {
        return withConnection(database, (HypervisorRow) null, new Work<HypervisorRow>() {
            @Override
            public HypervisorRow run(Connection c) throws Exception {
                ensureHypervisorRow(c);
                return queryFirst(c, "SELECT * FROM hypervisordata;", new RowReader<HypervisorRow>() {
                    @Override
                    public HypervisorRow read(ResultSet row) throws SQLException {
                        HypervisorRow data = new HypervisorRow();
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
        return PLAIN_JSON.fromJson("{}", type);
    }

    /** The cinema of this TMS, as saved by the assistant; a blank one before the first save. */
    public static TmsModelFacade loadCinema(Database database) {
        TmsModelFacade cinema = loadJsonParam(database, "cinema", TmsModelFacade.class);
        if (cinema == null) {
            cinema = new TmsModelFacade("0");
        }
        if (cinema.getImageBytes() != null && cinema.getImageBytes().length > 0) {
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
                if (cinema.getEnabled()) {
                    enabled.add(cinema);
                }
            }
        }
        return enabled;
    }

    /** Every remote cinema, in code order. */
    public static ArrayList<TabletWebServiceClient> loadDistantCinemas(Database database) {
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
                    c.setAutoCommit(false);
                    if (stored != null && removed != null) {
                        for (Integer index : removed) {
                            if (index != null && index >= 0 && index < stored.size()) {
                                String code = stored.get(index).getCode();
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
                            boolean isNew = (added != null && added.contains(Integer.valueOf(i))) || code == null || code.isEmpty()
                                    || !exists(c, "SELECT 1 FROM cinema WHERE codecinema=?;", code);
                            if (isNew) {
                                code = code == null || code.isEmpty() ? UUID.randomUUID().toString() : code;
                                cinema.setCode(code);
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
                    c.setAutoCommit(true);
                }
            }
        });
    }

    public static boolean isEcoModeActive(Database database) {
        return "true".equals(loadParam(database, "ecomode"));
    }

    public static void setEcoModeActive(Database database, boolean active) {
        saveParam(database, "ecomode", Boolean.toString(active));
    }

    /** The "active" switch of the main window (TMS in service). */
    public static void setActive(Database database, boolean active) {
        saveParam(database, "actif", Boolean.toString(active));
    }

    /** Turns on the automatic sending of the playout logs (the reminder settings of the cinema). */
    public static void setRepeatAll(Database database) {
        TmsModelFacade cinema = loadCinema(database);
        cinema.setLogAutomatic(true);
        updateCinema(database, cinema);
    }

    /** Reads config.properties again, for settings changed by another program. */
    public static void refreshSettings(Database database) {
        try {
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
        saveDateParam(database, "ftp.dernierenvoi." + login, new Date());
    }

    /** Start of the latest session in the schedules. */
    public static Date getLastSessionDate(Database database) {
        return withConnection(database, (Date) null, new Work<Date>() {
            @Override
            public Date run(Connection c) throws Exception {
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

    public static ArrayList<LogoSource> loadLogoSources(Database database) {
        String json = loadParam(database, "logos");
        ArrayList<LogoSource> logos = new ArrayList<LogoSource>();
        if (json != null && !json.isEmpty()) {
            for (LogoSource logo : PLAIN_JSON.fromJson(json, LogoSource[].class)) {
                logos.add(logo);
            }
        }
        return logos;
    }

    public static DashboardInfo loadDashboardInfo(Database database) {
        return loadJsonParam(database, "tableaudebord", DashboardInfo.class);
    }

    /** Counts of the main tables, as a state of the database. */
    public static DatabaseStatus loadStatus(Database database) {
        return withConnection(database, (DatabaseStatus) null, new Work<DatabaseStatus>() {
            @Override
            public DatabaseStatus run(Connection c) throws Exception {
                RowReader<Integer> count = new RowReader<Integer>() {
                    @Override
                    public Integer read(ResultSet row) throws SQLException {
                        return row.getInt(1);
                    }
                };
                DatabaseStatus status = new DatabaseStatus();
                status.setRoomCount(queryFirst(c, "SELECT COUNT(*) FROM salle;", count));
                status.setCplCount(queryFirst(c, "SELECT COUNT(*) FROM cpl;", count));
                status.setPlaylistCount(queryFirst(c, "SELECT COUNT(*) FROM playlist;", count));
                status.setScheduleCount(queryFirst(c, "SELECT COUNT(*) FROM schedule;", count));
                status.setLogCount(queryFirst(c, "SELECT COUNT(*) FROM logs;", count));
                status.setLastSessionDate(getLastSessionDate(database));
                return status;
            }
        });
    }

    // ---- Accounts of outside services ----

    public static WebSettings getWebConfiguration(Database database) {
        WebSettings settings = loadJsonParam(database, "web", WebSettings.class);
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

    public static SiteSettings loadSiteSettings(Database database) {
        return loadJsonParam(database, "site", SiteSettings.class);
    }

    /** Formats and languages proposed for DCPs. */
    public static FormatLanguage loadFormatsAndLanguagesConfig(Database database) {
        FormatLanguage config = new FormatLanguage();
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
        return json == null || json.isEmpty() ? null : MAIL_JSON.fromJson(json, MacroTriggerStore.class);
    }

    public static void saveServerFlow(Database database, MacroTriggerStore account) {
        saveParam(database, "kdm.boitemail", account == null ? null : MAIL_JSON.toJson(account));
    }

    private static final Gson MAIL_JSON = new Gson();

    /**
     * Gets a new OAuth access token with the refresh token of the account (Outlook accounts from
     * the Outlook authority, others from Google), then stores the account with the new token and
     * its expiry.
     */
    public static void refreshAccessToken(Database database, MacroTriggerStore account) throws IOException, JSONException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String url;
        params.add(new BasicNameValuePair("grant_type", "refresh_token"));
        params.add(new BasicNameValuePair("refresh_token", account.getDescription()));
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
            throw new IOException("No answer from " + url);
        }
        JSONObject json = new JSONObject(answer);
        account.setComment(json.getString("access_token"));
        if (json.has("refresh_token")) {
            account.setDescription(json.getString("refresh_token"));
        }
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.SECOND, json.optInt("expires_in", 3600));
        account.setUpdateDate(expiry);
        saveServerFlow(database, account);
    }

    // ---- Displays (afficheurs) ----

    public static MovieInfo getCinemaDisplayConfig(Database database) {
        MovieInfo settings = loadJsonParam(database, "afficheur.cinema", MovieInfo.class);
        return settings == null ? emptySettings(MovieInfo.class) : settings;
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
        ConnectionConfig config = json.isEmpty() ? emptySettings(ConnectionConfig.class) : PLAIN_JSON.fromJson(json, ConnectionConfig.class);
        config.setKey(roomNumber);
        return config;
    }

    public static void saveScreenDisplayConfig(Database database, ConnectionConfig config) {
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
        return withConnection(database, (String) null, new Work<String>() {
            @Override
            public String run(Connection c) throws Exception {
                return queryFirst(c, "SELECT configuration FROM " + table + " WHERE NumeroSalle=?;", new RowReader<String>() {
                    @Override
                    public String read(ResultSet row) throws SQLException {
                        String json = row.getString(1);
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
                if (update(c, "UPDATE " + table + " SET configuration=? WHERE NumeroSalle=?;", json, number) == 0) {
                    update(c, "INSERT INTO " + table + " (NumeroSalle, configuration) VALUES (?, ?);", number, json);
                }
                return Boolean.TRUE;
            }
        });
    }

}
