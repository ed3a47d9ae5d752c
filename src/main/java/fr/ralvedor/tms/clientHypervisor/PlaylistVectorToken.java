package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylist;

import java.util.Vector;

/** TYPE TOKEN FOR GSON */
final class PlaylistVectorToken extends TypeToken<Vector<TmsPlaylist>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    PlaylistVectorToken(HypervisorClient client) {
    }
}
