package fr.ralvedor.afficheur;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.Messages;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.hsqldb.server.Server;

import sun.reflect.ReflectionFactory;

/**
 * The displays' database: an HSQLDB server on 127.0.0.1 opened by the program's Database from a
 * config folder, with rooms whose playback state is written as the playback monitor writes it, and
 * CPLs with their titles. Display windows are made without their constructor, which ends at the
 * licence check here, so that their panels can be tried behind it.
 */
public final class DisplayFixture {
    public final Server server;
    public final Database db;
    public final File config;

    public DisplayFixture(File root, String settings) throws Exception {
        server = TestDatabase.start(root, false);
        config = new File(root, "config");
        config.mkdirs();
        db = TestDatabase.open(TestDatabase.config(config, server.getPort(), "roomNumber=1\n" + settings));
        Messages.loadBundles();
    }

    /** A room (server type 1 Doremi, 2 GDC...) with its display rows, as the assistant creates it. */
    public void addRoom(int number, int serverType) throws Exception {
        ArrayList<Salle> added = new ArrayList<Salle>();
        added.add(new Salle(db, "" + number, number, "127.0.0.1", "", serverType, "Salle " + number, "127.0.0.1", "", "", "", "", true, true));
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        indexes.add(0);
        db.saveSalleLinks(new ArrayList<Salle>(), added, new ArrayList<Integer>(), indexes);
        sql("INSERT INTO configurationafficheursalle (numerosalle) VALUES (?)", number);
        sql("INSERT INTO configurationafficheursalleprogrammation (numerosalle) VALUES (?)", number);
    }

    /**
     * Writes the playback state of a room as the playback monitor does: state (2 playing, 1
     * between shows), kind of the CPL playing (1 feature), the feature of the show, its position in
     * the show, and the next show with its feature.
     */
    public void play(int number, int state, int kind, String filmCpl, long duration, long offset, String nextFilmCpl, Date nextShow) {
        Salle room = db.findSalleByNumero(number);
        room.setState((byte) state);
        room.setUnknownFlag((byte) kind);
        room.setServerUrl("SPL " + number);
        room.setServerSettings(new BinaryValue(UUID.nameUUIDFromBytes(("SPL " + number).getBytes()).toString()));
        room.setStartTime(duration);
        room.setOffset(offset);
        room.setServerKind(new EncodedText(filmCpl));
        room.setServerCredentials(new EncodedText(filmCpl));
        room.setBackupServer(new EncodedText(nextFilmCpl));
        room.setStartDate(nextShow);
        room.setEndDate(new Date());
        room.setTimestamp(0);
        room.setDelay(600);
        room.setLastUpdate(6000);
        RoomDao.savePlayback(db, room);
    }

    public void addCpl(String id, String title, byte[] poster) throws Exception {
        sql("INSERT INTO cpl (id, titre, titreallocine, affiche) VALUES (?, ?, ?, ?)", id, title, title, poster);
    }

    public void sql(String statement, Object... values) throws Exception {
        Connection c = db.getConnection();
        try {
            PreparedStatement p = c.prepareStatement(statement);
            for (int i = 0; i < values.length; i++) {
                p.setObject(i + 1, values[i]);
            }
            p.executeUpdate();
        } finally {
            Database.closeConnection(c);
        }
    }

    public void close() {
        server.shutdown();
    }

    /** A display window built as a plain JFrame, without its own constructor. */
    public static <T extends JFrame> T withoutConstructor(Class<T> type) throws Exception {
        Constructor<?> frame = ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(type, JFrame.class.getDeclaredConstructor());
        return type.cast(frame.newInstance());
    }

    /** The texts of all the labels under a component. */
    public static List<String> texts(Component component) {
        List<String> texts = new ArrayList<String>();
        if (component instanceof JLabel) {
            texts.add(((JLabel) component).getText());
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                texts.addAll(texts(child));
            }
        }
        return texts;
    }
}
