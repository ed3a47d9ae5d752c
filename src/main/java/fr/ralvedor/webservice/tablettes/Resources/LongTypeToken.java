/*
 * Gives Gson the Long type for reading a single JSON number.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

final class LongTypeToken extends TypeToken<Long> {
    LongTypeToken(MediaTmsResource resource)
    {
        super( );
    }
}
