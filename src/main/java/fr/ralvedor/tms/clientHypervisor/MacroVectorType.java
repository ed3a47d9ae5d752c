package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsMacro;

import java.util.Vector;

/**
 * SUBCLASS KEEPS THE GENERIC VECTOR TYPE FOR GSON DESERIALISATION.
 */
final class MacroVectorType extends TypeToken<Vector<TmsMacro>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    MacroVectorType(HypervisorClient client) {
    }
}
