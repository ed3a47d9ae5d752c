package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsHypervisorposschedulecpl;

import java.util.ArrayList;

/**
 * SUBCLASS KEEPS THE GENERIC LIST TYPE FOR GSON DESERIALISATION.
 */
final class PosScheduleCplListType extends TypeToken<ArrayList<TmsHypervisorposschedulecpl>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    PosScheduleCplListType(HypervisorClient client) {
    }
}
