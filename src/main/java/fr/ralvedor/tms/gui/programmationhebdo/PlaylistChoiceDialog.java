/*
 * Shows a modal dialog where the operator picks a film in the upper table, which reloads the lower
 * table with the macros allowed for that film, then validates or cancels. The constructor builds
 * the layout through initGUI, fills the film model, wires the listeners, optionally preselects a
 * film and finally calls setVisible, which blocks until the dialog is hidden. Selection changes
 * and key releases both go through refreshPlaylists, which keeps the last handled model row in
 * lastModelRow to skip repeated reloads. onToggle hides the dialog and sets confirmed only when a
 * macro is selected, so callers read getSelectedMovie and getConfirmedPlaylist after the
 * constructor returns.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;

/**
 * Bo\u00eete de dialogue dans laquelle deux tableaux permettent de choisir
 * un film puis la macro pour une projection.
 */
public final class PlaylistChoiceDialog extends JDialog
                                        implements ToggleCallback {
  /**
   * {@code true} si l'op\u00e9rateur a valid\u00e9 son choix.
   */
  private boolean confirmed = false;

  /** Tableau des films disponibles. **/
  JXTable filmTable;
  /** Tableau des macros disponibles. **/
  private JXTable playlistTable;

  /**
   * Le mod\u00e8le associ\u00e9 \u00e0 la table des films.
   */
  private MovieTableModel filmModel;
  /**
   * Le mod\u00e8le associ\u00e9 \u00e0 la table des macros.
   */
  private MovieTableModel playlistModel;

  /**
   * Les longs m\u00e9trages propos\u00e9s.
   */
  private Vector<Composition2> features;
  /**
   * Les courts m\u00e9trages propos\u00e9s.
   */
  private Vector<Composition2> shortFilms;

  /**
   * Main class, used here only to reach the data model when building the macro list.
   */
  private MainTMS tms;
  /**
   * R\u00e9f\u00e9rence vers la classe de gestion de la programmation hebdomadaire.
   */
  private ProgrammationHebdoPanel playlistService;
  /**
   * Screen whose own macros are also accepted by playlistsFor.
   */
  private Salle scheduleFilter;

  /**
   * Derni\u00e8re ligne (index du mod\u00e8le) du tableau des films trait\u00e9e.
   */
  private int lastModelRow = -1;

  /**
   * Champ de filtrage par mot-cl\u00e9.
   */
  JTextField keywordField;
  private JButton cancelButton;
  private JButton validateButton;
  private JSeparator separator;
  private JLabel instructionLabel;
  private JLabel filterLabel;
  private JPanel mainPanel;
  private JPanel buttonPanel;
  private JScrollPane filmScroll;
  private JPanel filterPanel;
  private JScrollPane playlistScroll;
  private JPanel spacerPanel;

  /**
   * Construit et affiche la bo\u00eete de dialogue.
   * 
   * @param main
   *          la classe principale de TMS.
   * @param modal
   *          non utilis\u00e9, la bo\u00eete est toujours modale.
   */
  public PlaylistChoiceDialog(MainTMS main, boolean modal,
      ProgrammationHebdoPanel weeklyProgramming, Salle filter,
      Vector<Composition2> movies, Vector<Composition2> shortMovies,
      String currentBox, EncodedText selectedItemId) {

    // The dialog is always modal whatever the modal argument says.
    super(main, true);

    // Must run first: the steps below write into instructionLabel, filmScroll, playlistScroll and
    // keywordField, which initGUI creates.
    initGUI();

    tms = main;
    playlistService = weeklyProgramming;
    scheduleFilter = filter;

    String boxLabel =
        Messages.getFormattedCamerasIpMessage("LBL_CAISSE_CHOIX_FILM",
            new Object[] { currentBox });
    instructionLabel.setText(boxLabel);
    instructionLabel.setToolTipText(boxLabel);

    this.features = movies;
    this.shortFilms = shortMovies;

    // Model rows are a title row, the features, a second title row, then the short films; a
    // feature at index 2 of movies is therefore model row 3, and the first short film sits at
    // movies.size() + 2.
    filmModel = new MovieTableModel(tms, false);
    // Ligne de titre avant les longs m\u00e9trages, puis avant les courts.
    Composition2 film =
        new Composition2(Messages.getUserManagementMessage("LIGNE_TITRE_FEATURE")); //$NON-NLS-1$
    filmModel.addFilm(film);
    filmModel.addFilms(features);
    film = new Composition2(Messages.getUserManagementMessage("LIGNE_TITRE_SHORT")); //$NON-NLS-1$
    filmModel.addFilm(film);
    filmModel.addFilms(shortFilms);

    filmTable = new JXTable(filmModel);

    MovieCellRenderer renderer = new MovieCellRenderer();

    filmTable.setFont(new java.awt.Font("Dialog", Font.PLAIN, 18)); //$NON-NLS-1$
    // Sorting is off, but the keyword filter can still hide rows, so view indices are converted to
    // model indices wherever a row is read.
    filmTable.setSortable(false);
    filmTable.setShowGrid(true);
    filmTable.setIntercellSpacing(new Dimension(0, 0));
    filmTable.setRowHeight(25);

    // Only the title column is rendered by MovieCellRenderer; it reads the type from model column
    // 2, which stays in the model even after being removed from the view below.
    TableColumn column = filmTable.getColumn(0);
    column.setCellRenderer(renderer);

    // Columns are found by their header text, so these strings must match the names set up in
    // MovieTableModel.
    filmTable.removeColumn(filmTable.getColumn("Identifiant")); //$NON-NLS-1$
    filmTable.removeColumn(filmTable.getColumn("Type")); //$NON-NLS-1$

    filmTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Single selection lets refreshPlaylists and getSelectedMovie rely on getSelectedRow alone.
    filmTable.getSelectionModel().addListSelectionListener(
        new SelectionChangeListener(this));
    // Key releases also reload the macros; repeats on the same row are dropped by the lastModelRow
    // check.
    filmTable.addKeyListener(new KeyReleaseListener(this));
    filmScroll.add(filmTable);
    // setViewportView is what places the table in the viewport; the cast to JViewport further down
    // depends on it.
    filmScroll.setViewportView(filmTable);

    // Table des macros.
    playlistModel = new MovieTableModel(tms, true);
    playlistTable = new JXTable(playlistModel);

    playlistTable.setFont(new java.awt.Font("Dialog", Font.PLAIN, 18)); //$NON-NLS-1$
    playlistTable.setSortable(false);
    playlistTable.setShowGrid(true);
    playlistTable.setIntercellSpacing(new Dimension(0, 0));
    playlistTable.setRowHeight(25);

    column = playlistTable.getColumn(0);
    column.setCellRenderer(renderer);

    playlistTable.removeColumn(playlistTable.getColumn("Identifiant"));
    playlistTable.removeColumn(playlistTable.getColumn("Type"));

    playlistTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    playlistScroll.add(playlistTable);
    playlistScroll.setViewportView(playlistTable);

    if (selectedItemId != null) {
      // Pr\u00e9s\u00e9lection du film demand\u00e9.
      int filmRow = filmModel.indexOfMovie(selectedItemId);
      // indexOfMovie returns a model index; it is used as a view row here because no filter is set
      // yet and sorting is off.
      if (filmRow != -1) {
        filmTable.setRowSelectionInterval(filmRow, filmRow);

        // Scroll pour que la ligne soit vraiment visible.
        java.awt.Rectangle cellBounds =
            filmTable.getCellRect(filmTable.getSelectedRow(), 0, true);
        JViewport viewport = (JViewport) filmTable.getParent();
        Rectangle viewRect = viewport.getVisibleRect();
        // The target keeps the cell's top-left corner but takes the viewport's full size, so the
        // row is scrolled toward the top: a cell at y=250 with a 300 px high viewport asks for 250
        // to 550 to be visible.
        java.awt.Rectangle target =
            new java.awt.Rectangle(
                cellBounds.x,
                cellBounds.y,
                (int) viewRect.getWidth(),
                (int) viewRect.getHeight());
        filmTable.scrollRectToVisible(target);
      }

      // The selection listener may already have loaded the macros for this row; in that case this
      // call returns early on the lastModelRow check.
      refreshPlaylists();
    }

    // On passe la table en filtrage automatique.
    keywordField.getDocument().addDocumentListener(new FilterTextListener(this));

    // Closing the window only hides it, so confirmed stays false and getConfirmedPlaylist returns
    // null.
    addWindowListener(new DialogCloseListener(this));

    GuiUtils.setScrollBarSizes(this);
    GuiUtils.addKeyListenerRecursively(mainPanel, this);

    setLocationRelativeTo(main);
    // Because the dialog is modal, this call returns only once onToggle or the close listener
    // hides the dialog.
    setVisible(true);
  }

  /**
   * Recharge la liste des macros quand le film s\u00e9lectionn\u00e9 change.
   */
  public void refreshPlaylists() {
    int filmRow = filmTable.getSelectedRow();
    // With no selection the current macro list is left as it is.
    if (filmRow == -1) {
      return;
    }
    // The filter can shift rows: if only the third model row matches the keyword, it shows as view
    // row 0 and converts back to 2.
    filmRow = filmTable.convertRowIndexToModel(filmRow);

    // S\u00e9lection du film en cours, on regarde si on est pas toujours dessus.
    if (lastModelRow == filmRow) {
      return;
    }
    lastModelRow = filmRow;

    // getFilmAt returns null for a row whose owner is null; the macro table is then left empty by
    // the clearAll below.
    Composition2 film = filmModel.getFilmAt(filmRow);

    // Repartir \u00e0 z\u00e9ro.
    playlistModel.clearAll();
    if (film != null) {
      Vector<ChannelItem> allPlaylists = playlistsFor(film.getOwner());
      playlistModel.addPlaylists(allPlaylists);
    }
  }

  /**
   * Keeps only macros that also appear in the general list or in the list for scheduleFilter.
   * Order follows getPlaylistsForCpl, and membership is tested with equals.
   */
  private Vector<ChannelItem> playlistsFor(EncodedText movieIdentifier) {
    // The candidates and their order come from this call; the loop below only removes entries.
    Vector<ChannelItem> playlistsForMovie =
        tms.getModel().getPlaylistsForCpl(movieIdentifier);

    Vector<ChannelItem> filtered = new Vector<ChannelItem>();
    // The accepted set is the general sorted list plus the screen's own list; a macro present in
    // both is harmless since only membership is tested.
    Vector<ChannelItem> allowed =
        tms.getModel().getSplsSorted(
            false, false, false);
    allowed.addAll(tms.getModel().getSplsForScreen(
        scheduleFilter));
    // Each contains call scans the accepted list, so the cost grows with both list sizes.
    for (ChannelItem playlist : playlistsForMovie) {
      if (allowed.contains(playlist)) {
        filtered.add(playlist);
      }
    }
    return filtered;
  }

  /**
   * @return l'identifiant du film s\u00e9lectionn\u00e9, ou {@code null}.
   */
  public EncodedText getSelectedMovie() {
    int filmRow = filmTable.getSelectedRow();
    // Returns null both with no selection and on a row that getFilmAt rejects.
    if (filmRow == -1) {
      return null;
    }
    filmRow = filmTable.convertRowIndexToModel(filmRow);
    Composition2 film = filmModel.getFilmAt(filmRow);

    if (film == null) {
      return null;
    }

    return film.getOwner();
  }

  /**
   * @return la macro s\u00e9lectionn\u00e9e si le choix a \u00e9t\u00e9 valid\u00e9, sinon
   *         {@code null}.
   */
  public ChannelItem getConfirmedPlaylist() {
    // The selection alone is not enough: onToggle must have accepted it first.
    if (!confirmed) {
      return null;
    }
    return getSelectedPlaylist();
  }

  /**
   * @return la macro s\u00e9lectionn\u00e9e, ou {@code null}.
   */
  private ChannelItem getSelectedPlaylist() {
    int macroRow = playlistTable.getSelectedRow();
    if (macroRow == -1) {
      return null;
    }

    // The macro table has no filter, so this conversion leaves the index unchanged, but it keeps
    // the lookup correct if a filter is added.
    macroRow = playlistTable.convertRowIndexToModel(macroRow);
    return playlistModel.getPlaylistAt(macroRow);
  }

  /*
   * (non-Javadoc)
   * @see
   * fr.ralvedor.inventory.ToggleCallback#onToggle
   * (boolean)
   */
  @Override
  public void onToggle(boolean anyChoice) {
    // true means validate, false means cancel; cancel hides the dialog without touching confirmed.
    if (anyChoice) {
      ChannelItem choice = getSelectedPlaylist();
      // Without a selected macro the dialog stays open after the warning, so the operator can
      // still pick one.
      if (choice == null) {
        // On avertit l'op\u00e9rateur qu'aucune macro n'est s\u00e9lectionn\u00e9e.
        GuiUtils.showMessageDialog(this,
            Messages.getInventoryMessage("MSG_NO_PLAYLIST_SELECTED"),
            Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
        return;
      } else {
        confirmed = true;
      }
    }
    // Hiding the dialog lets the constructor's blocking setVisible call return.
    setVisible(false);
  }

  /**
   * 
   * @return Un nouveau filtre par mot simple.
   */
  protected RowFilter<Object, Object> createRowFilter() {
    // A new filter per call makes the table filter again with the current keyword text.
    return new KeywordRowFilter(this);
  }

  /**
   * Initialise les composants de la fenêtre.
   */
  private void initGUI() {
    this.getContentPane().setLayout(new GridBagLayout());
    this.setTitle(ResourceBundle
        .getBundle("fr/ralvedor/tms/ressources/MessagesBundle")
        .getString("LBL_CHOIXMACRO"));
    // The window listener hides the dialog when it is closed.
    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    this.setMinimumSize(new java.awt.Dimension(750, 680));
    this.setModal(true);
    // With no window frame, the 5 px black line border below is the visible edge of the dialog.
    this.setUndecorated(true);
    this.setPreferredSize(new java.awt.Dimension(750, 680));
    // Minimum and preferred sizes are both 750 by 680 and resizing is off, so the dialog keeps
    // that size.
    this.setResizable(false);
    {
      mainPanel = new JPanel();
      mainPanel.setLayout(new GridBagLayout());
      mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0,
          0, 0), 5));
      this.getContentPane().add(
          mainPanel,
          new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0,
              GridBagConstraints.CENTER, GridBagConstraints.BOTH,
              new Insets(0, 0, 0, 0), 0, 0));
      {
        instructionLabel = new JLabel();
        mainPanel.add(instructionLabel, new GridBagConstraints(0, 0, 2, 1,
            0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 5), 0, 0));
        instructionLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 16));
        // Placeholder only; the constructor replaces it with the formatted message for the current
        // box.
        instructionLabel.setText("PLEASE SELECT A MOVIE :");
      }
      {
        filterPanel = new JPanel();
        filterPanel.setLayout(new GridBagLayout());
        mainPanel.add(filterPanel, new GridBagConstraints(0, 1, 1, 1, 20.0,
            1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(5, 5, 5, 0), 0, 0));
        filterPanel.setMinimumSize(new java.awt.Dimension(150, 35));
        filterPanel.setPreferredSize(new java.awt.Dimension(200, 35));
        {
          keywordField = new JTextField();
          filterPanel.add(keywordField, new GridBagConstraints(1, 0, 1, 1,
              100.0, 0.0, GridBagConstraints.CENTER,
              GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
          keywordField.setColumns(60);
          keywordField.setFont(new java.awt.Font("Dialog", Font.PLAIN, 18));
        }
        {
          ResourceBundle bundle =
              ResourceBundle
                  .getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
          filterLabel = new JLabel();
          filterPanel.add(filterLabel, new GridBagConstraints(0, 0, 1, 1,
              0.0, 0.0, GridBagConstraints.CENTER,
              GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
          filterLabel.setText(bundle.getString("LBL_FILTRE_MOT_CLE"));
        }
      }
      {
        spacerPanel = new JPanel();
        mainPanel.add(spacerPanel, new GridBagConstraints(1, 1, 1, 1, 100.0,
            0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
      }
      {
        filmScroll = new JScrollPane();
        // Weights 75 and 25 give the film table three quarters of the extra height and the macro
        // table one quarter.
        mainPanel.add(filmScroll, new GridBagConstraints(0, 2, 2, 1, 100.0,
            75.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(10, 10, 10, 10), 0, 0));
      }
      {
        playlistScroll = new JScrollPane();
        mainPanel.add(playlistScroll, new GridBagConstraints(0, 3, 2, 1,
            100.0, 25.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
      }
      {
        separator = new JSeparator();
        // Rows 4 to 7 hold no component, so GridBagLayout gives them no space and the separator
        // follows the macro table directly.
        mainPanel.add(separator, new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 0, 0, 0), 0, 0));
      }
      {
        buttonPanel = new JPanel();
        FlowLayout buttonPanelLayout = new FlowLayout(FlowLayout.CENTER, 5, 0);
        buttonPanel.setLayout(buttonPanelLayout);
        mainPanel.add(buttonPanel, new GridBagConstraints(0, 9, 2, 1, 50.0,
            1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(5, 0, 5, 0), 0, 0));
        {
          validateButton = new JButton();
          buttonPanel.add(validateButton);
          validateButton.setIcon(new ImageIcon(
              getClass().getResource(
                  "/fr/ralvedor/tms/ressources/valider-vert.png")));
          validateButton.setBorderPainted(false);
          validateButton.setContentAreaFilled(false);
          validateButton.setIconTextGap(0);
          validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
          validateButton.setPressedIcon(new ImageIcon(
              getClass().getResource(
                  "/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
          validateButton.setRolloverIcon(new ImageIcon(
              getClass().getResource(
                  "/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
          // Validate button; its listener receives this dialog.
          validateButton
              .addActionListener(new OwnerActionListener(this));
        }
        {
          cancelButton = new JButton();
          buttonPanel.add(cancelButton);
          cancelButton.setIcon(new ImageIcon(
              getClass().getResource(
                  "/fr/ralvedor/tms/ressources/annuler-rouge.png")));
          cancelButton.setBorderPainted(false);
          cancelButton.setContentAreaFilled(false);
          cancelButton.setIconTextGap(0);
          cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
          cancelButton.setPressedIcon(new ImageIcon(
              getClass().getResource(
                  "/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
          cancelButton.setRolloverIcon(new ImageIcon(
              getClass().getResource(
                  "/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
          // Cancel button, wired to a separate listener that also receives this dialog.
          cancelButton
              .addActionListener(new SecondOwnerActionListener(this));
        }
      }
    }
    // pack sizes the dialog from the preferred sizes set above before the constructor adds the
    // tables.
    this.pack();
  }

}
