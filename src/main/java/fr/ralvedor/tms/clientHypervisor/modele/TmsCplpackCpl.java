/*
 * One entry in a CPL pack, holding the CPL, a link back to its pack and its order number, where
 * the CPL and the order are readable.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsCplpackCpl {
    private Integer id;
    private TmsCpl tmsCpl;
    private TmsCplpack tmscplpackid;
    private short cplorder;

    public final TmsCpl getTmsCpl() {
        return tmsCpl;
    }
    public final short getCplOrder() {
        return cplorder;
    }

}
