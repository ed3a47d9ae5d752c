package fr.ralvedor.tms.modele;

/**
 * Periode de programmation des afficheurs : debut et fin.
 */
public class SchedulePeriod {

    private String end;
    private String start;


    public final String getEnd() {
        return end;
    }

    public final String getStart() {
        return start;
    }
}
