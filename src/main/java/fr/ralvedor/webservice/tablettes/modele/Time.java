package fr.ralvedor.webservice.tablettes.modele;

/**
 * Time
 */
public class Time {
    private long timestamp;

    /**
     * Constructeur valorisé par défaut
     *
     * @param intTimestamp (long) intTimestamp
     */
    public Time(final long intTimestamp) {
        // The value is kept exactly as passed, with no unit conversion or check.
        timestamp = intTimestamp;
    }

}
