/*
 * Snapshot of one audio processor in a cinema. It holds its composite key, room code, model,
 * brand, IP address, fader level and mute, connection and power flags. It also holds the active
 * channel, an Atmos content status code, an equipment-version flag, and its channel and error
 * lists. Every value comes in through the single constructor, and the class offers no way to read
 * or change it afterward.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

import java.util.ArrayList;

public class TmsAudioprocessordata {
    /**
     * Protected, so classes in the same package and subclasses can reach the key directly.
     */
    protected TmsAudioprocessordataPK tmsAudioprocessordataPK;
    private String codesalle;
    private String modele;
    private String marque;
    private String adresseip;
    /**
     * The numeric and flag fields are boxed, so any of them can be null when the source had no
     * value.
     */
    private Integer faderlevel;
    private Boolean ismute;
    private Boolean isconnecte;
    private Boolean isallume;
    private Integer channelactif;
    private Integer intatmoscontentstatus;
    private Boolean blnversionequipementok;
    /**
     * The constructor always overwrites both lists with the caller's references. A null argument
     * therefore leaves a field null despite this empty default, and later changes to the caller's
     * list show through here.
     */
    private ArrayList<TmsAudioprocessordataChannel> tmsAudioprocessordataChannelCollection = new ArrayList<TmsAudioprocessordataChannel>();
    private ArrayList<TmsAudioprocessordataError> tmsAudioprocessordataErrorCollection = new ArrayList<TmsAudioprocessordataError>();


    public TmsAudioprocessordata(TmsAudioprocessordataPK tmsAudioprocessordataPK, String codesalle, String modele, String marque, String adresseip, Integer faderlevel, Boolean ismute, Boolean isconnecte, Boolean isallume, Integer channelactif, Integer intatmoscontentstatus, Boolean blnversionequipementok, ArrayList<TmsAudioprocessordataChannel> tmsAudioprocessordataChannelCollection, ArrayList<TmsAudioprocessordataError> tmsAudioprocessordataErrorCollection) {
        this.tmsAudioprocessordataPK=tmsAudioprocessordataPK;
        this.codesalle=codesalle;
        this.modele=modele;
        this.marque=marque;
        this.adresseip=adresseip;
        this.faderlevel=faderlevel;
        this.ismute=ismute;
        this.isconnecte=isconnecte;
        this.isallume=isallume;
        this.channelactif=channelactif;
        this.intatmoscontentstatus=intatmoscontentstatus;
        this.blnversionequipementok=blnversionequipementok;
        this.tmsAudioprocessordataChannelCollection=tmsAudioprocessordataChannelCollection;
        this.tmsAudioprocessordataErrorCollection=tmsAudioprocessordataErrorCollection;
    }



}
