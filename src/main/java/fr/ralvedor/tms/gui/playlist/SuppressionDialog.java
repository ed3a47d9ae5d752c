/*
 * Shows a modal, undecorated dialog with one check box per room and per server, so the user can
 * pick the targets of a content or playlist deletion. The constructor builds the layout, fills in
 * the check boxes and calls setVisible(true), which for a modal dialog blocks until the dialog is
 * hidden. The validate and cancel listeners call onToggle with true or false, which stores the
 * answer and hides the dialog; closing the window only hides it. Once the constructor returns,
 * getSelectedItems reads the stored answer and the check box states.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class SuppressionDialog extends JDialog implements ToggleCallback {

   private JButton cancelButton;
   private JButton checkAllButton;
   private JPanel checkBoxPanel;
   private JButton uncheckAllButton;
   private JPanel buttonPanel;
   private JPanel headerPanel;
   private JPanel mainPanel;
   /**
    * Package-visible so CheckAllListener and UncheckAllListener can hand it to GuiUtils; it holds
    * the header and the check box panel.
    */
   JPanel optionsPanel;
   private JLabel titleLabel;
   private JButton validateButton;
   private JLabel messageLabel;
   /**
    * Maps each target to its check box. getSelectedItems walks this map, so HashMap order, not the
    * on-screen order, decides the order of the returned list.
    */
   private HashMap<ServerTarget, JCheckBox> checkBoxes;
   /**
    * The constructor sets title and message before initComponents, which copies them into the
    * titled border and the message label.
    */
   private String title;
   private String message;
   private static final Font labelFont = new Font("Dialog", Font.PLAIN, 15);
   /**
    * Stays false unless onToggle(true) runs; apart from the constructor, onToggle is the only code
    * that writes it, and getSelectedItems returns null while it is false.
    */
   private boolean confirmed;

   /**
    * The constructor does not return until the dialog is hidden, because it ends by showing a
    * modal dialog; rooms and servers must be non-null, since ArrayList.addAll throws on null.
    */
   public SuppressionDialog(MainTMS parent,
                            ArrayList<Salle> rooms,
                            ArrayList<ServerConfig> servers,
                            String message,
                            EncodedText cplUuid,
                            boolean cpl) {
      
      // Passing true makes the dialog modal, which is what lets the final setVisible(true) block.
      super(parent, true);
      
      checkBoxes = new HashMap<>();
      title = "";
      this.message = "";
      confirmed = false;
      
      
      // A non-null cplUuid selects the content deletion texts and a null one selects the playlist
      // texts; only whether it is null is used.
      if (cplUuid != null) {
         this.title = Messages.getUserManagementMessage("LBL_SUPPRESSION_CONTENU");
      } else {
         this.title = Messages.getUserManagementMessage("LBL_SUPPRESSION_PLAYLIST");
      }
      
      if (cplUuid != null) {
         this.message = Messages.getUserManagementMessage("LBL_SUPPRESSION_CONTENU_CHOIX_SALLES");
      } else {
         this.message = Messages.getUserManagementMessage("LBL_SUPPRESSION_PLAYLIST_CHOIX_SALLES");
      }

      initComponents();

      // Here message is the constructor parameter, which shadows the field, so the title label
      // shows the caller's text and replaces the placeholder; the localized field text already
      // went to messageLabel.
      this.titleLabel.setText(message);
      this.titleLabel.setToolTipText(message);

      addWindowListener(new DialogCloseListener5(this));

      // Rooms come first and servers after, so rooms fill the grid before servers; each element is
      // cast to ServerTarget below, so an element of any other type would throw
      // ClassCastException.
      ArrayList items = new ArrayList();
      
      items.addAll(rooms);
      items.addAll(servers);

      GridBagLayout layoutGb = new GridBagLayout();
      layoutGb.preferredLayoutSize(this.checkBoxPanel);
      // Replaces the GroupLayout set in initComponents so the check boxes can be placed on a grid.
      this.checkBoxPanel.setLayout(layoutGb);

      int y = 0;
      int x = 0;

      Iterator it = items.iterator();

      while (it.hasNext()) {

         ServerTarget item = (ServerTarget) it.next();

         String itemTitle = item.getLabel();

         JCheckBox itemCheckBox = new JCheckBox(itemTitle, true);

         itemCheckBox.setFont(labelFont);

         // Targets that are ServerConfig instances start unchecked and all others start checked,
         // so validating at once returns only the non-server targets.
         if (item instanceof ServerConfig) {
            itemCheckBox.setSelected(false);
         }

         GridBagConstraints gbc = new GridBagConstraints();

         gbc.gridx = x;
         gbc.gridy = y;
         gbc.anchor = GridBagConstraints.NORTHWEST;
         gbc.weightx = 1.0D;
         gbc.weighty = 1.0D;
         gbc.gridwidth = 1;
         gbc.insets = new Insets(5, 5, 5, 5);

         this.checkBoxPanel.add(itemCheckBox, gbc);

         // Fills columns from top to bottom: with 7 targets, the first 5 take rows 0 to 4 of
         // column 0, the last 2 take rows 0 and 1 of column 1, and x ends at 1.
         y++;

         // five check boxes per column
         if (y % 5 == 0) {
            y = 0;
            x++;
         }

         // A target listed twice gets two boxes on screen, but the map keeps only the later box,
         // so only that box is read.
         this.checkBoxes.put(item, itemCheckBox);
      }

      // A filler panel below the grid with weighty 99 takes nearly all the spare height, which
      // keeps the boxes at the top. gridwidth x counts full columns; with fewer than five targets
      // it is 0, the value of GridBagConstraints.REMAINDER, so the filler spans the rest of its
      // row.
      GridBagConstraints gbc = new GridBagConstraints();

      gbc.gridx = 0;
      gbc.gridy = 6;
      gbc.gridwidth = x;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.weightx = 1.0D;
      gbc.weighty = 99.0D;

      this.checkBoxPanel.add(new JPanel(), gbc);

      // The dialog is positioned before it is shown, so it appears centered on the parent.
      setLocationRelativeTo(parent);

      GuiUtils.addKeyListenerRecursively(this.mainPanel, this);

      setVisible(true);
   }

   /**
    * Creates and arranges every component except the check boxes. It reads title and message, so
    * both must be set first, and it ends with pack to size the dialog.
    */
   private void initComponents() {
      this.mainPanel = new JPanel();
      this.buttonPanel = new JPanel();
      this.uncheckAllButton = new JButton();
      this.checkAllButton = new JButton();
      this.validateButton = new JButton();
      this.cancelButton = new JButton();
      this.optionsPanel = new JPanel();
      this.headerPanel = new JPanel();
      this.titleLabel = new JLabel();
      this.messageLabel = new JLabel();
      this.checkBoxPanel = new JPanel();

      setMinimumSize(new Dimension(600, 400));
      // No title bar is drawn, so the 5-pixel black line border on mainPanel is the dialog's only
      // visible frame.
      setUndecorated(true);
      setResizable(false);
      getContentPane().setLayout(new GridBagLayout());

      this.mainPanel
            .setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
      this.mainPanel.setMinimumSize(new Dimension(600, 400));
      this.mainPanel.setPreferredSize(new Dimension(600, 400));
      this.mainPanel.setLayout(new BorderLayout(0, 10));

      this.buttonPanel.setLayout(new GridBagLayout());

      this.uncheckAllButton.setIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/decochertout.png")));

      // ResourceBundle.getBundle and getString throw MissingResourceException if the bundle or a
      // key is absent.
      ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");

      this.uncheckAllButton.setToolTipText(bundle
            .getString("BTN_TOUT_DECOCHER"));
      this.uncheckAllButton
            .setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      this.uncheckAllButton.setBorderPainted(false);
      this.uncheckAllButton.setContentAreaFilled(false);
      this.uncheckAllButton.setIconTextGap(0);
      this.uncheckAllButton
            .setPressedIcon(new ImageIcon(
                  getClass()
                        .getResource(
                              "/fr/ralvedor/tms/ressources/decochertout-lo.png")));
      this.uncheckAllButton
            .setRolloverIcon(new ImageIcon(
                  getClass()
                        .getResource(
                              "/fr/ralvedor/tms/ressources/decochertout-hi.png")));
      this.uncheckAllButton.addActionListener(new UncheckAllListener(this));

      // Check-all sits in column 0 and uncheck-all in column 1; weightx 100 on column 1 takes the
      // spare width, which pushes validate and cancel to the right edge in columns 2 and 3.
      GridBagConstraints gce = new GridBagConstraints();
      gce.gridx = 1;
      gce.gridy = 0;
      gce.anchor = GridBagConstraints.WEST;
      gce.weightx = 100.0D;
      this.buttonPanel.add(this.uncheckAllButton, gce);

      this.checkAllButton.setIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/cochertout.png")));
      this.checkAllButton
            .setToolTipText(bundle.getString("BTN_TOUT_COCHER"));
      this.checkAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      this.checkAllButton.setBorderPainted(false);
      this.checkAllButton.setContentAreaFilled(false);
      this.checkAllButton.setIconTextGap(0);
      this.checkAllButton
            .setPressedIcon(new ImageIcon(
                  getClass()
                        .getResource(
                              "/fr/ralvedor/tms/ressources/cochertout-lo.png")));
      this.checkAllButton
            .setRolloverIcon(new ImageIcon(
                  getClass()
                        .getResource(
                              "/fr/ralvedor/tms/ressources/cochertout-hi.png")));
      this.checkAllButton.addActionListener(new CheckAllListener(this));

      gce = new GridBagConstraints();
      gce.gridx = 0;
      gce.gridy = 0;
      gce.anchor = GridBagConstraints.WEST;
      this.buttonPanel.add(this.checkAllButton, gce);

      this.validateButton.setIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/valider-vert.png")));
      this.validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      this.validateButton.setBorderPainted(false);
      this.validateButton.setContentAreaFilled(false);
      this.validateButton.setIconTextGap(0);
      this.validateButton
            .setPressedIcon(new ImageIcon(
                  getClass()
                        .getResource(
                              "/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
      this.validateButton
            .setRolloverIcon(new ImageIcon(
                  getClass()
                        .getResource(
                              "/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
      this.validateButton.addActionListener(new ValidateListener2(this));

      gce = new GridBagConstraints();
      gce.gridx = 2;
      gce.gridy = 0;
      gce.fill = GridBagConstraints.HORIZONTAL;
      gce.anchor = GridBagConstraints.EAST;
      this.buttonPanel.add(this.validateButton, gce);

      this.cancelButton.setIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/annuler-rouge.png")));
      this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      this.cancelButton.setBorderPainted(false);
      this.cancelButton.setContentAreaFilled(false);
      this.cancelButton.setIconTextGap(0);
      this.cancelButton
            .setPressedIcon(new ImageIcon(
                  getClass()
                        .getResource(
                              "/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
      this.cancelButton.setRequestFocusEnabled(false);
      this.cancelButton
            .setRolloverIcon(new ImageIcon(
                  getClass()
                        .getResource(
                              "/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
      this.cancelButton.addActionListener(new CancelListener3(this));

      gce = new GridBagConstraints();
      gce.gridx = 3;
      gce.gridy = 0;
      gce.anchor = GridBagConstraints.EAST;
      this.buttonPanel.add(this.cancelButton, gce);

      this.mainPanel.add(this.buttonPanel, "South");

      this.optionsPanel
            .setBorder(BorderFactory.createTitledBorder(null, this.title, 0,
                  0, new Font("Dialog", Font.PLAIN, 11)));
      this.optionsPanel.setPreferredSize(new Dimension(645, 300));
      this.optionsPanel.setLayout(new GridBagLayout());

      this.headerPanel.setLayout(new GridBagLayout());

      this.titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
      // Placeholder only; the constructor overwrites it after this method returns.
      this.titleLabel.setText("Titre CPL SPL");

      gce = new GridBagConstraints();
      gce.gridx = 0;
      gce.gridy = 0;
      gce.fill = GridBagConstraints.HORIZONTAL;
      gce.anchor = GridBagConstraints.WEST;
      gce.weightx = 100.0D;
      gce.weighty = 1.0D;
      this.headerPanel.add(this.titleLabel, gce);

      this.messageLabel.setText(this.message);

      gce = new GridBagConstraints();
      gce.gridx = 0;
      gce.gridy = 1;
      gce.fill = GridBagConstraints.HORIZONTAL;
      gce.anchor = GridBagConstraints.WEST;
      gce.weighty = 1.0D;
      gce.insets = new Insets(8, 0, 0, 0);
      this.headerPanel.add(this.messageLabel, gce);

      gce = new GridBagConstraints();
      gce.gridx = 0;
      gce.gridy = 0;
      gce.fill = GridBagConstraints.BOTH;
      gce.anchor = GridBagConstraints.NORTHWEST;
      gce.weightx = 100.0D;
      gce.weighty = 1.0D;
      this.optionsPanel.add(this.headerPanel, gce);

      // This GroupLayout gives the still-empty panel a preferred size of 633 by 240 for now; the
      // constructor later swaps it for a GridBagLayout.
      GroupLayout jPanel1Layout = new GroupLayout(this.checkBoxPanel);
      this.checkBoxPanel.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
            GroupLayout.Alignment.LEADING).addGap(0, 633, 32767));

      jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
            GroupLayout.Alignment.LEADING).addGap(0, 240, 32767));

      gce = new GridBagConstraints();
      gce.gridx = 0;
      gce.gridy = 1;
      gce.fill = GridBagConstraints.BOTH;
      gce.anchor = GridBagConstraints.NORTHWEST;
      // weighty 99, against the header's 1, gives the check box area almost all of the extra
      // height.
      gce.weighty = 99.0D;
      this.optionsPanel.add(this.checkBoxPanel, gce);

      this.mainPanel.add(this.optionsPanel, "Center");

      gce = new GridBagConstraints();
      gce.gridx = 0;
      gce.gridy = 0;
      gce.fill = GridBagConstraints.BOTH;
      gce.weightx = 100.0D;
      gce.weighty = 100.0D;
      getContentPane().add(this.mainPanel, gce);

      pack();
   }

   /**
    * Otherwise it returns a new list of the targets whose boxes are checked, which is empty if
    * none are; for example, after validating with two rooms checked and one server unchecked, the
    * list holds the two rooms.
    */
   public final ArrayList<ServerTarget> getSelectedItems() {
      
      // null when the dialog was cancelled
      if (!this.confirmed) {
         return null;
      }

      ArrayList selectedSalles = new ArrayList();
      
      Iterator it = this.checkBoxes.entrySet().iterator();

      while (it.hasNext()) {
         
         Map.Entry entry = (Map.Entry) it.next();

         ServerTarget salle = (ServerTarget) entry.getKey();
         
         JCheckBox checkBox = (JCheckBox) entry.getValue();
         
         if (checkBox.isSelected()) {
            
            selectedSalles.add(salle);
         }
      }
      
      return selectedSalles;
   }

   /**
    * The validate button calls this with true and the cancel button with false. It stores the
    * answer before hiding, so the constructor's blocked setVisible returns with confirmed already
    * set.
    */
   @Override
   public final void onToggle(boolean toggle) {
      
      this.confirmed = toggle;

      setVisible(false);
   }
}
