/*
 * Runs on the event thread for DeleteContentTask. It shows a SuppressionDialog for the named
 * content and stores the items the user picked in the shared context, where the deletion loop
 * reads them.
 */
package fr.ralvedor.tms.gui.playlist;

final class ContentSelectionTask implements Runnable
{
    private String contentName;
    private DeleteContentTask task;

    ContentSelectionTask(DeleteContentTask thistask, String name)
    {
        task = thistask;
        contentName = name;
    }

    @Override
    public final void run()
    {
        // Prompt to delete
        SuppressionDialog suppDialog = new SuppressionDialog(task.context.tms, task.context.playlists,
            task.context.compositions, contentName, task.context.site, true);
        task.context.contents = suppDialog.getSelectedItems();
        suppDialog.dispose();

    }
}
