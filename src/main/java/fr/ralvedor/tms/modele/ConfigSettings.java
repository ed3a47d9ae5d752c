/*
 * Keeps one static Properties snapshot and hands out typed, trimmed values from it, with a default
 * for each key. load builds a new snapshot and rejects it if any numeric key holds text that is
 * not a number; only then does it replace the old one, so a failed reload keeps the previous
 * settings. Numeric getters parse through double and cast, which truncates decimals.
 * loadFromDirectory fixes the file that load and every save use; without it, both use
 * config.properties in the working directory. Each save rewrites the whole file from memory, so
 * keys set earlier in memory only are written along with it.
 */
package fr.ralvedor.tms.modele;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

/**
 * Static holder of the settings read from config.properties in the configuration folder. Each
 * getter reads one key (its name without "get"/"is", first letter in lower case, e.g.
 * getPosTimeout reads posTimeout) and falls back to its default when the key is absent or empty.
 * The save methods change one key and write the whole file back.
 */
public final class ConfigSettings {

    /**
     * Also used as the label in load's error message and in the failure report from save, so
     * renaming it changes both.
     */
    public static final String FILE_NAME = "config.properties";

    /** Keys whose values must be numbers; a value that is not makes the load fail. */
    private static final Set<String> NUMERIC_KEYS = new HashSet<String>(Arrays.asList(
            "dbPools", "dbMinConnPerPool", "dbMaxConnPerPool", "logSize", "posTimeout",
            "remoteQueryTimeout", "remoteQuerySleep", "remoteQueryMaxError", "httpTimeout",
            "startHour", "dayStartHour", "morningInterval", "eveningInterval", "weekStartDay",
            "scheduleStartHour", "scheduleEndHour", "scheduleSleep", "schedulerDailyColumns",
            "removeShowsOlderThanDays", "scheduleByFilmStartDeltaMinute", "preShowDuration",
            "startOffsetMinutes", "minutesBeforeEvent", "blackEntracteMin", "defaultIntermission",
            "cueDefaultValue", "creditsCueDefaultValue", "macroDuration", "macroVolume",
            "limitBarcoRequest", "barcoTimeout", "baseSleep", "sleepPeriod",
            "linkedScreenSleepPeriod", "playbackSaveInterval", "snmpPollSleep",
            "automationPulseSleep", "ipCameraSleep", "ingestListRefresh", "ingestInfosRefresh",
            "autoContentRefreshSleep", "autoKdmRefreshSleep", "checkDeletedContentSleep",
            "getPackSleep", "sendDataSleep", "sendDcpHeadofficeSleep", "musicReadFrequency",
            "webBrowserInactiveTimeout", "vlcjVersion", "dcp2kBandwidth", "dcp4kBandwidth",
            "ecoModeSpectatorMin", "ecoModeDelayMinutes", "ftpTimeout", "sendDcpPort",
            "webservicePort", "webservicePoolSize", "webserviceMediaRefreshMinutes",
            "maxResyncMinutes", "subtitleOffset", "preShowMusicPort", "streamingMaxTime",
            "displayDbPollSleep", "numberEpaper", "roomNumber", "roomScreenNumber",
            "hallScreenNumber", "hallRoomsPerScreen", "hallSwitchTime", "resolutionWidth",
            "resolutionHeight", "resolutionFrequencyHz", "resolutionColorBits", "scrollSpeed",
            "scrollFps", "scrollDelay", "supervisionMaxColumns", "supervisionAutoDelay", "pageSize",
            "slideDelay", "creditsInMinutes"));

    /**
     * Replaced as a whole by load and edited in place by save and the set methods. The getters are
     * not synchronized and read whichever object the field holds at that moment.
     */
    private static Properties properties = new Properties();
    /**
     * Until loadFromDirectory runs, this path is relative to the working directory.
     */
    private static File configFile = new File(FILE_NAME);

    private ConfigSettings() {
    }

    /**
     * Reads config.properties from the given folder ("" or null: the working directory). The
     * folder is kept, so that load() and the save methods use the same file afterwards.
     */
    public static synchronized void loadFromDirectory(String directory)
            throws FileNotFoundException, IOException, TmsException {
        // Example: "conf" gives conf/config.properties, resolved against the working directory; an
        // absolute folder is used as it is.
        configFile = (directory == null || directory.isEmpty()) ? new File(FILE_NAME) : new File(directory, FILE_NAME);
        // configFile is changed before reading. If load throws, later load and save calls still
        // target the new folder while the previous values stay in memory.
        load();
    }

    /** Reads (again) the file chosen by the last loadFromDirectory, by default ./config.properties. */
    public static synchronized void load() throws FileNotFoundException, IOException, TmsException {
        // Read into a fresh object so that a missing file, an I/O error or a bad number leaves the
        // current settings untouched.
        Properties loaded = new Properties();
        InputStream in = new FileInputStream(configFile);
        try {
            // Properties.load reads the stream as ISO 8859-1, so other characters must be written
            // as backslash-u escapes in the file.
            loaded.load(in);
        } finally {
            in.close();
        }
        // Every key read by getInt, getLong, getDouble or getFloat is in NUMERIC_KEYS, so a
        // malformed number fails here instead of throwing NumberFormatException at its first read;
        // a new numeric getter needs its key added too. Blank values are skipped because the
        // getters turn them into defaults. The set has no fixed order, so when several keys are
        // bad, which one is reported can change between runs.
        for (String key : NUMERIC_KEYS) {
            String value = loaded.getProperty(key);
            if (value != null && !value.trim().isEmpty()) {
                try {
                    // Accepts what the getters parse, such as 10, -3, 2.5 or 1e3; values like 10s
                    // or 2,5 fail.
                    Double.parseDouble(value.trim());
                } catch (NumberFormatException e) {
                    // The cast is needed because initCause returns Throwable. The cause's message
                    // names the file, key and value, for example config.properties :
                    // posTimeout=abc.
                    throw (TmsException) new TmsException().initCause(
                            new NumberFormatException(FILE_NAME + " : " + key + "=" + value));
                }
            }
        }
        // Swapped in only after every numeric key has passed.
        properties = loaded;
    }

    /** The raw value of a key, or null when the file has none. */
    public static String getProperty(String key) {
        // Unlike getString, the value is not trimmed, and a blank value is returned as it is
        // rather than replaced by a default.
        return properties.getProperty(key);
    }

    private static String getString(String key, String defaultValue) {
        String value = properties.getProperty(key);
        // Example: " 42 " gives "42", while "" or "   " gives the default. With a non-null
        // default, the result is never null.
        return (value == null || value.trim().isEmpty()) ? defaultValue : value.trim();
    }

    private static int getInt(String key, int defaultValue) {
        String value = getString(key, null);
        // Parsing as double and then casting truncates toward zero: 2.9 gives 2, -2.9 gives -2,
        // and 1e3 gives 1000. Values past the int range saturate, so 1e10 gives 2147483647. NaN,
        // which load accepts, gives 0.
        return value == null ? defaultValue : (int) Double.parseDouble(value);
    }

    private static long getLong(String key, long defaultValue) {
        String value = getString(key, null);
        // Same truncation as getInt, with the long range: 1.5e3 gives 1500.
        return value == null ? defaultValue : (long) Double.parseDouble(value);
    }

    private static double getDouble(String key, double defaultValue) {
        String value = getString(key, null);
        // Keeps fractions, so 0.5 stays 0.5 where getInt would give 0.
        return value == null ? defaultValue : Double.parseDouble(value);
    }

    private static float getFloat(String key, float defaultValue) {
        String value = getString(key, null);
        // Parsed directly as a float; load's double check accepts the same text.
        return value == null ? defaultValue : Float.parseFloat(value);
    }

    private static boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, null);
        // Boolean.parseBoolean ignores case, so TRUE and True count as true, as does 1. Any other
        // non-blank text, such as yes, on or 0, gives false even when the default is true.
        return value == null ? defaultValue : Boolean.parseBoolean(value) || "1".equals(value);
    }

    private static ArrayList<String> getList(String key) {
        ArrayList<String> list = new ArrayList<String>();
        String value = getString(key, "");
        // Example: "a, b,,c" gives [a, b, c]. An absent or blank key gives an empty list, never
        // null.
        for (String item : value.split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }

    /** Sets one key (null removes it) and writes the file back. */
    private static synchronized void save(String key, String value) {
        // Removing the key makes every getter fall back to its default for that key.
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
        try {
            OutputStream out = new FileOutputStream(configFile);
            try {
                // Writes every key currently in memory, including ones changed by
                // setVlcLibraryPath, resetVlcjVersion or the host in saveHostAndPort without a
                // save. Properties.store adds a timestamp header and does not keep the file's own
                // comments or key order.
                properties.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // The failure is passed to handleException and not thrown. The save methods therefore
            // return normally, and the in-memory value stays changed even when the file was not
            // written.
            fr.ralvedor.database.HypervisorDao.handleException(e, null, false, FILE_NAME);
        }
    }

    /** JDBC URL of the local HSQLDB server database, from the host and port keys. */
    public static String getDatabaseUrl() {
        // Built from getHost and getPort, so blank keys fall back to their defaults; the database
        // name cdsdb is fixed here.
        return "jdbc:hsqldb:hsql://" + getHost() + ":" + getPort() + "/cdsdb";
    }

    /** The configured language (key language, e.g. fr or fr_FR), else the JVM default. */
    public static Locale getLocale() {
        String language = getString("language", null);
        if (language == null) {
            // With no language key, the JVM default locale is returned and nothing is written.
            return Locale.getDefault();
        }
        // Splits on underscore or hyphen: fr_FR and fr-FR both give language fr and country FR; fr
        // gives only a language; any third part is dropped.
        String[] parts = language.split("[_-]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public static void saveLanguage(Locale locale) {
        // Locale.toString produces the underscore form, for example fr_FR, which getLocale splits
        // back.
        save("language", locale.toString());
    }

    /** Writes the database host and port that the assistant checked (null leaves a key as it is). */
    public static void saveHostAndPort(String host, String port) {
        // The host is set in memory only. It reaches the file through the save of port below,
        // which writes all keys.
        if (host != null) {
            properties.setProperty("host", host);
        }
        // A null port rewrites the current value, so the file is still written with the new host.
        // If port was absent too, save removes nothing and just stores.
        save("port", port != null ? port : getProperty("port"));
    }

    public static void saveDossierKdm(String folder) {
        save("kdmFolder", folder);
    }

    public static boolean isKdmFtpConfigured() {
        // Configured means a non-blank kdmFtpAddress; login and folder are not checked.
        return !getKdmFtpAddress().isEmpty();
    }

    public static boolean isHypervisorConfigured() {
        // Both the account and the cinema id must be non-blank; the password and server keys are
        // not looked at.
        return !getHypervisorAccount().isEmpty() && !getHypervisorCinemaId().isEmpty();
    }

    public static boolean isWebservicePoolSizeSet() {
        // Tells an explicit value from the default: getWebservicePoolSize returns 10 both when the
        // key holds 10 and when it is absent.
        return getString("webservicePoolSize", null) != null;
    }

    public static ArrayList<String> getHallRoomList() {
        return getList("hallRoomList");
    }

    public static List<String> getDisabledSshTunnelHosts() {
        return getList("disabledSshTunnelHosts");
    }

    public static void setVlcLibraryPath(String path) {
        // Changed in memory only; the file gets it at the next save of any key.
        properties.setProperty("vlcLibraryPath", path);
    }

    public static void resetVlcjVersion(int version) {
        // Like setVlcLibraryPath, this is not written until a later save. String.valueOf keeps it
        // a valid number for the load check.
        properties.setProperty("vlcjVersion", String.valueOf(version));
    }

    public static void saveCdrLoginAdmin(String login) {
        save("cdrLoginAdmin", login);
    }

    public static void saveCdrPasswordAdmin(String password) {
        save("cdrPasswordAdmin", password);
    }

    /** Stored strings of the licence check, kept as they are. */
    public static String getCdsKey() {
        // Read raw through getProperty: not trimmed, no default, and null when absent.
        return getProperty("CDSKey");
    }

    public static void saveCdsKey(String value) {
        save("CDSKey", value);
    }

    public static String getCdsKey2() {
        return getProperty("CDSKey2");
    }

    public static void saveCdsKey2(String value) {
        save("CDSKey2", value);
    }

    public static String getHost() {
        return getString("host", "localhost");
    }

    public static String getPort() {
        // Host and port are kept as text. port is not in NUMERIC_KEYS, so load does not check it.
        return getString("port", "9001");
    }

    public static int getDbPools() {
        return getInt("dbPools", 1);
    }

    public static int getDbMinConnPerPool() {
        return getInt("dbMinConnPerPool", 2);
    }

    public static int getDbMaxConnPerPool() {
        return getInt("dbMaxConnPerPool", 10);
    }

    public static boolean isDatabaseLogQueries() {
        return getBoolean("databaseLogQueries", false);
    }

    public static boolean isDbDisableConnTracking() {
        return getBoolean("dbDisableConnTracking", false);
    }

    public static String getRegieDbAddress() {
        // String getters with an empty default return "" rather than null when the key is absent,
        // so callers test isEmpty.
        return getString("regieDbAddress", "");
    }

    public static String getRegieDbPort() {
        return getString("regieDbPort", "3306");
    }

    public static String getRegieDbName() {
        return getString("regieDbName", "");
    }

    public static String getRegieDbUser() {
        return getString("regieDbUser", "");
    }

    public static String getRegieDbPassword() {
        return getString("regieDbPassword", "");
    }

    public static String getLogLevel() {
        // Trimmed but not case-normalised, so the value comes back as written; for example, debug
        // stays lower case.
        return getString("logLevel", "INFO");
    }

    public static int getLogSize() {
        return getInt("logSize", 10);
    }

    public static String getRoomLog() {
        return getString("roomLog", "");
    }

    public static String getLogsFolder() {
        // The default is rebuilt on each call from the user.home system property and the platform
        // separator, giving a .cdstms folder under the home directory.
        return getString("logsFolder", System.getProperty("user.home") + File.separator + ".cdstms");
    }

    public static boolean isLogsDisabled() {
        return getBoolean("logsDisabled", false);
    }

    public static int getPosTimeout() {
        return getInt("posTimeout", 10000);
    }

    public static String getCompesoInstanceId() {
        return getString("compesoInstanceId", "0");
    }

    public static int getRemoteQueryTimeout() {
        return getInt("remoteQueryTimeout", 30000);
    }

    public static long getRemoteQuerySleep() {
        return getLong("remoteQuerySleep", 1000);
    }

    public static int getRemoteQueryMaxError() {
        return getInt("remoteQueryMaxError", 3);
    }

    public static int getHttpTimeout() {
        return getInt("httpTimeout", 30000);
    }

    public static int getStartHour() {
        return getInt("startHour", 6);
    }

    public static int getDayStartHour() {
        return getInt("dayStartHour", 8);
    }

    public static int getMorningInterval() {
        return getInt("morningInterval", 12);
    }

    public static int getEveningInterval() {
        return getInt("eveningInterval", 18);
    }

    public static int getWeekStartDay() {
        // Uses Calendar's day numbering, where SUNDAY is 1 and WEDNESDAY, the default, is 4; a
        // value of 1 therefore starts the week on Sunday.
        return getInt("weekStartDay", Calendar.WEDNESDAY);
    }

    public static int getScheduleStartHour() {
        return getInt("scheduleStartHour", 0);
    }

    public static int getScheduleEndHour() {
        // A default of 24, together with the start default of 0, covers the whole day; neither
        // value is range-checked here.
        return getInt("scheduleEndHour", 24);
    }

    public static int getScheduleSleep() {
        return getInt("scheduleSleep", 5);
    }

    public static int getSchedulerDailyColumns() {
        return getInt("schedulerDailyColumns", 6);
    }

    public static boolean isForceSchedulerRefresh() {
        return getBoolean("forceSchedulerRefresh", false);
    }

    public static boolean isLinkTicketingWithSpl() {
        return getBoolean("linkTicketingWithSpl", false);
    }

    public static boolean isLinkByPlaylist() {
        return getBoolean("linkByPlaylist", false);
    }

    public static boolean isSplTicketingMappingEnabled() {
        return getBoolean("splTicketingMappingEnabled", false);
    }

    public static boolean usePreviousSchedule() {
        // Named without "is", but still reads the key usePreviousSchedule.
        return getBoolean("usePreviousSchedule", false);
    }

    public static int getRemoveShowsOlderThanDays() {
        return getInt("removeShowsOlderThanDays", 30);
    }

    public static boolean isScheduleByFilmStart() {
        return getBoolean("scheduleByFilmStart", false);
    }

    public static boolean isDisplayScheduleByFilmStart() {
        return getBoolean("displayScheduleByFilmStart", false);
    }

    public static int getScheduleByFilmStartDeltaMinute() {
        return getInt("scheduleByFilmStartDeltaMinute", 0);
    }

    public static int getPreShowDuration() {
        return getInt("preShowDuration", 0);
    }

    public static int getStartOffsetMinutes() {
        return getInt("startOffsetMinutes", 0);
    }

    public static int getMinutesBeforeEvent() {
        return getInt("minutesBeforeEvent", 0);
    }

    public static long getBlackEntracteMin() {
        // Long getters use the same parse-and-truncate step as getInt, so 90.9 gives 90.
        return getLong("blackEntracteMin", 0);
    }

    public static long getDefaultIntermission() {
        return getLong("defaultIntermission", 600);
    }

    public static double getCueDefaultValueAsDouble() {
        // Read with getDouble, so a fractional cue such as 1.5 is kept, unlike
        // creditsCueDefaultValue just below, which truncates.
        return getDouble("cueDefaultValue", 0);
    }

    public static long getCreditsCueDefaultValue() {
        return getLong("creditsCueDefaultValue", 0);
    }

    public static long getMacroDuration() {
        return getLong("macroDuration", 0);
    }

    public static double getMacroVolume() {
        // A double with default 7; a value such as 6.5 is kept as it is.
        return getDouble("macroVolume", 7);
    }

    public static boolean isTicketingServerStatusOnly() {
        return getBoolean("ticketingServerStatusOnly", false);
    }

    public static boolean isDirectServerQuery() {
        return getBoolean("directServerQuery", false);
    }

    public static boolean isDontUseDbForSplTransfer() {
        return getBoolean("dontUseDbForSplTransfer", false);
    }

    public static boolean isEnableTransferByCpl() {
        return getBoolean("enableTransferByCpl", false);
    }

    public static boolean isMusicPlaylistVideosAllowed() {
        return getBoolean("musicPlaylistVideosAllowed", false);
    }

    public static boolean isVideoEnabled() {
        // Default true: an absent or blank key enables it, but any text other than true or 1, such
        // as yes, disables it.
        return getBoolean("videoEnabled", true);
    }

    public static boolean isDisableSmartBlack() {
        return getBoolean("disableSmartBlack", false);
    }

    public static long getLimitBarcoRequest() {
        return getLong("limitBarcoRequest", 0);
    }

    public static int getBarcoTimeout() {
        return getInt("barcoTimeout", 30000);
    }

    public static int getBaseSleep() {
        return getInt("baseSleep", 1000);
    }

    public static int getSleepPeriod() {
        return getInt("sleepPeriod", 5000);
    }

    public static long getLinkedScreenSleepPeriod() {
        return getLong("linkedScreenSleepPeriod", 1000);
    }

    public static long getPlaybackSaveInterval() {
        return getLong("playbackSaveInterval", 60000);
    }

    public static long getSnmpPollSleep() {
        return getLong("snmpPollSleep", 30000);
    }

    public static long getAutomationPulseSleep() {
        return getLong("automationPulseSleep", 500);
    }

    public static long getIpCameraSleep() {
        return getLong("ipCameraSleep", 1000);
    }

    public static long getIngestListRefresh() {
        return getLong("ingestListRefresh", 30000);
    }

    public static int getIngestInfosRefresh() {
        return getInt("ingestInfosRefresh", 5000);
    }

    public static int getAutoContentRefreshSleep() {
        return getInt("autoContentRefreshSleep", 1);
    }

    public static int getAutoKdmRefreshSleep() {
        return getInt("autoKdmRefreshSleep", 1);
    }

    public static int getCheckDeletedContentSleep() {
        return getInt("checkDeletedContentSleep", 60);
    }

    public static int getGetPackSleep() {
        return getInt("getPackSleep", 60);
    }

    public static int getSendDataSleep() {
        return getInt("sendDataSleep", 60);
    }

    public static int getSendDcpHeadofficeSleep() {
        return getInt("sendDcpHeadofficeSleep", 60);
    }

    public static int getMusicReadFrequency() {
        return getInt("musicReadFrequency", 60);
    }

    public static boolean isAutomationDisabled() {
        return getBoolean("automationDisabled", false);
    }

    public static boolean isContentDownloadDisabled() {
        return getBoolean("contentDownloadDisabled", false);
    }

    public static boolean isDisableTransport() {
        return getBoolean("disableTransport", false);
    }

    public static boolean isWebDisabled() {
        return getBoolean("webDisabled", false);
    }

    public static boolean isEnableShutdownButton() {
        return getBoolean("enableShutdownButton", false);
    }

    public static boolean isEnableDisplayEvent() {
        return getBoolean("enableDisplayEvent", false);
    }

    public static boolean isDisableNotifyPopUp() {
        return getBoolean("disableNotifyPopUp", false);
    }

    public static boolean isDisableHttpsValidation() {
        return getBoolean("disableHttpsValidation", false);
    }

    public static boolean isTmsFullScreen() {
        return getBoolean("tmsFullScreen", false);
    }

    public static boolean isOpenWebInBrowser() {
        return getBoolean("openWebInBrowser", false);
    }

    public static boolean isForceEmbeddedVnc() {
        return getBoolean("forceEmbeddedVnc", false);
    }

    public static boolean isVncFullColors() {
        return getBoolean("vncFullColors", false);
    }

    public static int getWebBrowserInactiveTimeout() {
        return getInt("webBrowserInactiveTimeout", 5900);
    }

    public static String getBrowser() {
        return getString("browser", "");
    }

    public static String getImageEditor() {
        return getString("imageEditor", "");
    }

    public static boolean isUseVlcj() {
        // Same default-true rule as isVideoEnabled.
        return getBoolean("useVlcj", true);
    }

    public static int getVlcjVersion() {
        // resetVlcjVersion changes this value in memory only; it is written at the next save.
        return getInt("vlcjVersion", 1);
    }

    public static String getVlcLibraryPath() {
        return getString("vlcLibraryPath", "");
    }

    public static boolean isOpenGl() {
        return getBoolean("openGl", false);
    }

    public static boolean isAudioFrequency96000() {
        return getBoolean("audioFrequency96000", false);
    }

    public static int getDcp2kBandwidth() {
        return getInt("dcp2kBandwidth", 125);
    }

    public static int getDcp4kBandwidth() {
        return getInt("dcp4kBandwidth", 250);
    }

    public static String getTemperatureUnit() {
        return getString("temperatureUnit", "C");
    }

    public static int getEcoModeSpectatorMin() {
        return getInt("ecoModeSpectatorMin", 0);
    }

    public static int getEcoModeDelayMinutes() {
        return getInt("ecoModeDelayMinutes", 15);
    }

    public static String getEcoModeOnMacro() {
        return getString("ecoModeOnMacro", "");
    }

    public static String getEcoModeOffMacro() {
        return getString("ecoModeOffMacro", "");
    }

    public static String getEcoModeOnCommands() {
        return getString("ecoModeOnCommands", "");
    }

    public static String getEcoModeOffCommands() {
        return getString("ecoModeOffCommands", "");
    }

    public static boolean isEcoMode() {
        return getBoolean("ecoMode", false);
    }

    public static String getKdmFolder() {
        // Defaults to a KDM folder inside the same .cdstms folder that getLogsFolder defaults to;
        // saveDossierKdm writes this key.
        return getString("kdmFolder", System.getProperty("user.home") + File.separator + ".cdstms" + File.separator + "KDM");
    }

    public static String getKdmImportPath() {
        return getString("kdmImportPath", "");
    }

    public static String getKdmFtpAddress() {
        return getString("kdmFtpAddress", "");
    }

    public static String getKdmFtpLogin() {
        return getString("kdmFtpLogin", "");
    }

    public static String getKdmFtpPassword() {
        return getString("kdmFtpPassword", "");
    }

    public static String getKdmFtpFolder() {
        return getString("kdmFtpFolder", "");
    }

    public static boolean isFtpUtf8() {
        return getBoolean("ftpUtf8", false);
    }

    public static int getFtpTimeout() {
        return getInt("ftpTimeout", 30);
    }

    public static boolean isDisableAutomaticTransferKdm() {
        return getBoolean("disableAutomaticTransferKdm", false);
    }

    public static boolean isDisableKdmEmailRefresh() {
        return getBoolean("disableKdmEmailRefresh", false);
    }

    public static String getHypervisorProtocol() {
        return getString("hypervisorProtocol", "https");
    }

    public static String getHypervisorAccount() {
        return getString("hypervisorAccount", "");
    }

    public static String getHypervisorUrlComplement() {
        return getString("hypervisorUrlComplement", "");
    }

    public static String getHypervisorCinemaId() {
        return getString("hypervisorCinemaId", "");
    }

    public static String getHypervisorCinemaPassword() {
        return getString("hypervisorCinemaPassword", "");
    }


    public static boolean isHypervisorHeadoffice() {
        return getBoolean("hypervisorHeadoffice", false);
    }

    public static boolean isHypervisorHeadofficeOnly() {
        return getBoolean("hypervisorHeadofficeOnly", false);
    }

    public static String getHypervisorServerAddress() {
        return getString("hypervisorServerAddress", "");
    }

    public static String getHypervisorServerPort() {
        // The port is text here, while getSendDcpPort reads its port as an int; both default to
        // 22.
        return getString("hypervisorServerPort", "22");
    }

    public static String getHypervisorServerLogin() {
        return getString("hypervisorServerLogin", "");
    }

    public static String getHypervisorServerPassword() {
        return getString("hypervisorServerPassword", "");
    }

    /** Host of the head office's SFTP end (the uploads' listing and clean-up), the file server's address unless set. */
    public static String getHypervisorSftpHost() {
        // Falls back through two keys: hypervisorSftpHost, then hypervisorServerAddress, then an
        // empty string when both are blank.
        return getString("hypervisorSftpHost", getHypervisorServerAddress());
    }

    /** Port of the SFTP hosts that are reached without one (audio players, subtitle and library hosts). */
    public static String getSftpPort() {
        return getString("sftpPort", "22");
    }

    public static String getSendDcpHost() {
        return getString("sendDcpHost", "");
    }

    public static int getSendDcpPort() {
        return getInt("sendDcpPort", 22);
    }

    public static String getSendDcpUser() {
        return getString("sendDcpUser", "");
    }

    public static String getSendDcpPassword() {
        return getString("sendDcpPassword", "");
    }

    /** The admin password that the JSON-RPC projectors' login is sent with before standby. */
    public static String getProjectorJsonRpcPassword() {
        return getString("projectorJsonRpcPassword", "CHANGE_ME");
    }

    public static String getTmsSerial() {
        return getString("tmsSerial", "");
    }

    public static String getMdbContract() {
        return getString("mdbContract", "");
    }

    public static String getWeischerUrl() {
        return getString("weischerUrl", "");
    }

    public static String getTrailerDataUrl() {
        return getString("trailerDataUrl", "");
    }

    /** How many minutes before the credits the supervision countdown shows them. */
    public static int getCreditsInMinutes() {
        return getInt("creditsInMinutes", 10);
    }

    public static String getTheaterName() {
        return getString("theaterName", "");
    }

    public static String getTheaterFfaId() {
        return getString("theaterFfaId", "");
    }

    public static boolean isWebserviceEnabled() {
        // Default true, with the same rule as isVideoEnabled.
        return getBoolean("webserviceEnabled", true);
    }

    public static boolean isWebserviceStandalone() {
        return getBoolean("webserviceStandalone", false);
    }

    public static String getWebserviceIp() {
        return getString("webserviceIp", "127.0.0.1");
    }

    public static int getWebservicePort() {
        return getInt("webservicePort", 8080);
    }

    public static int getWebservicePoolSize() {
        // Use isWebservicePoolSizeSet to tell this default from an explicit 10.
        return getInt("webservicePoolSize", 10);
    }

    public static int getWebserviceMediaRefreshMinutes() {
        return getInt("webserviceMediaRefreshMinutes", 10);
    }

    /** Password of the PKCS12 key stores of the tablet web service (store and key alike). */
    public static String getWebServiceKeystorePassword() {
        return getString("webServiceKeystorePassword", "");
    }

    public static boolean isLiveStatusEnabled() {
        return getBoolean("liveStatusEnabled", false);
    }

    public static int getMaxResyncMinutes() {
        return getInt("maxResyncMinutes", 30);
    }

    public static int getSubtitleOffset() {
        return getInt("subtitleOffset", 0);
    }

    public static String getPreShowMusicAddress() {
        return getString("preShowMusicAddress", "127.0.0.1");
    }

    public static int getPreShowMusicPort() {
        return getInt("preShowMusicPort", 8000);
    }

    public static int getStreamingMaxTime() {
        return getInt("streamingMaxTime", 3600);
    }

    public static String getDisplayUrl() {
        // Host and port are held in one text value; nothing here splits or checks it.
        return getString("displayUrl", "127.0.0.1:8080");
    }

    public static String getCinegoUrl() {
        return getString("cinegoUrl", "https://stock-root.cinego.net/cdm");
    }

    public static String getSiteApiUrl() {
        return getString("siteApiUrl", "");
    }

    public static String getDisplayDirectory() {
        return getString("displayDirectory", "");
    }

    public static String getDisplaySettingsFile() {
        return getString("displaySettingsFile", "");
    }

    public static String getDisplayMediaDir() {
        return getString("displayMediaDir", "");
    }

    public static String getDisplayCssDir() {
        return getString("displayCssDir", "");
    }

    public static String getDisplayBashFile() {
        return getString("displayBashFile", "");
    }

    public static String getDisplayFonts() {
        // A comma-separated list returned as one string, unlike getHallRoomList, so the caller
        // splits it.
        return getString("displayFonts", "ttf,otf");
    }

    public static long getDisplayDbPollSleep() {
        return getLong("displayDbPollSleep", 60000);
    }

    public static int getNumberEpaper() {
        return getInt("numberEpaper", 0);
    }

    public static boolean isRoomFullScreen() {
        // Default true, with the same rule as isVideoEnabled.
        return getBoolean("roomFullScreen", true);
    }

    public static int getRoomNumber() {
        // The only numeric default below zero in this class, returned when roomNumber is absent or
        // blank.
        return getInt("roomNumber", -1);
    }

    public static int getRoomScreenNumber() {
        return getInt("roomScreenNumber", 1);
    }

    public static boolean isHallFullScreen() {
        return getBoolean("hallFullScreen", true);
    }

    public static int getHallScreenNumber() {
        return getInt("hallScreenNumber", 1);
    }

    public static int getHallRoomsPerScreen() {
        return getInt("hallRoomsPerScreen", 8);
    }

    public static int getHallSwitchTime() {
        return getInt("hallSwitchTime", 10000);
    }

    public static int getResolutionWidth() {
        // Width and height are read separately, so setting only one keeps the other's default.
        return getInt("resolutionWidth", 1920);
    }

    public static int getResolutionHeight() {
        return getInt("resolutionHeight", 1080);
    }

    public static int getResolutionFrequencyHz() {
        return getInt("resolutionFrequencyHz", 60);
    }

    public static int getResolutionColorBits() {
        return getInt("resolutionColorBits", 32);
    }

    public static float getScrollSpeed() {
        // A float with default 2; fractions such as 1.5 are kept.
        return getFloat("scrollSpeed", 2);
    }

    public static int getScrollFps() {
        return getInt("scrollFps", 60);
    }

    public static long getScrollDelay() {
        return getLong("scrollDelay", 20);
    }

    public static boolean isForcerSnapshot() {
        return getBoolean("forcerSnapshot", false);
    }

    public static int getSupervisionMaxColumns() {
        return getInt("supervisionMaxColumns", 4);
    }

    public static int getSupervisionAutoDelay() {
        return getInt("supervisionAutoDelay", 10000);
    }

    public static boolean isPaginationEnabled() {
        return getBoolean("paginationEnabled", false);
    }

    public static int getPageSize() {
        // pageSize is read whatever isPaginationEnabled says; this class does not tie the two
        // together.
        return getInt("pageSize", 8);
    }

    public static boolean isAutoSlideEnabled() {
        return getBoolean("autoSlideEnabled", false);
    }

    public static int getSlideDelay() {
        return getInt("slideDelay", 10000);
    }

    public static String getCdrLoginAdmin() {
        // Written back by saveCdrLoginAdmin. A null argument there removes the key, and this then
        // returns an empty string.
        return getString("cdrLoginAdmin", "");
    }

    public static String getCdrPasswordAdmin() {
        return getString("cdrPasswordAdmin", "");
    }

    public static String getOutlookClientId() {
        return getString("outlookClientId", "");
    }

    public static String getOutlookAuthUri() {
        return getString("outlookAuthUri", "https://login.microsoftonline.com/common/oauth2/v2.0/");
    }

    public static String getOutlookScope() {
        // The default holds two space-separated scopes in one string. getString trims only the
        // ends, so a configured value keeps its inner spaces.
        return getString("outlookScope", "offline_access https://outlook.office.com/SMTP.Send");
    }

    public static String getGmailClientId() {
        return getString("gmailClientId", "");
    }

    public static String getGmailClientSecret() {
        // Empty when absent, as with the client id, so test isEmpty before use.
        return getString("gmailClientSecret", "");
    }

    public static String getGoogleAuthUri() {
        return getString("googleAuthUri", "https://accounts.google.com/o/oauth2/v2/auth");
    }

    public static String getGmailScope() {
        // Like the other scope getters, returns a single string as written, trimmed only at the
        // ends.
        return getString("gmailScope", "https://mail.google.com/");
    }
}
