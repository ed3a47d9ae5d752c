package fr.ralvedor.tms.gui.design;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.modele.MediaInfo;

import java.awt.BorderLayout;

/**
 * Content of the "Afficheurs" menu entry: the editor of the lobby displays' designs, their
 * playlists and their planning per display and week. The media and displays are loaded when the
 * panel is created and again on each reload.
 */
public final class DesignEditorPanel extends BasePanel {

    private final BrowserPanel browser;

    public DesignEditorPanel(MainTMS app) {
        setLayout(new BorderLayout());
        browser = new BrowserPanel(app, this);
        add(browser, BorderLayout.CENTER);
        browser.reload();
    }

    /** Reloads the media library, the displays and the planning shown. */
    public final void reload() {
        browser.reload();
    }

    /** True while the open design has changes not saved yet. */
    public final boolean isModified() {
        return browser.isModified();
    }

    /** Back in the window: the planning of the chosen display may have changed meanwhile. */
    public final void onFocusGained() {
        browser.refreshPlanning();
    }

    /**
     * Adds a media computed from the rooms' planning to the selected zone of the open design,
     * shown for the given duration (seconds).
     */
    public final void addItem(long duration, MediaInfo media) {
        browser.addEntry(media, duration, BrowserPanel.STATE_AUTOMATIC);
    }
}
