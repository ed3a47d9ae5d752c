/*
 * Edits a cinema's display settings in a Swing frame and writes them back through HypervisorDao.
 * The constructor opens the database, builds the widgets, and fills the General and Hall tabs from
 * the stored cinema and settings. It then loads the styles of the screens each selector starts on
 * and only after that binds change listeners. Hall-level values are read from their preview
 * widgets when save() runs. Per-screen values pass through salleStyle and hallStyle: a chooser
 * raises a change flag, and an apply call, on a selector change or at save, copies the tab into
 * the current style, files it in a map and reloads the tab.
 */
package fr.ralvedor.afficheur;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;
import chrriis.dj.nativeswing.swtimpl.components.JFileDialog;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.InventoryPanel;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ConnectionConfig;
import fr.ralvedor.tms.modele.ContentItem;
import fr.ralvedor.tms.modele.MovieInfo;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.RoundedPanel;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXImagePanel;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.util.OS;

/**
 * Display configuration frame with two cards. The first holds the inventory and the scrolling
 * text; the second holds generalTabPanel, hallTabPanel, afficheursTabPanel and programmeTabPanel.
 * Hall-level values live in cinemaInfo and settings and are read from the widgets on save.
 * Per-screen values are edited one screen at a time: the current screen's style sits in salleStyle
 * or hallStyle. The apply methods copy edits into it when a change flag is set, and edited styles
 * wait in salleStyles and hallStyles until save() writes them.
 */
public class AfficheurConfiguration
extends JFrame
implements WindowListener {
    /**
     * Opened in the constructor and checked with initialize before any widget exists.
     * initComponents hands it to the inventory panel, and every HypervisorDao load and save in
     * this class goes through it, so it must be set before initComponents runs.
     */
    private Database database;
    /**
     * Loaded once in the constructor and kept for the whole session. save() overwrites its name,
     * code, icon and image bytes from the widgets and the logo fields, then writes it with
     * updateCinema.
     */
    private TmsModelFacade cinemaInfo;
    /**
     * Hall-level display values, loaded once in the constructor. save() overwrites its fields from
     * the Hall tab previews, size combos and check box, then writes it with
     * saveCinemaDisplayConfig. The constructor comments list which getter feeds which widget.
     */
    private MovieInfo settings;
    /**
     * Raw Vector from getScreenNumbers. Both screen selectors are built on this one list, and the
     * text of a selected entry becomes the key for salleStyles, hallStyles and the per-screen
     * database loads.
     */
    private Vector cinemaList;
    /**
     * Style of the screen the Afficheurs tab currently shows. Each refreshSalleStyle replaces it,
     * either with the object cached in salleStyles or with a fresh database read. A cached style
     * is the very object the map holds, so later apply writes change the map entry in place.
     */
    private ConnectionConfig salleStyle;
    /**
     * Programme-tab style of the shown screen. refreshHallStyle replaces it from hallStyles or the
     * database, and applyHallStyle writes the form into it before that replacement happens.
     */
    private ContentItem hallStyle;
    /**
     * Raised by per-screen changes on the Afficheurs tab. applySalleStyle copies the tab into
     * salleStyle only while this is true, then clears it.
     */
    boolean salleColorChanged = false;
    /**
     * Programme-tab counterpart, read and cleared by applyHallStyle.
     */
    boolean hallColorChanged = false;
    /**
     * Styles edited this session, keyed by the screen's text in the selector. save() writes every
     * entry, and only these entries, per screen.
     */
    private HashMap<String, ConnectionConfig> salleStyles = new HashMap();
    /**
     * Programme counterpart of salleStyles. applyHallStyle files styles here under getId(),
     * refreshHallStyle looks them up by the Programme selector's text, and save() writes each
     * value with saveScreenScheduleConfig.
     */
    private HashMap<String, ContentItem> hallStyles = new HashMap();
    /**
     * Image shown in logoPanel and handed to setIcon on save. It is null when the cinema has no
     * icon at load or after the remove button.
     */
    ImageIcon logoIcon = null;
    /**
     * Bytes of the logo as read from the chosen file, written with setImageBytes on save. The pick
     * handler replaces them and the remove handler sets them to null.
     */
    byte[] logoBytes = null;
    /**
     * Decides whether quitting offers to save. Choosers, logo changes and setPreviewFont raise it;
     * save() clears it once the cinema and settings writes succeed.
     */
    boolean modified = false;
    /**
     * Static, set in the constructor.
     */
    static String colorDialogTitle;
    /**
     * Model for filmFontCombo: an empty first entry, then every installed family, built in the
     * constructor before initComponents attaches it.
     */
    private DefaultComboBoxModel fontModelFilm;
    /**
     * Same list as fontModelFilm in a separate model, attached to otherInfoFontCombo, so the two
     * combos keep independent selections.
     */
    private DefaultComboBoxModel fontModelOther;
    /**
     * Separate model for nextSessionFontCombo, built from the same array.
     */
    private DefaultComboBoxModel fontModelNextSession;
    /**
     * Separate model for scrollFontCombo, built from the same array.
     */
    private DefaultComboBoxModel fontModelScrolling;
    /**
     * Created in the constructor after initComponents, with the frame, layeredPane and rootPanel.
     * It is added to layeredPane and becomes the inventory panel's callback.
     */
    ProgressPanel progressPanel;
    /**
     * Package-visible because advanceButtonActionPerformed reads its caption and swaps it between
     * the BTN_AVANCE and BTN_RETOUR texts.
     */
    JButton advanceButton;
    private JButton salleBorderButton;
    private JButton salleGradientStartButton;
    private JButton salleGradientEndButton;
    private JButton zoneCenterBgButton;
    private JButton hallNameBgButton;
    private JButton zoneTopBgButton;
    private JButton otherInfoBgButton;
    private JButton filmBgButton;
    private JButton nextSessionBgButton;
    private JButton scrollBgButton;
    private JButton salleBgButton;
    private JButton hallScrollBgButton;
    private JButton salleScrollBgButton;
    private JButton salleNumbersButton;
    private JButton zoneCenterTextButton;
    private JButton hallNameTextButton;
    private JButton zoneTopTextButton;
    private JButton otherInfoTextButton;
    private JButton filmTextButton;
    private JButton nextSessionTextButton;
    private JButton scrollTextButton;
    private JButton salleTextButton;
    private JButton hallScrollTextButton;
    private JButton salleScrollTextButton;
    private JButton saveButton;
    private JButton logoButton;
    private JButton logoRemoveButton;
    private JButton quitButton;
    /**
     * Screen selector of the Afficheurs tab. Its selected item, turned into text, is the key
     * refreshSalleStyle uses for the map and the database.
     */
    private JComboBox salleSelectorAfficheurs;
    /**
     * Screen selector of the Programme tab, on the same list as the Afficheurs selector but with
     * its own selection. refreshHallStyle keys on its text.
     */
    private JComboBox salleSelectorProgramme;
    /**
     * Not editable and backed by fontModelOther. refreshHallStyle selects the stored family in it,
     * and applyHallStyle writes its current entry with setKind.
     */
    JComboBox otherInfoFontCombo;
    /**
     * Backed by fontModelFilm. applyHallStyle stores its current entry with setLink, and
     * filmFontComboItemStateChanged previews the chosen family.
     */
    JComboBox filmFontCombo;
    /**
     * Backed by fontModelNextSession. Its entry is written with setTag by applyHallStyle.
     */
    JComboBox nextSessionFontCombo;
    /**
     * Backed by fontModelScrolling. Its entry is written with setNote by applyHallStyle.
     */
    JComboBox scrollFontCombo;
    /**
     * Editable hall-level size, preset 12 to 72. The constructor selects getDuration in it and
     * save() parses it back into setDuration.
     */
    private JComboBox hallNameSizeCombo;
    /**
     * Per-screen size of the zoneTop area. It is loaded from getWidth and written back with
     * setWidth by applySalleStyle.
     */
    private JComboBox zoneTopSizeCombo;
    /**
     * Per-screen otherInfo size, loaded from getWidth of hallStyle and written with setWidth by
     * applyHallStyle.
     */
    private JComboBox otherInfoSizeCombo;
    /**
     * Per-screen film size, loaded from getRank and written with setRank.
     */
    private JComboBox filmSizeCombo;
    /**
     * Per-screen nextSession size, loaded from getIndex and written with setIndex.
     */
    private JComboBox nextSessionSizeCombo;
    /**
     * Per-screen scroll size, loaded from getCount and written with setCount. setComboWidth is not
     * called on it, so it keeps its own preferred width.
     */
    private JComboBox scrollSizeCombo;
    /**
     * Hall-level scroll size, loaded from getYear and saved with setYear.
     */
    private JComboBox hallScrollSizeCombo;
    /**
     * Per-screen scroll size on the Afficheurs tab, loaded from getHeight and written with
     * setHeight.
     */
    private JComboBox salleScrollSizeCombo;
    /**
     * Per-screen. refreshSalleStyle sets it from isEnabled and applySalleStyle writes it with
     * setEnabled. As a JCheckBox under cardPanel, it also gets an item listener from
     * bindListeners.
     */
    private JCheckBox interseanceCheckBox;
    /**
     * Hall-level, set from isFavorite in the constructor before listeners are bound, and saved
     * with setFavorite.
     */
    private JCheckBox salleColorsCheckBox;
    /**
     * Empty filler for the last row of hallNamePanel. It carries no content and only takes spare
     * height.
     */
    private JPanel hallNameSpacer;
    private JPanel scrollSpacer;
    private JPanel hallScrollSpacer;
    private JPanel salleSpacer;
    private JPanel zoneCenterSpacer;
    private JPanel zoneTopSpacer;
    private JPanel salleScrollSpacer;
    private JPanel filmSpacer;
    private JPanel otherInfoSpacer;
    private JPanel nextSessionSpacer;
    private JLabel appTitleLabel;
    /**
     * The only child of the content pane. It holds rootPanel on MODAL_LAYER and progressPanel on
     * the default layer, and is passed to ProgressPanel.
     */
    JLayeredPane layeredPane;
    private JLabel hallNamePreviewCaption;
    private JLabel hallScrollPreviewCaption;
    private JLabel salleStylePreviewCaption;
    private JLabel zoneCenterPreviewCaption;
    private JLabel zoneTopPreviewCaption;
    private JLabel salleScrollPreviewCaption;
    private JLabel filmPreviewCaption;
    private JLabel otherInfoPreviewCaption;
    private JLabel nextSessionPreviewCaption;
    private JLabel scrollPreviewCaption;
    /**
     * Zone-centre sample "A" on the Afficheurs tab. Package-visible for the static button handlers
     * that pass it to the chooser helpers.
     */
    JLabel zoneCenterPreview;
    /**
     * Hall name sample on the Hall tab. Its colours are hall-level and save() reads them straight
     * from this label.
     */
    JLabel hallNamePreview;
    /**
     * Zone-top sample on the Afficheurs tab. Its colours and the size combo beside it belong to
     * salleStyle.
     */
    JLabel zoneTopPreview;
    /**
     * The "1" inside salleBorderPreview. Only its text colour is edited, and it is saved with
     * setLanguage.
     */
    JLabel salleNumberPreview;
    /**
     * Programme-tab sample for the other information area. Its colours and font belong to
     * hallStyle.
     */
    JLabel otherInfoPreview;
    /**
     * Programme-tab film sample. It shows the stored or chosen family at 36 points.
     */
    JLabel filmPreview;
    /**
     * Programme-tab next-session sample, handled like filmPreview.
     */
    JLabel nextSessionPreview;
    /**
     * Programme-tab scroll sample, handled like filmPreview.
     */
    JLabel scrollPreview;
    /**
     * The "A" inside salleBorderPreview. Its text colour is saved with setTrailer.
     */
    JLabel salleLetterPreview;
    /**
     * Hall-level scroll sample. Its background, text colour and the hallScroll size are saved
     * through settings.
     */
    JLabel hallScrollPreview;
    /**
     * Per-screen scroll sample on the Afficheurs tab, tied to getAccount and getHost of
     * salleStyle.
     */
    JLabel salleScrollPreview;
    private JLabel afficheursChoiceLabel;
    private JLabel programmeChoiceLabel;
    private JLabel salleBorderLabel;
    private JLabel salleGradientStartLabel;
    private JLabel salleGradientEndLabel;
    private JLabel zoneCenterBgLabel;
    private JLabel hallNameBgLabel;
    private JLabel zoneTopBgLabel;
    private JLabel otherInfoBgLabel;
    private JLabel filmBgLabel;
    private JLabel nextSessionBgLabel;
    private JLabel scrollBgLabel;
    private JLabel salleBgLabel;
    private JLabel hallScrollBgLabel;
    private JLabel salleScrollBgLabel;
    private JLabel salleNumbersLabel;
    private JLabel zoneCenterTextLabel;
    private JLabel hallNameTextLabel;
    private JLabel zoneTopTextLabel;
    private JLabel otherInfoTextLabel;
    private JLabel filmTextLabel;
    private JLabel nextSessionTextLabel;
    private JLabel scrollTextLabel;
    private JLabel salleTextLabel;
    private JLabel hallScrollTextLabel;
    private JLabel salleScrollTextLabel;
    private JLabel logoLabel;
    private JLabel cinemaNameLabel;
    private JLabel otherInfoFontLabel;
    private JLabel filmFontLabel;
    private JLabel nextSessionFontLabel;
    private JLabel scrollFontLabel;
    private JLabel hallNameSizeLabel;
    private JLabel zoneTopSizeLabel;
    private JLabel otherInfoSizeLabel;
    private JLabel filmSizeLabel;
    private JLabel nextSessionSizeLabel;
    private JLabel scrollSizeLabel;
    private JLabel hallScrollSizeLabel;
    private JLabel salleScrollSizeLabel;
    private JLabel interseanceLabel1;
    private JLabel interseanceLabel2;
    private JLabel interseanceAfterLabel;
    private JLabel interseanceBeforeLabel;
    private JLabel scrollingTextLabel;
    private JLabel titleLabel;
    /**
     * Declared as JPanel but built as JXImagePanel in initComponents. Every use casts it back to
     * set the image or the scaling style.
     */
    JPanel logoPanel;
    /**
     * Rounded sample holding the number and letter labels. Its fill, gradient ends and border
     * colour are hall-level settings read by save().
     */
    RoundedPanel salleBorderPreview;
    /**
     * CardLayout holder of the two cards. bindListeners starts its walk here, and
     * advanceButtonActionPerformed flips between the cards.
     */
    JPanel cardPanel;
    private JPanel hallTabPanel;
    private JPanel afficheursTabPanel;
    private JPanel zoneCenterPreviewPanel;
    private JPanel programmeTabPanel;
    private JPanel mainPanel;
    private JPanel buttonBarPanel;
    private JPanel generalTabPanel;
    /**
     * Holds cardPanel and the button bar. It sits in layeredPane with bounds set by hand and is
     * passed to ProgressPanel.
     */
    JXPanel rootPanel;
    /**
     * Built with the database in initComponents. The constructor sets its callback, and
     * stopPreview asks it to rebuild its table.
     */
    private InventoryPanel inventoryPanel;
    private JPanel logoRowPanel;
    private JPanel hallNamePanel;
    private JPanel hallNamePreviewPanel;
    private JPanel zoneTopPreviewPanel;
    private JPanel zoneTopPanel;
    private JPanel scrollingTextPanel;
    private JPanel inventoryHolderPanel;
    private JPanel otherInfoPanel;
    private JPanel otherInfoPreviewPanel;
    private JPanel filmPanel;
    private JPanel filmPreviewPanel;
    private JPanel nextSessionPanel;
    private JPanel nextSessionPreviewPanel;
    private JPanel scrollPanel;
    private JPanel scrollPreviewPanel;
    private JPanel zoneCenterPanel;
    private JPanel salleStylePanel;
    private JPanel salleBorderPreviewPanel;
    private JTabbedPane tabbedPane;
    private JPanel interseancePanel;
    private JPanel interseanceFlowPanel;
    private JPanel hallScrollPanel;
    private JPanel hallScrollPreviewPanel;
    private JPanel salleScrollPreviewPanel;
    private JPanel salleScrollPanel;
    /**
     * General-tab field. It is filled from getName and written back with setName in save().
     */
    private JTextField cinemaNameField;
    /**
     * Per-screen count with a minimum of 0, loaded from getTimeout and written with setTimeout.
     */
    private JSpinner interseanceCountSpinner;
    /**
     * Per-screen text, loaded from getNote and written with setNote by applySalleStyle.
     */
    private JTextField interseanceAfterField;
    /**
     * Per-screen text, loaded from getToken and written with setToken by applySalleStyle.
     */
    private JTextField interseanceBeforeField;
    /**
     * First-card field holding the scrolling text. It is filled from getCode and saved with
     * setCode.
     */
    private JTextField scrollingTextField;

    /**
     * Builds the frame, loads the cinema, its hall-level settings and the styles of the screens
     * the two selectors start on, then shows it. An exception not handled inside goes to
     * handleException and leaves the frame as far as it got, possibly never shown.
     */
    public AfficheurConfiguration() {
        try {
            // First step of startup, ahead of every call that can throw.
            LogManager.setupLogging("ErreursAfficheurConfiguration");
            // Called without a locale; main has already called the overload that takes the
            // configured locale.
            Messages.loadBundles();
            // Read once here; every chooser dialog opened later uses this title.
            colorDialogTitle = Messages.getConfigurationMessage("TITRE_FENETRE_CHOIX_COULEUR");
            // The window title and, later, the first card's title label both come from the same
            // key.
            this.setTitle(Messages.getConfigurationMessage("TITRE_APPLI"));
            if (OS.isLinux()) {
                // Only on Linux: tables draw no border around the focused selected cell.
                UIManager.put("Table.focusSelectedCellHighlightBorder", BorderFactory.createEmptyBorder(0, 0, 0, 0));
            }
            // Minimum and preferred sizes are equal, so pack() gives at least this size and the
            // frame cannot be shrunk below it.
            this.setMinimumSize(new Dimension(780, 740));
            this.setPreferredSize(new Dimension(780, 740));
            // The frame is its own WindowListener. windowClosing is the only callback with a body.
            this.addWindowListener(this);
            // Built with a null argument. Whether anything else can run is decided by initialize
            // on the next line.
            this.database = new Database(null);
            // Nothing below can work without the database, so the process exits, with status 0,
            // before any component is built.
            if (!this.database.initialize("")) {
                // Shown with the frame as parent even though the frame is not yet visible.
                GuiUtils.showMessageDialog(this, Messages.getMessage("MSG_BDD_INACCESSIBLE"), Messages.getConfigurationMessage("TITRE_APPLI"), 0);
                System.exit(0);
            }
            // The rooms are loaded and passed to the licence check before any widget is built.
            LicenceChecker.checkLicences(this, RoomDao.loadRooms(this.database, null, null, true));
            // Must be loaded before initComponents, which builds both screen selectors from it.
            this.cinemaList = HypervisorDao.getScreenNumbers(this.database);
            // Single empty entry placed ahead of the families, so a font combo can hold an empty
            // selection.
            String[] nullOption = new String[]{""};
            // The font combos list an empty entry first, then every family installed on this
            // machine. With 120 families the list has 121 entries, the families at indices 1 to
            // 120.
            String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
            // Length is one plus the number of families, so both copies below fit exactly.
            String[] fontList = new String[nullOption.length + fontNames.length];
            System.arraycopy(nullOption, 0, fontList, 0, nullOption.length);
            System.arraycopy(fontNames, 0, fontList, nullOption.length, fontNames.length);
            // Each combo gets its own model because a model holds the selection; a shared one
            // would move all four combos together.
            this.fontModelFilm = new DefaultComboBoxModel<String>(fontList);
            this.fontModelOther = new DefaultComboBoxModel<String>(fontList);
            this.fontModelNextSession = new DefaultComboBoxModel<String>(fontList);
            this.fontModelScrolling = new DefaultComboBoxModel<String>(fontList);
            // initComponents needs cinemaList, the four font models and database to be set
            // already. It ends with pack(), whose size the centring below relies on.
            this.initComponents();
            // Replaces the literal text initComponents put on the title label with the text from
            // Messages.
            this.titleLabel.setText(Messages.getConfigurationMessage("TITRE_APPLI"));
            // Created after initComponents, which builds layeredPane and rootPanel; the inventory
            // panel gets it as its callback on the next line.
            this.progressPanel = new ProgressPanel(this, this.layeredPane, this.rootPanel);
            // progressPanel must exist before this call, so it can only come after the
            // ProgressPanel line above.
            this.inventoryPanel.setCallback(this.progressPanel);
            // Added with no layer constraint, so it goes on JLayeredPane's default layer;
            // rootPanel sits on MODAL_LAYER.
            this.layeredPane.add(this.progressPanel);
            // Seven editable size combos are fixed at width 75. scrollSizeCombo is not passed here
            // and keeps the width its model gives it.
            AfficheurConfiguration.setComboWidth(this.hallNameSizeCombo);
            AfficheurConfiguration.setComboWidth(this.hallScrollSizeCombo);
            AfficheurConfiguration.setComboWidth(this.zoneTopSizeCombo);
            AfficheurConfiguration.setComboWidth(this.salleScrollSizeCombo);
            AfficheurConfiguration.setComboWidth(this.filmSizeCombo);
            AfficheurConfiguration.setComboWidth(this.otherInfoSizeCombo);
            AfficheurConfiguration.setComboWidth(this.nextSessionSizeCombo);
            // Loaded after the components exist, since the block below writes into them.
            this.cinemaInfo = HypervisorDao.loadCinema(this.database);
            // Held for the session; save() writes this same object back.
            this.settings = HypervisorDao.getCinemaDisplayConfig(this.database);
            // Local aliases used only by the filling block below.
            TmsModelFacade cinema = this.cinemaInfo;
            AfficheurConfiguration panel = this;
            // A failure while filling from cinema and settings goes to handleException. The frame
            // is still refreshed, bound and shown with whatever was filled so far.
            try {
                // getName feeds the cinema name field and getCode the scrolling text field; save()
                // writes them back with setName and setCode.
                panel.cinemaNameField.setText(cinema.getName());
                panel.scrollingTextField.setText(cinema.getCode());
                ((JXImagePanel)panel.logoPanel).setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
                // logoBytes and logoIcon travel together: save() writes both, and the logo buttons
                // replace or clear both.
                panel.logoBytes = cinema.getImageBytes();
                panel.logoIcon = cinema.getIcon();
                if (panel.logoIcon != null) {
                    ((JXImagePanel)panel.logoPanel).setImage(panel.logoIcon.getImage());
                }
                // One variable is reused for every decode; the assignment inside each if both sets
                // it and tests it.
                Color color;
                // Each settings field pairs with one preview property, mirrored in save().
                // getSubtitle, getGenre and getDuration are the hall name preview's background,
                // text colour and size. getDirector, getActors and getYear are the hallScroll
                // preview's. A null decode leaves the label as built, which for backgrounds means
                // transparent, and save() turns that back into null.
                if ((color = HypervisorDao.decodeColor(panel.settings.getSubtitle())) != null) {
                    panel.hallNamePreview.setBackground(color);
                    // Only a stored background makes the label opaque; opacity is what save()
                    // reads as "background set".
                    panel.hallNamePreview.setOpaque(true);
                }
                if ((color = HypervisorDao.decodeColor(panel.settings.getGenre())) != null) {
                    panel.hallNamePreview.setForeground(color);
                }
                // The combo is editable, so a stored size outside the preset list is still shown.
                panel.hallNameSizeCombo.setSelectedItem(panel.settings.getDuration() + "");
                if ((color = HypervisorDao.decodeColor(panel.settings.getDirector())) != null) {
                    panel.hallScrollPreview.setBackground(color);
                    panel.hallScrollPreview.setOpaque(true);
                }
                if ((color = HypervisorDao.decodeColor(panel.settings.getActors())) != null) {
                    panel.hallScrollPreview.setForeground(color);
                }
                // Same editable-combo rule as the hall name size above.
                panel.hallScrollSizeCombo.setSelectedItem(panel.settings.getYear() + "");
                // getRating is the fill, getTrailer the letter colour, getLanguage the number
                // colour, getUrl the border, and getPoster and getSynopsis the two gradient ends.
                // save() writes all six back with the matching setters.
                if ((color = HypervisorDao.decodeColor(panel.settings.getRating())) != null) {
                    panel.salleBorderPreview.setFillColor(color);
                }
                if ((color = HypervisorDao.decodeColor(panel.settings.getTrailer())) != null) {
                    // Letter and number colours are plain foregrounds, so a null decode simply
                    // leaves the label's built-in colour.
                    panel.salleLetterPreview.setForeground(color);
                }
                if ((color = HypervisorDao.decodeColor(panel.settings.getLanguage())) != null) {
                    panel.salleNumberPreview.setForeground(color);
                }
                if ((color = HypervisorDao.decodeColor(panel.settings.getUrl())) != null) {
                    panel.salleBorderPreview.setBorderColor(color);
                }
                if ((color = HypervisorDao.decodeColor(panel.settings.getPoster())) != null) {
                    panel.salleBorderPreview.setGradientStart(color);
                }
                if ((color = HypervisorDao.decodeColor(panel.settings.getSynopsis())) != null) {
                    panel.salleBorderPreview.setGradientEnd(color);
                }
                // Border width, margin and arc are fixed here and never saved.
                panel.salleBorderPreview.setBorderWidth(3);
                panel.salleBorderPreview.shrinkMargin(3);
                panel.salleBorderPreview.shrinkArc(20);
                // Set before bindListeners runs, so this selection does not reach the item
                // listener added later.
                panel.salleColorsCheckBox.setSelected(panel.settings.isFavorite());
            }
            catch (Exception ex) {
                HypervisorDao.handleException(ex, null, false, null);
            }
            // Both refreshes read the current selection of the two screen selectors, which are
            // built on the same list. The styles shown at opening are those of whichever screen
            // each selector starts on.
            this.refreshSalleStyle();
            // refreshHallStyle calls setPreviewFont, which raises modified and both change flags.
            // The frame therefore opens with modified already true.
            this.refreshHallStyle();
            // Must stay after the population and the two refreshes above; bound earlier, the
            // loaded values would fire the new listeners.
            this.bindListeners(this.cardPanel);
            // Neither maximised nor iconified.
            this.setExtendedState(JFrame.NORMAL);
            // Size of the default screen as reported by the toolkit. The frame is centred against
            // this size.
            Dimension screenSize = this.getToolkit().getScreenSize();
            // Read after pack(), so width and height are the packed size, at least 780x740 because
            // of the minimum set above.
            Rectangle frameSize = this.getBounds();
            // Centres the frame using the size pack() gave it. For a 1920x1080 screen and a
            // 780x740 frame the corner goes to (570, 170). A frame larger than the screen gets a
            // negative offset.
            this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
            // Made visible only once the listeners are bound and the location is set.
            this.setVisible(true);
        }
        catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Rebuilds the inventory table; a failure goes to handleException instead of being thrown.
     */
    public final void stopPreview() {
        try {
            // Only the inventory panel is touched; no style, flag or setting here changes.
            this.inventoryPanel.initTable();
        }
        catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Keeps the combo's preferred height and fixes its width at 75; for example 100x24 becomes
     * 75x24. With the preferred size set explicitly, later model changes do not alter it.
     */
    private static void setComboWidth(JComboBox combo) {
        // Only the height is kept. The width 75 below replaces whatever the model's longest entry
        // would give.
        Dimension old = combo.getPreferredSize();
        combo.setPreferredSize(new Dimension(75, old.height));
    }

    /**
     * Loads the style of the screen picked in the Afficheurs selector into salleStyle and onto the
     * tab. A style already edited this session, kept in salleStyles, wins over the database, so
     * switching back to a screen shows its pending edits. Every field is reset rather than set
     * only when present, because the same preview labels serve all screens. A missing text colour
     * becomes black and a missing background makes the label transparent, so nothing carries over
     * from the previous screen. With an empty screen list the selected item is null and the lookup
     * key is the string "null".
     */
    private void refreshSalleStyle() {
        try {
            // The key is "" plus the selected item, so the entry's toString() is used. For example
            // an Integer entry 3 gives the key "3".
            if (this.salleStyles.containsKey("" + this.salleSelectorAfficheurs.getSelectedItem())) {
                this.salleStyle = this.salleStyles.get("" + this.salleSelectorAfficheurs.getSelectedItem());
            } else {
                // Not cached: read from the database by the same text key. The result is not put
                // in the map until an apply runs with salleColorChanged raised.
                this.salleStyle = HypervisorDao.getScreenDisplayConfig(this.database, "" + this.salleSelectorAfficheurs.getSelectedItem());
            }
            // Field pairs, which applySalleStyle must mirror: getKind and getLabel are the
            // zoneCenter preview's text and background. getPath, getFormat and getWidth are the
            // zoneTop preview's text, background and font size. getAccount, getHost and getHeight
            // are the salleScroll preview's. The remaining fields feed the interseance controls.
            Color color = HypervisorDao.decodeColor(this.salleStyle.getKind());
            if (color != null) {
                this.zoneCenterPreview.setForeground(color);
            } else {
                this.zoneCenterPreview.setForeground(Color.BLACK);
            }
            if ((color = HypervisorDao.decodeColor(this.salleStyle.getLabel())) != null) {
                this.zoneCenterPreview.setBackground(color);
                this.zoneCenterPreview.setOpaque(true);
            } else {
                this.zoneCenterPreview.setOpaque(false);
            }
            // Repaints after both colours and the opacity have changed, so the label redraws once
            // with its new look.
            this.zoneCenterPreview.repaint();
            color = HypervisorDao.decodeColor(this.salleStyle.getPath());
            if (color != null) {
                this.zoneTopPreview.setForeground(color);
            } else {
                this.zoneTopPreview.setForeground(Color.BLACK);
            }
            if ((color = HypervisorDao.decodeColor(this.salleStyle.getFormat())) != null) {
                this.zoneTopPreview.setBackground(color);
                this.zoneTopPreview.setOpaque(true);
            } else {
                this.zoneTopPreview.setOpaque(false);
            }
            this.zoneTopPreview.repaint();
            // getWidth holds the zoneTop font size; the editable combo shows values outside the
            // presets too.
            this.zoneTopSizeCombo.setSelectedItem("" + this.salleStyle.getWidth());
            color = HypervisorDao.decodeColor(this.salleStyle.getAccount());
            if (color != null) {
                this.salleScrollPreview.setForeground(color);
            } else {
                this.salleScrollPreview.setForeground(Color.BLACK);
            }
            if ((color = HypervisorDao.decodeColor(this.salleStyle.getHost())) != null) {
                this.salleScrollPreview.setBackground(color);
                this.salleScrollPreview.setOpaque(true);
            } else {
                this.salleScrollPreview.setOpaque(false);
            }
            this.salleScrollPreview.repaint();
            // getHeight holds the salleScroll size; the same editable-combo rule applies as for
            // zoneTop.
            this.salleScrollSizeCombo.setSelectedItem("" + this.salleStyle.getHeight());
            // isEnabled, getTimeout, getToken and getNote feed the interseance controls. The
            // setText calls fire the document listeners bound earlier.
            this.interseanceCheckBox.setSelected(this.salleStyle.isEnabled());
            // Only user input through the spinner is held at 0 or above. This call passes the
            // stored value to the model as it is.
            this.interseanceCountSpinner.setValue(this.salleStyle.getTimeout());
            // The before field gets getToken and the after field gets getNote. applySalleStyle
            // writes them back with setToken and setNote.
            this.interseanceBeforeField.setText(this.salleStyle.getToken());
            this.interseanceAfterField.setText(this.salleStyle.getNote());
        }
        catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Same scheme as refreshSalleStyle for the Programme tab. It is keyed by the Programme
     * selector, and a style cached in hallStyles wins over the database.
     */
    private void refreshHallStyle() {
        try {
            // A style in hallStyles wins over the database row. The key is the selector's text,
            // which must equal getId() of the stored style.
            if (this.hallStyles.containsKey("" + this.salleSelectorProgramme.getSelectedItem())) {
                this.hallStyle = this.hallStyles.get("" + this.salleSelectorProgramme.getSelectedItem());
            } else {
                // Not cached: loaded from the database by the Programme selector's text. It enters
                // hallStyles only through applyHallStyle.
                this.hallStyle = HypervisorDao.getScreenScheduleConfig(this.database, "" + this.salleSelectorProgramme.getSelectedItem());
            }
            // Field pairs, which applyHallStyle must mirror: getCode, getName, getRank and getLink
            // are the film preview's text colour, background, size and font. getSummary, getTitle,
            // getWidth and getKind are the otherInfo preview's. getImage, getCategory, getIndex
            // and getTag are the nextSession preview's. getPath, getSource, getCount and getNote
            // are the scroll preview's.
            Color color = HypervisorDao.decodeColor(this.hallStyle.getCode());
            if (color != null) {
                this.filmPreview.setForeground(color);
            } else {
                this.filmPreview.setForeground(Color.BLACK);
            }
            if ((color = HypervisorDao.decodeColor(this.hallStyle.getName())) != null) {
                this.filmPreview.setBackground(color);
                this.filmPreview.setOpaque(true);
            } else {
                this.filmPreview.setOpaque(false);
            }
            this.filmSizeCombo.setSelectedItem("" + this.hallStyle.getRank());
            // The font combos are not editable. A stored name that is not among the installed
            // families cannot be selected, so the combo keeps its previous entry while the preview
            // still gets the stored name. The next applyHallStyle writes the combo's entry, not
            // the stored name. When the selection does change, the combo's item listener calls
            // setPreviewFont a second time.
            this.filmFontCombo.setSelectedItem(this.hallStyle.getLink());
            // Each setPreviewFont call in this method raises modified, salleColorChanged and
            // hallColorChanged. A refresh therefore leaves both change flags set even when the
            // user edited nothing.
            this.setPreviewFont(this.filmPreview, this.hallStyle.getLink());
            this.filmPreview.repaint();
            color = HypervisorDao.decodeColor(this.hallStyle.getSummary());
            if (color != null) {
                this.otherInfoPreview.setForeground(color);
            } else {
                this.otherInfoPreview.setForeground(Color.BLACK);
            }
            if ((color = HypervisorDao.decodeColor(this.hallStyle.getTitle())) != null) {
                this.otherInfoPreview.setBackground(color);
                this.otherInfoPreview.setOpaque(true);
            } else {
                this.otherInfoPreview.setOpaque(false);
            }
            // getWidth of hallStyle is the otherInfo size, unrelated to the zoneTop getWidth of
            // salleStyle.
            this.otherInfoSizeCombo.setSelectedItem("" + this.hallStyle.getWidth());
            this.otherInfoFontCombo.setSelectedItem(this.hallStyle.getKind());
            // getKind of hallStyle is the otherInfo font name, shown at 36 points whatever the
            // size combo says.
            this.setPreviewFont(this.otherInfoPreview, this.hallStyle.getKind());
            this.otherInfoPreview.repaint();
            color = HypervisorDao.decodeColor(this.hallStyle.getImage());
            if (color != null) {
                this.nextSessionPreview.setForeground(color);
            } else {
                this.nextSessionPreview.setForeground(Color.BLACK);
            }
            if ((color = HypervisorDao.decodeColor(this.hallStyle.getCategory())) != null) {
                this.nextSessionPreview.setBackground(color);
                this.nextSessionPreview.setOpaque(true);
            } else {
                this.nextSessionPreview.setOpaque(false);
            }
            // getIndex is the nextSession size, selected as text in the editable combo.
            this.nextSessionSizeCombo.setSelectedItem("" + this.hallStyle.getIndex());
            this.nextSessionFontCombo.setSelectedItem(this.hallStyle.getTag());
            // The nextSession family goes to the preview here and to the combo on the line above.
            this.setPreviewFont(this.nextSessionPreview, this.hallStyle.getTag());
            color = HypervisorDao.decodeColor(this.hallStyle.getPath());
            if (color != null) {
                this.scrollPreview.setForeground(color);
            } else {
                this.scrollPreview.setForeground(Color.BLACK);
            }
            if ((color = HypervisorDao.decodeColor(this.hallStyle.getSource())) != null) {
                this.scrollPreview.setBackground(color);
                this.scrollPreview.setOpaque(true);
            } else {
                this.scrollPreview.setOpaque(false);
            }
            this.scrollSizeCombo.setSelectedItem("" + this.hallStyle.getCount());
            this.scrollFontCombo.setSelectedItem(this.hallStyle.getNote());
            // The scroll preview gets the stored family even when its non-editable combo cannot
            // select it.
            this.setPreviewFont(this.scrollPreview, this.hallStyle.getNote());
            // Repaints the nextSession preview last; the film and otherInfo previews were
            // repainted earlier in the method.
            this.nextSessionPreview.repaint();
        }
        catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Writes everything. First the cinema name, scrolling text and logo, then the hall-level
     * settings read straight from their previews, then every cached per-screen style. Hall-level
     * values need no change flag because they are read from the widgets here rather than copied in
     * by an apply call.
     */
    final void save() {
        try {
            this.cinemaInfo.setName(this.cinemaNameField.getText());
            this.cinemaInfo.setCode(this.scrollingTextField.getText());
            // Icon and bytes are written as they stand, both null after the remove button.
            this.cinemaInfo.setIcon(this.logoIcon);
            this.cinemaInfo.setImageBytes(this.logoBytes);
            // Opacity of a preview label stands for "a background colour is set": a transparent
            // label writes null, an opaque one writes its colour. The loaders set opacity the same
            // way, so a null background round-trips to a transparent label and back to null. Text
            // colours have no such state and are always written.
            if (!this.hallNamePreview.isOpaque()) {
                this.settings.setSubtitle(null);
            } else {
                this.settings.setSubtitle(HypervisorDao.encodeColor(this.hallNamePreview.getBackground()));
            }
            // The text colour is always written, even if the user never picked one.
            this.settings.setGenre(HypervisorDao.encodeColor(this.hallNamePreview.getForeground()));
            if (!this.hallScrollPreview.isOpaque()) {
                this.settings.setDirector(null);
            } else {
                // Same opacity rule as the hall name background, here for the hallScroll
                // background.
                this.settings.setDirector(HypervisorDao.encodeColor(this.hallScrollPreview.getBackground()));
            }
            this.settings.setActors(HypervisorDao.encodeColor(this.hallScrollPreview.getForeground()));
            // Unlike the label backgrounds, the RoundedPanel colours are written unconditionally.
            // If a colour was absent at load, whatever the panel held by default is saved in its
            // place.
            this.settings.setRating(HypervisorDao.encodeColor(this.salleBorderPreview.getFillColor()));
            this.settings.setPoster(HypervisorDao.encodeColor(this.salleBorderPreview.getGradientStart()));
            this.settings.setSynopsis(HypervisorDao.encodeColor(this.salleBorderPreview.getGradientEnd()));
            this.settings.setUrl(HypervisorDao.encodeColor(this.salleBorderPreview.getBorderColor()));
            this.settings.setTrailer(HypervisorDao.encodeColor(this.salleLetterPreview.getForeground()));
            this.settings.setLanguage(HypervisorDao.encodeColor(this.salleNumberPreview.getForeground()));
            // The size combos are editable, so the text can be anything. Any integer parses and is
            // stored, including 0 and negatives. Non-numeric text or null throws, the throw is
            // swallowed, and settings keeps its previous value. For example "20" saves 20, while
            // "20pt" keeps the earlier size.
            String selectedItem = (String)this.hallNameSizeCombo.getSelectedItem();
            try {
                int value = Integer.parseInt(selectedItem);
                this.settings.setDuration(value);
            }
            catch (Exception ex) {
                // empty catch block
            }
            // Same parse rule for the hall scroll size into setYear. For example "36" stores 36,
            // and an empty text keeps the earlier value.
            selectedItem = (String)this.hallScrollSizeCombo.getSelectedItem();
            try {
                int value = Integer.parseInt(selectedItem);
                this.settings.setYear(value);
            }
            catch (Exception ex) {
                // empty catch block
            }
            // The check box state is written whatever it is; no opacity or flag test applies.
            this.settings.setFavorite(this.salleColorsCheckBox.isSelected());
            // Cinema row and hall-level settings are written first. A failure here reaches the
            // outer catch and skips the per-screen styles and the flag reset.
            HypervisorDao.updateCinema(this.database, this.cinemaInfo);
            // Runs only if updateCinema returned normally, because a throw there jumps to the
            // outer catch.
            HypervisorDao.saveCinemaDisplayConfig(this.database, this.settings);
            // Applying first pushes the tabs' pending edits into the current styles, so the loops
            // below write them. Each apply then reloads its tab from the map.
            this.applySalleStyle();
            // The reload inside applyHallStyle calls setPreviewFont. After save() both change
            // flags are raised again, while modified is reset only at the end below.
            this.applyHallStyle();
            // Alias of this used by the two loops.
            AfficheurConfiguration panel = this;
            // Only styles present in the maps are written: screens whose tab was applied while its
            // change flag was raised. Screens never edited keep their stored rows. Each loop has
            // its own try, so a failure ends the rest of that loop but not the other one.
            try {
                // One database write per cached screen. An empty map writes nothing and leaves
                // every stored row as it was.
                for (ConnectionConfig display : panel.salleStyles.values()) {
                    HypervisorDao.saveScreenDisplayConfig(panel.database, display);
                }
            }
            catch (Exception ex) {
                HypervisorDao.handleException(ex, null, false, null);
            }
            panel = this;
            try {
                // Programme styles are written after the Afficheurs styles, each with
                // saveScreenScheduleConfig.
                for (ContentItem info : panel.hallStyles.values()) {
                    HypervisorDao.saveScreenScheduleConfig(panel.database, info);
                }
            }
            catch (Exception ex) {
                HypervisorDao.handleException(ex, null, false, null);
            }
            // Reached even when a loop above failed, since those failures are caught inside the
            // loops.
            this.modified = false;
        }
        catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Recursively adds a document listener to every JTextField and an item listener to every
     * JCheckBox under container. It runs once, after the constructor has filled the fields, so the
     * loaded values do not fire these listeners. Later programmatic changes, such as
     * refreshSalleStyle setting the interseance fields, do fire them. Components added after this
     * call get no listener. The inventory panel sits inside cardPanel, so the text fields and
     * check boxes it holds at this point are covered too.
     */
    private void bindListeners(Container container) {
        // getComponents returns direct children only; the recursion below reaches deeper levels.
        for (Component kid : container.getComponents()) {
            if (kid instanceof JTextField) {
                JTextField textField = (JTextField)kid;
                // Each field gets its own listener instance, built with this frame.
                textField.getDocument().addDocumentListener(new DocumentChangeListener(this));
            } else if (kid instanceof JCheckBox) {
                JCheckBox checkBox = (JCheckBox)kid;
                // Each check box gets its own item listener, built with this frame.
                checkBox.addItemListener(new CheckBoxChangeListener(this));
            }
            // Every Swing component is a Container, so the walk descends into all of them,
            // including fields held inside other components.
            if (!(kid instanceof Container)) continue;
            this.bindListeners((Container)kid);
        }
    }

    /**
     * Opens the colour chooser on the label's background, or with no starting colour when the
     * label is transparent. Cancelling returns null and changes nothing. A picked colour makes the
     * label opaque, so save and apply write it from then on, and nothing here turns it back to
     * transparent. isAfficheurs and isProgramme raise the matching change flag, which per-screen
     * labels need for their style to be copied. Hall-level labels pass false for both.
     */
    final void chooseBackground(JLabel label, boolean isAfficheurs, boolean isProgramme) {
        try {
            // A transparent label passes null instead of its background, which is not on show
            // while the label is transparent.
            Color newColor = JColorChooser.showDialog(this, colorDialogTitle, label.isOpaque() ? label.getBackground() : null);
            if (newColor != null) {
                label.setBackground(newColor);
                label.setOpaque(true);
                if (isAfficheurs) {
                    this.salleColorChanged = true;
                }
                if (isProgramme) {
                    this.hallColorChanged = true;
                }
                this.modified = true;
            }
        }
        catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Picks one gradient end of the RoundedPanel; isStart chooses which. Only modified is raised,
     * because these colours are hall-level settings that save() reads straight from the panel.
     */
    private void chooseSwatchColor(RoundedPanel target, boolean isStart) {
        try {
            // The chooser starts from the gradient end being edited.
            Color newColor = JColorChooser.showDialog(this, colorDialogTitle, isStart ? target.getGradientStart() : target.getGradientEnd());
            if (newColor != null) {
                if (isStart) {
                    target.setGradientStart(newColor);
                } else {
                    target.setGradientEnd(newColor);
                }
                // Repaints at once so the panel shows the new gradient before any save.
                target.repaint();
                this.modified = true;
            }
        }
        catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Opens the chooser on the label's current text colour; cancelling changes nothing.
     * isAfficheurs raises salleColorChanged so that applySalleStyle copies the Afficheurs tab.
     */
    final void chooseForeground(JLabel label, boolean isAfficheurs, boolean isProgramme) {
        try {
            // Starts from the label's text colour, which every label always has.
            Color newColor = JColorChooser.showDialog(this, colorDialogTitle, label.getForeground());
            if (newColor != null) {
                label.setForeground(newColor);
                if (isAfficheurs) {
                    this.salleColorChanged = true;
                }
                // modified is raised for any accepted colour, hall-level or per-screen.
                this.modified = true;
            }
        }
        catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Copies the Afficheurs tab back into salleStyle, which still belongs to the screen shown
     * before the current selection, then reloads the tab for the selector's current value. Apply
     * must run before the refresh. The refresh replaces salleStyle, so running it first would
     * write the form into the newly selected screen's style. Nothing is copied unless
     * salleColorChanged is set. Size, check box, spinner and text edits are therefore carried over
     * only together with a flagged change.
     */
    final void applySalleStyle() {
        if (this.salleColorChanged) {
            // Same opacity rule as save(): a transparent zoneCenter label writes null for
            // getLabel.
            if (!this.zoneCenterPreview.isOpaque()) {
                this.salleStyle.setLabel(null);
            } else {
                this.salleStyle.setLabel(HypervisorDao.encodeColor(this.zoneCenterPreview.getBackground()));
            }
            this.salleStyle.setKind(HypervisorDao.encodeColor(this.zoneCenterPreview.getForeground()));
            if (!this.zoneTopPreview.isOpaque()) {
                this.salleStyle.setFormat(null);
            } else {
                this.salleStyle.setFormat(HypervisorDao.encodeColor(this.zoneTopPreview.getBackground()));
            }
            this.salleStyle.setPath(HypervisorDao.encodeColor(this.zoneTopPreview.getForeground()));
            if (!this.salleScrollPreview.isOpaque()) {
                this.salleStyle.setHost(null);
            } else {
                this.salleStyle.setHost(HypervisorDao.encodeColor(this.salleScrollPreview.getBackground()));
            }
            // Text colours are always written, as in save(), even if the user never picked one.
            this.salleStyle.setAccount(HypervisorDao.encodeColor(this.salleScrollPreview.getForeground()));
            // Same rule as in save(): any integer is kept, and anything else leaves the style's
            // previous width.
            String selectedItem = (String)this.zoneTopSizeCombo.getSelectedItem();
            try {
                int value = Integer.parseInt(selectedItem);
                this.salleStyle.setWidth(value);
            }
            catch (Exception ex) {
                // empty catch block
            }
            // The salleScroll size follows the same parse rule into setHeight.
            selectedItem = (String)this.salleScrollSizeCombo.getSelectedItem();
            try {
                int value = Integer.parseInt(selectedItem);
                this.salleStyle.setHeight(value);
            }
            catch (Exception ex) {
                // empty catch block
            }
            // The check box state is copied as it stands, with no parsing.
            this.salleStyle.setEnabled(this.interseanceCheckBox.isSelected());
            int timeout = 0;
            try {
                // The spinner's model keeps user input at 0 or above. If its value cannot be read
                // as an integer, the stored timeout is 0.
                timeout = new Integer(this.interseanceCountSpinner.getValue().toString());
            }
            catch (Exception ex) {
                // empty catch block
            }
            // A spinner showing 5 stores 5: getValue().toString() gives "5" and the parse gives 5.
            this.salleStyle.setTimeout(timeout);
            // The before field goes to setToken and the after field to setNote, the reverse of
            // refreshSalleStyle.
            this.salleStyle.setToken(this.interseanceBeforeField.getText());
            this.salleStyle.setNote(this.interseanceAfterField.getText());
            // The style is filed under its own getKey(), while refreshSalleStyle looks it up by
            // the selector's text. The two must be equal for an edited screen to be found again.
            // Otherwise that screen is reloaded from the database, and its edits remain only in
            // the map, where save() still writes them.
            this.salleStyles.put(this.salleStyle.getKey(), this.salleStyle);
        }
        // Cleared even when nothing was copied, before the refresh shows the selected screen.
        this.salleColorChanged = false;
        // The refresh sets the interseance fields, and the document listeners added by
        // bindListeners receive those text changes.
        this.refreshSalleStyle();
    }

    /**
     * Programme-tab counterpart of applySalleStyle, with the same order and the same condition.
     * The form goes into the hallStyle of the screen shown before the selection changed, and only
     * while hallColorChanged is set. After that the tab is reloaded for the current selection.
     */
    final void applyHallStyle() {
        if (this.hallColorChanged) {
            if (!this.filmPreview.isOpaque()) {
                this.hallStyle.setName(null);
            } else {
                this.hallStyle.setName(HypervisorDao.encodeColor(this.filmPreview.getBackground()));
            }
            this.hallStyle.setCode(HypervisorDao.encodeColor(this.filmPreview.getForeground()));
            // Size texts follow the same rule as save(): any integer is kept, and other text
            // leaves the previous value.
            String sizeAsText = (String)this.filmSizeCombo.getSelectedItem();
            try {
                int size = Integer.parseInt(sizeAsText);
                this.hallStyle.setRank(size);
            }
            catch (Exception ex) {
                // empty catch block
            }
            // Stores the combo's current entry, which can be the empty first entry of the font
            // list.
            this.hallStyle.setLink((String)this.filmFontCombo.getSelectedItem());
            if (!this.otherInfoPreview.isOpaque()) {
                this.hallStyle.setTitle(null);
            } else {
                this.hallStyle.setTitle(HypervisorDao.encodeColor(this.otherInfoPreview.getBackground()));
            }
            this.hallStyle.setSummary(HypervisorDao.encodeColor(this.otherInfoPreview.getForeground()));
            sizeAsText = (String)this.otherInfoSizeCombo.getSelectedItem();
            try {
                int size = Integer.parseInt(sizeAsText);
                this.hallStyle.setWidth(size);
            }
            catch (Exception ex) {
                // empty catch block
            }
            // The otherInfo family goes to setKind, the field refreshHallStyle reads for that
            // combo.
            this.hallStyle.setKind((String)this.otherInfoFontCombo.getSelectedItem());
            if (!this.nextSessionPreview.isOpaque()) {
                this.hallStyle.setCategory(null);
            } else {
                this.hallStyle.setCategory(HypervisorDao.encodeColor(this.nextSessionPreview.getBackground()));
            }
            this.hallStyle.setImage(HypervisorDao.encodeColor(this.nextSessionPreview.getForeground()));
            sizeAsText = (String)this.nextSessionSizeCombo.getSelectedItem();
            try {
                int size = Integer.parseInt(sizeAsText);
                this.hallStyle.setIndex(size);
            }
            catch (Exception ex) {
                // empty catch block
            }
            // The nextSession family goes to setTag.
            this.hallStyle.setTag((String)this.nextSessionFontCombo.getSelectedItem());
            if (!this.scrollPreview.isOpaque()) {
                this.hallStyle.setSource(null);
            } else {
                this.hallStyle.setSource(HypervisorDao.encodeColor(this.scrollPreview.getBackground()));
            }
            this.hallStyle.setPath(HypervisorDao.encodeColor(this.scrollPreview.getForeground()));
            sizeAsText = (String)this.scrollSizeCombo.getSelectedItem();
            try {
                int size = Integer.parseInt(sizeAsText);
                this.hallStyle.setCount(size);
            }
            catch (Exception ex) {
                // empty catch block
            }
            // The scroll family goes to setNote, matching getNote in refreshHallStyle.
            this.hallStyle.setNote((String)this.scrollFontCombo.getSelectedItem());
            // Filed under getId(), while refreshHallStyle looks up by the Programme selector's
            // text. The two must be equal for the edited style to be shown again when the screen
            // is reselected.
            this.hallStyles.put(this.hallStyle.getId(), this.hallStyle);
        }
        // Cleared before the refresh, but the refresh's setPreviewFont calls raise it again.
        this.hallColorChanged = false;
        this.refreshHallStyle();
    }

    /**
     * Shows the family at a fixed 36 points, the size the labels are built with, so the size
     * combos never change the preview. It also raises modified and both change flags, so the next
     * applySalleStyle and applyHallStyle copy their tabs into the current styles. An empty or
     * unknown family name still yields a Font, drawn with a fallback face.
     */
    private void setPreviewFont(JLabel previewLabel, String fontName) {
        // Style 0 is Font.PLAIN. A null name also builds a Font, which falls back to a default
        // face.
        previewLabel.setFont(new Font(fontName, 0, 36));
        this.modified = true;
        this.salleColorChanged = true;
        this.hallColorChanged = true;
    }

    /**
     * Creates every widget and lays out the two cards, the four tabs and the button bar in
     * GridBagLayouts. It attaches a listener object to each button, selector and font combo, then
     * packs the frame. It reads cinemaList, the four font models and database, so the constructor
     * must set those before calling it.
     */
    private void initComponents() {
        this.layeredPane = new JLayeredPane();
        this.rootPanel = new JXPanel();
        this.cardPanel = new JPanel();
        this.scrollingTextPanel = new JPanel();
        this.inventoryHolderPanel = new JPanel();
        // Built before its callback exists; the constructor sets the callback after this method
        // returns.
        this.inventoryPanel = new InventoryPanel(this, this.database);
        this.titleLabel = new JLabel();
        this.scrollingTextField = new JTextField();
        this.scrollingTextLabel = new JLabel();
        this.mainPanel = new JPanel();
        this.appTitleLabel = new JLabel();
        this.tabbedPane = new JTabbedPane();
        this.generalTabPanel = new JPanel();
        this.cinemaNameLabel = new JLabel();
        this.cinemaNameField = new JTextField();
        this.logoRowPanel = new JPanel();
        this.logoLabel = new JLabel();
        this.logoPanel = new JXImagePanel();
        this.logoButton = new JButton();
        this.logoRemoveButton = new JButton();
        this.hallTabPanel = new JPanel();
        this.hallNamePanel = new JPanel();
        this.hallNameBgLabel = new JLabel();
        this.hallNameBgButton = new JButton();
        this.hallNameTextLabel = new JLabel();
        this.hallNameTextButton = new JButton();
        this.hallNameSizeLabel = new JLabel();
        this.hallNameSizeCombo = new JComboBox<>();
        this.hallNamePreviewPanel = new JPanel();
        this.hallNamePreview = new JLabel();
        this.hallNamePreviewCaption = new JLabel();
        this.hallNameSpacer = new JPanel();
        this.salleStylePanel = new JPanel();
        this.salleColorsCheckBox = new JCheckBox();
        this.salleBgLabel = new JLabel();
        this.salleBgButton = new JButton();
        this.salleGradientStartLabel = new JLabel();
        this.salleGradientStartButton = new JButton();
        this.salleGradientEndLabel = new JLabel();
        this.salleGradientEndButton = new JButton();
        this.salleTextLabel = new JLabel();
        this.salleTextButton = new JButton();
        this.salleNumbersLabel = new JLabel();
        this.salleNumbersButton = new JButton();
        this.salleBorderLabel = new JLabel();
        this.salleBorderButton = new JButton();
        this.salleBorderPreviewPanel = new JPanel();
        this.salleStylePreviewCaption = new JLabel();
        this.salleBorderPreview = new RoundedPanel();
        this.salleNumberPreview = new JLabel();
        this.salleLetterPreview = new JLabel();
        this.salleSpacer = new JPanel();
        this.hallScrollPanel = new JPanel();
        this.hallScrollBgLabel = new JLabel();
        this.hallScrollBgButton = new JButton();
        this.hallScrollTextLabel = new JLabel();
        this.hallScrollTextButton = new JButton();
        this.hallScrollSizeLabel = new JLabel();
        this.hallScrollSizeCombo = new JComboBox<>();
        this.hallScrollPreviewPanel = new JPanel();
        this.hallScrollPreview = new JLabel();
        this.hallScrollPreviewCaption = new JLabel();
        this.hallScrollSpacer = new JPanel();
        this.afficheursTabPanel = new JPanel();
        this.afficheursChoiceLabel = new JLabel();
        // Built on cinemaList, which must already be loaded.
        this.salleSelectorAfficheurs = new JComboBox<>(this.cinemaList);
        this.zoneTopPanel = new JPanel();
        this.zoneTopBgLabel = new JLabel();
        this.zoneTopBgButton = new JButton();
        this.zoneTopTextLabel = new JLabel();
        this.zoneTopTextButton = new JButton();
        this.zoneTopSizeLabel = new JLabel();
        this.zoneTopSizeCombo = new JComboBox<>();
        this.zoneTopPreviewPanel = new JPanel();
        this.zoneTopPreview = new JLabel();
        this.zoneTopPreviewCaption = new JLabel();
        this.zoneTopSpacer = new JPanel();
        this.zoneCenterPanel = new JPanel();
        this.zoneCenterBgLabel = new JLabel();
        this.zoneCenterBgButton = new JButton();
        this.zoneCenterTextLabel = new JLabel();
        this.zoneCenterTextButton = new JButton();
        this.zoneCenterPreviewPanel = new JPanel();
        this.zoneCenterPreview = new JLabel();
        this.zoneCenterPreviewCaption = new JLabel();
        this.zoneCenterSpacer = new JPanel();
        this.salleScrollPanel = new JPanel();
        this.salleScrollBgLabel = new JLabel();
        this.salleScrollBgButton = new JButton();
        this.salleScrollTextLabel = new JLabel();
        this.salleScrollTextButton = new JButton();
        this.salleScrollSizeLabel = new JLabel();
        this.salleScrollSizeCombo = new JComboBox<>();
        this.salleScrollPreviewPanel = new JPanel();
        this.salleScrollPreview = new JLabel();
        this.salleScrollPreviewCaption = new JLabel();
        this.salleScrollSpacer = new JPanel();
        this.interseancePanel = new JPanel();
        this.interseanceCheckBox = new JCheckBox();
        this.interseanceFlowPanel = new JPanel();
        this.interseanceLabel1 = new JLabel();
        this.interseanceCountSpinner = new JSpinner();
        this.interseanceLabel2 = new JLabel();
        this.interseanceBeforeLabel = new JLabel();
        this.interseanceAfterLabel = new JLabel();
        this.interseanceBeforeField = new JTextField();
        this.interseanceAfterField = new JTextField();
        this.programmeTabPanel = new JPanel();
        this.programmeChoiceLabel = new JLabel();
        // Same list as the Afficheurs selector, with a separate selection.
        this.salleSelectorProgramme = new JComboBox<>(this.cinemaList);
        this.filmPanel = new JPanel();
        this.filmBgLabel = new JLabel();
        this.filmBgButton = new JButton();
        this.filmTextLabel = new JLabel();
        this.filmTextButton = new JButton();
        this.filmSizeLabel = new JLabel();
        this.filmSizeCombo = new JComboBox<>();
        this.filmFontLabel = new JLabel();
        this.filmFontCombo = new JComboBox<>();
        // Created empty, then given its prebuilt model, so it lists the empty entry and the
        // installed families.
        this.filmFontCombo.setModel(this.fontModelFilm);
        this.filmPreviewPanel = new JPanel();
        this.filmPreview = new JLabel();
        this.filmPreviewCaption = new JLabel();
        this.filmSpacer = new JPanel();
        this.otherInfoPanel = new JPanel();
        this.otherInfoBgLabel = new JLabel();
        this.otherInfoBgButton = new JButton();
        this.otherInfoTextLabel = new JLabel();
        this.otherInfoTextButton = new JButton();
        this.otherInfoSizeLabel = new JLabel();
        this.otherInfoSizeCombo = new JComboBox<>();
        this.otherInfoFontLabel = new JLabel();
        this.otherInfoFontCombo = new JComboBox<>();
        this.otherInfoFontCombo.setModel(this.fontModelOther);
        this.otherInfoPreviewPanel = new JPanel();
        this.otherInfoPreview = new JLabel();
        this.otherInfoPreviewCaption = new JLabel();
        this.otherInfoSpacer = new JPanel();
        this.nextSessionPanel = new JPanel();
        this.nextSessionBgLabel = new JLabel();
        this.nextSessionBgButton = new JButton();
        this.nextSessionTextLabel = new JLabel();
        this.nextSessionTextButton = new JButton();
        this.nextSessionSizeLabel = new JLabel();
        this.nextSessionSizeCombo = new JComboBox<>();
        this.nextSessionFontLabel = new JLabel();
        this.nextSessionFontCombo = new JComboBox<>();
        this.nextSessionFontCombo.setModel(this.fontModelNextSession);
        this.nextSessionPreviewPanel = new JPanel();
        this.nextSessionPreview = new JLabel();
        this.nextSessionPreviewCaption = new JLabel();
        this.nextSessionSpacer = new JPanel();
        this.scrollPanel = new JPanel();
        this.scrollBgLabel = new JLabel();
        this.scrollBgButton = new JButton();
        this.scrollTextLabel = new JLabel();
        this.scrollTextButton = new JButton();
        this.scrollSizeLabel = new JLabel();
        this.scrollSizeCombo = new JComboBox<>();
        this.scrollFontLabel = new JLabel();
        this.scrollFontCombo = new JComboBox<>();
        this.scrollFontCombo.setModel(this.fontModelScrolling);
        this.scrollSpacer = new JPanel();
        this.scrollPreviewPanel = new JPanel();
        this.scrollPreview = new JLabel();
        this.scrollPreviewCaption = new JLabel();
        this.buttonBarPanel = new JPanel();
        this.saveButton = new JButton();
        this.quitButton = new JButton();
        this.advanceButton = new JButton();
        // The window does not close by itself; windowClosing decides, and it exits without the
        // save prompt the quit button shows.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // Receives the frame's component events, including resizes.
        this.addComponentListener(new ConfigResizeAdapter(this));
        // The content pane holds only layeredPane, added at the end of this method.
        this.getContentPane().setLayout(new GridBagLayout());
        this.rootPanel.setLayout(new GridBagLayout());
        // CardLayout shows one card at a time, in the order the cards are added below.
        this.cardPanel.setLayout(new CardLayout());
        this.scrollingTextPanel.setLayout(new GridBagLayout());
        // Resolved with the default locale, which main sets from ConfigSettings at startup.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAfficheurConfiguration");
        // Most captions below come from this bundle; the nextSession title comes from a second
        // one.
        this.inventoryHolderPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_INVENTAIRE")));
        this.inventoryHolderPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Weights of 100 give the inventory panel all the spare space of its holder.
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        this.inventoryHolderPanel.add(this.inventoryPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Spans both columns of the first card, between the title row and the scrolling text row.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 100.0;
        this.scrollingTextPanel.add(this.inventoryHolderPanel, gridBagConstraints);
        this.titleLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
        // The constructor replaces this text once initComponents returns.
        this.titleLabel.setText("TITRE Acme Display Configuration");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        this.scrollingTextPanel.add(this.titleLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Weight 99 against the label's 1 gives the text field nearly all the extra width of the
        // row.
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(10, 0, 5, 5);
        this.scrollingTextPanel.add(this.scrollingTextField, gridBagConstraints);
        this.scrollingTextLabel.setText(bundle.getString("LBL_TEXTE_DEFILANT"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 5, 5);
        this.scrollingTextPanel.add(this.scrollingTextLabel, gridBagConstraints);
        // Added first, so CardLayout shows this card when the frame opens.
        this.cardPanel.add(this.scrollingTextPanel, "card2");
        this.mainPanel.setLayout(new GridBagLayout());
        this.appTitleLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
        this.appTitleLabel.setText(bundle.getString("TITRE_APPLI"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        this.mainPanel.add(this.appTitleLabel, gridBagConstraints);
        this.generalTabPanel.setLayout(new GridBagLayout());
        this.cinemaNameLabel.setText(bundle.getString("LBL_NOM_CINEMA"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.generalTabPanel.add(this.cinemaNameLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Spare width is split by weight, label 1 against field 99, so of 200 spare pixels the
        // field takes 198.
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        this.generalTabPanel.add(this.cinemaNameField, gridBagConstraints);
        this.logoRowPanel.setLayout(new GridBagLayout());
        this.logoLabel.setText(bundle.getString("LBL_LOGO"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        this.logoRowPanel.add(this.logoLabel, gridBagConstraints);
        // Black line border around a logo area fixed at 200x100.
        this.logoPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.logoPanel.setMinimumSize(new Dimension(200, 100));
        this.logoPanel.setPreferredSize(new Dimension(200, 100));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Spans two rows, so the pick and remove buttons stack to its right in column 2.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        this.logoRowPanel.add(this.logoPanel, gridBagConstraints);
        this.logoButton.setText(bundle.getString("BTN_LOGO"));
        // Each button gets its own listener instance built with this frame.
        this.logoButton.addActionListener(new ConfigActionAgent(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 100.0;
        this.logoRowPanel.add(this.logoButton, gridBagConstraints);
        this.logoRemoveButton.setText(bundle.getString("BTN_LOGO_SUPPRIMER"));
        this.logoRemoveButton.addActionListener(new ConfigActionBridge(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 100.0;
        this.logoRowPanel.add(this.logoRemoveButton, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        this.generalTabPanel.add(this.logoRowPanel, gridBagConstraints);
        // First tab; the tabs appear in the order General, Hall, Afficheurs, Programme.
        this.tabbedPane.addTab(bundle.getString("TITRE_PANEL_AVANCE_GENERAL"), this.generalTabPanel);
        this.hallTabPanel.setLayout(new GridBagLayout());
        this.hallNamePanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_AVANCE_AFFICHEUR_HALL_NOM_CINEMA")));
        this.hallNamePanel.setLayout(new GridBagLayout());
        this.hallNameBgLabel.setText(bundle.getString("LBL_COULEUR_FOND"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.hallNamePanel.add(this.hallNameBgLabel, gridBagConstraints);
        this.hallNameBgButton.setText(bundle.getString("BTN_CHOISIR"));
        this.hallNameBgButton.addActionListener(new ConfigActionDelegate(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.hallNamePanel.add(this.hallNameBgButton, gridBagConstraints);
        this.hallNameTextLabel.setText(bundle.getString("LBL_COULEUR_TEXTE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.hallNamePanel.add(this.hallNameTextLabel, gridBagConstraints);
        this.hallNameTextButton.setText(bundle.getString("BTN_CHOISIR"));
        this.hallNameTextButton.addActionListener(new ConfigActionDispatcher(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.hallNamePanel.add(this.hallNameTextButton, gridBagConstraints);
        this.hallNameSizeLabel.setText(bundle.getString("LBL_TAILLE_POLICE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.hallNamePanel.add(this.hallNameSizeLabel, gridBagConstraints);
        this.hallNameSizeCombo.setEditable(true);
        // Preset sizes run from 12 to 72 in steps of 6, eleven entries. Being editable, the combo
        // also takes typed values, which the save and apply code parses.
        this.hallNameSizeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"12", "18", "24", "30", "36", "42", "48", "54", "60", "66", "72"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.hallNamePanel.add(this.hallNameSizeCombo, gridBagConstraints);
        this.hallNamePreviewPanel.setLayout(new GridBagLayout());
        // Built at 36 points. The size combo beside it changes only the stored value, never this
        // sample.
        this.hallNamePreview.setFont(new Font("Dialog", Font.PLAIN, 36));
        this.hallNamePreview.setHorizontalAlignment(SwingConstants.CENTER);
        // A single letter is enough, since only the colours of this area are edited.
        this.hallNamePreview.setText("A");
        this.hallNamePreview.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Minimum and preferred sizes are both 75x75, so colour changes never resize the sample.
        this.hallNamePreview.setMinimumSize(new Dimension(75, 75));
        this.hallNamePreview.setPreferredSize(new Dimension(75, 75));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        this.hallNamePreviewPanel.add(this.hallNamePreview, gridBagConstraints);
        this.hallNamePreviewCaption.setText(bundle.getString("LBL_APERCU"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.hallNamePreviewPanel.add(this.hallNamePreviewCaption, gridBagConstraints);
        // No gridx or gridy is set, so the position stays RELATIVE and depends on the component
        // added just before. This add must stay after the size combo.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        this.hallNamePanel.add(this.hallNamePreviewPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weighty = 99.0;
        // The spacer's weighty 99 against 1 on each row takes nearly all spare height, keeping the
        // rows packed at the top.
        this.hallNamePanel.add(this.hallNameSpacer, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        // First of three stacked sections on the Hall tab, in rows 0, 1 and 2.
        this.hallTabPanel.add(this.hallNamePanel, gridBagConstraints);
        this.salleStylePanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_AVANCE_AFFICHEUR_HALL_SALLES")));
        this.salleStylePanel.setLayout(new GridBagLayout());
        this.salleColorsCheckBox.setText(bundle.getString("CHK_COULEURS_HALL_REPRISE_SALLES"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        // The check box spans three columns across the top row of its section.
        this.salleStylePanel.add(this.salleColorsCheckBox, gridBagConstraints);
        this.salleBgLabel.setText(bundle.getString("LBL_COULEUR_FOND"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.salleStylePanel.add(this.salleBgLabel, gridBagConstraints);
        this.salleBgButton.setText(bundle.getString("BTN_CHOISIR"));
        // The fill colour is edited directly on salleBorderPreview, not on a label.
        this.salleBgButton.addActionListener(new ConfigActionForwarder(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.salleStylePanel.add(this.salleBgButton, gridBagConstraints);
        this.salleGradientStartLabel.setText(bundle.getString("LBL_COULEUR_DEGRADE_DEBUT"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.salleStylePanel.add(this.salleGradientStartLabel, gridBagConstraints);
        this.salleGradientStartButton.setText(bundle.getString("BTN_CHOISIR"));
        this.salleGradientStartButton.addActionListener(new ConfigActionHandler(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.salleStylePanel.add(this.salleGradientStartButton, gridBagConstraints);
        this.salleGradientEndLabel.setText(bundle.getString("LBL_COULEUR_DEGRADE_FIN"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.salleStylePanel.add(this.salleGradientEndLabel, gridBagConstraints);
        this.salleGradientEndButton.setText(bundle.getString("BTN_CHOISIR"));
        this.salleGradientEndButton.addActionListener(new ConfigActionNotifier(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.salleStylePanel.add(this.salleGradientEndButton, gridBagConstraints);
        this.salleTextLabel.setText(bundle.getString("LBL_COULEUR_TEXTE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.salleStylePanel.add(this.salleTextLabel, gridBagConstraints);
        this.salleTextButton.setText(bundle.getString("BTN_CHOISIR"));
        this.salleTextButton.addActionListener(new ConfigActionProxy(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.salleStylePanel.add(this.salleTextButton, gridBagConstraints);
        this.salleNumbersLabel.setText(bundle.getString("LBL_COULEUR_NUMEROS_SALLES"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.salleStylePanel.add(this.salleNumbersLabel, gridBagConstraints);
        this.salleNumbersButton.setText(bundle.getString("BTN_CHOISIR"));
        this.salleNumbersButton.addActionListener(new ConfigActionReceiver(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.salleStylePanel.add(this.salleNumbersButton, gridBagConstraints);
        this.salleBorderLabel.setText(bundle.getString("LBL_COULEUR_BORDURES"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.salleStylePanel.add(this.salleBorderLabel, gridBagConstraints);
        this.salleBorderButton.setText(bundle.getString("BTN_CHOISIR"));
        this.salleBorderButton.addActionListener(new ConfigActionRelay(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        this.salleStylePanel.add(this.salleBorderButton, gridBagConstraints);
        this.salleBorderPreviewPanel.setLayout(new GridBagLayout());
        this.salleStylePreviewCaption.setText(bundle.getString("LBL_APERCU"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.salleBorderPreviewPanel.add(this.salleStylePreviewCaption, gridBagConstraints);
        // 150x75 panel holding two 70x70 labels side by side: the number at column 0 and the
        // letter at column 1.
        this.salleBorderPreview.setMinimumSize(new Dimension(150, 75));
        this.salleBorderPreview.setPreferredSize(new Dimension(150, 75));
        this.salleBorderPreview.setLayout(new GridBagLayout());
        this.salleNumberPreview.setFont(new Font("Dialog", Font.PLAIN, 36));
        this.salleNumberPreview.setHorizontalAlignment(SwingConstants.CENTER);
        // Sample number drawn in the number colour.
        this.salleNumberPreview.setText("1");
        this.salleNumberPreview.setMinimumSize(new Dimension(70, 70));
        this.salleNumberPreview.setPreferredSize(new Dimension(70, 70));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        this.salleBorderPreview.add(this.salleNumberPreview, gridBagConstraints);
        this.salleLetterPreview.setFont(new Font("Dialog", Font.PLAIN, 36));
        this.salleLetterPreview.setHorizontalAlignment(SwingConstants.CENTER);
        // Sample letter drawn in the letter colour.
        this.salleLetterPreview.setText("A");
        this.salleLetterPreview.setMinimumSize(new Dimension(70, 70));
        this.salleLetterPreview.setPreferredSize(new Dimension(70, 70));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        this.salleBorderPreview.add(this.salleLetterPreview, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        this.salleBorderPreviewPanel.add(this.salleBorderPreview, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        // Spans rows 1 to 5 on the right, beside the colour rows of the section.
        gridBagConstraints.gridheight = 5;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        this.salleStylePanel.add(this.salleBorderPreviewPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.weighty = 99.0;
        // Filler in row 7 below the border row; its weighty keeps the rows above at the top.
        this.salleStylePanel.add(this.salleSpacer, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.hallTabPanel.add(this.salleStylePanel, gridBagConstraints);
        this.hallScrollPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_AVANCE_AFFICHEUR_HALL_TEXTE_DEFILANT")));
        this.hallScrollPanel.setLayout(new GridBagLayout());
        this.hallScrollBgLabel.setText(bundle.getString("LBL_COULEUR_FOND"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.hallScrollPanel.add(this.hallScrollBgLabel, gridBagConstraints);
        this.hallScrollBgButton.setText(bundle.getString("BTN_CHOISIR"));
        this.hallScrollBgButton.addActionListener(new ConfigActionRouter(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.hallScrollPanel.add(this.hallScrollBgButton, gridBagConstraints);
        this.hallScrollTextLabel.setText(bundle.getString("LBL_COULEUR_TEXTE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.hallScrollPanel.add(this.hallScrollTextLabel, gridBagConstraints);
        this.hallScrollTextButton.setText(bundle.getString("BTN_CHOISIR"));
        this.hallScrollTextButton.addActionListener(new ConfigActionSender(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.hallScrollPanel.add(this.hallScrollTextButton, gridBagConstraints);
        this.hallScrollSizeLabel.setText(bundle.getString("LBL_TAILLE_POLICE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.hallScrollPanel.add(this.hallScrollSizeLabel, gridBagConstraints);
        this.hallScrollSizeCombo.setEditable(true);
        // Same eleven presets as the hall name size combo.
        this.hallScrollSizeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"12", "18", "24", "30", "36", "42", "48", "54", "60", "66", "72"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.hallScrollPanel.add(this.hallScrollSizeCombo, gridBagConstraints);
        this.hallScrollPreviewPanel.setLayout(new GridBagLayout());
        this.hallScrollPreview.setFont(new Font("Dialog", Font.PLAIN, 36));
        this.hallScrollPreview.setHorizontalAlignment(SwingConstants.CENTER);
        this.hallScrollPreview.setText("A");
        this.hallScrollPreview.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.hallScrollPreview.setMinimumSize(new Dimension(75, 75));
        this.hallScrollPreview.setPreferredSize(new Dimension(75, 75));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        this.hallScrollPreviewPanel.add(this.hallScrollPreview, gridBagConstraints);
        this.hallScrollPreviewCaption.setText(bundle.getString("LBL_APERCU"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.hallScrollPreviewPanel.add(this.hallScrollPreviewCaption, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        this.hallScrollPanel.add(this.hallScrollPreviewPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weighty = 99.0;
        this.hallScrollPanel.add(this.hallScrollSpacer, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.hallTabPanel.add(this.hallScrollPanel, gridBagConstraints);
        // Second tab, holding the three hall-level sections.
        this.tabbedPane.addTab(bundle.getString("TITRE_PANEL_AVANCE_AFFICHEUR_HALL"), this.hallTabPanel);
        this.afficheursTabPanel.setLayout(new GridBagLayout());
        this.afficheursChoiceLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        this.afficheursChoiceLabel.setText(bundle.getString("LBL_CHOIX_SALLE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(15, 10, 5, 0);
        this.afficheursTabPanel.add(this.afficheursChoiceLabel, gridBagConstraints);
        // The closed box is sized from this three-character prototype rather than from the entries
        // in the list.
        this.salleSelectorAfficheurs.setPrototypeDisplayValue("000");
        // Every selection change fires a DESELECTED event for the old item and a SELECTED event
        // for the new one.
        this.salleSelectorAfficheurs.addItemListener(new ConfigItemBridge(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(15, 5, 0, 5);
        this.afficheursTabPanel.add(this.salleSelectorAfficheurs, gridBagConstraints);
        this.zoneTopPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_AVANCE_AFFICHEURS_SALLE_ZONE_SUP")));
        this.zoneTopPanel.setLayout(new GridBagLayout());
        this.zoneTopBgLabel.setText(bundle.getString("LBL_COULEUR_FOND"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.zoneTopPanel.add(this.zoneTopBgLabel, gridBagConstraints);
        this.zoneTopBgButton.setText(bundle.getString("BTN_CHOISIR"));
        this.zoneTopBgButton.addActionListener(new ConfigActionSink(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.zoneTopPanel.add(this.zoneTopBgButton, gridBagConstraints);
        this.zoneTopTextLabel.setText(bundle.getString("LBL_COULEUR_TEXTE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.zoneTopPanel.add(this.zoneTopTextLabel, gridBagConstraints);
        this.zoneTopTextButton.setText(bundle.getString("BTN_CHOISIR"));
        this.zoneTopTextButton.addActionListener(new ConfigActionTrigger(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.zoneTopPanel.add(this.zoneTopTextButton, gridBagConstraints);
        this.zoneTopSizeLabel.setText(bundle.getString("LBL_TAILLE_POLICE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.zoneTopPanel.add(this.zoneTopSizeLabel, gridBagConstraints);
        this.zoneTopSizeCombo.setEditable(true);
        // Same presets; a typed value is parsed by applySalleStyle.
        this.zoneTopSizeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"12", "18", "24", "30", "36", "42", "48", "54", "60", "66", "72"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.zoneTopPanel.add(this.zoneTopSizeCombo, gridBagConstraints);
        this.zoneTopPreviewPanel.setLayout(new GridBagLayout());
        this.zoneTopPreview.setFont(new Font("Dialog", Font.PLAIN, 36));
        this.zoneTopPreview.setHorizontalAlignment(SwingConstants.CENTER);
        this.zoneTopPreview.setText("A");
        this.zoneTopPreview.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.zoneTopPreview.setMinimumSize(new Dimension(75, 75));
        this.zoneTopPreview.setPreferredSize(new Dimension(75, 75));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        this.zoneTopPreviewPanel.add(this.zoneTopPreview, gridBagConstraints);
        this.zoneTopPreviewCaption.setText(bundle.getString("LBL_APERCU"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.zoneTopPreviewPanel.add(this.zoneTopPreviewCaption, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        this.zoneTopPanel.add(this.zoneTopPreviewPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weighty = 99.0;
        this.zoneTopPanel.add(this.zoneTopSpacer, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        // Afficheurs tab rows: selector at 0, zoneTop at 1, zoneCenter at 2, salleScroll at 3,
        // interseance at 4.
        this.afficheursTabPanel.add(this.zoneTopPanel, gridBagConstraints);
        this.zoneCenterPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_AVANCE_AFFICHEURS_SALLE_ZONE_CENTRE")));
        this.zoneCenterPanel.setLayout(new GridBagLayout());
        this.zoneCenterBgLabel.setText(bundle.getString("LBL_COULEUR_FOND"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.zoneCenterPanel.add(this.zoneCenterBgLabel, gridBagConstraints);
        this.zoneCenterBgButton.setText(bundle.getString("BTN_CHOISIR"));
        this.zoneCenterBgButton.addActionListener(new ZoneCenterBgButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.zoneCenterPanel.add(this.zoneCenterBgButton, gridBagConstraints);
        this.zoneCenterTextLabel.setText(bundle.getString("LBL_COULEUR_TEXTE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.zoneCenterPanel.add(this.zoneCenterTextLabel, gridBagConstraints);
        this.zoneCenterTextButton.setText(bundle.getString("BTN_CHOISIR"));
        this.zoneCenterTextButton.addActionListener(new ZoneCenterTextButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.zoneCenterPanel.add(this.zoneCenterTextButton, gridBagConstraints);
        this.zoneCenterPreviewPanel.setLayout(new GridBagLayout());
        this.zoneCenterPreview.setFont(new Font("Dialog", Font.PLAIN, 36));
        this.zoneCenterPreview.setHorizontalAlignment(SwingConstants.CENTER);
        this.zoneCenterPreview.setText("A");
        this.zoneCenterPreview.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.zoneCenterPreview.setMinimumSize(new Dimension(75, 75));
        this.zoneCenterPreview.setPreferredSize(new Dimension(75, 75));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        this.zoneCenterPreviewPanel.add(this.zoneCenterPreview, gridBagConstraints);
        this.zoneCenterPreviewCaption.setText(bundle.getString("LBL_APERCU"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.zoneCenterPreviewPanel.add(this.zoneCenterPreviewCaption, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        // Spans two rows only, because the zoneCenter section has no size row.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        this.zoneCenterPanel.add(this.zoneCenterPreviewPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weighty = 99.0;
        // Filler in row 2, directly below the two colour rows.
        this.zoneCenterPanel.add(this.zoneCenterSpacer, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.afficheursTabPanel.add(this.zoneCenterPanel, gridBagConstraints);
        this.salleScrollPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_AVANCE_AFFICHEUR_HALL_TEXTE_DEFILANT")));
        this.salleScrollPanel.setLayout(new GridBagLayout());
        this.salleScrollBgLabel.setText(bundle.getString("LBL_COULEUR_FOND"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.salleScrollPanel.add(this.salleScrollBgLabel, gridBagConstraints);
        this.salleScrollBgButton.setText(bundle.getString("BTN_CHOISIR"));
        this.salleScrollBgButton.addActionListener(new SalleScrollBgButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.salleScrollPanel.add(this.salleScrollBgButton, gridBagConstraints);
        this.salleScrollTextLabel.setText(bundle.getString("LBL_COULEUR_TEXTE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.salleScrollPanel.add(this.salleScrollTextLabel, gridBagConstraints);
        this.salleScrollTextButton.setText(bundle.getString("BTN_CHOISIR"));
        this.salleScrollTextButton.addActionListener(new SalleScrollTextButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.salleScrollPanel.add(this.salleScrollTextButton, gridBagConstraints);
        this.salleScrollSizeLabel.setText(bundle.getString("LBL_TAILLE_POLICE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.salleScrollPanel.add(this.salleScrollSizeLabel, gridBagConstraints);
        this.salleScrollSizeCombo.setEditable(true);
        // Same presets; the typed or picked value goes to setHeight.
        this.salleScrollSizeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"12", "18", "24", "30", "36", "42", "48", "54", "60", "66", "72"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.salleScrollPanel.add(this.salleScrollSizeCombo, gridBagConstraints);
        this.salleScrollPreviewPanel.setLayout(new GridBagLayout());
        this.salleScrollPreview.setFont(new Font("Dialog", Font.PLAIN, 36));
        this.salleScrollPreview.setHorizontalAlignment(SwingConstants.CENTER);
        this.salleScrollPreview.setText("A");
        this.salleScrollPreview.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.salleScrollPreview.setMinimumSize(new Dimension(75, 75));
        this.salleScrollPreview.setPreferredSize(new Dimension(75, 75));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        this.salleScrollPreviewPanel.add(this.salleScrollPreview, gridBagConstraints);
        this.salleScrollPreviewCaption.setText(bundle.getString("LBL_APERCU"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.salleScrollPreviewPanel.add(this.salleScrollPreviewCaption, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        this.salleScrollPanel.add(this.salleScrollPreviewPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weighty = 99.0;
        this.salleScrollPanel.add(this.salleScrollSpacer, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.afficheursTabPanel.add(this.salleScrollPanel, gridBagConstraints);
        this.interseancePanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_MESSAGES_INTERSEANCE")));
        this.interseancePanel.setLayout(new GridBagLayout());
        this.interseanceCheckBox.setText(bundle.getString("CHK_MESSAGES_INTERSEANCE"));
        gridBagConstraints = new GridBagConstraints();
        // No gridx or gridy is set, so as the first component it lands in cell 0,0.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.interseancePanel.add(this.interseanceCheckBox, gridBagConstraints);
        // FlowLayout(0) is FlowLayout.LEFT, so the label, spinner and second label line up from
        // the left.
        this.interseanceFlowPanel.setLayout(new FlowLayout(0));
        this.interseanceLabel1.setText(bundle.getString("LBL_MESSAGES_INTERSEANCE1"));
        this.interseanceFlowPanel.add(this.interseanceLabel1);
        // Starts at 0, minimum 0, no maximum, step 1.
        this.interseanceCountSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(1)));
        // Fixed preferred size of 52x26 for the spinner.
        this.interseanceCountSpinner.setPreferredSize(new Dimension(52, 26));
        this.interseanceFlowPanel.add(this.interseanceCountSpinner);
        this.interseanceLabel2.setText(bundle.getString("LBL_MESSAGES_INTERSEANCE2"));
        this.interseanceFlowPanel.add(this.interseanceLabel2);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        this.interseancePanel.add(this.interseanceFlowPanel, gridBagConstraints);
        this.interseanceBeforeLabel.setText(bundle.getString("LBL_MESSAGES_INTERSEANCE_AVANT"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.interseancePanel.add(this.interseanceBeforeLabel, gridBagConstraints);
        this.interseanceAfterLabel.setText(bundle.getString("LBL_MESSAGES_INTERSEANCE_APRES"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        this.interseancePanel.add(this.interseanceAfterLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Only the before field carries weight. The after field shares its column and fills the
        // same width.
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        this.interseancePanel.add(this.interseanceBeforeField, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        this.interseancePanel.add(this.interseanceAfterField, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.afficheursTabPanel.add(this.interseancePanel, gridBagConstraints);
        // Third tab, for per-screen display styles.
        this.tabbedPane.addTab(bundle.getString("TITRE_PANEL_AVANCE_AFFICHEURS_SALLE"), this.afficheursTabPanel);
        this.programmeTabPanel.setLayout(new GridBagLayout());
        this.programmeChoiceLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        this.programmeChoiceLabel.setText(bundle.getString("LBL_CHOIX_SALLE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(15, 10, 5, 0);
        this.programmeTabPanel.add(this.programmeChoiceLabel, gridBagConstraints);
        // Same three-character prototype as the Afficheurs selector.
        this.salleSelectorProgramme.setPrototypeDisplayValue("000");
        this.salleSelectorProgramme.addItemListener(new ConfigItemHandler(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(15, 5, 0, 5);
        this.programmeTabPanel.add(this.salleSelectorProgramme, gridBagConstraints);
        this.filmPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_AVANCE_AFFICHEURS_SALLE_PROGRAMMATION_NOM_FILM")));
        this.filmPanel.setLayout(new GridBagLayout());
        this.filmBgLabel.setText(bundle.getString("LBL_COULEUR_FOND"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.filmPanel.add(this.filmBgLabel, gridBagConstraints);
        this.filmBgButton.setText(bundle.getString("BTN_CHOISIR"));
        this.filmBgButton.addActionListener(new FilmBgButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.filmPanel.add(this.filmBgButton, gridBagConstraints);
        this.filmTextLabel.setText(bundle.getString("LBL_COULEUR_TEXTE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.filmPanel.add(this.filmTextLabel, gridBagConstraints);
        this.filmTextButton.setText(bundle.getString("BTN_CHOISIR"));
        this.filmTextButton.addActionListener(new FilmTextButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.filmPanel.add(this.filmTextButton, gridBagConstraints);
        this.filmSizeLabel.setText(bundle.getString("LBL_TAILLE_POLICE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.filmPanel.add(this.filmSizeLabel, gridBagConstraints);
        this.filmSizeCombo.setEditable(true);
        // Same presets; applyHallStyle stores the parsed value with setRank.
        this.filmSizeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"12", "18", "24", "30", "36", "42", "48", "54", "60", "66", "72"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.filmPanel.add(this.filmSizeCombo, gridBagConstraints);
        this.filmFontLabel.setText(bundle.getString("LBL_NOM_POLICE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.filmPanel.add(this.filmFontLabel, gridBagConstraints);
        // A setSelectedItem call that changes the selection fires item events too, including the
        // calls made by refreshHallStyle.
        this.filmFontCombo.addItemListener(new ConfigItemNotifier(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.filmPanel.add(this.filmFontCombo, gridBagConstraints);
        this.filmPreviewPanel.setLayout(new GridBagLayout());
        // 36 points matches setPreviewFont, so picking a font changes only the family shown.
        this.filmPreview.setFont(new Font("Dialog", Font.PLAIN, 36));
        this.filmPreview.setHorizontalAlignment(SwingConstants.CENTER);
        // The sample shows lower case, upper case and digits in the chosen family.
        this.filmPreview.setText("abcABC123");
        this.filmPreview.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.filmPreview.setMinimumSize(new Dimension(250, 75));
        // 250x75, wider than the single-letter samples, to fit the nine-character sample.
        this.filmPreview.setPreferredSize(new Dimension(250, 75));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        this.filmPreviewPanel.add(this.filmPreview, gridBagConstraints);
        this.filmPreviewCaption.setText(bundle.getString("LBL_APERCU"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.filmPreviewPanel.add(this.filmPreviewCaption, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        // Spans the four rows for background, text colour, size and font.
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        this.filmPanel.add(this.filmPreviewPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weighty = 99.0;
        this.filmPanel.add(this.filmSpacer, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        // Programme tab rows: selector at 0, film at 1, otherInfo at 2, nextSession at 3, scroll
        // at 4.
        this.programmeTabPanel.add(this.filmPanel, gridBagConstraints);
        this.otherInfoPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_AVANCE_AFFICHEURS_SALLE_PROGRAMMATION_AUTRES_INFORMATIONS")));
        this.otherInfoPanel.setLayout(new GridBagLayout());
        this.otherInfoBgLabel.setText(bundle.getString("LBL_COULEUR_FOND"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.otherInfoPanel.add(this.otherInfoBgLabel, gridBagConstraints);
        this.otherInfoBgButton.setText(bundle.getString("BTN_CHOISIR"));
        this.otherInfoBgButton.addActionListener(new OtherInfoBgButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.otherInfoPanel.add(this.otherInfoBgButton, gridBagConstraints);
        this.otherInfoTextLabel.setText(bundle.getString("LBL_COULEUR_TEXTE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.otherInfoPanel.add(this.otherInfoTextLabel, gridBagConstraints);
        this.otherInfoTextButton.setText(bundle.getString("BTN_CHOISIR"));
        this.otherInfoTextButton.addActionListener(new OtherInfoTextButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.otherInfoPanel.add(this.otherInfoTextButton, gridBagConstraints);
        this.otherInfoSizeLabel.setText(bundle.getString("LBL_TAILLE_POLICE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.otherInfoPanel.add(this.otherInfoSizeLabel, gridBagConstraints);
        this.otherInfoSizeCombo.setEditable(true);
        // Same presets; the parsed value goes to setWidth of hallStyle.
        this.otherInfoSizeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"12", "18", "24", "30", "36", "42", "48", "54", "60", "66", "72"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.otherInfoPanel.add(this.otherInfoSizeCombo, gridBagConstraints);
        this.otherInfoFontLabel.setText(bundle.getString("LBL_NOM_POLICE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.otherInfoPanel.add(this.otherInfoFontLabel, gridBagConstraints);
        this.otherInfoFontCombo.addItemListener(new ConfigItemRouter(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.otherInfoPanel.add(this.otherInfoFontCombo, gridBagConstraints);
        this.otherInfoPreviewPanel.setLayout(new GridBagLayout());
        this.otherInfoPreview.setFont(new Font("Dialog", Font.PLAIN, 36));
        this.otherInfoPreview.setHorizontalAlignment(SwingConstants.CENTER);
        this.otherInfoPreview.setText("abcABC123");
        this.otherInfoPreview.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.otherInfoPreview.setMinimumSize(new Dimension(250, 75));
        this.otherInfoPreview.setPreferredSize(new Dimension(250, 75));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        this.otherInfoPreviewPanel.add(this.otherInfoPreview, gridBagConstraints);
        this.otherInfoPreviewCaption.setText(bundle.getString("LBL_APERCU"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.otherInfoPreviewPanel.add(this.otherInfoPreviewCaption, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        this.otherInfoPanel.add(this.otherInfoPreviewPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weighty = 99.0;
        this.otherInfoPanel.add(this.otherInfoSpacer, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.programmeTabPanel.add(this.otherInfoPanel, gridBagConstraints);
        // The nextSession panel title comes from a second bundle, also resolved with the default
        // locale.
        ResourceBundle hallBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAfficheurHall");
        // Only this title comes from the hall bundle; the rest of the section uses the
        // configuration bundle.
        this.nextSessionPanel.setBorder(BorderFactory.createTitledBorder(hallBundle.getString("LBL_PROCHAINE_SEANCE")));
        this.nextSessionPanel.setLayout(new GridBagLayout());
        this.nextSessionBgLabel.setText(bundle.getString("LBL_COULEUR_FOND"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.nextSessionPanel.add(this.nextSessionBgLabel, gridBagConstraints);
        this.nextSessionBgButton.setText(bundle.getString("BTN_CHOISIR"));
        this.nextSessionBgButton.addActionListener(new NextSessionBgButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.nextSessionPanel.add(this.nextSessionBgButton, gridBagConstraints);
        this.nextSessionTextLabel.setText(bundle.getString("LBL_COULEUR_TEXTE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.nextSessionPanel.add(this.nextSessionTextLabel, gridBagConstraints);
        this.nextSessionTextButton.setText(bundle.getString("BTN_CHOISIR"));
        this.nextSessionTextButton.addActionListener(new NextSessionTextButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.nextSessionPanel.add(this.nextSessionTextButton, gridBagConstraints);
        this.nextSessionSizeLabel.setText(bundle.getString("LBL_TAILLE_POLICE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.nextSessionPanel.add(this.nextSessionSizeLabel, gridBagConstraints);
        this.nextSessionSizeCombo.setEditable(true);
        // Same presets; the parsed value goes to setIndex.
        this.nextSessionSizeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"12", "18", "24", "30", "36", "42", "48", "54", "60", "66", "72"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.nextSessionPanel.add(this.nextSessionSizeCombo, gridBagConstraints);
        this.nextSessionFontLabel.setText(bundle.getString("LBL_NOM_POLICE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.nextSessionPanel.add(this.nextSessionFontLabel, gridBagConstraints);
        this.nextSessionFontCombo.addItemListener(new ConfigItemSender(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.nextSessionPanel.add(this.nextSessionFontCombo, gridBagConstraints);
        this.nextSessionPreviewPanel.setLayout(new GridBagLayout());
        this.nextSessionPreview.setFont(new Font("Dialog", Font.PLAIN, 36));
        this.nextSessionPreview.setHorizontalAlignment(SwingConstants.CENTER);
        this.nextSessionPreview.setText("abcABC123");
        this.nextSessionPreview.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.nextSessionPreview.setMinimumSize(new Dimension(250, 75));
        this.nextSessionPreview.setPreferredSize(new Dimension(250, 75));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        this.nextSessionPreviewPanel.add(this.nextSessionPreview, gridBagConstraints);
        this.nextSessionPreviewCaption.setText(bundle.getString("LBL_APERCU"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.nextSessionPreviewPanel.add(this.nextSessionPreviewCaption, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        this.nextSessionPanel.add(this.nextSessionPreviewPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weighty = 99.0;
        this.nextSessionPanel.add(this.nextSessionSpacer, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.programmeTabPanel.add(this.nextSessionPanel, gridBagConstraints);
        this.scrollPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_AVANCE_AFFICHEUR_HALL_TEXTE_DEFILANT")));
        this.scrollPanel.setLayout(new GridBagLayout());
        this.scrollBgLabel.setText(bundle.getString("LBL_COULEUR_FOND"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.scrollPanel.add(this.scrollBgLabel, gridBagConstraints);
        this.scrollBgButton.setText(bundle.getString("BTN_CHOISIR"));
        this.scrollBgButton.addActionListener(new ScrollBgButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.scrollPanel.add(this.scrollBgButton, gridBagConstraints);
        this.scrollTextLabel.setText(bundle.getString("LBL_COULEUR_TEXTE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.scrollPanel.add(this.scrollTextLabel, gridBagConstraints);
        this.scrollTextButton.setText(bundle.getString("BTN_CHOISIR"));
        this.scrollTextButton.addActionListener(new ScrollTextButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.scrollPanel.add(this.scrollTextButton, gridBagConstraints);
        this.scrollSizeLabel.setText(bundle.getString("LBL_TAILLE_POLICE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.scrollPanel.add(this.scrollSizeLabel, gridBagConstraints);
        this.scrollSizeCombo.setEditable(true);
        // Same presets; the parsed value goes to setCount.
        this.scrollSizeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"12", "18", "24", "30", "36", "42", "48", "54", "60", "66", "72"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.scrollPanel.add(this.scrollSizeCombo, gridBagConstraints);
        this.scrollFontLabel.setText(bundle.getString("LBL_NOM_POLICE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.scrollPanel.add(this.scrollFontLabel, gridBagConstraints);
        this.scrollFontCombo.addItemListener(new ScrollFontComboListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.scrollPanel.add(this.scrollFontCombo, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weighty = 99.0;
        // Filler in row 4, below the font row.
        this.scrollPanel.add(this.scrollSpacer, gridBagConstraints);
        this.scrollPreviewPanel.setLayout(new GridBagLayout());
        this.scrollPreview.setFont(new Font("Dialog", Font.PLAIN, 36));
        this.scrollPreview.setHorizontalAlignment(SwingConstants.CENTER);
        this.scrollPreview.setText("abcABC123");
        this.scrollPreview.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.scrollPreview.setMinimumSize(new Dimension(250, 75));
        this.scrollPreview.setPreferredSize(new Dimension(250, 75));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        this.scrollPreviewPanel.add(this.scrollPreview, gridBagConstraints);
        this.scrollPreviewCaption.setText(bundle.getString("LBL_APERCU"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.scrollPreviewPanel.add(this.scrollPreviewCaption, gridBagConstraints);
        // Added after the spacer, unlike in the other panels, so its RELATIVE position follows the
        // spacer rather than the font combo.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        this.scrollPanel.add(this.scrollPreviewPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.programmeTabPanel.add(this.scrollPanel, gridBagConstraints);
        // Fourth and last tab.
        this.tabbedPane.addTab(bundle.getString("TITRE_PANEL_AVANCE_AFFICHEURS_SALLE_PROGRAMMATION"), this.programmeTabPanel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 100.0;
        // The tabs fill the main card below its title label.
        this.mainPanel.add(this.tabbedPane, gridBagConstraints);
        // Second and last card. With two cards, next() in the advance handler alternates between
        // them.
        this.cardPanel.add(this.mainPanel, "card4");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        this.rootPanel.add(this.cardPanel, gridBagConstraints);
        this.buttonBarPanel.setLayout(new GridBagLayout());
        this.saveButton.setText(bundle.getString("BTN_ENREGISTRER"));
        this.saveButton.addActionListener(new ConfigApplyListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // Weight 100 pushes save and quit to the right, while advance stays left in column 0.
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 3);
        this.buttonBarPanel.add(this.saveButton, gridBagConstraints);
        this.quitButton.setText(bundle.getString("BTN_QUITTER"));
        this.quitButton.addActionListener(new QuitButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 3, 5, 5);
        this.buttonBarPanel.add(this.quitButton, gridBagConstraints);
        this.advanceButton.setText(bundle.getString("BTN_AVANCE"));
        this.advanceButton.addActionListener(new ConfigActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        this.buttonBarPanel.add(this.advanceButton, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        // Weight 1 against the card panel's 100 leaves nearly all the height to the cards.
        gridBagConstraints.weighty = 1.0;
        this.rootPanel.add(this.buttonBarPanel, gridBagConstraints);
        // JLayeredPane has no layout manager, so a child shows only once it has bounds; these are
        // the root panel's starting bounds.
        this.rootPanel.setBounds(0, 0, 547, 725);
        // Layers with higher numbers paint over lower ones.
        this.layeredPane.add(this.rootPanel, JLayeredPane.MODAL_LAYER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        // JLayeredPane does not lay out its children, so rootPanel keeps the bounds set above
        // until something sets them again.
        this.getContentPane().add(this.layeredPane, gridBagConstraints);
        // pack() here sets the size that the constructor centres afterwards.
        this.pack();
    }

    /**
     * Order matters here. Settings, default locale and message bundles are set before any window
     * exists, so later bundle lookups use the configured locale. A failure in that step goes to
     * handleException and startup continues.
     */
    public static void main(String[] argv) {
        try {
            ConfigSettings.loadFromDirectory("");
            // ResourceBundle.getBundle in initComponents resolves against this default locale.
            Locale.setDefault(ConfigSettings.getLocale());
            // The bundles are loaded with the same locale before any window exists.
            Messages.loadBundles(ConfigSettings.getLocale());
            // Replaces the yes and no captions of every JOptionPane in this process.
            UIManager.put("OptionPane.yesButtonText", Messages.getMessage("LBL_QUESTION_OUI"));
            UIManager.put("OptionPane.noButtonText", Messages.getMessage("LBL_QUESTION_NON"));
        }
        catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
        // StartupRunnable runs later on the AWT event thread.
        EventQueue.invokeLater(new StartupRunnable());
        // The DJ Native Swing interface must be open for its components, such as the JFileDialog
        // used for the logo. runEventPump then keeps the main thread busy with the native event
        // loop, so it has to stay last in main.
        NativeInterface.open();
        // Blocks the main thread, so no statement after it would run while the pump is busy.
        NativeInterface.runEventPump();
    }

    /**
     * Left empty, as are every callback here except windowClosing.
     */
    @Override
    public void windowOpened(WindowEvent arg0) {
    }

    /**
     * Runs for the title bar close button, because the default close operation does nothing.
     */
    @Override
    public void windowClosing(WindowEvent arg0) {
        // Exits directly; unlike the quit button it neither checks modified nor offers to save.
        System.exit(0);
    }

    @Override
    public void windowClosed(WindowEvent arg0) {
    }

    @Override
    public void windowIconified(WindowEvent arg0) {
    }

    @Override
    public void windowDeiconified(WindowEvent arg0) {
    }

    @Override
    public void windowActivated(WindowEvent arg0) {
    }

    @Override
    public void windowDeactivated(WindowEvent arg0) {
    }

    // The flag argument is ignored: the form is always marked as modified.
    static boolean markModified(AfficheurConfiguration configuration, boolean value) {
        // Always sets true, whatever value holds.
        configuration.modified = true;
        return true;
    }

    /**
     * Raising this makes the next applySalleStyle copy the Afficheurs tab into the current
     * screen's style. It always returns true.
     */
    static boolean markSalleColorChanged(AfficheurConfiguration configuration, boolean value) {
        // Always sets true, whatever value holds.
        configuration.salleColorChanged = true;
        return true;
    }

    /**
     * Raising this makes the next applyHallStyle copy the Programme tab into the current screen's
     * style. It always returns true.
     */
    static boolean markHallColorChanged(AfficheurConfiguration configuration, boolean value) {
        // Always sets true, whatever value holds.
        configuration.hallColorChanged = true;
        return true;
    }

    /**
     * invokeLater runs ResizeRunnable after the events already queued, including this resize.
     */
    static void formComponentResized(AfficheurConfiguration configuration, ComponentEvent event) {
        // The task is queued behind pending events rather than run inside this handler.
        SwingUtilities.invokeLater(new ConfigRefreshTask(configuration));
    }

    /**
     * Lets the user pick one image file. On cancel the selected name is null and nothing changes.
     * Otherwise the panel shows the new image and the file's bytes replace logoBytes; save()
     * writes both.
     */
    static void logoButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        try {
            JFileDialog dialog = new JFileDialog();
            // The dialog opens in the user's home directory.
            dialog.setParentDirectory(System.getProperty("user.home"));
            dialog.setExtensionFilters(new String[]{"*.gif;*.png;*.jpg;*.jpeg"}, new String[]{Messages.getMessage("MOT_IMAGES") + " (*.gif, *.png, *.jpg, *.jpeg)"}, 1);
            dialog.setSelectionMode(JFileDialog.SelectionMode.SINGLE_SELECTION);
            // The result is read only after show returns.
            dialog.show(configuration);
            if (dialog.getSelectedFileName() != null) {
                // The path is the chosen directory and file name joined with the platform
                // separator. The same path serves for the icon and for the byte copy.
                configuration.logoIcon = new ImageIcon(dialog.getParentDirectory() + File.separator + dialog.getSelectedFileName());
                ((JXImagePanel)configuration.logoPanel).setImage(configuration.logoIcon.getImage());
                // The file is read a second time for its raw bytes, so the stored logo is the file
                // exactly as on disk rather than a re-encoded image.
                FileInputStream input = new FileInputStream(dialog.getParentDirectory() + File.separator + dialog.getSelectedFileName());
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // The whole file is copied into memory; for a 20 KB file the array below holds
                // 20,480 bytes.
                new FileDownloader().copyStream(input, output, true);
                input.close();
                // The new bytes replace the old ones only if the read above did not throw. A
                // failure there leaves the new icon shown and the old bytes in place.
                configuration.logoBytes = output.toByteArray();
                // Raised only after both the icon and the bytes are set.
                configuration.modified = true;
            }
        }
        catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Clears the shown image, the icon and the bytes together, so save() writes null for both.
     */
    static void logoRemoveButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        ((JXImagePanel)configuration.logoPanel).setImage(null);
        // Icon and bytes are cleared together, so save() passes null to both setters.
        configuration.logoIcon = null;
        configuration.logoBytes = null;
        configuration.modified = true;
    }

    /**
     * Hall-level label: both flags stay false, since save() reads it straight from the preview.
     */
    static void hallNameBgButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        configuration.chooseBackground(configuration.hallNamePreview, false, false);
    }

    static void hallNameTextButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        // Hall-level text colour; chooseForeground raises only modified for it.
        configuration.chooseForeground(configuration.hallNamePreview, false, false);
    }

    /**
     * The fill is a hall-level setting read back by save(), so only modified is raised.
     */
    static void salleBgButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        // The fill is edited here directly rather than through a chooser helper.
        RoundedPanel preview = configuration.salleBorderPreview;
        try {
            // Starts from the current fill. Cancel returns null and leaves the fill as it was.
            Color newColor = JColorChooser.showDialog(configuration, colorDialogTitle, preview.getFillColor());
            if (newColor != null) {
                preview.setFillColor(newColor);
                preview.repaint();
                configuration.modified = true;
            }
        }
        catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    static void salleGradientStartButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        // true selects the gradient start.
        configuration.chooseSwatchColor(configuration.salleBorderPreview, true);
    }

    static void salleGradientEndButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        // false selects the gradient end.
        configuration.chooseSwatchColor(configuration.salleBorderPreview, false);
    }

    /**
     * Hall-level preview; no style flag is needed.
     */
    static void salleTextButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        configuration.chooseForeground(configuration.salleLetterPreview, false, false);
    }

    static void salleNumbersButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        // Number colour, hall-level like the letter colour, saved with setLanguage.
        configuration.chooseForeground(configuration.salleNumberPreview, false, false);
    }

    /**
     * Border colour, hall-level like the fill, so again only modified is raised.
     */
    static void salleBorderButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        try {
            // Starts from the current border colour; cancel changes nothing.
            Color newColor = JColorChooser.showDialog(configuration, colorDialogTitle, configuration.salleBorderPreview.getBorderColor());
            if (newColor != null) {
                configuration.salleBorderPreview.setBorderColor(newColor);
                configuration.salleBorderPreview.repaint();
                configuration.modified = true;
            }
        }
        catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    static void hallScrollBgButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        // Hall-level background; no change flag is raised.
        configuration.chooseBackground(configuration.hallScrollPreview, false, false);
    }

    static void hallScrollTextButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        // Hall-level text colour, read back by save() with setActors.
        configuration.chooseForeground(configuration.hallScrollPreview, false, false);
    }

    /**
     * getStateChange() == 1 is ItemEvent.SELECTED. A change fires DESELECTED for the old item and
     * SELECTED for the new one, so acting on SELECTED alone applies once per change. By then the
     * combo already shows the new screen, but salleStyle still holds the old one, and
     * applySalleStyle writes into that.
     */
    static void salleSelectorAfficheursItemStateChanged(AfficheurConfiguration configuration, ItemEvent event) {
        if (event.getStateChange() == 1) {
            configuration.applySalleStyle();
        }
    }

    /**
     * Per-screen label. isAfficheurs true raises salleColorChanged, so the colour reaches
     * salleStyle on the next apply.
     */
    static void zoneTopBgButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        configuration.chooseBackground(configuration.zoneTopPreview, true, false);
    }

    static void zoneTopTextButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        // Raises salleColorChanged, so the new text colour reaches salleStyle with setPath on the
        // next apply.
        configuration.chooseForeground(configuration.zoneTopPreview, true, false);
    }

    static void zoneCenterBgButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        // zoneCenter background, written with setLabel by applySalleStyle.
        configuration.chooseBackground(configuration.zoneCenterPreview, true, false);
    }

    static void zoneCenterTextButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        // zoneCenter text colour, written with setKind.
        configuration.chooseForeground(configuration.zoneCenterPreview, true, false);
    }

    static void salleScrollBgButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        // salleScroll background, written with setHost.
        configuration.chooseBackground(configuration.salleScrollPreview, true, false);
    }

    static void salleScrollTextButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        // salleScroll text colour, written with setAccount.
        configuration.chooseForeground(configuration.salleScrollPreview, true, false);
    }

    /**
     * Same SELECTED filter as the Afficheurs selector. applyHallStyle writes into the previously
     * shown screen's hallStyle before reloading.
     */
    static void salleSelectorProgrammeItemStateChanged(AfficheurConfiguration configuration, ItemEvent event) {
        if (event.getStateChange() == 1) {
            configuration.applyHallStyle();
        }
    }

    /**
     * isProgramme true raises hallColorChanged, so applyHallStyle copies the Programme tab.
     */
    static void filmBgButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        configuration.chooseBackground(configuration.filmPreview, false, true);
    }

    static void filmTextButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        configuration.chooseForeground(configuration.filmPreview, true, false);
    }

    /**
     * Acts only on the newly selected font. setPreviewFont also raises modified and both change
     * flags.
     */
    static void filmFontComboItemStateChanged(AfficheurConfiguration configuration, ItemEvent event) {
        if (event.getStateChange() == 1) {
            // At this point the combo's current entry is the newly selected family.
            configuration.setPreviewFont(configuration.filmPreview, (String)configuration.filmFontCombo.getSelectedItem());
        }
    }

    static void otherInfoBgButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        // Raises hallColorChanged, so applyHallStyle writes the background with setTitle.
        configuration.chooseBackground(configuration.otherInfoPreview, false, true);
    }

    static void otherInfoTextButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        configuration.chooseForeground(configuration.otherInfoPreview, true, false);
    }

    static void otherInfoFontComboItemStateChanged(AfficheurConfiguration configuration, ItemEvent event) {
        if (event.getStateChange() == 1) {
            // The otherInfo family is previewed at 36 points; the size combo has no effect on the
            // sample.
            configuration.setPreviewFont(configuration.otherInfoPreview, (String)configuration.otherInfoFontCombo.getSelectedItem());
        }
    }

    static void nextSessionBgButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        // Raises hallColorChanged, so applyHallStyle writes the background with setCategory.
        configuration.chooseBackground(configuration.nextSessionPreview, false, true);
    }

    static void nextSessionTextButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        configuration.chooseForeground(configuration.nextSessionPreview, true, false);
    }

    static void nextSessionFontComboItemStateChanged(AfficheurConfiguration configuration, ItemEvent event) {
        if (event.getStateChange() == 1) {
            // Previews the nextSession family the user just picked.
            configuration.setPreviewFont(configuration.nextSessionPreview, (String)configuration.nextSessionFontCombo.getSelectedItem());
        }
    }

    static void scrollBgButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        // Raises hallColorChanged, so applyHallStyle writes the background with setSource.
        configuration.chooseBackground(configuration.scrollPreview, false, true);
    }

    static void scrollTextButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        configuration.chooseForeground(configuration.scrollPreview, true, false);
    }

    static void scrollFontComboItemStateChanged(AfficheurConfiguration configuration, ItemEvent event) {
        if (event.getStateChange() == 1) {
            // Previews the scroll family the user just picked.
            configuration.setPreviewFont(configuration.scrollPreview, (String)configuration.scrollFontCombo.getSelectedItem());
        }
    }

    static void saveButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        // The same save the quit button can offer; here the frame stays open afterwards.
        configuration.save();
    }

    /**
     * Asks only when modified is set. Only an answer of 0 saves. The process exits whatever the
     * answer and whatever the outcome of save().
     */
    static void quitButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        // With modified false, && stops before the dialog and the process exits at once.
        if (configuration.modified && 0 == GuiUtils.showConfirmDialog(configuration, Messages.getMessage("MSG_PROPOSER_ENREGISTRER"), Messages.getConfigurationMessage("TITRE_APPLI"), 0)) {
            configuration.save();
        }
        // Reached after any answer and any outcome of save().
        System.exit(0);
    }

    // Switches between the simple and the advanced card and toggles the button caption.
    static void advanceButtonActionPerformed(AfficheurConfiguration configuration, ActionEvent event) {
        ((CardLayout)configuration.cardPanel.getLayout()).next(configuration.cardPanel);
        // The toggle compares the caption with BTN_AVANCE from Messages, while initComponents sets
        // the caption from the MessagesAfficheurConfiguration bundle. Both must give the same
        // text, or the caption is out of step with the card shown from the first click.
        String advanceText = Messages.getConfigurationMessage("BTN_AVANCE");
        String backText = Messages.getConfigurationMessage("BTN_RETOUR");
        // For example, a caption equal to the BTN_AVANCE text becomes the BTN_RETOUR text, and any
        // other caption becomes the BTN_AVANCE text.
        configuration.advanceButton.setText(configuration.advanceButton.getText().equals(advanceText) ? backText : advanceText);
    }
}
