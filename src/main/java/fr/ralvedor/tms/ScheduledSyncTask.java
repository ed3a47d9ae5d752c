/*
 * Syncs centralised playlists to rooms on each timer tick. It caches the stored transfer entries
 * in the scheduler's map, keyed by ChannelItem. Then, for each centralised id, it finds or creates
 * an entry and generates transfers for each eligible room not yet listed in the entry's checksum.
 * Each room whose transfers succeed is added to that list. Finally it sets the entry's flag from
 * the sourcePath and checksum counts and saves the entry. The checksum field holds the
 * comma-separated names of rooms already handled.
 */
package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.PlaylistEntry;
import fr.ralvedor.tms.modele.ScheduleOptions;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.TransferHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.UUID;

final class ScheduledSyncTask extends TimerTask {

    private PeriodicScheduler scheduler;

    ScheduledSyncTask(PeriodicScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        // Only on the first run, the work waits one extra minute and then the flag is cleared.
        // Because the timer runs at a fixed rate, the tick that fell due during this sleep runs
        // straight after this one.
        if (this.scheduler.running) {
            try {
                Thread.sleep(60000);
            } catch (Exception e) {
                HypervisorDao.handleException(e, this.scheduler.tms, false, null);
            }
            this.scheduler.running = false;
        }

        ArrayList<PlaylistEntry> programs = PlaylistDao.listTransfers(this.scheduler.tms.getDatabase(), false);
        for (PlaylistEntry p : programs) {
            BinaryValue channel = p.getServer();
            String server = p.getTitle();
            ChannelItem channelItem = new ChannelItem(channel, server);
            // Only the first entry found for an equal ChannelItem is kept, and entries cached on
            // earlier ticks are never replaced from the database.
            if (!this.scheduler.serverPrograms.containsKey(channelItem)) {
                this.scheduler.serverPrograms.put(channelItem, p);
            }
        }

        ArrayList<BinaryValue> centralisedIds = PlaylistDao.listCentralisedIds(this.scheduler.tms.getDatabase());
        for (BinaryValue key : centralisedIds) {
            ArrayList<Salle> rooms = this.scheduler.tms.getDatabase().loadSallesByKey(key);
            String serverTitle = PlaylistDao.findPlaylistName(this.scheduler.tms.getDatabase(), key);
            ChannelItem channelItem = new ChannelItem(key, serverTitle);
            PlaylistEntry pe;
            if (!this.scheduler.serverPrograms.containsKey(channelItem)) {
                // A new entry's checksum lists the names of all current rooms, joined by
                // TextUtils.join. The room loop below skips any room whose name is in that list.
                String newChecksum = "";
                for (Salle room : rooms) {
                    newChecksum = TextUtils.join(",", newChecksum, room.getName2());
                }
                // A new entry starts with flag 0 and an empty sourcePath.
                pe = new PlaylistEntry(UUID.randomUUID().toString(), Calendar.getInstance().getTime(), key, serverTitle, newChecksum, "", (byte) 0);
                this.scheduler.serverPrograms.put(channelItem, pe);
            } else {
                pe = this.scheduler.serverPrograms.get(channelItem);
            }
            ShowInfo2 si = PlaylistDao.loadPlaylistById(this.scheduler.tms.getDatabase(), key);
            try {
                ScheduleOptions schedulOptions = new ScheduleOptions();

                for (Salle room : rooms) {
                    // A room qualifies only if all of these hold: the entry is not flagged 3; the
                    // room's name is not in the checksum; the room's server has slot 1500; and the
                    // playlist is disabled, or the room is type 5, or the room is type 6 with
                    // screen 5. Since && binds tighter than ||, the type-6 test needs screen 5.
                    // For example, with the playlist enabled, type 6 on screen 5 qualifies, but
                    // type 6 on screen 4 does not.
                    if ((pe.getFlags() != (byte) 3) && (!Arrays.asList(pe.getChecksum().split(",")).contains(room.getName2())) && (!si.isEnabled() || room.getType() == 5 || room.getType() == 6 && room.getScreenNumber() == 5) && room.getServer().hasSlot(1500)) {

                        ArrayList<BinaryValue> xmlFileNames = this.scheduler.tms.getDatabase().loadKeysForSalle(key, room, false);
                        // attempt marks the first key. That key triggers generation for every room
                        // of the server, and its result is checked. Later keys generate for this
                        // room only, with the key passed in, and their results are not checked.
                        int attempt = 1;
                        boolean xmlLoaded = true;

                        ArrayList<Salle> singleRoom = new ArrayList();
                        singleRoom.add(room);

                        for (BinaryValue xmlFileName : xmlFileNames) {
                            if (attempt == 1) {
                                // the first attempt covers every room of the server
                                Map<Salle, HashMap<BinaryValue, Integer>> result = TransferHelper.generateTransfers(this.scheduler.tms, null, null, this.scheduler.tms.getDatabase(), rooms, channelItem, true, null, null, false, null, true, null, false, false, false, null, true, schedulOptions, true, false, false, -1, null, null);

                                outerloop:
                                for (Map.Entry<Salle, HashMap<BinaryValue, Integer>> entry1 : result.entrySet()) {
                                    for (Map.Entry<BinaryValue, Integer> entry2 : entry1.getValue().entrySet()) {
                                        // Any status other than 1 marks failure. It ends the check
                                        // here, and the key loop then stops as well.
                                        if (entry2.getValue() != 1) {
                                            xmlLoaded = false;
                                            break outerloop;
                                        }
                                    }
                                }
                                if (!xmlLoaded) {
                                    break;
                                }
                            } else {
                                TransferHelper.generateTransfers(this.scheduler.tms, null, null, this.scheduler.tms.getDatabase(), singleRoom, channelItem, true, null, null, false, xmlFileName, false, false, false, null, true, schedulOptions, true);
                            }
                            attempt++;
                        }

                        // When the room has no keys, success depends on one generation for this
                        // room alone, with the playlist's enabled state passed in.
                        if (xmlLoaded && (xmlFileNames == null || xmlFileNames.isEmpty())) {

                            Map<Salle, HashMap<BinaryValue, Integer>> result = TransferHelper.generateTransfers(this.scheduler.tms, null, null, this.scheduler.tms.getDatabase(), singleRoom, channelItem, true, null, null, false, null, false, false, si.isEnabled(), null, true, schedulOptions, true);
                            for (Map.Entry<Salle, HashMap<BinaryValue, Integer>> entry1 : result.entrySet()) {

                                for (Map.Entry<BinaryValue, Integer> entry2 : entry1.getValue().entrySet()) {
                                    if (entry2.getValue() != 1) {
                                        xmlLoaded = false;
                                        break;
                                    }
                                }
                                if (!xmlLoaded) {
                                    break;
                                }
                            }
                        }

                        // Recording the room in the checksum makes later ticks skip it.
                        if (xmlLoaded) {
                            String roomList = pe.getChecksum();
                            pe.setChecksum(TextUtils.join(",", roomList, room.getName2()));
                        }
                    }
                }

                String sourcePath = pe.getSourcePath();

                String checksum = pe.getChecksum();

                // currentStep counts the comma-separated parts of sourcePath and maxSteps those of
                // checksum. Both stay 0 when sourcePath is null. An empty string still splits into
                // one part, so 0 comes only from null. For example, sourcePath "a,b" with checksum
                // "a,b" gives 2 == 2, so the flag becomes 3; sourcePath "a" with checksum "a,b"
                // gives 1, so the flag becomes 1.
                int currentStep = 0;
                int maxSteps = 0;
                if (sourcePath != null) {
                    currentStep = sourcePath.split(",").length;
                }
                if (sourcePath != null) {
                    maxSteps = checksum.split(",").length;
                }

                if (currentStep == 0 || currentStep == maxSteps) {

                    pe.setFlags((byte) 3);
                    PlaylistDao.clearCentraliseFlag(this.scheduler.tms.getDatabase(), key);
                } else {
                    pe.setFlags((byte) 1);
                }
                // The entry is saved on every tick, whatever flag it ends with.
                PlaylistDao.saveTransfer(this.scheduler.tms.getDatabase(), pe);
            } catch (Exception ex) {
                 // A failure is shown and the loop moves on to the next key. The cached entry
                 // keeps any checksum changes made before the failure.
                 HypervisorDao.showError(ex, this.scheduler.tms);
            }
        }
    }
}
