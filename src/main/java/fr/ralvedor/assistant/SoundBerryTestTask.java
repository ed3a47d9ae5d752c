/*
 * doInBackground builds a ScheduleLoader2 from the owner's assistant, the IP text and the
 * SoundBerry login and password fields, and returns it as the task result.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class SoundBerryTestTask extends BackgroundTask
{
    private LoginSettingsPanel panel;
    
    SoundBerryTestTask(LoginSettingsPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final Object doInBackground()
    {
        return new ScheduleLoader2(this.panel.owner.getAssistant(),
                this.panel.ipField.getText(),
                this.panel.soundBerryLoginField.getText(),        
                new String(this.panel.soundBerryPasswordField.getPassword()));
    }
}
