package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.modele.ConfigSettings;

/**
 * Addresses of the online services of the media library: the media data base service
 * (cinemedia, setting mediaWebServiceUrl), the themoviedb API (setting tmdbApiUrl) and its images
 * (setting tmdbImageUrl). Without a setting the public addresses are used.
 */
final class MediaWebService {

    private MediaWebService() {
    }

    private static String setting(String key, String defaultValue) {
        String value = ConfigSettings.getProperty(key);
        return value == null || value.trim().isEmpty() ? defaultValue : value.trim();
    }

    /** The address of an operation of the media data base service, e.g. "searchV2?query=x". */
    static String media(String operation) {
        return setting("mediaWebServiceUrl", "https://cinemedia.solvelia.com/WebServiceMedia/mediaWS") + "/" + operation;
    }

    /** The address of a themoviedb API path, e.g. "movie/42?api_key=k". */
    static String tmdb(String path) {
        return setting("tmdbApiUrl", "http://api.themoviedb.org/3") + "/" + path;
    }

    /** The address of a themoviedb image at a size, e.g. "w500" and "/abc.jpg". */
    static String tmdbImage(String size, String filePath) {
        return setting("tmdbImageUrl", "https://image.tmdb.org/t/p") + "/" + size + filePath;
    }
}
