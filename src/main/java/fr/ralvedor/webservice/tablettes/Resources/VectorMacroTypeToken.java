/*
 * Gives Gson Vector<Macro> so a JSON array decodes into a Vector holding Macro objects.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Macro;

import java.util.Vector;

final class VectorMacroTypeToken extends TypeToken<Vector<Macro>> {
    VectorMacroTypeToken(ScreensMacrosResource resource)
    {
        super( );
    }
}
