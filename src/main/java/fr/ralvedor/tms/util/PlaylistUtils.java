/*
 * Reads and rewrites show playlists stored in the database, and pushes them to a salle's server
 * with transfer jobs. An instance only unpacks a zip archive under a target directory. The static
 * methods do the scheduling work. isSchedulable and the extract/collect methods check a show
 * against the database and against the keys the salle's server already holds. buildCueFileMap maps
 * cue rows to candidate files. scheduleItems runs the full sequence: transferAndSchedule builds
 * the show XML and may store a week playlist, replaceShowXml rewrites Action values, then the XML
 * is sent, links are recorded, sessions are opened for each item and its tracks, and an optional
 * clip is scheduled.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.ShowPlaylistWriter;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.IntegerValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class PlaylistUtils {

    /**
     * Only extractZip reads these three paths. The archive is baseDir joined to zipFileName, and
     * every entry is written under targetDir.
     */
    private String baseDir = null;
    private String zipFileName = null;
    private String targetDir = null;

    public PlaylistUtils(String baseDir, String zipFileName, String targetDir) {
        this.baseDir = baseDir;
        this.zipFileName = zipFileName;
        this.targetDir = targetDir;
    }

    /**
     * Walks the archive entries in order. It recreates directory entries and copies file entries
     * under targetDir. Any entry whose canonical path would fall outside targetDir is skipped, for
     * example a name beginning with "../". The first IOException is reported through
     * HypervisorDao.showError and ends the loop. Files already written stay on disk. The ZipFile
     * is closed in the finally block either way.
     */
    public final void extractZip() {
        File zipFile = null;
        ZipFile zf = null;
        String zipFileStr = baseDir + File.separator + zipFileName;

        try {
            zf = new ZipFile(zipFileStr);
            // targetBase is the reference directory for every isInsideDir check. getCanonicalPath
            // drops the trailing separator, so adding one here has no effect on the comparison.
            File targetBase = new File(targetDir + File.separator);
            for (Enumeration entries = zf.entries(); entries.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) entries.nextElement();

                if (entry.isDirectory()) {
                    String zipEntryName = targetDir + File.separator + entry.getName();
                    File newDir = new File(zipEntryName);
                    // A directory entry that resolves outside targetDir is skipped rather than
                    // created.
                    if (!isInsideDir(targetBase, newDir)) {
                        continue;
                    }
                    newDir.mkdirs();
                } else {
                    String newEntryStr = entry.getName();
                    // Zip entry names always use "/". Converting them lets
                    // lastIndexOf(File.separator) below find the parent directory on any platform.
                    newEntryStr = newEntryStr.replace("/", File.separator);

                    String newFileStr = targetDir + File.separator + newEntryStr;
                    if (!isInsideDir(targetBase, new File(newFileStr))) {
                        continue;
                    }
                    // newFileStr always holds at least the separator added after targetDir, so
                    // lastIndexOf is never -1 here. Example on Unix: targetDir "out" and entry
                    // "a/b.txt" give "out/a/b.txt", and the parent is "out/a".
                    String newDirStr = newFileStr.substring(0, newFileStr.lastIndexOf(File.separator));
                    File dir = new File(newDirStr);
                    if (!dir.exists()) {
                        // mkdirs creates every missing level, so nested entries work without
                        // separate directory entries.
                        dir.mkdirs();
                    }

                    // Each entry's stream is closed in the inner finally, even when the copy
                    // throws. The copy failure then reaches the outer catch.
                    InputStream is = zf.getInputStream(entry);
                    try {
                        zipFile = new File(newFileStr);
                        FileDownloader direct = new FileDownloader();
                        direct.copyStreamToFile(is, zipFile);
                    } finally {
                        is.close();
                    }
                }

            }
        } catch (IOException ex) {
            // An IOException from getCanonicalPath inside isInsideDir also lands here, so a single
            // unresolvable path stops the whole extraction.
            HypervisorDao.showError(ex, null);
        } finally {
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException ex) {
                    HypervisorDao.showError(ex, null);
                }
            }
        }
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments. The base gets a trailing
     * separator so that a sibling such as "/out2" does not count as inside "/out". The base
     * directory itself counts as inside. IOException from either getCanonicalPath call propagates
     * to extractZip.
     */
    private static boolean isInsideDir(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(basePrefix);
    }

    /**
     * A show is schedulable on the salle only when three things hold: it is linked to that salle,
     * findLinkedServers for its title key finds nothing, and none of its rows has kind 5. The
     * first failing test decides, and the last one returns false at once.
     */
    public static boolean isSchedulable(final MainTMS appli, final Salle salle, final ShowInfo2 showInfo) {

        BinaryValue sKey = new BinaryValue(showInfo.getTitle());
        boolean isSchedulable = true;

        // The initial true is overwritten here, so the result starts from the link test alone.
        isSchedulable = appli.getDatabase().isLinked(sKey, (ServerTarget) salle);

        //Un show deja planifie qui possede des serveurs lies n'est pas planifiable
        if (isSchedulable) {
            ArrayList serversList = appli.getDatabase().findLinkedServers(sKey);
            // A null list and an empty list both count as no linked servers.
            if (serversList != null && !serversList.isEmpty()) {
                isSchedulable = false;
            }
        }

        // A show whose entries are null skips the row test and keeps the result of the two
        // database checks.
        if (isSchedulable && showInfo.getEntries() != null) {
            for (ScheduleRow row : showInfo.getEntries()) {
                if (row.getKind() == 5) {
                    return false;
                }
            }
        }

        return isSchedulable;
    }

    /**
     * Maps each kind 5 row's title to its candidate files. A repeated title keeps the list of its
     * last row. The composition state and name come from the last kind 2 row that is hidden and
     * has a composition.
     */
    public static HashMap<String, Vector<String>> buildCueFileMap(final MainTMS appli, final BinaryValue childKey, final BinaryValue targetKey, final int salleId, final Calendar calInstance) {
        //On recupere le show d'origine
        ShowInfo2 showInfo = null;
        // childKey is resolved to its show id. That playlist is the parent, and its rows drive all
        // three passes below.
        String parentId = appli.getDatabase().getShowId(childKey);
        showInfo = appli.getDatabase().loadPlaylist(parentId);
        Vector<ScheduleRow> parentEntries = showInfo.getEntries();
        // Holds cue names whose button count differs between the parent and the target playlist.
        // Those names skip the rank lookup and fall back to the date window.
        ArrayList<String> daysContainingDiff = new ArrayList<String>();

        HashMap<String, Vector<String>> mapCueFile = new HashMap<String, Vector<String>>();

        // Set in the button-count pass when a target exists, and reused by the per-row lookup
        // further down.
        String targetId = null;
        //On recupere les infos utiles depuis la base
        boolean compoValidState = false;
        String compoName = null;
        // Later qualifying rows overwrite earlier ones. When no row qualifies, false and null are
        // passed on to collectFilesForPeriod.
        for (ScheduleRow row : parentEntries) {
            if (row.getKind() == 2 && row.isHidden()) {
                Composition2 composition = appli.getDatabase().getComposition(row.getPayload());
                if (composition != null) {
                    compoValidState = composition.isValid();
                    compoName = row.getPayload().getText();
                }
            }
        }

        //Dans le cas d'un remplacement de semaine, une détection est faite sur la présence d'un nombre différent de boutons
        //Dans ce cas l'objectif est d'identifier les boutons problématiques pour remplacer les fichiers que pour le bouton en question
        if (targetKey.getBytes() != null) {
            // Counts occurrences of each button name in the parent. A kind 5 row counts under its
            // label. A kind 4 row counts under the context name of the playlist loaded from its
            // title. Rows of any other kind are skipped.
            HashMap<String, Integer> parentButtonMatch = new HashMap<String, Integer>();
            for (ScheduleRow row : parentEntries) {
                String cue = null;

                if (row.getKind() == 5 || row.getKind() == 4) {
                    if (row.getKind() == 5) {
                        cue = row.getLabel();
                    } else {
                        ShowInfo2 imgShowInfo = appli.getDatabase().loadPlaylist(row.getTitle());
                        if (imgShowInfo.getContext() != null) {
                            cue = imgShowInfo.getContext().getName();
                        }
                    }
                } else {
                    continue;
                }

                if (cue != null) {
                    // Removing and then putting is the same as a single put. The count simply
                    // rises by one for each repeat of the name.
                    if (!parentButtonMatch.containsKey(cue)) {
                        parentButtonMatch.put(cue, 1);
                    } else {
                        int count = parentButtonMatch.get(cue);
                        count++;
                        parentButtonMatch.remove(cue);
                        parentButtonMatch.put(cue, count);
                    }
                }
            }
            //On recupere le nombre de boutons de la planif cible
            targetId = appli.getDatabase().getShowId(targetKey);
            // Counts target buttons from kind 4 rows only, keyed by the context name of each
            // referenced playlist. Unlike the parent pass, kind 5 rows here are not counted.
            ShowInfo2 targetShow = appli.getDatabase().loadPlaylist(targetId);
            Vector<ScheduleRow> targetEntries = targetShow.getEntries();
            HashMap<String, Integer> targetButtonMatch = new HashMap<String, Integer>();
            for (ScheduleRow row : targetEntries) {
                if (row.getKind() == 4 && row.getTitle() != null) {
                    ShowInfo2 imgShowInfo = appli.getDatabase().loadPlaylist(row.getTitle());
                    if (imgShowInfo.getContext() != null) {
                        if (!targetButtonMatch.containsKey(imgShowInfo.getContext().getName())) {
                            targetButtonMatch.put(imgShowInfo.getContext().getName(), 1);
                        } else {
                            int count = targetButtonMatch.get(imgShowInfo.getContext().getName());
                            count++;
                            targetButtonMatch.remove(imgShowInfo.getContext().getName());
                            targetButtonMatch.put(imgShowInfo.getContext().getName(), count);
                        }
                    }
                }
            }
            //Les boutons dont le nombre differe entre les deux planifs sont retenus
            Iterator it = targetButtonMatch.keySet().iterator();
            // Only names present in both maps with unequal counts are kept. Example: the parent
            // has "A" on a kind 5 row and a kind 4 row (count 2) and the target has one kind 4 "A"
            // (count 1), so "A" is added. Names found in only one map are never added.
            while (it.hasNext()) {
                String cueName = (String) it.next();
                if (parentButtonMatch.containsKey(cueName) && targetButtonMatch.get(cueName).intValue() != parentButtonMatch.get(cueName).intValue()) {
                    daysContainingDiff.add(cueName);
                }
            }
        }

        // Gives each kind 5 row the zero-based index of its cue name among the kind 5 rows seen so
        // far. The first "A" gets 0 and the second gets 1. The rank search below uses this index.
        HashMap<String, Integer> parentTargetMatch = new HashMap<String, Integer>();
        for (ScheduleRow row : parentEntries) {
            // A fresh list for every row. Rows of other kinds never reach the map.
            Vector<String> fileList = new Vector<String>();
            if (row.getKind() == 5) {
                String cueName = row.getLabel();
                String playlist = row.getTitle();

                ContentCode contentCode = appli.getDatabase().findContentCode(cueName);

                if (!parentTargetMatch.containsKey(cueName)) {
                    parentTargetMatch.put(cueName, 0);
                } else {
                    int index = parentTargetMatch.get(cueName);
                    index++;
                    parentTargetMatch.remove(cueName);
                    parentTargetMatch.put(cueName, index);
                }

                //Si pas de cible alors on cherche le contenu dans la base
                if (targetKey.getBytes() == null) {
                    // Clones keep the caller's calendar unchanged. The window runs from
                    // calInstance's own time of day, which is not reset to midnight, until
                    // 23:59:59 on the same day.
                    Calendar dateDeb = (Calendar) calInstance.clone();
                    Calendar dateFin = (Calendar) calInstance.clone();
                    dateFin.set(Calendar.HOUR_OF_DAY, 23);
                    dateFin.set(Calendar.MINUTE, 59);
                    dateFin.set(Calendar.SECOND, 59);
                    fileList = collectFilesForPeriod(appli, salleId, dateDeb.getTime(), dateFin.getTime(), compoValidState, compoName, contentCode, cueName, showInfo.getCount());
                } else {
                    //la on cherche tous les fichiers dans l'ordre de la planif cible
                    if (targetId == null) {
                        // Only reached when the lookup in the button-count pass returned null, in
                        // which case it is tried once more.
                        targetId = appli.getDatabase().getShowId(targetKey);
                    }

                    // The target playlist is reloaded for every kind 5 row of the parent.
                    ShowInfo2 targetShow = appli.getDatabase().loadPlaylist(targetId);
                    Vector<ScheduleRow> targetEntries = targetShow.getEntries();

                    int count = 0;
                    int rankToFind = -1;
                    int rowNumber = 0;

                    if (!daysContainingDiff.contains(cueName)) {
                        // count tallies earlier target rows with the same cue name, so the Nth
                        // parent occurrence maps to the Nth target occurrence. rowNumber advances
                        // on every target row, not only kind 4 rows, so rankToFind indexes
                        // targetEntries directly in the lookup below. Example: target rows [kind 4 "A",
                        // kind 3, kind 4 "A"] with parent index 1 give rankToFind 2.
                        for (ScheduleRow targetRow : targetEntries) {
                            if (targetRow.getKind() == 4 && targetRow.getTitle() != null) {
                                ShowInfo2 imgShowInfo = appli.getDatabase().loadPlaylist(targetRow.getTitle());
                                //Si on trouve le bouton de meme rang sur la planif cible on l'utilise
                                int complementButton = parentTargetMatch.get(cueName);
                                if (imgShowInfo != null && imgShowInfo.getContext() != null && cueName.equals(imgShowInfo.getContext().getName()) && count >= complementButton) {
                                    rankToFind = rowNumber;
                                    break;
                                }
                                if (imgShowInfo != null && imgShowInfo.getContext() != null && cueName.equals(imgShowInfo.getContext().getName())) {
                                    count++;
                                }
                            }
                            rowNumber++;
                        }
                    }

                    // rankToFind stays -1 when the cue is in daysContainingDiff or the target has
                    // no button of that rank. The window then comes from the date suffix of
                    // targetId, and fileList stays empty if no suffix can be read.
                    if (rankToFind == -1) {
                        //si rien ne va alors on va rechercher tous les fichiers entre deux dates
                        if (targetId.length() > 18) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                            //On recupere les dates
                            String dates = targetId.substring(targetId.length() - 17);
                            String[] formatDateCheck = dates.split("-");
                            // Any split other than exactly two parts leaves fileList empty for
                            // this row.
                            if (formatDateCheck.length == 2) {
                                try {
                                    // A parse failure is reported through showError and leaves
                                    // fileList empty. The row is still put in the map below.
                                    Date dateDeb = dateFormat.parse(formatDateCheck[0]);
                                    Date dateFin = dateFormat.parse(formatDateCheck[1]);
                                    Calendar calDebut = Calendar.getInstance();
                                    calDebut.setTime(dateDeb);
                                    // Start is moved to 00:00:00 and end to 23:59:59, so both
                                    // boundary days are covered whole.
                                    calDebut.set(Calendar.HOUR_OF_DAY, 0);
                                    calDebut.set(Calendar.MINUTE, 0);
                                    calDebut.set(Calendar.SECOND, 0);

                                    Calendar calFin = Calendar.getInstance();
                                    calFin.setTime(dateFin);
                                    calFin.set(Calendar.HOUR_OF_DAY, 23);
                                    calFin.set(Calendar.MINUTE, 59);
                                    calFin.set(Calendar.SECOND, 59);

                                    fileList = collectFilesForPeriod(appli, salleId, calDebut.getTime(), calFin.getTime(), compoValidState, compoName, contentCode, cueName, showInfo.getCount());
                                } catch (Exception e) {
                                    HypervisorDao.showError(e, appli);
                                }
                            }
                        }
                    } else {
                        //dans ce cas on a trouve le bouton sur la planif cible
                        fileList.add(targetEntries.get(rankToFind).getTitle());
                    }

                }
                // Keyed by the row's title, not its cue label. A later row with the same title
                // replaces the earlier list.
                mapCueFile.put(playlist, fileList);
            }
        }
        return mapCueFile;
    }

    /**
     * Tries three sources in order and stops at the first non-empty one. First the content code
     * values for the salle within the date window, then channels found by the cue name, and
     * finally the names of every channel from listChannels(false). operatorCount is the parent
     * show's getCount() value.
     */
    private static Vector<String> collectFilesForPeriod(MainTMS appli, final int salleId, final java.util.Date dateDeb, final java.util.Date dateFin, boolean compoValidState, String compoName, ContentCode contentCode, String cueName, final int operatorCount) {
        Vector<String> fileList = new Vector<String>();

        // The empty vector created above is replaced by this result.
        fileList = appli.getDatabase().loadContentCodeValues(contentCode, salleId, compoValidState, compoName, dateDeb, dateFin, operatorCount, null);
        if (fileList.isEmpty()) {
            fileList = appli.getDatabase().findChannelsByName(cueName);
            if (fileList.isEmpty()) {
                Vector<ChannelItem> channels = appli.getDatabase().listChannels(false);
                for (ChannelItem channel : channels) {
                    fileList.add(channel.getName());
                }
            }
        }

        return fileList;
    }

    /**
     * Collects macro keys that the playlists use but the salle's server does not list among its
     * tracks. The playlists are each id in parentIds, loaded directly, plus parentId, which goes
     * through getShowId first. Keys come from kind 1 row titles and from the quoted argument after
     * do in kind 3 row titles. The order is that of first appearance, with no duplicates.
     */
    public static ArrayList<String> extractDoTargets(final MainTMS appli, final ArrayList<String> parentIds, final String parentId, final Salle salle) {
        ArrayList<String> targets = new ArrayList<String>();
        try {
            Vector<MacroBinding> macroBindings = salle.getServer().listTracks();
            ArrayList<String> localKeys = new ArrayList<String>();

            for (MacroBinding macroBinding : macroBindings) {
                // localKeys holds the macro keys already present on the salle's server. Anything
                // listed here is never returned.
                String macroId = macroBinding.getMacro().getKey();
                localKeys.add(macroId);
            }
            ShowInfo2 showInfo = null;
            ArrayList<ShowInfo2> showInfos = new ArrayList<ShowInfo2>();
            for (String pId : parentIds) {
                showInfo = appli.getDatabase().loadPlaylist(pId);
                showInfos.add(showInfo);
            }
            String parentIdString = appli.getDatabase().getShowId(new BinaryValue(parentId));
            showInfo = appli.getDatabase().loadPlaylist(parentIdString);
            showInfos.add(showInfo);
            for (ShowInfo2 info : showInfos) {
                if (info.getEntries() != null) {
                    for (ScheduleRow row : info.getEntries()) {

                        // For kind 1 rows the whole title is the macro key, and the row is done.
                        if (row.getKind() == 1) {
                            String macroId = row.getTitle();
                            if (!localKeys.contains(macroId) && !targets.contains(macroId)) {
                                targets.add(macroId);
                            }
                            continue;
                        }

                        if (row.getKind() == 3) {
                            //On recupere la ligne
                            String eventLine = row.getTitle();
                            //On recupere l'argument do
                            if (eventLine != null && !eventLine.isEmpty()) {
                                try {
                                    // Takes the text between the first `do "` and the last quote.
                                    // Example: `on "K" do "M1"` gives M1. When `do "` is absent,
                                    // indexOf returns -1 and the start becomes 3. If the last
                                    // quote then lies before that start, substring throws before
                                    // eventLine is reassigned.
                                    eventLine = eventLine.substring(eventLine.indexOf("do \"") + 4, eventLine.lastIndexOf("\""));
                                    //Le code a importer est il present sur la cible?
                                    if (!localKeys.contains(eventLine) && !targets.contains(eventLine)) {
                                        targets.add(eventLine);
                                    }
                                } catch (Exception e) {
                                    // After reporting the error, the raw title still held in
                                    // eventLine is added as a target if it is new.
                                    HypervisorDao.showError(e, appli);
                                    if (!localKeys.contains(eventLine) && !targets.contains(eventLine)) {
                                        targets.add(eventLine);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any other exception, such as a failing server call, ends the scan. The keys gathered
            // so far are returned.
            HypervisorDao.showError(e, appli);
        }
        return targets;
    }

    /**
     * Mirrors extractDoTargets for the on argument of kind 3 rows. Here the check is against
     * operator values on the salle's server. Kind 1 rows are not considered.
     */
    public static ArrayList<String> extractOnTargets(final MainTMS appli, final ArrayList<String> parentIds, final String parentId, final Salle salle) {
        ArrayList<String> targets = new ArrayList<String>();
        try {
            Vector<Assignment> operatorsBindings = salle.getServer().listOperators();
            ArrayList<String> localKeys = new ArrayList<String>();

            for (Assignment operatorBinding : operatorsBindings) {
                // localKeys holds the text of each operator binding's value on the salle's server.
                localKeys.add(operatorBinding.getValue().getText());
            }
            ShowInfo2 showInfo = null;
            ArrayList<ShowInfo2> showInfos = new ArrayList<ShowInfo2>();
            for (String pId : parentIds) {
                showInfo = appli.getDatabase().loadPlaylist(pId);
                showInfos.add(showInfo);
            }

            String parentIdString = appli.getDatabase().getShowId(new BinaryValue(parentId));
            showInfo = appli.getDatabase().loadPlaylist(parentIdString);
            showInfos.add(showInfo);
            for (ShowInfo2 info : showInfos) {
                if (info.getEntries() != null) {
                    for (ScheduleRow row : info.getEntries()) {
                        if (row.getKind() == 3) {
                            //On recupere la ligne
                            String eventLine = row.getTitle();
                            //On recupere l'argument on
                            if (eventLine != null && !eventLine.isEmpty()) {
                                try {
                                    // The closing-quote search starts one character after the
                                    // argument start. Example: in `on "K" do "M"` the argument
                                    // starts at 4, the search from 5 finds the quote at 5, and the
                                    // result is "K". When `on "` is absent the start becomes 3. A
                                    // failure in substring takes the catch path, which adds the
                                    // raw title.
                                    eventLine = eventLine.substring(eventLine.indexOf("on \"") + 4, eventLine.indexOf("\"", eventLine.indexOf("on \"") + 4 + 1));
                                    //Le code a importer est il present sur la cible?
                                    if (!localKeys.contains(eventLine) && !targets.contains(eventLine)) {
                                        targets.add(eventLine);
                                    }
                                } catch (Exception e) {
                                    HypervisorDao.showError(e, appli);
                                    if (!localKeys.contains(eventLine) && !targets.contains(eventLine)) {
                                        targets.add(eventLine);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, appli);
        }
        return targets;
    }

    /**
     * Gathers kind 2 rows whose payload, a composition name, is neither listed by the salle's
     * server nor already seen. One row is kept per name across all playlists.
     * TransferHelper.filterAvailable then narrows that list to the rows returned.
     */
    public static ArrayList<ScheduleRow> collectSchedulableItems(final MainTMS appli, final ArrayList<String> parentIds, final String parentId, final Salle salle, final boolean replaceIfExisting) {
        ArrayList<ScheduleRow> toImport = new ArrayList<ScheduleRow>();

        try {

            // Membership is tested with contains, so it relies on EncodedText equality between the
            // server's names and each row's payload.
            ArrayList<EncodedText> schedulables = salle.getServer().listServers(false);
            ArrayList<ScheduleRow> toBeChecked = new ArrayList<ScheduleRow>();
            ArrayList<EncodedText> checkedNames = new ArrayList<EncodedText>();
            ArrayList<ShowInfo2> showInfos = new ArrayList<ShowInfo2>();
            ShowInfo2 showInfo = null;
            for (String pId : parentIds) {
                showInfo = appli.getDatabase().loadPlaylist(pId);
                showInfos.add(showInfo);
            }

            String parentIdString = appli.getDatabase().getShowId(new BinaryValue(parentId));
            showInfo = appli.getDatabase().loadPlaylist(parentIdString);
            showInfos.add(showInfo);

            for (ShowInfo2 info : showInfos) {
                if (info.getEntries() != null) {
                    for (ScheduleRow row : info.getEntries()) {
                        if (row.getKind() == 2) {
                            //On recupere le nom de la composition
                            EncodedText compositionName = row.getPayload();
                            if (compositionName != null) {
                                if (!schedulables.contains(compositionName) && !checkedNames.contains(compositionName)) {
                                    toBeChecked.add(row);
                                    checkedNames.add(compositionName);
                                }
                            }
                        }
                    }
                }
            }
            // If anything above throws, this assignment never runs and the empty list created at
            // the start is returned.
            toImport = TransferHelper.filterAvailable(appli, appli.getDatabase(), salle, toBeChecked, false);
        } catch (Exception e) {
            HypervisorDao.showError(e, appli);
        }
        return toImport;
    }

    /**
     * The steps run in this order: build the show XML, which may store a week playlist, and gather
     * the server's macro and operator keys. Then parse the show, rewrite its Action values and
     * send it. After that the database links are recorded, sessions are opened for items and
     * tracks, and the duration and optional clip are scheduled. The returned map comes from
     * scheduleSubItems, mapping each item's text to a job string or "NOK". It stays empty if an
     * exception occurs before that call.
     */
    public static HashMap<String, String> scheduleItems(final MainTMS appli, final BinaryValue serviceKey, final Salle salle,
            final HashMap<String, String> trackMap, final HashMap<String, MacroEntry> do_entries, final HashMap<String, String> on_entries,
            final ArrayList<EncodedText> items, final Calendar startDate, final BinaryValue selectedChannel, final Calendar clipStartDate, final String jobDescription) {

        HashMap<String, String> returnMap = new HashMap<String, String>();
        try {
            //On commence par transferer la composition sur la salle et modifie le show xml directement
            String showXml = transferAndSchedule(appli, serviceKey, trackMap, salle, selectedChannel);

            // Actions naming a macro already on the server keep their text in replaceShowXml. Only
            // keys missing from this list are looked up in do_entries.
            Vector<MacroBinding> baseMacros = salle.getServer().listTracks();
            //Extract macro keys from macro value
            Vector<String> macroKeys = new Vector<String>();
            for (MacroBinding base : baseMacros) {
                macroKeys.add(base.getMacro().getKey());
            }

            // Operator keys listed here are exempt from on_entries replacement in replaceShowXml.
            Vector<Assignment> baseOperators = salle.getServer().listOperators();
            //Extract operator keys from operator value
            Vector<String> operatorKeys = new Vector<String>();

            for (Assignment base : baseOperators) {
                operatorKeys.add(base.getValue().getText());
            }

            //La on tente de recuperer les infos du show
            Vector<ScheduleRow> statuses = appli.getDatabase().loadStatuses();
            // The show is parsed before replaceShowXml, so it holds the original keys. It supplies
            // the lead time and duration used for clip scheduling below.
            ShowInfo2 show = HypervisorDao.buildShowInfo(showXml, null, statuses, false);
            // The rewrite is done after the parse above, so both the playlist id and the XML sent
            // come from the rewritten text.
            showXml = replaceShowXml(showXml, do_entries, on_entries, macroKeys, operatorKeys);

            //On recupere l'id du show et on l'assigne comme clé locale
            String strId = TransferHelper.extractPlaylistId(showXml);
            // The local key is the playlist id read from the rewritten XML. Every later link,
            // membership check and clip schedule uses it.
            BinaryValue localKey = new BinaryValue(strId);
            String showXmlUrl = salle.getServer().resolveValue(showXml);

            // For salle type 5 any existing show under this key is deleted first through the
            // ServeurBarco cast. A failure is only reported, and sending still goes ahead.
            if (salle.getType() == 5) {
                try {
                    ((ServeurBarco) salle.getServer()).deleteShow(new BinaryValue(localKey.toString()));
                } catch (Exception ex) {
                    HypervisorDao.showError(ex, appli);
                }

            }

            // The value sent is what resolveValue returned for the XML, not the raw XML string.
            salle.sendCommand(showXmlUrl, false);
            appli.getDatabase().linkServer(serviceKey, true, salle);
            //sous playlist
            returnMap = scheduleSubItems(appli, salle, startDate, items, jobDescription);
            //On verifie si le show est deja lie a la salle
            boolean isSch = appli.getDatabase().isLinked(localKey, (ServerTarget) salle);

            //Si non on l'ajoute
            if (!isSch) {
                // The membership is added only when missing, so repeated scheduling does not add
                // the same link twice.
                appli.getDatabase().addMember(localKey, salle);
            }

            // The schedule duration is set from the stored playlist duration only for salle types
            // outside this list.
            if (salle.getType() != 6 && salle.getType() != 1
                    && salle.getType() != 9 && salle.getType() != 12
                    && salle.getType() != 5 && salle.getType() != 10) {
                // The stored duration is a long and is cast to int. Values beyond
                // Integer.MAX_VALUE keep only their low 32 bits.
                long refCount = PlaylistDao.findPlaylistDuration(appli.getDatabase(), serviceKey);
                ScheduleDao.updateDuration(appli.getDatabase(), serviceKey, salle, (int) refCount);
            }

            // When the local show has a parent, it is linked as that parent's child and the salle
            // becomes a member of the parent. Each link is made only if absent.
            BinaryValue parentKey = appli.getDatabase().findParentServer(localKey);
            if (parentKey != null) {
                ArrayList<BinaryValue> linkedServer = appli.getDatabase().findChildren(parentKey, salle, true);
                if (!linkedServer.contains(localKey)) {
                    appli.getDatabase().linkChild(localKey, parentKey, salle);
                }

                ArrayList<ServerTarget> linkedServers = appli.getDatabase().listMembers(parentKey);
                if (!linkedServers.contains(salle)) {
                    appli.getDatabase().addMember(parentKey, salle);
                }

            }

            // Runs only when a clip start is given. The scheduled start is clipStartDate minus the
            // lead time taken from the parsed show, and show.getDuration() is passed to
            // scheduleShow. The notification window instead uses the duration of the playlist
            // stored under the local key.
            if (clipStartDate != null) {
                String localShowId = appli.getDatabase().getShowId(localKey);
                ShowInfo2 showInfoLocal = appli.getDatabase().loadPlaylist(localShowId);
                long duration = showInfoLocal.getDuration();
                Date adjusted = HypervisorDao.subtractLeadTimeOf(appli, clipStartDate.getTime(), show);
                salle.getServer().scheduleShow(appli, new BinaryValue(localKey.toString()), adjusted, true, localShowId, show.getDuration(), null, salle.getParentServer());
                TaskExecutor.notifyIfInWindow(appli, clipStartDate.getTime(), new Date(clipStartDate.getTimeInMillis() + duration));
            }

        } catch (Exception ex) {
            HypervisorDao.showError(ex, appli);
        }
        return returnMap;
    }

    /**
     * Returns an empty map when startDate is null. Otherwise each item gets a target server from
     * findTarget and a session of type 21 with a fresh job id. Its job string is recorded under
     * the item's text, and then its linked tracks are scheduled. A missing target or any exception
     * records "NOK" for that item, and the loop continues with the next one.
     */
    private static HashMap<String, String> scheduleSubItems(final MainTMS appli, final Salle salle, final Calendar startDate, final ArrayList<EncodedText> items, final String jobDescription) {
        HashMap<String, String> returnMap = new HashMap<String, String>();

        if (startDate != null) {
            for (EncodedText item : items) {
                try {

                    ServerTarget serv = appli.getDatabase().findTarget(item, null, HypervisorDao.isSpecialItem(salle), salle);
                    if (serv != null) {
                        ServerConfig associatedSupport = null;
                        boolean hasSlot = false;

                        // Only a future start on salle type 10, or on type 6 with screen number
                        // 10, checks hasSlot(1500). When that check is false, sessions open
                        // through the linked ServerConfig instead of the salle.
                        if (startDate.after(Calendar.getInstance()) && (salle.getType() == 10 || (salle.getType() == 6 && salle.getScreenNumber() == 10))) {
                            hasSlot = salle.getServer().hasSlot(1500);
                            if (!hasSlot) {
                                associatedSupport = appli.getLinkedServerConfig(salle);
                            }
                        }

                        BaseValue job;
                        String playlistTitle = appli.getDatabase().loadCompositionLabel(item);
                        String mxfcpl = appli.getDatabase().findCplPath(serv, item);
                        if (associatedSupport != null) {
                            // The pre-increment shares ScheduledJob.idCounter across every session
                            // opened here and in scheduleLinkedItems. The first job gets the
                            // counter's old value plus one.
                            job = associatedSupport.openSession(appli.getTransfertPanel(),
                                    new IntegerValue(Integer.valueOf(++ScheduledJob.idCounter)), serv, 21, mxfcpl, item, playlistTitle, appli, startDate, true, false, playlistTitle, jobDescription, true);

                        } else {
                            job = salle.openSession(appli.getTransfertPanel(),
                                    new IntegerValue(Integer.valueOf(++ScheduledJob.idCounter)), serv, 21, mxfcpl, item, playlistTitle, appli, startDate, true, false, playlistTitle, jobDescription, false);
                        }
                        returnMap.put(item.getText(), job.toString());
                        //Puis on planifie les elements lies
                        try {
                            // Failures among the linked tracks are reported separately, so the
                            // item's own job entry already stored is kept. putAll can overwrite an
                            // entry whose key is also a track name.
                            returnMap.putAll(scheduleLinkedItems(appli, salle, item, startDate, jobDescription, associatedSupport));
                        } catch (Exception e) {
                            HypervisorDao.showError(e, appli);
                        }
                    } else {
                        returnMap.put(item.getText(), "NOK");
                    }
                } catch (Exception e) {
                    returnMap.put(item.getText(), "NOK");
                    HypervisorDao.showError(e, appli);
                }
            }
        }

        return returnMap;
    }

    /**
     * Looks at the item's composition and does nothing when isFullyMatched is true. Otherwise it
     * schedules each of its tracks like an item, with the same start date, description and support
     * choice. Results are keyed by the track string, as a job string or "NOK".
     */
    private static HashMap<String, String> scheduleLinkedItems(final MainTMS appli, final Salle salle, final EncodedText source, final Calendar startDate, final String jobDescription, final ServerConfig associatedSupport) {
        HashMap<String, String> returnMap = new HashMap<String, String>();
        Composition2 composition;
        ArrayList<String> toBeChecked = null;

        composition = appli.getDatabase().getComposition(source);

        if (!composition.isFullyMatched()) {
            toBeChecked = composition.getTracks();
        }

        if (toBeChecked != null) {
            for (String subchild : toBeChecked) {
                try {
                    EncodedText subItem = new EncodedText(subchild);
                    // composition is reassigned to the track's own composition, and its name
                    // becomes the session title for that track.
                    composition = appli.getDatabase().getComposition(subItem);
                    ServerTarget serv = appli.getDatabase().findTarget(subItem, null, HypervisorDao.isSpecialItem(salle), salle);
                    if (serv != null) {
                        BaseValue job;
                        String mxfcpl;
                        // A ServerConfig target takes its path from the database. Any other target
                        // is cast to Salle and uses the name its server reports. A target of some
                        // third type throws, and that track is recorded as "NOK".
                        if (serv instanceof ServerConfig) {
                            mxfcpl = appli.getDatabase().findCplPath((ServerConfig) serv, subItem);
                        } else {
                            mxfcpl = ((Salle) serv).getServer().getDisplayName2(subItem);
                        }
                        if (associatedSupport != null) {
                            job = associatedSupport.openSession(appli.getTransfertPanel(),
                                    new IntegerValue(Integer.valueOf(++ScheduledJob.idCounter)), serv, 21, mxfcpl, subItem, composition.getName(), appli, startDate, true, false, composition.getName(), jobDescription, true);
                        } else {
                            job = salle.openSession(appli.getTransfertPanel(),
                                    new IntegerValue(Integer.valueOf(++ScheduledJob.idCounter)), serv, 21, mxfcpl, subItem, composition.getName(), appli, startDate, true, false, composition.getName(), jobDescription, false);
                        }
                        returnMap.put(subchild, job.toString());
                    } else {
                        returnMap.put(subchild, "NOK");
                    }
                } catch (Exception e) {
                    returnMap.put(subchild, "NOK");
                    HypervisorDao.showError(e, appli);
                }
            }
        }

        return returnMap;

    }

    /**
     * Loads the playlist twice from the same id. showInfo gets the expanded rows and the week
     * title and is turned into XML. showObject gets each mapped kind 5 row replaced by a kind 4
     * row and is stored as the week playlist. Kind 5 rows without a trackMap value are left as
     * they are. When nothing is replaced, the XML is built from the playlist as loaded.
     */
    private static String transferAndSchedule(final MainTMS appli, final BinaryValue serviceKey, final HashMap<String, String> trackMap, final Salle salle, final BinaryValue selectedChannel) {
        String showXml = null;
        ShowInfo2 showInfo;
        //Recupere la playlist depuis la base
        String showId = appli.getDatabase().getShowId(serviceKey);
        showInfo = appli.getDatabase().loadPlaylist(showId);
        showId = appli.getDatabase().getShowId(serviceKey);
        ShowInfo2 showObject = appli.getDatabase().loadPlaylist(showId);
        boolean weekAtChecker = false;

        Date minStart = null;
        Date maxEnd = null;
        Vector<ScheduleRow> entries;
        Vector<ScheduleRow> primary = showInfo.getEntries();
        // Vector.clone gives a separate list, so inserting into entries does not disturb the loop
        // over primary.
        entries = (Vector<ScheduleRow>) primary.clone();

        long durationOfWeek = 0;
        // i is the position in showObject and remplacement the insertion point in entries. Both
        // advance at the loop end, and a skipped kind 5 row advances neither. Example: primary [X,
        // Y, Z] with Y mapped to a two-row playlist gives entries [X, r1, r2, Y, Z]. remplacement
        // becomes 1 + 2 + 1 = 4, which is Z's index.
        int i = 0;
        int remplacement = 0;

        HashMap<String, Integer> cueMatch = new HashMap<String, Integer>();

        for (ScheduleRow row : primary) {
            if (row.getKind() == 5) {
                //On remplace la ligne de playlist par le contenu de la compo si elle existe
                String cpl = trackMap.get(row.getTitle());
                if (cpl == null || cpl.isEmpty()) {
                    continue;
                }
                //On recupere le nom du bouton
                String cueName = row.getLabel();
                //On ajoute le nom du bouton à une map
                if (cueMatch.containsKey(cueName)) {
                    int count = cueMatch.get(cueName);
                    count++;
                    cueMatch.remove(cueName);
                    cueMatch.put(cueName, count);
                } else {
                    cueMatch.put(cueName, 0);
                }

                // Loads the mapped playlist under the same trackMap value used as cpl above. A
                // null result leaves this row untouched.
                ShowInfo2 info = appli.getDatabase().loadPlaylist(trackMap.get(row.getTitle()));
                if (info != null) {
                    durationOfWeek += info.getDuration();
                    // Removing and then adding at i replaces the kind 5 row in showObject with a
                    // kind 4 row. That row carries cpl plus the mapped playlist's title and
                    // duration.
                    showObject.getEntries().remove(i);
                    SerialValue title = new SerialValue(info.getTitle());
                    weekAtChecker = true;
                    if (info.getContext() != null) {
                        Date newMinStart = info.getContext().getStartDate();
                        // Keeps the latest start date among the mapped playlists. The end-date
                        // test below relies on minStart already being updated for this row.
                        if (newMinStart != null && (minStart == null || newMinStart.after(minStart))) {
                            minStart = newMinStart;
                        }
                        Date newMaxEnd = info.getContext().getEndDate();
                        // && binds tighter than ||, so the first end date is always taken. Later
                        // ones replace it only when earlier than the current end and after the
                        // current start. Together with the start-date check above this keeps the overlap of the
                        // compositions' windows. Example: starts on days 1 and 3, ends on days 7
                        // and 5, give the window day 3 to day 5.
                        if (newMaxEnd != null && (maxEnd == null || newMaxEnd.before(maxEnd) && newMaxEnd.after(minStart))) {
                            maxEnd = newMaxEnd;
                        }
                    }
                    BinaryValue psServerKey = new BinaryValue(info.getTitle());
                    long duration = info.getDuration();
                    ScheduleRow replacementRow = new ScheduleRow(title, cpl, (byte) 4, null, psServerKey, duration, 24, false, 0L, true);
                    showObject.getEntries().add(i, replacementRow);
                    entries.addAll(remplacement, info.getEntries());
                    // The same entries vector is set on every replacement, so showInfo ends up
                    // with all inserted rows.
                    showInfo.setEntries(entries);
                    remplacement += info.getEntries().size();
                }
            }
            i++;
            remplacement++;
        }

        ShowInfo2 week = null;
        // Used as the week's id only when no stored playlist matches weekDatation.
        String weekId = UUID.randomUUID().toString();

        SimpleDateFormat weekFormat = null;
        String weekDatation = null;
        if (weekAtChecker) {
            String originalName = showInfo.getTitle();
            weekFormat = new SimpleDateFormat("yyyyMMdd");
            boolean hasDate = false;
            // The note gets " " plus the salle number, then the start and end as yyyyMMdd joined
            // by "-", but only when both dates are known. Otherwise the bare note is used for both
            // the lookup and the stored name.
            weekDatation = showInfo.getNote();
            if (minStart != null && maxEnd != null) {
                weekDatation += " " + salle.getNumber() + " " + weekFormat.format(minStart) + "-" + weekFormat.format(maxEnd);
                hasDate = true;
            }
            // The title is first set to the new id. If a stored week is found, it is replaced
            // below by that week's title before the XML is built.
            showInfo.setTitle(weekId);
            week = appli.getDatabase().loadPlaylist(weekDatation);
            //On retire les lignes masquees qui suivent une ligne de type 4 ou 7, ainsi que les boutons
            Vector<ScheduleRow> rawEntries = new Vector<ScheduleRow>();
            int lastKind = -1;
            for (ScheduleRow rawRow : showObject.getEntries()) {
                // Reads as (hidden and previous kept kind 4 or 7) or kind 5. lastKind changes only
                // for kept rows, so a run of hidden rows after a kind 4 row is dropped entirely.
                // Example: kinds [4, hidden 3, hidden 3, 5, visible 2] keep [4, 2].
                if (rawRow.isHidden() && (lastKind == 4 || lastKind == 7) || rawRow.getKind() == 5) {
                    continue;
                }
                rawEntries.add(rawRow);
                lastKind = rawRow.getKind();
            }
            // durationOfWeek, the sum of the mapped playlists' durations, becomes the stored
            // week's duration.
            ShowInfo2 newWeek = new ShowInfo2(rawEntries, showObject.getTitle(), showObject.getFormat(), durationOfWeek, showObject.getExtra());
            newWeek.setLanguage(showInfo.getLanguage());
            newWeek.setCategory(showInfo.getCategory());
            newWeek.setPath(showInfo.getPath());
            // With an existing week, the stored child link to the original title is added only
            // when the week has no parent and is dated. The stored week is cleared and rewritten
            // only when it is dated or a channel was selected.
            if (week != null) {
                showInfo.setTitle(week.getTitle());
                BinaryValue localKey = new BinaryValue(showInfo.getTitle());
                showXml = ShowPlaylistWriter.buildShowXml(showInfo, weekDatation, showInfo.getFormat(), showInfo.isFlagged(), salle);
                BinaryValue parent = appli.getDatabase().findParentServer(localKey);
                if (parent == null && hasDate) {
                    appli.getDatabase().linkChild(localKey, new BinaryValue(originalName), salle);
                }
                //Effacer si la semaine est datee ou si une cible est choisie
                if (hasDate || selectedChannel != null) {
                    appli.getDatabase().clearSchedule(week.getTitle());
                    appli.getDatabase().insertPlaylist(week.getTitle().toString(), weekDatation, newWeek, showXml, (byte) 0, true);
                }
            } else {
                // A new week is inserted under the random id, with weekDatation as its second
                // argument, and is always linked as a child of the original title.
                showXml = ShowPlaylistWriter.buildShowXml(showInfo, weekDatation, showInfo.getFormat(), showInfo.isFlagged(), salle);

                appli.getDatabase().insertPlaylist(weekId, weekDatation, newWeek, showXml, (byte) 0, true);
                appli.getDatabase().linkChild(new BinaryValue(weekId), new BinaryValue(originalName), salle);
            }
        } else {
            // No row was replaced, so nothing is stored and the XML uses the playlist's own note.
            showXml = ShowPlaylistWriter.buildShowXml(showInfo, showInfo.getNote(), showInfo.getFormat(), showInfo.isFlagged(), salle);
        }

        return showXml;
    }

    /**
     * Parses the show XML and rewrites Action text in place. TriggerCueList children that have Id,
     * TriggerName and Action get the operator replacement and then the macro replacement.
     * EventList sequences get the macro replacement on the Action of each ElementList child that
     * has an Id, except MainElement. The document is written back pretty-printed. Any exception
     * prints its stack trace, and null is returned.
     */
    private static String replaceShowXml(String showXml, HashMap<String, MacroEntry> do_entries, HashMap<String, String> on_entries, Vector<String> macroKeys, Vector<String> operatorKeys) {
        //On verifie si les events existent sur la salle sinon on remplace les valeurs
        try {
            SAXBuilder builder = new SAXBuilder();
            // Pas de resolution d'entites externes
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document replaceDoc = builder.build(new StringReader(showXml));
            Element root = replaceDoc.getRootElement();

            Element triggersEvent = root.getChild("TriggerCueList");
            if (triggersEvent != null) {
                List<Element> triggerItems = triggersEvent.getChildren();

                for (Element triggerItem : triggerItems) {
                    Element id = triggerItem.getChild("Id");
                    Element name = triggerItem.getChild("TriggerName");
                    Element ref = triggerItem.getChild("Action");

                    if (id != null && name != null && ref != null) {
                        String operatorKey = ref.getTextNormalize();
                        // The operator substitution runs first. The macro step below then sees the
                        // new text, so a value from on_entries can itself be matched in
                        // do_entries.
                        if (!operatorKeys.contains(operatorKey) && on_entries.containsKey(operatorKey)) {
                            ref.setText(on_entries.get(operatorKey));
                        }
                        replaceTrackElementValue(ref, macroKeys, do_entries);
                    } else {
                        // An incomplete trigger is only logged, and its Action keeps its text.
                        System.out.println("Balise Id, TriggerName ou Action manquante");
                    }
                }
            }

            Element eventList = root.getChild("EventList");
            if (eventList != null) {
                List<Element> eventsSequence = eventList.getChildren();

                for (Element eventSequence : eventsSequence) {
                    Element elementList = eventSequence.getChild("ElementList");

                    if (elementList != null) {
                        List<Element> elements = elementList.getChildren();

                        for (Element element : elements) {
                            if (!"MainElement".equals(element.getName())) { // Vérifie que ce n'est pas une balise "MainElement"
                                Element id = element.getChild("Id");
                                if (id != null) {
                                    Element ref = element.getChild("Action");
                                    if (ref != null) {
                                        replaceTrackElementValue(ref, macroKeys, do_entries);
                                    } else {
                                        System.out.println("Balise Action non trouvée");
                                    }
                                } else {
                                    System.out.println("Balise Id non trouvée");
                                }
                            }
                        }
                    } else {
                        System.out.println("Balise ElementList non trouvée");
                    }
                }
            } else {
                System.out.println("Balise EventList non trouvée");
            }

            // Pretty format re-indents the whole document, so the returned text differs in layout
            // from the input even when nothing was replaced.
            XMLOutputter xmlOutput = new XMLOutputter(Format.getPrettyFormat());
            StringWriter writer = new StringWriter();
            xmlOutput.output(replaceDoc, writer);
            return writer.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the lookup key from the Action text plus, when parameterizedValue parses as a number,
     * a space and that value divided by 10. Example: text "M1" with attribute "50" gives "M1 5.0".
     * A non-numeric attribute is silently ignored, and the key is just "M1".
     */
    private static void replaceTrackElementValue(Element ref, Vector<String> macroKeys, HashMap<String, MacroEntry> do_entries) {
        String secondaryKey = "";
        Attribute refAtt = ref.getAttribute("parameterizedValue");
        try {
            if (refAtt != null && refAtt.getValue() != null) {
                secondaryKey = " " + (Double.parseDouble(refAtt.getValue()) / 10.0);
            }
        } catch (Exception e) {
        }
        String cleKey = ref.getTextNormalize() + secondaryKey;
        // The server check uses the bare text, not cleKey. An Action naming a macro already on the
        // server is never replaced, whatever its parameter.
        if (!macroKeys.contains(ref.getTextNormalize()) && do_entries.containsKey(cleKey)) {
            ref.setText(do_entries.get(cleKey).getKey());
            String description;
            if ((description = do_entries.get(cleKey).getDescription()) != null) {
                // The attribute is overwritten only when the entry has a description. Otherwise
                // the old parameterizedValue stays next to the new key.
                ref.setAttribute("parameterizedValue", description);
            }
        }

    }
}
