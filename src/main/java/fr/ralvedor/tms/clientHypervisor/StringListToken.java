package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** TYPE TOKEN FOR GSON */
final class StringListToken extends TypeToken<ArrayList<String>> {

    /** The socket client that reads the type (the enclosing instance of the anonymous class it was). */
    StringListToken(HypervisorSocketClient client) {
    }
}
