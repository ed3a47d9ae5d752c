/*
 * Shows a modal, undecorated dialog in which the user picks one MacroBinding from a list and says
 * whether a trigger applies to the show or to its content. The constructor builds the layout,
 * fills the list, and presets the selection and labels from its arguments. It then calls
 * setVisible(true), which blocks its caller because the dialog is forced modal. The validate and
 * cancel buttons reach onToggle through ValidateListener and CancelListener; onToggle hides the
 * dialog, which releases the constructor. Callers then read getSelectedServer, isContentScope and
 * getTriggerText, and getSelectedServer returns null unless validate was pressed.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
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
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.TextUtils;

@SuppressWarnings("serial")
public final class TriggerChoiceDialog extends JDialog implements ToggleCallback
{
	/**
	 * Only onToggle(true) sets this, and nothing resets it, so getSelectedServer yields a binding
	 * only after validate.
	 */
	private boolean accepted = false;
	private JButton cancelButton;
	private JButton validateButton;
	private ButtonGroup scopeGroup = new ButtonGroup();
	private JSeparator separator;
	private JLabel titleLabel;
	private JLabel contentLabel;
	private JLabel triggerLabel;
	private JList serverList;
	private JRadioButton contentRadio;
	private JRadioButton showRadio;
	private JScrollPane listScrollPane;
	private JPanel mainPanel = new JPanel();
	private JPanel buttonPanel;
	private JPanel scopePanel;

	/**
	 * Passes triggerIdIsNode as false, so the trigger id is shown as given and no macro lookup
	 * runs; index 0 stays selected.
	 */
	public TriggerChoiceDialog(Frame parent, boolean modal, Vector<MacroBinding> serverList, String triggerId, String triggerComment) 
	{
		// Toujours modal, quel que soit le parametre
		this(parent,true,serverList,triggerId,triggerComment,false);
	}

	/**
	 * serverList must be non-null because its size is read. When triggerIdIsNode is true,
	 * triggerId is parsed twice through TextUtils: once for the label text and once for the macro
	 * id to preselect.
	 */
	public TriggerChoiceDialog(Frame parent, boolean modal, Vector<MacroBinding> serverList, String triggerId, String triggerComment, boolean triggerIdIsNode) 
	{		
		super(parent, modal);
		this.titleLabel = new JLabel();
		this.listScrollPane = new JScrollPane();
		this.serverList = new JList();
		this.buttonPanel = new JPanel();
		this.validateButton = new JButton();
		this.cancelButton = new JButton();
		this.separator = new JSeparator();
		this.triggerLabel = new JLabel();
		this.scopePanel = new JPanel();
		this.showRadio = new JRadioButton();
		this.contentRadio = new JRadioButton();
		this.contentLabel = new JLabel();
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setTitle(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("LBL_CHOIXMACRO"));
		this.setMinimumSize(new Dimension(600, 450));
		// This overrides the modal argument given to super, so the final setVisible(true) always
		// blocks until the dialog is hidden.
		this.setModal(true);
		// With no title bar, the 5-pixel black border on mainPanel is the only visible frame.
		this.setUndecorated(true);
		this.setResizable(false);
		this.getContentPane().setLayout(new GridBagLayout());
		
		this.mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
		this.mainPanel.setLayout(new GridBagLayout());
		
		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
		
		this.titleLabel.setText(bundle.getString("LBL_CHOIX_TRIGGER_TITRE"));
		// mainPanel is a single column, and gridy fixes the row order, not add order: 0 title, 1
		// trigger label, 2 list, 3 scope panel, 4 separator, 5 buttons.
		GridBagConstraints gbc_titleLabel = new GridBagConstraints();
		gbc_titleLabel.gridx = 0;
		gbc_titleLabel.gridy = 0;
		gbc_titleLabel.anchor = GridBagConstraints.NORTHWEST;
		gbc_titleLabel.weighty = 1.0;
		gbc_titleLabel.insets = new Insets(5, 5, 0, 5);
		this.mainPanel.add(this.titleLabel, gbc_titleLabel);
		this.serverList.setFont(new Font("Dialog", Font.PLAIN, 18));
		this.serverList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.listScrollPane.setViewportView(this.serverList);
		GridBagConstraints gbc_listScrollPane = new GridBagConstraints();
		gbc_listScrollPane.gridx = 0;
		gbc_listScrollPane.gridy = 2;
		gbc_listScrollPane.fill = GridBagConstraints.BOTH;
		gbc_listScrollPane.anchor = GridBagConstraints.NORTHWEST;
		// The weight of 999 against 1.0 on the title and button rows gives the list 999/1001 of
		// any extra height, so resizing mostly grows the list.
		gbc_listScrollPane.weightx = 999.0;
		gbc_listScrollPane.weighty = 999.0;
		gbc_listScrollPane.insets = new Insets(5, 5, 0, 5);
		this.mainPanel.add(this.listScrollPane, gbc_listScrollPane);
		this.buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
		// Each icon is loaded from the classpath, so every listed image must be present there for
		// construction to succeed.
		this.validateButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
		this.validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.validateButton.setBorderPainted(false);
		this.validateButton.setContentAreaFilled(false);
		this.validateButton.setIconTextGap(0);
		this.validateButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
		this.validateButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
		this.validateButton.addActionListener(new ValidateListener(this));
		this.buttonPanel.add(this.validateButton);
		this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
		this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.cancelButton.setBorderPainted(false);
		this.cancelButton.setContentAreaFilled(false);
		this.cancelButton.setIconTextGap(0);
		this.cancelButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
		this.cancelButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
		this.cancelButton.addActionListener(new CancelListener(this));
		this.buttonPanel.add(this.cancelButton);
		GridBagConstraints gbc_buttonPanel = new GridBagConstraints();
		gbc_buttonPanel.gridx = 0;
		gbc_buttonPanel.gridy = 5;
		gbc_buttonPanel.anchor = GridBagConstraints.EAST;
		gbc_buttonPanel.weightx = 50.0;
		gbc_buttonPanel.weighty = 1.0;
		gbc_buttonPanel.insets = new Insets(5, 0, 5, 0);
		this.mainPanel.add(this.buttonPanel, gbc_buttonPanel);
		GridBagConstraints gbc_separator = new GridBagConstraints();
		gbc_separator.gridx = 0;
		gbc_separator.gridy = 4;
		gbc_separator.fill = GridBagConstraints.HORIZONTAL;
		gbc_separator.insets = new Insets(5, 0, 0, 0);
		this.mainPanel.add(this.separator, gbc_separator);
		this.triggerLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
		this.triggerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// Placeholder only; the constructor always overwrites it with triggerId or its quoted
		// extract.
		this.triggerLabel.setText("Trigger");
		// The fixed 350x21 size keeps long trigger text from widening the dialog; JLabel clips
		// overflowing text instead.
		this.triggerLabel.setMaximumSize(new Dimension(350, 21));
		this.triggerLabel.setMinimumSize(new Dimension(350, 21));
		this.triggerLabel.setPreferredSize(new Dimension(350, 21));
		GridBagConstraints gbc_triggerLabel = new GridBagConstraints();
		gbc_triggerLabel.gridx = 0;
		gbc_triggerLabel.gridy = 1;
		gbc_triggerLabel.anchor = GridBagConstraints.NORTH;
		gbc_triggerLabel.insets = new Insets(5, 5, 0, 5);
		this.mainPanel.add(this.triggerLabel, gbc_triggerLabel);
		this.scopePanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_CHOIX_TRIGGER_SCOPE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
		this.scopePanel.setLayout(new GridBagLayout());
		// Both radios share scopeGroup, so exactly one is selected. showRadio starts selected, so
		// isContentScope is false unless contentRadio gets chosen.
		this.scopeGroup.add(this.showRadio);
		this.showRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
		this.showRadio.setSelected(true);
		this.showRadio.setText(bundle.getString("LBL_CHOIX_TRIGGER_SCOPE_SHOW"));
		GridBagConstraints gbc_showRadio = new GridBagConstraints();
		gbc_showRadio.gridx = 0;
		gbc_showRadio.gridy = 0;
		gbc_showRadio.anchor = GridBagConstraints.NORTHWEST;
		gbc_showRadio.weightx = 100.0;
		gbc_showRadio.weighty = 1.0;
		this.scopePanel.add(this.showRadio, gbc_showRadio);
		this.scopeGroup.add(this.contentRadio);
		this.contentRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
		this.contentRadio.setText(bundle.getString("LBL_CHOIX_TRIGGER_SCOPE_CONTENU"));
		GridBagConstraints gbc_contentRadio = new GridBagConstraints();
		gbc_contentRadio.gridx = 0;
		gbc_contentRadio.gridy = 1;
		gbc_contentRadio.anchor = GridBagConstraints.NORTHWEST;
		// The content radio's 99 against the show radio's 1.0 pushes spare height into its row,
		// keeping the show radio at the top.
		gbc_contentRadio.weighty = 99.0;
		this.scopePanel.add(this.contentRadio, gbc_contentRadio);
		this.contentLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
		this.contentLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.contentLabel.setText("Contenu");
		this.contentLabel.setMaximumSize(new Dimension(350, 21));
		this.contentLabel.setMinimumSize(new Dimension(350, 21));
		this.contentLabel.setPreferredSize(new Dimension(350, 21));
		GridBagConstraints gbc_contentLabel = new GridBagConstraints();
		gbc_contentLabel.gridx = 0;
		gbc_contentLabel.gridy = 2;
		gbc_contentLabel.anchor = GridBagConstraints.NORTH;
		this.scopePanel.add(this.contentLabel, gbc_contentLabel);
		GridBagConstraints gbc_scopePanel = new GridBagConstraints();
		gbc_scopePanel.gridx = 0;
		gbc_scopePanel.gridy = 3;
		gbc_scopePanel.fill = GridBagConstraints.BOTH;
		gbc_scopePanel.insets = new Insets(5, 5, 0, 5);
		this.mainPanel.add(this.scopePanel, gbc_scopePanel);
		GridBagConstraints gbc_mainPanel = new GridBagConstraints();
		gbc_mainPanel.gridx = 0;
		gbc_mainPanel.gridy = 0;
		gbc_mainPanel.fill = GridBagConstraints.BOTH;
		gbc_mainPanel.weightx = 100.0;
		gbc_mainPanel.weighty = 100.0;
		this.getContentPane().add(this.mainPanel, gbc_mainPanel);
		// pack sizes the dialog to the layout built so far, no smaller than the 600x450 minimum.
		this.pack();
		
		// JList's default renderer shows each MacroBinding by its toString.
		this.serverList.setListData(serverList); 
		// Preselecting index 0 lets validate return a binding without any click. An empty list
		// leaves nothing selected, so getSelectedServer returns null even after validate.
		if (serverList.size() > 0)
		{
	        this.serverList.setSelectedIndex(0);
		}
		
		if (triggerIdIsNode)
			triggerLabel.setText(TextUtils.extractQuoted(triggerId));
		else
			triggerLabel.setText(triggerId);
		
		// There are three cases. If the comment is present and triggerIdIsNode is true, content
		// scope is forced and the show choice is hidden. If the comment is present and
		// triggerIdIsNode is false, both choices stay open with show as the default. If the
		// comment is null, the content controls are hidden and isContentScope stays false.
		if (triggerComment != null)
		{
			contentLabel.setText(triggerComment);
			if (triggerIdIsNode)
			{
				// On selectionne le contenu & on cache le choix ciblage
				contentRadio.setSelected(true);
				showRadio.setVisible(false);
			}
		}
		else
		{
			// On cache la gestion de contenu
			contentLabel.setVisible(false);
			contentRadio.setVisible(false);
		}
		
		// Finds the macro id encoded in the node and selects the first binding whose macro value
		// equals it. For example, with four entries and a match at index 2, index 2 is selected
		// and scrolled into view. If nothing matches, the earlier index-0 selection stays.
		if (triggerIdIsNode)
		{
			// MàJ de la selection : on selectionne la MACRO correspondant au trigger
			String macroId = TextUtils.extractDoValue(triggerId);
			boolean found = false;
			// The !found test stops at the first match, so later bindings with the same macro
			// value are never selected.
			for (int i = 0; !found && i < serverList.size(); i++)
			{
				if (macroId.equals(serverList.get(i).getMacro().getValue()))
				{
					this.serverList.setSelectedIndex(i);
					this.serverList.ensureIndexIsVisible(i);
					found = true;
				}
			}
		}
				
	    this.addWindowListener(new CloseWindowListener(this));
		GuiUtils.setScrollBarSizes(this);
		GuiUtils.addKeyListenerRecursively(this.mainPanel,this);
		this.setLocationRelativeTo(parent);
	    // This blocks until onToggle or a window close hides the dialog, so the getters are
	    // meaningful once the constructor returns.
	    this.setVisible(true);
	}

	/**
	 * Returns null when the dialog was cancelled or closed, or when the list is empty.
	 */
	public final MacroBinding getSelectedServer()
	{	
		if (this.accepted)
			return (MacroBinding)this.serverList.getSelectedValue();
		else
			return null;
	}
	
	/**
	 * Does not check accepted, so after a cancel it still reports the radio's state.
	 */
	public final boolean isContentScope()
	{	
		return this.contentRadio.isSelected();
	}
	
	/**
	 * Returns either triggerId as given or the quoted extract taken from it, depending on
	 * triggerIdIsNode.
	 */
	public final String getTriggerText()
	{	
		return this.triggerLabel.getText();
	}
		
	/**
	 * Hiding the dialog ends the blocking setVisible(true) in the constructor.
	 */
	@Override
	public final void onToggle(boolean accepted) 
	{
		// A false argument never clears the flag; it only hides the dialog.
		if (accepted) this.accepted = true;
		this.setVisible(false);
	}
}
