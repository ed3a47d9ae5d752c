/*
 * Named pack of CPLs tied to one media entry, holding its id, name and list of pack entries. The
 * list getter returns the internal list itself, so a caller that modifies it changes the pack.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

import java.util.ArrayList;

public class TmsCplpack {

    private Integer id;
    private String packname;
    private ArrayList<TmsCplpackCpl> tmsCplpackCplCollection;
    private MediaUltraLite mediaid;


    public final Integer getId() {
        return this.id;
    }

    public final String getPackName() {
        return packname;
    }

    public final ArrayList<TmsCplpackCpl> getTmsCplpackCplCollection() {
        return tmsCplpackCplCollection;
    }

    public final MediaUltraLite getMediaId() {
        return mediaid;
    }

}
