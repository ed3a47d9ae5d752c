package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TicketingPlaylistItem;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.serveurs.Sony.SonyScheduleId;
import fr.ralvedor.tms.serveurs.barco.BarcoScheduleId;
import fr.ralvedor.tms.serveurs.christie.ChristieScheduleId;
import fr.ralvedor.tms.serveurs.dolbysoap.DolbySoapScheduleId;
import fr.ralvedor.tms.serveurs.doremi.DoremiScheduleId;
import fr.ralvedor.tms.serveurs.doremi.imax.ImaxScheduleId;
import fr.ralvedor.tms.serveurs.gdc.GdcScheduleId;
import fr.ralvedor.tms.serveurs.typesix.TypeSixScheduleId;
import fr.ralvedor.tms.serveurs.typethree.TypeThreeScheduleId;
import fr.ralvedor.tms.util.TextUtils;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.Vector;

/**
 * Reads and writes the schedule table and the ticketingPlaylist table. Every method opens its own
 * connection and closes it before returning. Errors are reported through HypervisorDao.showError
 * and are not rethrown, so readers return null or an empty or partial result on failure.
 */
public class ScheduleDao {

    private boolean enabled;

    public static void insertScheduleItem(Database database, ScheduleEntry2 p2, Salle room) {
        Connection conn = null;
        try {
            conn = database.getConnection();
            conn.setAutoCommit(false);
            // The 25 placeholders are bound in column order. Adding a column means renumbering
            // every index after it.
            PreparedStatement stmt = conn.prepareStatement("INSERT INTO schedule (id, codeSalle, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg, origineCaisse, caisseId, caisseDepth, caisseVersion, ipSalle, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage, uniqueposid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?);");
            // Without a session, a random UUID becomes the row id, so an entry saved twice without
            // a session produces two rows.
            if (p2.getSession() != null) {
                stmt.setString(1, p2.getSession().toString());
            } else {
                stmt.setString(1, UUID.randomUUID().toString());
            }
            stmt.setString(2, room.getName2());
            if (p2.getMaterial() != null) {
                stmt.setString(3, p2.getMaterial().toString());
            } else {
                stmt.setString(3, null);
            }
            stmt.setString(4, p2.getTitle());
            Date schedule = p2.getDate();
            if (schedule != null) {
                stmt.setTimestamp(5, new Timestamp(schedule.getTime()));
            } else {
                stmt.setTimestamp(5, null);
            }
            stmt.setLong(6, p2.getDuration());
            ValidationIssue content = p2.getContent();
            if (content != null) {
                stmt.setInt(7, content.getState());
                if (content.getCplId() != null) {
                    stmt.setString(8, content.getCplId().getValue());
                } else {
                    stmt.setString(8, null);
                }
                stmt.setString(9, content.getCplTitle());
                stmt.setString(10, content.getMessage());
            } else {
                // Without a validation issue, the row is stored with state 0, no faulty CPL and no
                // message.
                stmt.setInt(7, 0);
                stmt.setString(8, null);
                stmt.setString(9, null);
                stmt.setString(10, null);
            }
            stmt.setBoolean(11, p2.isFromTicketing());
            stmt.setString(12, p2.getName());
            stmt.setString(13, p2.getType());
            stmt.setString(14, p2.getLabel());
            stmt.setString(15, p2.getCode());
            stmt.setBoolean(16, p2.isDubbed());
            stmt.setString(17, p2.getLanguage());
            stmt.setBoolean(18, p2.isSubtitled());
            stmt.setBoolean(19, p2.isHd());
            stmt.setString(20, p2.getAudio());
            stmt.setString(21, p2.getFormat());
            stmt.setBoolean(22, p2.isLocked());
            if (content != null) {
                stmt.setBoolean(23, content.isSlave());
            } else {
                stmt.setBoolean(23, false);
            }
            stmt.setBoolean(24, p2.isExpired());
            // The unique POS id is only stored for entries coming from the ticketing system
            if (p2.isFromTicketing()) {
                stmt.setString(25, p2.getUniquePosId());
            } else {
                stmt.setString(25, null);
            }
            stmt.executeUpdate();
            stmt.close();
            // The schedule change is flagged to the hypervisor only after the insert is committed,
            // and on the same connection.
            conn.commit();
            HypervisorDao.setSchedule(database, conn, false);
        } catch (Exception e) {
            // Any failure rolls back the insert and is reported through showError, never rethrown.
            // Callers cannot tell whether the row was stored.
            Database.rollbackConnection(conn);
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
    }

    public static void updateDuration(Database database, BinaryValue scpl, Salle room, int duration) {
        Connection conn = null;
        try {
            conn = database.getConnection();
            // Every row of this room with this playlist id gets the new duration, and the change
            // runs without an explicit transaction.
            PreparedStatement stmt = conn.prepareStatement("UPDATE schedule SET DUREE = ? WHERE codeSalle=? AND idSPL = ?;");
            stmt.setInt(1, duration);
            stmt.setString(2, room.getName2());
            stmt.setString(3, scpl.toString());
            stmt.executeUpdate();
            stmt.close();
            // The hypervisor is flagged even when no row matched.
            HypervisorDao.setSchedule(database, conn, false);
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
    }

    /**
     * Returns the earliest non-ticketing event-playlist entry of the room dated between from and
     * to. Returns null when none matches or on error.
     */
    public static ScheduleEntry2 findFirstScheduleItem(Database database, Salle room, Date from, Date to) {
        ScheduleEntry2 p2 = null;
        Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement stmt = conn.prepareStatement("SELECT id, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg " +
                    ", caisseId, caisseDepth, caisseVersion, ipSalle, playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, ignorerPourPilotage " +
                    "FROM schedule WHERE codeSalle=? AND origineCaisse = ? AND playlistEvenement= ? ORDER BY date;");
            // Only this room's entries are read; ticketing entries are excluded and only event
            // playlists are included.
            stmt.setString(1, room.getName2());
            stmt.setBoolean(2, false);
            stmt.setBoolean(3, true);
            ResultSet res = stmt.executeQuery();
            while (res.next()) {
                Date schedule = res.getTimestamp("date");
                long duration = res.getLong("duree");
                // Only rows whose date falls within from..to, both ends inclusive, are kept. The
                // rows are already sorted by date, so the first kept row is the earliest match and
                // the loop stops there.
                if (schedule.compareTo(from) < 0 || schedule.compareTo(to) > 0) {
                    continue;
                }
                EncodedText cplId = null;
                if (res.getString("faultyCplId") != null) {
                    cplId = new EncodedText(res.getString("faultyCplId"));
                }
                ValidationIssue content = new ValidationIssue((short) res.getByte("state"), cplId, res.getString("faultyCplTitle"), res.getString("errorMsg"));
                BinaryValue material = null;
                if (res.getString("idSpl") != null) {
                    material = new BinaryValue(res.getString("idSpl"));
                }
                p2 = new ScheduleEntry2(material, from, res.getString("titreSPL"), duration, content);
                p2.setSession(new TextHolder(res.getString("id")));
                p2.setReady(false);
                p2.setName(res.getString("caisseId"));
                p2.setType(res.getString("caisseDepth"));
                p2.setLabel(res.getString("caisseVersion"));
                p2.setCode(res.getString("ipSalle"));
                p2.setLanguage(res.getString("playlistEvenementIdMedia"));
                // The query only returns rows with playlistEvenement = true, so this flag always
                // matches the stored value.
                p2.setDubbed(true);
                p2.setSubtitled(res.getBoolean("afficherCaisse"));
                p2.setHd(res.getBoolean("afficherAvanceeEvenement"));
                p2.setFormat(res.getString("format"));
                p2.setAudio(res.getString("langue"));
                p2.setLocked(res.getBoolean("accesHandicape"));
                p2.setExpired(res.getBoolean("ignorerPourPilotage"));
                break;
            }
            res.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return p2;
    }

    /**
     * Lists the room's non-ticketing event-playlist entries between c0 and c1, ordered by date. An
     * error leaves the vector with whatever rows were read before it.
     */
    public static Vector<ScheduleEntry2> listSchedule(Database database, Salle room, Calendar c0, Calendar c1) {
        Vector<ScheduleEntry2> entries = new Vector<ScheduleEntry2>();
        Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement stmt = conn.prepareStatement("SELECT schedule.id as scheduleid, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg " +
                    ", schedule.caisseId, caisseDepth, schedule.caisseVersion, ipSalle, cpl.id as cplid, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, " +
                    "afficherAvanceeEvenement, langue, format, accesHandicape, ignorerPourPilotage  " +
                    "FROM schedule LEFT JOIN playlist p ON schedule.idSpl = p.id LEFT JOIN cpl ON schedule.caisseid=cpl.caisseid WHERE codeSalle=? AND date >= ? AND date <= ? and origineCaisse = false " +
                    "AND playlistEvenement= true ORDER BY date;");
            stmt.setString(1, room.getName2());
            stmt.setTimestamp(2, new Timestamp(c0.getTime().getTime()));
            stmt.setTimestamp(3, new Timestamp(c1.getTime().getTime()));
            ResultSet res = stmt.executeQuery();
            while (res.next()) {
                EncodedText cplId = null;
                if (res.getString("faultyCplId") != null) {
                    cplId = new EncodedText(res.getString("faultyCplId"));
                }
                ValidationIssue content = new ValidationIssue((short) res.getByte("state"), cplId, res.getString("faultyCplTitle"), res.getString("errorMsg"));
                BinaryValue material = null;
                if (res.getString("idSpl") != null) {
                    material = new BinaryValue(res.getString("idSpl"));
                }
                ScheduleEntry2 p2 = new ScheduleEntry2(material, res.getTimestamp("date"), res.getString("titreSPL"), res.getLong("duree"), content);
                boolean langVo = res.getBoolean("playlistEvenement");
                p2.setSession(new TextHolder(res.getString("scheduleid")));
                p2.setCode(room.getHost());
                p2.setName(res.getString("caisseId"));
                p2.setType(res.getString("caisseDepth"));
                p2.setLabel(res.getString("caisseVersion"));
                p2.setCode(res.getString("ipSalle"));
                p2.setDubbed(langVo);
                p2.setLanguage(res.getString("playlistEvenementIdMedia"));
                p2.setSubtitled(res.getBoolean("afficherCaisse"));
                p2.setHd(res.getBoolean("afficherAvanceeEvenement"));
                p2.setFormat(res.getString("format"));
                p2.setAudio(res.getString("langue"));
                p2.setLocked(res.getBoolean("accesHandicape"));
                p2.setExpired(res.getBoolean("ignorerPourPilotage"));

                entries.add(p2);
            }
            res.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return entries;
    }

    /**
     * Loads one schedule entry by its id and rebuilds its session id in the form used by the
     * room's server type. Returns null if the id is unknown or on error.
     */
    public static ScheduleEntry2 loadScheduleItem(Database database, MainTMS tms, String spl) {
        Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement stmt = conn.prepareStatement("SELECT schedule.id as scheduleid, codesalle, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg " +
                    ", schedule.caisseId, caisseDepth, schedule.caisseVersion, ipSalle, cpl.id as cplid, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, " +
                    "afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage  " +
                    "FROM schedule LEFT JOIN playlist p ON schedule.idSpl = p.id LEFT JOIN cpl ON schedule.caisseid=cpl.caisseid WHERE schedule.id=?;");
            stmt.setString(1, spl);
            ResultSet res = stmt.executeQuery();
            if (res.next()) {
                EncodedText cplId = null;
                if (res.getString("faultyCplId") != null) {
                    cplId = new EncodedText(res.getString("faultyCplId"));
                }
                ValidationIssue content = new ValidationIssue((short) res.getByte("state"), cplId, res.getString("faultyCplTitle"), res.getString("errorMsg"));
                // The slave flag is restored only here; the other readers leave it at its default.
                content.setSlave(res.getBoolean("slaveError"));
                BinaryValue material = null;
                Date schedule = res.getTimestamp("date");
                long duration = res.getLong("duree");
                if (res.getString("idSpl") != null) {
                    material = new BinaryValue(res.getString("idSpl"));
                }
                ScheduleEntry2 p2 = new ScheduleEntry2(material, schedule, res.getString("titreSPL"), duration, content);
                TextHolder sessionId = null;
                boolean langVo = res.getBoolean("playlistEvenement");
                String room = res.getString("CodeSalle");
                Salle s;
                // When no MainTMS is given, the room is read from the database through the same
                // connection that holds the open result set.
                if (tms != null) {
                    s = tms.findSalle(room);
                } else {
                    s = RoomDao.loadRoom(database, conn, room, false);
                }
                // The kind of schedule id depends on the server type of the room
                if (s.getType() == 4 || s.getType() == 7 || s.getType() == 11) {
                    sessionId = new ChristieScheduleId(res.getString("scheduleid"));
                } else if (s.getType() == 3) {
                    sessionId = new TypeThreeScheduleId(res.getString("scheduleid"));
                } else if (s.getType() == 8) {
                    sessionId = new SonyScheduleId(res.getString("scheduleid"));
                } else if (s.getType() == 1) {
                    try {
                        // Type 1 ids must parse as a BigInteger. If parsing fails, the error is
                        // shown, the session stays null and the entry is still returned.
                        BigInteger number = new BigInteger(res.getString("scheduleid"));
                        sessionId = new DoremiScheduleId(number);
                    } catch (Exception e) {
                        HypervisorDao.showError(e, null);
                    }
                } else if (s.getType() == 2) {
                    sessionId = new GdcScheduleId(res.getString("scheduleid"));
                } else if (s.getType() == 6) {
                    sessionId = new TypeSixScheduleId(res.getString("scheduleid"));
                } else if (s.getType() == 5) {
                    // A room of type 5 needs the show's time window: the end is the start plus the
                    // duration in seconds. For example, 20:00 with a duration of 7200 ends at
                    // 22:00.
                    Calendar start = Calendar.getInstance();
                    start.setTime(schedule);
                    Calendar end = Calendar.getInstance();
                    end.setTime(schedule);
                    end.add(Calendar.SECOND, (int) duration);
                    sessionId = new BarcoScheduleId(res.getString("scheduleid"), start, end);
                } else if (s.getType() == 9 || s.getType() == 12) {
                    sessionId = new ImaxScheduleId(res.getString("scheduleid"));
                } else if (s.getType() == 10) {
                    try {
                        // Type 10 ids must parse as a Long. As with type 1, a parse failure leaves
                        // the session null without aborting the load.
                        Long number = Long.valueOf(res.getString("scheduleid"));
                        sessionId = new DolbySoapScheduleId(number);
                    } catch (Exception e) {
                        HypervisorDao.showError(e, null);
                    }
                }
                // For a room type not matched above, the session is null.
                p2.setSession(sessionId);
                p2.setCode(s.getHost());
                p2.setReady(false);
                p2.setName(res.getString("caisseId"));
                p2.setType(res.getString("caisseDepth"));
                p2.setLabel(res.getString("caisseVersion"));
                p2.setCode(res.getString("ipSalle"));
                p2.setDubbed(langVo);
                p2.setLanguage(res.getString("playlistEvenementIdMedia"));
                p2.setSubtitled(res.getBoolean("afficherCaisse"));
                p2.setHd(res.getBoolean("afficherAvanceeEvenement"));
                p2.setFormat(res.getString("format"));
                p2.setAudio(res.getString("langue"));
                p2.setLocked(res.getBoolean("accesHandicape"));
                p2.setExpired(res.getBoolean("ignorerPourPilotage"));

                return p2;
            }
            res.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return null;
    }

    /**
     * Returns the stored playlist for a ticketing code, taking only the first matching row.
     * Returns null when there is none or on error.
     */
    public static TicketingPlaylistItem loadTicketingPlaylist(Database database, String ticketingCode) {
        Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement stmt = conn.prepareStatement("SELECT TitrePlaylist,TiTreFilm , idMedia, langue, format FROM ticketingPlaylist  WHERE idCaisse=?;");
            stmt.setString(1, ticketingCode);
            ResultSet res = stmt.executeQuery();
            if (res.next()) {
                TicketingPlaylistItem p2 = new TicketingPlaylistItem(ticketingCode, res.getString("TitrePlaylist"), res.getString("TiTreFilm"),
                        res.getString("idMedia"), res.getString("langue"), res.getString("format"));
                return p2;
            }
            res.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return null;
    }

    private static void saveTicketingPlaylist(Database database, ScheduleEntry2 p2, boolean saveFormat) {
        Connection conn = null;
        // Entries without a ticketing code are never stored here.
        if (p2.getName() == null) {
            return;
        }
        try {
            // An entry is only inserted when no row exists yet for this ticketing code. An
            // existing row is never updated here.
            TicketingPlaylistItem stored = loadTicketingPlaylist(database, p2.getName());
            if (stored == null) {
                // The media id is looked up by film title before the transaction is opened. It may
                // be null when no media matches.
                String idMedia = HypervisorDao.findMediaIdByFilmTitle(database, p2.getVersion());
                conn = database.getConnection();
                conn.setAutoCommit(false);
                PreparedStatement stmt = conn.prepareStatement("INSERT INTO ticketingPlaylist (idCaisse, TitrePlaylist, TiTreFilm, langue, format, idMedia) " + "VALUES (?, ?, ?, ?, ?, ?);");
                stmt.setString(1, p2.getName());
                stmt.setString(2, p2.getTitle());
                stmt.setString(3, p2.getVersion());
                String notes = "";
                if (p2.getNotes() != null && !p2.getNotes().isEmpty()) {
                    // Each unknown note, tag or warning is added to afficheurlisteformats, and
                    // each unknown language to afficheurlistelangues. These inserts share the
                    // transaction of the main insert, so a later failure rolls them back too.
                    for (String note : p2.getNotes()) {
                        notes = TextUtils.replaceNewlines(" ", notes, note);
                        if (note != null && !HypervisorDao.existsFormat(database, note)) {
                            PreparedStatement stmt2 = conn.prepareStatement("INSERT INTO afficheurlisteformats (nom) VALUES (?);");
                            stmt2.setString(1, note);
                            stmt2.executeUpdate();
                            stmt2.close();
                        }
                    }
                }
                String tags = "";
                if (p2.getTags() != null && !p2.getTags().isEmpty()) {
                    for (String tag : p2.getTags()) {
                        tags = TextUtils.replaceNewlines(" ", tags, tag);
                        if (tag != null && !HypervisorDao.existsFormat(database, tag)) {
                            PreparedStatement stmt2 = conn.prepareStatement("INSERT INTO afficheurlisteformats (nom) VALUES (?);");
                            stmt2.setString(1, tag);
                            stmt2.executeUpdate();
                            stmt2.close();
                        }
                    }
                }
                String warnings = "";
                if (p2.getWarnings() != null && !p2.getWarnings().isEmpty()) {
                    for (String warning : p2.getWarnings()) {
                        warnings = TextUtils.replaceNewlines(" ", warnings, warning);
                        if (warning != null && !HypervisorDao.existsFormat(database, warning)) {
                            PreparedStatement stmt2 = conn.prepareStatement("INSERT INTO afficheurlisteformats (nom) VALUES (?);");
                            stmt2.setString(1, warning);
                            stmt2.executeUpdate();
                            stmt2.close();
                        }
                    }
                }
                String languages = "";
                if (p2.getErrors() != null && !p2.getErrors().isEmpty()) {
                    for (String language : p2.getErrors()) {
                        languages = TextUtils.replaceNewlines(" ", languages, language);
                        if (language != null && !HypervisorDao.existsLangue(database, language)) {
                            PreparedStatement stmt2 = conn.prepareStatement("INSERT INTO afficheurlistelangues (nom) VALUES (?);");
                            stmt2.setString(1, language);
                            stmt2.executeUpdate();
                            stmt2.close();
                        }
                    }
                }
                String label = "";
                if (p2.getLabel() != null) {
                    label = TextUtils.replaceNewlines(" ", label, p2.getLabel());
                }
                // The langue column combines the label with the joined language list.
                String allLanguages = TextUtils.replaceNewlines(" ", label, languages);
                String formats = "";
                if (p2.getType() != null) {
                    formats = p2.getType();
                }
                // The format column is built from the type, then the tags, the warnings and the
                // notes, in that order.
                if (tags != null) {
                    formats = TextUtils.replaceNewlines(" ", formats, tags);
                }
                if (warnings != null) {
                    formats = TextUtils.replaceNewlines(" ", formats, warnings);
                }
                if (notes != null) {
                    formats = TextUtils.replaceNewlines(" ", formats, notes);
                }
                stmt.setString(4, allLanguages);
                stmt.setString(5, formats);
                stmt.setString(6, idMedia);
                // saveFormats receives only the database, not this connection, so its effect is
                // not undone by the rollback below.
                if (saveFormat) {
                    database.saveFormats(p2);
                }
                stmt.executeUpdate();
                stmt.close();
                conn.commit();
            }
        } catch (Exception e) {
            Database.rollbackConnection(conn);
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
    }


}
