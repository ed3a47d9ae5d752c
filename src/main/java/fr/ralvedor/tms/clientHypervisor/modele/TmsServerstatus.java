/*
 * Carries one server's status for a cinema room. The constructor sets the cinema id, the room code
 * and four byte flags. Disk sizes, addresses, versions, server time and model are then set one by
 * one through setters. No getters are declared, so within this class the values are only written.
 * Each setter stores what it gets with no checks.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

/**
 * The constructor sets the identity and the four status bytes. The disk figures and string details
 * stay 0 or null until their setters are called.
 */
public class TmsServerstatus {

    private java.lang.String cinemaid;
    private java.lang.String codesalle;
    /**
     * Each status flag is a byte, so callers holding int values must cast, which keeps only the
     * low 8 bits; for example, 300 becomes 44.
     */
    private byte powerstatus;
    private byte projectorconnection;
    private byte raiddegraded;
    private byte raidactivated;
    /**
     * The three disk figures and the transfer size are stored independently; nothing here relates
     * them to one another.
     */
    private long diskspace;
    private long useddiskspace;
    private long availablediskspace;
    private long transfersizeinprogress;
    private java.lang.String ipaddress;
    private java.lang.String managementipaddress;
    private java.lang.String softwareversion;
    private java.lang.String hardwareversion;
    private java.lang.String servertime;
    private java.lang.String model;

    /**
     * codesalle is a String here, while TmsSallePK stores the room code as an int.
     */
    public TmsServerstatus(String cinemaid, String codesalle, byte powerstatus, byte projectorconnection, byte raiddegraded, byte raidactivated) {
        this.cinemaid=cinemaid;
        this.codesalle=codesalle;
        this.powerstatus = powerstatus;
        this.projectorconnection = projectorconnection;
        this.raiddegraded = raiddegraded;
        this.raidactivated = raidactivated;
    }

    /**
     * Any long, negative values included, is stored as is.
     */
    public final void setDiskspace(long diskspace) {
        this.diskspace = diskspace;
    }

    public final void setUseddiskspace(long useddiskspace) {
        this.useddiskspace = useddiskspace;
    }

    public final void setAvailablediskspace(long availablediskspace) {
        this.availablediskspace = availablediskspace;
    }

    public final void setTransfersizeinprogress(long transfersizeinprogress) {
        this.transfersizeinprogress = transfersizeinprogress;
    }

    /**
     * The string setters keep null and empty values as given; servertime is stored as text and is
     * never parsed.
     */
    public final void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public final void setManagementipaddress(String managementipaddress) {
        this.managementipaddress = managementipaddress;
    }

    public final void setSoftwareversion(String softwareversion) {
        this.softwareversion = softwareversion;
    }

    public final void setHardwareversion(String hardwareversion) {
        this.hardwareversion = hardwareversion;
    }

    public final void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public final void setModel(String model) {
        this.model = model;
    }
}
