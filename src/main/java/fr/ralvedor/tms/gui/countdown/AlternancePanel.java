package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.tms.modele.CameraSettings;
import fr.ralvedor.tms.modele.IpCameraModel;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.Controllable;
import fr.ralvedor.tms.util.MediaOverlayPanel;
import fr.ralvedor.tms.util.PlayerPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Displays controllable video panels in cards, with manual or automatic
 * switching between the cards
 * 
 */
final public class AlternancePanel extends JPanel implements ProjectorStatusListener {

  /** Supervision panel owning this panel	*/
  private SupervisionPanel owner;
  
  /** Hashmap containing all cards created to show
   */
  private HashMap<String, JPanel> cards = new HashMap<String, JPanel>();
  
  /** The timer that controls switch between cards	
   */
  Timer autoTimer;
	
  /** True if panel is in automatic-mode	
   */
  boolean autoMode;
  
  /** The index of visible card	
   */
  int cardIndex = 0;
  
  /** Delay between automatic switch	
   */
  private int delay;
  
  /**
     * Object that represents all cards
     */
  CardLayout cardLayout;
  
  /**
   * List of all panels created in this AlternancePanel
	*/
  private ArrayList<Controllable> items = new ArrayList<Controllable>();
  
  /**
   * True in session mode, where media overlay panels are used instead of player panels
   */
  private boolean sessionMode;

  
	/**
	 * Construct a AlternancePanel
	 */
	public AlternancePanel() {
		super();
		initComponents();
	}
	
	/**
	 * Construct a AlternancePanel
	 */
	public AlternancePanel(SupervisionPanel owner, boolean isSessionMode) {
		super();
		this.owner = owner;
                this.sessionMode = isSessionMode;

		initComponents();

		// The cast relies on initComponents having given cardPanel a CardLayout, so this line must
		// stay after that call.
		cardLayout = (CardLayout) this.cardPanel.getLayout();
		// The delay is read once here, so later changes to the setting are not seen by this panel.
		delay = ConfigSettings.getSupervisionAutoDelay();
		// createTimer reads this.delay, so it must run after the delay is loaded. The timer is
		// created here but not started; only the Auto checkbox starts it.
		autoTimer = createTimer();
	}
	
	/**
	 * Create cards panel that contains panels for rtsp player according to layout
	 */
	public final void buildCards(ArrayList<Salle> listSalles, ArrayList<IpCameraModel> ipCamerasSelected) {
		// Cards are named CARD_0, CARD_1 and so on. The navigation listeners rebuild these names
		// from cardIndex, so both must use the same naming.
		JPanel cardItem;
		CameraSettings cameraSettings;
                boolean multiScreenMode;
		int cardQty;
		
		// Get camera settings
		cameraSettings = owner.getMain().getModel().getCamerasConfiguration();
		
		// Quit if there are no camera settings
		if (cameraSettings == null) {
			return;
		}
		
		ArrayList<Salle> listSallesAvecCameras;
		ArrayList<IpCameraModel> ipCamerasSelectedWithVideo;	
		listSallesAvecCameras = new ArrayList<Salle>();
		ipCamerasSelectedWithVideo = new ArrayList<IpCameraModel>();
		
		// A room gets a cell only if its contact is non-empty, or in session mode its secondary
		// title is. Null and empty strings are both skipped.
		for (Salle salle : listSalles) {
		    if(!sessionMode && (salle.getContact() != null && !"".equals(salle.getContact()))) {
                listSallesAvecCameras.add(salle);
            }
            else if (sessionMode && (salle.getSecondaryTitle() != null && !"".equals(salle.getSecondaryTitle()))) {
                listSallesAvecCameras.add(salle);
            }
		}
		
		// IP cameras use the same filter on a non-empty username, or in session mode a non-empty
		// stream path.
		for (IpCameraModel ipCamera : ipCamerasSelected) {
            if(!sessionMode && (ipCamera.getUsername() != null && !"".equals(ipCamera.getUsername()))) {
                ipCamerasSelectedWithVideo.add(ipCamera);
            }
            else if (sessionMode && (ipCamera.getStreamPath() != null && !"".equals(ipCamera.getStreamPath()))) {
                ipCamerasSelectedWithVideo.add(ipCamera);
            }
        }
		
		
		// entryCount counts every cell to fill. Positions are numbered from 1, with filtered rooms
		// first and filtered cameras after them.
		int entryCount = listSallesAvecCameras.size() + ipCamerasSelectedWithVideo.size();
		// cardCapacity is rows times columns. Multi-screen mode starts only when entryCount exceeds
		// it, so exactly cardCapacity entries still fit on one card. With a 2 x 3 grid and 14
		// entries, cardCapacity = 6 and ceil(14 / 6) = 3 cards.
		int cardCapacity = cameraSettings.getLimit() * cameraSettings.getCount();
		
		// Is multi-screen ?
		multiScreenMode = cardCapacity < entryCount;

		// Set auto-mode if there are more cards to show
		autoMode = multiScreenMode ? true : false;

		// Show navigation panel if multi-screen
		this.navPanel.setVisible(multiScreenMode ? true : false);
		
		// Calculate number of cards
		cardQty = (int) (multiScreenMode ? Math.ceil((double) entryCount/cardCapacity) : 1);

		// For each card
		for (int i = 0; i < cardQty; i++) {
			
			// Create a card
			cardItem = new JPanel();
			// Rows come from the limit and columns from the count, with 5-pixel gaps.
			cardItem.setLayout(new GridLayout(cameraSettings.getLimit(), cameraSettings.getCount(), 5, 5));
                        
                        // Range of positions shown into the card
			int firstPosition, lastPosition;
			
			// A single card holds positions 1 to entryCount, so no padding cells are added.
			if (!multiScreenMode) {
				firstPosition = 1;
				lastPosition = entryCount;
			}
			
			else {
				// Card i covers cardCapacity consecutive positions ending at cardCapacity * (i + 1).
				// With cardCapacity = 6, card 2 covers positions 13 to 18.
				lastPosition = cardCapacity * (i + 1);
				firstPosition = lastPosition - (cardCapacity - 1);
			}
			
			ArrayList<Salle> SallesAvecCameras;
			ArrayList<IpCameraModel> ipCamerasWithVideo;
			SallesAvecCameras = new ArrayList<Salle>();
			ipCamerasWithVideo = new ArrayList<IpCameraModel>();

			// Select cameras to show into the current card
			for (int j = firstPosition; j <= lastPosition; j++) {
				// Positions past the last entry become null, and the loop below turns them into
				// empty cells so the last card keeps its grid. In the example above, positions 15
				// to 18 are padding.
				if (j > entryCount) {
					SallesAvecCameras.add(null);
				}
				else if (listSallesAvecCameras.size() >= j) {
					// Positions up to the room count are rooms, 1-based into the filtered list.
					SallesAvecCameras.add(listSallesAvecCameras.get(j - 1));
				}
				else {
					// Later positions are cameras, shifted by the room count. With 10 rooms,
					// position 13 is camera index 2.
					ipCamerasWithVideo.add(ipCamerasSelectedWithVideo.get(j - 1 - listSallesAvecCameras.size()));
				}
			}
                    
			// For each room to show into the current card
			for (Salle salle : SallesAvecCameras) {
				if (salle != null) {
                                    if(!sessionMode){
                                        PlayerPanel playerPanel = new PlayerPanel(salle, cameraSettings.isActive());

                                        // Add panel to card
                                        cardItem.add(playerPanel);

                                        // Add panel to list
                                        items.add(playerPanel);
                                    }
                                    else {
                                        MediaOverlayPanel playerPanel = new MediaOverlayPanel(owner.getMain().getModel(), salle, cameraSettings.isActive());

                                        // Add panel to card
                                        cardItem.add(playerPanel);

                                        // Add panel to list
                                        items.add(playerPanel);
                                    }
						
				}
				else {
					// Add an empty cell to the card
					cardItem.add(new JPanel());
				}
			}
			// For each IP camera to show into the current card
			for (IpCameraModel ipCameraModel : ipCamerasWithVideo) {	
				if (ipCameraModel != null) {
                                    if(!sessionMode) {
                                        PlayerPanel playerPanel = new PlayerPanel(ipCameraModel, cameraSettings.isActive());

                                        // Add panel to card
                                        cardItem.add(playerPanel);

                                        // Add panel to list
                                        items.add(playerPanel);
                                    }
                                    else {
                                        MediaOverlayPanel playerPanel = new MediaOverlayPanel(owner.getMain().getModel(), ipCameraModel, cameraSettings.isActive());

                                        // Add panel to card
                                        cardItem.add(playerPanel);

                                        // Add panel to list
                                        items.add(playerPanel);
                                    }
                                    
						
				}
				else {
					// Add an empty cell to the card
					cardItem.add(new JPanel());
				}
				
			}
			
			// Add card to list
			cards.put("CARD_" + i, cardItem);
			
			// Add card to GUI
			cardPanel.add(cardItem, "CARD_" + i);
		}
		
	}
	
	/**
	 * Activate all items, each one 100 ms after the previous one
	 */
	@Override
	public final void onStatusChanged() {
		// Each item waits 100 ms longer than the one before it, so the first waits 100 ms and the
		// third 300 ms. Every wait runs on its own thread, so this method returns at once and
		// activate is called off the event dispatch thread.
		long delay = 0;
		PanelLoader paneLoader;
		Thread thread;
		for (Controllable item : items) {
			delay += 100;
			paneLoader = new PanelLoader(this, delay, item);
			
			// Create a thread from the instance
			thread = new Thread(paneLoader);

			// Start booting thread
			thread.start();
		}
	}
	
	/**
	 * Deactivate all items
	 */
	@Override
	public final void onSelected() {
		for (Controllable item : items) {
			item.deactivate();
		}
	}
	
	/**
	 * Deactivate all items
	 */
	@Override
	public final void onClosed() {

		for (Controllable item : items) {
			item.deactivate();
		}
	}

	/**
	 * Create a new timer to automatically switch between cards
	 */
	final Timer createTimer() {
		AutoAdvanceListener autoAdvanceListener = new AutoAdvanceListener(this);
		return new Timer(this.delay, autoAdvanceListener);
	}
	
	/**
	 * Return true if there is a next card to show
	 */
	final boolean hasNextCard() {
		// True while cardIndex is below the last card, that is cardIndex < cards.size() - 1. It is
		// false when no cards were built.
		return (this.cardIndex + 1 + 1) <= cards.size();
	}
	
	/**
	 * Return true if there is a previous card to show
	 */
	final boolean hasPreviousCard() {
		// True when cardIndex > 0.
		return (this.cardIndex + 1 - 1) > 0;
	}
	
	/**
	 * Show next card if there is a one card
	 */
	final void showNextCard() {
		if (this.hasNextCard()) {
			
			// The index must move together with the shown card, because the navigation tests read
			// only the index.
			cardIndex = cardIndex + 1;
			cardLayout.show(cardPanel, "CARD_" + cardIndex);
		}
	}
	
	/**
	 * Enable or disable navigation buttons according to the visible card
	 */
	final void updateNavButtons() {
		// Callers run this after each card change, since nothing else refreshes the buttons.
		this.previousButton.setEnabled(hasPreviousCard());
		this.nextButton.setEnabled(hasNextCard());
	}

        private void initComponents() {
                this.navPanel = new JPanel();
                this.previousButton = new JButton();
                this.nextButton = new JButton();
                this.spacerPanel = new JPanel();
                this.autoCheckBox = new JCheckBox();
                this.cardPanel = new JPanel();
        
                //======== this ========
                setLayout(new BorderLayout());

                //======== navPanel ========
                this.navPanel.setBorder(BorderFactory.createEtchedBorder());
                this.navPanel.setLayout(new GridBagLayout());

                //---- previousButton ----
                this.previousButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekback48.png")));
                // getString throws MissingResourceException if a key is absent from the bundle.
                ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
                this.previousButton.setToolTipText(bundle.getString("LBL_ALTERNANCE_AFFICHER_SALLES_PRECEDENTES"));
                this.previousButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                this.previousButton.setBorderPainted(false);
                this.previousButton.setContentAreaFilled(false);
                this.previousButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekback48-lo.png")));
                this.previousButton.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekback48-hi.png")));
                this.previousButton.addActionListener(new PreviousListener(this));
                this.navPanel.add(this.previousButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 100.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(4, 4, 4, 4), 0, 0));

                //---- nextButton ----
                this.nextButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekforward48.png")));
                this.nextButton.setToolTipText(bundle.getString("LBL_ALTERNANCE_AFFICHER_SALLES_SUIVANTES"));
                this.nextButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                this.nextButton.setBorderPainted(false);
                this.nextButton.setContentAreaFilled(false);
                this.nextButton.setIconTextGap(0);
                this.nextButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekforward48-lo.png")));
                this.nextButton.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekforward48-hi.png")));
                this.nextButton.addActionListener(new NextListener(this));
                this.navPanel.add(this.nextButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 100.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(4, 4, 4, 4), 0, 0));

                //======== spacerPanel ========
                {

                    //GroupLayout ----
                    GroupLayout spacerPanelLayout = new GroupLayout(this.spacerPanel);
                    this.spacerPanel.setLayout(spacerPanelLayout);
                    spacerPanelLayout.setHorizontalGroup(
                        spacerPanelLayout.createParallelGroup()
                            .addGap(0, 106, Short.MAX_VALUE)
                    );
                    spacerPanelLayout.setVerticalGroup(
                        spacerPanelLayout.createParallelGroup()
                            .addGap(0, 51, Short.MAX_VALUE)
                    );
                }
                // A weight of 99 against 1 for each button gives the spacer nearly all the extra
                // width, which pushes the checkbox to the right edge.
                this.navPanel.add(this.spacerPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 99.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(4, 4, 4, 4), 0, 0));

                //---- autoCheckBox ----
                this.autoCheckBox.setFont(new Font("Dialog", Font.PLAIN, 15));
                this.autoCheckBox.setText(bundle.getString("LBL_ALTERNANCE_AUTO"));
                // Toggling here starts or stops the timer. Setting autoMode in buildCards alone
                // does not start it.
                this.autoCheckBox.addActionListener(new AutoToggleListener2(this));
                this.navPanel.add(this.autoCheckBox, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(4, 4, 4, 4), 0, 0));

                add(this.navPanel, BorderLayout.NORTH);

                //======== cardPanel ========
                {
                    // The constructor casts this layout back to CardLayout, so it must stay a
                    // CardLayout.
                    this.cardPanel.setLayout(new CardLayout());
                }
                add(this.cardPanel, BorderLayout.CENTER);
			
        }

        private JPanel navPanel;
        private JButton previousButton;
        private JButton nextButton;
        private JPanel spacerPanel;
        JCheckBox autoCheckBox;
        JPanel cardPanel;

}
