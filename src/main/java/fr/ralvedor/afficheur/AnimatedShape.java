/*
 * Holds one animated item (a geometric shape, an image or a text item) with its paint, position
 * and per-frame AffineTransform. resize places the item at a random point in the panel and sizes
 * geometric shapes to it. animate then rebuilds the transform each frame from the rotation,
 * translation, scale and shear state, using the ShapeAnimationPanel flags to choose which steps
 * apply.
 */
package fr.ralvedor.afficheur;

import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.QuadCurve2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

final class AnimatedShape {
	// dx and dy are the amount to translate the shape.
	private double x, y, dx = 5, dy = 3;
	Object shape;
	Paint paint;
	/**
	 * Rebuilt from identity on every animate call; the panel sets it on its Graphics2D before
	 * drawing the item.
	 */
	AffineTransform transform = new AffineTransform();

	// Rotation parameters
	private int angle;

	// Scaling parameters
	private double scale;
	private int scaleDirection;

	// Shearing parameters
	private double shear;
	private int shearDirection;

	// Initialize the shape's paint and animation variables.
	public AnimatedShape(Object shape, Paint paint) {
		this.shape = shape;
		this.paint = paint;

		angle = (int) (Math.random() * 360);

		scale = Math.random() * 1.5;
		// Direction 0 makes the value grow each frame and 1 makes it shrink.
		scaleDirection = Math.random() > .5 ? 0 : 1;

		shear = Math.random() * .5;
		shearDirection = Math.random() > .5 ? 0 : 1;
	}

	/** Scale the shape to a target area about 1/4 the target size. */
	public final void resize(int width, int height) {
		// Place the shape at a random position.
		x = Math.random() * width;
		y = Math.random() * height;
		// The size is 20 plus up to a quarter of the panel, with 400 by 300 used when the panel
		// has no size yet; for example, width 800 gives 20 to 220.
		double w = 20 + (Math.random() * ((width == 0 ? 400 : width) / 4));
		double h = 20 + (Math.random() * ((height == 0 ? 300 : height) / 4));

		if (shape instanceof Ellipse2D)
			((Ellipse2D) shape).setFrame(0, 0, w, h);
		else if (shape instanceof Rectangle2D)
			((Rectangle2D) shape).setRect(0, 0, w, w);
		else if (shape instanceof RoundRectangle2D)
			((RoundRectangle2D) shape).setRoundRect(0, 0, h, h, 20, 20);
		else if (shape instanceof Arc2D)
			((Arc2D) shape).setArc(0, 0, h, h, 45, 270, Arc2D.PIE);
		else if (shape instanceof QuadCurve2D)
			((QuadCurve2D) shape).setCurve(0, 0, width * .2, height * .4,
					width * .4, 0);
		else if (shape instanceof CubicCurve2D)
			((CubicCurve2D) shape).setCurve(0, 0, 30, -60, 60, 60, 90, 0);
		else if (shape instanceof GeneralPath) {
			// The star is centred on the origin, so the translation to (x, y) places its centre
			// there.
			GeneralPath star = new GeneralPath();
			star.moveTo(-(float) w / 2f, -(float) w / 8f);
			star.lineTo((float) w / 2f, -(float) w / 8f);
			star.lineTo(-(float) w / 4f, (float) w / 2f);
			star.lineTo(0f, -(float) w / 2f);
			star.lineTo((float) w / 4f, (float) w / 2f);
			star.closePath();
			shape = star;
		}
	}

	/** Set the transform to animate the shape or image. */
	public final void animate(int width, int height, ShapeAnimationPanel client) {
		// Resetting first keeps each frame's rotation, translation, scale and shear from piling
		// onto the previous frame's.
		transform.setToIdentity();

		// Rotate the image about its center.
		if (client.rotating) {
			angle += 5;
			if (angle == 360) angle = 0;
			// Rotation is about (x, y), the point the following translate moves the origin to.
			transform.rotate(Math.toRadians(angle), x, y);
		}

		// Translate the shape.
		transform.translate(x, y);
		if (client.translating) {
			x += dx;
			y += dy;

			// On passing an edge, the position is clamped back inside and a new speed pointing
			// inward is drawn, equal to 1 plus up to width/32.
			if (x > width) {
				x = width - 1;
				dx = -Math.random() * width / 32 - 1;
			}
			if (x < 0) {
				x = 2;
				dx = Math.random() * width / 32 + 1;
			}
			if (y > height) {
				y = height - 2;
				dy = -Math.random() * height / 32 - 1;
			}
			if (y < 0) {
				y = 2;
				dy = Math.random() * height / 32 + 1;
			}
		}

		// Scale the image with the transform.
		if (client.scaling && scaleDirection == 0) {
			// Scale moves by 0.05 per frame and reverses after passing 1.5 or falling below 0.5.
			scale += .05;
			if (scale > 1.5) scaleDirection = 1;
		} else if (client.scaling && scaleDirection == 1) {
			scale -= .05;
			if (scale < .5) scaleDirection = 0;
		}
		if (client.scaling) transform.scale(scale, scale);

		// Shear the shape.
		if (client.shearing && shearDirection == 0) {
			shear += .05;
			if (shear > .5) shearDirection = 1;
		} else if (client.shearing && shearDirection == 1) {
			shear -= .05;
			// Shear swings the same way, reversing after passing 0.5 or falling below -0.5.
			if (shear < -.5) shearDirection = 0;
		}
		if (client.shearing) transform.shear(shear, shear);
	}
}
