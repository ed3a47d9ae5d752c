/*
 * Shows a modal, undecorated chooser where the user picks the kind of playlist to create, and
 * records the choice as a byte code that getSelection returns. The constructor builds the layout
 * and hides or disables radio buttons by connection mode, account rights, settings and the
 * playlist panel's contents. It then shows the dialog, so it blocks until the dialog is hidden.
 * The validate and cancel listeners both land in onToggle, which sets the code; after validation,
 * ConfirmTask runs later on the event thread, may show a license dialog instead of confirming, and
 * hides the dialog either way.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * As a ToggleCallback, onToggle(true) means validate and onToggle(false) means cancel.
 */
public final class PlaylistTypeDialog extends JDialog implements ToggleCallback
{
    /**
     * ConfirmTask also reads this frame to test lite mode and uses it as the license dialog's
     * parent.
     */
    MainTMS mainFrame = null;
    
    /**
     * Returns only after the dialog is hidden, because super(mainFrame, true) makes it modal and
     * the last step shows it; the caller then reads getSelection.
     */
    public PlaylistTypeDialog(final MainTMS mainFrame, final boolean modal, final PlaylistPanel playlistPanel)
    {
        super(mainFrame, true);
        this.mainFrame = mainFrame;
        this.initComponents();
        // The music radio is hidden in pro mode, relabelled as multimedia when settings allow
        // videos in music playlists, and disabled when the frame is not an audio player; the three
        // tests are independent, so all can apply at once.
        if (mainFrame.isConnectedToPro())
        {
            this.musicRadio.setVisible(false);
        }
        if (ConfigSettings.isMusicPlaylistVideosAllowed() == true)
        {
            this.musicRadio.setText(Messages.getUserManagementMessage("LBL_PLAYLIST_MULTIMEDIA"));
        }
        UserAccount userAccount = mainFrame.getCurrentAccount();
        // Model creation shows only for admin or service accounts or for profiles allowed to
        // create templates; for example, a plain user without that right sees no model option.
        if (userAccount.isAdminOrService() == false && !userAccount.getTmsProfile().isContentCreateTemplate())
        {
            this.modelRadio.setVisible(false);
        }
        else
        {
            this.modelRadio.setVisible(true);
        }
        // Hiding a radio does not clear its selection, but only the playlist radio starts
        // selected, so a hidden option is never preselected.
        this.interludeRadio.setVisible(playlistPanel.hasVisibleItems());
        if (!mainFrame.isAudioPlayer())
        {
            this.musicRadio.setEnabled(false);
        }
        this.addWindowListener(new DialogWindowListener3(this));
        // Runs after the pack() in initComponents, so centring uses the final size.
        this.setLocationRelativeTo(mainFrame);
        GuiUtils.addKeyListenerRecursively(this.mainPanel, this);
        // Blocks here while the modal dialog is open, so every listener and visibility change
        // above has to be in place first.
        this.setVisible(true);
    }
    
    /**
     * Builds a three-row grid: the type radios spanning both columns, a separator, then the
     * assistant button on the left and the validate and cancel pair on the right; it ends with
     * pack() so the size is known before positioning.
     */
    private void initComponents()
    {
        this.typeGroup = new ButtonGroup();
        this.mainPanel = new JPanel();
        this.typePanel = new JPanel();
        this.playlistRadio = new JRadioButton();
        this.modelRadio = new JRadioButton();
        this.packRadio = new JRadioButton();
        this.interludeRadio = new JRadioButton();
        this.musicRadio = new JRadioButton();
        this.spacerPanel = new JPanel();
        this.buttonPanel = new JPanel();
        this.validateButton = new JButton();
        this.cancelButton = new JButton();
        this.separator = new JSeparator();
        this.assistantButton = new JButton();
        // A closing window is disposed after DialogWindowListener3 has
        // hidden it.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setTitle(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("TITRE_APPLI_TMS"));
        // The pack() at the end cannot shrink the dialog below 450 by 400, so any extra space goes
        // to the weighted rows.
        this.setMinimumSize(new Dimension(450, 400));
        this.setModal(true);
        // With no window decorations, the 5-pixel black line border on the main panel is the
        // dialog's only outline.
        this.setUndecorated(true);
        this.setResizable(false);
        this.getContentPane().setLayout(new GridBagLayout());
        this.mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        this.mainPanel.setLayout(new GridBagLayout());
        // A key missing from this bundle makes getString throw MissingResourceException, so the
        // dialog cannot be built.
        final ResourceBundle playlistBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        this.typePanel.setBorder(BorderFactory.createTitledBorder(null, playlistBundle.getString("LBL_CHOIX_TYPE_PLAYLIST"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        this.typePanel.setLayout(new GridBagLayout());
        this.typeGroup.add(this.playlistRadio);
        this.playlistRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        // This is the default choice: validating without touching the radios yields code 0.
        this.playlistRadio.setSelected(true);
        this.playlistRadio.setText(playlistBundle.getString("LBL_PLAYLIST"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Each radio stays at the top-left of its cell.
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        this.typePanel.add(this.playlistRadio, gridBagConstraints);
        this.typeGroup.add(this.modelRadio);
        this.modelRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        this.modelRadio.setText(playlistBundle.getString("LBL_MODELE_PLAYLIST"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        this.typePanel.add(this.modelRadio, gridBagConstraints);
        this.typeGroup.add(this.packRadio);
        this.packRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        this.packRadio.setText(playlistBundle.getString("LBL_PACK"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        this.typePanel.add(this.packRadio, gridBagConstraints);
        this.typeGroup.add(this.interludeRadio);
        this.interludeRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        this.interludeRadio.setText(playlistBundle.getString("LBL_PACK_ENTRACTE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Rows 3 and 4 get weight 1 against the spacer's 100 in row 5, so of 102 spare pixels rows
        // 3 and 4 get 1 each and row 5 gets 100, keeping the radios bunched at the top.
        gridBagConstraints.weighty = 1.0;
        this.typePanel.add(this.interludeRadio, gridBagConstraints);
        this.typeGroup.add(this.musicRadio);
        this.musicRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        this.musicRadio.setText(playlistBundle.getString("LBL_PLAYLIST_MUSIC"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        this.typePanel.add(this.musicRadio, gridBagConstraints);
        // The empty spacer in column 1, row 5 takes nearly all spare width and height, pushing the
        // radios to the top-left corner.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        this.typePanel.add(this.spacerPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        // The type panel spans both columns of row 0.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 100.0;
        // Only the type panel has vertical weight in the main panel, so height above the packed
        // size goes to it and the separator and buttons stay at the bottom.
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.mainPanel.add(this.typePanel, gridBagConstraints);
        // Centered, with a 5-pixel gap between the buttons and no vertical gap.
        this.buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
        // If an image is missing, getResource returns null and the ImageIcon constructor throws,
        // so the dialog cannot be built.
        this.validateButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        this.validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.validateButton.setBorderPainted(false);
        this.validateButton.setContentAreaFilled(false);
        this.validateButton.setIconTextGap(0);
        this.validateButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        this.validateButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        // Both buttons go through onToggle: validate passes true and cancel passes false.
        this.validateButton.addActionListener(new OkActionListener(this));
        this.buttonPanel.add(this.validateButton);
        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.cancelButton.setBorderPainted(false);
        this.cancelButton.setContentAreaFilled(false);
        this.cancelButton.setIconTextGap(0);
        this.cancelButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        // Clicking cancel does not take keyboard focus, while the validate and assistant buttons
        // keep the default behaviour.
        this.cancelButton.setRequestFocusEnabled(false);
        this.cancelButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        this.cancelButton.addActionListener(new CancelActionListener3(this));
        this.buttonPanel.add(this.cancelButton);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        // Validate and cancel sit at the right of row 2, beside the
        // assistant button in column 0.
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        this.mainPanel.add(this.buttonPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        // The separator stretches across both columns between the type
        // panel and the buttons.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.mainPanel.add(this.separator, gridBagConstraints);
        this.assistantButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/baguette.png")));
        this.assistantButton.setToolTipText(playlistBundle.getString("LBL_ASSISTANT_PLAYLIST"));
        this.assistantButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.assistantButton.setBorderPainted(false);
        this.assistantButton.setContentAreaFilled(false);
        // The button shows only an icon and a
        // tooltip.
        this.assistantButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.assistantButton.setIconTextGap(0);
        this.assistantButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/baguette-lo.png")));
        this.assistantButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/baguette-hi.png")));
        this.assistantButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.assistantButton.addActionListener(new ActionDelegate(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        this.mainPanel.add(this.assistantButton, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
    
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        // The main panel fills the whole content pane in both directions.
        this.getContentPane().add(this.mainPanel, gridBagConstraints);
        this.pack();
    }
    
    boolean confirmSelection(final boolean ok)
    {
        return true;
    }
    
    /**
     * Sets code 3 and hides the dialog at once, skipping onToggle and ConfirmTask, so this path
     * runs no license check.
     */
    void assistantButtonActionPerformed(final ActionEvent actionEvent)
    {
        this.selection = 3;
        this.setVisible(false);
    }
    
    void validateButtonActionPerformed(final ActionEvent actionEvent)
    {
        this.onToggle(true);
    }
    
    void cancelButtonActionPerformed(final ActionEvent actionEvent)
    {
        this.onToggle(false);
    }
    
    // Chosen type: -1 cancelled, 0 playlist, 1 pack, 2 model, 3 assistant, 4 music, 5 interlude
    byte selection = -1;
    private JButton cancelButton;
    private JButton assistantButton;
    private JButton validateButton;
    private ButtonGroup typeGroup;
    private JPanel spacerPanel;
    private JSeparator separator;
    private JRadioButton modelRadio;
    private JRadioButton musicRadio;
    JRadioButton packRadio;
    private JRadioButton interludeRadio;
    private JRadioButton playlistRadio;
    private JPanel mainPanel;
    private JPanel buttonPanel;
    private JPanel typePanel;
    
    /**
     * Meant to be read after the constructor returns; it stays -1 when the user cancels or closes
     * the window, since DialogWindowListener3 only hides the dialog.
     */
    public final byte getSelection()
    {
        return this.selection;
    }
    
    /**
     * For true it maps the selected radio of the button group to its code, falling back to 3 when
     * none is selected; for false it stores -1.
     */
    @Override
    public final void onToggle(final boolean ok)
    {
        if (ok)
        {
            if (this.packRadio.isSelected())
            {
                this.selection = 1;
            }
            else if (this.playlistRadio.isSelected())
            {
                this.selection = 0;
            }
            else if (this.modelRadio.isSelected())
            {
                this.selection = 2;
            }
            else if (this.musicRadio.isSelected())
            {
                this.selection = 4;
            }
            else if (this.interludeRadio.isSelected())
            {
                this.selection = 5;
            }
            else
            {
                this.selection = 3;
            }
        }
        else
        {
            this.selection = -1;
        }
        if (ok)
        {
            // Confirmation waits on the event dispatch thread, so the dialog stays visible and the
            // constructor stays blocked until ConfirmTask has run its license check and hidden it.
            SwingUtilities.invokeLater(new ConfirmTask(this));
        }
        else
        {
            // Cancel hides the dialog at once and queues nothing.
            this.setVisible(false);
        }
    }
}
