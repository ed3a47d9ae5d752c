/*
 * Shows a modal, undecorated picker whose single list switches between playlists, packs, playlist
 * models, music playlists and entracte packs according to five radio buttons held in one group.
 * The constructor chain builds the components, stores the Vectors, hides or disables radios
 * according to configuration and the current account's rights, and then calls setVisible(true),
 * which blocks until the dialog is hidden. A caller therefore reads the result once the
 * constructor returns. Each radio listener calls updateSelection, which swaps the list data and
 * title and records the category byte. Validate and cancel go through onToggle, a double click
 * sets confirmed directly, and closing the window hides the dialog unconfirmed; the getters return
 * the highlighted row only while confirmed is true.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

/**
 * Cette classe d&eacute;finit une bo&icirc;te de dialogue qui permet de choisir une playlist parmi une liste.
 * <br><br>
 * Le fonctionnement est le suivant&nbsp;:
 * <ul>
 * <li>Instancier un <code>PlaylistChooserDialog</code>;</li>
 * <li>La m&eacute;thode <code>getSelectedPlaylist()</code> retourne la playlist en cours s&eacute;lection,
 * ou <code>null</code> si la s&eacute;lection a &eacute;t&eacute; annul&eacute;e.</li>
 * </ul>
 */
public final class PlaylistChooserDialog extends JDialog implements ToggleCallback {

    /**
	 * Les playlists propos&eacute;es
	 */
	private Vector<ChannelItem> playlists = new Vector<ChannelItem>();

    /**
     * Rows for category 2; the constructor replaces this initial empty Vector with its models
     * argument.
     */
    private Vector<ChannelItem> models = new Vector<ChannelItem>();

	/**
	 * Rows for category 1; when null the pack radio is hidden, so the user cannot switch to this
	 * source.
	 */
	private Vector<ChannelItem> packs;
	
	/**
	 * Rows for category 4; this is the only source here declared with Choice elements, the type
	 * that getSelectedModel casts to.
	 */
	private Vector<Choice> musicPlaylists;
	
    /**
     * Rows for category 5; the entracte radio is shown only when this Vector is non-null and
     * non-empty and the playlist panel reports visible items.
     */
    private Vector<ChannelItem> entracts;

	/**
	 * La r&eacute;f&eacute;rence sur le TMS
	 */
	private MainTMS tms;

	/**
	 * Le Vector contenant les cat&eacute;gories disponibles
	 */
	private Vector categories;

	/**
	 * vrai si la s&eacute;lection a &eacute;t&eacute; valid&eacute;e
	 */
	boolean confirmed = false;

	/**
	 * Always false through the shown constructor chain, since each step passes the literal false.
	 */
	private boolean allowNull;

	/**
	 * Cat&eacute;gorie en cours de s&eacute;lection.
	 * 
	 * 0 = playlists (d&eacute;faut)
	 * 1 = packs
     * 2 = modele de playlist
     * 4 = playlist musique
     * 5 = packs d'entracte
	 */
	private byte category;

	// Variables declaration - do not modify
	private JButton cancelButton;

	private JButton validateButton;

    /**
     * Holds all five radios, so exactly one is selected at a time; the final else in
     * updateSelection relies on this to mean the model radio.
     */
    private ButtonGroup group;

	private JPanel filler;

	private JSeparator topSeparator;

	private JSeparator bottomSeparator;

	private JLabel titleLabel;

	/**
	 * Single-selection list whose data Vector is swapped by updateSelection; both getters read its
	 * selected value.
	 */
	private JList list;

	private JRadioButton modelRadio;

	private JRadioButton packRadio;

	private JRadioButton entracteRadio;

	private JRadioButton playlistRadio;
	
	private JRadioButton musicRadio;

	private JScrollPane scrollPane;

	private JPanel mainPanel;

	private JPanel buttonPanel;

	private JPanel spacerPanel;

	private JPanel radioPanel;

	// End of variables declaration
	/**
     * Cr&eacute;e une nouvelle bo&icirc;te de dialogue et l'affiche.
     *
     * @param tms la r&eacute;f&eacute;rence sur le TMS.
     * @param playlistPanel le <code>PlaylistPanel</code> depuis lequel la bo&icirc;te de dialogue est ouverte.
     * @param modal ignor&eacute;, la bo&icirc;te de dialogue est toujours modale.
     * @param playlists les playlists propos&eacute;es au client.
     * @param category ignor&eacute;e, la cat&eacute;gorie initiale est toujours celle des playlists.
     * @param packs les packs visibles du client
     * @param models les modeles de playlist visibles du client
     * @param musicPlaylists les playlists musique propos&eacute;es au client
     * @param entracts les packs d'entracte propos&eacute;s au client
     * @param accountLevel le niveau (utilisateur ou administrateur) dans lequel le client travaille
     */
    public PlaylistChooserDialog(MainTMS tms, PlaylistPanel playlistPanel,
            boolean modal, Vector<ChannelItem> playlists, byte category,
            Vector<ChannelItem> packs, Vector<ChannelItem> models,
            Vector<Choice> musicPlaylists, Vector<ChannelItem> entracts, byte accountLevel) {
       // Forces modal to true and allowNull to false. Construction returns only after the dialog
       // has been hidden, because the last constructor shows it modally.
       this(tms, playlistPanel, true, playlists, false, null, category, packs, models, musicPlaylists, entracts, accountLevel);
    }

    private PlaylistChooserDialog(MainTMS tms, PlaylistPanel playlistPanel,
            boolean modal, Vector<ChannelItem> playlists, boolean allowNull, ChannelItem current, 
            byte category, Vector<ChannelItem> packs, Vector<ChannelItem> models, Vector<Choice> musicPlaylists, 
            Vector<ChannelItem> entracts, byte accountLevel) {
       // Forwards to the full constructor with channel -1 and no current entry; the category
       // argument is not passed on.
       this(tms, playlistPanel, modal, playlists, false, null, packs, models, musicPlaylists, -1, entracts, accountLevel);
    }

    private PlaylistChooserDialog(MainTMS tms, PlaylistPanel playlistPanel,
            boolean modal, Vector<ChannelItem> playlists, boolean allowNull,
            ScheduleEntry2 current, Vector<ChannelItem> packs, Vector<ChannelItem> models,
            Vector<Choice> musicPlaylists, int channel, Vector<ChannelItem> entracts, byte accountLevel) {

	   // Makes the TMS window the owner of the dialog.
	   super(tms, modal);

	   // The label from Messages is inserted at index 0, so it comes before every tag returned by
	   // the model.
	   categories = tms.getModel().getTags(false, true);
	   String tous = Messages.getUserManagementMessage("LBL_CHOIX_CATEGORIE_STANDARD");
	   categories.add(0, tous);

	   // Must run before the radios, title and list are used below, since initComponents is what
	   // creates them; calling it later would leave those fields null.
	   initComponents();

	   // Stored after initComponents, which never reads it; onToggle needs it for the lite-mode
	   // check.
	   this.tms = tms;
	   this.allowNull = allowNull;

	   // La categorie initiale est toujours celle des playlists
	   category = 0;

	   this.models = models;
	   this.musicPlaylists = musicPlaylists;
	   this.playlists = playlists;

	   this.packs = packs;
       this.entracts = entracts;
	   // Hiding the pack radio keeps a null pack Vector out of reach of updateSelection.
	   if (packs == null) {
	      packRadio.setVisible(false);
	   }
	   // Only the label changes here; the music radio still loads musicPlaylists as category 4.
	   if(ConfigSettings.isMusicPlaylistVideosAllowed())
	      musicRadio.setText(Messages.getUserManagementMessage("LBL_PLAYLIST_MULTIMEDIA"));
	  // The radio stays visible but cannot be clicked, so category 4 is reachable only on audio
	  // players.
	  if(!tms.isAudioPlayer())
		  musicRadio.setEnabled(false);
       // All three conditions must hold for the radio to show. For example, an empty entracts
       // Vector hides it even when the panel has visible items.
       entracteRadio.setVisible(playlistPanel.hasVisibleItems() && entracts != null && !entracts.isEmpty());

	   // category has just been set to 0 and nothing here changes it, so the final else is the
	   // branch taken: the playlist radio is checked and the playlists Vector is loaded.
	   if (category == 1) {
	      titleLabel.setText(Messages.getMessage("LBL_CHOIXPACK"));
	      packRadio.setSelected (true);
	      list.setListData(packs);
	   } else if (category == 2) {
    	   titleLabel.setText(Messages.getMessage("LBL_CHOIX_MODELE_PLAYLIST"));
		   modelRadio.setSelected(true);
		   list.setListData(models);        
	   } else if (category == 4) {
	      titleLabel.setText(Messages.getMessage("LBL_CHOIX_PLAYLIST_MUSIC"));
	      musicRadio.setSelected(true);
	      list.setListData(musicPlaylists);
	   } else {
	      playlistRadio.setSelected(true);
	      titleLabel.setText(Messages.getMessage("LBL_CHOIXSPL"));
	      list.setListData(this.playlists);
	   }

	   // JList ignores an index at or past the model size, so on an empty list nothing is selected
	   // and the getters later return null.
	   list.setSelectedIndex(0);

        // Applied after the label and enabled changes above; a connection to the Pro server hides
        // the music radio whatever those settings were.
        if (tms.isConnectedToPro()) {
            musicRadio.setVisible(false);
        }

        // Affichage des modeles de playlist selon le niveau du compte et ses droits
        byte level = accountLevel;


       // The account comes from the TMS reference stored above, so that assignment has to happen
       // before this call.
       UserAccount account = this.tms.getCurrentAccount();
       // Level 1 requires the create-template right and level 2 the modify-template right, and
       // administrators or service accounts pass both. Any other level leaves the model radio at
       // its default visibility.
       if (level == 1) {
            if (account.isAdminOrService() || account.getTmsProfile().isContentCreateTemplate()) {
                this.modelRadio.setVisible(true);
            } else {
                this.modelRadio.setVisible(false);
            }
       } else if (level == 2) {
            if (account.isAdminOrService() || account.getTmsProfile().isContentModifyTemplate()) {
                this.modelRadio.setVisible(true);
            } else {
                this.modelRadio.setVisible(false);
            }
       }

       // On propose le double click pour fermeture du popup
       list.addMouseListener(new DoubleClickCloser(this));

       // On capte la fermeture de la fenetre
       addWindowListener(new WindowClosingListener(this));

       // Row 0 is selected again just before the dialog is shown, so it opens with the first item
       // highlighted whenever the list has rows.
       list.setSelectedIndex(0);

	   // On centre la boite
       setLocationRelativeTo(null); // centred on the screen

       // Passes the main panel and this dialog, in its role as ToggleCallback, to GuiUtils.
       GuiUtils.addKeyListenerRecursively(mainPanel, this);

       // This later call sets the final position: the dialog is placed relative to the TMS window,
       // replacing the screen-centred placement just above.
       setLocationRelativeTo(tms);

       // Modal, so this blocks until onToggle, DoubleClickCloser or WindowClosingListener hides
       // the dialog. Everything the dialog needs must already be set up before this line.
       setVisible(true);
    } // END constructeur

    /**
     * Construit les composants graphiques de la boite de dialogue.
     */
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        // Only this group receives the radios; all five are added to it further down.
        group = new ButtonGroup();
        new ButtonGroup();
        new ButtonGroup();
        mainPanel = new JPanel();
        scrollPane = new JScrollPane();
        list = new JList();
        titleLabel = new JLabel();
        topSeparator = new JSeparator();
        bottomSeparator = new JSeparator();
        buttonPanel = new JPanel();
        radioPanel = new JPanel();
        playlistRadio = new JRadioButton();
        packRadio = new JRadioButton();
        filler = new JPanel();
        modelRadio = new JRadioButton();
        musicRadio = new JRadioButton();
        entracteRadio = new JRadioButton();
        spacerPanel = new JPanel();
        validateButton = new JButton();
        cancelButton = new JButton();

        // On a window close, WindowClosingListener hides the dialog and it is then disposed.
        // confirmed stays false, so both getters return null.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // getBundle throws MissingResourceException if the bundle cannot be found, and getString
        // throws the same if a key is absent.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        setTitle(bundle.getString("LBL_CHOIXSPL"));
        // pack() below cannot shrink the dialog below 750 by 600 pixels.
        setMinimumSize(new Dimension(750, 600));
        setModal(true);
        // With no window decorations, the 5-pixel black line border on mainPanel serves as the
        // visible frame.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        mainPanel.setLayout(new GridBagLayout());

        list.setFont(new Font("Dialog", Font.PLAIN, 18));
        // Single selection guarantees that getSelectedValue describes the one highlighted row.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPane.setViewportView(list);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Worked example: in mainPanel only the button panel has another vertical weight (1), so
        // extra height splits 999 to 1 and the list receives 999/1000 of it.
        gridBagConstraints.weightx = 999.0;
        gridBagConstraints.weighty = 999.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        mainPanel.add(scrollPane, gridBagConstraints);

        // Initial text only; the constructor later sets the title from Messages according to the
        // category.
        titleLabel.setText(bundle.getString("LBL_CHOIXSPL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        mainPanel.add(titleLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Rows 3 and 4 hold no component, so they take no height and the two separators frame the
        // button row.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        mainPanel.add(topSeparator, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        mainPanel.add(bottomSeparator, gridBagConstraints);

        buttonPanel.setLayout(new GridBagLayout());

        radioPanel.setLayout(new GridBagLayout());

        // Selected by default, which matches the constructor's starting category of 0.
        group.add(playlistRadio);
        playlistRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        playlistRadio.setSelected(true);
        // The radio labels come from a second bundle, separate from the dialog title bundle.
        ResourceBundle bundle1 = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        playlistRadio.setText(bundle1.getString("LBL_PLAYLISTS"));
        // Every radio listener simply calls updateSelection, which reads the group's state rather
        // than the event.
        playlistRadio.addActionListener(new PlaylistRadioListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        radioPanel.add(playlistRadio, gridBagConstraints);

        group.add(packRadio);
        packRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        packRadio.setText(bundle1.getString("LBL_PACKS"));
        packRadio.addActionListener(new PackRadioListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Radio row weights are 1, 999, 0, 1 and 0, so about 999/1001 of any extra height goes to
        // the pack row. The NORTHWEST anchor keeps the button at the top of that row, which opens
        // a gap below it.
        gridBagConstraints.weighty = 999.0;
        radioPanel.add(packRadio, gridBagConstraints);
        radioPanel.add(filler, new GridBagConstraints());

        group.add(modelRadio);
        modelRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        modelRadio.setText(bundle1.getString("LBL_MODELE_PLAYLIST"));
        modelRadio.addActionListener(new ModelRadioListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        radioPanel.add(modelRadio, gridBagConstraints);

        group.add(musicRadio);
        musicRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        musicRadio.setText(bundle1.getString("LBL_PLAYLIST_MUSIC"));
        musicRadio.addActionListener(new MusicRadioListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 4 places the music radio below the entracte radio (row 3), even though it is added
        // first.
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        radioPanel.add(musicRadio, gridBagConstraints);

        group.add(entracteRadio);
        entracteRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        entracteRadio.setText(bundle1.getString("LBL_PACK_ENTRACTE"));
        entracteRadio.addActionListener(new EntracteRadioListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        radioPanel.add(entracteRadio, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        buttonPanel.add(radioPanel, gridBagConstraints);

        spacerPanel.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Worked example: the button panel's column weights are 1 for the radios, 99 for the
        // spacer and 1 each for the two buttons, so the spacer absorbs 99/102 of any extra width
        // and pushes the buttons to the right.
        gridBagConstraints.weightx = 99.0;
        buttonPanel.add(spacerPanel, gridBagConstraints);

        validateButton.setIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        validateButton.setRolloverIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        // The validate click reaches onToggle(true) through ValidateListener3.
        validateButton.addActionListener(new ValidateListener3(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        buttonPanel.add(validateButton, gridBagConstraints);

        cancelButton.setIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        // Clicking cancel does not pull the keyboard focus onto the button.
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        // The cancel click reaches onToggle(false) through CancelListener4, leaving confirmed
        // unchanged.
        cancelButton.addActionListener(new CancelListener4(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        buttonPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(buttonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        getContentPane().add(mainPanel, gridBagConstraints);

        // Sizes the dialog to its preferred layout, bounded below by the minimum size set earlier.
        pack();
    }

    /**
     * Accesseur qui retourne la playlist s&eacute;lectionn&eacute;e par l'utilisateur dans la boite de dialogue.
     *
     * @return la playlist s&eacute;lectionn&eacute;e par l'utilisateur dans la boite de dialogue, ou <code>null</code>
     * si l'utilisateur a annul&eacute; sa s&eacute;lection.
     */
    public final ChannelItem getSelectedPlaylist() {
        // confirmed becomes true only through onToggle(true), when not blocked by the lite-mode
        // pack check, or through a double click in the list.
        if (confirmed) {
            ChannelItem s = (ChannelItem) list.getSelectedValue();
            // When nothing is selected, null is returned either way.
            if (s == null && !allowNull) {
                return null;
            } else {
                return s;
            }
        }
        return null;
    }


    /**
     * Accesseur qui retourne l'&eacute;l&eacute;ment s&eacute;lectionn&eacute; dans la JList
     * sous forme de <code>Choice</code>.
     *
     * @return l'&eacute;l&eacute;ment s&eacute;lectionn&eacute; par l'utilisateur dans la boite de dialogue, ou <code>null</code>
     * si l'utilisateur a annul&eacute; sa s&eacute;lection.
     */
    public final Choice getSelectedModel() {
        // Uses the same rule as getSelectedPlaylist, with the selected row cast to Choice.
        if (confirmed) {
            Choice s = (Choice)list.getSelectedValue();
            if (s == null && !allowNull) {
                return null;
            } else {
                return s;
            }

        }
        return null;
    }


    /**
     * On retourne par ce getter la categorie selectionnee au moment
     * de validation du dialogue
     *
     * @return La category selectionnee
     */
    public final byte getCategory() {
    	// Holds the value of the last updateSelection, or 0 if the user never switched category.
    	// It is returned even after a cancellation.
    	return category;
    }

    /**
     * Methode appelee lors du click sur une category
     * Met a jour la source de donnees:
     * pack, playlist de musique, pack d'entree d'entracte, playlist normale, modele
     */
    final void updateSelection() {
        // The radios are checked in the order pack, playlist, music, entracte. Because the group
        // keeps one radio selected, reaching the else means the model radio.
        if (packRadio.isSelected()) {
            titleLabel.setText(Messages.getMessage("LBL_CHOIXPACK"));
            list.setListData(packs);
            category = 1;
        } else if (playlistRadio.isSelected()){
            titleLabel.setText(Messages.getMessage("LBL_CHOIXSPL"));
            list.setListData(playlists);
            category = 0;
	    } else if (musicRadio.isSelected()){
            titleLabel.setText(Messages.getMessage("LBL_CHOIX_PLAYLIST_MUSIC"));
            list.setListData(musicPlaylists);
            category = 4;
	    } else if (entracteRadio.isSelected()) {
	       titleLabel.setText(Messages.getMessage("LBL_CHOIXPACKENTRACTE"));
	       list.setListData(entracts);
	       category = 5;
	    } else { // cas model
            titleLabel.setText(Messages.getMessage("LBL_CHOIX_MODELE_PLAYLIST"));
            category = 2;
	    	list.setListData(models);        
	    }
        // After each switch the first row of the new source is selected; an empty source leaves
        // nothing selected.
        list.setSelectedIndex(0);
    }

    /**
     * Gestion de la selection de la boite de dialogue.
     */
    @Override
    public final void onToggle(boolean ok) {
    	if (ok) {
            // Worked example: validating with the pack radio selected in lite mode opens the
            // licence dialog and leaves confirmed false. The dialog still closes below, and the
            // getters return null.
            if (category == 1 && tms.isLiteMode()) {
                    GuiUtils.showLicenseDialog(tms);
            } else {
                confirmed = true;
            }
	    }
	    // Runs for both validate and cancel. Hiding the dialog releases the modal setVisible(true)
	    // in the constructor.
	    setVisible(false);
    }

} // FIN CLASSE PlaylistChooserDialog
