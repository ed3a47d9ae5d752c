/*
 * Wizard step that edits the generic pack categories and the age limits held by the Assistant. The
 * constructor takes the limits from the assistant, builds the widgets in initComponents, then
 * fills a GridBag container with one ServerModePanel per category from assistant.getScreens. Three
 * listeners in this package work directly on the package-private fields to add categories, add
 * limits and delete limits. next, previous and commit all first run commitChanges. That method
 * rebuilds the category list from the displayed panels, spreads each group's leading selection to
 * the group's other codes, and hands both lists back to the assistant.
 */
package fr.ralvedor.assistant;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import fr.ralvedor.tms.gui.playlist.ContentCode;

/**
 * Assistant step for editing the generic pack categories and the age limits.
 */
public final class PackRulesPanel extends JPanel implements Chainable {

  Assistant assistant; // parent frame
  Vector<ContentCode> categories; // category list for grid
  Vector<String> limits; // limits listed
  int rowCount = 0; // next free row in the category grid
  JPanel filler = new JPanel(); // filler panel after the last category row
  private JButton addCategoryButton;
  private JButton addLimitButton;
  private JButton deleteButton;
  /**
   * Package-private, like limitSpinner, categoryContainer and categoryField, so that the listener
   * classes in this package can read and update them directly.
   */
  JList limitList;
  private JPanel addCategoryPanel;
  private JPanel spacerPanel;
  private JScrollPane limitScrollPane;
  private JLabel categoryLabel;
  private JLabel limitLabel;
  private JScrollPane categoryScrollPane;
  JSpinner limitSpinner;
  private JPanel limitPanel;
  private JPanel limitInputPanel;
  private JPanel categoryPanel;
  private JPanel mainPanel;
  private JPanel deletePanel;
  JPanel categoryContainer;
  JTextField categoryField;

  /**
   * Construct a PackRulesPanel.
   */
  public PackRulesPanel(Assistant assistant) {
    // initializations
    this.assistant = assistant;
    // limits must be set before initComponents, which builds limitList over this Vector.
    limits = assistant.getLabels();
    // initComponents has to run before loadCategories, which adds rows to the categoryContainer
    // that initComponents creates.
    initComponents();
    // load and display categories
    loadCategories();
  }

  /**
   * Loads the categories and inserts a panel for each into the display container.
   */
  private void loadCategories() {
    assistant.setNavigationEnabled(true, true, true);
    categories = assistant.getScreens();
    for (ContentCode content : categories) {
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      // With three categories the rows are 0, 1 and 2, and rowCount ends at 3, ready for the next
      // added category.
      constraints.gridy = rowCount++;
      constraints.weighty = 1;
      constraints.weightx = 0;
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      ServerModePanel pnlMode = new ServerModePanel(assistant, this, content);
      categoryContainer.add(pnlMode, constraints);
    }
    // add filler
    GridBagConstraints fillerConstraints = new GridBagConstraints();
    // The filler sits one row below the last category, in column 1. Its weighty of 999, against
    // the rows' weight of 1, takes up the spare height so the rows stay at the top.
    fillerConstraints.gridx = 1;
    fillerConstraints.gridy = rowCount;
    fillerConstraints.weighty = 999;
    fillerConstraints.weightx = 100;
    categoryContainer.add(filler, fillerConstraints);
    // Arrow and wheel steps (unit increment) and page steps (block increment) both move the
    // category view by 40 pixels.
    categoryScrollPane.getVerticalScrollBar().setBlockIncrement(40);
    categoryScrollPane.getVerticalScrollBar().setUnitIncrement(40);
  }

  @Override
  public final Chainable next() {
    // Saves the edits to the assistant before leaving, so they survive moving to the next step.
    commitChanges();
    return new CaisseConfigPanel(this.assistant);
  }

  @Override
  public final Chainable previous() {
    commitChanges();
    // Without auto transfer the previous step is ReminderSettingsPanel; with auto transfer it is
    // AssistantPanel.
    return (!assistant.isAutoTransfer())
        ? new ReminderSettingsPanel(this.assistant)
            : new AssistantPanel(this.assistant);
  }

  @Override
  public final void commit() {
    // The pending edits are stored first so that the save calls below write the current lists.
    commitChanges();
    assistant.prepareTransfer();
    assistant.canFinish();
    assistant.saveLicence();
    assistant.saveUserAccounts();
    assistant.releaseResources();
    assistant.transferAll();
    assistant.saveProfile();
    assistant.saveSettings();
    assistant.saveConnectionMap();
    assistant.saveProjectInfo();
    assistant.saveScreens();
    assistant.saveLabels();
    assistant.savePowerSettings();
    assistant.saveLicenses();
    // Ends the JVM with status 0 once the saves are done, so this is the wizard's final action and
    // nothing after it runs.
    System.exit(0);
  }

  /**
   * Stores the current settings entered in the wizard pane.
   */
  private void commitChanges() {
    // collectCategories must run before setScreens because it refills categories from the panels.
    collectCategories();
    this.assistant.setLabels(limits);
    this.assistant.setScreens(categories);
  }

  /**
   * Rebuilds the category list from the displayed category panels and applies
   * the selection of each group's leading code to the other codes of the group.
   */
  private void collectCategories() {
    // Clearing first means the list ends up holding only what the loop below adds from the panels.
    categories.clear();
    // Each flag records the selection of one group's leading code, and stays false if that code
    // has no panel.
    boolean showMDV = false;
    boolean publicinex = false;
    boolean advertisement1 = false;
    boolean CinecodesAdvertisement = false;
    for (Component component : categoryContainer.getComponents()) {
      if (component instanceof ServerModePanel) {
        ServerModePanel panelMode = (ServerModePanel) component;
        // save() is called on every panel, hidden or not, before its mode is read.
        panelMode.save();
        ContentCode codeMode = panelMode.getMode();
        // remember the selection of each group's leading code
        if (codeMode.getCode() != null
            && codeMode.getCode()
              .equals(ContentCode.mediaVisionHbdCode)) {
          // The MediaVision HBD selection is later given to the MDV, HBF and ALM codes.
          showMDV = codeMode.getSelected();
        }
        if (codeMode.getCode() != null
            && codeMode.getCode()
              .equals(ContentCode.publicinexP1Code)) {
          // The Publicinex P1 selection is later given to the P2, St and Rt codes.
          publicinex = codeMode.getSelected();
        }
        if (codeMode.getCode() != null
            && codeMode.getCode()
              .equals(ContentCode.advertisement1Code)) {
          // This selection is later given to every presentation code.
          advertisement1 = codeMode.getSelected();
        }
        if (codeMode.getCode() != null
            && codeMode.getCode()
              .equals(ContentCode.cinedigitalAdvertisement1Code)) {
          // This selection is later given to every Cinedigital code.
          CinecodesAdvertisement = codeMode.getSelected();
        }
        // Because && binds tighter than ||, the visibility test applies only to the presentation
        // and Cinedigital checks. MediaVision and Publicinex followers are kept even when hidden.
        // Presentation and Cinedigital codes are kept here when hidden and through the else branch
        // when visible. Any other code, including a null one, is kept only while its panel is
        // visible.
        if (codeMode.getCode() != null
            && (codeMode.getCode().equals(ContentCode.mediaVisionMdvCode)
                || codeMode.getCode()
                  .equals(ContentCode.mediaVisionHbfCode)
                  || codeMode.getCode()
                    .equals(ContentCode.mediaVisionAlmCode)
                  || codeMode.getCode()
                    .equals(ContentCode.publicinexP2Code)
                  || codeMode.getCode()
                    .equals(ContentCode.publicinexStCode)
                  || codeMode.getCode()
                    .equals(ContentCode.publicinexRtCode)
                  || (ContentCode.isPresentationCode(codeMode.getCode())
                  || ContentCode.isCinedigitalCode(codeMode.getCode()))
                  && !panelMode.isVisible())) {
          categories.add(codeMode);
        } else if (panelMode.isVisible()) {
          // keep the visible categories
          categories.add(panelMode.getMode());
        }
      }
    }
    // apply each group's selection to the other codes of the group
    for (ContentCode code : categories) {
      // This second pass runs after all panels have been read, so followers get their leader's
      // selection whatever order the panels appear in.
      if (code.getCode() != null
          && (code.getCode().equals(ContentCode.mediaVisionMdvCode)
              || code.getCode().equals(ContentCode.mediaVisionHbfCode)
              || code.getCode().equals(ContentCode.mediaVisionAlmCode))) {
        code.setSelected(showMDV);
      }
      if (code.getCode() != null
          && (code.getCode().equals(ContentCode.publicinexP2Code)
              || code.getCode().equals(ContentCode.publicinexStCode)
              || code.getCode().equals(ContentCode.publicinexRtCode))) {
        code.setSelected(publicinex);
      }
      if (code.getCode() != null
          && ContentCode.isPresentationCode(code.getCode())) {
        code.setSelected(advertisement1);
      }
      if (code.getCode() != null
          && ContentCode.isCinedigitalCode(code.getCode())) {
        code.setSelected(CinecodesAdvertisement);
      }
    }
  }

  /**
   * Removes a category from the list.
   */
  public final void removeCategory(ContentCode mode) {
    // Removes the category from the list only; its panel stays in categoryContainer, and
    // collectCategories later rebuilds the list from the panels.
    categories.remove(mode);
  }

  /**
   * Checks if this object contains a category with the same text.
   * 
   * @param text Category text
   */
  public final boolean containsCategory(String text) {
    // Names are compared exactly, with case, unlike in isMediaVision.
    for (ContentCode mode : categories) {
      if (mode.getName().equals(text)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Renames a category in the list.
   */
  public final void renameCategory(String oldName, String newName) {
    for (ContentCode mode : categories) {
      if (mode.getName().equals(oldName)) {
        // Removing and re-adding moves the renamed category to the end of the Vector.
        categories.remove(mode);
        mode.setName(newName);
        categories.add(mode);
        // The break is required, because continuing the for-each after changing the Vector would
        // throw ConcurrentModificationException; only the first match is renamed.
        break;
      }
    }
  }

  /**
   * Determines if a generic pack category is any MediaVision pack.
   * 
   * @param category pack category name
   * @return TRUE if a MediaVision category; FALSE otherwise
   */
  public static boolean isMediaVision(final String category) {
    // Upper-casing makes the test case-insensitive: "MediaVision hbd" matches, while "MediaVision
    // X" does not.
    String upperCaseCategory = category.toUpperCase();
    boolean mediaVision = false;
    if (upperCaseCategory.equals("MEDIAVISION HBD")
        || upperCaseCategory.equals("MEDIAVISION MDV")
        || upperCaseCategory.equals("MEDIAVISION HBF")
        || upperCaseCategory.equals("MEDIAVISION ALM")
        || upperCaseCategory.equals("MEDIAVISION")) {
      mediaVision = true;
    }
    return mediaVision;
  }

  private void initComponents() {
    mainPanel = new JPanel();
    categoryPanel = new JPanel();
    categoryScrollPane = new JScrollPane();
    categoryContainer = new JPanel();
    addCategoryPanel = new JPanel();
    categoryLabel = new JLabel();
    categoryField = new JTextField();
    addCategoryButton = new JButton();
    limitPanel = new JPanel();
    limitInputPanel = new JPanel();
    limitLabel = new JLabel();
    addLimitButton = new JButton();
    limitSpinner = new JSpinner();
    spacerPanel = new JPanel();
    deletePanel = new JPanel();
    deleteButton = new JButton();
    limitScrollPane = new JScrollPane();
    // The JList is built over the limits Vector, so the listeners change that Vector and then call
    // setListData to redraw.
    limitList = new JList<>(limits);
    setMinimumSize(new Dimension(331, 120));
    setLayout(new GridBagLayout());
    // Titles and labels come from the assistant bundle; only the delete button text comes from the
    // playlists-manager bundle below.
    ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
    mainPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_PACK_GENERIQUE")));
    mainPanel.setLayout(new GridBagLayout());
    categoryPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_CATEGORIE_PACK")));
    categoryPanel.setLayout(new GridBagLayout());
    categoryScrollPane.setAutoscrolls(true);
    categoryContainer.setLayout(new GridBagLayout());
    // categoryContainer is the scroll pane's viewport view, so rows added to it scroll.
    categoryScrollPane.setViewportView(categoryContainer);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 100;
    constraints.weighty = 100;
    constraints.insets = new Insets(5, 0, 0, 0);
    // The scroll pane sits at row 1, under the add-category bar at row 0, and takes the extra
    // space with weights of 100.
    categoryPanel.add(categoryScrollPane, constraints);
    addCategoryPanel.setLayout(new GridBagLayout());
    categoryLabel.setText(bundle.getString("LBL_NOUVELLE_CATEGORIE"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.weightx = 1;
    constraints.weighty = 100;
    constraints.insets = new Insets(5, 5, 5, 5);
    addCategoryPanel.add(categoryLabel, constraints);
    categoryField.setColumns(15);
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.weightx = 1;
    constraints.insets = new Insets(5, 0, 5, 5);
    addCategoryPanel.add(categoryField, constraints);
    addCategoryButton.setText(bundle.getString("BTN_AJOUTER"));
    // Each listener receives this panel and works through its package-private fields.
    addCategoryButton.addActionListener(new AddCategoryListener(this));
    constraints = new GridBagConstraints();
    constraints.gridx = 2;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.weightx = 100;
    constraints.insets = new Insets(5, 0, 5, 5);
    addCategoryPanel.add(addCategoryButton, constraints);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = new Insets(5, 5, 5, 5);
    categoryPanel.add(addCategoryPanel, constraints);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1;
    constraints.weighty = 1;
    mainPanel.add(categoryPanel, constraints);
    limitPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_CATEGORIES_LIMITE_AGE")));
    limitPanel.setLayout(new GridBagLayout());
    limitInputPanel.setLayout(new GridBagLayout());
    limitLabel.setText(bundle.getString("LBL_LIMITE_AGE"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(5, 5, 5, 5);
    limitInputPanel.add(limitLabel, constraints);
    addLimitButton.setText(bundle.getString("BTN_AJOUTER"));
    addLimitButton.addActionListener(new AddLimitListener(this));
    constraints = new GridBagConstraints();
    constraints.gridx = 2;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.weightx = 99;
    constraints.insets = new Insets(5, 5, 5, 5);
    limitInputPanel.add(addLimitButton, constraints);
    // Ages start at 12 and range from 1 to 21 in steps of 1.
    limitSpinner.setModel(new SpinnerNumberModel(12, 1, 21, 1));
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(0, 5, 0, 0);
    limitInputPanel.add(limitSpinner, constraints);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(5, 5, 10, 5);
    limitPanel.add(limitInputPanel, constraints);
    // The spacer is an empty panel whose gaps stretch to Short.MAX_VALUE. Placed at column 1, row
    // 3 with weights of 100, it absorbs spare room in limitPanel.
    GroupLayout spacerPanelLayout = new GroupLayout(spacerPanel);
    spacerPanel.setLayout(spacerPanelLayout);
    spacerPanelLayout.setHorizontalGroup(
      spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGap(0, 0, Short.MAX_VALUE)
    );
    spacerPanelLayout.setVerticalGroup(
      spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGap(0, 0, Short.MAX_VALUE)
    );
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 3;
    constraints.weightx = 100;
    constraints.weighty = 100;
    limitPanel.add(spacerPanel, constraints);
    // An empty title gives the delete panel a plain titled border with no text.
    deletePanel.setBorder(BorderFactory.createTitledBorder(""));
    deletePanel.setLayout(new GridBagLayout());
    ResourceBundle playlistsBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
    deleteButton.setText(playlistsBundle.getString("BTN_SUPPRIMER"));
    deleteButton.addActionListener(new DeleteLimitListener(this));
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.anchor = GridBagConstraints.SOUTHWEST;
    constraints.insets = new Insets(5, 5, 5, 5);
    deletePanel.add(deleteButton, constraints);
    limitScrollPane.setAutoscrolls(true);
    // A preferred size of 150 by 130 pixels sets the size of the limit list's scroll area.
    limitScrollPane.setPreferredSize(new Dimension(150, 130));
    limitList.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    limitScrollPane.setViewportView(limitList);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.insets = new Insets(5, 5, 5, 5);
    deletePanel.add(limitScrollPane, constraints);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    limitPanel.add(deletePanel, constraints);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1;
    constraints.weighty = 1;
    // Categories take row 0 and limits row 1 of mainPanel, with equal weights so that both share
    // the extra space.
    mainPanel.add(limitPanel, constraints);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 100;
    constraints.weighty = 100;
    // mainPanel fills this panel through weights of 100 in both directions.
    add(mainPanel, constraints);
  }
}
