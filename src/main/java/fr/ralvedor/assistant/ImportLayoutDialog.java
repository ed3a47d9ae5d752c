/*
 * Runs a whole layout import inside one modal, undecorated dialog. The constructor asks for a zip
 * archive, has the LayoutImporter extract it and sort its layouts into a model list and a
 * fixed-design list, and shows each list as a checkbox table beside an image preview. Pressing a
 * row previews it, and pressing the preview opens it larger through imagePath, which showPreview
 * sets. Import sends the checked entries through the importer's steps on the connection opened in
 * the constructor. Import and Cancel both close that connection and then the dialog, which lets
 * the blocked constructor return.
 */
package fr.ralvedor.assistant;

import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.util.OS;
import org.jdom.JDOMException;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ProgramEntry;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.ImagePanel;
import fr.ralvedor.tms.util.ImageStyle;
import fr.ralvedor.tms.util.LayoutImporter;

@SuppressWarnings("serial")
public final class ImportLayoutDialog extends JDialog {

	/**
	 * Rows collected into the model list, with one flag per row; the flags decide which entries
	 * importButtonActionPerformed passes to the importer.
	 */
	SelectionTableModel2 modelRows;
	/**
	 * Same role as modelRows for the fixed-design list. Both must exist before initComponents,
	 * which installs them as the two tables' models.
	 */
	SelectionTableModel2 designRows;

	/**
	 * Its connection opens in the constructor and stays open while the dialog is shown; only
	 * closeImporterConnection closes it.
	 */
	LayoutImporter importer = new LayoutImporter();
	/**
	 * Set by showPreview to the file last shown. It is null until an entry with a non-empty title
	 * has been previewed, and an entry with an empty title clears the picture but leaves this
	 * value as it was.
	 */
	String imagePath;

	private JButton selectAllButton;
	private JButton unselectAllButton;

	/**
	 * A single renderer built around one CameraIconHolder, shared by the title column of both
	 * tables.
	 */
	private final TableCellRenderer cellRenderer;

	/**
	 * Creates new form ImportLayoutDialog
	 */
	public ImportLayoutDialog(java.awt.Frame parent, boolean modal) throws java.sql.SQLException, ClassNotFoundException {
		// Passing true makes the dialog modal, so setVisible(true) at the end of this constructor
		// blocks until the dialog is closed by Import or Cancel.
		super(parent, true);

		// Settings and the database configuration are loaded before the connection is opened. The
		// connection stays open for previews and is closed by the import path or by Cancel.
		importer.loadSettings();
		importer.loadDbConfig();
		importer.openConnection();

		// The file chooser is shown before any component of this dialog is created, so the user
		// picks the archive first.
		final javax.swing.JFileChooser jfc = new javax.swing.JFileChooser();
		jfc.setFileSelectionMode(javax.swing.JFileChooser.FILES_ONLY);
		jfc.setDialogTitle(ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant")
				.getString("LBL_LAYOUT_INPUT_FILE"));
		// Matches only the zip extension; once the accept-all filter below is removed, this is the
		// only filter the user can choose.
		final FileNameExtensionFilter restrict = new FileNameExtensionFilter("Zip Files", "zip");
		jfc.setFileFilter(restrict);
		// Prevent the selector from asking to "accept all file types"
		jfc.removeChoosableFileFilter(jfc.getAcceptAllFileFilter());

		final String archivePath;
		final int returnVal = jfc.showOpenDialog(new JFrame());
		// Only an approved choice yields a path. Cancel or an error from the chooser leaves
		// archivePath null, and the null is still handed to extractArchive.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			final File layoutFile = jfc.getSelectedFile();
			archivePath = layoutFile.getAbsolutePath();
		} else {
			archivePath = null;
		}

		importer.extractArchive(archivePath);

		// Called after extraction and before collectLayouts, the order the importer is driven in
		// here.
		importer.createScreenshotTable();

		final List<ProgramEntry> modelList = new ArrayList<ProgramEntry>();
		final List<ProgramEntry> designList = new ArrayList<ProgramEntry>();

		// Fills both lists from the importer's state. Each list then becomes a table model whose
		// rows all start unchecked.
		importer.collectLayouts(modelList, designList);

		modelRows = buildTableModel(modelList);
		designRows = buildTableModel(designList);

		// One icon holder serves every title cell in both tables through the shared renderer.
		CameraIconHolder cameraIcon = new CameraIconHolder();
		cellRenderer = new IconCellRenderer(cameraIcon);

		initComponents();

		// Columns are looked up by the model's static column names. The tables only exist once
		// initComponents has run, so these settings must come after it.
		this.modelTable.getColumn(SelectionTableModel2.titleColumnName).setCellRenderer(cellRenderer);
		// Caps the checkbox column at 80 pixels, and rows are 30 pixels high so each title cell
		// has room for the icon.
		this.modelTable.getColumn(SelectionTableModel2.selectionColumnName).setMaxWidth(80);
		this.modelTable.setRowHeight(30);

		designTable.getColumn(SelectionTableModel2.titleColumnName).setCellRenderer(cellRenderer);
		designTable.getColumn(SelectionTableModel2.selectionColumnName).setMaxWidth(80);
		designTable.setRowHeight(30);

		// On Windows the minimum width is 1000 pixels, and on other systems it is 1280. Both keep
		// a minimum height of 700.
		if (OS.isWindows()) {
			this.setMinimumSize(new Dimension(1000, 700));
			this.setPreferredSize(new Dimension(1000, 800));
		} else {
			this.setMinimumSize(new Dimension(1280, 700));
			this.setPreferredSize(new Dimension(1280, 768));
		}

		// Runs after pack() in initComponents, so the dialog is centred using its laid-out size.
		this.setLocationRelativeTo(parent);

		this.setTitle(ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant")
				.getString("TITRE_LAYOUT_IMPORT_DESIGN"));

		// Blocks here while the dialog is open; everything after the user's choice happens in the
		// event handlers.
		setVisible(true);

	}

	/**
	 * This method is called from within the constructor to initialize the
	 * form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated
	// Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		// The content panel is a two-column grid. Column 0 holds, top to bottom, the design label,
		// design table, model label, model table and the select buttons; column 1 holds the
		// preview over rows 0 to 3 and the Import and Cancel buttons in row 4.
		java.awt.GridBagConstraints gridBagConstraints;

		contentPanel = new javax.swing.JPanel();
		designScrollPane = new javax.swing.JScrollPane();
		designTable = new org.jdesktop.swingx.JXTable();
		modelScrollPane = new javax.swing.JScrollPane();
		modelTable = new org.jdesktop.swingx.JXTable();
		designFixedLabel = new javax.swing.JLabel();
		modelLabel = new javax.swing.JLabel();
		previewPanel = new javax.swing.JPanel();
		imagePreview = new fr.ralvedor.tms.util.ImagePanel();
		selectPanel = new javax.swing.JPanel();
		selectAllButton = new javax.swing.JButton();
		unselectAllButton = new javax.swing.JButton();
		buttonPanel = new javax.swing.JPanel();
		cancelButton = new javax.swing.JButton();
		importButton = new javax.swing.JButton();

		// Because the dialog is disposed on close, the WINDOW_CLOSING events sent by the buttons
		// dispose it and release the blocked constructor.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Without a title bar there is no window close button, so the dialog is closed only
		// through Cancel or Import.
		setUndecorated(true);
		getContentPane().setLayout(new java.awt.GridBagLayout());

		// A 5-pixel black line border marks the edge of the undecorated window.
		contentPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
		contentPanel.setToolTipText("");
		contentPanel.setLayout(new java.awt.GridBagLayout());

		designTable.setModel(designRows);
		designTable.setMaximumSize(
				new java.awt.Dimension(java.lang.Integer.MAX_VALUE, java.lang.Integer.MAX_VALUE));
		designTable.setMinimumSize(new java.awt.Dimension(45, 100));
		// A 0x0 preferred viewport keeps the table's content from sizing the scroll pane, so the
		// grid weights below share out the space.
		designTable.setPreferredScrollableViewportSize(new java.awt.Dimension(0, 0));
		// A press previews the row that is highlighted at that moment, if there is one.
		designTable.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				designTableMousePressed(evt);
			}
		});
		designScrollPane.setViewportView(designTable);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// The two tables each weigh 50 against 1 for each label and the button row, so they take
		// almost all extra height and split it equally.
		gridBagConstraints.weighty = 50.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(designScrollPane, gridBagConstraints);

		modelTable.setModel(modelRows);
		modelTable.setMaximumSize(
				new java.awt.Dimension(java.lang.Integer.MAX_VALUE, java.lang.Integer.MAX_VALUE));
		modelTable.setMinimumSize(new java.awt.Dimension(45, 100));
		modelTable.setPreferredScrollableViewportSize(new java.awt.Dimension(0, 0));
		modelTable.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				modelTableMousePressed(evt);
			}
		});
		modelScrollPane.setViewportView(modelTable);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
		gridBagConstraints.weighty = 50.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(modelScrollPane, gridBagConstraints);

		java.util.ResourceBundle bundle = java.util.ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant"); // NOI18N
		designFixedLabel.setText(bundle.getString("LBL_LAYOUT_DESIGN_FIXE")); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		// Column widths follow the largest weightx in each column: 75 here against 25 for the
		// preview. Extra width is therefore split 75 to 25; with 400 spare pixels, 300 go to the
		// tables and 100 to the preview.
		gridBagConstraints.weightx = 75.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		contentPanel.add(designFixedLabel, gridBagConstraints);

		modelLabel.setText(bundle.getString("LBL_LAYOUT_MODEL")); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
		contentPanel.add(modelLabel, gridBagConstraints);

		previewPanel.setMinimumSize(new java.awt.Dimension(230, 23));
		previewPanel.setPreferredSize(new java.awt.Dimension(230, 250));
		previewPanel.setLayout(new java.awt.GridBagLayout());

		// Pressing the preview opens a viewer on imagePath.
		imagePreview.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				imagePreviewMousePressed(evt);
			}
		});

		// The 328 by 632 gaps give the preview panel its preferred size; Short.MAX_VALUE lets it
		// grow past that.
		javax.swing.GroupLayout imagePreviewLayout = new javax.swing.GroupLayout(
				imagePreview);
		imagePreview.setLayout(imagePreviewLayout);
		imagePreviewLayout.setHorizontalGroup(imagePreviewLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 328,
						Short.MAX_VALUE));
		imagePreviewLayout.setVerticalGroup(imagePreviewLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 632,
						Short.MAX_VALUE));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		previewPanel.add(imagePreview, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		// Spans rows 0 to 3, so the preview stands beside both labels and both tables.
		gridBagConstraints.gridheight = 4;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
		gridBagConstraints.weightx = 25.0;
		contentPanel.add(previewPanel, gridBagConstraints);

		selectPanel.setLayout(new java.awt.GridBagLayout());

		// Acts on both tables at once, as does the unselect button below.
		selectAllButton.setText(bundle.getString("LBL_LAYOUT_SELECT_ALL")); // NOI18N
		selectAllButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				selectAllButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		selectPanel.add(selectAllButton, gridBagConstraints);

		unselectAllButton.setText(bundle.getString("LBL_LAYOUT_UNSELECT_ALL")); // NOI18N
		unselectAllButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				unselectAllButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 100.0;
		selectPanel.add(unselectAllButton, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		contentPanel.add(selectPanel, gridBagConstraints);

		buttonPanel.setLayout(new java.awt.GridBagLayout());

		cancelButton.setText(bundle.getString("BTN_ANNULER")); // NOI18N
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 100.0;
		buttonPanel.add(cancelButton, gridBagConstraints);

		importButton.setText(bundle.getString("BTN_LAYOUT_IMPORT")); // NOI18N
		importButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				importButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 1.0;
		buttonPanel.add(importButton, gridBagConstraints);

		// Places Import and Cancel in column 1, row 4, below the preview and in line with the
		// select buttons.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		contentPanel.add(buttonPanel, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		// The internal padding adds 97 pixels to the content panel's minimum width and 321 pixels
		// to its minimum height.
		gridBagConstraints.ipadx = 97;
		gridBagConstraints.ipady = 321;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		getContentPane().add(contentPanel, gridBagConstraints);

		// Sizes the dialog from its preferred sizes. The constructor sets the minimum and
		// preferred sizes only after this call.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Closes the connection before closing the window, so nothing is left open after a cancel.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cancelButtonActionPerformed
		closeImporterConnection();
		this.processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}// GEN-LAST:event_cancelButtonActionPerformed

	/**
	 * Any failure on close is reported and swallowed, so the window-closing step that follows
	 * still runs.
	 */
	private void closeImporterConnection() {
		try {
			importer.closeConnection();
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, true, null);
		}
	}

	/**
	 * Builds the selection from the model table first and then from the design table. For example,
	 * model flags [true, false] and design flags [true] give model row 0 followed by design row 0.
	 */
	private void importButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_importButtonActionPerformed
		final ResourceBundle bundle = ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");

		try {
			final List<ProgramEntry> selection = new ArrayList<ProgramEntry>();
			for (int row = 0; row < modelRows.getRowCount(); row++) {
				if (modelRows.isSelected(row)) {
					selection.add(modelRows.getRow(row));
				}
			}
			for (int row = 0; row < designRows.getRowCount(); row++) {
				if (designRows.isSelected(row)) {
					selection.add(designRows.getRow(row));
				}
			}

			// These steps run in this order on one connection. The first exception skips all later
			// steps; the connection is closed in the finally block.
			importer.loadMedias();
			importer.loadCssFiles();
			importer.linkMedia(selection);
			importer.copyMediaFiles();
			importer.copyLayoutFiles(selection);
			importer.saveLayouts(selection);
			importer.runScript();

			// Shown only if every importer step returned without throwing.
			GuiUtils.showMessageDialog(this, bundle.getString("LBL_LAYOUT_IMPORT_DONE"), this.getTitle(),
					JOptionPane.INFORMATION_MESSAGE);
		} catch (IOException e) {
			HypervisorDao.handleException(e, null, true, null);
			GuiUtils.showMessageDialog(this, bundle.getString("LBL_LAYOUT_IMPORT_ERROR"), this.getTitle(),
					JOptionPane.WARNING_MESSAGE);
		} catch (SQLException e) {
			HypervisorDao.handleException(e, null, true, null);
			GuiUtils.showMessageDialog(this, bundle.getString("LBL_LAYOUT_IMPORT_ERROR"), this.getTitle(),
					JOptionPane.WARNING_MESSAGE);
		} catch (JDOMException e) {
			HypervisorDao.handleException(e, null, true, null);
			GuiUtils.showMessageDialog(this, bundle.getString("LBL_LAYOUT_IMPORT_ERROR"), this.getTitle(),
					JOptionPane.WARNING_MESSAGE);
		} finally {
			// Runs after success or failure: the connection is closed and the dialog shuts, so
			// each dialog performs at most one import.
			closeImporterConnection();
			this.processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}

	}// GEN-LAST:event_importButtonActionPerformed

	/**
	 * Previews the first highlighted row; a press that leaves no row highlighted does nothing. If
	 * showPreview throws, the error is reported and the preview stays as it was.
	 */
	private void modelTableMousePressed(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_modelTableMousePressed
		if (modelTable.getSelectedRows().length > 0) {
			final ProgramEntry prog = modelRows.getRow(modelTable.getSelectedRows()[0]);
			try {
				showPreview(prog);
			} catch (SQLException e) {
				HypervisorDao.handleException(e, null, true, null);
			} catch (IOException e) {
				HypervisorDao.handleException(e, null, true, null);
			}
		}

	}// GEN-LAST:event_modelTableMousePressed

	/**
	 * Same handling as the model table, applied to the design rows.
	 */
	private void designTableMousePressed(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_designTableMousePressed
		if (designTable.getSelectedRows().length > 0) {
			final ProgramEntry prog = designRows.getRow(designTable.getSelectedRows()[0]);
			try {
				showPreview(prog);
			} catch (SQLException e) {
				HypervisorDao.handleException(e, null, true, null);
			} catch (IOException e) {
				HypervisorDao.handleException(e, null, true, null);
			}
		}

	}// GEN-LAST:event_designTableMousePressed

	/**
	 * Opens the viewer on whatever showPreview stored last, which is null if nothing has been
	 * previewed yet.
	 */
	private void imagePreviewMousePressed(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_imagePreviewMousePressed
		new ImageViewerDialog(this, true, imagePath);
	}// GEN-LAST:event_imagePreviewMousePressed

	/**
	 * Sets every flag in both models; import reads these flags, not the tables' highlighted rows.
	 */
	private void selectAllButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_selectAllButtonActionPerformed
		modelRows.selectAll();
		designRows.selectAll();

	}// GEN-LAST:event_selectAllButtonActionPerformed

	private void unselectAllButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_unselectAllButtonActionPerformed
		modelRows.deselectAll();
		designRows.deselectAll();

	}// GEN-LAST:event_unselectAllButtonActionPerformed

	/**
	 * A null or empty title clears the picture. Otherwise the importer gives the screenshot path
	 * for the entry, the image is loaded, scaled to fit while keeping its aspect ratio, and framed
	 * with the entry's name.
	 */
	private void showPreview(ProgramEntry prog) throws SQLException, IOException {

		if ((null == prog.getTitle()) || (prog.getTitle().isEmpty())) {
			((ImagePanel) imagePreview).setImage((java.awt.Image) null);
		} else {

			// Stored in a field so that a press on the preview opens the same file.
			imagePath = importer.getLayoutPath(prog);

			// ImageIcon loads the file at this point; a path it cannot read yields an empty image
			// instead of an exception.
			final ImageIcon icon = new ImageIcon(imagePath);
			((ImagePanel) imagePreview).setImage(icon.getImage());
			((ImagePanel) imagePreview).setStyle(ImageStyle.SCALED_KEEP_ASPECT_RATIO);

			((ImagePanel) imagePreview).setBorder(BorderFactory.createTitledBorder(prog.getName()));

			// Repaints so the new image and border show at once.
			imagePreview.repaint();

		}
	}

	/**
	 * Appends each entry together with a FALSE flag, so rows and selected stay the same length and
	 * share indexes. An empty list yields a table with no rows.
	 */
	private static SelectionTableModel2 buildTableModel(final List<ProgramEntry> tbp) {
		SelectionTableModel2 model = new SelectionTableModel2();

		// Ajout des lignes
		for (final ProgramEntry current : tbp) {

			model.rows.add(current);
			model.selected.add(Boolean.FALSE);
			// The model is new and no table is attached to it yet, so this event only matters for
			// listeners added later.
			model.fireTableDataChanged();

		}

		return model;
	}

	// Variables declaration//GEN-BEGIN:variables
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JButton cancelButton;
	private javax.swing.JPanel contentPanel;
	private javax.swing.JLabel designFixedLabel;
	private javax.swing.JScrollPane designScrollPane;
	/**
	 * Package-private, unlike most generated fields, along with modelTable below.
	 */
	org.jdesktop.swingx.JXTable designTable;
	private javax.swing.JLabel modelLabel;
	private javax.swing.JScrollPane modelScrollPane;
	org.jdesktop.swingx.JXTable modelTable;
	/**
	 * Declared as a JXPanel but created as an ImagePanel in initComponents, which is why
	 * showPreview casts it.
	 */
	private org.jdesktop.swingx.JXPanel imagePreview;
	private javax.swing.JButton importButton;
	private javax.swing.JPanel previewPanel;
	private javax.swing.JPanel selectPanel;
	// End of variables declaration//GEN-END:variables

}
