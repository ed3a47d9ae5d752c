package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsCategoriepacksgeneriques;

import java.util.Vector;

/**
 * INHERITANCE TRICK to use TypeToken to support gson desirialisation
 *
 */
final class GenericPacksVectorType extends TypeToken<Vector<TmsCategoriepacksgeneriques>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    GenericPacksVectorType(HypervisorClient client) {
    }
}
