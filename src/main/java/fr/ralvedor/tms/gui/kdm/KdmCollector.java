/*
 * Builds the list of key entries that the owning panel shows, taking them from files in a folder
 * and from the rooms' servers. collect unpacks zip and zzz archives and moves them to an Archive
 * subfolder. It then parses each listed file, probing each room's server once and caching, per
 * room, the server's channel list and the CPL ids from the database; these set the present and
 * ready flags. Next, server descriptions that no local entry matches are written to a Collect
 * subfolder and read back, and device lists of type 8 rooms become entries. With an owner set, the
 * caches are the panel's maps and the result goes to updateTable.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public final class KdmCollector {
    private MainTMS mainApp;
    private ArrayList<Salle> checkedServers;
    /**
     * Per room, the result of server.hasSlot(1500), recorded the first time a parsed file names
     * that room. False sends that room's entries down the unreachable path. When an owner is set,
     * collect replaces this map with the owner's.
     */
    private HashMap<Salle, Boolean> reachable = new HashMap<>();
    /**
     * Per reachable room, the list from listChannels, fetched once. It decides the present flag
     * and also reveals server-side entries that have no local file.
     */
    private HashMap<Salle, ArrayList<LabelValue>> cachedKeys = new HashMap<>();
    /**
     * Per room, the CPL ids loaded from the database. An entry is ready when its CPL uuid is in
     * its room's list.
     */
    private HashMap<Salle, ArrayList<EncodedText>> cachedLinks = new HashMap<>();
    /**
     * Comma-joined numbers of unprobed rooms, of a type other than 8, whose server fails
     * hasSlot(1500) in the last loop of collect.
     */
    private String unreachableNames;
    private ProgressPanel progress;
    private ArrayList<File> failedFiles;
    /**
     * Paths of unreadable files, each prefixed by "<br> - ", at most ten of them, followed by
     * "<br>..." once the cap is passed. Handed to the owner together with failedFiles.
     */
    private String errorDetails;
    private KdmManagerPanel owner;
    private String directory;
    /**
     * Passed unchanged to updateTable. Set from the auto argument of the package-private
     * constructor, and false for the public one.
     */
    private boolean manual;
    /**
     * True only when built by the public constructor; also passed to updateTable.
     */
    private boolean background;
    /**
     * True while collect is executing; reset only after it completes.
     */
    private boolean running;

    /**
     * Runs a full collect with progress shown before returning, so every field that collect reads
     * must be set first. The returned list is discarded; it reaches the owner only through
     * updateTable.
     */
    KdmCollector(final MainTMS tms, final KdmManagerPanel kdm, final ProgressPanel progress, final boolean auto, final String path, final ArrayList<Salle> rooms) {
        this.unreachableNames = "";
        this.checkedServers = new ArrayList<>();
        this.failedFiles = new ArrayList<>();
        this.errorDetails = "";
        this.running = false;
        this.progress = progress;
        this.owner = kdm;
        this.manual = auto;
        this.background = false;
        this.mainApp = tms;
        this.directory = path;
        this.collect(true, rooms);
    }

    /**
     * Configures a collector with no progress panel. Nothing happens until collect is called.
     */
    public KdmCollector(final MainTMS tms, final KdmManagerPanel kdm, final String path) {
        this.unreachableNames = "";
        this.checkedServers = new ArrayList<>();
        this.failedFiles = new ArrayList<>();
        this.errorDetails = "";
        this.running = false;
        this.owner = kdm;
        this.manual = false;
        this.background = true;
        this.mainApp = tms;
        this.directory = path;
    }
    
    /**
     * Returns the gathered entries. If a failure escapes the inner handlers, it is shown, the
     * owner is not updated, and the entries gathered so far are still returned.
     */
    public final ArrayList<KdmEntry> collect(final boolean showProgress, final ArrayList<Salle> rooms) {
        this.running = true;
        // Works on a copy so that appendDerivedItems does not change the caller's list.
        final ArrayList<Salle> allRooms = (ArrayList<Salle>)rooms.clone();
        HypervisorDao.appendDerivedItems(allRooms);
        final ArrayList<KdmEntry> entries = new ArrayList<>();
        if (this.owner != null) {
            // The panel's maps and server list are adopted after initLists, so probes and caches
            // are shared with the panel. Without an owner, this collector's own maps are used.
            this.owner.initLists();
            this.reachable = this.owner.getServerSelection();
            this.cachedKeys = this.owner.getServerKdms();
            this.cachedLinks = this.owner.getServerTasks();
            this.checkedServers = this.owner.getServers();
        }
        try {
            if (this.progress != null && showProgress) {
                this.progress.startTask(0L, true, 0, null);
            }
            final File folder = new File(this.directory);
            final ArchiveFileFilter filter = new ArchiveFileFilter(this);
            // Server-side entries are used only for unreachable rooms, to copy their present flag.
            // If loading fails, the list stays empty.
            ArrayList<KdmEntry> serverKdms = new ArrayList<>();
            try {
                if (!this.mainApp.isCentralModel()) {
                    serverKdms = this.mainApp.getModel().getKdms(this.mainApp);
                }
                else {
                    serverKdms = this.mainApp.getModel().getKdms(this.mainApp);
                }
            }
            catch (Exception exception) {
                HypervisorDao.handleException(exception, null, false, null);
            }
            final ArrayList<File> zipFiles = FileUtils.listFiles2(folder, filter);
            // The Collect folder receives descriptions written from servers. Files under it are
            // never archived by the duplicate handling below.
            final String collectDir = this.directory + File.separator + "Collect";
            final File collectFolder = new File(collectDir);
            if (!collectFolder.exists()) {
                collectFolder.mkdir();
            }
            if (zipFiles != null) {
                final FileDownloader downloader = new FileDownloader();
                for (final File file : zipFiles) {
                    // Only names ending in zip or zzz are unpacked; other files are left for
                    // parsing.
                    if (file.getName().endsWith("zip") || file.getName().endsWith("zzz")) {
                        try {
                            // If opening throws ZipException, the archive stays where it is with
                            // no report. Other failures go to handleException.
                            final ZipFile zipFile = new ZipFile(file);
                            final Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
                            while (zipEntries.hasMoreElements()) {
                                try {
                                    final ZipEntry entry = zipEntries.nextElement();
                                    if (!entry.isDirectory()) {
                                        // dirPath is the archive's parent path with its trailing
                                        // separator, e.g. "/kdm/in/a.zip" gives "/kdm/in/". Entry
                                        // names are flattened, so "x/y/k.xml" is written as
                                        // "/kdm/in/k.xml", and entries with the same file name
                                        // land on the same file.
                                        final String dirPath = file.getPath().subSequence(0, file.getPath().length() - file.getName().length()).toString();
                                        final File zipEntryFile = new File(entry.getName());
                                        final File xmlEntry = new File(dirPath + zipEntryFile.getName());
                                        final InputStream entryInput = zipFile.getInputStream(entry);
                                        downloader.copyStreamToFile(entryInput, xmlEntry);
                                    }
                                }
                                catch (Exception exception) {
                                    // A failing entry is skipped and the rest of the archive is
                                    // still extracted.
                                    continue;
                                }
                            }
                            // Once all entries are processed, the archive is copied into Archive
                            // and deleted, so the next run does not unpack it again.
                            zipFile.close();
                            final String archiveDir = this.directory + File.separator + "Archive";
                            final File archiveFolder = new File(archiveDir);
                            if (!archiveFolder.exists()) {
                                archiveFolder.mkdir();
                            }
                            final File newZip = new File(archiveDir + File.separator + file.getName());
                            try (final FileInputStream fileInput = new FileInputStream(file)) {
                                downloader.copyStreamToFile(fileInput, newZip);
                            }
                            file.delete();
                        }
                        catch (ZipException ex2) {}
                        catch (Exception ex3) {
                            HypervisorDao.handleException(ex3, null, false, null);
                        }
                    }
                }
                // Listing again picks up the files just extracted.
                final ArrayList<File> fileList = FileUtils.listFiles2(folder, filter);
                // Only the first ten failing paths go into errorDetails. At 10 down to 1 the path
                // is joined, at 0 "<br>..." is appended once, and below that only failedFiles
                // grows.
                int errorLimit = 10;
                for (final File xmlFile : fileList) {
                    try {
                        KdmEntry currentKdm = HypervisorDao.readKdm(this.mainApp, xmlFile);
                        final Salle room = currentKdm.getOrigin();
                        // Entries with no room, or with a room outside allRooms, skip these checks
                        // and are added with the flags readKdm gave them.
                        if (room != null && allRooms.contains(room)) {
                            final ServerLink server = room.getServer();
                            // Each room is probed only once while it stays in checkedServers.
                            if (!this.checkedServers.contains(room)) {
                                this.reachable.put(room, server.hasSlot(1500));
                                this.checkedServers.add(room);
                            }
                            // An unreachable room's entry is marked invalid, and its flags come
                            // from server-side data and the database instead of a live query.
                            if (!this.reachable.get(room)) {
                                currentKdm.setInvalid(true);
                                // present comes from the first equal server-side entry; with no
                                // match, it keeps the value readKdm set.
                                for (final KdmEntry serverKdm : serverKdms) {
                                    if (serverKdm.equals(currentKdm)) {
                                        currentKdm.setPresent(serverKdm.isPresent());
                                        break;
                                    }
                                }
                                if (!this.cachedLinks.containsKey(room)) {
                                    final Database datas = this.mainApp.getDatabase();
                                    final ArrayList<EncodedText> links = CplDao.loadCplIdsBySalle(datas, room);
                                    this.cachedLinks.put(room, links);
                                }
                                if (this.cachedLinks.get(room).contains(new EncodedText(currentKdm.getCplUuid()))) {
                                    currentKdm.setReady(true);
                                }
                                else {
                                    currentKdm.setReady(false);
                                }
                            }
                            else {
                                // The channel list is fetched once per room. The entry is present
                                // when that list contains a LabelValue built from the entry's
                                // uuid.
                                if (!this.cachedKeys.containsKey(room)) {
                                    final ArrayList<LabelValue> serverList = server.listChannels();
                                    this.cachedKeys.put(room, serverList);
                                }
                                if (this.cachedKeys.get(room).contains(new LabelValue(currentKdm.getUuid()))) {
                                    currentKdm.setPresent(true);
                                }
                                else {
                                    currentKdm.setPresent(false);
                                }
                                if (!this.cachedLinks.containsKey(room)) {
                                    final Database datas = this.mainApp.getDatabase();
                                    final ArrayList<EncodedText> links = CplDao.loadCplIdsBySalle(datas, room);
                                    this.cachedLinks.put(room, links);
                                }
                                if (this.cachedLinks.get(room).contains(new EncodedText(currentKdm.getCplUuid()))) {
                                    currentKdm.setReady(true);
                                }
                                else {
                                    currentKdm.setReady(false);
                                }
                            }
                        }
                        // For an equal entry with the same uuid, one of the two files is archived,
                        // provided it lies directly in the folder and not under Collect. With
                        // directory "/kdm" and an old file "/kdm/a.xml", oldFilePath is "/kdm", so
                        // the old file is archived first. The current file is checked only if the
                        // old one does not qualify; if neither qualifies, both entries stay.
                        if (entries.contains(currentKdm)) {
                            try {
                                final KdmEntry oldEntry = entries.get(entries.indexOf(currentKdm));
                                if (oldEntry.getUuid().equals(currentKdm.getUuid()) && oldEntry != null) {
                                    final File oldFile = oldEntry.getFile();
                                    String oldFilePath = "";
                                    String oldFileParent = "";
                                    if (oldFile != null && oldFile.getPath().lastIndexOf(File.separator) != -1) {
                                        oldFilePath = oldFile.getPath().substring(0, oldFile.getPath().lastIndexOf(File.separator));
                                    }
                                    if (currentKdm.getFile() != null && currentKdm.getFile().getPath().lastIndexOf(File.separator) != -1) {
                                        oldFileParent = currentKdm.getFile().getPath().substring(0, currentKdm.getFile().getPath().lastIndexOf(File.separator));
                                    }
                                    if (oldFile != null && !oldFile.getPath().startsWith(collectDir) && oldFilePath.equals(this.directory)) {
                                        this.archiveFile(oldFile);
                                        // remove drops the first equal element, which is the old
                                        // entry; the current entry is added below.
                                        entries.remove(currentKdm);
                                    }
                                    else if (currentKdm.getFile() != null && !currentKdm.getFile().getPath().startsWith(collectDir) && oldFileParent.equals(this.directory)) {
                                        this.archiveFile(currentKdm.getFile());
                                        // Nulling the current entry keeps the old one and skips
                                        // the add below.
                                        currentKdm = null;
                                    }
                                }
                            }
                            catch (Exception exception) {
                                // A failure here is reported, but the current entry is still
                                // added.
                                HypervisorDao.handleException(exception, null, false, null);
                            }
                        }
                        if (currentKdm != null) {
                            entries.add(currentKdm);
                        }
                    }
                    catch (Exception exception) {
                        // A file that cannot be read or checked is recorded, and parsing moves on
                        // to the next file.
                        HypervisorDao.handleException(exception, null, false, null);
                        if (errorLimit > 0) {
                            this.errorDetails = TextUtils.join("<br> - ", this.errorDetails, xmlFile.getAbsolutePath());
                        }
                        else if (errorLimit == 0) {
                            this.errorDetails += "<br>...";
                        }
                        this.failedFiles.add(xmlFile);
                        --errorLimit;
                    }
                }
            }
            // For rooms probed during the scan that are reachable and not type 8, each channel
            // with no entry of the same uuid is described and written to Collect as
            // "<channel>.xml". The file is then read back and added as present, with ready taken
            // from the cached CPL ids.
            for (final Salle server2 : this.reachable.keySet()) {
                if (this.reachable.get(server2) && server2.getType() != 8) {
                    final ArrayList<LabelValue> serverCpls = this.cachedKeys.get(server2);
                    for (final LabelValue cplName : serverCpls) {
                        boolean exists = false;
                        for (final KdmEntry entry2 : entries) {
                            if (entry2.getUuid().equals(cplName.toString())) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists && collectFolder.exists()) {
                            try {
                                final String description = server2.getServer().describeHandle(cplName);
                                final File outputFile = new File(collectDir + File.separator + cplName.toString() + ".xml");
                                // The canonical path must begin with the Collect folder's
                                // canonical path plus a separator. A channel named "../x" resolves
                                // to a file next to Collect, so it raises IOException, which is
                                // shown below.
                                ensureInside(collectFolder, outputFile);
                                try (final FileWriter writer = new FileWriter(outputFile)) {
                                    writer.append(description);
                                }
                                final KdmEntry dynamicKdm = HypervisorDao.readKdm(this.mainApp, outputFile);
                                dynamicKdm.setPresent(true);
                                dynamicKdm.setReady(this.cachedLinks.get(server2).contains(new EncodedText(dynamicKdm.getCplUuid())));
                                entries.add(dynamicKdm);
                            }
                            catch (Exception exception) {
                                // A failure for one channel is shown and the loop continues with
                                // the next.
                                HypervisorDao.showError(exception, this.mainApp);
                            }
                        }
                    }
                }
                else if (this.reachable.get(server2) && server2.getType() == 8) {
                    final ArrayList<ScheduleRequest> screens = server2.getServer().listDevices();
                    for (final ScheduleRequest screen : screens) {
                        final KdmEntry screenKdm = new KdmEntry(null, screen.getLabel().toString(), screen.getData().getText(), screen.getCode(), screen.getStart(), screen.getEnd(), server2.getName(), server2);
                        screenKdm.setReady(true);
                        screenKdm.setPresent(true);
                        // Device entries equal to one already in the list are not added again.
                        if (entries.contains(screenKdm)) {
                            continue;
                        }
                        entries.add(screenKdm);
                    }
                }
            }
            // Rooms that no parsed file named are probed here. The result is not stored in
            // reachable, so these rooms are probed again on every collect.
            for (final Salle server2 : allRooms) {
                if (!this.reachable.containsKey(server2)) {
                    final ServerLink remote = server2.getServer();
                    // hasSlot(1500) is evaluated before the type test, so it also runs for type 8
                    // rooms; those take the device branch whatever it returns.
                    if (remote.hasSlot(1500) && server2.getType() != 8) {
                        final ArrayList<LabelValue> serverCpls2 = remote.listChannels();
                        final Database database = this.mainApp.getDatabase();
                        final ArrayList<EncodedText> localCpls = CplDao.loadCplIdsBySalle(database, server2);
                        // Unlike the earlier loop, every listed channel is fetched, with no check
                        // against existing entries.
                        for (final LabelValue cplName2 : serverCpls2) {
                            if (collectFolder.exists()) {
                                try {
                                    final String description2 = remote.describeHandle(cplName2);
                                    final File outputFile2 = new File(collectFolder + File.separator + cplName2.toString() + ".xml");
                                    ensureInside(collectFolder, outputFile2);
                                    try (final FileWriter writer2 = new FileWriter(outputFile2)) {
                                        writer2.append(description2);
                                    }
                                    final KdmEntry dynamicKdm2 = HypervisorDao.readKdm(this.mainApp, outputFile2);
                                    dynamicKdm2.setPresent(true);
                                    dynamicKdm2.setReady(localCpls.contains(new EncodedText(dynamicKdm2.getCplUuid())));
                                    entries.add(dynamicKdm2);
                                }
                                catch (Exception exception) {
                                    HypervisorDao.showError(exception, this.mainApp);
                                }
                            }
                        }
                    }
                    else if (!this.reachable.containsKey(server2) && server2.getType() == 8) {
                        final ArrayList<ScheduleRequest> screens2 = server2.getServer().listDevices();
                        for (final ScheduleRequest screen2 : screens2) {
                            final KdmEntry screenKdm2 = new KdmEntry(null, screen2.getLabel().toString(), screen2.getData().getText(), screen2.getCode(), screen2.getStart(), screen2.getEnd(), server2.getName(), server2);
                            screenKdm2.setReady(true);
                            screenKdm2.setPresent(true);
                            if (entries.contains(screenKdm2)) {
                                continue;
                            }
                            entries.add(screenKdm2);
                        }
                    }
                    else {
                        // Reached only for rooms not of type 8 whose server failed hasSlot(1500).
                        this.unreachableNames = TextUtils.join(", ", this.unreachableNames, String.valueOf(server2.getNumber()));
                    }
                }
            }
            // The list is sorted by SortKeyComparator before groupByServer and before it goes to
            // the owner.
            Collections.sort(entries, new SortKeyComparator(this));
            if (this.mainApp != null) {
                KdmManagerPanel.groupByServer(this.mainApp, entries);
            }
            if (this.owner != null) {
                // The owner receives the entries together with unreachable rooms, error details
                // and failed files.
                this.owner.updateTable(this.manual, entries, this.unreachableNames, this.errorDetails, this.failedFiles, null, this.background);
            }
        }
        catch (Exception exception3) {
            HypervisorDao.showError(exception3, this.mainApp);
        }
        finally {
            // Progress is reset only if it was started above.
            if (this.progress != null && showProgress) {
                this.progress.resetTask();
            }
        }
        this.running = false;
        return entries;
    }
    
    /**
     * Throws IOException unless target's canonical path lies strictly inside base. Comparing
     * against base plus a separator rejects a sibling such as "Collect2".
     */
    private static void ensureInside(final File base, final File target) throws IOException {
        final String basePath = base.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + target.getName());
        }
    }
    
    /**
     * Copies the file into the Archive folder under the same name, creating the folder if needed,
     * and then deletes the original. A copy failure skips the delete and is shown to the user.
     */
    private void archiveFile(final File file) {
        try {
            final FileDownloader downloader = new FileDownloader();
            final String archiveDir = this.directory + File.separator + "Archive";
            final File archiveFolder = new File(archiveDir);
            if (!archiveFolder.exists()) {
                archiveFolder.mkdir();
            }
            final File archiveFile = new File(archiveDir + File.separator + file.getName());
            try (final FileInputStream fileInput = new FileInputStream(file)) {
                downloader.copyStreamToFile(fileInput, archiveFile);
            }
            file.delete();
        }
        catch (Exception error) {
            HypervisorDao.showError(error, this.mainApp);
        }
    }
    
    /**
     * Reads the flag that collect sets on entry and clears when it completes.
     */
    public final boolean isRunning() {
        return this.running;
    }
}
