/*
 * Snapshot of one automation box in a cinema room. It holds its key, room code, model, brand, IP
 * address, per-type equipment number, connection flag, maximum output and input counts, error list
 * and configuration list. The constructor sets everything except the configuration list. That list
 * stays null until its setter is called, so a builder should call the setter before the object is
 * used.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

import java.util.ArrayList;

public class TmsAutomationboxdata {
    protected TmsAutomationboxdataPK tmsAutomationboxdataPK;
    private String codesalle;
    private String modele;
    private String marque;
    private String adresseip;
    private Integer numeroequipementpartype;
    private Boolean blnconnecte;
    private Integer maxoutput;
    private Integer maxinput;
    /**
     * Neither list has an empty default, unlike in the audio processor class.
     */
    private ArrayList<TmsAutomationboxdataError> tmsAutomationboxdataErrorCollection;
    private ArrayList<TmsAutomationboxConfiguration> tmsAutomationboxConfigurationCollection;

    public TmsAutomationboxdata(TmsAutomationboxdataPK tmsAutomationboxdataPK, String codesalle, String modele, String marque, String adresseip, Integer numeroequipementpartype, Boolean blnconnecte, Integer maxoutput, Integer maxinput, ArrayList<TmsAutomationboxdataError> tmsAutomationboxdataErrorCollection) {
        this.tmsAutomationboxdataPK=tmsAutomationboxdataPK;
        this.codesalle=codesalle;
        this.modele=modele;
        this.marque=marque;
        this.adresseip=adresseip;
        this.numeroequipementpartype=numeroequipementpartype;
        this.blnconnecte=blnconnecte;
        this.maxoutput=maxoutput;
        this.maxinput=maxinput;
        this.tmsAutomationboxdataErrorCollection=tmsAutomationboxdataErrorCollection;
    }

    /**
     * Stores the given reference as is, so passing null resets the list to null.
     */
    public final void setTmsAutomationboxConfigurationCollection(ArrayList<TmsAutomationboxConfiguration> tmsAutomationboxConfigurationCollection) {
        this.tmsAutomationboxConfigurationCollection = tmsAutomationboxConfigurationCollection;
    }

}
