package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.serveurs.Composition2;
import java.util.ArrayList;

/**
 * Inventaire des CPL d'une salle ou d'une librairie : l'une des deux cles est renseignee, l'autre
 * est nulle (les deux nulles pour l'inventaire central).
 */
public class ContentList2 {

    private ArrayList<Composition2> compositions;
    private String codeSalle;
    private String librairieId;

    public ContentList2(ArrayList<Composition2> compositions, String codeSalle, String librairieId) {
        this.compositions = compositions;
        this.codeSalle = codeSalle;
        this.librairieId = librairieId;
    }

    public final ArrayList<Composition2> getCompositions() {
        return compositions;
    }

    public final String getCodeSalle() {
        return codeSalle;
    }

    public final String getLibrairieId() {
        return librairieId;
    }

    // La salle ou la librairie dont c'est l'inventaire
    public final String getName() {
        return codeSalle != null ? codeSalle : librairieId;
    }
}
