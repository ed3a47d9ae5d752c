/*
 * Swing cell of a weekly schedule that shows a slot title and two icon buttons for copying that
 * slot's day one day earlier or one day later. The owning week view supplies the drag window, the
 * drop listener and the duplicateDay call. The room passed in decides, through the view's current
 * panel, whether editing is allowed. setSlot must run before getSlotEnd or the static duplicate
 * methods, since they clone slotDate. Each computed instant lies one second before its boundary.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.tms.util.progress.ThemeColors;
import fr.ralvedor.tms.gui.programmationhebdo.DragWindowMover;
import fr.ralvedor.tms.gui.programmationhebdo.ProgrammationHebdoPanel;
import fr.ralvedor.tms.gui.programmationhebdo.ProgrammationPanelBase;
import fr.ralvedor.tms.gui.programmationhebdo.SeanceDragListener;
import fr.ralvedor.tms.modele.Salle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class DuplicateCellPanel extends JPanel {

	private JLabel titleLabel;
	private JPanel buttonPanel;
	private JButton duplicateBeforeButton;
	private JButton duplicateAfterButton;

	/**
	 * Set by setSlot and shown after the name in the title label.
	 */
	private int rowIndex;

	// determines which cell we are duplicating
	Calendar slotDate;

	/**
	 * Only created when editing was allowed at construction; stays null otherwise.
	 */
	private SeanceDragListener dragHandler;

	/**
	 * Null for panels built with the no-argument constructor, which makes canEdit return false.
	 */
	ProgrammationHebdoPanel weekView;
	private Salle program;

	/**
	 * Without a week view the panel never becomes editable and gets no drag listeners.
	 */
	public DuplicateCellPanel() {
		buildUi();

		this.setBackground(ThemeColors.BLUE_MID);
	}

	public DuplicateCellPanel(ProgrammationHebdoPanel weekView, Salle program) {

		// weekView is set before the UI is built, and program before canEdit runs, because canEdit
		// reads both.
		this.weekView = weekView;
		buildUi();

		this.setBackground(ThemeColors.BLUE_MID);

		this.program = program;

		// Drag support is wired once here, so a later change in editability neither adds nor
		// removes these listeners.
		if (canEdit()) {
			dragHandler = new SeanceDragListener(weekView.getDragWindow(),
					"jxcalendrier", this);
			dragHandler.addListener(weekView.getDropListener());
			this.addMouseListener(dragHandler);
			this.addMouseMotionListener(new DragWindowMover(weekView.getDragWindow()));

		}
	}

	/**
	 * @return the rowIndex
	 */
	public final int getRowIndex() {
		return rowIndex;
	}

	/**
	 * The before button is disabled once the slot date has passed; the after button only once it
	 * is more than 48 hours past. Example: with the slot yesterday at 12:00 and now today at
	 * 12:00, now is after the date, so the before button is disabled. But now minus 48 hours is
	 * the day before yesterday at 12:00, still before the date, so the after button stays enabled.
	 * Both are disabled when editing is not allowed.
	 */
	public final void setSlot(int index, String name, Calendar date) {
		this.rowIndex = index;
		this.slotDate = date;

		this.titleLabel.setText(name + " " + index);

		Calendar now = Calendar.getInstance();
		if (now.after(date) || !canEdit()) {
			duplicateBeforeButton.setEnabled(false);
		}
		// The same Calendar is moved back, so the second test compares the date with the moment 48
		// hours before now.
		now.add(Calendar.HOUR, -48);
		if (now.after(date) || !canEdit()) {
			duplicateAfterButton.setEnabled(false);
		}
	}

	@Override
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);

		g.setColor(Color.BLACK);
		g.drawRect(0, 0, this.getWidth(), this.getHeight());
	}

	/**
	 * Returns a copy one second earlier and leaves slotDate untouched; a slot date of Tuesday
	 * 00:00:00 gives Monday 23:59:59.
	 */
	public final Calendar getSlotEnd() {
		Calendar end = (Calendar) slotDate.clone();
		end.add(Calendar.SECOND, -1);
		return end;
	}

	/**
	 * Needs the week view's current panel to be non-null; it checks the room passed at
	 * construction.
	 */
	private boolean canEdit() {
		if (weekView != null) {
			ProgrammationPanelBase panel = weekView
					.getCurrentView();
			return panel.canShowDay(program);
		}

		return false;
	}

	/**
	 * Builds a two-row grid: the title on top, and below it a transparent panel holding the two
	 * buttons at its west and east ends. Row weights 1 and 99 give almost all extra height to the
	 * button row. A missing bundle or tooltip key throws MissingResourceException.
	 */
	private void buildUi() {

		this.titleLabel = new JLabel();
		this.buttonPanel = new JPanel();
		this.duplicateBeforeButton = new JButton();
		this.duplicateAfterButton = new JButton();

		setLayout(new GridBagLayout());

		this.titleLabel.setForeground(new Color(255, 255, 255));
		this.titleLabel.setText("jLabel1");

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.weighty = 1;
		this.add(this.titleLabel, gridBagConstraints);

		this.buttonPanel.setOpaque(false);
		this.buttonPanel.setLayout(new GridBagLayout());

		this.duplicateBeforeButton.setIcon(new ImageIcon(getClass()
				.getResource(
						"/fr/ralvedor/tms/"
								+ "ressources/dupliquer-avant.png"))); 

		ResourceBundle labels = ResourceBundle.getBundle(
				"fr/ralvedor/tms/ressources/langues/"
						+ "MessagesTmsProgrammationHebdo");

		this.duplicateBeforeButton.setToolTipText(labels.getString("TOOLTIP_DUPLIQUER_AVANT"));
		this.duplicateBeforeButton.setBorder(BorderFactory.createEmptyBorder(1,
				1, 1, 1));
		this.duplicateBeforeButton.setBorderPainted(false);
		this.duplicateBeforeButton.setContentAreaFilled(false);

		this.duplicateBeforeButton.setIconTextGap(0);
		this.duplicateBeforeButton.setPressedIcon(new ImageIcon(getClass()
				.getResource(
						"/fr/ralvedor/tms/"
								+ "ressources/dupliquer-avant-lo.png")));
		this.duplicateBeforeButton
				.setRolloverIcon(new ImageIcon(
						getClass()
								.getResource(
										"/fr/ralvedor/tms/"
												+ "ressources/dupliquer-avant-hi.png")));
		this.duplicateBeforeButton
				.addActionListener(new DuplicateCellActionForwarder(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 50;
		gridBagConstraints.weighty = 100;

		this.buttonPanel.add(this.duplicateBeforeButton, gridBagConstraints);

		this.duplicateAfterButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/"
						+ "ressources/dupliquer-apres.png")));
		this.duplicateAfterButton.setToolTipText(labels.getString("TOOLTIP_DUPLIQUER_APRES"));
		this.duplicateAfterButton.setBorder(BorderFactory.createEmptyBorder(1,
				1, 1, 1));
		this.duplicateAfterButton.setBorderPainted(false);
		this.duplicateAfterButton.setContentAreaFilled(false);

		this.duplicateAfterButton.setIconTextGap(0);
		this.duplicateAfterButton.setPressedIcon(new ImageIcon(getClass()
				.getResource(
						"/fr/ralvedor/tms/"
								+ "ressources/dupliquer-apres-lo.png")));
		this.duplicateAfterButton
				.setRolloverIcon(new ImageIcon(
						getClass()
								.getResource(
										"/fr/ralvedor/tms/"
												+ "ressources/dupliquer-apres-hi.png")));
		this.duplicateAfterButton
				.addActionListener(new DuplicateCellSecondActionForwarder(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 50;
		gridBagConstraints.weighty = 100;

		this.buttonPanel.add(this.duplicateAfterButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.weighty = 99;
		this.add(this.buttonPanel, gridBagConstraints);

	}

	// duplicates the slot onto the same time one day earlier
	static void duplicateBefore(DuplicateCellPanel panel, ActionEvent event) {
		// Source and target both end one second before their boundary, matching getSlotEnd. For a
		// slot date of Wednesday 00:00 the source is Tuesday 23:59:59 and the target Monday
		// 23:59:59.
		Calendar source = (Calendar) panel.slotDate.clone();
		source.add(Calendar.SECOND, -1);
		Calendar target = (Calendar) panel.slotDate.clone();
		target.add(Calendar.HOUR, -24);
		target.add(Calendar.SECOND, -1);
		panel.weekView.duplicateDay(source, target);
	}

	// duplicates the slot onto the same time one day later
	static void duplicateAfter(DuplicateCellPanel panel, ActionEvent event) {
		// Mirrors duplicateBefore shifted forward: slot date Wednesday 00:00 gives source Tuesday
		// 23:59:59 and target Wednesday 23:59:59.
		Calendar source = (Calendar) panel.slotDate.clone();
		source.add(Calendar.SECOND, -1);
		Calendar target = (Calendar) panel.slotDate.clone();
		target.add(Calendar.HOUR, 24);
		target.add(Calendar.SECOND, -1);
		panel.weekView.duplicateDay(source, target);
	}

}
