package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsProjectordata;

import java.util.ArrayList;

/** TYPE TOKEN FOR GSON */
final class ProjectorDataListToken extends TypeToken<ArrayList<TmsProjectordata>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    ProjectorDataListToken(HypervisorClient client) {
    }
}
