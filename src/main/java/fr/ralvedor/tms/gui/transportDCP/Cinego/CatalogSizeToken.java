/*
 * Gson type token that lets searchContents decode the catalog-size reply into CinegoCatalogSize.
 */
package fr.ralvedor.tms.gui.transportDCP.Cinego;

import com.google.gson.reflect.TypeToken;

final class CatalogSizeToken extends TypeToken<CinegoCatalogSize> {
}
