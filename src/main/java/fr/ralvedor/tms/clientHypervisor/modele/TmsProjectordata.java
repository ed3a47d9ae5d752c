/*
 * Holds one snapshot of a projector's state as a plain data object: a composite key, descriptive
 * strings, boxed flags and counters, two lamp dates kept as text, and lists of channel and error
 * entries. Every field is set once by the single constructor and the class exposes no accessors or
 * setters. The two Date arguments are turned into strings by HypervisorDao.formatIsoWithColon
 * during construction, so the object stores text, not Date values. The channel and error lists are
 * stored as the same list objects the caller passed in.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

import fr.ralvedor.database.HypervisorDao;

import java.util.ArrayList;
import java.util.Date;

public class TmsProjectordata {
    /**
     * Protected rather than private, so subclasses and classes in this package can read the key
     * directly.
     */
    protected TmsProjectordataPK tmsProjectordataPK;
    private String codesalle;
    private String modele;
    private String marque;
    private String adresseip;
    /**
     * Boxed Boolean, so null can be stored and is distinct from false; the same holds for the
     * other Boolean and Integer fields.
     */
    private Boolean isprojecteurallume;
    private Boolean etatconnecte;
    private Boolean isvoletouvert;
    private Boolean islampeallume;
    private Integer channelactif;
    private String temperatureinside;
    private String temperaturedmdr;
    private String temperaturedmdg;
    private String temperaturedmdb;
    private String temperatureexhaust;
    private String dureedevielamperestante;
    private String dureedevielampe;
    private String dureeutilisationlampe;
    private String numeroserie;
    private String modelelampe;
    private String numeroserielampe;
    private String certificat;
    private Integer cooldown;
    private String numeroequipementdanssalle;
    private String accesdistantprojecteurmotpassevnc;
    private String accesdistantprojecteurloginhttp;
    private String accesdistantprojecteurmotpassehttp;
    private Boolean accesdistantprojecteur;
    private String accesdistantprojecteurprotocole;
    private String dateallumagelampe;
    private String dateextinctionlampe;

    /**
     * This initial empty list is always replaced by the constructor argument, so after
     * construction the field holds whatever the caller passed, null included.
     */
    private ArrayList<TmsProjectordataChannel> tmsProjectordataChannelCollection= new ArrayList<>();

    private ArrayList<TmsProjectordataError> tmsProjectordataErrorCollection= new ArrayList<>();

    /**
     * Arguments are positional and many neighbouring parameters are all String, so passing two of
     * them in the wrong order still compiles and silently stores values in the wrong fields.
     */
    public TmsProjectordata(TmsProjectordataPK tmsProjectordataPK, String codesalle, String modele, String marque, String adresseip, Boolean isprojecteurallume, Boolean etatconnecte, Boolean isvoletouvert, Boolean islampeallume, Integer channelactif, String temperatureinside, String temperaturedmdr, String temperaturedmdg, String temperaturedmdb, String temperatureexhaust, String dureedevielamperestante, String dureedevielampe, String dureeutilisationlampe, String numeroserie, String modelelampe, String numeroserielampe, String certificat, Integer cooldown, String numeroequipementdanssalle, String accesdistantprojecteurmotpassevnc, String accesdistantprojecteurloginhttp, String accesdistantprojecteurmotpassehttp, Boolean accesdistantprojecteur, String accesdistantprojecteurprotocole, Date allumageDate, Date extinctionDate, ArrayList<TmsProjectordataChannel> tmsProjectordataChannelCollection,  ArrayList<TmsProjectordataError> tmsProjectordataErrorCollection) {

        this.tmsProjectordataPK=tmsProjectordataPK;
        this.codesalle=codesalle;
        this.modele=modele;
        this.marque=marque;
        this.adresseip=adresseip;
        this.isprojecteurallume=isprojecteurallume;
        this.etatconnecte=etatconnecte;
        this.isvoletouvert=isvoletouvert;
        this.islampeallume=islampeallume;
        this.channelactif=channelactif;
        this.temperatureinside=temperatureinside;
        this.temperaturedmdr=temperaturedmdr;
        this.temperaturedmdg=temperaturedmdg;
        this.temperaturedmdb=temperaturedmdb;
        this.temperatureexhaust=temperatureexhaust;
        this.dureedevielamperestante=dureedevielamperestante;
        this.dureedevielampe=dureedevielampe;
        this.dureeutilisationlampe=dureeutilisationlampe;
        this.numeroserie=numeroserie;
        this.modelelampe=modelelampe;
        this.numeroserielampe=numeroserielampe;
        this.certificat=certificat;
        this.cooldown=cooldown;
        this.numeroequipementdanssalle=numeroequipementdanssalle;
        this.accesdistantprojecteurmotpassevnc=accesdistantprojecteurmotpassevnc;
        this.accesdistantprojecteurloginhttp=accesdistantprojecteurloginhttp;
        this.accesdistantprojecteurmotpassehttp=accesdistantprojecteurmotpassehttp;
        this.accesdistantprojecteur=accesdistantprojecteur;
        this.accesdistantprojecteurprotocole=accesdistantprojecteurprotocole;
        // The dates are formatted once, here, and the object keeps only the resulting immutable
        // text, so later changes to the caller's Date objects do not reach it.
        this.dateallumagelampe=HypervisorDao.formatIsoWithColon(allumageDate);
        this.dateextinctionlampe=HypervisorDao.formatIsoWithColon(extinctionDate);
        // The list is assigned by reference, not copied: entries the caller adds or removes
        // afterwards show up in this object too.
        this.tmsProjectordataChannelCollection=tmsProjectordataChannelCollection;
        this.tmsProjectordataErrorCollection=tmsProjectordataErrorCollection;


    }
}
