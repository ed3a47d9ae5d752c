package fr.ralvedor.tms.modele;

/**
 * Creneau de programmation d'un afficheur pour une salle : identifiant, salle, debut et fin.
 */
public class RoomSchedule {

    private int id;
    private String roomCode;
    private String start;
    private String end;


    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getRoomCode() {
        return roomCode;
    }

    public final String getStart() {
        return start;
    }

    public final String getEnd() {
        return end;
    }
}
