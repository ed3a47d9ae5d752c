package fr.ralvedor.tms.gui.playlist;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXPanel;

import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.StateListener;

/**
 * Playlist screen: a room chooser and a toolbar on top, the contents list on the left and the
 * playlist being edited on the right. Each button gets its own listener, built with this panel.
 */
public class PlaylistPanel extends BasePanel implements StateListener {
	
	private javax.swing.JPanel actionPanel;
	private javax.swing.JPanel actionPanel2;
	/**
	 * Fields without private, like this one, can be reached by other classes of this package that
	 * hold this panel, such as the listeners created below.
	 */
	JButton actionButton;
	private javax.swing.JButton addButton;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JLabel choiceLabel;
	JXPanel contentPanel;
	private javax.swing.JPanel contentsPanel;
	private javax.swing.JButton copyButton;	
	private javax.swing.JButton checkButton;
	private javax.swing.JButton clearButton;	
	private javax.swing.JButton closeButton;
	private javax.swing.JButton closeButton2;
	private javax.swing.JButton collapseButton;
	private javax.swing.JButton downButton;
	private javax.swing.JButton criteriaButton;
	private javax.swing.JButton deleteButton;
	private javax.swing.JLabel durationLabel;
	private javax.swing.JButton editButton;
	private javax.swing.JButton editButton2;
	JButton exportButton;
	private javax.swing.JButton exportButton2;
	private javax.swing.JPanel filterPanel;
	private javax.swing.JLabel filterLabel;
	private javax.swing.JScrollPane flatScroll;	
	JLayeredPane layeredPane;
	private javax.swing.JButton refreshButton;
	private javax.swing.JButton refreshButton2;
	private javax.swing.JPanel buttonsPanel;
	JButton formatButton;
	JTextField keywordField;
	private javax.swing.JPanel listPanel;
	private javax.swing.JButton moveDownButton;
	private javax.swing.JLabel playlistsLabel;
	JComboBox roomCombo;
	private javax.swing.JLabel statusLabel;
	private javax.swing.JScrollPane treeScroll;
	private java.util.Vector rows;
	JCheckBox activeCheckBox;
	int count2 = 0;
	int audioChannel;
	
	// Builds the room toolbar, the contents list and the playlist editor, and wires their listeners.
	 private void buildLayout() {
     layeredPane = new JLayeredPane();
     contentPanel = new JXPanel();
     listPanel = new JPanel();
     playlistsLabel = new JLabel();
     filterLabel = new JLabel();
     // The combo's entries come from rows, so rows has to hold the room entries before buildLayout
     // runs.
     roomCombo = new JComboBox(rows);
     choiceLabel = new JLabel();
     clearButton = new JButton();
     copyButton = new JButton();
     checkButton = new JButton();
     closeButton = new JButton();
     deleteButton = new JButton();
     downButton = new JButton();
     contentsPanel = new JPanel();
     flatScroll = new JScrollPane();
     actionPanel = new JPanel();
     exportButton2 = new JButton();
     collapseButton = new JButton();
     actionButton = new IconToggleButton("/fr/ralvedor/tms/ressources/filtrer", "/fr/ralvedor/tms/ressources/filtrer-actif");
     filterPanel = new JPanel();
     keywordField = new JTextField();
     statusLabel = new JLabel();
     refreshButton = new JButton();
     buttonsPanel = new JPanel();
     treeScroll = new JScrollPane();
     actionPanel2 = new JPanel();
     editButton = new JButton();
     moveDownButton = new JButton();
     editButton2 = new JButton();
     refreshButton2 = new JButton();
     closeButton2 = new JButton();
     buttonPanel = new JPanel();
     durationLabel = new JLabel();
     criteriaButton = new IconToggleButton("/fr/ralvedor/tms/ressources/criteres-packs", "/fr/ralvedor/tms/ressources/criteres-packs-actif");
     formatButton = new IconToggleButton("/fr/ralvedor/tms/ressources/criteres-packs", "/fr/ralvedor/tms/ressources/criteres-packs-actif");
     activeCheckBox = new JCheckBox();
     exportButton = new IconToggleButton("/fr/ralvedor/tms/ressources/criteres-packs", "/fr/ralvedor/tms/ressources/criteres-packs-actif");
     addButton = new JButton();

	 // An empty title, so the titled border draws only a frame around the whole panel.
	 setBorder(BorderFactory.createTitledBorder(""));
     addComponentListener(new ResizeListener(this));
     setLayout(new GridBagLayout());

     contentPanel.setLayout(new GridBagLayout());

     listPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

     playlistsLabel.setText("Playlists :");
     listPanel.add(playlistsLabel);
     
     // getBundle picks the file for the default locale. A missing bundle or a missing key throws
     // MissingResourceException, and the panel is not built.
     ResourceBundle messages = ResourceBundle.getBundle ("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
     filterLabel.setText(messages.getString("LBL_CHOIX_SALLE"));
     listPanel.add(filterLabel);

     // Four points above the look-and-feel font, so a 12-point default becomes 16.
     roomCombo.setFont(roomCombo.getFont().deriveFont(roomCombo.getFont().getSize() + 4.0F));
     // The combo takes the width of this string instead of measuring every entry. A room name
     // wider than "Toutes" in the enlarged font is cut off in the closed combo.
     roomCombo.setPrototypeDisplayValue("Toutes");
     listPanel.add(roomCombo);

     choiceLabel.setText(":");
     listPanel.add(choiceLabel);

     // getResource returns null when the image is not on the classpath, and ImageIcon then throws.
     // Every icon path in this method must therefore exist in the packaged resources.
     clearButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/nouveau.png")));
     clearButton.setText(messages.getString("BTN_NOUVEAU"));
     // The line border is never painted, but its one-pixel insets still pad the button. The
     // one-pixel empty borders used further down give the same padding.
     clearButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     clearButton.setBorderPainted(false);
     // With no border and no filled content area, only the icon and the label show, so the pressed
     // and rollover images carry all the click feedback.
     clearButton.setContentAreaFilled(false);
     // Text is centred under the icon (vertical position set below), the icon-over-label look
     // shared by every button here.
     clearButton.setHorizontalTextPosition(SwingConstants.CENTER);
     clearButton.setIconTextGap(0);
     clearButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/nouveau-lo.png")));
     clearButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/nouveau-hi.png")));
     clearButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     clearButton.addActionListener(new NewPlaylistListener(this));
     listPanel.add(clearButton);

     copyButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir.png")));
     copyButton.setText(messages.getString("BTN_OUVRIR"));
     copyButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     copyButton.setBorderPainted(false);
     copyButton.setContentAreaFilled(false);
     copyButton.setHorizontalTextPosition(SwingConstants.CENTER);
     copyButton.setIconTextGap(0);
     copyButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir-lo.png")));
     copyButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir-hi.png")));
     copyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     copyButton.addActionListener(new DeletePlaylistListener(this));
     listPanel.add(copyButton);

     checkButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer.png")));
     checkButton.setText(messages.getString("BTN_ENREGISTRER"));
     checkButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     checkButton.setBorderPainted(false);
     checkButton.setContentAreaFilled(false);
     checkButton.setHorizontalTextPosition(SwingConstants.CENTER);
     checkButton.setIconTextGap(0);
     checkButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer-lo.png")));
     checkButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer-hi.png")));
     checkButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     checkButton.addActionListener(new MoveUpListener(this));
     listPanel.add(checkButton);

     closeButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/eject48.png")));
     closeButton.setText(messages.getString("BTN_FERMER"));
     closeButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     closeButton.setBorderPainted(false);
     closeButton.setContentAreaFilled(false);
     closeButton.setHorizontalTextPosition(SwingConstants.CENTER);
     closeButton.setIconTextGap(0);
     closeButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/eject48-lo.png")));
     closeButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/eject48-hi.png")));
     closeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     closeButton.addActionListener(new MoveDownListener(this));
     listPanel.add(closeButton);

     deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer.png")));
     deleteButton.setText(messages.getString("BTN_SUPPRIMER"));
     deleteButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     deleteButton.setBorderPainted(false);
     deleteButton.setContentAreaFilled(false);
     deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
     deleteButton.setIconTextGap(0);
     deleteButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-lo.png")));
     deleteButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-hi.png")));
     deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     deleteButton.addActionListener(new SavePlaylistListener(this));
     listPanel.add(deleteButton);

     downButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/usb.png")));
     downButton.setText(messages.getString("BTN_IMPORTER"));
     downButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     downButton.setBorderPainted(false);
     downButton.setContentAreaFilled(false);
     downButton.setHorizontalTextPosition(SwingConstants.CENTER);
     downButton.setIconTextGap(0);
     downButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/usb-lo.png")));
     downButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/usb-hi.png")));
     downButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     downButton.addActionListener(new LoadPlaylistListener(this));
     listPanel.add(downButton);

     GridBagConstraints gridBagConstraints;
     gridBagConstraints = new GridBagConstraints();
     // Row 0 of contentPanel holds this toolbar. Row 1 holds the contents list, the arrow button
     // and the playlist editor.
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 0;
     // Spans the three columns of row 1, so the toolbar runs over the contents list, the arrow
     // button and the editor.
     gridBagConstraints.gridwidth = 3;
     gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     contentPanel.add(listPanel, gridBagConstraints);
     
     // Style 0 is Font.PLAIN, size 11.
     contentsPanel.setBorder(BorderFactory.createTitledBorder(null, messages.getString("LBL_CONTENUS"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_JUSTIFICATION, new Font("Dialog", 0, 11)));
     // Zero minimum and preferred sizes stop the contents list from claiming width for its own
     // content, so GridBagLayout splits row 1 only by weightx: 50 here against 55 for the playlist
     // editor. With 1050 pixels left after the arrow button, this side gets 500 and the editor
     // 550.
     contentsPanel.setMinimumSize(new Dimension(0, 0));
     contentsPanel.setPreferredSize(new Dimension(0, 0));
     contentsPanel.setLayout(new GridBagLayout());

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 1;
     gridBagConstraints.fill = GridBagConstraints.BOTH;
     gridBagConstraints.weightx = 100.0;
     // weighty 100 against 1 for the action row above, so nearly all extra height goes to the
     // list.
     gridBagConstraints.weighty = 100.0;
     contentsPanel.add(flatScroll, gridBagConstraints);

     actionPanel.setLayout(new GridBagLayout());

     // An empty one-pixel border, the same padding as the unpainted line border of the top toolbar
     // buttons.
     exportButton2.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer.png")));
     exportButton2.setText(messages.getString("BTN_SUPPRIMER"));
     exportButton2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
     exportButton2.setBorderPainted(false);
     exportButton2.setContentAreaFilled(false);
     exportButton2.setHorizontalTextPosition(SwingConstants.CENTER);
     exportButton2.setIconTextGap(0);
     exportButton2.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-lo.png")));
     exportButton2.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-hi.png")));
     exportButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
     exportButton2.addActionListener(new ExportPlaylistListener(this));

     // In actionPanel the columns are refresh at 0, delete at 1, properties at 2, filter field at
     // 3 and filter button at 4. The buttons are added out of that order, but gridx alone decides
     // where each one sits.
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 1;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     gridBagConstraints.weightx = 1.0;
     gridBagConstraints.insets = new Insets(0, 3, 0, 0);
     actionPanel.add(exportButton2, gridBagConstraints);

     collapseButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/proprietes.png")));
     collapseButton.setText(messages.getString("BTN_PROPRIETES"));
     collapseButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
     collapseButton.setBorderPainted(false);
     collapseButton.setContentAreaFilled(false);
     collapseButton.setHorizontalTextPosition(SwingConstants.CENTER);
     collapseButton.setIconTextGap(0);
     collapseButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/proprietes-lo.png")));
     collapseButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/proprietes-hi.png")));
     collapseButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     collapseButton.addActionListener(new ImportPlaylistListener(this));

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 2;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     gridBagConstraints.weightx = 1.0;
     gridBagConstraints.insets = new Insets(0, 3, 0, 0);
     actionPanel.add(collapseButton, gridBagConstraints);

     actionButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/filtrer.png")));
     actionButton.setText(messages.getString("BTN_FILTRER"));
     actionButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
     actionButton.setBorderPainted(false);
     actionButton.setContentAreaFilled(false);
     actionButton.setHorizontalTextPosition(SwingConstants.CENTER);
     actionButton.setIconTextGap(0);
     actionButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-lo.png")));
     actionButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-hi.png")));
     actionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     actionButton.addActionListener(new FilterListener(this));

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 4;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.EAST;
     gridBagConstraints.weightx = 1.0;
     actionPanel.add(actionButton, gridBagConstraints);

     // The filter panel keeps at least 100 pixels of width even when the action row is squeezed.
     filterPanel.setMinimumSize(new Dimension(100, 10));
     filterPanel.setPreferredSize(new Dimension(100, 30));
     filterPanel.setLayout(new GridBagLayout());

     // Plain 18-point text, larger than the labels around it.
     keywordField.setFont(new Font("Dialog", 0, 18));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 1;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
     // 99 against 1 for the label, so the field takes 99 of every 100 extra pixels of the filter
     // panel.
     gridBagConstraints.weightx = 99.0;
     gridBagConstraints.insets = new Insets(0, 5, 0, 0);
     filterPanel.add(keywordField, gridBagConstraints);

     statusLabel.setText(messages.getString("LBL_FILTRE_MOT_CLE"));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.weightx = 1.0;
     gridBagConstraints.weighty = 100.0;
     filterPanel.add(statusLabel, gridBagConstraints);

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 3;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.fill = GridBagConstraints.BOTH;
     gridBagConstraints.anchor = GridBagConstraints.EAST;
     gridBagConstraints.weightx = 99.0;
     // weightx 99 against 1 for each of the refresh, delete, properties and filter buttons, so the
     // filter field absorbs most of the action row's extra width.
     actionPanel.add(filterPanel, gridBagConstraints);

     refreshButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir.png")));
    
     // A second bundle, used only for the refresh button. Its text and its tooltip both come from
     // the TOOLTIP_RAFRAICHIR key.
     ResourceBundle messages2 = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");
     refreshButton.setText(messages2.getString("TOOLTIP_RAFRAICHIR"));
	 refreshButton.setToolTipText(messages2.getString("TOOLTIP_RAFRAICHIR"));
     refreshButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     refreshButton.setBorderPainted(false);
     refreshButton.setContentAreaFilled(false);
     refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
     refreshButton.setIconTextGap(0);
     refreshButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir-lo.png")));
     refreshButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir-hi.png")));
     refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     refreshButton.addActionListener(new RefreshListener2(this));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     gridBagConstraints.weightx = 1.0;
     actionPanel.add(refreshButton, gridBagConstraints);

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.fill = GridBagConstraints.BOTH;
     gridBagConstraints.weighty = 1.0;
     // weighty 1 against 100 for the scroll pane in row 1. With 202 spare pixels, the action row
     // gets 2 and the list 200.
     contentsPanel.add(actionPanel, gridBagConstraints);

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 1;
     gridBagConstraints.fill = GridBagConstraints.BOTH;
     // Pairs with the 55 given to the editor panel. The arrow button between them has no weight
     // and keeps its preferred width.
     gridBagConstraints.weightx = 50;
     gridBagConstraints.weighty = 100.0;
     // Leaves 5 pixels under the contents panel. The editor panel uses the same bottom inset, so
     // both end level.
     gridBagConstraints.insets = new Insets(0, 0, 5, 0);
     contentPanel.add(contentsPanel, gridBagConstraints);

     buttonsPanel.setBorder(BorderFactory.createTitledBorder(null, messages.getString("LBL_PLAYLIST_NEW"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_JUSTIFICATION, new Font("Dialog", 0, 11)));
     // Same zero sizes as the contents panel, so the 50 to 55 split holds whatever the tree or the
     // toolbar would prefer.
     buttonsPanel.setMinimumSize(new Dimension(0, 0));
     buttonsPanel.setPreferredSize(new Dimension(0, 0));
     buttonsPanel.setLayout(new GridBagLayout());

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 1;
     gridBagConstraints.fill = GridBagConstraints.BOTH;
     gridBagConstraints.weightx = 100.0;
     gridBagConstraints.weighty = 100.0;
     buttonsPanel.add(treeScroll, gridBagConstraints);

     // In actionPanel2 the columns are up at 0, down at 1, properties at 2, remove at 3, insert at
     // 4 and the option block at 6. Column 5 holds nothing and gets no width.
     actionPanel2.setLayout(new GridBagLayout());

     editButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/monter48.png")));
     editButton.setText(messages.getString("BTN_MONTER"));
     editButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
     editButton.setBorderPainted(false);
     editButton.setContentAreaFilled(false);
     editButton.setHorizontalTextPosition(SwingConstants.CENTER);
     editButton.setIconTextGap(0);
     editButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/monter-lo48.png")));
     editButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/monter-hi48.png")));
     editButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     editButton.addActionListener(new ClearSelectionListener(this));

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     gridBagConstraints.weighty = 100.0;
     actionPanel2.add(editButton, gridBagConstraints);

     moveDownButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/descendre48.png")));
     moveDownButton.setText(messages.getString("BTN_DESCENDRE"));
     moveDownButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
     moveDownButton.setBorderPainted(false);
     moveDownButton.setContentAreaFilled(false);
     moveDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
     moveDownButton.setIconTextGap(0);
     moveDownButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/descendre-lo48.png")));
     moveDownButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/descendre-hi48.png")));
     moveDownButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     moveDownButton.addActionListener(new SelectAllListener2(this));

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 1;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     gridBagConstraints.insets = new Insets(0, 3, 0, 0);
     actionPanel2.add(moveDownButton, gridBagConstraints);

     editButton2.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/proprietes.png")));
     editButton2.setText(messages.getString("BTN_PROPRIETES"));
     editButton2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
     editButton2.setBorderPainted(false);
     editButton2.setContentAreaFilled(false);
     editButton2.setHorizontalTextPosition(SwingConstants.CENTER);
     editButton2.setIconTextGap(0);
     editButton2.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/proprietes-lo.png")));
     editButton2.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/proprietes-hi.png")));
     editButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
     editButton2.addActionListener(new PrintPlaylistListener(this));

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 2;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     gridBagConstraints.insets = new Insets(0, 3, 0, 0);
     actionPanel2.add(editButton2, gridBagConstraints);

     refreshButton2.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/retirer.png")));
     refreshButton2.setText(messages.getString("BTN_RETIRER"));
     refreshButton2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
     refreshButton2.setBorderPainted(false);
     refreshButton2.setContentAreaFilled(false);
     refreshButton2.setHorizontalTextPosition(SwingConstants.CENTER);
     refreshButton2.setIconTextGap(0);
     refreshButton2.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/retirer-lo.png")));
     refreshButton2.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/retirer-hi.png")));
     refreshButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
     refreshButton2.addActionListener(new RemoveItemListener(this));

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 3;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     gridBagConstraints.insets = new Insets(0, 3, 0, 0);
     actionPanel2.add(refreshButton2, gridBagConstraints);

     closeButton2.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/plus.png")));
     closeButton2.setText(messages.getString("BTN_INSERER_PACK"));
     closeButton2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     closeButton2.setBorderPainted(false);
     closeButton2.setContentAreaFilled(false);
     closeButton2.setHorizontalTextPosition(SwingConstants.CENTER);
     closeButton2.setIconTextGap(0);
     closeButton2.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/plus-lo.png")));
     closeButton2.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/plus-hi.png")));
     closeButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
     closeButton2.addActionListener(new OpenPlaylistListener(this));

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 4;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     // 50 here against 100 for the option block at column 6, so the toolbar's extra width splits
     // one third to two thirds. With 300 spare pixels, 100 go after the insert button and 200 to
     // the option block.
     gridBagConstraints.weightx = 50.0;
     gridBagConstraints.insets = new Insets(0, 3, 0, 0);
     actionPanel2.add(closeButton2, gridBagConstraints);

     // buttonPanel has two rows. Row 0 holds exportButton at column 1 and the checkbox at column
     // 5. Row 1 holds criteriaButton at 0, formatButton at 1 and the duration label at 4. Columns
     // 2 and 3 hold nothing and collapse to zero width.
     buttonPanel.setLayout(new GridBagLayout());

     durationLabel.setText(messages.getString("LBL_DUREE_TOTALE"));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 4;
     gridBagConstraints.gridy = 1;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     gridBagConstraints.insets = new Insets(0, 4, 0, 0);
     // Four pixels of left inset keep the duration label off the empty columns before it.
     buttonPanel.add(durationLabel, gridBagConstraints);

     criteriaButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs.png")));
     criteriaButton.setText(messages.getString("LBL_OPTION_CRITERE_PACK"));
     criteriaButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     criteriaButton.setBorderPainted(false);
     criteriaButton.setContentAreaFilled(false);
     criteriaButton.setHorizontalTextPosition(SwingConstants.CENTER);
     criteriaButton.setIconTextGap(0);
     criteriaButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs-lo.png")));
     criteriaButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs-hi.png")));
     criteriaButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     criteriaButton.addActionListener(new ClosePlaylistListener(this));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 1;
     buttonPanel.add(criteriaButton, gridBagConstraints);

     formatButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs.png")));
     formatButton.setText(messages.getString("BTN_PROPRIETE_PLAYLIST"));
     formatButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     formatButton.setBorderPainted(false);
     formatButton.setContentAreaFilled(false);
     formatButton.setHorizontalTextPosition(SwingConstants.CENTER);
     formatButton.setIconTextGap(0);
     formatButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs-lo.png")));
     formatButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs-hi.png")));
     formatButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     formatButton.addActionListener(new SortPlaylistListener(this));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 1;
     gridBagConstraints.gridy = 1;
     buttonPanel.add(formatButton, gridBagConstraints);

     // Plain 15 point, so the checkbox text stands out from the 11-point panel titles.
     activeCheckBox.setFont(new Font("Dialog", 0, 15));
     activeCheckBox.setText(messages.getString("LBL_PLAYLIST_AUDIO_DEFAUT"));
     activeCheckBox.addActionListener(new ShowDetailsListener(this));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 5;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     buttonPanel.add(activeCheckBox, gridBagConstraints);

     exportButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs.png")));
     exportButton.setText(messages.getString("BTN_PROPRIETE_PLAYLIST"));
     exportButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     exportButton.setBorderPainted(false);
     exportButton.setContentAreaFilled(false);
     exportButton.setHorizontalTextPosition(SwingConstants.CENTER);
     exportButton.setIconTextGap(0);
     exportButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs-lo.png")));
     exportButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs-hi.png")));
     exportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     exportButton.addActionListener(new ExpandListener(this));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 1;
     gridBagConstraints.gridy = 0;
     buttonPanel.add(exportButton, gridBagConstraints);

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 6;
     gridBagConstraints.gridy = 0;
     // Anchored east, so the option block sits against the right edge of its share.
     gridBagConstraints.anchor = GridBagConstraints.EAST;
     gridBagConstraints.weightx = 100.0;
     gridBagConstraints.insets = new Insets(0, 3, 0, 0);
     actionPanel2.add(buttonPanel, gridBagConstraints);

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.fill = GridBagConstraints.BOTH;
     buttonsPanel.add(actionPanel2, gridBagConstraints);

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 2;
     gridBagConstraints.gridy = 1;
     gridBagConstraints.fill = GridBagConstraints.BOTH;
     gridBagConstraints.weightx = 55.0;
     // Ten pixels on the right keep the editor clear of the outer border. The bottom 5 matches the
     // contents panel.
     gridBagConstraints.insets = new Insets(0, 0, 5, 10);
     contentPanel.add(buttonsPanel, gridBagConstraints);

     // No text, only the arrow icon. It sits in column 1 of row 1, between the contents list and
     // the editor, with 2 pixels on each side.
     addButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/droite.png")));
     addButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
     addButton.setBorderPainted(false);
     addButton.setContentAreaFilled(false);
     addButton.setIconTextGap(0);
     addButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/droite-lo.png")));
     addButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/droite-hi.png")));
     addButton.addActionListener(new CollapseListener(this));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 1;
     gridBagConstraints.gridy = 1;
     // Bottom inset of 5, like both panels beside it, so the arrow stays centred on the same
     // height.
     gridBagConstraints.insets = new Insets(0, 2, 5, 2);
     contentPanel.add(addButton, gridBagConstraints);

     // Added without a layer index, so contentPanel sits on the default layer, and anything put on
     // a higher layer of layeredPane paints over it.
     layeredPane.add(contentPanel);
     // JLayeredPane has no layout manager, so contentPanel only shows at the size given here.
     // Without these bounds it stays 0 by 0 and nothing inside it is visible. It keeps 1140 by 320
     // until something calls setBounds on it again.
     contentPanel.setBounds(0, 0, 1140, 320);

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.fill = GridBagConstraints.BOTH;
     gridBagConstraints.weightx = 100.0;
     gridBagConstraints.weighty = 100.0;

     // layeredPane is the only child of this panel and takes all of its space through the weights
     // of 100. Its own content is placed by explicit bounds, not by this GridBagLayout.
     add(layeredPane, gridBagConstraints);
	}
}
