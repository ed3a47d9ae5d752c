/*
 * Shows a modal, borderless dialog that lists the layouts held by the main window's model and lets
 * the caller read back the one the user picked. The constructor builds the components, wires the
 * listeners and then calls setVisible(true), which blocks because the dialog is modal, so it
 * returns only once the dialog has been hidden. The OK and Cancel buttons both go through
 * onToggle, a double-click on the list sets confirmed to true and hides the dialog, and closing
 * the window hides it without touching confirmed. After construction the caller calls
 * getSelectedDesign, which combines the shared confirmed flag with the list selection.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.inventory.ToggleCallback;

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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;

/**
 * Boîte de dialogue de choix d'un design
 */
public final class DesignChooserDialog extends javax.swing.JDialog implements ToggleCallback {

    /** Précise si l'utilisateur a validé l'opération ou non */
    boolean confirmed = false;

    /** Liste des designs possibles */
    private Vector<LayoutItem> designs;

    /**
     * The steps must keep this order: designs must be loaded before initComponents, which builds
     * the JList from that vector; the list and content panel only exist once initComponents has
     * run, so the listeners come after it; and setVisible(true) must be last because it blocks.
     */
    public DesignChooserDialog(MainTMS parent, boolean modal) {
        // The dialog is created modal with a literal true, which is what makes the final
        // setVisible(true) hand control back only after the user has closed it.
        super(parent, true);

        // On charge la liste des designs auprès de la fenêtre principale
        designs = parent.getModel().getLayouts();

        // On initialise les composants de la fenêtre et on défini les listeners
        initComponents();

        // On ajoute un double-clic sur la liste des designs pour valider le choix
        designList.addMouseListener(new ChooserDoubleClickListener(this));

        // On ajoute un listener à la fermeture de la fenêtre pour la masquer
        addWindowListener(new ChooserWindowCloseListener(this));

        // On charge les tailles des barres de défilement
        GuiUtils.setScrollBarSizes(this);

        // On ajoute un KeyListener récursive sur le panneau principal
        GuiUtils.addKeyListenerRecursively(contentPanel, this);

        // On centre la boîte de dialogue par rapport au parent
        setLocationRelativeTo(parent);

        // On démarre l'affichage de la boîte de dialogue
        this.setVisible(true);
    }

    /**
     * Récupère le design demandé
     *
     * @return Modèle de design si validé, null si annulé par l'utilisateur
     */
    public final LayoutItem getSelectedDesign() {
        // confirmed becomes true only through OK or a double-click, while Cancel sets it to false
        // and closing the window leaves it false, so those last two cases yield null.
        if (confirmed) {
            // The raw JList returns Object, hence the cast; if the user double-clicks with no row
            // selected, getSelectedValue gives null, so a null result does not by itself mean the
            // user cancelled.
            return (LayoutItem)designList.getSelectedValue();
        }

        return null;
    }

    /**
     * Ferme la boîte de dialogue en précisant si l'utilisateur a validé l'opération
     *
     * @param value L'utilisateur a-t-il validé ?
     */
    @Override
    public final void onToggle(boolean value) {
        // The flag is written before hiding because hiding releases the blocked constructor, and
        // the caller reads the flag through getSelectedDesign right after that.
        confirmed = value;
        setVisible(false);
    }

    /**
     * Builds a single-column grid inside a 5-pixel black border holding, from top to bottom, the
     * title, the list, a separator, a stretch gap, a second separator and the button row, then
     * packs the window.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        ResourceBundle resBundle;
        GridBagConstraints gridBagConstraints;

        contentPanel = new JPanel();
        listScrollPane = new JScrollPane();
        // Built from the designs vector, so the rows follow that vector's order and each row's
        // text comes from the LayoutItem's toString through the default renderer.
        designList = new JList<>(designs);
        titleLabel = new JLabel();
        topSeparator = new JSeparator();
        gapPanel = new JPanel();
        bottomSeparator = new JSeparator();
        buttonPanel = new JPanel();
        spacerPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(600, 500));
        setModal(true);
        setResizable(false);
        // With no window decorations there is no title bar, so the line border set on contentPanel
        // is the window's visible edge.
        setUndecorated(true);
        getContentPane().setLayout(new GridBagLayout());

        contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        contentPanel.setLayout(new GridBagLayout());

        listScrollPane.setMinimumSize(new Dimension(258, 250));
        listScrollPane.setPreferredSize(new Dimension(258, 250));

        designList.setFont(new Font("Dialog", Font.PLAIN, 18));
        // Single selection means getSelectedDesign can return at most one layout.
        designList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listScrollPane.setViewportView(designList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Weights of 999 give the list almost all spare space; the gap row and the button row
        // carry weighty 1 each, so of 100 extra pixels of height the list gets about 100 ×
        // 999/1001 ≈ 99.8.
        gridBagConstraints.weightx = 999.0;
        gridBagConstraints.weighty = 999.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        contentPanel.add(listScrollPane, gridBagConstraints);

        // getBundle throws MissingResourceException if the bundle cannot be found, and getString
        // throws the same if the key is absent.
        resBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsAfficheurs");     //NOI18N
        titleLabel.setText(resBundle.getString("LBL_SELECTION_DESIGN"));        //NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        contentPanel.add(titleLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        contentPanel.add(topSeparator, gridBagConstraints);

        gapPanel.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0;
        contentPanel.add(gapPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        contentPanel.add(bottomSeparator, gridBagConstraints);

        buttonPanel.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // In the button row the spacer has weightx 99 against 1 for each button, so of 101 weight
        // units of spare width the spacer takes 99 and OK and Cancel sit near the right edge.
        gridBagConstraints.weightx = 99.0;
        buttonPanel.add(spacerPanel, gridBagConstraints);

        // The button has no border and no filled content area, so its plain, pressed and rollover
        // icons, loaded from the class path, are its only visual feedback.
        okButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));    //NOI18N
        okButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        okButton.setBorderPainted(false);
        okButton.setContentAreaFilled(false);
        okButton.setIconTextGap(0);
        okButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));  //NOI18N
        okButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));    //NOI18N
        // OK reports true to onToggle, which sets confirmed and hides the dialog.
        okButton.addActionListener(new ChooserConfirmListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        buttonPanel.add(okButton, gridBagConstraints);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));  //NOI18N
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); //NOI18N
        // Clicking Cancel does not move the keyboard focus onto it.
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));   //NOI18N
        // Cancel reports false to onToggle, so getSelectedDesign will return null.
        cancelButton.addActionListener(new ChooserCancelListener(this));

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
        contentPanel.add(buttonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // The content panel fills the whole content pane.
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        getContentPane().add(contentPanel, gridBagConstraints);

        // The packed size cannot fall below the 600 by 500 minimum set at the start of this
        // method.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cancelButton;
    private JSeparator bottomSeparator;
    private JPanel contentPanel;
    /**
     * Declared with a raw type, so getSelectedValue returns Object and getSelectedDesign has to
     * cast.
     */
    private JList designList;
    private JLabel titleLabel;
    private JPanel buttonPanel;
    private JPanel gapPanel;
    private JButton okButton;
    private JScrollPane listScrollPane;
    private JPanel spacerPanel;
    private JSeparator topSeparator;
    // End of variables declaration//GEN-END:variables
}
