/*
 * Captures HashMap<String, Macro>, so Gson decodes a JSON object into a map whose values are Macro
 * instances keyed by string.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Macro;

import java.util.HashMap;

final class HashMapStringMacroTypeToken extends TypeToken<HashMap<String, Macro>> {
    HashMapStringMacroTypeToken(SendSplResource srvResource)
    {
        super( );
    }
}
