package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylistcontenustriggers;

import java.util.Vector;

/**
 * SUBCLASS KEEPS THE GENERIC VECTOR TYPE FOR GSON DESERIALISATION.
 */
final class PlaylistContentTriggersVectorType extends TypeToken<Vector<TmsPlaylistcontenustriggers>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    PlaylistContentTriggersVectorType(HypervisorClient client) {
    }
}
