package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

/**
 * Background task whose result is a new FtpConnectionTest. It is built from the panel's assistant and
 * the values captured at construction.
 */
final class NewEntryTask extends BackgroundTask {

    private LibraryEditPanel owner;
    private String name;
    private String location;
    private String description;
    private boolean active;
    private String notes;

    NewEntryTask(LibraryEditPanel panel, String macro, String logicalLibrary, String description, boolean withQueue, String comments) {
        this.owner = panel;
        this.name = macro;
        this.location = logicalLibrary;
        this.description = description;
        this.active = withQueue;
        this.notes = comments;
    }

    @Override
    public final Object doInBackground() {
        return new FtpConnectionTest(owner.assistant, name, location, description, active, notes);
    }
}
