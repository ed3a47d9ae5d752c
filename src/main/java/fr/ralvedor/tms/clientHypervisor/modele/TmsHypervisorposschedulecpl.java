/*
 * Read-only schedule line that ties a uniqueposid to a CPL id, an SPL id and a CPL pack id. It
 * also carries the intermission position and rewind, a rating numeric value, a title credit
 * position and a macro volume value.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsHypervisorposschedulecpl {
    private Integer id;
    private String uniqueposid;
    private String cplid;
    private String splid;
    private int intermissionposition;
    private int ratingnumericvalue;
    private int titlecreditposition;
    private int intermissionrewind;
    private String tmscplpackid;
    private Double macrovolumevalue;


    public final String getCplId() {
        return cplid;
    }
    public final String getSplId() {
        return splid;
    }

    public final String getUniquePosId() {
        return uniqueposid;
    }

    public final int getIntermissionPosition() {
        return intermissionposition;
    }

    public final int getRatingNumericValue() {
        return ratingnumericvalue;
    }

    public final int getTitleCreditPosition() {
        return titlecreditposition;
    }

    public final int getIntermissionRewind() {
        return intermissionrewind;
    }

    public final String getTmsCplPackId() {
        return tmscplpackid;
    }

    /**
     * Unlike the int fields, which read as 0 when unset, this value is a boxed Double that can be
     * null, so callers must check it before unboxing.
     */
    public final Double getMacroVolumeValue() {
        return macrovolumevalue;
    }
}
