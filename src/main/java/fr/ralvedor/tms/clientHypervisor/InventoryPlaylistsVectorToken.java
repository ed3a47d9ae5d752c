package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsInventaireplaylists;

import java.util.Vector;

/** TYPE TOKEN FOR GSON */
final class InventoryPlaylistsVectorToken extends TypeToken<Vector<TmsInventaireplaylists>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    InventoryPlaylistsVectorToken(HypervisorClient client) {
    }
}
