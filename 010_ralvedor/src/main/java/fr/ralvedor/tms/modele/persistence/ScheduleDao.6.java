package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.PlaylistEntry2;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.serveurs.Sony.ScheduleKey;
import fr.ralvedor.tms.serveurs.barco.BarcoPeriod;
import fr.ralvedor.tms.serveurs.christie.ResourceKey;
import fr.ralvedor.tms.serveurs.dolbysoap.LongField;
import fr.ralvedor.tms.serveurs.doremi.BigIntegerValue;
import fr.ralvedor.tms.serveurs.doremi.imax.ImaxScheduleKey;
import fr.ralvedor.tms.serveurs.gdc.GdcTextItem;
import fr.ralvedor.tms.serveurs.servera.ServeurAScheduleId;
import fr.ralvedor.tms.serveurs.cache.LabelKey;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Data access for schedules and ticketing playlists. Each method opens its own connection and
 * closes it in its finally block. Errors are reported through HypervisorDao.showError and not
 * rethrown, so callers get an empty, partial, zero or null result instead of an exception.
 */
public class ScheduleDao
{
    private boolean longId;

    /**
     * Builds one entry per ticketingPlaylist row, sorted by film title. A failure part way through
     * returns the rows read so far.
     */
    public static ArrayList<PlaylistEntry2> listPlaylists(final Database database)
    {
        final ArrayList<PlaylistEntry2> playlists = new ArrayList<PlaylistEntry2>();
        Connection conn = null;

        try
        {
            PreparedStatement st;
            conn = database.getConnection();
            st = conn.prepareStatement("SELECT TitreFilm, TitrePlaylist, idCaisse, idMedia, langue, format FROM ticketingPlaylist order by TitreFilm;");

            final ResultSet res = st.executeQuery();

            while (res.next())
            {
                // The constructor takes idCaisse, TitrePlaylist, TitreFilm, idMedia, langue and
                // format in that order, which differs from the column order in the SELECT.
                final PlaylistEntry2 p = new PlaylistEntry2(res.getString("idCaisse"), res.getString("TitrePlaylist"), res.getString("TitreFilm"), res.getString("idMedia"), res.getString("langue"), res.getString("format"));
                playlists.add(p);
            }

            res.close();
        } catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        } finally
        {
            Database.closeConnection(conn);
        }

        return playlists;
    }

    /**
     * Saves the ticketing playlist row (only when updateTicketingPlaylistDb is true) and the media
     * link in one transaction. If any statement fails, both are rolled back.
     */
    public static void savePlaylist(final Database database, final ScheduleEntry2 schedule, final String idMedia, final boolean updateTicketingPlaylistDb)
    {
        PreparedStatement st;
        Connection conn = null;

        // A schedule without a name is ignored and no connection is opened.
        if (schedule.getName() == null)
            return;

        try
        {
            conn = database.getConnection();
            // Auto-commit is off so the ticketingPlaylist write and the media update are committed
            // together below.
            conn.setAutoCommit(false);

            if (updateTicketingPlaylistDb == true)
            {
                // An existing entry is updated in place, matched on its film title. Otherwise a
                // new row is inserted.
                final PlaylistEntry2 e = loadTicketingPlaylist(database, schedule.getName());

                if (e != null)
                {
                    st = conn.prepareStatement("UPDATE ticketingPlaylist SET idMedia = ? WHERE titreFilm = ?;");
                    st.setString(1, idMedia);
                    st.setString(2, e.getTitreFilm());
                    st.executeUpdate();
                    st.close();
                } else
                {
                    st = conn.prepareStatement("INSERT INTO ticketingPlaylist (idCaisse, TitrePlaylist, TiTreFilm, langue, format, idMedia) VALUES (?, ?, ?, ?, ?, ?);");
                    // The schedule's name, title and version go to idCaisse, TitrePlaylist and
                    // TiTreFilm.
                    st.setString(1, schedule.getName());
                    st.setString(2, schedule.getTitle());
                    st.setString(3, schedule.getVersion());

                    {
                        String lvm = "";

                        if (schedule.getLabel() != null)
                            lvm = schedule.getLabel();

                        if ((schedule.getErrors() != null) && (schedule.getErrors().isEmpty() == false))
                        {
                            for (final String s : schedule.getErrors())
                                lvm += TextUtils.join(" ", lvm, s);
                        }

                        st.setString(4, lvm);
                    }

                    {
                        String f = "";

                        if (schedule.getLabel() != null)
                            f = schedule.getType();

                        // Notes, tags and warnings are appended one by one, space-separated, to
                        // the value stored in the format column.
                        if ((schedule.getNotes() != null) && (schedule.getNotes().isEmpty() == false))
                        {
                            for (final String s : schedule.getNotes())
                                f = TextUtils.join(" ", f, s);
                        }

                        if ((schedule.getTags() != null) && (schedule.getTags().isEmpty() == false))
                        {
                            for (final String s : schedule.getTags())
                                f = TextUtils.join(" ", f, s);
                        }

                        if ((schedule.getWarnings() != null) && (schedule.getWarnings().isEmpty() == false))
                        {
                            for (final String s : schedule.getWarnings())
                                f = TextUtils.join(" ", f, s);
                        }

                        st.setString(5, f);
                    }

                    // idMedia is stored as given here, even when null.
                    st.setString(6, idMedia);
                    st.executeUpdate();
                    st.close();
                }
            }

            // With no media id the media table is left unchanged, but the ticketing playlist write
            // above still happens.
            if (idMedia != null)
            {
                st = conn.prepareStatement("UPDATE media SET idCaisse = ? WHERE id = ?;");
                st.setString(1, schedule.getVersion());
                st.setString(2, idMedia);
                st.executeUpdate();
                st.close();
            }

            conn.commit();
            // Runs only after a successful commit, so a rolled-back save never reaches
            // refreshSchedule.
            database.refreshSchedule(schedule);
        } catch (Exception e)
        {
            Database.rollbackConnection(conn);
            HypervisorDao.showError(e, null);
        } finally
        {
            Database.closeConnection(conn);
        }
    }

    /**
     * Returns the stored duree of the first schedule with this title, or 0 when none matches or
     * the query fails.
     */
    public static long getScheduleDuration(final Database database, final String titreSpl)
    {
        PreparedStatement st;
        ResultSet res;
        long duration = 0;
        Connection conn = null;

        try
        {
            conn = database.getConnection();
            st = conn.prepareStatement("SELECT duree FROM schedule WHERE titreSpl = ?;");
            st.setString(1, titreSpl);
            res = st.executeQuery();

            if (res.next())
            {
                duration = res.getLong("duree");
            }

            res.close();
        } catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        } finally
        {
            Database.closeConnection(conn);
        }

        return duration;
    }

    /**
     * Returns null when no ticketing playlist has this idCaisse or the query fails. Only the first
     * match is used.
     */
    public static String getPlaylistTitle(final Database database, final String idCaisse)
    {
        PreparedStatement st;
        ResultSet res;
        String title = null;
        Connection conn = null;

        try
        {
            conn = database.getConnection();
            st = conn.prepareStatement("SELECT titrePlaylist FROM ticketingPlaylist WHERE idCaisse = ?;");
            st.setString(1, idCaisse);
            res = st.executeQuery();

            if (res.next())
            {
                title = res.getString("titrePlaylist");
            }

            res.close();
        } catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        } finally
        {
            Database.closeConnection(conn);
        }

        return title;
    }

    /**
     * Removes ticketing playlists whose title matches no schedule title among schedules with
     * originecaisse = true.
     */
    public static void deleteOrphanPlaylists(final Database database)
    {
        PreparedStatement st;
        Connection conn = null;

        try
        {
            conn = database.getConnection();
            st = conn.prepareStatement("DELETE FROM ticketingplaylist WHERE titreplaylist not in (SELECT titrespl FROM schedule WHERE originecaisse = true);");
            st.executeUpdate();
            st.close();
        } catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        } finally
        {
            Database.closeConnection(conn);
        }
    }

    /**
     * Removes display properties whose schedule row no longer exists.
     */
    public static void deleteOrphanDisplayProperties(final Database database)
    {
        PreparedStatement st;
        Connection conn = null;

        try
        {
            conn = database.getConnection();
            st = conn.prepareStatement("DELETE FROM DisplayPropertiesPerSchedule WHERE idSchedule not in (SELECT id FROM schedule);");
            st.executeUpdate();
            st.close();
        } catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        } finally
        {
            Database.closeConnection(conn);
        }
    }

    /**
     * Returns the non-ticketing schedule of this room that is playing at the given instant, or
     * null. Duration is in seconds: a start of 20:00 with duree 7200 covers 20:00 up to, but not
     * including, 22:00.
     */
    public static ScheduleEntry2 findCurrentSchedule(final Database database, final MainTMS tms, final String roomCode, final Date date)
    {
        PreparedStatement st;
        Connection conn = null;

        try
        {
            conn = database.getConnection();

            st = conn.prepareStatement("SELECT schedule.id as scheduleid, codesalle, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , schedule.caisseId, caisseDepth, schedule.caisseVersion, ipSalle, cpl.id as cplid, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage  FROM schedule LEFT JOIN playlist p ON schedule.idSpl = p.id LEFT JOIN cpl ON schedule.caisseid=cpl.caisseid WHERE date >= ? and date<=? and codesalle = ? and originecaisse = false");
            Calendar cDate = Calendar.getInstance();
            cDate.setTime(date);
            // The query only scans from one day before to one day after the instant. A show that
            // started more than a day earlier is never found, however long it is.
            cDate.add(Calendar.DAY_OF_YEAR, -1);
            st.setTimestamp(1, new java.sql.Timestamp(cDate.getTime().getTime()));

            cDate = Calendar.getInstance();
            cDate.setTime(date);
            cDate.add(Calendar.DAY_OF_YEAR, +1);
            st.setTimestamp(2, new java.sql.Timestamp(cDate.getTime().getTime()));
            st.setString(3, roomCode);
            final ResultSet res = st.executeQuery();

            while (res.next())
            {
                EncodedText id = null;

                if (res.getString("faultyCplId") != null)
                    id = new EncodedText(res.getString("faultyCplId"));

                final ValidationIssue currentStatus = new ValidationIssue((short) res.getByte("state"), id, res.getString("faultyCplTitle"), res.getString("errorMsg"));
                currentStatus.setSlaveError(res.getBoolean("slaveError"));

                final Timestamp ts = res.getTimestamp("date");
                final long duration = res.getLong("duree");
                BinaryValue idSpl = null;

                if (res.getString("idSpl") != null)
                    idSpl = new BinaryValue(res.getString("idSpl"));

                final ScheduleEntry2 schedule = new ScheduleEntry2(idSpl, ts, res.getString("titreSPL"), duration, currentStatus);

                TextHolder session = null;

                final boolean playlistEvenement = res.getBoolean("playlistEvenement");
                Salle salle;

                // Without a running MainTMS, the room is read from the database on the same
                // connection.
                if (tms != null)
                    salle = tms.getSalle(roomCode);
                else
                    salle = RoomDao.loadRoom(database, conn, roomCode, false);

                // The kind of session identifier depends on the room's server type
                if ((salle.getType() == 4) || (salle.getType() == 7) || (salle.getType() == 11))
                {
                    session = new ResourceKey(res.getString("scheduleid"));
                } else if (salle.getType() == 3)
                {
                    session = new ServeurAScheduleId(res.getString("scheduleid"));
                } else if (salle.getType() == 8)
                {
                    session = new ScheduleKey(res.getString("scheduleid"));
                } else if (salle.getType() == 1)
                {
                    // If scheduleid is not numeric, the error is shown and the session stays null.
                    // The schedule is still built and may be returned.
                    try
                    {
                        final BigInteger bidSchedule = new BigInteger(res.getString("scheduleid"));
                        session = new BigIntegerValue(bidSchedule);
                    } catch (final Exception e1)
                    {
                        HypervisorDao.showError(e1, null);
                    }
                } else if (salle.getType() == 2)
                {
                    session = new GdcTextItem(res.getString("scheduleid"));
                } else if (salle.getType() == 6)
                {
                    session = new LabelKey(res.getString("scheduleid"));
                } else if (salle.getType() == 5)
                {
                    // The period runs from the start to the start plus duree seconds. The int cast
                    // limits duree to the int range.
                    final Calendar cal1 = Calendar.getInstance();
                    cal1.setTime(ts);
                    final Calendar cal2 = Calendar.getInstance();
                    cal2.setTime(ts);
                    cal2.add(Calendar.SECOND, (int) duration);
                    session = new BarcoPeriod(res.getString("scheduleid"), cal1, cal2);
                } else if ((salle.getType() == 9) || (salle.getType() == 12))
                {
                    session = new ImaxScheduleKey(res.getString("scheduleid"));
                } else if (salle.getType() == 10)
                {
                    try
                    {
                        final Long longSchedule = Long.valueOf(res.getString("scheduleid"));
                        session = new LongField(longSchedule);
                    } catch (final Exception e1)
                    {
                        HypervisorDao.showError(e1, null);
                    }
                }

                // Room types not listed above leave the session null.
                schedule.setSession(session);
                schedule.setCode(salle.getHost());
                schedule.setReady(false);
                schedule.setName(res.getString("caisseId"));
                schedule.setType(res.getString("caisseDepth"));
                schedule.setLabel(res.getString("caisseVersion"));
                schedule.setCode(res.getString("ipSalle"));
                schedule.setDubbed(playlistEvenement);
                schedule.setLanguage(res.getString("playlistEvenementIdMedia"));
                schedule.setSubtitled(res.getBoolean("afficherCaisse"));
                schedule.setHd(res.getBoolean("afficherAvanceeEvenement"));
                schedule.setFormat(res.getString("format"));
                schedule.setAudio(res.getString("langue"));
                schedule.setLocked(res.getBoolean("accesHandicape"));
                schedule.setExpired(res.getBoolean("ignorerPourPilotage"));

                // The end instant is recomputed from the entry's own date and duration in seconds.
                final Date sDate = schedule.getDate();
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(sDate);
                cal1.add(Calendar.SECOND, schedule.getDuration().intValue());

                final Date eDate = cal1.getTime();

                // The start instant counts as inside and the end instant does not, so back-to-back
                // shows never both match.
                if (((date.after(sDate)) && (date.before(eDate))) || (date.equals(sDate)))
                {
                    // The first matching row wins. Rows come in no specified order, so overlapping
                    // schedules give no defined choice.
                    return schedule;
                }
            }

            res.close();
        } catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        } finally
        {
            Database.closeConnection(conn);
        }

        return null;
    }

    /**
     * Lists ticketing-origin schedules strictly after start and, when end is given, strictly
     * before end, ordered by date. The inner join drops schedules that have no
     * hypervisorposschedulecpl row.
     */
    public static ArrayList<ScheduleEntry2> listSchedulesBetween(final Database database, final MainTMS tms, final Calendar start, final Calendar end)
    {
        PreparedStatement st;
        Connection conn = null;

        final ArrayList<ScheduleEntry2> schedules = new ArrayList<ScheduleEntry2>();

        try
        {
            String where = "";

            // The extra placeholder exists only when end is set. The parameter 2 binding below
            // relies on the same condition and must stay in step with it.
            if (end != null)
                where = " and date < ? ";

            conn = database.getConnection();

            st = conn.prepareStatement("SELECT schedule.id as scheduleid, codesalle, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , schedule.caisseId, caisseDepth, schedule.caisseVersion, ipSalle, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, "
                    + "slaveError, ignorerPourPilotage, hypervisorposschedulecpl.cplid as cplidhypervisor, hypervisorposschedulecpl.splid as splidhypervisor, schedule.uniqueposid as scheduleuniqueposid, intermissionposition, ratingnumericvalue, titlecreditposition, intermissionrewind, tmscplpackid, macrovolumevalue FROM schedule  INNER JOIN  hypervisorposschedulecpl on hypervisorposschedulecpl.uniqueposid = schedule.uniqueposid where originecaisse = true and date > ? "
                    + where + " order by date;");
            st.setTimestamp(1, new java.sql.Timestamp(start.getTimeInMillis()));

            if (end != null)
                st.setTimestamp(2, new java.sql.Timestamp(end.getTimeInMillis()));
            final ResultSet res = st.executeQuery();

            while (res.next())
            {
                EncodedText id = null;

                if (res.getString("faultyCplId") != null)
                    id = new EncodedText(res.getString("faultyCplId"));

                final ValidationIssue currentStatus = new ValidationIssue((short) res.getByte("state"), id, res.getString("faultyCplTitle"), res.getString("errorMsg"));
                currentStatus.setSlaveError(res.getBoolean("slaveError"));

                final Timestamp ts = res.getTimestamp("date");
                final long duration = res.getLong("duree");
                BinaryValue idSpl = null;

                if (res.getString("idSpl") != null)
                    idSpl = new BinaryValue(res.getString("idSpl"));

                final ScheduleEntry2 schedule = new ScheduleEntry2(idSpl, ts, res.getString("titreSPL"), duration, currentStatus);

                final boolean playlistEvenement = res.getBoolean("playlistEvenement");
                Salle salle = null;
                String roomCode = res.getString("codesalle");

                if (tms != null)
                    salle = tms.getSalle(roomCode);
                else
                    salle = RoomDao.loadRoom(database, conn, roomCode, false);

                // Unlike findCurrentSchedule, the session is a plain TextHolder whatever the
                // room's server type.
                schedule.setSession(new TextHolder(res.getString("scheduleid")));
                schedule.setCode(salle.getHost());
                schedule.setReady(false);
                schedule.setName(res.getString("caisseId"));
                schedule.setType(res.getString("caisseDepth"));
                schedule.setLabel(res.getString("caisseVersion"));

                schedule.setDubbed(playlistEvenement);
                schedule.setLanguage(res.getString("playlistEvenementIdMedia"));

                schedule.setSubtitled(res.getBoolean("afficherCaisse"));
                schedule.setHd(res.getBoolean("afficherAvanceeEvenement"));
                schedule.setFormat(res.getString("format"));
                schedule.setAudio(res.getString("langue"));
                schedule.setLocked(res.getBoolean("accesHandicape"));
                schedule.setExpired(res.getBoolean("ignorerPourPilotage"));
                schedule.setSource(res.getString("cplidhypervisor"));
                schedule.setSubtitleFile(res.getString("splidhypervisor"));
                schedule.setWidth(res.getInt("intermissionposition"));
                schedule.setFullKey(res.getString("scheduleuniqueposid"));
                schedule.setHeight(res.getInt("ratingnumericvalue"));
                schedule.setChannels(res.getInt("titlecreditposition"));
                schedule.setBitrate(res.getInt("intermissionrewind"));
                schedule.setRegion(res.getString("tmscplpackid"));
                schedule.setRating(Double.valueOf(res.getDouble("macrovolumevalue")));

                schedules.add(schedule);
            }

            res.close();
        } catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        } finally
        {
            Database.closeConnection(conn);
        }

        return schedules;
    }

    /**
     * Sets the hypervisor error flag of one schedule, commits, then lets HypervisorDao update its
     * state on the same open connection.
     */
    public static void setErrorScheduleHypervisor(final Database database, final TextHolder scheduleId, final boolean errorSchedule)
    {
        PreparedStatement st;
        Connection conn = null;

        try
        {
            conn = database.getConnection();
            conn.setAutoCommit(false);

            st = conn.prepareStatement("UPDATE schedule SET ErrorScheduleHypervisor = ? WHERE id=?;");
            st.setBoolean(1, errorSchedule);
            // A null scheduleId or value throws here, so the change is rolled back and the error
            // shown.
            st.setString(2, scheduleId.getValue().toString());
            st.executeUpdate();
            st.close();

            conn.commit();
            // False here. The connection is closed by the finally block below.
            final boolean attemptCloseConnection = false;
            HypervisorDao.setScheduleError(database, conn, attemptCloseConnection);
        } catch (final Exception e)
        {
            Database.rollbackConnection(conn);
            HypervisorDao.showError(e, null);
        } finally
        {
            LogManager.logHypervisorScheduler("setErrorScheduleHypervisor attemptCloseConnection ");
            Database.closeConnection(conn);
            LogManager.logHypervisorScheduler("setErrorScheduleHypervisor attemptCloseConnection END");
        }
    }
}
