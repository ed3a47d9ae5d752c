package fr.ralvedor.webservice.tablettes.modele;

/**
 * TmsVersion
 */
public class TmsVersion {
    private String strVersion;
    private String strRevision;

    /**
     * Constructeur valorisé par défaut
     *
     * @param strTmsVersion    (String) version du TMS
     * @param strTmsRevision   (String) révision du TMS
     */
    public TmsVersion(final String strTmsVersion, final String strTmsRevision) {
        // Both strings are stored as given and unchecked, and the class offers no getters or
        // setters.
        strVersion = strTmsVersion;
        strRevision = strTmsRevision;
    }

}
