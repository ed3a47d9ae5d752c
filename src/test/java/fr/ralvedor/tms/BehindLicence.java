package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.CentralCinemaModel;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.util.Messages;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * A MainTMS for tests, past its licence cascade. The constructor runs the cascade and exits when
 * no licence is found (always, here), so the object is allocated without it
 * (sun.misc.Unsafe.allocateInstance) and given what the constructor sets: the config folder and
 * the settings read from it, the bundles, the database (which knows its window), the cinema model
 * read from it, the central model, the remote cinemas, the eco mode and the hall equipment; and the
 * containers that the field initialisers would have built. The rooms are read on first use
 * (getRooms), as they are by the constructor. The Swing part of the window is not built: tests
 * call the program's own methods (services, panels built on this window), not the window's.
 */
public final class BehindLicence {

    private BehindLicence() {
    }

    public static MainTMS mainTms(String configPath, Database database) throws Exception {
        ConfigSettings.loadFromDirectory(configPath);
        Messages.loadBundles(ConfigSettings.getLocale());
        Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        MainTMS tms = (MainTMS) ((sun.misc.Unsafe) theUnsafe.get(null)).allocateInstance(MainTMS.class);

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
        return tms;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Class<?> type = target instanceof Database ? Database.class : MainTMS.class;
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
