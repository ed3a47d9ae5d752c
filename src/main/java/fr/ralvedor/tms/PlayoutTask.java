/*
 * Periodic timer task that keeps upcoming shows in line with the remote playout web service, one
 * screen at a time. Each run waits until mainTms is idle, collects each screen's schedules for the
 * next five days, refreshes server schedules through WeischerScheduler, then sends each screen's
 * playlists as a PlayoutInformation request. From the response it starts downloads for missing
 * files, rebuilds each returned show's playlist with its block contents, stores and transfers it
 * when it changed, and reschedules it with updateSchedule. The scheduler's refreshing flag and
 * fileLists list are shared across runs and with WeischerScheduler.
 */
package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScheduleOptions;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TaskExecutor;
import fr.ralvedor.tms.util.TransferHelper;
import fr.ralvedor.tms.webservice.weischer.WebserviceWeischer;
import fr.ralvedor.tms.webservice.weischer.modele.ClientInfo;
import fr.ralvedor.tms.webservice.weischer.modele.FacilityInfo;
import fr.ralvedor.tms.webservice.weischer.modele.FileList;
import fr.ralvedor.tms.webservice.weischer.modele.FutureShowList;
import fr.ralvedor.tms.webservice.weischer.modele.PlayoutInformation;
import fr.ralvedor.tms.webservice.weischer.modele.RequiredContentList;
import fr.ralvedor.tms.webservice.weischer.modele.ScreenList;
import fr.ralvedor.tms.webservice.weischer.modele.ShowPlaylist;
import fr.ralvedor.tms.webservice.weischer.modele.response.BlockList;
import fr.ralvedor.tms.webservice.weischer.modele.response.ContentList;
import fr.ralvedor.tms.webservice.weischer.modele.response.FutureShowListResponse;
import fr.ralvedor.tms.webservice.weischer.modele.response.PlayoutInformationResponse;
import fr.ralvedor.tms.webservice.weischer.modele.response.ScreenListResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.UUID;
import java.util.Vector;

final class PlayoutTask extends TimerTask {

    private WeischerScheduler scheduler;

    PlayoutTask(WeischerScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        // Without service details there is nothing to sync; WeischerScheduler.start also refuses
        // to arm the timer in that case.
        if (scheduler.database == null) {
            return;
        }
        try {
            // Wait until the main application is available
            while (this.scheduler.mainTms.isBusy()) {
                try {
                    Thread.sleep(5000L);
                } catch (Exception exception) {
                    fr.ralvedor.database.HypervisorDao.handleException(exception, this.scheduler.mainTms, false, null);
                }
            }
            // Maps a CPL id to its media id for this run only, so shows that share a CPL query
            // HypervisorDao once.
            HashMap mediaIdCache = new HashMap();
            // Cleared at the start of each run; updateSchedule sets it to true, and the cleanup of
            // unscheduled playlists at the end runs only while it is still false.
            this.scheduler.refreshing = false;

            Calendar startCalendar = Calendar.getInstance();
            // The window opens 5 minutes from now. Shows starting
            // sooner are not loaded.
            startCalendar.add(Calendar.MINUTE, 5);

            Calendar endCalendar = Calendar.getInstance();
            // The window closes 5 days from now. For example,
            // a run at 10:00 covers 10:05 that day up to 10:00 five days later.
            endCalendar.add(Calendar.DAY_OF_YEAR, 5);


            // Holds only screens with at least one schedule in the window, as Salle to a Vector of
            // ScheduleEntry2; screens are later visited in HashMap order.
            HashMap schedulesByScreen = new HashMap();

            LogManager.logWeischer("START PROCESS " + startCalendar.getTime().toString() + " " + endCalendar.getTime().toString());

            // Only logged; the run continues either way.
            if (!this.scheduler.mainTms.isHourlyTaskRunning()) {
                LogManager.logWeischer("MACRO AND TRIGGER CORRESPONDENCE INCOMPLETE");
            }

            // The server configuration is looked up by the detail record's index as text; without
            // one the run stops here.
            ServerConfig config = this.scheduler.mainTms.findServerConfig(this.scheduler.database.getIndex() + "");
            if (config == null) {
                return;
            }
            // One set of options is shared by every transfer in this run, stamped with the time
            // the run started.
            ScheduleOptions options = new ScheduleOptions();
            options.setScheduledTime(Calendar.getInstance());
            options.setEnabled(Boolean.TRUE);
            options.setDirty(true);

            boolean tooSoon;
            // Keep only the screens having schedules in the coming period
            for (Salle screen : this.scheduler.screens) {
                // Loads each screen's schedules between startCalendar and endCalendar; screens
                // with none are left out of the request.
                Vector entries = ScheduleDao.loadSchedules(this.scheduler.mainTms.getDatabase(), screen, startCalendar, endCalendar, false, false, false, true);
                if (!entries.isEmpty()) {
                    schedulesByScreen.put(screen, entries);
                    LogManager.logWeischer("SCREEN SELECT " + screen.getName());
                }
            }
            // When there is work, the application is marked busy and server schedules are
            // refreshed first. refreshSchedules returns true only when its 10-minute wait ran out,
            // and then the whole run stops.
            if (!schedulesByScreen.isEmpty()) {
                this.scheduler.mainTms.setBusy(true);
                tooSoon = this.scheduler.refreshSchedules();
                if (tooSoon) {
                    return;
                }
            } else {
                this.scheduler.mainTms.setBusy(false);
            }
            PlayoutInformationResponse playoutInformationResponse;
            for (Iterator iterator = schedulesByScreen.keySet().iterator(); iterator.hasNext();) {

                // Each screen is handled independently; every continue below moves on to the next
                // screen.
                Salle salle = (Salle) iterator.next();
                LogManager.logWeischer("SCREEN START " + salle.getName());
                PlayoutInformation playoutInformation = new PlayoutInformation();
                // The version string and the client values are sent exactly as written; the client
                // timestamp is the window start in the yyyy-MM-dd'T'HH:mm:ss pattern.
                playoutInformation.setVersion("CR2.0.2");
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                ClientInfo clientInfo = new ClientInfo(dateFormat.format(startCalendar.getTime()), "tms", "", "", "", "Cine service", "3.1.27", "3.1.27");
                playoutInformation.setClientInfo(clientInfo);
                String facilityCode = this.scheduler.settings.getCode();
                String cinemaName = this.scheduler.settings.getCinemaName();
                String facilityName = this.scheduler.settings.getName();
                FacilityInfo facilityInfo = new FacilityInfo(facilityCode, cinemaName, facilityName, "", "");
                playoutInformation.setFacilityInfo(facilityInfo);
                ArrayList listScreen = new ArrayList();
                ArrayList listRequiredContent = new ArrayList();
                // Extra info and comment identify the screen in the ScreenList built below, so a
                // screen missing either one is logged and skipped.
                if (salle.getExtraInfo() == null || salle.getExtraInfo().isEmpty() || salle.getComment() == null || salle.getComment().isEmpty()) {
                    LogManager.logWeischer("SCREEN STOP " + salle.getName() + " "
                            + (salle.getExtraInfo() == null ? "IdSalleRegiePubWeischer null" : salle.getExtraInfo())
                            + (salle.getComment() == null ? "TypeSalleRegiePubWeischer null" : salle.getComment()));
                    continue;
                }

                boolean sendData = true;
                // The stored date is the next-post time saved at the end of a successful pass.
                // While it is still in the future the screen is skipped; for example, a value 10
                // minutes ahead skips this run, and the screen is checked again on the next 600000
                // ms tick.
                Date lastDateSent = RoomDao.getLastDatePlaylistWeischerSent(this.scheduler.mainTms.getDatabase(), salle.getName2());
                LogManager.logWeischer("SCREEN INTERROGATION DATE " + salle.getName() + " " + (lastDateSent != null ? lastDateSent.toString() : "NO DATE"));
                if (lastDateSent != null) {
                    tooSoon = lastDateSent.after(Calendar.getInstance().getTime());
                    if (tooSoon) {
                        continue;
                    }
                }
                Vector schedulesEntries = (Vector) schedulesByScreen.get(salle);

                ScreenList screenList = new ScreenList(salle.getExtraInfo(), salle.getComment(), salle.getNumber() + "", null);
                ArrayList futureShowList = new ArrayList();

                ArrayList contentLists = new ArrayList();
                // Compositions of the content list whose library id equals the config's name; when
                // none matches, the new empty list comes back, so every required file is reported
                // as absent.
                ArrayList serverItems = findServerItems(this.scheduler.mainTms.getDatabase().loadSchedules(), config, contentLists);


                FutureShowList futureShow;
                // Each local schedule entry becomes one FutureShowList, with its show items taken
                // from the entry's playlist.
                for (Iterator it = schedulesEntries.iterator(); it.hasNext();) {
                    ScheduleEntry2 scheduleEntry = (ScheduleEntry2) it.next();
                    BinaryValue source = scheduleEntry.getRoom();
                    // When the entry's playlist has a generic parent, the parent id is sent
                    // instead of the entry's own id.
                    BinaryValue sourceResolved = PlaylistDao.findGenericParentId(this.scheduler.mainTms.getDatabase(), null, source);

                    String playlistName = PlaylistDao.findPlaylistName(this.scheduler.mainTms.getDatabase(), source);
                    ShowInfo2 showInfo2 = this.scheduler.mainTms.getDatabase().loadPlaylist(playlistName);

                    boolean showAsFeature = ConfigSettings.isScheduleByFilmStart();
                    futureShow = new FutureShowList(dateFormat.format(scheduleEntry.getDate()), showAsFeature ? "feature" : "show", sourceResolved == null ? source.toString() : sourceResolved.toString(), null);
                    ArrayList showPlaylistList = new ArrayList();
                    Vector playlistEntry = showInfo2.getEntries();
                    // Counts only the rows of kind 2, starting at 1, so the positions sent have no
                    // gaps.
                    int presentationIndex = 1;
                    for (Iterator rowIterator = playlistEntry.iterator(); rowIterator.hasNext();) {
                        ScheduleRow row = (ScheduleRow) rowIterator.next();

                        // Only rows of kind 2 are turned into ShowPlaylist items; other rows are
                        // not sent.
                        if (row.getKind() == 2) {
                            String contentCode = ProgramLine.kindCode(row.getSubKind());
                            String presentation = ContentCode.describePresentation(row.getNote());
                            ShowPlaylist showPlaylist = new ShowPlaylist(row.getPayload().getText(), row.getTitle(), row.getTitle(), contentCode, "", "", presentation, presentationIndex, "", row.getSubKind() == 1, null);
                            // A row with a note also asks for its content: one RequiredContentList
                            // keyed by the row's tag, with a single FileList whose flag is true
                            // when a server composition's owner text equals the row's payload.
                            if (row.getNote() != null) {
                                RequiredContentList requiredContentList = new RequiredContentList();
                                requiredContentList.setContentID(Long.valueOf(row.getTag()));
                                ArrayList fileLists = new ArrayList();

                                // Tells whether the content is already present on the server
                                boolean exist = false;
                                for (Iterator compositionIterator = serverItems.iterator(); compositionIterator.hasNext();) {
                                    Composition2 composition = (Composition2) compositionIterator.next();
                                    if (composition.getOwner().getText().equals(row.getPayload().toString())) {
                                        exist = true;
                                        break;
                                    }
                                }
                                String fileId = row.getPayload().toString();
                                fileLists.add(new FileList(fileId, Boolean.valueOf(exist)));
                                requiredContentList.setFileList(fileLists);
                                listRequiredContent.add(requiredContentList);
                            }
                            showPlaylistList.add(showPlaylist);
                            presentationIndex++;
                        }
                    }
                    futureShow.setShowPlaylist(showPlaylistList);
                    futureShowList.add(futureShow);

                }

                screenList.setFutureShowList(futureShowList);
                listScreen.add(screenList);
                playoutInformation.setScreenList(listScreen);
                playoutInformation.setRequiredContentList(listRequiredContent);
                LogManager.logWeischer("SEND  PLAYOUT INFORMATION " + salle.getName());
                // A null response skips the screen without storing a next-post date, so it is
                // asked again on the next run.
                playoutInformationResponse = WebserviceWeischer.getPlayoutInformation(this.scheduler.database, playoutInformation);
                if (playoutInformationResponse == null) {
                    continue;
                }
                // Content lists are reloaded after the request; if none matches the server, the
                // compositions found before the request are used instead.
                ArrayList serverContentLists = this.scheduler.mainTms.getDatabase().loadSchedules();
                ArrayList contentList = findServerItems(serverContentLists, config, serverItems);
                HashMap fileList = new HashMap();
                ArrayList files = new ArrayList();

                // fileList maps each content id to its files for the playlist rebuild below; files
                // gathers only files not already in scheduler.fileLists, so files queued by
                // earlier runs are not queued twice.
                List requiredContentLists = playoutInformationResponse.getRequiredContentList();
                for (Iterator requiredIterator = requiredContentLists.iterator(); requiredIterator.hasNext();) {
                    fr.ralvedor.tms.webservice.weischer.modele.response.RequiredContentList content = (fr.ralvedor.tms.webservice.weischer.modele.response.RequiredContentList) requiredIterator.next();
                    Long contentID = content.getContentID();
                    ArrayList contentFiles = content.getFileList();
                    if (contentFiles != null) {
                        fileList.put(contentID, contentFiles);
                        for (Iterator fileIterator = contentFiles.iterator(); fileIterator.hasNext();) {
                            fr.ralvedor.tms.webservice.weischer.modele.response.FileList file = (fr.ralvedor.tms.webservice.weischer.modele.response.FileList) fileIterator.next();
                            if (!this.scheduler.fileLists.contains(file)) {
                                files.add(file);
                            }
                        }
                    }
                }
                if (!files.isEmpty()) {
                    // Keep only the files missing on the server
                    Iterator fileIterator = ((ArrayList) files.clone()).iterator();
                    while (fileIterator.hasNext()) {
                        fr.ralvedor.tms.webservice.weischer.modele.response.FileList file = (fr.ralvedor.tms.webservice.weischer.modele.response.FileList) fileIterator.next();
                        // Files without an id are dropped. Ids lose their "urn:uuid:" prefix
                        // before the comparison, so "urn:uuid:abc" is matched against an owner
                        // text of "abc".
                        if (file.getId() == null) {
                            files.remove(file);
                        } else {
                            String fileId = file.getId().replaceAll("urn:uuid:", "");
                            Iterator compositionIterator = contentList.iterator();
                            while (compositionIterator.hasNext()) {
                                Composition2 composition = (Composition2) compositionIterator.next();
                                if (composition.getOwner().getText().equals(fileId)) {
                                    files.remove(file);
                                    break;
                                }
                            }
                        }
                    }
                    // Recorded before the download starts so later runs skip these files;
                    // WeischerScheduler.removeFileList takes entries out again.
                    this.scheduler.fileLists.addAll(files);
                    // Each batch of missing files is downloaded on its own new thread, so this run
                    // carries on without waiting for it.
                    if (!files.isEmpty()) {
                        LogManager.logWeischer("CONTENT MISSING LAUNCH DOWNLOAD" + salle.getName());
                        AdvertisingContentLoader loader = new AdvertisingContentLoader(this.scheduler, this.scheduler.mainTms, this.scheduler.settings, files, serverContentLists, salle);
                        FileTransferTask task = new FileTransferTask(loader);
                        Thread thread = new Thread(task);
                        thread.start();
                    }
                }

                LogManager.logWeischer("CREATE PLAYLIST " + salle.getName());
                // Each returned future show is rebuilt into a local playlist, then stored,
                // transferred and scheduled.
                Iterator screenIterator = playoutInformationResponse.getScreenList().iterator();
                while (screenIterator.hasNext()) {
                    ScreenListResponse screenListResponse = (ScreenListResponse) screenIterator.next();
                    List futureShowListResponse = screenListResponse.getFutureShowList();
                    Iterator showIterator = futureShowListResponse.iterator();
                    while (showIterator.hasNext()) {
                        FutureShowListResponse showListResponse = (FutureShowListResponse) showIterator.next();
                        String showInfo = showListResponse.getTmsShowInfo();


                        // The playlist is found from the show's TMS id. Its note becomes the
                        // playlist name, contentLabel, the padded screen number, a space and the
                        // start time as yyyyMMddHHmmss; that note is the key used to find a stored
                        // copy below.
                        String playlistName = PlaylistDao.findPlaylistName(this.scheduler.mainTms.getDatabase(), new BinaryValue(showInfo));
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        ShowInfo2 showInfo2 = this.scheduler.mainTms.getDatabase().loadPlaylist(playlistName);
                        showInfo2.setNote(playlistName + WeischerScheduler.contentLabel + salle.getPaddedNumber() + " " + simpleDateFormat.format(dateFormat.parse(showListResponse.getStartTime())));

                        LogManager.logWeischer("CREATE PLAYLIST " + showInfo2.getNote());
                        ArrayList blockList = showListResponse.getBlockList();
                        Vector entries = showInfo2.getEntries();
                        Iterator blockIterator = blockList.iterator();
                        // Set when a content of a block is missing on the server
                        boolean contentMissing = false;
                        while (blockIterator.hasNext() && !contentMissing) {
                            BlockList block = (BlockList) blockIterator.next();
                            String blockID = block.getBlockId();
                            // Block ids get a leading '-' to match the codes of kind-5 marker
                            // rows; block "12" matches code "-12".
                            if (blockID != null) {
                                blockID = '-' + blockID;
                                // index follows positions in the live entries while the copy is
                                // walked, so new rows go just before their marker. For [A, M(-12),
                                // B] with contents c1 and c2, both are inserted at 1 and 2, giving
                                // [A, c1, c2, M, B], and index then reaches 4, which is B.
                                int index = 0;
                                Iterator rowIterator = ((Vector) entries.clone()).iterator();
                                while (rowIterator.hasNext()) {
                                    ScheduleRow row = (ScheduleRow) rowIterator.next();
                                    if (row.getKind() == 5 && blockID.equals(row.getCode())) {
                                        Iterator contentIterator = block.getContentList().iterator();

                                        while (contentIterator.hasNext()) {
                                            ContentList content = (ContentList) contentIterator.next();
                                            // A content id for which the response sent no files
                                            // adds no rows.
                                            ArrayList contentFiles = (ArrayList) fileList.get(content.getContentId());
                                            if (contentFiles == null) {
                                                continue;
                                            }
                                            Iterator fileIterator = contentFiles.iterator();
                                            while (fileIterator.hasNext()) {
                                                fr.ralvedor.tms.webservice.weischer.modele.response.FileList file = (fr.ralvedor.tms.webservice.weischer.modele.response.FileList) fileIterator.next();
                                                // Only files of type "dcp" become playlist rows.
                                                if (!"dcp".equals(file.getContentType())) {
                                                    continue;
                                                }
                                                // The URL is cut down to a bare name: query dropped,
                                                // path dropped, ".zip" removed. For example
                                                // "dir/abc.zip?x=1" becomes "abc".
                                                String url = file.getUrl();
                                                if (url.contains("?")) {
                                                    url = url.substring(0, url.indexOf("?"));
                                                }
                                                if (url.contains("/")) {
                                                    url = url.substring(url.lastIndexOf("/") + 1);
                                                }
                                                url = url.replace(".zip", "");
                                                String id = file.getId().replace("urn:uuid:", "");
                                                // The file counts as missing until a composition in
                                                // any server content list has an owner text equal to
                                                // its stripped id.
                                                contentMissing = true;
                                                Iterator contentListIterator = serverContentLists.iterator();

                                                while (contentListIterator.hasNext()) {
                                                    ContentList2 contentList2 = (ContentList2) contentListIterator.next();
                                                    Iterator compositionIterator = contentList2.getCompositions().iterator();

                                                    while (compositionIterator.hasNext()) {
                                                        Composition2 composition = (Composition2) compositionIterator.next();
                                                        if (composition.getOwner().getText().equals(id)) {
                                                            contentMissing = false;
                                                            break;
                                                        }
                                                    }
                                                }
                                                // A missing file ends the rebuild; the show is
                                                // skipped below and sendData goes false, so the
                                                // next-post date is not stored and the screen is
                                                // tried again on the next run.
                                                if (contentMissing) {
                                                    break;
                                                }
                                                // Each new row is built with the file id as its key
                                                // and the URL-derived name as its title. The row's
                                                // note keeps the block id, its tag keeps the content
                                                // id, and its code keeps the booking object id.
                                                ScheduleRow newRow = new ScheduleRow(new SerialValue(id), url, (byte) 2, new EncodedText(id), null, 0L, 0, false, 0L, false);
                                                newRow.setNote(blockID);
                                                newRow.setTag(content.getContentId().longValue());
                                                newRow.setCode(content.getBookingObjectId());
                                                entries.add(index, newRow);
                                                ++index;
                                            }
                                            if (contentMissing) {
                                                break;
                                            }
                                        }
                                    }
                                    ++index;
                                    if (contentMissing) {
                                        break;
                                    }
                                }
                            }
                        }
                        // Other shows of the same screen are still processed.
                        if (contentMissing) {
                            LogManager.logWeischer("CONTENT MISSING FOR PLAYLIST " + showInfo2.getNote());
                            sendData = false;
                            continue;
                        }

                        try {
                            // A server that is not ready skips this show; if the check throws, the
                            // error is shown and processing continues.
                            boolean serverReady = salle.getServer().isReady();
                            if (!serverReady) {
                                continue;
                            }
                        } catch (Exception exception) {
                            fr.ralvedor.database.HypervisorDao.showError(exception, this.scheduler.mainTms);
                        }
                        // Kind-5 rows whose code is a presentation code are removed after the
                        // insertions, again walking a copy because entries is changed in the loop.
                        Iterator rowIterator = ((Vector) entries.clone()).iterator();
                        while (rowIterator.hasNext()) {
                            ScheduleRow row = (ScheduleRow) rowIterator.next();
                            if (row.getKind() == 5 && ContentCode.isPresentationCode(row.getCode())) {
                                entries.remove(row);
                            }
                        }

                        LogManager.logWeischer("BEGIN SEND PLAYLIST " + showInfo2.getNote());
                        // inProgram is true only when the show starts on today's date. Both the
                        // year and the day of year must match, so the same day
                        // number in another year does not count. A null start time leaves it false
                        // and startDate null.
                        boolean inProgram = false;
                        Calendar todayCalendar = Calendar.getInstance();
                        int currentYear = todayCalendar.get(Calendar.YEAR);
                        int currentDay = todayCalendar.get(Calendar.DAY_OF_YEAR);
                        String startTimeValue = showListResponse.getStartTime();
                        Date startDate = null;
                        if (startTimeValue != null) {
                            startDate = dateFormat.parse(startTimeValue);
                            Calendar startDateCalendar = Calendar.getInstance();
                            startDateCalendar.setTime(startDate);
                            int startYear = startDateCalendar.get(Calendar.YEAR);
                            int startDay = startDateCalendar.get(Calendar.DAY_OF_YEAR);
                            if (currentYear == startYear && currentDay == startDay) {
                                inProgram = true;
                            }
                        }
                        // Stays -1 when no schedule sits at the show's start or that schedule has
                        // no source.
                        int mediaId = -1;

                        // The screen's schedule at the show's start time supplies the CPL id used
                        // to look up the media id.
                        ScheduleEntry2 entry = ScheduleDao.findScheduleAt(
                                this.scheduler.mainTms.getDatabase(),
                                this.scheduler.mainTms,
                                salle.getName2(),
                                startDate
                        );
                        if (entry != null) {
                            String cplId = entry.getSource();
                            if (cplId != null) {
                                if (mediaIdCache.containsKey(cplId)) {
                                    mediaId = (Integer) mediaIdCache.get(cplId);
                                } else {
                                    mediaId = HypervisorDao.getMediaIdByCplId(this.scheduler.mainTms.getDatabase(), cplId);
                                    mediaIdCache.put(cplId, mediaId);
                                }
                            }
                        }
                        // The stored playlist is looked up by the note built above; if it exists
                        // and matches, it is not stored or sent again.
                        ShowInfo2 storedPlaylist = this.scheduler.mainTms.getDatabase().loadPlaylistCached(showInfo2.getNote(), false);
                        if (storedPlaylist != null) {
                            Vector storedEntries = storedPlaylist.getEntries();
                            boolean equal = true;
                            // Format and language are compared null-safely; the first differing
                            // attribute marks the playlist as changed.
                            if (storedPlaylist.getFormat() == null ? showInfo2.getFormat() != null : !storedPlaylist.getFormat().equals(showInfo2.getFormat())) {
                                equal = false;
                            } else if (storedPlaylist.isFlagged() != showInfo2.isFlagged()) {
                                equal = false;
                            } else if (storedPlaylist.getLanguage() == null ? showInfo2.getLanguage() != null : !storedPlaylist.getLanguage().equals(showInfo2.getLanguage())) {
                                equal = false;
                            } else if (storedPlaylist.isLocked() != showInfo2.isLocked()) {
                                equal = false;
                            } else if (storedPlaylist.isHidden() != showInfo2.isHidden()) {
                                equal = false;
                            } else if (storedPlaylist.getCount() != showInfo2.getCount()) {
                                equal = false;
                            }
                            if (equal) {
                                // With equal sizes, the rows are compared position by position,
                                // and only stored rows of kind 2 are checked by payload.
                                if (entries.size() == storedEntries.size()) {
                                    int index = 0;
                                    Iterator storedRowIterator = storedEntries.iterator();
                                    while (storedRowIterator.hasNext()) {
                                        ScheduleRow row = (ScheduleRow) storedRowIterator.next();
                                        if (row.getKind() == 2 && (entries.size() < index + 1
                                                || !row.getPayload().equals(((ScheduleRow) entries.get(index)).getPayload()))) {
                                            equal = false;
                                            break;
                                        }
                                        ++index;
                                    }
                                } else {
                                    equal = false;
                                }
                            }
                            // A changed playlist keeps its stored title: the new rows and
                            // attributes are copied onto it, it is stored again and then
                            // transferred to this screen.
                            if (!equal) {
                                LogManager.logWeischer("PLAYLIST EXIST, UPDATE WEISCHER" + showInfo2.getNote());
                                HypervisorDao.pruneEntries(entries);
                                storedPlaylist.setEntries(entries);
                                storedPlaylist.setCount(showInfo2.getCount());
                                storedPlaylist.setFormat(showInfo2.getFormat());
                                storedPlaylist.setFlagged(showInfo2.isFlagged());
                                storedPlaylist.setLanguage(showInfo2.getLanguage());
                                storedPlaylist.setLocked(showInfo2.isLocked());
                                storedPlaylist.setHidden(showInfo2.isHidden());
                                storedPlaylist.setIndex(showInfo2.getIndex());
                                this.scheduler.mainTms.getDatabase().insertPlaylist(storedPlaylist.getTitle(), storedPlaylist.getNote(), storedPlaylist, null, (byte) 0, true);

                                ArrayList rooms = new ArrayList();
                                rooms.add(salle);
                                ChannelItem source = new ChannelItem(new BinaryValue(storedPlaylist.getTitle()), storedPlaylist.getNote());
                                LogManager.logWeischer("SEND PLAYLIST UPDATE" + showInfo2.getNote());
                                boolean transferOk = true;
                                // The result maps each key to a map of per-server status values;
                                // the transfer counts as done only when every status is 1, and
                                // otherwise the playlist is deleted with its dependants.
                                HashMap transferResult = TransferHelper.generateTransfers(this.scheduler.mainTms, null, null, this.scheduler.mainTms.getDatabase(), rooms, source, true, null
                                        , null, false, null, inProgram, false, false, null, true, options, true, true, true, mediaId, null, null);
                                Iterator resultIterator = transferResult.entrySet().iterator();

                                while (resultIterator.hasNext() && transferOk) {
                                    Map.Entry resultEntry = (Map.Entry) resultIterator.next();
                                    HashMap status = (HashMap) resultEntry.getValue();
                                    Iterator statusIterator = status.entrySet().iterator();
                                    while (statusIterator.hasNext()) {
                                        Map.Entry serverStatus = (Map.Entry) statusIterator.next();
                                        if ((Integer) serverStatus.getValue() != 1) {
                                            transferOk = false;
                                            break;
                                        }
                                    }
                                }
                                LogManager.logWeischer("SCHEDULE PLAYLIST UPDATE" + showInfo2.getNote());
                                if (transferOk) {
                                    this.scheduler.updateSchedule(showListResponse, dateFormat, schedulesEntries, salle, source, showInfo2);
                                } else {
                                    LogManager.logWeischer("ERROR MACRO PLAYLIST NOT SEND");
                                    PlaylistDao.deletePlaylistCascade(this.scheduler.mainTms.getDatabase(), null, source.getOwner());
                                }
                            } else {
                                // An unchanged playlist is only rescheduled when a schedule at the
                                // same start time still has no generic parent.
                                LogManager.logWeischer("PLAYLIST " + showInfo2.getNote() + " ALREADY EXIST");
                                boolean scheduleFound = false;
                                Date parsedDate = dateFormat.parse(startTimeValue);
                                Iterator scheduleIterator = schedulesEntries.iterator();
                                while (scheduleIterator.hasNext()) {
                                    ScheduleEntry2 scheduleEntry = (ScheduleEntry2) scheduleIterator.next();
                                    BinaryValue room = scheduleEntry.getRoom();
                                    BinaryValue resolvedSource = PlaylistDao.findGenericParentId(this.scheduler.mainTms.getDatabase(), null, room);
                                    if (scheduleEntry.getDate().compareTo(parsedDate) == 0 && resolvedSource == null) {
                                        scheduleFound = true;
                                        break;
                                    }
                                }

                                if (scheduleFound) {
                                    LogManager.logWeischer("PLAYLIST " + showInfo2.getNote() + " ALREADY EXIST BUT NOT SCHEDULE");
                                    ChannelItem sourceItem = new ChannelItem(new BinaryValue(storedPlaylist.getTitle()), storedPlaylist.getNote());
                                    LogManager.logWeischer("SCHEDULE PLAYLIST " + showInfo2.getNote());
                                    this.scheduler.updateSchedule(showListResponse, dateFormat, schedulesEntries, salle, sourceItem, showInfo2);
                                }
                            }
                        } else {
                            // A new playlist gets a random UUID as title; references to the old
                            // title are switched to it for this screen before it is transferred
                            // with a media id of -1.
                            LogManager.logWeischer("PLAYLIST NEW " + showInfo2.getNote());
                            HypervisorDao.pruneEntries(entries);
                            String oldTitle = showInfo2.getTitle();

                            showInfo2.setTitle(UUID.randomUUID().toString());
                            this.scheduler.mainTms.getDatabase().insertPlaylist(showInfo2.getTitle(), showInfo2.getNote(), showInfo2, null, (byte) 0, true);
                            PlaylistDao.replacePlaylistKey(this.scheduler.mainTms.getDatabase(), new BinaryValue(showInfo2.getTitle()), new BinaryValue(oldTitle), salle);

                            ArrayList rooms = new ArrayList();
                            rooms.add(salle);
                            ChannelItem channelItem = new ChannelItem(new BinaryValue(showInfo2.getTitle()), showInfo2.getNote());
                            LogManager.logWeischer("SEND PLAYLIST NEW " + showInfo2.getNote());
                            boolean transferOk = true;
                            HashMap transferResult = TransferHelper.generateTransfers(this.scheduler.mainTms, null, null, this.scheduler.mainTms.getDatabase(), rooms, channelItem, true, null, null, false, null, inProgram,
                                    false, false, null, true, options, true, true, true, -1, null, null);
                            Iterator resultIterator = transferResult.entrySet().iterator();

                            while (resultIterator.hasNext() && transferOk) {
                                Map.Entry resultEntry = (Map.Entry) resultIterator.next();
                                HashMap status = (HashMap) resultEntry.getValue();
                                Iterator statusIterator = status.entrySet().iterator();

                                while (statusIterator.hasNext()) {
                                    Map.Entry serverStatus = (Map.Entry) statusIterator.next();
                                    if ((Integer) serverStatus.getValue() != 1) {
                                        transferOk = false;
                                        break;
                                    }
                                }
                            }
                            LogManager.logWeischer("SCHEDULE PLAYLIST NEW " + showInfo2.getNote());
                            if (transferOk) {
                                this.scheduler.updateSchedule(showListResponse, dateFormat, schedulesEntries, salle, channelItem, showInfo2);
                            } else {
                                LogManager.logWeischer("ERROR MACRO PLAYLIST NOT SEND");
                                PlaylistDao.deletePlaylistCascade(this.scheduler.mainTms.getDatabase(), null, channelItem.getOwner());
                            }
                        }
                    }
                }
                // Reached with sendData true only when no show of the screen lacked content; the
                // next-post time from the response is then stored and read back at the next run.
                if (sendData) {
                    try {
                        String nextDate = playoutInformationResponse.getClientInfo().getHttpPost().getNextPost();
                        RoomDao.setLastDatePlaylistWeischerSent(this.scheduler.mainTms.getDatabase(), salle.getName2(), dateFormat.parse(nextDate));
                        LogManager.logWeischer("SCREEN NEXT INTERROGATION DATE " + salle.getName() + " " + (nextDate != null ? nextDate : "NO DATE"));
                    } catch (Exception exception) {
                        fr.ralvedor.database.HypervisorDao.showError(exception, this.scheduler.mainTms);
                    }
                }
            }
            TaskExecutor.notifyListener(this.scheduler.mainTms);

            // Remove the playlists that are no longer scheduled
            if (!this.scheduler.refreshing) {
                Vector vector = PlaylistDao.listUnscheduledGeneric(this.scheduler.mainTms.getDatabase());
                if (!vector.isEmpty()) {
                    // Schedules are refreshed before anything is deleted; if that refresh runs out
                    // of time the run stops, otherwise the list is read again because the refresh
                    // may have changed it.
                    boolean isScheduled = this.scheduler.refreshSchedules();
                    if (isScheduled) {
                        return;
                    }

                    vector = PlaylistDao.listUnscheduledGeneric(this.scheduler.mainTms.getDatabase());
                    Iterator unscheduledIterator = vector.iterator();
                    while (unscheduledIterator.hasNext()) {
                        ChannelItem source = (ChannelItem) unscheduledIterator.next();
                        LogManager.logWeischer("PLAYLIST NOT SCHEDULE " + source.getName());
                        ArrayList possibleSalle = this.scheduler.mainTms.getDatabase().loadSallesByKey(source.getOwner());
                        Iterator salleIterator = possibleSalle.iterator();

                        while (salleIterator.hasNext()) {
                            Salle possible = (Salle) salleIterator.next();

                            try {
                                LogManager.logWeischer("PLAYLIST " + source.getName() + " DELETE ON " + possible.getName());
                                // For each screen holding the playlist, it is detached from that
                                // screen and deleted; an error on one screen is shown and the next
                                // screen is still tried.
                                possible.addEntry(source.getOwner());
                                PlaylistDao.removeRoomFromPlaylist(this.scheduler.mainTms.getDatabase(), null, source.getOwner(), possible);
                                PlaylistDao.deletePlaylistCascade(this.scheduler.mainTms.getDatabase(), null, source.getOwner());
                            } catch (Exception exception) {
                                fr.ralvedor.database.HypervisorDao.showError(exception, this.scheduler.mainTms);
                            }
                        }

                        // A playlist linked to no screen is deleted directly.
                        if (possibleSalle.isEmpty()) {
                            PlaylistDao.deletePlaylistCascade(this.scheduler.mainTms.getDatabase(), null, source.getOwner());
                        }
                    }
                }
            }
        } catch (Exception exception) {
            fr.ralvedor.database.HypervisorDao.showError(exception, this.scheduler.mainTms);
        }
        // Only reached when none of the early returns above fired.
        this.scheduler.mainTms.setBusy(false);
        LogManager.logWeischer("END PROCESS");
    }

    // Returns the items of the content list matching the server, or the fallback list
    private static ArrayList<Composition2> findServerItems(ArrayList<ContentList2> contentLists, ServerConfig serverConfig, ArrayList<Composition2> fallback) {
        // The first content list whose library id equals the config's name wins; lists with a null
        // library id are passed over, and with no match the fallback comes back unchanged.
        for (Iterator iterator = contentLists.iterator(); iterator.hasNext(); ) {
            ContentList2 contentList = (ContentList2) iterator.next();
            if (contentList.getLibrairieId() != null && contentList.getLibrairieId().equals(serverConfig.getName2())) {
                fallback = contentList.getCompositions();
                break;
            }
        }

        return fallback;
    }

}
