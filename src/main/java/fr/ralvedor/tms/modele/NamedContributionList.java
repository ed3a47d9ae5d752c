package fr.ralvedor.tms.modele;

import java.util.ArrayList;

/**
 * A contribution list of a region, as received from the hypervisor: its name, the ids of the CPLs
 * it holds and the limit of sessions that may use it (-1: no limit).
 */
public class NamedContributionList {

    private String name;
    private ArrayList<SingleValue> items;
    private int limit = -1;

    public NamedContributionList(String name, ArrayList<SingleValue> items) {
        this.name = name;
        this.items = items;
    }

    public final String getName() {
        return name;
    }

    public final ArrayList<SingleValue> getItems() {
        return items;
    }

    public final int getLimit() {
        return limit;
    }
}
