package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsInventairekdm;

import java.util.ArrayList;

/** TYPE TOKEN FOR GSON */
final class InventoryKdmThirdListToken extends TypeToken<ArrayList<TmsInventairekdm>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    InventoryKdmThirdListToken(HypervisorClient client) {
    }
}
