/*
 * Fixes Vector<ListElementCPL> in the extends clause, letting Gson turn a JSON array into typed
 * ListElementCPL entries inside a Vector.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;

import java.util.Vector;

final class VectorListElementCPLTypeTokenA extends TypeToken<Vector<ListElementCPL>> {
    VectorListElementCPLTypeTokenA(ScreenCommandsResource srvResource)
    {
        super( );
    }
}
