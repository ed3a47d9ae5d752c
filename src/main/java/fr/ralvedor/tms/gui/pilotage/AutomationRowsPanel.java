/*
 * Shows a vertical, scrollable stack of DisplayPanel rows, one per display of a room, numbered
 * from 1. The full constructor stores its settings, creates the scroll pane and inner panel, and
 * only then fills them, since buildRows needs rowsPanel and scrollPane to exist. refresh stops
 * every row.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import fr.ralvedor.tms.modele.Room;

public final class AutomationRowsPanel extends JPanel {

	private JScrollPane		scrollPane;
	private JPanel			rowsPanel;
	/**
	 * Kept so refresh can reach each row; filled only by buildRows.
	 */
	private ArrayList<DisplayPanel>	rows = new ArrayList<DisplayPanel>();

	private Room			station;

	/**
	 * Number of rows to build; zero or less yields only the padding panel.
	 */
	private int				rowCount;

	private PilotagePanel2	screenModel;

	private boolean readOnly;
	
	public AutomationRowsPanel() {
		buildLayout();
	}

	public AutomationRowsPanel(PilotagePanel2 screenModel, Room station, ScheduledExecutorService scheduler,
						int nombreAfficheurs, boolean readOnly) {
		this.screenModel=screenModel;
		this.rowCount=nombreAfficheurs;
		this.station=station;
		this.readOnly=readOnly;
		buildLayout();
		station.getAfficheurs();
		buildRows();
	}
	

	private void buildRows() {
		int i;
		// Display numbers start at 1 while grid rows start at 0; with rowCount 3, displays 1 to 3
		// go to rows 0 to 2 and the loop ends with i equal to 4.
		for (i=1; i <= rowCount; i++) {
			final DisplayPanel panel=new DisplayPanel(screenModel,station,i,readOnly);
			GridBagConstraints cgbc = new GridBagConstraints();
			cgbc.gridx = 0;
			cgbc.gridy = i-1;
			cgbc.fill = GridBagConstraints.BOTH;
			cgbc.weightx = 1;
			cgbc.weighty = 100;
			panel.setPreferredSize(new Dimension(300,40));
			rowsPanel.add(panel, cgbc);
			rows.add(panel);
		}
		// panneau de remplissage qui absorbe l'espace vertical restant
		final JPanel padding = new JPanel();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		// With rowCount 3 the padding lands at row 5; GridBagLayout ignores the empty row between.
		gbc.gridy = i+1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 999;
		rowsPanel.add(padding, gbc);

		// Each scroll-wheel or arrow step moves the view 15 pixels.
		scrollPane.getVerticalScrollBar().setUnitIncrement(15);
		this.repaint();
		this.validate();
	}


	/**
	 * Calls stop on every row built by buildRows.
	 */
	public final void refresh() {
		for (final DisplayPanel wall:rows) {
			wall.stop();
		}	
	}

	private void buildLayout() {
		scrollPane = new JScrollPane();
		rowsPanel = new JPanel();

		setPreferredSize(new Dimension(4, 4));
		setLayout(new GridBagLayout());

		scrollPane.setBorder(null);

		rowsPanel.setLayout(new GridBagLayout());

		scrollPane.setViewportView(rowsPanel);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.weighty = 100;
		add(scrollPane, gridBagConstraints);
	}
}
