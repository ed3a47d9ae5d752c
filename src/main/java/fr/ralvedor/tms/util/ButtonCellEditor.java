package fr.ralvedor.tms.util;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.transfer.IngestTableModel;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Cette classe permet d'intégrer un bouton d'action dans une colonne d'une table
 * et de le mapper à une action.
 *
 */
public final class ButtonCellEditor extends AbstractCellEditor implements ActionListener, MouseListener, TableCellEditor, TableCellRenderer {
	/**
	 * removeButton is the copy painted by the renderer, and editButton is the live editor
	 * component. Both get the same icon so that a click does not change the look.
	 */
	private JTable table;
	private Action action;
	private Border border;
	private JButton removeButton;
	private JButton editButton;
    private boolean editing;
    private boolean highlightSelection = false;
	/**
	 * These colours are read once from the look and feel, when the class loads.
	 */
	private static final Color SELECTION_BACKGROUND = (Color)UIManager.get("Table.selectionBackground");
    private static final Color SELECTION_FOREGROUND = (Color)UIManager.get("Table.selectionForeground");

	/**
	 * Build an editor and renderer that mixes a button in a cell model.
	 *
	 * @param table the hosting table.
	 * @param action the managed action.
	 * @param column unused, the button is always rendered in column 6.
	 */
	public ButtonCellEditor(JTable table, Action action, int column) {
	    this(table, action, 6, false);
	}

	/**
	 * Build an editor and renderer that mixes a button in a cell model.
	 *
	 * @param table the hosting table.
	 * @param action the managed action.
	 * @param column the column of the renderered button.
	 * @param taskMode <code>true</code> to paint selected cells with the highlight colours.
	 */
	public ButtonCellEditor(JTable table, Action action, int column, boolean taskMode) {
	    this(table, action, column, taskMode , false);
	}

	/**
	 * Build an editor and renderer that mixes a button in a cell model.
	 *
	 * @param table the hosting table.
	 * @param action the managed action.
	 * @param column the column of the renderered button.
	 * @param taskMode <code>true</code> to paint selected cells with the highlight colours.
	 * @param removable <code>true</code> to use a delete icon.
	 */
    public ButtonCellEditor(JTable table, Action action, int column, boolean taskMode, boolean removable) {
	this.table = table;
	this.action = action;
	this.highlightSelection = taskMode;
	removeButton = new JButton();
	// Removable, or column 6, gets the delete icon, and column 8 gets the up icon. Any other
	// column gets no icon.
	if (removable) {
	    removeButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer32.png")));
	} else if (column == 6) {
	    removeButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer32.png")));
	} else if (column == 8) {
	    removeButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/monter32.png")));
	}
	removeButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	removeButton.setBorderPainted(false);
	removeButton.setContentAreaFilled(false);
	removeButton.setHorizontalTextPosition(JButton.CENTER);
	removeButton.setIconTextGap(0);
	editButton = new JButton();
	editButton.setFocusPainted(false);
	editButton.addActionListener(this);
	if (removable) {
	    editButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer32.png")));
	} else if (column == 6) {
	    editButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer32.png")));
	} else if (column == 8) {
	    editButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/monter32.png")));
	}
	editButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	editButton.setBorderPainted(false);
	editButton.setContentAreaFilled(false);
	editButton.setHorizontalTextPosition(JButton.CENTER);
	editButton.setIconTextGap(0);
	// This is the empty 1-pixel border, put back on unfocused renders.
	border = editButton.getBorder();
	// The editor installs itself as both renderer and editor of that column-model index and
	// listens to mouse events on the whole table.
	TableColumnModel columnModel = table.getColumnModel();
	columnModel.getColumn(column).setCellRenderer(this);
	columnModel.getColumn(column).setCellEditor(this);
	table.addMouseListener(this);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int col) {
	// The same editButton is returned whatever the cell value.
	return editButton;
    }

    public Object getCellEditorValue() {
	// The editor holds no value, so when editing stops JTable hands null to the model's
	// setValueAt.
	return null;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable renderedTable, Object value, boolean selected, boolean focused, int row, int col) {
	final TableModel model = renderedTable.getModel();
	if (model instanceof IngestTableModel) {
	    try {
		// View indices are converted to model indices, so sorting and column moves still reach the
		// right job.
		final int modelIndex = renderedTable.convertRowIndexToModel(row);
		final ScheduledJob dm = ((IngestTableModel)renderedTable.getModel()).getIngest(modelIndex);
		ScheduleEntry downloadInfo = null;
		if (dm != null) {
		    downloadInfo = dm.getResult();
		}
		int columnIndex = renderedTable.convertColumnIndexToModel(col);
		// The button is disabled for a priority-2 job in model column 8, or for a finished
		// priority-0 job whose target is a special Salle.
		if ((downloadInfo != null && downloadInfo.getPriority() == 2 && columnIndex == 8 ||
		     (dm != null && dm.getResult() != null && dm.getResult().getPriority() == 0 && dm.isDone() &&
		     (dm.resolveTarget() instanceof Salle) && ((Salle)dm.resolveTarget()).isSpecialType()))) {
		    removeButton.setEnabled(false);
		} else {
		    removeButton.setEnabled(true);
		}
	    } catch (Exception x) {
		// On an error the button keeps its previous enabled state.
		HypervisorDao.showError(x, null);
	    }
	}
	if (focused) {
	    removeButton.setBorder(null);
	} else {
	    removeButton.setBorder(border);
	}
	// A new panel is built on each render. The GridBag fill with weights stretches the button over
	// the whole cell.
	JPanel l = new JPanel();
	l.setLayout(new GridBagLayout());
	removeButton.setHorizontalAlignment(SwingConstants.CENTER);
	GridBagConstraints cs = new GridBagConstraints();
	cs.gridx = 0;
	cs.gridy = 0;
	cs.fill = GridBagConstraints.BOTH;
	cs.weightx = 100;
	cs.weighty = 100;
	l.add(removeButton, cs);
	// Highlight mode colours the panel. Otherwise the button takes the table's selection colours.
	if (selected) {
	    if (highlightSelection) {
		l.setBackground(SELECTION_BACKGROUND);
		l.setBackground(ThemeColors.LIGHT_GREY);
		l.setForeground(SELECTION_FOREGROUND);
	    } else {
		removeButton.setForeground(renderedTable.getSelectionForeground());
		removeButton.setBackground(renderedTable.getSelectionBackground());
	    }
	} else {
	    removeButton.setForeground(renderedTable.getForeground());
	    removeButton.setBackground(UIManager.getColor("Button.background"));
	}
	// The panel must be opaque or its background is not painted.
	l.setOpaque(true);
	return l;
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
	// The row is read before fireEditingStopped, because stopping the edit resets the editing row.
	// The command carries the model row as text, e.g. "3".
	int modelRow = table.convertRowIndexToModel(table.getEditingRow());
	this.fireEditingStopped();
	ActionEvent actionEvent = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "" + modelRow);
	action.actionPerformed(actionEvent);
    }

    public void mousePressed(MouseEvent e) {
	// A press made while this editor is active is remembered, so the release can stop editing.
	if (table.isEditing() && table.getCellEditor() == this) {
	    this.editing = true;
	}
    }

    public void mouseReleased(MouseEvent e) {
	if (this.editing && table.isEditing()) {
	    table.getCellEditor().stopCellEditing();
	}
	this.editing = false;
    }
    public void mouseClicked(MouseEvent mouseEvent) {}
    public void mouseEntered(MouseEvent mouseEvent) {}
    public void mouseExited(MouseEvent mouseEvent) {}
}
