package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsInventaire;

import java.util.Vector;

/**
 * INHERITANCE TRICK to use TypeToken to support gson deserialization
 *
 */
final class InventoryVectorType extends TypeToken<Vector<TmsInventaire>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    InventoryVectorType(HypervisorClient client) {
    }
}
