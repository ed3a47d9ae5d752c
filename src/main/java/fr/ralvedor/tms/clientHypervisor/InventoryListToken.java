package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsInventaire;

import java.util.ArrayList;

/** TYPE TOKEN FOR GSON */
final class InventoryListToken extends TypeToken<ArrayList<TmsInventaire>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    InventoryListToken(HypervisorClient client) {
    }
}
