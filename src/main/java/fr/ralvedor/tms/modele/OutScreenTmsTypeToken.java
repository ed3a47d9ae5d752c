/*
 * Captures OutScreenTMS as a Gson TypeToken whose getType() names the class to build.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.OutScreenTMS;

final class OutScreenTmsTypeToken
    extends TypeToken<OutScreenTMS>
{
    OutScreenTmsTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
