package fr.ralvedor.tms.clientHypervisor.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.clientHypervisor.HypervisorFixture;
import fr.ralvedor.tms.clientHypervisor.modele.Tms;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The data job (SyncScheduler's task) against the hypervisor stand-in: it logs in with the three
 * steps, sends the TMS's data, marks it sent, and sends again only what changed.
 */
public class HypervisorSyncTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HypervisorFixture fixture;

    @Before
    public void start() throws Exception {
        fixture = new HypervisorFixture(tmp.getRoot(), "");
        fixture.room("1", 1, "SRV-1");
        fixture.main.setHypervisorTms(new Gson().fromJson("{\"active\":true}", Tms.class));
    }

    @After
    public void stop() throws Exception {
        fixture.close();
    }

    @Test
    public void logsInSendsTheDataThenOnlyWhatChanged() throws Exception {
        SyncScheduler scheduler = new SyncScheduler(fixture.main);
        scheduler.firstRun = false;
        new SyncTask(scheduler).run();

        assertEquals(1, fixture.hypervisor.logins);
        assertEquals(1, fixture.hypervisor.posted("tmscpl/addCpl").size());
        assertTrue(fixture.hypervisor.posted("tmsscreen/addScreenList").get(0).contains("\"numeroserieserveur\":\"SRV-1\""));
        assertEquals(1, fixture.hypervisor.posted("tms/updateTmsInformation/12").size());
        assertTrue(HypervisorDao.getHypervisorData(fixture.database).isCplUnchanged());

        // An expired session is renewed once; only the screens, marked changed, are sent again.
        fixture.hypervisor.expireSession();
        HypervisorDao.setScreen(fixture.database, null, false);
        new SyncTask(scheduler).run();
        assertEquals(2, fixture.hypervisor.logins);
        assertEquals(2, fixture.hypervisor.posted("tmsscreen/addScreenList").size());
        assertEquals(1, fixture.hypervisor.posted("tmscpl/addCpl").size());
    }
}
