/*
 * Turns a KdmEntry into an inventory row for one cinema, screen code and library. The constructor
 * copies the entry's ids, names, flags and note, and stores its validity dates as text from
 * HypervisorDao.formatDateFr. Getters read each value back, salleinactive aside.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.kdm.KdmEntry;

public class TmsInventairekdm {

    private String cinemaid;
    private String codesalle;
    private String cplid;
    private String kdmid;
    private String datedebut;
    private String datefin;
    private String librairieid;
    private String cheminkdm;
    private String nomcpl;
    private String numeroseriesalle;
    /**
     * Boxed Booleans, filled from the entry's isPresent and isInvalid results.
     */
    private Boolean kdminstallee;
    private String cheminftp; 
    private Boolean salleinactive;

    public TmsInventairekdm() {
    }
    /**
     * Reads kdmEntry with no null check, so a null entry throws NullPointerException before any
     * field past codesalle is set.
     */
    public TmsInventairekdm(String cinemaid,String codesalle,String librairieid,KdmEntry kdmEntry) {      
        this.cinemaid=cinemaid;
        this.codesalle=codesalle;
        this.cplid=kdmEntry.getCplUuid();
        this.kdmid=kdmEntry.getUuid(); 
        this.datedebut=HypervisorDao.formatDateFr(kdmEntry.getValidFrom());
        this.datefin=HypervisorDao.formatDateFr(kdmEntry.getExpiration()); 
        this.librairieid=librairieid;
        // An entry without a file leaves cheminkdm null instead of failing on getPath.
        if(kdmEntry.getFile()!=null){
            this.cheminkdm=kdmEntry.getFile().getPath();
        } 
        this.nomcpl=kdmEntry.getCplName();
        // The entry's issuer is stored as numeroseriesalle and, below, its note is stored as
        // cheminftp.
        this.numeroseriesalle=kdmEntry.getIssuer();
        this.kdminstallee=kdmEntry.isPresent();
        this.cheminftp=kdmEntry.getNote(); 
        this.salleinactive=kdmEntry.isInvalid();
    }

    public final String getCinemaid() {
        return cinemaid;
    }
    public final String getCodesalle() {
        return codesalle;
    }
    public final String getCplid() {
        return cplid;
    }
    public final String getKdmid() {
        return kdmid;
    }
    public final String getDatedebut() {
        return datedebut;
    }
    public final String getDatefin() {
        return datefin;
    }
    public final String getLibrairieid() {
        return librairieid;
    }
    public final String getCheminkdm() {
        return cheminkdm;
    }
    public final String getNomcpl() {
        return nomcpl;
    }
    public final String getNumeroseriesalle() {
        return numeroseriesalle;
    }
    public final Boolean getKdminstallee() {
        return kdminstallee;
    }

    public final String getCheminftp() {
        return cheminftp;
    }

    

    
}
