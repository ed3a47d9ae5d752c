/*
 * Shows, in a modal undecorated dialog, up to three stacked charts, each tracing one channel
 * across all of the session's dated measurements. The constructor builds the nested panels, packs
 * the dialog and centres it on its owner. It then adds one chart row per non-null channel name and
 * only after that calls setVisible(true). Each chart receives the sorted dates, each measurement's
 * delta against the current measure, the channel tolerance, the current raw reading, and the
 * selected reading's delta and timestamp. The cancel button, the window close request and onToggle
 * all hide and dispose the dialog.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXPanel;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.calibration.CalibrationTolerance;
import fr.ralvedor.tms.modele.calibration.Measurement;

public final class CalibrationDialog extends JDialog implements ToggleCallback {
	private CalibrationDialog2 owner;
	private CalibrationAction session;
	/**
	 * Recreated by every addChannelRow call, so only the last builder is kept.
	 */
	private CalibrationChartBuilder chartBuilder;
	private Measurement reading;
	private CalibrationChannelTableModel channelModel;

	private JButton cancelButton;
	/**
	 * layeredPane and borderPanel are package-visible because CalibrationDialogRepaintTask resizes
	 * borderPanel to layeredPane's bounds.
	 */
	JLayeredPane layeredPane;
	private JPanel buttonPanel;
	private JPanel contentPanel;
	JXPanel borderPanel;

	public CalibrationDialog(boolean ignored, CalibrationDialog2 owner, Salle salle, CalibrationAction session,
			String firstChannel, String secondChannel, String thirdChannel, Measurement reading,
			CalibrationChannelTableModel channelModel) {
		super(owner, true);
		this.owner = owner;
		this.session = session;
		this.reading = reading;
		this.channelModel = channelModel;

		layeredPane = new JLayeredPane();
		borderPanel = new JXPanel();
		buttonPanel = new JPanel();
		cancelButton = new JButton();
		contentPanel = new JPanel();

		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setMinimumSize(new Dimension(700, 700));
		this.setModal(true);
		this.setUndecorated(true);
		this.setResizable(false);
		// Each resize queues a task that stretches borderPanel over layeredPane.
		this.addComponentListener(new CalibrationDialogResizeListener(this));

		getContentPane().setLayout(new GridBagLayout());

		layeredPane.setLayout(new GridBagLayout());

		borderPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
		borderPanel.setLayout(new GridBagLayout());

		buttonPanel.setLayout(new GridBagLayout());

		cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler.png")));
		cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cancelButton.setBorderPainted(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setIconTextGap(0);
		cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-lo.png")));
		cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-hi.png")));
		cancelButton.addActionListener(new CalibrationDialogCancelListener(this));

		GridBagConstraints cancelButtonConstraints = new GridBagConstraints();
		cancelButtonConstraints.gridx = 4;
		cancelButtonConstraints.gridy = 0;
		cancelButtonConstraints.anchor = GridBagConstraints.EAST;
		cancelButtonConstraints.weightx = 100.0;
		buttonPanel.add(cancelButton, cancelButtonConstraints);

		GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
		buttonPanelConstraints.gridx = 0;
		buttonPanelConstraints.gridy = 5;
		buttonPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		buttonPanelConstraints.anchor = GridBagConstraints.SOUTH;
		buttonPanelConstraints.weightx = 1.0;
		buttonPanelConstraints.insets = new Insets(5, 0, 5, 0);
		borderPanel.add(buttonPanel, buttonPanelConstraints);

		contentPanel.setLayout(new GridBagLayout());

		GridBagConstraints contentPanelConstraints = new GridBagConstraints();
		contentPanelConstraints.fill = GridBagConstraints.BOTH;
		contentPanelConstraints.weightx = 1.0;
		contentPanelConstraints.weighty = 100.0;
		borderPanel.add(contentPanel, contentPanelConstraints);

		GridBagConstraints borderPanelConstraints = new GridBagConstraints();
		borderPanelConstraints.gridx = 0;
		borderPanelConstraints.gridy = 0;
		borderPanelConstraints.fill = GridBagConstraints.BOTH;
		// Internal padding of 572 by 402 pixels enlarges borderPanel, and with it the dialog that
		// pack() sizes around it.
		borderPanelConstraints.ipadx = 572;
		borderPanelConstraints.ipady = 402;
		borderPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		borderPanelConstraints.weightx = 1.0;
		borderPanelConstraints.weighty = 1.0;
		borderPanelConstraints.insets = new Insets(0, 0, 2, 3);
		layeredPane.add(borderPanel, borderPanelConstraints);

		GridBagConstraints layeredPaneConstraints = new GridBagConstraints();
		layeredPaneConstraints.fill = GridBagConstraints.BOTH;
		layeredPaneConstraints.weightx = 100.0;
		layeredPaneConstraints.weighty = 100.0;
		getContentPane().add(layeredPane, layeredPaneConstraints);

		// Packing happens before any chart is added, so the size comes from the empty panels, the
		// padding and the 700 by 700 minimum.
		pack();
		setModal(true);
		this.addWindowListener(new CalibrationDialogWindowListener(this));
		setLocationRelativeTo(this.owner);

		// Row positions: with all three names the charts go to rows 0, 1 and 2. With the second
		// name null, the third goes to row 1, and with only the third name it also goes to row 1.
		int nChannels = 0;
		if (firstChannel != null) {
			addChannelRow(firstChannel, session.getMeasures(), 0);
		}
		if (secondChannel != null) {
			nChannels++;
			addChannelRow(secondChannel, session.getMeasures(), 1);
		}
		if (thirdChannel != null) {
			nChannels++;
			addChannelRow(thirdChannel, session.getMeasures(), nChannels);
		}
		repaint();
		validate();
		// The dialog is modal, so this call returns only after the dialog has been closed; every
		// row must be added before it.
		setVisible(true);
	}

	@Override
	public final void onToggle(boolean isOpen) {
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Builds one chart for channelName and places it at grid row row. Each call replaces
	 * chartBuilder.
	 */
	private void addChannelRow(String channelName, HashMap<Date, Measurement> extra, int row) {
		chartBuilder = new CalibrationChartBuilder();
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = row;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;

		// Stays at 999999f, the value the renderer treats as missing, when the session has no
		// current measure. Otherwise it becomes the current measure's raw reading at the channel's
		// index.
		float measurement = 999999f;
		if (session.getCurrentMeasure() != null) {
			// The index comes from channelModel, so channelName must be one of that model's column
			// names. A SummaryTableModel knows names such as "L" or "Unif", while the channel
			// model knows names such as "L LOW".
			measurement = session.getCurrentMeasure().getReadingAt(channelModel.indexOfChannel(channelName));
		}

		boolean isVisibleUpperLines = true;
		boolean isVisibleLowerLines = true;

		// A "Unif" chart hides its upper lines and an "Ecart" chart hides its lower lines; every
		// other channel shows both.
		if ("Unif".equals(channelName)) {
			isVisibleUpperLines = false;
		}

		if ("Ecart".equals(channelName)) {
			isVisibleLowerLines = false;
		}

		contentPanel.add(chartBuilder.createChartPanel(channelName, sortedDates(extra),
				channelValues(channelName, extra, false), session.getData().getChannelMode(),
				correctedValue(channelName, session.getData(), session.getLevel()), measurement,
				readingValue(channelName, reading), reading.getTimestamp(), isVisibleUpperLines, isVisibleLowerLines),
				gridBagConstraints);
		repaint();
		validate();
	}

	/**
	 * Sorts in ascending order, the same order channelValues uses, so the i-th date and the i-th
	 * value describe the same measurement.
	 */
	private static ArrayList<Date> sortedDates(HashMap<Date, Measurement> source) {
		ArrayList<Date> dates = new ArrayList<Date>(source.keySet());
		Collections.sort(dates);
		return dates;
	}

	private ArrayList<Float> channelValues(String channelName, HashMap<Date, Measurement> readings, boolean force) {
		// Holds one value per date in ascending order: the delta of that date's measurement
		// against the current measure.
		ArrayList<Float> values = new ArrayList<Float>();
		ArrayList<Date> dates = new ArrayList<Date>(readings.keySet());
		Collections.sort(dates);
		for (Date date : dates) {
			Measurement reading = readings.get(date);
			values
					.add(reading.computeDelta(channelModel.indexOfChannel(channelName), session.getCurrentMeasure()));
		}
		return values;
	}

	private float correctedValue(String channelName, CalibrationTolerance correction, Float level) {
		// Returns the tolerance for the channel, given the current measure and the session level.
		return correction.getToleranceValue(channelModel.indexOfChannel(channelName), session.getCurrentMeasure(),
				level);
	}

	private float readingValue(String channelName, Measurement reading) {
		// Returns the delta of the dialog's own reading against the current measure; the chart
		// receives it together with the reading's timestamp.
		return reading.computeDelta(channelModel.indexOfChannel(channelName), session.getCurrentMeasure());
	}
}
