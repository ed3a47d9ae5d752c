/*
 * Gives Gson Vector<String>, decoding a JSON array of strings into a Vector.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import java.util.Vector;

final class VectorStringTypeToken extends TypeToken<Vector<String>> {
    VectorStringTypeToken(MediaTmsResource resource)
    {
        super( );
    }
}
