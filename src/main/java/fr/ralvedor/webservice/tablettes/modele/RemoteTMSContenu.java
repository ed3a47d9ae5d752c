/*
 * Builds one tablet-facing content entry from one of several server-side objects. Each leaf
 * constructor sets the kind flags, an id, a title and a type code from RemoteTMSTypeContenu, while
 * the three-argument constructor makes a tree node holding child entries. Composition frame counts
 * are turned into seconds by computeDuration and then into HH:mm:ss text by formatDuration. No
 * constructor sets the KDM status or the validity flag; callers fill them afterwards by running
 * computeKdmStatus and computeValidity against the content lists and key groups. Both methods read
 * strId, so the id must be set, by a constructor or by setIdentifiant, before they run.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.inventory.KdmCellRenderer;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ChannelItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class RemoteTMSContenu {
    private String text;
    /**
     * Children of a tree node; only the three-argument constructor sets this, so leaf entries keep
     * it null.
     */
    private ArrayList<RemoteTMSContenu> items;
    private Boolean leaf;
    private Boolean isDCP;
    private Boolean isPlaylist;
    private Boolean isTransfert;
    private String strId;
    private String strTitle;
    private String strDuration;
    private Byte byteType;
    private Boolean blnIs3D;
    private Boolean blnIsHFR;
    /**
     * Set only by computeValidity; false when a list in the chosen scope holds this id without the
     * selected flag.
     */
    private Boolean blnIsValid;
    private Boolean blnIsEncrypt;
    /**
     * One of the INT_STATUT_KDM_* codes, written only by computeKdmStatus.
     */
    private Integer intKDMStatus;
    private Integer intMinimumAge;
    private Integer intAvancement;
    private Integer intIngestStatus;
    /**
     * Holds seconds for compositions, the timeout for channel items (which formatDuration also
     * reads as seconds) and the macro position for macros; strDuration holds the HH:mm:ss form
     * where one is built.
     */
    private Long lngDuration;

    /**
     * Status codes stored in intKDMStatus; computeKdmStatus picks one of them as its final step.
     */
    public static final Integer INT_STATUT_KDM_PERIME = 0;
    public static final Integer INT_STATUT_KDM_VALIDE_PRESENTE = 1;
    public static final Integer INT_STATUT_KDM_NON_VALIDE = 2;
    public static final Integer INT_STATUT_KDM_ARRIVE_A_EXPIRATION = 3;
    public static final Integer INT_STATUT_KDM_VALIDE_NON_PRESENTE = 4;
    public static final Integer INT_STATUT_KDM_ABSENTE = 5;

    /**
     * Tree node constructor: leaf and the other flags stay null, while the leaf constructors below
     * set them all.
     */
    public RemoteTMSContenu(String text, Byte byteType, ArrayList<RemoteTMSContenu> items) {
        this.text = text;
        this.byteType = byteType;
        this.items = items;
    }

    public RemoteTMSContenu(Composition2 item) {
        this.leaf = true;
        this.isDCP = true;
        this.isPlaylist = false;
        this.isTransfert = false;
        this.strId = item.getDetails().getData().getText();
        this.strTitle = item.getDetails().getTitle();
        this.byteType = item.getDetails().getKind();
        this.blnIs3D = item.getDetails().isWatched();
        // Only a rate strictly above 48 counts as high frame rate: 48 gives false and 60 gives
        // true.
        this.blnIsHFR = item.getDetails().getFrameRate() > 48 ? true : false;
        // 172800 frames at 24 per second give 7200 seconds, which the next statement formats as
        // 02:00:00.
        this.lngDuration = this.computeDuration(item.getDetails().getDuration(), item.getDetails().getFrameRate());
        this.strDuration = this.formatDuration(this.computeDuration(item.getDetails().getDuration(), item.getDetails().getFrameRate()));
        this.blnIsEncrypt = item.getDetails().isComplete();
    }

    public RemoteTMSContenu(ChannelItem channelItem) {
        this.leaf = true;
        this.isDCP = false;
        this.isPlaylist = true;
        this.isTransfert = false;
        this.strId = channelItem.getOwner().toString();
        this.strTitle = channelItem.getName();
        this.blnIs3D = channelItem.isVisible();
        this.lngDuration = channelItem.getTimeout();
        this.strDuration = this.formatDuration(channelItem.getTimeout());
        this.intMinimumAge = channelItem.getIndex();

        // Selected takes precedence over enabled: an item that is both becomes a pack, and one
        // that is neither becomes a playlist.
        if (channelItem.isSelected()) {
            this.byteType = RemoteTMSTypeContenu.TYPE_CONTENU_PACK;
            return;
        }else if(channelItem.isEnabled()) {
            this.byteType = RemoteTMSTypeContenu.TYPE_CONTENU_MODELE;
            return;
        }else{
            this.byteType = RemoteTMSTypeContenu.TYPE_CONTENU_PLAYLIST;
        }
    }

    /**
     * Transfer entries carry a progress value and the ingest rank instead of a duration, so both
     * duration fields stay null.
     */
    public RemoteTMSContenu(ScheduledJob transfertJob) {
        this.leaf = true;
        this.isDCP = false;
        this.isPlaylist = false;
        this.isTransfert = true;
        this.byteType = RemoteTMSTypeContenu.TYPE_CONTENU_TRANSFERT;
        this.strId = transfertJob.getHandle().toString();
        this.strTitle = transfertJob.getLabel();
        this.intAvancement = transfertJob.getPercent();
        this.intIngestStatus = transfertJob.getStatus().getRank();
    }

    /**
     * Macros get a duration number but no formatted text, so strDuration stays null.
     */
    public RemoteTMSContenu(MacroBinding macroItem) {
        this.leaf = true;
        this.isDCP = false;
        this.isPlaylist = false;
        this.isTransfert = false;
        this.byteType = RemoteTMSTypeContenu.TYPE_CONTENU_MACRO;
        this.strId = macroItem.getOwner().toString();
        this.strTitle = macroItem.getMacro().getKey();
        this.lngDuration = macroItem.getMacro().getPosition();
    }
	
	public RemoteTMSContenu(Assignment patternItem) {
            this.leaf = true;
            this.isDCP = false;
            this.isPlaylist = false;
            this.isTransfert = false;
            this.byteType = RemoteTMSTypeContenu.TYPE_CONTENU_TRIGGER;
            this.strId = patternItem.getKey().toString();
            this.strTitle = patternItem.getValue().getText();
    }

    public RemoteTMSContenu(ContentCode content) {
        this.leaf = true;
        this.isDCP = false;
        this.isPlaylist = false;
        this.isTransfert = false;
        this.strId = content.getCode();
        this.strTitle = content.getName();
        this.byteType = RemoteTMSTypeContenu.TYPE_CONTENU_TAG;
    }

    public final ArrayList<RemoteTMSContenu> getItems() {
        return items;
    }

    public final Byte getByteType() {
        return byteType;
    }
    public final void setByteType(Byte value) {
        byteType = value;
    }

    public final void setIdentifiant(String identifiant) {
        strId = identifiant;
    }

    /**
     * Only the text form is cleared; lngDuration keeps its value.
     */
    public final void clearDuration(String value) {
        strDuration = null;
    }

    public final Boolean getBlnIsEncrypt() {
        return blnIsEncrypt;
    }

    /**
     * Durée au format HH:mm:ss
     */
    private static String formatDuration(long duration) {
        // Seconds become milliseconds so that all TimeUnit conversions start from one unit, and
        // each field subtracts the larger units. For 5400 this gives 1 hour, 90 - 60 = 30 minutes
        // and 5400 - 5400 = 0 seconds, printed as 01:30:00. Hours are not wrapped, so 360000
        // seconds prints as 100:00:00.
        duration *= 1000;
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(duration),
           TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    // Durée en secondes à partir du nombre d'images et de la cadence
    private static Long computeDuration(long duration, double frameRate) {
        // The cast truncates, so 100 frames at 24 per second give 4 seconds. A zero rate divides
        // to infinity or NaN, which the cast turns into Long.MAX_VALUE or 0.
        return (long) (duration / frameRate);
    }

    public final void computeKdmStatus(ArrayList<ContentList2> tabContentList, ArrayList<ItemGroup> allGroups, boolean isGroupExist, String selectedGroup, boolean isMultiGroup) {

        // Filtrage sur le groupe KDM sélectionné
         EncodedText itemId = new EncodedText(this.strId);
        // Missing lists leave the status at NON_VALIDE and stop here; otherwise this preset value
        // is replaced further on. Once both lists exist, selectedGroup must be non-null, since
        // equals is called on it.
        if(tabContentList == null || allGroups == null || !isMultiGroup || selectedGroup.equals("-3"))
        {
            this.intKDMStatus = INT_STATUT_KDM_NON_VALIDE; // par défaut
            if(tabContentList == null || allGroups == null)
                return;
        }

        // Names of the content lists within the selected scope that hold a composition owned by
        // this item. A name is added once per matching composition, so it may repeat, and the
        // contains test below is not affected by repeats.
        ArrayList<String> selectedGroups = new ArrayList<String>();

        for (ContentList2 group : tabContentList){
            if (group.getName() != null){
                // ALL and ALL_SCREENS both scan every named list; any other value keeps only the
                // list whose name equals it.
                if(selectedGroup.equals(RemoteTMSSource.ID_SOURCE_ALL) || selectedGroup.equals(RemoteTMSSource.ID_SOURCE_ALL_SCREENS) || group.getName().equals(selectedGroup)){ // "ALL, SCREENS ou nom du groupe"
                    // Lister les assets de ce groupe pour savoir si l'item en cours fait parti
                    for (Composition2 item2 : group.getCompositions()) {
                        if (item2.getOwner().equals(itemId)) { // on verifie si cet asset appartient à un groupe (son id existe dans la liste)
                            selectedGroups.add(group.getName()); // le nom
                        }
                    }
                }
            }
        }

        // Pas de kdm du tout pour cette item
        if(selectedGroups.isEmpty())
        {
            // No list in scope holds the item, so there is no key group to check and the status
            // stays NON_VALIDE.
            this.intKDMStatus = INT_STATUT_KDM_NON_VALIDE; // par défaut
            return;
        }

        // Verifier pour chaque group si l'item en cours est pris en compte 
        // afin d'avoir le status commun KDM
        Boolean groupExpire = false;
        // groupPresent starts true and turns false only when a matching key group lacks a key for
        // the item or its best key has expired. If no group title matches, all flags keep their
        // start values and the result is VALIDE_PRESENTE.
        Boolean groupPresent = true;
        Boolean groupNotActive = false;
        Boolean groupArrivedToExpired= false;
        for (ItemGroup group : allGroups) {
            // Key groups are matched by title against the list names gathered above.
            if(selectedGroups.contains(group.getTitle())){ // on vérifie s'il fait partie du groupe de clé sélectionné
                ArrayList<ScheduleRequest> selectedKDM = new ArrayList<ScheduleRequest>();
                    Boolean itemIsPresentt = false;
                    for (ScheduleRequest request : group.getItems()) { // verifier si l'item en cours est pris en compte
                        // Every request whose data equals this item id is a candidate key;
                        // selectBestKdm then picks one of them.
                        if (request.getData() != null && request.getData().equals(itemId)){
                            itemIsPresentt = true;
                            selectedKDM.add(request);
                        }
                    }

                if(!itemIsPresentt){
                    // The loop stops right after this group, so the first group without a key
                    // gives ABSENTE, even if a later group holds an expired key.
                    groupPresent = false;
                }else{
                    // Sélection de la meilleure KDM
                    ScheduleRequest bestKdm = KdmCellRenderer.selectBestKdm(selectedKDM);

                    //convertion des ces dates au même format
                    Calendar beginDate = Calendar.getInstance();
                    beginDate.setTime(bestKdm.getStart());
                    Calendar endDate = Calendar.getInstance();
                    endDate.setTime(bestKdm.getEnd());
                    Calendar actuelDate = Calendar.getInstance(); // SystemDate
                    // If now is strictly inside the window, the key is valid, and if now is before
                    // the start, it is not yet active. Anything else counts as expired and also
                    // marks the key absent, which stops the loop.
                    if (actuelDate.after(beginDate) && actuelDate.before(endDate)) {
                        // Clé qui expire dans les 72 heures
                        Calendar arrivedToExpired = Calendar.getInstance();
                        // This moment is 72 hours ahead of now, and a key ending before it expires
                        // within three days. For example, an end 48 hours away sets the flag, but
                        // one 96 hours away does not.
                        arrivedToExpired.add(Calendar.HOUR, 72); // 24*3 = 72
                        if(arrivedToExpired.after(endDate)){
                            groupArrivedToExpired = true;
                        }
                    }
                    else if(actuelDate.before(beginDate)) // KDM pas activé pour cette date et donc non validé
                        {
                            groupNotActive = true;
                        }
                    else{
                        groupExpire = true;
                        groupPresent = false;
                    }
                }

                // La clé n'est pas présente
                if(!groupPresent)
                    break;
            }
        }

        // on applique l'état des clés(validité et expiration)
        if(groupPresent) { // presente
            // Not-yet-active outranks near expiry: one group with a key starting tomorrow and
            // another ending in 48 hours give VALIDE_NON_PRESENTE.
            if (groupNotActive) // mais pas active
                this.intKDMStatus = INT_STATUT_KDM_VALIDE_NON_PRESENTE;
            else if(groupArrivedToExpired)
                this.intKDMStatus = INT_STATUT_KDM_ARRIVE_A_EXPIRATION;
            else // Pas d'expiration
                this.intKDMStatus = INT_STATUT_KDM_VALIDE_PRESENTE;
        }
        else // clé pas presente
        {
            // groupExpire is set only on the path that also stops the loop, so PERIME means the
            // loop stopped at an expired key, while stopping at a missing key gives ABSENTE.
            if(groupExpire) // Expirée
                this.intKDMStatus = INT_STATUT_KDM_PERIME;
            else // pas du tut présente
                this.intKDMStatus = INT_STATUT_KDM_ABSENTE;
        }
    }

    /**
     * Marks the entry invalid when any content list in the chosen source scope holds a composition
     * equal to this id whose selected flag is off. With no such list or composition, the entry
     * stays valid. tabContentList and selectedSource must be non-null.
     */
    public final void computeValidity(ArrayList<ContentList2> tabContentList, String selectedSource, Boolean isMultiSource) {
        // This probe is used only for contains and equals against stored compositions, so matching
        // depends on how Composition2 compares instances.
        Composition2 filmItem = new Composition2(new EncodedText(this.strId), null);
        Boolean isValid = true; // par défaut

        for (ContentList2 group : tabContentList)
        {
            String groupName = group.getCodeSalle();
            // Read for every list but compared only in single-source mode, where it must be
            // non-null for lists without a room code.
            String sourcePath = group.getLibrairieId();
            Boolean isGroup = true;
            Boolean isInSelectedGroups = false;
            // A list with a room code counts as a screen group, and one without counts as a
            // library.
            if(groupName == null)
                isGroup = false;
            // ALL takes every list, ALL_SCREENS only screen groups and ALL_LIBRARIES only
            // libraries. Any other value is a specific source, matched by room code when
            // isMultiSource is true and otherwise by library id.
            if(selectedSource.equals(RemoteTMSSource.ID_SOURCE_ALL))
                isInSelectedGroups = true;
            else if(selectedSource.equals(RemoteTMSSource.ID_SOURCE_ALL_SCREENS)) // Groups of KDM
                isInSelectedGroups = isGroup;
            else if(selectedSource.equals(RemoteTMSSource.ID_SOURCE_ALL_LIBRARIES)) // Groups of BIB
                isInSelectedGroups = !isGroup;
            else if(isMultiSource)
            {
                // Groupe dont le nom correspond à la source sélectionnée
                if(isGroup && groupName.equals(selectedSource))
                    isInSelectedGroups = true;
            }
            else
            {
                // Stockage dont le chemin correspond à la source sélectionnée
                if(!isGroup && sourcePath.equals(selectedSource))
                    isInSelectedGroups = true;
            }

            if(isInSelectedGroups)
                if (group.getCompositions().contains(filmItem)) {
                    // Every equal composition is checked, so one unselected copy among several
                    // makes the entry invalid.
                    for (Composition2 item : group.getCompositions()) {
                        if (item.equals(filmItem) && !item.isSelected())
                            isValid = false;
                    }
                }
        }
        this.blnIsValid = isValid;
    }
}
