package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylistcontenusmacros;

import java.util.List;

/**
 * TYPE TOKEN FOR GSON
 *
 */
final class PlaylistContentMacrosListType extends TypeToken<List<TmsPlaylistcontenusmacros>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    PlaylistContentMacrosListType(HypervisorClient client) {
    }
}
