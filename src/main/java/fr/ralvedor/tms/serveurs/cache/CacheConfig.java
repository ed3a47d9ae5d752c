package fr.ralvedor.tms.serveurs.cache;

/**
 * Lifetime of the values that the tablet web-service client keeps between two requests.
 */
public final class CacheConfig {

    /**
     * A cached value is fetched again once it is this many milliseconds old (90 s, like the
     * content caches of the server classes).
     */
    public static final long CACHE_DURATION = 90000L;

    private CacheConfig() {
    }
}
