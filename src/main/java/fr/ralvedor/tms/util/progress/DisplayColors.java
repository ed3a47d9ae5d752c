package fr.ralvedor.tms.util.progress;

import java.awt.Color;

/**
 * Colours of a playback title: before the start mark, from the end mark on, and in between
 * (the same marks as the progress bars of the countdown panels).
 */
public final class DisplayColors {

    public static final Color earlyColor = ThemeColors.GREEN_OK;
    public static final Color lateColor = ThemeColors.AMBER_WARN;
    public static final Color normalColor = Color.WHITE;

    private DisplayColors() {
    }
}
