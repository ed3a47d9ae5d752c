package fr.ralvedor.tms.clientHypervisor.modele;

/**
 * The constructor sets the identity and the four status bytes. The disk figures and string details
 * stay 0 or null until their setters are called.
 */
public class TmsServerstatus {

    private java.lang.String cinemaid;
    private java.lang.String codesalle;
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

    public TmsServerstatus(String cinemaid, String codesalle, byte powerstatus, byte projectorconnection, byte raiddegraded, byte raidactivated) {
        this.cinemaid=cinemaid;
        this.codesalle=codesalle;
        this.powerstatus = powerstatus;
        this.projectorconnection = projectorconnection;
        this.raiddegraded = raiddegraded;
        this.raidactivated = raidactivated;
    }

    /**
     * a to d are overloaded on long and String. A call with null resolves to the String version,
     * because long cannot be null.
     */
    public final void a(long diskspace) {
        this.diskspace = diskspace;
    }

    public final void b(long useddiskspace) {
        this.useddiskspace = useddiskspace;
    }

    public final void c(long availablediskspace) {
        this.availablediskspace = availablediskspace;
    }

    public final void d(long transfersizeinprogress) {
        this.transfersizeinprogress = transfersizeinprogress;
    }

    public final void a(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public final void b(String managementipaddress) {
        this.managementipaddress = managementipaddress;
    }

    public final void c(String softwareversion) {
        this.softwareversion = softwareversion;
    }

    public final void d(String hardwareversion) {
        this.hardwareversion = hardwareversion;
    }

    public final void e(String servertime) {
        this.servertime = servertime;
    }

    public final void f(String model) {
        this.model = model;
    }
}
