package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsHypervisoringestheadofficecontent;

import java.util.ArrayList;

/** TYPE TOKEN FOR GSON */
final class IngestHeadOfficeContentListToken extends TypeToken<ArrayList<TmsHypervisoringestheadofficecontent>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    IngestHeadOfficeContentListToken(HypervisorClient client) {
    }
}
