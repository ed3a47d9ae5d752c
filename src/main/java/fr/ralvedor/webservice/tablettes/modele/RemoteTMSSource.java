/*
 * Describes one storage or screen source with its id, name, screen flag and disk space.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class RemoteTMSSource {
    /**
     * Sentinel ids: computeValidity treats -1 as every list, -2 as screen groups and -3 as
     * libraries.
     */
    public static final String ID_SOURCE_ALL = "-1";
    public static final String ID_SOURCE_ALL_SCREENS = "-2";
    public static final String ID_SOURCE_ALL_LIBRARIES = "-3";
    private String strId;
    private String strName;
    private Boolean blnIsScreen;
    private DiskSpace diskSpace;

    public RemoteTMSSource(String id, String name, Boolean isScreen, DiskSpace space) {
        this.strId= id;
        this.strName= name;
        this.blnIsScreen = isScreen;
        this.diskSpace = space;
    }
}
