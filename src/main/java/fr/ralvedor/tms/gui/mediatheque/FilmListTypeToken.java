/*
 * Captures the generic type ArrayList<Film> for Gson, so a JSON array can be read back as a typed
 * list.
 */
package fr.ralvedor.tms.gui.mediatheque;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.gui.mediatheque.bddMedias.Film;

import java.util.ArrayList;

final class FilmListTypeToken extends TypeToken<ArrayList<Film>>
{
    FilmListTypeToken(MediaFetcher mediaFetcher)
    {
    }
}
