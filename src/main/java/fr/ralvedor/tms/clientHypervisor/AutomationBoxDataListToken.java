package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsAutomationboxdata;

import java.util.ArrayList;

/** TYPE TOKEN FOR GSON */
final class AutomationBoxDataListToken extends TypeToken<ArrayList<TmsAutomationboxdata>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    AutomationBoxDataListToken(HypervisorClient client) {
    }
}
