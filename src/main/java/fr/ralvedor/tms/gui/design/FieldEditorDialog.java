/*
 * Edits the regions of a layout: one property panel is built for each text, HTML, image or video
 * region, the user changes them in a modal dialog, and on confirmation the panels' values replace
 * the layout's region list. The constructor stores the layout and the main window, fills the
 * scrollable list through populateEntries and then blocks in setVisible(true) until OK or Cancel
 * calls onToggle, which records the choice and hides the window. The caller then calls getResult,
 * which reads the panels back out of listPanel in the order they were added and writes the new
 * list into the same LayoutItem.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.LayoutRegion;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.inventory.ToggleCallback;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

/**
 * Boîte de dialogue d'édition des zones d'un modèle
 */
public final class FieldEditorDialog extends javax.swing.JDialog implements ToggleCallback {

    /** Précise si l'utilisateur a validé l'opération ou non */
    private boolean confirmed = false;

    /** Composant conteneur des entrées */
    private JPanel listPanel;

    /** Modèle à manipuler */
    private LayoutItem model;

    /** Fenêtre principale de l'application, transmise aux panneaux de fichier */
    private MainTMS mainFrame;

    /**
     * initComponents calls setModal(true) after the superclass constructor has run, so the dialog
     * ends up modal for either value of modal, and the final setVisible(true) blocks until the
     * dialog is hidden.
     */
    public FieldEditorDialog(MainTMS owner, boolean modal, LayoutItem layout) {
        super(owner, modal);

        // On initialise la fenêtre et on met en place les listeners sur les boutons
        initComponents();

        // On stocke la référence sur le modèle, et on construit les composants graphiques à partir de celui-ci
        model = layout;
        // Both fields must be set before populateEntries runs, because it iterates the model's
        // regions and hands mainFrame to each FilePropertyPanel.
        mainFrame = owner;

        // Uses listPanel and scrollPane, which exist only after initComponents has run.
        populateEntries();

        // On défini aussi les tailles des barres de défilement
        GuiUtils.setScrollBarSizes(this);

        // On ajoute un KeyListener récursive sur le panneau principal
        GuiUtils.addKeyListenerRecursively(contentPanel, this);

        // On affiche la fenêtre
        setLocationRelativeTo(owner);
        // Must stay last: the call blocks, and everything getResult relies on has to be in place
        // before the user can click.
        setVisible(true);
    }

    /**
     * Construction de la liste des entrées de l'éditeur de champ
     */
    private void populateEntries() {
        // The row counter is shared by both loops and advances for every region, whatever its
        // type, so a region with no panel leaves an empty grid row, which GridBagLayout gives no
        // height.
        int nb = 0;
        GridBagConstraints gridBagConstraints;

        // On défini la mise en forme du panneau des entrées
        listPanel.setLayout(new GridBagLayout());

        // On ajoute chaque zone de texte
        for (LayoutRegion region : model.getOtherAreas()) {
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            // For regions [image A, texte B, video C], the first pass puts B at row 1 and leaves
            // nb at 3; the second pass puts A at row 3 and C at row 5; the filler goes to row 6,
            // so the visible order is B, A, C.
            gridBagConstraints.gridy = nb++;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.weightx = 100.0;
            gridBagConstraints.insets = new Insets(0, 5, 0, 5);
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

            // Type matching ignores case, so "Texte" and "TEXTE" both match; getType must not
            // return null, since toLowerCase would then throw. Regions of any other type get no
            // panel in this loop.
            if (region.getType().toLowerCase().equals("texte")) {
                TextPropertyPanel textPanel = new TextPropertyPanel(region);
                listPanel.add(textPanel, gridBagConstraints);
            } else if (region.getType().toLowerCase().equals("textehtml")) {
                HtmlPropertyPanel htmlPanel = new HtmlPropertyPanel(region);
                listPanel.add(htmlPanel, gridBagConstraints);
            }
        }

        // On ajoute chaque zone de fichier
         for (LayoutRegion region : model.getOtherAreas()) {
            // This second pass over the same list places every file panel below every text and
            // HTML panel, whatever the regions' original order.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = nb++;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.weightx = 100.0;
            gridBagConstraints.insets = new Insets(0, 5, 0, 5);
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

            // Image and video regions, matched case-insensitively, get a file panel, which also
            // receives the main window.
            if (region.getType().toLowerCase().equals("image")
                    || region.getType().toLowerCase().equals("video")) {
                FilePropertyPanel filePanel = new FilePropertyPanel(mainFrame, region);
                listPanel.add(filePanel, gridBagConstraints);
            }
        }

        // On ajoute un panneau vide en bas pour combler l'espace
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = nb;
        // The filler row has weighty 999 against 1 for each entry, so spare height goes almost
        // entirely to it and the entries stay packed at the top; with three entries it takes
        // 999/1002 of the slack.
        gridBagConstraints.weighty = 999.0;
        gridBagConstraints.weightx = 100.0;

        listPanel.add(new JPanel(), gridBagConstraints);

        // On configure la vitesse de défilement de la liste des entrées
        scrollPane.getVerticalScrollBar().setUnitIncrement(20);
    }

    /**
     * Action réalisée sur clic d'un bouton
     *
     * @param clicked Bouton de validation ou d'annulation ?
     */
    @Override
    public final void onToggle(boolean clicked) {
        // Only a confirmation writes the flag, and a cancel leaves it at its initial false; in
        // both cases the dialog is hidden, which releases the blocked constructor.
        if (clicked) {
            this.confirmed = true;
        }
        setVisible(false);
    }

    /**
     * Récupère le résultat de l'édition
     *
     * @return Résultat de l'édition, ou null si annulation
     */
    public final LayoutItem getResult() {
        // When confirmed is false this returns null and leaves the model untouched.
        if (confirmed) {
            // The list is built fresh from the panels and then installed into the LayoutItem given
            // to the constructor, which is modified in place and returned.
            ArrayList<LayoutRegion> newList = new ArrayList<>();

            // On crée une view LayoutRegion correspondant à chaque entrée
            Component[] comps = listPanel.getComponents();

            // getComponents returns children in the order they were added, so the new list holds
            // text and HTML entries first and file entries after them; the filler JPanel matches
            // none of the checks and is skipped.
            for (Component comp : comps) {
                if (comp instanceof TextPropertyPanel) {
                    newList.add(((TextPropertyPanel) comp).getProperty());
                } else if (comp instanceof FilePropertyPanel) {
                    newList.add(((FilePropertyPanel) comp).getProperty());
                } else if (comp instanceof HtmlPropertyPanel) {
                    newList.add(((HtmlPropertyPanel) comp).getProperty());
                }
            }

            // On récupère la zone de type, et on l'ajoute à la fin de la liste
            for (LayoutRegion region : model.getOtherAreas()) {
                // Regions named "type", in any case, are copied from the current model and
                // appended last; a region that matched no panel type and has another name does not
                // appear in the new list.
                if (region.getName().toLowerCase().equals("type"))
                    newList.add(region);
            }

            // On assigne la nouvelle liste des autres zones au modèle
            model.setOtherAreas(newList);

            // On retourne le modèle
            return model;
        }

        return null;
    }

    /**
     * Builds the fixed frame: a bordered panel with the scrollable entry list on top, a separator,
     * and a row with OK and Cancel aligned right, then packs the window.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        GridBagConstraints gridBagConstraints;

        contentPanel = new JPanel();
        scrollHolder = new JPanel();
        scrollPane = new JScrollPane();
        listPanel = new JPanel();
        separator = new JSeparator();
        buttonPanel = new JPanel();
        spacerPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(600, 400));
        setModal(true);
        // With no decorations there is no title bar, so the 5-pixel black line border on
        // contentPanel is the window's visible edge.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        // Zero preferred sizes here and on scrollHolder keep the entry list from setting the
        // packed size, leaving the 600 by 400 minimum to decide it while the scroll pane takes the
        // overflow.
        contentPanel.setPreferredSize(new Dimension(0, 0));
        contentPanel.setLayout(new GridBagLayout());

        scrollHolder.setPreferredSize(new Dimension(0, 0));
        scrollHolder.setLayout(new GridBagLayout());

        // Without its own border the scroll pane sits flush inside the outer line border.
        scrollPane.setBorder(null);

        GroupLayout listPanelLayout = new GroupLayout(listPanel);
        listPanel.setLayout(listPanelLayout);
        // These 747 by 440 gaps only apply until populateEntries replaces this layout with a
        // GridBagLayout.
        listPanelLayout.setHorizontalGroup(
            listPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 747, Short.MAX_VALUE)
        );
        listPanelLayout.setVerticalGroup(
            listPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 440, Short.MAX_VALUE)
        );

        scrollPane.setViewportView(listPanel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        scrollHolder.add(scrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        contentPanel.add(scrollHolder, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        contentPanel.add(separator, gridBagConstraints);

        buttonPanel.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // The spacer has weight 99 against 1 per button, so of 101 units of spare width it takes
        // 99, which keeps OK and Cancel at the right.
        gridBagConstraints.weightx = 99.0;
        buttonPanel.add(spacerPanel, gridBagConstraints);

        okButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        okButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        okButton.setBorderPainted(false);
        okButton.setContentAreaFilled(false);
        okButton.setIconTextGap(0);
        okButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        okButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        // OK sends true to onToggle, which sets confirmed.
        okButton.addActionListener(new DialogConfirmListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        buttonPanel.add(okButton, gridBagConstraints);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        // Clicking Cancel does not move the keyboard focus onto it.
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        // Cancel sends false, which leaves confirmed at false, so getResult returns null.
        cancelButton.addActionListener(new DialogCancelListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        buttonPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // This row has weighty 1 against 100 for the scroll area's row, so of 101 pixels of spare
        // height the button row gets 1 and the scroll area 100.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(buttonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        getContentPane().add(contentPanel, gridBagConstraints);

        // The packed size is bounded below by the 600 by 400 minimum set earlier in this method.
        pack();
    }// GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cancelButton;
    private JPanel contentPanel;
    private JButton okButton;
    private JPanel buttonPanel;
    /**
     * populateEntries sets this pane's vertical unit increment to 20, so each scroll step moves
     * the entry list by 20 pixels.
     */
    private JScrollPane scrollPane;
    private JPanel scrollHolder;
    private JSeparator separator;
    private JPanel spacerPanel;
    // End of variables declaration//GEN-END:variables
}
