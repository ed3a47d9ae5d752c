/*
 * Swing panel that lists content rows from the database in a JXTable, beside a poster, a title and
 * an info area for the selected row. initComponents lays out the widgets, then initTable loads the
 * model through CplDao and attaches SelectionListener and DoubleClickListener. A selection fills
 * the right side and starts an ImageLoadTask. A double click runs editSelected, which shows
 * PosterChoiceDialog and writes the chosen movie to both the table model and the database. The
 * fetch button starts a DetailTask that reads ownerFrame, dataSource and callback, and callback
 * stays null until setCallback is called.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.movies.Movie;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXImagePanel;
import org.jdesktop.swingx.JXImagePanel.Style;
import org.jdesktop.swingx.JXTable;

public final class InventoryPanel extends JPanel {
    JFrame ownerFrame;
    Database dataSource;
    /**
     * Loader for the current poster; SelectionListener replaces it each time a row that has a
     * poster is selected.
     */
    ImageLoadTask imageLoader;
    JXTable table;
    ProgressPanel callback;
    /**
     * Header texts used to find columns by name with getColumn; they must equal the model's column
     * names, or getColumn throws IllegalArgumentException.
     */
    String infoColumnKey =
            Messages.getCamerasIpMessage("COLONNE_AUTRES_INFORMATIONS");
    String titleColumnKey =
            Messages.getCamerasIpMessage("COLONNE_TITREALLOCINE");
    String imageColumnKey =
            Messages.getCamerasIpMessage("COLONNE_AFFICHE");
    /**
     * Builds the widgets only: dataSource, ownerFrame and table stay null, so initTable and
     * editSelected cannot work on a panel made this way.
     */
    public InventoryPanel() {
        initComponents();
    }

    // Database-capable constructor
    public InventoryPanel(JFrame ownerFrame, Database dataSource) {
        // Build components
        this.initComponents();
        // initComponents must run first because initTable adds the table to scrollPane, and
        // dataSource must be set before initTable because the model is loaded from it.
        this.dataSource = dataSource;
        // Init
        this.ownerFrame = ownerFrame;
        // Clears the placeholder texts set by initComponents until a row is selected.
        titleLabel.setText("");
        infoLabel.setText("");
        posterPanel.setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
        try {
            // Init components and listeners
            initTable();
        } catch (Exception e) {
            // If loading fails, table stays null and the error is reported, but the panel is still
            // built and shown.
            HypervisorDao.handleException(e, this, true, null);
        }
    }

    public final void setCallback(ProgressPanel callback) {
        this.callback = callback;
    }

    public final void initTable() {
        // Create table
        this.table = new JXTable(CplDao.loadCplTableModel(dataSource));
        // Hide ID column
        TableColumn idColumn = this.table.getColumn("id");
        // The id column is removed from the view only; the model keeps it at index 0, where
        // editSelected and SelectionListener read the content id.
        this.table.removeColumn(idColumn);
        // Set up selection listener
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.getSelectionModel().addListSelectionListener(new SelectionListener(this));
        // Add control listener that displays the custom poster chooser dialog
        this.table.addMouseListener(new DoubleClickListener(this));
        // Add table to scroll pane
        scrollPane.add(this.table);
        scrollPane.setViewportView(this.table);
        // Disable the edit button
        editButton.setEnabled(false);
    }

    /**
     * Expects a selected row, which is converted to model coordinates so that sorting the view
     * does not change which record is edited. Any exception is reported through handleException,
     * and nothing after it runs.
     */
    final void editSelected() {
        try {
            // Selected row in model coordinates
            int row = this.table.convertRowIndexToModel(this.table.getSelectedRow());
            // Extract movie information
            String titled = (String)this.table.getModel().getValueAt(row, 1);
            // These reads use fixed model indexes: 0 id, 1 title, 2 summary, 4 other info.
            String summary = (String)this.table.getModel().getValueAt(row, 2);
            String contentId = (String)this.table.getModel().getValueAt(row, 0);
            String otherinfo = (String)this.table.getModel().getValueAt(row, 4);
            // Create poster chooser dialog
            PosterChoiceDialog dlg = new PosterChoiceDialog(
                    ownerFrame, true,
                    titled,
                    summary,
                    CplDao.loadCplPoster(dataSource, contentId),
                    otherinfo
            );
            // Show dialog and get result
            Movie movie = dlg.getResult();
            // The dialog was built modal, and it is disposed once getResult returns.
            dlg.dispose();
            // Update data source if movie has been correctly loaded
            if (movie != null) {
                posterPanel.setImage(movie.getPoster());
                titleLabel.setText(movie.getTitle());
                // With director D and year 2012 the text is "D, 2012"; with a null year it is just
                // "D"; with a null director the summary is used.
                String infoText = movie.getDirector() == null ? movie.getSummary() : (movie.getDirector() + (movie.getYear() != null ? (", " + movie.getYear()) : ""));
                infoLabel.setText(infoText);
                // Modify table and DB
                table.getModel().setValueAt(
                        (movie.getPoster() != null),
                        row,
                        table.getColumn(imageColumnKey).getModelIndex()
                );
                // The poster cell above gets a Boolean, which SelectionListener casts. These cells
                // are found by header key, unlike the fixed indexes read earlier.
                table.getModel().setValueAt(movie.getTitle(), row, table.getColumn(titleColumnKey).getModelIndex());
                table.getModel().setValueAt(infoText, row, table.getColumn(infoColumnKey).getModelIndex());
                // Runs after the table model is updated, so if this call throws, the table keeps
                // the new values.
                CplDao.updateCplDetails(dataSource, contentId, movie.getTitle(), movie.getPosterData(), infoText);
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, this, true, null);
        }
    }

    private void initComponents() {
        fetchButton = new JButton();
        scrollPane = new JScrollPane();
        separator = new JSeparator();
        rightPanel = new JPanel();
        posterPanel = new JXImagePanel();
        titleLabel = new JLabel();
        editButton = new JButton();
        infoLabel = new JLabel();

        //======== this ========
        setLayout(new GridBagLayout());

        //---- fetchButton ----

        ResourceBundle bundleInventory = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesInventaire");

        fetchButton.setText(bundleInventory.getString("BTN_RECUPERER"));
		fetchButton.addActionListener(new FetchListener(InventoryPanel.this));
		// Column 0 has weightx 65 and the right panel 35, so extra width is split about 65:35
		// between the table side and the detail side.
		add(fetchButton, new GridBagConstraints(0, 0, 1, 1, 65.0, 0.0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 5), 0, 0));

		//======== scrollPane ========
		scrollPane.setPreferredSize(new Dimension(360, 560));
		// weighty 100 gives row 1, the table, all the extra height, while the fetch button's row
		// keeps its preferred size.
		add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 0.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		//---- separator ----
		separator.setOrientation(SwingConstants.VERTICAL);
		add(separator, new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
				new Insets(0, 0, 0, 0), 0, 0));

		//======== rightPanel ========

		rightPanel.setLayout(new GridBagLayout());

		//---- posterPanel ----
		posterPanel
				.setPreferredSize(new Dimension(330, 440));
		// The poster's weighty of 99 against the edit button's 1 gives nearly all extra height in
		// the right panel to the poster.
		rightPanel.add(posterPanel, new GridBagConstraints(0, 3, 1, 1, 0.0,
				99.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 5), 0, 0));

		//---- titleLabel ----
		titleLabel.setText("Titre Allocin\u00e9");
		rightPanel.add(titleLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
				new Insets(0, 5, 5, 5), 0, 0));

		//---- editButton ----
		editButton.setText(bundleInventory.getString("BTN_MODIFIER"));
		// Starts disabled; SelectionListener enables it only while a row is selected.
		editButton.setEnabled(false);
		editButton.addActionListener(new ViewActionListener(InventoryPanel.this));
		rightPanel.add(editButton, new GridBagConstraints(0, 0, 1, 1, 100.0, 1.0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));

		//---- infoLabel ----
		infoLabel.setText("Autres Informations");
		rightPanel.add(infoLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
				new Insets(0, 5, 5, 5), 0, 0));

		add(rightPanel, new GridBagConstraints(2, 0, 1, 2, 35.0, 0.0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
	}

    private JButton fetchButton;
    private JScrollPane scrollPane;
    private JSeparator separator;
    private JPanel rightPanel;
    /**
     * Package-private so SelectionListener can update these.
     */
    JXImagePanel posterPanel;
    JLabel titleLabel;
    JButton editButton;
    JLabel infoLabel;
}
