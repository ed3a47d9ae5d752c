/*
 * Holds a list of ScheduleRequest items with either a title and subtitle or a single label,
 * depending on which constructor is used. The fields the chosen constructor leaves out stay null.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.serveurs.ScheduleRequest;

import java.util.ArrayList;

public final class ItemGroup {

    /**
     * Both constructors replace this empty list with the one passed in, and getItems returns that
     * same list object.
     */
    private ArrayList<ScheduleRequest> items = new ArrayList<ScheduleRequest>();
    private String title = null;
    private String subtitle = null;
    private String label;

    public ItemGroup(ArrayList<ScheduleRequest> items, String title, String subtitle) {
        this.items = items;
        this.title = title;
        this.subtitle = subtitle;
    }

    public ItemGroup(ArrayList<ScheduleRequest> items, String label) {
        this.items = items;
        this.label = label;
    }

    public final ArrayList<ScheduleRequest> getItems() {
        return items;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getLabel() {
        return label;
    }
}
