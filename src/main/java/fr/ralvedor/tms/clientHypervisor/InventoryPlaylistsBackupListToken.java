package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsInventaireplaylists;

import java.util.ArrayList;

/** TYPE TOKEN FOR GSON */
final class InventoryPlaylistsBackupListToken extends TypeToken<ArrayList<TmsInventaireplaylists>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    InventoryPlaylistsBackupListToken(HypervisorClient client) {
    }
}
