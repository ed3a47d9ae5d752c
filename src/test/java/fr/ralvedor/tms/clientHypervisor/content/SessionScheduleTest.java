/*
 * Runs two session jobs against room "1", whose server is a KLV server on a free port that holds
 * no CPL. Sessions are inserted straight into the schedule table, two hours ahead, by session. The
 * first test gives the hypervisor a POS-to-CPL mapping for POS-1 and runs ScheduleProcessor once,
 * with its private firstRun flag cleared by reflection; it then reads hypervisorscheduleerror. The
 * second runs the alert check task and reads hypervisorschedulecheckerror. row joins the first
 * row's three columns with spaces.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import fr.ralvedor.tms.clientHypervisor.HypervisorFixture;
import fr.ralvedor.tms.clientHypervisor.modele.Tms;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.standin.KlvServerStandIn;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The session jobs on a room (Doremi stand-in): the schedule run finds the room of a ticketing
 * session by its server's address and records that its hypervisor CPL is unknown; the alert check
 * reports a TMS session whose playlist the room lacks.
 */
public class SessionScheduleTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HypervisorFixture fixture;
    private KlvServerStandIn server;
    /**
     * This list is passed to both jobs; it holds only the room found by its serial.
     */
    private ArrayList<Salle> rooms = new ArrayList<Salle>();

    @Before
    public void start() throws Exception {
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        server = new KlvServerStandIn(port);
        fixture = new HypervisorFixture(tmp.getRoot(), "doremiPort=" + port + "\n");
        fixture.room("1", 1, "SRV-1");
        // The hypervisor TMS is active and sets maxScheduleDays to 7.
        fixture.main.setHypervisorTms(new Gson().fromJson("{\"active\":true,\"maxScheduleDays\":7}", Tms.class));
        rooms.add(fixture.main.findRoomBySerial("SRV-1"));
    }

    @After
    public void stop() throws Exception {
        fixture.close();
        server.close();
    }

    @Test
    public void recordsTheUnknownCplOfATicketingSession() throws Exception {
        // Maps POS-1 to CPL c-1, which the room's server does not hold.
        fixture.hypervisor.answer("tmshypervisorposschedulecpl", "[{\"id\":1,\"uniqueposid\":\"POS-1\",\"cplid\":\"c-1\",\"splid\":\"s-1\"}]");
        session("S1", true, "POS-1");
        ScheduleProcessor processor = new ScheduleProcessor(fixture.main, rooms);
        // The field is private, so it is set through reflection before the run.
        Field firstRun = ScheduleProcessor.class.getDeclaredField("firstRun");
        firstRun.setAccessible(true);
        firstRun.set(processor, false);
        processor.runSchedule();
        // Expects POS-1 recorded with ERROR_TYPE_BAD_CPL for room code "1".
        assertEquals("POS-1 ERROR_TYPE_BAD_CPL 1", row("SELECT uniqueposid, erreur, codesalle FROM hypervisorscheduleerror"));
    }

    @Test
    public void reportsASessionWhosePlaylistTheRoomLacks() throws Exception {
        // A session not from ticketing, with no POS id.
        session("42", false, null);
        new AlertCheckTask(new AlertScheduler(fixture.main, rooms)).run();
        // The session id "42" is reported as MISSING_PLAYLIST for room "1", since the server was
        // given no playlist.
        assertEquals("42 MISSING_PLAYLIST 1", row("SELECT scheduleid, erreur, codesalle FROM hypervisorschedulecheckerror"));
    }

    private void session(String id, boolean ticketing, String posId) throws Exception {
        Connection c = fixture.database.getConnection();
        // Every session gets the same playlist id and title, a duration of 7200 and state 0; only
        // the id, ticketing flag and POS id vary.
        PreparedStatement insert = c.prepareStatement("INSERT INTO schedule (id, codesalle, idspl, titrespl, date, duree, state, originecaisse, "
                + "playlistevenement, uniqueposid) VALUES (?, '1', '7e1d3c2b-aa44-4e55-b1c6-0d9f8e7a6b51', 'Evening', ?, 7200, 0, ?, false, ?)");
        insert.setString(1, id);
        // Starts at now plus 2 × 3600000 ms, which is two hours ahead.
        insert.setTimestamp(2, new Timestamp(System.currentTimeMillis() + 2 * 3600000L));
        insert.setBoolean(3, ticketing);
        insert.setString(4, posId);
        insert.execute();
        Database.closeConnection(c);
    }

    private String row(String sql) throws Exception {
        Connection c = fixture.database.getConnection();
        ResultSet rs = c.createStatement().executeQuery(sql);
        // Returns "none" when no row exists, so a failed assertion shows that nothing was
        // recorded.
        String row = rs.next() ? rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) : "none";
        Database.closeConnection(c);
        return row;
    }
}
