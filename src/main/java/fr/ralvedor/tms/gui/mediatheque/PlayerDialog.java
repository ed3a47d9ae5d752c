package fr.ralvedor.tms.gui.mediatheque;

import belvilor.IVlcjPlayer;

import chrriis.dj.nativeswing.NSComponentOptions;
import chrriis.dj.nativeswing.NSOption;
import chrriis.dj.nativeswing.swtimpl.components.JVLCPlayer;
import chrriis.dj.nativeswing.swtimpl.components.VLCPlaylist;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * Dialogue d'affichage du player video
 */
public final class PlayerDialog extends javax.swing.JDialog implements ToggleCallback
{
    // composants du player
    JVLCPlayer vlcPlayer;
    VLCPlaylist vlcPlaylist;
    IVlcjPlayer player;
    private javax.swing.JButton cancelButton;
    private javax.swing.JSeparator separator;
    private javax.swing.JButton pauseButton;
    private javax.swing.JButton playButton;
    private javax.swing.JButton stopButton;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JPanel playerPanel;
    private javax.swing.JPanel controlPanel;
    private javax.swing.JToggleButton muteButton;
    private javax.swing.JSlider volumeSlider;

    /**
     * Constructeur
     *
     * @param owner fenetre principale
     * @param isModal type de fenetre
     * @param mediaSource Source video a lire
     */
    public PlayerDialog(java.awt.Frame owner, boolean isModal, String mediaSource)
    {
        super(owner, true);

        // Construction des composants
        this.initComponents();
        this.setModal(isModal);

        // Masquage des fonctions utilisateur
        this.pauseButton.setVisible(false);
        this.playButton.setVisible(false);
        this.stopButton.setVisible(false);
        this.muteButton.setVisible(false);
        this.volumeSlider.setVisible(false);

        // Actions a effectuer lors de la fermeture de la fenetre
        this.addWindowListener(new PlayerWindowCloseListener(this));

        // Position de la fenetre
        this.setLocationRelativeTo(owner);

        // ajout d'un key listener pour tous les composants de la fenetre
        GuiUtils.addKeyListenerRecursively(mainPanel, this);

        // Utilisation de vlcj
        if(ConfigSettings.isUseVlcj())
        {
            // Qt embedded
            if(ConfigSettings.getVlcjVersion() == 2)
            {
                // Affichage des fonctions utilisateur
                this.pauseButton.setVisible(true);
                this.playButton.setVisible(true);
                this.stopButton.setVisible(true);
            }
            this.muteButton.setVisible(true);
            this.volumeSlider.setVisible(true);

            // construction du player
            player = HypervisorDao.createPlayerWithControls(this, new Dimension(800, 400),
                                                      true, playButton, pauseButton,
                                                      stopButton,
                                                      this.volumeSlider, this.muteButton);
            // Taille du player
            GridBagConstraints playerCtrs = new GridBagConstraints();
            playerCtrs.gridx = 0;                       // Colonne 0
            playerCtrs.gridy = 0;                       // ligne 0
            playerCtrs.fill = GridBagConstraints.BOTH;  // etalement possible des composants
            playerCtrs.weightx = 100.;                  // etiquette large
            playerCtrs.weighty = 100.;                  // etiquette large

            playerPanel.add(player, playerCtrs);

            // Ouverture du fichier video
            player.startPlay(mediaSource);

            // affichage de la fenetre
            this.setVisible(true);
        }
        else
        {
            // Masquage des fonctions utilisateur
            this.pauseButton.setVisible(false);
            this.playButton.setVisible(false);
            this.stopButton.setVisible(false);
            this.muteButton.setVisible(false);
            this.volumeSlider.setVisible(false);

            // Creation du player VLC natif
            vlcPlayer = new JVLCPlayer(new NSOption[]{NSComponentOptions.destroyOnFinalization()});

            // Affichage de la barre de controle
            vlcPlayer.setControlBarVisible(true);

            // ouverture du player
            vlcPlayer.load();

            // playlist
            vlcPlaylist = vlcPlayer.getVLCPlaylist();

            // Arrêt du player
            vlcPlaylist.stop();

            // vidage de la playlist
            vlcPlaylist.clear();

            // Ajout du fichier video a lire
            vlcPlaylist.addItem(mediaSource);

            // Lecture
            vlcPlaylist.play();

            // Ajout dans le panel video
            playerPanel.add(vlcPlayer);

            // affichage de la fenetre
            this.setVisible(true);
        }
    }

    /**
     * @see ToggleCallback
     */
    @Override
    public final void onToggle(boolean status)
    {
        // un player encore actif est d'abord libere (cancelButtonActionPerformed rappelle onToggle)
        if ((ConfigSettings.isUseVlcj() && (player != null)) || (vlcPlayer != null))
        {
            this.cancelButtonActionPerformed(null);
            return;
        }
        /* Fermeture de la fenetre */
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Liberation du player et fermeture de la fenetre
     *
     * @param evt evenement du bouton
     */
    void cancelButtonActionPerformed(ActionEvent evt)
    {
        if(ConfigSettings.isUseVlcj() && (player != null))
        {
            // liberation du player vlcj
            player.release();
            player = null;
        }
        else if(vlcPlayer != null)
        {
            // arret et vidage de la playlist
            if(vlcPlaylist != null)
            {
                vlcPlaylist.stop();
                vlcPlaylist.clear();
            }
            // liberation du player natif
            vlcPlayer.disposeNativePeer();
            if(vlcPlayer.getWebBrowser() != null)
            {
                vlcPlayer.getWebBrowser().disposeNativePeer(false);
            }
            vlcPlayer = null;
        }
        this.onToggle(true);
    }

    /**
     * Arret de la lecture
     *
     * @param evt evenement du bouton
     */
    void stopButtonActionPerformed(ActionEvent evt)
    {
        player.stop();
    }

    /**
     * Creation des composants de la fenetre
     */
    private void initComponents()
    {
        this.mainPanel = new javax.swing.JPanel();
        this.separator = new javax.swing.JSeparator();
        this.controlPanel = new javax.swing.JPanel();
        this.cancelButton = new javax.swing.JButton();
        this.playButton = new javax.swing.JButton();
        this.pauseButton = new javax.swing.JButton();
        this.stopButton = new javax.swing.JButton();
        this.volumeSlider = new VolumeSlider(this);
        this.muteButton = new javax.swing.JToggleButton();
        this.playerPanel = new javax.swing.JPanel();

        // Fermeture de la fenetre
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Pas de redimenssionnement
        this.setResizable(false);

        // Taille min de la fenetre
        this.setMinimumSize(new java.awt.Dimension(800, 600));
        // fenetre modale
        this.setModal(true);
        // fenetre sans header
        this.setUndecorated(true);

        this.getContentPane().setLayout(new GridLayout(1, 0));

        this.mainPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
        this.mainPanel.setMinimumSize(new java.awt.Dimension(800, 600));
        this.mainPanel.setPreferredSize(new java.awt.Dimension(800, 600));
        this.mainPanel.setLayout(new java.awt.GridBagLayout());

        // ligne de séparation
        GridBagConstraints separatorCtrs = new GridBagConstraints();
        separatorCtrs.gridx = 0;         // Colonne 0
        separatorCtrs.gridy = 1;         // ligne 1
        separatorCtrs.fill = java.awt.GridBagConstraints.HORIZONTAL;
        separatorCtrs.anchor = java.awt.GridBagConstraints.SOUTH;
        separatorCtrs.weighty = 1.;      // etiquette large

        this.mainPanel.add(separator, separatorCtrs);

        // panel de controle du player
        this.controlPanel.setLayout(new GridBagLayout());

        // bouton d'annulation
        this.cancelButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler.png"))); // NOI18N
        this.cancelButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.cancelButton.setBorderPainted(false);
        this.cancelButton.setContentAreaFilled(false);
        this.cancelButton.setIconTextGap(0);
        this.cancelButton.setPressedIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-lo.png"))); // NOI18N
        this.cancelButton.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-hi.png"))); // NOI18N

        // action du bouton
        this.cancelButton.addActionListener(new PanelActionForwarderA(this));

        GridBagConstraints cancelCtrs = new GridBagConstraints();
        cancelCtrs.gridx = 5;                         // Colonne 5
        cancelCtrs.gridy = 0;                         // ligne 0
        cancelCtrs.anchor = java.awt.GridBagConstraints.EAST;
        cancelCtrs.weightx = 5.;                      // éloignement des composant à droite

        this.controlPanel.add(this.cancelButton, cancelCtrs);

        // bouton play
        this.playButton.setForeground(new java.awt.Color(255, 255, 255));
        this.playButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/play.png"))); // NOI18N
        this.playButton.setBorder(null);
        this.playButton.setBorderPainted(false);
        this.playButton.setContentAreaFilled(false);
        this.playButton.setMaximumSize(new java.awt.Dimension(72, 72));
        this.playButton.setMinimumSize(new java.awt.Dimension(72, 72));
        this.playButton.setPreferredSize(new java.awt.Dimension(72, 72));

        GridBagConstraints playCtrs = new GridBagConstraints();
        playCtrs.gridx = 0;             // Colonne 0
        playCtrs.gridy = 0;             // ligne 0
        playCtrs.weightx = 5.;          // éloignement des composant

        this.controlPanel.add(this.playButton, playCtrs);

        // bouton de pause
        this.pauseButton.setForeground(new java.awt.Color(255, 255, 255));
        this.pauseButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/pause.png"))); // NOI18N
        this.pauseButton.setBorder(null);
        this.pauseButton.setBorderPainted(false);
        this.pauseButton.setContentAreaFilled(false);
        this.pauseButton.setMaximumSize(new java.awt.Dimension(72, 72));
        this.pauseButton.setMinimumSize(new java.awt.Dimension(72, 72));
        this.pauseButton.setPreferredSize(new java.awt.Dimension(72, 72));

        GridBagConstraints pauseCtrs = new GridBagConstraints();
        pauseCtrs.weightx = 5.;         // éloignement des composant

        this.controlPanel.add(this.pauseButton, pauseCtrs);

        // bouton d'arret
        this.stopButton.setForeground(new java.awt.Color(255, 255, 255));
        this.stopButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/stop.png"))); // NOI18N
        this.stopButton.setBorderPainted(false);
        this.stopButton.setContentAreaFilled(false);
        this.stopButton.setMaximumSize(new java.awt.Dimension(72, 72));
        this.stopButton.setMinimumSize(new java.awt.Dimension(72, 72));
        this.stopButton.setPreferredSize(new java.awt.Dimension(72, 72));

        // action pour l'arret du player
        this.stopButton.addActionListener(new PanelActionForwarderB(this));

        GridBagConstraints stopCtrs = new GridBagConstraints();
        stopCtrs.weightx = 5.;          // éloignement des composant

        this.controlPanel.add(this.stopButton, stopCtrs);

        // slider de volume
        this.volumeSlider.setMaximum(200);
        this.volumeSlider.setPaintLabels(true);
        this.volumeSlider.setToolTipText("" + this.volumeSlider.getValue());
        this.volumeSlider.setValue(100);
        this.volumeSlider.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        this.volumeSlider.setMaximumSize(new java.awt.Dimension(100, 23));
        this.volumeSlider.setMinimumSize(new java.awt.Dimension(100, 23));
        this.volumeSlider.setValueIsAdjusting(true);

        GridBagConstraints volumeCtrs = new GridBagConstraints();
        volumeCtrs.gridx = 4;                         // Colonne 4
        volumeCtrs.gridy = 0;                         // ligne 0
        volumeCtrs.anchor = java.awt.GridBagConstraints.WEST;
        volumeCtrs.weightx = 100.;                    // etiquette large

        this.controlPanel.add(this.volumeSlider, volumeCtrs);

        // bouton de mise en sourdine
        this.muteButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOff.png"))); // NOI18N
        this.muteButton.setBorderPainted(false);
        this.muteButton.setContentAreaFilled(false);
        this.muteButton.setFocusPainted(false);
        this.muteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.muteButton.setMaximumSize(new java.awt.Dimension(72, 72));
        this.muteButton.setMinimumSize(new java.awt.Dimension(72, 72));
        this.muteButton.setPreferredSize(new java.awt.Dimension(72, 72));
        this.muteButton.setSelectedIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOn.png"))); // NOI18N
        this.muteButton.setVerticalTextPosition(SwingConstants.BOTTOM);

        GridBagConstraints muteCtrs = new GridBagConstraints();
        muteCtrs.gridx = 3;                         // Colonne 3
        muteCtrs.gridy = 0;                         // ligne 0
        muteCtrs.anchor = java.awt.GridBagConstraints.EAST;
        muteCtrs.weightx = 50.;                     // etiquette large
        muteCtrs.weighty = 10.;                     // etiquette haute
        muteCtrs.insets = new Insets(2, 2, 2, 2);   // espace autour du composant

        this.controlPanel.add(this.muteButton, muteCtrs);

        // panel de controle du player
        GridBagConstraints controlCtrs = new GridBagConstraints();
        controlCtrs.gridx = 0;                                  // Colonne 0
        controlCtrs.gridy = 2;                                  // ligne 2
        controlCtrs.fill = java.awt.GridBagConstraints.HORIZONTAL;
        controlCtrs.anchor = java.awt.GridBagConstraints.SOUTH;
        controlCtrs.weighty = 1.;      // etiquette large
        controlCtrs.insets = new Insets(5, 5, 5, 5);            // espace autour du composant

        this.mainPanel.add(this.controlPanel, controlCtrs);

        // Panel video
        ResourceBundle resourcebundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque");
        this.playerPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourcebundle.getString("LBL_AFFICHAGE_BA"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11)));
        this.playerPanel.setLayout(new GridLayout(1, 1));

        GridBagConstraints ticketCtrs = new GridBagConstraints();
        ticketCtrs.gridx = 0;                           // Colonne 0
        ticketCtrs.gridy = 0;                           // ligne 0
        ticketCtrs.fill = java.awt.GridBagConstraints.BOTH;
        ticketCtrs.weightx = 100.;                      // etiquette large
        ticketCtrs.weighty = 100.;                      // etiquette large

        this.mainPanel.add(this.playerPanel, ticketCtrs);

        // Panel principal
        this.getContentPane().add(this.mainPanel);
        this.pack();
    }
}
