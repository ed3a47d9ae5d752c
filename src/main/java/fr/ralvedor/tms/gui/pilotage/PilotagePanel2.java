/*
 * Builds a control panel for the current room that shows a player, automation rows, one audio
 * player per audio area and two light panels. The full constructor stores its arguments, reads the
 * current room and the audio areas from the application, then calls initComponents to lay out
 * fixed containers and placeholders, then rebuildPanels to fill them. That order is required:
 * rebuildPanels removes and adds children of containers that only initComponents creates. Whether
 * controls are read-only is decided once from the connected account. getModifiedChannels reads
 * back the audio selections, and stop shuts down the player, the automation rows and the light
 * panels.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.AudioArea;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.ScheduledExecutorService;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * Panneau de pilotage : afficheurs, lecteur, lecteurs audio et lumières.
 */

public final class PilotagePanel2 extends JPanel implements PilotageHost {

    private MainTMS tms;        // référence de l'application TMS
    private PilotageDialog context; // dialogue contextuel
    private GridBagConstraints gridConstraints;
    /**
     * Zone list handed unchanged to the player panel built in rebuildPanels.
     */
    private ArrayList<Salle> displays = null;
    /**
     * Mode value forwarded to the player panel, not used here otherwise.
     */
    private int mode = 0;
    /**
     * Executor handed to the automation rows panel.
     */
    private ScheduledExecutorService scheduler = null;
    /**
     * Room read from the application in the full constructor and shared with the player, rows and
     * light panels.
     */
    private Room session;
    /**
     * Filled by rebuildPanels so that stop can reach every automation rows panel it created.
     */
    private ArrayList<AutomationRowsPanel> displayPanels = new ArrayList<AutomationRowsPanel>();
    /**
     * Audio areas as read from the database; each player receives a clone, and getModifiedChannels
     * compares committed selections against these entries.
     */
    private ArrayList<AudioArea> channels = null;
    /**
     * Loaded on the first rebuild only and then shared by every audio player.
     */
    private Vector<Choice> playlist = null;

    // composants
    private JScrollPane lightsScroll;
    /**
     * Both storage panels are built and placed, but rebuildPanels hides their container.
     */
    private StoragePanel storageTop;
    private StoragePanel storageBottom;
    private PilotageLightPanel cinemaLights;
    private PilotageLightPanel hallLights;
    private PilotagePanel4 playerPanel;
    private JScrollPane audioScroll;
    private JPanel rootPanel;
    private JPanel displayContainer;
    private JPanel playerContainer;
    private JPanel storageContainer;
    private JPanel audioContainer;

    /**
     * Constructeur par défaut.
     */
    public PilotagePanel2() {
        // tms and session stay null and rebuildPanels is not called, so only the placeholder
        // layout exists.
        this.initComponents();
    }

    /**
     * Constructeur de la classe.
     *
     * @param tms Référence de l'application TMS.
     * @param context Dialogue contextuel.
     * @param zones Liste des salles.
     * @param scheduler Scheduler des tâches périodiques.
     * @param mode Mode transmis au lecteur.
     */
    public PilotagePanel2(MainTMS tms, PilotageDialog context,
            ArrayList<Salle> zones, ScheduledExecutorService scheduler, int mode) {

        this.tms = tms;
        this.context = context;
        this.displays = zones;
        this.scheduler = scheduler;
        this.mode = mode;

        // Read before initComponents because the light panels receive tms and session at creation
        // time.
        this.session = tms.getCurrentRoom();
        channels = tms.getDatabase().getAudioAreas();

        this.initComponents();
        // Must follow initComponents, which creates the cinema light panel.
        this.cinemaLights.setTitle(Messages.getCreationDcpMessage("LBL_LUMIERES_CAISSES"));

        // Fills the containers that initComponents has just created.
        this.rebuildPanels();
    }

    /**
     * Redéfinit le contenu des panels composants cet éditeur.
     */
    private void rebuildPanels() {

        // teste l'activation du panneau pour le compte connecté : sans compte, pour un
        // administrateur ou pour un profil ayant le droit de pilotage général
        UserAccount account = this.tms.getCurrentAccount();
        // Enabled when no account is connected, for an administrator, or when the profile grants
        // general automation supervision; every control built below receives the negation as its
        // read-only flag.
        boolean enabled = account == null || account.isAdmin() || account.getTmsProfile().isSupervisionGeneralAutomation();

        // reconstruit le panneau lecteur
        this.playerContainer.remove(this.playerPanel);
        this.playerPanel = new PilotagePanel4(this, this.displays,
                this.session, null, this.mode);
        this.playerPanel.setMinimumSize(new Dimension(199, 68));
        this.playerPanel.setPreferredSize(new Dimension(637, 68));
        // Same fill and weights as the placeholder, so the new player takes the whole container.
        this.gridConstraints = new GridBagConstraints();
        this.gridConstraints.fill = GridBagConstraints.BOTH;
        this.gridConstraints.weightx = 1.0;
        this.gridConstraints.weighty = 1.0;
        this.playerContainer.add(this.playerPanel, this.gridConstraints);

        // construit et positionne les panels d'automatisation sur une grille
        this.displayContainer.setLayout(new GridBagLayout());
        AutomationRowsPanel rowsPanel;

        // With a zone count of zero no automation panel is added and the displays container stays
        // empty.
        if (Room.getZoneCount() > 0) {
            int nbZones = Room.getZoneCount();
            rowsPanel = new AutomationRowsPanel(this, this.session,
                    this.scheduler, nbZones, !enabled);
            // Placed in column 1, row 0 of the displays container, stretched in both directions.
            this.displayContainer.add(rowsPanel, new GridBagConstraints(1, 0, 1, 1,
                    1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            // Registered so stop can refresh it later.
            this.displayPanels.add(rowsPanel);
        }

        // construit la liste des lecteurs audio 
        if (this.channels != null && !this.channels.isEmpty()) {
            if (this.playlist == null) {
                this.playlist = this.tms.getDatabase().getPlaylistMediaList((byte) 4);
            }
            int count = 0;
            this.audioContainer.setLayout(new GridBagLayout());
            for (Object obj : this.channels) {
                try {
                    AudioArea channel = (AudioArea) obj;
                    GridBagConstraints gbc = new GridBagConstraints();
                    gbc.gridx = 0;
                    // Post-increment gives consecutive rows: three areas fill rows 0, 1 and 2, and
                    // the filler below lands on row 3.
                    gbc.gridy = count++;
                    gbc.weighty = 1.0;
                    gbc.weightx = 100.0;
                    gbc.anchor = GridBagConstraints.NORTHWEST;
                    gbc.fill = GridBagConstraints.HORIZONTAL;
                    AudioPlayerPanel player
                            = new AudioPlayerPanel(this, (AudioArea) channel.clone(), this.playlist, !enabled);
                    this.audioContainer.add(player, gbc);
                } catch (Exception e) {
                    HypervisorDao.showError(e, this);
                }
            }
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = count;
            // A weight of 999 against 1 for each player gives almost all extra height to this
            // empty filler, keeping the players packed at the top.
            gbc.weighty = 999.0;
            gbc.weightx = 100.0;
            this.audioContainer.add(new JPanel(), gbc);
            // Scrolls 15 pixels per wheel or arrow step instead of the default single pixel.
            this.audioScroll.getVerticalScrollBar().setUnitIncrement(15);

            // sinon si la liste est vide, masque le conteneur
        } else {
            this.audioContainer.setVisible(false);
        }

        // désactive les panneaux de lumières si le pilotage n'est pas actif
        if (!enabled) {
            GuiUtils.setComponentsEnabled(this.cinemaLights, false);
            GuiUtils.setComponentsEnabled(this.hallLights, false);
        }

        // masque le conteneur des panels de stockage
        this.storageContainer.setVisible(false);

    }

    /**
     * Arrête les panneaux de pilotage.
     */
    public final void stop() {
        // Calls refresh on each automation rows panel, then stops the player and shuts down both
        // light panels.
        for (Object obj : this.displayPanels) {
            AutomationRowsPanel displayPanel = (AutomationRowsPanel) obj;
            displayPanel.refresh();
        }
        this.playerPanel.stop();
        this.cinemaLights.shutdown();
        this.hallLights.shutdown();
    }

    /**
     * Obtient la référence de l'application.
     *
     * @return Reference de l'application TMS.
     */
    public final MainTMS getTms() {
        return this.tms;
    }

    /**
     * Obtient le panneau contextuel.
     *
     * @return Dialogue contextuel.
     */
    @Override
    public final PilotageDialog getContext() {
        return this.context;
    }

    /**
     * Obtient le lecteur à montrer.
     *
     * @return Composant lecteur.
     */
    public final PilotagePanel4 getPlayer() {
        return this.playerPanel;
    }

    /**
     * Détermine si certains canaux ont été modifiés dans l'éditeur et les
     * retourne.
     *
     * @return Liste des canaux modifiés, vide si pas de changement.
     */
    public final ArrayList<AudioArea> getModifiedChannels() {
        // Empty when no index changed.
        ArrayList<AudioArea> modifiedChannels = new ArrayList<AudioArea>();
        // Only AudioPlayerPanel children are read; the trailing filler panel is skipped by the
        // instanceof test.
        for (Component comp : this.audioContainer.getComponents()) {
            if (comp instanceof AudioPlayerPanel) {
                AudioPlayerPanel panel = (AudioPlayerPanel) comp;
                AudioArea modifiedChannel = panel.commitSelection();
                AudioArea originalChannel
                        = this.channels.get(this.channels.indexOf(modifiedChannel));
                if (originalChannel != null) {
                    if (modifiedChannel != null) {
                        // Only a changed index counts: an original at index 2 committed as 5 is
                        // returned, one committed as 2 is not.
                        if (modifiedChannel.getIndex() != originalChannel.getIndex()) {
                            modifiedChannels.add(modifiedChannel);
                        }
                    }
                }
            }
        }
        return modifiedChannels;
    }

    /**
     * Appelé pour créer et positionner les composants sur le panneau.
     */
    private void initComponents() {
        // Local variable that shadows the field of the same name; each placement below starts from
        // a new constraints object.
        java.awt.GridBagConstraints gridConstraints;
        this.lightsScroll = new JScrollPane();
        this.rootPanel = new JPanel();
        this.displayContainer = new JPanel();
        this.playerContainer = new JPanel();
        // Placeholder player that rebuildPanels removes and replaces.
        this.playerPanel = new PilotagePanel4();
        this.audioScroll = new JScrollPane();
        this.audioContainer = new JPanel();
        // Receives tms and session as they are at this moment, which are null when called from the
        // default constructor.
        this.cinemaLights = new PilotageLightPanel(this.tms,
                this.session, "LBL_LUMIERES_CAISSES_ON", "LBL_LUMIERES_CAISSES_OFF");
        this.hallLights = new PilotageLightPanel(this.tms,
                this.session, "LBL_LUMIERES_HALL_ON", "LBL_LUMIERES_HALL_OFF");
        this.storageContainer = new JPanel();
        this.storageTop = new StoragePanel();
        this.storageBottom = new StoragePanel();

        setLayout(new GridBagLayout());

        this.lightsScroll.setMinimumSize(new Dimension(402, 202));

        this.rootPanel.setMinimumSize(new Dimension(400, 200));
        this.rootPanel.setPreferredSize(new Dimension(400, 200));
        this.rootPanel.setLayout(new GridBagLayout());

        // getBundle and getString throw MissingResourceException if the bundle or key is absent.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage"); // NOI18N
        this.displayContainer.setBorder(BorderFactory.createTitledBorder(null,
                bundle.getString("LBL_AFFICHEURS"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        this.displayContainer.setLayout(new GridBagLayout());

        // Displays go in column 0 of row 1; with the audio scroll in column 1, both share a
        // vertical weight of 75.
        gridConstraints = new java.awt.GridBagConstraints();
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 1;
        gridConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridConstraints.weighty = 75.0;
        this.rootPanel.add(this.displayContainer, gridConstraints);

        this.playerContainer.setLayout(new GridBagLayout());

        gridConstraints = new java.awt.GridBagConstraints();
        gridConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridConstraints.weightx = 1.0;
        gridConstraints.weighty = 1.0;
        this.playerContainer.add(playerPanel, gridConstraints);

        // Player row spans both columns at the top of the root panel.
        gridConstraints = new java.awt.GridBagConstraints();
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 0;
        gridConstraints.gridwidth = 2;
        gridConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridConstraints.weightx = 100.0;
        gridConstraints.weighty = 1.0;
        this.rootPanel.add(this.playerContainer, gridConstraints);

        // Audio title comes from a different bundle than the displays title.
        bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant"); // NOI18N
        this.audioScroll.setBorder(javax.swing.BorderFactory
                .createTitledBorder(null, bundle.getString("TITRE_PANEL_AUDIO_PLAYER"),
                        javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                        javax.swing.border.TitledBorder.DEFAULT_POSITION,
                        new java.awt.Font("Dialog", Font.PLAIN, 11)));
        this.audioContainer.setLayout(new java.awt.GridBagLayout());
        this.audioScroll.setViewportView(this.audioContainer);

        gridConstraints = new java.awt.GridBagConstraints();
        gridConstraints.gridx = 1;
        gridConstraints.gridy = 1;
        gridConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridConstraints.weighty = 75.0;
        this.rootPanel.add(this.audioScroll, gridConstraints);

        // Equal minimum, preferred and maximum sizes pin both light panels at 500 by 100, side by
        // side in row 2 with equal horizontal weight.
        this.cinemaLights.setMaximumSize(new java.awt.Dimension(500, 100));
        this.cinemaLights.setMinimumSize(new java.awt.Dimension(500, 100));
        this.cinemaLights.setPreferredSize(new java.awt.Dimension(500, 100));
        gridConstraints = new java.awt.GridBagConstraints();
        gridConstraints.gridx = 1;
        gridConstraints.gridy = 2;
        gridConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridConstraints.weightx = 50.0;
        this.rootPanel.add(this.cinemaLights, gridConstraints);

        this.hallLights.setMaximumSize(new java.awt.Dimension(500, 100));
        this.hallLights.setMinimumSize(new java.awt.Dimension(500, 100));
        this.hallLights.setPreferredSize(new java.awt.Dimension(500, 100));
        gridConstraints = new java.awt.GridBagConstraints();
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 2;
        gridConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridConstraints.weightx = 50.0;
        this.rootPanel.add(this.hallLights, gridConstraints);

        this.storageContainer.setLayout(new java.awt.GridBagLayout());

        gridConstraints = new java.awt.GridBagConstraints();
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 0;
        gridConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridConstraints.weightx = 1.0;
        gridConstraints.weighty = 1.0;
        this.storageContainer.add(this.storageTop, gridConstraints);

        gridConstraints = new java.awt.GridBagConstraints();
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 1;
        gridConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridConstraints.weightx = 1.0;
        gridConstraints.weighty = 1.0;
        this.storageContainer.add(this.storageBottom, gridConstraints);

        // Storage sits on row 4 under column 1 spanning two columns; with no fill it keeps its
        // preferred size.
        gridConstraints = new java.awt.GridBagConstraints();
        gridConstraints.gridx = 1;
        gridConstraints.gridy = 4;
        gridConstraints.gridwidth = 2;
        this.rootPanel.add(this.storageContainer, gridConstraints);

        // The whole root panel scrolls as a single view once it exceeds its 400 by 200 minimum.
        this.lightsScroll.setViewportView(this.rootPanel);

        gridConstraints = new java.awt.GridBagConstraints();
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 0;
        gridConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridConstraints.weightx = 100.0;
        gridConstraints.weighty = 100.0;
        // The scroll pane is the only direct child and takes all the space of this panel.
        add(this.lightsScroll, gridConstraints);

    }

}
