/*
 * Shows a modal list of auditoriums, each row holding a check flag. The constructor narrows the
 * model's auditoriums to those matching the sale's code, alias or KDM path and pre-checks rows. It
 * then shows itself and blocks until it is hidden. The validate and cancel buttons go through
 * their listeners and static helpers to onToggle, which records the checked rows or null. Callers
 * read isConfirmed and getSelectedItems once the constructor returns.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXTable;

/**
 * Boite de dialogue permettant de choisir des salles parmi la liste des salles répertoriées.
 */
public final class AuditoriumSelectionDialog extends JDialog implements ToggleCallback {
    /**
     * Holds the rows and their check flags; onToggle walks seances and selections side by side by
     * index.
     */
    private SeancePropertiesTableModel tableModel = new SeancePropertiesTableModel();
    /**
     * Set only by onToggle, so it stays false if the window is closed without a button.
     */
    private boolean confirmed = false;
    /**
     * Replaced in the constructor by the model's vector; the filter step then removes entries from
     * it.
     */
    private Vector<DisplayProperty> entries = new Vector<>();
    /**
     * Null until validation, and set back to null by a cancel.
     */
    private ArrayList<DisplayProperty> selectedItems = null;

    private JButton cancelButton;
    private JButton validateButton;
    private JScrollPane scrollPane;
    private JPanel mainPanel;
    private JPanel tablePanel;
    private JXTable table;

    /**
     * Constructeur de la classe. Affiche une boîte de dialogue modale listant les salles, cochées selon
     * l'entrée du planning, la sélection existante ou la salle d'origine.
     *
     * @param tms                    L'instance de la classe MainTMS correspondant à l'application TMS
     * @param self                   Indicateur non utilisé par la boîte de dialogue
     * @param chnl                   Vente concernée (peut être null)
     * @param entry                  Entrée du planning concernée (peut être null)
     * @param originalScreen         Salle ciblée à l'origine
     * @param currentlySelectedItems Liste des salles déjà sélectionnées (peut être null)
     */
    public AuditoriumSelectionDialog(MainTMS tms, boolean self, ChannelItem chnl, ScheduleEntry2 entry, Salle originalScreen, ArrayList<DisplayProperty> currentlySelectedItems) {
        // Modal with the main window as owner, so setVisible(true) at the end of this constructor
        // blocks.
        super(tms, true);
        // The table is bound to tableModel here, before the rows are added, so the rows appear as
        // addSeance fills the same instance.
        initComponents();
        entries = tms.getModel().getDisplayProperties();
        // Empty defaults mean the matches, contains and equals calls below never see null when no
        // sale, playlist or composition is found.
        String auditoriumCode = "";
        String auditoriumAlias = "";
        String auditoriumKdmPath = "";

        // Recherche des libellés et du chemin associés à la vente
        String playlistName = null;
        // A playlist with a non-empty path comes first and supplies code, alias and media id.
        // Otherwise the Composition2 of the sale's owner supplies its comment, version and code in
        // those three roles.
        if (chnl != null) {
            ShowInfo2 si;
            if ((si = tms.getModel().findPlaylist(chnl.getName())) != null && si.getPath() != null && !si.getPath().isEmpty()) {
                auditoriumCode = si.getCode();
                auditoriumAlias = si.getAlias();
                playlistName = si.getPath();
            } else {
                Composition2 comp;
                if ((comp = tms.getModel().getSplMovie(chnl.getOwner())) != null && comp.getCode() != null && !comp.getCode().isEmpty()) {
                    auditoriumCode = comp.getComment();
                    auditoriumAlias = comp.getVersion();
                    playlistName = comp.getCode();
                }
            }
        }

        // Recherche le chemin du KDM pour comparaison avec le nom de la salle
        if (playlistName != null && !playlistName.isEmpty()) {
            // auditoriumKdmPath stays empty when no media is found or it has no KDM path.
            final MediaInfo mi = tms.getModel().findMediaById(playlistName);
            if (mi != null) {
                auditoriumKdmPath = mi.getKdmPath();
            }
            if (auditoriumKdmPath != null) {
                auditoriumKdmPath = auditoriumKdmPath.toUpperCase();
            } else {
                auditoriumKdmPath = "";
            }
        }

        // Upper-casing these values and the labels below makes every comparison case-insensitive.
        // A null returned by the lookups becomes empty.
        if (auditoriumCode != null) {
            auditoriumCode = auditoriumCode.toUpperCase();
        } else {
            auditoriumCode = "";
        }
        if (auditoriumAlias != null) {
            auditoriumAlias = auditoriumAlias.toUpperCase();
        } else {
            auditoriumAlias = "";
        }

        // The loop runs over a clone so entries.remove can be called without a
        // ConcurrentModificationException.
        Vector<DisplayProperty> entriesClone = (Vector<DisplayProperty>) entries.clone();
        for (DisplayProperty d : entriesClone) {
            // Entries flagged handicapped are always kept, whatever the sale's code.
            if (d.isHandicapped() == false) {
                // An entry is kept when its upper-cased label appears as a whole word in the code
                // or alias, or equals the KDM path. For example, label "2" matches code "SALLE 2
                // VF" but not "SALLE 12", because no word boundary lies between 1 and 2.
                // Pattern.quote keeps label characters from acting as regex syntax.
                if (!auditoriumCode.matches(".*\\b" + Pattern.quote(d.getLabel().toUpperCase()) + "\\b.*")
                        && !auditoriumAlias.matches(".*\\b" + Pattern.quote(d.getLabel().toUpperCase()) + "\\b.*")
                        && !auditoriumKdmPath.equals(d.getLabel().toUpperCase())) {
                    entries.remove(d);
                }
            }
        }

        // Stays null unless the schedule entry's room equals the sale's owner. Rows are then
        // checked from currentlySelectedItems or by the rules below.
        Vector entryAuditoriums = null;
        // Salles déjà affectées à l'entrée du planning, lorsque celle-ci correspond à la vente
        if (entry != null && currentlySelectedItems == null && entry.getRoom() != null) {
            if (chnl != null && chnl.getOwner() != null &&
                    entry.getRoom().equals(chnl.getOwner())) {
                entryAuditoriums = tms.getModel().getScheduleDisplayProperties(entry);
            }
        }

        // The initial check state comes from the first available source: the entry's auditoriums,
        // then the caller's selection, then rules on originalScreen.
        for (DisplayProperty displayProperty : entries) {
            if (entryAuditoriums != null) {
                tableModel.addSeance(displayProperty, entryAuditoriums.contains(displayProperty));
            } else if (currentlySelectedItems != null) {
                tableModel.addSeance(displayProperty, currentlySelectedItems.contains(displayProperty));
            } else {
                // In this branch originalScreen must be non-null, because getName2 is called on
                // it.
                final ArrayList options = displayProperty.getOptions();
                boolean selected;
                // A handicapped row is checked only when its options contain the original screen's
                // name.
                if (displayProperty.isHandicapped()) {
                    selected = options.contains(originalScreen.getName2());
                    tableModel.addSeance(displayProperty, selected);
                } else if (options.contains(originalScreen.getName2()) && displayProperty.getLabel() != null) {
                    // This is a plain substring test on code or alias, or equality with the KDM
                    // path, e.g. label "2" is found in "SALLE 2 VF".
                    selected = auditoriumCode.contains(displayProperty.getLabel().toUpperCase()) || auditoriumAlias.contains(displayProperty.getLabel().toUpperCase()) || auditoriumKdmPath.equals(displayProperty.getLabel().toUpperCase());
                    tableModel.addSeance(displayProperty, selected);
                } else {
                    tableModel.addSeance(displayProperty, false);
                }
            }
        }
        // Closing the window only hides it and does not call onToggle, so confirmed stays false
        // and selectedItems null.
        addWindowListener(new SelectionDialogWindowListener(this));

        GuiUtils.setScrollBarSizes(this);
        // Centres the dialog on the main window.
        setLocationRelativeTo(tms);
        GuiUtils.addKeyListenerRecursively(mainPanel, this);

        // Returns only after onToggle or a window close hides the dialog, so the results are ready
        // when the constructor ends.
        setVisible(true);
    }

    /**
     * Permet de savoir si la sélection des salles a été confirmée ou non.
     * @return {@code true} si la sélection a été confirmée, {@code false} sinon
     */
    public final boolean isConfirmed() {
        return confirmed;
    }

    /**
     * Renvoie la liste des salles choisies.
     * @return Les salles choisies, ou {@code null} si la sélection a été annulée
     */
    public final ArrayList<DisplayProperty> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Termine la sélection : mémorise les salles cochées si elle est confirmée, puis masque la boîte de dialogue.
     *
     * @param toggle {@code true} si la sélection a été confirmée par l'utilisateur, {@code false} sinon
     */
    @Override
    public final void onToggle(boolean toggle) {
        // true from the validate button, false from the cancel button.
        confirmed = toggle;
        if (toggle) {
            // i indexes selections in step with seances. The code assumes one flag per seance, in
            // the same order.
            int i = 0;
            ArrayList<DisplayProperty> result = new ArrayList<>();
            for (DisplayProperty dp : this.tableModel.seances) {
                if (this.tableModel.selections.get(i)) {
                    result.add(dp);
                }
                i++;
            }
            // A new list in table order, e.g. seances [A, B, C] with flags [true, false, true]
            // gives [A, C].
            selectedItems = result;
        } else {
            // A cancel discards any earlier result, so getSelectedItems returns null.
            selectedItems = null;
        }
        // Hiding ends the blocking setVisible(true) call in the constructor.
        setVisible(false);
    }

    /**
     * Called by ValidateButtonListener; the event is ignored.
     */
    static void validateButtonActionPerformed(AuditoriumSelectionDialog dialog, ActionEvent evt) {
        dialog.onToggle(true);
    }

    /**
     * Called by CancelButtonListener; the event is ignored.
     */
    static void cancelButtonActionPerformed(AuditoriumSelectionDialog dialog, ActionEvent evt) {
        dialog.onToggle(false);
    }

    /**
     * Initialise les composants de la boîte de dialogue et leurs propriétés.
     */
    private void initComponents() {

        mainPanel = new JPanel();
        tablePanel = new JPanel();
        scrollPane = new JScrollPane();
        table = new JXTable();
        validateButton = new JButton();
        cancelButton = new JButton();

        // The dialog is disposed on close, after the window listener has hidden it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(400, 550));
        // With no title bar, the 5-pixel black line border set on mainPanel frames the dialog.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        mainPanel.setLayout(new GridBagLayout());

        // The table panel's title is the LBL_LISTE_SALLE text from this bundle.
        ResourceBundle mainResources = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
        tablePanel.setBorder(BorderFactory.createTitledBorder(null, mainResources.getString("LBL_LISTE_SALLE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        tablePanel.setLayout(new GridBagLayout());

        table.setModel(tableModel);
        scrollPane.setViewportView(table);

        // The scroll pane spans both columns of row 0 and takes all spare space, so the buttons
        // keep their preferred size below it.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        tablePanel.add(scrollPane, gridBagConstraints);

        // Bouton "Valider"
        validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        validateButton.addActionListener(new ValidateButtonListener(this));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        // A weightx of 100 gives this cell nearly all the spare width. Anchored east, the button
        // sits just left of the cancel button in column 1.
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        tablePanel.add(validateButton, gridBagConstraints1);

        // Bouton "Annuler"
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        // Clicking the cancel button does not move keyboard focus to it.
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        cancelButton.addActionListener(new CancelButtonListener(this));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        tablePanel.add(cancelButton, gridBagConstraints2);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        mainPanel.add(tablePanel, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.weightx = 100.0;
        gridBagConstraints4.weighty = 100.0;
        getContentPane().add(mainPanel, gridBagConstraints4);

        // pack sizes the window to its contents, no smaller than the 400×550 minimum.
        pack();
    }
}
