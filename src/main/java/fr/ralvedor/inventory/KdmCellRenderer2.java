package fr.ralvedor.inventory;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.IconLabel;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/** Célule spécifique pour la description d'un contenu. */
final class KdmCellRenderer2 implements TableCellRenderer {

  /** Mode édition. */
  private boolean editMode;
  /** Liste de contenu. */
  private ArrayList contentLists;
  /** Liste de groupes. */
  private ArrayList groups;
  /** Bordure par défaut. */
  private Border emptyBorder;
  /** Bordure avec offset. */
  private Border offsetBorder;
  /** Mise en évidence. */
  private boolean highlight;
  /** Le renderer parent. */
  private KdmCellRenderer owner;

  /**
   * @param table
   * @param value
   * @param isSelected
   * @param hasFocus
   * @param row
   * @param columnIndex
   * @return
   * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
   *      java.lang.Object, boolean, boolean, int, int)
   */
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int columnIndex) {

    // Récupération de ligne en mode Trie
    int model = table.convertRowIndexToModel(row);

    // ROW Status
    byte rowStatus = (Byte) table.getModel().getValueAt(model, 1);

    // Planning (hint) et avertissement
    String planning = null;
    String warning = null;

    // Contenu Valide ?
    boolean validContent = true;

    // Contenu complet ?
    boolean complete = true;

    // Resource/Marquage ?
    boolean isMarked = true;

    // Composant initial JLabel
    JLabel c = null;

    // COLONNE PLAY (Duration)
    if (owner.durationColumn.equals(table.getColumnName(columnIndex))) {

      // A null value, or status -3 or -9, gives an empty label with nothing in the play column.
      if (value != null && rowStatus != -3 && rowStatus != -9) {

        // For these statuses the raw value is shown as is; all other statuses have it divided by
        // the session length in hours.
        if (rowStatus != -1 && rowStatus != -2 && rowStatus != -5
            && rowStatus != KdmCellRenderer.warningStatus
            && rowStatus != -7 && rowStatus != -10 && rowStatus != -11
            && rowStatus != -12) {

          // Col index 4, durée de session en heures (0.0 : affiche 24 h)
          double dureeReelleEnHeure =
              (Double) table.getModel().getValueAt(model, 4);
          // A length of 0.0 hours stands for a 24-hour session and also keeps the divisor above
          // zero.
          if (dureeReelleEnHeure == 0.0) {
            dureeReelleEnHeure = 24.0;
          }
          // Session en jours
          value = (long) (((Long) value) / dureeReelleEnHeure);
        }

        // Cas où la colonne play reste vide
        if (rowStatus != -1 && rowStatus != -2 && rowStatus != -4
            && rowStatus != -7 && rowStatus != -11 && rowStatus != -12) {
          // Statuses -5, -6 and -10 still show a formatted value here; only the listed statuses
          // stay blank.
          c = new JLabel(HypervisorDao.formatHms((Long) value));
        } else {
          c = new JLabel();
        }
      } else {
        // Ligne Blanche
        c = new JLabel();
      }

    } // FIN CONDITION COLONNE PLAY
    else if (ContentTableFactory.columnContent.equals(table
        .getColumnName(columnIndex)) && rowStatus != -3) {

      // Contenu
      c = new JLabel((String) value);

      // Icone 3D blackCard
      if (rowStatus == -4
          && "Black 3D".equals((String) table.getModel().getValueAt(model,
              0))) {
        // This icon is only shown on the black card row named "Black 3D".
        c.setIcon(owner.icon3D);
        c.setIconTextGap(0);
      }

      // Icones de planning pour les autres status
      if (rowStatus != -4 && rowStatus != -1 && rowStatus != -2
          && rowStatus != -5 && rowStatus != KdmCellRenderer.warningStatus
          && rowStatus != -7 && rowStatus != -9 && rowStatus != -10
          && rowStatus != -11 && rowStatus != -12) {

        // Durée de session
        double duration =
            (Double) table.getModel().getValueAt(model, 4);
        // Treating 0.0 as 24 hours also keeps such rows under the 48-hour threshold, so they get
        // the non-HFR icons.
        if (duration == 0.0) {
          duration = 24.0;
        }
        EncodedText contenu =
            (EncodedText) table.getModel().getValueAt(model, 3);

        // Columns 7, 8 and 14 must hold Booleans on these rows; a null cannot be unboxed.
        boolean withPlanning =
            (Boolean) table.getModel().getValueAt(model, 7);

        boolean noCheck =
            (Boolean) table.getModel().getValueAt(model, 8);

        boolean is3D =
            (Boolean) table.getModel().getValueAt(model, 14);

        // Tout le contenu est-il present ?
        if (!noCheck) {
          ArrayList requiredIds =
              (ArrayList) table.getModel().getValueAt(model,
                  9);

          // The completeness check is skipped when column 8 is set, so complete stays true.
          complete = hasAllRequired(requiredIds, contentLists);
        }

        // Generation du planning pour le hint
        if (withPlanning) {
          // The planning icon takes precedence over the plain 3D and HFR icons. The duration is
          // truncated to whole hours, so 47.9 becomes 47 and is still under 48.
          IconLabel status = computeStatus(contenu, contentLists, groups,
              editMode, is3D, (int) duration);
          planning = status.getLabel();
          c.setIcon(status.getIcon());
          c.setIconTextGap(0);
        }
        if (!withPlanning && is3D) {
          // A session of 48 hours or more selects the HFR variant.
          if (duration < 48.0) {
            c.setIcon(owner.icon3D);
          } else {
            c.setIcon(owner.icon3DHfr);
          }
          c.setIconTextGap(0);
        }
        if (!withPlanning && !is3D && duration >= 48.0) {
          c.setIcon(owner.iconHfr);
          c.setIconTextGap(0);
        }

        // Le contenu est-il autorisé ?
        validContent = isAllowed(contenu, contentLists);
      } // FIN CONDITION AFFICHAGE ICONES
      else if (editMode && (rowStatus == -5 || rowStatus == -10)
          && (warning = (String) table.getModel()
              .getValueAt(model, 18)) != null) {
        // An empty warning means no content is absent and no KDM is in error.
        if (warning.equals("")) {
          // Aucun contenu absent et aucune kdm en erreur
          c.setIcon(owner.goodIcon);
        } else {
          // A warning that names neither absent content nor an absent KDM gets the missing-KDMs
          // icon; either message gives the error icon.
          if (!warning.contains(
              Messages.getMessage("TOOLTIP_CONTENU_ABSENT"))
              && !warning.contains(
                  Messages.getMessage("TOOLTIP_KDM_ABSENTE"))) {
            c.setIcon(owner.missingKdmsIcon);
          } else {
            // KDM ou contenu manquant
            c.setIcon(owner.errorIcon);
          }
          // Marque en erreur
          isMarked = false;
        }
        // Gap
        c.setIconTextGap(0);
      }

      // Colonne Identifiant
    } else if ("Identifiant".equals(table.getColumnName(columnIndex))) {
      // Pas d'Identifiant
      c = new JLabel();
      // Colonne Selection
    } else if (ContentTableFactory.columnSelection
        .equals(table.getColumnName(columnIndex))) {
      // Cas normal
      if (rowStatus != -3) {
        // Composant checkbox
        JCheckBox checkBox = new JCheckBox();
        // Valeur du checkBox
        checkBox.setSelected(((Boolean) value).booleanValue());
        JPanel pan = new JPanel();
        pan.add(checkBox);
        GridBagLayout layout = new GridBagLayout();
        pan.setLayout(layout);
        // !!! IMPORTANT Centre le checkBox dans le panel
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        // Contrainte
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 100;
        gbc.weighty = 100;
        // Adding the same check box again with constraints places it at cell 0,0, and the weights
        // let it fill the panel, which centres it.
        pan.add(checkBox, gbc);
        // Style de la cellule
        if (rowStatus == -9) {
          boolean is3D =
              (Boolean) table.getModel().getValueAt(model, 14);

          KdmCellRenderer.styleCell(pan, isSelected, rowStatus,
              highlight, is3D);
        } else {
          KdmCellRenderer.styleCell(pan, isSelected, rowStatus,
              highlight, false);
        }
        // Retour du panel
        return pan;
      } else {
        // Panel vide
        JPanel pan = new JPanel();
        FlowLayout layout = new FlowLayout(FlowLayout.CENTER, 0, 0);
        pan.setLayout(layout);
        KdmCellRenderer.styleCell(pan, isSelected, rowStatus,
            highlight, false);
        // Retour du panel
        return pan;
      }

      // Colonne autre que CONTENU, DUREE et SELECTION
    } else {
      // Cas normal
      c = new JLabel((String) value);
    }

    // !!!!!!!!!!!!!! Colorisation des rows

    if (rowStatus == -9) {

      // On -9 rows, column 19 must hold a Date and column 20 a Boolean.
      Date dateExpiration =
          (Date) table.getModel().getValueAt(model, 19);
      boolean certificatPresent =
          (Boolean) table.getModel().getValueAt(model, 20);
      // Cellule Style
      KdmCellRenderer.styleCell(c, isSelected, rowStatus, highlight,
          false);
      if (certificatPresent) {
        // Police en rouge
        c.setForeground(Color.RED);
      }

      // Icones selon la date d'expiration
      Calendar calNow = Calendar.getInstance();
      // Past the expiry date gives the expired icon; within the next 72 hours gives the expiring
      // icon; otherwise the valid-not-present icon is shown.
      if (calNow.getTime().after(dateExpiration)) {
        // Date expiré
        c.setIcon(owner.expiredIcon);
        c.setIconTextGap(0);

      } else {
        // Calendrier à +72 h
        calNow = Calendar.getInstance();
        calNow.add(Calendar.HOUR, 72);

        // Expiration dans les 72 heures
        if (calNow.getTime().after(dateExpiration)) {
          c.setIcon(owner.expiringIcon);
          c.setIconTextGap(0);
        } else {
          c.setIcon(owner.validNotPresentIcon);
          c.setIconTextGap(0);
        }
      }

    } else {

      // Cellule en surbrillance
      KdmCellRenderer.styleCell(c, isSelected, rowStatus,
          highlight, false);
    }

    // Mode compact : contenus indisponibles en gris
    if (owner.compact) {

      // Contenu indisponible ?
      boolean serveurUnique = false;

      // Passage de jTable en modél
      AbstractTableModel modele = (AbstractTableModel) table.getModel();

      // The row is greyed when its name is among the owner's labels, or when its identifier is
      // among the owner's server list.
      if (ContentTableFactory.isSelectable(modele,
          table.convertRowIndexToModel(row),
          owner.tms.isCentralModel())) {
        String nom =
            (String) modele.getValueAt(
                table.convertRowIndexToModel(row), 0);
        serveurUnique = owner.labels.contains(nom);

      } else if (ContentTableFactory
          .hasNonNegativeStatus(
              modele,
              table.convertRowIndexToModel(row))) {
        EncodedText id =
            (EncodedText) table.getModel().getValueAt(
                table.convertRowIndexToModel(row), 3);
        serveurUnique = owner.serverList.contains(id);
      }
      // On force l'affichage en GRIS
      if (serveurUnique) {
        c.setForeground(Color.GRAY);
      }

    } // FIN MODE COMPACT

    // Ligne non valide
    if (!validContent || !complete || !isMarked) {
      // This runs after the greying and certificate colouring, so red always wins.
      c.setForeground(Color.RED);
    }

    // Opaque
    c.setOpaque(true);

    // Style
    if (c.getIcon() == null) {
      // Cells with an icon have no left padding, so the icon sits against the cell edge.
      c.setBorder(emptyBorder);
    } else {
      c.setBorder(offsetBorder);
    }
    c.setFont(new Font("Dialog", Font.PLAIN, 18));

    // ToolTip
    if (!"".equals(c.getText())) {
      // An empty label gets no tooltip. Planning, incomplete and invalid lines are each added only
      // when they apply.
      String content = "";
      if (planning != null) {
        content = "<br>" + planning;
      }
      String obtenu = "";
      if (!complete) {
        obtenu =
            "<br>" + Messages
            .getUserManagementMessage(
                "TOOLTIP_CONTENU_INCOMPLET");
      }
      String valide = "";
      if (!validContent) {
        valide =
            "<br>" + Messages
            .getUserManagementMessage(
                "TOOLTIP_CONTENU_INVALIDE");
      }
      c.setToolTipText("<html><body><font size=+1>" + c.getText() + content
          + obtenu + valide + "</font></body></html>");
    }
    // Tooltip du warning
    if (editMode) {
      // This replaces the tooltip built above, and only on -5 rows; -10 rows keep the earlier
      // tooltip.
      if (rowStatus == -5
          && (warning != null && !"".equals(warning))) {
        c.setToolTipText("<html><body><font size=+1>" + c.getText() + "<br>"
            + warning + "</font></body></html>");
      }
    }
    return c;
  }

  /**
   * Constructeur.
   *
   * @param owner
   * @param contentLists
   * @param groups
   * @param editMode
   * @param honorSelection
   *          si d'éventuelles sélections doivent être surlignées
   */
  KdmCellRenderer2(final KdmCellRenderer owner,
      final ArrayList contentLists, final ArrayList groups,
      final boolean editMode, final boolean honorSelection) {

    // Valorisation
    this.owner = owner;
    // Either list may be null, which lifts the allowed and required checks and makes computeStatus
    // fall back to the invalid icons.
    this.contentLists = contentLists;
    this.groups = groups;
    this.editMode = editMode;
    highlight = honorSelection;

    // Bordure par défault
    emptyBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);
    // Same as emptyBorder but with a left inset of zero, for cells that carry an icon.
    offsetBorder = BorderFactory.createEmptyBorder(3, 0, 3, 3);
  }

  /**
   * Teste si un contenu est autorisé.
   *
   * @param contenu
   * @param contentLists
   * @return false si une composition non sélectionnée référence le contenu.
   */
  private static boolean isAllowed(final EncodedText contenu,
      final ArrayList contentLists) {
    // A null list means nothing is forbidden; an empty list also returns true.
    if (contentLists == null) {
      // Aucune contrainte sur le contenu
      return true;
    }

    // Allowed contenu
    ContentList2 contentList;

    // Composition
    Composition2 composition;

    // Boucle de vérification
    final Iterator iterator = contentLists.iterator();
    while (iterator.hasNext()) {
      contentList = (ContentList2) iterator.next();
      // Null entries are skipped.
      if ((contentList) == null) {
        continue;
      }

      // Boucle identifiant
      final Iterator iterator2 = contentList.getCompositions().iterator();
      while (iterator2.hasNext()) {
        composition = (Composition2) iterator2.next();

        // A single unselected composition owned by this content is enough to refuse it.
        if (composition.getOwner().equals(contenu) && !composition.isSelected()) {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Vérifie que tous les identifiants requis sont présents.
   *
   * @param rids
   *          les Requirement id
   * @param contentLists
   *          la liste de contenus
   * @return Si l'ensemble des prérequis sont validées
   */
  private static boolean hasAllRequired(final ArrayList rids,
      final ArrayList contentLists) {

    // A null content list means every requirement counts as met.
    if (contentLists == null) {
      // Aucune contrainte sur le contenu
      return true;
    }

    // Liste des identifiants de contenu
    final ArrayList<String> contenus = new ArrayList<>();

    // Parcours l'ensemble des contenus
    Iterator<ContentList2> iterator = contentLists.iterator();
    while (iterator.hasNext()) {

      // Parcours liste d'identifiant de contenu
      final Iterator<Composition2> iterator2 =
          iterator
          .next()
          .getCompositions()
          .iterator();

      // Identifiants de contenu
      while (iterator2.hasNext()) {
        // Requirements are matched on the owner's text, not on the EncodedText itself.
        contenus.add(iterator2
            .next().getOwner().getText());
      }
    }

    // Nom du contenu
    String nom;

    // Validation
    final Iterator iterator3 = rids.iterator();
    // An empty requirement list returns true; the first missing identifier returns false.
    while (iterator3.hasNext()) {

      // Nom de contenu
      nom = (String) iterator3.next();
      // Il faut tout les index de l'exigence
      if (!contenus.contains(nom)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Calcule l'icone et le texte du statut KDM d'un contenu.
   *
   * @param caption
   *          encoded text
   * @param contentLists
   *          content vector
   * @param cinemaSet
   *          cinema set
   * @param editMode
   *          is this in edit/management mode?
   * @param is3D
   *          is this a 3D feature?
   * @param processDuree
   *          session duration in hours
   * @return icone et description du statut
   */
  private IconLabel computeStatus(final EncodedText caption,
      final ArrayList contentLists, final ArrayList cinemaSet,
      final boolean editMode, final boolean is3D,
      final int processDuree) {

    // Both lists are needed, and edit mode is excluded; otherwise the code falls through to the
    // invalid icons with no text.
    if (contentLists != null && cinemaSet != null && !editMode) {

      // Groupes déclarant l'identifiant
      ArrayList cinemas = new ArrayList();

      // Exigences d'une liste de contenu
      ContentList2 contentList;

      Iterator<ContentList2> iterator = contentLists.iterator();
      while (iterator.hasNext()) {

        contentList = iterator.next();

        // Pas de groupe
        if (contentList.getName() == null) {
          continue;
        }

        // Identifiant à valider
        final Iterator<Composition2> iterator2 =
            contentList.getCompositions().iterator();
        while (iterator2.hasNext()) {
          if (iterator2.next().getOwner()
              .equals(caption)) {
            // A group title is added once per matching composition, so it can appear more than
            // once; only membership is tested below.
            cinemas.add(contentList.getName());
          }
        }
      }

      // Aucune déclaration de l'identifiant
      if (cinemas.isEmpty()) {
        if (is3D) {
          if (processDuree < 48) {
            return new IconLabel(owner.invalid3DIcon, null);
          }
          return new IconLabel(owner.invalid3DHfrIcon, null);
        }
        if (processDuree < 48) {
          return new IconLabel(owner.invalidIcon, null);
        }
        return new IconLabel(owner.invalidHfrIcon,
            null);
      }

      boolean valide = true;

      // KDM arrivant à échéance sous 72 h
      boolean perime = false;

      // KDM valide seulement plus tard
      boolean validCertificat = false;

      // Description du statut
      String description = null;

      // Groupe de cinémas
      ItemGroup cinemas2;

      Iterator<ItemGroup> iterator3 =
          cinemaSet.iterator();
      while (iterator3.hasNext()) {

        cinemas2 = iterator3.next();

        // Only groups that declare this content are checked, and each one must hold a KDM for it.
        if (!cinemas.contains(cinemas2.getTitle())) {
          continue;
        }

        // La KDM existe ?
        boolean present = false;

        // KDM du contenu
        ArrayList<ScheduleRequest> sources =
            new ArrayList<>();

        ScheduleRequest request;
        Iterator<ScheduleRequest> iterator4 =
            cinemas2.getItems().iterator();
        while (iterator4.hasNext()) {
          request = iterator4.next();
          if (request.getCode() != null && request.getCode().equals(caption)) {
            present = true;
            sources.add(request);
          }
        }

        if (!present) {
          valide = false;
          description = Messages
              .getUserManagementMessage("TOOLTIP_KDM_ABSENTE");
        } else {
          // When a group has several KDMs for the content, only the one chosen here is judged.
          ScheduleRequest best = KdmCellRenderer.selectBestKdm(sources);
          // Date début
          Calendar debut = Calendar.getInstance();
          debut.setTime(best.getStart());
          // Date de fin
          Calendar fin = Calendar.getInstance();
          fin.setTime(best.getEnd());
          // Date courante
          Calendar maintenant = Calendar.getInstance();
          // The bounds are strict, so a current time equal to the start or the end falls into the
          // expired branch.
          if (maintenant.after(debut) && maintenant.before(fin)) {
            // KDM qui expire dans les 72 heures
            Calendar limite = Calendar.getInstance();
            limite.add(Calendar.HOUR, 72);
            // The end falls within the next 72 hours, so the KDM counts as expiring.
            if (limite.after(fin)) {
              perime = true;
              description = Messages.getUserManagementMessage("TOOLTIP_KDM_ARRIVANT_A_ECHEANCE") + " "
                  + HypervisorDao.formatDayHourWithYear(fin.getTime());
            }
          } else if (maintenant.before(debut)) {
            validCertificat = true;
            description = Messages.getUserManagementMessage("TOOLTIP_KDM_VALIDE") + " "
                + HypervisorDao.formatDayHourWithYear(debut.getTime());
          } else {
            valide = false;
            description = Messages.getUserManagementMessage("TOOLTIP_KDM_EXPIREE");
          }
        }

        // Arrêt de la verification
        if (!valide) {
          // The first failing group stops the loop, so its message becomes the description.
          break;
        }
      }

      // The flags build up across groups, and the last group to set a message supplies the
      // description. Not-yet-valid takes precedence over expiring, and expiring over present.
      if (valide) {
        // Mode 2D
        if (!is3D) {
          if (processDuree < 48) {
            if (validCertificat) {
              return new IconLabel(owner.validNotPresentIcon, description);
            }
            if (perime) {
              return new IconLabel(owner.expiringIcon, description);
            }
            return new IconLabel(owner.validPresentIcon, description);
          }
          if (validCertificat) {
            return new IconLabel(owner.validNotPresentHfrIcon, description);
          }
          if (perime) {
            return new IconLabel(owner.expiringHfrIcon, description);
          }
          return new IconLabel(owner.validPresentHfrIcon, description);
        }
        // Mode 3D
        if (processDuree < 48) {
          if (validCertificat) {
            return new IconLabel(owner.validNotPresent3DIcon, description);
          }
          if (perime) {
            return new IconLabel(owner.expiring3DIcon, description);
          }
          return new IconLabel(owner.validPresent3DIcon, description);
        }
        if (validCertificat) {
          return new IconLabel(owner.validNotPresent3DHfrIcon, description);
        }
        if (perime) {
          return new IconLabel(owner.expiring3DHfrIcon, description);
        }
        return new IconLabel(owner.validPresent3DHfrIcon, description);
      }

      // Le contenu n'a pas été validé
      if (processDuree < 48) {
        if (!is3D) {
          return new IconLabel(owner.expiredIcon, description);
        }
        return new IconLabel(owner.expired3DIcon, description);
      }
      if (!is3D) {
        return new IconLabel(owner.expiredHfrIcon, description);
      }
      return new IconLabel(owner.expired3DHfrIcon, description);
    }

    if (is3D) {
      if (processDuree < 48) {
        return new IconLabel(owner.invalid3DIcon, null);
      }
      return new IconLabel(owner.invalid3DHfrIcon, null);
    }
    if (processDuree < 48) {
      return new IconLabel(owner.invalidIcon, null);
    }
    return new IconLabel(owner.invalidHfrIcon,
        null);
  }

}
