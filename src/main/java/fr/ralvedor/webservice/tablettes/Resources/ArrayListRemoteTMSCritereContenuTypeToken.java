/*
 * Supplies Gson the parameterized ArrayList<RemoteTMSCritereContenu> type, which the superclass
 * constructor captures from this class's declaration, for decoding JSON arrays.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.RemoteTMSCritereContenu;

import java.util.ArrayList;

final class ArrayListRemoteTMSCritereContenuTypeToken extends TypeToken<ArrayList<RemoteTMSCritereContenu>> {
    ArrayListRemoteTMSCritereContenuTypeToken(RemoteTMSCriteresContenuResource srvResource)
    {
        super( );
    }
}
