/*
 * Draws a text string once into a fixed-size image and scrolls it sideways by redrawing that image
 * at a moving x offset. The constructor renders the text in a bold italic 36-point serif font,
 * fixes the component's size to the image's size and starts a thread named "ScrollText" running an
 * AnimationTask. scrollLoop advances the volatile offset and requests repaints, and paint reads
 * that offset, so the two share it across threads. main shows the component in a small demo frame.
 */
package fr.ralvedor.afficheur;

import fr.ralvedor.tms.modele.ConfigSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ScrollText_TransformAnim extends JComponent {
	private String text;

	private BufferedImage buffer;

	Dimension size;

	volatile int offset;

	private Thread animThread;

	volatile boolean running;

	private int width;

	private Color background;

	private Color foreground;

	private BufferedImage offscreenImage;

	private ScrollText_TransformAnim(String text, int width, Color background, Color foreground) {
		this.text = text;

		// default width of scrolling text
		this.width = 800;
		this.background = background;
		this.foreground = foreground;

		// construct buffer for scrolling text
		this.offset = 0;

		RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		rh.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		Graphics2D tmpG2 = img.createGraphics();
		tmpG2.setRenderingHints(rh);
		Font f = new Font("Serif", Font.BOLD | Font.ITALIC, 36);
		FontRenderContext frc = tmpG2.getFontRenderContext();
		TextLayout tl = new TextLayout(text, f, frc);
		Rectangle2D bounds = tl.getBounds();
		int w = (int) Math.ceil(bounds.getWidth());
		int h = (int) Math.ceil(bounds.getHeight());
		// The height is the text's bounds height plus 6, which leaves 3 pixels above and below the
		// glyphs; the width is this.width, not the text's width.
		this.size = new Dimension(this.width, h + 6);

		buffer = new BufferedImage(this.width, this.size.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = buffer.createGraphics();
		g2.setRenderingHints(rh);
		// bounds.getY() is negative for glyphs above the baseline, so subtracting it puts their
		// top 3 pixels below the buffer's top; for example, y = -27 gives a baseline of 30.
		int baseline = 3 - (int) bounds.getY();
		g2.setColor(this.background);
		g2.fillRect(0, 0, this.size.width, this.size.height);
		g2.setColor(this.foreground);
		tl.draw(g2, 0, baseline);
		tmpG2.dispose();
		img.flush();
		g2.dispose();

		// Minimum, preferred and maximum sizes are all set to the buffer's size, so a layout
		// manager such as FlowLayout gives the component exactly that size.
		Dimension d = new Dimension(this.width, size.height);
		setMinimumSize(d);
		setPreferredSize(d);
		setMaximumSize(d);
		setSize(d);

		// running is set before the thread starts, so the animation begins with the flag already
		// true.
		running = true;
		animThread = new Thread(new AnimationTask(this), "ScrollText");
		animThread.start();
	}

	/**
	 * Paints the scrolling text through an offscreen image.
	 */
	public void paint(Graphics g) {
		Dimension d = getSize();
		int BG_WIDTH = d.width;
		int BG_HEIGHT = d.height;
		// Create the offscreen image only if it's null or the size is different
		int bw = BG_WIDTH;
		int bh = BG_HEIGHT;
		// The offscreen image is only recreated when the component's size changes, so repaints at
		// the same size reuse it.
		if (offscreenImage == null || offscreenImage.getWidth() != bw || offscreenImage.getHeight() != bh) {
			offscreenImage = (BufferedImage) createImage(bw, bh);
		}

		// Get the Graphics2D context of the offscreenImage.
		Graphics2D offscreen = offscreenImage.createGraphics();
		offscreen.setBackground(this.background);
		offscreen.clearRect(0, 0, bw, bh);

		offscreen.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		offscreen.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		int w = d.width;
		int h = d.height;

		Graphics2D g2 = offscreen;

		AffineTransform tx = new AffineTransform();
		tx.setToIdentity();
		// offset shifts the prepared text buffer right. Its top is aligned with the component's
		// top.
		tx.translate(offset, 0);

		g2.setTransform(tx);
		g2.drawImage(buffer, 0, 0, null);
		g2.dispose();

		// The frame is composed offscreen first and then copied in a single drawImage call.
		g.drawImage(offscreenImage, 0, 0, this);
	}

	public static void main(String s[]) {
		ScrollText_TransformAnim scrollText = new ScrollText_TransformAnim("Java can do animation!", 800,
				Color.BLACK, Color.RED);
		JPanel p = new JPanel(new FlowLayout());
		p.add(scrollText);
		JFrame f = new JFrame("ScrollText Demo");
		f.setContentPane(p);
		f.setSize(400, 100);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * Advances the text offset and repaints periodically while the animation is running.
	 */
	void scrollLoop() {
		while (running) {
			try {
				Thread.sleep(ConfigSettings.getScrollDelay());
				// The offset wraps modulo the buffer width; with a width of 800 and a step of 5 it
				// runs 0, 5, ..., 795 and then returns to 0, which is 160 steps per cycle.
				offset = (offset + 5) % size.width;
				repaint();
			} catch (InterruptedException e) {
				// Restores the interrupt status. The loop stops only when running becomes false.
				Thread.currentThread().interrupt();
			}
		}
	}
}
