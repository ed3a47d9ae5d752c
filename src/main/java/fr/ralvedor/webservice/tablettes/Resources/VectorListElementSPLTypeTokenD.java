/*
 * Another Vector<ListElementSPL> capture; with it Gson turns a JSON array into a Vector of
 * ListElementSPL objects.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;

import java.util.Vector;

final class VectorListElementSPLTypeTokenD extends TypeToken<Vector<ListElementSPL>> {
    VectorListElementSPLTypeTokenD(RetrieveDataResource srvResource)
    {
        super( );
    }
}
