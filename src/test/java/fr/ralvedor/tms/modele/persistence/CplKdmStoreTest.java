package fr.ralvedor.tms.modele.persistence;

import static org.junit.Assert.assertEquals;

import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.gui.kdm.KdmManagerPanel;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ProgramLine;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A CPL stored in a room's inventory and its KDMs stored for the room, both by the KDM manager's
 * grouping of the KDMs by room and by a single KDM insert, then read back per room.
 */
public class CplKdmStoreTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void storesACplInARoomAndTheRoomsKdms() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 1, "SN-1")) {
            Database db = fixture.database;
            Salle room = fixture.main.getRooms().get(0);
            EncodedText cplId = new EncodedText("5b1c6a4e-2222-4333-8444-a55566667777");

            Vector<Composition2> cpls = new Vector<Composition2>();
            cpls.add(new Composition2(cplId, new ProgramLine(cplId, "Film A_FTR", 172800L, (byte) 1, 24d, (byte) 0, 0, 0, null,
                    (byte) 0, (byte) 0, (byte) 0, null, true)));
            CplDao.insertNewCpls(db, cpls);
            CplDao.saveInventoryEntry(db, cplId, room, "/data/Film_A", true);
            Vector<Composition2> inRoom = CplDao.loadCplsBySalle(db, room.getName2());
            assertEquals(1, inRoom.size());
            assertEquals("Film A_FTR", inRoom.get(0).getName());
            assertEquals(172800L, inRoom.get(0).getTimecode());

            // The KDM manager groups the KDMs by their room and saves the groups.
            Date from = new Date(System.currentTimeMillis() - 86400000L);
            Date to = new Date(System.currentTimeMillis() + 86400000L);
            ArrayList<KdmEntry> kdms = new ArrayList<KdmEntry>();
            kdms.add(new KdmEntry(new File(tmp.getRoot(), "k1.xml"), "kdm-1", cplId.getText(), "Film A_FTR", from, to, "SN-1", room));
            KdmManagerPanel.groupByServer(fixture.main, kdms);
            ArrayList<ItemGroup> groups = ScheduleDao.loadGroups(db, room, null);
            assertEquals(1, groups.size());
            assertEquals(1, groups.get(0).getItems().size());
            assertEquals("kdm-1", groups.get(0).getItems().get(0).getLabel().toString());

            // A KDM stored alone for the room joins the same group.
            db.saveKdm(room, cplId.getText(), "kdm-2", from, to, "k2.xml", "SN-1", null, false);
            assertEquals(2, ScheduleDao.loadGroups(db, room, null).get(0).getItems().size());
        }
    }
}
