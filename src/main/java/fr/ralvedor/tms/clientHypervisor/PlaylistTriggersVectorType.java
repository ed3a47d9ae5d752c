package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylisttriggers;

import java.util.Vector;

/**
 * SUBCLASS KEEPS THE GENERIC VECTOR TYPE FOR GSON DESERIALISATION.
 */
final class PlaylistTriggersVectorType extends TypeToken<Vector<TmsPlaylisttriggers>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    PlaylistTriggersVectorType(HypervisorClient client) {
    }
}
