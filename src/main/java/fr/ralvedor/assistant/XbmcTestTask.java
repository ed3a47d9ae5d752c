/*
 * doInBackground builds a LibraryInterrogation from the owner's assistant, the IP text and the
 * Xbmc login and password fields, and returns it as the task result.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class XbmcTestTask extends BackgroundTask
{
    private LoginSettingsPanel panel;
    
    XbmcTestTask(LoginSettingsPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final Object doInBackground()
    {
        return new LibraryInterrogation(this.panel.owner.getAssistant(),
                this.panel.ipField.getText(),
                this.panel.xbmcLoginField.getText(),        
                new String(this.panel.xbmcPasswordField.getPassword()));
    }
}
