package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.modele.CinemaProviderConfig;
import fr.ralvedor.tms.serveurs.ScheduleRow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * .
 * Renderer utilisé dans la vue avec media, dans la table de service.
 */
public final class MediaCellRenderer implements TableCellRenderer {

    /**
     * The cell border.
     */
    private Border cellBorder;

    /**
     * The icon for thumbnails from the movie db.
     */
    private ImageIcon tmdbIcon;

    /**
     * The default source icon.
     */
    private ImageIcon cdsIcon;

    /**
     * The icon for thumbnails from the allocine db.
     */
    private ImageIcon allocineIcon;

    /**
     * The icon for thumbnails from the filmstarts db.
     */
    private ImageIcon filmstartsIcon;

    /**
     * The icon for thumbnails from the sensacine db.
     */
    private ImageIcon sensacineIcon;

    /**
     * The icon for thumbnails from the BDFCI db.
     */
    private ImageIcon bdfciIcon;

    /**
     * The camera icon.
     */
    private ImageIcon cameraIcon;

    /**
     * The video icon.
     */
    private ImageIcon videoIcon;

    /**
     * Construit le rendu des cellules de la table media.
     */
    public MediaCellRenderer() {
        super();
        cellBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);
        tmdbIcon = new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/PoweredByTMDB_30.png"));
        cdsIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/logoCDSblanc2-30.png"));
        allocineIcon = new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/logoAllocine-30.png"));
        filmstartsIcon = new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/logoFilmstarts-30.png"));
        sensacineIcon = new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/logoSensacine-30.png"));
        bdfciIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/logoBDFCI-30.png"));
        cameraIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/camera32.png"));
        videoIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/video.png"));
    }

    /**
     * .
     * Retourne le composant graphique associé à un renderer cellule de la table de service.
     * Le renderer gère deux types de données : booléen pour la première colonne
     * et titre pour la colonne du contenu.
     *
     * @param table la table
     * @param value la valeur de la cellule
     * @param isSelected la cellule est sélectionnée
     * @param hasFocus la cellule possède le focus
     * @param row ligne de la cellule
     * @param column colonne de la cellule
     * @return le composant
     */
    @Override
    public Component getTableCellRendererComponent(final JTable table,
            final Object value,
            final boolean isSelected,
            final boolean hasFocus,
            final int row,
            final int column) {

        // La couleur de la sélection
        final Color sel_bg = (Color)UIManager.get("Table.selectionBackground");
        final Color sel_fg = (Color)UIManager.get("Table.selectionForeground");

        // The view row is turned into a model row, since sorting or filtering can make them
        // differ. With -1, src stays null and no source icon is set.
        final int index_row = table.convertRowIndexToModel(row);

        // La source du média
        Object src = null;
        if (index_row != -1) {
            // Column 2 holds the source name, even though the model reports only two columns.
            src = table.getModel().getValueAt(index_row, 2);
        }

        // Les couleurs
        final Color normal_fg = Color.BLACK;
        // When the row is selected, normal_bg is already the selection colour, so the isSelected
        // branches below paint the same background.
        final Color normal_bg = (isSelected) ? sel_bg : ScheduleRow.LIGHT_BLUE;

        final JPanel lab = new JPanel();

        // La colonne du titre ou, à défaut, celle de la sélection
        final TableColumn col;
        // Title cells take their size from the title column's width, and every other cell from the
        // selection column's width.
        if(MediaTableModel.COLUMN_TITLE.equals(table.getColumnName(column))) {
            col = table.getColumn(MediaTableModel.COLUMN_TITLE);
        } else {
            col = table.getColumn(MediaTableModel.COLUMN_SELECTION);
        }

        final JLabel iconVideo = new JLabel(videoIcon);
        final JLabel iconCamera = new JLabel(cameraIcon);
        final JLabel iconTitle = new JLabel(); // A remplir en fct de la source (tmdb, allocine, bdfci...)
        lab.setSize(col.getWidth(), table.getRowHeight());
        lab.setPreferredSize(new Dimension(col.getWidth(), table.getRowHeight()));
        lab.setLayout(new BoxLayout(lab,  BoxLayout.LINE_AXIS));

        // Branching on the model index means moving columns in the view does not change which
        // branch renders a cell.
        final int model_column = table.convertColumnIndexToModel(column);

        if (model_column == 1) { // Content
            final String s = (String)value;
            final JComponent component = new JLabel(s);
            String tooltip = s;

            if(src != null && src instanceof String) {
                // The order of the tests matters. themoviedb comes first, then any provider
                // CinemaProviderConfig knows: filmstarts and sensacine get their own icon and all
                // others the allocine one. bdfci comes after that, then the default icon. A bdfci
                // source reaches its own icon only if isKnownProvider rejects it. When src is not
                // a String, no source icon is set.
                if("themoviedb".equals((String) src)) {
                    iconTitle.setIcon(tmdbIcon);
                } else if (CinemaProviderConfig.isKnownProvider((String) src)) { // other source (filmstarts, sensacine, allocine, ...)
                    if ("filmstarts".equals((String) src)) {
                        iconTitle.setIcon(filmstartsIcon);
                    } else if ("sensacine".equals((String) src)) {
                        iconTitle.setIcon(sensacineIcon);
                    } else { // all allocine related !
                        iconTitle.setIcon(allocineIcon);
                    }
                } else if("bdfci".equals((String) src)) { // another source (BDFCI)
                    iconTitle.setIcon(bdfciIcon);
                } else { // default icon
                    iconTitle.setIcon(cdsIcon);
                }
            }

            // Model columns 4 and 3 hold counts; a zero puts a spacer where the icon would be.
            final Integer camera = (Integer)table.getModel().getValueAt(index_row, 4);
            final Integer video = (Integer)table.getModel().getValueAt(index_row, 3);

            // A fixed-size spacer stands in for a missing icon, so the items after it do not shift
            // left.
            if(video == 0) {
                lab.add(MediaCellRenderer.createSpacer(isSelected, 26, 32, sel_bg, normal_bg, sel_fg, normal_fg));
            } else {
                lab.add(iconVideo);
            }

            if(camera == 0) {
                lab.add(MediaCellRenderer.createSpacer(isSelected, 25, 32, sel_bg, normal_bg, sel_fg, normal_fg));
            } else {
                lab.add(iconCamera);
            }

            lab.add(iconTitle);
            lab.add(MediaCellRenderer.createSpacer(isSelected, 10, 32, sel_bg, normal_bg, sel_fg, normal_fg));
            final Font f = new Font("Dialog", Font.PLAIN, 18);

            // Titre
            component.setFont(f);
            lab.add(component);
            // The tooltip repeats the full title text for cells too narrow to show all of it.
            lab.setToolTipText(tooltip);

            lab.setOpaque(true);
            lab.setBorder(cellBorder);
            lab.setBackground((isSelected) ? sel_bg : normal_bg);
            lab.setForeground((isSelected) ? sel_fg : normal_fg);
            return lab;

        } else if (model_column == 0) {
            // Check box
            final JCheckBox component = new JCheckBox();
            // value must be a non-null Boolean, which is what the model's column 0 holds.
            component.setSelected(((Boolean)value).booleanValue());

            final JPanel p = new JPanel();
            p.add(component);
            p.setLayout(new GridBagLayout());
            component.setHorizontalAlignment(SwingConstants.CENTER);
            component.setOpaque(false);

            GridBagConstraints gridBagConstraints;
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 100.0;
            gridBagConstraints.weighty = 100.0;
            p.add(component, gridBagConstraints);

            p.setOpaque(true);
            p.setBorder(cellBorder);
            p.setBackground((isSelected) ? sel_bg : normal_bg);
            p.setForeground((isSelected) ? sel_fg : normal_fg);
            return p;

        } else {
            // Any other column renders as an empty label.
            final JComponent component = new JLabel("");
            component.setOpaque(true);
            component.setBorder(cellBorder);
            component.setBackground((isSelected) ? sel_bg : normal_bg);
            component.setForeground((isSelected) ? sel_fg : normal_fg);
            return component;
        }
    }

    /**
     * Create a spacer panel.
     * 
     * @param isSelected Specify the color to use
     * @param w spacer width
     * @param h spacer height
     * @param sel_bg selected background color
     * @param normal_bg normal background color
     * @param sel_fg selected foreground color
     * @param normal_fg normal foreground color
     * @return a JPanel object
     */
    private static JPanel createSpacer(final boolean isSelected, int w, final int h, final Color sel_bg, final Color normal_bg, final Color sel_fg, final Color normal_fg) {
        final JPanel p = new JPanel();
        // Minimum, preferred and maximum are set to the same size so BoxLayout keeps the spacer at
        // exactly w by h.
        p.setMinimumSize(new Dimension(w, h));
        p.setPreferredSize(new Dimension(w, h));
        p.setMaximumSize(new Dimension(w, h));
        p.setBackground((isSelected) ? sel_bg : normal_bg);
        p.setForeground((isSelected) ? sel_fg : normal_fg);
        return p;
    }
}
