/*
 * Gson type token that captures ArrayList<ScreenTMS> for generic deserialization; its constructor
 * ignores the client argument.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ScreenTMS;

import java.util.ArrayList;

final class ScreenListTypeToken2 extends TypeToken<ArrayList<ScreenTMS>> {

    ScreenListTypeToken2(TabletWebServiceClient client) {
    }

}
