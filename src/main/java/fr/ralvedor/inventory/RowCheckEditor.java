package fr.ralvedor.inventory;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.suppression.SuppressionPanel;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.ScheduleRequest;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

import org.jdesktop.swingx.JXTable;

/** Editeur de Row. */
public final class RowCheckEditor extends AbstractCellEditor
implements TableCellEditor {

  /** La JTable resultat. */
  private final JXTable table;
  /** La fenêtre maitre. */
  private MainTMS mainWindow;
  /** Ligne en cours d'editon. */
  private int editRow;
  /** Composant initial. */
  JCheckBox checkBox;
  /** Un listener. */
  SuppressionPanel listener;
  /** Composant panel. */
  private JPanel panel;

  /**
   * @return
   * @see javax.swing.CellEditor#getCellEditorValue()
   */
  @Override
  public Object getCellEditorValue() {
    // Returns a Boolean taken from the check box built by the last edit.
    return checkBox.isSelected();
  }

  /**
   * Constructeur principal.
   *
   * @param table2
   * @param mainWindow2
   * @param listener2
   */
  public RowCheckEditor(final JXTable table2,
      final MainTMS mainWindow2,
      final SuppressionPanel listener2) {

    // Table
    mainWindow = mainWindow2;
    table = table2;
    listener = listener2;
  }

  /**
   * @param table
   * @param value
   * @param isSelected
   * @param row
   *          index
   * @param columnIn
   *          index
   * @return
   * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable,
   *      java.lang.Object, boolean, int, int)
   */
  @Override
  public Component getTableCellEditorComponent(
      final JTable table, final Object value, final boolean isSelected,
      final int row, final int columnIn) {

    // Row liée à la ligne editée
    editRow = table.convertRowIndexToModel(row);

    // Composant initial
    checkBox = new JCheckBox();

    // Status de la ligne
    byte status =
        (Byte) table.getModel().getValueAt(editRow, 1);

    // On -3 rows the box stays unchecked and column 15 is left alone. setSelected runs before the
    // item listener is attached, so it does not start propagation.
    if (status != -3) {
      // Valeur du checkBox
      checkBox.setSelected(((Boolean) value).booleanValue());
      // Column 15 holds the selection flag, and it is written as soon as editing starts.
      table.getModel().setValueAt((Boolean) value,
          editRow, 15);
    }

    // listener
    checkBox.addItemListener(new CheckItemListener(this));

    // A new panel and check box are built on every edit, with their own listeners.
    panel = new JPanel();

    // Listener
    panel.addMouseListener(new CellMouseListener(this));

    panel.add(checkBox);
    GridBagLayout layout = new GridBagLayout();
    panel.setLayout(layout);
    // !!! IMPORTANT Centre le checkBox dans le panel
    checkBox.setHorizontalAlignment(SwingConstants.CENTER);
    // Contrainte
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 100;
    gbc.weighty = 100;
    panel.add(checkBox, gbc);
    // Style de la cellule
    KdmCellRenderer.styleCell(panel, false, status, false,
        false);

    return panel;
  }

  /**
   * Propage la sélection.
   */
  public void checkLinkedRows() {

    // Mémorisation des index d'utilisation dans la même déclaration
    final ArrayList linkedLabels = new ArrayList();

    // Identifiant Contenu OU String Label Kdm (Association simultané de deux contenu 3D et 2D)
    Object objet =
        table.getModel().getValueAt(editRow, 3);

    // Déclaration C/KDM
    ArrayList two;

    // Only an EncodedText identifier has linked labels; any other value leaves the list empty.
    if (objet instanceof EncodedText) {
      two =
          mainWindow
          .getModel()
          .getSplTitlesWithCpl((EncodedText) objet);

      if (two != null) {
        linkedLabels.addAll(two);
      }
    }

    // Selection de tous les index en rapport avec la même déclaration
    for (int i = 0; i < table.getModel().getRowCount(); i++) {

      // Row index
      final int row = i;

      // Row status
      final byte swing =
          (Byte) table.getModel().getValueAt(row, 1);

      // Only -5 and -6 rows carry a KDM label in column 0. Matching rows are only ever set to true
      // here, never cleared.
      if (swing == -5 || swing == -6) {

        // Label Kdm (String)
        objet =
            table.getModel().getValueAt(row, 0);

        // Il existe une liaison entre 2D et 3D
        if (linkedLabels.contains((String) objet)) {
          table.getModel().setValueAt(Boolean.TRUE, row, 15);
        }
      }
    } // FIN FOR LOOP

    // Rafraichissement de la jtable
    table.repaint();
    // The model is written directly, so the view is refreshed by hand.
    table.revalidate();
  }

  /** Check les kdm du même certificat. */
  public void checkCertificateRows() {

    // Mémorisation des index d'utilisation dans la même déclaration
    final ArrayList validCertificatesz = new ArrayList();

    // Identifiant Contenu OU String Label Kdm (Simultané de deux contenu 3D et 2D)
    final Object objet =
        table.getModel().getValueAt(editRow, 3);

    // Ajout de l'identifiant -> certificat
    if (objet instanceof EncodedText) {
      validCertificatesz.add((EncodedText) objet);
    }

    // Selection de tous les index en rapport avec la même déclaration
    for (int i = 0; i < table.getModel().getRowCount(); i++) {

      // Row index
      final int row = i;

      // Row status
      final byte status =
          (Byte) table.getModel().getValueAt(row, 1);

      // On -9 rows, column 3 must hold a LabelValue.
      if (status == -9) {
        // Wrapper
        final LabelValue wrapper =
            (LabelValue) table.getModel().getValueAt(row, 3);

        // Chargement de la KDM
        ScheduleRequest schedule;

        if ((schedule = mainWindow.getModel().findKdmById(wrapper)) !=
            null) {

          // Si ils possedent le même contenu
          if (validCertificatesz.contains(schedule.getCode())) {
            // A KDM for the same content as the edited row gets selected; rows are only set, never
            // cleared.
            table.getModel().setValueAt(Boolean.TRUE, row, 15);
          }

        }
      }
    } // FIN FOR LOOP

    // Rafraichissement de la jtable
    table.repaint();
    table.revalidate();
  }

  /** Check les kdm reportées. */
  public void propagateSelection(boolean isSelected) {
    // identifiant Contenu OU String Label Kdm (Simultané de deux contenu 3D et 2D)
    final Object objet = table.getModel().getValueAt(editRow, 3);

    // Only content rows with an EncodedText identifier propagate.
    if (!(objet instanceof EncodedText)) {
      return;
    }

    // Liste de déclaration
    final ArrayList declarations = new ArrayList<>();
    declarations.add((EncodedText) objet);

    // Serveurs sélectionnées par l'utilisateur
    final ArrayList<ServerTarget> serverTargets = listener.getSelectedContents();
    final ArrayList<ServerConfig> servers = new ArrayList<ServerConfig>();

    // A null selection means all servers; entries that are not ServerConfig are ignored.
    if (serverTargets == null) {
      // Aucune sélection, on prend tous les serveurs
      servers.addAll(mainWindow.getServerConfigs());
    } else {
      for (final ServerTarget serverTarget: serverTargets) {
        if (serverTarget instanceof ServerConfig) {
          servers.add((ServerConfig) serverTarget);
        }
      }
    }

    // Identifiant de contenu attaché à une déclaration
    EncodedText id;

    // Contenus liés
    final ArrayList<EncodedText> secondaryList = new ArrayList<EncodedText>();

    // Liste des clés à sélectionner
    final ArrayList<String> selected = new ArrayList<String>();

    // Chemin du contenu
    String path;

    // Parcours des serveurs
    final Iterator<ServerConfig> iterator = servers.iterator();
    while (iterator.hasNext()) {
      final ServerConfig serveur = iterator.next();

      // Serveur ignoré ou contenu sans chemin
      if (serveur.isAllowPlayback() ||
          (path =
          mainWindow.getModel().getInventoryValue(serveur, (EncodedText) objet)) ==
          null) {
        // Servers that allow playback are skipped, and so are servers where the content has no
        // path.
        continue;
      }

      // Chemin sans le dernier segment
      path = path.substring(0, path.lastIndexOf("/"));

      // Contenus liés au chemin
      final Vector<EncodedText> ids =
          mainWindow.getModel().findDestinations(path, servers, (EncodedText) objet);

      // Related content is looked up by the parent directory; for example, /a/b/c.xml gives /a/b.
      Iterator<EncodedText> iterator2 = ids.iterator();
      while (iterator2.hasNext()) {
        id = iterator2.next();
        // Each related identifier is handled once, even when several servers report it.
        if (!secondaryList.contains(id)) {
          secondaryList.add(id);

          if (isSelected) {
            // Récupère les Index du contenu associé par déclaration (2D-3D)
            final ArrayList contenuLabels =
                mainWindow.getModel().getSplTitlesWithCpl(id);

            selected.addAll(contenuLabels);
          }
        }
      }
    }

    for (int i = 0; i < table.getModel().getRowCount(); i++) {

      // Row index
      final int row = i;

      // Row status
      final byte status = (Byte) table.getModel().getValueAt(row, 1);

      // When selecting, -5 and -6 rows are matched on their label. When deselecting, and on all
      // other rows, the match is on the identifier, and the flag gets the new state.
      if (isSelected && (status == -5 || status == -6)) {

        // Nom contenu -> Label Kdm
        final String contenu =
            (String) table.getModel().getValueAt(row, 0);

        // Contenu existe deja ?
        if (selected.contains(contenu)) {
          // Contenu secondaire sélectionné
          table.getModel().setValueAt(Boolean.TRUE, row, 15);
        }
      } else {
        // Identifiant Contenu
        final Object valeur = table.getModel().getValueAt(row, 3);

        // -3 rows are never touched.
        if (status != -3 && valeur instanceof EncodedText
            && secondaryList.contains((EncodedText) valeur)) {
          table.getModel().setValueAt(Boolean.valueOf(isSelected), row, 15);
        }
      }
    }

    // Table
    table.repaint();
    table.revalidate();
  }

}
