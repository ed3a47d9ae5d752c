package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylistPackgenerique;

import java.util.ArrayList;

/**
 * INHERITANCE TRICK to use TypeToken to support gson desirialisation
 *
 */
final class GenericPackListType extends TypeToken<ArrayList<TmsPlaylistPackgenerique>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    GenericPackListType(HypervisorClient client) {
    }
}
