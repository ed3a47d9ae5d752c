package fr.ralvedor.afficheur;

import com.sun.opengl.util.Animator;
import com.sun.opengl.util.FPSAnimator;
import com.sun.opengl.util.j2d.TextRenderer;

import fr.ralvedor.afficheur.display.DisplayUpdater;
import fr.ralvedor.afficheur.display.FrameTimer;
import fr.ralvedor.tms.modele.ConfigSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.GLJPanel;
import javax.swing.JPanel;

/**
 * Un ScrollingTextPanel est un panneau composé d'un panneau OpenGL,
 * et qui s'anime par défilement de son texte de droite à gauche.
 */
public final class ScrollingTextPanel extends JPanel implements GLEventListener {
	/* Affichage */
	private TextRenderer renderer;
	private PanelTextDelegate delegate;
	/* Timer */
	private DisplayUpdater timer;
	private Animator animator;
	/* Routine */
	private float speed = ConfigSettings.getScrollSpeed();

	/**
	 * X position of the first copy of the text, in pixels; it only decreases and is wrapped in
	 * display().
	 */
	private float offset;
	private String text;
	private int fontSize;
	Color textColor;
	
	/**
	 * getRGBColorComponents fills only the first three entries, so the fourth keeps its default 0
	 * and is passed as the clear alpha.
	 */
	private float[] backgroundRgba = new float[4];
	private float[] textRgba = new float[4];
	
	/**
	 * Crée le panneau en spécifiant son texte, sa taille, les couleurs de fond et de texte
	 * et la taille de la police.
	 * @param text Texte à faire défiler.
	 * @param width Largeur du panneau.
	 * @param height Hauteur du panneau.
	 * @param backgroundColor la couleur de fond.
	 * @param textColor la couleur du texte.
	 * @param fontSize Taille de la police.
	 */
	public ScrollingTextPanel(String text, int width, int height, Color backgroundColor, Color textColor, int fontSize) {
		this.text = text;
		this.fontSize = fontSize;
		this.textColor = textColor;
		backgroundColor.getRGBColorComponents(backgroundRgba);
		textColor.getRGBColorComponents(textRgba);

		/* Le panneau est mis à jour par l'Animator du GLJPanel
		 * et non par celui du parent. Typiquement il n'a qu'un unique élément */
		setIgnoreRepaint( true );
		
		/* Création du contenu OpenGL. */
		GLCapabilities capabilities = new GLCapabilities();
		GLJPanel glPanel = new GLJPanel( capabilities );
		glPanel.addGLEventListener( this );
		setLayout( new GridLayout(1, 1) );
		Dimension dimension = new Dimension(width, height);
		setMinimumSize( dimension ); setPreferredSize( dimension ); setMaximumSize( dimension ); setSize( dimension ); 
		add( glPanel );
		
		/* Exécution du GLJPanel. */
		 animator = new FPSAnimator(glPanel, ConfigSettings.getScrollFps(), true);
		// Animation starts here, but init() runs on the GL thread before the first display(), and
		// display() relies on the renderer and timer set there.
		animator.start();
	}
	
	/**
	 * Initialise l'affichage.
	 */
	public final void init( GLAutoDrawable drawable ) {
		delegate = new PanelTextDelegate( this );
		// Antialiased with fractional metrics; glyphs are drawn through the delegate so they take
		// textColor.
		this.renderer = new TextRenderer( new Font("Serif", Font.BOLD | Font.ITALIC, fontSize), true, true, delegate );
		
		timer = new FrameTimer();
		((FrameTimer) timer).reset();
		
		GL gl = drawable.getGL();
		gl.glClearColor(backgroundRgba[0], backgroundRgba[1], backgroundRgba[2], backgroundRgba[3]);
		gl.glClearDepth(1.0);

	}

	/** {@inheritDoc} */
	public final void display( GLAutoDrawable drawable ) {
		// Refreshed before getLevel() so this frame's step uses the current level.
		timer.refresh();
		
		GL gl = drawable.getGL();
		gl.glClear(GL.GL_COLOR_BUFFER_BIT );

		final float baseRatio = (float) timer.getLevel();
		// The step is scaled by the level: speed 2 at level 1.5 moves the text 3 pixels left this
		// frame.
		offset -= speed * baseRatio;
		double textWidth = renderer.getBounds( text ).getWidth();
		double textHeight = renderer.getBounds( text ).getHeight();
		// TextRenderer's origin is bottom-left, so the baseline sits textHeight below the top
		// edge.
		int y_pos =getHeight()-((int) textHeight);
		
		renderer.beginRendering( drawable.getWidth(), drawable.getHeight() );
		// Once the first copy starts leaving, a second copy follows one period behind, the period
		// being max(panel width, text width).
		if (offset < 0)
			renderer.draw( text, ((int) ((getWidth() > textWidth) ?getWidth() : textWidth)) + ((int) offset) + ((int) speed),  y_pos );
		renderer.draw( text, (int) offset, y_pos);
		// When the first copy is fully off, it takes the second copy's place. Width 800, text 500,
		// speed 2: offset -500 becomes 800 - 500 + 2 = 302, where the second copy was just drawn.
		if (offset + textWidth <= 0)
			offset = ((int) ((getWidth() > textWidth) ?getWidth() : textWidth)) + offset + ((int) speed);
		renderer.endRendering();
	}
	
	/** {@inheritDoc} */
	public final void reshape( GLAutoDrawable drawable, int x, int y, int width, int height ) {    }

	/** {@inheritDoc} */
	public void addNotify() {
		super.addNotify();
		if (!animator.isAnimating())
			animator.start();
	}

	/** {@inheritDoc} */
	public void removeNotify() {
		if (animator.isAnimating())
			animator.stop();
		super.removeNotify();
	}

	/** {@inheritDoc} */
	public final void displayChanged( GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged ) {    }
}
