package fr.ralvedor.tms.util;

import fr.ralvedor.tms.gui.programmationhebdo.DragWindowMover;
import fr.ralvedor.tms.gui.programmationhebdo.ProgrammationHebdoPanel;
import fr.ralvedor.tms.gui.programmationhebdo.SeanceDragListener;
import fr.ralvedor.tms.gui.programmationhebdo.WeeklyScheduleView;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Column header of one room in the weekly view, with buttons that copy the room's week onto the
 * room shown before or after it. In the partial layout the room name is a list of the rooms not
 * laid out yet, so that the column can show another room. The header is also a drag source that
 * copies the room onto the header it is dropped on, but only when the room can be edited.
 */
public final class SalleCopyPanel extends JPanel {

	private JComponent titleComponent;
	private JPanel buttonPanel;
	private JButton duplicateBeforeButton;
	private JButton duplicateAfterButton;

	private SeanceDragListener dragHandler;
	private DragWindowMover dragMover;

	private final ProgrammationHebdoPanel layout;
	private final Salle salle;

	/**
	 * @param remainingRooms rooms not laid out yet by the columns before this one, this room
	 *                       included
	 * @param fullLayout     every room has its own column, so the room of a column can't change
	 * @param notFirst       a column stands before this one
	 * @param notLast        a column stands after this one
	 */
	public SalleCopyPanel(ProgrammationHebdoPanel layout, ArrayList<Salle> remainingRooms, Salle room,
			boolean fullLayout, boolean notFirst, boolean notLast) {
		this.layout = layout;
		this.salle = room;
		buildUi(fullLayout ? null : remainingRooms);

		this.setBackground(ThemeColors.BLUE_MID);

		boolean editable = isSalleInProgram();
		duplicateBeforeButton.setEnabled(notFirst && editable);
		duplicateAfterButton.setEnabled(notLast && editable);
		if (editable) {
			dragHandler = new SeanceDragListener(layout.getDragWindow(), "jxcalendrier", this);
			dragHandler.addListener(layout.getDropListener());
			dragMover = new DragWindowMover(layout.getDragWindow());
			this.addMouseListener(dragHandler);
			this.addMouseMotionListener(dragMover);
		}
	}

	public final Salle getSalle() {
		return salle;
	}

	/**
	 * Whether the programme of this room can be edited: false as long as its schedule was not
	 * read.
	 */
	public final boolean isSalleInProgram() {
		return layout != null && layout.getCurrentView().canShowDay(salle);
	}

	/**
	 * Takes the header out of the copies: no button and no drag.
	 */
	public final void detach() {
		duplicateBeforeButton.setEnabled(false);
		duplicateAfterButton.setEnabled(false);
		if (dragHandler != null) {
			this.removeMouseListener(dragHandler);
			this.removeMouseMotionListener(dragMover);
			dragHandler = null;
			dragMover = null;
		}
	}

	/** Sets whether the copy onto the room before can be asked for. */
	public final void disableBefore(boolean enabled) {
		duplicateBeforeButton.setEnabled(enabled);
	}

	/** Sets whether the copy onto the room after can be asked for. */
	public final void disableAfter(boolean enabled) {
		duplicateAfterButton.setEnabled(enabled);
	}

	@Override
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);

		g.setColor(Color.BLACK);
		g.drawRect(0, 0, this.getWidth(), this.getHeight());
	}

	private WeeklyScheduleView getView() {
		return (WeeklyScheduleView) layout.getCurrentView();
	}

	void duplicateBefore() {
		Salle target = getView().getPreviousRoom(salle);
		if (!target.equals(salle))
			layout.duplicateSalle(salle, target);
	}

	void duplicateAfter() {
		Salle target = getView().getNextRoom(salle);
		if (!target.equals(salle))
			layout.duplicateSalle(salle, target);
	}

	private void buildUi(ArrayList<Salle> rooms) {
		ResourceBundle labels = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");

		this.buttonPanel = new JPanel();
		this.duplicateBeforeButton = new JButton();
		this.duplicateAfterButton = new JButton();

		setLayout(new GridBagLayout());

		if (rooms == null) {
			JLabel titleLabel = new JLabel(salle.getDisplayName());
			titleLabel.setForeground(new Color(255, 255, 255));
			titleComponent = titleLabel;
		} else {
			// The other rooms of the list take this column, the columns after it follow them.
			final JComboBox<Salle> roomCombo = new JComboBox<Salle>(rooms.toArray(new Salle[0]));
			roomCombo.setSelectedItem(salle);
			roomCombo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					Salle selected = (Salle) roomCombo.getSelectedItem();
					if (selected != null && !selected.equals(salle))
						getView().scrollToRoom(selected);
				}
			});
			titleComponent = roomCombo;
		}

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.weighty = 1;
		this.add(this.titleComponent, gridBagConstraints);

		this.buttonPanel.setOpaque(false);
		this.buttonPanel.setLayout(new GridBagLayout());

		setupButton(duplicateBeforeButton, "dupliquer-avant", labels.getString("TOOLTIP_DUPLIQUER_AVANT"));
		duplicateBeforeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				duplicateBefore();
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 50;
		gridBagConstraints.weighty = 100;
		this.buttonPanel.add(this.duplicateBeforeButton, gridBagConstraints);

		setupButton(duplicateAfterButton, "dupliquer-apres", labels.getString("TOOLTIP_DUPLIQUER_APRES"));
		duplicateAfterButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				duplicateAfter();
			}
		});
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

	private void setupButton(JButton button, String image, String tooltip) {
		button.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/" + image + ".png")));
		button.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/" + image + "-lo.png")));
		button.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/" + image + "-hi.png")));
		button.setToolTipText(tooltip);
		button.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		button.setIconTextGap(0);
	}
}
