package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsHypervisorscheduleerror;

import java.util.Vector;

/** TYPE TOKEN FOR GSON */
final class ScheduleErrorVectorToken extends TypeToken<Vector<TmsHypervisorscheduleerror>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    ScheduleErrorVectorToken(HypervisorClient client) {
    }
}
