/*
 * Builds a room status record by copying values from a Salle object, converting them on the way:
 * numeric getters are wrapped in BigInteger, two Date values become text, some nullable values
 * become empty strings and others stay null. The key is built from the given cinemaid plus a
 * number parsed from the Salle's name2. Only the key and the room number can be read back through
 * getters.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;

import java.math.BigInteger;
import java.text.SimpleDateFormat;

public class TmsSalle {

    protected TmsSallePK tmsSallePK;

    private int numerosalle;
    private java.lang.String typeserveur;
    private java.lang.String heureserveur;
    private java.lang.String numeroserieserveur;
    private Short cpltype;
    private java.lang.String splid;
    private java.lang.String spltitle;
    private BigInteger splduration;
    private BigInteger splposition;
    private BigInteger genericposition;
    private BigInteger movieposition;
    private java.lang.String cplid;
    private java.lang.String elementid;
    private java.lang.String elementtitle;
    private java.lang.String nextspltitle;
    private java.lang.String nextschedule;
    private short supervisionstate;
    private BigInteger cplposition;
    private BigInteger cplduration;
    private BigInteger intermissionduration;
    private boolean macroreferent;

    /**
     * Leaves every field at its default: null for object fields, 0 for numerosalle and
     * supervisionstate, false for macroreferent.
     */
    public TmsSalle() {
    }

    public TmsSalle(String cinemaid, Salle salelobj, String cpltitle) {
        // Integer.parseInt throws NumberFormatException when getName2 does not return a decimal
        // integer, so construction fails then; for example "07" gives 7.
        this.tmsSallePK = new TmsSallePK(cinemaid, Integer.parseInt(salelobj.getName2()));
        this.numerosalle = salelobj.getNumber();
        this.typeserveur = salelobj.getServerTypeName();
        this.heureserveur = HypervisorDao.formatIsoWithColon(salelobj.getEndDate());
        this.numeroserieserveur = salelobj.getName();
        // A null value becomes an empty string here and for cplid, whereas elementid and
        // nextschedule below stay null when their source is null.
        this.splid = salelobj.getPingTarget() != null ? salelobj.getPingTarget().toString() : "";
        this.spltitle = salelobj.getServerUrl();
        this.splduration = BigInteger.valueOf(salelobj.getStartTime());
        this.splposition = BigInteger.valueOf(salelobj.getOffset());
        this.cplid = salelobj.getServerKind() != null ? salelobj.getServerKind().toString() : "";
        this.elementtitle = cpltitle;
        // The cast keeps only the low 16 bits, so values outside the short range wrap; for example
        // 70000 becomes 4464.
        this.cpltype = (short) salelobj.getUnknownFlag();
        this.genericposition = BigInteger.valueOf(salelobj.getTimestamp());
        this.movieposition = BigInteger.valueOf(salelobj.getDelay());
        // A new formatter is created on each call, since SimpleDateFormat instances are not safe
        // to share between threads. The quoted 'Z' is written literally, and the time is rendered
        // in the JVM's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        this.nextschedule = salelobj.getStartDate()!=null?format.format(salelobj.getStartDate()):null;
        this.nextspltitle = salelobj.getSerial();
        this.supervisionstate = (short) salelobj.getState();
        this.cplposition = BigInteger.valueOf(salelobj.getLastCheck());
        this.cplduration = BigInteger.valueOf(salelobj.getLastUpdate());
        this.intermissionduration = BigInteger.valueOf(salelobj.getFetchDelay());
        this.elementid = salelobj.getServerConnection() != null ? salelobj.getServerConnection().asText() : null;
        this.macroreferent = salelobj.isVisible();
    }

    public final TmsSallePK getTmsSallePK() {
        return tmsSallePK;
    }

    public final int getNumerosalle() {
        return numerosalle;
    }
}
