/*
 * On any change, refreshes the MacroDialog timecode label and, only when hasIntermission is set,
 * the resume range; these are the same final steps the hours and minutes listeners take.
 */
package fr.ralvedor.tms.gui.playlist;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class RefreshListener implements ChangeListener {

    private MacroDialog timeDialog;

    RefreshListener(MacroDialog timeDialogObj) {
        this.timeDialog = timeDialogObj;
    }

    @Override
    public final void stateChanged(ChangeEvent changeEvent) {
        
        this.timeDialog.updateTimecodeLabel();
        
        if (this.timeDialog.hasIntermission) {
            this.timeDialog.refreshResumeRange();
        }
    }
}
