/*
 * Modal, undecorated dialog that lets the user tie a title to one of three things: several films
 * picked from a searchable table, one existing entry picked from a combo, or a new film record.
 * The constructor builds the whole layout and ends with setVisible(true), which blocks because the
 * dialog is modal. onToggle records whether the user confirmed and hides the dialog, which
 * releases that call, and only then do getSelectedCinema, getAssociatedFilms and isNewFilmChosen
 * report anything besides null, an empty vector or false. The static helpers take the dialog as a
 * parameter so that separate listener classes can drive it; ChoiceStateListener, for one, calls
 * choiceItemChanged. updateValidateState keeps the validate button in step with the chosen option
 * and the table selection.
 */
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import org.jdesktop.swingx.JXTable;

public final class CinemaAssociationDialog extends JDialog implements ToggleCallback {
   /**
    * Set only by onToggle; while it is false the result getters return null, an empty vector or
    * false. Closing the window through CloseWindowAdapter leaves it unchanged.
    */
   private boolean confirmed = false;
   /**
    * Films shown for the multi-film option; null disables that option, both in the constructor and
    * in choiceChanged. runSearch replaces it with each search result, including a null one.
    */
   Vector<Movie> films = new Vector();
   private Vector<MediaInfo> cinemas = new Vector();
   /**
    * Runs the searches in runSearch; when it is null, runSearch does nothing.
    */
   MediaFetcher listener;
   private MainTMS parentWindow;
   /**
    * Current search text, updated by runSearch and passed to MediaFetcher.logQuery when the user
    * cancels. The constructor stores it before replacing null with an empty string, so the field
    * itself can stay null.
    */
   String title;
   /**
    * Supplies the provider order used by getAssociatedFilms, and is also passed to the cancel log.
    */
   private CinemaProviderConfig context;
   /**
    * Backs filmTable; runSearch swaps its items and checked lists in place instead of building a
    * new model.
    */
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
    * allowExistingFilm false hides the existing-entry option and its combo; films null leaves only
    * the new-film option usable.
    */
   public CinemaAssociationDialog(MainTMS owner, boolean option, Vector<Movie> films, Vector<MediaInfo> cinemas, String title, MediaFetcher fetcher, CinemaProviderConfig context, String text, boolean allowExistingFilm) {
      // true makes the dialog modal, which is what makes the final setVisible(true) in this
      // constructor block until onToggle or a window close hides it.
      super(owner, true);
      this.listener = fetcher;
      this.parentWindow = owner;
      this.context = context;
      this.title = title;
      this.films = films;
      this.cinemas = cinemas;
      this.tableModel = new MediaTableModel(films);
      this.choiceGroup = new ButtonGroup();
      this.defaultField = new JTextField();
      this.contentPanel = new JPanel();
      this.separator = new JSeparator();
      this.buttonPanel = new JPanel();
      this.validateButton = new JButton();
      this.cancelButton = new JButton();
      this.associationPanel = new JPanel();
      this.spacerPanel = new JPanel();
      this.existingFilmRadio = new JRadioButton();
      this.multipleRadio = new JRadioButton();
      // The combo lists the cinemas vector passed in; getSelectedCinema returns its selected item.
      this.cinemaCombo = new AutoWidthComboBox(this.cinemas);
      this.multiPanel = new JPanel();
      this.searchPanel = new JPanel();
      this.infoLabel = new JLabel();
      this.searchField = new JTextField();
      this.refreshButton = new JButton();
      this.filmScroll = new JScrollPane();
      this.filmTable = new JXTable();
      this.newFilmRadio = new JRadioButton();
      this.defaultField.setText("jTextField1");
      this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      this.setMinimumSize(new Dimension(800, 600));
      this.setUndecorated(true);
      this.setPreferredSize(new Dimension(800, 600));
      this.getContentPane().setLayout(new GridBagLayout());
      this.contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
      this.contentPanel.setLayout(new GridBagLayout());
      GridBagConstraints separatorConstraints = new GridBagConstraints();
      separatorConstraints.gridx = 0;
      separatorConstraints.gridy = 1;
      separatorConstraints.fill = GridBagConstraints.HORIZONTAL;
      separatorConstraints.anchor = GridBagConstraints.SOUTH;
      separatorConstraints.weighty = 1.0D;
      this.contentPanel.add(this.separator, separatorConstraints);
      this.buttonPanel.setLayout(new GridBagLayout());
      this.validateButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
      this.validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      this.validateButton.setBorderPainted(false);
      this.validateButton.setContentAreaFilled(false);
      this.validateButton.setIconTextGap(0);
      this.validateButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
      this.validateButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
      this.validateButton.addActionListener(new ValidateButtonListener(this));
      GridBagConstraints validateConstraints = new GridBagConstraints();
      validateConstraints.gridx = 1;
      validateConstraints.gridy = 0;
      validateConstraints.anchor = GridBagConstraints.EAST;
      validateConstraints.weightx = 100.0D;
      this.buttonPanel.add(this.validateButton, validateConstraints);
      this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
      this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      this.cancelButton.setBorderPainted(false);
      this.cancelButton.setContentAreaFilled(false);
      this.cancelButton.setIconTextGap(0);
      this.cancelButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
      this.cancelButton.setRequestFocusEnabled(false);
      this.cancelButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
      this.cancelButton.addActionListener(new CancelButtonListener(this));
      GridBagConstraints cancelConstraints = new GridBagConstraints();
      cancelConstraints.gridx = 2;
      cancelConstraints.gridy = 0;
      cancelConstraints.anchor = GridBagConstraints.EAST;
      this.buttonPanel.add(this.cancelButton, cancelConstraints);
      GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
      buttonPanelConstraints.gridx = 0;
      buttonPanelConstraints.gridy = 2;
      buttonPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
      buttonPanelConstraints.anchor = GridBagConstraints.SOUTH;
      buttonPanelConstraints.weighty = 1.0D;
      buttonPanelConstraints.insets = new Insets(5, 5, 5, 5);
      this.contentPanel.add(this.buttonPanel, buttonPanelConstraints);
      ResourceBundle mediathequeBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque");
      this.associationPanel.setBorder(BorderFactory.createTitledBorder(null, mediathequeBundle.getString("TITRE_PANEL_ASSOCIATION_CAISSE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
      this.associationPanel.setMinimumSize(new Dimension(500, 300));
      this.associationPanel.setPreferredSize(new Dimension(500, 300));
      this.associationPanel.setLayout(new GridBagLayout());
      GroupLayout spacerLayout = new GroupLayout(this.spacerPanel);
      spacerLayout.setHorizontalGroup(spacerLayout.createParallelGroup(Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
      spacerLayout.setVerticalGroup(spacerLayout.createParallelGroup(Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
      this.spacerPanel.setLayout(spacerLayout);
      GridBagConstraints spacerConstraints = new GridBagConstraints();
      spacerConstraints.gridx = 0;
      spacerConstraints.gridy = 2;
      spacerConstraints.weightx = 100.0D;
      spacerConstraints.weighty = 100.0D;
      this.associationPanel.add(this.spacerPanel, spacerConstraints);
      this.choiceGroup.add(this.existingFilmRadio);
      this.existingFilmRadio.setText(mediathequeBundle.getString("LBL_ASSOCIER_FICHE_FILM_EXISTANTE"));
      this.existingFilmRadio.addChangeListener(new MediathequeChangeListener(this));
      this.existingFilmRadio.addItemListener(new MediathequeItemListener(this));
      GridBagConstraints existingFilmConstraints = new GridBagConstraints();
      existingFilmConstraints.gridx = 0;
      existingFilmConstraints.gridy = 2;
      existingFilmConstraints.anchor = GridBagConstraints.NORTHWEST;
      existingFilmConstraints.weighty = 1.0D;
      existingFilmConstraints.insets = new Insets(20, 5, 0, 0);
      this.associationPanel.add(this.existingFilmRadio, existingFilmConstraints);
      this.choiceGroup.add(this.multipleRadio);
      // The multi-film option starts selected, so the validate button stays disabled until a row
      // is ticked, unless films is null and the new-film option takes over.
      this.multipleRadio.setSelected(true);
      this.multipleRadio.setText(mediathequeBundle.getString("LBL_CHOIX_PLUSIEURS_FILM"));
      this.multipleRadio.addChangeListener(new MediathequeChangeListenerAlt(this));
      this.multipleRadio.addItemListener(new MediathequeItemListenerAlt(this));
      GridBagConstraints multipleConstraints = new GridBagConstraints();
      multipleConstraints.gridx = 0;
      multipleConstraints.gridy = 0;
      multipleConstraints.anchor = GridBagConstraints.NORTHWEST;
      multipleConstraints.insets = new Insets(5, 5, 0, 0);
      this.associationPanel.add(this.multipleRadio, multipleConstraints);
      this.cinemaCombo.setFont(this.cinemaCombo.getFont().deriveFont((float)(this.cinemaCombo.getFont().getSize() + 5)));
      // The combo stays disabled until the existing-film option is chosen; choiceChanged keeps this
      // in sync.
      this.cinemaCombo.setEnabled(false);
      GridBagConstraints comboConstraints = new GridBagConstraints();
      comboConstraints.gridx = 0;
      comboConstraints.gridy = 3;
      comboConstraints.fill = GridBagConstraints.HORIZONTAL;
      comboConstraints.anchor = GridBagConstraints.NORTHWEST;
      comboConstraints.weightx = 1.0D;
      comboConstraints.weighty = 1.0D;
      comboConstraints.insets = new Insets(0, 20, 5, 30);
      this.associationPanel.add(this.cinemaCombo, comboConstraints);
      this.multiPanel.setLayout(new GridBagLayout());
      this.searchPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      this.infoLabel.setText(mediathequeBundle.getString("MSG_PLUSIEURS_FILMS_ALLOCINES_SANS_TITRE"));
      this.searchPanel.add(this.infoLabel);
      this.searchField.setColumns(25);
      this.searchPanel.add(this.searchField);
      this.searchField.addActionListener(new MediathequeActionListener(this));
      this.refreshButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir32.png")));
      ResourceBundle hebdoBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");
      this.refreshButton.setToolTipText(hebdoBundle.getString("TOOLTIP_RAFRAICHIR"));
      this.refreshButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
      this.refreshButton.setBorderPainted(false);
      this.refreshButton.setContentAreaFilled(false);
      this.refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
      this.refreshButton.setIconTextGap(0);
      this.refreshButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir32-lo.png")));
      this.refreshButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir32-hi.png")));
      this.refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      this.refreshButton.addActionListener(new MediathequeActionListenerAlt(this));
      this.searchPanel.add(this.refreshButton);
      GridBagConstraints searchPanelConstraints = new GridBagConstraints();
      searchPanelConstraints.gridx = 0;
      searchPanelConstraints.gridy = 0;
      searchPanelConstraints.gridwidth = 2;
      searchPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
      searchPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
      searchPanelConstraints.weightx = 100.0D;
      searchPanelConstraints.insets = new Insets(0, 20, 0, 0);
      this.multiPanel.add(this.searchPanel, searchPanelConstraints);
      // The model must be set before the column lookups below, because the table builds its
      // columns from the model and getColumn fails for an identifier it does not hold.
      this.filmTable.setModel(this.tableModel);
      this.filmTable.setVisibleRowCount(10);
      this.filmScroll.setViewportView(this.filmTable);
      GridBagConstraints scrollConstraints = new GridBagConstraints();
      scrollConstraints.gridx = 0;
      scrollConstraints.gridy = 1;
      scrollConstraints.gridwidth = 2;
      scrollConstraints.fill = GridBagConstraints.BOTH;
      scrollConstraints.anchor = GridBagConstraints.NORTHWEST;
      scrollConstraints.weightx = 100.0D;
      scrollConstraints.weighty = 100.0D;
      scrollConstraints.insets = new Insets(0, 20, 0, 0);
      this.multiPanel.add(this.filmScroll, scrollConstraints);
      GridBagConstraints multiPanelConstraints = new GridBagConstraints();
      multiPanelConstraints.gridx = 0;
      multiPanelConstraints.gridy = 1;
      multiPanelConstraints.fill = GridBagConstraints.BOTH;
      multiPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
      // A vertical weight of 1000, against row maxima of 0, 100, 1 and 10 elsewhere in this panel,
      // hands the film table about nine tenths of any spare height: 1000 / 1111 ≈ 0.9.
      multiPanelConstraints.weighty = 1000.0D;
      multiPanelConstraints.insets = new Insets(0, 0, 0, 10);
      this.associationPanel.add(this.multiPanel, multiPanelConstraints);
      this.choiceGroup.add(this.newFilmRadio);
      this.newFilmRadio.setText(mediathequeBundle.getString("LBL_CREER_NOUVELLE_FICHE_FILM"));
      this.newFilmRadio.addItemListener(new ChoiceStateListener(this));
      GridBagConstraints newFilmConstraints = new GridBagConstraints();
      newFilmConstraints.gridx = 0;
      newFilmConstraints.gridy = 4;
      newFilmConstraints.anchor = GridBagConstraints.NORTHWEST;
      newFilmConstraints.weighty = 10.0D;
      newFilmConstraints.insets = new Insets(10, 5, 0, 0);
      this.associationPanel.add(this.newFilmRadio, newFilmConstraints);
      GridBagConstraints associationConstraints = new GridBagConstraints();
      associationConstraints.gridx = 0;
      associationConstraints.gridy = 0;
      associationConstraints.fill = GridBagConstraints.BOTH;
      associationConstraints.weightx = 100.0D;
      associationConstraints.weighty = 100.0D;
      this.contentPanel.add(this.associationPanel, associationConstraints);
      GridBagConstraints contentConstraints = new GridBagConstraints();
      contentConstraints.gridx = 0;
      contentConstraints.gridy = 0;
      contentConstraints.fill = GridBagConstraints.BOTH;
      contentConstraints.weightx = 100.0D;
      contentConstraints.weighty = 100.0D;
      this.getContentPane().add(this.contentPanel, contentConstraints);
      this.pack();
      this.filmTable.getColumn(MediaTableModel.COLUMN_TITLE).setCellRenderer(this.renderer);
      this.filmTable.getColumn(MediaTableModel.COLUMN_SELECTION).setCellRenderer(this.renderer);
      this.filmTable.setFont(new Font("Dialog", Font.PLAIN, 18));
      this.filmTable.setSortable(false);
      this.filmTable.setShowGrid(true);
      this.filmTable.setIntercellSpacing(new Dimension(0, 0));
      this.filmTable.setRowHeight(32);
      this.filmTable.getColumn(1).setCellRenderer(this.renderer);
      this.filmTable.getColumn(MediaTableModel.COLUMN_SELECTION).setCellRenderer(this.renderer);
      this.filmTable.getColumn(MediaTableModel.COLUMN_SELECTION).setMaxWidth(80);
      this.filmTable.getColumn(MediaTableModel.COLUMN_SELECTION).setMinWidth(80);
      // Several rows can be picked at once; FilmSelectionListener re-evaluates the validate button
      // after each settled change.
      this.filmTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      this.filmTable.getSelectionModel().addListSelectionListener(new FilmSelectionListener(this));
      // Without a film list the multi-film option is disabled and the new-film option is selected,
      // which clears the multi-film radio through the shared button group.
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

      // Only the local copy is replaced: this.title was already assigned above and keeps a null
      // value, while the border and the search field below get an empty string.
      if (title == null) {
         title = "";
      }

      // Replaces the border set earlier with one whose title is formatted from the title text.
      this.associationPanel.setBorder(BorderFactory.createTitledBorder(Messages.getFormattedKdmMessage("TITRE_PANEL_ASSOCIATION_CAISSE", new Object[]{title})));
      this.searchField.setText(title);
      // Sets the validate button for whichever option is selected at this point, for example
      // disabled for the multi-film option with nothing ticked.
      this.updateValidateState();
      this.addWindowListener(new CloseWindowAdapter(this));
      this.setLocationRelativeTo(owner);
      GuiUtils.addKeyListenerRecursively(this.contentPanel, this);
      // Blocks here until the dialog is hidden, because the dialog is modal; results are read
      // after the constructor returns.
      this.setVisible(true);
   }

   /**
    * With the multi-film option selected, validate is enabled only when the table model reports at
    * least one selected item: zero ticked films gives a disabled button and one gives an enabled
    * one. The other two options always allow validating.
    */
   final void updateValidateState() {
      if (this.multipleRadio.isSelected()) {
         this.validateButton.setEnabled(!this.tableModel.getSelectedItems().isEmpty());
      } else {
         this.validateButton.setEnabled(true);
      }
   }

   /**
    * Records the answer and hides the dialog, which lets the blocked constructor return. A refusal
    * is also logged through MediaFetcher.logQuery with the current title and null results; a
    * confirmation is not logged here.
    */
   @Override
   public final void onToggle(boolean confirmed) {
      this.confirmed = confirmed;
      if (!confirmed) {
         MediaFetcher.logQuery(this.parentWindow, this.context, this.title, confirmed, null, null, "");
      }

      this.setVisible(false);
   }

   /**
    * Unlike the other result getters, this ignores confirmed and reports the radio state as it
    * stands.
    */
   public final boolean isExistingFilmChosen() {
      return this.existingFilmRadio.isSelected();
   }

   /**
    * Returns the combo's item whenever the dialog was confirmed, whichever option was chosen, so
    * the value is only meaningful together with isExistingFilmChosen.
    */
   public final MediaInfo getSelectedCinema() {
      if (!this.confirmed) {
         return null;
      } else {
         return (MediaInfo)this.cinemaCombo.getSelectedItem();
      }
   }

   /**
    * There are three outcomes: an empty vector when not confirmed, null when the new-film option
    * was chosen, and otherwise the ticked films. The ticked films are grouped by content provider
    * in the order context.getProviders() lists them, keeping the table's order within a provider.
    * With providers A then B and ticked films f1 (B), f2 (A), f3 (B), the result is f2, f1, f3.
    */
   public final Vector<Movie> getAssociatedFilms() {
      if (!this.confirmed) {
         return new Vector();
      } else if (this.newFilmRadio.isSelected()) {
         return null;
      } else {
         // the selected films are returned grouped by content provider, in the providers' order
         ArrayList providers = this.context.getProviders();
         // Holds one empty vector per provider, keyed by the provider's getContentProvider value.
         HashMap filmsByProvider = new HashMap();
         Iterator providerIterator = providers.iterator();

         while(providerIterator.hasNext()) {
            ContentProvider provider = (ContentProvider)providerIterator.next();
            filmsByProvider.put(provider.getContentProvider(), new Vector());
         }

         Iterator filmIterator = this.tableModel.getSelectedItems().iterator();

         // Each film is filed under its getPosterUrl value, which must equal one provider's key;
         // the lookup result is used directly, so an unmatched key ends in a NullPointerException.
         while(filmIterator.hasNext()) {
            Movie film = (Movie)filmIterator.next();
            ((Vector)filmsByProvider.get(film.getPosterUrl())).add(film);
         }

         // Rebuilding in provider order is what fixes the output order, since the HashMap itself
         // keeps none.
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
    * Returns false unless confirmed, so a cancelled dialog never reports a new-film request.
    */
   public final boolean isNewFilmChosen() {
      if (!this.confirmed) {
         return false;
      } else {
         return this.newFilmRadio.isSelected();
      }
   }

   /**
    * Ignores the event and passes true to onToggle, confirming the dialog.
    */
   static void onValidate(CinemaAssociationDialog dialog, ActionEvent event) {
      dialog.onToggle(true);
   }

   /**
    * Ignores the event and passes false to onToggle, which also logs the refusal.
    */
   static void onCancel(CinemaAssociationDialog dialog, ActionEvent event) {
      dialog.onToggle(false);
   }

   /**
    * Keeps the inputs in step with the radio group: the combo is usable only for the
    * existing-entry option, and the search panel and table only for the multi-film option. If the
    * multi-film option becomes selected while films is null, it is disabled again and the new-film
    * option is forced; this can also happen after a search has returned null.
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
    * The event is ignored; only the validate button is re-evaluated.
    */
   static void choiceItemChanged(CinemaAssociationDialog dialog, ItemEvent event) {
      dialog.updateValidateState();
   }

   /**
    * Does nothing without a fetcher. Otherwise the search text becomes the new title and the
    * fetcher is asked for matching films.
    */
   static void runSearch(CinemaAssociationDialog dialog, ActionEvent event) {
      if (dialog.listener != null) {
         dialog.title = dialog.searchField.getText();
         dialog.films = dialog.listener.searchFilms(dialog.searchField.getText());
         // A null result keeps the table's previous rows, but films is still null afterwards.
         if (dialog.films != null) {
            MediaTableModel tableModel = dialog.tableModel;
            Vector foundFilms = dialog.films;
            tableModel.items = foundFilms;
            // Arrays.asList over a fresh array gives one null slot per film, and fill then turns
            // each slot into FALSE. Three found films therefore start as three unticked rows, and
            // the checked list stays the same length as items.
            tableModel.checked = new Vector(Arrays.asList(new Boolean[foundFilms.size()]));
            Collections.fill(tableModel.checked, Boolean.FALSE);
            // Tells the table that the whole content changed, so it picks up the new row count and
            // values.
            tableModel.fireTableDataChanged();
         }

         // Scrolls back to the first row and retitles the border with the search text, whether or
         // not the search found anything.
         dialog.filmTable.scrollRowToVisible(0);
         dialog.associationPanel.setBorder(BorderFactory.createTitledBorder(Messages.getFormattedKdmMessage("TITRE_PANEL_ASSOCIATION_CAISSE", new Object[]{dialog.searchField.getText()})));
      }

   }
}
