/*
 * Shows a modal, undecorated dialog listing the compositions associated with a macro, and records
 * whether the user validated it. The constructor builds the layout, looks up each given CPL
 * identifier in the application database and fills a single-selection table with a header row
 * followed by the compositions it found. It then calls setVisible(true), which blocks because the
 * dialog is modal. Validate and Cancel call onToggle with true or false, which stores the answer
 * and hides the dialog; closing the window hides it without touching the answer. Callers read
 * isConfirmed once the constructor returns.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.programmationhebdo.MovieCellRenderer;
import fr.ralvedor.tms.gui.programmationhebdo.MovieTableModel;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;

import org.jdesktop.swingx.JXTable;

/**
 * Implements ToggleCallback so the Validate and Cancel listeners can report the user's choice
 * through onToggle.
 */
public final class MovieSelectDialog extends JDialog implements ToggleCallback {
    /**
     * Stays false unless onToggle(true) runs; Cancel sets it to false and a window close leaves it
     * unchanged.
     */
    private boolean confirmed = false;
    private JXTable movieTable;
    private MovieTableModel movieModel;

    /**
     * Compositions found for the given identifiers, in the order of cplIds. Identifiers with no
     * database match are left out, and a repeated identifier is added once for each time it
     * matches.
     */
    private final Vector<Composition2> selectedCpls;

    private final MainTMS mainApp;
    private JButton cancelButton;
    private JButton validateButton;
    private JSeparator separator;
    private JLabel titleLabel;
    private JPanel contentPanel;
    private JPanel buttonPanel;
    private JScrollPane tableScrollPane;
    private JPanel sidePanel;

    public MovieSelectDialog(MainTMS owner, boolean isOnlyActiveCpls, List<String> cplIds, String macroName) {
        // Modal to the main window, so the setVisible(true) at the end of this constructor blocks
        // the caller until the dialog is hidden.
        super(owner, true);

        this.contentPanel = new JPanel();
        this.titleLabel = new JLabel();
        this.sidePanel = new JPanel();
        this.tableScrollPane = new JScrollPane();
        this.separator = new JSeparator();
        this.buttonPanel = new JPanel();
        this.validateButton = new JButton();
        this.cancelButton = new JButton();

        // A window close disposes the dialog, and confirmed keeps its current value, so the caller
        // sees false unless Validate was pressed.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        this.setTitle(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("LBL_CHOIXMACRO"));
        // Keeps the dialog at least 750 by 680 pixels, because pack runs before the table has been
        // created and added.
        this.setMinimumSize(new java.awt.Dimension(750, 680));
        this.setModal(true);
        // No title bar or frame; the 5-pixel black line border on contentPanel draws the visible
        // edge.
        this.setUndecorated(true);
        this.setResizable(false);
        this.getContentPane().setLayout(new GridBagLayout());

        this.contentPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
        this.contentPanel.setLayout(new GridBagLayout());

        this.titleLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 16));
        // Placeholder text, replaced by the formatted macro title once the CPLs have been
        // resolved.
        this.titleLabel.setText("PLEASE SELECT A MOVIE :");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.contentPanel.add(this.titleLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 100.0;
        this.contentPanel.add(this.sidePanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        // These weights give the table most of the spare space: weighty 75, against 1 for the
        // title and button rows.
        gridBagConstraints.weighty = 75.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        this.contentPanel.add(this.tableScrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Rows 3 to 7 hold no components, and GridBagLayout gives empty rows no height, so the
        // separator sits right under the table.
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.contentPanel.add(this.separator, gridBagConstraints);

        this.buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        this.validateButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        this.validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.validateButton.setBorderPainted(false);
        this.validateButton.setContentAreaFilled(false);
        this.validateButton.setIconTextGap(0);
        this.validateButton.setPressedIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        this.validateButton.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        // Validate reports true through onToggle; the Cancel button below reports false.
        this.validateButton.addActionListener(new ValidateActionListener(this));

        this.buttonPanel.add(this.validateButton);

        this.cancelButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.cancelButton.setBorderPainted(false);
        this.cancelButton.setContentAreaFilled(false);
        this.cancelButton.setIconTextGap(0);
        this.cancelButton.setPressedIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        this.cancelButton.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        this.cancelButton.addActionListener(new CancelActionListener(this));

        this.buttonPanel.add(this.cancelButton);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 50.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        this.contentPanel.add(this.buttonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        // contentPanel fills the whole content pane, and its weights let it take all the extra
        // space.
        this.getContentPane().add(this.contentPanel, gridBagConstraints);

        this.pack();

        // Assigned after the layout and before the lookup loop, which reaches the database through
        // it.
        this.mainApp = owner;

        this.selectedCpls = new Vector<>();
        // On construction the selected CPL vector
        for (String cplId : cplIds) {
            // On retrouve la correspondance de l'identifiant en BDD
            Composition2 cpl;
            // Each identifier is wrapped in EncodedText for the lookup, and a null result skips
            // it. cplIds must not be null, or the for-each loop throws NullPointerException.
            if ((cpl = this.mainApp.getDatabase().getComposition(new EncodedText(cplId))) != null) {
                this.selectedCpls.add(cpl);
            }
        }
        // Display the title
        String title = Messages.getFormattedAssistantMessage("LBL_ASSOCIATED_CPLS", new Object[] {macroName});
        this.titleLabel.setText(title);
        this.titleLabel.setToolTipText(title);

        // Initialisation et on peuple le composant JXTable
        this.movieModel = new MovieTableModel(this.mainApp, false);
        // The header composition is added first, so model row 0 is the title line and the selected
        // CPLs start at row 1.
        Composition2 header = new Composition2(Messages.getUserManagementMessage("LIGNE_TITRE_FEATURE"));
        this.movieModel.addFilm(header);
        this.movieModel.addFilms(this.selectedCpls);
        this.movieTable = new JXTable(this.movieModel);
        MovieCellRenderer movieRenderer = new MovieCellRenderer();
        this.movieTable.setFont(new Font("Dialog", Font.PLAIN, 18));
        // With sorting off, rows keep the model order, so the header row stays first.
        this.movieTable.setSortable(false);
        this.movieTable.setShowGrid(true);
        this.movieTable.setIntercellSpacing(new Dimension(0, 0));
        this.movieTable.setRowHeight(25);
        // The renderer goes on the column object at view index 0 before the two removals below, so
        // it stays with that column even as view indices shift.
        this.movieTable.getColumn(0).setCellRenderer(movieRenderer);
        // Columns are looked up by their identifiers, so the model's column names must match these
        // strings. They are removed only from the view's column model and remain in the table
        // model.
        this.movieTable.removeColumn(this.movieTable.getColumn("Identifiant"));
        this.movieTable.removeColumn(this.movieTable.getColumn("Type"));
        this.movieTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.tableScrollPane.add(this.movieTable);
        // setViewportView makes the table the view of the scroll pane, which is what displays it.
        this.tableScrollPane.setViewportView(this.movieTable);

        this.addWindowListener(new DialogCloseListener2(this));
        GuiUtils.setScrollBarSizes(this);
        GuiUtils.addKeyListenerRecursively(this.contentPanel, this);
        // Everything after setVisible(true) runs only once the modal dialog is hidden, so
        // positioning and listeners must be set up before it.
        setLocationRelativeTo(owner);
        // Enfin on rend la fenêtre visible
        this.setVisible(true);
    }

    /**
     * Meaningful only after the constructor returns, since the modal setVisible(true) inside it
     * blocks until onToggle or a window close hides the dialog.
     */
    public final boolean isConfirmed() {
        return this.confirmed;
    }

    /**
     * Stores the answer before hiding, so the blocked setVisible(true) in the constructor returns
     * with confirmed already set; Validate passes true and Cancel false.
     */
    @Override
    public final void onToggle(boolean confirmed) {
        this.confirmed = confirmed;
        this.setVisible(false);
    }
}
