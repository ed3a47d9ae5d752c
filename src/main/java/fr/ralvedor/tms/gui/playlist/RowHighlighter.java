package fr.ralvedor.tms.gui.playlist;

import java.awt.Component;
import java.util.Vector;

import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

import fr.ralvedor.inventory.KdmCellRenderer;

/**
 * Highlighter pour le JXTable.
 */
final class RowHighlighter implements Highlighter
{
    /**
     * Panneau principal du module de gestion de playlists.
     */
    private PlaylistPanel panel;

    /**
     * Constructeur.
     *
     * @param playlistPanel
     *            panneau principal du module de gestion
     */
    RowHighlighter(final PlaylistPanel playlistPanel)
    {
        super();
        this.panel = playlistPanel;
    }

    /**
     * Mise en couleur d'une ligne.
     *
     * @param renderer
     *            renderer de cellule
     *
     * @param adapter
     *            adapteur de lignes/colonnes
     *
     * @return renderer demande
     */
    @Override
    public final Component highlight(final Component renderer,
            final ComponentAdapter adapter)
    {
        // Recuperation du path a partir du table model
        TreePath path = panel.treeTable.getPathForRow(adapter.row);

        // Recuperation du node a partir du treePath
        DefaultMutableTreeTableNode selectedNode = (DefaultMutableTreeTableNode) path
                .getLastPathComponent();

        // Mise en couleur de la ligne
        Vector nodeDesc = (Vector) selectedNode.getUserObject();
        // Nodes without data are returned unstyled. Otherwise the node's Vector must hold a Byte
        // at index 2 and a Boolean at index 7, or the casts throw.
        if (nodeDesc != null)
        {
            // Colonne 2 : type du node
            byte type = ((Byte) nodeDesc.get(2))
                    .byteValue();

            // Colonne 7 : flag indiquant si ce material est
            // video ou non
            boolean isVideo = ((Boolean) nodeDesc
                    .get(7)).booleanValue();

            // The component is restyled in place and the same instance is returned, so every
            // column of the row gets this styling.
            KdmCellRenderer.styleCell(renderer, adapter.isSelected(),
                    type, true, isVideo);
        }
        // Renvoi du composant a afficher
        return renderer;
    }

    /**
     * Ajout d'un listener de changement.
     *
     * @param changeListener
     *            listener
     */
    public final void addChangeListener(final ChangeListener changeListener)
    {
        // Listeners are not kept, so this highlighter never notifies the table; new styling only
        // appears when the table repaints.
        return;
    }

    /**
     * Retrait d'un listener de changement.
     *
     * @param changeListener
     *            listener
     */
    public final void removeChangeListener(final ChangeListener changeListener)
    {
        return;
    }

    /**
     * Obtention des listeners enregistres.
     *
     * @return toujours null
     */
    public final ChangeListener[] getChangeListeners()
    {
        // Returns null rather than an empty array, so callers must check before iterating.
        return null;
    }
}
