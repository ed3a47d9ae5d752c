package fr.ralvedor.afficheur;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.Arc2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.QuadCurve2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Draws moving shapes, text and images into an offscreen buffer. A background thread asks for a
 * repaint every 10 ms, and each paint advances every item by one step.
 */
final class ShapeAnimationPanel extends JPanel implements Runnable {
	private static TexturePaint texturePaint;
	private static BasicStroke stroke;
	private static Font[] fonts;
	private static String[] titles;
	private static String[] imagePaths;
	private static Paint[] paints;
	static {
		// Create a TexturePaint of red dots for paint 1.
		BufferedImage bufferedImage = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		// A 10x10 tile holding a 9-pixel oval, repeated by the TexturePaint to give a dotted fill.
		Graphics2D g2 = bufferedImage.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(Color.red);
		g2.fillOval(0, 0, 9, 9);
		texturePaint = new TexturePaint(bufferedImage, new Rectangle(0, 0, 10, 10));

		// Create a stroke for curve shapes.
		stroke = new BasicStroke(6.0f);

		// Fonts to render text glyphs.
		fonts = new Font[] {
				new Font("Times New Roman", Font.PLAIN, 48),
				new Font("serif", Font.BOLD | Font.ITALIC, 24),
				new Font("Courier", Font.BOLD, 36),
				new Font("Arial", Font.BOLD | Font.ITALIC, 64),
				new Font("Helvetica", Font.PLAIN, 52)
		};

		// Text to display.
		titles = new String[] { "Transformation", "Rotate", "Translate",
				"Shear", "Scale" };
		
		/* Icones à afficher. */
		imagePaths = new String[] { "/java/Icones/logo.PNG" };

		// Paints to fill and outline shapes.
		paints = new Paint[] { Color.red, Color.blue, texturePaint, Color.green,
				Color.magenta, Color.orange, Color.pink, Color.cyan,
				new Color(0, 255, 0, 128), new Color(0, 0, 255, 128), Color.yellow,
				Color.lightGray, Color.white };
	}

	// A collection of animated items.
	private Vector items = new Vector(13);

	// Current quantities.
	int shapeCount, textCount, imageCount;

	// Animation thread.
	private Thread thread;

	// Double buffered Graphics.
	private BufferedImage buffer;

	// Flags for different animations.
	protected boolean rotating = true;
	protected boolean translating = true;
	protected boolean scaling = true;
	protected boolean shearing;

	// Create shapes, text and images in the constructor.
	public ShapeAnimationPanel() {
		setBackground(Color.black);
		// The panel has no size yet, so new items start at 0,0 with the default sizes from
		// AnimatedShape.resize. The first paint creates the buffer and re-places them all.
		setTextCount(1);
		setImageCount(2);
		setShapeCount(10);
	}
	
	/**
	 * Charge une image et retourne son objet image chargé.
	 * @param resource Ressource où est situé le fichier de l'image.
	 * @return Image chargée.
	 */
	private Image loadImage(String resource) {
		// Charge l'image à partir d'une ressource et retourne l'objet image associé.
		Image image = getToolkit().getImage(TransformAnim.class.getResource(resource));
		try {
			MediaTracker tracker = new MediaTracker(this);
			tracker.addImage(image, 0);
			tracker.waitForID(0);
		} catch (Exception e) {  }
		
		return image;
	}

	/**
	 * Change le nombre d'images à animer.
	 * @param quantity Quantité.
	 */
	public final void setImageCount(int quantity) {
		// Rien à faire si la quantité ne change pas.
		if (quantity == imageCount) return;
		
		// The kept items are the first quantity of this kind found. removeAll then addAll moves
		// them to the end of the list, so they are painted last, on top.
		if (quantity < imageCount) {
			// Delete the AnimatedShapes where the shape is an Image.
			Vector tmp = new Vector(items.size());
			for (int i=0; i<items.size(); i++)
				if (((AnimatedShape)items.get(i)).shape instanceof Image)
					tmp.addElement(items.get(i));
			items.removeAll(tmp);
			tmp.setSize(quantity);
			items.addAll(tmp);
		} else {
			Dimension dimension = getSize();
			for (int i=imageCount; i<quantity; i++) {
				// Paths, fonts, titles and paints are reused cyclically by index.
				String imagePath = imagePaths[i%imagePaths.length];
				Image image = loadImage(imagePath);
				AnimatedShape ashape = new AnimatedShape(image, Color.black);
				// Give this AnimatedShape a size and a position.
				ashape.resize(dimension.width, dimension.height);
				items.addElement(ashape);
			}
		}
		imageCount = quantity;
	}

	/**
	 * Change le nombre de texte à animer.
	 * @param quantity Quantité.
	 */
	public final void setTextCount(int quantity) {
		if (quantity < textCount) {
			// Delete the AnimatedShapes where the shape is a TextItem.
			Vector tmp = new Vector(items.size());
			for (int i = 0; i < items.size(); i++)
				if (((AnimatedShape) items.get(i)).shape instanceof TextItem)
					tmp.addElement(items.get(i));
			items.removeAll(tmp);
			tmp.setSize(quantity);
			items.addAll(tmp);
		} else {
			Dimension dimension = getSize();
			for (int i = textCount; i < quantity; i++) {
				int font = i % fonts.length;
				int title = i % titles.length;
				TextItem text = new TextItem(titles[title], fonts[font]);
				AnimatedShape anime = new AnimatedShape(text, paints[i%paints.length]);
				// Give this AnimatedShape a size and a position.
				anime.resize(dimension.width, dimension.height);
				items.addElement(anime);
			}
		}
		textCount = quantity;
	}
	
	/**
	 * Change le nombre de formes à animer.
	 * @param quantity Quantité.
	 */
	public final void setShapeCount(int quantity) {
		if (quantity < shapeCount) {
			// Delete the AnimatedShapes where the shape is a java.awt.Shape.
			Vector tmp = new Vector(items.size());
			for (int i=0; i<items.size(); i++)
				if (((AnimatedShape)items.get(i)).shape instanceof Shape)
					tmp.addElement(items.get(i));
			items.removeAll(tmp);
			tmp.setSize(quantity);
			items.addAll(tmp);
		} else {
			Dimension dimension = getSize();
			for (int i=shapeCount; i<quantity; i++) {
				// Instantiate a shape type.
				Object shape=null;
				// Seven shape types in turn. With 13 paints, the same type and paint pair comes
				// back every 91 items.
				switch (i % 7) {
					case 0: shape = new GeneralPath(); break;
					case 1: shape = new Rectangle2D.Double(); break;
					case 2: shape = new Ellipse2D.Double(); break;
					case 3: shape = new Arc2D.Double(); break;
					case 4: shape = new RoundRectangle2D.Double(); break;
					case 5: shape = new CubicCurve2D.Double(); break;
					case 6: shape = new QuadCurve2D.Double(); break;
				}
				AnimatedShape ashape = new AnimatedShape(shape, paints[i%paints.length]);
				// Give this AnimatedShape a size and a position.
				ashape.resize(dimension.width, dimension.height);
				items.addElement(ashape);
			}
		}
		shapeCount = quantity;
	}

	/** Animate and display all the shapes, text and images in the JPanel. */
	public final void paint(Graphics g) {
		Dimension d = getSize();
		
		// Animate
		for (int i=0; i<items.size(); i++)
			((AnimatedShape)items.get(i)).animate(d.width, d.height, this);

		// Recréer l'image.
		int w = d.width;
		int h = d.height;
		// A size change recreates the buffer and re-randomizes the position and size of every
		// item.
		if (buffer == null || buffer.getWidth()!=w  || buffer.getHeight()!=h) {
			// Use the createImage() method from the super class
			// (Component) to create a buffered image. It creates an image on
			// the screen that supports image data to be rendered offscreen
			// and then copied onto the screen.
			buffer = (BufferedImage) createImage(w, h);

			// Ensure that the scaled size of the shapes match the new scale.
			for (int i=0; i<items.size(); i++)
				((AnimatedShape)items.get(i)).resize(w, h);
		}
		Graphics2D g2 = buffer.createGraphics();

		// Erase the background of the buffered image.
		g2.setBackground(getBackground());
		// Each frame starts from the panel background, so setBackground changes the fill of the
		// next frame.
		g2.clearRect(0, 0, w, h);

		// Render the current animation frame to the buffered image.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		for (int i = 0; i < items.size(); i++) {
			AnimatedShape anime = (AnimatedShape) items.get(i);
			
			// Tx and fill and render the shape, text or image.
			g2.setTransform(anime.transform);
			g2.setPaint(anime.paint);
			
			// Display image.
			if (anime.shape instanceof Image)
				g2.drawImage((Image) anime.shape, 0, 0, this);
			
			// Display text.
			else if (anime.shape instanceof TextItem) {
				g2.setFont(((TextItem) anime.shape).font);
				g2.drawString(((TextItem) anime.shape).text, 0, 0);
			}
			
			// Display curve.
			else if (anime.shape instanceof QuadCurve2D
			|| anime.shape instanceof CubicCurve2D) {
				// Curves are open, so they are stroked with the 6-pixel pen instead of filled.
				g2.setStroke(stroke);
				// Render a fat curve to the buffered image.
				g2.draw((Shape)anime.shape);
			} else {
				// Render the shape's path to the buffered image.
				if (anime.shape instanceof Shape) 
					g2.fill((Shape)anime.shape);
			}
		}
		// Only the buffer's Graphics is disposed here; g belongs to Swing.
		g2.dispose();

		// Display the buffered image on the screen.
		g.drawImage(buffer, 0, 0, this);
	}

	/** Start the animation thread. */
	public final void start() {
		// Each start() replaces the thread field; an older loop sees that the field no longer
		// holds it and ends.
		thread = new Thread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	/** Stop the animation thread. */
	public synchronized final void stop() {
		// Stopping only clears the field; run() notices at its next check, after at most one 10 ms
		// pause.
		thread = null;
	}

	/** Animate the shapes, text, and images. */
	public final void run() {
		Thread me = Thread.currentThread();
		while (thread == me) {
			repaint();
			try {
				// This asks for about 100 repaints a second; Swing may merge pending repaints, so
				// fewer frames can be drawn.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
		if (thread == me) thread = null;
	}
}
