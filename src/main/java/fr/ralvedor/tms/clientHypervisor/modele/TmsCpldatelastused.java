/*
 * Links a CPL to the room code and date string of its last use there, and only the CPL can be read
 * back.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsCpldatelastused {
    private String codesalle;
    private String date;
    private TmsCpl tmsCpl;


    public TmsCpldatelastused(String codesalle, String date, TmsCpl tmsCpl) {
        this.codesalle=codesalle;
        this.date=date;
        this.tmsCpl = tmsCpl;
    }


    public final TmsCpl getTmsCpl() {
        return tmsCpl;
    }

}
