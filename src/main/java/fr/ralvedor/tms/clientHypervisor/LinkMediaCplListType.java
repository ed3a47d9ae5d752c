package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsHypervisorLinkMediaCpl;

import java.util.ArrayList;

/**
 * SUBCLASS KEEPS THE GENERIC LIST TYPE FOR GSON DESERIALISATION.
 */
final class LinkMediaCplListType extends TypeToken<ArrayList<TmsHypervisorLinkMediaCpl>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    LinkMediaCplListType(HypervisorClient client) {
    }
}
