package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.inventory.KdmCellRenderer;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/**
 * Cell renderer pour l'affichage de la hierarchie de la liste de lecture.
 */
final class PlaylistCellRenderer2 extends DefaultTreeCellRenderer
{
    /**
     * Reference sur la fenetre principale d'application.
     */
    private MainTMS app;

    /**
     * Reference sur le JXTable contenant la playlist.
     */
    private JXTreeTable treeTable;

    /**
     * Reference sur le TreeModel contenant la playlist en cours d'edition.
     */
    private DefaultTreeTableModel treeModel;


    /**
     * Constructeur.
     *
     * @param tms
     *            reference sur la fenetre principale d'application
     *
     * @param treeTab
     *            reference sur le JXTable contenant la playlist
     *
     * @param tree
     *            reference sur le TreeModel contenant la playlist en cours
     */
    PlaylistCellRenderer2(final MainTMS tms,
            final JXTreeTable treeTab, final DefaultTreeTableModel tree)
    {
        // Both models are kept. Cumulative times are summed over the table's current model, while
        // the root comes from the model given here.
        super();
        this.app = tms;
        this.treeTable = treeTab;
        this.treeModel = tree;
    }

    /**
     * Renvoi du JLabel correspondant a la cellule designee, contenant
     * l'heure de declenchement cumulee du node.
     *
     * @param tree
     *            le JTree parent
     *
     * @param value
     *            le node correspondant a cette cellule
     *
     * @param selected
     *            true si la cellule est selectionnee
     *
     * @param expanded
     *            true si la hierarchie en dessous de cette cellule est depliee
     *
     * @param leaf
     *            true si le node de cette cellule est une feuille
     *
     * @param row
     *            indice de la ligne correspondante
     *
     * @param hasFocus
     *            true si la cellule a le focus d'affichage
     *
     * @return le JLabel correspondant a la cellule designee
     */
    @Override
    public final Component getTreeCellRendererComponent(final JTree tree,
            final Object value, final boolean selected, final boolean expanded,
            final boolean leaf, final int row, final boolean hasFocus)
    {
        // Recuperation du row en cours
        DefaultMutableTreeTableNode node =
                (DefaultMutableTreeTableNode) value;

        // Recuperation des donnees associees
        Vector nodeDesc = (Vector) node.getUserObject();
        // These stay null for nodes without data. The font step below still runs for them, which
        // is why the type is null-checked there.
        JLabel comp = null;

        Byte nodeType = null;

        if (nodeDesc == null)
        {
            comp = new JLabel("");
        }
        else
        {
            // Recuperation du type (colonne 2)
            nodeType = (Byte) nodeDesc.get(2);

            // Profondeur du node dans l'arbre
            TreePath path = tree.getPathForRow(row);
            // Path count 1 is the root, 2 a root child, 3 a grandchild. With no visible path, this
            // default sends the node down the root-child branch.
            int numPath = 1;

            // path sera null si aucune ligne ne correspond
            if (path != null)
            {
                numPath = path.getPathCount();
            }

            // Temps ecoule depuis le debut de la playlist
            long elapsedTime = 0;

            // Au-dela des fils de la racine, on ajoute le cumul des temps
            // ecoules pour les nodes concernes
            if (numPath > 2)
            {
                // With five or more path elements, the start is the sum of the root children
                // before the ancestor, plus the grandparent's start (index 4), plus the
                // grandparent's children before the parent. At exactly five elements the
                // great-grandparent is the root child used for the first index.
                if (numPath > 4)
                {
                    // Indice de l'ancetre fils de la racine
                    int iNode = tree.getModel().getIndexOfChild(tree.getModel()
                            .getRoot(), node.getParent().getParent().
                            getParent());

                    // Calcul de la duree entre le debut de cet ancetre et
                    // le debut de la playlist
                    elapsedTime =
                            PlaylistPanel.computeTotalDuration(this.app,
                                    treeTable.getTreeTableModel(),
                                    PlaylistPanel.getRootNode(this.treeModel),
                                    iNode);

                    // Valeur du start (colonne 4) du grand-parent
                    long startRestart = ((Long) ((Vector) (node.getParent().
                            getParent().getUserObject()))
                            .get(4))
                            .longValue();

                    // Calcul de la duree entre le debut du grand-parent et
                    // le debut du parent
                    iNode = tree.getModel().getIndexOfChild(node.getParent().
                            getParent(), node.getParent());
                    // Each paint recomputes these sums from the model and nothing is cached, so
                    // every visible row pays for them on each repaint.
                    long elapsedTimeChild =
                            PlaylistPanel.computeTotalDuration(this.app,
                                    treeTable.getTreeTableModel(),
                                    ((DefaultMutableTreeTableNode) node
                                    .getParent().getParent()), iNode);

                    elapsedTime += elapsedTimeChild;
                    elapsedTime += startRestart;
                }
                else
                {
                    // With four elements the grandparent is a root child. A parent of type -10
                    // adds its own start, this node's start and its children before this node. Any
                    // other parent adds only the grandparent's children before it.
                    if (numPath > 3)
                    {
                        // Indice du grand-parent parmi les fils de la racine
                        int iNode = tree.getModel().getIndexOfChild(tree
                                .getModel().getRoot(), node.getParent()
                                .getParent());

                        // Calcul de la duree entre le debut du grand-parent
                        // et le debut de la playlist
                        elapsedTime =
                                PlaylistPanel.computeTotalDuration(this.app,
                                        treeTable.getTreeTableModel(),
                                        PlaylistPanel.getRootNode(this.
                                        treeModel), iNode);
                        // The parent's Vector must hold a Byte at index 2, or the cast throws.
                        byte parentType =
                                ((Byte) ((Vector) (node
                                .getParent().getUserObject()))
                                .get(2)).byteValue();

                        if (parentType == -10)
                        {
                            // Valeur du start relative au debut du parent
                            long startRestart =
                                    ((Long) ((Vector) (node.getParent().
                                    getUserObject()))
                                    .get(4)).longValue();

                            // Calcul de la duree entre le debut du parent et
                            // le debut de ce node
                            iNode = tree.getModel().getIndexOfChild(node
                                    .getParent(), node);
                            long elapsedTimeChild =
                                    PlaylistPanel.computeTotalDuration(this.
                                    app, treeTable.getTreeTableModel(),
                                    ((DefaultMutableTreeTableNode) node
                                    .getParent()),
                                    iNode);

                            elapsedTime += elapsedTimeChild;
                            elapsedTime += ((Long) nodeDesc
                                    .get(4)).longValue();
                            elapsedTime += startRestart;
                        }
                        else
                        {
                            // Calcul de la duree entre le debut du
                            // grand-parent et le debut du parent
                            iNode = tree.getModel().getIndexOfChild(node
                                    .getParent().getParent(), node.getParent());
                            long elapsedTimeChild =
                                    PlaylistPanel.computeTotalDuration(this.
                                    app, treeTable.getTreeTableModel(),
                                    ((DefaultMutableTreeTableNode) node
                                    .getParent().getParent()),
                                    iNode);
                            elapsedTime += elapsedTimeChild;
                        }
                    }
                    else
                    {
                        // Indice du parent parmi les fils de la racine
                        int iNode = tree.getModel().getIndexOfChild(tree
                                .getModel().getRoot(), node.getParent());

                        // Calcul de la duree entre le debut du parent et
                        // le debut de la playlist
                        elapsedTime =
                                PlaylistPanel.computeTotalDuration(this.app,
                                        treeTable.getTreeTableModel(),
                                        PlaylistPanel.getRootNode(this.
                                        treeModel), iNode);
                        // With three elements the parent is a root child. Only parents of type -5
                        // or -10 add their children that come before this node.
                        byte parentType =
                                ((Byte) ((Vector) (node
                                .getParent().getUserObject()))
                                .get(2)).byteValue();

                        // Pour ces types de parent, on ajoute la duree entre
                        // le debut du parent et le debut de ce node
                        if (parentType == -5
                                || parentType == -10)
                        {
                            iNode = tree.getModel().getIndexOfChild(node
                                    .getParent(), node);
                            long elapsedTimeChild =
                                    PlaylistPanel.computeTotalDuration(this.
                                            app, treeTable.getTreeTableModel(),
                                            ((DefaultMutableTreeTableNode) node
                                                    .getParent()), iNode);

                            elapsedTime += elapsedTimeChild;
                        }
                    }
                }
            }
            else
            {
                // Indice de ce node parmi les fils de la racine
                int iNode = tree.getModel().getIndexOfChild(tree.getModel()
                        .getRoot(), node);

                // Calcul de la duree entre le debut de ce node et
                // le debut de la playlist
                elapsedTime =
                        PlaylistPanel.computeTotalDuration(this.app,
                                treeTable.getTreeTableModel(),
                                PlaylistPanel.getRootNode(this.treeModel),
                                iNode);
            }

            // Pour les types -1 et -10 dont le flag de la colonne 6 est
            // faux, l'heure est calculee a partir de la duree du parent
            if (!((Boolean) nodeDesc.get(6)).booleanValue()
                    && (nodeType.byteValue() == -1
                    || nodeType.byteValue() == -10))
            {
                // Les informations de duree sont stockees dans le parent
                DefaultMutableTreeTableNode parent = (DefaultMutableTreeTableNode)
                        node.getParent();
                Vector parentNodeDesc = (Vector) parent.getUserObject();

                // Example: a parent's column 0 of 48000 with multiplier 0, taken as 24, gives
                // 2000. With this node's index 4 at 500, the time advances by 1500. The cast to
                // long drops any fraction.
                long cycleDuration =
                        ((Long) parentNodeDesc.
                        get(0)).longValue();
                double multiplier = ((Double) parentNodeDesc.
                        get(5)).doubleValue();

                // Dividing by zero would give Infinity, and the cast below would then yield
                // Long.MAX_VALUE.
                if (multiplier == 0)
                {
                    multiplier = 24;
                }

                // Duree reelle du parent
                double cycleActualDuration = cycleDuration / multiplier;

                // Ajustement de l'heure cumulee avec celle de ce material
                elapsedTime += ((long) (cycleActualDuration))
                        - ((Long) nodeDesc.get(4))
                        .longValue();
            }
            else
            {
                // Ajout de cette heure cumulee avec celle de ce material
                elapsedTime += ((Long) nodeDesc.get(4))
                        .longValue();
            }

            // Generation du timing du material
            if (nodeType.byteValue() != -2)
            {
                comp = new JLabel(HypervisorDao.formatHms(elapsedTime));
            }
            else
            {
                // Type -2 shows no time. A single space rather than empty text keeps the label's
                // text height, so the row does not collapse.
                comp = new JLabel(" ");
            }

            // Colonne 7 : flag indiquant si ce material est
            // video ou non
            boolean isVideo = ((Boolean) nodeDesc
                    .get(7)).booleanValue();

            KdmCellRenderer.styleCell(comp, selected, nodeType
                    .byteValue(), true, isVideo);

            // The preferred width is stretched so the styled label fills the tree column instead
            // of ending at the text; the height is kept.
            Dimension preferredSize = comp.getPreferredSize();
            comp.setPreferredSize(new Dimension(Integer.MAX_VALUE,
                    preferredSize.height));
        }

        // Mise en gras italique pour les types -5 et -10
        int numType = Font.PLAIN;

        // This is also reached for nodes without data. There the type is null and the label stays
        // plain.
        if (nodeType != null &&
                (nodeType.byteValue() == -5 || nodeType
                   .byteValue() == -10))
        {
            numType = Font.BOLD + Font.ITALIC;
        }

        // Mise en forme de la police
        Font font = new Font("Dialog", numType, 18);
        // Applied to every label, the empty one included, so all rows use the same size-18 font.
        comp.setFont(font);

        return comp;
    }
}
