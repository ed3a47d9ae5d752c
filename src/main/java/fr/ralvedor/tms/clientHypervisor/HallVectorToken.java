package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsSalle;

import java.util.Vector;

/** TYPE TOKEN FOR GSON */
final class HallVectorToken extends TypeToken<Vector<TmsSalle>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    HallVectorToken(HypervisorClient client) {
    }
}
