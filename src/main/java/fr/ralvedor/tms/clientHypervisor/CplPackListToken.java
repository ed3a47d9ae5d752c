package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsCplpack;

import java.util.ArrayList;

/** TYPE TOKEN FOR GSON */
final class CplPackListToken extends TypeToken<ArrayList<TmsCplpack>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    CplPackListToken(HypervisorClient client) {
    }
}
