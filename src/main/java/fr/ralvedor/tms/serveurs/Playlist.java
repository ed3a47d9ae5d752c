/*
 * Names a list of ScheduledItem entries; the list is stored as given, not copied, so changes
 * through the caller's reference or getItems are shared.
 */
package fr.ralvedor.tms.serveurs;

import java.util.ArrayList;

public final class Playlist
{
    private ArrayList<ScheduledItem> items;
    private String name;

    public Playlist(ArrayList<ScheduledItem> items, String name)
    {
        this.items = items;
        this.name = name;
    }

    public final ArrayList<ScheduledItem> getItems()
    {
        return items;
    }

    public final String getName()
    {
        return name;
    }
}
