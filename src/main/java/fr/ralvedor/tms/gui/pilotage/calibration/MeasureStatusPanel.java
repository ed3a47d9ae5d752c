package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** Panel showing a measure type icon and its status icon. */
public final class MeasureStatusPanel extends JPanel {

	/** Status icon ad hoc instance. */
	private ImageIcon okIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/good32.png"));
	/** Status icon ad hoc instance. */
	private ImageIcon errorIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/erreur32.png"));

	/** Type icon ad hoc instance. */
	private ImageIcon luminanceIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/luminance48.png"));
	/** Type icon ad hoc instance. */
	private ImageIcon colorimetryIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/colorimetrieCalibration48.png"));
	/** Type icon ad hoc instance. */
	private ImageIcon uniformityIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/uniformite.png"));

	/** Measure type representation ui component. */
	private JLabel lType;
	/** Measure status representation ui component. */
	private JLabel lStatutDialogue;

	/** Instantiates a new measure status panel. */
	public MeasureStatusPanel() {
		initComponents();
	}

	/**
	 * Instantiates a new measure status panel.
	 * 
	 * @param luminance
	 *            true for a luminance measure
	 * @param uniformity
	 *            true for a uniformity measure; colorimetry when both are false
	 */
	public MeasureStatusPanel(boolean luminance, boolean uniformity) {
		// initComponents must run first, because it creates lType and lStatutDialogue, which the
		// icon calls below dereference.
		initComponents();
		// Luminance takes precedence, so passing true for both flags shows the luminance icon.
		if (luminance) {
			lType.setIcon(luminanceIcon);
		} else if (uniformity) {
			lType.setIcon(uniformityIcon);
		} else {
			lType.setIcon(colorimetryIcon);
		}
		// A panel built this way starts in the ok state until setStatus(true) is called.
		setStatus(false);
	}

	/**
	 * Sets the status.
	 * 
	 * @param error
	 *            true to show the error icon, false to show the ok icon
	 */
	public final void setStatus(boolean error) {
		if (error) {
			lStatutDialogue.setIcon(errorIcon);
		} else {
			lStatutDialogue.setIcon(okIcon);
		}
		// Repaint and revalidate so the swapped status icon shows at once.
		this.repaint();
		validate();
	}

	/** Inits the components. */
	private void initComponents() {
		lStatutDialogue = new javax.swing.JLabel();
		lType = new javax.swing.JLabel();
		this.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		setLayout(new java.awt.GridBagLayout());

		lStatutDialogue.setHorizontalAlignment(SwingConstants.CENTER);
		// The default status icon is a separate ImageIcon loaded from the same resource as okIcon.
		lStatutDialogue.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/good32.png")));
		GridBagConstraints gridBagConstraints;

		gridBagConstraints = new GridBagConstraints();
		// The status label sits in column 1 and the type label in column 0 of the same row. Equal
		// weightx of 50 splits any extra width evenly between them.
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 50.0;
		add(lStatutDialogue, gridBagConstraints);

		// The default type icon is luminance72.png, not luminance48.png as in luminanceIcon.
		lType.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/luminance72.png"))); // NOI18N

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 50.0;
		// Weighty on this cell gives row 0 the extra height. Fill stays NONE, so both labels
		// remain centred.
		gridBagConstraints.weighty = 100.0;
		add(lType, gridBagConstraints);
	}
}
