package fr.ralvedor.tms.util.taskdialog;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

public class TreeNodeProgress {

	/**
	 * Crée un modèle de progression qui ouvre une boîte de progression
	 * si le traitement n'est pas terminé au bout du délai.
	 * 
	 * @param parent la barre de progression s'inscrit dans le composant parent
	 * @param max ignoré, la valeur maximale est toujours 100
	 * @param indeterminate ignoré, la progression est toujours indéterminée
	 * @param delay décalage en milliseconde
	 * @param modal pour afficher un bouton d'annulation dans la boîte de progression
	 * @return le modèle de progression
	 */
	public static ProgressModel createProgress(Component parent, int max, boolean indeterminate,
					int delay, boolean modal) {
		ProgressModel model = new ProgressModel(100, true, delay);
		// Uses parent itself when it is a window, otherwise the window that contains it.
		Window owner = (parent instanceof Window) ? ((Window) parent)
						: SwingUtilities.getWindowAncestor(parent);
		// The opener starts its delay timer on the first change event, such as the one fired by
		// start.
		model.addChangeListener(new DelayedProgressOpener(owner, model, modal));
		return model;
	}
	
	private DefaultMutableTreeTableNode node;
	
	private int level;

	public TreeNodeProgress(DefaultMutableTreeTableNode node, int level) {			
		this.node = node;
		this.level = level;
	}

	public DefaultMutableTreeTableNode getNode() {		
		return node;
	}

	public int getLevel() {
		return level;
	}
}
