package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylist;

import java.util.ArrayList;

/** TYPE TOKEN FOR GSON */
final class PlaylistListToken extends TypeToken<ArrayList<TmsPlaylist>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    PlaylistListToken(HypervisorClient client) {
    }
}
