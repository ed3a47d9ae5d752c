package fr.ralvedor.tms.util;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Coded;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.io.File;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.SimpleLayout;

/**
 * Cette classe gère les logs pour l'application
 */

public final class LogManager {

    // Location of the log directory
    private static String logDirectory = System.getProperty("user.home") + File.separator + ".cdstms";

    // Date formatter for the log files
    final static DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");

    // Map to store the log objects
    private static HashMap<String, Logger> loggersByName = new HashMap<String, Logger>();

    // =============================================================================================================
    // Static definition of loggers
    // =============================================================================================================

    private static Logger dcpLogger;
    /**
     * Created inside logTaskAutomation itself rather than by a separate init method; it writes
     * taskAutomation.log at INFO.
     */
    private static Logger taskAutomationLogger;
    /**
     * Set either by initWebServiceLogger or from outside through setWebServiceLogger;
     * logWebService uses it as it stands and does no lazy setup of its own, so one of those two
     * must run first.
     */
    private static Logger webServiceLogger;
    /**
     * Runs at FINEST so every level a caller passes to logAutomation gets past the logger;
     * initAutomationLogger sets it up and writes a header of two SEVERE lines.
     */
    private static Logger automationLogger;
    /**
     * Main application log, named after the file name given to setupLogging or, when that has not
     * run, after logName. Unlike the other loggers it has package visibility and uses
     * SimpleMessageFormatter.
     */
    static Logger mainLogger;
    /**
     * Filled by initInventoryLogger on first use from either inventory error method.
     */
    private static Logger inventoryLogger;
    /**
     * Filled by the public initHypervisorDataLogger, which returns at once when this field is
     * already set.
     */
    private static Logger hypervisorDataLogger;
    private static Logger hypervisorRemoveContentLogger;
    private static Logger hypervisorKdmLogger;
    /**
     * Read once from ConfigSettings when the class loads, so later changes to that setting are not
     * seen while the JVM runs.
     */
    private static String ignoredLevels = ConfigSettings.getRoomLog();
    /**
     * Default main log name used by lazy initialisation when setupLogging has not run;
     * setupLogging replaces it with its argument, so any later re-creation of the main logger
     * reuses that name.
     */
    private static String logName = "TMS";
    /**
     * Per-file size limit in megabytes, read once at class load. Every FileHandler here gets 1024
     * * 1024 * fileSizeMb bytes and four files, so 5 gives 5242880 bytes per file and at most
     * about 20 MB per log. A value of 0 means no size limit in java.util.logging; the product is
     * an int, so from 2048 upward it turns negative and the FileHandler constructor throws
     * IllegalArgumentException.
     */
    private static int fileSizeMb = ConfigSettings.getLogSize();
    /**
     * Set up inline by logActionsEvents; writes TmsActionsEvents.log at INFO.
     */
    private static Logger actionsEventsLogger;
    /**
     * Set up inline by logTest; its records are written at SEVERE.
     */
    private static Logger testLogger;
    /**
     * Set up by initAdvertisingLogger, which both advertising methods call after their own handler
     * check.
     */
    private static Logger advertisingLogger;
    /**
     * Uses the name cenralmedia for both the Logger and its file.
     */
    private static Logger centralMediaLogger;
    /**
     * Set up inline by logUserAction; one line per user action, fields joined by " - ".
     */
    private static Logger usersActionsLogger;

    /**
     * Like the two fields below, set up on first use only when the field is null, not when its
     * handlers are missing, unlike most loggers in this class.
     */
    private static Logger weischerLogger;
    /**
     * Writes TmsWebServiceLogWeischer.log, a different file from weischerLogger's.
     */
    private static Logger weischerLogLogger;
    /**
     * Its Logger name, loggerWebServiceTrailerData, differs from the file name
     * TmsWebServiceTrailerData.log.
     */
    private static Logger trailerDataLogger;

    /**
     * Filled by initHypervisorSchedulerLogger; used by the scheduler info and error methods.
     */
    private static Logger hypervisorSchedulerLogger;

    /**
     * Filled by initHypervisorRetrievePackLogger; used by the pack retrieval info and error
     * methods.
     */
    private static Logger hypervisorRetrievePackLogger;

    /**
     * Filled by initHypervisorSendDcpLogger; used by the DCP sending info and error methods.
     */
    private static Logger hypervisorSendDcpLogger;

    /**
     * Filled by initHypervisorUserActionLogger; used by the user action info and error methods.
     */
    private static Logger hypervisorUserActionLogger;

    // =============================================================================================================
    // Public methods
    // =============================================================================================================

    // -------------------------------------------------------------------------------------------------------------
    // Usable logger methods
    // -------------------------------------------------------------------------------------------------------------

    /**
     * Initializes the logging system
     */
    public static void setupLogging(String logFileName) {
        // Stored first, so a later lazy re-creation of the main logger uses this name even if a
        // step further down fails.
        logName = logFileName;
        try {
            // Create the log directory if it doesnt exitsts
            File dir = new File(logDirectory);
            // File.mkdir creates only the last path element and reports failure by returning false
            // rather than throwing, so the outcome is checked through exists() below.
            if (!dir.exists()) {
                dir.mkdir();
            }

            // When the hidden folder still does not exist, logDirectory switches to a visible
            // cdstms folder in the same home. Every FileHandler opened afterwards uses the new
            // path, while loggers opened earlier keep writing to the first one.
            if (dir.exists() == false) {
                logDirectory = System.getProperty("user.home") + File.separator + "cdstms";
                dir = new File(logDirectory);
                if (!dir.exists()) {
                    dir.mkdir();
                }
            }
            // The directory has to exist before this point because FileHandler does not create
            // missing parent folders. The handler check stops a second call from adding another
            // FileHandler to the same named Logger.
            if (mainLogger == null || mainLogger.getHandlers() == null || mainLogger.getHandlers().length == 0)
                initMainLogger(logFileName);

            // Wrap the system print streams
            System.setOut(wrapPrintStream(System.out));
            // Each call wraps whatever stream is installed at that moment, so calling setupLogging
            // twice nests one wrapper inside another.
            System.setErr(wrapPrintStream(System.err));
            // Writes the start time in the JVM's default short date-time format, through the
            // stream installed just above.
            System.out.println(DateFormat.getInstance().format(Calendar.getInstance().getTime()));
        } catch (Exception e) {
            // Any exception stops setup at the failing step, possibly before the streams are
            // wrapped, and the caller receives nothing.
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Cette methode initialise le fichier de log pour les DCP
     */
    public static void initDcpLogger() {
        // Public and without a guard: Logger.getLogger returns the existing instance for a name
        // already used, so each direct call attaches one more FileHandler. logDcp calls it only
        // when no handler is attached.
        try {
            dcpLogger = Logger.getLogger("TmsDCP");
            // Opens the file in append mode. With a count of four and no generation placeholder in
            // the pattern, java.util.logging adds the generation number after a dot, so the files
            // on disk are TmsDCP.log.0 to TmsDCP.log.3, each up to the size limit.
            FileHandler fh = new FileHandler(logDirectory + File.separator + "TmsDCP.log", 1024 * 1024 * fileSizeMb, 4, true);
            fh.setFormatter(new LogFormatter());
            dcpLogger.addHandler(fh);

            // Without this, each record would also reach the root logger's handlers, which by
            // default include a console handler.
            dcpLogger.setUseParentHandlers(false);
            // INFO is also the level logDcp writes at, so all of its messages pass.
            dcpLogger.setLevel(Level.INFO);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Builds the same path that initWebServiceLogger gives its FileHandler, so the two must change
     * together. It uses the directory in effect at call time, which can change once during
     * setupLogging.
     */
    public static String getWebServiceLogFile() {
        return logDirectory + File.separator + "TmsWebService.log";

    }

    /**
     * Cette methode log dans le fichier des traces des DCP
     */
    public static void logDcp(String message) {
        try {
            // Re-initialises when the logger was never created or all of its handlers have been
            // removed; otherwise the existing file handler is reused.
            if (dcpLogger == null || dcpLogger.getHandlers() == null || dcpLogger.getHandlers().length == 0)
                initDcpLogger();

            dcpLogger.log(Level.INFO, message);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Cette methode log dans le fichier des traces de service web
     */
    public static void logWebService(String message) {
        try {
            // When webServiceLogger is still null the NullPointerException is caught below and
            // handed to handleException, and the message is not written anywhere.
            webServiceLogger.log(Level.INFO, message);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Set the web service logging object.
     */
    public static void setWebServiceLogger(Logger value) {
        // The supplied Logger replaces any earlier one, and initWebServiceLogger then leaves it in
        // place because it returns early on a non-null field.
        webServiceLogger = value;
    }

    /**
     * Cette methode log dans le fichier des traces d'hypervisor
     */
    public static void logHypervisorData(String message) {
        try {

            // Same lazy check as the other hypervisor methods; the first message creates
            // TmsHypervisorData.log.
            if (hypervisorDataLogger == null || hypervisorDataLogger.getHandlers() == null || hypervisorDataLogger.getHandlers().length == 0)
                initHypervisorDataLogger();

            hypervisorDataLogger.log(Level.INFO, message);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Cette methode log dans le fichier des erreurs d'hypervisor
     */
    public static void logHypervisorDataError(Exception exception) {
        try {
            // Shares the logger and file with logHypervisorData, so errors and ordinary traces are
            // interleaved in one file.
            if (hypervisorDataLogger == null || hypervisorDataLogger.getHandlers() == null || hypervisorDataLogger.getHandlers().length == 0)
                initHypervisorDataLogger();

            // For an exception whose toString is "java.io.IOException: closed" with two frames,
            // the record holds that line, two lines starting with a tab and "at", each ending in
            // CRLF, and one empty line. Only the exception's own frames are written. A null
            // exception throws here and goes to handleException.
            StringBuilder message = new StringBuilder();
            message.append(exception.toString()).append("\r\n");

            // Append the call stack.
            for (StackTraceElement element : exception.getStackTrace())
                message.append("\tat ").append(element.toString()).append("\r\n");
            message.append("\r\n");
            // WARNING is above the logger's INFO threshold, so error records pass wherever
            // ordinary traces do.
            hypervisorDataLogger.log(Level.WARNING, message.toString());
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Cette methode log dans le fichier des traces d'hypervisor
     */
    public static void logHypervisorScheduler(String message) {
        try {

            // The first scheduler message, info or error, creates TmsHypervisorScheduler.log
            // through initHypervisorSchedulerLogger.
            if (hypervisorSchedulerLogger == null || hypervisorSchedulerLogger.getHandlers() == null || hypervisorSchedulerLogger.getHandlers().length == 0)
                initHypervisorSchedulerLogger();

            hypervisorSchedulerLogger.log(Level.INFO, message);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Cette methode log dans le fichier des erreurs d'hypervisor
     */
    public static void logHypervisorSchedulerError(Exception exception) {
        try {
            // Shares TmsHypervisorScheduler.log with logHypervisorScheduler.
            if (hypervisorSchedulerLogger == null || hypervisorSchedulerLogger.getHandlers() == null || hypervisorSchedulerLogger.getHandlers().length == 0)
                initHypervisorSchedulerLogger();

            // Same layout as the other error methods: toString line, one tab-prefixed "at" line
            // per frame, then an empty line, all with CRLF endings.
            StringBuilder message = new StringBuilder();
            message.append(exception.toString()).append("\r\n");

            // Append the call stack.
            for (StackTraceElement element : exception.getStackTrace())
                message.append("\tat ").append(element.toString()).append("\r\n");
            message.append("\r\n");
            hypervisorSchedulerLogger.log(Level.WARNING, message.toString());
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Initializes the logger for hypervisor DCP sending
     */
    private static void initHypervisorSendDcpLogger() {

        // Returns at once when the field is set, so a direct second call attaches no second
        // FileHandler.
        if (hypervisorSendDcpLogger != null)
            return;
        try {
            // Logger.getLogger keeps one instance per name, so this field and any other lookup of
            // the same name refer to the same object.
            hypervisorSendDcpLogger = Logger.getLogger("TmsHypervisorSendDCP");
            // Same size limit, four-file rotation and append mode as every other file logger in
            // this class.
            FileHandler fh = new FileHandler(logDirectory + File.separator + "TmsHypervisorSendDCP.log", 1024 * 1024 * fileSizeMb, 4, true);
            fh.setFormatter(new LogFormatter());
            hypervisorSendDcpLogger.addHandler(fh);

            hypervisorSendDcpLogger.setUseParentHandlers(false);
            hypervisorSendDcpLogger.setLevel(Level.INFO);

        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Cette methode log dans le fichier des traces d'hypervisor
     */
    public static void logHypervisorSendDcp(String message) {
        try {

            // The first DCP sending message creates TmsHypervisorSendDCP.log.
            if (hypervisorSendDcpLogger == null || hypervisorSendDcpLogger.getHandlers() == null || hypervisorSendDcpLogger.getHandlers().length == 0)
                initHypervisorSendDcpLogger();

            hypervisorSendDcpLogger.log(Level.INFO, message);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Cette methode log dans le fichier des erreurs d'hypervisor
     */
    public static void logHypervisorSendDcpError(Exception exception) {
        try {
            // Writes to the same file as logHypervisorSendDcp, at WARNING.
            if (hypervisorSendDcpLogger == null || hypervisorSendDcpLogger.getHandlers() == null || hypervisorSendDcpLogger.getHandlers().length == 0)
                initHypervisorSendDcpLogger();

            // The message is built after the logger check so that a null exception fails inside
            // the try and reaches handleException.
            StringBuilder message = new StringBuilder();
            message.append(exception.toString()).append("\r\n");

            // Append the call stack.
            for (StackTraceElement element : exception.getStackTrace())
                message.append("\tat ").append(element.toString()).append("\r\n");
            message.append("\r\n");
            hypervisorSendDcpLogger.log(Level.WARNING, message.toString());
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Cette methode log dans le fichier des traces d'hypervisor
     */
    public static void logHypervisorRetrievePack(String message) {
        try {

            // The first pack retrieval message creates TmsHypervisorRetrievePack.log.
            if (hypervisorRetrievePackLogger == null || hypervisorRetrievePackLogger.getHandlers() == null || hypervisorRetrievePackLogger.getHandlers().length == 0)
                initHypervisorRetrievePackLogger();

            hypervisorRetrievePackLogger.log(Level.INFO, message);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Cette methode log dans le fichier des erreurs d'hypervisor
     */
    public static void logHypervisorRetrievePackError(Exception exception) {
        try {
            // Shares the pack retrieval file with the info method.
            if (hypervisorRetrievePackLogger == null || hypervisorRetrievePackLogger.getHandlers() == null || hypervisorRetrievePackLogger.getHandlers().length == 0)
                initHypervisorRetrievePackLogger();

            // Each frame adds one tab-prefixed line; an exception with no frames gives only its
            // toString line and the blank line.
            StringBuilder message = new StringBuilder();
            message.append(exception.toString()).append("\r\n");

            // Append the call stack.
            for (StackTraceElement element : exception.getStackTrace())
                message.append("\tat ").append(element.toString()).append("\r\n");
            message.append("\r\n");
            hypervisorRetrievePackLogger.log(Level.WARNING, message.toString());
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Get the log directory as a string.
     */
    public static String getLogDirectory() {
        // Returns the directory in effect now; its value can change once, during setupLogging, if
        // the hidden folder cannot be created.
        return logDirectory;
    }

    /**
     * Initializes the logging system for each room
     */
    public static void initLoggers(ArrayList<Salle> salles) {
        try {
            // Each room gets a Logger named after its host and a file named host.log in the log
            // directory. Calling this again for the same host adds a further FileHandler to that
            // Logger and puts the same instance back in the map. An empty list does nothing.
            for (Salle salle : salles) {
                String hostname = salle.getHost();
                Logger logger = Logger.getLogger(hostname);
                // The host string goes straight into the file path, so it has to be usable as a
                // file name.
                FileHandler fh = new FileHandler(logDirectory + File.separator + hostname + ".log", 1024 * 1024 * fileSizeMb, 4, true);
                fh.setFormatter(new LogFormatter());
                logger.addHandler(fh);

                logger.setUseParentHandlers(false);
                // Level.parse accepts a level name such as INFO or an integer value. An unknown
                // string throws IllegalArgumentException, which ends the loop: this room keeps its
                // handler but gets no map entry, and later rooms are not set up.
                logger.setLevel(Level.parse(ConfigSettings.getLogLevel()));
                // Logged at INFO, so it appears only when the configured level is INFO or finer.
                logger.info("Initialisation du log");
                // This map entry is what logNamed and logNamedWithLevel look up by host.
                loggersByName.put(hostname, logger);

            }

        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Cette methode log dans le fichier des traces d'automation
     */
    public static void logTaskAutomation(String message) {
        try {
            if (taskAutomationLogger == null || taskAutomationLogger.getHandlers() == null || taskAutomationLogger.getHandlers().length == 0) {
                // This inner catch lets the log call below still run after a setup failure. The
                // logger is already assigned, and since setUseParentHandlers(false) has not been
                // reached, the record goes to the parent handlers instead of a file.
                try {
                    taskAutomationLogger = Logger.getLogger("taskAutomation");
                    FileHandler fh = new FileHandler(logDirectory + File.separator + "taskAutomation.log", 1024 * 1024 * fileSizeMb, 4, true);
                    fh.setFormatter(new LogFormatter());
                    taskAutomationLogger.addHandler(fh);

                    taskAutomationLogger.setUseParentHandlers(false);
                    taskAutomationLogger.setLevel(Level.INFO);
                } catch (Exception e) {
                    HypervisorDao.handleException(e, null, false, null);
                }
            }
            // An outer failure here, such as a null logger, is caught separately from the setup
            // failure above.
            taskAutomationLogger.log(Level.INFO, message);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Initialize the logger for the advertising module
     */
    private static void initAdvertisingLogger() {
        // Private and reached only from the two advertising methods after their handler check,
        // which keeps one FileHandler per logger.
        try {
            advertisingLogger = Logger.getLogger("advertising");
            FileHandler fh = new FileHandler(logDirectory + File.separator + "advertising.log", 1024 * 1024 * fileSizeMb, 4, true);
            fh.setFormatter(new LogFormatter());
            advertisingLogger.addHandler(fh);
            advertisingLogger.setUseParentHandlers(false);
            advertisingLogger.setLevel(Level.INFO);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Write information on the log file
     */
    public static void logAdvertising(String message) {
        try {
            // The first advertising message, info or error, creates advertising.log.
            if (advertisingLogger == null || advertisingLogger.getHandlers() == null || advertisingLogger.getHandlers().length == 0)
                initAdvertisingLogger();

            advertisingLogger.log(Level.INFO, message);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Cette methode log dans le fichier des erreurs de pub
     */
    public static void logAdvertisingError(Exception exception) {
        try {

            // Shares advertising.log with logAdvertising.
            if (advertisingLogger == null || advertisingLogger.getHandlers() == null || advertisingLogger.getHandlers().length == 0)
                initAdvertisingLogger();

            // Written at WARNING with the same tab-prefixed stack layout as the hypervisor error
            // methods.
            StringBuilder message = new StringBuilder();
            message.append(exception.toString()).append("\r\n");

            // Append the call stack.
            for (StackTraceElement element : exception.getStackTrace())
                message.append("\tat ").append(element.toString()).append("\r\n");
            message.append("\r\n");
            advertisingLogger.log(Level.WARNING, message.toString());
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Cette methode log dans le fichier de CentralMedia
     */
    public static void logCentralMedia(String message) {
        try {

            // Setup is inline, as in logTaskAutomation: the inner catch still lets the message be
            // passed to the logger.
            if (centralMediaLogger == null || centralMediaLogger.getHandlers() == null || centralMediaLogger.getHandlers().length == 0) {
                try {
                    // Logger name and file name match each other exactly.
                    centralMediaLogger = Logger.getLogger("cenralmedia");
                    FileHandler fh = new FileHandler(logDirectory + File.separator + "cenralmedia.log", 1024 * 1024 * fileSizeMb, 4, true);
                    fh.setFormatter(new LogFormatter());
                    centralMediaLogger.addHandler(fh);

                    centralMediaLogger.setUseParentHandlers(false);
                    centralMediaLogger.setLevel(Level.INFO);
                } catch (Exception e) {
                    HypervisorDao.handleException(e, null, false, null);
                }
            }
            centralMediaLogger.log(Level.INFO, message);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Writes the log for a given hostname
     */
    public static void logNamed(String host, String message, String... params) {
        try {
            // Only hosts registered by initLoggers are logged; a host missing from the map is
            // skipped with no message and no error.
            Logger logger = loggersByName.get(host);
            if (logger != null) {
                // Re-attaches the room's file when its handlers were removed. The level and
                // parent-handler setting from initLoggers stay as they were.
                if (logger.getHandlers() == null || logger.getHandlers().length == 0) {
                    FileHandler fh = new FileHandler(logDirectory + File.separator + host + ".log", 1024 * 1024 * fileSizeMb, 4, true);
                    fh.setFormatter(new LogFormatter());
                    logger.addHandler(fh);

                }
                // The caller's text and the joined params go in as parameters of the fixed
                // "{0}{1}" pattern, so braces or apostrophes in them are never read as
                // MessageFormat syntax. With message = "Start" and params "a", "b", the parameters are
                // "Start " and the params joined by TextUtils.join with a single space.
                logger.log(Level.INFO, "{0}{1}", new Object[] { message + " ", TextUtils.join(" ", params) });
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Writes the log for a given hostname
     */
    public static void logNamedWithLevel(String host, String message, Level level, String... params) {
        try {
            // Unlike logNamed there is no null check: a host missing from the map throws a
            // NullPointerException on the next line, which the catch passes to handleException.
            Logger logger = loggersByName.get(host);

            if (logger.getHandlers() == null || logger.getHandlers().length == 0) {
                FileHandler fh = new FileHandler(logDirectory + File.separator + host + ".log", 1024 * 1024 * fileSizeMb, 4, true);
                fh.setFormatter(new LogFormatter());
                logger.addHandler(fh);

            }
            // The caller's level is compared with the room logger's configured level, so FINE is
            // dropped when the configuration says INFO, while SEVERE always passes.
            logger.log(level, "{0}{1}", new Object[] { message + " ", TextUtils.join(" ", params) });
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Print a text to the console with a timestamp
     */
    public static void printWithTimestamp(String text) {
        // Goes through System.out, which after setupLogging is the wrapped stream rather than the
        // raw console.
        System.out.println(getTimestamp() + " " + text);
    }

    /**
     * Get the current timestamp
     */
    public static String getTimestamp() {
        // SimpleDateFormat keeps internal state while formatting, so concurrent callers are
        // serialised on the shared instance. The text has two-digit day and month, a four-digit
        // year, 24-hour time and three-digit milliseconds, separated as in the pattern.
        synchronized (dateFormat) {
            return dateFormat.format(Calendar.getInstance().getTime());
        }
    }

    /**
     * Opens the main log as name.log in the current log directory. It is called from setupLogging
     * with the caller's name and from the lazy checks with logName.
     */
    private static void initMainLogger(String name) {
        try {
            mainLogger = Logger.getLogger(name);
            FileHandler fh = new FileHandler(logDirectory + File.separator + name + ".log", 1024 * 1024 * fileSizeMb, 4, true);
            // The main log uses SimpleMessageFormatter, while every other java.util.logging file
            // here uses LogFormatter.
            fh.setFormatter(new SimpleMessageFormatter());
            mainLogger.addHandler(fh);

            mainLogger.setUseParentHandlers(false);
            // An unknown configured level throws here after the handler is already attached, so
            // the logger keeps its file but runs at its default level.
            mainLogger.setLevel(Level.parse(ConfigSettings.getLogLevel()));
        } catch (Exception e) {
            // Failures only print a fixed line to the console; handleException is not called on
            // this path.
            System.out.println("ERREUR INITIALISATION DES LOGS " + name);
        }
    }

    /**
     * Writes one record to the main log at the caller's level: a timestamp, then the optional
     * message, then the optional exception with its frames.
     */
    public static void logMainWithLevel(Exception exception, String message, Level level, int code) {
        try {
            // Lazy re-creation uses logName, the name from the last setupLogging call or the
            // default.
            if (mainLogger == null || mainLogger.getHandlers() == null || mainLogger.getHandlers().length == 0)
                initMainLogger(logName);

            boolean logOk = true;
            if (ignoredLevels.length() > 2) {
                String[] levels = ignoredLevels.split(",");
                for (String levelIgnored : levels)
                    if (levelIgnored.equals(Integer.toString(code))) {
                        logOk = false;
                        break;
                    }
            } else if (ignoredLevels.equals(Integer.toString(code))) {
                logOk = false;
            }
            if (true) {
                // With message "Disk full" and no exception the record is the timestamp, " - ",
                // "Disk full" and CRLF. An exception adds its toString line and one tab-prefixed
                // "at" line per frame. With both null only the timestamp and dash remain.
                StringBuilder builder = new StringBuilder();
                // Append the timestamp.
                builder.append(getTimestamp() + " - ");

                if (message != null) {
                    builder.append(message + "\r\n");
                }

                // Append the exception to log.
                if (exception != null) {
                    builder.append(exception.toString() + "\r\n");
                    // Append the call stack.
                    for (StackTraceElement element : exception.getStackTrace())
                        builder.append("\tat ").append(element.toString()).append("\r\n");
                }

                // mainLogger's level, parsed from configuration, decides whether a record at this
                // level is written.
                mainLogger.log(level, builder.toString());
            }
        } catch (Exception e) {
            // Any failure, including one inside the timestamp or the logger, only prints a fixed
            // console line.
            System.out.println("ERREUR DE LOG TMS");
        }

    }

    /**
     * Writes an error message to the main log.
     */
    public static void logError(String message) {
        // Always SEVERE with code 0 and no exception.
        logMainWithLevel(null, message, Level.SEVERE, 0);
    }

    /**
     * Writes an exception and an optional message to the main log.
     */
    public static void logError(Exception exception, String message) {
        // Always SEVERE with code 0; either argument may be null, as logMainWithLevel checks both.
        logMainWithLevel(exception, message, Level.SEVERE, 0);
    }

    /**
     * Same layout as logMainWithLevel without an exception part, always at INFO, so it is written
     * only when the configured main level is INFO or finer.
     */
    public static void logMainInfo(String message) {
        try {
            if (mainLogger == null || mainLogger.getHandlers() == null || mainLogger.getHandlers().length == 0)
                initMainLogger(logName);

            StringBuilder builder = new StringBuilder();
            // Append the timestamp.
            builder.append(getTimestamp() + " - ");

            if (message != null) {
                builder.append(message + "\r\n");
            }

            // A null message gives a record holding only the timestamp and " - ".
            mainLogger.log(Level.INFO, builder.toString());

        } catch (Exception e) {
            System.out.println("ERREUR DE LOG TMS");
        }

    }

    // -------------------------------------------------------------------------------------------------------------
    // Internal initialization methods
    // -------------------------------------------------------------------------------------------------------------

    /**
     * Initializes the logging system for automation
     */
    public static void initAutomationLogger() {
        // Public and without a guard, like initDcpLogger: each direct call adds another
        // FileHandler and writes the header again. logAutomation and logAutomationError call it
        // only when no handler is attached.
        try {
            automationLogger = Logger.getLogger("TmsAutomation");
            FileHandler fh = new FileHandler(logDirectory + File.separator + "TmsAutomation.log", 1024 * 1024 * fileSizeMb, 4, true);
            fh.setFormatter(new LogFormatter());
            automationLogger.addHandler(fh);

            automationLogger.setUseParentHandlers(false);
            // FINEST lets every caller-chosen level in logAutomation through to the file handler.
            automationLogger.setLevel(Level.FINEST);

            // Both header lines use SEVERE, the highest standard level, so they pass whatever
            // level the handler applies.
            automationLogger.log(Level.SEVERE, "------------------------------------------------------------");
            // The one-parameter log overload fills {0} with the current time in the JVM's default
            // short date-time format.
            automationLogger.log(Level.SEVERE, "Initialisation des logs pilotage {0}\r\n", DateFormat.getInstance().format(Calendar.getInstance().getTime()));
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Either argument may be null: text is written first when present, then the exception and its
     * frames, and a blank line always ends the record.
     */
    public static void logAutomationError(Exception exception, String text) {
        try {
            if (automationLogger == null || automationLogger.getHandlers() == null || automationLogger.getHandlers().length == 0)
                initAutomationLogger();

            StringBuilder message = new StringBuilder();
            if (text != null)
                message.append(text + "\r\n");

            // Append the exception to log.
            if (exception != null) {
                message.append(exception.toString() + "\r\n");
                // Append the call stack.
                for (StackTraceElement element : exception.getStackTrace())
                    message.append("\tat ").append(element.toString()).append("\r\n");
            }
            message.append("\r\n");
            // Logged at INFO, the same level as ordinary automation traces.
            automationLogger.log(Level.INFO, message.toString());
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Private and without a guard; both inventory methods reach it only through their handler
     * check.
     */
    private static void initInventoryLogger() {
        try {
            inventoryLogger = Logger.getLogger("TmsInventory");
            FileHandler fh = new FileHandler(logDirectory + File.separator + "TmsInventory.log", 1024 * 1024 * fileSizeMb, 4, true);
            fh.setFormatter(new LogFormatter());
            inventoryLogger.addHandler(fh);

            inventoryLogger.setUseParentHandlers(false);
            inventoryLogger.setLevel(Level.INFO);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Logs an exception to the inventory log.
     */
    public static void logInventoryError(Exception exception) {
        // Same record as logInventoryErrorWithMessage with no leading text.
        logInventoryErrorWithMessage(exception, null);
    }

    /**
     * Logs an exception to the inventory log with a prepended message.
     */
    public static void logInventoryErrorWithMessage(Exception exception, String text) {
        try {
            if (inventoryLogger == null || inventoryLogger.getHandlers() == null || inventoryLogger.getHandlers().length == 0)
                initInventoryLogger();

            // With text "Scan failed" and an exception, the record is that text, the exception
            // line, its frames and a blank line, each ending in CRLF.
            StringBuilder message = new StringBuilder();
            if (text != null)
                message.append(text + "\r\n");

            // Append the exception to log.
            if (exception != null) {
                message.append(exception.toString() + "\r\n");
                // Append the call stack.
                for (StackTraceElement element : exception.getStackTrace())
                    message.append("\tat ").append(element.toString()).append("\r\n");
            }
            message.append("\r\n");
            // Logged at INFO on a logger whose threshold is INFO.
            inventoryLogger.log(Level.INFO, message.toString());
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Write on automation log
     */
    public static void logAutomation(String source, String message, Level level, String... params) {
        try {
            // The first automation message triggers initAutomationLogger, so the header lines come
            // before it in the file.
            if (automationLogger == null || automationLogger.getHandlers() == null || automationLogger.getHandlers().length == 0) {
                initAutomationLogger();
            }
            // source and message become one parameter, "source : message ", followed by the joined params. For
            // example, source "Room1" and message "start" give "Room1 : start ".
            automationLogger.log(level, "{0}{1}", new Object[] { source + " : " + message + " ", TextUtils.join(" ", params) });
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    public static void logActionsEvents(Exception exception, String text) {
        try {
            // Inline setup, with the same inner catch pattern as logTaskAutomation.
            if (actionsEventsLogger == null || actionsEventsLogger.getHandlers() == null || actionsEventsLogger.getHandlers().length == 0) {
                try {
                    actionsEventsLogger = Logger.getLogger("TmsActionsEvents");
                    FileHandler fh = new FileHandler(logDirectory + File.separator + "TmsActionsEvents.log", 1024 * 1024 * fileSizeMb, 4, true);
                    fh.setFormatter(new LogFormatter());
                    actionsEventsLogger.addHandler(fh);

                    actionsEventsLogger.setUseParentHandlers(false);
                    actionsEventsLogger.setLevel(Level.INFO);
                } catch (Exception e) {
                    HypervisorDao.handleException(e, null, false, null);
                }
            }

            // The record is the text plus CRLF; a null text gives an empty record.
            StringBuilder message = new StringBuilder();
            if (text != null)
                message.append(text + "\r\n");
            actionsEventsLogger.log(Level.INFO, message.toString());
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Used only by setupLogging, for System.out and System.err.
     */
    private static PrintStream wrapPrintStream(PrintStream old) {
        return new LoggerPrintStream(old);
    }

    /**
     * Returns at once when a logger is already set, including one supplied through
     * setWebServiceLogger, so that logger is never replaced here.
     */
    public static void initWebServiceLogger() {
        if (webServiceLogger != null)
            return;
        try {
            webServiceLogger = Logger.getLogger("TmsWebService");
            // Same path as getWebServiceLogFile returns.
            FileHandler fh = new FileHandler(logDirectory + File.separator + "TmsWebService.log", 1024 * 1024 * fileSizeMb, 4, true);
            fh.setFormatter(new LogFormatter());
            webServiceLogger.addHandler(fh);

            webServiceLogger.setUseParentHandlers(false);
            webServiceLogger.setLevel(Level.INFO);

        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Public, unlike the other hypervisor init methods, with the same early return on a set field.
     */
    public static void initHypervisorDataLogger() {

        if (hypervisorDataLogger != null)
            return;
        try {
            hypervisorDataLogger = Logger.getLogger("TmsHypervisorData");
            FileHandler fh = new FileHandler(logDirectory + File.separator + "TmsHypervisorData.log", 1024 * 1024 * fileSizeMb, 4, true);
            fh.setFormatter(new LogFormatter());
            hypervisorDataLogger.addHandler(fh);

            hypervisorDataLogger.setUseParentHandlers(false);
            hypervisorDataLogger.setLevel(Level.INFO);

        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Private and guarded; reached from the two scheduler log methods.
     */
    private static void initHypervisorSchedulerLogger() {
        if (hypervisorSchedulerLogger != null)
            return;
        try {
            hypervisorSchedulerLogger = Logger.getLogger("TmsHypervisorScheduler");
            FileHandler fh = new FileHandler(logDirectory + File.separator + "TmsHypervisorScheduler.log", 1024 * 1024 * fileSizeMb, 4, true);
            fh.setFormatter(new LogFormatter());
            hypervisorSchedulerLogger.addHandler(fh);

            hypervisorSchedulerLogger.setUseParentHandlers(false);
            hypervisorSchedulerLogger.setLevel(Level.INFO);

        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Initializes the logger for hypervisor pack retrieval
     */
    private static void initHypervisorRetrievePackLogger() {

        // Returns early so the lazy checks in both pack retrieval methods cannot stack handlers on
        // a logger that already exists.
        if (hypervisorRetrievePackLogger != null)
            return;
        try {
            hypervisorRetrievePackLogger = Logger.getLogger("TmsHypervisorRetrievePack");
            FileHandler fh = new FileHandler(logDirectory + File.separator + "TmsHypervisorRetrievePack.log", 1024 * 1024 * fileSizeMb, 4, true);
            fh.setFormatter(new LogFormatter());
            hypervisorRetrievePackLogger.addHandler(fh);

            hypervisorRetrievePackLogger.setUseParentHandlers(false);
            hypervisorRetrievePackLogger.setLevel(Level.INFO);

        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Writes a timestamped record at SEVERE to TmsTEST.log, so it passes the logger's INFO
     * threshold.
     */
    public static void logTest(String message) {
        try {
            if (testLogger == null || testLogger.getHandlers() == null || testLogger.getHandlers().length == 0) {
                try {
                    testLogger = Logger.getLogger("TmsTEST");
                    FileHandler fh = new FileHandler(logDirectory + File.separator + "TmsTEST.log", 1024 * 1024 * fileSizeMb, 4, true);
                    fh.setFormatter(new LogFormatter());
                    testLogger.addHandler(fh);

                    testLogger.setUseParentHandlers(false);
                    testLogger.setLevel(Level.INFO);
                } catch (Exception e) {
                    HypervisorDao.handleException(e, null, false, null);
                }
            }

            // Same timestamp, dash and CRLF layout as logMainInfo.
            StringBuilder builder = new StringBuilder();
            // Append the timestamp.
            builder.append(getTimestamp() + " - ");

            if (message != null) {
                builder.append(message + "\r\n");
            }

            testLogger.log(Level.SEVERE, builder.toString());

        } catch (Exception e) {
            // As in the main log methods, a failure only prints a fixed console line.
            System.out.println("ERREUR DE LOG TMS");
        }

    }

    /**
     * Writes one INFO line for a user action with six fields joined by " - ". A null account
     * throws while building the line, and the catch hands the exception to handleException.
     */
    public static void logUserAction(String action, UserAccount account, String prestationProfileCode, String title, String details) {
        try {
            if (usersActionsLogger == null || usersActionsLogger.getHandlers() == null || usersActionsLogger.getHandlers().length == 0) {
                try {
                    usersActionsLogger = Logger.getLogger("UsersActions");
                    FileHandler fh = new FileHandler(logDirectory + File.separator + "UsersActions.log", 1024 * 1024 * fileSizeMb, 4, true);
                    fh.setFormatter(new LogFormatter());
                    usersActionsLogger.addHandler(fh);

                    usersActionsLogger.setUseParentHandlers(false);
                    usersActionsLogger.setLevel(Level.INFO);
                } catch (Exception e) {
                    HypervisorDao.handleException(e, null, false, null);
                }
            }

            StringBuilder builder = new StringBuilder();
            // Action "EDIT", login "user1", no matching profile on an admin account, code "P1",
            // title "Show" and details "x" give "EDIT - user1 - Admin - P1 - Show - x".
            builder.append(action).append(" - ");
            builder.append(account.getLogin()).append(" - ");
            // Label chosen in this order: the name of the profile found for the code, then Admin,
            // then CDS for a service account, then No profile.
            Coded profil = account.getProfileByName(prestationProfileCode);
            if (profil != null)
                builder.append(profil.getName()).append(" - ");
            else if (account.isAdmin())
                builder.append("Admin").append(" - ");
            else if (account.isService())
                builder.append("CDS").append(" - ");
            else
                builder.append("No profile").append(" - ");
            // The raw code is written even when its profile name was found, so both appear; a null
            // code, title or details is written as "null".
            builder.append(prestationProfileCode).append(" - ");
            builder.append(title).append(" - ");
            builder.append(details);

            usersActionsLogger.log(Level.INFO, builder.toString());

        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Routes a fixed list of log4j loggers into one shared rolling file, CDM_APACHE.log in the log
     * directory. It uses getLogDirectory at call time, so calling it after setupLogging puts the
     * file in the chosen directory.
     */
    public static void configureApacheLogging() {
        try {
            // RollingFileAppender opens the file when it is constructed; the SimpleLayout given
            // here is replaced by ThreadLogLayout two lines below.
            RollingFileAppender appender = new RollingFileAppender(new SimpleLayout(), LogManager.getLogDirectory() + File.separator + "CDM_APACHE.log");
            // Up to 20 MB in the live file plus five archives, so about 120 MB on disk at most.
            appender.setMaxFileSize("20MB");
            appender.setMaxBackupIndex(5); // 5 versions d'archive
            appender.setLayout(new ThreadLogLayout());

            // Each logger gets the same three steps: its appenders are removed, its level set to
            // FATAL so only fatal events are kept, and the shared appender attached. log4j
            // additivity is left at its default, so those events still reach ancestor loggers'
            // appenders as well.
            org.apache.log4j.Logger HTTP_FULL_LOGGER = org.apache.log4j.Logger.getLogger("org.apache.commons.httpclient.HttpConnection");
            HTTP_FULL_LOGGER.removeAllAppenders();
            HTTP_FULL_LOGGER.setLevel(org.apache.log4j.Level.FATAL);
            HTTP_FULL_LOGGER.addAppender(appender);

            org.apache.log4j.Logger HTTP_FULL_LOGGER_1 = org.apache.log4j.Logger.getLogger("org.apache.*");
            HTTP_FULL_LOGGER_1.removeAllAppenders();
            HTTP_FULL_LOGGER_1.setLevel(org.apache.log4j.Level.FATAL);
            HTTP_FULL_LOGGER_1.addAppender(appender);

            org.apache.log4j.Logger HTTP_FULL_LOGGER_2 = org.apache.log4j.Logger.getLogger("org.apache.commons.httpclient.HttpParser");
            HTTP_FULL_LOGGER_2.removeAllAppenders();
            HTTP_FULL_LOGGER_2.setLevel(org.apache.log4j.Level.FATAL);
            HTTP_FULL_LOGGER_2.addAppender(appender);

            org.apache.log4j.Logger HTTP_FULL_LOGGER_3 = org.apache.log4j.Logger
                    .getLogger("org.apache.commons.httpclient.MultiThreadedHttpConnectionManager");
            HTTP_FULL_LOGGER_3.removeAllAppenders();
            HTTP_FULL_LOGGER_3.setLevel(org.apache.log4j.Level.FATAL);
            HTTP_FULL_LOGGER_3.addAppender(appender);

            org.apache.log4j.Logger HTTP_FULL_LOGGER_4 = org.apache.log4j.Logger
                    .getLogger("org.apache.axis2.transport.http.CommonsHTTPTransportSender");
            HTTP_FULL_LOGGER_4.removeAllAppenders();
            HTTP_FULL_LOGGER_4.setLevel(org.apache.log4j.Level.FATAL);
            HTTP_FULL_LOGGER_4.addAppender(appender);

            org.apache.log4j.Logger HTTP_FULL_LOGGER_5 = org.apache.log4j.Logger
                    .getLogger("org.apache.commons.httpclient.methods.EntityEnclosingMethod");
            HTTP_FULL_LOGGER_5.removeAllAppenders();
            HTTP_FULL_LOGGER_5.setLevel(org.apache.log4j.Level.FATAL);
            HTTP_FULL_LOGGER_5.addAppender(appender);

            org.apache.log4j.Logger HTTP_FULL_LOGGER_6 = org.apache.log4j.Logger.getLogger("org.apache.axiom.om.impl.MTOMXMLStreamWriter");
            HTTP_FULL_LOGGER_6.removeAllAppenders();
            HTTP_FULL_LOGGER_6.setLevel(org.apache.log4j.Level.FATAL);
            HTTP_FULL_LOGGER_6.addAppender(appender);

            org.apache.log4j.Logger LOG4J_LOGGER_3 = org.apache.log4j.Logger.getLogger("org.apache.axiom.*");
            LOG4J_LOGGER_3.removeAllAppenders();
            LOG4J_LOGGER_3.setLevel(org.apache.log4j.Level.FATAL);
            LOG4J_LOGGER_3.addAppender(appender);

            org.apache.log4j.Logger HTTP_LOGGER = org.apache.log4j.Logger.getLogger("org.apache.axis2.transport.http.SOAPMessageFormatter");
            HTTP_LOGGER.removeAllAppenders();
            HTTP_LOGGER.setLevel(org.apache.log4j.Level.FATAL);
            HTTP_LOGGER.addAppender(appender);

            // The wire loggers have plain names outside the org.apache tree, so each is configured
            // by its exact name.
            org.apache.log4j.Logger HTTP_FULL_LOGGER_7 = org.apache.log4j.Logger.getLogger("httpclient.wire.content");
            HTTP_FULL_LOGGER_7.removeAllAppenders();
            HTTP_FULL_LOGGER_7.setLevel(org.apache.log4j.Level.FATAL);
            HTTP_FULL_LOGGER_7.addAppender(appender);

            org.apache.log4j.Logger axisEnginePhase = org.apache.log4j.Logger.getLogger("org.apache.axis2.engine.Phase");
            axisEnginePhase.removeAllAppenders();
            axisEnginePhase.setLevel(org.apache.log4j.Level.FATAL);
            axisEnginePhase.addAppender(appender);

            org.apache.log4j.Logger axisStAxMtomWriter = org.apache.log4j.Logger.getLogger("org.apache.axiom.om.impl.builder.StAXOMBuilder");
            axisStAxMtomWriter.removeAllAppenders();
            axisStAxMtomWriter.setLevel(org.apache.log4j.Level.FATAL);
            axisStAxMtomWriter.addAppender(appender);

            org.apache.log4j.Logger axisOMXMLStreamReader = org.apache.log4j.Logger.getLogger("org.apache.axiom.soap.impl.builder.StAXSOAPModelBuilder");
            axisOMXMLStreamReader.removeAllAppenders();
            axisOMXMLStreamReader.setLevel(org.apache.log4j.Level.FATAL);
            axisOMXMLStreamReader.addAppender(appender);

            org.apache.log4j.Logger HttpMethodBase = org.apache.log4j.Logger.getLogger("org.apache.commons.httpclient.HttpMethodBase");
            HttpMethodBase.removeAllAppenders();
            HttpMethodBase.setLevel(org.apache.log4j.Level.FATAL);
            HttpMethodBase.addAppender(appender);

            org.apache.log4j.Logger axisService = org.apache.log4j.Logger.getLogger("org.apache.axis2.description.AxisService");
            axisService.removeAllAppenders();
            axisService.setLevel(org.apache.log4j.Level.FATAL);
            axisService.addAppender(appender);

            org.apache.log4j.Logger axisOptions = org.apache.log4j.Logger.getLogger("org.apache.axis2.client.Options");
            axisOptions.removeAllAppenders();
            axisOptions.setLevel(org.apache.log4j.Level.FATAL);
            axisOptions.addAppender(appender);

            org.apache.log4j.Logger axisMessageContext = org.apache.log4j.Logger.getLogger("org.apache.axis2.context.MessageContext");
            axisMessageContext.removeAllAppenders();
            axisMessageContext.setLevel(org.apache.log4j.Level.FATAL);
            axisMessageContext.addAppender(appender);

            org.apache.log4j.Logger axisConfigurationContext = org.apache.log4j.Logger.getLogger("org.apache.axis2.context.ConfigurationContext");
            axisConfigurationContext.removeAllAppenders();
            axisConfigurationContext.setLevel(org.apache.log4j.Level.FATAL);
            axisConfigurationContext.addAppender(appender);

            org.apache.log4j.Logger axisEngine = org.apache.log4j.Logger.getLogger("org.apache.axis2.engine.AxisEngine");
            axisEngine.removeAllAppenders();
            axisEngine.setLevel(org.apache.log4j.Level.FATAL);
            axisEngine.addAppender(appender);

            org.apache.log4j.Logger axisDefaultHTTPParams = org.apache.log4j.Logger.getLogger("org.apache.commons.httpclient.params.DefaultHttpParams");
            axisDefaultHTTPParams.removeAllAppenders();
            axisDefaultHTTPParams.setLevel(org.apache.log4j.Level.FATAL);
            axisDefaultHTTPParams.addAppender(appender);

            org.apache.log4j.Logger axisOMOutputFormat = org.apache.log4j.Logger.getLogger("org.apache.axiom.om.OMOutputFormat");
            axisOMOutputFormat.removeAllAppenders();
            axisOMOutputFormat.setLevel(org.apache.log4j.Level.FATAL);
            axisOMOutputFormat.addAppender(appender);

            org.apache.log4j.Logger axisPostMethod = org.apache.log4j.Logger.getLogger("org.apache.commons.httpclient.methods.PostMethod");
            axisPostMethod.removeAllAppenders();
            axisPostMethod.setLevel(org.apache.log4j.Level.FATAL);
            axisPostMethod.addAppender(appender);

            org.apache.log4j.Logger httpclientWireHeader = org.apache.log4j.Logger.getLogger("httpclient.wire.header");
            httpclientWireHeader.removeAllAppenders();
            httpclientWireHeader.setLevel(org.apache.log4j.Level.FATAL);
            httpclientWireHeader.addAppender(appender);

            org.apache.log4j.Logger axisCookieSpec = org.apache.log4j.Logger.getLogger("org.apache.commons.httpclient.cookie.CookieSpec");
            axisCookieSpec.removeAllAppenders();
            axisCookieSpec.setLevel(org.apache.log4j.Level.FATAL);
            axisCookieSpec.addAppender(appender);

            org.apache.log4j.Logger apacheCommonsHttpState = org.apache.log4j.Logger.getLogger("org.apache.commons.httpclient.HttpState");
            apacheCommonsHttpState.removeAllAppenders();
            apacheCommonsHttpState.setLevel(org.apache.log4j.Level.FATAL);
            apacheCommonsHttpState.addAppender(appender);

            org.apache.log4j.Logger apacheCommonsHttpMethodDirector = org.apache.log4j.Logger
                    .getLogger("org.apache.commons.httpclient.HttpMethodDirector");
            apacheCommonsHttpMethodDirector.removeAllAppenders();
            apacheCommonsHttpMethodDirector.setLevel(org.apache.log4j.Level.FATAL);
            apacheCommonsHttpMethodDirector.addAppender(appender);

            org.apache.log4j.Logger apacheOmUtilStaxXmlStreamWriter = org.apache.log4j.Logger.getLogger("org.apache.axiom.om.util.StAXUtils");
            apacheOmUtilStaxXmlStreamWriter.removeAllAppenders();
            apacheOmUtilStaxXmlStreamWriter.setLevel(org.apache.log4j.Level.FATAL);
            apacheOmUtilStaxXmlStreamWriter.addAppender(appender);

            org.apache.log4j.Logger apacheAddressingBasedDispatcher = org.apache.log4j.Logger
                    .getLogger("org.apache.axis2.dispatchers.AddressingBasedDispatcher");
            apacheAddressingBasedDispatcher.removeAllAppenders();
            apacheAddressingBasedDispatcher.setLevel(org.apache.log4j.Level.FATAL);
            apacheAddressingBasedDispatcher.addAppender(appender);

            org.apache.log4j.Logger apacheCommonsHttpclientIdleConnection = org.apache.log4j.Logger
                    .getLogger("org.apache.commons.httpclient.util.IdleConnectionHandler");
            apacheCommonsHttpclientIdleConnection.removeAllAppenders();
            apacheCommonsHttpclientIdleConnection.setLevel(org.apache.log4j.Level.FATAL);
            apacheCommonsHttpclientIdleConnection.addAppender(appender);

            org.apache.log4j.Logger apacheAxisAddressingHelper = org.apache.log4j.Logger
                    .getLogger("org.apache.axis2.addressing.AddressingHelper");
            apacheAxisAddressingHelper.removeAllAppenders();
            apacheAxisAddressingHelper.setLevel(org.apache.log4j.Level.FATAL);
            apacheAxisAddressingHelper.addAppender(appender);

            org.apache.log4j.Logger apacheAxisTransportUtils1 = org.apache.log4j.Logger
                    .getLogger("org.apache.axis2.transport.TransportUtils");
            apacheAxisTransportUtils1.removeAllAppenders();
            apacheAxisTransportUtils1.setLevel(org.apache.log4j.Level.FATAL);
            apacheAxisTransportUtils1.addAppender(appender);

            org.apache.log4j.Logger apacheAxisBuilderUtil = org.apache.log4j.Logger.getLogger("org.apache.axis2.builder.BuilderUtil");
            apacheAxisBuilderUtil.removeAllAppenders();
            apacheAxisBuilderUtil.setLevel(org.apache.log4j.Level.FATAL);
            apacheAxisBuilderUtil.addAppender(appender);

            org.apache.log4j.Logger apacheAxisTransportUtils = org.apache.log4j.Logger.getLogger("org.apache.axis2.transport.TransportUtils");
            apacheAxisTransportUtils.removeAllAppenders();
            apacheAxisTransportUtils.setLevel(org.apache.log4j.Level.FATAL);
            apacheAxisTransportUtils.addAppender(appender);

            org.apache.log4j.Logger apacheAxisHeaderElements = org.apache.log4j.Logger.getLogger("org.apache.commons.httpclient.HeaderElement");
            apacheAxisHeaderElements.removeAllAppenders();
            apacheAxisHeaderElements.setLevel(org.apache.log4j.Level.FATAL);
            apacheAxisHeaderElements.addAppender(appender);

            org.apache.log4j.Logger apacheHttpSender = org.apache.log4j.Logger.getLogger("org.apache.axis2.transport.http.HTTPSender");
            apacheHttpSender.removeAllAppenders();
            apacheHttpSender.setLevel(org.apache.log4j.Level.FATAL);
            apacheHttpSender.addAppender(appender);

            org.apache.log4j.Logger apacheSoapEnvelopeImpl = org.apache.log4j.Logger.getLogger("org.apache.axiom.soap.impl.llom.SOAPEnvelopeImpl");
            apacheSoapEnvelopeImpl.removeAllAppenders();
            apacheSoapEnvelopeImpl.setLevel(org.apache.log4j.Level.FATAL);
            apacheSoapEnvelopeImpl.addAppender(appender);

            org.apache.log4j.Logger apacheArisundingOperation = org.apache.log4j.Logger.getLogger("org.apache.axis2.description.OutInAxisOperationClient");
            apacheArisundingOperation.removeAllAppenders();
            apacheArisundingOperation.setLevel(org.apache.log4j.Level.FATAL);
            apacheArisundingOperation.addAppender(appender);

            org.apache.log4j.Logger apacheAddressingEndPoint = org.apache.log4j.Logger.getLogger("org.apache.axis2.addressing.EndpointReference");
            apacheAddressingEndPoint.removeAllAppenders();
            apacheAddressingEndPoint.setLevel(org.apache.log4j.Level.FATAL);
            apacheAddressingEndPoint.addAppender(appender);

            org.apache.log4j.Logger apacheHttpClient = org.apache.log4j.Logger.getLogger("org.apache.commons.httpclient.HttpClient");
            apacheHttpClient.removeAllAppenders();
            apacheHttpClient.setLevel(org.apache.log4j.Level.FATAL);
            apacheHttpClient.addAppender(appender);

            org.apache.log4j.Logger expectContinue = org.apache.log4j.Logger.getLogger("org.apache.commons.httpclient.methods.ExpectContinueMethod");
            expectContinue.removeAllAppenders();
            expectContinue.setLevel(org.apache.log4j.Level.FATAL);
            expectContinue.addAppender(appender);

            org.apache.log4j.Logger getmehod = org.apache.log4j.Logger.getLogger("org.apache.commons.httpclient.methods.GetMethod");
            getmehod.removeAllAppenders();
            getmehod.setLevel(org.apache.log4j.Level.FATAL);
            getmehod.addAppender(appender);

            // The Commons VFS loggers write into the same CDM_APACHE.log file as the HTTP and
            // Axis2 ones.
            org.apache.log4j.Logger sftpcache = org.apache.log4j.Logger.getLogger("org.apache.commons.vfs2.cache.SoftRefFilesCache");
            sftpcache.removeAllAppenders();
            sftpcache.setLevel(org.apache.log4j.Level.FATAL);
            sftpcache.addAppender(appender);

            org.apache.log4j.Logger standardFileSystemManager = org.apache.log4j.Logger
                    .getLogger("org.apache.commons.vfs2.impl.StandardFileSystemManager");
            standardFileSystemManager.removeAllAppenders();
            standardFileSystemManager.setLevel(org.apache.log4j.Level.FATAL);
            standardFileSystemManager.addAppender(appender);
        } catch (Exception e) {
            // Errors here go to showError rather than handleException, and any logger configured
            // before the failure keeps its new settings.
            HypervisorDao.showError(e, null);
        }

    }

    /**
     * The logger is created the first time the field is null. Setup and logging sit in separate
     * try blocks, so a failed FileHandler still leaves a Logger to write to, and the record then
     * goes to the parent handlers.
     */
    public static void logWeischer(String message) {

        if (weischerLogger == null) {
            try {
                weischerLogger = Logger.getLogger("TmsWebServiceWeischer");
                FileHandler fh = new FileHandler(logDirectory + File.separator + "TmsWebServiceWeischer.log", 1024 * 1024 * fileSizeMb, 4, true);
                fh.setFormatter(new LogFormatter());
                weischerLogger.addHandler(fh);

                weischerLogger.setUseParentHandlers(false);
                weischerLogger.setLevel(Level.INFO);

            } catch (Exception e) {
                HypervisorDao.handleException(e, null, false, null);
            }
        }
        // A null logger at this point is caught here and handed to handleException.
        try {
            weischerLogger.log(Level.INFO, message);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Same pattern as logWeischer with its own logger name and file.
     */
    public static void logWeischerLog(String message) {

        if (weischerLogLogger == null) {
            try {
                weischerLogLogger = Logger.getLogger("TmsWebServiceLogWeischer");
                FileHandler fh = new FileHandler(logDirectory + File.separator + "TmsWebServiceLogWeischer.log", 1024 * 1024 * fileSizeMb, 4, true);
                fh.setFormatter(new LogFormatter());
                weischerLogLogger.addHandler(fh);

                weischerLogLogger.setUseParentHandlers(false);
                weischerLogLogger.setLevel(Level.INFO);

            } catch (Exception e) {
                HypervisorDao.handleException(e, null, false, null);
            }
        }
        try {
            // Logged at INFO, the logger's threshold.
            weischerLogLogger.log(Level.INFO, message);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Same pattern as logWeischer; the Logger name and the file name differ.
     */
    public static void logTrailerData(String message) {

        if (trailerDataLogger == null) {
            try {
                trailerDataLogger = Logger.getLogger("loggerWebServiceTrailerData");
                FileHandler fh = new FileHandler(logDirectory + File.separator + "TmsWebServiceTrailerData.log", 1024 * 1024 * fileSizeMb, 4, true);
                fh.setFormatter(new LogFormatter());
                trailerDataLogger.addHandler(fh);

                trailerDataLogger.setUseParentHandlers(false);
                trailerDataLogger.setLevel(Level.INFO);

            } catch (Exception e) {
                HypervisorDao.handleException(e, null, false, null);
            }
        }
        try {
            // Every message here is written at INFO.
            trailerDataLogger.log(Level.INFO, message);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Private and guarded; reached from both user action log methods.
     */
    private static void initHypervisorUserActionLogger() {

        if (hypervisorUserActionLogger != null)
            return;
        try {
            hypervisorUserActionLogger = Logger.getLogger("TmsHypervisorUserAction");
            FileHandler fh = new FileHandler(logDirectory + File.separator + "TmsHypervisorUserAction.log", 1024 * 1024 * fileSizeMb, 4, true);
            fh.setFormatter(new LogFormatter());
            hypervisorUserActionLogger.addHandler(fh);

            hypervisorUserActionLogger.setUseParentHandlers(false);
            hypervisorUserActionLogger.setLevel(Level.INFO);

        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    public static void logHypervisorUserActionError(Exception exception) {
        try {

            // The first user action record, info or error, creates TmsHypervisorUserAction.log.
            if (hypervisorUserActionLogger == null || hypervisorUserActionLogger.getHandlers() == null || hypervisorUserActionLogger.getHandlers().length == 0)
                initHypervisorUserActionLogger();

            StringBuilder message = new StringBuilder();
            // Same layout as the other error methods: toString line, tab-prefixed frames, then a
            // blank line, each with a CRLF ending.
            message.append(exception.toString()).append("\r\n");

            // Append the call stack.
            for (StackTraceElement element : exception.getStackTrace())
                message.append("\tat ").append(element.toString()).append("\r\n");

            message.append("\r\n");
            hypervisorUserActionLogger.log(Level.WARNING, message.toString());
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Shares its file with logHypervisorUserActionError; info records are at INFO and errors at
     * WARNING.
     */
    public static void logHypervisorUserAction(String message) {
        try {
            if (hypervisorUserActionLogger == null || hypervisorUserActionLogger.getHandlers() == null || hypervisorUserActionLogger.getHandlers().length == 0)
                initHypervisorUserActionLogger();
            hypervisorUserActionLogger.log(Level.INFO, message);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Cette methode log dans le fichier des traces d'hypervisor
     */
    public static void logHypervisorRemoveContent(String message) {
        try {

            // The first remove-content message creates TmsHypervisorRemoveContent.log.
            if (hypervisorRemoveContentLogger == null || hypervisorRemoveContentLogger.getHandlers() == null || hypervisorRemoveContentLogger.getHandlers().length == 0)
                initHypervisorRemoveContentLogger();

            hypervisorRemoveContentLogger.log(Level.INFO, message);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Cette methode log dans le fichier des erreurs d'hypervisor
     */
    public static void logHypervisorRemoveContentError(Exception exception) {
        try {
            // Shares the remove-content file with the info method.
            if (hypervisorRemoveContentLogger == null || hypervisorRemoveContentLogger.getHandlers() == null || hypervisorRemoveContentLogger.getHandlers().length == 0)
                initHypervisorRemoveContentLogger();

            // A null exception fails here inside the try and reaches handleException; nothing is
            // written.
            StringBuilder message = new StringBuilder();
            message.append(exception.toString()).append("\r\n");

            // Append the call stack.
            for (StackTraceElement element : exception.getStackTrace())
                message.append("\tat ").append(element.toString()).append("\r\n");
            message.append("\r\n");
            hypervisorRemoveContentLogger.log(Level.WARNING, message.toString());
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Private and guarded; reached from both remove-content methods.
     */
    private static void initHypervisorRemoveContentLogger() {

        if (hypervisorRemoveContentLogger != null)
            return;
        try {
            hypervisorRemoveContentLogger = Logger.getLogger("TmsHypervisorRemoveContent");
            FileHandler fh = new FileHandler(logDirectory + File.separator + "TmsHypervisorRemoveContent.log", 1024 * 1024 * fileSizeMb, 4, true);
            fh.setFormatter(new LogFormatter());
            hypervisorRemoveContentLogger.addHandler(fh);

            hypervisorRemoveContentLogger.setUseParentHandlers(false);
            hypervisorRemoveContentLogger.setLevel(Level.INFO);

        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Cette methode log dans le fichier des traces d'hypervisor KDM
     */
    public static void logHypervisorKdm(String message) {
        try {

            // The first KDM message, info or error, creates TmsHypervisorKDM.log.
            if (hypervisorKdmLogger == null || hypervisorKdmLogger.getHandlers() == null || hypervisorKdmLogger.getHandlers().length == 0)
                initHypervisorKdmLogger();

            hypervisorKdmLogger.log(Level.INFO, message);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Cette methode log dans le fichier des erreurs d'hypervisor KDM
     */
    public static void logHypervisorKdmError(Exception exception) {
        try {
            // Shares TmsHypervisorKDM.log with logHypervisorKdm.
            if (hypervisorKdmLogger == null || hypervisorKdmLogger.getHandlers() == null || hypervisorKdmLogger.getHandlers().length == 0)
                initHypervisorKdmLogger();

            // Each frame gives one tab-prefixed "at" line and a blank line closes the record.
            StringBuilder message = new StringBuilder();
            message.append(exception.toString()).append("\r\n");

            // Append the call stack.
            for (StackTraceElement element : exception.getStackTrace())
                message.append("\tat ").append(element.toString()).append("\r\n");
            message.append("\r\n");
            hypervisorKdmLogger.log(Level.WARNING, message.toString());
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

    /**
     * Private and guarded; reached from both KDM methods through their handler check.
     */
    private static void initHypervisorKdmLogger() {

        if (hypervisorKdmLogger != null)
            return;
        try {
            hypervisorKdmLogger = Logger.getLogger("TmsHypervisorKDM");
            FileHandler fh = new FileHandler(logDirectory + File.separator + "TmsHypervisorKDM.log", 1024 * 1024 * fileSizeMb, 4, true);
            fh.setFormatter(new LogFormatter());
            hypervisorKdmLogger.addHandler(fh);

            hypervisorKdmLogger.setUseParentHandlers(false);
            hypervisorKdmLogger.setLevel(Level.INFO);

        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

    }

}
