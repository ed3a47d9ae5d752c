package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** TYPE TOKEN FOR GSON */
final class StringListType extends TypeToken<ArrayList<String>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    StringListType(HypervisorClient client) {
    }
}
