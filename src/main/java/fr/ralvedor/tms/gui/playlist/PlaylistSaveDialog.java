package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import org.apache.commons.lang.StringUtils;

/**
 * Cette classe permet d'afficher la boîte de dialogue permettant de choisir une playlist dans laquelle
 * plannifier des programmes.
 * 
 */

public final class PlaylistSaveDialog extends JDialog implements ToggleCallback {
	/**
	 * Package-private so that ListDoubleClickAdapter can set it. While it is false,
	 * getSelectedServer and getEnteredName return null.
	 */
	boolean confirmed = false;
	
	/** Type de boite de dialogue a afficher : playlist ou pack */
	private byte dialogType;
	
	private MainTMS mainFrame;
	
	private Vector playlists;
	
	private Vector servers;
	
	private ChannelItem initialServer;

	/** Indique si la playlist doit être cochée */
	private boolean checked;
	
	/** Enregistrer en tant que Playlist ou en tant que Pack ? */
	private byte mode;
	
	private boolean option;
	
	private JButton cancelButton;
	private JButton okButton;
	private JSeparator bottomSeparator;
	private JSeparator topSeparator;
	private JLabel titleLabel;
	private JLabel listLabel;
	
	/**
	 * Package-private so that ListSelectionHandler can read the selection.
	 */
	JList playlistList;
	
	private JScrollPane listScroll;
	private JPanel mainPanel;
	private JPanel buttonPanel;
	private JPanel spacerPanel;
	private JPanel namePanel;
	
	/**
	 * Package-private so that ListSelectionHandler can copy the selected name into this field.
	 */
	JTextField nameField;
	
	/**
	 * Créé une instance de cette classe.
	 * 
	 * @param currentMainFrame  fenêtre principale appelante
	 * @param isModal  non utilisé, la fenêtre est toujours modale
	 * @param defaultItems  éléments affichés pour les autres types de dialogue
	 * @param startupPlaylist  playlist sélectionnée au lancement de la boîte de dialogue, si elle existe
	 * @param type  1 : enregistrement de pack, 2 : planification de pack,
	 *              5 : enregistrement de pack d'extraction, autre valeur : playlist
	 * @param playlists  éléments affichés si type vaut 1
	 * @param modePack  éléments affichés si type vaut 2
	 * @param checked  valeur cochée appliquée à l'élément retourné
	 * @param option  option appliquée à l'élément retourné
	 * @param modeExtraction  éléments affichés si type vaut 5
	 */
	public PlaylistSaveDialog(MainTMS currentMainFrame, boolean isModal, Vector<ChannelItem> defaultItems,
			ChannelItem startupPlaylist, byte type, Vector<ChannelItem> playlists, Vector<ChannelItem> modePack,
			boolean checked, boolean option, Vector<ChannelItem> modeExtraction) {
		// The dialog is always modal, whatever isModal says, so setVisible(true) at the end of
		// this constructor blocks until the dialog is hidden.
		super(currentMainFrame, true);
		this.mainFrame = currentMainFrame;
		
		// mode and dialogType both hold type. The duplicate check in onToggle reads mode, and the
		// rights check reads dialogType.
		this.mode = type;
		this.checked = checked;
		this.option = option;
		
		dialogType = type;
		
		initialServer = startupPlaylist;
		servers = new Vector(this.mainFrame.getModel().getCpls());
		servers.add(0, "");
		
		this.playlists = new Vector(this.mainFrame.getTabletClients());
		this.playlists.add(0, "");
		
		initComponents();
		
		// The type picks which of the caller's vectors fills the list. Any value other than 1, 2
		// or 5 shows defaultItems.
		if (type == 1) {
			// Enregistrer en tant que pack
			playlistList.setListData(playlists);

		} else if (type == 2) {
			// Planifier un pack
			playlistList.setListData(modePack);
			
		} else if (type == 5) {
			// Enregistrer en tant que pack d'extraction
			playlistList.setListData(modeExtraction);
			
		} else {
			// Enregistrer en tant que playlist ou changer de playlist
			playlistList.setListData(defaultItems);
			
		}

		String message;

		if (type == 1) {
			// Enregistrement d'un pack
			message = Messages.getMessage("LBL_CHOIXPACK_SAUVEGARDE");
		
		} else if (type == 5) {
			// Enregistrement d'un pack d'extraction
			message = Messages.getMessage("LBL_CHOIXPACKENTRACTE_SAUVEGARDE");
		
		} else {
			// Enregistrement d'une playlist
			message = Messages.getMessage("LBL_CHOIXSPL_SAUVEGARDE");

		}

		listLabel.setText(message);

		
		// For type 5 the title reuses the same message key as the list label.
		if (type == 1) {
			// Enregistrement d'un pack
			message = Messages.getMessage("LBL_CHOIXSPL_TITRE_PACK");
		
		} else if (type == 5) {
			// Enregistrement d'un pack d'extraction
			message = Messages.getMessage("LBL_CHOIXPACKENTRACTE_SAUVEGARDE");
		
		} else {
			// Enregistrement d'une playlist
			message = Messages.getMessage("LBL_CHOIXSPL_TITRE_SPL");

		}

		titleLabel.setText(message);
		
		// Fills in the name of the start item, even if that item is not in the displayed list.
		if (initialServer != null)
			nameField.setText(initialServer.getName());
		
		playlistList.addMouseListener(new ListDoubleClickAdapter(this) );
		
		// Added before the initial selection at the end of the constructor, so selecting the start
		// item also copies its name into nameField.
		playlistList.addListSelectionListener(new ListSelectionHandler( this ) );
		addWindowListener(new WindowCloseAdapter(this) );

		setLocationRelativeTo(null); // centred on the screen
		GuiUtils.addKeyListenerRecursively(mainPanel, this);
		// Runs after centerFrame, so this call sets the final position, relative to the main
		// window.
		setLocationRelativeTo(mainFrame);

		// If the start item is not in the list, nothing is selected.
		playlistList.setSelectedValue(initialServer, true);
		playlistList.ensureIndexIsVisible(playlistList.getSelectedIndex());
		
		// Blocks here until onToggle, a double-click or a window close hides the dialog. Callers
		// read the result only after the constructor returns.
		setVisible(true);

	}
	
	/**
	 * Construit les composants graphiques de la boîte de dialogue.
	 */
	private void initComponents() {
		GridBagConstraints gridBagConstraints;
		
		new ButtonGroup();
		new ButtonGroup();
		mainPanel = new JPanel();
		listScroll = new JScrollPane();
		playlistList = new JList();
		listLabel = new JLabel();
		topSeparator = new JSeparator();
		namePanel = new JPanel();
		titleLabel = new JLabel();
		nameField = new JTextField();
		bottomSeparator = new JSeparator();
		buttonPanel = new JPanel();
		spacerPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(600, 500));
		setModal(true);
		setResizable(false);
		// With no title bar, the 5-pixel black border on mainPanel is the only visible edge of the
		// dialog.
		setUndecorated(true);
		getContentPane().setLayout(new GridBagLayout());
		
		mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
		mainPanel.setLayout(new GridBagLayout());
		
		listScroll.setMinimumSize(new Dimension(258, 250));
		listScroll.setPreferredSize(new Dimension(258, 250));
		
		playlistList.setFont(new Font("Dialog", Font.PLAIN, 18));
		playlistList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listScroll.setViewportView(playlistList);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// These very large weights give the list almost all of the extra space in mainPanel.
		gridBagConstraints.weightx = 999.0;
		gridBagConstraints.weighty = 999.0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		mainPanel.add(listScroll, gridBagConstraints);
		
		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
		// Placeholder text; the constructor replaces it according to the type.
		listLabel.setText(bundle.getString("LBL_CHOIXSPL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		mainPanel.add(listLabel, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		mainPanel.add(topSeparator, gridBagConstraints);
		
		namePanel.setLayout(new GridBagLayout());
		
		titleLabel.setText(bundle.getString("LBL_CHOIXSPL_TITRE_SPL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 100.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 3);
		namePanel.add(titleLabel, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 99.0;
		gridBagConstraints.insets = new Insets(5, 0, 5, 5);
		namePanel.add(nameField, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weighty = 1.0;
		mainPanel.add(namePanel, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		mainPanel.add(bottomSeparator, gridBagConstraints);
		
		buttonPanel.setLayout(new GridBagLayout());
		
		gridBagConstraints = new GridBagConstraints();
		// The spacer takes nearly all the width (weight 99 against 1 for each button), which
		// pushes OK and Cancel to the right.
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 99.0;
		buttonPanel.add(spacerPanel, gridBagConstraints);
		
		okButton.setIcon(new ImageIcon(getClass()
				.getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
		okButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		okButton.setBorderPainted(false);
		okButton.setContentAreaFilled(false);
		okButton.setIconTextGap(0);
		okButton.setPressedIcon(new ImageIcon(getClass()
				.getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
		okButton.setRolloverIcon(new ImageIcon(getClass()
				.getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
		okButton.addActionListener(new OkListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		buttonPanel.add(okButton, gridBagConstraints);
		
		cancelButton.setIcon(new ImageIcon(getClass()
				.getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
		cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cancelButton.setBorderPainted(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setIconTextGap(0);
		cancelButton.setPressedIcon(new ImageIcon(getClass()
				.getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
		// A mouse click on Cancel does not move the keyboard focus away from the name field.
		cancelButton.setRequestFocusEnabled(false);
		cancelButton.setRolloverIcon(new ImageIcon(getClass()
				.getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
		cancelButton.addActionListener(new CancelListener2(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		buttonPanel.add(cancelButton, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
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
		
		pack();
	}
	
	/**
	 * @return  la playlist sélectionne par l'utilisateur ou null si le formulaire est invalide ou si l'utilsateur a annulé
	 */
	public final ChannelItem getSelectedServer() {
		// An exact match between the selected item's name and the typed name wins. Otherwise the
		// first list item with that name is returned. The returned item is changed in place:
		// checked and option are written into it.
		if (confirmed) {
			ChannelItem selectedItem = (ChannelItem) playlistList.getSelectedValue();
			ChannelItem item;

			if (selectedItem != null) {
				if (selectedItem.getName().equals(nameField.getText())) {
					selectedItem.setEnabled(checked);
					selectedItem.setPrimary(option);
					
					return selectedItem;
					
				}
				
			} 
			
			// An empty name never matches an item.
			if ("".equals(nameField.getText())) {
				return null;
				
			}
			
			for (int i = 0; i < playlistList.getModel().getSize(); i++) {
				item = (ChannelItem) playlistList.getModel().getElementAt(i);
				
				if (item.getName().equals(nameField.getText())) {
					item.setEnabled(checked);
					item.setPrimary(option);
					return item;
					
				}
					
			}
			
			return null;

		} else {
			return null;
			
		}
		
	}

	/**
	 * @return  le nom de playlist entré par l'utilisateur ou null si le formulaire est invalide ou si l'utilsateur a annulé
	 */
	public final String getEnteredName() {
		if (confirmed) {
			return nameField.getText();
			
		} else {
			return null;
			
		}
		
	}
	
	/**
	 * Valide la saisie (result vaut true) ou ferme la boîte de dialogue (result vaut false).
	 * 
	 * @param result
	 */
    @Override
	public final void onToggle( boolean result )
	{

        
		// Checks run in this order: save rights, non-empty name, XML special characters,
		// extra spaces, then name already in use. Each failure clears confirmed, and
		// the dialog stays open.
		if( result )
		{
            

			// vérifie les droits
			if (dialogType == 1 && mainFrame.isLiteMode()) {
				// pas le droit de sauver les playlists
				GuiUtils.showLicenseDialog(mainFrame);
				
			} else {
				confirmed = true;
			}
			
			// vérifie que le nom de la playlist n'est pas vide
			if (!"".equals(nameField.getText())) {
				
				// The name must not contain XML special characters, so & < > " ' are
				// refused. Type 1 skips this check.
				if (StringUtils.containsNone(nameField.getText(), "&<>\"'") || dialogType == 1) {
					// Leading, trailing or repeated spaces are refused. For example, " a  b"
					// becomes "a b", which differs from the text typed, so it is rejected.
					if (!nameField.getText().equals(nameField.getText().trim().replaceAll(" +", " "))) {
						GuiUtils.showMessageDialog(
								this,
								Messages
										.getUserManagementMessage("MSG_TITRE_PLAYLIST_INCORRECT_ESPACE"), // message
								Messages.getMessage("TITRE_APPLI_TMS"), // title
								JOptionPane.WARNING_MESSAGE);
					
						confirmed = false;
						
					} else {
						// vérifie que le nom de la playlist n'est pas déjà utilisé
						Vector srv = new Vector();
							
						// The set of existing names depends on the mode. Values other than 0, 1
						// and 5 are checked as playlists.
						if (mode == 1) {
							// Enregistrer en tant que pack
							
							// On vérifie les doublons dans la liste des packs et dans la liste 
							// des spécifications de pack
							srv = mainFrame.getModel().getSplsSorted(true, true, true);
							
						} else if (mode == 0) {
							srv = mainFrame.getModel().getSplsAfterRefresh(true);
							srv.addAll(mainFrame.getModel().getSplsFromSecondary(true));
							
						} else if (mode == 5) {
							// Enregistrer en tant que pack d'extraction
							
							// On vérifie les doublons dans la liste des spécifications de pack
							srv = mainFrame.getModel().getSplsSorted(true, true, false);
							
						} else {
							// Enregistrer en tant que Playlist
							
							// On vérifie les doublons dans la liste des playlists et dans la liste
							// des spécifications de pack original
							srv = mainFrame.getModel().getSplsSorted(false, true, true);
							
							// On vérifie également les doublons dans la liste des playlists pour 
							// eviter les erreurs venant d'un autre utilisateur
							srv.addAll(mainFrame.getModel().getSplsAfterRefresh(true));							
						}
						
						
						
						// Every match shows an error and clears confirmed, so duplicate names can
						// show the message more than once.
						Iterator iterator = srv.iterator();
						while (iterator.hasNext()) {
							ChannelItem item = (ChannelItem) iterator.next();
							if (item.getName().equals(nameField.getText()) ) {
								GuiUtils.showMessageDialog(
										mainFrame,
										Messages
												.getUserManagementMessage("MSG_NOM_DEJA_UTILISE"),
										mainFrame.getTitle(),
										JOptionPane.ERROR_MESSAGE);
								confirmed = false;
							}
						}
					}
				} else {
					GuiUtils.showMessageDialog(
							this,
							Messages
									.getUserManagementMessage("MSG_TITRE_PLAYLIST_INCORRECT"), // message
							Messages.getMessage("TITRE_APPLI_TMS"), // title
							JOptionPane.WARNING_MESSAGE);
				
					confirmed = false;
					
				}
				
			} else {
				confirmed = false;
				GuiUtils.showMessageDialog(mainFrame,
						Messages.getUserManagementMessage("MSG_IMPOSSIBLE_CREER_PLAYLIST_SANS_NOM"), 
						mainFrame.getTitle(),
						JOptionPane.INFORMATION_MESSAGE);									

			}
			
			// Only a name that passes every check hides the dialog. Otherwise the user can correct
			// it.
			if (confirmed)
			    setVisible(false);
			

		} else {
		    // Cancel hides the dialog without setting confirmed, so both getters return null.
		    setVisible(false);

		}

	}
}
