/*
 * Shows, in a modal window without decorations, the names of contents, playlists and KDMs whose
 * deletion failed, one scrolling list per kind. The constructor copies the three caller vectors,
 * builds the components over those copies, hides each section with no names, then shows the
 * dialog. Because the dialog is modal, the constructor returns only once the window is hidden. The
 * window closes either through the cancel button, whose CancelButtonListener2 calls onToggle, or
 * through a close request handled by DialogCloseAdapter.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXPanel;

/**
 * Ce dialogue affiche les contenus, playlists et KDM dont la suppression a échoué.
 */
public final class SuppressionFailuresDialog extends JDialog implements ToggleCallback {

    /**
     * These hold private copies of the caller's names, so later changes to the caller's vectors do
     * not reach the lists; they are never null but may be empty.
     */
    private Vector<String> contentNames = new Vector<String>();
    private Vector<String> playlistNames = new Vector<String>();
    private Vector<String> kdmNames = new Vector<String>();

    /**
     * Crée la boite de dialogue.
     * @param parent   une référence vers la fenêtre principale.
     * @param modal    ignoré, la boite est toujours modale.
     * @param contents la liste de noms de contenus.
     * @param playlists la liste de noms de playlists.
     * @param kdms la liste de noms de KDM.
     */
    public SuppressionFailuresDialog(MainTMS parent, boolean modal, Vector<String> contents,
                                     Vector<String> playlists, Vector<String> kdms) {

        super(parent, true);
        // A null vector is treated like an empty one: nothing is copied, and its section ends up
        // hidden.
        if (contents != null) {
            contentNames.addAll(contents);
        }
        if (playlists != null) {
            playlistNames.addAll(playlists);
        }
        if (kdms != null) {
            kdmNames.addAll(kdms);
        }
        // The components are created after the copies are made. pack then sizes the window from
        // the layout while all three sections are still visible.
        initComponents();
        pack();

        // An empty section is hidden after pack, so the packed window size stays. GridBagLayout
        // skips invisible components, and the remaining sections share the freed height by weight.
        // For example, if only playlists failed, the playlist panel (weighty 100) gets 100/101 of
        // the extra height against the button bar's 1.
        if (contentNames.isEmpty()) {
            contentPanel.setVisible(false);
        }

        if (playlistNames.isEmpty()) {
            playlistPanel.setVisible(false);
        }

        if (kdmNames.isEmpty()) {
            kdmPanel.setVisible(false);
        }

        // Close requests go to DialogCloseAdapter, which only hides the dialog; the
        // DISPOSE_ON_CLOSE operation set in initComponents then disposes it.
        addWindowListener(new DialogCloseAdapter(this));
        // These checks test the caller's arguments; since the fields are copies of those
        // arguments, they give the same result as the checks above.
        if (contents == null || contents.isEmpty()) {
            contentPanel.setVisible(false);
        }
        if (playlists == null || playlists.isEmpty()) {
            playlistPanel.setVisible(false);
        }
        if (kdms == null || kdms.isEmpty()) {
            kdmPanel.setVisible(false);
        }

        // Centering needs the packed size, so it comes after pack.
        setLocationRelativeTo(parent);
        // Hands the root panel, and this dialog as its ToggleCallback, to
        // GuiUtils.addKeyListenerRecursively before the dialog is shown.
        GuiUtils.addKeyListenerRecursively(rootPanel, this);
        // The dialog is modal, so this call blocks the constructor, and its caller, until onToggle
        // or a close request hides the window.
        setVisible(true);
    }

    /**
     * The cancelled flag is not read. Any call hides the window, which releases the blocked
     * setVisible in the constructor, and then frees its native resources.
     */
    @Override
    public void onToggle(boolean cancelled) {
        setVisible(false);
        dispose();
    }


    /**
     * Builds a fixed tree: the content pane holds rootPanel, and rootPanel holds listPanel. In
     * column 0, listPanel stacks the error label (row 0), contents (row 1), playlists (row 2),
     * KDMs (row 3) and the button bar (row 4). This must run before the dialog becomes
     * displayable, because setUndecorated is refused on a displayable dialog.
     */
    private void initComponents() {
        rootPanel = new JXPanel();
        listPanel = new JPanel();
        contentPanel = new JPanel();
        contentScroll = new JScrollPane();
        // JList(Vector) builds a model that reads this vector directly, which is why the names
        // must be copied in before this point.
        contentList = new JList(contentNames);
        errorLabel = new JLabel();
        buttonPanel = new JPanel();
        spacerPanel = new JPanel();
        cancelButton = new JButton();
        playlistPanel = new JPanel();
        playlistScroll = new JScrollPane();
        playlistList = new JList(playlistNames);
        kdmPanel = new JPanel();
        kdmScroll = new JScrollPane();
        kdmList = new JList(kdmNames);

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(300, 500));
        setModal(true);
        // With no decorations there is no title-bar close control, so the cancel button is the
        // visible way to close the window.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        rootPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        rootPanel.setMinimumSize(new Dimension(400, 449));
        rootPanel.setPreferredSize(new Dimension(810, 174));
        rootPanel.setLayout(new GridBagLayout());

        listPanel.setBorder(BorderFactory.createTitledBorder(""));
        listPanel.setLayout(new GridBagLayout());

        // Section titles come from resource bundles; a missing bundle or key throws
        // MissingResourceException, and the dialog is not built.
        ResourceBundle bundle = ResourceBundle.getBundle(
                "fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        contentPanel.setBorder(BorderFactory.createTitledBorder(null,
                bundle.getString("LBL_CONTENUS"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        // A preferred size of 0 by 0 keeps a long list from claiming height by its content; each
        // section's height comes from its weighty share, and the scroll pane handles the overflow.
        contentPanel.setPreferredSize(new Dimension(0, 0));
        contentPanel.setLayout(new GridBagLayout());

        contentScroll.setViewportView(contentList);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        contentPanel.add(contentScroll, gridBagConstraints1);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.weightx = 50.0;
        gridBagConstraints4.weighty = 100.0;
        gridBagConstraints4.insets = new Insets(0, 0, 5, 0);
        listPanel.add(contentPanel, gridBagConstraints4);

        ResourceBundle suppressionBundle = ResourceBundle.getBundle(
                "fr/ralvedor/tms/ressources/langues/MessagesOutilSuppression");
        errorLabel.setText(suppressionBundle.getString("LBL_SUPPRESSIONS_ECHOUEES"));

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
        listPanel.add(errorLabel, gridBagConstraints9);

        buttonPanel.setLayout(new GridBagLayout());

        spacerPanel.setLayout(new GridBagLayout());

        // The spacer has weightx 99 against the button's 1, so 99% of the extra width goes to the
        // left of the button and pushes it to the right edge. Columns 0 to 3 are empty and take no
        // space.
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 4;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.fill = GridBagConstraints.BOTH;
        gridBagConstraints10.weightx = 99.0;
        buttonPanel.add(spacerPanel, gridBagConstraints10);

        // Each icon must be on the classpath: getResource returns null for a missing one, and the
        // ImageIcon constructor then fails.
        cancelButton.setIcon(new ImageIcon(
                getClass().getResource("/fr/ralvedor/tms/ressources/annuler.png")));
        // No border or background is painted, so only the icon shows, swapped for the pressed and
        // rollover images.
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/annuler-lo.png")));
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/annuler-hi.png")));
        // A click calls onToggle(true), which hides and disposes the dialog.
        cancelButton.addActionListener(new CancelButtonListener2(this));

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 5;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.weightx = 1.0;
        buttonPanel.add(cancelButton, gridBagConstraints12);

        // The button bar fills the width of row 4; its weighty of 1 against 100 per section gives
        // it almost none of the extra height.
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 4;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        listPanel.add(buttonPanel, gridBagConstraints5);

        playlistPanel.setBorder(BorderFactory.createTitledBorder(null,
                bundle.getString("LBL_PLAYLISTS"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        playlistPanel.setPreferredSize(new Dimension(0, 0));
        playlistPanel.setLayout(new GridBagLayout());

        playlistScroll.setViewportView(playlistList);

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.fill = GridBagConstraints.BOTH;
        gridBagConstraints14.weightx = 100.0;
        gridBagConstraints14.weighty = 100.0;
        playlistPanel.add(playlistScroll, gridBagConstraints14);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 50.0;
        gridBagConstraints2.weighty = 100.0;
        gridBagConstraints2.insets = new Insets(0, 0, 5, 0);
        listPanel.add(playlistPanel, gridBagConstraints2);

        ResourceBundle messagesBundle = ResourceBundle.getBundle(
                "fr/ralvedor/tms/ressources/MessagesBundle");
        // The KDM title comes from a third bundle, MessagesBundle, not from the playlists-manager
        // bundle used for the other two sections.
        kdmPanel.setBorder(BorderFactory.createTitledBorder(null, messagesBundle.getString("MENU_KDM"),
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                new Font("Dialog", Font.PLAIN, 11)));
        kdmPanel.setPreferredSize(new Dimension(0, 0));
        kdmPanel.setLayout(new GridBagLayout());

        kdmScroll.setViewportView(kdmList);

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 0;
        gridBagConstraints15.fill = GridBagConstraints.BOTH;
        gridBagConstraints15.weightx = 100.0;
        gridBagConstraints15.weighty = 100.0;
        kdmPanel.add(kdmScroll, gridBagConstraints15);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 50.0;
        gridBagConstraints3.weighty = 100.0;
        gridBagConstraints3.insets = new Insets(0, 0, 5, 0);
        listPanel.add(kdmPanel, gridBagConstraints3);

        // listPanel is rootPanel's only child, so gridy 1 places it no differently than 0 would;
        // the 10-pixel right inset and rootPanel's 5-pixel black border frame it.
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 1;
        gridBagConstraints16.fill = GridBagConstraints.BOTH;
        gridBagConstraints16.weightx = 100.0;
        gridBagConstraints16.weighty = 100.0;
        gridBagConstraints16.insets = new Insets(0, 0, 5, 10);
        rootPanel.add(listPanel, gridBagConstraints16);

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.fill = GridBagConstraints.BOTH;
        gridBagConstraints17.weightx = 100.0;
        gridBagConstraints17.weighty = 100.0;
        // rootPanel fills the whole content pane as its only cell.
        getContentPane().add(rootPanel, gridBagConstraints17);
    }

    /**
     * Each component field is assigned once in initComponents; the constructor also uses
     * contentPanel, playlistPanel and kdmPanel to hide empty sections.
     */
    private JButton cancelButton;
    private JLabel errorLabel;
    private JList contentList;
    private JList kdmList;
    private JList playlistList;
    private JPanel buttonPanel;
    private JPanel spacerPanel;
    private JPanel contentPanel;
    private JPanel listPanel;
    private JXPanel rootPanel;
    private JPanel kdmPanel;
    private JScrollPane contentScroll;
    private JScrollPane kdmScroll;
    private JScrollPane playlistScroll;
    private JPanel playlistPanel;

}
