package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsTrigger;

import java.util.Vector;

/**
 * SUBCLASS KEEPS THE GENERIC VECTOR TYPE FOR GSON DESERIALISATION.
 */
final class TriggerVectorType extends TypeToken<Vector<TmsTrigger>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    TriggerVectorType(HypervisorClient client) {
    }
}
