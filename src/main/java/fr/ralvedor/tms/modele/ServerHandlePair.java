package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.serveurs.Assignment;

/**
 * A trigger of the reference server (first) and the trigger that stands for it on another server
 * (second), null while there is none.
 */
public class ServerHandlePair {

    private Assignment first;
    private Assignment second;

    public ServerHandlePair(Assignment first, Assignment second) {
        this.first = first;
        this.second = second;
    }

    public final Assignment getFirst() {
        return first;
    }

    public final Assignment getSecond() {
        return second;
    }

    public final void setSecond(Assignment second) {
        this.second = second;
    }

}
