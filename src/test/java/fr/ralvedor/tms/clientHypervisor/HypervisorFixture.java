package fr.ralvedor.tms.clientHypervisor;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.util.Messages;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.hsqldb.server.Server;

import standin.HypervisorStandIn;

/**
 * What the hypervisor jobs run on: the TMS database on an HSQLDB server on 127.0.0.1, a config
 * folder whose settings point the hypervisor at the stand-in (account acme, cinema 12), the
 * stand-in itself, and the main window behind the licence check with its hypervisor client. The
 * client reads the hypervisor's address once per JVM, so one stand-in serves every test, reset
 * for each.
 */
public final class HypervisorFixture implements AutoCloseable {

    public final File dir;
    private static HypervisorStandIn shared;
    public final HypervisorStandIn hypervisor;
    public final Database database;
    public final MainTMS main;
    private final Server server;

    public HypervisorFixture(File dir, String settings) throws Exception {
        this.dir = dir;
        server = TestDatabase.start(dir, false);
        if (shared == null) {
            shared = new HypervisorStandIn(0, "acme", "12", "pw", "files", "fpw");
            HypervisorStandIn.trustByDefault();
        }
        hypervisor = shared;
        hypervisor.reset();
        TestDatabase.config(dir, server.getPort(), "hypervisorAccount=acme\nhypervisorCinemaId=12\nhypervisorCinemaPassword=pw\n"
                + "hypervisorHost=" + hypervisor.getHost() + "\nhypervisorServerAddress=" + hypervisor.getHost()
                + "\nhypervisorServerLogin=files\nhypervisorServerPassword=fpw\n" + settings);
        Messages.loadBundles();
        database = TestDatabase.open(dir);
        main = fr.ralvedor.tms.BehindLicence.mainTms(dir.getPath(), database);
        set("hypervisorClient", new HypervisorClient(main));
        set("activeFlag", Boolean.TRUE);
    }

    /** Adds a room (Doremi server on 127.0.0.1) with this code, number and server serial. */
    public Salle room(String code, int number, String serial) {
        Salle room = new Salle(database, code, number, "127.0.0.1", "", 1, serial, "127.0.0.1", "", "", "", "", true, true);
        ArrayList<Salle> added = new ArrayList<Salle>();
        added.add(room);
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        indexes.add(0);
        database.saveSalleLinks(new ArrayList<Salle>(), added, new ArrayList<Integer>(), indexes);
        return room;
    }

    private void set(String name, Object value) throws Exception {
        Field field = MainTMS.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(main, value);
    }

    @Override
    public void close() throws Exception {
        HypervisorClient client = main.getHypervisorClient();
        if (client.webSocketClient != null) {
            client.webSocketClient.closeBlocking();
        }
        server.shutdown();
    }
}
