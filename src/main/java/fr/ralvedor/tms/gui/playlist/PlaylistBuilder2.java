package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.CgItem;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/**
 * Builder d'une playlist &agrave; partir du treetable.
 */
public final class PlaylistBuilder2
{
    static
    {
        new HashMap<>();
    }

    /**
     * Enregistrement d'une playlist construite &agrave; partir du treetable.
     *
     * @param panel
     *            panneau contenant ce treetable
     *
     * @param treeModel
     *            TreeModel du treetable
     *
     * @param title
     *            titre de la playlist &agrave; cr&eacute;er
     *
     * @param availableServers
     *            liste des serveurs d&eacute;clar&eacute;s
     *
     * @param selectedSite
     *            site s&eacute;lectionn&eacute; dans l'explorateur
     *
     * @param playlistKind
     *            type de liste de lecture
     *
     * @param selectedPrimaryServers
     *            liste des serveurs primaires s&eacute;lectionn&eacute;s
     *
     * @param selectedSecondaryServers
     *            liste des serveurs secondaires s&eacute;lectionn&eacute;s
     *
     * @param showReady
     *            flag ready de la playlist
     *
     * @param showApproved
     *            true si la playlist est approuv&eacute;e
     *
     * @param sortOrder
     *            ordre de tri
     *
     * @param idRec
     *            identifiant enregistreur associ&eacute; au conducteur
     *
     * @param nbTracks
     *            nombre de pistes audio du conducteur
     *
     * @param flagged
     *            flag transmis &agrave; la playlist construite
     *
     * @param language
     *            langue du conducteur
     *
     * @param tracksOrder
     *            distribution de pistes audio
     *
     * @param lockAddingMaterials
     *            true si l'ajout de medias au programme est verrouill&eacute;
     *            false sinon
     *
     * @param getPlaylistEnabledInTms
     *            true si la liste de lecture est active au niveau de TMS,
     *            false sinon
     *
     * @param associatedSchedules
     *            Liste des plannings actifs associ&eacute;s
     *
     * @param exported
     *            &eacute;tat hidden de la playlist
     *
     * @param qcRequested
     *            flag QC de la playlist
     *
     * @return la valeur locale, ou null en cas d'annulation ou d'erreur
     */
    protected static String createPlaylist(
            final PlaylistPanel panel, final DefaultTreeTableModel treeModel,
            final String title, final Vector<ChannelItem> availableServers,
            final ChannelItem selectedSite, final byte playlistKind,
            final Vector<ChannelItem> selectedPrimaryServers,
            final Vector<ChannelItem> selectedSecondaryServers,
            final boolean showReady, final boolean showApproved,
            final String sortOrder, final String idRec,
            final int nbTracks, final boolean flagged,
            final String language, final int tracksOrder,
            final boolean lockAddingMaterials,
            final boolean getPlaylistEnabledInTms,
            final Vector<ChannelItem> associatedSchedules,
            final boolean exported, final boolean qcRequested)
    {
        // Any exception from the dialog, the build or the store is shown to the user and ends in a
        // null return, the same value as a cancel.
        try
        {
            // Affichage du dialogue de sauvegarde
            PlaylistSaveDialog dlg = new PlaylistSaveDialog(
                    panel.getMainTms(), true,
                    availableServers, selectedSite, playlistKind,
                    selectedPrimaryServers, selectedSecondaryServers,
                    showReady, getPlaylistEnabledInTms, associatedSchedules);

            // Recuperation du nom choisi
            String presetName = null;
            // A server picked in the dialog means overwriting an existing entry under its name. No
            // server means a new entry under the typed name.
            ChannelItem presetSite =
                    dlg.getSelectedServer();

            if (presetSite != null)
            {
                // Confirmation du remplacement dans un dialogue
                String confirmationMessageKey = "MSG_REMPLACER_PLAYLIST";

                // Kinds 1 and 5 are packs and get the pack wording. The same pair also skips the
                // conductor flags below.
                if (playlistKind == 5 || playlistKind == 1)
                {
                    confirmationMessageKey = "MSG_REMPLACER_PACK";
                }

                int reponse = GuiUtils.showConfirmDialog(
                        panel,
                        Messages.getFormattedAssistantMessage(
                                confirmationMessageKey,
                                new Object[]{presetSite.getName()}),
                        Messages.getMessage("TITRE_APPLI_TMS"),
                        JOptionPane.YES_NO_OPTION);

                // OK_OPTION has the same value as YES_OPTION, so only Yes continues. No, or
                // closing the dialog, disposes it and returns null.
                if (reponse != JOptionPane.OK_OPTION)
                {
                    dlg.dispose();
                    return null;
                }
                else
                {
                    presetName = presetSite.getName();
                }
            }
            else
            {
                presetName = dlg.getEnteredName();
                // Only null cancels. Any other name, even an empty one, is saved.
                if (presetName == null)
                {
                    dlg.dispose();
                    return null;
                }

            }
            // Disposed before building, so a later failure leaves no dialog open.
            dlg.dispose();

            new HashMap<>();

            // Construction du ShowInfo
            ShowInfo2 showInfo =
                    buildPlaylistData(panel, treeModel, title,
                            presetSite, flagged);

            boolean hasPresentation = false;
            // True once any entry's label is a presentation code. Null labels are skipped and the
            // scan stops at the first match.
            for (ScheduleRow row : showInfo.getEntries())
            {
                if (row.getLabel() != null
                        && ContentCode.isPresentationCode(
                                row.getLabel()))
                {
                    hasPresentation = true;
                    break;
                }
            }

            // Parametrage des flags de conducteur, sauf pour un pack
            if (playlistKind != 1 && playlistKind != 5)
            {
                // These flags are written only for non-packs. For kinds 1 and 5 they keep whatever
                // the built ShowInfo2 holds.
                showInfo.setReady(showReady);
                showInfo.setHint(sortOrder);
                showInfo.setComment(idRec);
                showInfo.setApproved(showApproved);
                showInfo.setDeleted(qcRequested);
                showInfo.setCount(nbTracks);
                showInfo.setLanguage(language);
                showInfo.setIndex(tracksOrder);
                // Computed from the entries just built, so a referenced playlist's own rows are
                // not scanned.
                showInfo.setVisible(hasPresentation);
            }

            // Used only in the message passed to savePlaylist. Kinds 0 and 5, and any unknown
            // kind, read as "Playlist".
            String desc = "Playlist";

            if (playlistKind == 2)
            {
                desc = "Template playlist";
            }
            else if (playlistKind == 1)
            {
                desc = "Pack";
            }
            else if (playlistKind == 4)
            {
                desc = "Mutimedia playlist";
            }
            else if (playlistKind == 3)
            {
                desc = "Playlist from wizard";
            }

            if (presetSite == null)
            {
                // savePlaylist runs before storePlaylist, so it has already run even if storing
                // then throws.
                panel.savePlaylist(
                        "Create new " + desc + " : " + presetName + "("
                                + showInfo.getTitle() + ")");
            }
            else
            {
                panel.savePlaylist(
                        "Modify playlist " + desc + " : " + presetName + "("
                                + showInfo.getTitle() + ")");
            }
            // Set for every kind, packs included.
            showInfo.setEnabled(getPlaylistEnabledInTms);

            // Pour une nouvelle sauvegarde sous le nom du site
            // selectionne, on reprend l'owner de ce site s'il est connu
            String presetOwner = "";
            // The store key defaults to the playlist title.
            String valeurLocalUrl = showInfo.getTitle();

            // For a new entry named like the site selected in the explorer, the key becomes that
            // site's owner when the manager finds a value for it. Otherwise the title stays the
            // key. The method returns whichever key was used.
            if (presetSite == null && selectedSite != null && selectedSite.getName() != null)
            {
                if (selectedSite.getName().equals(presetName))
                {
                    // The pack is known locally when the local model has a title for its id.
                    String localTitle =
                            panel.getMainTms().getModel().getSplTitle(selectedSite.getOwner());
                    if (localTitle != null)
                    {
                        valeurLocalUrl = selectedSite.getOwner().toString();
                    }

                }

            }

            // Packs only. A hidden selected site saved under another name starts with no context.
            // Otherwise the current playlist's context is copied, and a selected site also passes
            // on its hidden state and date.
            if (playlistKind == 1 || playlistKind == 5)
            {
                // Sauvegarde d'un pack a partir d'un site hidden sous un
                // autre nom
                if (selectedSite != null
                        && selectedSite.isHidden()
                        && !selectedSite.getName().equals(presetName))
                {
                    // Reinitialisation du contexte d'un pack
                    showInfo.setContext((TicketData) null);
                }
                else
                {
                    // Copie du contexte courant
                    showInfo.setContext(panel.getCurrentPlaylist());

                    if (selectedSite != null)
                    {
                        showInfo.setExported(selectedSite.isHidden());

                        // Copie de la date
                        showInfo.setDate(selectedSite.getDate());
                    }
                }
            }

            // Flag de verrouillage
            showInfo.setLocked(lockAddingMaterials);

            // Positionnement de l'etat hidden de cette playlist dans ShowInfo
            showInfo.setHidden(exported);

            // Overwriting keeps the signature of the existing entry's folder. New entries get none
            // here.
            if (presetSite != null)
            {
                // Update la signature de la liste de lecture
                showInfo.setSignature(presetSite.getFolder());
            }

            // Sauvegarde de la playlist
            panel.getMainTms().getModel().savePlaylist(valeurLocalUrl,
                    presetName, showInfo, presetOwner, playlistKind, true);

            // Mise en place du titre
            panel.setHeaderTitle(presetName);

            // Renvoi de la valeur locale de ShowInfo enregistree
            return valeurLocalUrl;
        }
        catch (Exception e)
        {
            // The exception is reported here; callers only see null.
            HypervisorDao.showError(e, panel);
        }
        return null;
    }

    /**
     * Construction d'un objet ShowInfo &agrave; partir d'un treetable.
     * Le type de chaque rang&eacute;e du TreeTableModel est
     * converti en type d'entr&eacute;e de playlist.
     *
     * @param panel
     *            panneau contenant ce treetable
     *
     * @param treeModel
     *            treeModel a partir duquel les donnees sont
     *            recuperees
     *
     * @param title
     *            titre de la playlist
     *
     * @param presetSite
     *            site selectionne (peut etre null)
     *
     * @param flagged flag transmis a la playlist construite
     * @return ShowInfo contenant la playlist
     *
     */
    private static ShowInfo2 buildPlaylistData(
            final PlaylistPanel panel, final DefaultTreeTableModel treeModel,
            final String title, final ChannelItem presetSite,
            final boolean flagged)
    {
        // Construction des entries a partir du treeModel
        Vector<ScheduleRow> entries = new Vector<ScheduleRow>();

        // Duree totale de la playlist
        long totalDuration = 0;

        // Recuperation du rootNode
        DefaultMutableTreeTableNode rootNode =
                (DefaultMutableTreeTableNode) treeModel.getRoot();

        // Identifiant a generer ou a conserver si la playlist existe deja
        String id = null;

        // Overwriting reuses the existing owner as the identifier, so the stored entry keeps its
        // identity. A new entry gets a random UUID.
        if (presetSite != null)
        {
            // reutilisation de l'owner existant
            id = presetSite.getOwner().toString();
        }
        else
        {
            // Generation d'un identifiant
            id = UUID.randomUUID().toString();
        }

        // Duree cumulee jusqu'au premier paquet complet
        int packetDuration = 0;

        // Duree cumulee jusqu'au flag subSeqTry
        int subsequentPlaylistDuration = 0;

        // Duree cumulee jusqu'a la premiere capture
        int sumTotal = 0;

        // The three flags latch: once set they are never cleared. Each sum stops growing at its
        // first trigger, and the matching level is only set if that trigger was seen.
        boolean packetComplete = false;

        boolean subSeqTry = false;

        boolean captureFound = false;

        // Root children are read in display order, which the running sums depend on. Only root
        // children and their direct children are read; deeper nodes are ignored.
        for (int i = 0; i < rootNode.getChildCount(); i++)
        {
            // Node fils de la racine
            DefaultMutableTreeTableNode childNode =
                    (DefaultMutableTreeTableNode) rootNode.getChildAt(i);

            // Recuperation des donnees associees
            Vector nodeDesc = (Vector) childNode.getUserObject();

            // Recuperation du type (colonne 2)
            byte nodeType = ((Byte) nodeDesc.get(2)).
                    byteValue();

            byte nodeSubtype = ((Byte) nodeDesc.get(2)).
            byteValue();

            // Node type to entry type: -1 becomes 1, -4 becomes 0, -2 becomes 3, -5 becomes 4, -7
            // becomes 5, -8 becomes 6, -10 becomes 7, -11 becomes 8, -12 becomes 9, and any other
            // becomes 2. Type -3 is dropped together with its children.
            int numType = 2;

            // Conversion du type du node en type d'entree
            if (nodeType == -1)
            {
                numType = 1;
            }
            else if (nodeType == -4)
            {
                numType = 0;
            }
            else
            {
                if (nodeType == -3)
                {
                    // On peut sauter ce node
                    continue;
                }
                else
                {
                    if (nodeType == -2)
                    {
                        numType = 3;
                    }
                    else
                    {
                        if (nodeType == -5)
                        {
                            numType = 4;
                        }
                        else if (nodeType == -7)
                        {
                            numType = 5;
                        }
                        else if (nodeType == -8)
                        {
                            numType = 6;
                        }
                        else if (nodeType == -10)
                        {
                            numType = 7;
                        }
                        else if (nodeType == -11)
                        {
                            numType = 8;
                        }
                        else if (nodeType == -12)
                        {
                            numType = 9;
                        }
                        else
                        {
                            numType = 2;
                        }
                    }
                }
            }

            // Recuperation du timing
            long tempsAcquis = ((Long) nodeDesc
                    .get(0)).longValue();

            // Conversion de la duree en duree reelle
            int multiplier = ((Double) nodeDesc
                    .get(5)).intValue();

            // The Double multiplier is truncated to int first, so 29.97 becomes 29. Example: 1500
            // / 25 = 60, with integer division dropping any remainder. Zero leaves the timing
            // unscaled.
            if (multiplier != 0)
            {
                tempsAcquis = tempsAcquis / multiplier;
            }

            // Recuperation du label
            String packet = (String) nodeDesc
                    .get(1);
            if (nodeType == -7)
            {
                // Recherche du nom complet dans la liste des CgItem
                ArrayList listPages = panel.getMainTms().getCgItems();

                if (listPages != null && !listPages.isEmpty())
                {
                    // Identifiant recherche
                    String pageName =
                            (String) nodeDesc.get(3);

                    for (Object element : listPages)
                    {
                        CgItem cgItem =
                                (CgItem) element;

                        // Comparaison de l'Identifiant
                        String compareCgItemId = pageName;

                        String refItem = cgItem.getId() + "";

                        if (compareCgItemId.equals(refItem))
                        {
                            // Recuperation du nom complet
                            String fullName = cgItem.getFullName();

                            if (fullName != null && !fullName.isEmpty())
                            {
                                packet = fullName;
                            }

                            break;
                        }
                    }
                }

            }

            // Recuperation des donnees associees au node (colonne 3)
            Object nodeData = nodeDesc.get(3);
            EncodedText slideShow = null;
            BinaryValue itemSerialNumber = null;

            // Column 3 must match the entry type: EncodedText for 2, BinaryValue for 4 and 7.
            // Other types keep both null. A mismatch throws ClassCastException, which
            // createPlaylist reports.
            if (numType == 2)
            {
                slideShow = (EncodedText) nodeData;
            }
            else if (numType == 4 || numType == 7)
            {
                itemSerialNumber = (BinaryValue) nodeData;
            }

            // Recuperation de l'heure
            long timeSpecified = ((Long) nodeDesc
                    .get(4)).longValue();

            // Recuperation du flag de la colonne 6
            boolean notExpanded =
                    ((Boolean) nodeDesc.get(6)).
            booleanValue();

            // Recuperation du volume
            String volume =
                    (String) nodeDesc.get(8);

            // Construction du row ----------------------------------------
            ScheduleRow rowData =
                    new ScheduleRow(
                            new SerialValue(
                                    nodeData),
                            packet,
                            (byte) numType,
                            slideShow,
                            itemSerialNumber,
                            tempsAcquis,
                            multiplier,
                            false,
                            timeSpecified, notExpanded);

            // Positionnement du volume
            rowData.setSubtitle(volume);

            // Type 5 also carries column 3 as its label, which must then be a String.
            if (numType == 5)
            {
                rowData.setLabel((String) nodeDesc.get(3));
            }

            // Memorisation de l'entree dans un vector
            entries.add(rowData);

            // Mise a jour des durees cumulees
            if (numType == 2
                    || numType == 0
                    || numType == 8)
            {
                // Only types 2, 0 and 8 feed the running sums. Each flag is raised before its sum
                // is tested, so the triggering row is itself excluded. Example: durations 100 and
                // 200 followed by a type-8 row of 50 leave sumTotal at 300.
                if (numType == 8)
                {
                    captureFound = true;
                }

                // && binds tighter than ||. The packet closes either on a -1 subkind with a
                // duration of at least 3509, or on the second test alone.
                if (rowData.getSubKind() == -1
                        && rowData.getDuration() >= 3509L
                        || nodeSubtype == 1)
                {
                    packetComplete = true;
                }

                if (!packetComplete)
                {
                    packetDuration += rowData.getDuration();
                }

                if (!captureFound)
                {
                    sumTotal += rowData.getDuration();
                }

                if (nodeSubtype == 7)
                {
                    subSeqTry = true;
                }

                if (!subSeqTry)
                {
                    subsequentPlaylistDuration += rowData.getDuration();
                }
            }

            // Only types 2 and 0 add their own scaled timing to the total. Type 8 counts toward
            // the levels but not toward the total.
            if (numType == 2 || numType == 0)
            {
                totalDuration += tempsAcquis;
            }

            // Prise en compte des entrees de la playlist referencee
            if (numType == 4)
            {
                // A referenced playlist is looked up by name and adds nothing if it is missing.
                // Its type 2, 0 and 8 rows feed the same latched sums as if they were inline, and
                // its own total is added.
                ShowInfo2 templateInfo = panel.getMainTms().getModel()
                        .findPlaylist(rowData.getTitle());

                if (templateInfo != null)
                {
                    totalDuration += templateInfo.getDuration();

                    for (ScheduleRow templateRow : templateInfo.getEntries())
                    {
                        if (templateRow.getKind() != 2
                                && templateRow.getKind() != 0
                                && templateRow.getKind() != 8)
                        {
                            continue;
                        }

                        if (templateRow.getKind() == 8)
                        {
                            captureFound = true;
                        }

                        if (templateRow.getSubKind() == -1
                                && templateRow.getDuration() >= 3509L
                                || templateRow.getSubKind() == 1)
                        {
                            packetComplete = true;
                        }

                        if (!packetComplete)
                        {
                            packetDuration += templateRow.getDuration();
                        }

                        if (!captureFound)
                        {
                            sumTotal += templateRow.getDuration();
                        }

                        if (templateRow.getSubKind() == 7)
                        {
                            subSeqTry = true;
                        }

                        if (!subSeqTry)
                        {
                            subsequentPlaylistDuration += templateRow.getDuration();
                        }
                    }
                }
            }

            // Insertion des rows des feuilles
            if (numType != 4
                    && numType != 5
                    && numType != 7
                    && numType != 8)
            {
                // Children are read only under parents of types other than 4, 5, 7 and 8. Child
                // types other than -1, -2, -10 and -7 are dropped.
                for (int j = 0; j < childNode.getChildCount(); j++)
                {
                    // Sous-node
                    DefaultMutableTreeTableNode subNode =
                            (DefaultMutableTreeTableNode) childNode.getChildAt(
                            j);

                    // Recuperation des donnees associees
                    Vector subNodeDesc =
                            (Vector) subNode.getUserObject();

                    // Recuperation du type
                    byte subtype = 0;

                    subtype = ((Byte) subNodeDesc
                            .get(2))
                            .byteValue();

                    // Child types -1 and -2 become 1 and 3. Their timing and multiplier are stored
                    // unscaled, and they add nothing to the total or the levels.
                    if (subtype == -1 ||
                            subtype == -2)
                    {
                        int numMaterialType = 1;

                        if (subtype == -2)
                        {
                            numMaterialType = 3;
                        }

                        // Recuperation du timing
                        long tempsAcquisMaterial =
                                ((Long) subNodeDesc
                                .get(0)).longValue();

                        int multiplierMaterial =
                                ((Double) subNodeDesc
                                .get(5)).intValue();

                        // Recuperation du label
                        String headerMaterial =
                                (String) subNodeDesc
                                        .get(1);

                        Object materialData = subNodeDesc.get(3);

                        // Recuperation de l'heure
                        long timeMaterial =
                                ((Long) subNodeDesc
                                        .get(4))
                                        .longValue();

                        boolean notExpandedMaterial =
                                ((Boolean) subNodeDesc
                                        .get(6))
                                        .booleanValue();

                        // Recuperation du volume
                        String volume2 =
                                (String) subNodeDesc
                                        .get(8);

                        ScheduleRow row =
                                new ScheduleRow(
                                        new SerialValue(
                                                materialData),
                                        headerMaterial,
                                        (byte) numMaterialType, null,
                                        null, tempsAcquisMaterial,
                                        multiplierMaterial,
                                        true, timeMaterial,
                                        notExpandedMaterial);

                        // Positionnement du volume
                        row.setSubtitle(volume2);

                        // Memorisation de l'entree dans un vector
                        entries.add(row);
                    }
                    else if (subtype == -10)
                    {
                        // Template de playlist
                        int numMaterialType = 7;

                        // A -10 child takes the referenced playlist's total as its timing, or 0
                        // when the name is not found.
                        long tempsAcquisMaterial = 0;

                        int multiplierMaterial =
                                ((Double) subNodeDesc
                                .get(5))
                                .intValue();

                        // Recuperation du nom de la playlist referencee
                        String materialName =
                                (String) subNodeDesc
                                        .get(1);

                        ShowInfo2 templateInfo = panel.getMainTms()
                                .getModel().findPlaylist(materialName);

                        if (templateInfo != null)
                        {
                            tempsAcquisMaterial = templateInfo.getDuration();

                            for (ScheduleRow templateRow : templateInfo.getEntries())
                            {
                                if (templateRow.getKind() != 2
                                        && templateRow.getKind() != 0
                                        && templateRow.getKind() != 8)
                                {
                                    continue;
                                }

                                if (templateRow.getKind() == 8)
                                {
                                    captureFound = true;
                                }

                                if (templateRow.getSubKind() == -1
                                        && templateRow.getDuration() >= 3509L
                                        || templateRow.getSubKind() == 1)
                                {
                                    packetComplete = true;
                                }

                                if (!packetComplete)
                                {
                                    packetDuration += templateRow.getDuration();
                                }

                                if (!captureFound)
                                {
                                    sumTotal += templateRow.getDuration();
                                }

                                if (templateRow.getSubKind() == 7)
                                {
                                    subSeqTry = true;
                                }

                                if (!subSeqTry)
                                {
                                    subsequentPlaylistDuration += templateRow.getDuration();
                                }
                            }
                        }

                        Object materialData = subNodeDesc.get(3);
                        BinaryValue templateValue = (BinaryValue) materialData;

                        // Recuperation de l'heure
                        long timeMaterial =
                                ((Long) subNodeDesc
                                        .get(4))
                                        .longValue();

                        boolean notExpandedMaterial =
                                ((Boolean) subNodeDesc
                                        .get(6))
                                        .booleanValue();

                        // Recuperation du volume
                        String volume2 =
                                (String) subNodeDesc
                                        .get(8);

                        // Unlike other children, the start time from column 4 goes to setLimit and
                        // the column 6 flag to setExpanded, not to the constructor.
                        ScheduleRow row =
                                new ScheduleRow(
                                        new SerialValue(
                                                materialData),
                                        materialName,
                                        (byte) numMaterialType, null,
                                        templateValue, tempsAcquisMaterial,
                                        multiplierMaterial, true, 0,
                                        false);

                        // Positionnement du timing parent
                        row.setLimit(timeMaterial);

                        row.setExpanded(notExpandedMaterial);

                        // Positionnement du volume
                        if (volume2 != null)
                        {
                            // Column 8 holds a numeric bound here. Example: an effective duration
                            // of 900 and a bound of 300 add 600, then a referenced total of 1200
                            // adds 1200 below. A non-numeric value shows an error, but the row is
                            // still kept and its timing still counted.
                            try
                            {
                                long numVol = Long.parseLong(volume2);
                                row.setBound(numVol);
                                totalDuration += row.getDuration() - numVol;
                            }
                            catch (Exception ex)
                            {
                                HypervisorDao.showError(ex, panel);
                            }
                        }

                        // Memorisation de l'entree dans un vector
                        entries.add(row);
                        totalDuration += tempsAcquisMaterial;
                    }
                    else if (subtype == -7)
                    {
                        // Recuperation du timing
                        long tempsAcquisMaterial =
                                ((Long) subNodeDesc
                                .get(0)).longValue();

                        int multiplierMaterial =
                                ((Double) subNodeDesc
                                .get(5)).intValue();

                        // Recuperation du label
                        String headerMaterial =
                                (String) subNodeDesc
                                        .get(1);

                        Object materialData = subNodeDesc.get(3);

                        // Recuperation de l'heure
                        long timeMaterial =
                                ((Long) subNodeDesc
                                        .get(4))
                                        .longValue();

                        boolean notExpandedMaterial =
                                ((Boolean) subNodeDesc
                                        .get(6))
                                        .booleanValue();

                        // Recuperation du volume
                        String volume2 =
                                (String) subNodeDesc
                                        .get(8);

                        ScheduleRow row =
                                new ScheduleRow(
                                        new SerialValue(
                                                materialData),
                                        headerMaterial, (byte) 5,
                                        null, null, tempsAcquisMaterial,
                                        multiplierMaterial,
                                        true, 0, false);

                        // Positionnement du timing parent
                        row.setLimit(timeMaterial);

                        row.setExpanded(notExpandedMaterial);

                        // Column 3 must be a String for a -7 child. These rows add nothing to the
                        // total or the levels.
                        row.setLabel((String) materialData);

                        // Positionnement du volume
                        if (volume2 != null)
                        {
                            try
                            {
                                // A non-numeric volume is reported and the row is kept without a
                                // bound.
                                row.setBound(Long.parseLong(volume2));
                            }
                            catch (Exception ex)
                            {
                                HypervisorDao.showError(ex, panel);
                            }
                        }

                        // Memorisation de l'entree dans un vector
                        entries.add(row);
                    }
                }
            }
        }

        // Construction de showInfo
        ShowInfo2 showInfo =
                new ShowInfo2(entries, id, title, totalDuration);

        showInfo.setFlagged(flagged);

        // Levels are set only when their trigger was met; otherwise ShowInfo2 is left as
        // constructed.
        if (packetComplete)
        {
            showInfo.setPrimaryLevel(packetDuration);
        }

        if (subSeqTry)
        {
            showInfo.setSecondaryLevel(subsequentPlaylistDuration);
        }

        if (captureFound)
        {
            showInfo.setTertiaryLevel(sumTotal);
        }

        return showInfo;
    }

}
