/*
 * Builds the display configuration editor without its constructor, fills its fields by reflection
 * in the order its startup would, then sets three preview colours and runs the apply listener
 * directly. The assertions read the three styles back from the database as lowercase hex strings.
 * The fixture gives each test its own HSQLDB server with one room and stops it afterwards.
 */
package fr.ralvedor.afficheur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The display configuration editor behind its licence check: its widgets built by its own
 * initComponents and filled with room 1's styles, colours picked on the room display, programme
 * and hall previews, then Save writes the three styles to the database.
 */
public class DisplayEditorTest {

    /**
     * The temporary root holds both the database files and the config folder the fixture creates.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DisplayFixture fx;

    @Before
    public void oneRoom() throws Exception {
        // An empty settings string leaves the configuration at the fixture's roomNumber=1 line.
        fx = new DisplayFixture(tmp.getRoot(), "");
        // Room 1, server type 1; addRoom also inserts the room's rows in both display
        // configuration tables, which the get*Config calls read.
        fx.addRoom(1, 1);
    }

    @After
    public void stop() {
        // Shutting the server down frees it before the next test starts its own.
        fx.close();
    }

    @Test
    public void saveWritesTheRoomProgrammeAndHallStyles() throws Exception {
        // Skipping the constructor leaves every field at its default, so build must set what
        // initComponents and the refresh methods read.
        final AfficheurConfiguration editor = DisplayFixture.withoutConstructor(AfficheurConfiguration.class);
        // Built on the event thread, as StartupRunnable builds it.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runnable.run cannot throw a checked exception; wrapping it lets
                    // invokeAndWait report it as an InvocationTargetException and fail the test.
                    build(editor);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });

        // What the colour buttons do once a colour is picked in the chooser.
        editor.zoneTopPreview.setBackground(Color.RED);
        editor.zoneTopPreview.setOpaque(true);
        editor.salleColorChanged = true;
        editor.filmPreview.setBackground(Color.BLUE);
        editor.filmPreview.setOpaque(true);
        editor.hallColorChanged = true;
        editor.hallNamePreview.setBackground(Color.GREEN);
        editor.hallNamePreview.setOpaque(true);
        // The apply clears this flag, as the last assertion checks.
        editor.modified = true;

        // Runs on the test thread with a null event. The colours are written as #rrggbb: RED gives
        // #ff0000 in the room display format, BLUE #0000ff in the programme name, GREEN #00ff00 in
        // the hall subtitle.
        new ConfigApplyListener(editor).actionPerformed(null);

        assertEquals("#ff0000", HypervisorDao.getScreenDisplayConfig(fx.db, "1").getFormat());
        assertEquals("#0000ff", HypervisorDao.getScreenScheduleConfig(fx.db, "1").getName());
        assertEquals("#00ff00", HypervisorDao.getCinemaDisplayConfig(fx.db).getSubtitle());
        assertFalse(editor.modified);
    }

    /**
     * Order matters: the database, room list, font models and style maps are set before
     * initComponents, the progress panel after it because it needs layeredPane and rootPanel, and
     * cinemaInfo and settings before the two refresh calls that fill the widgets.
     */
    private void build(AfficheurConfiguration editor) throws Exception {
        set(editor, "database", fx.db);
        set(editor, "cinemaList", HypervisorDao.getScreenNumbers(fx.db));
        // Every font model offers an empty entry and "Dialog".
        for (String model : new String[] {"fontModelFilm", "fontModelOther", "fontModelNextSession", "fontModelScrolling"}) {
            set(editor, model, new DefaultComboBoxModel<String>(new String[] {"", "Dialog"}));
        }
        set(editor, "salleStyles", new HashMap<Object, Object>());
        set(editor, "hallStyles", new HashMap<Object, Object>());
        call(editor, "initComponents");
        editor.progressPanel = new ProgressPanel(editor, editor.layeredPane, editor.rootPanel);
        editor.layeredPane.add(editor.progressPanel);
        set(editor, "cinemaInfo", HypervisorDao.loadCinema(fx.db));
        set(editor, "settings", HypervisorDao.getCinemaDisplayConfig(fx.db));
        call(editor, "refreshSalleStyle");
        call(editor, "refreshHallStyle");
    }

    /**
     * The field is looked up on AfficheurConfiguration itself, so private fields declared there
     * are reached; a renamed field fails with NoSuchFieldException.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = AfficheurConfiguration.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Only methods without parameters can be called this way.
     */
    private static void call(Object target, String name) throws Exception {
        Method method = AfficheurConfiguration.class.getDeclaredMethod(name);
        method.setAccessible(true);
        method.invoke(target);
    }
}
