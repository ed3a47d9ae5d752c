package fr.ralvedor.tms.modele;

/**
 * Cle d'une action configuree (table actions) : la salle et le code de l'action. Deux cles sont
 * egales quand salle et code le sont.
 */
public class ActionKey {

    private String roomCode;
    private String actionCode;
    private int roomNumber;

    public ActionKey(String roomCode, String actionCode) {
        this.roomCode = roomCode;
        this.actionCode = actionCode;
    }

    public ActionKey(String roomCode, String actionCode, int roomNumber) {
        this(roomCode, actionCode);
        this.roomNumber = roomNumber;
    }

    public final String getRoomCode() {
        return roomCode;
    }

    public final String getActionCode() {
        return actionCode;
    }

    public final int getRoomNumber() {
        return roomNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ActionKey)) {
            return false;
        }
        ActionKey other = (ActionKey) obj;
        return java.util.Objects.equals(roomCode, other.roomCode) && java.util.Objects.equals(actionCode, other.actionCode);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(roomCode, actionCode);
    }

}
