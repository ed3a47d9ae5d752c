package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.Tms;

/** TYPE TOKEN FOR GSON */
final class TmsType extends TypeToken<Tms> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    TmsType(HypervisorClient client) {
    }
}
