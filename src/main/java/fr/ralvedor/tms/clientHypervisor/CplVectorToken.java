package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsCpl;

import java.util.Vector;

/** TYPE TOKEN FOR GSON */
final class CplVectorToken extends TypeToken<Vector<TmsCpl>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    CplVectorToken(HypervisorClient client) {
    }
}
