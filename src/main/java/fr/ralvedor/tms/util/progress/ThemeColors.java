/*
 * Shared palette of Color constants. All of them except ORANGE are produced from hex strings by
 * HypervisorDao.decodeColor when the class is first initialized. Static initializers run in
 * textual order, so the eight fields with initializers are set before the static block assigns the
 * six blank finals.
 */
package fr.ralvedor.tms.util.progress;

import fr.ralvedor.database.HypervisorDao;

import java.awt.Color;

public final class ThemeColors {
    public static final Color NAVY_DARK = HypervisorDao.decodeColor("#0a2141");
    /**
     * Same hex string as NAVY_DARK.
     */
    public static final Color NAVY_SHADE = HypervisorDao.decodeColor("#0a2141");
    public static final Color BLUE_MID = HypervisorDao.decodeColor("#335E94");
    /**
     * Same digits as BLUE_MID, written in lower case.
     */
    public static final Color BLUE_STEEL = HypervisorDao.decodeColor("#335e94");
    public static final Color RED_ALERT = HypervisorDao.decodeColor("#900303");
    /**
     * Built directly from RGB 255, 140, 0 rather than decoded.
     */
    public static final Color ORANGE = new Color(255, 140, 0);
    public static final Color PALE_BLUE = HypervisorDao.decodeColor("#b1c1e5");
    public static final Color PALE_BLUE_2 = HypervisorDao.decodeColor("#b1c1e5");
    /**
     * Each of these blank finals must be assigned exactly once in the static block, or the class
     * does not compile.
     */
    public static final Color GREEN_OK;
    public static final Color AMBER_WARN;
    public static final Color LIGHT_BLUE;
    public static final Color BLUE_SLATE;
    public static final Color BLUE_ACCENT;
    public static final Color LIGHT_GREY;

    static {
        // Some decoded colors are not kept in any field.
        HypervisorDao.decodeColor("#b1c1e5");
        HypervisorDao.decodeColor("#95ade3");
        HypervisorDao.decodeColor("#28486B");
        GREEN_OK = HypervisorDao.decodeColor("#72b32c");
        AMBER_WARN = HypervisorDao.decodeColor("#d29625");
        LIGHT_BLUE = HypervisorDao.decodeColor("#b1c1e5");
        HypervisorDao.decodeColor("#b1c1e5");
        HypervisorDao.decodeColor("#335E94");
        BLUE_SLATE = HypervisorDao.decodeColor("#335E94");
        BLUE_ACCENT = HypervisorDao.decodeColor("#335E94");
        LIGHT_GREY = HypervisorDao.decodeColor("#f2f2f2");
    }
}
