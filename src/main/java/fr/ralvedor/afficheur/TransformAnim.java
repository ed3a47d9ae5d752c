package fr.ralvedor.afficheur;

import java.awt.Dimension;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * Demo applet animating shapes, with its controls on the east side.
 * 
 */
public class TransformAnim extends JApplet {
	private ShapeAnimationPanel shapePanel;

	/**
	 * Creates the demo's GUI.
	 */
	public void init() {
		getContentPane().add(shapePanel = new ShapeAnimationPanel());
		// "East" is a BorderLayout constraint. The shape panel, added without a constraint, takes
		// the center.
		getContentPane().add("East", new AnimationControls(shapePanel));
	}

	/**
	 * Starts the animation.
	 */
	public void start() {
		shapePanel.start();
	}

	/**
	 * Stops the animation.
	 */
	public void stop() {
		shapePanel.stop();
	}

	public TransformAnim() {
	}

	public static void main(String argv[]) {
		TransformAnim demo = new TransformAnim();
		// init must run before start, because start uses shapePanel, which is set only in init.
		demo.init();
		JFrame f = new JFrame("Java 2D(TM) Demo - TransformAnim");
		f.addWindowListener(new AnimatorWindowListener(demo));
		f.getContentPane().add("Center", demo);
		f.pack();
		f.setSize(new Dimension(550, 360));
		f.show();
		demo.start();
	}
}
