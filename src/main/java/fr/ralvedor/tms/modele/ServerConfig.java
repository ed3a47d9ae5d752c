/*
 * Holds the settings of one server (hosts, FTP credentials, paths, ports and flags) and runs file
 * operations against it. Transfers are CdmFxpTransfer objects kept in a map keyed by their
 * BaseValue handle. openSession and addSession fill that map, closeSession removes from it, and
 * getStatus and listStatuses read it. purgeAssets connects over FTP on port 21 and finds the
 * ASSETMAP in the media folder or its parent. It deletes the chunk files that ASSETMAP lists, plus
 * VOLINDEX and the ASSETMAP itself, then removes emptied directories. Identity rests on serverName
 * alone.
 */
package fr.ralvedor.tms.modele;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPFile;
import com.enterprisedt.net.ftp.FTPTransferType;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.database.LibraryScanner;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.transfer.CdmFxpTransfer;
import fr.ralvedor.tms.gui.transfer.TransfertPanel;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.util.SocketConnector;
import fr.ralvedor.webservice.tablettes.modele.Library;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public final class ServerConfig implements ServerTarget {

    /**
     * Only the eight-argument constructor creates this scanner. The other constructors leave it
     * null, so getConfig returns null for objects they build.
     */
    private LibraryScanner config;

    /**
     * Sole key of equals and hashCode, and the value getName2 returns.
     */
    private String serverName;

    // Nom affiché
    private String label;
    /**
     * Target of the FTP connections in purgeAssets and deleteRemoteFile, and the first host
     * testConnection tries.
     */
    private String host;
    /**
     * Second host tried by testConnection; both hosts must accept a connection on port 21 for the
     * test to succeed.
     */
    private String altHost;
    private String username;
    private String password;
    private String homePath;
    private String mountPath;
    private String basePath;
    private boolean secure;
    private boolean active;
    /**
     * Live transfers keyed by handle. An entry stays until closeSession removes it, so
     * listStatuses reports every transfer opened or added since.
     */
    private HashMap<BaseValue, CdmFxpTransfer> sessions = new HashMap<BaseValue, CdmFxpTransfer>();
    private boolean verified;
    private String scheme;

    /**
     * Copies settings field by field from a Library and leaves config null. The three port fields
     * take the Library's values, replacing their declared defaults.
     */
    public ServerConfig(Library lib) {
        this.serverName = lib.getId();
        this.label = lib.getLibraryName();
        this.secure = lib.isShowCorruptsDCP();
        this.active = lib.isAutoRefresh();
        this.verified = lib.isRemoteAccess();
        this.libraryId = lib.getLoginHTTP();
        this.profile = lib.getPasswordHTTP();
        this.fileRoot = lib.getVNCPassword();
        // getScheme falls back to "http" when this value is null or empty.
        this.scheme = lib.getRemoteAccessProtocol();

        this.useFtps = lib.isExcludeLibraryAsSourceOfTransfer();
        this.verbose = lib.isImportKDM();
        this.allowPlayback = lib.isIMBChristieFormat();
        this.allowRecording = lib.isBufferZoneForDolbyLogs();

        this.host = lib.getIpAdress();
        this.altHost = lib.getIpContentAddress();
        this.username = lib.getIngestLogin();
        this.password = lib.getIngestPassword();
        this.mountPath = lib.getInventoryLogin();
        this.basePath = lib.getInventoryPassword();
        this.homePath = lib.getIngestDirectory();
        this.vncPort = lib.getRemoteAccessPortVNC();
        this.httpPort = lib.getRemoteAccessPortHTTP();
        this.httpsPort = lib.getRemoteAccessPortHTTPS();
        this.serialNumber = lib.getScreenMasterId();
    }

    /**
     * @return the description
     */
    public final String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public final void setDescription(String description) {
        this.description = description;
    }
    private String fileRoot;
    /**
     * Initializers run before any constructor body even though these fields are declared after the
     * constructors. vncPort therefore starts at 5900, httpPort at 80 and httpsPort at 443, unless
     * a constructor assigns them.
     */
    private int vncPort = 5900;
    private String libraryId;

    private String profile;

    private boolean useFtps;

    private boolean verbose;
    private boolean allowPlayback;
    private boolean allowRecording;
    private String description;
    private int httpPort = 80;
    private int httpsPort = 443;
    private String serialNumber;
    private boolean disabled = false;

    /**
     * Builds the LibraryScanner from host, credentials, mountPath and basePath as passed. The
     * setters in this class do not rebuild it, so changing host afterwards leaves the scanner on
     * the first values.
     */
    public ServerConfig(String serverName, String label, String host, String altHost, String username, String password, String mountPath, String basePath) {
        this.serverName = serverName;
        this.label = label;
        this.host = host;
        this.altHost = altHost;
        this.username = username;
        this.password = password;
        this.mountPath = mountPath;
        this.basePath = basePath;
        this.config = new LibraryScanner(host, username, password, mountPath, basePath);
    }

    /**
     * Hosts, credentials and paths stay null here and must be filled through the setters before
     * the FTP methods or testConnection use them.
     */
    public ServerConfig(String serverName, String label, boolean secure, boolean active, boolean chkFtps) {
        this.serverName = serverName;
        this.label = label;
        this.secure = secure;
        this.active = active;
        this.useFtps = chkFtps;
    }

    /**
     * @return the active
     */
    @Override
    public final boolean isActive() {
        return active;
    }

    /**
     * @param active the active to set
     */
    public final void setActive(boolean active) {
        this.active = active;
    }

    /**
     * @return the secure
     */
    public final boolean isSecure() {
        return secure;
    }

    /**
     * @param secure the secure to set
     */
    public final void setSecure(boolean secure) {
        this.secure = secure;
    }

    public final LibraryScanner getConfig() {
        return config;
    }

    @Override
    public final String getName2() {
        return serverName;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    /**
     * Returns the same field as getLabel and toString.
     */
    public final String getDisplayLabel() {
        return label;
    }

    /**
     * @param label the label to set
     */
    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * redéfinition toString
     *
     * @return label
     */
    @Override
    public final String toString() {
        return label;
    }

    /**
     * @return the host
     */
    @Override
    public final String getHost() {
        return host;
    }

    /**
     * @param host the host to set
     */
    public final void setHost(String host) {
        this.host = host;
    }

    /**
     * @return the altHost
     */
    @Override
    public final String getAltHost() {
        return altHost;
    }

    /**
     * @param altHost the altHost to set
     */
    public final void setAltHost(String altHost) {
        this.altHost = altHost;
    }

    /**
     * @return the username
     */
    @Override
    public final String getUsername() {
        return username;
    }

    /**
     * @param username the username to set
     */
    public final void setUsername(String username) {
        this.username = username;
    }

    /**
     * @return the password
     */
    @Override
    public final String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public final void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the mountPath
     */
    @Override
    public final String getMountPath() {
        return mountPath;
    }

    /**
     * @param mountPath the mountPath to set
     */
    public final void setMountPath(String mountPath) {
        this.mountPath = mountPath;
    }

    /**
     * @return the basePath
     */
    @Override
    public final String getBasePath() {
        return basePath;
    }

    /**
     * @param basePath the basePath to set
     */
    public final void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * @return the homePath
     */
    @Override
    public final String getHomePath() {
        return homePath;
    }

    /**
     * @param homePath the homePath to set
     */
    public final void setHomePath(String homePath) {
        this.homePath = homePath;
    }

    /**
     * Builds a CdmFxpTransfer from serverResolver, this server and the transfer details, applies
     * verifySize and starts it. It is then registered in sessions under its handle, and that
     * handle is returned to the caller.
     */
    @Override
    public final BaseValue openSession(TransfertPanel tp, BaseValue outputResource, ServerTarget serverResolver,
            int cinemaNum, String title, EncodedText soundRoomRef, String targetPath, MainTMS parent,
            Calendar opensAt, boolean verifySize, boolean deleteSource, String protectedRegEx, String subtitleNames, boolean isDigitalCinema) {
        CdmFxpTransfer cfxp = new CdmFxpTransfer(serverResolver, this, title, targetPath, parent, opensAt, soundRoomRef,
                allowPlayback, outputResource, isDigitalCinema);
        cfxp.setVerifySize(verifySize);
        cfxp.start();

        // Registering under getHandle is what lets closeSession and getStatus find this transfer
        // from the returned value.
        sessions.put(cfxp.getHandle(), cfxp);

        return cfxp.getHandle();
    }

    /**
     * reçoit un BaseValue
     */
    @Override
    public final void closeSession(BaseValue sessionID) {
        // The id must be one registered by openSession or addSession. The transfer is asked to
        // cancel before its entry is dropped from the map.
        CdmFxpTransfer tr = sessions.get(sessionID);
        tr.cancel(sessionID);
        sessions.remove(sessionID);
    }

    /**
     * reçoit un BaseValue
     */
    @Override
    public final ScheduleEntry getStatus(Database db, BaseValue sessionID) {
        // An unknown id yields null instead of an error.
        if (!sessions.containsKey(sessionID)) {
            return null;
        }
        return sessions.get(sessionID).getProgress(sessionID);
    }

    /**
     * Returns one ScheduleEntry per registered session, in HashMap order, which is unspecified. An
     * empty map gives an empty list.
     */
    public final ArrayList<ScheduleEntry> listStatuses(Database db) {
        ArrayList<ScheduleEntry> list = new ArrayList<ScheduleEntry>();
        for (BaseValue sessionID : sessions.keySet()) {
            list.add(sessions.get(sessionID).getProgress(sessionID));
        }
        return list;
    }

    /**
     * Opens its own FTP connection to host, deletes the asset files named by the ASSETMAP for
     * media, then quits. On any failure it closes the connection quietly and rethrows the original
     * exception unchanged.
     */
    public final void purgeAssets(String media) {
        // Purge assetmap files
        FTPClient client = new FTPClient();
        try {
            // English locale for parsing the server's directory listings, which dirDetails depends
            // on.
            client.setParserLocale(java.util.Locale.ENGLISH);
            client.setRemoteHost(host);
            client.setRemotePort(21);
            client.connect();
            client.login(username, password);
            // Binary mode keeps bytes fetched with get, such as the ASSETMAP, free of line-ending
            // translation.
            client.setType(FTPTransferType.BINARY);
            deleteAssetMapFiles(client, media);
            client.quit();
        } catch (Exception e) {
            // The connection is closed before the exception leaves, so a failure midway does not
            // leave the session open.
            quitQuietly(client);
            // rethrow never returns normally; the throw keyword lets the compiler treat this
            // branch as finished.
            throw rethrow(e);
        }
    }

    /**
     * Uses the same connect, login and binary steps as purgeAssets for a single delete, with the
     * same quiet close and rethrow on failure.
     */
    public final void deleteRemoteFile(String filename) {
        FTPClient client = new FTPClient();
        try {
            client.setParserLocale(java.util.Locale.ENGLISH);
            client.setRemoteHost(host);
            client.setRemotePort(21);
            client.connect();
            client.login(username, password);
            client.setType(FTPTransferType.BINARY);
            client.delete(filename);
            client.quit();
        } catch (Exception e) {
            quitQuietly(client);
            throw rethrow(e);
        }
    }

    /**
     * Looks for the ASSETMAP in path, then in its parent, and from then on works in whichever
     * folder it was found in. The chunk files and the ASSETMAP are deleted there, then that
     * folder's tree is removed.
     */
    private void deleteAssetMapFiles(FTPClient client, String path) throws Exception {
        FTPFile file = null;
        // Assetmap et Volindex peuvent être situés à la racine ou sous le dossier media
        FTPFile[] files = client.dirDetails(path);

        // The match is case-insensitive, so "AssetMap.xml" and "ASSETMAP" both qualify; the first
        // match in the listing wins.
        for (FTPFile item : files) {
            String filename = item.getName().toUpperCase();
            if ("ASSETMAP".equals(filename) || "ASSETMAP.XML".equals(filename)) {
                file = item;
                break;
            }
        }
        // Example: "/media/film/" becomes "/media/film" once the trailing slash is cut, then
        // "/media", which is listed next. A path with no slash is not retried.
        if (file == null && path.contains("/")) {
            if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            // Checked again because cutting a trailing slash can leave no slash at all: "film/"
            // becomes "film" and the parent search is skipped.
            if (path.contains("/")) {
                path = path.substring(0, path.lastIndexOf("/"));
                files = client.dirDetails(path);
                for (FTPFile item : files) {
                    String filename = item.getName().toUpperCase();
                    if ("ASSETMAP".equals(filename) || "ASSETMAP.XML".equals(filename)) {
                        file = item;
                        break;
                    }
                }
            }
        }
        // Reached when neither folder holds an ASSETMAP; the exception propagates out through
        // purgeAssets.
        if (file == null) {
            throw new Exception("ASSETMAP file not found");
        }
        // Chunk paths come from the ASSETMAP and are resolved against the folder where it was
        // found.
        ArrayList<String> chunks = readChunkPaths(client, path, file);

        // Each failed delete is reported and skipped, so one missing chunk does not stop the
        // remaining deletions.
        for (String path2 : chunks) {
            try {
                client.delete(path + "/" + path2);
            } catch (Exception e) {
                HypervisorDao.handleException(e, null, false,null);
            }
        }
        try {
            client.delete(path + "/" + file.getName());
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false,null);
        }
        // Runs last, after the files are deleted, so directories have a chance to be empty when
        // rmdir is tried.
        removeDirectoryTree(client, path);
    }

    /**
     * Works depth-first: every subdirectory is handled before its parent, so inner folders are
     * gone before the parent's own listing is checked.
     */
    private void removeDirectoryTree(FTPClient client, String path) throws Exception {
        // Process sub directory
        if (path.startsWith("///")) {
            path = path.replaceFirst("///", "/");
        }
        FTPFile[] files = client.dirDetails(path);
        for (FTPFile file : files) {
            // Skipping "." and ".." keeps the recursion from descending into the same or parent
            // directory.
            if (file.isDir() && !".".equals(file.getName()) && !"..".equals(file.getName())) {
                removeDirectoryTree(client, path + "/" + file.getName());
            }
        }
        // Delete directory
        try {
            // rmdir is tried only when the listing has exactly 2 entries or none. Errors from
            // listing or rmdir are reported and swallowed, so the caller carries on.
            if (client.dir(path).length == 2 || client.dir(path).length == 0) {
                client.rmdir(path);
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false,null);
        }
    }

    /**
     * Downloads the whole ASSETMAP into memory and parses it. On a parse error, a root other than
     * AssetMap, or a missing AssetList, it reports the problem, sends CDUP and returns null.
     */
    private ArrayList<String> readChunkPaths(FTPClient client, String path, FTPFile file) throws Exception {
        if (path.startsWith("///")) {
            path = path.replaceFirst("///", "/");
        }
        byte[] data = client.get(path + "/" + file.getName());
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        // Use a SAXBuilder to parse the document
        SAXBuilder saxb = new SAXBuilder();
        // External entities are switched off, and the resolver below answers every entity or DTD
        // request with empty text. Parsing therefore reads nothing beyond the downloaded bytes.
        saxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        saxb.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        Document doc;
        try {
            // On parse la chaîne du jdom
            doc = saxb.build(bais);
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
            client.cdup();
            return null;
        }
        Element racine = doc.getRootElement();
        if (racine == null || !"AssetMap".equals(racine.getName())) {
            HypervisorDao.handleException(new Exception("Balise AssetMap non trouvée"), null, false,null);
            client.cdup();
            return null;
        }

        // Children are looked up in the root's own namespace, so a namespaced AssetMap still
        // matches; elements in any other namespace are not found.
        Namespace ns = racine.getNamespace();
        Element assetlistNode = racine.getChild("AssetList", ns);
        if (assetlistNode == null) {
            HypervisorDao.handleException(new Exception("Balise AssetList non trouvée"), null, false,null);
            client.cdup();
            return null;
        }
        // Every child of AssetList is treated as an asset, whatever its element name.
        List assets = assetlistNode.getChildren();
        return parseChunkPaths(assets, ns);
    }

    /**
     * Collects the text of each Asset/ChunkList/Chunk/Path and appends "VOLINDEX". An asset
     * without a ChunkList stops the scan of all later assets, and a chunk without a Path stops
     * only that asset's chunks. Paths found before either stop are kept.
     */
    private static ArrayList<String> parseChunkPaths(List assets, Namespace ns) {
        ArrayList<String> paths = new ArrayList<String>();
        try {
            for (Object o : assets) {
                // Pour chaque Asset
                Element assetNode = (Element) o;

                Element chunklistNode = assetNode.getChild("ChunkList", ns);
                if (chunklistNode == null) {
                    HypervisorDao.handleException(new Exception("Balise ChunkList non trouvée"), null, false,null);
                    break;
                }

                List chunks = chunklistNode.getChildren("Chunk", ns);
                for (Object o2 : chunks) {
                    Element chunk = (Element) o2;
                    Element pathNode = chunk.getChild("Path", ns);
                    if (pathNode == null) {
                        HypervisorDao.handleException(new Exception("Balise Path non trouvée"), null, false,null);
                        break;
                    }
                    // getTextNormalize trims the text and collapses inner whitespace, so " a  b "
                    // becomes "a b".
                    paths.add(pathNode.getTextNormalize());
                }
            }
            // Added after the asset paths so VOLINDEX is deleted with the chunks. When an
            // exception ends the loop, the catch returns what was collected without it.
            paths.add("VOLINDEX");
            return paths;
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false,null);
            return paths;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ServerConfig other = (ServerConfig) obj;
        // Configs are equal when serverName matches, with two nulls counting as a match; label,
        // hosts and sessions are ignored.
        if ((this.serverName == null) ? (other.serverName != null) : !this.serverName.equals(other.serverName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = 5;
        // Uses only serverName, matching equals. A null name gives 71 * 5 = 355.
        hash = 71 * hash + (this.serverName != null ? this.serverName.hashCode() : 0);
        return hash;
    }

    /**
     * @return the libraryId
     */
    public final String getLibraryId() {
        return libraryId;
    }

    /**
     * @param libraryId the libraryId to set
     */
    public final void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public final boolean isVerified() {
        return verified;
    }

    public final void setVerified(boolean verified) {
        this.verified = verified;
    }

    public final String getScheme() {
        // A null or empty scheme falls back to "http"; any other value, blanks included, is
        // returned unchanged.
        if (scheme == null || "".equals(scheme)) {
            return "http";
        } else {
            return scheme;
        }
    }

    public final void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * @return the profile
     */
    public final String getProfile() {
        return profile;
    }

    /**
     * @param profile the profile to set
     */
    public final void setProfile(String profile) {
        this.profile = profile;
    }

    public final String getFileRoot() {
        return fileRoot;
    }

    public final void setFileRoot(String fileRoot) {
        this.fileRoot = fileRoot;
    }

    public final int getVncPort() {
        return vncPort;
    }

    public final void setVncPort(int vncPort) {
        this.vncPort = vncPort;
    }

    public final boolean isUseFtps() {
        return useFtps;
    }

    public final void setUseFtps(boolean useFtps) {
        this.useFtps = useFtps;
    }

    /**
     * Registers a transfer under an id the caller supplies instead of the transfer's own handle,
     * and does not call start, unlike openSession. An existing entry with an equal id is replaced.
     */
    public final void addSession(BaseValue sessionID, MainTMS parent) {
        CdmFxpTransfer cfxp = new CdmFxpTransfer(this, parent);
        sessions.put(sessionID, cfxp);
    }

    public final boolean isVerbose() {
        return verbose;
    }

    public final void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * @return the allowPlayback
     */
    public final boolean isAllowPlayback() {
        return allowPlayback;
    }

    /**
     * @param allowPlayback the allowPlayback to set
     */
    public final void setAllowPlayback(boolean allowPlayback) {
        this.allowPlayback = allowPlayback;
    }

    /**
     * @return the allowRecording
     */
    public final boolean isAllowRecording() {
        return allowRecording;
    }

    /**
     * @param allowRecording the allowRecording to set
     */
    public final void setAllowRecording(boolean allowRecording) {
        this.allowRecording = allowRecording;
    }

    /**
     * Teste la connectivité du serveur en ouvrant une connexion sur le port FTP
     * de l'hôte principal et de l'hôte secondaire
     */
    public final boolean testConnection(int connectionTimeout, int loginTimeout) {
        boolean ok = true;
        try {
            Socket main, alt;
            // Each connect uses a 2000 ms timeout. The main host is tried first, and a failure
            // there skips the second host.
            main = SocketConnector.connect(host, 21, 2 * 1000);
            main.close();
            alt = SocketConnector.connect(altHost, 21, 2 * 1000);
            alt.close();
        } catch (Exception e) {
            // Any exception from either host, on connect or on close, makes the result false.
            ok = false;
        }
        return ok;
    }

    /**
     * @return the httpPort
     */
    public final int getHttpPort() {
        return httpPort;
    }

    /**
     * @param httpPort the httpPort to set
     */
    public final void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    /**
     * @return the httpsPort
     */
    public final int getHttpsPort() {
        return httpsPort;
    }

    /**
     * @param httpsPort the httpsPort to set
     */
    public final void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    /**
     * @return the serialNumber
     */
    public final String getSerialNumber() {
        return serialNumber;
    }

    /**
     * @param serialNumber the serialNumber to set
     */
    public final void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * @return the disabled
     */
    public final boolean isDisabled() {
        return disabled;
    }

    /**
     * @param disabled the disabled to set
     */
    public final void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    // Relance l'exception telle quelle sans la déclarer
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so callers need no throws clause.
        // The unchecked cast lets a checked exception pass out unchanged.
        throw (T) thrown;
    }

    public static void quitQuietly(FTPClient client) {
        try {
            // Any exception from quit is dropped, so this can run inside a catch block without
            // replacing the first error.
            client.quit();
        } catch (Exception ignored) {
            // connexion déjà fermée ou inutilisable
        }
    }
}
