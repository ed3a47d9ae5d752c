package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsHypervisorschedulecheckerror;

import java.util.Vector;

/** TYPE TOKEN FOR GSON */
final class ScheduleCheckErrorVectorToken extends TypeToken<Vector<TmsHypervisorschedulecheckerror>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    ScheduleCheckErrorVectorToken(HypervisorClient client) {
    }
}
