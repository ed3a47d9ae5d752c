/*
 * Edits the settings of a ShapeAnimationPanel. Spinner changes go through setShapeCount and
 * setTextCount, while checkbox clicks write the four transform flags straight into the panel's
 * fields.
 */
package fr.ralvedor.afficheur;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Controls of the shape animation demo: how many shapes and texts are animated, and which
 * transforms (rotation, translation, scaling, shearing) are applied.
 */
final class AnimationControls extends JPanel implements ActionListener, ChangeListener {
	private ShapeAnimationPanel panel;
	private JSpinner shapeSpinner;
	private JSpinner textSpinner;
	private JCheckBox rotateBox;
	private JCheckBox translateBox;
	private JCheckBox scaleBox;
	private JCheckBox shearBox;

	/**
	 * Each control's starting value is read from the panel's current fields. The shape spinner
	 * allows 0 to 50 and the text spinner 0 to 10, both in steps of 1.
	 */
	AnimationControls(ShapeAnimationPanel panel) {
		this.panel = panel;
		// Zero rows with one column stacks every added label and control vertically.
		setLayout(new GridLayout(0, 1, 2, 2));
		add(new JLabel("Shapes"));
		add(shapeSpinner = new JSpinner(new SpinnerNumberModel(panel.shapeCount, 0, 50, 1)));
		add(new JLabel("Text"));
		add(textSpinner = new JSpinner(new SpinnerNumberModel(panel.textCount, 0, 10, 1)));
		add(rotateBox = new JCheckBox("Rotate", panel.rotating));
		add(translateBox = new JCheckBox("Translate", panel.translating));
		add(scaleBox = new JCheckBox("Scale", panel.scaling));
		add(shearBox = new JCheckBox("Shear", panel.shearing));
		shapeSpinner.addChangeListener(this);
		textSpinner.addChangeListener(this);
		rotateBox.addActionListener(this);
		translateBox.addActionListener(this);
		scaleBox.addActionListener(this);
		shearBox.addActionListener(this);
	}

	/** A count changed. */
	@Override
	public final void stateChanged(ChangeEvent e) {
		// Both spinners share this listener, so any source other than shapeSpinner is taken to be
		// the text spinner.
		if (e.getSource() == shapeSpinner) {
			panel.setShapeCount((Integer) shapeSpinner.getValue());
		} else {
			panel.setTextCount((Integer) textSpinner.getValue());
		}
	}

	/** A transform was switched on or off. */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Every click rewrites all four flags from the boxes' current states, so one handler
		// serves all the checkboxes.
		panel.rotating = rotateBox.isSelected();
		panel.translating = translateBox.isSelected();
		panel.scaling = scaleBox.isSelected();
		panel.shearing = shearBox.isSelected();
	}
}
