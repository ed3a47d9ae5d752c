package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsMacro;

import java.util.ArrayList;

/** TYPE TOKEN FOR GSON */
final class MacroListToken extends TypeToken<ArrayList<TmsMacro>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    MacroListToken(HypervisorClient client) {
    }
}
