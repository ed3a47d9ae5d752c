/*
 * Colours and formats the Float cells of the calibration tables. A cell's background turns red
 * when the measurement is out of tolerance for that model column, and light green otherwise. Its
 * text gets a sign, a unit conversion, a percent mark or N/A, depending on the column and on
 * summary mode. The display unit lives in one static field that every renderer shares, and
 * setDisplayMode changes it.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.calibration.CalibrationTolerance;
import fr.ralvedor.tms.modele.calibration.Measurement;

public final class CalibrationCellRenderer extends DefaultTableCellRenderer {
	private Measurement reading;
	private Measurement otherReading;
	private CalibrationTolerance correction;
	private Color errorColor = new Color(255, 0, 0);
	private Color okColor = new Color(204, 255, 204);
	private static int displayMode = CalibrationAction.unitFl;
	private boolean summary;

	public CalibrationCellRenderer() {
		super();
	}

	/**
	 * Marks reading as corrected and correction as forced exactly when isSummary is true, so this
	 * changes the objects passed in. Float cells need this constructor, because the no-argument
	 * one leaves reading null.
	 */
	public CalibrationCellRenderer(Measurement reading, Measurement otherReading, CalibrationTolerance correction,
			boolean isSummary) {
		this.reading = reading;
		this.otherReading = otherReading;
		this.correction = correction;
		this.summary = isSummary;
		reading.setCorrected(isSummary);
		correction.setForced(isSummary);
	}

	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof Float) {
			// The column rules below use model positions, so they still hold after the user drags
			// view columns around.
			int modelColumn = table.convertColumnIndexToModel(column);
			if (reading.isOutOfTolerance(modelColumn, correction, otherReading)) {
				// This colour replaces the selection background as well, so Float cells show their
				// tolerance colour even when selected.
				component.setBackground(errorColor);
			} else {
				component.setBackground(okColor);
			}

			// For example, 1.5 shows as +1.5, while zero and negative values get no prefix;
			// summary columns 8 to 10 never get one.
			String prefix = ((Float) value > 0) ? "+" : "";
			if (summary && (modelColumn == 9 || modelColumn == 10 || modelColumn == 8)) {
				prefix = "";
			}

			if (component instanceof JLabel) {
				JLabel label = (JLabel) component;

				if ((!summary && modelColumn == 16) || (summary && modelColumn == 8)) {
					// luminance is converted when another display unit is selected
					if (displayMode != CalibrationAction.unitFl) {
						label.setText(prefix + HypervisorDao.roundFloat(
								((Float) value) * 3.426259F, 2));
					} else {
						label.setText(prefix + label.getText());
					}
				} else {
					label.setText(prefix + label.getText());
				}

				if (summary && (modelColumn == 9 || modelColumn == 10)) {
					label.setText(label.getText() + "%");
				}
				// 999999 marks a missing value
				if (summary && ((Float) value) == 999999) {
					label.setText("N/A");
				}
			}
		}
		return component;
	}

	static void setDisplayMode(int mode) {
		displayMode = mode;
	}
}
