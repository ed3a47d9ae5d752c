/*
 * Gson type token for the generic Vector<Distributor> type; its constructor ignores its argument.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Distributor;

import java.util.Vector;

final class DistributorListType extends TypeToken<Vector<Distributor>> {
    
    DistributorListType(LogResource LogResource) {
    }
    
}
