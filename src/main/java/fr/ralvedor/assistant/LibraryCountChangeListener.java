/*
 * Updates wizard navigation from the library-count spinner, passing whether the count is zero as
 * the third flag.
 */
package fr.ralvedor.assistant;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class LibraryCountChangeListener implements ChangeListener {

    private Assistant wizard;
    private LibraryCountPanel libraryPanel;

    LibraryCountChangeListener(LibraryCountPanel panel, Assistant wizard) {
        libraryPanel = panel;
        this.wizard = wizard;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        try {
            int libraryCount;
                libraryCount = Integer.parseInt(libraryPanel.libraryCountSpinner.getValue().toString());
            // Value 0 gives (true, true, true) and 4 gives (true, true, false); text that is not
            // an integer is caught, leaving navigation unchanged.
            wizard.setNavigationEnabled(true, true, (libraryCount) == 0);
        } catch (Exception exc) {
            return;
        }
    }

}
