/*
 * Captures SPLcontent as a Gson TypeToken whose getType() names the class to build.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.SPLcontent;

final class SplContentSecondTypeToken
    extends TypeToken<SPLcontent>
{
    SplContentSecondTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
