package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.movies.Movie;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.CinemaProviderConfig;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.util.AutoWidthComboBox;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.ContentProvider;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

import org.jdesktop.swingx.JXTable;

/**
 * Modal dialog offering three choices: tick several films in a list, pick an existing entry in the
 * combo, or create a new film. The results are only meaningful after onToggle(true).
 */
public final class CinemaAssociationDialog extends JDialog implements ToggleCallback {
   /**
    * The getters below report "nothing chosen" until the validate button sets this to true.
    */
   private boolean confirmed = false;
   Vector<Movie> films = new Vector();
   private Vector<MediaInfo> cinemas = new Vector();
   MediaFetcher listener;
   private MainTMS parentWindow;
   String title;
   private CinemaProviderConfig context;
   MediaTableModel tableModel;
   private MediaCellRenderer renderer = new MediaCellRenderer();
   private JButton cancelButton;
   private ButtonGroup choiceGroup;
   private JButton validateButton;
   private JButton refreshButton;
   JComboBox cinemaCombo;
   private JTextField defaultField;
   private JSeparator separator;
   private JLabel infoLabel;
   JRadioButton existingFilmRadio;
   JRadioButton newFilmRadio;
   JRadioButton multipleRadio;
   JScrollPane filmScroll;
   private JPanel contentPanel;
   private JPanel buttonPanel;
   private JPanel spacerPanel;
   JPanel multiPanel;
   JPanel associationPanel;
   JPanel searchPanel;
   JXTable filmTable;
   JTextField searchField;

   /**
    * Blocks until the dialog is hidden, because it is modal and is shown at the end of
    * construction. A null films list forces the new-film choice. allowExistingFilm false hides
    * that option and its combo.
    */
   public CinemaAssociationDialog(MainTMS owner, boolean option, Vector<Movie> films, Vector<MediaInfo> cinemas, String title, MediaFetcher fetcher, CinemaProviderConfig context, String text, boolean allowExistingFilm) {
      super(owner, true);
      this.listener = fetcher;
      this.parentWindow = owner;
      this.context = context;
      this.title = title;
      this.films = films;
      this.cinemas = cinemas;
      this.tableModel = new MediaTableModel(films);
      CinemaAssociationDialog dialog = this;
      this.choiceGroup = new ButtonGroup();
      dialog.defaultField = new JTextField();
      dialog.contentPanel = new JPanel();
      dialog.separator = new JSeparator();
      dialog.buttonPanel = new JPanel();
      dialog.validateButton = new JButton();
      dialog.cancelButton = new JButton();
      dialog.associationPanel = new JPanel();
      dialog.spacerPanel = new JPanel();
      dialog.existingFilmRadio = new JRadioButton();
      dialog.multipleRadio = new JRadioButton();
      dialog.cinemaCombo = new AutoWidthComboBox(dialog.cinemas);
      dialog.multiPanel = new JPanel();
      dialog.searchPanel = new JPanel();
      dialog.infoLabel = new JLabel();
      dialog.searchField = new JTextField();
      dialog.refreshButton = new JButton();
      dialog.filmScroll = new JScrollPane();
      dialog.filmTable = new JXTable();
      dialog.newFilmRadio = new JRadioButton();
      dialog.defaultField.setText("jTextField1");
      // 2 is DISPOSE_ON_CLOSE.
      dialog.setDefaultCloseOperation(2);
      dialog.setMinimumSize(new Dimension(800, 600));
      // Undecorated, so the 5-pixel black line border on contentPanel is the only frame. The
      // dialog is closed through its buttons.
      dialog.setUndecorated(true);
      dialog.setPreferredSize(new Dimension(800, 600));
      dialog.getContentPane().setLayout(new GridBagLayout());
      dialog.contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
      dialog.contentPanel.setLayout(new GridBagLayout());
      GridBagConstraints separatorConstraints;
      (separatorConstraints = new GridBagConstraints()).gridx = 0;
      separatorConstraints.gridy = 1;
      separatorConstraints.fill = 2;
      separatorConstraints.anchor = 15;
      separatorConstraints.weighty = 1.0D;
      dialog.contentPanel.add(dialog.separator, separatorConstraints);
      dialog.buttonPanel.setLayout(new GridBagLayout());
      dialog.validateButton.setIcon(new ImageIcon(dialog.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
      dialog.validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      dialog.validateButton.setBorderPainted(false);
      dialog.validateButton.setContentAreaFilled(false);
      dialog.validateButton.setIconTextGap(0);
      dialog.validateButton.setPressedIcon(new ImageIcon(dialog.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
      dialog.validateButton.setRolloverIcon(new ImageIcon(dialog.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
      dialog.validateButton.addActionListener(new ValidateButtonListener(dialog));
      GridBagConstraints validateConstraints;
      (validateConstraints = new GridBagConstraints()).gridx = 1;
      validateConstraints.gridy = 0;
      validateConstraints.anchor = 13;
      validateConstraints.weightx = 100.0D;
      dialog.buttonPanel.add(dialog.validateButton, validateConstraints);
      dialog.cancelButton.setIcon(new ImageIcon(dialog.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
      dialog.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      dialog.cancelButton.setBorderPainted(false);
      dialog.cancelButton.setContentAreaFilled(false);
      dialog.cancelButton.setIconTextGap(0);
      dialog.cancelButton.setPressedIcon(new ImageIcon(dialog.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
      dialog.cancelButton.setRequestFocusEnabled(false);
      dialog.cancelButton.setRolloverIcon(new ImageIcon(dialog.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
      dialog.cancelButton.addActionListener(new CancelButtonListener(dialog));
      GridBagConstraints cancelConstraints;
      (cancelConstraints = new GridBagConstraints()).gridx = 2;
      cancelConstraints.gridy = 0;
      cancelConstraints.anchor = 13;
      dialog.buttonPanel.add(dialog.cancelButton, cancelConstraints);
      GridBagConstraints buttonPanelConstraints;
      (buttonPanelConstraints = new GridBagConstraints()).gridx = 0;
      buttonPanelConstraints.gridy = 2;
      buttonPanelConstraints.fill = 2;
      buttonPanelConstraints.anchor = 15;
      buttonPanelConstraints.weighty = 1.0D;
      buttonPanelConstraints.insets = new Insets(5, 5, 5, 5);
      dialog.contentPanel.add(dialog.buttonPanel, buttonPanelConstraints);
      ResourceBundle mediathequeBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque");
      // This bundle title is replaced further down by one that includes the searched title.
      dialog.associationPanel.setBorder(BorderFactory.createTitledBorder(null, mediathequeBundle.getString("TITRE_PANEL_ASSOCIATION_CAISSE"), 0, 0, new Font("Dialog", 0, 11)));
      dialog.associationPanel.setMinimumSize(new Dimension(500, 300));
      dialog.associationPanel.setPreferredSize(new Dimension(500, 300));
      dialog.associationPanel.setLayout(new GridBagLayout());
      GroupLayout spacerLayout;
      (spacerLayout = new GroupLayout(dialog.spacerPanel)).setHorizontalGroup(spacerLayout.createParallelGroup(Alignment.LEADING).addGap(0, 0, 32767));
      spacerLayout.setVerticalGroup(spacerLayout.createParallelGroup(Alignment.LEADING).addGap(0, 0, 32767));
      dialog.spacerPanel.setLayout(spacerLayout);
      GridBagConstraints spacerConstraints;
      (spacerConstraints = new GridBagConstraints()).gridx = 0;
      spacerConstraints.gridy = 2;
      spacerConstraints.weightx = 100.0D;
      spacerConstraints.weighty = 100.0D;
      dialog.associationPanel.add(dialog.spacerPanel, spacerConstraints);
      dialog.choiceGroup.add(dialog.existingFilmRadio);
      dialog.existingFilmRadio.setText(mediathequeBundle.getString("LBL_ASSOCIER_FICHE_FILM_EXISTANTE"));
      dialog.existingFilmRadio.addChangeListener(new MediathequeChangeListener(dialog));
      dialog.existingFilmRadio.addItemListener(new MediathequeItemListener(dialog));
      GridBagConstraints existingFilmConstraints;
      (existingFilmConstraints = new GridBagConstraints()).gridx = 0;
      existingFilmConstraints.gridy = 2;
      existingFilmConstraints.anchor = 18;
      existingFilmConstraints.weighty = 1.0D;
      existingFilmConstraints.insets = new Insets(20, 5, 0, 0);
      dialog.associationPanel.add(dialog.existingFilmRadio, existingFilmConstraints);
      dialog.choiceGroup.add(dialog.multipleRadio);
      // Multiple selection is the default, so validation stays disabled until a film is ticked.
      dialog.multipleRadio.setSelected(true);
      dialog.multipleRadio.setText(mediathequeBundle.getString("LBL_CHOIX_PLUSIEURS_FILM"));
      dialog.multipleRadio.addChangeListener(new MediathequeChangeListenerAlt(dialog));
      dialog.multipleRadio.addItemListener(new MediathequeItemListenerAlt(dialog));
      GridBagConstraints multipleConstraints;
      (multipleConstraints = new GridBagConstraints()).gridx = 0;
      multipleConstraints.gridy = 0;
      multipleConstraints.anchor = 18;
      multipleConstraints.insets = new Insets(5, 5, 0, 0);
      dialog.associationPanel.add(dialog.multipleRadio, multipleConstraints);
      // The combo font is 5 points larger than its default, e.g. 12 becomes 17.
      dialog.cinemaCombo.setFont(dialog.cinemaCombo.getFont().deriveFont((float)(dialog.cinemaCombo.getFont().getSize() + 5)));
      // The combo stays disabled until the existing-film option is chosen; choiceChanged keeps this
      // in sync.
      dialog.cinemaCombo.setEnabled(false);
      GridBagConstraints comboConstraints;
      (comboConstraints = new GridBagConstraints()).gridx = 0;
      comboConstraints.gridy = 3;
      comboConstraints.fill = 2;
      comboConstraints.anchor = 18;
      comboConstraints.weightx = 1.0D;
      comboConstraints.weighty = 1.0D;
      comboConstraints.insets = new Insets(0, 20, 5, 30);
      dialog.associationPanel.add(dialog.cinemaCombo, comboConstraints);
      dialog.multiPanel.setLayout(new GridBagLayout());
      dialog.searchPanel.setLayout(new FlowLayout(0));
      dialog.infoLabel.setText(mediathequeBundle.getString("MSG_PLUSIEURS_FILMS_ALLOCINES_SANS_TITRE"));
      dialog.searchPanel.add(dialog.infoLabel);
      dialog.searchField.setColumns(25);
      dialog.searchPanel.add(dialog.searchField);
      dialog.searchField.addActionListener(new MediathequeActionListener(dialog));
      dialog.refreshButton.setIcon(new ImageIcon(dialog.getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir32.png")));
      ResourceBundle hebdoBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");
      dialog.refreshButton.setToolTipText(hebdoBundle.getString("TOOLTIP_RAFRAICHIR"));
      dialog.refreshButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
      dialog.refreshButton.setBorderPainted(false);
      dialog.refreshButton.setContentAreaFilled(false);
      dialog.refreshButton.setHorizontalTextPosition(0);
      dialog.refreshButton.setIconTextGap(0);
      dialog.refreshButton.setPressedIcon(new ImageIcon(dialog.getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir32-lo.png")));
      dialog.refreshButton.setRolloverIcon(new ImageIcon(dialog.getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir32-hi.png")));
      dialog.refreshButton.setVerticalTextPosition(3);
      dialog.refreshButton.addActionListener(new MediathequeActionListenerAlt(dialog));
      dialog.searchPanel.add(dialog.refreshButton);
      GridBagConstraints searchPanelConstraints;
      (searchPanelConstraints = new GridBagConstraints()).gridx = 0;
      searchPanelConstraints.gridy = 0;
      searchPanelConstraints.gridwidth = 2;
      searchPanelConstraints.fill = 2;
      searchPanelConstraints.anchor = 18;
      searchPanelConstraints.weightx = 100.0D;
      searchPanelConstraints.insets = new Insets(0, 20, 0, 0);
      dialog.multiPanel.add(dialog.searchPanel, searchPanelConstraints);
      dialog.filmTable.setModel(dialog.tableModel);
      dialog.filmTable.setVisibleRowCount(10);
      dialog.filmScroll.setViewportView(dialog.filmTable);
      GridBagConstraints scrollConstraints;
      (scrollConstraints = new GridBagConstraints()).gridx = 0;
      scrollConstraints.gridy = 1;
      scrollConstraints.gridwidth = 2;
      scrollConstraints.fill = 1;
      scrollConstraints.anchor = 18;
      scrollConstraints.weightx = 100.0D;
      scrollConstraints.weighty = 100.0D;
      scrollConstraints.insets = new Insets(0, 20, 0, 0);
      dialog.multiPanel.add(dialog.filmScroll, scrollConstraints);
      GridBagConstraints multiPanelConstraints;
      (multiPanelConstraints = new GridBagConstraints()).gridx = 0;
      multiPanelConstraints.gridy = 1;
      multiPanelConstraints.fill = 1;
      multiPanelConstraints.anchor = 18;
      // A weight of 1000 against 1 and 10 on the other rows gives the film list nearly all spare
      // height.
      multiPanelConstraints.weighty = 1000.0D;
      multiPanelConstraints.insets = new Insets(0, 0, 0, 10);
      dialog.associationPanel.add(dialog.multiPanel, multiPanelConstraints);
      dialog.choiceGroup.add(dialog.newFilmRadio);
      dialog.newFilmRadio.setText(mediathequeBundle.getString("LBL_CREER_NOUVELLE_FICHE_FILM"));
      dialog.newFilmRadio.addItemListener(new ChoiceStateListener(dialog));
      GridBagConstraints newFilmConstraints;
      (newFilmConstraints = new GridBagConstraints()).gridx = 0;
      newFilmConstraints.gridy = 4;
      newFilmConstraints.anchor = 18;
      newFilmConstraints.weighty = 10.0D;
      newFilmConstraints.insets = new Insets(10, 5, 0, 0);
      dialog.associationPanel.add(dialog.newFilmRadio, newFilmConstraints);
      GridBagConstraints associationConstraints;
      (associationConstraints = new GridBagConstraints()).gridx = 0;
      associationConstraints.gridy = 0;
      associationConstraints.fill = 1;
      associationConstraints.weightx = 100.0D;
      associationConstraints.weighty = 100.0D;
      dialog.contentPanel.add(dialog.associationPanel, associationConstraints);
      GridBagConstraints contentConstraints;
      (contentConstraints = new GridBagConstraints()).gridx = 0;
      contentConstraints.gridy = 0;
      contentConstraints.fill = 1;
      contentConstraints.weightx = 100.0D;
      contentConstraints.weighty = 100.0D;
      dialog.getContentPane().add(dialog.contentPanel, contentConstraints);
      dialog.pack();
      this.filmTable.getColumn(MediaTableModel.COLUMN_TITLE).setCellRenderer(this.renderer);
      this.filmTable.getColumn(MediaTableModel.COLUMN_SELECTION).setCellRenderer(this.renderer);
      this.filmTable.setFont(new Font("Dialog", 0, 18));
      // With sorting off, view rows stay in model order.
      this.filmTable.setSortable(false);
      this.filmTable.setShowGrid(true);
      this.filmTable.setIntercellSpacing(new Dimension(0, 0));
      this.filmTable.setRowHeight(32);
      this.filmTable.getColumn(1).setCellRenderer(this.renderer);
      this.filmTable.getColumn(MediaTableModel.COLUMN_SELECTION).setCellRenderer(this.renderer);
      // The selection column is pinned at exactly 80 pixels.
      this.filmTable.getColumn(MediaTableModel.COLUMN_SELECTION).setMaxWidth(80);
      this.filmTable.getColumn(MediaTableModel.COLUMN_SELECTION).setMinWidth(80);
      // 2 allows multiple-interval selection.
      this.filmTable.setSelectionMode(2);
      this.filmTable.getSelectionModel().addListSelectionListener(new FilmSelectionListener(this));
      // With no film list, the list and its search are disabled and the new-film option is forced
      // on.
      if (films == null) {
         GuiUtils.setComponentsEnabled(this.searchPanel, false);
         GuiUtils.setComponentsEnabled(this.filmScroll, false);
         this.multipleRadio.setEnabled(false);
         this.newFilmRadio.setSelected(true);
      }

      if (!allowExistingFilm) {
         this.existingFilmRadio.setVisible(false);
         this.cinemaCombo.setVisible(false);
      }

      // Only the local title becomes empty. The border and the search field then show "" instead
      // of "null".
      if (title == null) {
         title = "";
      }

      this.associationPanel.setBorder(BorderFactory.createTitledBorder(Messages.getFormattedKdmMessage("TITRE_PANEL_ASSOCIATION_CAISSE", new Object[]{title})));
      this.searchField.setText(title);
      // Runs after the radio defaults are set, so the button reflects the starting option.
      this.updateValidateState();
      this.addWindowListener(new CloseWindowAdapter(this));
      this.setLocationRelativeTo(owner);
      GuiUtils.addKeyListenerRecursively(this.contentPanel, this);
      // Modal: this call returns only after onToggle or a window close hides the dialog.
      this.setVisible(true);
   }

   /**
    * In multiple mode the validate button needs at least one ticked film. The other options can
    * always be validated.
    */
   final void updateValidateState() {
      if (this.multipleRadio.isSelected()) {
         this.validateButton.setEnabled(!this.tableModel.getSelectedItems().isEmpty());
      } else {
         this.validateButton.setEnabled(true);
      }
   }

   @Override
   public final void onToggle(boolean confirmed) {
      this.confirmed = confirmed;
      if (!confirmed) {
         MediaFetcher.logQuery(this.parentWindow, this.context, this.title, confirmed, null, null, "");
      }

      this.setVisible(false);
   }

   /**
    * Unlike the other getters, this ignores whether the dialog was confirmed.
    */
   public final boolean isExistingFilmChosen() {
      return this.existingFilmRadio.isSelected();
   }

   /**
    * Returns null after a cancel. Otherwise it returns the combo selection even when another
    * option was chosen.
    */
   public final MediaInfo getSelectedCinema() {
      if (!this.confirmed) {
         return null;
      } else {
         MediaInfo selectedCinema = (MediaInfo)this.cinemaCombo.getSelectedItem();
         return selectedCinema;
      }
   }

   /**
    * After a cancel this returns an empty Vector; with the new-film option it returns null.
    * Callers must tell these apart. The existing-film option also reaches the grouping branch.
    */
   public final Vector<Movie> getAssociatedFilms() {
      if (!this.confirmed) {
         return new Vector();
      } else if (this.newFilmRadio.isSelected()) {
         return null;
      } else {
         // the selected films are returned grouped by content provider, in the providers' order
         ArrayList providers = this.context.getProviders();
         HashMap filmsByProvider = new HashMap();
         Iterator providerIterator = providers.iterator();

         while(providerIterator.hasNext()) {
            ContentProvider provider = (ContentProvider)providerIterator.next();
            // A key listed twice keeps only the last Vector, so its films are appended twice
            // below.
            filmsByProvider.put(provider.getContentProvider(), new Vector());
         }

         Iterator filmIterator = this.tableModel.getSelectedItems().iterator();

         while(filmIterator.hasNext()) {
            Movie film = (Movie)filmIterator.next();
            ((Vector)filmsByProvider.get(film.getPosterUrl())).add(film);
         }

         // Providers with no ticked film contribute nothing.
         Vector orderedFilms = new Vector();
         Iterator orderIterator = providers.iterator();

         while(orderIterator.hasNext()) {
            ContentProvider provider = (ContentProvider)orderIterator.next();
            orderedFilms.addAll((Collection)filmsByProvider.get(provider.getContentProvider()));
         }

         return orderedFilms;
      }
   }

   /**
    * A cancelled dialog never reports the new-film choice.
    */
   public final boolean isNewFilmChosen() {
      if (!this.confirmed) {
         return false;
      } else {
         return this.newFilmRadio.isSelected();
      }
   }

   /**
    * Validate button: confirm and hide.
    */
   static void onValidate(CinemaAssociationDialog dialog, ActionEvent event) {
      dialog.onToggle(true);
   }

   /**
    * Cancel button: log the query and hide.
    */
   static void onCancel(CinemaAssociationDialog dialog, ActionEvent event) {
      dialog.onToggle(false);
   }

   /**
    * Keeps the combo enabled only for the existing-film option and the list panel only for the
    * multiple option. Choosing multiple with no film list switches to new film instead.
    */
   static void choiceChanged(CinemaAssociationDialog dialog, ChangeEvent event) {
      dialog.cinemaCombo.setEnabled(dialog.existingFilmRadio.isSelected());
      GuiUtils.setComponentsEnabled(dialog.multiPanel, dialog.multipleRadio.isSelected());
      if (dialog.multipleRadio.isSelected() && dialog.films == null) {
         GuiUtils.setComponentsEnabled(dialog.searchPanel, false);
         GuiUtils.setComponentsEnabled(dialog.filmScroll, false);
         dialog.multipleRadio.setEnabled(false);
         dialog.newFilmRadio.setSelected(true);
      }

   }

   /**
    * Item changes only re-evaluate the validate button.
    */
   static void choiceItemChanged(CinemaAssociationDialog dialog, ItemEvent event) {
      dialog.updateValidateState();
   }

   /**
    * Refresh button: does nothing without a fetcher. Otherwise the search-field text becomes the
    * title before the search runs.
    */
   static void runSearch(CinemaAssociationDialog dialog, ActionEvent event) {
      if (dialog.listener != null) {
         dialog.title = dialog.searchField.getText();
         dialog.films = dialog.listener.searchFilms(dialog.searchField.getText());
         // A null result leaves the previous rows in the table, although films itself is now null.
         if (dialog.films != null) {
            MediaTableModel model = dialog.tableModel;
            Vector foundFilms = dialog.films;
            MediaTableModel tableModel;
            (tableModel = model).items = foundFilms;
            // asList over a new Boolean array yields nulls, hence the fill. Three films give
            // [false, false, false], so every tick is cleared.
            tableModel.checked = new Vector(Arrays.asList(new Boolean[foundFilms.size()]));
            Collections.fill(tableModel.checked, Boolean.FALSE);
            tableModel.fireTableDataChanged();
         }

         // Scrolls back to the top and retitles the panel with the searched text, whether or not
         // anything was found.
         dialog.filmTable.scrollRowToVisible(0);
         dialog.associationPanel.setBorder(BorderFactory.createTitledBorder(Messages.getFormattedKdmMessage("TITRE_PANEL_ASSOCIATION_CAISSE", new Object[]{dialog.searchField.getText()})));
      }

   }
}
