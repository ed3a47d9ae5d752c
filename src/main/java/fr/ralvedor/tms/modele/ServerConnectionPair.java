package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.serveurs.MacroBinding;

/**
 * A macro of the reference server (first) and the macro that stands for it on another server
 * (second), null while there is none.
 */
public class ServerConnectionPair {

    private MacroBinding first;
    private MacroBinding second;

    public ServerConnectionPair(MacroBinding first, MacroBinding second) {
        this.first = first;
        this.second = second;
    }

    public final MacroBinding getFirst() {
        return first;
    }

    public final MacroBinding getSecond() {
        return second;
    }

    public final void setSecond(MacroBinding second) {
        this.second = second;
    }

}
