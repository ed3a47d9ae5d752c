package fr.ralvedor.assistant;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

/**
 * Panel used to edit a {@link Salle}'s information. Contains the screen number field and, in advertising mode, the
 * screen type field.
 */
public final class ScreenInfoPanel extends JPanel {
	/** Screen represented by this panel. */
	private Salle screen;

	/** Flag telling whether the panel edits the advertising screen id and the screen type instead of the CNC number. */
	private boolean isPublicMode = false;

	/** Label of the screen number field. */
	private JLabel screenNumberLabel;
	/** Screen number field. */
	private JTextField screenNumberField;
	/**
	 * Label of the screen type field, only visible when {@link #isPublicMode} is set.
	 */
	private JLabel screenTypeLabel;
	/**
	 * Screen type field, only visible when {@link #isPublicMode} is set.
	 */
	private JTextField screenTypeField;

	/**
	 * Creates a {@link ScreenInfoPanel} to display the given {@link Salle}.
	 */
	public ScreenInfoPanel(Salle screen) {
		this(screen, false);
	}

	/**
	 * Creates a {@link ScreenInfoPanel} to display the given {@link Salle}.
	 */
	public ScreenInfoPanel(Salle screen, boolean isPublicMode) {
		// The screen must not be null; the constructor reads its number, labels and comment.
		this.screen = screen;
		this.isPublicMode = isPublicMode;

		initComponents();

		// Sets the screen type label and field's visibility
		this.screenTypeLabel.setVisible(isPublicMode);
		// The type field is still loaded from the comment when hidden, so outside public mode
		// saveScreen writes the comment back as loaded.
		this.screenTypeField.setVisible(isPublicMode);

		// Set the label according to the current mode
		this.screenNumberLabel
				.setText(isPublicMode ? Messages.getFormattedHallMessage("LBL_REGIEPUB_SCREENID", new Object[] { Integer.valueOf(screen.getNumber()) })
						: "NUMERO CNC " + this.screen.getLabel2() + " :");

		// Set the field according to the current mode
		this.screenNumberField.setText(isPublicMode ? this.screen.getExtraInfo() : this.screen.getSecondaryLabel());

		// Sets the screen type field
		this.screenTypeField.setText(this.screen.getComment());
	}

	/**
	 * Saves the screen's information in this panel to the {@link Salle} set in the constructor.
	 */
	public final void saveScreen() {
		// Saves the screen's number
		if (!this.isPublicMode) {
			this.screen.setSecondaryLabel(this.screenNumberField.getText());
		} else {
			this.screen.setExtraInfo(this.screenNumberField.getText());
		}

		// Saves the screen's type
		this.screen.setComment(this.screenTypeField.getText());
	}

	/**
	 * Tells if the screen information in this panel are valid.
	 * 
	 * @return <code>true</code> if the screen information in this panel are valid, <code>false</code> otherwise.
	 */
	public final boolean isInputValid() {
		// The number field is always required. The type field is required only in public mode,
		// since it is hidden otherwise.
		if ((!GuiUtils.isFieldFilled(this.screenNumberField) || (isPublicMode && !GuiUtils.isFieldFilled(this.screenTypeField)))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Columns 0 and 1 hold the number label and field, and columns 3 and 4 hold the type label and
	 * field. Column 2 is left empty. The number label text set here is always replaced in the
	 * constructor.
	 */
	private void initComponents() {
		this.screenNumberLabel = new JLabel();
		this.screenNumberField = new JTextField();
		this.screenTypeLabel = new JLabel();
		this.screenTypeField = new JTextField();

		// ======== this ========
		setLayout(new GridBagLayout());

		// ---- screenNumberLabel ----
		this.screenNumberLabel.setText("N\u00b0 CNC SALLE");
		add(this.screenNumberLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 100.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		// ---- screenNumberField ----
		this.screenNumberField.setColumns(10);
		// ipadx 53 widens the field by 53 pixels beyond the width of its 10 columns.
		add(this.screenNumberField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 53, 0));

		// ---- screenTypeLabel ----
		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
		this.screenTypeLabel.setText(bundle.getString("LBL_TYPE_SCREEN"));
		add(this.screenTypeLabel, new GridBagConstraints(3, 0, 1, 1, 1.0, 100.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		// ---- screenTypeField ----
		this.screenTypeField.setColumns(10);
		add(this.screenTypeField, new GridBagConstraints(4, 0, 1, 1, 100.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 53, 0));
	}
}
