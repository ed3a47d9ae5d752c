/*
 * Outcome of one head-office content ingest for a cinema: the CPL name, an integer status, a
 * message and a date string, fixed at construction.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsHypervisoringestheadofficecontent {
    private String cinemaid;
    private String cplname;
    private int status;
    private String message;
    private String date;

    public TmsHypervisoringestheadofficecontent(String cinemaid, String cplname, int status, String message, String date) {
        this.cinemaid=cinemaid;
        this.cplname=cplname;
        this.status=status;
        this.message=message;
        this.date=date;
    }
}
