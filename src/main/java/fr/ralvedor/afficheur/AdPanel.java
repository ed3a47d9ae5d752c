package fr.ralvedor.afficheur;

import fr.ralvedor.tms.modele.ConfigSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Bandeau publicitaire sans OpenGL : le texte defile de droite a gauche, dessine en Java2D. C'est
 * la variante de ScrollingTextPanel retenue quand l'OpenGL n'est pas active ; la vitesse
 * (pixels par image) et la cadence (images par seconde) sont les memes reglages.
 */
public final class AdPanel extends JPanel implements ActionListener {
	private final String text;
	private final Font font;
	private final float speed = ConfigSettings.getScrollSpeed();
	/** Abscisse de la premiere copie du texte ; elle ne fait que decroitre et revient au bout. */
	private float offset;
	private final Timer timer;

	/**
	 * @param text Texte a faire defiler.
	 * @param width Largeur du panneau.
	 * @param backgroundColor Couleur de fond.
	 * @param textColor Couleur du texte.
	 * @param fontSize Taille de la police.
	 */
	public AdPanel(String text, int width, Color backgroundColor, Color textColor, int fontSize) {
		this.text = text;
		this.font = new Font("Serif", Font.BOLD | Font.ITALIC, fontSize);
		setBackground(backgroundColor);
		setForeground(textColor);
		setOpaque(true);
		final int height = getFontMetrics(font).getHeight();
		final Dimension dimension = new Dimension(width, height);
		setMinimumSize(dimension);
		setPreferredSize(dimension);
		setSize(dimension);
		// The text starts at the right edge and enters the panel.
		offset = width;
		final int fps = Math.max(1, ConfigSettings.getScrollFps());
		timer = new Timer(1000 / fps, this);
		timer.start();
	}

	/** Avance le texte d'un pas et redessine. */
	@Override
	public final void actionPerformed(ActionEvent e) {
		final int textWidth = getFontMetrics(font).stringWidth(text);
		final int period = Math.max(getWidth(), textWidth);
		offset -= speed;
		// When the first copy has left, it takes the place of the second one.
		if (offset + textWidth <= 0) {
			offset += period + speed;
		}
		repaint();
	}

	@Override
	public void addNotify() {
		super.addNotify();
		if (!timer.isRunning())
			timer.start();
	}

	@Override
	public void removeNotify() {
		timer.stop();
		super.removeNotify();
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		final Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(font);
		g2.setColor(getForeground());
		final FontMetrics metrics = g2.getFontMetrics();
		final int textWidth = metrics.stringWidth(text);
		final int period = Math.max(getWidth(), textWidth);
		final int y = (getHeight() - metrics.getHeight()) / 2 + metrics.getAscent();
		g2.drawString(text, (int) offset, y);
		// Once the first copy starts leaving, a second copy follows one period behind.
		if (offset < 0) {
			g2.drawString(text, period + (int) offset + (int) speed, y);
		}
	}
}
