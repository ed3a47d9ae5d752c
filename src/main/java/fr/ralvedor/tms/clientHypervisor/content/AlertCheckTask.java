/*
 * Checks, for each ready screen, the sessions planned from one hour ago to thirty days ahead
 * against the screen's content inventory, its playlists and the encrypted-CPL list, and collects
 * one ScheduleCheckItem per problem found. AlertScheduler supplies the main application and the
 * screen list and runs this task on a timer. Each run builds a fresh alert list and hands the
 * whole list to HypervisorDao.replaceErrors once all screens are done. Each session is checked
 * inside its own try, so an exception in one session is caught and passed to handleException.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.HypervisorClient;
import fr.ralvedor.tms.clientHypervisor.modele.Tms;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScheduleCheckItem;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimerTask;
import java.util.Vector;

/**
 * CHECK INVENTAIRE/ PLAYLIST
 */

final class AlertCheckTask  extends TimerTask {

    private AlertScheduler scheduler;

    AlertCheckTask(AlertScheduler s) {
        scheduler = s;
    }

    @Override
    public final void run() {
        HypervisorClient client;
        // Nothing runs unless a hypervisor client exists, its version is supported, and the
        // hypervisor Tms record exists and is active. In those cases even the alert upload at the
        // end is skipped.
        if ((client = scheduler.tms.getHypervisorClient()) == null) {
            return;
        }
        if (!MainTMS.isTmsVersionSupported(client)) {
            return;
        }
        Tms tms;
        if (((tms = scheduler.tms.getHypervisorTms()) == null) || !tms.isActive()) {
            return;
        }

        // The window runs from one hour ago to thirty days ahead. For example, a run at 10:00
        // covers sessions from 09:00 today up to 10:00 thirty days later, so a session that
        // started within the last hour is still checked.
        Calendar since = Calendar.getInstance();
        since.add(Calendar.HOUR_OF_DAY, -1);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_YEAR, 30);
        ArrayList<ScheduleCheckItem> alerts = new ArrayList<ScheduleCheckItem>();
        for (Salle screen : scheduler.screens) {
            Salle salle;
            // Screens whose server is not ready are skipped and add no alerts this run.
            if ((salle = screen).getServer().isReady()) {
                ArrayList inventoriesByScreen = scheduler.tms.getDatabase().loadSalleSchedules(salle);
                Database database = scheduler.tms.getDatabase();
                String name2 = salle.getName2();
                Database db2 = database;
                // These playlist names for the room are matched later against each session's room
                // and title to decide ABSENT.
                Vector playlistNames = PlaylistDao.findPlaylistsForRoom(db2, name2);
                // Without a content list the screen's inventory is empty; otherwise only the first is
                // used as its inventory. This line is outside the per-session try.
                ArrayList<Composition2> inventoryItems = inventoriesByScreen.isEmpty()
                        ? new ArrayList<Composition2>()
                        : ((ContentList2) inventoriesByScreen.get(0)).getCompositions();
                Vector<ScheduleEntry2> plannings;
                for (ScheduleEntry2 schedule : (plannings = scheduler.tms.getDatabase().loadPlanning(
                        salle, since, end, false, true, false))) {
                    // An exception for one session is caught at the catch below. Alerts already
                    // appended before the failure stay in the list.
                    try {
                        Database db = scheduler.tms.getDatabase();
                        BinaryValue room;
                        Date date = schedule.getDate();
                        Salle s = salle;
                        Date time = date;
                        BinaryValue screenNumber = room = schedule.getRoom();
                        Database db3 = db;
                        // This is the list returned by findEncryptedCplsNotInKdm for this room,
                        // time and screen. A ready item whose owner string appears in it is
                        // reported as MATCHED.
                        ArrayList<String> encryptedCplsNotInKdm;
                        (encryptedCplsNotInKdm = PlaylistDao.findEncryptedCplsNotInKdm(
                                db3, screenNumber, time, s)).isEmpty();
                        Database db1 = scheduler.tms.getDatabase();
                        Database db4 = db1;
                        // The playlist is looked up by the session's room. A null playlist, or one
                        // with no entries, leaves all four lists empty, so only EXTRA and ABSENT
                        // can fire for the session.
                        String cplId = PlaylistDao.findPlaylistName(db4, room);
                        ShowInfo2 playlist;
                        playlist = scheduler.tms.getDatabase().loadPlaylist(cplId);
                        // Each bucket later becomes one alert per element: utilisations become
                        // UPDATED, runtimeErrors PARTIAL, acceptErrors MATCHED and missing
                        // MISSING.
                        ArrayList<Composition2> utilisations = new ArrayList<Composition2>();
                        ArrayList<Composition2> runtimeErrors = new ArrayList<Composition2>();
                        ArrayList<Composition2> acceptErrors = new ArrayList<Composition2>();
                        ArrayList<Composition2> missing = new ArrayList<Composition2>();
                        // A nonzero content code gives the session a single EXTRA alert with no
                        // name or owner.
                        int extras = (schedule.getContent().getCode() != 0) ? 1 : 0;
                        if ((playlist != null) && (playlist.getEntries() != null)) {
                            Composition2 candidate;
                            for (ScheduleRow entry : playlist.getEntries()) {
                                ScheduleRow row;
                                if ((row = entry).getPayload() != null) {
                                    Composition2 item;
                                    // An unknown payload is reported as missing through a
                                    // placeholder built from the payload and the row title. No
                                    // other check is done for that row.
                                    if ((item = scheduler.tms.getDatabase().getComposition(row.getPayload())) == null) {
                                        missing.add(new Composition2(row.getPayload(), new ProgramLine(
                                                row.getTitle())));
                                    } else {
                                        boolean present;
                                        // Membership relies on Composition2 equality through
                                        // ArrayList.contains. The labeled block then finds the
                                        // inventory copy whose owner equals the payload; if none
                                        // does, the fall-through sets candidate to null.
                                        if (inventoryItems.contains(item)) {
                                            kdm_present: {
                                                for (Composition2 inventoryItem2 : inventoryItems) {
                                                    if (inventoryItem2.getOwner().equals(row.getPayload())) {
                                                        candidate = inventoryItem2;
                                                        break kdm_present;
                                                    }
                                                }
                                                candidate = null;
                                            }
                                            // A matching inventory copy that is not selected
                                            // yields UPDATED. No copy, or a selected copy, yields
                                            // nothing here.
                                            if (candidate != null && !candidate.isSelected()) {
                                                utilisations.add(item);
                                            }
                                        } else {
                                            // The item is known to the database but absent from
                                            // this screen's inventory.
                                            missing.add(item);
                                        }
                                        // For an item that is not fully matched, each track
                                        // reference absent from the inventory adds the bare
                                        // reference to missing and the item to runtimeErrors. For
                                        // example, two absent tracks give two MISSING alerts and
                                        // two PARTIAL alerts for the same item.
                                        if (!item.isFullyMatched()) {
                                            ArrayList<String> refs;
                                            for (String ref: refs = item.getTracks()) {
                                                Composition2 refInventoryItem
                                                        = new Composition2(
                                                        new EncodedText(ref), null);
                                                if (!inventoryItems.contains(refInventoryItem)) {
                                                    missing.add(refInventoryItem);
                                                    runtimeErrors.add(item);
                                                }
                                            }
                                        }
                                        // Only ready items are compared with the encrypted-CPL
                                        // list, using the string form of their owner. The first
                                        // match is enough.
                                        if (item.isReady()) {
                                            present = false;
                                            for (String cpl : encryptedCplsNotInKdm) {
                                                if (item.getOwner().toString().equals(cpl)) {
                                                    present = true;
                                                    break;
                                                }
                                            }

                                            if (present) {
                                                acceptErrors.add(item);
                                            }
                                        }
                                    }
                                }
                            }
                        }


                        // A flag value of 1 selects the MAIN variant and any other value selects
                        // SECONDARY. Every alert carries the session, the room, the item's name
                        // and owner, and the screen's name2.
                        for (Composition2 item : missing) {
                            alerts.add(new ScheduleCheckItem(
                                    schedule.getSession().toString(),
                                    schedule.getRoom().toString(),
                            item.getFlags() == 1 ? ScheduleCheckItem.MISSING_MAIN : ScheduleCheckItem.MISSING_SECONDARY,
                            item.getName(),
                            item.getOwner().toString(),
                            salle.getName2()
                            ));
                        }



                        for (Composition2 item : runtimeErrors) {
                            alerts.add(new ScheduleCheckItem(
                                    schedule.getSession().toString(),
                                    schedule.getRoom().toString(),
                            ScheduleCheckItem.PARTIAL,
                                    item.getName(),
                                    item.getOwner().toString(),
                                    salle.getName2()
                            ));
                        }
                        for (Composition2 item : acceptErrors) {
                            alerts.add(new ScheduleCheckItem(
                                    schedule.getSession().toString(),
                                    schedule.getRoom().toString(),
                                    ScheduleCheckItem.MATCHED,
                                    item.getName(),
                                    item.getOwner().toString(),
                                    salle.getName2()
                            ));
                        }
                        // This uses the same flag rule as the missing alerts: 1 gives
                        // UPDATED_MAIN, and anything else gives UPDATED_SECONDARY.
                        for (Composition2 item : utilisations) {
                            alerts.add(new ScheduleCheckItem(
                                    schedule.getSession().toString(),
                                    schedule.getRoom().toString(),
                            item.getFlags() == 1 ? ScheduleCheckItem.UPDATED_MAIN : ScheduleCheckItem.UPDATED_SECONDARY,
                            item.getName(),
                            item.getOwner().toString(),
                            salle.getName2()
                            ));
                        }
                        if (extras != 0) {
                            alerts.add(new ScheduleCheckItem(
                                    schedule.getSession().toString(),
                                    schedule.getRoom().toString(),
                            ScheduleCheckItem.EXTRA,
                            null,
                            null,
                            salle.getName2()
                            ));
                        }
                        // ABSENT is raised when no element of the room's playlist names equals a
                        // ChannelItem built from this session's room and title.
                        if (!playlistNames.contains(
                                new ChannelItem(schedule.getRoom(), schedule.getTitle()))) {
                            alerts.add(new ScheduleCheckItem(
                                    schedule.getSession().toString(),
                                    schedule.getRoom().toString(),
                            ScheduleCheckItem.ABSENT,
                            null,
                            null,
                            salle.getName2()
                            ));
                        }
                    } catch (Exception e) {
                        HypervisorDao.handleException(e, scheduler.tms, false, null);
                    }
                }
            }
        }
        Database db = scheduler.tms.getDatabase();
        ArrayList vector = alerts;

        Database db2 = db;
        // The whole list is passed once per run, even when empty. For example, a run with no ready
        // screen passes an empty list.
        HypervisorDao.replaceErrors(db2, vector);
    }
}
