package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylistPK;

import java.util.ArrayList;

/** TYPE TOKEN FOR GSON */
final class PlaylistPkListToken extends TypeToken<ArrayList<TmsPlaylistPK>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    PlaylistPkListToken(HypervisorClient client) {
    }
}
