package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsHypervisorposschedulecpl;

import java.util.ArrayList;

/** TYPE TOKEN FOR GSON */
final class PosScheduleCplListToken extends TypeToken<ArrayList<TmsHypervisorposschedulecpl>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    PosScheduleCplListToken(HypervisorClient client) {
    }
}
