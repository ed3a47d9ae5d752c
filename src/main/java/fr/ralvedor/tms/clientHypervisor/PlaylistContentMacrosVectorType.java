package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylistcontenusmacros;

import java.util.Vector;

/**
 * TYPE TOKEN FOR GSON
 *
 */
final class PlaylistContentMacrosVectorType extends TypeToken<Vector<TmsPlaylistcontenusmacros>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    PlaylistContentMacrosVectorType(HypervisorClient client) {
    }
}
