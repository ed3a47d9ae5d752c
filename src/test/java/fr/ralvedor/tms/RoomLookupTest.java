package fr.ralvedor.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.modele.Salle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The tablets name a room by its code (screenId = Salle.getName2()), the schedules by the serial
 * number of its server: each lookup of the main window takes its own key.
 */
public class RoomLookupTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void roomsAreFoundByCodeAndBySerial() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "doremiPort=" + ScheduleFixture.freePort() + "\n", 1, "H0001234")) {
            Salle room = fixture.main.getSalle("1");
            assertEquals("1", room.getName2());
            assertSame(room, fixture.main.findRoomBySerial("H0001234"));
            assertNull(fixture.main.getSalle("H0001234"));
        }
    }

    /** A reload of the rooms (reloadRooms) still finds the room by its code. */
    @Test
    public void aReloadKeepsTheConnectedRooms() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 1, "H0001234")) {
            fixture.main.setRooms(fixture.main.reloadRooms());
            assertEquals("H0001234", fixture.main.getSalle("1").getName());
        }
    }
}
