package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsSchedule;

import java.util.Vector;

/** TYPE TOKEN FOR GSON */
final class ScheduleVectorToken extends TypeToken<Vector<TmsSchedule>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    ScheduleVectorToken(HypervisorClient client) {
    }
}
