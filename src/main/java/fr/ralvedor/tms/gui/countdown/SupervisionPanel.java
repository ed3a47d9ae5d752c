/*
 * Builds a tab pane whose first tab pages through grids of room thumbnails and whose later tabs
 * hold an optional camera panel and one playback panel per room. Paging state (currentPage, cards,
 * cardLayout, autoSlide) sits in package-private fields that the listener classes read and change
 * directly; after each move they call updateNavigationButtons so the previous and next buttons
 * match the position. A Swing timer drives automatic rotation: setAutoSlide builds a new timer or
 * drops the current one, and a startup thread re-applies the configured setting after a delay.
 * When the model is a TabletWebServiceClient, one schedule loader per room is built and started on
 * a background thread, and stopSchedulers stops them.
 */
package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.gui.programmationhebdo.jvwsclient.JvwsScheduleLoader;
import fr.ralvedor.tms.modele.CameraSettings;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.Messages;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.Timer;

import org.pushingpixels.substance.internal.utils.scroll.SubstanceScrollButton;

/**
 * Composant affichant les onglets permettant de piloter et superviser les
 * salles.
 * 
 */
public class SupervisionPanel extends BasePanel {
    /**
     * Zero-based index of the visible card, whose name is CARD_ followed by this index; code that
     * changes it also shows the matching card.
     */
    int currentPage = 0;
    /**
     * Taken from cardPanel in the constructor, once initComponents has installed a CardLayout
     * there.
     */
    CardLayout cardLayout;
    /**
     * Filled by populateTabs; its order fixes where each room lands in the thumbnail grids and the
     * order of the playback tabs.
     */
    ArrayList<Salle> rooms;
    MainTMS main;
    /**
     * Last selected tab component; starts as the supervision tab and is replaced by
     * TabChangeListener, which needs the old value to notify it.
     */
    Component currentTab;
    /**
     * Tab index given by the caller; passed to the control dialog and used by refreshSelectedRoom
     * to choose the tab to reload.
     */
    int tabIndex = 0;
    /**
     * Stays empty unless loadSchedulers runs, in which case it holds one loader per room.
     */
    ArrayList<JvwsScheduleLoader> schedulers = new ArrayList<JvwsScheduleLoader>();
    /**
     * Links each room to its playback tab so selectRoomTab can find it.
     */
    private HashMap<Salle, PlaybackPanel> roomPanels = new HashMap<Salle, PlaybackPanel>();

    JTabbedPane tabbedPane;
    private JPanel supervisionPanel;
    JPanel cardPanel;
    private JPanel northPanel;
    private JPanel controlsPanel;
    /**
     * Declared as JButton but created as an IconToggleButton; the casts to IconToggleButton
     * elsewhere depend on that.
     */
    JButton ecoButton;
    private JButton previousButton;
    private JButton nextButton;
    private JPanel spacerPanel;
    JCheckBox autoCheckBox;
    private JButton macroButton;
    /**
     * Keyed by card name; its size is the page count that hasNextPage compares against.
     */
    private HashMap<String, JPanel> cards;
    /**
     * Null after rotation is switched off; each switch-on puts a new timer here.
     */
    private Timer slideTimer;
    /**
     * Rotation automatique des pages de salles.
     */
    boolean autoSlide;
    private boolean paginated;
    /**
     * Number of rooms per thumbnail page, used only when paginated is true.
     */
    private int pageSize;
    /**
     * Timer period in milliseconds, as javax.swing.Timer expects; it must be read before
     * createSlideTimer runs.
     */
    private int slideDelay;

    /**
     * Cree un panneau de supervision.
     * 
     * @param main
     *            instance de MainTms
     * @param tab
     *            indice de l'onglet associe au panneau
     */
    public SupervisionPanel(MainTMS main, int tab) {
        this.main = main;
        this.tabIndex = tab;

        // Must run first, because each following step uses components it creates.
        initComponents();

        currentTab = supervisionPanel;
        cards = new HashMap<String, JPanel>();

        cardLayout = (CardLayout) cardPanel.getLayout();

        // These settings are read before createSlideTimer, which needs slideDelay, and before
        // populateTabs, which needs paginated and pageSize.
        paginated = ConfigSettings.isPaginationEnabled();
        pageSize = ConfigSettings.getPageSize();
        autoSlide = ConfigSettings.isAutoSlideEnabled();
        slideDelay = ConfigSettings.getSlideDelay();
        // The timer is created but not started here; rotation only begins when setAutoSlide(true)
        // runs, which builds a fresh timer.
        slideTimer = createSlideTimer();
        autoCheckBox.setSelected(autoSlide);

        populateTabs();
        
        // en fonction de la conf
        ecoButton.setVisible(main.isEcoModeEnabled());
        // Aligns the eco icon with the current mode; the same test appears in updateEcoIcon and
        // EcoToggleListener.
        if (main.isEcoModeActive()) {
            ((IconToggleButton) ecoButton).setOn();
        } else {
            ((IconToggleButton) ecoButton).setOff();
        }

        // After sleeping one second per room plus one (5 rooms give 6 seconds), the task calls
        // setAutoSlide with the configured value, which starts rotation if it is on.
        StartupRefreshTask startupRefreshTask = new StartupRefreshTask(this);
        Thread startupThread = new Thread(startupRefreshTask);
        startupThread.start();

        // Runs after populateTabs so the button states reflect the real card count; with a single
        // page both buttons start disabled.
        updateNavigationButtons();

        if (main.getModel() instanceof TabletWebServiceClient) {
            loadSchedulers();
        }
        // Added last, so the setSelectedIndex calls made while the tabs are filled do not reach
        // the listener.
        tabbedPane.addChangeListener(new TabChangeListener(this));
    }

    /**
     * Construit les composants graphiques du panneau.
     */
    private void initComponents() {
        tabbedPane = new JTabbedPane();
        supervisionPanel = new JPanel();
        cardPanel = new JPanel();
        northPanel = new JPanel();
        controlsPanel = new JPanel();
        // The two resource paths are passed as given; the icon set just below is replaced when
        // setOn or setOff runs in the constructor.
        ecoButton = new IconToggleButton("/fr/ralvedor/tms/ressources/eco-inactif-48",
                "/fr/ralvedor/tms/ressources/eco-actif-48");
        previousButton = new JButton();
        nextButton = new JButton();
        spacerPanel = new JPanel();
        autoCheckBox = new JCheckBox();
        macroButton = new JButton();

        setLayout(new GridBagLayout());

        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
        tabbedPane.setFont(new Font("Dialog", Font.PLAIN, 24));
        tabbedPane.setName("");

        supervisionPanel.setLayout(new BorderLayout());

        // The constructor casts this layout back to CardLayout, so it must stay a CardLayout.
        cardPanel.setLayout(new CardLayout());
        supervisionPanel.add(cardPanel, BorderLayout.CENTER);

        northPanel.setLayout(new GridBagLayout());

        controlsPanel.setBorder(BorderFactory.createEtchedBorder());
        controlsPanel.setLayout(new GridBagLayout());

        ecoButton.setIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/eco-actif-48.png")));
        ecoButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        ecoButton.setBorderPainted(false);
        ecoButton.setContentAreaFilled(false);
        ecoButton.addActionListener(new EcoToggleListener(this));
        // Controls row by column: eco button 0, spacer 1, previous 2, next 3, checkbox 4, control
        // button 5.
        GridBagConstraints ecoConstraints = new GridBagConstraints();
        ecoConstraints.gridx = 0;
        ecoConstraints.gridy = 0;
        ecoConstraints.fill = GridBagConstraints.BOTH;
        ecoConstraints.weightx = 1.0;
        ecoConstraints.weighty = 1.0;
        controlsPanel.add(ecoButton, ecoConstraints);

        previousButton.setIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/seekback48.png")));
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        previousButton.setToolTipText(bundle.getString("LBL_ALTERNANCE_AFFICHER_SALLES_PRECEDENTES"));
        previousButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        previousButton.setBorderPainted(false);
        previousButton.setContentAreaFilled(false);
        previousButton.setPressedIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/seekback48-lo.png")));
        previousButton.setRolloverSelectedIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/seekback48-hi.png")));
        previousButton.addActionListener(new PreviousPageListener(this));
        GridBagConstraints previousConstraints = new GridBagConstraints();
        previousConstraints.gridx = 2;
        previousConstraints.gridy = 0;
        previousConstraints.anchor = GridBagConstraints.WEST;
        previousConstraints.weightx = 1.0;
        previousConstraints.weighty = 100.0;
        previousConstraints.insets = new Insets(4, 4, 4, 4);
        controlsPanel.add(previousButton, previousConstraints);

        nextButton.setIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/seekforward48.png")));
        nextButton.setToolTipText(bundle.getString("LBL_ALTERNANCE_AFFICHER_SALLES_SUIVANTES"));
        nextButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        nextButton.setBorderPainted(false);
        nextButton.setContentAreaFilled(false);
        nextButton.setIconTextGap(0);
        nextButton.setPressedIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/seekforward48-lo.png")));
        nextButton.setRolloverSelectedIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/seekforward48-hi.png")));
        nextButton.addActionListener(new NextPageListener(this));
        GridBagConstraints nextConstraints = new GridBagConstraints();
        nextConstraints.gridx = 3;
        nextConstraints.gridy = 0;
        nextConstraints.anchor = GridBagConstraints.WEST;
        nextConstraints.weightx = 1.0;
        nextConstraints.weighty = 100.0;
        nextConstraints.insets = new Insets(4, 4, 4, 4);
        controlsPanel.add(nextButton, nextConstraints);

        GroupLayout spacerLayout = new GroupLayout(spacerPanel);
        spacerPanel.setLayout(spacerLayout);
        spacerLayout.setHorizontalGroup(spacerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE));
        spacerLayout.setVerticalGroup(spacerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE));
        GridBagConstraints spacerConstraints = new GridBagConstraints();
        spacerConstraints.gridx = 1;
        spacerConstraints.gridy = 0;
        spacerConstraints.fill = GridBagConstraints.BOTH;
        // Extra width is shared in proportion to weightx: 999 against 1 each for the eco,
        // previous, next and control buttons gives the spacer 999/1003 of it, which pushes the
        // buttons to the edges.
        spacerConstraints.weightx = 999.0;
        spacerConstraints.insets = new Insets(4, 4, 4, 4);
        controlsPanel.add(spacerPanel, spacerConstraints);

        autoCheckBox.setFont(new Font("Dialog", Font.PLAIN, 15));
        autoCheckBox.setText(bundle.getString("LBL_ALTERNANCE_AUTO"));
        autoCheckBox.addActionListener(new AutoToggleListener(this));
        GridBagConstraints autoConstraints = new GridBagConstraints();
        autoConstraints.gridx = 4;
        autoConstraints.gridy = 0;
        autoConstraints.insets = new Insets(4, 4, 4, 4);
        controlsPanel.add(autoCheckBox, autoConstraints);
        autoCheckBox.getAccessibleContext().setAccessibleName("null");

        macroButton.setIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/macro48.png")));
        ResourceBundle pilotageBundle = ResourceBundle
                .getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
        macroButton.setToolTipText(pilotageBundle.getString("LBL_PILOTAGE"));
        macroButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        macroButton.setBorderPainted(false);
        macroButton.setContentAreaFilled(false);
        macroButton.setIconTextGap(0);
        macroButton.setPressedIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/macro48-lo.png")));
        macroButton.setRolloverSelectedIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/macro48-hi.png")));
        macroButton.addActionListener(new MacroListener(this));
        GridBagConstraints macroConstraints = new GridBagConstraints();
        macroConstraints.gridx = 5;
        macroConstraints.gridy = 0;
        macroConstraints.anchor = GridBagConstraints.WEST;
        macroConstraints.weightx = 1.0;
        macroConstraints.weighty = 100.0;
        macroConstraints.insets = new Insets(4, 4, 4, 4);
        controlsPanel.add(macroButton, macroConstraints);

        GridBagConstraints controlsConstraints = new GridBagConstraints();
        controlsConstraints.gridx = 1;
        controlsConstraints.gridy = 0;
        controlsConstraints.fill = GridBagConstraints.BOTH;
        controlsConstraints.anchor = GridBagConstraints.NORTHWEST;
        controlsConstraints.weightx = 100.0;
        controlsConstraints.weighty = 100.0;
        controlsConstraints.insets = new Insets(0, 2, 0, 2);
        northPanel.add(controlsPanel, controlsConstraints);

        supervisionPanel.add(northPanel, BorderLayout.NORTH);

        // Added before any other tab, so the supervision panel is tab 0, which setSelectedIndex(0)
        // in populateTabs relies on.
        tabbedPane.addTab(bundle.getString("LBL_SUPERVISION"), supervisionPanel);

        GridBagConstraints tabsConstraints = new GridBagConstraints();
        tabsConstraints.gridx = 0;
        tabsConstraints.gridy = 0;
        tabsConstraints.fill = GridBagConstraints.BOTH;
        tabsConstraints.anchor = GridBagConstraints.NORTHWEST;
        tabsConstraints.weightx = 100.0;
        tabsConstraints.weighty = 100.0;
        add(tabbedPane, tabsConstraints);
    }
    
    /**
     * Stops each loader built by loadSchedulers; does nothing when the list is empty.
     */
    public final void stopSchedulers() {
    	for (JvwsScheduleLoader schr : schedulers) {
    		schr.stop();
    	}
	}

    /**
     * Calls onClosed on each tab that implements ProjectorStatusListener; an exception from one
     * tab goes to the handler and the loop continues with the next.
     */
    public final void deactivateTabs() {
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            Component c = tabbedPane.getComponentAt(i);
            if (c != null && c instanceof ProjectorStatusListener) {
                try {
                    ((ProjectorStatusListener) c).onClosed();
                } catch (Exception e) {
                    HypervisorDao.handleException(e, null, false, null);
                }
            }
        }
    }

    /**
     * Refreshes the last selected tab, but only while main is not busy and only if that tab
     * implements ProjectorStatusListener.
     */
    public final void activateCurrentTab() {
        if (currentTab instanceof ProjectorStatusListener && !main.isBusy()) {
            ((ProjectorStatusListener) currentTab).onStatusChanged();
        }
    }

    /**
     * Each call builds a new repeating timer with the current slideDelay and a new
     * AutoSlideListener; it is not started here.
     */
    private Timer createSlideTimer() {
        AutoSlideListener autoSlideListener = new AutoSlideListener(this);
        return new Timer(slideDelay, autoSlideListener);
    }

    /**
     * Both states come from currentPage and the card count, so this must be called after any
     * change to either.
     */
    final void updateNavigationButtons() {
        previousButton.setEnabled(hasPreviousPage());
        nextButton.setEnabled(hasNextPage());
    }

    /**
     * When switched on, a new timer is built and started; when switched off, the current timer, if
     * any, is stopped and set to null so the next switch-on builds a new one.
     */
    final void setAutoSlide(boolean b) {
        this.autoSlide = b;

        if (autoSlide) {
            slideTimer = createSlideTimer();
            slideTimer.start();
        } else if (slideTimer != null) {
            slideTimer.stop();
            slideTimer = null;
        }
    }

    /**
     * currentPage + 1 is the one-based page number, and a next page exists when one more than that
     * does not exceed the card count. With 3 cards, currentPage 1 gives 3 <= 3, true; currentPage
     * 2 gives 4 <= 3, false.
     */
    final boolean hasNextPage() {
        if ((currentPage + 1) + 1 <= (cards.size()))
            return true;
        else
            return false;
    }

    /**
     * Reduces to currentPage > 0, so page 0 never has a previous page.
     */
    final boolean hasPreviousPage() {
        if ((currentPage + 1) - 1 > 0)
            return true;
        else
            return false;
    }

    /**
     * Does nothing on the last page, so wrapping back to CARD_0 is left to AutoSlideListener; the
     * pre-increment updates currentPage before the name is built.
     */
    final void showNextPage() {
        if (hasNextPage()) {
            cardLayout.show(cardPanel, "CARD_" + String.valueOf(++currentPage));
        }
    }

    /**
     * Only the first room has getServer called before its loader is created; each room gets its
     * own loader, started later by SchedulerPreloadTask.
     */
    private void loadSchedulers() {
        boolean first = true;
        
        for (Salle salle : rooms) {
        	if (first) {
        		salle.getServer();
        	}
            schedulers.add(new JvwsScheduleLoader(salle, main));
            first = false;
        }
        
        // A separate thread keeps the one-second pauses between loader starts off the
        // constructor's thread.
        SchedulerPreloadTask preloadTask = new SchedulerPreloadTask(this);
        Thread preloadThread = new Thread(preloadTask);
        preloadThread.start();
    }

    /**
     * Loads the rooms, decides which controls are shown, builds one thumbnail card per page, then
     * adds the optional camera tab and one playback tab per room.
     */
    private void populateTabs() {
    	// information concernant les salles.
    	rooms = main.getRooms();
    	
        // selon la configuration, l'automatisation peut etre desactivee
        final boolean displayPlaybackTabs = !ConfigSettings.isAutomationDisabled();

        // le bouton de pilotage n'est visible que si l'automatisation est
        // disponible pour l'ecran
        boolean automationVisible = true;
        // If automation is disabled in configuration, the control button is hidden. Otherwise it
        // stays shown when main reports automation, and if not, it is shown only when a box of the
        // current room has an action named with one of the four light labels, or when eco mode is
        // enabled.
        if (!displayPlaybackTabs) {
        	automationVisible = false;
    	} else {
			if (!main.isAutomation()) {
				Room ecran = main.getCurrentRoom();
	            
	            // on verifie si la cinequip est presente
	            List<String> cinequipActions = Arrays.asList("LBL_LUMIERES_HALL_ON", "LBL_LUMIERES_HALL_OFF", "LBL_LUMIERES_CAISSES_ON", "LBL_LUMIERES_CAISSES_OFF");
	            boolean cineQuip = false;
	            ArrayList<ActionBase> lst;
	            // The labeled break leaves both loops at the first matching action name; a null or
	            // empty box list leaves cineQuip false.
	            if ((lst = ecran.getBoitiers()) != null && lst.size() > 0) {
		            check: for ( ActionBase box : lst ) {
		                for ( int i : box.openSocket().keySet() ) {
		                    if ( cinequipActions.contains(box.openSocket().get(i).getName()) ) {
		                        cineQuip = true;
		                        break check;
		                    }
		                }
		            }
	            }
	            
	            automationVisible = cineQuip || main.isAutomation() || main.isEcoModeEnabled();
			}
    	}


        // Paging controls are shown only when pagination is on; the row itself is hidden when
        // neither paging nor the control button applies.
        controlsPanel.setVisible(paginated || automationVisible);
        previousButton.setVisible(paginated);
        nextButton.setVisible(paginated);
        autoCheckBox.setVisible(paginated);
        macroButton.setVisible(automationVisible);

        // With 10 rooms and pageSize 4, ceil(2.5) gives 3 pages; without pagination a single page
        // holds every room.
        double pages = paginated ? Math.ceil(((double) rooms.size())
                / ((double) pageSize)) : 1;

        for (int i = 0; i < pages; i++) {
            ThumbnailGridPanel tgp = new ThumbnailGridPanel(this);

            // from and to are one-based and inclusive, so page i covers pageSize*i+1 to
            // pageSize*(i+1). With pageSize 4, page 2 covers 9 to 12; with 10 rooms, positions 11
            // and 12 become null slots, so every paginated grid receives pageSize entries.
            int to = paginated ? pageSize * (i + 1) : rooms.size();
            int from = paginated ? to - (pageSize - 1) : 1;

            ArrayList<Salle> array = new ArrayList<Salle>();
            for (int j = from; j <= to; j++) {
                if (j > rooms.size()) {
                    array.add(null);
                } else {
                    array.add(rooms.get(j - 1));
                }
            }
            tgp.populate(array);
            // Card names CARD_0, CARD_1 and so on are the ones the paging code builds from
            // currentPage.
            cards.put("CARD_" + i, tgp);

            cardPanel.add(tgp, "CARD_" + i);
        }

        // si le panel player camera existe. il sera creer.
        CameraSettings cameras = null;
        // The camera tab is added only when a camera configuration exists and is enabled, and it
        // comes before the room tabs.
        if ((cameras = main.getModel().getCamerasConfiguration()) != null && cameras.isEnabled()) {
			AlternancePanel panel = new AlternancePanel(this, true);
			// et on y ajoute les cameras
	        panel.buildCards(rooms, main.getModel().getIpCameras());
	        
			tabbedPane.add(Messages.getTransferMessage("CAMERAS_TAB_TITLE"),panel);
		}

        // Each playback panel is given index i+1 and registered in roomPanels; the selection is
        // set back to tab 0 after each add.
        for (int i = 0; i < rooms.size(); i++) {
            PlaybackPanel plp = new PlaybackPanel(main, this, tabbedPane);
            plp.setModel(rooms.get(i));
            tabbedPane.add(rooms.get(i).getLabel2(), plp);
            plp.setTabIndex(i+1);

            roomPanels.put(rooms.get(i), plp);
            tabbedPane.setSelectedIndex(0);
        }
        
        // Scroll buttons found among the tab pane's children get custom icons: forward for the
        // first one found and back for any later ones. Any exception goes to the handler and the
        // method returns normally.
        try {

            boolean forwardicondone = false;
            for (Component component : tabbedPane.getComponents()) {
                if (component instanceof SubstanceScrollButton) {
                    SubstanceScrollButton ssb = (SubstanceScrollButton) component;
                    if (!forwardicondone) {
                        ssb.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekforward32.png")));
                        forwardicondone = true;
                    } else {
                        ssb.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekback32.png")));
                    }
                    ssb.setBorderPainted(false);
                    ssb.setContentAreaFilled(false);
                }
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, this, false, null);
        }
    }

    /**
     * Positionne sur l'onglet associe a la salle specifiee.
     * 
     * @param salle
     *            salle dont l'onglet est a selectionner
     * @return composant playback associe a la salle
     */
    public final PlaybackPanel selectRoomTab(Salle salle) {
        // Returns null and leaves the selection unchanged when the room has no playback tab.
        PlaybackPanel pbp = roomPanels.get(salle);
        if (pbp != null) {
            tabbedPane.setSelectedComponent(pbp);
        }
        return pbp;
    }

    /**
     * Positionne sur l'onglet de supervision.
     */
    public final void selectSupervisionTab() {
        tabbedPane.setSelectedComponent(supervisionPanel);
    }

    /**
     * Accesseur au MainTMS associe a cet écran.
     * @return l'instance de MainTMS
     */
	public final MainTMS getMain() {
		return main;
	}
	
	/**
	 * A null current account grants access; otherwise the account needs admin rights or
	 * supervision access in its profile.
	 */
	public final boolean canSupervise() {
		if (main.getCurrentAccount() == null) {
			return true;
		} else if (main.getCurrentAccount().isAdmin() || main.getCurrentAccount().getTmsProfile().isSupervisionAccess()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same rule as canSupervise, but with the right to change a screen's schedule mode.
	 */
	public final boolean canSuperviseAll() {
		// Same structure as canSupervise, but the profile check uses the schedule-mode change
		// right.
		if (main.getCurrentAccount() == null) {
			return true;
		} else if (main.getCurrentAccount().isAdmin() || main.getCurrentAccount().getTmsProfile().isSupervisionManageShowChangeScheduleMode()) {
			return true;
		} else {
			return false;
		}
	}

	public final void refreshSelectedRoom() {
		// Uses tabIndex as passed to the constructor, not the tab that is currently selected;
		// nothing is reloaded unless that tab holds a PlaybackPanel.
		Component c = tabbedPane.getComponentAt(this.tabIndex);
		if (c instanceof PlaybackPanel) {
			PlaybackPanel pbp = (PlaybackPanel) c;
			pbp.reload();
		}
	}

	public final void updateEcoIcon() {
        // Reads eco mode from main again and sets the button icon to match, as the constructor
        // does.
        if (main.isEcoModeActive()) {
        	((IconToggleButton) ecoButton).setOn();
        } else {
        	((IconToggleButton) ecoButton).setOff();
        }
	}

}
