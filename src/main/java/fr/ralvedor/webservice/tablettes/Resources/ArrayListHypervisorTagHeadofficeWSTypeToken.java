/*
 * Records ArrayList<HypervisorTagHeadofficeWS> as this subclass's generic superclass, letting Gson
 * deserialize a JSON array into HypervisorTagHeadofficeWS elements instead of untyped maps.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.HypervisorTagHeadofficeWS;

import java.util.ArrayList;

final class ArrayListHypervisorTagHeadofficeWSTypeToken extends TypeToken<ArrayList<HypervisorTagHeadofficeWS>> {
    ArrayListHypervisorTagHeadofficeWSTypeToken(RetrieveDataResource srvResource)
    {
        super( );
    }
}
