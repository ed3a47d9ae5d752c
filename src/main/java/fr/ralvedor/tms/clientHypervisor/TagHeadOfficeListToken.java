package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsTagheadoffice;

import java.util.ArrayList;

/** TYPE TOKEN FOR GSON */
final class TagHeadOfficeListToken extends TypeToken<ArrayList<TmsTagheadoffice>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    TagHeadOfficeListToken(HypervisorClient client) {
    }
}
