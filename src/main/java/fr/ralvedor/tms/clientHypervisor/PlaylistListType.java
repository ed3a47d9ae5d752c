package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylist;

import java.util.ArrayList;

/**
 * INHERITANCE TRICK to use TypeToken to support gson desirialisation
 *
 */
final class PlaylistListType extends TypeToken<ArrayList<TmsPlaylist>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    PlaylistListType(HypervisorClient client) {
    }
}
