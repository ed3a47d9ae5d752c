/*
 * Builds the TMS top bar of section buttons above a single content slot, and keeps the bar in step
 * with the mode flags, settings, licence and user permissions. updateButtonVisibility rebuilds a
 * count of visible buttons from those inputs, and past 7 it moves the secondary buttons into a
 * popup. updateButtonWidths then works from that same count. setContent swaps the panel in
 * contentPanel and moves the highlight between buttons, saving the selected button's icons so
 * resetSelectedButton can put them back. The static on... handlers take the panel as an argument
 * and most of them call a MainTMS show method unless that section's button is already selected.
 */
package fr.ralvedor.tms.gui;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.CentralCinemaModel;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.util.AutoWidthComboBox;
import fr.ralvedor.tms.util.GradientPanel;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;
import fr.ralvedor.webservice.tablettes.modele.UserProfileTMS;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXPanel;

/**
 * Top menu bar of the TMS window, with the main content area underneath it. Secondary buttons have
 * overflow twins that appear in a popup once more than 7 buttons would be visible.
 */
public final class MainMenuPanel extends JPanel {
  /**
   * Each state has three images: the plain one, a -hi rollover and a -lo pressed one.
   * updateShutdownButton swaps the whole set of three between these shutdown images and the quit
   * images below, so the three must always be changed together.
   */
  private final ImageIcon shutdownIcon =
      new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-eteindre.png"));
  private final ImageIcon shutdownRolloverIcon =
      new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-eteindre-hi.png"));
  private final ImageIcon shutdownPressedIcon =
      new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-eteindre-lo.png"));
  /**
   * These are the same three paths that initComponents gives quitButton, so the quit branch of
   * updateShutdownButton brings back exactly the starting look.
   */
  private final ImageIcon quitIcon =
      new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-quitter.png"));
  private final ImageIcon quitRolloverIcon =
      new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-quitter-hi.png"));
  private final ImageIcon quitPressedIcon =
      new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-quitter-lo.png"));

  /**
   * Set only by the one-argument constructor. updateButtonVisibility, setContent,
   * updateShutdownButton and most of the static handlers call through it.
   */
  MainTMS mainTms;

  /**
   * The panel most recently placed by setContent. It stays set after clearSelection hides that
   * panel, so a non-null value does not mean the panel is showing.
   */
  private Component currentPanel;
  /**
   * The bar button tied to the current panel, or null when nothing is highlighted. The section
   * handlers compare against it to skip showing a section again, and setContent compares against
   * it to skip restyling.
   */
  JButton selectedButton;
  /**
   * These three hold the normal, rollover and pressed icons the selected button had before
   * setContent put its pressed icon into both the normal and rollover slots. They only mean
   * something while selectedButton is not null.
   */
  private Icon selectedIcon;
  private Icon selectedRolloverIcon;
  private Icon selectedPressedIcon;
  /**
   * Filled outside the constructors, and must be ready before setContent runs.
   */
  HashMap<String, JButton> panelButtons; // panel class name to menu button

  ImageIcon defaultIcon;
  /**
   * Running tally built by updateButtonVisibility. A value above 7 means overflow mode.
   */
  private int visibleButtonCount;

  /**
   * -1 until the first overflow width computation, 106 after that.
   */
  private int buttonWidthCache;

  /**
   * Holds the overflow twins while overflow mode is on, and is itself placed inside overflowMenu.
   */
  GradientPanel overflowPanel;

  /**
   * visibleButtonCount minus 6. This can be 1 or less while no overflow menu is in use.
   */
  int overflowCount;

  /**
   * Maps a main-bar button to its overflow twin. Both constructors start it empty. When a button
   * has no entry, setContent and resetSelectedButton restyle the main button alone.
   */
  HashMap<JButton, JButton> buttonPairs;

  /**
   * Read only by setOtherMenuActive. Both constructors start all three at null.
   */
  Icon otherMenuIcon;
  Icon otherMenuRolloverIcon;
  Icon otherMenuActiveIcon;

  /**
   * Model of userComboBox. Index 0 may be the browse or central entry prepended by the
   * constructor.
   */
  Vector<TmsModelFacade> menuEntries;

  ProgressPanel progressPanel;

  /**
   * The four mode flags are written together by setModes and read by updateButtonVisibility. Any
   * one of them hides supervision and weekly schedule. restricted and readOnly also hide playlist,
   * deletion, transfer and KDM, while minimal hides only deletion among those four.
   */
  boolean locked;

  boolean restricted;

  boolean readOnly;

  boolean minimal;

  /**
   * Eight main buttons have an Overflow twin with the same text and icons: displays, DCP, KDM,
   * report, media library, automation, transport and web.
   */
  JButton displayersButton;
  JButton displayersOverflowButton;
  /**
   * Hidden by every non-overflow pass of updateButtonVisibility and by the central branch of
   * updateForItem. Its icons and weight switch through setOtherMenuActive.
   */
  JButton otherMenuButton;
  JButton dcpButton;
  JButton dcpOverflowButton;
  /**
   * Shown when updateForAccount sees an admin or service account, or through
   * showUserManagementButton. The next updateForAccount overrides either choice.
   */
  JButton userManagementButton;
  JButton kdmButton;
  JButton kdmOverflowButton;
  JButton reportButton;
  JButton reportOverflowButton;
  JButton mediathequeButton;
  JButton mediathequeOverflowButton;
  JButton deleteToolButton;
  JButton pilotageButton;
  JButton pilotageOverflowButton;
  JButton playlistButton;
  JButton weeklyScheduleButton;
  private JButton quitButton;
  JButton supervisionButton;
  JButton transferButton;
  JButton transportButton;
  JButton transportOverflowButton;
  JButton webButton;
  JButton webOverflowButton;
  JComboBox userComboBox;
  /**
   * Popup that holds overflowPanel. onOtherMenuAction toggles it under otherMenuButton. The web,
   * report, transport, DCP, displays, media library and automation handlers hide it after
   * switching sections.
   */
  JPopupMenu overflowMenu;
  /**
   * The only child of this panel. topPanel sits on its modal layer with the fixed bounds set in
   * initComponents.
   */
  JLayeredPane layeredPane;
  JLabel clockLabel;
  private JLabel logoLabel;
  JLabel notificationLabel;
  /**
   * Holds at most one section panel, at cell 0,0, and sits in row 1 of topPanel below buttonPanel.
   */
  private JPanel contentPanel;
  JXPanel topPanel;
  private JPanel userPanel;
  private JPanel clockPanel;
  /**
   * A single row whose grid columns run from 0 to 26: the section buttons, then the combo, clock,
   * user panel and quit button. applyButtonSizes sizes every JButton placed directly in it.
   */
  JPanel buttonPanel;
  /**
   * A transparent holder, fixed at 140 by 60, for userComboBox. updateButtonWidths counts its
   * width only while it is visible.
   */
  JPanel comboPanel;

  /**
   * mainTms stays null here, so updateButtonVisibility, setContent and every action handler that
   * calls mainTms would fail on an instance built this way. Components are built immediately.
   */
  public MainMenuPanel() {
    currentPanel = null;
    selectedButton = null;
    selectedIcon = null;
    selectedRolloverIcon = null;
    selectedPressedIcon = null;
    panelButtons = null;
    defaultIcon = null;
    // At 6 the count is not above 7, so updateButtonWidths does nothing until a visibility pass
    // raises the count.
    visibleButtonCount = 6;
    buttonWidthCache = -1;
    buttonPairs = new HashMap<>();
    otherMenuIcon = null;
    otherMenuRolloverIcon = null;
    otherMenuActiveIcon = null;
    // Left empty here, so the combo built by initComponents below starts with no entries.
    menuEntries = new Vector<>();
    locked = false;
    restricted = false;
    readOnly = false;
    minimal = false;
    // Unlike the other constructor, this one builds the components at once on the calling thread.
    // Swing's threading rule expects that thread to be the event dispatch thread.
    initComponents();
  }

  /**
   * Builds the combo entries, then defers the component build to the event thread and starts two
   * background tasks.
   */
  public MainMenuPanel(MainTMS tmsMain) {
    // Stored first, because the lines below read the tablet clients, the model and the database
    // through it.
    mainTms = tmsMain;
    visibleButtonCount = 6;
    buttonWidthCache = -1;
    // These keys tell the two prepended entries apart from the entries returned by
    // getModelFacades.
    String userKey = "-1";
    String userKeyCentral = "-2";
    // buttonPairs and menuEntries exist before the initializer is queued, so it finds both ready
    // when it runs.
    buttonPairs = new HashMap<>();
    otherMenuIcon = null;
    otherMenuRolloverIcon = null;
    otherMenuActiveIcon = null;
    menuEntries = new Vector<>();
    // Tablet clients go in first, so inserting at index 0 below shifts each of them one place, to
    // index 1 onward.
    menuEntries.addAll(tmsMain.getTabletClients());
    // A browse entry or a central entry is put at index 0, never both. resetComboSelection relies
    // on index 0 being this prepended entry whenever one exists.
    if(!LicenceChecker.isCentralizedTms() && !LicenceChecker.isCentralizedLogs()
        && (!tmsMain.getTabletClients().isEmpty() || !tmsMain.getModel().getDisconnectedScreens(true).isEmpty())) {
      // The browse entry is built from its key alone. Being a TabletWebServiceClient, it takes the
      // tablet branch if it is passed to updateForItem.
      TabletWebServiceClient browseEntry = new TabletWebServiceClient(userKey);
      browseEntry.setLabel(Messages.getAllocineMessage("LBL_PARCOURIR"));
      menuEntries.add(0, browseEntry);
    } else if(LicenceChecker.isCentralizedTms()) {
      // The central entry is a CentralCinemaModel. In updateForItem that type hides most buttons
      // and forces the minimal mode.
      CentralCinemaModel centralEntry = new CentralCinemaModel(tmsMain, userKeyCentral, tmsMain.getDatabase());
      centralEntry.setLabel(Messages.getMessage("TITRE_TMS_CENTRALISE"));
      menuEntries.add(0, centralEntry);
    }
    locked = false;
    restricted = false;
    readOnly = false;
    minimal = false;
    // The components are only built once this queued initializer runs. Until then every button
    // field is null, and so are panelButtons and overflowPanel.
    SwingUtilities.invokeLater(new PanelInitializer(this, tmsMain));
    // Both threads start right after the initializer is queued, so they can run before the
    // components exist.
    StatusPollingTask task = new StatusPollingTask(this);
    Thread thread = new Thread(task);
    thread.start();
    IconBlinkTask blinkTask = new IconBlinkTask(this);
    Thread blinkThread = new Thread(blinkTask);
    blinkThread.start();
  }

  final void updateButtonVisibility() {
    // The count is rebuilt from 6 on each call, so the steps below must keep their order. Mode
    // penalties come first, then feature additions, then permission removals. With no mode set,
    // every feature enabled, isVersion2 true and every permission granted, the count is 6 + 7 =
    // 13. That is above 7, so overflowCount is 7 and the secondary buttons move to the overflow
    // menu.
    visibleButtonCount = 6;
    // Both buttons share one condition, so they are shown only when no mode flag is set. The
    // permission checks further down can still hide either one.
    supervisionButton.setVisible(!locked && !restricted && !readOnly && !minimal);
    weeklyScheduleButton.setVisible(!locked && !restricted && !readOnly && !minimal);
    // Supervision and weekly schedule are the two buttons hidden just above, so any mode costs
    // exactly 2.
    if(locked || restricted || readOnly || minimal) {
      visibleButtonCount -= 2;
    }

    // These four buttons are counted in the base of 6 and hidden together, hence the flat 4.
    if(restricted || readOnly) {
      playlistButton.setVisible(false);
      deleteToolButton.setVisible(false);
      transferButton.setVisible(false);
      kdmButton.setVisible(false);
      visibleButtonCount -= 4;
    } else if (minimal) {
      // Worked example with only minimal set: the count is 6 - 2 - 1 = 3 at this point. Later,
      // only the report check can add to it, so the count ends at 4 at most and the bar never
      // enters overflow mode.
      deleteToolButton.setVisible(false);
      visibleButtonCount--;
    } else {
      // No mode blocks these four here, which includes locked alone. So they are shown again after
      // an earlier restricted or readOnly pass hid them, and the permission checks below can still
      // hide them.
      playlistButton.setVisible(true);
      deleteToolButton.setVisible(true);
      transferButton.setVisible(true);
      kdmButton.setVisible(true);
    }

    // Report needs logs to be enabled and a TMS that is not status-only. Of the modes, only
    // restricted blocks it; readOnly and minimal leave it shown.
    if(!ConfigSettings.isLogsDisabled() && !mainTms.isStatusOnly() && !restricted) {
      reportButton.setVisible(true);
      visibleButtonCount++;
    } else {
      reportButton.setVisible(false);
    }

    // Web is blocked by readOnly and minimal, but not by restricted or locked.
    if(!ConfigSettings.isWebDisabled() && !readOnly && !minimal) {
      webButton.setVisible(true);
      visibleButtonCount++;
    } else {
      webButton.setVisible(false);
    }

    // Transport is blocked by restricted, readOnly and minimal. Locked alone leaves it visible.
    if(!ConfigSettings.isDisableTransport() && !restricted && !readOnly && !minimal) {
      transportButton.setVisible(true);
      visibleButtonCount++;
    } else {
      transportButton.setVisible(false);
    }

    // This adds to the count without touching a button. It matches the permission check on
    // dcpButton further down.
    if(LicenceChecker.isVersion2() && !restricted && !readOnly && !minimal) {
      visibleButtonCount++;
    }

    // Counts the displays button without touching it. Its visibility is set later, in the
    // non-overflow branch, from the same isDisplay test and the same modes.
    if(!mainTms.isStatusOnly() && mainTms.isDisplay() && !readOnly && !minimal) {
      visibleButtonCount++;
    }

    // Counts the media library button, which applies to display setups and audio-player setups.
    if(!mainTms.isStatusOnly() && (mainTms.isDisplay() || mainTms.isAudioPlayer()) && !readOnly && !minimal) {
      visibleButtonCount++;
    }

    // Counts the automation button, which applies only to automation setups.
    if(!mainTms.isStatusOnly() && mainTms.isAutomation() && !readOnly && !minimal) {
      visibleButtonCount++;
    }

    // Each permission check subtracts only while its button is still visible, so a button already
    // hidden by a mode is not taken off twice. Example: with readOnly set and no playlist
    // permission, the readOnly branch has already removed 4 and hidden playlist, so the playlist
    // check adds nothing.
    if(supervisionButton.isVisible() && !mainTms.canViewSupervision()) {
      visibleButtonCount--;
      supervisionButton.setVisible(false);
    }

    if(playlistButton.isVisible() && !mainTms.canViewPlaylists()) {
      visibleButtonCount--;
      playlistButton.setVisible(false);
    }

    if(deleteToolButton.isVisible() && !mainTms.canViewSuppression()) {
      visibleButtonCount--;
      deleteToolButton.setVisible(false);
    }

    if(weeklyScheduleButton.isVisible() && !mainTms.canViewProgrammation()) {
      visibleButtonCount--;
      weeklyScheduleButton.setVisible(false);
    }

    if(transferButton.isVisible() && !mainTms.canViewTransfers()) {
      visibleButtonCount--;
      transferButton.setVisible(false);
    }

    if(kdmButton.isVisible() && !mainTms.canViewKdm()) {
      visibleButtonCount--;
      kdmButton.setVisible(false);
    }

    if(webButton.isVisible() && !mainTms.canViewWebHome()) {
      visibleButtonCount--;
      webButton.setVisible(false);
    }

    if(reportButton.isVisible() && !mainTms.canViewLogs()) {
      visibleButtonCount--;
      reportButton.setVisible(false);
    }

    if(transportButton.isVisible() && !mainTms.canViewTransport()) {
      visibleButtonCount--;
      transportButton.setVisible(false);
    }

    // These last four checks read the visibility left by the previous call or by construction, not
    // the conditions counted above. The non-overflow branch at the end sets their visibility
    // directly.
    if(dcpButton.isVisible() && !mainTms.canCreateDcp()) {
      visibleButtonCount--;
      dcpButton.setVisible(false);
    }

    if(pilotageButton.isVisible() && !mainTms.canViewPilotage()) {
      visibleButtonCount--;
      pilotageButton.setVisible(false);
    }

    if(mediathequeButton.isVisible() && !mainTms.canViewMediaLibrary()) {
      visibleButtonCount--;
      mediathequeButton.setVisible(false);
    }

    if(displayersButton.isVisible() && !mainTms.canViewDesign()) {
      visibleButtonCount--;
      displayersButton.setVisible(false);
    }

    overflowCount = visibleButtonCount - 6;
    // Too many buttons: the secondary ones move to the overflow menu
    if(visibleButtonCount > 7) {
      // Container.add first removes a component from its current parent. Repeating these adds on
      // every overflow pass therefore moves each twin to the end of overflowPanel instead of
      // adding a copy, which leaves the twins in this order.
      overflowPanel.add(kdmOverflowButton);
      overflowPanel.add(webOverflowButton);
      overflowPanel.add(reportOverflowButton);
      overflowPanel.add(transportOverflowButton);
      overflowPanel.add(dcpOverflowButton);
      overflowPanel.add(pilotageOverflowButton);
      overflowPanel.add(mediathequeOverflowButton);
      overflowPanel.add(displayersOverflowButton);
      // Only main buttons are hidden here. No twin gets a visibility in this method, so a twin
      // hidden by the central branch of updateForItem stays hidden.
      webButton.setVisible(false);
      reportButton.setVisible(false);
      transportButton.setVisible(false);
      dcpButton.setVisible(false);
      pilotageButton.setVisible(false);
      mediathequeButton.setVisible(false);
      displayersButton.setVisible(false);
      // Like the twins, overflowPanel is moved rather than duplicated when it is added again.
      overflowMenu.add(overflowPanel);
    } else {
      // The four buttons are recomputed here from the feature flags, modes and permissions,
      // overriding whatever the overflow branch of an earlier call hid. A mediatheque or displays
      // button under the locked mode stays visible only when restricted is also set.
      dcpButton.setVisible(mainTms.isVersion2() && !readOnly && mainTms.canCreateDcp() && !minimal);
      pilotageButton.setVisible(mainTms.isAutomation() && !readOnly && mainTms.canViewPilotage() && !minimal);
      mediathequeButton.setVisible((!locked || restricted) && (mainTms.isDisplay() || mainTms.isAudioPlayer()) && !readOnly && mainTms.canViewMediaLibrary() && !minimal);
      displayersButton.setVisible((!locked || restricted) && mainTms.isDisplay() && !readOnly && mainTms.canViewDesign() && !minimal);
      otherMenuButton.setVisible(false);
    }
  }

  final void updateButtonWidths() {
    // This only runs in overflow mode and reads the visibleButtonCount left by
    // updateButtonVisibility, so it must run after it.
    if (visibleButtonCount > 7) {
      // This panel's width. Before the first layout every width is 0, but quitButton still has 2
      // px of insets from its 1-pixel empty border. The available width is then -742 - 2 = -744,
      // -744 / 106 is -7, and extraButtonCount is -6.
      int panelWidth = getWidth();
      int buttonWidth;
      // The -1 from the constructors means unset. The first call fixes the width at 106, and
      // nothing here changes it afterwards.
      if (buttonWidthCache == -1) {
        buttonWidth = 106;
        buttonWidthCache = 106;
      } else {
        buttonWidth = buttonWidthCache;
      }

      // Seven main-bar button widths and the fixed widgets are subtracted from the panel width.
      // For example, a 1600 px panel with quit 110, user 115, logo 150 and combo 140 gives 1600 -
      // 742 - 515 = 343. Before layout every getWidth is 0.
      int availableWidth = panelWidth - (7 * buttonWidth);
      // Each fixed widget counts its width plus its left and right insets.
      int quitButtonWidth = quitButton.getWidth() + quitButton.getInsets().left + quitButton.getInsets().right;
      int userPanelWidth = userPanel.getWidth() + userPanel.getInsets().left + userPanel.getInsets().right;
      int fixedWidth = quitButtonWidth + userPanelWidth;
      int logoWidth = logoLabel.getWidth() + logoLabel.getInsets().left + logoLabel.getInsets().right;
      fixedWidth += logoWidth;
      int comboWidth = 0;
      // A hidden combo adds 0, which leaves more room for buttons.
      if (comboPanel.isVisible()) {
        comboWidth = comboPanel.getWidth() + comboPanel.getInsets().left + comboPanel.getInsets().right;
      }

      fixedWidth += comboWidth;
      availableWidth -= fixedWidth;
      // Integer division truncates toward zero. Continuing the example, 343 / 106 = 3, so 4 extra
      // buttons. A shortfall of -50 still yields 1, and -200 yields 0.
      int extraButtonCount = (availableWidth / buttonWidth) + 1;
      // Visibility changes are queued on the event thread instead of being applied from this call.
      SwingUtilities.invokeLater(new ButtonVisibilityUpdater(this, extraButtonCount));
    }
  }

  public final void relayoutButtons(int pendingNotifications) {
    // The count goes unchanged to a NotificationBadgeTask that runs later on the event thread.
    // invokeLater may be called from any thread.
    SwingUtilities.invokeLater(new NotificationBadgeTask(this, pendingNotifications));
  }

  private void resetSelectedButton() {
    // Precondition: selectedButton is not null. The overflow twin gets the main button's saved
    // icons, not icons of its own.
    selectedButton.setIcon(selectedIcon);
    selectedButton.setRolloverIcon(selectedRolloverIcon);
    selectedButton.setPressedIcon(selectedPressedIcon);
    Font font = selectedButton.getFont();
    Map<TextAttribute, Object> fontAttributes = new Hashtable<>();
    // -1 means no underline. WEIGHT_REGULAR undoes the ultrabold applied on selection.
    fontAttributes.put(TextAttribute.UNDERLINE, -1);
    fontAttributes.put(TextAttribute.WEIGHT,  TextAttribute.WEIGHT_REGULAR);
    Font newFont = font.deriveFont(fontAttributes);
    selectedButton.setFont(newFont);
    // When a twin is registered, it gets the same restored icons and font, which undoes what
    // setContent applied to it.
    if (buttonPairs.containsKey(selectedButton)) {
      JButton mappedButton = buttonPairs.get(selectedButton);
      mappedButton.setIcon(selectedIcon);
      mappedButton.setRolloverIcon(selectedRolloverIcon);
      mappedButton.setPressedIcon(selectedPressedIcon);
      mappedButton.setFont(newFont);
    }
  }

  /**
   * When active, the normal and rollover slots both show the active icon, so hovering changes
   * nothing. The pressed icon keeps the value set in initComponents. setContent calls this with
   * true when the newly selected main button is hidden.
   */
  final void setOtherMenuActive(boolean active) {
    otherMenuButton.setIcon(active ? otherMenuActiveIcon : otherMenuIcon);
    otherMenuButton.setRolloverIcon(active ? otherMenuActiveIcon : otherMenuRolloverIcon);
    Map<TextAttribute, Object> fontAttributes = new Hashtable<>();
    fontAttributes.put(TextAttribute.UNDERLINE, -1);
    fontAttributes.put(TextAttribute.WEIGHT,
        active ? TextAttribute.WEIGHT_ULTRABOLD : TextAttribute.WEIGHT_REGULAR);
    Font font = otherMenuButton.getFont();
    Font newFont = font.deriveFont(fontAttributes);
    otherMenuButton.setFont(newFont);
  }

  /**
   * Can return a panel that clearSelection or hideCurrentPanel has hidden. Check isVisible when
   * that matters.
   */
  public final Component getCurrentPanel() {
    return currentPanel;
  }

  /**
   * Trace with button A selected and a panel mapped to button B: mainTms is told, both leave
   * checks pass, A's panel is removed and the new one added, A gets its saved icons and regular
   * weight back, B's three icons are saved, and B shows its pressed icon in ultrabold.
   */
  public final void setContent(BasePanel basePanel) {
    // mainTms is told of the new panel before the two leave confirmations. A refusal leaves
    // contentPanel and the selected button as they were, but does not undo these three calls.
    mainTms.stopSupervision();
    mainTms.deactivateTransport(basePanel);
    mainTms.stopWebAssistant();
    if (mainTms.canLeavePlaylist(false, true) && mainTms.canLeaveDesign(false, true)) {
      // Needed when this same panel instance was hidden earlier by hideCurrentPanel, because
      // adding it to the container again does not make it visible.
      basePanel.setVisible(true);
      // contentPanel holds at most one panel at grid cell 0,0. The previous panel is removed
      // before the new one is added, even if it was only hidden by clearSelection.
      if (currentPanel != null) {
        contentPanel.remove(currentPanel);
      }

      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weightx = 100.0;
      constraints.weighty = 100.0;
      // Leaves a 5-pixel margin on every side of the section panel.
      constraints.insets = new Insets(5, 5, 5, 5);
      contentPanel.add(basePanel, constraints);
      currentPanel = basePanel;
      contentPanel.repaint();
      // Panels are mapped to buttons by class name, and panelButtons must be assigned before this
      // runs. A class with no entry is ignored while no button is selected. Otherwise
      // button.getIcon fails on null.
      JButton button = panelButtons.get(basePanel.getClass().getName());
      // Re-selecting the same button skips the restyling. Running it twice would save the pressed
      // icon as the normal icon, and resetSelectedButton could then never restore the original.
      if (selectedButton != button) {
        // The old button gets its saved icons back before selectedIcon and the other two are
        // overwritten with the new button's icons.
        if (selectedButton != null) {
          resetSelectedButton();
        }

        // buttonPairs maps a main-bar button to its overflow twin, which gets the same highlight.
        // Its font is derived from the main button's font, not its own.
        if (buttonPairs.containsKey(button)) {
          JButton mappedButton = buttonPairs.get(button);
          // The twin's own pressed icon fills both its normal and rollover slots.
          mappedButton.setIcon(mappedButton.getPressedIcon());
          mappedButton.setRolloverIcon(mappedButton.getPressedIcon());
          Font font = button.getFont();
          Map<TextAttribute, Object> fontAttributes = new Hashtable<>();
          fontAttributes.put(TextAttribute.UNDERLINE, -1);
          fontAttributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_ULTRABOLD);
          mappedButton.setFont(font.deriveFont(fontAttributes));
        }

        selectedButton = button;
        // The normal icons are saved before the pressed icon is swapped in, so resetSelectedButton
        // can put them back.
        selectedIcon = button.getIcon();
        selectedRolloverIcon = button.getRolloverIcon();
        selectedPressedIcon = button.getPressedIcon();
        button.setIcon(button.getPressedIcon());
        button.setRolloverIcon(button.getPressedIcon());
        Font font = button.getFont();
        Map<TextAttribute, Object> fontAttributes = new Hashtable<>();
        fontAttributes.put(TextAttribute.UNDERLINE, -1);
        fontAttributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_ULTRABOLD);
        button.setFont(font.deriveFont(fontAttributes));
        // The "others" button is highlighted exactly when the selected main button is hidden, that
        // is when the panel was reached through the overflow menu.
        setOtherMenuActive(!button.isVisible());
      }
    }
  }

  /**
   * Precondition: the components are built and userAccount is not null.
   */
  public final void updateForAccount(UserAccount userAccount) {
    updateButtonVisibility();
    // Visibility is recomputed first so the choice below sees the current buttons. Widths come
    // last because they depend on the new count. Admin and service accounts use a profile built
    // here instead of their own.
    if (userAccount.isAdminOrService()) {
      userManagementButton.setVisible(true);
      activateFirstAllowedAction(new UserProfileTMS(0, "Admin"));
    } else {
      // Every other account hides the button, even if showUserManagementButton had shown it.
      userManagementButton.setVisible(false);
      activateFirstAllowedAction(userAccount.getTmsProfile());
    }

    updateButtonWidths();
  }

  /**
   * Only the first match in this fixed order is shown. If nothing matches, no panel is opened. A
   * button must be both visible and enabled, so in overflow mode the seven buttons hidden there
   * are never chosen.
   */
  private void activateFirstAllowedAction(UserProfileTMS profile) {
    // Example: a profile with supervision access whose supervision button is hidden by a mode
    // falls through to playlists, then deletion, and so on down the list until one branch matches.
    if (profile.isSupervisionAccess() && supervisionButton.isVisible() && supervisionButton.isEnabled()) {
      mainTms.showSupervision();
    } else if (profile.isContentPlaylistAccess() && playlistButton.isVisible() && playlistButton.isEnabled()) {
      mainTms.showPlaylists();
    } else if (profile.isContentSuppressionAccess() && deleteToolButton.isVisible() && deleteToolButton.isEnabled()) {
      mainTms.showSuppression();
    } else if (profile.isSchedulerAccess() && weeklyScheduleButton.isVisible() && weeklyScheduleButton.isEnabled()) {
      mainTms.showProgrammation();
    } else if (profile.isContentTransferAccess() && transferButton.isVisible() && transferButton.isEnabled()) {
      mainTms.showTransfers();
    } else if (profile.isKDMAccess() && kdmButton.isVisible() && kdmButton.isEnabled()) {
      mainTms.showKdmManager();
    } else if (profile.isWebAccess() && webButton.isVisible() && webButton.isEnabled()) {
      mainTms.showWebHome();
    } else if (profile.isLogsAccess() && reportButton.isVisible() && reportButton.isEnabled()) {
      mainTms.showLogs();
    } else if (profile.isTransportAccess() && transportButton.isVisible() && transportButton.isEnabled()) {
      mainTms.showTransport();
    } else if (profile.isDCPCreationAccess()  && dcpButton.isVisible() && dcpButton.isEnabled()) {
      mainTms.showDcpCreation(true);
    } else if (profile.isAutomationAccess() && pilotageButton.isVisible() && pilotageButton.isEnabled()) {
      mainTms.showPilotage();
    } else if (profile.isMediaCenterAccess() && mediathequeButton.isVisible() && mediathequeButton.isEnabled()) {
      mainTms.showMediaLibrary();
    } else if (profile.isDisplayAccess() && displayersButton.isVisible() && displayersButton.isEnabled()) {
      mainTms.showDesignEditor();
    }
  }

  public final void updateForItem(TmsModelFacade modelFacade) {
    // For a tablet client, DCP creation follows that client's licence and automation follows the
    // global flag. Main and overflow buttons always get the same enabled state.
    if (modelFacade instanceof TabletWebServiceClient) {
      TabletWebServiceClient webServiceClient = (TabletWebServiceClient) modelFacade;
      boolean enableDcpMenus = webServiceClient.hasCreationDcpLicence();
      dcpButton.setEnabled(enableDcpMenus);
      dcpOverflowButton.setEnabled(enableDcpMenus);
      // Web is always enabled for a tablet client. The displays and media library buttons keep
      // their current enabled state.
      webButton.setEnabled(true);
      webOverflowButton.setEnabled(true);
      pilotageButton.setEnabled(mainTms.isAutomation());
      pilotageOverflowButton.setEnabled(mainTms.isAutomation());
    } else if (modelFacade instanceof CentralCinemaModel) {
      // For the central entry, the buttons are hidden first. setModes then keeps the current
      // locked, restricted and readOnly values and forces minimal. That pass caps the count at 4,
      // so it takes the non-overflow branch, which hides DCP, automation, media library and
      // displays again.
      displayersButton.setVisible(false);
      displayersOverflowButton.setVisible(false);
      otherMenuButton.setVisible(false);
      dcpButton.setVisible(false);
      dcpOverflowButton.setVisible(false);
      mediathequeButton.setVisible(false);
      mediathequeOverflowButton.setVisible(false);
      deleteToolButton.setVisible(false);
      pilotageButton.setVisible(false);
      pilotageOverflowButton.setVisible(false);
      weeklyScheduleButton.setVisible(false);
      supervisionButton.setVisible(false);
      transportButton.setVisible(false);
      transportOverflowButton.setVisible(false);
      setModes(locked, restricted, readOnly, true);
    } else {
      // Any other facade enables all five main buttons and their five twins. Visibility is left to
      // updateButtonVisibility.
      dcpButton.setEnabled(true);
      dcpOverflowButton.setEnabled(true);
      webButton.setEnabled(true);
      webOverflowButton.setEnabled(true);
      displayersButton.setEnabled(true);
      displayersOverflowButton.setEnabled(true);
      mediathequeButton.setEnabled(true);
      mediathequeOverflowButton.setEnabled(true);
      pilotageButton.setEnabled(true);
      pilotageOverflowButton.setEnabled(true);
    }
  }

  /**
   * The argument is inverted: true disables the combo and false enables it. This matches
   * isComboDisabled, which returns true after setComboEnabled(true).
   */
  public final void setComboEnabled(boolean enabled) {
    if (userComboBox != null) {
      userComboBox.setEnabled(!enabled);
    }
  }

  /**
   * Precondition: userComboBox has been built.
   */
  public final boolean isComboDisabled() {
    return !userComboBox.isEnabled();
  }

  /**
   * Only switches when there is more than one entry and index 0 is not already selected. This
   * avoids firing the combo's action listener for nothing.
   */
  public final void resetComboSelection() {
    // The null test covers calls made before the queued initializer has built the combo.
    if (userComboBox != null &&
        menuEntries.size() > 1 &&
        userComboBox.getSelectedIndex() != 0) {
      userComboBox.setSelectedIndex(0);
    }
  }

  /**
   * All four flags are stored before recomputing, because updateButtonVisibility reads them all.
   * Widths are updated after visibility because they use the new count.
   */
  public final void setModes(boolean locked, boolean restricted, boolean readOnly, boolean minimal) {
    // The parameters shadow the fields, hence the this prefixes.
    this.readOnly = readOnly;
    this.minimal = minimal;
    this.locked = locked;
    this.restricted = restricted;
    updateButtonVisibility();
    updateButtonWidths();
  }

  public final void updateShutdownButton() {
    // The shutdown label and icons are shown only when the setting allows it and no client is
    // connected. Otherwise the quit variant is restored.
    if (ConfigSettings.isEnableShutdownButton() && mainTms.getConnectedClientCount() == 0) {
      quitButton.setText(Messages.getMessage("MENU_ETEINDRE"));
      quitButton.setIcon(shutdownIcon);
      quitButton.setRolloverIcon(shutdownRolloverIcon);
      quitButton.setPressedIcon(shutdownPressedIcon);
    } else {
      quitButton.setText(Messages.getMessage("MENU_QUITTER"));
      quitButton.setIcon(quitIcon);
      quitButton.setRolloverIcon(quitRolloverIcon);
      quitButton.setPressedIcon(quitPressedIcon);
    }
  }

  /**
   * The current panel is only hidden, not removed, and currentPanel keeps pointing to it. The next
   * setContent removes it. Nulling selectedButton makes that next setContent restyle even the same
   * button.
   */
  public final void clearSelection() {
    if (currentPanel != null) {
      hideCurrentPanel();
    }

    if (selectedButton != null) {
      // The button is restyled before the field is cleared, while its saved icons are still at
      // hand.
      resetSelectedButton();
      selectedButton = null;
    }
  }

  /**
   * Precondition: currentPanel is not null.
   */
  public final void hideCurrentPanel() {
    currentPanel.setVisible(false);
    contentPanel.repaint();
  }

  /**
   * Closes the overflow popup and the site combo popup if they are open.
   */
  public final void closeMenus() {
    // Both null checks cover calls made before the components exist.
    if (overflowMenu != null) {
      overflowMenu.setVisible(false);
    }
    if (userComboBox != null) {
      userComboBox.hidePopup();
    }
  }

  public final void showUserManagementButton(boolean visible) {
    userManagementButton.setVisible(visible);
  }

  final void initComponents() {
    // Every component is created before any is configured, so later steps can refer to each other.
    // userComboBox takes menuEntries, so the entries must be in place before this runs, and both
    // constructors fill them first.
    reportOverflowButton = new JButton();
    webOverflowButton = new JButton();
    transportOverflowButton = new JButton();
    overflowMenu = new JPopupMenu();
    dcpOverflowButton = new JButton();
    kdmOverflowButton = new JButton();
    displayersOverflowButton = new JButton();
    mediathequeOverflowButton = new JButton();
    pilotageOverflowButton = new JButton();
    layeredPane = new JLayeredPane();
    topPanel = new JXPanel();
    contentPanel = new JPanel();
    buttonPanel = new GradientPanel();
    supervisionButton = new JButton();
    playlistButton = new JButton();
    deleteToolButton = new JButton();
    weeklyScheduleButton = new JButton();
    transferButton = new JButton();
    kdmButton = new JButton();
    webButton = new JButton();
    reportButton = new JButton();
    transportButton = new JButton();
    dcpButton = new JButton();
    displayersButton = new JButton();
    mediathequeButton = new JButton();
    pilotageButton = new JButton();
    otherMenuButton = new JButton();
    comboPanel = new JPanel();
    userComboBox = new AutoWidthComboBox(menuEntries);
    clockPanel = new JPanel();
    logoLabel = new JLabel();
    clockLabel = new JLabel();
    userPanel = new JPanel();
    notificationLabel = new JLabel();
    userManagementButton = new JButton();
    quitButton = new JButton();
    // Text positions CENTER and BOTTOM place the label under the icon. Overflow buttons use a gap
    // of 0, while main-bar buttons use -5 so the text overlaps the icon.
    reportOverflowButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    reportOverflowButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/logs.png")));
    // ResourceBundle.getBundle and getString throw MissingResourceException when the bundle or a
    // key is absent. Nothing here catches it, so a missing label stops the build.
    ResourceBundle messagesBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
    reportOverflowButton.setText(messagesBundle.getString("MENU_RAPPORT"));
    // An empty 1-pixel border, with no painted border and no filled area, leaves only the icon and
    // text drawn over the gradient.
    reportOverflowButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    reportOverflowButton.setBorderPainted(false);
    reportOverflowButton.setContentAreaFilled(false);
    reportOverflowButton.setFocusable(false);
    reportOverflowButton.setForeground(new Color(255, 255, 255));
    reportOverflowButton.setHorizontalTextPosition(SwingConstants.CENTER);
    reportOverflowButton.setIconTextGap(0);
    reportOverflowButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/logs-lo.png")));
    reportOverflowButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/logs-hi.png")));
    reportOverflowButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    // Each listener object is handed this panel.
    reportOverflowButton.addActionListener(new SaveActionListener(this));
    webOverflowButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    webOverflowButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/www.png")));
    webOverflowButton.setText(messagesBundle.getString("MENU_WEB"));
    webOverflowButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    webOverflowButton.setBorderPainted(false);
    webOverflowButton.setContentAreaFilled(false);
    webOverflowButton.setFocusable(false);
    webOverflowButton.setForeground(new Color(255, 255, 255));
    webOverflowButton.setHorizontalTextPosition(SwingConstants.CENTER);
    webOverflowButton.setIconTextGap(0);
    webOverflowButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/www-lo.png")));
    webOverflowButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/www-hi.png")));
    webOverflowButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    webOverflowButton.addActionListener(new CloseActionListener(this));
    transportOverflowButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    transportOverflowButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/transport.png")));
    transportOverflowButton.setText(messagesBundle.getString("MENU_TRANSPORT"));
    transportOverflowButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    transportOverflowButton.setBorderPainted(false);
    transportOverflowButton.setContentAreaFilled(false);
    transportOverflowButton.setFocusable(false);
    transportOverflowButton.setForeground(new Color(255, 255, 255));
    transportOverflowButton.setHorizontalTextPosition(SwingConstants.CENTER);
    transportOverflowButton.setIconTextGap(0);
    transportOverflowButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/transport-lo.png")));
    transportOverflowButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/transport-hi.png")));
    transportOverflowButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    transportOverflowButton.addActionListener(new OpenActionListener(this));
    dcpOverflowButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    dcpOverflowButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/creationDCP.png")));
    // The DCP, displays, media library and automation labels come from their own bundles. The
    // other labels come from MessagesBundle.
    ResourceBundle creationDcpBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesCreationDCP");
    dcpOverflowButton.setText(creationDcpBundle.getString("TITRE_ONGLET_CREATION_DCP"));
    dcpOverflowButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    dcpOverflowButton.setBorderPainted(false);
    dcpOverflowButton.setContentAreaFilled(false);
    dcpOverflowButton.setFocusable(false);
    dcpOverflowButton.setForeground(new Color(255, 255, 255));
    dcpOverflowButton.setHorizontalTextPosition(SwingConstants.CENTER);
    dcpOverflowButton.setIconTextGap(0);
    dcpOverflowButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/creationDCP-lo.png")));
    dcpOverflowButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/creationDCP-hi.png")));
    dcpOverflowButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    dcpOverflowButton.addActionListener(new DcpOverflowActionListener(this));
    kdmOverflowButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    kdmOverflowButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm.png")));
    kdmOverflowButton.setText(messagesBundle.getString("MENU_KDM"));
    kdmOverflowButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    kdmOverflowButton.setBorderPainted(false);
    kdmOverflowButton.setContentAreaFilled(false);
    kdmOverflowButton.setFocusable(false);
    kdmOverflowButton.setForeground(new Color(255, 255, 255));
    kdmOverflowButton.setHorizontalTextPosition(SwingConstants.CENTER);
    kdmOverflowButton.setIconTextGap(0);
    kdmOverflowButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-lo.png")));
    kdmOverflowButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-hi.png")));
    kdmOverflowButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    kdmOverflowButton.addActionListener(new KdmOverflowActionListener(this));
    displayersOverflowButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    displayersOverflowButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/afficheurs.png")));
    ResourceBundle afficheursBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsAfficheurs");
    displayersOverflowButton.setText(afficheursBundle.getString("TITRE_MENU_AFFICHEUR"));
    displayersOverflowButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    displayersOverflowButton.setBorderPainted(false);
    displayersOverflowButton.setContentAreaFilled(false);
    displayersOverflowButton.setFocusable(false);
    displayersOverflowButton.setForeground(new Color(255, 255, 255));
    displayersOverflowButton.setHorizontalTextPosition(SwingConstants.CENTER);
    displayersOverflowButton.setIconTextGap(0);
    displayersOverflowButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/afficheurs-lo.png")));
    displayersOverflowButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/afficheurs-hi.png")));
    displayersOverflowButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    displayersOverflowButton.addActionListener(new DisplaysOverflowActionListener(this));
    mediathequeOverflowButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    mediathequeOverflowButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/mediatheque.png")));
    ResourceBundle mediathequeBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque");
    mediathequeOverflowButton.setText(mediathequeBundle.getString("TITRE_MENU"));
    mediathequeOverflowButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    mediathequeOverflowButton.setBorderPainted(false);
    mediathequeOverflowButton.setContentAreaFilled(false);
    mediathequeOverflowButton.setFocusable(false);
    mediathequeOverflowButton.setForeground(new Color(255, 255, 255));
    mediathequeOverflowButton.setHorizontalTextPosition(SwingConstants.CENTER);
    mediathequeOverflowButton.setIconTextGap(0);
    mediathequeOverflowButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/mediatheque-lo.png")));
    mediathequeOverflowButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/mediatheque-hi.png")));
    mediathequeOverflowButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    mediathequeOverflowButton.addActionListener(new MediaCenterOverflowActionListener(this));
    pilotageOverflowButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    pilotageOverflowButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/pilotage.png")));
    ResourceBundle pilotageBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
    pilotageOverflowButton.setText(pilotageBundle.getString("LBL_PILOTAGE"));
    pilotageOverflowButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    pilotageOverflowButton.setBorderPainted(false);
    pilotageOverflowButton.setContentAreaFilled(false);
    pilotageOverflowButton.setFocusable(false);
    pilotageOverflowButton.setForeground(new Color(255, 255, 255));
    pilotageOverflowButton.setHorizontalTextPosition(SwingConstants.CENTER);
    pilotageOverflowButton.setIconTextGap(0);
    pilotageOverflowButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/pilotage-lo.png")));
    pilotageOverflowButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/pilotage-hi.png")));
    pilotageOverflowButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    pilotageOverflowButton.addActionListener(new AutomationOverflowActionListener(this));
    // Resizing this panel reaches the component listener installed here.
    addComponentListener(new MenuResizeListener(this));
    setLayout(new GridBagLayout());
    topPanel.setLayout(new GridBagLayout());
    contentPanel.setLayout(new GridBagLayout());
    // contentPanel takes row 1, column 0 of topPanel and fills its cell both ways.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 100.0;
    // Weight 999 against buttonPanel's 1 gives contentPanel nearly all spare height in topPanel.
    gridBagConstraints.weighty = 999.0;
    topPanel.add(contentPanel, gridBagConstraints);
    buttonPanel.setLayout(new GridBagLayout());
    supervisionButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    supervisionButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-supervision.png")));
    supervisionButton.setText(messagesBundle.getString("MENU_SUPERVISION"));
    supervisionButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    supervisionButton.setBorderPainted(false);
    supervisionButton.setContentAreaFilled(false);
    supervisionButton.setFocusable(false);
    supervisionButton.setForeground(new Color(255, 255, 255));
    supervisionButton.setHorizontalTextPosition(SwingConstants.CENTER);
    supervisionButton.setIconTextGap(-5);
    supervisionButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-supervision-lo.png")));
    supervisionButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-supervision-hi.png")));
    supervisionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    supervisionButton.addActionListener(new MainFrameActionListener(this));
    // Main buttons sit on even columns from 0 to 18 in this order: supervision, playlist,
    // deletion, weekly schedule, transfer, KDM, web, report, transport and DCP.
    GridBagConstraints supervisionButtonConstraints = new GridBagConstraints();
    supervisionButtonConstraints.gridx = 0;
    supervisionButtonConstraints.gridy = 0;
    supervisionButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
    supervisionButtonConstraints.weightx = 1.0;
    supervisionButtonConstraints.weighty = 100.0;
    // Only the first button gets a 5-pixel left inset. The buttons after it use 3 on both sides.
    supervisionButtonConstraints.insets = new Insets(5, 5, 5, 3);
    buttonPanel.add(supervisionButton, supervisionButtonConstraints);
    playlistButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    playlistButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-editeur-playlist.png")));
    playlistButton.setText(messagesBundle.getString("MENU_PLAYLISTS"));
    playlistButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    playlistButton.setBorderPainted(false);
    playlistButton.setContentAreaFilled(false);
    playlistButton.setFocusable(false);
    playlistButton.setForeground(new Color(255, 255, 255));
    playlistButton.setHorizontalTextPosition(SwingConstants.CENTER);
    playlistButton.setIconTextGap(-5);
    playlistButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-editeur-playlist-lo.png")));
    playlistButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-editeur-playlist-hi.png")));
    playlistButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    playlistButton.addActionListener(new MainFrameSecondActionListener(this));
    GridBagConstraints playlistButtonConstraints = new GridBagConstraints();
    playlistButtonConstraints.gridx = 2;
    playlistButtonConstraints.gridy = 0;
    playlistButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
    playlistButtonConstraints.weightx = 1.0;
    playlistButtonConstraints.weighty = 100.0;
    playlistButtonConstraints.insets = new Insets(5, 3, 5, 3);
    buttonPanel.add(playlistButton, playlistButtonConstraints);
    deleteToolButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    deleteToolButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/recycler.png")));
    deleteToolButton.setText(messagesBundle.getString("MENU_OUTIL_SUPPRESSION"));
    deleteToolButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    deleteToolButton.setBorderPainted(false);
    deleteToolButton.setContentAreaFilled(false);
    deleteToolButton.setFocusable(false);
    deleteToolButton.setForeground(new Color(255, 255, 255));
    deleteToolButton.setHorizontalTextPosition(SwingConstants.CENTER);
    deleteToolButton.setIconTextGap(-5);
    deleteToolButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/recycler-lo.png")));
    deleteToolButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/recycler-hi.png")));
    deleteToolButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    deleteToolButton.addActionListener(new MainFrameThirdActionListener(this));
    GridBagConstraints deleteToolButtonConstraints = new GridBagConstraints();
    deleteToolButtonConstraints.gridx = 4;
    deleteToolButtonConstraints.gridy = 0;
    deleteToolButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
    deleteToolButtonConstraints.weightx = 1.0;
    deleteToolButtonConstraints.weighty = 100.0;
    deleteToolButtonConstraints.insets = new Insets(5, 3, 5, 3);
    buttonPanel.add(deleteToolButton, deleteToolButtonConstraints);
    weeklyScheduleButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    weeklyScheduleButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/programmationHebdo.png")));
    weeklyScheduleButton.setText(messagesBundle.getString("MENU_PROGRAMMATION_HEBDO"));
    weeklyScheduleButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    weeklyScheduleButton.setBorderPainted(false);
    weeklyScheduleButton.setContentAreaFilled(false);
    weeklyScheduleButton.setFocusable(false);
    weeklyScheduleButton.setForeground(new Color(255, 255, 255));
    weeklyScheduleButton.setHorizontalTextPosition(SwingConstants.CENTER);
    weeklyScheduleButton.setIconTextGap(-5);
    weeklyScheduleButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/programmationHebdo-lo.png")));
    weeklyScheduleButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/programmationHebdo-hi.png")));
    weeklyScheduleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    weeklyScheduleButton.addActionListener(new WeeklyScheduleActionListener(this));
    GridBagConstraints weeklyScheduleConstraints = new GridBagConstraints();
    weeklyScheduleConstraints.gridx = 6;
    weeklyScheduleConstraints.gridy = 0;
    weeklyScheduleConstraints.anchor = GridBagConstraints.NORTHWEST;
    weeklyScheduleConstraints.weightx = 1.0;
    weeklyScheduleConstraints.weighty = 100.0;
    weeklyScheduleConstraints.insets = new Insets(5, 3, 5, 3);
    buttonPanel.add(weeklyScheduleButton, weeklyScheduleConstraints);
    transferButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    transferButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/transfert.png")));
    transferButton.setText(messagesBundle.getString("MENU_TRANSFERT"));
    transferButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    transferButton.setBorderPainted(false);
    transferButton.setContentAreaFilled(false);
    transferButton.setFocusable(false);
    transferButton.setForeground(new Color(255, 255, 255));
    transferButton.setHorizontalTextPosition(SwingConstants.CENTER);
    transferButton.setIconTextGap(-5);
    transferButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/transfert-lo.png")));
    transferButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/transfert-hi.png")));
    transferButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    transferButton.addActionListener(new TransferActionListener(this));
    GridBagConstraints transferButtonConstraints = new GridBagConstraints();
    transferButtonConstraints.gridx = 8;
    transferButtonConstraints.gridy = 0;
    transferButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
    transferButtonConstraints.weightx = 1.0;
    transferButtonConstraints.weighty = 100.0;
    transferButtonConstraints.insets = new Insets(5, 3, 5, 3);
    buttonPanel.add(transferButton, transferButtonConstraints);
    kdmButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    kdmButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm.png")));
    kdmButton.setText(messagesBundle.getString("MENU_KDM"));
    kdmButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    kdmButton.setBorderPainted(false);
    kdmButton.setContentAreaFilled(false);
    kdmButton.setFocusable(false);
    kdmButton.setForeground(new Color(255, 255, 255));
    kdmButton.setHorizontalTextPosition(SwingConstants.CENTER);
    kdmButton.setIconTextGap(-5);
    kdmButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-lo.png")));
    kdmButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-hi.png")));
    kdmButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    kdmButton.addActionListener(new KdmActionListener(this));
    GridBagConstraints kdmButtonConstraints = new GridBagConstraints();
    kdmButtonConstraints.gridx = 10;
    kdmButtonConstraints.gridy = 0;
    kdmButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
    kdmButtonConstraints.weightx = 1.0;
    kdmButtonConstraints.weighty = 100.0;
    kdmButtonConstraints.insets = new Insets(5, 3, 5, 3);
    buttonPanel.add(kdmButton, kdmButtonConstraints);
    webButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    webButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/www.png")));
    webButton.setText(messagesBundle.getString("MENU_WEB"));
    webButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    webButton.setBorderPainted(false);
    webButton.setContentAreaFilled(false);
    webButton.setFocusable(false);
    webButton.setForeground(new Color(255, 255, 255));
    webButton.setHorizontalTextPosition(SwingConstants.CENTER);
    webButton.setIconTextGap(-5);
    webButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/www-lo.png")));
    webButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/www-hi.png")));
    webButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    webButton.addActionListener(new WebActionListener(this));
    GridBagConstraints webButtonConstraints = new GridBagConstraints();
    webButtonConstraints.gridx = 12;
    webButtonConstraints.gridy = 0;
    webButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
    webButtonConstraints.weightx = 1.0;
    webButtonConstraints.weighty = 100.0;
    webButtonConstraints.insets = new Insets(5, 3, 5, 3);
    buttonPanel.add(webButton, webButtonConstraints);
    reportButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    reportButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/logs.png")));
    reportButton.setText(messagesBundle.getString("MENU_RAPPORT"));
    reportButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    reportButton.setBorderPainted(false);
    reportButton.setContentAreaFilled(false);
    reportButton.setFocusable(false);
    reportButton.setForeground(new Color(255, 255, 255));
    reportButton.setHorizontalTextPosition(SwingConstants.CENTER);
    reportButton.setIconTextGap(-5);
    reportButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/logs-lo.png")));
    reportButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/logs-hi.png")));
    reportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    reportButton.addActionListener(new ReportActionListener(this));
    GridBagConstraints reportButtonConstraints = new GridBagConstraints();
    reportButtonConstraints.gridx = 14;
    reportButtonConstraints.gridy = 0;
    reportButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
    reportButtonConstraints.weightx = 1.0;
    reportButtonConstraints.weighty = 100.0;
    reportButtonConstraints.insets = new Insets(5, 3, 5, 3);
    buttonPanel.add(reportButton, reportButtonConstraints);
    transportButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    transportButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/transport.png")));
    transportButton.setText(messagesBundle.getString("MENU_TRANSPORT"));
    transportButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    transportButton.setBorderPainted(false);
    transportButton.setContentAreaFilled(false);
    transportButton.setFocusable(false);
    transportButton.setForeground(new Color(255, 255, 255));
    transportButton.setHorizontalTextPosition(SwingConstants.CENTER);
    transportButton.setIconTextGap(-5);
    transportButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/transport-lo.png")));
    transportButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/transport-hi.png")));
    transportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    transportButton.addActionListener(new TransportActionListener(this));
    GridBagConstraints transportButtonConstraints = new GridBagConstraints();
    transportButtonConstraints.gridx = 16;
    transportButtonConstraints.gridy = 0;
    transportButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
    transportButtonConstraints.weightx = 1.0;
    transportButtonConstraints.weighty = 100.0;
    transportButtonConstraints.insets = new Insets(5, 3, 5, 3);
    buttonPanel.add(transportButton, transportButtonConstraints);
    dcpButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    dcpButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/creationDCP.png")));
    dcpButton.setText(creationDcpBundle.getString("TITRE_ONGLET_CREATION_DCP"));
    dcpButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    dcpButton.setBorderPainted(false);
    dcpButton.setContentAreaFilled(false);
    dcpButton.setFocusable(false);
    dcpButton.setForeground(new Color(255, 255, 255));
    dcpButton.setHorizontalTextPosition(SwingConstants.CENTER);
    dcpButton.setIconTextGap(-5);
    dcpButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/creationDCP-lo.png")));
    dcpButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/creationDCP-hi.png")));
    dcpButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    dcpButton.addActionListener(new DcpCreationActionListener(this));
    GridBagConstraints dcpButtonConstraints = new GridBagConstraints();
    dcpButtonConstraints.gridx = 18;
    dcpButtonConstraints.gridy = 0;
    dcpButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
    dcpButtonConstraints.weightx = 1.0;
    dcpButtonConstraints.weighty = 100.0;
    dcpButtonConstraints.insets = new Insets(5, 3, 5, 3);
    buttonPanel.add(dcpButton, dcpButtonConstraints);
    displayersButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    displayersButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/afficheurs.png")));
    displayersButton.setText(afficheursBundle.getString("TITRE_MENU_AFFICHEUR"));
    displayersButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    displayersButton.setBorderPainted(false);
    displayersButton.setContentAreaFilled(false);
    displayersButton.setFocusable(false);
    displayersButton.setForeground(new Color(255, 255, 255));
    displayersButton.setHorizontalTextPosition(SwingConstants.CENTER);
    displayersButton.setIconTextGap(-5);
    displayersButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/afficheurs-lo.png")));
    displayersButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/afficheurs-hi.png")));
    displayersButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    displayersButton.addActionListener(new DisplaysActionListener(this));
    GridBagConstraints displayersButtonConstraints = new GridBagConstraints();
    displayersButtonConstraints.gridx = 20;
    displayersButtonConstraints.gridy = 0;
    displayersButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
    displayersButtonConstraints.weightx = 1.0;
    displayersButtonConstraints.weighty = 100.0;
    displayersButtonConstraints.insets = new Insets(5, 3, 5, 3);
    buttonPanel.add(displayersButton, displayersButtonConstraints);
    mediathequeButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    mediathequeButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/mediatheque.png")));
    mediathequeButton.setText(mediathequeBundle.getString("TITRE_MENU"));
    mediathequeButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    mediathequeButton.setBorderPainted(false);
    mediathequeButton.setContentAreaFilled(false);
    mediathequeButton.setFocusable(false);
    mediathequeButton.setForeground(new Color(255, 255, 255));
    mediathequeButton.setHorizontalTextPosition(SwingConstants.CENTER);
    mediathequeButton.setIconTextGap(-5);
    mediathequeButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/mediatheque-lo.png")));
    mediathequeButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/mediatheque-hi.png")));
    mediathequeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    mediathequeButton.addActionListener(new MediaCenterActionListener(this));
    GridBagConstraints mediathequeButtonConstraints = new GridBagConstraints();
    // GridBagLayout orders cells by gridx, not by add order. The bar therefore reads dcp (18),
    // mediatheque (19), displays (20), automation (21), others (22). Empty columns take no width.
    mediathequeButtonConstraints.gridx = 19;
    mediathequeButtonConstraints.gridy = 0;
    mediathequeButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
    mediathequeButtonConstraints.weightx = 1.0;
    mediathequeButtonConstraints.weighty = 100.0;
    mediathequeButtonConstraints.insets = new Insets(5, 3, 5, 3);
    buttonPanel.add(mediathequeButton, mediathequeButtonConstraints);
    pilotageButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    pilotageButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/pilotage.png")));
    pilotageButton.setText(pilotageBundle.getString("LBL_PILOTAGE"));
    pilotageButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    pilotageButton.setBorderPainted(false);
    pilotageButton.setContentAreaFilled(false);
    pilotageButton.setFocusable(false);
    pilotageButton.setForeground(new Color(255, 255, 255));
    pilotageButton.setHorizontalTextPosition(SwingConstants.CENTER);
    pilotageButton.setIconTextGap(-5);
    pilotageButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/pilotage-lo.png")));
    pilotageButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/pilotage-hi.png")));
    pilotageButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    pilotageButton.addActionListener(new ServerActionListener(this));
    GridBagConstraints pilotageButtonConstraints = new GridBagConstraints();
    pilotageButtonConstraints.gridx = 21;
    pilotageButtonConstraints.gridy = 0;
    pilotageButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
    pilotageButtonConstraints.weightx = 1.0;
    pilotageButtonConstraints.weighty = 100.0;
    pilotageButtonConstraints.insets = new Insets(5, 3, 5, 3);
    buttonPanel.add(pilotageButton, pilotageButtonConstraints);
    otherMenuButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    otherMenuButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/plusmenu2.png")));
    otherMenuButton.setText(messagesBundle.getString("MENU_AUTRES"));
    otherMenuButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    otherMenuButton.setBorderPainted(false);
    otherMenuButton.setContentAreaFilled(false);
    otherMenuButton.setFocusable(false);
    otherMenuButton.setForeground(new Color(255, 255, 255));
    otherMenuButton.setHorizontalTextPosition(SwingConstants.CENTER);
    otherMenuButton.setIconTextGap(-5);
    otherMenuButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/plusmenu2-lo.png")));
    otherMenuButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/plusmenu2-hi.png")));
    otherMenuButton.setVerticalTextPosition(SwingConstants.BOTTOM);

    otherMenuButton.addActionListener(new ReloadActionListener(this));
    GridBagConstraints otherMenuButtonConstraints = new GridBagConstraints();
    otherMenuButtonConstraints.gridx = 22;
    otherMenuButtonConstraints.gridy = 0;
    otherMenuButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
    otherMenuButtonConstraints.weightx = 1.0;
    otherMenuButtonConstraints.weighty = 100.0;
    otherMenuButtonConstraints.insets = new Insets(5, 3, 5, 3);
    buttonPanel.add(otherMenuButton, otherMenuButtonConstraints);

    // Not opaque, so the gradient behind it shows through. clockPanel and userPanel are set the
    // same way.
    comboPanel.setOpaque(false);
    comboPanel.setMinimumSize(new Dimension(140, 60));
    comboPanel.setPreferredSize(new Dimension(140, 60));
    comboPanel.setLayout(new GridBagLayout());
    // The float overload changes only the size, here 4 points above the current one.
    userComboBox.setFont(userComboBox.getFont().deriveFont(userComboBox.getFont().getSize() + 4.0F));
    userComboBox.addActionListener(new ConnectActionListener(this));
    GridBagConstraints userComboConstraints = new GridBagConstraints();
    userComboConstraints.gridx = 0;
    userComboConstraints.gridy = 0;
    userComboConstraints.fill = GridBagConstraints.HORIZONTAL;
    userComboConstraints.weightx = 1.0;
    comboPanel.add(userComboBox, userComboConstraints);
    GridBagConstraints comboPanelConstraints = new GridBagConstraints();
    // Column 23, right after the others button at 22.
    comboPanelConstraints.gridx = 23;
    comboPanelConstraints.gridy = 0;
    comboPanelConstraints.weightx = 100.0;
    comboPanelConstraints.weighty = 1.0;
    comboPanelConstraints.insets = new Insets(0, 0, 0, 5);
    buttonPanel.add(comboPanel, comboPanelConstraints);
    clockPanel.setOpaque(false);
    clockPanel.setLayout(new GridBagLayout());
    // The logo and the clock stack in clockPanel, with the logo in row 0 and the clock in row 1.
    logoLabel.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/logoCDSblanc2-80.png")));
    logoLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    logoLabel.setIconTextGap(0);
    logoLabel.addMouseListener(new TitleClickAdapter(this));
    GridBagConstraints logoLabelConstraints = new GridBagConstraints();
    logoLabelConstraints.gridx = 0;
    logoLabelConstraints.gridy = 0;
    logoLabelConstraints.fill = GridBagConstraints.BOTH;
    logoLabelConstraints.weightx = 1.0;
    logoLabelConstraints.weighty = 1.0;
    clockPanel.add(logoLabel, logoLabelConstraints);
    // The existing style bits are kept, bold is added, and the size is set to 21 points.
    clockLabel.setFont(clockLabel.getFont().deriveFont(clockLabel.getFont().getStyle() | Font.BOLD, 21.0F));
    clockLabel.setHorizontalAlignment(SwingConstants.CENTER);
    clockLabel.setText("Heure");
    clockLabel.setForeground(new Color(255, 255, 255));
    GridBagConstraints clockLabelConstraints = new GridBagConstraints();
    clockLabelConstraints.gridx = 0;
    clockLabelConstraints.gridy = 1;
    clockLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
    clockLabelConstraints.weightx = 1.0;
    clockLabelConstraints.weighty = 1.0;
    clockPanel.add(clockLabel, clockLabelConstraints);
    GridBagConstraints clockPanelConstraints = new GridBagConstraints();
    clockPanelConstraints.gridx = 24;
    clockPanelConstraints.gridy = 0;
    // Weight 999 makes the clock panel take nearly all spare width, against 100 for the combo and
    // 10 for the user panel.
    clockPanelConstraints.weightx = 999.0;
    clockPanelConstraints.insets = new Insets(0, 0, 0, 5);
    buttonPanel.add(clockPanel, clockPanelConstraints);
    userPanel.setOpaque(false);
    // The width is fixed at 115 px; the height is unbounded.
    userPanel.setMaximumSize(new Dimension(115, Short.MAX_VALUE));
    userPanel.setMinimumSize(new Dimension(115, 50));
    userPanel.setPreferredSize(new Dimension(115, 50));
    userPanel.setLayout(new GridBagLayout());
    // The notification icon and the user management button share row 1 of userPanel, in columns 0
    // and 1.
    notificationLabel.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/notif2.png")));
    notificationLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    notificationLabel.setIconTextGap(0);
    notificationLabel.addMouseListener(new LogoClickAdapter(this));
    GridBagConstraints notificationLabelConstraints = new GridBagConstraints();
    notificationLabelConstraints.gridx = 0;
    notificationLabelConstraints.gridy = 1;
    notificationLabelConstraints.weightx = 100.0;
    notificationLabelConstraints.weighty = 50.0;
    notificationLabelConstraints.insets = new Insets(0, 0, 5, 0);
    userPanel.add(notificationLabel, notificationLabelConstraints);
    userManagementButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    // This button has an icon but no text, unlike the bar buttons.
    userManagementButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/gestion-utilisateur.png")));
    userManagementButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    userManagementButton.setBorderPainted(false);
    userManagementButton.setContentAreaFilled(false);
    userManagementButton.setForeground(new Color(255, 255, 255));
    userManagementButton.setHorizontalTextPosition(SwingConstants.CENTER);
    userManagementButton.setIconTextGap(0);
    userManagementButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/gestion-utilisateur-lo.png")));
    userManagementButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/gestion-utilisateur-hi.png")));
    userManagementButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    userManagementButton.addActionListener(new RefreshActionListener(this));
    GridBagConstraints userButtonConstraints = new GridBagConstraints();
    userButtonConstraints.gridx = 1;
    userButtonConstraints.gridy = 1;
    userButtonConstraints.weightx = 100.0;
    userButtonConstraints.weighty = 50.0;
    userPanel.add(userManagementButton, userButtonConstraints);
    GridBagConstraints userPanelConstraints = new GridBagConstraints();
    // Column 25, between the clock at 24 and quit at 26.
    userPanelConstraints.gridx = 25;
    userPanelConstraints.gridy = 0;
    userPanelConstraints.fill = GridBagConstraints.VERTICAL;
    userPanelConstraints.weightx = 10.0;
    buttonPanel.add(userPanel, userPanelConstraints);
    quitButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    quitButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-quitter.png")));
    quitButton.setText(messagesBundle.getString("MENU_QUITTER"));
    quitButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    quitButton.setBorderPainted(false);
    quitButton.setContentAreaFilled(false);
    quitButton.setForeground(new Color(255, 255, 255));
    quitButton.setHorizontalTextPosition(SwingConstants.CENTER);
    quitButton.setIconTextGap(-5);
    quitButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-quitter-lo.png")));
    quitButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-quitter-hi.png")));
    quitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    quitButton.addActionListener(new SelectActionListener(this));
    GridBagConstraints quitButtonConstraints = new GridBagConstraints();
    quitButtonConstraints.gridx = 26;
    quitButtonConstraints.gridy = 0;
    quitButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
    quitButtonConstraints.weightx = 1.0;
    quitButtonConstraints.weighty = 100.0;
    quitButtonConstraints.insets = new Insets(5, 3, 5, 5);
    buttonPanel.add(quitButton, quitButtonConstraints);
    GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
    buttonPanelConstraints.gridx = 0;
    buttonPanelConstraints.gridy = 0;
    buttonPanelConstraints.fill = GridBagConstraints.BOTH;
    buttonPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
    buttonPanelConstraints.weighty = 1.0;
    buttonPanelConstraints.insets = new Insets(5, 5, 0, 5);
    topPanel.add(buttonPanel, buttonPanelConstraints);
    // JLayeredPane has no layout manager, so topPanel needs explicit bounds and keeps 1593x112
    // until something sets them again.
    layeredPane.setLayer(topPanel, JLayeredPane.MODAL_LAYER.intValue());
    layeredPane.add(topPanel);
    topPanel.setBounds(0, 0, 1593, 112);
    GridBagConstraints panelConstraints = new GridBagConstraints();
    panelConstraints.gridx = 0;
    panelConstraints.gridy = 0;
    panelConstraints.fill = GridBagConstraints.BOTH;
    panelConstraints.anchor = GridBagConstraints.NORTHWEST;
    panelConstraints.weightx = 100.0;
    panelConstraints.weighty = 100.0;
    // layeredPane is the only cell of this panel's GridBagLayout and fills it in both directions.
    add(layeredPane, panelConstraints);
  }

  // Button sizes come from the message bundle, 100x100 by default
  static void applyButtonSizes(MainMenuPanel panel) {
    // These defaults stay when the bundle or a key is missing or not numeric. If only the height
    // fails, the parsed width is kept with height 100.
    int width = 100;
    int height = 100;
    try {
      ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
      width = Integer.parseInt(bundle.getString("MENU_LARGEUR_BOUTONS"));
      height = Integer.parseInt(bundle.getString("MENU_HAUTEUR_BOUTONS"));
    } catch (Exception e) {
      HypervisorDao.handleException(e, (Component) null, false, null);
    }
    // Only JButtons placed directly in buttonPanel are sized, which includes quitButton. Overflow
    // buttons and userManagementButton are not sized here.
    Component[] components = panel.buttonPanel.getComponents();
    for (Component component : components) {
      if (component instanceof JButton) {
        JButton button = (JButton) component;
        // Minimum, preferred and maximum are all set to the same size, so each button asks for
        // exactly width by height. Fifteen buttons are affected: the fourteen bar buttons,
        // including others, and quit.
        Dimension dimension = new Dimension(width, height);
        button.setPreferredSize(dimension);
        button.setMinimumSize(dimension);
        button.setMaximumSize(dimension);
      }
    }
  }

  /**
   * Each overflow twin forwards to its main button, so both paths go through the same listener and
   * the same already-selected check.
   */
  static void onReportOverflowAction(MainMenuPanel panel, ActionEvent event) {
    // doClick does not check visibility, so the click still reaches a main button that overflow
    // mode has hidden. A disabled main button ignores it, because the default button model drops
    // presses while disabled.
    panel.reportButton.doClick();
  }

  static void onWebOverflowAction(MainMenuPanel panel, ActionEvent event) {
    panel.webButton.doClick();
  }

  static void onTransportOverflowAction(MainMenuPanel panel, ActionEvent event) {
    panel.transportButton.doClick();
  }

  static void onDcpOverflowAction(MainMenuPanel panel, ActionEvent event) {
    panel.dcpButton.doClick();
  }

  static void onKdmOverflowAction(MainMenuPanel panel, ActionEvent event) {
    panel.kdmButton.doClick();
  }

  static void onDisplaysOverflowAction(MainMenuPanel panel, ActionEvent event) {
    panel.displayersButton.doClick();
  }

  static void onMediaCenterOverflowAction(MainMenuPanel panel, ActionEvent event) {
    panel.mediathequeButton.doClick();
  }

  static void onAutomationOverflowAction(MainMenuPanel panel, ActionEvent event) {
    panel.pilotageButton.doClick();
  }

  static void onPanelResized(MainMenuPanel panel, ComponentEvent event) {
    // Each resize event queues one LayoutSyncTask on the event thread, so a burst of resizes
    // queues several.
    SwingUtilities.invokeLater(new LayoutSyncTask(panel));
  }

  /**
   * Clicking the button of the panel already shown does nothing, so the panel is not rebuilt.
   */
  static void onSupervisionAction(MainMenuPanel panel, ActionEvent event) {
    if (panel.selectedButton != panel.supervisionButton) {
      panel.mainTms.showSupervision();
    }
  }

  static void onPlaylistAction(MainMenuPanel panel, ActionEvent event) {
    if (panel.selectedButton != panel.playlistButton) {
      panel.mainTms.showPlaylists();
    }
  }

  static void onDeletionToolAction(MainMenuPanel panel, ActionEvent event) {
    if (panel.selectedButton != panel.deleteToolButton) {
      panel.mainTms.showSuppression();
    }
  }

  static void onWeeklyScheduleAction(MainMenuPanel panel, ActionEvent event) {
    if (panel.selectedButton != panel.weeklyScheduleButton) {
      panel.mainTms.showProgrammation();
    }
  }

  static void onTransferAction(MainMenuPanel panel, ActionEvent event) {
    if (panel.selectedButton != panel.transferButton) {
      panel.mainTms.showTransfers();
    }
  }

  /**
   * Unlike the web handler and the ones after it, this one does not hide overflowMenu.
   */
  static void onKdmAction(MainMenuPanel panel, ActionEvent event) {
    if (panel.selectedButton != panel.kdmButton) {
      panel.mainTms.showKdmManager();
    }
  }

  static void onWebAction(MainMenuPanel panel, ActionEvent event) {
    // The popup closes only when the panel actually changes. A click on the already selected entry
    // leaves it open.
    if (panel.selectedButton != panel.webButton) {
      panel.mainTms.showWebHome();
      panel.overflowMenu.setVisible(false);
    }
  }

  static void onReportAction(MainMenuPanel panel, ActionEvent event) {
    // The restriction is checked before the selected-button test, so it applies even when reports
    // are already shown.
    if (panel.mainTms.isLiteMode()) {
      GuiUtils.showLicenseDialog(panel.mainTms);
      return;
    }
    if (panel.selectedButton != panel.reportButton) {
      panel.mainTms.showLogs();
      panel.overflowMenu.setVisible(false);
    }
  }

  static void onTransportAction(MainMenuPanel panel, ActionEvent event) {
    if (panel.selectedButton != panel.transportButton) {
      panel.mainTms.showTransport();
      panel.overflowMenu.setVisible(false);
    }
  }

  static void onDcpCreationAction(MainMenuPanel panel, ActionEvent event) {
    if (panel.selectedButton != panel.dcpButton) {
      panel.mainTms.showDcpCreation(true);
      panel.overflowMenu.setVisible(false);
    }
  }

  static void onDisplaysAction(MainMenuPanel panel, ActionEvent event) {
    if (panel.selectedButton != panel.displayersButton) {
      panel.mainTms.showDesignEditor();
      panel.overflowMenu.setVisible(false);
    }
  }

  static void onMediaCenterAction(MainMenuPanel panel, ActionEvent event) {
    if (panel.selectedButton != panel.mediathequeButton) {
      panel.mainTms.showMediaLibrary();
      panel.overflowMenu.setVisible(false);
    }
  }

  static void onAutomationAction(MainMenuPanel panel, ActionEvent event) {
    if (panel.selectedButton != panel.pilotageButton) {
      panel.mainTms.showPilotage();
      panel.overflowMenu.setVisible(false);
    }
  }

  static void onOtherMenuAction(MainMenuPanel panel, ActionEvent event) {
    // Acts as a toggle. The popup opens directly under otherMenuButton, at y equal to its height.
    if (panel.overflowMenu.isVisible()) {
      panel.overflowMenu.setVisible(false);
      return;
    }
    panel.overflowMenu.show(panel.otherMenuButton, 0, panel.otherMenuButton.getHeight());
  }

  static void onSiteSelected(MainMenuPanel panel, ActionEvent event) {
    // The selection change runs on its own thread, off the event thread, so the combo does not
    // block the UI.
    ItemSelectionTask task = new ItemSelectionTask(panel);
    Thread thread = new Thread(task);
    thread.start();
  }

  static void onLogoClicked(MainMenuPanel panel, MouseEvent event) {
    new AboutDialog(panel.mainTms, true);
  }

  static void onNotificationClicked(MainMenuPanel panel, MouseEvent event) {
    panel.mainTms.showTicketQuestions();
  }

  static void onUserManagementAction(MainMenuPanel panel, ActionEvent event) {
    panel.mainTms.showUserManagement();
  }

  static void onQuitAction(MainMenuPanel panel, ActionEvent event) {
    // The exit dialog is used only when the model manages user accounts and at least one client
    // is connected. A LOGOUT choice logs out and returns to the login screen without exiting.
    if (panel.mainTms.getModel().isUserManagementActive() && panel.mainTms.getConnectedClientCount() > 0) {
      PowerMenuDialog dialog = new PowerMenuDialog(panel.mainTms, true, ConfigSettings.isEnableShutdownButton());
      // The choice is read before dispose. Cancel does nothing. LOGOUT logs out and shows the
      // login screen. SHUTDOWN and any other choice go through canClose.
      byte choice = dialog.getChoice();
      dialog.dispose();
      if (choice != PowerMenuDialog.CHOICE_CANCEL) {
        if (choice != PowerMenuDialog.CHOICE_LOGOUT) {
          // When canClose refuses, the method returns with the TMS still running and nobody logged
          // out.
          if (panel.mainTms.canClose(true)) {
            // Only a tablet client releases the current user before exit.
            if (panel.mainTms.getModel() instanceof TabletWebServiceClient) {
              panel.mainTms.getModel().logoutUser(panel.mainTms.getCurrentAccount());
            }
            panel.mainTms.stopMediaLibrary();
            AboutDialog.closeAll();
            LogManager.printWithTimestamp("Fermeture TMS");
            // Shutdown returns without System.exit. The event is logged after prepareExit in both
            // cases.
            if (choice == PowerMenuDialog.CHOICE_SHUTDOWN) {
              // The current account and the reason text are recorded before the shutdown request
              // is made.
              panel.mainTms.getModel().notifyUserLogin("Local", panel.mainTms.getCurrentAccount(), "TMS", "Exit", "Shutdown PC");
              GuiUtils.shutdownComputer();
              return;
            }
            // Any remaining choice (not cancel, logout or shutdown) records the exit and ends the
            // JVM with status 0.
            panel.mainTms.getModel().notifyUserLogin("Local", panel.mainTms.getCurrentAccount(), "TMS", "Exit", "Exit TMS");
            System.exit(0);
          }
          return;
        }
        // Logout runs before showLogin, and canClose is not consulted on this path.
        panel.mainTms.logout();
        panel.mainTms.showLogin();
      }
    } else if (panel.mainTms.canClose(true)) {
      // Without remote clients, a shutdown-enabled setup asks for confirmation before anything is
      // closed. A yes shuts the computer down; any other answer leaves the TMS running.
      boolean shutdown = ConfigSettings.isEnableShutdownButton();
      if (shutdown && JOptionPane.YES_OPTION != GuiUtils.showConfirmDialog(panel,
          Messages.getMessage("MSG_AVERTISEMENT_ETEINDRE_PC"),
          Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION)) {
        return;
      }
      // Unlike the dialog path, this path never calls notifyUserLogin or logoutUser.
      panel.mainTms.stopMediaLibrary();
      AboutDialog.closeAll();
      LogManager.printWithTimestamp("Fermeture TMS");
      if (shutdown) {
        GuiUtils.shutdownComputer();
        return;
      } else {
        // With shutdown disabled, there is no confirmation at all once canClose agrees.
        System.exit(0);
      }
    }
  }
}
