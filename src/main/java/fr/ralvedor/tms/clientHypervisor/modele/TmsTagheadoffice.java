/*
 * Exposes a name, a name_en value, a block id and a display name through final getters. The class
 * has no constructor or setter that assigns these fields.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsTagheadoffice
{

    private String name;
    private String name_en;
    private int blockid;
    private String displayname;

    public final String getName() {
        return name;
    }

    public final String getNameEn() {
        return name_en;
    }

    public final int getBlockId() {
        return blockid;
    }

    public final String getDisplayName() {
        return displayname;
    }
}
