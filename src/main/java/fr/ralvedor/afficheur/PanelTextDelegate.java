package fr.ralvedor.afficheur;

import com.sun.opengl.util.j2d.TextRenderer;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;

/**
 * Un PanelTextDelegate est un TextRenderer.RenderDelegate
 * spécifique au ScrollingTextPanel.
 *
 */
final class PanelTextDelegate implements TextRenderer.RenderDelegate {
	/**
	 * textColor is read from this panel at each draw call.
	 */
	private ScrollingTextPanel panel;

	/**
	 * Crée un délégué.
	 * @param panel Panneau respectif.
	 */
	PanelTextDelegate(ScrollingTextPanel panel) {
		this.panel = panel;
	}

	/**
	 * @return false : Si le DrawDelegate requière
	 *                 un forcage d'instance de TextRenderer
	 *                 en mode intensité seulement.
	 */
	public final boolean intensityOnly() {    return false;   }

	/** {@inheritDoc} */
	public final Rectangle2D getBounds(CharSequence str, Font font, FontRenderContext frc) {
		// Both bounds overloads end in the GlyphVector one, so all measurements come from the same
		// pixel bounds.
		return getBounds( str.toString(), font, frc );
	}
		 
	/** {@inheritDoc} */
	public final Rectangle2D getBounds(String str, Font font, FontRenderContext frc) {
		 return getBounds( font.createGlyphVector(frc, str), frc );
	}
		
	/** {@inheritDoc} */
	public final Rectangle2D getBounds(GlyphVector gv, FontRenderContext frc) {
		// Pixel bounds at origin 0,0 are relative to the baseline, with negative y above it.
		java.awt.geom.Rectangle2D bounds = gv.getPixelBounds( frc, 0, 0 );
		
		 return new Rectangle2D.Double ( bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight() );
	}
		
	/** {@inheritDoc} */
	public final void drawGlyphVector(Graphics2D graphics, GlyphVector str, int x, int y) {
		// intensityOnly() returns false, so glyphs are drawn in this color rather than as plain
		// intensity.
		graphics.setColor(panel.textColor);
		graphics.drawGlyphVector( str, x, y );
	}
	 
	/** {@inheritDoc} */
	public final void draw(Graphics2D graphics, String str, int x, int y) {
		graphics.setColor(panel.textColor);
		graphics.drawString( str, x, y );
	}
}
