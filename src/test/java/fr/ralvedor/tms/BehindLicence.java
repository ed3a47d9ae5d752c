package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.CentralCinemaModel;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.util.Messages;

import fr.ralvedor.tms.gui.MainMenuPanel;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A MainTMS for tests, past its licence cascade. The constructor runs the cascade and exits when
 * no licence is found (always, here), so the object is allocated without it
 * (sun.misc.Unsafe.allocateInstance) and given what the constructor sets: the config folder and
 * the settings read from it, the bundles, the database (which knows its window), the cinema model
 * read from it, the central model, the remote cinemas, the eco mode and the hall equipment; and the
 * containers that the field initialisers would have built. The rooms are read on first use
 * (getRooms), as they are by the constructor. The window part: the fields of the AWT classes
 * (Component, Container, Window, Frame) are those of a fresh Frame, copied through Unsafe, then
 * JFrame's own frameInit gives the window its root pane (called from a subclass, so no
 * --add-opens is needed); then the glass pane (action queue), the room loggers and the account
 * that a login without user management gives, as the constructor sets them after the cascade;
 * then the window and its menu as the constructor builds them. {@link #mainTms} leaves the window
 * part out (the tests written on it expect none).
 */
public final class BehindLicence {

    /** Allocated instead of MainTMS (its constructor never runs) so that frameInit can be called. */
    static class Allocated extends MainTMS {
        static void frameInit(MainTMS tms) {
            ((Allocated) tms).frameInit();
        }
    }

    private BehindLicence() {
    }

    public static MainTMS mainTms(String configPath, Database database) throws Exception {
        return allocate(configPath, database, false);
    }

    private static MainTMS allocate(String configPath, Database database, boolean window) throws Exception {
        ConfigSettings.loadFromDirectory(configPath);
        Messages.loadBundles(ConfigSettings.getLocale());
        Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        MainTMS tms = (MainTMS) unsafe.allocateInstance(window ? Allocated.class : MainTMS.class);
        Frame fresh = window ? new Frame() : null;
        for (Class<?> type : window ? new Class<?>[] {Component.class, Container.class, Window.class, Frame.class} : new Class<?>[0]) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    copy(unsafe, field, fresh, tms);
                }
            }
        }
        if (window) {
            Allocated.frameInit(tms);
        }

        // What the field initialisers build.
        set(tms, "lastActionTimes", new HashMap<Object, Object>());
        set(tms, "segmentsByNumber", new HashMap<Object, Object>());
        set(tms, "segmentsByName", new HashMap<Object, Object>());
        set(tms, "dcpLibraryDir", "lib_DCPcreator");
        set(tms, "amountAlertObservers", new ArrayList<Object>());
        set(tms, "actionSettingsByKey", new HashMap<Object, Object>());
        set(tms, "channelItems", new Vector<Object>());
        set(tms, "itemGroupsByServer", new HashMap<Object, Object>());
        set(tms, "encodedTexts", new HashMap<Object, Object>());
        set(tms, "compositions", new HashMap<Object, Object>());
        set(tms, "compositionsAlt", new HashMap<Object, Object>());
        set(tms, "statusTimesA", new HashMap<Object, Object>());
        set(tms, "statusTimesB", new HashMap<Object, Object>());
        set(tms, "statusTimesC", new HashMap<Object, Object>());
        set(tms, "dailyTaskScheduler", new DailyTaskScheduler(tms));
        set(tms, "cgItems", new ArrayList<Object>());
        set(tms, "roomDiskSpaces", new HashMap<Object, Object>());
        set(tms, "serverDiskSpaces", new HashMap<Object, Object>());

        // What the constructor sets from its arguments, before and after the cascade.
        set(null, "configPath", configPath);
        set(database, "mainApp", tms);
        set(tms, "database", database);
        TmsModelFacade model = HypervisorDao.loadCinema(database);
        model.setTms(tms);
        set(tms, "model", model);
        CentralCinemaModel central = new CentralCinemaModel(tms, "-2", database);
        central.setCode(model.getCode());
        central.setCinemaCity(model.getCinemaCity());
        central.setCinemaCountry(model.getCinemaCountry());
        central.setName(model.getName());
        central.setAddress(model.getAddress());
        set(tms, "centralModel", central);
        set(null, "ecoMode", HypervisorDao.isEcoModeActive(database));
        tms.getTabletClients();
        set(tms, "currentRoom", model.getOutScreens());
        if (!window) {
            return tms;
        }

        // What the constructor sets after the cascade.
        ActionQueue glassPane = new ActionQueue();
        set(tms, "glassPane", glassPane);
        tms.setGlassPane(glassPane);
        ArrayList<Salle> loggedRooms = (ArrayList<Salle>) tms.getRooms().clone();
        HypervisorDao.appendDerivedItems(loggedRooms);
        LogManager.initLoggers(loggedRooms);
        LogManager.initWebServiceLogger();
        tms.setCurrentAccount(new UserAccount(0, UserAccount.LOGIN_ADMIN));
        return tms;
    }

    /**
     * A MainTMS as {@link #mainTms} gives it, with the window and its menu built as the constructor
     * builds them (title, icon, sizes, listeners, menu panel as content pane).
     */
    public static MainTMS mainWindow(String configPath, Database database) throws Exception {
        MainTMS tms = allocate(configPath, database, true);
        onEventThread(() -> {
            tms.setTitle(Messages.getMessage("TITRE_APPLI_TMS"));
            tms.setIconImage(new ImageIcon(MainTMS.class.getResource("/fr/ralvedor/tms/ressources/TMS.png")).getImage());
            tms.setMinimumSize(new Dimension(1280, 700));
            tms.setPreferredSize(new Dimension(1280, 700));
            tms.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            tms.addWindowListener(tms);
            tms.addWindowFocusListener(tms);
        });
        MainMenuPanel menu = new MainMenuPanel(tms);
        set(tms, "menuPanel", menu);
        onEventThread(() -> tms.setContentPane(menu));
        // The menu builds its components on the event thread.
        onEventThread(() -> { });
        return tms;
    }

    private static void onEventThread(Runnable task) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else {
            SwingUtilities.invokeAndWait(task);
        }
    }

    private static void copy(sun.misc.Unsafe unsafe, Field field, Object from, Object to) {
        long offset = unsafe.objectFieldOffset(field);
        Class<?> type = field.getType();
        if (!type.isPrimitive()) {
            unsafe.putObject(to, offset, unsafe.getObject(from, offset));
        } else if (type == int.class) {
            unsafe.putInt(to, offset, unsafe.getInt(from, offset));
        } else if (type == long.class) {
            unsafe.putLong(to, offset, unsafe.getLong(from, offset));
        } else if (type == boolean.class) {
            unsafe.putBoolean(to, offset, unsafe.getBoolean(from, offset));
        } else if (type == byte.class) {
            unsafe.putByte(to, offset, unsafe.getByte(from, offset));
        } else if (type == short.class) {
            unsafe.putShort(to, offset, unsafe.getShort(from, offset));
        } else if (type == char.class) {
            unsafe.putChar(to, offset, unsafe.getChar(from, offset));
        } else if (type == float.class) {
            unsafe.putFloat(to, offset, unsafe.getFloat(from, offset));
        } else {
            unsafe.putDouble(to, offset, unsafe.getDouble(from, offset));
        }
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Class<?> type = target instanceof Database ? Database.class : MainTMS.class;
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
