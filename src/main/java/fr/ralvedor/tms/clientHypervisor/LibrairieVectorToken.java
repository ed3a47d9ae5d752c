package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsLibrairie;

import java.util.Vector;

/** TYPE TOKEN FOR GSON */
final class LibrairieVectorToken extends TypeToken<Vector<TmsLibrairie>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    LibrairieVectorToken(HypervisorClient client) {
    }
}
